// Stand-in for bga-photopicker's photo picker screen (not served by any registry here). Picking a
// photo is the device's part: the host (a test) returns the chosen paths in the result intent.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

public class BGAPhotoPickerActivity extends Activity {

    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount, ArrayList<String> selectedPhotos, boolean pauseOnScroll) {
        return new Intent(context, BGAPhotoPickerActivity.class)
                .putExtra("EXTRA_TAKE_PHOTO_DIR", takePhotoDir)
                .putExtra("EXTRA_MAX_CHOOSE_COUNT", maxChooseCount)
                .putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }
}
