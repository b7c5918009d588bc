/*
 * Launches a system crop activity on a picture and has it write a square JPEG to the given Uri;
 * the caller reads the outcome in the fragment's onActivityResult.
 */
package com.example.nzkjcdz.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 图片裁剪
 */
public class PictureTailorUitls {

    /**
     * 裁剪拍好的照片，结果写到 saveUri，回到 fragment 的 onActivityResult(requestCode)
     */
    public static void takeCameraCropUri(Fragment fragment, Uri uri, Uri saveUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read the source Uri, which it could not open without this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        // With return-data false the cropped image is written to saveUri instead of being put into
        // the result intent as a bitmap.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        fragment.startActivityForResult(intent, requestCode);
    }
}
