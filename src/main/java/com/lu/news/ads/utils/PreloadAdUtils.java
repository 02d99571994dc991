/*
 * Decides, by a row's position in a feed, whether to insert an ad placeholder or a short-video
 * entry into the news and video list adapters. Placement rules are parsed once from an algorithm
 * string into a shared static list. Each insert method first calls initListAdShowArithmetics, then
 * checks that the list holds enough rules. It subtracts a rule's default location (and a header
 * row, for news) from the index and inserts when the offset is non-negative and a multiple of the
 * rule's step. Ad entries get a fresh ReforceAdBean, which laodAd hands to LoadAdUtils.load before
 * the entry reaches the adapter.
 */
package com.lu.news.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.ListAdShowArithmetic;
import com.lu.figerflyads.bean.ReforceAdBean;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.utils.ListAdShowArithmeticUtils;
import com.lu.news.AppConstant;
import com.lu.news.quickvideo.adapter.SimpleQuickVideoNewsAdapter;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.uc.adapter.SimpleUcNewsAdapter;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

/**
 * 预加载广告
 */
public class PreloadAdUtils {
    /**
     * Rule for the video list, copied from element 3 of the shared list on first use; the shown
     * code never reads it again from the list after that.
     */
    private static ListAdShowArithmetic listAdShowArithmetic;
    /**
     * Rule for quick-video entries, copied from element 5 of the shared list on first use and kept
     * after that.
     */
    private static ListAdShowArithmetic listVideoShowArithmetic;

    /**
     * Tries up to the first three rules in order and inserts at most one ad at index, using the
     * first rule that matches. Example with a header, default location 4 and multiple 5: index 10
     * gives 10-4-1=5, and 5%5=0 inserts; index 9 gives 4, so nothing is inserted.
     */
    public static void insertAdForUcNewsList(int index, Activity activity, SogouAdsManager sogouAdsManager, SimpleUcNewsAdapter mUcNewsAdapter, boolean isHasHeader,String sAlgorithm,String appName) {
        initListAdShowArithmetics(sAlgorithm);
        if (mUcNewsAdapter == null || AppConstant.StaticVairable.listAdShowArithmetics == null || AppConstant.StaticVairable.listAdShowArithmetics.size() == 0) {
            return;
        }
        // Only the first three rules apply to the news list; a shorter list caps the count at its
        // size.
        int count=3;
        if (AppConstant.StaticVairable.listAdShowArithmetics.size()<=3){
            count=AppConstant.StaticVairable.listAdShowArithmetics.size();
        }
        int itemHeaderCount = 0;//头部个数
        if (isHasHeader) {
            itemHeaderCount = 1;
        }
        for (int i=0;i<count;i++){
            ListAdShowArithmetic listAdShowArithmetic=AppConstant.StaticVairable.listAdShowArithmetics.get(i);
            // Subtracting the header row makes positions count feed items only.
            int showCount = index - listAdShowArithmetic.getDefaultLocation() - itemHeaderCount;
            // A zero multiple is skipped because the modulo would throw ArithmeticException; the
            // return stops later rules from adding a second ad at the same index.
            if (showCount >= 0 && listAdShowArithmetic.getMultiple() != 0 && showCount % listAdShowArithmetic.getMultiple() == 0) {
                mUcNewsAdapter.insert(index, createArticleItem(listAdShowArithmetic, activity, sogouAdsManager,appName), false);
                return;
            }
        }
    }

    /**
     * The placeholder's style type mirrors the rule's ad type, so the adapter can pick the
     * matching layout while the bean is filled by the loader.
     */
    private static ArticleItemTypeEntity createArticleItem(ListAdShowArithmetic listAdShowArithmetic,Activity activity, SogouAdsManager sogouAdsManager,String appName) {
        ArticleItem articleItem = new ArticleItem();
        articleItem.style_type = getAdStyleType(listAdShowArithmetic.getType());
        ArticleItemTypeEntity articleItemTypeEntity = new ArticleItemTypeEntity();
        articleItemTypeEntity.setArticleItem(articleItem);
        articleItemTypeEntity.setReforceAdBean(new ReforceAdBean());
        laodAd(articleItemTypeEntity.getReforceAdBean(),listAdShowArithmetic.getType(),activity, sogouAdsManager,appName);
        return articleItemTypeEntity;
    }

    /**
     * Types with no parameter mapping give null here, so no load is started and the bean stays
     * empty.
     */
    private static void laodAd(final ReforceAdBean reforceAdBean, AdParameter.Location_Type location_type,Activity activity, SogouAdsManager sogouAdsManager,String appName) {
        AdParameter adParameter = getAdParameter(location_type,activity,appName);
        if (adParameter != null) {
            adParameter.reforceAdBean=reforceAdBean;
            LoadAdUtils.load(activity, sogouAdsManager, null, adParameter, null, null);
        }
    }

    private static int getAdStyleType(AdParameter.Location_Type location_type) {
        // Any type other than the three native ones falls back to 111, the big-image style.
        int style_type = 111;
        if (location_type == AdParameter.Location_Type.NATIVE_BIG_IMG) {
            style_type = 111;
        } else if (location_type == AdParameter.Location_Type.NATIVE_THREE_SMALL_IMG) {
            style_type = 112;
        } else if (location_type == AdParameter.Location_Type.NATIVE_SMALL_IMG) {
            style_type = 113;
        }
        return style_type;
    }

    private static AdParameter getAdParameter(AdParameter.Location_Type location_type,Context context,String appName) {
        AdParameter adParameter = null;
        if (location_type == AdParameter.Location_Type.NATIVE_BIG_IMG) {
            adParameter = AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(context,appName);
        } else if (location_type == AdParameter.Location_Type.NATIVE_SMALL_IMG) {
            adParameter = AdParameterUtils.getAdUcNewsVhStyleSmallPicAdParameter(context,appName);
        } else if (location_type == AdParameter.Location_Type.NATIVE_THREE_SMALL_IMG) {
            adParameter = AdParameterUtils.getAdUcNewsVhStyleThreeSmallPicAdParameter(context,appName);
        }
        return adParameter;
    }

    /**
     * Uses only the fourth rule, with no header adjustment, and needs at least four rules. Example
     * with default location 3 and multiple 6: indexes 3, 9 and 15 get an ad.
     */
    public static void insertAdForVideoList(int index, Activity activity, SogouAdsManager sogouAdsManager, SimpleQuickVideoNewsAdapter mAdapterVideo,String sAlgorithm,String appName) {
        initListAdShowArithmetics(sAlgorithm);
        if (mAdapterVideo == null||AppConstant.StaticVairable.listAdShowArithmetics == null || AppConstant.StaticVairable.listAdShowArithmetics.size() < 4) {
            return;
        }
        if (listAdShowArithmetic==null){
            listAdShowArithmetic=AppConstant.StaticVairable.listAdShowArithmetics.get(3);
        }
        int showCount = index - listAdShowArithmetic.getDefaultLocation();
        if (showCount >= 0 && listAdShowArithmetic.getMultiple() != 0 && showCount % listAdShowArithmetic.getMultiple() == 0) {
            VideoInfoEntity articleItem = new VideoInfoEntity();
            articleItem.setItem_type(VideoInfoEntity.AD_STYLE_BIG_PIC);
            articleItem.setReforceAdBean(new ReforceAdBean());
            laodAd(articleItem.getReforceAdBean(),listAdShowArithmetic.getType(),activity, sogouAdsManager,appName);
            mAdapterVideo.add(articleItem, false);
        }
    }

    /**
     * 插入小视频
     */
    public static boolean insertQuickVideo(SimpleUcNewsAdapter mUcNewsAdapter, int count, int index,String sAlgorithm) {
        // Returns true only when an entry was inserted. The caller's count is stored on the entry,
        // and style 1000 sets it apart from the ad styles 111–113.
        initListAdShowArithmetics(sAlgorithm);
        if (mUcNewsAdapter == null || AppConstant.StaticVairable.listAdShowArithmetics == null || AppConstant.StaticVairable.listAdShowArithmetics.size() < 6) {
            return false;
        }
        if (listVideoShowArithmetic == null) {
            listVideoShowArithmetic = AppConstant.StaticVairable.listAdShowArithmetics.get(5);
        }
        int showCount = index - listVideoShowArithmetic.getDefaultLocation();
        if (showCount >= 0 && listVideoShowArithmetic.getMultiple() != 0 && showCount % listVideoShowArithmetic.getMultiple() == 0) {
            ArticleItem articleItem = new ArticleItem();
            articleItem.style_type = 1000;
            ArticleItemTypeEntity articleItemTypeEntity = new ArticleItemTypeEntity();
            articleItemTypeEntity.setArticleItem(articleItem);
            articleItemTypeEntity.setInsertCount(count);
            mUcNewsAdapter.insertData(index, articleItemTypeEntity, false);
            return true;
        }
        return false;
    }

    /**
     * The list is parsed only while the shared field is null, so later calls with a different
     * string are ignored. An empty string leaves the field null, and every caller then returns
     * early.
     */
    private static void initListAdShowArithmetics(String sAlgorithm) {
        if (AppConstant.StaticVairable.listAdShowArithmetics == null && !TextUtils.isEmpty(sAlgorithm)) {
            AppConstant.StaticVairable.listAdShowArithmetics = ListAdShowArithmeticUtils.getListAdShowArithmetic(sAlgorithm);
        }
    }
}
