/*
 * Base row for the news-list top banner: a horizontal strip holding one item per
 * BottomTableAdEntity, plus a change-city row. Subclasses set the white-title flag and the city
 * row's visibility, then call setShowDates. That method keeps only entries whose show window
 * contains the current time and inflates an equal-width item for each through addView. Each item's
 * click opens the entry's URL in a web page. The abstract hooks showUmCount and clickUmCount count
 * each added item and each click.
 */
package com.lu.news.ads.adapter.ucnewsitem;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.utils.StartWebActivityHelp;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public abstract class BaseAdUcNewsTopAd extends BaseVHStyle {
    protected LinearLayout rootLayout;
    private RelativeLayout rlUpdateCity;
    private TextView changeCity;
    private boolean isShowWhite;
    public BaseAdUcNewsTopAd(ViewGroup parentView) {
        super(parentView, R.layout.ad_news_list_top);
        rootLayout = (LinearLayout) findView(R.id.ll_root);
        rlUpdateCity= (RelativeLayout) findView(R.id.rl_update_city);
        changeCity= (TextView) findView(R.id.tv_change_city);
    }

    public void setIsShowUpdateCity(boolean isShow){
        if (isShow){
            rlUpdateCity.setVisibility(View.VISIBLE);
        }else {
            rlUpdateCity.setVisibility(View.GONE);
        }
    }

    /**
     * Only stored here; it takes effect when addView next styles an item, so it must be set before
     * setShowDates.
     */
    public void setIsShowWhiteTitle(boolean isShowWhite){
        this.isShowWhite=isShowWhite;
    }

    /**
     * A null or empty list hides the whole strip. Otherwise the strip is cleared and rebuilt in
     * list order, and it stays visible even if every entry is filtered out.
     */
    protected void setShowDates(List<BottomTableAdEntity> bottomTableAdEntityList, boolean isVip) {
        if (bottomTableAdEntityList != null && bottomTableAdEntityList.size() > 0) {
            rootLayout.setVisibility(View.VISIBLE);
            rootLayout.removeAllViews();
            Date now = new Date();
            for (BottomTableAdEntity bottomTableAdEntity : bottomTableAdEntityList) {
                // For a VIP caller, entries flagged as ads are dropped; all others go on to the
                // date check.
                if (isVip && bottomTableAdEntity.isAdv()) {
                    //会员不显示广告
                } else {
                    //过滤时间图片为空的
                    if (bottomTableAdEntity.getStartShowDate() != null && bottomTableAdEntity.getEndShowDate() != null && now.compareTo(bottomTableAdEntity.getStartShowDate()) >= 0 && now.compareTo(bottomTableAdEntity.getEndShowDate()) <= 0) {
                        // Getting here needs both dates set and start <= now <= end, with both
                        // ends inclusive, so an entry whose end date equals the current instant is
                        // still shown.
                        BottomTableAdEntity.ImageEntity imageEntity = bottomTableAdEntity.getImageEntity();
                        // Only an image entity with an empty small-image URL is skipped; an entry
                        // with no image entity at all is still added, showing its title with no
                        // picture loaded.
                        if (imageEntity != null && TextUtils.isEmpty(imageEntity.getImgSmall())) {
                            continue;
                        } else {
                            addView(bottomTableAdEntity);
                        }

                    }
                }
            }

        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }


    private void addView(BottomTableAdEntity bottomTableAdEntity) {
        View itemView = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.ad_news_list_top_item, null);
        // Width 0 with weight 1 splits the strip evenly, so three kept entries each take a third
        // of its width.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        param.weight=1;
        param.gravity=Gravity.CENTER;
        itemView.setLayoutParams(param);
        TextView adTitle = (TextView) itemView.findViewById(R.id.tv_ad_title);
        // The shared change-city text, background and icon are restyled with every item added,
        // using either white resources or the read-mode resources.
        if (isShowWhite){
            ReadModeUtils.setTextColor(R.color.white, adTitle,changeCity);
            ReadModeUtils.setBackgroundResource(R.drawable.bg_update_city_weather,rlUpdateCity);
            ReadModeUtils.setDrawableLeft(R.drawable.uc_change_city_location_wite,changeCity);
        }else {
            ReadModeUtils.setTextColor(NewsLibReadModeResource.CHANGE_CITY_TEXT_COLOR,adTitle,changeCity);
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.CHANGE_CITY_BG,rlUpdateCity);
            ReadModeUtils.setDrawableLeft(NewsLibReadModeResource.CHANGE_CITY_ICON,changeCity);
        }
        ImageView adImageView = (ImageView) itemView.findViewById(R.id.iv_ad);
        adTitle.setText(bottomTableAdEntity.getTitle());
        if (bottomTableAdEntity.getImageEntity()!=null&&!TextUtils.isEmpty(bottomTableAdEntity.getImageEntity().getImgSmall())) {
            // RGB_565 uses half the memory per pixel of ARGB_8888; fit and centerCrop scale the
            // picture to the view, and the local default picture shows while loading or on error.
            Picasso.with(rootLayout.getContext()).load(bottomTableAdEntity.getImageEntity().getImgSmall()).config(Bitmap.Config.RGB_565).fit()
                    .placeholder(R.drawable.uc_local_default_pic)
                    .error(R.drawable.uc_local_default_pic).centerCrop().into(adImageView);
        }

        // The entity is kept in the tag so the click handler can read it back from the clicked
        // view.
        itemView.setTag(bottomTableAdEntity);
        initListener(itemView);
        rootLayout.addView(itemView);
        // Counted once per added item, so rebuilding with the same list counts the shows again.
        showUmCount();
    }

    private void initListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomTableAdEntity bottomTableAdEntity = (BottomTableAdEntity) v.getTag();

                StartWebActivityHelp.startWebActivity(itemView.getContext(), bottomTableAdEntity.getUrl(), bottomTableAdEntity.getTitle(), "");
                //广告 点击
                clickUmCount();
            }
        });
    }

    protected abstract void showUmCount();

    protected abstract void clickUmCount();
}
