/*
 * Static helpers for the UC news screens: one decides which UcChannel values count as the app's
 * own channel data, one sorts a channel list in place, one converts dp to pixels, two send Umeng
 * click events, and one packs an ArticleItem's fields into an Intent that opens
 * UcNewsDetailActivity. None of them keeps state between calls.
 */
package com.lu.news.uc.utils;

import android.content.Context;
import android.content.Intent;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.news.uc.activity.UcNewsDetailActivity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.bean.ComparatorChannel;
import com.lu.news.uc.enums.UcChannel;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.Collections;
import java.util.List;

public class UcUtils {

    /**
     * Returns true for the thirteen channels grouped in the case list and false for every other
     * value; a null channel throws NullPointerException from the switch.
     */
    public static boolean isChannelDataMy(UcChannel channel){

        boolean isChannelData = false;
        switch (channel) {
            case Recommend:
            case Local:
            case Health:
            case QuickPlay:
            case HotSpots:
            case Entertainment:
            case Constellation:
            case Food:
            case Military:
            case Society:
            case Car:
            case History:
            case International:
                isChannelData = true;

                break;
            default:
                break;
        }

        return isChannelData ;
    }




    public static void sortChannelDataMy(List<ChannelItemEntity> channelList){

        // A null list is ignored; otherwise the list is reordered in place by ComparatorChannel.
        if(channelList!=null){

            Collections.sort(channelList, new ComparatorChannel());

        }


    }



    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5, where plain truncation would give 4.
        return (int) (dpValue * scale + 0.5f);
    }


    public static void ucNewsaddUMClickCount(Context context) {

        UmengUtils.addUmengCountListener(context, "UCnews_click", "类别", "新闻资讯");
    }

    /** 添加新闻频道详情的点击量 */
    public static void ucNewsaddUMClickCount(Context context,String name) {

        UmengUtils.addUmengCountListener(context, "UC_NewsChannel_Details", "类别", name);
    }


    /** 创建进入新闻详情页的Intent */
    public static Intent createUcNewsDetailActivityIntent(Context context, ArticleItem articleItem) {

        // The extra keys below are the names a reader of this Intent must look up, and articleItem
        // must not be null because its fields are read directly.
        Intent intent = new Intent(context, UcNewsDetailActivity.class);

        intent.putExtra("articleId", articleItem.id);
        intent.putExtra("url", articleItem.url);
        intent.putExtra("discussUrl", articleItem.cmt_url);
        intent.putExtra("title", articleItem.title);

        intent.putExtra("cmt_cnt", articleItem.cmt_cnt);
        intent.putExtra("source_name", articleItem.source_name);

        intent.putExtra("item_type", articleItem.item_type);
        intent.putExtra("recoid", articleItem.recoid);
        intent.putExtra("special_id", articleItem.special_id);

        return intent;
    }
}
