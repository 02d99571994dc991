/*
 * Places the ad tag view next to or below a title TextView, but only on channels whose name
 * contains "vivo". It measures the title without whitespace and compares that width with a
 * per-line width of screen width minus 180dp. It then picks one of three layouts: tag on the
 * title's first line, tag on the second line, or tag under a shortened title. Any exception is
 * swallowed, which can leave the layout unchanged or only partly changed.
 */
package com.lu.figerflyads.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdLayoutSetUtils {
    /**
     * rlAds must carry RelativeLayout.LayoutParams and sit beside views R.id.iv_ad and
     * R.id.tv_content; a cast failure lands in the outer catch.
     */
    public static void setBannerAdTagLocation(TextView tvTitle, View rlAds) {
        if (tvTitle != null) {
            try {
                Context context = tvTitle.getContext();
                if (DeviceUtil.getChannelName(context).contains("vivo")) {
                    String title = tvTitle.getText().toString().trim();
                    if (!TextUtils.isEmpty(title)) {
                        // Whitespace is removed only for measuring; the TextView keeps its
                        // original text unless the truncating branch below rewrites it.
                        title = replaceBlank(title);
                        int titleWidth = (int) tvTitle.getPaint().measureText(title);
                        // Per-line width; for example a 1080px screen at density 3 gives 1080 -
                        // 540 = 540px.
                        int promotionWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dip2px(context, 180);
                        //如果广告间的宽度和广告标识宽度大于标题加图标宽度
                        if (titleWidth < (promotionWidth - DeviceUtil.dip2px(context, 50))) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlAds.getLayoutParams();
                            lp.addRule(RelativeLayout.RIGHT_OF, R.id.iv_ad);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL);
                            lp.setMargins(DeviceUtil.dip2px(context, 24) + titleWidth, 0, 0, 0);
                            rlAds.setLayoutParams(lp);
                            rlAds.setVisibility(View.VISIBLE);
                            //如果广告间的宽度和广告标识达不到一行，但是广告标识和tvTitle走完两行
                        } else if (titleWidth < (promotionWidth * 2 - DeviceUtil.dip2px(context, 65))) {
                            //取第二行文字宽度
                            int secondWitdh = titleWidth - promotionWidth;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlAds.getLayoutParams();
                            // A positive remainder means the title spills onto a second line, so
                            // the tag aligns with the right edge of tv_content; e.g. 600 - 540 =
                            // 60 > 0. At zero or below, it goes right of the icon with a 16dp left
                            // and 35dp top margin.
                            if (secondWitdh > 0) {
                                lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_content);
                                lp.setMargins(0, DeviceUtil.dip2px(context, 31), 0, 0);
                            } else {
                                lp.addRule(RelativeLayout.RIGHT_OF, R.id.iv_ad);
                                lp.setMargins(DeviceUtil.dip2px(context, 16), DeviceUtil.dip2px(context, 35), 0, 0);
                            }
                            rlAds.setLayoutParams(lp);
                            rlAds.setVisibility(View.VISIBLE);
                        } else {
                            //广告标识不在标题右侧，在标题下面，并且标题省略
                            String text = "";
                            try {
                                // Every step before the 1.4 factor is integer division. For
                                // example, 40 characters at 1200px over a 540px line gives 40 / 2
                                // = 20, then 28 characters, later capped to 18.
                                int prefixNumber = (int) ((title.length() / (titleWidth / promotionWidth)) * 1.4); //每行平均字数 * 1.4
                                text = title.substring(0, prefixNumber);
                                if (text.length() > 18) {
                                    text = text.substring(0, 18);//最多保留18个字符
                                }
                                if (text.length() < 11 && title.length() > 18) {
                                    text = title.substring(0, 18);//不足11个字符时强制保留18个字符
                                }
                            } catch (Exception e) {
                                if (title.length() > 18) {
                                    text = title.substring(0, 18);
                                }
                            }
                            // In this branch the ellipsis is always added, even when the kept text
                            // is the whole title.
                            tvTitle.setText(text + "...");

                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlAds.getLayoutParams();
                            lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_content);
                            lp.setMargins(0, DeviceUtil.dip2px(context, 31), 0, 0);
                            rlAds.setLayoutParams(lp);
                            rlAds.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern matches runs of whitespace, including empty matches, so replaceAll
            // strips every space, tab and line break; a null input gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
