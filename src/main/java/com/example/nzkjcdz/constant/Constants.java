/*
 * Static values shared across the app; all of them are final except sellerNo, which can be
 * reassigned at runtime.
 */
package com.example.nzkjcdz.constant;

public class Constants {

    //app的appid
    public static final String WXAPPID = "YOUR_WX_APP_ID";

    public static String sellerNo = "gci";

    public static final String URL = "203.0.113.10";

    public static final String TELEPHONE = "020-00000000";//客服电话

    public static final String APP_NAME = "示例出行";//应用名称

    public static final int HOME_ICON = 3;//底部导航栏图标

    public static final int HOME_THEIR = 3;//底部导航栏

}
