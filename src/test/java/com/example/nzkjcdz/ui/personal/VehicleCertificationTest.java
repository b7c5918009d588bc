/*
 * Tests vehicle certification on HeadActivity, which collects a vehicle class from a dialog, a
 * city and a car model from their own screens, a plate, a work card number and a cropped photo,
 * then submits. The test builds each picker screen from the intent HeadActivity issued, and the
 * pick flows back to it. The photo comes from answering the gallery request and then the crop
 * request by hand. The crop writes to a file on external storage, whose bytes must reach the
 * backend unchanged. A second test cancels the crop and expects submission to be refused with
 * nothing sent.
 */
package com.example.nzkjcdz.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.personal.activity.CarTypeActivity;
import com.example.nzkjcdz.ui.personal.activity.HeadActivity;
import com.example.nzkjcdz.ui.site.activity.CityPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class VehicleCertificationTest extends BackendTest {

    private static final String PHONE = "13800000001";

    /**
     * FileProvider keeps the storage roots it read in a static cache, while each test has storage of its
     * own: forget them around this test.
     */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The cache field is private, so it is opened by reflection and the static map is cleared
        // in place.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the next started intent names, started as Android would. */
    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void pickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by equality with the adapter item, so items must be the exact
            // strings shown.
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // When no row matches, the test fails and names the missing text.
        throw new AssertionError("no row " + text);
    }

    /** Answers the activity's pending request for a result (the gallery, the crop) as that app would. */
    /** Taps the photo, chooses the gallery and hands back a picked picture; the crop app is asked next. */
    private static void pickInGallery(HeadActivity activity) throws Exception {
        // A real JPEG on external storage, so the activity can read the picked picture.
        File picked = new File(Environment.getExternalStorageDirectory(), "work_card.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(activity.findViewById(R.id.iv_photo_head));
        // The photo tap opens a popup whose gallery button starts the pick request.
        click(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_gallery));
        // The pick answer carries the file URI as its data, after which the activity asks for a
        // crop.
        answer(activity, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picked)));
    }

    /**
     * Takes the next request started for a result, checks its action and answers it with RESULT_OK
     * and the given data.
     */
    private static Intent answer(HeadActivity activity, String action, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        // idle runs the result handling that was queued on the main looper.
        idle();
        // The request intent is returned so callers can read its extras, as the crop check does.
        return request.intent;
    }

    /** Signed in with storage at hand, the certification screen with 京东内部员工 picked as the class. */
    private HeadActivity certifyingAsJdStaff() throws Exception {
        logIn(PHONE);
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Mounted storage is needed because both photo files live there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has its storage
        HeadActivity activity = Robolectric.buildActivity(HeadActivity.class).setup().get();

        click(activity.findViewById(R.id.rl_Vehicle_classification));
        // The class is picked from the list inside the newest dialog.
        pickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), "京东内部员工");
        return activity;
    }

    @Test
    public void sendsAVehicleForCertificationWithAPhoto() throws Exception {
        HeadActivity activity = certifyingAsJdStaff();
        assertEquals("京东内部员工", text(activity, R.id.tv_Vehicle_classification));

        click(activity.findViewById(R.id.rl_area));
        final CityPickerActivity cities = startNext(activity, CityPickerActivity.class);
        // The city list fills asynchronously, and pickRow needs its adapter set.
        waitFor(() -> ((ListView) cities.findViewById(R.id.lv_city)).getAdapter() != null);
        pickRow((ListView) cities.findViewById(R.id.lv_city), "广州市");
        assertEquals("广州市", text(activity, R.id.tv_area));

        click(activity.findViewById(R.id.rl_car_type));
        final CarTypeActivity types = startNext(activity, CarTypeActivity.class);
        waitFor(() -> ((ListView) types.findViewById(R.id.lv_brand)).getAdapter() != null);
        pickRow((ListView) types.findViewById(R.id.lv_brand), "比亚迪");
        final RecyclerView models = types.findViewById(R.id.recyclerView);
        waitFor(() -> models.getChildCount() > 0);
        // The first model shown for the picked brand.
        click(models.getChildAt(0));
        // Brand and model come back joined by a hyphen.
        assertEquals("比亚迪-秦EV", text(activity, R.id.tv_car_type));

        ((EditText) activity.findViewById(R.id.et_car_phone)).setText("粤A 6688D");
        ((EditText) activity.findViewById(R.id.et_Sender_number)).setText("JD10086");

        // the work card's photo: picked in the gallery, then cropped by the crop app
        pickInGallery(activity);
        // The crop output is written before the crop is answered, because the returned intent is
        // empty and the activity reads the result from this file.
        File cropped = new File(Environment.getExternalStorageDirectory(), "crop_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent crop = answer(activity, "com.android.camera.action.CROP", new Intent());
        // The crop request named this file as EXTRA_OUTPUT.
        assertEquals(Uri.fromFile(cropped), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_photo_head)).getDrawable());

        click(activity.findViewById(R.id.btn_ok));
        waitFor(activity::isFinishing);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = backend.certifications(PHONE);
        // Exactly one certification was recorded for the member.
        assertEquals(1, sent.size());
        assertEquals("JdInternalStaff", sent.get(0).get("vehicleClass"));
        assertEquals("广州市", sent.get(0).get("userAreaName"));
        // The space typed in the plate is removed before sending.
        assertEquals("粤A6688D", sent.get(0).get("plateNo"));
        // The id that belongs to the first model picked.
        assertEquals("101", sent.get(0).get("carTypeId"));
        assertEquals("JD10086", sent.get(0).get("workCardNo"));
        // The uploaded photo is byte for byte the cropped file.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), (byte[]) sent.get(0).get("photo"));
    }

    @Test
    public void aCancelledCropLeavesNoPhotoToSend() throws Exception {
        HeadActivity activity = certifyingAsJdStaff();
        click(activity.findViewById(R.id.rl_area));
        final CityPickerActivity cities = startNext(activity, CityPickerActivity.class);
        waitFor(() -> ((ListView) cities.findViewById(R.id.lv_city)).getAdapter() != null);
        pickRow((ListView) cities.findViewById(R.id.lv_city), "广州市");
        ((EditText) activity.findViewById(R.id.et_car_phone)).setText("粤A6688D");

        // a photo is picked in the gallery, but its crop is cancelled
        pickInGallery(activity);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // A cancelled crop returns no data, so no photo is kept.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        idle();

        click(activity.findViewById(R.id.btn_ok));
        // Submission stops at the missing credential photo with this toast.
        assertEquals("上传员工凭证信息（京me/员工卡/站点通行证等）!", ShadowToast.getTextOfLatestToast());
        // Nothing reached the backend.
        assertEquals(0, backend.certifications(PHONE).size());
    }
}
