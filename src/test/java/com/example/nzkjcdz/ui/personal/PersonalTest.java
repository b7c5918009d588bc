/*
 * Drives the member details screen against the test backend: renaming the member and changing the
 * password after an SMS check. Each test first logs in a seeded member and copies the stored url
 * and port into RequestURL, which HttpSocket uses. It also caches a person record and then builds
 * PersonalActivity. The password tests share verifyPhone, which must run before the new-password
 * fields are filled. They check the outcome through passwordLogin, a direct HttpSocket login that
 * reports the backend's failReason.
 */
package com.example.nzkjcdz.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.personal.activity.PersonalActivity;
import com.example.nzkjcdz.utils.Md5Security;
import com.example.nzkjcdz.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends BackendTest {

    /**
     * The same number is typed as the phone on the password page and sent as memberNo in
     * passwordLogin.
     */
    private static final String PHONE = "13800000001"; // seeded as 张三

    private PersonalActivity activity;

    @Before
    public void openPersonalDetails() throws Exception {
        logIn(PHONE);
        // what SplashActivity copies from the settings url and port
        RequestURL.URL = SPUtils.getSharedStringData(App.getInstance(), "url");
        // Integer.parseInt throws unless a numeric port is stored by this point, so setup fails
        // early rather than in a request.
        RequestURL.PORT = Integer.parseInt(SPUtils.getSharedStringData(App.getInstance(), "port"));
        // The nickname test checks tv_name against this record's name before renaming.
        App.getInstance().setPersonInfoTwo(new Gson().fromJson("{\"code\":0,\"data\":{\"name\":\"张三\"}}",
                PersonInfoTwo.class)); // as the member page caches it
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Verifies the member's phone with the SMS code the stand-in sent, on the password page. */
    private void verifyPhone() throws Exception {
        click(activity.findViewById(R.id.rl_modify_pwd));
        type(R.id.et_find_tel, PHONE);
        click(activity.findViewById(R.id.btn_get_code));
        // Waiting for the success toast makes sure the code was issued before it is read back from
        // the backend.
        waitForToast("获取验证码成功,请注意查收!");
        type(R.id.et_find_code, backend.smsCode(PHONE));
        click(activity.findViewById(R.id.btn_find_commit));
        // ll_pass turning visible marks the verified state, in which the new-password fields and
        // save button can be used.
        waitFor(() -> activity.findViewById(R.id.ll_pass).getVisibility() == View.VISIBLE);
    }

    /** Logs in with a password over HttpSocket; answers the failReason. */
    private int passwordLogin(String password) throws Exception {
        // A one-element array lets the anonymous callbacks hand the answer back; waitFor polls
        // until it is set.
        final String[] answer = new String[1];
        // The password is sent as its MD5 digest from Md5Security, inside the JSON body.
        HttpSocket socket = new HttpSocket().setInterfaceName(RequestURL.login)
                .setContentJson("{\"memberNo\":\"" + PHONE + "\",\"password\":\"" + Md5Security.getMD5(password) + "\"}")
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostResponse(String resS) {
                        answer[0] = resS;
                    }

                    @Override
                    public void onPostFailure() {
                        // On failure a plain word is stored, which is not a JSON object, so the
                        // parse below throws instead of returning a code.
                        answer[0] = "failure";
                    }
                });
        socket.star(socket);
        waitFor(() -> answer[0] != null);
        // A failReason of 0 is what a good login returns here; other values such as 40741 are
        // compared as they stand.
        return new Gson().fromJson(answer[0], com.google.gson.JsonObject.class).get("failReason").getAsInt();
    }

    @Test
    public void changesTheNicknameButNotToAnEmoji() throws Exception {
        assertEquals("张三", text(R.id.tv_name));
        assertEquals(PHONE, text(R.id.tv_phone));
        click(activity.findViewById(R.id.rl_name));
        EditText name = activity.findViewById(R.id.et_user_name);

        // Inserting at the cursor goes through the field's input filters as typing does; the
        // filter drops the emoji and shows a toast.
        name.getText().insert(name.getSelectionEnd(), "\uD83D\uDE00"); // typing an emoji
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());

        name.getText().insert(name.getSelectionEnd(), "三丰");
        click(activity.findViewById(R.id.btn_user_save));
        // The name editor sits on the fragment back stack, so an empty stack shows the save
        // finished and the details came back.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("三丰", text(R.id.tv_name));
        // The new name is checked in the backend too, not only on screen.
        assertEquals("三丰", backend.memberName(PHONE));
    }

    @Test
    public void changesThePasswordWithAnSmsCode() throws Exception {
        verifyPhone();
        type(R.id.et_modify_pwd_new, "nzkj2024");
        type(R.id.et_modify_pwd_ok, "nzkj2024");
        click(activity.findViewById(R.id.btn_modify_pwd_save));
        // Saving finishes the activity, so waiting on isFinishing covers the round trip to the
        // backend.
        waitFor(activity::isFinishing);

        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The in-memory token is cleared, so the member has to log in again.
        assertNull(App.getInstance().getToken());
        assertEquals(0, passwordLogin("nzkj2024"));
        // The old password is now refused with failReason 40741, which shows the backend changed
        // it.
        assertEquals(40741, passwordLogin("nzkj2023"));
    }

    @Test
    public void aPasswordShorterThanSixIsRefused() throws Exception {
        verifyPhone();
        // Five characters, one short of the 6-16 range the toast states.
        type(R.id.et_modify_pwd_new, "nzkj1");
        type(R.id.et_modify_pwd_ok, "nzkj1");
        click(activity.findViewById(R.id.btn_modify_pwd_save));

        assertEquals("请正确输入密码，长度为6-16位", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The short password was never sent: logging in with it is still refused.
        assertEquals(40741, passwordLogin("nzkj1"));
    }
}
