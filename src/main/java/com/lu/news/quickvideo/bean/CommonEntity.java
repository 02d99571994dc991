/*
 * Holds the common request parameters for the quick-video service: app id, second-level timestamp,
 * random number, auth code, m2, API version, OS type and client IP. Field initializers run once
 * per construction, so time, rand_num and client_ip are fixed for an instance and a new instance
 * is needed for fresh values. The setters also write into the shared AppConstant.Config, so
 * instances built later start from the new values.
 */
package com.lu.news.quickvideo.bean;

import com.lu.net.NetUtils;
import com.lu.news.AppConstant;
import com.lu.news.quickvideo.utils.VideoUtils;

public class CommonEntity {

    public CommonEntity() {
    }

    /**
     * Field initializers run before this body, so these two assignments replace the AppConstant
     * defaults for this instance only, leaving the shared config untouched.
     */
    public CommonEntity(String appId, String authCode) {
        this.appid = appId;
        this.auth_code = authCode;
    }

    //测试数据
    public final String AppidTest =  "YOUR_APP_ID";
    public final String AuthCodeTest =  "YOUR_AUTH_CODE";

    //String	是	8	五种平台分别对应的unicode码，IOS-iOS，ANDROID-Android，WINDOWS-Windows，PC-WEB网站，MOBILEWEB-移动网站
    private String appid = AppConstant.Config.QKAppId;

    //String	是	10	时间戳（秒级），如：1414142745
    private String time = String.valueOf((int)(System.currentTimeMillis() / 1000));

    //Integer	是	10	生成 1-1000 之间的一个随机数，如：194225
    private String rand_num = String.valueOf(VideoUtils.randomInt(1,1000));

    //String  是	32	签名串，算法获取方式：md5（m1+m2）,m1的值为：md5(client_ip + time + rand_num)，m2为appid 的私钥
    private String auth_code = AppConstant.Config.QKSecretKey;

    //m2 不用
    private String m2 = AppConstant.Config.m2;

    //客户端版本，如：1.0.0
    private String api_version = "1.0.0";

    //客户端操作系统类型，如：android，ios
    private String os_type = "android";

    /**
     * Returns the address captured from NetUtils when the instance was built; it is not re-read on
     * each call.
     */
    public String getClient_ip() {
        return client_ip;
    }

    //客户端IP
    private String client_ip = NetUtils.getIpAddressString();


    public String getAppid() {
        return appid;
    }

    public String getTime() {
        return time;
    }

    public String getRand_num() {
        return rand_num;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public String getM2() {
        return m2;
    }

    public String getApi_version() {
        return api_version;
    }

    public String getOs_type() {
        return os_type;
    }

    /**
     * Also overwrites both QKAppId and QKDL in AppConstant.Config, so every CommonEntity created
     * afterwards defaults to this appid too.
     */
    public void setAppid(String appid) {
        this.appid = appid;
        //强制使用新值
        AppConstant.Config.QKAppId = appid;
        AppConstant.Config.QKDL = appid;

    }

    /**
     * Also overwrites QKSecretKey in AppConstant.Config, so later instances default to this auth
     * code as well.
     */
    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
        //强制使用新值
        AppConstant.Config.QKSecretKey = auth_code;
    }

}
