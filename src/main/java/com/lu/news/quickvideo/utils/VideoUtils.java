/*
 * Static helpers for the quick-video feature. makeSign and buildQueryString work on the same
 * parameter map: makeSign reads only client_ip, time and rand_num from it, while buildQueryString
 * sends every entry. initQKConfigValue may replace the appid and secret key kept in
 * AppConstant.Config. The remaining methods format play counts for display, map a UC channel id to
 * a video channel id, and record click events through UmengUtils.
 */
package com.lu.news.quickvideo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.news.AppConstant;
import com.lu.news.R;
import com.lu.news.quickvideo.enums.QuickVideoChannel;
import com.lu.news.uc.enums.UcChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

/**
 * 快视频的工具类: the video API's request signature and query string, play counts for the lists,
 * the video channel that goes with a UC channel, and the click counts.
 */
public class VideoUtils {

    private static final Random RANDOM = new Random();

    /**
     * 设置快视频接口的appid和私钥; an empty value keeps the one in AppConstant.Config.
     */
    public static void initQKConfigValue(Context context, String appId, String secretKey) {
        // Both QKAppId and QKDL take the same new appid.
        if (!TextUtils.isEmpty(appId)) {
            AppConstant.Config.QKAppId = appId;
            AppConstant.Config.QKDL = appId;
        }
        if (!TextUtils.isEmpty(secretKey)) {
            AppConstant.Config.QKSecretKey = secretKey;
        }
    }

    /**
     * 签名串: md5(m1 + m2), m1 = md5(client_ip + time + rand_num), m2 = the appid's secret key.
     */
    public static String makeSign(Map<String, String> params, String secretKey) {
        // Missing parameters become empty strings, so they add nothing to the hashed text instead
        // of the word "null".
        String m1 = md5(nullToEmpty(params.get("client_ip")) + nullToEmpty(params.get("time"))
                + nullToEmpty(params.get("rand_num")));
        return md5(m1 + nullToEmpty(secretKey));
    }

    /**
     * key=value pairs joined with &amp;, the values URL-encoded (a null value is sent empty).
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // '&' goes only between pairs, so one entry gives "k=v" and an empty map gives "".
            if (builder.length() > 0) {
                builder.append('&');
            }
            try {
                // Only values are encoded; keys are written as given. Pairs follow the map's
                // iteration order.
                builder.append(entry.getKey()).append('=').append(URLEncoder.encode(nullToEmpty(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }

    /**
     * 生成 min-max 之间的随机数, both ends included.
     */
    public static int randomInt(int min, int max) {
        // nextInt(n) returns 0..n-1, so adding min gives min..max. For example, randomInt(3, 5)
        // draws from 3 values. max below min makes the bound non-positive, and nextInt then
        // throws.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * 播放次数: 9999 gives "9999次播放", 12345 gives "1.2万次播放".
     */
    public static String changePlayNum(Context context, int playCnt) {
        // 12345 / 10000f is 1.2345, which the video_play_num_wan string formats; counts under
        // 10000 are shown as plain digits.
        String num = playCnt < 10000 ? String.valueOf(playCnt)
                : context.getString(R.string.video_play_num_wan, playCnt / 10000f);
        return context.getString(R.string.video_play_num, num);
    }

    /**
     * The video channel of the same name as the UC channel cid, else 推荐.
     */
    public static long getQuickVideoId(long cid) {
        UcChannel ucChannel = UcChannel.parse(cid);
        // Channels are matched by label text. An unknown cid, or a UC channel whose label has no
        // video channel, falls back to Recommend.
        QuickVideoChannel channel = ucChannel == null ? null : QuickVideoChannel.parse(ucChannel.getLabel());
        return (long) (channel != null ? channel : QuickVideoChannel.Recommend).getValue();
    }

    /** 添加视频的点击量 */
    public static void ucVideoAddUMClickCount(Context context) {
        UmengUtils.addUmengCountListener(context, "UCnews_click", "类别", "视频");
    }

    /** 添加视频频道详情的点击量 */
    public static void ucVideoAddUMClickCount(Context context, String name) {
        UmengUtils.addUmengCountListener(context, "VideoChannel_Click", "类别", name);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte into 0..255, and %02x pads it to two lower-case
                // digits, giving a 32-character digest.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
