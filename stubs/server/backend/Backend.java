/*
 * Plain stand-in for the app's backend, for the tests and the start command in the README. The real backend runs charging piles,
 * takes payments and signs users in; this is not a rebuild of it. It keeps a little state in
 * memory (seeded from /seed.json on the class path) and answers the two transports the app uses:
 *
 *  - REST (OkHttpClientManager): POST /api-service/api/NAME, form or JSON body,
 *    optional header "Authorization: <token>", reply {"code":int,"msg":String,"data":...}.
 *  - HttpSocket: POST to any other path, raw body "USERID=<id>&MSG=<xml envelope>", the content
 *    field either plain JSON or AES(json) + "authenticKey" + RSA(aes key); reply plain JSON
 *    with "failReason" (0 = ok).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    private static final String REST_PREFIX = "/api-service/api/";
    private static final String IV = "16-Bytes--String";
    private static final String KEY_MARK = "authenticKey";
    private static final int KEY_BITS = 1024; // the app's RSA code encrypts in 117-byte chunks

    /** One member. Fields are only touched while holding the Backend's lock. */
    private static class User {
        final String phoneNo;
        final String memberNo; // the phone: the app checks a typed phone against it (ModifyPwdFragment)
        String name;

        User(String phoneNo, String memberNo, String name) {
            this.phoneNo = phoneNo;
            this.memberNo = memberNo;
            this.name = name;
        }
    }

    /** One car of a member: a profile car (carImport) or a plate bound for charging (saveVehicle). */
    private static class Vehicle {
        final String id;
        final String phoneNo; // the owner
        String plateNo;
        String brandId;
        String carTypeId;
        Long productionTime; // ms
        String mileage;
        String vin;
        String engineModel;

        Vehicle(String id, String phoneNo) {
            this.id = id;
            this.phoneNo = phoneNo;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keys;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    // State. Guarded by "this".
    private final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
    private final Map<String, String> pendingCodes = new HashMap<String, String>(); // phone -> code
    private final Map<String, String> lastCodes = new HashMap<String, String>();    // phone -> code
    private final Map<String, String> tokens = new HashMap<String, String>();       // token -> phone
    private final Set<String> replacedTokens = new HashSet<String>(); // signed in again elsewhere
    private JsonObject appVersions;                                    // sellerId -> {version, toupdate, depict}
    private final Map<String, JsonObject> activities = new LinkedHashMap<String, JsonObject>();
    private final Set<String> likes = new HashSet<String>();           // phone + "/" + activityId
    private Stations stations;
    private final List<String> feedback = new ArrayList<String>();
    private long nextMemberNo = 10000001L;
    private final Map<String, String> brands = new LinkedHashMap<String, String>();    // brandId -> name
    private final Map<String, String> carTypes = new LinkedHashMap<String, String>();  // carTypeId -> name
    private final Map<String, String> typeBrand = new HashMap<String, String>();       // carTypeId -> brandId
    private final List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
    private final Map<String, Vehicle> vehicles = new LinkedHashMap<String, Vehicle>(); // id -> car
    private long nextVehicleId = 1;
    private final List<Bill> bills = new ArrayList<Bill>();
    private final List<InvoiceTitle> titles = new ArrayList<InvoiceTitle>();
    private final List<Invoice> invoices = new ArrayList<Invoice>();
    private int nextBillId = 1;
    private int nextTitleId = 1;
    private int nextInvoiceId = 1;

    private Backend(int port) throws Exception {
        // A fresh 1024-bit RSA key pair is made on every start. The app's stored public key must
        // be taken from publicKey() again after each restart. Content sealed for an earlier key
        // fails to open, and handleSocket answers it with 400. A backend with one lasting key does
        // not need this.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_BITS, random);
        keys = generator.generateKeyPair();
        loadSeed();
        // Bound to the loopback address, so only clients on this same machine can reach it. The
        // backend the app normally talks to answers it over the network.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Base64 of the X.509 encoding of the server's RSA public key. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The last SMS code made for this phone (kept even after it was used), or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The cars of this phone's member, each as the member's vehicle list carries it. */
    public synchronized List<Map<String, Object>> vehicles(String phone) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Vehicle v : vehicles.values()) {
            if (v.phoneNo.equals(phone)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("id", v.id);
                m.put("plateNo", v.plateNo);
                m.put("brandId", v.brandId);
                m.put("brandName", brands.get(v.brandId));
                m.put("carTypeId", v.carTypeId);
                m.put("carTypeName", carTypes.get(v.carTypeId));
                m.put("productionTime", v.productionTime);
                m.put("mileage", v.mileage);
                m.put("vin", v.vin);
                m.put("engineModel", v.engineModel);
                list.add(m);
            }
        }
        return list;
    }

    /** The bills of this phone's member, in the order they were written, each as the order list carries it. */
    public synchronized List<Map<String, Object>> bills(String phone) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Bill b : bills) {
            if (b.phoneNo.equals(phone)) {
                list.add(billRow(b));
            }
        }
        return list;
    }

    /** The invoice titles of this phone's member, each as the title list carries it. */
    public synchronized List<Map<String, Object>> invoiceTitles(String phone) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (InvoiceTitle t : titles) {
            if (t.phoneNo.equals(phone)) {
                list.add(titleRow(t));
            }
        }
        return list;
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in listening on 127.0.0.1:" + backend.port());
        System.out.println("point the app's SharedPreferences at it:");
        System.out.println("  Url=127.0.0.1  Port=:" + backend.port()
                + "  url=127.0.0.1  port=" + backend.port());
        System.out.println("  publicKey=" + backend.publicKey());
    }

    // ---- seed ----

    private void loadSeed() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("resource /seed.json not found on the class path");
        }
        JsonObject seed;
        try {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User(u.get("phoneNo").getAsString(), u.get("memberNo").getAsString(),
                    u.get("name").getAsString());
            usersByPhone.put(user.phoneNo, user);
            try {
                nextMemberNo = Math.max(nextMemberNo, Long.parseLong(user.memberNo) + 1);
            } catch (NumberFormatException ignored) {
                // non-numeric member numbers do not move the counter
            }
        }
        appVersions = seed.getAsJsonObject("appVersions");
        stations = new Stations(seed.getAsJsonArray("stations"), this);
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            activities.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("carBrands")) {
            JsonObject b = e.getAsJsonObject();
            brands.put(b.get("id").getAsString(), b.get("carBrand").getAsString());
            for (JsonElement t : b.getAsJsonArray("types")) {
                JsonObject type = t.getAsJsonObject();
                carTypes.put(type.get("id").getAsString(), type.get("carType").getAsString());
                typeBrand.put(type.get("id").getAsString(), b.get("id").getAsString());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            cities.add(new LinkedHashMap<String, Object>(fromJson(e.toString())));
        }
        for (JsonElement e : seed.getAsJsonArray("vehicles")) {
            Map<String, String> p = fromJson(e.toString());
            Vehicle v = new Vehicle(String.valueOf(nextVehicleId++), p.get("phoneNo"));
            setCar(v, p, p.get("productionTime"));
            vehicles.put(v.id, v);
        }
        loadAppointments(seed);
        loadPersonalSeed(seed);
        loadCouponSeed(seed);
        loadMessages(seed);
        loadChargeSeed(seed);
        loadPaymentSeed(seed);
        for (JsonElement e : seed.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            addBill(b.get("phoneNo").getAsString(), b.get("stationId").getAsString(), b.get("gunno").getAsString(),
                    b.get("timeS").getAsString(), b.get("timeE").getAsString(), b.get("power").getAsString(),
                    b.get("powerBalance").getAsInt(), b.get("serviceBalance").getAsInt(), b.get("parking").getAsBoolean(), null);
        }
        loadShellSeed(seed);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                handleGet(ex, "/user/Hspace".equals(path) ? "/pic/Hspace.html" : path); // the JD pin page
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "{\"msg\":\"POST only\"}");
                return;
            }
            if (path.equals(REST_PREFIX + "upload")) {
                send(ex, 200, gson.toJson(upload(ex, readAll(ex.getRequestBody()))));
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith(REST_PREFIX)) {
                handleRest(ex, path.substring(REST_PREFIX.length()), body);
            } else {
                handleSocket(ex, body);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "{\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Static pages under /pic/ (the agreement, the policy, activities) and the app's package. */
    private void handleGet(HttpExchange ex, String path) throws IOException {
        // The package sent here is 2000 plain text lines naming the seller's version, labelled
        // with the APK content type. An APK is a ZIP archive, so unlike a genuine app download,
        // Android cannot install this one.
        if (path.startsWith("/download/")) {
            String version = appVersionOf(path.substring("/download/".length())).get("version").getAsString();
            StringBuilder apk = new StringBuilder();
            for (int i = 0; i < 2000; i++) {
                apk.append("nzkj ").append(version).append('\n');
            }
            send(ex, 200, "application/vnd.android.package-archive", apk.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        InputStream in = path.matches("/pic/\\w+\\.(html|png)") ? Backend.class.getResourceAsStream(path) : null;
        if (in == null) {
            send(ex, 404, "{\"msg\":\"not found\"}");
            return;
        }
        try {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", readAll(in));
        } finally {
            in.close();
        }
    }

    private void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---- REST transport ----

    private void handleRest(HttpExchange ex, String name, String body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p;
        try {
            boolean json = (type != null && type.contains("json")) || body.trim().startsWith("{");
            p = json ? fromJson(body.trim().isEmpty() ? "{}" : body) : fromForm(body);
        } catch (RuntimeException | UnsupportedEncodingException e) {
            send(ex, 400, "{\"code\":400,\"msg\":\"请求格式错误\"}");
            return;
        }
        Map<String, Object> reply = answer(ex, name, p);
        if (reply == null) {
            send(ex, 404, "{\"code\":404,\"msg\":\"接口不存在\"}");
            return;
        }
        send(ex, 200, gson.toJson(reply));
    }

    /** One REST interface; null for a name this stand-in does not know. */
    private synchronized Map<String, Object> answer(HttpExchange ex, String name, Map<String, String> p) {
        switch (name) {
            case "getIdCode":
                return getIdCode(p);
            case "registTwo":
                return registTwo(p);
            case "vcodeLogin":
                return vcodeLogin(p);
            case "getAppVersion":
                return getAppVersion(ex, p);
            case "carBrand":
                return carBrand();
            case "carBrandType":
                return carBrandType(p);
            case "cityList":
                return cityList();
            case "appointTime":
                return appointTime();
            case "queryDynamicsActivity":
                return queryDynamicsActivity(ex, p);
            case "getAdvertising":
                return getAdvertising(ex, p);
            case "jdLogin":
                return jdLogin(p);
            case "jdTokenCheck":
                return rest(0, "查询成功", jdAccounts.containsKey(p.get("token")));
            case "getToken":
                return getToken(p);
            case "queryGunDatil":
            case "queryGunPowDatil":
                return charge(name, userForToken(ex), p, ex);
            default:
        }
        Map<String, Object> open = stations.answer(name, null, p, ex);
        if (open != null) {
            return open;
        }
        String token = ex.getRequestHeaders().getFirst("Authorization");
        User user = userForToken(ex);
        if (user == null) {
            return replacedTokens.contains(token) ? rest(99999, "您的账号已在其他设备登录", null) : rest(2, "token无效", null);
        }
        switch (name) {
            case "logoutTwo":
                tokens.remove(token);
                return rest(0, "退出成功", null);
            case "getActivityDetail":
                return getActivityDetail(user, p);
            case "likeAndShare":
                return likeAndShare(user, p);
            case "updateMemberInfo":
            case "saveVehicle":
            case "memberBindGroup":
                return personal(name, user, p);
            case "addAppointBill":
            case "getAppointBill":
            case "getAppointBillList":
            case "cancelAppointBill":
            case "continueAppointBill":
                return appointment(name, user, p);
            // coupons, group-buy teams, points, invitations
            case "getGroupTeam":
                return getGroupTeam(user, p);
            case "joinCouponTeam":
                return joinCouponTeam(user, p);
            case "couponList":
                return couponList(user, p);
            case "getCouponDetailPage":
                return getCouponDetailPage(user, p);
            case "integralExchangeCoupon":
                return integralExchangeCoupon(user, p);
            case "getCheckActivity":
                return rest(0, "查询成功", Collections.singletonMap("activeUrl", INVITE_PAGE));
            case "orderByMember":
                return orderByMember(user, p);
            case "queryBillDatil":
                return queryBillDatil(user, p);
            case "getReCode":
                return getReCode(ex, user, p);
            case "queryInvoiceTitle":
                return queryInvoiceTitle(user, p);
            case "addInvoiceTitle":
            case "modifyInvoiceTitle":
                return saveInvoiceTitle(name, user, p);
            case "deleteInvoiceTitle":
                return deleteInvoiceTitle(user, p);
            case "orderInvoice":
                return orderInvoice(user, p);
            case "queryInvoiceOrder":
                return queryInvoiceOrder(user, p);
            case "queryConsumes":
                return queryConsumes(user, p);
            case "querySellerMessageTwo":
                return querySellerMessageTwo(ex, user, p);
            case "getMemberInfo":
                return getMemberInfo(ex, user);
            case "queryAccountTwo":
                return rest(0, "查询成功", Collections.singletonMap("accblance", yuan(available(user.phoneNo))));
            // top-up and refunds
            case "isExistPayInterface":
                return rest(0, "查询成功", payInterface);
            case "unifiedOrder":
            case "yctongOrder":
                return topUpOrder(user, p);
            case "orderQuery":
                return orderQuery(user, p);
            case "refundList":
                return refundList(user, p);
            case "refundApply":
                return refundApply(user, p);
            case "refundListHis":
                return refundListHis(user, p);
            default:
                if (CHARGE_INTERFACES.contains(name)) {
                    return charge(name, user, p, ex);
                }
                return CAR_INTERFACES.contains(name) ? car(name, user, p) : stations.answer(name, user.phoneNo, p, ex);
        }
    }

    private JsonObject appVersionOf(String sellerId) {
        JsonObject v = appVersions.getAsJsonObject(sellerId);
        return v != null ? v : appVersions.getAsJsonObject("1");
    }

    private Map<String, Object> getAppVersion(HttpExchange ex, Map<String, String> p) {
        String sellerId = p.get("sellerId") == null ? "1" : p.get("sellerId");
        JsonObject v = appVersionOf(sellerId);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("version", v.get("version").getAsString());
        data.put("toupdate", v.get("toupdate").getAsBoolean());
        data.put("depict", v.get("depict").getAsString());
        data.put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/download/" + sellerId);
        return rest(0, "获取成功", data);
    }

    private Map<String, Object> getActivityDetail(User user, Map<String, String> p) {
        JsonObject a = activities.get(p.get("activityId"));
        if (a == null) {
            return rest(1, "活动不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("shareTimes", a.get("shareTimes").getAsInt());
        data.put("isLike", likes.contains(user.phoneNo + "/" + p.get("activityId")));
        data.put("likeTimes", a.get("likeTimes").getAsInt());
        return rest(0, "获取成功", data);
    }

    /** type 1 like, 2 unlike, 3 share. */
    private Map<String, Object> likeAndShare(User user, Map<String, String> p) {
        JsonObject a = activities.get(p.get("activityId"));
        String type = p.get("type");
        if (a == null) {
            return rest(1, "活动不存在", null);
        }
        String like = user.phoneNo + "/" + p.get("activityId");
        if ("3".equals(type)) {
            a.addProperty("shareTimes", a.get("shareTimes").getAsInt() + 1);
            return rest(0, "分享成功", null);
        }
        if ("1".equals(type) && likes.add(like)) {
            a.addProperty("likeTimes", a.get("likeTimes").getAsInt() + 1);
            return rest(0, "点赞成功", null);
        }
        if ("2".equals(type) && likes.remove(like)) {
            a.addProperty("likeTimes", a.get("likeTimes").getAsInt() - 1);
            return rest(0, "已取消点赞", null);
        }
        return rest(1, "1".equals(type) ? "您已点过赞" : "操作失败", null);
    }

    private Map<String, Object> getIdCode(Map<String, String> p) {
        String phone = p.get("phoneNo");
        String loginType = p.get("loginType");
        if (phone == null || !phone.matches("\\d{11}")) {
            return rest(1, "手机号码格式不正确", null);
        }
        if (!"1".equals(loginType) && !"2".equals(loginType)) {
            return rest(1, "参数错误", null);
        }
        boolean registered = usersByPhone.containsKey(phone);
        if ("1".equals(loginType) == registered) { // registering a known phone, or login of an unknown one
            return rest(1, registered ? "该手机号已注册" : "该手机号未注册", null);
        }
        newCode(phone);
        return rest(0, "验证码已发送", null);
    }

    private Map<String, Object> registTwo(Map<String, String> p) {
        String phone = p.get("phoneNo");
        if (!codeMatches(phone, p.get("codeNum"))) {
            return rest(1, "验证码错误", null);
        }
        if (usersByPhone.containsKey(phone)) {
            return rest(1, "该手机号已注册", null);
        }
        pendingCodes.remove(phone);
        usersByPhone.put(phone, new User(phone, phone, phone));
        return rest(0, "注册成功", null);
    }

    private Map<String, Object> vcodeLogin(Map<String, String> p) {
        String phone = p.get("phoneNo");
        User user = phone == null ? null : usersByPhone.get(phone);
        if (!codeMatches(phone, p.get("codeNum")) || user == null) {
            return rest(1, "验证码错误", null);
        }
        pendingCodes.remove(phone);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("token", newToken(phone));
        data.put("memberno", user.memberNo);
        data.put("pin", user.phoneNo);
        return rest(0, "登录成功", data);
    }

    /** A new token for this phone's member; the member's earlier tokens are signed out ("elsewhere"). */
    private String newToken(String phone) {
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) {
            token.append(String.format("%02x", b));
        }
        for (Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> old = it.next();
            if (old.getValue().equals(phone)) {
                replacedTokens.add(old.getKey());
                it.remove();
            }
        }
        tokens.put(token.toString(), phone);
        return token.toString();
    }

    // ---- cars ----

    private static final List<String> CAR_INTERFACES = Arrays.asList(
            "carImport", "updateCarInfo", "delCarInfo", "saveVehicle", "setVehicle", "updateVehicle");

    private synchronized Map<String, Object> carBrand() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, String> b : brands.entrySet()) {
            data.add(pair("id", b.getKey(), "carBrand", b.getValue()));
        }
        return rest(0, "查询成功", data);
    }

    private synchronized Map<String, Object> carBrandType(Map<String, String> p) {
        String brandId = p.get("brandId");
        if (!brands.containsKey(brandId)) {
            return rest(1, "品牌不存在", null);
        }
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, String> t : carTypes.entrySet()) {
            if (brandId.equals(typeBrand.get(t.getKey()))) {
                data.add(pair("id", t.getKey(), "carType", t.getValue()));
            }
        }
        return rest(0, "查询成功", data);
    }

    private synchronized Map<String, Object> cityList() {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>(cities);
        data.sort(Comparator.comparing(c -> String.valueOf(c.get("pinyin"))));
        return rest(0, "查询成功", data);
    }

    /**
     * Profile cars (carImport, updateCarInfo: form) and plates bound for charging (saveVehicle,
     * setVehicle: JSON; updateVehicle shows one for editing) are the member's one list of cars;
     * delCarInfo removes from it. A plate belongs to one car only (41306).
     */
    private synchronized Map<String, Object> car(String name, User user, Map<String, String> p) {
        boolean add = "carImport".equals(name) || "saveVehicle".equals(name);
        Vehicle v = add ? new Vehicle(String.valueOf(nextVehicleId), user.phoneNo)
                : vehicles.get("updateVehicle".equals(name) ? p.get("vehicleId") : p.get("id"));
        if (v == null || !v.phoneNo.equals(user.phoneNo)) {
            return rest(1, "车辆不存在", null);
        }
        if ("delCarInfo".equals(name)) {
            vehicles.remove(v.id);
            return rest(0, "删除成功", null);
        }
        if ("updateVehicle".equals(name)) {
            Map<String, Object> vehicle = new LinkedHashMap<String, Object>();
            vehicle.put("id", v.id);
            vehicle.put("plateNo", v.plateNo);
            vehicle.put("carTypeId", v.carTypeId);
            vehicle.put("brandId", v.brandId);
            vehicle.put("vin", v.vin);
            vehicle.put("engineModel", v.engineModel);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("vehicle", vehicle);
            data.put("carBrand", pair("id", v.brandId, "carBrand", brands.get(v.brandId)));
            data.put("carBrandType", pair("id", v.carTypeId, "carType", carTypes.get(v.carTypeId)));
            return rest(0, "查询成功", data);
        }
        String plateNo = p.get("plateNo");
        if (plateNo == null || plateNo.trim().isEmpty()) {
            return rest(1, "请填写车牌号码", null);
        }
        if (!carTypes.containsKey(p.get("carTypeId")) || !typeBrand.get(p.get("carTypeId")).equals(p.get("brandId"))) {
            return rest(1, "请选择车辆类型", null);
        }
        for (Vehicle other : vehicles.values()) {
            if (other != v && other.plateNo.equals(plateNo)) {
                return rest(41306, "该车牌号已存在", null);
            }
        }
        boolean profile = "carImport".equals(name) || "updateCarInfo".equals(name);
        Vehicle edited = new Vehicle(v.id, v.phoneNo);
        edited.vin = v.vin;
        edited.engineModel = v.engineModel;
        edited.productionTime = v.productionTime;
        edited.mileage = v.mileage;
        String error = setCar(edited, p, profile ? p.get("productionTimeStr") : null);
        if (error != null) {
            return rest(1, error, null);
        }
        vehicles.put(v.id, edited);
        if (add) {
            nextVehicleId++;
        }
        return rest(0, add ? ("saveVehicle".equals(name) ? "绑定成功" : "添加成功") : "修改成功", null);
    }

    /**
     * Copies the car's fields that p names onto v; a profile car also takes its production day
     * ("y-M-d") and a mileage above 0. Answers what is wrong, or null.
     */
    private static String setCar(Vehicle v, Map<String, String> p, String productionDay) {
        v.plateNo = p.get("plateNo");
        v.brandId = p.get("brandId");
        v.carTypeId = p.get("carTypeId");
        if (p.containsKey("vin")) {
            v.vin = p.get("vin");
            v.engineModel = p.get("engineModel");
        }
        if (productionDay != null) {
            try {
                SimpleDateFormat day = new SimpleDateFormat("y-M-d");
                day.setLenient(false);
                v.productionTime = day.parse(productionDay).getTime();
            } catch (ParseException e) {
                return "生产日期有误";
            }
            try {
                if (Double.parseDouble(p.get("mileage")) <= 0) {
                    return "里程数必须大于0";
                }
            } catch (RuntimeException e) {
                return "里程数有误";
            }
            v.mileage = p.get("mileage");
        }
        return null;
    }

    private static Map<String, Object> pair(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    // ---- orders and invoices ----

    private static final int PAGE_SIZE = 5;
    private static final String INVOICE_CONTENT = "充电服务费";

    /** One charging bill, the member's order: seeded, or written when a charge stops. */
    private static class Bill {
        int id;
        String busId; // the bill number
        String phoneNo;
        String stationId;
        String gunno;
        String timeS; // yyyy-MM-dd HH:mm:ss
        String timeE;
        String power; // kWh
        int powerBalance; // fen
        int serviceBalance; // fen
        boolean parking; // the station gives a parking discount for it
        Invoice invoice; // the e-invoice that holds it, or null

        int money() {
            return powerBalance + serviceBalance;
        }
    }

    /** A member's invoice title; type "1" an enterprise, "2" a person. */
    private static class InvoiceTitle {
        int id;
        String phoneNo;
        String type;
        String rise;
        String dutyParagraph;
        String email;
        boolean isDefault;
    }

    /** An e-invoice asked for a group of bills. */
    private static class Invoice {
        int id;
        String phoneNo;
        String type;
        String rise;
        String dutyParagraph;
        String email;
        String time;
        final List<Bill> bills = new ArrayList<Bill>();
    }

    /**
     * Adds a bill for the charge that stopped and answers its bill number (busId). Amounts in fen,
     * times as yyyy-MM-dd HH:mm:ss.
     */
    synchronized String addBill(String phoneNo, String stationId, String gunno, String timeS, String timeE,
                                String power, int powerBalance, int serviceBalance, boolean parking, String busId) {
        Bill b = new Bill();
        b.id = nextBillId++;
        b.busId = busId != null ? busId : timeE.replaceAll("\\D", "") + String.format("%04d", b.id);
        b.phoneNo = phoneNo;
        b.stationId = stationId;
        b.gunno = gunno;
        b.timeS = timeS;
        b.timeE = timeE;
        b.power = power;
        b.powerBalance = powerBalance;
        b.serviceBalance = serviceBalance;
        b.parking = parking;
        bills.add(b);
        return b.busId;
    }

    /** The member's bills, newest first, a page at a time; "month" (yyyy-MM) keeps that month's. */
    private Map<String, Object> orderByMember(User user, Map<String, String> p) {
        List<Bill> mine = new ArrayList<Bill>();
        for (Bill b : bills) {
            if (b.phoneNo.equals(user.phoneNo) && (p.get("month") == null || b.timeE.startsWith(p.get("month")))) {
                mine.add(b);
            }
        }
        mine.sort((a, b) -> b.timeE.compareTo(a.timeE));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Bill b : page(mine, p.get("page"))) {
            rows.add(billRow(b));
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("minAmount", "100");
        info.put("enabledState", true);
        info.put("invoiceContent", INVOICE_CONTENT);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("pages", pages(mine.size()));
        data.put("info", info);
        data.put("data", rows);
        return rest(0, "查询成功", data);
    }

    private Map<String, Object> queryBillDatil(User user, Map<String, String> p) {
        Bill b = bill(user, p.get("busId"));
        if (b == null) {
            return rest(1, "订单不存在", null);
        }
        Map<String, Object> stage = new LinkedHashMap<String, Object>(); // one stage: the whole charge
        stage.put("timeS", b.timeS.substring(11, 16));
        stage.put("timeE", b.timeE.substring(11, 16));
        stage.put("power", b.power);
        stage.put("balance", "" + b.money());
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("orderid", b.busId);
        d.put("billBusTypeEnum", 2); // app充电
        d.put("stationname", stations.get(b.stationId).get("name").getAsString());
        d.put("address", stations.get(b.stationId).get("address").getAsString());
        d.put("gunno", b.gunno);
        d.put("power", b.power);
        d.put("time", (time(b.timeE) - time(b.timeS)) / MINUTE + "分钟");
        d.put("timeS", b.timeS);
        d.put("timeE", b.timeE);
        d.put("balance", "" + b.money());
        d.put("actualBalance", "" + b.money());
        d.put("cashCoupon", "0");
        d.put("powerBalance", "" + b.powerBalance);
        d.put("serviceBalance", "" + b.serviceBalance);
        d.put("inFactService", "" + b.serviceBalance);
        d.put("discount", "无");
        d.put("serviceDeduction", "0");
        d.put("serviceDiscountBenff", "0");
        d.put("preferentialType", 5); // 无优惠
        d.put("chargingMode", "按电量计费");
        d.put("chargingStage", Collections.singletonList(stage));
        Charge charge = charges.get(b.busId); // a charge of this stand-in: its own figures, for the rating screen
        if (charge != null) {
            d.putAll(billData(charge));
        }
        return rest(0, "查询成功", d);
    }

    /** The parking-discount QR code of a bill whose station gives one. */
    private Map<String, Object> getReCode(HttpExchange ex, User user, Map<String, String> p) {
        Bill b = bill(user, p.get("thirdNo"));
        if (b == null || !b.parking) {
            return rest(1, b == null ? "订单不存在" : "该订单没有停车减免", null);
        }
        // handleGet reads only the request path, so the thirdNo query is dropped and every bill
        // gets the same class-path picture. A parking-discount service would give each bill its
        // own QR code.
        return rest(0, "查询成功", Collections.singletonMap("parkingDiscountUrl",
                "http://" + ex.getRequestHeaders().getFirst("Host") + "/pic/parking.png?thirdNo=" + b.busId));
    }

    /** selectType 1: all the member's titles; 2: the newest to fill in, the default one if any. */
    private Map<String, Object> queryInvoiceTitle(User user, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        InvoiceTitle newest = null;
        for (InvoiceTitle t : titles) {
            if (t.phoneNo.equals(user.phoneNo)) {
                list.add(titleRow(t));
                newest = newest != null && newest.isDefault ? newest : t;
            }
        }
        if (!"2".equals(p.get("selectType"))) {
            return rest(0, "查询成功", Collections.singletonMap("invoiceCnfList", list));
        }
        return newest == null ? rest(1, "暂无发票抬头", null)
                : rest(0, "查询成功", Collections.singletonMap("invoiceRecordDto", titleRow(newest)));
    }

    private static Map<String, Object> titleRow(InvoiceTitle t) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", t.id);
        m.put("invoiceRiseType", "1".equals(t.type) ? "企业单位" : "个人/非企业单位");
        m.put("isDefault", t.isDefault);
        m.put("invoiceRise", t.rise);
        m.put("dutyParagraph", t.dutyParagraph);
        m.put("email", t.email);
        return m;
    }

    /** addInvoiceTitle, or modifyInvoiceTitle of the title "id"; one default title at most. */
    private Map<String, Object> saveInvoiceTitle(String name, User user, Map<String, String> p) {
        boolean add = "addInvoiceTitle".equals(name);
        InvoiceTitle t = add ? new InvoiceTitle() : title(user, p.get("id"));
        if (t == null) {
            return rest(1, "发票抬头不存在", null);
        }
        String error = invoiceError(p.get("invoiceRiseType"), p.get("invoiceRise"), p.get("dutyParagraph"), p.get("email"));
        if (error != null) {
            return rest(1, error, null);
        }
        if (add) {
            t.id = nextTitleId++;
            t.phoneNo = user.phoneNo;
            titles.add(t);
        }
        t.type = p.get("invoiceRiseType");
        t.rise = p.get("invoiceRise").trim();
        t.dutyParagraph = "1".equals(t.type) ? p.get("dutyParagraph") : "";
        t.email = p.get("email");
        t.isDefault = "1".equals(p.get("isDefault"));
        for (InvoiceTitle other : titles) {
            if (t.isDefault && other != t && other.phoneNo.equals(user.phoneNo)) {
                other.isDefault = false;
            }
        }
        return rest(0, add ? "添加成功" : "修改成功", null);
    }

    private Map<String, Object> deleteInvoiceTitle(User user, Map<String, String> p) {
        InvoiceTitle t = title(user, p.get("invoiceMemberConfigId"));
        if (t == null) {
            return rest(1, "发票抬头不存在", null);
        }
        titles.remove(t);
        return rest(0, "删除成功", null);
    }

    /** What is wrong with a title (type "1" or "2"), or null; an enterprise needs its tax number. */
    private static String invoiceError(String type, String rise, String dutyParagraph, String email) {
        if (!"1".equals(type) && !"2".equals(type)) {
            return "请选择抬头类型";
        }
        if (rise == null || rise.trim().isEmpty()) {
            return "发票抬头不能为空";
        }
        if ("1".equals(type) && (dutyParagraph == null || dutyParagraph.trim().isEmpty())) {
            return "企业纳税人识别号不能为空";
        }
        return email == null || !email.matches("[^@\\s]+@[^@\\s]+") ? "电子邮箱格式不正确" : null;
    }

    /**
     * One e-invoice for the bills of "billIdString" (bill numbers joined by "-"), each the member's
     * and in no invoice yet; they are marked invoiced.
     */
    private Map<String, Object> orderInvoice(User user, Map<String, String> p) {
        String error = invoiceError(p.get("invoiceRiseTypeEnum"), p.get("invoiceRise"), p.get("dutyParagraph"), p.get("email"));
        if (error != null) {
            return rest(1, error, null);
        }
        Invoice invoice = new Invoice();
        for (String busId : String.valueOf(p.get("billIdString")).split("-")) {
            Bill b = bill(user, busId);
            if (b == null) {
                return rest(1, "订单不存在", null);
            }
            if (b.invoice != null || invoice.bills.contains(b)) {
                return rest(1, "订单已开票，请勿重复开票", null);
            }
            invoice.bills.add(b);
        }
        invoice.id = nextInvoiceId++;
        invoice.phoneNo = user.phoneNo;
        invoice.type = p.get("invoiceRiseTypeEnum");
        invoice.rise = p.get("invoiceRise").trim();
        invoice.dutyParagraph = "1".equals(invoice.type) ? p.get("dutyParagraph") : "";
        invoice.email = p.get("email");
        invoice.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (Bill b : invoice.bills) {
            b.invoice = invoice;
        }
        invoices.add(invoice);
        return rest(0, "提交成功", null);
    }

    /** selectType 1: the member's invoices, newest first, a page at a time; 2: the invoice "invoiceId". */
    private Map<String, Object> queryInvoiceOrder(User user, Map<String, String> p) {
        if ("2".equals(p.get("selectType"))) {
            Invoice i = invoice(user, p.get("invoiceId"));
            if (i == null) {
                return rest(1, "发票不存在", null);
            }
            Map<String, Object> d = invoiceRow(i);
            List<Integer> billIds = new ArrayList<Integer>();
            for (Bill b : i.bills) {
                billIds.add(b.id);
            }
            d.put("billIds", billIds);
            d.put("chargingNum", i.bills.size());
            return rest(0, "查询成功", d);
        }
        List<Invoice> mine = new ArrayList<Invoice>();
        for (Invoice i : invoices) {
            if (i.phoneNo.equals(user.phoneNo)) {
                mine.add(0, i);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Invoice i : page(mine, p.get("page"))) {
            rows.add(invoiceRow(i));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("totalSize", pages(mine.size())); // the app reads it as the last page
        data.put("InvoiceRecordList", rows);
        return rest(0, "查询成功", data);
    }

    private static Map<String, Object> invoiceRow(Invoice i) {
        int money = 0;
        for (Bill b : i.bills) {
            money += b.money();
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", i.id);
        m.put("invoiceRiseType", i.type);
        m.put("invoiceRise", i.rise);
        m.put("dutyParagraph", i.dutyParagraph);
        m.put("email", i.email);
        m.put("actualBalance", money);
        m.put("applicationTime", i.time);
        m.put("createTime", i.time);
        m.put("invoiceItemEnum", INVOICE_CONTENT);
        m.put("invoiceStatus", "ShenQing"); // asked for; this stand-in issues none
        return m;
    }

    /** The bills of the invoice "invoiceId". */
    private Map<String, Object> queryConsumes(User user, Map<String, String> p) {
        Invoice i = invoice(user, p.get("invoiceId"));
        if (i == null) {
            return rest(1, "发票不存在", null);
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Bill b : i.bills) {
            rows.add(billRow(b));
        }
        return rest(0, "查询成功", rows);
    }

    /** A bill as the order lists carry it. */
    private Map<String, Object> billRow(Bill b) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("busId", b.busId);
        m.put("id", b.id);
        m.put("stationName", stations.get(b.stationId).get("name").getAsString());
        m.put("time", b.timeE);
        m.put("actualMoney", b.money());
        m.put("invoice", b.invoice != null);
        m.put("showStatus", b.parking);
        return m;
    }

    private Bill bill(User user, String busId) {
        for (Bill b : bills) {
            if (b.busId.equals(busId) && b.phoneNo.equals(user.phoneNo)) {
                return b;
            }
        }
        return null;
    }

    private InvoiceTitle title(User user, String id) {
        for (InvoiceTitle t : titles) {
            if (String.valueOf(t.id).equals(id) && t.phoneNo.equals(user.phoneNo)) {
                return t;
            }
        }
        return null;
    }

    private Invoice invoice(User user, String id) {
        for (Invoice i : invoices) {
            if (String.valueOf(i.id).equals(id) && i.phoneNo.equals(user.phoneNo)) {
                return i;
            }
        }
        return null;
    }

    /** One page (from 1) of a list. */
    private static <T> List<T> page(List<T> all, String page) {
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        return from < 0 || from >= all.size() ? Collections.<T>emptyList()
                : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int pages(int count) {
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static long time(String yMdHms) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(yMdHms).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(yMdHms, e);
        }
    }

    /** The user whose token is in the "Authorization" header, or null. */
    private User userForToken(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : usersByPhone.get(phone);
    }

    static Map<String, Object> rest(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    // ---- reservations ----

    private static final String IN_PROGRESS = "JinXingZhong";

    /** One reservation of a member; read its status through status(), which ends it when its time has run out. */
    private static class Appointment {
        final int id;
        final String phoneNo;
        final JsonObject station; // the seed's {id, name, address, ...}
        final JsonObject rule;    // the rule taken: {time (minutes), cost}
        final String createTime;
        int minutes;              // reserved, extensions included
        double cost;
        long end;                 // ms on the stand-in's clock
        String status = IN_PROGRESS;

        Appointment(int id, String phoneNo, JsonObject station, JsonObject rule, String createTime) {
            this.id = id;
            this.phoneNo = phoneNo;
            this.station = station;
            this.rule = rule;
            this.createTime = createTime;
        }
    }

    private JsonObject appointRules; // seed "appointment": {rules:[{time, cost}], desc}
    private final Map<String, Appointment> appointments = new LinkedHashMap<String, Appointment>();
    private long clockOffset; // advanceClock moves the stand-in's clock on

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void loadAppointments(JsonObject seed) {
        appointRules = seed.getAsJsonObject("appointment");
    }

    /** The durations on their own (rules) and with their costs (ruleTwo), and the rules' text. */
    private Map<String, Object> appointTime() {
        JsonArray times = new JsonArray();
        for (JsonElement r : appointRules.getAsJsonArray("rules")) {
            JsonObject time = new JsonObject();
            time.add("time", r.getAsJsonObject().get("time"));
            times.add(time);
        }
        JsonObject data = new JsonObject();
        data.add("rules", times);
        data.add("ruleTwo", appointRules.get("rules"));
        data.add("desc", appointRules.get("desc"));
        return rest(0, "查询成功", data);
    }

    /** A reservation past its end reads as timed out (ChaoShi). */
    private String status(Appointment a) {
        if (IN_PROGRESS.equals(a.status) && now() >= a.end) {
            a.status = "ChaoShi";
        }
        return a.status;
    }

    /**
     * addAppointBill {appointTime, waitCost, stationId}: one in progress per member, at the rule's cost;
     * getAppointBill {id} or the member's {appointStatus}; getAppointBillList {current}: 10 a page,
     * newest first; cancelAppointBill {id}; continueAppointBill {id}: the rule's time and cost once more.
     */
    private synchronized Map<String, Object> appointment(String name, User user, Map<String, String> p) {
        if ("addAppointBill".equals(name)) {
            String time = p.get("appointTime"); // minutes, one of the rules' times
            JsonObject rule = null;
            for (JsonElement r : appointRules.getAsJsonArray("rules")) {
                if (time != null && time.matches("\\d+(\\.0+)?")
                        && Double.parseDouble(time) == r.getAsJsonObject().get("time").getAsDouble()) {
                    rule = r.getAsJsonObject();
                }
            }
            JsonObject station = stations.get(p.get("stationId"));
            if (station == null || rule == null) {
                return rest(1, "请选择预约项", null);
            }
            for (Appointment a : appointments.values()) {
                if (a.phoneNo.equals(user.phoneNo) && IN_PROGRESS.equals(status(a))) {
                    return rest(1, "您已有进行中的预约,不能重复预约", null);
                }
            }
            Appointment a = new Appointment(appointments.size() + 1, user.phoneNo, station, rule,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now())));
            a.end = now();
            extend(a);
            appointments.put(String.valueOf(a.id), a);
            appointMessage(a);
            return rest(0, "预约成功", pair("appointStatus", 0, "id", a.id)); // 0: in progress, as a number
        }
        if ("getAppointBillList".equals(name)) {
            List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
            for (Appointment a : appointments.values()) {
                if (a.phoneNo.equals(user.phoneNo)) {
                    mine.add(0, appointDto(a));
                }
            }
            int size = 10;
            int page = p.get("current") == null ? 1 : Math.max(1, Integer.parseInt(p.get("current")));
            Map<String, Object> data = pair("pages", (mine.size() + size - 1) / size, "total", mine.size());
            data.put("data", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
            return rest(0, "查询成功", data);
        }
        Appointment a = null;
        for (Appointment each : appointments.values()) {
            if (each.phoneNo.equals(user.phoneNo) && (p.containsKey("id") ? String.valueOf(each.id).equals(p.get("id"))
                    : status(each).equals(p.get("appointStatus")))) {
                a = each;
            }
        }
        if ("getAppointBill".equals(name) && (a != null || !p.containsKey("id"))) { // by id, or the member's by status
            return rest(0, "查询成功", pair("dataPresence", a != null, "appointBillDto", a == null ? null : appointDto(a)));
        }
        if (a == null) {
            return rest(1, "预约单不存在", null);
        }
        if (!IN_PROGRESS.equals(status(a))) {
            return rest(1, "预约已结束", null);
        }
        if ("cancelAppointBill".equals(name)) {
            a.status = "YiQuXiao";
            return rest(0, "取消成功", null);
        }
        extend(a);
        return rest(0, "续约成功", null);
    }

    /** Adds the rule's time and cost once more. */
    private static void extend(Appointment a) {
        a.minutes += a.rule.get("time").getAsInt();
        a.cost += a.rule.get("cost").getAsDouble();
        a.end += a.rule.get("time").getAsInt() * MINUTE;
    }

    /** appointDuration: the seconds left, rounded up. */
    private Map<String, Object> appointDto(Appointment a) {
        String status = status(a);
        Map<String, Object> m = pair("id", a.id, "stationId", a.station.get("id").getAsString());
        m.put("stationName", a.station.get("name").getAsString());
        m.put("stationAddress", a.station.get("address").getAsString());
        m.put("appointTime", a.minutes);
        m.put("waitCost", a.cost);
        m.put("createTime", a.createTime);
        m.put("appointStatus", status);
        m.put("appointDuration", IN_PROGRESS.equals(status) ? (int) ((a.end - now() + 999) / 1000) : 0);
        return m;
    }

    // ---- coupons, group-buy teams, points ----

    private static final String INVITE_PAGE = "/pic/JXInviteFriends.html"; // the invitation's web page
    private static final long MINUTE = 60000L;
    private static final long DAY = 24 * 60 * MINUTE;

    /** One coupon of a member: a face value in yuan (couponRate for a discount), spent or not. */
    private static class Coupon {
        String phoneNo;
        String couponNo;
        String couponTypeEnum; // FuWuFei, DianFei, XianJin, ZheKou
        int couponBalace;
        String couponRate;
        int limiBalance;       // yuan
        long startDate;
        long endDate;          // ms; past it the coupon has expired
        List<String> stations; // null: every station
        boolean used;
    }

    /** A group-buy team: full at its promotion's memberCount; it ends at its deadline. */
    private static class Team {
        final int id;
        final int promotionId;
        final long deadline; // ms
        final List<String> members = new ArrayList<String>(); // phone numbers, or names of those who joined outside the app

        Team(int id, int promotionId, long deadline) {
            this.id = id;
            this.promotionId = promotionId;
            this.deadline = deadline;
        }
    }

    private final List<Coupon> coupons = new ArrayList<Coupon>();
    private final Map<String, Integer> points = new HashMap<String, Integer>();          // phone -> points
    private final Map<String, JsonObject> pointCoupons = new LinkedHashMap<String, JsonObject>(); // id -> coupon sold for points
    private final Map<String, JsonObject> promotions = new LinkedHashMap<String, JsonObject>();   // id -> promotion
    private final Map<Integer, Team> teams = new LinkedHashMap<Integer, Team>();
    private int nextTeamId = 1;

    private void loadCouponSeed(JsonObject seed) {
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            Coupon c = gson.fromJson(e, Coupon.class);
            c.startDate = now + e.getAsJsonObject().get("fromDays").getAsLong() * DAY;
            c.endDate = now + e.getAsJsonObject().get("toDays").getAsLong() * DAY;
            c.couponNo = String.valueOf(coupons.size() + 1);
            coupons.add(c);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("points").entrySet()) {
            points.put(e.getKey(), e.getValue().getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("pointCoupons")) {
            pointCoupons.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            promotion.addProperty("endTime", now + promotion.get("endsInDays").getAsLong() * DAY);
            promotions.put(promotion.get("id").getAsString(), promotion);
        }
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            JsonObject t = e.getAsJsonObject();
            Team team = new Team(nextTeamId++, t.get("promotionId").getAsInt(), now + t.get("deadlineInMinutes").getAsLong() * MINUTE);
            for (JsonElement member : t.getAsJsonArray("members")) {
                team.members.add(member.getAsString());
            }
            teams.put(team.id, team);
        }
    }

    private String teamStatus(Team team) {
        JsonObject promotion = promotions.get(String.valueOf(team.promotionId));
        if (team.members.size() >= promotion.get("memberCount").getAsInt()) {
            return "PinQuanChengGong";
        }
        if (System.currentTimeMillis() >= promotion.get("endTime").getAsLong()) {
            return "HuoDongJieSu";
        }
        return System.currentTimeMillis() < team.deadline ? "PinQuanZhong" : "PinQuanShiBai";
    }

    /** The member's latest team in the promotion, or null. */
    private Team teamOf(User user, String promotionId) {
        Team mine = null;
        for (Team team : teams.values()) {
            if (String.valueOf(team.promotionId).equals(promotionId) && team.members.contains(user.phoneNo)) {
                mine = team;
            }
        }
        return mine;
    }

    /** A row of the group-buy list: the promotion, with the team (null: none started, WeiPinQuan). */
    private Map<String, Object> teamRow(JsonObject promotion, Team team) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (String key : Arrays.asList("couponType", "couponRate", "couponValidPeriod", "limitBalance", "memberCount")) {
            row.put(key, promotion.get(key));
        }
        row.put("isAllStation", !promotion.has("stations"));
        row.put("promotionId", promotion.get("id").getAsInt());
        String status = team == null ? "WeiPinQuan" : teamStatus(team);
        List<Map<String, Object>> names = new ArrayList<Map<String, Object>>();
        for (String member : team == null ? Collections.<String>emptyList() : team.members) {
            User user = usersByPhone.get(member);
            names.add(pair("memberName", user != null ? user.name : member, "icon", ""));
        }
        row.put("teamId", team == null ? 0 : team.id);
        row.put("teamStatus", status);
        row.put("missingPeople", promotion.get("memberCount").getAsInt() - names.size());
        row.put("deadline", "PinQuanZhong".equals(status) ? (team.deadline - System.currentTimeMillis()) / 1000 : 0);
        row.put("memberNames", names);
        return row;
    }

    /** Without teamStatus: the promotions going on, each with my team in it; with it: my teams ("All" or that status). */
    private Map<String, Object> getGroupTeam(User user, Map<String, String> p) {
        String status = p.get("teamStatus");
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        if (status == null) {
            for (JsonObject promotion : promotions.values()) {
                if (System.currentTimeMillis() < promotion.get("endTime").getAsLong()) {
                    data.add(teamRow(promotion, teamOf(user, promotion.get("id").getAsString())));
                }
            }
        } else {
            for (Team team : teams.values()) {
                if (team.members.contains(user.phoneNo) && ("All".equals(status) || status.equals(teamStatus(team)))) {
                    data.add(teamRow(promotions.get(String.valueOf(team.promotionId)), team));
                }
            }
        }
        return rest(0, "查询成功", data);
    }

    /**
     * A teamId of someone else's team joins it (a friend through the invitation); otherwise the
     * member starts a team of the promotion, unless one of theirs is still filling.
     */
    private Map<String, Object> joinCouponTeam(User user, Map<String, String> p) {
        JsonObject promotion = promotions.get(p.get("promotionId"));
        if (promotion == null || System.currentTimeMillis() >= promotion.get("endTime").getAsLong()) {
            return rest(1, "活动已结束", null);
        }
        Team team = p.get("teamId") == null ? null : teams.get(Integer.valueOf(p.get("teamId")));
        if (team != null && team.promotionId == promotion.get("id").getAsInt() && !team.members.contains(user.phoneNo)) {
            String status = teamStatus(team);
            if (!"PinQuanZhong".equals(status)) {
                return rest(1, "PinQuanChengGong".equals(status) ? "该团已满员" : "该团已结束", null);
            }
            team.members.add(user.phoneNo);
            return rest(0, "参团成功", null);
        }
        Team mine = teamOf(user, p.get("promotionId"));
        if (mine != null && "PinQuanZhong".equals(teamStatus(mine))) {
            return rest(1, "您已在拼团中", null);
        }
        Team started = new Team(nextTeamId++, promotion.get("id").getAsInt(),
                System.currentTimeMillis() + promotion.get("teamMinutes").getAsLong() * MINUTE);
        started.members.add(user.phoneNo);
        teams.put(started.id, started);
        return rest(0, "开团成功", null);
    }

    private String stationNamesOf(List<String> ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids) {
            names.append(names.length() > 0 ? "、" : "").append(stations.get(id).get("name").getAsString());
        }
        return names.toString();
    }

    /** status 1: coupons to use; 2: used or expired ones. */
    private Map<String, Object> couponList(User user, Map<String, String> p) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<Map<String, Object>> couponData = new ArrayList<Map<String, Object>>();
        for (Coupon c : coupons) {
            boolean expired = c.endDate < System.currentTimeMillis();
            if (!c.phoneNo.equals(user.phoneNo) || "1".equals(p.get("status")) == (c.used || expired)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("couponNo", c.couponNo);
            row.put("couponTypeEnum", c.couponTypeEnum);
            row.put("couponBalace", c.couponBalace);
            row.put("couponRate", c.couponRate);
            row.put("limiBalance", c.limiBalance);
            row.put("startDate", day.format(new Date(c.startDate)));
            row.put("endDate", day.format(new Date(c.endDate)));
            row.put("useRangeEnum", c.stations == null ? "QuanChang" : "ZhiDing");
            row.put("AvailableSiteName", c.stations == null ? null : stationNamesOf(c.stations));
            row.put("couponStatusEnum", c.used ? "YiShiYong" : expired ? "YiGuoQi" : "WeiShiYong");
            couponData.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("couponData", couponData);
        return rest(0, "查询成功", data);
    }

    /** The coupons sold for points, 10 a page, with the member's points. */
    private Map<String, Object> getCouponDetailPage(User user, Map<String, String> p) {
        int page = p.get("page") == null ? 1 : Integer.parseInt(p.get("page"));
        List<JsonObject> all = new ArrayList<JsonObject>(pointCoupons.values());
        List<JsonObject> records = new ArrayList<JsonObject>();
        for (JsonObject c : all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))) {
            JsonObject record = c.deepCopy();
            record.remove("stations");
            record.addProperty("stationType", c.has("stations") ? "2" : "1");
            record.addProperty("stationNames", c.has("stations") ? stationNamesOf(Arrays.asList(gson.fromJson(c.get("stations"), String[].class))) : "");
            records.add(record);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("records", records);
        data.put("consumeIntegral", String.valueOf(pointsOf(user)));
        data.put("current", page);
        data.put("pages", Math.max(1, (all.size() + 9) / 10));
        data.put("total", all.size());
        return rest(0, "查询成功", data);
    }

    private int pointsOf(User user) {
        Integer n = points.get(user.phoneNo);
        return n == null ? 0 : n;
    }

    private Map<String, Object> integralExchangeCoupon(User user, Map<String, String> p) {
        JsonObject c = pointCoupons.get(p.get("couponDetailId"));
        if (c == null) {
            return rest(1, "优惠券不存在", null);
        }
        int cost = c.get("costIntegral").getAsInt();
        if (pointsOf(user) < cost) {
            return rest(1, "积分不足", null);
        }
        points.put(user.phoneNo, pointsOf(user) - cost);
        Coupon coupon = new Coupon(); // balance and limit in cents here, in yuan on the coupon; a discount of 85 is 8.5
        coupon.phoneNo = user.phoneNo;
        coupon.couponNo = String.valueOf(coupons.size() + 1);
        coupon.couponTypeEnum = c.get("type").getAsString();
        coupon.couponBalace = c.has("balance") ? c.get("balance").getAsInt() / 100 : 0;
        coupon.couponRate = c.has("couponRate") ? String.valueOf(c.get("couponRate").getAsInt() / 10.0) : null;
        coupon.limiBalance = c.get("limitBalance").getAsInt() / 100;
        coupon.startDate = System.currentTimeMillis();
        coupon.endDate = coupon.startDate + c.get("effectiveDays").getAsInt() * DAY;
        coupon.stations = c.has("stations") ? Arrays.asList(gson.fromJson(c.get("stations"), String[].class)) : null;
        coupons.add(coupon);
        return rest(0, "兑换成功", null);
    }

    // ---- messages ----

    private final List<JsonObject> messages = new ArrayList<JsonObject>(); // seed "messages" and the members' own

    private void loadMessages(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject());
        }
    }

    /** A made reservation writes its member a message that opens it (detailType 3, linkUrl its id). */
    private void appointMessage(Appointment a) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(messages.size() + 1));
        m.addProperty("phoneNo", a.phoneNo);
        m.addProperty("name", "预约成功");
        m.addProperty("createTime", a.createTime);
        m.addProperty("content", a.id + "&您已预约" + a.station.get("name").getAsString() + a.minutes + "分钟");
        m.addProperty("detailType", "3");
        m.addProperty("linkUrl", String.valueOf(a.id));
        messages.add(m);
    }

    /**
     * querySellerMessageTwo {sellerId}: the seller's messages and the member's own, newest first,
     * each {id, name, createTime, content "orderNo&text", detailType, linkUrl}; a page's link is
     * made absolute on this server.
     */
    private Map<String, Object> querySellerMessageTwo(HttpExchange ex, User user, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JsonObject m : messages) {
            if (m.has("phoneNo") ? m.get("phoneNo").getAsString().equals(user.phoneNo)
                    : m.get("sellerId").getAsString().equals(p.get("sellerId"))) {
                Map<String, Object> row = pair("id", m.get("id").getAsString(), "name", m.get("name").getAsString());
                row.put("createTime", m.get("createTime").getAsString());
                row.put("content", m.get("content").getAsString());
                row.put("detailType", m.get("detailType").getAsString());
                String link = m.get("linkUrl").getAsString();
                row.put("linkUrl", link.startsWith("/") ? "http://" + ex.getRequestHeaders().getFirst("Host") + link : link);
                list.add(row);
            }
        }
        list.sort((x, y) -> ((String) y.get("createTime")).compareTo((String) x.get("createTime")));
        return rest(0, "查询成功", list);
    }

    // ---- charging: piles and guns, pre-orders, charges and the bills they end in ----

    private static final List<String> CHARGE_INTERFACES = Arrays.asList(
            "querChargeRealy", "queryGunListIsFree", "getAllDiscount", "getVehicleMember", "confirmVehicle",
            "addFeedback", "rechargePreOrder", "queryEcardConsumeDetail", "queryIsChargeByBusId", "querMemberStatus",
            "queryIsStopeByBusId", "stopCharge", "saveComment", "logInfo");
    /** Write-only interfaces: the stand-in keeps what they were sent (see received). */
    private static final List<String> RECORDED = Arrays.asList("addFeedback", "saveComment", "logInfo");
    private static final long START_TIMEOUT = 60000;      // a pile whose gun is not plugged in gives up
    private static final long PRE_ORDER_MINUTES = 30;     // a pre-order must be used within this time
    private static final double BATTERY_KWH = 60;         // the car's battery, for a DC charge's SOC
    private static final int START_SOC = 30;

    private static class Pile {
        String id, pileNo, stationId, currentMode;
        double ratedPower;                                 // kW
        boolean isNz;
        int reservationCost;                               // fen
        JsonArray parkingRates;
        final List<Gun> guns = new ArrayList<Gun>();
    }

    private static class Gun {
        Pile pile;
        String gunNo;
        String state;                                      // 1 idle, 2 plugged in, 3 charging, 4 done, 5 offline
        int electPrice, servicePrice;                      // 1/10000 yuan per kWh
        Charge charge;                                     // starting or charging on this gun
    }

    /** A charge, and once it has ended, its bill. */
    private static class Charge {
        String busId, phone, plateNo;
        Gun gun;
        int chargeMode;                                    // 0 free, 1 money, 2 time, 3 energy
        long limit;                                        // fen, seconds or Wh
        JsonObject discount;
        String state;                                      // starting, charging, occupied, failed, finished
        long requested, started, ended;                    // ms
        double energy;                                     // kWh
    }

    private final Map<String, Pile> piles = new LinkedHashMap<String, Pile>();              // id -> pile
    private final Map<String, Integer> wallets = new HashMap<String, Integer>();            // phone -> fen
    private final Map<String, String> chargePlates = new HashMap<String, String>();         // phone -> plate
    private final List<JsonObject> discounts = new ArrayList<JsonObject>();
    private final Map<String, JsonObject> preOrders = new HashMap<String, JsonObject>();    // orderNo -> order
    private final Map<String, Charge> charges = new LinkedHashMap<String, Charge>();        // busId -> charge
    private final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();
    private long nextChargeNo = 1;

    /** The stand-in's clock runs on from now; charges accrue, charges and reservations time out by it. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** What addFeedback, saveComment or logInfo have been sent, in order. */
    public synchronized List<Map<String, String>> received(String name) {
        List<Map<String, String>> list = received.get(name);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
    }

    /** A gun's state: "1" idle, "2" plugged in, "3" charging, "4" done, "5" offline. */
    public synchronized String gunState(String pileNo, String gunNo) {
        return findGun(pileNo, gunNo).state;
    }

    /** A station's guns for its lists and details: pileNo, gunNo, fast (DC), free, power (kW). */
    List<Map<String, Object>> stationGuns(String stationId) {
        List<Map<String, Object>> guns = new ArrayList<Map<String, Object>>();
        for (Pile pile : piles.values()) {
            if (!pile.stationId.equals(stationId)) {
                continue;
            }
            for (Gun gun : pile.guns) {
                advance(gun.charge);
                Map<String, Object> g = new LinkedHashMap<String, Object>();
                g.put("pileNo", pile.pileNo);
                g.put("gunNo", gun.gunNo);
                g.put("fast", "2".equals(pile.currentMode));
                g.put("state", gun.state);
                g.put("power", pile.ratedPower);
                guns.add(g);
            }
        }
        return guns;
    }

    private void loadChargeSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("piles")) {
            JsonObject o = e.getAsJsonObject();
            Pile pile = new Pile();
            pile.id = o.get("id").getAsString();
            pile.pileNo = o.get("pileNo").getAsString();
            pile.stationId = o.get("stationId").getAsString();
            pile.currentMode = o.get("currentMode").getAsString();
            pile.ratedPower = o.get("ratedPower").getAsDouble();
            pile.isNz = o.get("isNz").getAsBoolean();
            pile.reservationCost = o.get("reservationCost").getAsInt();
            pile.parkingRates = o.getAsJsonArray("parkingRates");
            for (JsonElement g : o.getAsJsonArray("guns")) {
                JsonObject go = g.getAsJsonObject();
                Gun gun = new Gun();
                gun.pile = pile;
                gun.gunNo = go.get("gunNo").getAsString();
                gun.state = go.get("state").getAsString();
                gun.electPrice = go.get("electPrice").getAsInt();
                gun.servicePrice = go.get("servicePrice").getAsInt();
                pile.guns.add(gun);
                if (go.has("chargingFor")) { // another member's charge, running since the stand-in started
                    Charge c = newCharge(go.get("chargingFor").getAsString(), gun);
                    gun.charge = c;
                    c.state = "charging";
                    c.started = now();
                }
            }
            piles.put(pile.id, pile);
        }
        for (JsonElement e : seed.getAsJsonArray("chargeMembers")) {
            JsonObject m = e.getAsJsonObject();
            wallets.put(m.get("phoneNo").getAsString(), m.get("balance").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("discounts")) {
            discounts.add(e.getAsJsonObject());
        }
    }

    private Charge newCharge(String phone, Gun gun) {
        Charge c = new Charge();
        c.busId = "B" + (100000 + nextChargeNo++);
        c.phone = phone;
        c.gun = gun;
        c.requested = now();
        charges.put(c.busId, c);
        return c;
    }

    private Gun findGun(String pileNo, String gunNo) {
        for (Pile pile : piles.values()) {
            if (pile.pileNo.equals(pileNo)) {
                for (Gun gun : pile.guns) {
                    if (gun.gunNo.equals(gunNo)) {
                        return gun;
                    }
                }
            }
        }
        return null;
    }

    private Pile pileByNo(String pileNo) {
        for (Pile pile : piles.values()) {
            if (pile.pileNo.equals(pileNo)) {
                return pile;
            }
        }
        return null;
    }

    private static boolean free(Gun gun) {
        return gun.charge == null && ("1".equals(gun.state) || "2".equals(gun.state));
    }

    /**
     * Brings a running charge up to now: energy from the pile's power for the whole minutes it has run (the
     * pile's meter reports once a minute), ended at its limit or a full battery.
     */
    private void advance(Charge c) {
        if (c == null || !"charging".equals(c.state)) {
            return;
        }
        double kw = c.gun.pile.ratedPower;
        double most = "2".equals(c.gun.pile.currentMode) ? BATTERY_KWH * (100 - START_SOC) / 100 : Double.MAX_VALUE;
        if (c.chargeMode == 1) {
            most = Math.min(most, c.limit * 100.0 / (c.gun.electPrice + c.gun.servicePrice));
        } else if (c.chargeMode == 2) {
            most = Math.min(most, kw * c.limit / 3600);
        } else if (c.chargeMode == 3) {
            most = Math.min(most, c.limit / 1000.0);
        }
        // Energy is worked out here rather than read from a pile's meter: rated power times the
        // whole minutes since start. A 7 kW pile after 90 s counts 90000 / 60000 = 1 minute, so 7
        // × 1 / 60 ≈ 0.117 kWh. A DC charge with no smaller limit stops at 60 × 70 / 100 = 42 kWh,
        // the fixed battery filled from 30 %.
        c.energy = Math.min(most, kw * ((now() - c.started) / MINUTE) / 60);
        if (c.energy >= most) {
            end(c, c.started + (long) (most / kw * 3600000));
        }
    }

    /** Ends a charge: the gun is done, the bill is written and paid from the wallet. */
    private void end(Charge c, long at) {
        c.state = "finished";
        c.ended = at;
        c.gun.charge = null;
        c.gun.state = "4";
        Integer wallet = wallets.get(c.phone);
        wallets.put(c.phone, (wallet == null ? 0 : wallet) - (cost(c) - discountOf(c)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int service = (int) Math.round(c.energy * c.gun.servicePrice / 100);
        int discount = discountOf(c); // taken off the service fee first
        addBill(c.phone, c.gun.pile.stationId, c.gun.gunNo, format.format(new Date(c.started)), format.format(new Date(c.ended)),
                String.format("%.2f", c.energy), cost(c) - service - Math.max(0, discount - service), Math.max(0, service - discount), false, c.busId);
    }

    /** What the energy costs, electricity and service, in fen. */
    private static int cost(Charge c) {
        return (int) Math.round(c.energy * (c.gun.electPrice + c.gun.servicePrice) / 100);
    }

    private static int discountOf(Charge c) {
        return c.discount == null ? 0 : Math.min(cost(c), c.discount.get("balance").getAsInt() * 100);
    }

    private int available(String phone) {
        Integer wallet = wallets.get(phone);
        int left = wallet == null ? 0 : wallet;
        for (Charge c : charges.values()) {
            advance(c);
            if (c.phone.equals(phone) && "charging".equals(c.state)) {
                left -= cost(c) - discountOf(c);
            }
        }
        return left;
    }

    private static String yuan(double fen) {
        return String.format("%.2f", fen / 100);
    }

    private static String minutes(long ms) {
        return String.valueOf(ms / MINUTE);
    }

    private Map<String, Object> charge(String name, User user, Map<String, String> p, HttpExchange ex) {
        if (RECORDED.contains(name)) {
            if ("addFeedback".equals(name) && (p.get("content") == null || p.get("content").trim().isEmpty())) {
                return rest(1, "请填写反馈内容", null);
            }
            List<Map<String, String>> list = received.get(name);
            if (list == null) {
                received.put(name, list = new ArrayList<Map<String, String>>());
            }
            list.add(p);
            return rest(0, "addFeedback".equals(name) ? "反馈成功" : "saveComment".equals(name) ? "评价成功" : "记录成功", null);
        }
        switch (name) {
            case "queryGunDatil":
                return queryGunDatil(user, p);
            case "queryGunPowDatil":
                return queryGunPowDatil(p);
            case "querChargeRealy":
                return querChargeRealy(user, p);
            case "queryGunListIsFree":
                return queryGunListIsFree(p);
            case "getAllDiscount":
                return getAllDiscount(user, p);
            case "getVehicleMember":
                return getVehicleMember(user);
            case "confirmVehicle":
                for (Vehicle v : vehicles.values()) {
                    if (v.phoneNo.equals(user.phoneNo) && v.plateNo.equals(p.get("plateNo"))) {
                        chargePlates.put(user.phoneNo, v.plateNo);
                        return rest(0, "设置成功", null);
                    }
                }
                return rest(1, "车辆不存在", null);
            case "rechargePreOrder":
                return rechargePreOrder(user, p, ex);
            case "queryEcardConsumeDetail":
                return queryEcardConsumeDetail(user, p);
            case "querMemberStatus":
                return querMemberStatus(user);
            default:
                break;
        }
        Charge c = charges.get(p.get("busId"));
        if (c == null || !c.phone.equals(user.phoneNo)) {
            return rest(1, "订单不存在", null);
        }
        if ("starting".equals(c.state) && now() - c.requested >= START_TIMEOUT) {
            c.state = "failed";
            c.gun.charge = null;
        }
        advance(c);
        switch (name) {
            case "queryIsChargeByBusId":
                if ("occupied".equals(c.state)) {
                    return rest(40909, "该枪已被占用", null);
                } else if ("failed".equals(c.state)) {
                    return rest(50603, "充电启动超时,请插好充电枪后重试", null);
                } else if ("starting".equals(c.state)) {
                    return rest(50602, "正在启动充电,请稍候", null);
                }
                return rest(0, "充电已开启", null);
            case "queryIsStopeByBusId":
                return "charging".equals(c.state) || "finished".equals(c.state)
                        ? rest(0, "查询成功", chargingData(c)) : rest(1, "充电未开启", null);
            case "stopCharge":
                if (!"charging".equals(c.state)) {
                    return rest(1, "finished".equals(c.state) ? "充电已结束" : "充电未开启", null);
                }
                end(c, now());
                return rest(0, "停止充电成功", null);
            default: // queryBillDatil
                return "finished".equals(c.state) ? rest(0, "查询成功", billData(c)) : rest(1, "账单生成中", null);
        }
    }

    private Map<String, Object> querChargeRealy(User user, Map<String, String> p) {
        Pile pile = pileByNo(p.get("pileNo"));
        if (pile == null) {
            return rest(50502, "未找到该充电桩,请核对桩号", null);
        }
        boolean open = false;
        for (Gun gun : pile.guns) {
            open |= !"5".equals(gun.state);
        }
        if (!open) {
            return rest(50504, "桩暂不开放", null);
        }
        int wallet = available(user.phoneNo);
        if (wallet <= 0) {
            return rest(50702, "账户余额不足,请充值后再充电", null);
        }
        String gunNo = p.get("gunNo");
        Gun gun = "-1".equals(gunNo) ? null : findGun(pile.pileNo, gunNo);
        if (!"-1".equals(gunNo) && gun == null) {
            return rest(50502, "该充电桩没有此枪号", null);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("flag", gun != null && free(gun)); // false: the member chooses a free gun

        data.put("msg", wallet < 1000 ? "您的账户余额不足10元,为免充电中断,请先充值" : "");
        data.put("pileId", Integer.parseInt(pile.id));
        data.put("pileNo", pile.pileNo);
        data.put("gunNo", gun != null ? gunNo : "-1");
        return rest(0, "查询成功", data);
    }

    private Map<String, Object> queryGunListIsFree(Map<String, String> p) {
        Pile pile = pileByNo(p.get("pileNo"));
        if (pile == null) {
            return rest(1, "未找到该充电桩", null);
        }
        List<Map<String, Object>> guns = new ArrayList<Map<String, Object>>();
        for (Gun gun : pile.guns) {
            if (free(gun)) {
                guns.add(pair("pileid", pile.id, "gunno", gun.gunNo));
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("stationname", stations.get(pile.stationId).get("name").getAsString());
        data.put("Spilelist", guns);
        return rest(0, "查询成功", data);
    }

    /** A gun's details; the wallet and "my charge" parts only for a signed-in member. */
    private Map<String, Object> queryGunDatil(User user, Map<String, String> p) {
        Pile pile = piles.get(p.get("pileId"));
        Gun gun = pile == null ? null : findGun(pile.pileNo, p.get("gunNo"));
        if (gun == null) {
            return rest(1, "充电枪不存在", null);
        }
        Charge c = gun.charge;
        advance(c);
        c = gun.charge;
        boolean charging = c != null && "charging".equals(c.state);
        boolean dc = "2".equals(pile.currentMode);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("stationid", pile.stationId);
        data.put("pileid", pile.id);
        data.put("pileno", pile.pileNo);
        data.put("gunno", gun.gunNo);
        data.put("gunStatus", gun.state);
        data.put("currentMode", pile.currentMode);
        data.put("isNz", pile.isNz);
        data.put("flag", false);
        data.put("izSellerCharge", true);
        data.put("electprice", String.valueOf(gun.electPrice));
        data.put("serviceprice", String.valueOf(gun.servicePrice));
        data.put("subscriptionPrice", String.valueOf(pile.reservationCost));
        data.put("count", false);
        data.put("ratedPower", String.valueOf((int) pile.ratedPower));
        data.put("normalPower", String.valueOf((int) pile.ratedPower));
        data.put("power", charging ? String.valueOf((int) pile.ratedPower) : "0");
        // Voltage and current come from fixed figures, 750 for DC and 220 for AC, not from a
        // pile's measurements. Current is rated power over that voltage: 7 kW on AC gives 7000 /
        // 220 ≈ 31.8, rounded to 32.
        data.put("voltage", charging ? (dc ? "750000" : "220000") : "");
        data.put("current", charging ? String.valueOf(Math.round(pile.ratedPower * 1000 / (dc ? 750 : 220))) : "0");
        data.put("soc", charging && dc ? String.valueOf(soc(c)) : "0");
        data.put("chargeTime", charging ? minutes(now() - c.started) : "0");
        data.put("remainTime", charging ? remaining(c) : "0");
        data.put("accBalance", user == null ? "0" : String.valueOf(wallets.containsKey(user.phoneNo) ? wallets.get(user.phoneNo) : 0));
        data.put("availableBalance", user == null ? "0" : String.valueOf(available(user.phoneNo)));
        data.put("izMemberCharge", user != null && c != null && c.phone.equals(user.phoneNo));
        data.put("bespeakMember", false);
        data.put("parkingFlag", false);
        return rest(0, "查询成功", data);
    }

    private Map<String, Object> queryGunPowDatil(Map<String, String> p) {
        Pile pile = piles.get(p.get("pileId"));
        Gun gun = pile == null ? null : findGun(pile.pileNo, p.get("gunNo"));
        if (gun == null) {
            return rest(1, "充电枪不存在", null);
        }
        Map<String, Object> stage = new LinkedHashMap<String, Object>();
        stage.put("time", "00:00");
        stage.put("electricPrice", String.format("%.4f", gun.electPrice / 10000.0));
        stage.put("servicePrice", String.format("%.4f", gun.servicePrice / 10000.0));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("ascription", stations.get(pile.stationId).get("name").getAsString());
        data.put("chargingStage", Collections.singletonList(stage));
        data.put("parkingRateInfo", pile.parkingRates);
        data.put("pileno", pile.pileNo);
        data.put("gunno", gun.gunNo);
        data.put("reservationcost", String.valueOf(pile.reservationCost));
        data.put("gunStatus", gun.state);
        return rest(0, "查询成功", data);
    }

    private Map<String, Object> getAllDiscount(User user, Map<String, String> p) {
        List<Object> data = new ArrayList<Object>();
        for (JsonObject d : discounts) {
            if (d.get("phoneNo").getAsString().equals(user.phoneNo) && !d.has("used")
                    && (!d.has("stationId") || d.get("stationId").getAsString().equals(p.get("stationId")))) {
                data.add(d);
            }
        }
        return rest(0, "查询成功", data);
    }

    private Map<String, Object> getVehicleMember(User user) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (Vehicle v : vehicles.values()) {
            if (v.phoneNo.equals(user.phoneNo)) {
                Map<String, Object> m = pair("id", v.id, "plateNo", v.plateNo);
                m.put("approvalStatus", "Unaudited"); // the stand-in certifies no car
                m.put("authentication", v.plateNo.equals(chargePlates.get(user.phoneNo)));
                data.add(m);
            }
        }
        return rest(0, "查询成功", data);
    }

    private Map<String, Object> rechargePreOrder(User user, Map<String, String> p, HttpExchange ex) {
        if (!"1".equals(p.get("payWayType"))) {
            return rest(1, "您还没有加入集团,不能使用集团钱包", null);
        }
        if (available(user.phoneNo) <= 0) {
            return rest(50702, "账户余额不足,请充值后再充电", null);
        }
        String orderNo = "E" + (100000 + nextChargeNo++);
        JsonObject order = new JsonObject();
        order.addProperty("phoneNo", user.phoneNo);
        order.addProperty("time", now());
        preOrders.put(orderNo, order);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("orderNo", orderNo);
        data.put("residualMin", PRE_ORDER_MINUTES);
        data.put("payIndexUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/pic/ecard.html?orderNo=" + orderNo);
        return rest(0, "下单成功", data);
    }

    /** Places the charging order of a pre-order: the gun starts at once if it is plugged in. */
    private Map<String, Object> queryEcardConsumeDetail(User user, Map<String, String> p) {
        JsonObject order = preOrders.get(p.get("orderNo"));
        if (order == null || !order.get("phoneNo").getAsString().equals(user.phoneNo) || order.has("busId")) {
            return rest(1, "预订单不存在或已使用", null);
        }
        if (now() - order.get("time").getAsLong() > PRE_ORDER_MINUTES * MINUTE) {
            return rest(1, "预订单已过期,请重新开启充电", null);
        }
        Gun gun = findGun(p.get("pileNo"), p.get("gunNo"));
        if (gun == null) {
            return rest(1, "充电枪不存在", null);
        }
        Charge c = newCharge(user.phoneNo, gun);
        order.addProperty("busId", c.busId);
        c.plateNo = p.get("carNum");
        c.chargeMode = Integer.parseInt(p.get("chargeMode"));
        c.limit = p.containsKey("limitValue") ? Long.parseLong(p.get("limitValue")) : 0;
        for (JsonObject d : discounts) {
            if (d.get("phoneNo").getAsString().equals(user.phoneNo) && !d.has("used")
                    && d.get("eventId").getAsString().equals(p.get("eventId"))) {
                c.discount = d;
                d.addProperty("used", true);
            }
        }
        if (!free(gun)) {
            c.state = "occupied";
        } else {
            gun.charge = c;
            c.state = "starting";
            if ("2".equals(gun.state)) {
                c.state = "charging";
                c.started = now();
                gun.state = "3";
            }
        }
        return rest(0, "下单成功", pair("busId", c.busId, "orderNo", p.get("orderNo")));
    }

    private Map<String, Object> querMemberStatus(User user) {
        List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
        for (Charge c : charges.values()) {
            advance(c);
            if (c.phone.equals(user.phoneNo) && "charging".equals(c.state)) {
                Map<String, Object> bill = pair("busId", c.busId, "pileNo", c.gun.pile.pileNo);
                bill.put("gunNo", c.gun.gunNo);
                bills.add(bill);
            }
        }
        return rest(0, "查询成功", pair("chargeStatus", bills.isEmpty() ? "Free" : "Charging", "billList", bills));
    }

    private static int soc(Charge c) {
        // The state of charge is modelled from a 60 kWh battery that starts at 30 %, not read from
        // the car as a DC charger does. For example, 15 kWh delivered gives 30 + 15 × 100 / 60 =
        // 55, and the result is capped at 100.
        return (int) Math.min(100, START_SOC + c.energy * 100 / BATTERY_KWH);
    }

    /** Minutes left: to the time limit, else to a full battery on DC; "" when it cannot be told. */
    private String remaining(Charge c) {
        double kw = c.gun.pile.ratedPower;
        if (c.chargeMode == 2) {
            return String.valueOf(Math.max(0, (c.started + c.limit * 1000 - now()) / MINUTE));
        }
        return "2".equals(c.gun.pile.currentMode) ? String.valueOf(Math.round((100 - soc(c)) * BATTERY_KWH / 100 / kw * 60)) : "";
    }

    /** The live data of a charge (or its last, once ended): money in yuan, energy in kWh. */
    private Map<String, Object> chargingData(Charge c) {
        boolean charging = "charging".equals(c.state);
        boolean dc = "2".equals(c.gun.pile.currentMode);
        long until = charging ? now() : c.ended;
        double kw = c.gun.pile.ratedPower;
        StringBuilder powers = new StringBuilder();
        StringBuilder times = new StringBuilder();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        // The curve is flat at the rated power, one point a minute over at most the last hour. A
        // charge of 90 minutes starts at until minus 59 minutes and gives 60 points. A pile's own
        // log would show the power it actually drew.
        for (long t = Math.max(c.started, until - 59 * MINUTE); t <= until; t += MINUTE) { // one point a minute, the last hour
            powers.append(powers.length() == 0 ? "" : ",").append(kw);
            times.append(times.length() == 0 ? "" : ",").append(hm.format(new Date(t)));
        }
        JsonObject station = stations.get(c.gun.pile.stationId);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("chargingStatus", charging ? "Charging" : "Finished");
        data.put("msg", charging ? "充电中,请勿拔枪" : "充电已结束");
        data.put("busId", c.busId);
        data.put("stationName", station.get("name").getAsString());
        data.put("stationadss", station.get("address").getAsString());
        data.put("pileNo", c.gun.pile.pileNo);
        data.put("gunNo", c.gun.gunNo);
        data.put("currentMode", c.gun.pile.currentMode);
        data.put("plateno", c.plateNo);
        data.put("powerinfo", String.format("%.2f", c.energy));
        data.put("chargingTime", minutes(until - c.started));
        data.put("price", String.format("%.2f", (c.gun.electPrice + c.gun.servicePrice) / 10000.0));
        data.put("cost", yuan(cost(c)));
        data.put("serviceCost", yuan(c.energy * c.gun.servicePrice / 100));
        data.put("voltage", dc ? "750" : "220");
        data.put("ivoltage", String.valueOf(Math.round(kw * 1000 / (dc ? 750 : 220))));
        data.put("soc", dc ? String.valueOf(soc(c)) : "");
        data.put("remainingtime", charging ? remaining(c) : "");
        data.put("templist", powers.toString());
        data.put("datelist", times.toString());
        return data;
    }

    private Map<String, Object> billData(Charge c) {
        JsonObject station = stations.get(c.gun.pile.stationId);
        List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
        if (c.discount != null) {
            String type = c.discount.has("couponType") ? c.discount.get("couponType").getAsString()
                    : c.discount.get("promotionType").getAsString();
            coupons.add(pair("couponType", type, "balance", yuan(discountOf(c))));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("stationid", c.gun.pile.stationId);
        data.put("stationname", station.get("name").getAsString());
        data.put("pileno", c.gun.pile.pileNo);
        data.put("gunno", c.gun.gunNo);
        data.put("timeS", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.started)));
        data.put("power", String.format("%.2f", c.energy));
        data.put("time", minutes(c.ended - c.started) + "分钟");
        data.put("balance", String.valueOf(cost(c)));
        data.put("actualBalance", String.valueOf(cost(c) - discountOf(c)));
        data.put("appointStatus", false);
        data.put("coupon", coupons);
        return data;
    }

    // ---- top-up and refunds: pay channels, top-up orders that stay unpaid, refundable recharges ----

    /** A top-up order. Nothing here pays it; only markPaid, which code among the tests calls, does. */
    private static class TopUp {
        String orderNo, phone;
        int totalFee;                                      // fen
        boolean paid, credited;
        int queries;                                       // orderQuery asked this many times
        String audit;                                      // a failed payment the app reported
    }

    /** A recharge of a member's wallet; canRefund is what may still be refunded of it (fen). */
    private static class Recharge {
        String phone, time, offerRuleName;
        int balance, canRefund, rechargeType;              // rechargeType 5: back-office, not refundable
    }

    /** An application for a refund: checkStatus 0 waiting, 1 refunded, 2 refused. */
    private static class Refund {
        String phone, createTime, serialNumber, checkStatus, auditOpinion, remark, refundBus;
        int balance;                                       // fen
    }

    private JsonObject payInterface;                                                         // channels, carousel, thresholds
    private final Map<String, TopUp> topUps = new LinkedHashMap<String, TopUp>();            // orderNo -> order
    private final List<Recharge> recharges = new ArrayList<Recharge>();                      // oldest first
    private final List<Refund> refunds = new ArrayList<Refund>();                            // oldest first
    private long nextTopUpNo = 1;

    /** As the pay channel's side would report it: the order has been paid. Called from the tests only. */
    synchronized void markPaid(String orderNo) {
        topUps.get(orderNo).paid = true;
    }

    /** The member's top-up orders, oldest first. */
    public synchronized List<String> topUpOrders(String phone) {
        List<String> list = new ArrayList<String>();
        for (TopUp t : topUps.values()) {
            if (t.phone.equals(phone)) {
                list.add(t.orderNo);
            }
        }
        return list;
    }

    private void loadPaymentSeed(JsonObject seed) {
        payInterface = seed.getAsJsonObject("payInterface");
        for (JsonElement e : seed.getAsJsonArray("recharges")) {
            JsonObject o = e.getAsJsonObject();
            Recharge r = new Recharge();
            r.phone = o.get("phoneNo").getAsString();
            r.time = o.get("time").getAsString();
            r.offerRuleName = o.get("offerRuleName").getAsString();
            r.balance = o.get("balance").getAsInt();
            r.rechargeType = o.get("rechargeType").getAsInt();
            r.canRefund = r.rechargeType == 5 ? 0 : r.balance;
            recharges.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("refunds")) {
            JsonObject o = e.getAsJsonObject();
            Refund r = new Refund();
            r.phone = o.get("phoneNo").getAsString();
            r.balance = o.get("balance").getAsInt();
            r.createTime = o.get("createTime").getAsString();
            r.checkStatus = o.get("checkStatus").getAsString();
            r.auditOpinion = o.get("auditOpinion").getAsString();
            r.remark = o.get("remark").getAsString();
            r.refundBus = o.get("refundBus").getAsString();
            r.serialNumber = "TK" + r.createTime.replaceAll("\\D", "");
            refunds.add(r);
        }
    }

    private TopUp newTopUp(String phone, int totalFee) {
        TopUp t = new TopUp();
        t.orderNo = "CZ" + new SimpleDateFormat("yyyyMMdd").format(new Date(now())) + String.format("%06d", nextTopUpNo++);
        t.phone = phone;
        t.totalFee = totalFee;
        topUps.put(t.orderNo, t);
        return t;
    }

    private static int fen(String value) {
        try {
            return (int) Math.round(Double.parseDouble(value));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** unifiedOrder (WeChat) or yctongOrder (Yangchengtong, paid through WeChat): an unpaid order and its pay request. */
    private Map<String, Object> topUpOrder(User user, Map<String, String> p) {
        int totalFee = fen(p.get("totalFee"));
        if (totalFee <= 0 || !"APP".equals(p.get("tradeType"))) {
            return rest(1, "充值金额有误", null);
        }
        TopUp t = newTopUp(user.phoneNo, totalFee);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("orderNo", t.orderNo);
        // appId and partnerId are fixed texts and prepayId is built from the order number, so none
        // of them was issued by WeChat, and the WeChat SDK has no prepay order to pay. sign is the
        // MD5 of the map's own toString at this point, not WeChat's keyed signature.
        d.put("appId", "WX_APP_ID_PLACEHOLDER"); // the app registers itself with WeChat under this id
        d.put("partnerId", "1900000109");
        d.put("prepayId", "wx" + t.orderNo);
        d.put("nonceStr", Long.toHexString(random.nextLong()));
        d.put("timeStamp", String.valueOf(now() / 1000));
        d.put("sign", md5(d.toString()));
        return rest(0, "下单成功", d);
    }

    /** The order's state; a paid order's money goes into the wallet, once, as a refundable recharge. */
    private Map<String, Object> orderQuery(User user, Map<String, String> p) {
        TopUp t = topUps.get(p.get("orderNo"));
        if (t == null || !t.phone.equals(user.phoneNo)) {
            return rest(1, "订单不存在", null);
        }
        t.queries++;
        if (t.paid && !t.credited) {
            t.credited = true;
            Integer wallet = wallets.get(t.phone);
            wallets.put(t.phone, (wallet == null ? 0 : wallet) + t.totalFee);
            Recharge r = new Recharge();
            r.phone = t.phone;
            r.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
            r.offerRuleName = "";
            r.balance = t.totalFee;
            r.canRefund = t.totalFee;
            r.rechargeType = 1;
            recharges.add(r);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("orderNo", t.orderNo);
        d.put("totalFee", t.totalFee);
        d.put("tradeState", t.paid ? "SUCCESS" : "NOTPAY");
        return rest(0, t.paid ? "支付成功" : "订单未支付", d);
    }

    private int refundable(String phone) {
        int sum = 0;
        for (Recharge r : recharges) {
            if (r.phone.equals(phone)) {
                sum += r.canRefund;
            }
        }
        return sum;
    }

    /** The wallet split into what may be refunded and the rest, with the recharges of each, newest first. */
    private Map<String, Object> refundList(User user, Map<String, String> p) {
        List<Map<String, Object>> can = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> cannot = new ArrayList<Map<String, Object>>();
        for (int i = recharges.size() - 1; i >= 0; i--) {
            Recharge r = recharges.get(i);
            if (r.phone.equals(user.phoneNo)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("time", r.time);
                m.put("balance", r.balance);
                m.put("canRefund", r.canRefund);
                m.put("rechargeType", r.rechargeType);
                m.put("offerRuleName", r.offerRuleName);
                (r.canRefund > 0 ? can : cannot).add(m);
            }
        }
        int refundable = refundable(user.phoneNo);
        Integer wallet = wallets.get(user.phoneNo);
        String page = p.get("page") == null ? "1" : p.get("page");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("refundableAmount", refundable);
        d.put("nonRefundableAmount", Math.max(0, (wallet == null ? 0 : wallet) - refundable));
        d.put("refundListPageSize", pages(can.size()));
        d.put("notRefundListPageSize", pages(cannot.size()));
        d.put("rechargeLists", page(can, page));
        d.put("notRefundList", page(cannot, page));
        return rest(0, "查询成功", d);
    }

    /** Applies for the whole refundable balance: it leaves the wallet and waits for review as one refund. */
    private Map<String, Object> refundApply(User user, Map<String, String> p) {
        int refundable = refundable(user.phoneNo);
        if (refundable == 0) {
            return rest(1, "暂无可退款金额", null);
        }
        if (fen(p.get("balance")) != refundable) {
            return rest(1, "退款金额有误,请刷新后重试", null);
        }
        StringBuilder bus = new StringBuilder();
        for (Recharge r : recharges) {
            if (r.phone.equals(user.phoneNo) && r.canRefund > 0) {
                bus.append(bus.length() == 0 ? "" : ",").append(r.time).append(" 微信充值 ").append(yuan(r.canRefund)).append("元");
                r.canRefund = 0;
            }
        }
        wallets.put(user.phoneNo, wallets.get(user.phoneNo) - refundable);
        Refund r = new Refund();
        r.phone = user.phoneNo;
        r.balance = refundable;
        r.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
        r.serialNumber = "TK" + r.createTime.replaceAll("\\D", "") + refunds.size();
        // New applications stay at checkStatus 0: nothing here reviews or pays out a refund, and
        // only seeded refunds can show the other statuses. A service with a back-office review
        // moves each application on after that review.
        r.checkStatus = "0";
        r.auditOpinion = "";
        r.remark = "原路退回";
        r.refundBus = bus.toString();
        refunds.add(r);
        return rest(0, "申请成功,请等待审核", null);
    }

    /** The member's refund applications, newest first, a page at a time. */
    private Map<String, Object> refundListHis(User user, Map<String, String> p) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (int i = refunds.size() - 1; i >= 0; i--) {
            Refund r = refunds.get(i);
            if (r.phone.equals(user.phoneNo)) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("balance", r.balance);
                m.put("createTime", r.createTime);
                m.put("auditOpinion", r.auditOpinion);
                m.put("serialNumber", r.serialNumber);
                m.put("checkStatus", r.checkStatus);
                m.put("remark", r.remark);
                m.put("refundBus", r.refundBus);
                all.add(m);
            }
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pages", pages(all.size()));
        d.put("records", page(all, p.get("page") == null ? "1" : p.get("page")));
        return rest(0, "查询成功", d);
    }

    /** HttpSocket aliPay (an unpaid order and its signed order string) and queryRechargeAudit (a failed payment). */
    private synchronized Map<String, Object> alipay(String tranCode, Map<String, String> p) {
        String phone = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (phone == null) {
            return failReason(40102);
        }
        if ("queryRechargeAudit".equals(tranCode)) {
            TopUp t = topUps.get(p.get("orderNo"));
            if (t == null || !t.phone.equals(phone)) {
                return failReason(50006);
            }
            t.audit = p.get("auditopinion");
            return failReason(0);
        }
        int price = fen(p.get("price"));
        if (price <= 0) {
            return failReason(50204);
        }
        TopUp t = newTopUp(phone, price);
        String order = "out_trade_no=" + t.orderNo + "&total_amount=" + yuan(price) + "&subject=充值";
        Map<String, Object> m = failReason(0);
        m.put("orderNo", t.orderNo);
        // The order string is signed with an unkeyed MD5 of itself. A genuine Alipay order string
        // carries the merchant's RSA signature, which Alipay checks and this one cannot pass.
        m.put("signOrderStr", order + "&sign=" + md5(order));
        return m;
    }

    /** How many times the app has asked for this order's state. */
    public synchronized int orderQueries(String orderNo) {
        return topUps.get(orderNo).queries;
    }

    /** A failed payment the app reported for this order, or null. */
    public synchronized String paymentAudit(String orderNo) {
        return topUps.get(orderNo).audit;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HttpSocket transport ----

    private void handleSocket(HttpExchange ex, String body) throws IOException {
        int cut = body.indexOf("&MSG=");
        String tranCode = cut < 0 ? null : field(body.substring(cut + 5), "tranCode");
        String content = cut < 0 ? null : field(body.substring(cut + 5), "content");
        Map<String, String> p;
        try {
            p = fromJson(openContent(content));
        } catch (Exception e) {
            send(ex, 400, "{\"failReason\":400}");
            return;
        }
        send(ex, 200, gson.toJson("idCode".equals(tranCode) ? idCode(p) : "addFeedback".equals(tranCode) ? addFeedback(p)
                : "aliPay".equals(tranCode) || "queryRechargeAudit".equals(tranCode) ? alipay(tranCode, p) : personalSocket(tranCode, p)));
    }

    private synchronized Map<String, Object> idCode(Map<String, String> p) {
        String memberNo = p.get("memberNo");
        for (User user : usersByPhone.values()) {
            if (user.memberNo.equals(memberNo)) {
                newCode(user.phoneNo);
                return failReason(0);
            }
        }
        return failReason(40705);
    }

    /** A report about a station or pile: kept with who sent it; 40102 when the token is no longer valid. */
    private synchronized Map<String, Object> addFeedback(Map<String, String> p) {
        String phone = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (phone == null) {
            return failReason(40102);
        }
        feedback.add(phone + ": " + p.get("currencyId") + " " + p.get("content"));
        return failReason(0);
    }

    /** Reports received, oldest first. */
    public synchronized List<String> feedback() {
        return new ArrayList<String>(feedback);
    }

    private static Map<String, Object> failReason(int reason) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("failReason", reason);
        return m;
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<field name=\"" + Pattern.quote(name) + "\">(.*?)</field>",
                Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** Plain mode: the content is the JSON. Encrypted mode: AES part + "authenticKey" + RSA part. */
    private String openContent(String content) throws Exception {
        int mark = content.indexOf(KEY_MARK);
        if (mark < 0) {
            return content;
        }
        Base64.Decoder b64 = Base64.getMimeDecoder();
        byte[] sealedKey = b64.decode(content.substring(mark + KEY_MARK.length()));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream aesKey = new ByteArrayOutputStream();
        int block = KEY_BITS / 8; // each plaintext chunk of up to 117 bytes gives one block
        for (int i = 0; i < sealedKey.length; i += block) {
            aesKey.write(rsa.doFinal(sealedKey, i, Math.min(block, sealedKey.length - i)));
        }
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.toByteArray(), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
        byte[] json = aes.doFinal(b64.decode(content.substring(0, mark)));
        return new String(json, StandardCharsets.UTF_8);
    }

    // ---- personal details, seller statistics, vehicle certification, exchange codes, JD pin ----

    /** An e-card that an exchange code gives; used once. */
    private static class ExchangeCode {
        String number;
        String cardName;
        int balance; // fen
        String usedBy; // the member's phone, once redeemed
    }

    private final Map<String, String> passwords = new HashMap<String, String>();   // phone -> the MD5 the app sent
    private final Set<String> passwordCodesChecked = new HashSet<String>();       // phones whose SMS code passed
    private final List<JsonObject> sellers = new ArrayList<JsonObject>();        // {sellerAccount, sellerName, stations}
    private final Map<String, ExchangeCode> exchangeCodes = new HashMap<String, ExchangeCode>();
    private final Map<String, String> groups = new HashMap<String, String>();      // subjectNo -> enterprise
    private final Map<String, String[]> groupBindings = new HashMap<String, String[]>(); // phone -> {pin, subjectNo}
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();     // url -> picture
    private final Map<String, String> uploadOwners = new HashMap<String, String>(); // url -> phone
    private final List<Map<String, Object>> certifications = new ArrayList<Map<String, Object>>();

    private void loadPersonalSeed(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("sellers")) {
            sellers.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("exchangeCodes")) {
            JsonObject c = e.getAsJsonObject();
            ExchangeCode code = new ExchangeCode();
            code.number = c.get("number").getAsString();
            code.cardName = c.get("cardName").getAsString();
            code.balance = c.get("balance").getAsInt();
            exchangeCodes.put(c.get("code").getAsString(), code);
        }
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            groups.put(e.getAsJsonObject().get("subjectNo").getAsString(), e.getAsJsonObject().get("name").getAsString());
        }
    }

    /** REST: the nickname, a vehicle certification (saveVehicle with a vehicleClass), binding a JD pin to an enterprise. */
    private Map<String, Object> personal(String name, User user, Map<String, String> p) {
        if ("updateMemberInfo".equals(name)) {
            String nick = p.get("name");
            if (nick == null || nick.trim().isEmpty()) {
                return rest(1, "昵称不能为空", null);
            }
            user.name = nick.trim();
            return rest(0, "修改成功", null);
        }
        if ("memberBindGroup".equals(name)) {
            String pin = p.get("pin");
            if (pin == null || pin.trim().isEmpty()) {
                return rest(1, "京东pin为空", null);
            }
            if (!groups.containsKey(p.get("subjectNo"))) {
                return rest(1, "企业主体不存在", null);
            }
            groupBindings.put(user.phoneNo, new String[]{pin, p.get("subjectNo")});
            return rest(0, "绑定成功", null);
        }
        if (!p.containsKey("vehicleClass")) {
            return car(name, user, p); // a plate bound for charging
        }
        if (!Arrays.asList("JdExpress", "JdInternalStaff", "Logistics", "Other").contains(p.get("vehicleClass"))) {
            return rest(1, "请选择车辆分类", null);
        }
        if (p.get("userAreaName") == null || p.get("userAreaName").isEmpty()) {
            return rest(1, "请选择使用区域", null);
        }
        if (!user.phoneNo.equals(uploadOwners.get(p.get("url")))) {
            return rest(1, "请上传员工凭证", null);
        }
        Map<String, Object> saved = car(name, user, p);
        if (!Integer.valueOf(0).equals(saved.get("code"))) {
            return saved;
        }
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("phoneNo", user.phoneNo);
        c.put("vehicleClass", p.get("vehicleClass"));
        c.put("userAreaName", p.get("userAreaName"));
        c.put("plateNo", p.get("plateNo"));
        c.put("carTypeId", p.get("carTypeId"));
        c.put("workCardNo", p.get("engineModel")); // the app sends the work-card number under this key
        c.put("photo", uploads.get(p.get("url")));
        c.put("approvalStatus", "Pending");
        certifications.add(c);
        return rest(0, "提交成功,请等待审核", null);
    }

    /** REST upload (multipart, part "file"): keeps the picture and answers the url it is kept under. */
    private synchronized Map<String, Object> upload(HttpExchange ex, byte[] body) {
        User user = userForToken(ex);
        if (user == null) {
            return rest(2, "token无效", null);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (boundary.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head > 0 && part.substring(0, head).contains("name=\"file\"") && part.length() > head + 6) {
                    String url = "/pic/upload/" + (uploads.size() + 1) + ".jpg";
                    uploads.put(url, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                    uploadOwners.put(url, user.phoneNo);
                    return rest(0, "上传成功", url);
                }
            }
        }
        return rest(1, "请上传图片", null);
    }

    /** HttpSocket: password change by SMS code, password login, seller statistics, exchange codes. */
    private synchronized Map<String, Object> personalSocket(String tranCode, Map<String, String> p) {
        String phone = p.get("token") == null ? null : tokens.get(p.get("token"));
        User member = null;
        for (User u : usersByPhone.values()) {
            if (u.memberNo.equals(p.get("memberNo"))) {
                member = u;
            }
        }
        switch (String.valueOf(tranCode)) {
            case "vcodeLogin": // the SMS code that idCode sent, before a password change
                if (member == null || !codeMatches(member.phoneNo, p.get("idcode"))) {
                    return failReason(40707);
                }
                pendingCodes.remove(member.phoneNo);
                passwordCodesChecked.add(member.phoneNo);
                return failReason(0);
            case "passWordModify":
                if (phone == null) {
                    return failReason(40102);
                }
                String password = p.get("newpassword");
                if (password == null || password.isEmpty() || !passwordCodesChecked.remove(phone)) {
                    return failReason(40702);
                }
                if (password.equals(passwords.get(phone))) {
                    return failReason(50101);
                }
                passwords.put(phone, password);
                tokens.values().removeIf(phone::equals); // sign in again with the new password
                return failReason(0);
            case "login":
                if (member == null || p.get("password") == null || !p.get("password").equals(passwords.get(member.phoneNo))) {
                    return failReason(40741);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, member.phoneNo);
                Map<String, Object> login = failReason(0);
                login.put("token", token);
                login.put("memberno", member.memberNo);
                return login;
            case "queryAllSellerInfo":
                return phone == null ? failReason(40102) : queryAllSellerInfo(p);
            case "electricCardsExchange":
                return phone == null ? failReason(40102) : electricCardsExchange(phone, p);
            default:
                return failReason(404);
        }
    }

    /** Each seller's bills (all members') at its stations in the period: times 1 today, 2 this week, 3 this month, 4 this year, 5 all. */
    private Map<String, Object> queryAllSellerInfo(Map<String, String> p) {
        int times = p.get("times") == null ? 5 : Integer.parseInt(p.get("times"));
        java.time.LocalDate today = java.time.LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JsonObject seller : sellers) {
            String account = seller.get("sellerAccount").getAsString();
            if (p.get("operatorNo") != null && !p.get("operatorNo").equals(account)) {
                continue;
            }
            List<String> mine = new ArrayList<String>();
            for (JsonElement station : seller.getAsJsonArray("stations")) {
                mine.add(station.getAsString());
            }
            int count = 0;
            int money = 0;
            java.math.BigDecimal power = java.math.BigDecimal.ZERO;
            for (Bill b : bills) {
                java.time.LocalDate day = java.time.LocalDate.parse(b.timeE.substring(0, 10));
                boolean inPeriod = times == 1 ? day.equals(today)
                        : times == 2 ? day.with(java.time.DayOfWeek.MONDAY).equals(today.with(java.time.DayOfWeek.MONDAY))
                        : times == 3 ? day.withDayOfMonth(1).equals(today.withDayOfMonth(1))
                        : times != 4 || day.getYear() == today.getYear();
                if (mine.contains(b.stationId) && inPeriod) {
                    count++;
                    money += b.money();
                    power = power.add(new java.math.BigDecimal(b.power));
                }
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("sellerAccount", account);
            row.put("sellerName", seller.get("sellerName").getAsString());
            row.put("billCount", count);
            row.put("power", power.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            row.put("money", money);
            list.add(row);
        }
        Map<String, Object> answer = failReason(0);
        answer.put("sellerinfosList", list);
        return answer;
    }

    /** iVirtualCardExchangeType 1 checks a code and shows its e-card; 2 redeems it for the member, once. */
    private Map<String, Object> electricCardsExchange(String phone, Map<String, String> p) {
        ExchangeCode code = exchangeCodes.get(p.get("exchangeCode"));
        Map<String, Object> answer;
        if (code == null) {
            answer = failReason(50001);
            answer.put("message", "兑换码不存在");
        } else if (code.usedBy != null) {
            answer = failReason(50002);
            answer.put("message", "该兑换码已使用");
        } else if ("1".equals(p.get("iVirtualCardExchangeType"))) {
            Map<String, Object> card = new LinkedHashMap<String, Object>();
            card.put("number", code.number);
            card.put("balance", code.balance);
            card.put("virtualCardConfigDto", Collections.singletonMap("name", code.cardName));
            answer = failReason(0);
            answer.put("message", "兑换码有效");
            answer.put("mapData", Collections.singletonMap("virtualCard", card));
        } else if ("2".equals(p.get("iVirtualCardExchangeType"))) {
            code.usedBy = phone;
            answer = failReason(0);
            answer.put("message", "兑换成功");
        } else {
            answer = failReason(400);
            answer.put("message", "参数错误");
        }
        return answer;
    }

    /** The vehicle certifications this phone's member sent, oldest first (with the uploaded photo). */
    public synchronized List<Map<String, Object>> certifications(String phone) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : certifications) {
            if (phone.equals(c.get("phoneNo"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** The member's nickname. */
    public synchronized String memberName(String phone) {
        return usersByPhone.get(phone).name;
    }

    /** The member's JD pin and enterprise subjectNo, or null when not bound. */
    public synchronized String[] groupBinding(String phone) {
        return groupBindings.get(phone);
    }

    /** The e-card code's redeemer's phone, or null while unused. */
    public synchronized String exchangeCodeUsedBy(String code) {
        return exchangeCodes.get(code).usedBy;
    }

    // ---- shared helpers ----

    private void newCode(String phone) {
        // No SMS is sent: the six-digit code is only stored, for codeMatches to check and smsCode
        // to read back. A live backend texts it to the phone, as the reply to getIdCode tells the
        // app.
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        lastCodes.put(phone, code);
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(pendingCodes.get(phone));
    }

    /** Top-level JSON object to name -> string value (non-primitive values as JSON text). */
    private static Map<String, String> fromJson(String json) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private static Map<String, String> fromForm(String form) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!pair.isEmpty()) {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return m;
    }

    // ---- the start: home news and banners, popup ads, the member page, JD sign-in ----

    private JsonObject dynamics;                                               // seed "dynamics": {guangGao, henghu, newS}
    private final List<JsonObject> advertising = new ArrayList<JsonObject>(); // seed "advertising", per seller
    private final Map<String, JsonObject> jdAccounts = new HashMap<String, JsonObject>(); // JD token -> {pin, phoneNo}
    private final Map<String, String> jdPins = new HashMap<String, String>();             // phone -> JD pin

    private void loadShellSeed(JsonObject seed) {
        dynamics = seed.getAsJsonObject("dynamics");
        for (JsonElement e : seed.getAsJsonArray("advertising")) {
            advertising.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("jdAccounts")) {
            jdAccounts.put(e.getAsJsonObject().get("token").getAsString(), e.getAsJsonObject());
        }
    }

    /** A seed path ("/pic/...") as a URL on this server. */
    static String onServer(HttpExchange ex, String path) {
        return path == null || path.isEmpty() ? path : "http://" + ex.getRequestHeaders().getFirst("Host") + path;
    }

    private Map<String, Object> withUrls(HttpExchange ex, JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>(fromJson(o.toString()));
        for (String key : new String[]{"imageUrl", "linkUrl", "advertisingUrl"}) {
            if (m.containsKey(key)) {
                m.put(key, onServer(ex, (String) m.get(key)));
            }
        }
        return m;
    }

    /** The banners, strips and news of the seller; news tied to a city go only to that city ("" or 中国: all). */
    private Map<String, Object> queryDynamicsActivity(HttpExchange ex, Map<String, String> p) {
        String address = p.get("address") == null ? "" : p.get("address");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (String kind : new String[]{"GuangGao", "Henghu", "NewS"}) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (JsonElement e : dynamics.getAsJsonArray(kind)) {
                String city = e.getAsJsonObject().has("city") ? e.getAsJsonObject().get("city").getAsString() : "";
                if (city.isEmpty() || address.isEmpty() || address.equals("中国") || city.equals(address)) {
                    list.add(withUrls(ex, e.getAsJsonObject()));
                }
            }
            data.put("dynamicsactivity" + kind, list);
        }
        return rest(0, "查询成功", data);
    }

    private Map<String, Object> getAdvertising(HttpExchange ex, Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JsonObject ad : advertising) {
            if (ad.get("sellerId").getAsString().equals(p.get("sellerId"))) {
                list.add(withUrls(ex, ad));
            }
        }
        return rest(0, "查询成功", list);
    }

    /** JD's sign-in gave the app a token; its account's member (registered on first sign-in) gets a session. */
    private Map<String, Object> jdLogin(Map<String, String> p) {
        JsonObject account = jdAccounts.get(p.get("token"));
        if (account == null) {
            return rest(1, "京东授权已失效,请重新授权", null);
        }
        String phone = account.get("phoneNo").getAsString();
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(phone, String.valueOf(nextMemberNo++), phone);
            usersByPhone.put(phone, user);
        }
        jdPins.put(phone, account.get("pin").getAsString());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("token", newToken(phone));
        data.put("memberno", phone); // the app keeps it as the member's phone number
        data.put("memberName", user.name);
        data.put("pin", account.get("pin").getAsString());
        return rest(0, "登录成功", data);
    }

    /** A new session for a JD-signed-in member: the phone and JD pin must belong together. */
    private Map<String, Object> getToken(Map<String, String> p) {
        String phone = p.get("phoneNo");
        if (phone == null || !usersByPhone.containsKey(phone) || jdPins.get(phone) == null || !jdPins.get(phone).equals(p.get("pin"))) {
            return rest(1, "请重新登录", null);
        }
        return rest(0, "获取成功", newToken(phone));
    }

    /** The member page: phone, "name(pin)", points and the level they reach, the e-card page. */
    private Map<String, Object> getMemberInfo(HttpExchange ex, User user) {
        int points = pointsOf(user);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("telephone", user.phoneNo);
        data.put("name", user.name + "(" + (jdPins.containsKey(user.phoneNo) ? jdPins.get(user.phoneNo) : user.phoneNo) + ")");
        data.put("consumeIntegral", String.valueOf(points));
        data.put("level", String.valueOf(Math.min(5, points / 1000 + 1)));
        data.put("icon", onServer(ex, "/pic/head.png"));
        data.put("ecardIndex", onServer(ex, "/pic/ecard.html"));
        data.put("memberType", 1);
        data.put("izLeaguer", false);
        return rest(0, "查询成功", data);
    }
}
