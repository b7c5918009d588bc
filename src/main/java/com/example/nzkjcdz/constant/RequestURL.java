/*
 * Collects the default server host and port, a flag, and the interface name strings for HttpSocket
 * requests in one place. Every field is public, static and not final. Any assignment at run time
 * therefore changes the value that all later readers in the process see, so code that reads URL or
 * PORT before the startup values are loaded gets the defaults shown here.
 */
package com.example.nzkjcdz.constant;

/**
 * HttpSocket 接口：服务器地址与接口名
 */
public class RequestURL {

    public static String URL = Constants.URL;//默认地址，启动时sp取值
    public static int PORT = 7100;//默认端口，启动时sp取值

    public static boolean isBoss = false;//是否显示密码登录

    /**
     * Each string equals its field name, e.g. login holds "login". Callers use the value, not the
     * field name, so renaming a field keeps the request unchanged, while editing a string changes
     * the name the request carries. Adding an interface means adding one field in the same
     * pattern.
     */
    public static String addFeedback = "addFeedback";
    public static String addTopic = "addTopic";
    public static String aliPay = "aliPay";
    public static String carImport = "carImport";
    public static String comment = "comment";
    public static String delCarInfo = "delCarInfo";
    public static String electricCardsChargingRecord = "electricCardsChargingRecord";
    public static String electricCardsDetails = "electricCardsDetails";
    public static String electricCardsExchange = "electricCardsExchange";
    public static String electricCardsPackage = "electricCardsPackage";
    public static String fabulousOfMember = "fabulousOfMember";
    public static String getThemeType = "getThemeType";
    public static String idCode = "idCode";
    public static String isExistPayInterface = "isExistPayInterface";
    public static String login = "login";
    public static String orderInvoice = "orderInvoice";
    public static String passWordModify = "passWordModify";
    public static String querRevenue = "querRevenue";
    public static String queryAccount = "queryAccount";
    public static String queryAllGlobalSearch = "queryAllGlobalSearch";
    public static String queryAllSellerInfo = "queryAllSellerInfo";
    public static String queryBillDatil = "queryBillDatil";
    public static String queryDynamicsActivity = "queryDynamicsActivity";
    public static String queryGlobalSearch = "queryGlobalSearch";
    public static String queryGunListIsFree = "queryGunListIsFree";
    public static String queryGunPowDatil = "queryGunPowDatil";
    public static String queryRechargeAudit = "queryRechargeAudit";
    public static String queryStationCommentDatil = "queryStationCommentDatil";
    public static String refund = "refund";
    public static String refundApply = "refundApply";
    public static String refundList = "refundList";
    public static String refundListHis = "refundListHis";
    public static String reply = "reply";
    public static String unifiedOrder = "unifiedOrder";
    public static String updateCarInfo = "updateCarInfo";
    public static String updateMemberInfo = "updateMemberInfo";
    public static String vcodeLogin = "vcodeLogin";
    public static String yangchengtongOrder = "yangchengtongOrder";
    public static String youhuiquan = "youhuiquan";
}
