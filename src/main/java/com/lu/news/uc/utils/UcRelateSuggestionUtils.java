/*
 * Requests three articles related to the current one for channel cid and renders the result into
 * articleRelated. Each article gets a row layout chosen from its style type, and native ad
 * containers are appended after the rows at list positions 0 and 2. When no articles arrive,
 * recommendView is hidden instead. Titles, dividers and ad descriptions are recorded in titles and
 * lines so the public UpdateStyle can recolor them, and the ad info objects and loaders are kept
 * for restyling and destroy. Expected order: construct, getArticleRelated, UpdateStyle as needed,
 * destroy last.
 */
package com.lu.news.uc.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.news.ads.utils.NativeAdsInfoUtils;
import com.lu.news.ads.utils.UcNewsDetailActivityLoadAd;
import com.lu.news.listener.ArticleRelateListener;
import com.lu.news.uc.activity.UcNewsDetailActivity;
import com.lu.news.uc.api.RequestUCController;
import com.lu.news.uc.bean.ArticleItemEntity;
import com.lu.news.utils.BaseTextWatcher;
import com.lu.news.utils.Utils;
import com.lu.read.NewsLibReadModeResource;
import com.squareup.picasso.Picasso;
import com.uc.application.infoflow.model.bean.dataitem.ArticleList;
import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;
import com.uc.application.infoflow.model.network.api.InfoFlowParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * UC相关推荐适配
 *
 */

public class UcRelateSuggestionUtils {
    /**
     * Host activity, used to inflate rows and resolve resources. destroy sets it to null, and
     * analysisData and the row click handler then do nothing.
     */
    private UcNewsDetailActivity context;
    private SogouAdsManager sogouAdsManager;
    /**
     * Passed unchanged to both loadAd calls.
     */
    private boolean isHideAd;
    private String articleId;
    private double latitude;// 纬度
    private double longitude;// 经度
    /**
     * Channel id, sent with the related-articles request and put into the intent of every clicked
     * row.
     */
    private long cid;
    /**
     * articleRelated receives the rows and ad containers. recommendView is only ever set to GONE
     * here, when the response has no articles.
     */
    private LinearLayout articleRelated, recommendView;
    private Intent intent;
    /**
     * Selects the ad parameters for both ad slots.
     */
    private String appName;
    /**
     * Last ad info loaded for each slot. setAdStyleForDayOrNight restyles these, and each later
     * analysisData overwrites them.
     */
    private NativeAdsInfo smallNativeAdsInfo, threeSmallNativeAdsInfo;
    /**
     * Loaders for the three-image and small-image slots, kept so destroy can release them.
     */
    private UcNewsDetailActivityLoadAd ucNewsDetailActivityLoadAd, threeUcNewsDetailActivityLoadAd;
    /**
     * Views styled so far, in creation order. Both lists are null until the first non-empty
     * result, so UpdateStyle does nothing before then.
     */
    private ArrayList<TextView> titles;
    private ArrayList<View> lines;

    public UcRelateSuggestionUtils(UcNewsDetailActivity context, String articleId, double latitude,
                                   double longitude, long cid, LinearLayout articleRelated, LinearLayout recommendView,
                                   Intent intent,SogouAdsManager sogouAdsManager, boolean isHideAd, String appName) {
        this.context = context;
        this.articleId = articleId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.articleRelated = articleRelated;
        this.cid = cid;
        this.recommendView = recommendView;
        this.intent = intent;
        this.sogouAdsManager = sogouAdsManager;
        this.isHideAd = isHideAd;
        this.appName = appName;
    }

    /**
     * 获取相关推荐文章信息
     */
    public void getArticleRelated() {
        InfoFlowParameters infoFlowParameters = new InfoFlowParameters();
        infoFlowParameters.putUrlParams("cid=", cid);
        //putUrlParams 控制返回相关文章数 cid 频道id ，其余参数默认值，不做修改
        infoFlowParameters.putUrlParams("count=", 3);
        // The request uses the application context, but the callback renders with this object's
        // views. The method must not be called after destroy, because context is dereferenced
        // here.
        RequestUCController requestUCController = new RequestUCController(context.getApplicationContext(),
                latitude, longitude);
        requestUCController.showArticleRelated(articleId, infoFlowParameters, new ArticleRelateListener() {
            // A failed request leaves articleRelated and recommendView exactly as they were.
            @Override
            public void requestFailed(String errorInfo) {
            }

            @Override
            public void getArticleList(ArticleList articleList) {
                //返回相关文章信息
                analysisData(articleList);
            }
        });
    }

    /**
     * Has three outcomes. After destroy it does nothing. With no list, no container or an empty
     * article list, it hides recommendView. Otherwise it rebuilds articleRelated from scratch.
     */
    private void analysisData(ArticleList articleList) {
        if (context == null) {
            return;
        }

        if (articleList == null || articleRelated == null) {
            if (recommendView != null) {
                recommendView.setVisibility(View.GONE);
            }
        } else {
            List<ArticleItem> articleItemList = articleList.getArticles();

            if (articleItemList == null || articleItemList.size() <= 0) {
                if (recommendView != null) {
                    recommendView.setVisibility(View.GONE);
                }
            } else {
                // Fresh lists drop the views of the previous result, so UpdateStyle stops
                // recoloring rows that the next line removes.
                titles = new ArrayList<>();
                lines = new ArrayList<>();
                articleRelated.removeAllViews();//清空上次请求的内容，防止多次点击后，内容重复
                // For each article a row is added first, then an ad container if its position is 0
                // or 2. With three recognized articles the order is: row, three-image ad, row,
                // row, small-image ad. An article with an unknown style adds no row but still
                // counts for ad placement. Its position is the index of the first equal item in
                // the list.
                for (ArticleItem articleItem : articleItemList) {
                    int type = getStyleType(articleItem);
                    setAdValueToView(type, articleItem);
                    insertAd(articleItemList.indexOf(articleItem));
                }
            }
        }
    }

    /**
     * Dispatches on the value from getStyleType. Any other value, including the -1 failure result,
     * adds nothing to articleRelated.
     */
    private void setAdValueToView(int type, ArticleItem articleItem) {
        switch (type) {
            case 1:
                UcNewsVHStyle1(articleItem);
                break;
            case 2:
                UcNewsVHStyle2(articleItem);
                break;
            case 3:
                UcNewsVHStyle3(articleItem);
                break;
            case 4:
                UcNewsVHStyle4(articleItem);
                break;
            case 5:
                UcNewsVHStyle5(articleItem);
                break;
            case 6:
                UcNewsVHStyle6(articleItem);
                break;
            case 10:
                UcNewsVHStyle10(articleItem);
                break;
            case 27:
                UcNewsVHStyle27(articleItem);
                break;
            default:
                break;
        }
    }

    /**
     * All style builders follow one sequence. Inflate, then register the title and divider through
     * setTitleAndLineStyle before addView, so the very first row's divider is hidden. Set the
     * title if it is non-empty. Load the first thumbnail with Picasso as RGB_565, fitted and
     * center-cropped, or show the placeholder. Tag the view with its article for the click
     * handler, then append it. This style shows the image on the right.
     */
    private void UcNewsVHStyle1(ArticleItem articleItem) {
        if (articleItem == null) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style1, null);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ImageView ivRight = (ImageView) itemView.findViewById(R.id.ivRight);
        View iv_line = itemView.findViewById(R.id.ivLine);
        setTitleAndLineStyle(tvTitle, iv_line);
        if (!TextUtils.isEmpty(articleItem.title)) {
            tvTitle.setText(articleItem.title);
        }

        List<Thumbnail> thumbnailList = articleItem.thumbnails;
        if (thumbnailList == null || thumbnailList.isEmpty()) {
            ivRight.setImageResource(R.drawable.loading_small_default);
        } else {
            Picasso.with(context).load(thumbnailList.get(0).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivRight);
        }

        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    /**
     * Same sequence as style 1, with the image on the left.
     */
    private void UcNewsVHStyle2(ArticleItem articleItem) {
        if (articleItem == null) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style2, null);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ImageView ivLeft = (ImageView) itemView.findViewById(R.id.ivLeft);
        View iv_line = itemView.findViewById(R.id.ivLine);

        setTitleAndLineStyle(tvTitle, iv_line);
        if (!TextUtils.isEmpty(articleItem.title)) {
            tvTitle.setText(articleItem.title);
        }

        List<Thumbnail> thumbnailList = articleItem.thumbnails;
        if (thumbnailList == null || thumbnailList.isEmpty()) {
            ivLeft.setImageResource(R.drawable.loading_small_default);
        } else {
            Picasso.with(context).load(thumbnailList.get(0).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivLeft);
        }

        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    /**
     * Same sequence, with a centered image.
     */
    private void UcNewsVHStyle3(ArticleItem articleItem) {
        if (articleItem == null) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style3, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ImageView ivCenter = (ImageView) itemView.findViewById(R.id.ivCenter);
        View iv_line = itemView.findViewById(R.id.ivLine);

        setTitleAndLineStyle(tvTitle, iv_line);
        if (!TextUtils.isEmpty(articleItem.title)) {
            tvTitle.setText(articleItem.title);
        }
        List<Thumbnail> thumbnailList = articleItem.thumbnails;
        if (thumbnailList == null || thumbnailList.isEmpty()) {
            ivCenter.setImageResource(R.drawable.loading_small_default);
        } else {
            Picasso.with(context).load(thumbnailList.get(0).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivCenter);
        }

        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    /**
     * Text-only row. An article without a title is skipped entirely, so neither an empty row nor a
     * divider is added.
     */
    private void UcNewsVHStyle4(ArticleItem articleItem) {
        if (articleItem == null || TextUtils.isEmpty(articleItem.title)) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style4, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        View iv_line = itemView.findViewById(R.id.ivLine);

        setTitleAndLineStyle(tvTitle, iv_line);
        tvTitle.setText(articleItem.title);

        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    private void UcNewsVHStyle5(ArticleItem articleItem) {
        if (articleItem == null) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style5, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ImageView ivCenter1 = (ImageView) itemView.findViewById(R.id.ivCenter1);
        ImageView ivCenter2 = (ImageView) itemView.findViewById(R.id.ivCenter2);
        ImageView ivCenter3 = (ImageView) itemView.findViewById(R.id.ivCenter3);
        View iv_line = itemView.findViewById(R.id.ivLine);

        setTitleAndLineStyle(tvTitle, iv_line);
        if (!TextUtils.isEmpty(articleItem.title)) {
            tvTitle.setText(articleItem.title);
        }
        List<Thumbnail> thumbnailList = articleItem.thumbnails;
        // Images load only when there are at least three thumbnails. With two or fewer, for
        // example 2, all three slots get the placeholder rather than a partial set.
        if (thumbnailList == null || thumbnailList.size() <= 2) {
            ivCenter1.setImageResource(R.drawable.loading_small_default);
            ivCenter2.setImageResource(R.drawable.loading_small_default);
            ivCenter3.setImageResource(R.drawable.loading_small_default);
        } else {
            Picasso.with(context).load(thumbnailList.get(0).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivCenter1);
            Picasso.with(context).load(thumbnailList.get(1).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivCenter2);
            Picasso.with(context).load(thumbnailList.get(2).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivCenter3);
        }
        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    /**
     * Image-only row. Passing a null title means only the divider is registered and styled.
     */
    private void UcNewsVHStyle6(ArticleItem articleItem) {
        if (articleItem == null) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style6, null);
        ImageView ivCenter = (ImageView) itemView.findViewById(R.id.ivCenter);
        View iv_line = itemView.findViewById(R.id.ivLine);

        setTitleAndLineStyle(null, iv_line);
        List<Thumbnail> thumbnailList = articleItem.thumbnails;
        if (thumbnailList == null || thumbnailList.isEmpty()) {
            ivCenter.setImageResource(R.drawable.loading_small_default);
        } else {
            Picasso.with(context).load(thumbnailList.get(0).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivCenter);
        }

        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    /**
     * Same sequence as style 3, with the style-10 layout.
     */
    private void UcNewsVHStyle10(ArticleItem articleItem) {
        if (articleItem == null) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style10, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ImageView ivCenter = (ImageView) itemView.findViewById(R.id.ivCenter);
        View iv_line = itemView.findViewById(R.id.ivLine);

        setTitleAndLineStyle(tvTitle, iv_line);
        if (!TextUtils.isEmpty(articleItem.title)) {
            tvTitle.setText(articleItem.title);
        }
        List<Thumbnail> thumbnailList = articleItem.thumbnails;
        if (thumbnailList == null || thumbnailList.isEmpty()) {
            ivCenter.setImageResource(R.drawable.loading_small_default);
        } else {
            Picasso.with(context).load(thumbnailList.get(0).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivCenter);
        }

        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    /**
     * Same sequence as style 3, with the style-27 layout.
     */
    private void UcNewsVHStyle27(ArticleItem articleItem) {
        if (articleItem == null) return;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ucnews_style27, null);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        ImageView ivCenter = (ImageView) itemView.findViewById(R.id.ivCenter);
        View iv_line = itemView.findViewById(R.id.ivLine);

        setTitleAndLineStyle(tvTitle, iv_line);
        if (!TextUtils.isEmpty(articleItem.title)) {
            tvTitle.setText(articleItem.title);

        }
        List<Thumbnail> thumbnailList = articleItem.thumbnails;
        if (thumbnailList == null || thumbnailList.isEmpty()) {
            ivCenter.setImageResource(R.drawable.loading_small_default);
        } else {
            Picasso.with(context).load(thumbnailList.get(0).getUrl()).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivCenter);
        }

        itemView.setTag(articleItem);

        startUcNewsDetailActivity(itemView);

        articleRelated.addView(itemView);
    }

    /**
     * Registers the views so UpdateStyle can recolor them later. It hides the divider when
     * articleRelated is still empty, so the first row has no line above it. Ads pass through here too,
     * via setAdStyle.
     */
    private void setTitleAndLineStyle(TextView textView, View line) {
        if (textView != null) {
            titles.add(textView);
        }
        if (lines != null) {
            lines.add(line);

            if (line != null && articleRelated.getChildCount() == 0) {
                line.setVisibility(View.GONE);
            }
        }

        // Applied at once, so a new view matches the current styling without waiting for
        // UpdateStyle.
        setSmallAdStyle(textView, line);
    }

    /**
     * Either argument may be null and is then skipped. The color and divider resource ids are read
     * from NewsLibReadModeResource at call time, and the text size comes from Utils.setTextSize.
     */
    private void setSmallAdStyle(TextView textView, View line) {
        if (textView != null) {
            textView.setTextColor(textView.getContext().getResources().getColor(NewsLibReadModeResource.SMALL_AD_STYLE_TEXT));
        }

        if (line != null) {
            line.setBackgroundResource(NewsLibReadModeResource.SMALL_AD_STYLE_LINE);
        }

        if (textView != null) {
            Utils.setTextSize(textView);
        }
    }

    /**
     * Re-applies styling to every registered title and divider, then to both ads. Because
     * setAdStyle re-registers each ad description and line, every call appends them to the lists
     * again.
     */
    public void UpdateStyle() {
        if (titles != null && lines != null) {
            for (TextView textView : titles) {
                setSmallAdStyle(textView, null);
            }
            for (View line : lines) {
                setSmallAdStyle(null, line);
            }

            setAdStyleForDayOrNight();
        }

    }

    /**
     * 获取文章对应的卡片样式类型
     */
    private int getStyleType(ArticleItem articleItem) {
        // ArticleItemEntity computes the style. A null item, or a false result from
        // updateStyleType, yields -1.
        if (articleItem != null) {
            ArticleItemEntity articleItemEntity = new ArticleItemEntity();
            articleItemEntity.setArticleItem(articleItem);
            boolean isOK = articleItemEntity.updateStyleType();
            if (isOK) {
                return articleItemEntity.getStyleType();
            }
        }
        return -1;
    }

    /**
     * 点击相关推荐项切换正文
     */
    private void startUcNewsDetailActivity(View view) {
        // The click builds an intent with UcUtils from the tagged article, adds the channel id,
        // and hands it to the host's changeLoadContent. After destroy, the null context makes
        // clicks do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleItem articleItem = (ArticleItem) view.getTag();
                if (articleItem != null && context != null) {
                    Intent intent = UcUtils.createUcNewsDetailActivityIntent(context, articleItem);
                    intent.putExtra(UcNewsDetailActivity.CID, cid);
                    context.changeLoadContent(intent);
                }
            }
        });
    }


    /**
     * 插入广告
     *
     * @param position
     */
    private void insertAd(int position) {
        // Only position 0 (three-image ad) and position 2 (small-image ad) get an ad. Any other
        // position returns before anything is created.
        if (position != 0 && position != 2) {
            return;
        }

        // Built only after the ad parameter check passes. When there is no position id, nothing is
        // added to articleRelated for this slot.
        LinearLayout relativeLayout = new LinearLayout(context);
        relativeLayout.setOrientation(LinearLayout.VERTICAL);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        NativeAdsInfo nativeAdsInfo = null;
        if (position == 0) {
            AdParameter adParameter = AdParameterUtils.getUCNewsDetailRelativeThreeSmallPicAdParameter(context, appName);
            // An empty position id means this slot is not configured. The method returns and the
            // container is never added.
            if (TextUtils.isEmpty(adParameter.positionId)) {
                return;
            }
            // The loader receives the container to fill. When loadAd returns null, no watcher or
            // restyle happens, but the container is still appended.
            threeUcNewsDetailActivityLoadAd = new UcNewsDetailActivityLoadAd(relativeLayout, context, adParameter);

            String key = "UC新闻详情页相关推荐广告位三图";
            nativeAdsInfo = threeUcNewsDetailActivityLoadAd.loadAd(sogouAdsManager, isHideAd, true,
                    NativeAdsInfoUtils.AdsInfo_Type.NATIVE_THREE_SMALL_IMG_COMMEN, key);
            // Stored so later restyles through setAdStyleForDayOrNight reach this ad.
            threeSmallNativeAdsInfo = nativeAdsInfo;
        } else {
            AdParameter adParameter = AdParameterUtils.getUCNewsDetailRelativeOneSmallPicAdParameter(context, appName);
            if (TextUtils.isEmpty(adParameter.positionId)) {
                return;
            }
            ucNewsDetailActivityLoadAd = new UcNewsDetailActivityLoadAd(relativeLayout, context, adParameter);

            String key = "UC新闻详情页相关推荐广告位小图";
            nativeAdsInfo = ucNewsDetailActivityLoadAd.loadAd(sogouAdsManager, isHideAd, true,
                    NativeAdsInfoUtils.AdsInfo_Type.NATIVE_SMALL_IMG_COMMEN, key);
            smallNativeAdsInfo = nativeAdsInfo;
        }

        // The watcher is attached before the first restyle, and only for position 2.
        addShowWatch(nativeAdsInfo, position);

        if (nativeAdsInfo != null) {
            if (nativeAdsInfo.getLineView() != null) {
                nativeAdsInfo.getLineView().setVisibility(View.VISIBLE);
            }

            // Restyles both ads, not just this one. The ad line becomes visible first, because
            // setTitleAndLineStyle may then hide it when articleRelated is still empty.
            setAdStyleForDayOrNight();
        }

        // Appended right after the row for this position, so the ad follows that row.
        articleRelated.addView(relativeLayout);
    }


    /**
     * The small ad's layout depends on how many lines its description wraps to, which is known
     * only after text is set. The watcher therefore re-runs setSmallAdlayoutStyle on every text
     * change. The three-image ad gets no watcher.
     */
    private void addShowWatch(final NativeAdsInfo nativeAdsInfo, int position) {
        if (nativeAdsInfo == null) {
            return;
        }
        //小图
        if (position == 2) {
            nativeAdsInfo.getDescriptionView().addTextChangedListener(new BaseTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setSmallAdlayoutStyle(nativeAdsInfo, context);
                }
            });
        }
    }


    private void setStyleForTextContent(NativeAdsInfo nativeAdsInfo, String key, int position) {
        if (context == null || nativeAdsInfo == null) {
            return;
        }
        context.getResources().getString(R.string.ad_download_immediately);

        nativeAdsInfo.getCheckOrDownTextView().setVisibility(View.VISIBLE);
        nativeAdsInfo.getTitleView().setMaxWidth((int) context.getResources().getDimension(R.dimen.ad_title_max_width_has_down));

        if (position == 2) {
            setSmallAdlayoutStyle(nativeAdsInfo, context);
        }
    }


    /**
     * Picks one of three bottom-layout arrangements for a small ad, based on the description line
     * count and the check-or-download label. The title, description and delete views must all
     * exist, otherwise nothing changes.
     */
    public static void setSmallAdlayoutStyle(NativeAdsInfo nativeAdsInfo, Context context) {
        if (context == null || nativeAdsInfo == null ||
                nativeAdsInfo.getTitleView() == null || nativeAdsInfo.getDescriptionView() == null ||
                nativeAdsInfo.getDelteView() == null) {
            return;
        }

        // Before layout, getLineCount is 0, and a description of at least 24 characters is then
        // treated as three lines. For example, 30 characters not yet laid out gives 3 and the
        // full-width branch. 10 characters stays at 0 and takes a side-by-side branch.
        int lineNum = nativeAdsInfo.getDescriptionView().getLineCount();
        int minSize = 24;
        if (lineNum == 0 && nativeAdsInfo.getDescriptionView().getText().toString().length() >= minSize) {
            lineNum = 3;
        }

        RelativeLayout.LayoutParams reParam;
        reParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) context.getResources().getDimension(R.dimen.ad_bottom_height));
        // Under three lines with no label (null or GONE): narrow title width, and the bottom
        // layout sits below tv_content and left of iv_ad with a 15dp right margin.
        if (lineNum < 3 &&
                (nativeAdsInfo.getCheckOrDownTextView() == null || nativeAdsInfo.getCheckOrDownTextView().getVisibility() == View.GONE)) {
            nativeAdsInfo.getTitleView().setMaxWidth((int) context.getResources().getDimension(R.dimen.ad_title_max_width_small_no_down));
            reParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            reParam.addRule(RelativeLayout.BELOW, R.id.tv_content);
            reParam.addRule(RelativeLayout.LEFT_OF, R.id.iv_ad);
            reParam.setMargins(0, 0, DeviceUtil.dip2px(context, 15), 0);
        } else if (lineNum < 3 &&
                nativeAdsInfo.getCheckOrDownTextView() != null && nativeAdsInfo.getCheckOrDownTextView().getVisibility() == View.VISIBLE) {
            // Under three lines with a VISIBLE label: same placement, but the title width allows
            // room for the label.
            nativeAdsInfo.getTitleView().setMaxWidth((int) context.getResources().getDimension(R.dimen.ad_title_max_width_small_has_down));
            reParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            reParam.addRule(RelativeLayout.BELOW, R.id.tv_content);
            reParam.addRule(RelativeLayout.LEFT_OF, R.id.iv_ad);
            reParam.setMargins(0, 0, DeviceUtil.dip2px(context, 15), 0);
        } else {
            // Reached by three or more lines, or by a label that is INVISIBLE: full width below
            // iv_ad, pulled up 10dp, using the title width for a shown download label.
            reParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            reParam.addRule(RelativeLayout.BELOW, R.id.iv_ad);
            nativeAdsInfo.getTitleView().setMaxWidth((int) context.getResources().getDimension(R.dimen.ad_title_max_width_has_down));
            reParam.setMargins(0, DeviceUtil.dip2px(context, -10), DeviceUtil.dip2px(context, 15), 0);
        }
        // The BELOW and LEFT_OF rules take effect only if the bottom layout's parent is a
        // RelativeLayout. The height always comes from ad_bottom_height.
        if (nativeAdsInfo.getBottomLayout() != null) {
            nativeAdsInfo.getBottomLayout().setLayoutParams(reParam);
        }
    }


    /**
     * Restyles whichever of the two ads have loaded. setAdStyle skips a null one.
     */
    private void setAdStyleForDayOrNight() {
        setAdStyle(smallNativeAdsInfo);
        setAdStyle(threeSmallNativeAdsInfo);
    }


    /**
     * Tag, close icon and title are recolored directly. Description and line go through
     * setTitleAndLineStyle, which also registers them in titles and lines and hides the line while
     * articleRelated has no children.
     */
    private void setAdStyle(NativeAdsInfo nativeAdsInfo) {
        if (nativeAdsInfo != null) {
            setTagStyle(nativeAdsInfo.getAdTagView());

            setDeleteStyle((ImageView) nativeAdsInfo.getDelteView());

            setAdTitleStyle(nativeAdsInfo.getTitleView());

            setTitleAndLineStyle(nativeAdsInfo.getDescriptionView(), nativeAdsInfo.getLineView());
        }
    }

    /**
     * 设置广告等标签样式
     */
    private void setTagStyle(TextView textView) {
        if (textView != null) {
            textView.setBackgroundResource(NewsLibReadModeResource.SMALL_AD_STYLE_TAG);
            textView.setTextColor(textView.getContext().getResources().getColor(NewsLibReadModeResource.SMALL_AD_STYLE_TAG_TEXT));
        }
    }

    /**
     * 设置广告删除按钮样式
     */
    private void setDeleteStyle(ImageView ivDelte) {
        if (ivDelte != null) {
            ivDelte.setImageResource(NewsLibReadModeResource.SMALL_AD_STYLE_CLOSE);
        }
    }

    private void setAdTitleStyle(TextView tvTitle) {
        if (tvTitle != null) {
            tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.SMALL_AD_STYLE_TEXT));
        }
    }


    /**
     * Nulls context first, so a late response or click becomes a no-op, then releases both ad
     * loaders.
     */
    public void destroy() {
        context = null;

        if (threeUcNewsDetailActivityLoadAd != null) {
            threeUcNewsDetailActivityLoadAd.destroy();
        }
        if (ucNewsDetailActivityLoadAd != null) {
            ucNewsDetailActivityLoadAd.destroy();
        }
    }
}
