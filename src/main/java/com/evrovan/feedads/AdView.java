/*
 * Requests a native ad over an HTTP POST, reports the result to the app through an
 * AdOuterListener, and exposes the ad's fields so the app can draw the ad itself. getAd sends the
 * request, and onHttpPostSucc or onHttpPostFailed continues the flow: a failed POST is retried
 * once, and when the server gives no usable ad the code falls back to one of five on-disk cache
 * slots. Good responses are written into those slots in rotation. Touch and scroll callbacks build
 * up ClickStats, which are appended to the landing URL on a click. Impression URLs that cannot be
 * sent while offline are queued, saved in onPause and sent when a network-state callback arrives.
 */
package com.evrovan.feedads;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.ArraySet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜狗联盟SDK，广告类。<br>
 * 用于请求广告。
 * 媒体若需要显示广告，发送AdRequest来请求广告。收到广告数据后，根据广告数据自行绘制。
 *
 */
public class AdView implements NetStateListener, HttpResponseListener {

	// 用户发来的广告请求
	private AdRequest adRequest;
	// 联盟返回的广告回复
	private AdResponse adResponse;
	// 告知SDK请求结果的监听函数
	private AdOuterListener outerListener;
	// 广告是否可用
	public boolean adReady;
	// 缓存地址
	private final String cacheDirPath;
	// 最近广告回复的缓存标志
	private static final String LATEST_CACHE_INDEX_KEY = "latestCacheIndex";
	// 缓存槽个数
	private static final int CACHE_SLOT_COUNT = 5;
	// 最近缓存广告的位置
	private int latestCacheIndex = 0;
	// 广告有效期。12小时
	private static final int CACHE_MAX_AGE = 12*60*60;

	// log标志
	private static final String LOG_TAG = "SogouTag";
	// 请求重试标志
	private boolean retried;
	// 所在Activity
	private Context context;
	// 缓存路径
	private static final String CACHE_DIR = "/SogouCache";
	// 服务器地址——http
	public static final String SERVICE_URL = "http://dsp.brand.evrovan.com";
    // 服务器地址——https
    public static final String SERVICE_URL_HTTPS = "https://service.epro.evrovan.com";
	// 请求地址
	private static final String LDSBID_PATH = "/ldsbid";
	// 点击统计数据
	private ClickStats clickStats;
    // 待反馈列表
    private ArrayList pendingFeedbackUrls;
    // 反馈缓存
    private static final String FEEDBACK_CACHE_FILE = "FeedbackCacheFile";

	/**
	 * Passed to WebViewActivity as the "hideWebviewTopBar" extra on each click.
	 */
	private boolean hideWebviewTopBar = false;

	/**
	 * 设置显示webview广告落地页时是否隐藏顶部的标题栏
	 * @param show 为true时隐藏标题栏，默认值为false
	 */
	public void setHideWebviewTopBar(boolean show){
		hideWebviewTopBar = show;
	}


	/**
	 * 构造函数
	 * @param context
	 */
	public AdView(final Context context) {
		this.context = context;

		clickStats = new ClickStats();

		adReady = false;
		// Starting true means the first POST failure after getAd triggers one retry instead of
		// going straight to the cache.
		retried = true;

		// 读取缓存
		cacheDirPath = context.getFilesDir().getAbsolutePath() + CACHE_DIR;
		// 获取最近存储的缓存标识
		try {
			// Any stored value that Integer.parseInt cannot read, including null, leaves the index
			// at 0, so the first cache write goes to slot 1.
			String temp = CacheUtils.readValue(context, LATEST_CACHE_INDEX_KEY);
			latestCacheIndex = Integer.parseInt(temp);
		} catch (NumberFormatException ignore) {
			latestCacheIndex = 0;
		}

        // 读取待反馈列表
        pendingFeedbackUrls = new ArrayList();
        String feedbackCacheFilePath = String.format("%s%s%s", cacheDirPath,
                File.separator, FEEDBACK_CACHE_FILE);
        // Impression URLs saved by onPause are restored only while the file is within
        // CACHE_MAX_AGE (12*60*60 = 43200); otherwise the empty list stays.
        if (CacheUtils.isCacheValid(feedbackCacheFilePath, CACHE_MAX_AGE)) {
            pendingFeedbackUrls =
                    (ArrayList)CacheUtils.readObject(feedbackCacheFilePath);
        }

    }

    /**
	 * 数据请求接口。<br>
	 * 程序通过AdRequest发送广告请求。
	 *
	 * @param request
	 *            广告请求
	 * @param outer
	 *            回调接口。SDK在收到广告回复后会调用该回调，告知请求结果。
	 * @return 是否发送成功
	 */
	public int getAd(AdRequest request, AdOuterListener outer) {
		// Sanity Check
		if (null == request) {
			// -1 means nothing was sent and the listener will not be called; 0 means the answer
			// arrives later through onHttpPostSucc or onHttpPostFailed.
			return -1;
		}

		// 状态复位
		adReady = false;

		// The retry, the cache lookup and notifyAdResult all read these fields later, so a second
		// getAd before the first answer replaces them.
		adRequest = request;
		outerListener = outer;

		// Cleared so that onAdClick and onAdImpression do nothing with an old ad until the new
		// answer is parsed.
		adResponse = null;

		requestAd(request.getDspsrc(), request.isUseHttps());

		return 0;
	}

	/**
	 * 将回复写入缓存
	 * @param rsp
	 * @param cacheDirPath
	 */
	private void cacheAdResponse(final AdResponse rsp, String cacheDirPath) {
		// Writes to the slot after the latest one, wrapping at CACHE_SLOT_COUNT: with
		// latestCacheIndex 4 the file is named "0". The index advances and is persisted only when
		// the write returns 0, so it keeps naming the last slot that was actually written.
		int ret = CacheUtils.writeObject(rsp.getAdInfo(), cacheDirPath,
				Integer.toString((latestCacheIndex + 1) % CACHE_SLOT_COUNT));
		if (ret == 0) {
			latestCacheIndex = (latestCacheIndex + 1) % CACHE_SLOT_COUNT;
			CacheUtils.saveValue(context, LATEST_CACHE_INDEX_KEY, Integer
					.toString(latestCacheIndex));
		} else {
			Log.d(LOG_TAG, "writeAdToCache Failed." + "ret=" + ret);
		}
	}

	private int loadAdFromCache(String cacheDirPath) {

		// Starts at a random slot and walks all five in a ring; a start of 3 visits 3, 4, 0, 1, 2.
		// The first slot within CACHE_MAX_AGE whose template id the current request accepts wins,
		// and its status is set to 0 so notifyAdResult treats it as a live ad. Returns 0 on a
		// match, or -1 with adResponse left null.
		int index = new Random().nextInt(CACHE_SLOT_COUNT);
		adResponse = null;

		final int SUCC = 0;
		final int FAILED = -1;

		// 获取模板id
		ArraySet set = collectTemplateIds(adRequest.getTemplates());
		// A request without templates can never match a cached ad, so the cache is not searched.
		if (null == set) {
			Log.i(LOG_TAG, "get template id set failed.");
			return FAILED;
		}

		for (int i = 0; i < CACHE_SLOT_COUNT; i++, index = (index + 1)
				% CACHE_SLOT_COUNT) {
			String cachePath = String.format("%s%s%d", cacheDirPath,
					File.separator, index);
			if (CacheUtils.isCacheValid(cachePath, CACHE_MAX_AGE)) {
				adResponse = new AdResponse();
				CachedResponse cache = (CachedResponse)CacheUtils.readObject(cachePath);
				adResponse.setAdInfo(cache);
				if (set.contains(adResponse.getAdInfo().getTemplateId())) {
					adResponse.setStatus(0);
					break;
				} else {
					adResponse = null;
				}
			}
		}
		if (null == adResponse) {
			Log.i(LOG_TAG, "get adResponse from cache failed.");
			return FAILED;
		}

		return SUCC;
	}

	/**
	 * Returns null rather than an empty set for a null or empty list, and loadAdFromCache treats
	 * that as failure.
	 */
	private ArraySet collectTemplateIds(List<TemplateInfo> infoList) {
		ArraySet ret = null;
		if (null != infoList && infoList.size() > 0) {
			ret = new ArraySet();
			for (TemplateInfo info : infoList) {
				// 解析模板请求
				ret.add(info.getTemplateId());
			}
		}
		return ret;
	}

	/**
	 * 通知应用广告结果
	 */
	private void notifyAdResult() {
		// adReady is set before each listener call, so getters used inside onGetAdSucc already
		// return the ad's data. All three failure cases report the same onGetAdFailed.
		if (null == adResponse) {
			Log.e(LOG_TAG, "loadAd failed. AdResponse is null.");
			adReady = false;
			outerListener.onGetAdFailed();
		} else if (adResponse.getStatus() != 0) {
			Log.e(
					LOG_TAG,
					String.format(
							"loadAd failed. AdResponse is no ad. status[%d]",
							adResponse.getStatus()));
			adReady = false;
			outerListener.onGetAdFailed();
		} else {
			if (null != adResponse.getAdInfo()) {
				adReady = true;
				outerListener.onGetAdSucc();
			} else {
				Log.e(LOG_TAG, "adinfo is null");
				adReady = false;
				outerListener.onGetAdFailed();
			}
		}
	}

	/**
	 * 获取广告id
	 */
	@Override
	public int getTemplateid() {
		// Each getter reads adResponse only after notifyAdResult has set adReady; before that it
		// returns 0, null or an empty string.
		if (adReady) {
			return adResponse.getAdInfo().getTemplateId();
		} else {
			return 0;
		}
	}

	/**
	 * 获取广告的图片列表
	 */
	@Override
	public String[] getImglist() {
		if (adReady) {
			return adResponse.getAdInfo().getImgList();
		} else {
			return null;
		}
	}

	/**
	 * 获取广告的标题
	 */
	@Override
	public String getTitle() {
		if (adReady) {
			return adResponse.getAdInfo().getTitle();
		} else {
			return "";
		}
	}

	/**
	 * 获取广告的客户端
	 */
	@Override
	public String getClient() {
		if (adReady) {
			return adResponse.getAdInfo().getClient();
		} else {
			return "";
		}
	}

	/**
	 * 发送impression反馈，无网络时加入待反馈列表.
	 */
	private int sendImpFeedback(Context context) {

		// Returns -1 only when the ad has no impression URL. With no active or available network
		// the URL is queued and 0 is still returned, so the caller cannot tell a queued URL from a
		// sent one.
		String impUrl = adResponse.getAdInfo().getImpFeedbackUrl();

		if (null != impUrl && impUrl.length() > 0) {

			StringBuffer url = new StringBuffer();

			url.append(impUrl);

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (null == activeNetwork || !activeNetwork.isAvailable()) {
                pendingFeedbackUrls.add(url.toString());
			} else {
                // 发送反馈
                AdRequester.sendGet(url.toString(), AdView.this);
			}
		} else {
			return -1;
		}

		return 0;
	}

    /**
     * 发送点击feedback
     */
    private int sendClickFeedback(Context context) {
        // Click feedback is never queued: unlike an impression, it is sent whatever the network
        // state.
        String clickUrl = adResponse.getAdInfo().getClickFeedbackUrl();
        if (null == clickUrl || clickUrl.length() <= 0) {
            return -1;
        }

        StringBuffer url = new StringBuffer();
        url.append(clickUrl);

        // 发送反馈
        AdRequester.sendGet(url.toString(), AdView.this);
        return 0;
    }

	// http请求
	private void requestAd(String dspsrc, boolean isUseHttps) {
		String url = isUseHttps ? SERVICE_URL_HTTPS : SERVICE_URL;
		// Produces base + "/ldsbid?dspsrc=" + dspsrc. The body is the request JSON, and this
		// object receives the POST callbacks.
		url = String.format("%s%s?dspsrc=%s", url, LDSBID_PATH, dspsrc);

        AdRequester.sendPost(url, adRequest.buildRequestJson().toString(), this);
	}

	private void readAssetInto(String filename, StringBuffer content) {
		// Appends each line of the asset without its line terminator, so a multi-line file becomes
		// one line. A null or empty name returns at once, and an IOException keeps whatever was
		// read before it.
		if (null == filename || filename.length() <= 0) {
			return;
		}

		AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
		try {
			inputStream = assetManager.open(filename);
            streamReader = new InputStreamReader(inputStream);
			reader = new BufferedReader(streamReader);

			String line;
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
            if (null != inputStream) {
                try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            if (null != streamReader) {
                try { streamReader.close(); } catch (IOException e) { e.printStackTrace(); }
            }
			if (null != reader) {
				try { reader.close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}

	}

	@Override
	public void onTouch(View v, MotionEvent event) {
		// Times are whole seconds from currentTimeMillis()/1000, so a press from 100.9 s to 101.2
		// s records downTime 100 and pressDuration 1.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				clickStats.downX = (int) event.getRawX();
				clickStats.downY = (int) event.getRawY();
				clickStats.downTime = System.currentTimeMillis()/1000;
				// Computed before lastDownTime is overwritten, so it gives the seconds since the
				// previous press.
				clickStats.downInterval = System.currentTimeMillis()/1000 - clickStats.lastDownTime;
				clickStats.lastDownTime = System.currentTimeMillis()/1000;
				break;

			case MotionEvent.ACTION_UP:
				// clickCount only grows; nothing in this class resets clickStats after the
				// constructor.
				clickStats.clickCount = clickStats.clickCount + 1;
				clickStats.upX = (int) event.getRawX();
				clickStats.upY = (int) event.getRawY();
				clickStats.pressDuration = System.currentTimeMillis()/1000 - clickStats.downTime;
				break;
            default:
                break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only changes to the idle state are counted; fling and touch-scroll states are ignored.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				clickStats.scrollIdleCount = clickStats.scrollIdleCount + 1;
				break;

			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
		}
	}

	@Override
	@TrackView
	public void onAdImpression(View v) {

		// An impression that arrives before any ad response exists is dropped, not queued.
		if (null == adResponse) {
			return;
		}

		int ret = sendImpFeedback(context);

		if (0 != ret) {
			Log.i(LOG_TAG, "send imp feedback failed.");
			return;
		}
	}

	@Override
	@TrackView
	public void onAdClick(View v) {
		// Without a loaded ad response there is nothing to open.
		if (null == adResponse) {
			return;
		}
		// The landing URL falls back to a fixed page when the ad has none.
		String url = adResponse.getAdInfo().getLandingUrl();
		if (null == url) {
			url = "http://wap.evrovan.com";
		}

		// The return value is ignored, so a missing click URL does not stop navigation.
		sendClickFeedback(context);

		String temp = buildClickParams(v);
		url = String.format("%s%s", url, temp);

		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("hideWebviewTopBar", hideWebviewTopBar);
		context.startActivity(intent);
	}

	private String buildClickParams(View v) {
		// 拼装url
		StringBuffer buf = new StringBuffer();
		// The result begins with "&" and is appended directly to the landing URL. With 2 clicks, 5
		// s between presses, a 1 s press, 3 idle scrolls, down at (100,200) and up at (102,201) on
		// a 1080x1920 screen, it reads "&ml=2&mc=5&ma=1,3,100,200,102,201,1080,1920".
		buf.append(String.format(
				"&ml=%d&mc=%d&ma=%d,%d,%d,%d,%d,%d,%d,%d", clickStats.clickCount,
				clickStats.downInterval, clickStats.pressDuration, clickStats.scrollIdleCount,
				clickStats.downX, clickStats.downY, clickStats.upX,
				clickStats.upY, DeviceUtils.getScreenWidth(context),
				DeviceUtils.getScreenHeight(context)));
		return buf.toString();
	}

	@Override
	public void onPause() {
		// 写待反馈到缓存文件
		String cacheDirPath = context.getFilesDir().getAbsolutePath()
				+ CACHE_DIR;
		// Saves the queue under the same path the constructor reads it from, so queued impressions
		// reach the next AdView only if it is created within CACHE_MAX_AGE of this write.
		CacheUtils.writeObject(pendingFeedbackUrls, cacheDirPath, FEEDBACK_CACHE_FILE);
	}

	@Override
	public void onWifiState() {
		Log.d(LOG_TAG, "onWifiState");
		// 处理待反馈列表
        Iterator itr = pendingFeedbackUrls.iterator();
        // Each URL is removed through the iterator right after its GET is started, so it is
        // dropped even if that GET fails; onHttpGetFailed does nothing.
        while (itr.hasNext()) {
			// 发送反馈
			AdRequester.sendGet((String) itr.next(), AdView.this);
			// 删除
			itr.remove();
		}
	}

	@Override
	public void onDataNetState() {
		Log.d(LOG_TAG, "onDataNetState");

        // 处理待反馈列表
        Iterator i = pendingFeedbackUrls.iterator();
        // Same flush as onWifiState: a mobile-data connection also sends and drops every queued
        // URL.
        while (i.hasNext()) {
            // 发送反馈
            AdRequester.sendGet((String) i.next(), AdView.this);
            // 删除
            i.remove();
        }
	}

	@Override
	public void onNoNetworkState() {
		Log.d(LOG_TAG, "onNoNetworkState");
	}

	@Override
	public void onHttpGetSucc() {
	}

	@Override
	public void onHttpGetFailed() {
	}

	@Override
	public void onHttpPostSucc(String reponse) {
		// Any answer resets the flag, so the next failed request gets its own retry.
		retried = true;
		try {
			adResponse = new AdResponse(new JSONObject(reponse));
		} catch (JSONException e) {
			// Malformed JSON fails at once without trying the cache, unlike a parsed answer with a
			// non-zero status.
			adReady = false;
			outerListener.onGetAdFailed();
			e.printStackTrace();
			return;
		}
		// A non-zero status falls back to the cache. A good answer is cached first, so later
		// failures can reuse it.
		if (null== adResponse || adResponse.getStatus() != 0) {
			// 未获得广告
			int ret = loadAdFromCache(cacheDirPath);
			if (0 == ret) {
				notifyAdResult();
			} else {
				adReady = false;
				outerListener.onGetAdFailed();
			}
		} else {
			cacheAdResponse(adResponse, cacheDirPath);
			notifyAdResult();
		}
	}

	@Override
	public void onHttpPostFailed() {
		// First failure: resend the same request once. Second failure: reset the flag for the next
		// getAd and try the cache.
		if (retried) {
            retried = false;
			requestAd(adRequest.getDspsrc(), adRequest.isUseHttps());
		} else {
            retried = true;
			int ret = loadAdFromCache(cacheDirPath);
			if (0 == ret) {
				notifyAdResult();
			} else {
				adReady = false;
				outerListener.onGetAdFailed();
			}
		}
	}
}
