/*
 * Keeps app settings and session values in the MMKV store held by MmkvHelper, one key per value,
 * behind a lazily created singleton. Each store method writes its key and the matching get method
 * reads it back, sometimes with a fallback: the exchange ID, server URL and server name supply
 * defaults when nothing usable is stored. Username and password pass through AESUtils with AES_KEY
 * on the way in and out, and house data is kept as whole objects through MmkvHelper's object
 * helpers. The interceptors read the exchange ID and server addresses from here and write login
 * and house data back after responses.
 */
package com.brirador.common.global;

import android.text.TextUtils;

import com.brirador.base.storage.MmkvHelper;
import com.brirador.common.bean.HouseBean;
import com.brirador.common.bean.tuya.HouseBeanTuya;
import com.brirador.common.config.Config;
import com.brirador.common.utils.AESUtils;

/**
 * @description: 自定义字段存储
 */
public class LocalManager {

    /**
     * Volatile so a thread that sees a non-null instance in the unsynchronized first check also
     * sees it fully constructed.
     */
    private static volatile LocalManager mInstance;
    private static final String MV_HOUSE_INFO = "mv_house_info";// 房产信息
    private static final String MV_TUYA_HOUSE_INFO = "mv_tuya_house_info";// 涂鸦用到的房子信息
    private static final String MV_PRECINCT_ID = "mv_precinct_id";// 小区ID
    private static final String MV_PRECINCT_NAME = "mv_precinct_name";// 小区名称
    private static final String MV_OWNER_ID = "mv_owner_id";// 租户ID
    private static final String MV_PHONE = "mv_phone";
    private static final String MV_USERNAME = "mv_username";
    private static final String MV_PASSWORD = "mv_password";
    private static final String MV_SERVICE_CALL = "mv_service_call";//服务热线
    private static final String MV_COMPANY_CALL = "mv_company_call";//公司电话
    private static final String MV_USER_ID = "mv_user_id";

    private static final String MV_SERVER_URL = "mv_server_url";// 服务器
    private static final String MV_SERVER_NAME = "mv_server_name";// 服务器名称

    private static final String MV_SERVER_CONTENT = "mv_server_content";// 服务器 url转换后的

    private static final String MV_ERP_BASE_URL = "mv_erp_base_url";// 文件对应路径

    // 自定义字段用于标记哪个版本
    private static final String MV_DEBUG = "mv_debug";// 用于标记哪个版本

    /**
     * Stored as a long by storeCurrentHome; checkHomeId treats 0 as no home selected.
     */
    private static final String MV_CURRENT_HOME_ID = "mv_current_home_id";// 当前家庭ID组建id和房产id

    private static final String MV_EXID = "mv_exid";

    private static String AES_KEY = "01234567890123456789012345678901";

    private LocalManager() {
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static LocalManager getInstance() {
        if (mInstance == null) {
            synchronized (LocalManager.class) {
                if (mInstance == null) {
                    mInstance = new LocalManager();
                }
            }
        }
        return mInstance;
    }

    //清除登录相关缓存信息
    public static void clearCacheDataLogin(){
        // Resets only the login fields; the user ID, phone, exchange ID, server settings, house
        // data and current home are kept. Username and password are stored as the encrypted empty
        // string, and both IDs as 0, the same value getPrecinctId and getOwnerId return when the
        // key is absent.
        getInstance().storeUsername("");
        getInstance().storePassword("");
        getInstance().storePrecinctName("");// 账户密码登录显示的小区名称
        getInstance().storePrecinctId(0);// 账户密码登录的楼宇id
        getInstance().storeCompanyCall("");//公司热线
        getInstance().storeServiceCall("");//服务热线
        getInstance().storeOwnerId(0);
    }

    public void storeUserId(int userId) {
        MmkvHelper.getInstance().getMmkv().encode(MV_USER_ID, userId);
    }

    public int getUserId() {
        return MmkvHelper.getInstance().getMmkv().decodeInt(MV_USER_ID);
    }

    public void storePhone(String phone) {
        MmkvHelper.getInstance().getMmkv().encode(MV_PHONE, phone);
    }

    public String getPhone() {
        return MmkvHelper.getInstance().getMmkv().decodeString(MV_PHONE);
    }

    public void storeUsername(String username) {
        MmkvHelper.getInstance().getMmkv()
                .encode(MV_USERNAME, AESUtils.encrypt(username, AES_KEY));
    }

    public String getUsername() {
        // Any failure in reading or decrypting is logged and becomes an empty string instead of an
        // exception.
        try {
            String enUsername = MmkvHelper.getInstance().getMmkv().decodeString(MV_USERNAME);
            return AESUtils.decrypt(enUsername, AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void storePassword(String password) {
        MmkvHelper.getInstance().getMmkv().encode(MV_PASSWORD, AESUtils.encrypt(password, AES_KEY));
    }

    public String getPassword() {
        try {
            String enPassword = MmkvHelper.getInstance().getMmkv().decodeString(MV_PASSWORD);
            return AESUtils.decrypt(enPassword, AES_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void storeExId(String exid) {
        MmkvHelper.getInstance().getMmkv().encode(MV_EXID, exid);
    }

    public String getExId() {
        // The default covers an absent key; the check below also maps a stored empty string, such
        // as one saved from an empty NWExID, to the same default.
        String exId = MmkvHelper.getInstance().getMmkv().decodeString(MV_EXID, "2011");
        if (exId.equals("")) {
            return "2011";
        }
        return exId;
    }

    /**
     * 用于登录获取ownerID在Prod下的 暂时简单处理
     */
    public void storeOwnerId(int ownerId) {
        MmkvHelper.getInstance().getMmkv().encode(MV_OWNER_ID, ownerId);
    }

    public int getOwnerId() {
        return MmkvHelper.getInstance().getMmkv().decodeInt(MV_OWNER_ID);
    }

    public void storeServerUrl(String url) {
        MmkvHelper.getInstance().getMmkv().encode(MV_SERVER_URL, url);
    }

    public String getServerUrl() {
        // Until a server is stored, the one Config gives for this build applies.
        String url = MmkvHelper.getInstance().getMmkv().decodeString(MV_SERVER_URL, "");
        return TextUtils.isEmpty(url) ? Config.getBaseServer().getAddress() : url;
    }

    public void storeServerName(String name) {
        MmkvHelper.getInstance().getMmkv().encode(MV_SERVER_NAME, name);
    }

    public String getServerName() {
        String name = MmkvHelper.getInstance().getMmkv().decodeString(MV_SERVER_NAME, "");
        // Same fallback rule as getServerUrl: an empty or absent name yields the name Config
        // gives.
        return TextUtils.isEmpty(name) ? Config.getBaseServer().getName() : name;
    }

    /**
     * 存储服务器类型
     */
    public void storeServerType(int type) {
        // Written under MV_DEBUG, the same key getServerType reads with a default of 0.
        MmkvHelper.getInstance().getMmkv().encode(MV_DEBUG, type);
    }

    public void storeServerContent(String serverContent) {
        MmkvHelper.getInstance().getMmkv().encode(MV_SERVER_CONTENT, serverContent);
    }

    public String getServerContent() {
        return MmkvHelper.getInstance().getMmkv().decodeString(MV_SERVER_CONTENT, "");
    }

    public int getServerType() {
        return MmkvHelper.getInstance().getMmkv().decodeInt(MV_DEBUG, 0);
    }

    public void storeErpBaseUrl(String url) {
        MmkvHelper.getInstance().getMmkv().encode(MV_ERP_BASE_URL, url);
    }

    public String getErpBaseUrl() {
        String baseUrl = MmkvHelper.getInstance().getMmkv().decodeString(MV_ERP_BASE_URL);
        // A null or empty value becomes an empty string, so the two suffix methods below never
        // produce a string that starts with null.
        if (baseUrl == null || TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
        }
        return baseUrl;
    }

    public String getErpBaseUrlWithNS() {
        // The page name is appended directly, so the stored base must end with its own separator:
        // a base of abc/ gives abc/newseeserver.aspx, while an unset base gives just the page
        // name.
        return getErpBaseUrl() + "newseeserver.aspx";
    }

    public String getErpBaseUrlWithNotify() {
        return getErpBaseUrl() + "AlipayAsynNotify.aspx";
    }


    /**
     * 存储小区ID
     */
    public void storePrecinctId(int precinctId) {
        MmkvHelper.getInstance().getMmkv().encode(MV_PRECINCT_ID, precinctId);
    }

    public int getPrecinctId() {
        return MmkvHelper.getInstance().getMmkv().decodeInt(MV_PRECINCT_ID);
    }

    /**
     * 存储房产信息
     */
    public void storeHouseInfo(HouseBean houseBean) {
        // Stores the whole bean under one key; ReqResWrapperInterceptor passes null here to clear
        // it before choosing a default house.
        MmkvHelper.getInstance().putObject(MV_HOUSE_INFO, houseBean);
    }

    public HouseBean getHouseInfo() {
        return MmkvHelper.getInstance().getObject(MV_HOUSE_INFO, HouseBean.class);
    }

    /**
     * 存储涂鸦用到的房产信息
     */
    public void storeTuYaHouseInfo(HouseBeanTuya houseBean) {
        MmkvHelper.getInstance().putObject(MV_TUYA_HOUSE_INFO, houseBean);
    }

    public HouseBeanTuya getTuYaHouseInfo() {
        return MmkvHelper.getInstance().getObject(MV_TUYA_HOUSE_INFO, HouseBeanTuya.class);
    }

    public int getHouseId() {
        // Returns 0 when no house is stored, which is also the state parseBaseData leaves when no
        // default house matches the stored precinct.
        if (getInstance().getHouseInfo() != null) {
            return getInstance().getHouseInfo().getHouseID();
        } else {
            return 0;
        }
    }

    //添加小区名称
    public void storePrecinctName(String name) {
        MmkvHelper.getInstance().getMmkv().encode(MV_PRECINCT_NAME, name);
    }

    public String getPrecinctName() {
        return MmkvHelper.getInstance().getMmkv().decodeString(MV_PRECINCT_NAME);
    }

    //添加服务热线 和账号登录的服务热线
    public void storeServiceCall(String serviceCall) {
        MmkvHelper.getInstance().getMmkv().encode(MV_SERVICE_CALL, serviceCall);
    }

    public String getServiceCall() {
        return MmkvHelper.getInstance().getMmkv().decodeString(MV_SERVICE_CALL);
    }

    //添加公司热线 和账号登录的公司热线
    public void storeCompanyCall(String companyCall) {
        MmkvHelper.getInstance().getMmkv().encode(MV_COMPANY_CALL, companyCall);
    }

    public String getCompanyCall() {
        return MmkvHelper.getInstance().getMmkv().decodeString(MV_COMPANY_CALL);
    }

    //存储当前家庭id
    public void storeCurrentHome(long homeId) {
        MmkvHelper.getInstance().getMmkv().encode(MV_CURRENT_HOME_ID, homeId);
    }

    //获取当前家庭id
    public long getCurrentHome() {
        return MmkvHelper.getInstance().getMmkv().decodeLong(MV_CURRENT_HOME_ID, 0L);
    }

    //检查当前家庭用户id是否可用
    public boolean checkHomeId() {
        // An absent value reads as 0, so true means some non-zero home ID has been stored.
        long homeId = getCurrentHome();
        return homeId != 0;
    }

}
