/*
 * The backend stand-in's stations (part of Backend, the plain stand-in for the app's backend):
 * stations with their prices and photos seeded from seed.json (their piles and guns are the charging
 * section's), the lists the app pages,
 * filters and sorts by distance from the location it sends, details, price schedules, favourites.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Stations {

    private static final int PAGE_SIZE = 10;
    private static final double DEFAULT_LAT = 23.181390, DEFAULT_LNG = 113.480670;

    private final Map<String, JsonObject> stations = new LinkedHashMap<String, JsonObject>();
    private final Set<String> collections = new HashSet<String>(); // phone + "/" + stationId
    private final Backend backend; // the piles and guns, as charging leaves them

    Stations(JsonArray seed, Backend backend) {
        this.backend = backend;
        for (JsonElement e : seed) {
            stations.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    JsonObject get(String id) {
        return id == null ? null : stations.get(id);
    }

    /** Answers a station interface; null when the name is not one of them. phone is null when signed out. */
    Map<String, Object> answer(String name, String phone, Map<String, String> p, HttpExchange ex) {
        switch (name) {
            case "pageStationWithoutLogin":
                return pageStation(p);
            case "stationOnMap":
                return Backend.rest(0, "获取成功", siteInfos(null, null, p));
            case "stationSummaryWithoutLogin":
                return summary(p);
            case "getStationListUnlisted":
                return page(siteInfos(p.get("stationName"), p.get("areaName"), p), p.get("page"));
            case "getStationDetailUnlisted":
                return detail(p.get("stationId"), null, ex);
            case "queryElectPriceDatil":
                return priceDetails(p.get("stationId"));
            case "queryStationPileDatil":
                return piles(p.get("stationId"));
            default:
        }
        if (phone == null) {
            return null;
        }
        switch (name) {
            case "pageStation":
                return pageStation(p);
            case "stationSummary":
                return summary(p);
            case "getStationList":
                return page(siteInfos(p.get("stationName"), p.get("areaName"), p), p.get("page"));
            case "getStationDetail":
                return detail(p.get("stationId"), phone, ex);
            case "collectTwo":
                if (get(p.get("stationId")) == null) {
                    return Backend.rest(1, "站点不存在", null);
                }
                return collections.add(phone + "/" + p.get("stationId")) ? Backend.rest(0, "收藏成功", null) : Backend.rest(1, "已收藏", null);
            case "cancelCollectTwo":
                return collections.remove(phone + "/" + p.get("stationId")) ? Backend.rest(0, "已取消收藏", null) : Backend.rest(1, "未收藏该站点", null);
            case "queryCollection":
                return queryCollection(phone, p);
            default:
                return null;
        }
    }

    private Map<String, Object> summary(Map<String, String> p) {
        JsonObject s = get(p.get("stationId"));
        return s == null ? Backend.rest(1, "站点不存在", null) : Backend.rest(0, "获取成功", summary(s, p));
    }

    private Map<String, Object> detail(String stationId, String phone, HttpExchange ex) {
        JsonObject s = get(stationId);
        return s == null ? Backend.rest(1, "站点不存在", null) : Backend.rest(0, "获取成功", detail(s, phone, ex));
    }

    // ---- lists ----

    private Map<String, Object> pageStation(Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        String area = p.get("areaName");
        for (JsonObject s : stations.values()) {
            Map<String, Object> row = summary(s, p);
            double km = (Double) row.get("distance");
            if (area != null && !area.isEmpty() && !"中国".equals(area) && !area.equals(str(s, "city"))
                    || "true".equals(p.get("idle")) && (Integer) row.get("fastFreeGunCount") + (Integer) row.get("slowFreeGunCount") == 0
                    || "true".equals(p.get("appointment")) && !s.get("appointment").getAsBoolean()
                    || "true".equals(p.get("freeParking")) && !s.get("parking").getAsBoolean()
                    || !empty(p.get("powerEnd")) && maxPower(s) > Double.parseDouble(p.get("powerEnd"))
                    || !empty(p.get("disance")) && km > Double.parseDouble(p.get("disance"))
                    || !empty(p.get("arrivalTime")) && (Integer) row.get("arrivalTime") > Integer.parseInt(p.get("arrivalTime"))) {
                continue;
            }
            rows.add(row);
        }
        final String sort = p.get("sortMode") == null ? "0" : p.get("sortMode");
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if ("1".equals(sort)) {
                    return Double.compare((Double) a.get("price"), (Double) b.get("price"));
                }
                if ("3".equals(sort)) {
                    return Double.compare(Double.parseDouble((String) b.get("score")), Double.parseDouble((String) a.get("score")));
                }
                return Double.compare((Double) a.get("distance"), (Double) b.get("distance"));
            }
        });
        return page(rows, p.get("current"));
    }

    /** One page of rows: {pages, data}. */
    private static Map<String, Object> page(List<?> rows, String pageNo) {
        int page = empty(pageNo) ? 1 : Math.max(1, Integer.parseInt(pageNo));
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("data", rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())));
        return Backend.rest(0, "获取成功", data);
    }

    /** A station as the list and map popups read it (JsonAllStite's rows). */
    private Map<String, Object> summary(JsonObject s, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        double km = distance(s, p);
        int[] guns = gunCounts(s);
        m.put("id", str(s, "id"));
        m.put("name", str(s, "name"));
        m.put("pic", str(s, "pic"));
        m.put("distance", km);
        m.put("address", str(s, "address"));
        m.put("price", Math.round(price(s) * 10000) * 1.0);
        m.put("fastGunCount", guns[0]);
        m.put("fastFreeGunCount", guns[1]);
        m.put("slowGunCount", guns[2]);
        m.put("slowFreeGunCount", guns[3]);
        m.put("openTime", str(s, "openTime"));
        m.put("tag1", str(s, "tag1"));
        m.put("tag2", str(s, "tag2"));
        m.put("tag3", str(s, "tag3"));
        m.put("runType", str(s, "runType"));
        m.put("peripheralFacilities", str(s, "peripheralFacilities"));
        m.put("onBusiness", true);
        m.put("latitude", str(s, "latitude"));
        m.put("longitude", str(s, "longitude"));
        m.put("parking", s.get("parking").getAsBoolean());
        m.put("arrivalTime", (int) Math.ceil(km / 30 * 60)); // 30 km/h in town
        m.put("discount", false);
        m.put("priceDiff", 0.0);
        m.put("discountTime", "");
        m.put("appointment", s.get("appointment").getAsBoolean());
        m.put("score", str(s, "score"));
        return m;
    }

    /** Stations as SiteInfo (map markers, searches), filtered by name and area when given. */
    private List<Map<String, Object>> siteInfos(String name, String area, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (JsonObject s : stations.values()) {
            if (!empty(name) && !str(s, "name").contains(name)
                    || !empty(area) && !"全国".equals(area) && !area.equals(str(s, "city"))) {
                continue;
            }
            int[] guns = gunCounts(s);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", str(s, "id"));
            m.put("name", str(s, "name"));
            m.put("latitude", str(s, "latitude"));
            m.put("longitude", str(s, "longitude"));
            m.put("stationAddress", str(s, "address"));
            m.put("score", str(s, "score"));
            m.put("fastTotalCount", "" + guns[0]);
            m.put("freeFastCount", "" + guns[1]);
            m.put("slowTotalCount", "" + guns[2]);
            m.put("slowFreeCount", "" + guns[3]);
            m.put("electricPrice", str(s, "electricPrice"));
            m.put("servicePrice", str(s, "servicePrice"));
            m.put("openTimeAm", str(s, "openTimeAm"));
            m.put("closeTimeAm", str(s, "closeTimeAm"));
            m.put("openTimePm", str(s, "openTimePm"));
            m.put("closeTimePm", str(s, "closeTimePm"));
            m.put("stationRunType", "1");
            m.put("AppointAble", s.get("appointment").getAsBoolean());
            m.put("parkingFlag", s.get("parking").getAsBoolean());
            m.put("izHaveVendingMachine", s.has("vendingMachine") && s.get("vendingMachine").getAsBoolean());
            m.put("distance", distance(s, p));
            rows.add(m);
        }
        return rows;
    }

    // ---- one station ----

    private Map<String, Object> detail(JsonObject s, String phone, HttpExchange ex) {
        int[] guns = gunCounts(s);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", str(s, "id"));
        m.put("name", str(s, "name"));
        m.put("stationAddress", str(s, "address"));
        m.put("x", str(s, "latitude"));
        m.put("y", str(s, "longitude"));
        m.put("score", str(s, "score"));
        m.put("stationPhone", str(s, "phone"));
        m.put("stationRunType", "1");
        m.put("stationAppointStatus", s.get("appointment").getAsBoolean());
        m.put("isCollected", phone != null && collections.contains(phone + "/" + str(s, "id")) ? "0" : "1"); // 0 收藏
        m.put("fastTotalCount", "" + guns[0]);
        m.put("fastFreeCount", "" + guns[1]);
        m.put("slowTotalCount", "" + guns[2]);
        m.put("slowFreeCount", "" + guns[3]);
        m.put("pileTotalCount", "" + backend.stationGuns(str(s, "id")).size());
        m.put("amOpenTime", str(s, "openTimeAm"));
        m.put("amCloseTime", str(s, "closeTimeAm"));
        m.put("pmOpenTime", str(s, "openTimePm"));
        m.put("pmCloseTime", str(s, "closeTimePm"));
        m.put("eletrPrice", "" + Math.round(Double.parseDouble(str(s, "electricPrice")) * 10000)); // 1/10000 yuan
        m.put("servicePrice", "" + Math.round(Double.parseDouble(str(s, "servicePrice")) * 10000));
        m.put("parkingPrice", str(s, "parkingPrice")); // fen
        m.put("startingRestriction", str(s, "parkingRule"));
        m.put("outstripPrice", str(s, "parkingOver"));
        m.put("appointPrice", str(s, "appointPrice"));
        m.put("parkingFlag", s.get("parking").getAsBoolean());
        m.put("successfulChargingTimes", "0");
        List<String> images = new ArrayList<String>();
        for (JsonElement e : s.getAsJsonArray("images")) {
            images.add(Backend.onServer(ex, e.getAsString()));
        }
        m.put("stationImages", images);
        return m;
    }

    private Map<String, Object> priceDetails(String stationId) {
        JsonObject s = get(stationId);
        if (s == null) {
            return Backend.rest(1, "站点不存在", null);
        }
        List<Map<String, Object>> piles = new ArrayList<Map<String, Object>>();
        Set<String> seen = new HashSet<String>();
        for (Map<String, Object> g : backend.stationGuns(stationId)) {
            String pileNo = (String) g.get("pileNo");
            if (seen.add(pileNo)) {
                Map<String, Object> pile = new LinkedHashMap<String, Object>();
                pile.put("pileNo", pileNo);
                pile.put("chargingStage", s.get("prices"));
                piles.add(pile);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("Pilelist", piles);
        return Backend.rest(0, "获取成功", data);
    }

    private Map<String, Object> piles(String stationId) {
        JsonObject s = get(stationId);
        if (s == null) {
            return Backend.rest(1, "站点不存在", null);
        }
        List<Map<String, Object>> guns = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : backend.stationGuns(stationId)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("pileno", g.get("pileNo"));
            m.put("pilename", g.get("pileNo") + "号桩");
            m.put("gunno", g.get("gunNo"));
            m.put("gunState", "3".equals(g.get("state")) ? "充电中" : "5".equals(g.get("state")) ? "离线" : "空闲");
            m.put("ratedPower", String.format(Locale.US, "%.0f", (Double) g.get("power")));
            guns.add(m);
        }
        return Backend.rest(0, "获取成功", guns);
    }

    private Map<String, Object> queryCollection(String phone, Map<String, String> p) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (JsonObject s : stations.values()) {
            if (!collections.contains(phone + "/" + str(s, "id"))) {
                continue;
            }
            int[] guns = gunCounts(s);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", Integer.parseInt(str(s, "id")));
            m.put("name", str(s, "name"));
            m.put("stationAddress", str(s, "address"));
            m.put("latitude", str(s, "latitude"));
            m.put("longitude", str(s, "longitude"));
            m.put("score", Double.parseDouble(str(s, "score")));
            m.put("electricPrice", Double.parseDouble(str(s, "electricPrice")));
            m.put("electricServicePrice", "" + Math.round(price(s) * 10000) / 10000.0);
            m.put("fastTotalCount", guns[0]);
            m.put("freeFastCount", guns[1]);
            m.put("slowTotalCount", guns[2]);
            m.put("freeSlowCount", guns[3]);
            m.put("openTimeAm", str(s, "openTimeAm"));
            m.put("closeTimeAm", str(s, "closeTimeAm"));
            m.put("openTimePm", str(s, "openTimePm"));
            m.put("closeTimePm", str(s, "closeTimePm"));
            m.put("distance", distance(s, p));
            rows.add(m);
        }
        Map<String, Object> reply = page(rows, p.get("page"));
        ((Map<String, Object>) reply.get("data")).put("pageNo", empty(p.get("page")) ? 1 : Integer.parseInt(p.get("page")));
        return reply;
    }

    // ---- helpers ----

    /** {fast total, fast free, slow total, slow free}; a gun is free when idle, plugged in or done. */
    private int[] gunCounts(JsonObject s) {
        int[] n = new int[4];
        for (Map<String, Object> g : backend.stationGuns(str(s, "id"))) {
            int i = (Boolean) g.get("fast") ? 0 : 2;
            n[i]++;
            if (free(g)) {
                n[i + 1]++;
            }
        }
        return n;
    }

    private static boolean free(Map<String, Object> gun) {
        return "1".equals(gun.get("state")) || "2".equals(gun.get("state")) || "4".equals(gun.get("state"));
    }

    private double maxPower(JsonObject s) {
        double max = 0;
        for (Map<String, Object> g : backend.stationGuns(str(s, "id"))) {
            max = Math.max(max, (Double) g.get("power"));
        }
        return max;
    }

    private static double price(JsonObject s) {
        return Double.parseDouble(str(s, "electricPrice")) + Double.parseDouble(str(s, "servicePrice"));
    }

    /** Kilometres from the location sent (or the app's default one), two decimals. */
    private static double distance(JsonObject s, Map<String, String> p) {
        double lat = empty(p.get("latitude")) ? DEFAULT_LAT : Double.parseDouble(p.get("latitude"));
        double lng = empty(p.get("longitude")) ? DEFAULT_LNG : Double.parseDouble(p.get("longitude"));
        double dLat = Math.toRadians(s.get("latitude").getAsDouble() - lat);
        double dLng = Math.toRadians(s.get("longitude").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(s.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Double.parseDouble(String.format(Locale.US, "%.2f", km));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
