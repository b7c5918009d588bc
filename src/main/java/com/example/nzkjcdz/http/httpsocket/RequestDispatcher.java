package com.example.nzkjcdz.http.httpsocket;

import android.os.Handler;
import android.os.Looper;

import com.example.nzkjcdz.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送 HttpSocket 报文，结果回到主线程
 */
class RequestDispatcher {

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread post runs on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    //加密报文
    void goPost(HttpSocket socket) {
        post(socket);
    }

    //明文报文
    void goPost1(HttpSocket socket) {
        post(socket);
    }

    private void post(HttpSocket socket) {
        final HttpSocket.SocketPostCallback callback = socket.getPostCallback();
        String result = null;
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL("http://" + socket.getURL() + ":" + socket.getPORT()).openConnection();
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            out = conn.getOutputStream();
            // The body is the socket's post string encoded as UTF-8, matching the charset declared
            // in the header.
            out.write(socket.getPostString().getBytes("UTF-8"));
            out.close();
            // Any other status, including redirects and server errors, skips the body and leaves
            // result null.
            if (conn.getResponseCode() == 200) {
                in = conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Reads 4096-byte chunks until read returns -1 at the end of the stream, then
                // decodes the whole body at once so multi-byte characters split across chunks
                // still decode correctly.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                in.close();
                result = bytes.toString("UTF-8");
            }
            conn.disconnect();
        } catch (Exception e) {
            Utils.out("HttpSocket请求失败", e.toString());
        } finally {
            // Runs on success and failure alike; closeQuietly ignores nulls and close errors, so
            // closing streams already closed above causes no error.
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Without a callback no result is delivered.
        if (callback == null) {
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String response = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onPostResponse(response);
                } else {
                    callback.onPostFailure();
                }
            }
        });
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
