/*
 * Supplies the server host, port, seller number and seller id, each read first from
 * SharedPreferences through SPUtils, with a built-in default returned when the stored value is
 * null or empty. It also holds the http prefix, the API path and a long list of operation-name
 * strings. The getters read storage on every call, so a value saved under the matching key is used
 * on the next call without a restart. Every field is public static and not final, so any caller
 * can reassign it, and all later readers in the process then see the change.
 */
package com.example.nzkjcdz.constant;

import android.text.TextUtils;

import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.utils.SPUtils;

public class   RequestURLTwo {

    /**
     * Scheme prefix, kept apart from the host that getNew_Url returns.
     */
    public static String http = "http://";

    /**
     * Returned by getNew_Url when nothing is stored under the "Url" key. Reassigning this field
     * changes that fallback.
     */
    public static String new_Url = "server.example";//默认地址，使用时sp取值
    /**
     * The default already includes the leading colon.
     */
    public static String new_Port = ":7100";//默认端口，使用时sp取值

    public static String getNew_Url() {
        // App.getInstance() supplies the context, so these static getters can be called without
        // passing a Context.
        String _url = SPUtils.getSharedStringData(App.getInstance(), "Url");
        // TextUtils.isEmpty is true for both null and "". For example, if "Url" was never saved,
        // this returns "server.example"; if it was saved as "", the default is also used.
        if (!TextUtils.isEmpty(_url)) {
            return _url;
        }
        return new_Url;
    }

    /**
     * A separate field from Constants.sellerNo; getsellerNo reads only the "sellerNo" key and this
     * default.
     */
    public static String new_sellerNo = "jd";//商家号，使用时sp取值

    public static String getsellerNo() {
        String _sellerNo = SPUtils.getSharedStringData(App.getInstance(), "sellerNo");
        if (!TextUtils.isEmpty(_sellerNo)) {
            return _sellerNo;
        }
        return new_sellerNo;
    }

    /**
     * Kept as a String and returned as is, with no conversion to a number; "1" is the value used
     * when nothing is stored.
     */
    public static String new_sellerId = "1";//商家id，默认1

    public static String getSellerId() {
        String _sellerId = SPUtils.getSharedStringData(App.getInstance(), "sellerId");
        if (!TextUtils.isEmpty(_sellerId)) {
            return _sellerId;
        }
        return new_sellerId;
    }

    /**
     * A stored "Port" value is returned exactly as saved. With nothing saved, ":7100" comes back,
     * colon included.
     */
    public static String getNew_Port() {
        String _port = SPUtils.getSharedStringData(App.getInstance(), "Port");
        if (!TextUtils.isEmpty(_port)) {
            return _port;
        }
        return new_Port;
    }

    /**
     * Path with a leading and a trailing slash.
     */
    public static String API = "/api-service/api/";

    //=========================注册模块===========================

    public static String registTwo = "registTwo";

    /**
     * From here to the end, each string's value copies its field name character for character, so
     * renaming a field does not change its value.
     */
    public static String logoutTwo = "logoutTwo";
    //查询账户
    public static String queryAccountTwo = "queryAccountTwo";
    //查询消费记录
    public static String querySellerMessageTwo = "querySellerMessageTwo";

    //查询月度收益
    public static String queryMonthReportTwo = "queryMonthReportTwo";
    //查询总收益
    public static String querRevenue = "querRevenue";
    //查询会员状态
    public static String querMemberStatus = "querMemberStatus";
    //查询充电历史记录
    public static String querChargeRealy = "querChargeRealy";
    //查询在线充电历史记录
    public static String querChargeOnline = "querChargeOnline";
    //查询充电详情
    public static String queryBillDatil = "queryBillDatil";
    //查询充电桩列表
    public static String pageStation = "pageStation";
    //查询充电桩列表(无需登录)
    public static String pageStationWithoutLogin = "pageStationWithoutLogin";
    //充电启动超时
    public static String chargingStartTimeout = "chargingStartTimeout";
    //查询充电站详情
    public static String getStationDetail = "getStationDetail";
    //获取所有城市列表
    public static String cityList = "cityList";

    //充值预订单获取
    public static String rechargePreOrder = "rechargePreOrder";
    //开始充电
    public static String startCharge = "startCharge";
    //停止充电
    public static String stopCharge = "stopCharge";
    //查询电价详情
    public static String queryElectPriceDatil = "queryElectPriceDatil";
    //查询一个充电站内充电桩详情，返回id，桩编号
    public static String queryStationPileDatil = "queryStationPileDatil";
    //查询一个充电桩的枪列表,返回状态等等
    public static String queryGunDatil = "queryGunDatil";
    //查询一只枪详情
    public static String queryGunPowDatil = "queryGunPowDatil";
    //查询桩是否正在充电中
    public static String queryIsChargeByBusId = "queryIsChargeByBusId";
    //查询桩是否已停止充电
    public static String queryIsStopeByBusId = "queryIsStopeByBusId";
    //查询预约单
    public static String getAppointBill = "getAppointBill";
    //查询空闲枪列表
    public static String queryGunListIsFree = "queryGunListIsFree";
    //token认证
    public static String jdTokenCheck = "jdTokenCheck";

    //登录
    public static String jdLogin = "jdLogin";

    //地图附近的桩
    public static String stationOnMap = "stationOnMap";
    //地图点击桩详情
    public static String stationSummary = "stationSummary";
    //地图点击桩详情(不需要登录)
    public static String stationSummaryWithoutLogin = "stationSummaryWithoutLogin";

    //查询个人中心信息
    public static String getMemberInfo = "getMemberInfo";

    public static String logInfo = "logInfo";

    //可输入评论点赞的界面
    public static String queryDynamicsActivity = "queryDynamicsActivity";

    //评论提交
    public static String saveComment = "saveComment";

    //点赞接口
    public static String fabulousOfMember = "fabulousOfMember";

    //上传图片接口
    public static String upload = "upload";

    /**
     * This group, down to saveVehicle, has no comments. Its values also equal their field names.
     */
    public static String selectVehiclePage = "selectVehiclePage";

    public static String delCarInfo = "delCarInfo";
    public static String setVehicle = "setVehicle";
    public static String updateCarInfo = "updateCarInfo";
    public static String updateVehicle = "updateVehicle";
    public static String getVehicleMember = "getVehicleMember";
    public static String updateRoleList = "updateRoleList";
    public static String getThemeType = "getThemeType";
    public static String getAppointBillList = "getAppointBillList";
    public static String addAppointBill = "addAppointBill";
    public static String cancelAppointBill = "cancelAppointBill";
    public static String getReCode = "getReCode";
    public static String appointTime = "appointTime";
    public static String saveVehicle = "saveVehicle";

    public static String getCheckActivity = "getCheckActivity";

    //广告获取接口
    public static String getAdvertising = "getAdvertising";

    /**
     * Also not final, so a runtime assignment would change the string for every later reader.
     */
    public static String addTopic = "addTopic";

    //车辆数据导入
    public static String carImport = "carImport";

    //查询车辆品牌，添加车型
    public static String carBrand = "carBrand";

    //查询车辆品牌类型，添加车型
    public static String carBrandType = "carBrandType";

    public static String getTopicList = "getTopicList";

    //===== 用户登录模块 =====
    public static String vcodeLogin = "vcodeLogin";
    /**
     * A separate string from vcodeLogin, although the two sit in the same login section.
     */
    public static String getIdCode = "getIdCode";
    //===== 用户信息管理 =====
    public static String updateMemberInfo = "updateMemberInfo";


    /*-----------------标准版接口--------------------------*/
    public static String getStationArea = "getStationArea";
    /**
     * Declared in this standard-edition block, unlike getStationDetail higher up, which is a
     * different string.
     */
    public static String getStationDetailUnlisted = "getStationDetailUnlisted";
    public static String alipay = "alipay";

    public static String unifiedOrder = "unifiedOrder";
    public static String orderQuery = "orderQuery";
    public static String couponList = "couponList";
    public static String queryCollection = "queryCollection";
    public static String getGroupTeam = "getGroupTeam";
    public static String getStationListUnlisted = "getStationListUnlisted";
    public static String queryInvoiceTitle = "queryInvoiceTitle";
    public static String orderInvoice = "orderInvoice";
    public static String collectTwo = "collectTwo";
    public static String refundListHis = "refundListHis";
    public static String getActivityDetail = "getActivityDetail";
    public static String memberBindGroup = "memberBindGroup";
    public static String confirmVehicle = "confirmVehicle";
    public static String getAllDiscount = "getAllDiscount";
    public static String queryConsumes = "queryConsumes";
    public static String modifyInvoiceTitle = "modifyInvoiceTitle";
    public static String deleteInvoiceTitle = "deleteInvoiceTitle";
    public static String refundList = "refundList";
    /**
     * A different string from getStationListUnlisted above, although the two names share a prefix.
     */
    public static String getStationList = "getStationList";
    public static String addInvoiceTitle = "addInvoiceTitle";
    public static String getCouponDetailPage = "getCouponDetailPage";
    public static String addFeedback = "addFeedback";
    public static String refundApply = "refundApply";
    public static String getAppVersion = "getAppVersion";
    public static String getToken = "getToken";
    public static String yctongOrder = "yctongOrder";
    public static String likeAndShare = "likeAndShare";
    public static String cancelCollectTwo = "cancelCollectTwo";
    public static String integralExchangeCoupon = "integralExchangeCoupon";
    public static String joinCouponTeam = "joinCouponTeam";
    public static String orderByMember = "orderByMember";
    public static String continueAppointBill = "continueAppointBill";
    public static String isExistPayInterface = "isExistPayInterface";
    public static String jdChangeGroupNo = "jdChangeGroupNo";
    public static String queryAllTimeDataByMemberNo = "queryAllTimeDataByMemberNo";
    public static String queryEcardConsumeDetail = "queryEcardConsumeDetail";
    /**
     * Last of the standard-edition names; like the rest, it holds its own field name as its value.
     */
    public static String queryInvoiceOrder = "queryInvoiceOrder";
}
