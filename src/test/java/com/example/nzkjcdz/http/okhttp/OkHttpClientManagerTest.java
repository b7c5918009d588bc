/*
 * Checks that OkHttpClientManager.doPost hands an IOException thrown from onSuccess to onFailure
 * of the same callback. The URL is assembled from the RequestURLTwo parts for getAppVersion and
 * posted with an empty parameter map, and the test waits until onFailure has stored the exception.
 */
package com.example.nzkjcdz.http.okhttp;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.constant.RequestURLTwo;

import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import static org.junit.Assert.assertEquals;

public class OkHttpClientManagerTest extends BackendTest {

    @Test
    public void aSuccessHandlerThatFailsReachesTheFailureHandler() throws Exception {
        // A one-element array lets the anonymous callback record the exception it receives.
        final IOException[] failure = new IOException[1];
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                + RequestURLTwo.API + RequestURLTwo.getAppVersion;
        OkHttpClientManager.getInstance().doPost(url, new HashMap<String, Object>(), new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onSuccess(Response response, long te) throws IOException {
                throw new IOException("the body broke off");
            }

            @Override
            public void onFailure(IOException e) {
                failure[0] = e;
            }
        });
        waitFor(() -> failure[0] != null);
        // Matching the message ties the reported failure to the exception thrown in onSuccess.
        assertEquals("the body broke off", failure[0].getMessage());
    }
}
