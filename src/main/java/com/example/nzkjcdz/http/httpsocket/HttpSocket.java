/*
 * Builds one XML-over-socket request through chained setters and then sends it on a pool thread.
 * The content setters splice a sellerNo field into the caller's JSON and set the per-instance
 * Peugeot flag: setContentJson encrypts the JSON with AESUtil and sets "0", while
 * setnewContentJson keeps it plain and sets "1". getPostString joins the user ID, head fields and
 * body fields into a "USERID=…&MSG=<xml>" string. The flag is read by both getBody and star, so
 * the content setter must run before either; if neither setter runs, the flag keeps its "0"
 * default.
 */
package com.example.nzkjcdz.http.httpsocket;

import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.home.util.AESUtil;
import com.example.nzkjcdz.ui.welcome.activity.WelcomeActivity;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.ThreadPoolUtils;
import com.example.nzkjcdz.utils.Utils;

import java.util.Map;

//建造者模式

public class HttpSocket {

    /**
     * "0" means encrypted content with the authentic key appended in getBody and dispatch through
     * goPost; "1" means plain content and dispatch through goPost1.
     */
    private String Peugeot="0";//决定加密还是不加密

    private String interfaceName;//接口名
    private String URL = RequestURL.URL;
    private int PORT = RequestURL.PORT;
    private String userID;
    private String contentJson;
    private Map<String, String> bodyMap; //键值对
    private Map<String, String> headMap;

    private static final String KEY_ALGORITHM = "RSA";
    private static final String IV_STRING = "16-Bytes--String";
    /**
     * Static, so every instance shares it, and each setContentJson call overwrites it with the key
     * returned by WelcomeActivity at that moment.
     */
    private static String getKeyAlgorithm;//秘钥

    private static final int MAX_ENCRYPT_BLOCK = 117; //最大加密大小
    public String getContentJson() {
        return contentJson;
    }



    /**
     * contentJson must be non-null and start with "{", because substring(1) drops its first
     * character: {"a":1} becomes {"sellerNo":"S","a":1} when sellerNo is S. An empty string gives
     * {"sellerNo":"S"}. Both log lines print the same unencrypted text.
     */
    public HttpSocket setnewContentJson(String contentJson) {
        Peugeot="1";
        String params = "";
        if (contentJson.equals("")) {
            params="{\"sellerNo\":\""+ Constants.sellerNo + "\"}";
        } else {
            params = "{\"sellerNo\":\""+ Constants.sellerNo + "\"," + contentJson.substring(1);
        }
        Utils.out("编码前的newjson",params);
        Utils.out("编码替换后的newjson",params);
        this.contentJson =params;
        return this;
    }














    /**
     * Splices sellerNo in the same way as setnewContentJson, then stores the AES-encrypted text
     * instead of the JSON, under the key fetched here.
     */
    public HttpSocket setContentJson(String contentJson) {
        Peugeot="0";
        String params = "";
        if (contentJson.equals("")) {
            params="{\"sellerNo\":\""+Constants.sellerNo + "\"}";
        } else {
            params = "{\"sellerNo\":\""+Constants.sellerNo + "\"," + contentJson.substring(1);
        }
        Utils.out("编码前的json",params);
        getKeyAlgorithm=WelcomeActivity.GetauthenticId();//获取秘钥
        String newContentJson=AESUtil.keyEncryptData(getKeyAlgorithm,params);
        Utils.out("编码替换后的json:", newContentJson);
        this.contentJson =newContentJson;
        return this;
    }
    public String getInterfaceName() {
        return interfaceName;
    }

    public HttpSocket setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    public String getURL() {
        return URL;
    }

    public int getPORT() {
        return PORT;
    }

    public void setPORT(int PORT) {
        this.PORT = PORT;
    }

    public String getUserID() {
        return userID;
    }

    public HttpSocket setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public Map<String, String> getBodyMap() {
        return bodyMap;
    }

    public HttpSocket setBodyMap(Map<String, String> bodyMap) {
        this.bodyMap = bodyMap;
        return this;
    }

    public Map<String, String> getHeadMap() {
        return headMap;
    }

    public HttpSocket setHeadMap(Map<String, String> headMap) {
        this.headMap = headMap;
        return this;
    }

    /**
     * Values are inserted unchanged, e.g. USERID=u&MSG=<?xml version="1.0"
     * encoding="UTF-8"?><message><head>…</head><body>…</body></message>.
     */
    String getPostString() {
        String contentBuffer = "USERID=" + getUser()
                + "&MSG=<?xml version=\"1.0\" encoding=\"UTF-8\"?><message><head>"
                + getHeadParams() + "</head><body>" + getBody() +
                "</body></message>";
        Utils.out("getPostString ： ",contentBuffer);
        return contentBuffer;
    }

    private String getUser() {
        // A fixed user ID is sent whenever setUserID was never called or was given null.
        return getUserID() == null ? "32432432432" : getUserID();
    }

    /**
     * With no head map, the head is a tranCode field from the interface name plus fixed messageID
     * and sessionID fields.
     */
    private String getHeadParams() {
        if (getHeadMap() == null) {
            if (getInterfaceName() == null || getInterfaceName().equals("")) {
                new NullPointerException("缺少接口名称。。。。。。。");
            }
            String headparams = "<field name=\"tranCode\">"
                    + getInterfaceName() + "</field>";
            headparams += "<field name=\"messageID\">D0209</field>";
            headparams += "<field name=\"sessionID\">nzkjplt20170909</field>";
            return headparams;
        }
        // A one-entry head map gets the two fixed fields written into the caller's own map, so it
        // must accept put. Larger maps are sent exactly as given.
        if (getHeadMap().size() == 1) {
            getHeadMap().put("messageID", "D0209");
            getHeadMap().put("sessionID", "nzkjplt20170909");
        }
        Utils.out("getHeadParams ： ", getParams(getHeadMap()));
        return getParams(getHeadMap());
    }

    /**
     * A body map, when set, takes precedence over the content JSON and the flag.
     */
    private String getBody() {
        String authenticKey=WelcomeActivity.GetauthenticKey();

        if (getBodyMap() == null) {
            if (getContentJson() == null || getContentJson().equals("")) {
                new NullPointerException("缺少请求参数。。。。。。");
            }
            if (Peugeot.equals("0")){
            // In encrypted mode the literal text "authenticKey" and the key value follow the
            // ciphertext inside the same content field.
            String body = "<field name=\"content\">"
                    + getContentJson() + "authenticKey"+authenticKey+"</field>";
            return body;
            }else {
                String body = "<field name=\"content\">"
                        + getContentJson() + "</field>";
                return body;
            }
        } else {
            return getParams(getBodyMap());
        }
    }

    /**
     * Emits one field element per entry in the map's iteration order, so a HashMap gives no fixed
     * field order.
     */
    String getParams(Map<String, String> params) {
        String message = "";
        for (String k : params.keySet()) {
            String v = params.get(k);
            LogUtils.logd("====post参数===" + k + "     " + v);
            message += "<field name=\"" + k
                    + "\">" + v + "</field>";
        }
        return message;
    }

    /**
     * Chooses the dispatcher method from this instance's flag but posts socketHttp, so callers
     * normally pass the same object. The caller's thread returns at once.
     */
    public void star(final HttpSocket socketHttp) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                if(Peugeot.equals("0")){
                    new RequestDispatcher().goPost(socketHttp);
                }else {
                    new RequestDispatcher().goPost1(socketHttp);
                }
            }
        });
    }

    public HttpSocket setPostCallback(
            SocketPostCallback postCallback) {
        this.postCallback = postCallback;
        return this;
    }

    protected SocketPostCallback postCallback;

    public SocketPostCallback getPostCallback() {
        return postCallback;
    }

    public interface SocketPostCallback {
        void onPostResponse(String resS);
        void onPostFailure();
    }
}
