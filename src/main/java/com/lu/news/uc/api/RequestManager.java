/*
 * A singleton facade over the static InfoFlowNetWorkApi calls. initial configures the API with an
 * app name, coordinates and the device IMEI. Each request method substitutes default
 * InfoFlowParameters when given null, then forwards to the matching API call with the caller's
 * ResponseListener. Responses are not inspected here; parsing and thread switching are left to the
 * listener. Only initial and getCity call InfoFlowNetWorkApi.init, so the other requests depend on
 * one of them having run first.
 */
package com.lu.news.uc.api;

import android.content.Context;
import android.text.TextUtils;

import com.lu.feedback.util.DeviceUtil;
import com.lu.news.uc.bean.UcConfigEntity;
import com.uc.application.infoflow.model.bean.InfoflowEvStatItem;
import com.uc.application.infoflow.model.network.api.InfoFlowNetWorkApi;
import com.uc.application.infoflow.model.network.api.InfoFlowParameters;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.bean.ErrorReason;
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取UC头条的API
 */
public class RequestManager {

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return Holder.mInstance;
    }

    /**
     * Holder idiom: the instance is created lazily and thread-safely by class initialization on
     * the first getInstance call.
     */
    private static class Holder {
        static final RequestManager mInstance = new RequestManager();
    }

    /**
     * A null config is replaced by a fresh UcConfigEntity, so the API receives that entity's
     * default name and coordinates. The settings are applied only after init.
     */
    public void initial(Context context, UcConfigEntity configEntity) {
        InfoFlowNetWorkApi.init(context);
        if (configEntity == null)
            configEntity = new UcConfigEntity();
        InfoFlowNetWorkApi.getSetting()
                .setAppname(configEntity.getRegisterName())
                .setGeo(configEntity.getLatitude(), configEntity.getLongitude())
                .setImei(DeviceUtil.getIMEI(context));
    }

    /**
     * Sets only the coordinates; every other config field keeps its default.
     */
    public void initial(Context context, double latitude, double longitude) {
        UcConfigEntity configEntity = new UcConfigEntity();
        configEntity.setLatitude(latitude);
        configEntity.setLongitude(longitude);
        initial(context, configEntity);
    }

    /**
     * 获取ChannelList
     */
    public void getChannelList(InfoFlowParameters infoFlowParameters,
                               ResponseListener responseListener) {
        if (null == infoFlowParameters) {
            infoFlowParameters = InfoFlowParameters.getEmpty();
        }

        InfoFlowNetWorkApi.requestChannelList(infoFlowParameters, responseListener);
    }

    public void getArticleList(long channelId, InfoFlowParameters infoFlowParameters,
                               ResponseListener responseListener) {
        // Reads recoid and method from the caller's parameters before any defaults are built.
        // Without parameters, recoid is "" and method is "new".
        String recoid = infoFlowParameters == null ? "" : infoFlowParameters.getUrlParams("recoid=", "");//推荐id
        String method = infoFlowParameters == null ? "new" : infoFlowParameters.getUrlParams("method=", "new");//请求方式

        if (null == infoFlowParameters) {
            // Built only when the caller passed nothing: 20 titles, method "new" and an empty
            // recoid.
            infoFlowParameters = new InfoFlowParameters();
            infoFlowParameters.putUrlParams("count=", 20);//标题数量
            infoFlowParameters.putUrlParams("method=", method);
            infoFlowParameters.putUrlParams("recoid=", recoid);//推荐id
        }

        // Only the method "new" counts as a reload; any other method value sends false.
        boolean isReload = TextUtils.equals(method, "new");
        // A recoid equal to the literal text "recoid" is sent as empty.
        if (TextUtils.equals(recoid, "recoid"))
            recoid = "";

        // The two booleans and the empty string after isReload are fixed for every article-list
        // request.
        InfoFlowNetWorkApi.requestChannelArticle(
                channelId,
                recoid,
                isReload,
                true,
                false,
                "",
                infoFlowParameters,
                responseListener);
    }

    public void getArticle(String id,
                           InfoFlowParameters infoFlowParameters,
                           ResponseListener responseListener) {
        if (null == infoFlowParameters) {
            infoFlowParameters = InfoFlowParameters.getEmpty();

        }
        InfoFlowNetWorkApi.requestArticle(id,
                infoFlowParameters,
                responseListener);
    }

    /**
     * The caller passes parameters first and evStatId second, and the order is swapped when
     * forwarding. The only default is a count of 5 related articles.
     */
    public void getArticleRelated(InfoFlowParameters infoFlowParameters, String evStatId,
                                  ResponseListener responseListener) {
        if (null == infoFlowParameters) {
            infoFlowParameters = new InfoFlowParameters();
            infoFlowParameters.putUrlParams("count=", 5);//相关新闻数量

        }

        InfoFlowNetWorkApi.requestArticleRelated(evStatId, infoFlowParameters, responseListener);
    }

    /**
     * Static and a no-op when the event list is null. Otherwise empty parameters and a do-nothing
     * listener fill any nulls, so the API always receives non-null arguments.
     */
    public static void sendReadingOften(List<InfoflowEvStatItem> infoflowEvStatItems,
                                        InfoFlowParameters infoFlowParameters,
                                        ResponseListener responseListener) {

        if (infoflowEvStatItems != null) {
            if (null == infoFlowParameters) {
                infoFlowParameters = InfoFlowParameters.getEmpty();
            }
            if (null == responseListener) {
                responseListener = new ResponseListener() {
                    @Override
                    public void onResponse(InfoFlowNetResponse<JSONObject> infoFlowNetResponse) {

                    }

                    @Override
                    public void onErrorResponse(ErrorReason errorReason) {

                    }
                };
            }

            InfoFlowNetWorkApi.sendClientEvent(infoflowEvStatItems,
                    infoFlowParameters, responseListener);
        }
    }

    /**
     * Calls init itself, so a city lookup works without initial, but it does not apply the app
     * name, coordinates or IMEI settings.
     */
    public void getCity(Context context, ResponseListener responseListener) {
        InfoFlowNetWorkApi.init(context);
        InfoFlowNetWorkApi.requestInfoFlowCity(InfoFlowParameters.getEmpty(), responseListener);
    }
}
