/*
 * Binds a video entry to a row with the cover on the right, choosing between two author/play-count
 * rows by how many lines the title wraps to. setVideoData sets the colors, title, duration and
 * cover at once. The author and play count wait for a one-shot global layout listener on the
 * title, because the line count is only settled after layout. That listener calls setDescr, which
 * has isShowBtmRl toggle the two rows and then writes into whichever row is visible.
 */
package com.lu.news.quickvideo.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.quickvideo.bean.AuthorEntity;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.quickvideo.utils.VideoUtils;
import com.lu.news.utils.Utils;
import com.lu.read.NewsLibReadModeResource;
import com.squareup.picasso.Picasso;

import zlc.season.practicalrecyclerview.ItemType;

public class QuickVideoVHStyle1 extends BaseVHStyle {
    /**
     * Line-count threshold: at 3 or more title lines the bottom row is used. For example, a 2-line
     * title gives 2 < 3 and keeps the inline row.
     */
    private int DefaultLineNum = 3;
    private RelativeLayout rlVideoContent;
    private TextView tvPlayDuration;
    //两行带border
    private LinearLayout llyDescr;
    private TextView tvAuthorName;
    private TextView tvPlayNum;
    //超过两行不带border
    private LinearLayout llyDescrBtm;
    private TextView tvAuthorNameBtm;
    private TextView tvPlayNumBtm;
    private ImageView ivRight;

    public QuickVideoVHStyle1(ViewGroup root) {
        super(root, R.layout.item_quickvideo_style1);
        rlVideoContent = findView(R.id.rlVideoContent);
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        tvPlayDuration = findView(R.id.tvPlayDuration);
        llyDescr = findView(R.id.llyDescr);
        tvAuthorName = findView(R.id.tvAuthorName);
        tvPlayNum = findView(R.id.tvPlayNum);
        llyDescrBtm = findView(R.id.llyDescrBtm);
        tvAuthorNameBtm = findView(R.id.tvAuthorNameBtm);
        tvPlayNumBtm = findView(R.id.tvPlayNumBtm);
        ivRight = findView(R.id.ivRight);
    }

    @Override
    public void setData(ItemType data) {
        VideoInfoEntity infoEntity = (VideoInfoEntity) data;
        setVideoData(infoEntity);
    }

    private void setVideoData(final VideoInfoEntity videoInfoEntity) {
        if (videoInfoEntity != null) {
            // The title and the inline author name share the title color. The play count and both
            // bottom-row texts use the plain text color.
            tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PLAY_TEXT_TITLE));
            tvAuthorName.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PLAY_TEXT_TITLE));
            tvPlayNum.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PLAY_TEXT));
            tvAuthorNameBtm.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PLAY_TEXT));
            tvPlayNumBtm.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PLAY_TEXT));
            ivLine.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_LINE);

            if (rlVideoContent.getVisibility() != View.VISIBLE) {
                rlVideoContent.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(videoInfoEntity.getTitle());
            tvPlayDuration.setText(Utils.formatPlayHHMMSS(videoInfoEntity.getDuration()));
            Picasso.with(itemView.getContext())
                    .load(videoInfoEntity.getCover())
                    .fit()
                    .placeholder(R.drawable.loading_video_default)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.loading_video_default)
                    .centerCrop()
                    .into(ivRight);


            // The listener runs after the next layout pass, when tvTitle.getLineCount() matches
            // the new text. Reading it right after setText is not guaranteed to give the count for
            // this title.
            tvTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    setDescr(videoInfoEntity.getAuthor(), VideoUtils.changePlayNum(itemView.getContext(), videoInfoEntity.getPlayCnt()));
                    // removeOnGlobalLayoutListener exists from API 16, and older versions only
                    // have removeGlobalOnLayoutListener. Removing the listener keeps setDescr from
                    // running on every later layout of the row.
                    if (Build.VERSION.SDK_INT >= 16) {
                        tvTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tvTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            Utils.setTextSize(tvTitle);
        }
    }

    /**
     * A missing author gives an empty name rather than leaving the previous one in place.
     */
    private void setDescr(AuthorEntity authorEntity, String playNum) {
        String authorName = "";
        if (authorEntity != null) {
            authorName = authorEntity.getName();
        }
        if (isShowBtmRl()) {
            tvPlayNumBtm.setText(playNum);
            tvAuthorNameBtm.setText(authorName);
        } else {
            tvPlayNum.setText(playNum);
            tvAuthorName.setText(authorName);
        }
    }

    /**
     * Toggles the two rows as a side effect and reports which one is showing. The hidden row keeps
     * its old text, since setDescr writes only to the visible one.
     */
    private boolean isShowBtmRl() {
        boolean isShowBtmRl = false;
        if (tvTitle.getLineCount() >= DefaultLineNum) {
            llyDescr.setVisibility(View.GONE);
            llyDescrBtm.setVisibility(View.VISIBLE);
            isShowBtmRl = true;
        } else {
            llyDescr.setVisibility(View.VISIBLE);
            llyDescrBtm.setVisibility(View.GONE);
        }
        return isShowBtmRl;
    }
}
