/*
 * Sends JSON requests through HttpSocket to the local backend and checks which callback answers.
 * send first copies the saved url and port into RequestURL. It then registers callbacks that write
 * into one shared slot, starts the socket and waits until a callback has filled that slot.
 */
package com.example.nzkjcdz.http.httpsocket;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class HttpSocketTest extends BackendTest {

    /**
     * Holds the response text, or "failure" from onPostFailure. It stays null until a callback
     * runs, and JUnit makes a new instance for each test, so every test starts with null.
     */
    private final String[] answer = new String[1];

    private void send(String interfaceName, String json) throws Exception {
        // what SplashActivity copies from the settings url and port
        RequestURL.URL = SPUtils.getSharedStringData(App.getInstance(), "url");
        RequestURL.PORT = Integer.parseInt(SPUtils.getSharedStringData(App.getInstance(), "port"));
        HttpSocket socket = new HttpSocket().setInterfaceName(interfaceName).setContentJson(json)
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostResponse(String resS) {
                        answer[0] = resS;
                    }

                    @Override
                    public void onPostFailure() {
                        answer[0] = "failure";
                    }
                });
        socket.star(socket);
        waitFor(() -> answer[0] != null);
    }

    @Test
    public void encryptedEnvelopeReachesTheServerAndTheAnswerComesBack() throws Exception {
        send(RequestURL.idCode, "{\"memberNo\":\"13800000001\",\"busType\":\"MODIFYPASSWORD\"}");
        // Spaces are stripped so the check does not depend on how the response JSON is formatted.
        assertEquals("{\"failReason\":0}", answer[0].replace(" ", ""));
        // A recorded SMS code shows the backend actually handled the request, not only that a
        // reply came back.
        assertNotNull(backend.smsCode("13800000001"));
    }

    @Test
    public void aKeyWrappedForAnotherServerFails() throws Exception {
        // With the saved publicKey emptied, the request is expected to end in onPostFailure and
        // the backend to record no code.
        SPUtils.setSharedStringData(App.getInstance(), "publicKey", "");
        send(RequestURL.idCode, "{\"memberNo\":\"13800000001\"}");
        assertEquals("failure", answer[0]);
        assertNull(backend.smsCode("13800000001"));
    }
}
