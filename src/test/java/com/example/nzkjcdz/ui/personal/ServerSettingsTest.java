/*
 * Checks the HttpSocket server settings screen and the custom request screen reached from it.
 * SetIP saves the typed ip, port and seller number to preferences and finishes. The test then
 * copies url and port into RequestURL, as the app would at its next start, because saving touches
 * only the preferences. A second SetIP opens CustomrRequestActivity, which sends one named
 * interface with one key-value pair and shows the raw answer.
 */
package com.example.nzkjcdz.ui.personal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.personal.activity.CustomrRequestActivity;
import com.example.nzkjcdz.ui.personal.activity.SetIP;
import com.example.nzkjcdz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerSettingsTest extends BackendTest {

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void savesTheHttpSocketServerAndSendsACustomRequestThere() throws Exception {
        logIn("13800000001");
        // Storing a url first lets the test check that the hint shows the current one.
        SPUtils.setSharedStringData(App.getInstance(), "url", "192.0.2.1");
        SPUtils.setSharedStringData(App.getInstance(), "port", "7100");
        SetIP settings = Robolectric.buildActivity(SetIP.class).setup().get();
        assertEquals("请输入IP,当前 IP 为:192.0.2.1", ((EditText) settings.findViewById(R.id.et_ip)).getHint().toString());

        type(settings, R.id.et_ip, "127.0.0.1");
        // The backend's own port is typed, so the later custom request reaches it.
        type(settings, R.id.et_port, "" + backend.port());
        type(settings, R.id.et_sellerNo, "gci");
        click(settings.findViewById(R.id.btn_save_login_out));
        // Saving finishes within the click itself, so no wait is needed.
        assertTrue(settings.isFinishing());
        assertEquals("127.0.0.1", SPUtils.getSharedStringData(App.getInstance(), "url"));
        assertEquals("" + backend.port(), SPUtils.getSharedStringData(App.getInstance(), "port"));
        assertEquals("gci", SPUtils.getSharedStringData(App.getInstance(), "sellerNo"));

        // what SplashActivity copies from the settings url and port at the next start
        RequestURL.URL = SPUtils.getSharedStringData(App.getInstance(), "url");
        // parseInt works here because the port was saved as digits.
        RequestURL.PORT = Integer.parseInt(SPUtils.getSharedStringData(App.getInstance(), "port"));
        settings = Robolectric.buildActivity(SetIP.class).setup().get();
        click(settings.findViewById(R.id.tv_menu)); // 自定义请求
        // The menu's intent is captured rather than run; the next screen is built from it by hand.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CustomrRequestActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent gives the screen whatever extras SetIP passed.
        final CustomrRequestActivity request = Robolectric.buildActivity(CustomrRequestActivity.class, next).setup().get();
        type(request, R.id.et_InterfaceName, "queryAllSellerInfo");
        type(request, R.id.et_key_one, "operatorNo");
        type(request, R.id.et_value_one, "szcd");
        click(request.findViewById(R.id.bt_ok));
        final TextView answer = request.findViewById(R.id.text);
        // The answer arrives asynchronously, so the test polls until the text view is filled.
        waitFor(() -> answer.getText().length() > 0);
        // The answer itself is the assertion message, so a mismatch shows what the backend
        // returned.
        assertTrue(answer.getText().toString(), answer.getText().toString().contains("\"sellerAccount\":\"szcd\""));
        assertTrue(answer.getText().toString().contains("\"failReason\":0"));
    }
}
