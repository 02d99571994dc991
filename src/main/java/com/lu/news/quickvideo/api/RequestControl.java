/*
 * Builds signed query strings for the short-video list API and sends them as asynchronous GET
 * requests, reporting the outcome to an Android Handler. Each request method passes the caller's
 * parameter map through putAndChgRequestParams. That method adds the common fields from a
 * CommonEntity and an auth_code signature. The result is appended to a relative endpoint path,
 * made absolute by getAbsoluteUrl and handed to HttpGet. HttpGet posts GET_SUCCESS with the body
 * string in msg.obj, or GET_FAIL, to the given Handler. The H5 play URL is built separately,
 * without signing, and is returned rather than requested.
 */
package com.lu.news.quickvideo.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lu.net.NetUtils;
import com.lu.news.AppConstant;
import com.lu.news.quickvideo.bean.CommonEntity;
import com.lu.news.quickvideo.utils.VideoUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 快接口部分接口参数
 */
public class RequestControl {
    /**
     * Message.what codes that HttpGet posts; VideoMultiItemRequest switches on them in its
     * handler.
     */
    public static final int GET_SUCCESS = 0;
    public static final int GET_FAIL = -1;

    /**
     * Prefix that getAbsoluteUrl and getImageUrl join to any path that is not already absolute. It
     * ends with a slash, so the relative paths below start without one.
     */
    public static final String UrlBase = "http://open.k.360kan.com/api/";

    /**
     * Relative endpoint paths; each request method appends "?" plus the signed query string to one
     * of these.
     */
    public static final String ChannelList = "server/video/channel";
    public static final String VideoList = "server/video/list";
    public static final String VideoDetail = "server/video/detail";
    public static final String VideoPlay = "server/video/play";
    public static final String VideoRelate = "server/video/relate";
    public static final String VideoH5Play = "h5/video/detail";

    /**
     * Names of the common fields. putAndChgRequestParams writes the same keys as string literals,
     * so a key changed here must also be changed there.
     */
    interface CommonParams {
        String AppId = "appid";          //分配给每个应用的唯一识别码
        String Time = "time";           //unix时间戳
        String RandNum = "rand_num";
        String AuthCode = "auth_code";
        String M2 = "m2";
        String OsType = "os_type";
        String ClientIp = "client_ip";      //用户的IP
        String ApiVersion = "api_version";    //请求接口的版本
    }

    //视频接口请求参数
    public interface VideoParams {
        /**
         * Keys the caller puts into the parameter map before calling a request method.
         * VideoRequestUtils fills channel_id, pageSize and direction, and VideoMultiItemRequest
         * adds backdata.
         */
        String ChannelId = "channel_id";    //频道ID
        String PageNo = "pageNo";    //分页编号
        String PageSize = "pageSize";    //页内数据数量
        String Extdata = "extdata";    //扩展字段
        String BackData = "backdata";
        String Id = "id";               //视频ID

        //定义下来刷新和上拉加载更多
        String Direction = "direction";    //down/up

        interface Value {
            /**
             * Starting backdata value. VideoMultiItemRequest sends it on its first request and
             * replaces it with the backdata returned by each non-empty list reply.
             */
            String BackData = "1";
            /**
             * Values for direction: VideoRequestUtils sends down on a refresh and up when loading
             * more.
             */
            interface Direction {
                String Down = "down";
                String Up = "up";
            }
        }
    }

    /**
     * h5播放
     */
    public interface VideoH5PlayParams{
        /**
         * Keys of the unsigned H5 play query built by buildVideoH5PlayString.
         */
        String UID = "uid";
        String ClickFrom = "clickfrom";
        String DetailModel = "detail_model";//类型值:openapi 固定
        String DL = "dl";                   //基线编号
        /**
         * Fixed values sent with every H5 play URL.
         */
        interface Value{
            String ClickFrom = "clickfrom";
            String DetailModel = "openapi";
        }
    }

    /**
     * 拼字符串
     *
     * @param entity  为null后默认值
     */
    private static String putAndChgRequestParams(HashMap<String, String> reqParams, CommonEntity entity) {
        // A null map or entity is replaced with a fresh one, so the common fields are always
        // present. A non-null map is changed in place, so after the call the caller's map still
        // holds these fields and auth_code.
        if (reqParams == null) {
            reqParams = new HashMap<>();
        }
        if (entity == null) {
            entity = new CommonEntity();
        }

        reqParams.put("appid", entity.getAppid());
        reqParams.put("time", entity.getTime());
        reqParams.put("rand_num", entity.getRand_num());
        reqParams.put("m2", entity.getM2());
        reqParams.put("os_type", entity.getOs_type());
        reqParams.put("client_ip", entity.getClient_ip());

        // The signature is computed after the common fields are added and before auth_code itself
        // is put. It therefore covers every other key in the map, including the caller's own, with
        // the entity's auth code passed alongside them.
        String auth_code = VideoUtils.makeSign(reqParams, entity.getAuth_code());
        reqParams.put("auth_code", auth_code);
        return VideoUtils.buildQueryString(reqParams);
    }

    /**
     * 处理相对地址
     */
    public static String getAbsoluteUrl(String subUrl) {
        // Only strings that begin with http: or https: count as absolute; anything else, even a
        // leading slash, gets the base prefixed. For example, "server/video/list?a=1" becomes the
        // base followed by that text, both trimmed.
        if (subUrl == null) {
            return null;
        } else if (!subUrl.startsWith("http:") && !subUrl.startsWith("https:")) {
            String base = UrlBase;
            return base.trim() + subUrl.trim();
        } else {
            return subUrl.trim();
        }
    }

    /**
     * 修改图片地址
     */
    public static String getImageUrl(String url) {
        if (url == null) {
            return null;
        } else {
            // Unlike getAbsoluteUrl, this returns file, content and assets URIs and paths starting
            // with / unchanged apart from trimming. Only bare relative names such as "img/a.jpg"
            // get the base prefixed.
            if (!url.startsWith("http:")
                    && !url.startsWith("https:")
                    && !url.startsWith("file://")
                    && !url.startsWith("content://")
                    && !url.startsWith("assets://")
                    && !url.startsWith("/")) {
                String base = UrlBase;
                return base.trim() + url.trim();
            } else {
                return url.trim();
            }
        }
    }

    /**
     * 封装 OkHTTP 异步请求
     */
    public static void HttpGet(String urlAllPath, final Handler handler) {
        // Results are posted to the Handler rather than used here because OkHttp runs Callback
        // methods on its own worker thread; the Handler delivers them on its Looper's thread.
        NetUtils.httpGet(urlAllPath, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With a null handler a failure is only printed.
                if (handler != null) {
                    handler.sendEmptyMessage(GET_FAIL);
                }
                System.out.println("failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("success");
                // With a null handler the response is neither read nor reported.
                if( handler != null ) {
                    Message msg = Message.obtain();
                    // A status outside 200–299 is reported as GET_FAIL with a null obj, the same
                    // code as a network failure, so receivers cannot tell the two apart.
                    if( response.isSuccessful() ) {
                        // string() reads the whole body into memory, and the body can be read only
                        // once.
                        String result = response.body().string();
                        msg.obj = result;
                        msg.what = GET_SUCCESS;
                    } else {
                        msg.obj = null;
                        msg.what = GET_FAIL;
                    }
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //************************************************************************************************
    //请求接口
    //************************************************************************************************

    //频道列表
    public static void requestChannelList(HashMap<String, String> params, final Handler handler, CommonEntity entity) {
        // All five request methods follow this pattern and differ only in the endpoint path. Their
        // two-argument overloads pass a null entity, so a new CommonEntity supplies the common
        // fields.
        String strParam = putAndChgRequestParams(params, entity);
        String url = getAbsoluteUrl(ChannelList + "?" + strParam);
        HttpGet(url, handler);
    }

    //频道列表
    public static void requestChannelList(HashMap<String, String> params, final Handler handler) {
        requestChannelList(params, handler, null);
    }


    //视频列表
    public static void requestVideoList(HashMap<String, String> params, final Handler handler, CommonEntity entity) {
        String strParam = putAndChgRequestParams(params, entity);
        String url = getAbsoluteUrl(VideoList + "?" + strParam);
        HttpGet(url, handler);
    }

    //视频列表
    public static void requestVideoList(HashMap<String, String> params, final Handler handler) {
        requestVideoList(params, handler, null);
    }


    //视频详情
    public static void requestVideoDetail(HashMap<String, String> params, final Handler handler, CommonEntity entity) {
        String strParam = putAndChgRequestParams(params, entity);
        String url = getAbsoluteUrl(VideoDetail + "?" + strParam);
        HttpGet(url, handler);
    }

    //视频详情
    public static void requestVideoDetail(HashMap<String, String> params, final Handler handler) {
        requestVideoDetail(params, handler, null);
    }

    //视频播放
    public static void requestVideoPlay(HashMap<String, String> params, final Handler handler, CommonEntity entity) {
        String strParam = putAndChgRequestParams(params, entity);
        String url = getAbsoluteUrl(VideoPlay + "?" + strParam);
        HttpGet(url, handler);
    }

    //视频播放
    public static void requestVideoPlay(HashMap<String, String> params, final Handler handler) {
        requestVideoPlay(params, handler, null);
    }

    //视频相关推荐
    public static void requestVideoRelateRecomm(HashMap<String, String> params, final Handler handler, CommonEntity entity) {
        String strParam = putAndChgRequestParams(params, entity);
        String url = getAbsoluteUrl(VideoRelate + "?" + strParam);
        HttpGet(url, handler);
    }

    //视频相关推荐
    public static void requestVideoRelateRecomm(HashMap<String, String> params, final Handler handler) {
        requestVideoRelateRecomm(params, handler, null);
    }


    //h5资源
    private static String buildVideoH5PlayString(String id, String dl){
        // No common fields or auth_code are added here, so the returned H5 URL is unsigned; id is
        // put as given.
        HashMap<String, String> params = new HashMap<>();
        params.put(VideoParams.Id, id);
        params.put(VideoH5PlayParams.ClickFrom, VideoH5PlayParams.Value.ClickFrom);
        params.put(VideoH5PlayParams.DetailModel, VideoH5PlayParams.Value.DetailModel);
        // A null or empty dl falls back to AppConstant.Config.QKDL.
        dl = TextUtils.isEmpty(dl) ? AppConstant.Config.QKDL : dl;
        params.put(VideoH5PlayParams.DL, dl);

        return VideoUtils.buildQueryString(params);
	}

    /**
     * Only builds the URL; nothing is requested, so the caller loads it itself.
     */
    public static String getVideoH5PlayUrl(String id, String dl){
        String strParam = buildVideoH5PlayString(id, dl);
        String url = getAbsoluteUrl(VideoH5Play + "?" + strParam);
        return url;
    }

    public static String getVideoH5PlayUrl(String id){
        return getVideoH5PlayUrl(id, null);
    }


    /**
     * Sends one video-list request for channel 24 with a page size of 20. Because the handler is
     * null, the reply is only printed as success or failure, never parsed.
     */
    public static void main(String[] args){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(VideoParams.ChannelId, "24");
        params.put(VideoParams.BackData, "1");
        params.put(VideoParams.PageSize, "20");
        params.put(VideoParams.Direction, "down");
        requestVideoList(params, null);
    }
}
