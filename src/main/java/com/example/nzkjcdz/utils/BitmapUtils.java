/*
 * Helpers for images picked from the gallery or camera. getRealPathFromURI hands the uri to
 * PhotoUtils.getPath. compressImageWithFixRotaingAndSave decodes a file, turns it upright by its
 * EXIF orientation, lowers the JPEG quality until it fits a size limit and writes the result to a
 * new path.
 */
package com.example.nzkjcdz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片路径、压缩
 */
public class BitmapUtils {

    /**
     * uri 转成文件路径
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        return PhotoUtils.getPath(context, uri);
    }

    /**
     * 按照片的拍摄方向转正，压到 maxKb 以内，存成 savePath
     */
    public static void compressImageWithFixRotaingAndSave(int maxKb, String srcPath, String savePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        // An unreadable or non-image file decodes to null; the method then returns without writing
        // anything.
        if (bitmap == null) {
            return;
        }
        try {
            int degree = 0;
            // Only the three plain rotation tags are handled; any other orientation, including the
            // mirrored ones, leaves degree at 0 and the pixels unchanged.
            switch (new ExifInterface(srcPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // Filtering is on to smooth the rotated pixels; for 90 and 270 the output width
                // and height are swapped.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // 质量从 100 往下降，直到不超过 maxKb
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality drops in steps of 10 and stops at 10, so the result can still exceed the
            // limit. Example: maxKb 200 means 204800 bytes; if quality 100 gives 350 KB and 80
            // gives 190 KB, the loop stops at 80.
            while (out.size() > maxKb * 1024 && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            File file = new File(savePath);
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(out.toByteArray());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // Failures while reading EXIF or writing the output are only logged; the caller gets
            // no signal.
            e.printStackTrace();
        }
    }
}
