/*
 * Binds one video entry to a list row: title, formatted duration, play count, cover image, and the
 * author's name and round avatar. The adapter creates it for the plain video type and calls
 * setData on each bind. setData casts the item and passes it to setVideoData, which first picks
 * text colors from the fromTag the adapter handed in, then fills the views. Cover and avatar load
 * asynchronously through Picasso.
 */
package com.lu.news.quickvideo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.quickvideo.bean.AuthorEntity;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.quickvideo.utils.VideoUtils;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.CircleTransform;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;

import zlc.season.practicalrecyclerview.ItemType;

public class QuickVideoVHStyle extends BaseVHStyle {

    /**
     * Container for the whole video block; it is forced visible on every bind.
     */
    private RelativeLayout rlVideoContent;
    private TextView tvPlayDuration;
    private TextView tvAuthorName;
    private TextView tvPlayNum;
    private ImageView ivAuthorHead;
    private ImageView ivCenter;

    public QuickVideoVHStyle(ViewGroup root) {
        super(root, R.layout.item_quickvideo_style);
        rlVideoContent = findView(R.id.rlVideoContent);
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        tvPlayDuration = findView(R.id.tvPlayDuration);
        tvAuthorName = findView(R.id.tvAuthorName);
        tvPlayNum = findView(R.id.tvPlayNum);
        ivAuthorHead = findView(R.id.ivAuthorHead);
        ivCenter = findView(R.id.ivCenter);
    }

    /**
     * The cast is unchecked, so an item that is not a VideoInfoEntity throws here, and the
     * adapter's bind catches it.
     */
    @Override
    public void setData(ItemType data) {
        VideoInfoEntity infoEntity = (VideoInfoEntity) data;
        setVideoData(infoEntity);
    }

    /**
     * A null entity leaves every view untouched, so the row keeps whatever an earlier binding
     * showed.
     */
    private void setVideoData(final VideoInfoEntity videoInfoEntity) {
        if (videoInfoEntity != null) {
            // Only the news and calendar tags recolor text, and any other tag, null included,
            // keeps the current colors. The news tag also applies the read-mode colors, after the
            // night/day ones.
            if ("from_table_news".equals(fromTag)) {
                NightDayUtils.setTxtVideoTitleColorWeatherNews(tvTitle,tvPlayDuration);
                NightDayUtils.setTxtUcDescColorWeatherNews(tvAuthorName,tvPlayNum);

                ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_VIDEO_TITLE_TEXT_COLOR, tvTitle);
                ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_VIDEO_TIME_TEXT_COLOR, tvPlayDuration);
                ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvAuthorName);
                ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvPlayNum);
            } else if ("from_table_calendar".equals(fromTag)) {
                NightDayUtils.setTxtVideoTitleColorWeatherNews(tvTitle,tvPlayDuration);
                NightDayUtils.setTxtUcDescColorWeatherNews(tvAuthorName,tvPlayNum);
            }
            if (rlVideoContent.getVisibility() != View.VISIBLE) {
                rlVideoContent.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(videoInfoEntity.getTitle());
            tvPlayDuration.setText(Utils.formatPlayHHMMSS(videoInfoEntity.getDuration()));
            tvPlayNum.setText(VideoUtils.changePlayNum(itemView.getContext(), videoInfoEntity.getPlayCnt()));


            // fit() defers the load until ivCenter has a measured size. RGB_565 uses two bytes per
            // pixel instead of four and drops alpha. The same default drawable shows both while
            // loading and on failure.
            Picasso.with(itemView.getContext())
                    .load(videoInfoEntity.getCover())
                    .fit()
                    .placeholder(R.drawable.loading_video_default)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.loading_video_default)
                    .centerCrop()
                    .into(ivCenter);

            AuthorEntity authorEntity = videoInfoEntity.getAuthor();
            if (authorEntity != null) {
                tvAuthorName.setText(authorEntity.getName());
                Picasso.with(itemView.getContext())
                        .load(authorEntity.getAvatar())
                        .fit()
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(ivAuthorHead);

            } else {
                // Without an author the name is blanked. Any avatar request still pending from an
                // earlier bind of this reused holder is cancelled so it cannot land later, and the
                // old avatar is cleared.
                tvAuthorName.setText("");
                Picasso.with(itemView.getContext()).cancelRequest(ivAuthorHead);
                ivAuthorHead.setImageDrawable(null);
            }
            Utils.setTextSize(tvTitle);
        }
    }
}
