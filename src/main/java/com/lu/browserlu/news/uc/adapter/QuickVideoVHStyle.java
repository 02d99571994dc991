/*
 * Binds a VideoInfoEntity into a short-video list row. The row shows the title, formatted
 * duration, play count, cover image, and the author name with a round avatar. Text colors are
 * taken from the current read mode. The views are looked up once after inflation and reused on
 * every bind, so each bind sets every view it touches again.
 */
package com.lu.browserlu.news.uc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.quickvideo.bean.AuthorEntity;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.quickvideo.utils.VideoUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.CircleTransform;
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;

import zlc.season.practicalrecyclerview.ItemType;

public class QuickVideoVHStyle extends BaseVHStyle {
    /**
     * Field initializers run after the super constructor has inflated the layout, so findView can
     * already resolve this view here.
     */
    private RelativeLayout rlVideoContent = findView(R.id.rlVideoContent);
    private ImageView ivAuthorHead;
    private ImageView ivCenter;
    private TextView tvAuthorName;
    private TextView tvPlayNum, tvPlayDuration;

    public QuickVideoVHStyle(ViewGroup parent) {
        super(parent, R.layout.item_quickvideo_style);
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        tvPlayDuration = findView(R.id.tvPlayDuration);
        tvAuthorName = findView(R.id.tvAuthorName);
        tvPlayNum = findView(R.id.tvPlayNum);
        ivAuthorHead = findView(R.id.ivAuthorHead);
        ivCenter = findView(R.id.ivCenter);
    }

    @Override
    public void setData(ItemType data) {
        // The cast assumes the adapter binds only VideoInfoEntity here; a null item passes the
        // cast and leaves the row unchanged.
        setVideoData((VideoInfoEntity) data);
    }

    private void setVideoData(VideoInfoEntity videoInfoEntity) {
        if (videoInfoEntity != null) {
            // Colors are re-applied on each bind so a recycled row follows a read-mode change made
            // since it was last bound.
            ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_VIDEO_TITLE_TEXT_COLOR, tvTitle);
            ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_VIDEO_TIME_TEXT_COLOR, tvPlayDuration);
            ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvAuthorName);
            ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvPlayNum);
            if (rlVideoContent.getVisibility() != View.VISIBLE)
                rlVideoContent.setVisibility(View.VISIBLE);
            tvTitle.setText(videoInfoEntity.getTitle());
            tvPlayDuration.setText(Utils.formatPlayHHMMSS(videoInfoEntity.getDuration()));
            tvPlayNum.setText(VideoUtils.changePlayNum(itemView.getContext(), videoInfoEntity.getPlayCnt()));
            // fit() sizes the decode to ivCenter and centerCrop fills it; RGB_565 uses two bytes
            // per pixel instead of four, and the same placeholder covers both loading and errors.
            Picasso.with(itemView.getContext())
                    .load(videoInfoEntity.getCover()).fit()
                    .placeholder(R.drawable.loading_video_default)
                    .error(R.drawable.loading_video_default)
                    .config(Bitmap.Config.RGB_565)
                    .centerCrop()
                    .into(ivCenter);
            // With no author, the name and avatar views are cleared, so they do not keep what the
            // previous item set.
            AuthorEntity authorEntity = videoInfoEntity.getAuthor();
            if (authorEntity != null) {
                tvAuthorName.setText(authorEntity.getName());
                // CircleTransform crops the avatar into a circle after it is fitted and
                // center-cropped.
                Picasso.with(itemView.getContext())
                        .load(authorEntity.getAvatar()).fit()
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(ivAuthorHead);
            } else {
                tvAuthorName.setText(null);
                // Cancelling first stops an earlier avatar request from filling the view after it
                // has been cleared.
                Picasso.with(itemView.getContext()).cancelRequest(ivAuthorHead);
                ivAuthorHead.setImageDrawable(null);
            }
//        适配字号大小
            Utils.setTextSize(tvTitle);
        }
    }

}
