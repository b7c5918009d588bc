// Stand-in for bga-photopicker's photo preview screen (not served by any registry here): it hands
// back the photos it was given, as the preview does when the user keeps them all.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class BGAPhotoPickerPreviewActivity extends Activity {

    public static Intent newIntent(Context context, int maxChooseCount, ArrayList<String> selectedPhotos, ArrayList<String> previewPhotos, int currentPosition, boolean isFromTakePhoto) {
        return new Intent(context, BGAPhotoPickerPreviewActivity.class)
                .putExtra("EXTRA_MAX_CHOOSE_COUNT", maxChooseCount)
                .putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos)
                .putExtra("EXTRA_CURRENT_POSITION", currentPosition);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return BGAPhotoPickerActivity.getSelectedImages(intent);
    }
}
