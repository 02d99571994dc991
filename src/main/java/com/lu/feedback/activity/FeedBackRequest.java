/*
 * Sends the user's feedback text, along with device and app details, to a remote endpoint and
 * reports the outcome on screen and through an optional listener. submitFeedBack checks the input
 * and builds a FeedBackBean on the caller's thread. It serializes the bean with Gson, shows the
 * shared loading dialog and hands the JSON to toPc on a new thread. toPc posts the JSON as a form
 * field and, on HTTP 200, moves parsing of the reply back to the UI thread, where success or error
 * is reported. Set the listener and flags before calling submitFeedBack.
 */
package com.lu.feedback.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.VersionUtils;
import com.lu.feedback.OnFeedBackRequestInterface;
import com.lu.feedback.bean.FeedBackBean;
import com.lu.feedback.bean.MessageBean;
import com.lu.feedback.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackRequest {
    /**
     * The Activity serves as the Context for dialogs and toasts, and also provides runOnUiThread,
     * which the worker thread needs to post results back.
     */
    private Activity mContext_;
    private OnFeedBackRequestInterface requestInterface;
    /**
     * One dialog is created in the constructor and reused by every submission. Each dismissal path
     * checks isShowing first, so dismissing also works when the flag kept the dialog hidden.
     */
    ProgressDialog mLoadingDialog;
    private boolean isShowLoadingDialog = true;
    private boolean isShowAlertDialog = true;
    /**
     * These are meta-data keys passed to DeviceUtil.getMataData. The first fills app_type and the
     * second fills feedback_channel.
     */
    public static final String GALTETIA_KEY = "GALTETIA_APP_TYPE";
    public static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public FeedBackRequest(Activity context) {
        mContext_ = context;
        mLoadingDialog = new ProgressDialog(context);
    }

    public void submitFeedBack(String content, String contact) {
        // Null or empty content stops here with a toast and sends nothing. contact is sent as
        // given, even when empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext_, R.string.input_feedback_value, Toast.LENGTH_SHORT).show();
        } else {
            FeedBackBean bean = new FeedBackBean();
            bean.setApp_version(VersionUtils.getVersionName(mContext_));
            bean.setApp_type(DeviceUtil.getMataData(mContext_,GALTETIA_KEY));
            bean.setContact(contact);
            bean.setFeedback_content(content);
            bean.setMobile_name(DeviceUtil.getMobileName());
            bean.setMobile_versions(DeviceUtil.getMobileVersion());
            bean.setFeedback_channel(DeviceUtil.getMataData(mContext_, CHANNEL_KEY));
            bean.setPackageName(mContext_.getPackageName());
            bean.setMobile_imei(DeviceUtil.getIMEI(mContext_));
            // Serializing happens before the thread starts, so the worker only ever sees this
            // final string.
            final String json = new Gson().toJson(bean);
            if (isShowLoadingDialog)
                mLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        toPc(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mContext_.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestInterface != null)
                                    requestInterface.onFeedError();
                                Toast.makeText(mContext_, R.string.feedback_faild_msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } finally {
                        // This runs after the success path too, where toPc's posted runnable has
                        // already dismissed the dialog; the isShowing check turns the second
                        // dismiss into a no-op. When the HTTP status is not 200, this dismissal is
                        // the only thing that happens: no callback fires.
                        mContext_.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mLoadingDialog.isShowing())
                                    mLoadingDialog.dismiss();
                            }
                        });

                    }
                }
            }).start();
        }
    }

    /**
     * The JSON goes in a single form field named json. For example, {"a":1} is sent as
     * json=%7B%22a%22%3A1%7D. Errors propagate to the caller's catch.
     */
    private void toPc(String json) throws Exception {
        String urlPath = new String("http://www.feedback-host.example/page_feedback/insertFeedBack.jsp?");
        // URL-encoding matches the form Content-Type set below and lets quotes and braces survive
        // in the body.
        String param = "json=" + URLEncoder.encode(json, "UTF-8");
        URL url = new URL(urlPath);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setDoOutput(true);// 输出参数
        httpConn.setDoInput(true);
        httpConn.setUseCaches(false);// 不使用缓存

        //设置传送的method
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpConn.setRequestProperty("Connection", "Keep-Alive");
        httpConn.setRequestProperty("Charset", "UTF-8");

        httpConn.connect();
        DataOutputStream dos = new DataOutputStream(httpConn.getOutputStream());
        // writeBytes writes only the low byte of each char. That is enough here because URLEncoder
        // output is pure ASCII.
        dos.writeBytes(param);
        dos.flush();
        dos.close();
        // getResponseCode blocks until the status line arrives. Only 200 goes on to read the body.
        final int resultCode = httpConn.getResponseCode();
        if (HttpURLConnection.HTTP_OK == resultCode) {
            final StringBuffer sb = new StringBuffer();
            String readLine = new String();
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(),
                    "UTF-8"));
            // readLine drops line breaks, so a multi-line body is joined into one string; JSON
            // parsing is unaffected.
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            mContext_.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog.isShowing())
                        mLoadingDialog.dismiss();
                    String msg = "";
                    try {
                        // Parsing into a JSONObject first means a body that is not a JSON object
                        // throws JSONException, which is handled below.
                        JSONObject object = new JSONObject(sb.toString());
                        MessageBean messageBean = new Gson().fromJson(object.toString(), MessageBean.class);
                        // This checks the code field inside the reply body, which is separate from
                        // the HTTP status checked above.
                        if (messageBean.getCode() == 200) {//success
                            if (requestInterface != null)
                                requestInterface.onFeedSuccess();
                            msg = mContext_.getResources().getString(R.string.feed_support);
                        } else {
                            if (requestInterface != null)
                                requestInterface.onFeedError();
                            msg = mContext_.getResources().getString(R.string.feedback_faild_msg);
                        }
                        // The result dialog depends on the flag, but the listener callbacks above
                        // fire either way.
                        if (isShowAlertDialog)
                            new AlertDialog.Builder(mContext_).setTitle(mContext_.getResources().getString(R.string.feedBack)).setMessage(msg)
                                    .setPositiveButton(mContext_.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                    } catch (JSONException e) {
                        // A parse failure reports the error callback but shows neither a toast nor
                        // a dialog.
                        e.printStackTrace();
                        if (requestInterface != null)
                            requestInterface.onFeedError();
                    }
                }
            });
        }
    }

    /**
     * The listener is optional and every call site null-checks it. Its methods are always invoked
     * on the UI thread.
     */
    public void setOnFeedBackRequestInterface(OnFeedBackRequestInterface requestInterface) {
        this.requestInterface = requestInterface;
    }

    /**
     * This flag is read only when submitFeedBack decides whether to show the dialog, so changing
     * it mid-request has no effect on that request.
     */
    public void setIsShowLoadingDialog(boolean isShowLoadingDialog) {
        this.isShowLoadingDialog = isShowLoadingDialog;
    }

    public void setIsShowAlertDialog(boolean isShowAlertDialog) {
        this.isShowAlertDialog = isShowAlertDialog;
    }
}
