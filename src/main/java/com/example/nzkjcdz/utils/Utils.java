/*
 * Collects stateless helpers used across the app: logging, a map coordinate conversion, version
 * and input checks, screen and unit measures, reading a file as Base64, and two site helpers.
 * getDistance measures from the location held in App.getInstance().whereLocation, and
 * isAllTimeOpen compares a site's hours with the current clock.
 */
package com.example.nzkjcdz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具方法
 */
public class Utils {

    /**
     * 打印日志
     */
    public static void out(String tag, String msg) {
        // Concatenating with "" turns a null msg into the text null, so Log always receives a
        // non-null string.
        Log.i(tag, "" + msg);
    }

    /**
     * 打印调试日志
     */
    public static void idd(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    /**
     * 高德坐标(GCJ-02)转百度坐标(BD-09)，返回 {纬度, 经度}
     */
    public static double[] gaoDeToBaidu(double lat, double lng) {
        double x_pi = Math.PI * 3000.0 / 180.0;
        // The conversion works in polar form: the radius and angle of the (lng, lat) point are
        // nudged by small sine and cosine terms, then fixed offsets are added back.
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lng};
    }

    /**
     * 当前时间，用作文件名
     */
    public static String getData() {
        // Fourteen digits with no separators, so names made this way sort by time; two calls in
        // the same second give the same string.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(像素)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前版本号(versionName)
     */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按点分隔逐段比较两个版本号，a 较新返回 1，较旧返回 -1，相同返回 0
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Missing trailing segments count as 0, so "1.0" equals "1"; segments compare as numbers,
        // so "1.10" against "1.9" gives 1 because 10 > 9. A segment that is not an integer makes
        // parseInt throw NumberFormatException to the caller.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 车牌号校验：省份简称 + 字母 + 5位(普通)或6位(新能源)字母数字
     */
    public static boolean isCarNo(String carNo) {
        String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$";
        // Pattern.matches needs the whole string to match: one province or special character, one
        // capital letter, four or five capitals or digits, then one closing character, so accepted
        // plates are 7 or 8 characters long.
        return Pattern.matches(regex, carNo);
    }

    /**
     * 邮箱校验
     */
    public static boolean isEmail(String email) {
        // The domain must end in a dot and at least two letters, so an address with no dot after
        // the @ is rejected.
        String regex = "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";
        return Pattern.matches(regex, email);
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 光标移到末尾
     */
    public static void setSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10 dp gives 27.5 +
        // 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 图片文件转Base64字符串
     */
    public static String imageToBase64(String path) {
        FileInputStream is = null;
        try {
            File file = new File(path);
            byte[] data = new byte[(int) file.length()];
            is = new FileInputStream(file);
            int off = 0;
            int len;
            // read may return fewer bytes than asked, so the loop keeps reading at offset off
            // until the buffer is full or the stream ends.
            while (off < data.length && (len = is.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file ends here, so callers get null instead of an exception.
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 当前位置到某点的距离，单位公里，保留两位小数；还没有定位时为 0
     */
    public static String getDistance(LatLng latLng) {
        NaviLatLng where = App.getInstance().whereLocation;
        // Before the first location fix there is no origin, so the method returns "0", not "0.00".
        if (where == null) {
            return "0";
        }
        float meters = AMapUtils.calculateLineDistance(new LatLng(where.getLatitude(), where.getLongitude()), latLng);
        // calculateLineDistance gives meters; dividing by 1000 and formatting with Locale.US gives
        // a dot decimal, so 1234 m becomes "1.23".
        return String.format(Locale.US, "%.2f", meters / 1000);
    }

    /**
     * 站点营业状态：tag 0 全天营业，1 升级中(没有营业时间)，2 不在营业时间(allopentime 为营业时间)，3 营业中
     */
    public static OpenInfo isAllTimeOpen(SiteInfo info) {
        OpenInfo open = new OpenInfo();
        String amOpen = info.openTimeAm, amClose = info.closeTimeAm, pmOpen = info.openTimePm, pmClose = info.closeTimePm;
        // With no morning and no afternoon opening time the site counts as upgrading, tag 1, and
        // allopentime stays null.
        if (empty(amOpen) && empty(pmOpen)) {
            open.tag = 1;
        } else if ("00:00".equals(amOpen) && ("24:00".equals(amClose) || ("24:00".equals(pmClose)
                && (empty(pmOpen) || empty(amClose) || pmOpen.compareTo(amClose) <= 0)))) {
            // All-day needs the morning to open at 00:00 and either close at 24:00, or the
            // afternoon to close at 24:00 with no gap between the spans: for 00:00-12:00 and
            // 12:00-24:00, "12:00".compareTo("12:00") is 0, so it qualifies.
            open.tag = 0;
        } else {
            // HH:mm strings have fixed width, so compareTo orders them like times; each span
            // includes its opening minute and excludes its closing minute.
            String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            boolean am = !empty(amOpen) && now.compareTo(amOpen) >= 0 && now.compareTo(amClose) < 0;
            boolean pm = !empty(pmOpen) && now.compareTo(pmOpen) >= 0 && now.compareTo(pmClose) < 0;
            // Spans 08:00-12:00 and 14:00-18:00 at 13:00 match neither, giving tag 2 with
            // allopentime "08:00-12:00 14:00-18:00"; at 09:30 the morning span matches, giving tag
            // 3.
            open.tag = am || pm ? 3 : 2;
            open.allopentime = (empty(amOpen) ? "" : amOpen + "-" + amClose) + (empty(pmOpen) ? "" : " " + pmOpen + "-" + pmClose);
        }
        return open;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Result of isAllTimeOpen: tag is the status code, and allopentime is set only for tags 2 and
     * 3.
     */
    public static class OpenInfo {
        public int tag;
        public String allopentime;
    }
}
