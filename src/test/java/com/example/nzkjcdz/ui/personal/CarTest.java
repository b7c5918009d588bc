/*
 * Covers the car screens against the backend: AddCarActivity adds, edits and deletes a profile
 * car, and JDAddCarActivity binds, edits and deletes a charging plate, with CarTypeActivity as the
 * type picker. Each test signs in through logIn, which asks for an SMS code, reads it back with
 * backend.smsCode and stores the token in App. Screens are filled by typing, by the brand list and
 * type grid, and by the date dialog. Results are checked in backend.vehicles, where index 0 is the
 * seeded car and index 1 a newly added one. Toasts and isFinishing show outcomes, because refused
 * saves keep the screen open.
 */
package com.example.nzkjcdz.ui.personal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.personal.activity.AddCarActivity;
import com.example.nzkjcdz.ui.personal.activity.CarTypeActivity;
import com.example.nzkjcdz.ui.personal.activity.JDAddCarActivity;
import com.example.nzkjcdz.ui.personal.event.CarEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarTest extends BackendTest {

    private static final String PHONE = "13800000001";   // seeded with the car 粤A12345
    private static final String OTHER_PLATE = "粤B54321"; // another member's car

    /** Logs in through the stand-in as the login screen does and keeps the token as it does. */
    private void logIn() throws IOException {
        // getIdCode makes the backend issue the code that smsCode reads in the next call;
        // loginType "2" is sent in both requests.
        post("getIdCode", new FormBody.Builder().add("phoneNo", PHONE).add("loginType", "2").build());
        String json = post("vcodeLogin", new FormBody.Builder().add("phoneNo", PHONE)
                .add("codeNum", backend.smsCode(PHONE)).add("loginType", "2").build());
        App.getInstance().setToken(JsonParser.parseString(json).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString());
    }

    private String post(String name, FormBody form) throws IOException {
        // No Authorization header is added, as these calls are the ones that produce the token.
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api-service/api/" + name)
                .post(form).build();
        // A blocking call on the test thread; body().string() reads the whole reply.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Picks a brand, then one of its types, on the car-type picker that activity shows. */
    private static void pickCarType(final Activity activity, String brand, String type) throws Exception {
        // The brand list fills asynchronously, so its adapter is awaited before positions are
        // looked up.
        final ListView brands = activity.findViewById(R.id.lv_brand);
        waitFor(() -> brands.getAdapter() != null);
        int b = position(brands, brand);
        // performItemClick needs a row view, so one is made from the adapter for position b, and b
        // also serves as the row id.
        brands.performItemClick(brands.getAdapter().getView(b, null, brands), b, b);
        final RecyclerView types = activity.findViewById(R.id.recyclerView);
        // The type grid loads after the brand click; both its item count and its laid-out children
        // are awaited because the loop reads children.
        waitFor(() -> types.getAdapter().getItemCount() > 0 && types.getChildCount() > 0);
        // Only laid-out children are searched, so a type outside them ends in "no type".
        for (int i = 0; i < types.getChildCount(); i++) {
            if (type.equals(((TextView) types.getChildAt(i).findViewById(R.id.tv_carName)).getText().toString())) {
                click(types.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no type " + type);
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by the adapter item itself, so the brand list's items must equal
            // the brand strings.
            if (text.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so June (6) is passed as 5; the screen then shows
        // "2020-6-1" without zero padding.
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The car map is turned into JSON and back into PersonInfoTwo.VehiclesBean, the form the edit
     * screen receives in "vehicleDtos", with "modify" set to true.
     */
    private AddCarActivity modifyScreen(Map<String, Object> car) {
        Intent intent = new Intent(App.getInstance(), AddCarActivity.class)
                .putExtra("modify", true)
                .putExtra("vehicleDtos", new Gson().fromJson(new Gson().toJson(car), PersonInfoTwo.VehiclesBean.class));
        return Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
    }

    /**
     * Mode "add" opens an empty 添加车牌 screen; "edit" with a bound car's id opens 编辑车牌 and loads
     * that car.
     */
    private static JDAddCarActivity plateScreen(String mode, String id) {
        Intent intent = new Intent(App.getInstance(), JDAddCarActivity.class).putExtra("add", mode).putExtra("id", id);
        return Robolectric.buildActivity(JDAddCarActivity.class, intent).setup().get();
    }

    @Test
    public void addsACarToMyProfile() throws Exception {
        logIn();
        // Built without extras, the screen is in add mode.
        AddCarActivity activity = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        click(activity.findViewById(R.id.ll_car_type));
        pickCarType(activity, "比亚迪", "唐EV");
        // The picked brand and type are shown joined by a hyphen.
        assertEquals("比亚迪-唐EV", text(activity, R.id.et_car_type));

        type(activity, R.id.et_car_phone, "粤AD12345");
        click(activity.findViewById(R.id.et_car_yer));
        pickDate(2020, 6, 1);
        assertEquals("2020-6-1", text(activity, R.id.et_car_yer));
        type(activity, R.id.et_car_mileage, "400.5");
        click(activity.findViewById(R.id.btn_saveCar));
        // The screen finishes only after the backend accepts the save.
        waitFor(activity::isFinishing);

        assertEquals("添加车辆成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> car = backend.vehicles(PHONE).get(1);
        assertEquals("粤AD12345", car.get("plateNo"));
        assertEquals("唐EV", car.get("carTypeName"));
        assertEquals("400", car.get("mileage")); // one decimal typed, whole kilometres sent
    }

    @Test
    public void aMileageUnderOneKilometreIsNotSentAsZero() throws Exception {
        logIn();
        AddCarActivity activity = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        click(activity.findViewById(R.id.ll_car_type));
        pickCarType(activity, "比亚迪", "唐EV");
        type(activity, R.id.et_car_phone, "粤AD12345");
        click(activity.findViewById(R.id.et_car_yer));
        pickDate(2020, 6, 1);
        // 0.5 cut to whole kilometres would be 0, so the save is refused with a toast and the
        // backend still holds only the seeded car.
        type(activity, R.id.et_car_mileage, "0.5");
        click(activity.findViewById(R.id.btn_saveCar));

        assertEquals("里程数必须大于0!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.vehicles(PHONE).size());
    }

    @Test
    public void editsAndDeletesAProfileCar() throws Exception {
        logIn();
        // The seeded car shows mileage "300" and its date in full date-time form, and save starts
        // disabled before anything is changed.
        AddCarActivity activity = modifyScreen(backend.vehicles(PHONE).get(0));
        assertEquals("粤A12345", text(activity, R.id.et_car_phone));
        assertEquals("300", text(activity, R.id.et_car_mileage));
        assertEquals("2019-01-05 00:00:00", text(activity, R.id.et_car_yer));
        assertFalse(activity.findViewById(R.id.btn_saveCar).isEnabled());

        // Only the plate changes, so the backend keeps the seeded type 秦EV.
        type(activity, R.id.et_car_phone, "粤A54321");
        click(activity.findViewById(R.id.btn_saveCar));
        waitFor(activity::isFinishing);
        assertEquals("修改车辆成功!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> car = backend.vehicles(PHONE).get(0);
        assertEquals("粤A54321", car.get("plateNo"));
        assertEquals("秦EV", car.get("carTypeName"));

        // Reopened with the updated map; delete asks for confirmation in an AlertDialog whose
        // positive button confirms it.
        activity = modifyScreen(car);
        click(activity.findViewById(R.id.iv_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(activity::isFinishing);
        assertEquals("成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.vehicles(PHONE).isEmpty());
    }

    @Test
    public void bindsEditsAndDeletesAPlateForCharging() throws Exception {
        logIn();
        JDAddCarActivity activity = plateScreen("add", null);
        assertEquals("添加车牌", text(activity, R.id.tv_title));
        click(activity.findViewById(R.id.rl_car_type));
        // Tapping the type row records an intent for CarTypeActivity; picking a type there
        // finishes the picker and the plate screen shows the choice.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        CarTypeActivity carType = Robolectric.buildActivity(CarTypeActivity.class, picker).setup().get();
        pickCarType(carType, "北汽新能源", "EU5");
        assertTrue(carType.isFinishing());
        assertEquals("北汽新能源-EU5", text(activity, R.id.tv_car_type));

        type(activity, R.id.et_plate, "粤C 12345"); // the space is taken out as it is typed
        assertEquals("粤C12345", text(activity, R.id.et_plate));
        type(activity, R.id.et_identifier, "LNBSCB3F0JD000002");
        type(activity, R.id.et_Engine, "TZ180XS");
        click(activity.findViewById(R.id.btn_add_car));
        waitFor(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound plate is the second entry, after the seeded car.
        Map<String, Object> bound = backend.vehicles(PHONE).get(1);
        assertEquals("粤C12345", bound.get("plateNo"));
        assertEquals("LNBSCB3F0JD000002", bound.get("vin"));

        // The edit screen loads the car by id asynchronously, so the plate is polled for before
        // its fields are read.
        final JDAddCarActivity edit = plateScreen("edit", (String) bound.get("id"));
        assertEquals("编辑车牌", text(edit, R.id.tv_title));
        waitFor(() -> text(edit, R.id.et_plate).equals("粤C12345"));
        assertEquals("北汽新能源-EU5", text(edit, R.id.tv_car_type));
        assertEquals("TZ180XS", text(edit, R.id.et_Engine));
        type(edit, R.id.et_plate, "粤C12346");
        click(edit.findViewById(R.id.btn_add_car));
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("粤C12346", backend.vehicles(PHONE).get(1).get("plateNo"));

        final JDAddCarActivity delete = plateScreen("edit", (String) bound.get("id"));
        waitFor(() -> text(delete, R.id.et_plate).equals("粤C12346"));
        // On the edit screen btn_edit_car deletes the plate, with no dialog to confirm.
        click(delete.findViewById(R.id.btn_edit_car));
        waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the seeded car remains.
        assertEquals(1, backend.vehicles(PHONE).size());
    }

    @Test
    public void aPlateMustBeSevenOrEightCharactersOfTheAppsPattern() throws Exception {
        logIn();
        JDAddCarActivity activity = plateScreen("add", null);
        Button save = activity.findViewById(R.id.btn_add_car);
        // An empty plate is refused with its own message before any pattern check.
        click(save);
        assertEquals("请填写车牌号码!", ShadowToast.getTextOfLatestToast());
        // Too short, too long, lower-case, missing province and punctuated plates all get the same
        // refusal; reset clears the last toast so each case is checked afresh.
        for (String plate : new String[]{"粤A1234", "粤A1234567", "粤a12345", "A1234567", "粤A12-45"}) {
            ShadowToast.reset();
            type(activity, R.id.et_plate, plate);
            click(save);
            // The plate is passed as the assertion message, naming the case that failed.
            assertEquals(plate, "请输入正确的车牌!", ShadowToast.getTextOfLatestToast());
        }
        // an eight-character new-energy plate passes the app's checks; the stand-in then wants a type
        type(activity, R.id.et_plate, "粤AD12345");
        click(save);
        // waitForToast is used because this refusal comes from the backend's reply, not from the
        // screen's own checks.
        waitForToast("请选择车辆类型");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mileageKeepsOneDecimalAndMustBeAboveZero() throws Exception {
        logIn();
        AddCarActivity activity = modifyScreen(backend.vehicles(PHONE).get(0));
        // Input is filtered as text is appended, so these steps use append; setText("") only
        // clears the field.
        EditText mileage = activity.findViewById(R.id.et_car_mileage);
        mileage.setText("");
        mileage.getText().append("12.34");
        // 12.34 keeps one decimal and becomes 12.3.
        assertEquals("12.3", mileage.getText().toString());
        mileage.getText().append(".");
        assertEquals("12.3", mileage.getText().toString()); // no second point
        mileage.getText().append("x");
        // A letter is dropped.
        assertEquals("12.3", mileage.getText().toString());
        mileage.setText("");
        mileage.getText().append(".");
        // A leading point gets a 0 put in front of it.
        assertEquals("0.", mileage.getText().toString());
        mileage.setText("");
        mileage.getText().append("05");
        // A leading 0 takes no further digit, so "05" stays "0".
        assertEquals("0", mileage.getText().toString());
        // Save is still enabled, so zero mileage is refused when saving rather than by the button.
        assertTrue(activity.findViewById(R.id.btn_saveCar).isEnabled());

        click(activity.findViewById(R.id.btn_saveCar));
        assertEquals("里程数必须大于0!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The backend keeps the seeded mileage of 300.
        assertEquals("300", backend.vehicles(PHONE).get(0).get("mileage"));
    }

    @Test
    public void aPlateAlreadyBoundIsRefused() throws Exception {
        logIn();
        AddCarActivity activity = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        // Sets brand and type without opening the picker, which works only while the screen is
        // registered on the EventBus.
        EventBus.getDefault().post(new CarEvent("1", "比亚迪", "101", "秦EV")); // as the picker answers
        type(activity, R.id.et_car_phone, OTHER_PLATE);
        click(activity.findViewById(R.id.et_car_yer));
        pickDate(2021, 3, 9);
        type(activity, R.id.et_car_mileage, "350");
        click(activity.findViewById(R.id.btn_saveCar));
        // The plate belongs to another member, so the backend refuses it and the toast comes from
        // its reply.
        waitForToast("添加车辆失败,该车牌号已存在!");

        // The screen stays open and the profile still holds only its seeded car.
        assertFalse(activity.isFinishing());
        List<Map<String, Object>> mine = backend.vehicles(PHONE);
        assertEquals(1, mine.size());
        assertEquals("粤A12345", mine.get(0).get("plateNo"));
    }
}
