/*
 * Shared base for news list native ad holders. The constructor finds the views common to every
 * layout by id and wires the close button and the download-text watcher. setData hides the ad,
 * applies read-mode styling, and then requests an ad. Subclasses supply the layout, the ad
 * parameters, NativeAdsInfo, the page name and the download show/hide styling, and the base calls
 * them while binding and loading. The ad root stays hidden until LoadAdUtils reports success,
 * which shows it and attaches a scroll listener with the loaded media. Closing marks the item
 * is_wemedia, and setData skips styling and loading for such items, so a closed ad stays hidden
 * when it is bound again.
 */
package com.lu.browserlu.ad.ucadadapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.browserlu.MyApplication;
import com.lu.browserlu.R;
import com.lu.browserlu.news.uc.adapter.UcNewsAdapter;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.ads.adapter.ucnewsitem.BaseAdUcNewsVHStyle;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.utils.BaseTextWatcher;
import com.lu.news.utils.Utils;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public abstract class BaseAdUcNewsVHStyleReforce extends BaseAdUcNewsVHStyle {
    protected TextView content;
    protected TextView native_ads_word_mark_tv;
    protected ImageView close;//关闭按钮
    /**
     * Padding in pixels from the half-line dimension. In the day style, the image background shows
     * around each picture as a frame of this width.
     */
    private int frameWidth;

    public BaseAdUcNewsVHStyleReforce(ViewGroup parent, @LayoutRes int res, AbstractAdapter adapter, SogouAdsManager sogouAdsManager, Activity activity) {
        super(parent, res);
        this.sogouAdsManager = sogouAdsManager;
        this.activity = activity;
        this.mAdapter = adapter;
        // getDimension returns a float in pixels, and the cast drops any fraction.
        frameWidth = (int) activity.getResources().getDimension(R.dimen.height_0_5_line);
        ivLine = findView(R.id.ivLine);
        content = findView(R.id.tv_content);
        tvTitle = findView(R.id.tv_title);
        native_ads_word_mark_tv = findView(R.id.native_ads_word_mark_tv);
        close = findView(R.id.iv_close);
        rootView = findView(R.id.ad_rl_view);
        downView = findView(R.id.tv_down);
        // The flag is set on the item itself, so the closed state outlasts this holder. Nothing
        // happens before an item has been bound.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    item.is_wemedia = true;
                    rootView.setVisibility(View.GONE);
                }
            }
        });
        // Any change to the download text, including a change to empty text, makes the button
        // visible and applies the subclass's show styling.
        downView.addTextChangedListener(new BaseTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyApplication.getContextObject().getResources().getString(R.string.ad_download_immediately);
                downView.setVisibility(View.VISIBLE);
                showDownView();
            }
        });
    }

    /**
     * 下载按钮不为空时显示的样式
     */
    protected abstract void showDownView();

    /**
     * 下载按钮为空时的样式
     */
    protected abstract void hideDownView();

    public void setData(ItemType data) {
        super.setData(data);

        // Hidden first, so a recycled holder does not show the previous ad while the new request
        // is pending, and closed items stay hidden.
        rootView.setVisibility(View.GONE);

        //阅读模式
        if (!item.is_wemedia) {
            // NIGHT removes the image frames, while DAY and PRODUCT both apply the framed day
            // style. Any other value leaves the frames as they were.
            switch (ReadModeManager.readModeType) {
                case NIGHT:
                    setImageFrameForNight();
                    break;

                case DAY:
                    setImageFrameForDay();
                    break;

                case PRODUCT:
                    setImageFrameForDay();
                    break;
            }
            ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_LINE, ivLine);
            ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
            ReadModeUtils.setTextColor(AshionBrowserReadModeResource.AD_DESCRIDE_TEXT_COLOR, content);
            ReadModeUtils.setImageResource(close, AshionBrowserReadModeResource.AD_CLOSE_BACKGROUND);
            ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.AD_TAG_BACKGROUND, native_ads_word_mark_tv);
            ReadModeUtils.setTextColor(AshionBrowserReadModeResource.AD_TAG_TEXT_COLOR, native_ads_word_mark_tv);


            // Set before loadAd so the request carries this item's reforce bean.
            adParameter.reforceAdBean = articleItemTypeEntity.getReforceAdBean();
            // UcNewsAdapter decides whether the top divider shows, based on this holder's position
            // in the adapter.
            UcNewsAdapter.setTopLineHide(ivLine, getAdapterPosition(), mAdapter, channelItemEntity);
            loadAd();
            Utils.setTextSize(content);
        }
    }
    private void loadAd() {
        // nativeAdsInfo supplies the views to fill, the listener toggles the root view, and the
        // page name comes from the subclass.
        LoadAdUtils.load(activity, sogouAdsManager, null, adParameter, nativeAdsInfo, new OnLoadAdListener<MediaInfo>() {
            @Override
            public void loadFailed() {
                rootView.setVisibility(View.GONE);
            }

            @Override
            public void loadSuccess(MediaInfo data) {
                rootView.setVisibility(View.VISIBLE);
                addRootViewScrooListener(data);
            }
        },getPageName());
    }

    /**
     * 广告页面名称，加载广告时传入
     */
    protected abstract String getPageName();

    /**
     * Frames each of the three image slots that exists and skips the null ones, so layouts with
     * one image work too.
     */
    private void setImageFrameForDay() {
        if(nativeAdsInfo !=null){
            setBackgroundForImageView(nativeAdsInfo.getFirstImageView());
            setBackgroundForImageView(nativeAdsInfo.getSecondImageView());
            setBackgroundForImageView(nativeAdsInfo.getThreadImageView());
        }
    }

    private void setBackgroundForImageView(ImageView imageView){
        if(imageView!= null){
            imageView.setBackgroundResource(R.drawable.bg_pic_frame_color_e8);
            imageView.setPadding(frameWidth,frameWidth,frameWidth,frameWidth);
        }
    }

    private void setImageFrameForNight() {
        if(nativeAdsInfo != null){
            setBackgroundForImageViewNight(nativeAdsInfo.getFirstImageView());
            setBackgroundForImageViewNight(nativeAdsInfo.getSecondImageView());
            setBackgroundForImageViewNight(nativeAdsInfo.getThreadImageView());
        }
    }

    private void setBackgroundForImageViewNight(ImageView imageView){
        if(imageView!= null){
            // Only the background is cleared. The padding set by the day style stays, leaving a
            // blank gap instead of a frame.
            imageView.setBackgroundDrawable(null);
        }
    }
}
