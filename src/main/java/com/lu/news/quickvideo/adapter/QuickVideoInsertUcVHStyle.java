/*
 * Binds one video card inside a news list. Holders built with view type 1000 act as insertion
 * slots. For a slot, the bound ArticleItemTypeEntity's insert count is an index into a video list
 * passed in by the caller. Pages of ten are loaded through VideoRequestUtils when that list is
 * empty or too short. Other view types bind a VideoInfoEntity directly. Tapping a filled slot
 * builds a NewsMessage and opens VideoPlayActivity.
 */
package com.lu.news.quickvideo.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.entity.NewsMessage;
import com.lu.news.listener.MultiItemDataListener;
import com.lu.news.quickvideo.activity.VideoPlayActivity;
import com.lu.news.quickvideo.api.RequestControl;
import com.lu.news.quickvideo.api.VideoRequestUtils;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.utils.UcUtils;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

import zlc.season.practicalrecyclerview.ItemType;

public class QuickVideoInsertUcVHStyle extends BaseVHStyle {

    private final int PageSize = 10;
    /**
     * Set only for view type 1000. It is the caller's list itself, so the clears and appends done
     * here are seen by every holder that was given the same list.
     */
    public List<VideoInfoEntity> tempVideoList;
    private VideoRequestUtils videoRequestUtils;
    private RelativeLayout rlVideoContent;
    private TextView tvPlayDuration;
    private ImageView ivCenter;
    private ArticleItemTypeEntity itemTypeEntity;
    private int viewType;
    private ChannelItemEntity channelItemEntity;
    private int appLogo;
    private String appName;
    private String from_tag;
    //------------ 页面加载
    private MultiItemDataListener multiItemDataListener = new MultiItemDataListener() {
        @Override
        public void onDataLoadSuccess(List list, boolean isFirstPage) {
            // A null or empty page is ignored and leaves the list untouched. A first page replaces
            // the list's contents, and any later page is appended.
            if (tempVideoList == null || list == null || list.isEmpty()) return;
            if (isFirstPage) {
                tempVideoList.clear();
                tempVideoList.addAll(list);
            } else {
                tempVideoList.addAll(list);
            }
            if (itemTypeEntity != null) {
                // The card is filled only once the list reaches past the insert count. Example:
                // with insert count 12 and 10 videos nothing happens; after a second page of 10,
                // the video at index 12 is shown. No further page is requested from here.
                if (tempVideoList.size() > itemTypeEntity.getInsertCount()) {
                    setVideoData(tempVideoList.get(itemTypeEntity.getInsertCount()));
                }
            }
        }

        // A failed load changes nothing, so a slot with no video bound yet stays hidden.
        @Override
        public void onDataLoadFailed(boolean isFirstPage) {
        }
    };

    /**
     * Slot holders (view type 1000) hide the card until a video arrives, and they keep the request
     * helper and the shared list. Other types leave both null, so the slot branch of setData does
     * nothing for them. This constructor leaves from_tag null, and that null goes into the play
     * intent.
     */
    public QuickVideoInsertUcVHStyle(ViewGroup parent, int viewType, long ChannelId, List<VideoInfoEntity> tempVideoList, ChannelItemEntity channelItemEntity, String appName, int appLogo) {
        super(parent, R.layout.item_ucnews_style27);
        Log.e(getClass().getSimpleName(), "---QuickVideoVHStyle-channelId=" + ChannelId);
        rlVideoContent = (RelativeLayout) findView(R.id.rlVideoContent);
        ivLine = (ImageView) findView(R.id.ivLine);
        tvTitle = (TextView) findView(R.id.tvTitle);
        tvPlayDuration = (TextView) findView(R.id.tvPlayDuration);
        ivCenter = (ImageView) findView(R.id.ivCenter);
        tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);
        this.viewType = viewType;
        this.channelItemEntity = channelItemEntity;
        this.appLogo = appLogo;
        this.appName = appName;
        if (viewType == 1000) {
            videoRequestUtils = new VideoRequestUtils(itemView.getContext(), ChannelId);
            this.tempVideoList = tempVideoList;
            videoRequestUtils.setPageSize(PageSize);
            rlVideoContent.setVisibility(View.GONE);
        }
    }
    /**
     * Same as the constructor above, plus from_tag, which is used only as the from_tag extra of
     * the play intent.
     */
    public QuickVideoInsertUcVHStyle(ViewGroup parent, int viewType, long ChannelId, List<VideoInfoEntity> tempVideoList, ChannelItemEntity channelItemEntity, String appName, int appLogo, String from_tag) {
        super(parent, R.layout.item_ucnews_style27);
        Log.e(getClass().getSimpleName(), "---QuickVideoVHStyle-channelId=" + ChannelId);
        rlVideoContent = (RelativeLayout) findView(R.id.rlVideoContent);
        ivLine = (ImageView) findView(R.id.ivLine);
        tvTitle = (TextView) findView(R.id.tvTitle);
        tvPlayDuration = (TextView) findView(R.id.tvPlayDuration);
        ivCenter = (ImageView) findView(R.id.ivCenter);
        tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);
        this.viewType = viewType;
        this.channelItemEntity = channelItemEntity;
        this.appLogo = appLogo;
        this.appName = appName;
        this.from_tag = from_tag;
        if (viewType == 1000) {
            videoRequestUtils = new VideoRequestUtils(itemView.getContext(), ChannelId);
            this.tempVideoList = tempVideoList;
            videoRequestUtils.setPageSize(PageSize);
            rlVideoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(ItemType data) {
        // Reads the inherited fromTag, not this class's from_tag field. Both recognised values
        // apply the same weather-news colours, and any other value keeps the layout's own colours.
        if ("from_table_news".equals(fromTag))
        {
            NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
            NightDayUtils.setTxtUcDescColorWeatherNews(tvBottomDescr);
            NightDayUtils.setLineNewsWeatherNews(ivLine);
        }else if ("from_table_calendar".equals(fromTag))
        {
            NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
            NightDayUtils.setTxtUcDescColorWeatherNews(tvBottomDescr);
            NightDayUtils.setLineNewsWeatherNews(ivLine);
        }
        // Only non-slot holders show a direct video item. A slot holder given a VideoInfoEntity
        // matches neither branch and binds nothing.
        if (viewType != 1000 && data instanceof VideoInfoEntity) {
            setVideoData((VideoInfoEntity) data);
        } else if (data instanceof ArticleItemTypeEntity) {
            itemTypeEntity = (ArticleItemTypeEntity) data;
            if (tempVideoList != null) {
                // Example with insert count 3: 0 videos loads the first page, 3 videos loads the
                // next page, and 4 videos shows index 3 at once.
                if (tempVideoList.isEmpty()) {
                    videoRequestUtils.loadData(true, multiItemDataListener);
                } else {
                    if (tempVideoList.size() <= itemTypeEntity.getInsertCount()) {
                        videoRequestUtils.loadData(false, multiItemDataListener);
                    } else {
                        setVideoData(tempVideoList.get(itemTypeEntity.getInsertCount()));
                    }
                }
                // The click listener is replaced on every bind. When tapped, it reads the list and
                // itemTypeEntity again, so it opens whatever video is at the current insert count.
                // A tap before that index exists does nothing.
                rlVideoContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tempVideoList != null) {
                            if (tempVideoList.size() > itemTypeEntity.getInsertCount()) {
                                VideoInfoEntity entity = tempVideoList.get(itemTypeEntity.getInsertCount());
                                NewsMessage message = new NewsMessage();
                                message.title = entity.getTitle();
                                // The play URL is built from the video id, and the same id is also
                                // stored as articleId.
                                message.url = RequestControl.getVideoH5PlayUrl(entity.getId());
                                message.articleId = entity.getId();
                                message.reserveField = entity.getExtData();
                                message.newsSourceType = 3;
                                if (entity.getAuthor() != null && !TextUtils.isEmpty(entity.getAuthor().getName())) {
                                    message.resource = entity.getAuthor().getName();
                                }
                                message.isShare = true;
                                Intent intent = new Intent(itemView.getContext(), VideoPlayActivity.class);
                                intent.putExtra("from_tag", from_tag);
                                intent.putExtra("entity", message);
                                intent.putExtra("appName", appName);
                                intent.putExtra("applogo", appLogo);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                setIntent(intent);
                                itemView.getContext().startActivity(intent);
                                if (channelItemEntity != null) {
                                    // The click is counted under the channel name only when a
                                    // channel entity was passed in.
                                    UcUtils.ucNewsaddUMClickCount(itemView.getContext(), channelItemEntity.getName());
                                }
                            }
                        }
                    }
                });
            }

        }
    }
    /**
     * Does nothing here. A subclass can override it to adjust the play intent after the extras are
     * set and before the activity starts.
     */
    protected void setIntent(Intent intent) {
    }

    private void setVideoData(VideoInfoEntity videoInfoEntity) {
        if (videoInfoEntity != null) {
            // Shows the card that the constructor hid for slot holders. A null video leaves the
            // card as it was.
            if (rlVideoContent.getVisibility() != View.VISIBLE) {
                rlVideoContent.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(videoInfoEntity.getTitle());
            tvPlayDuration.setText(Utils.formatPlayHHMMSS(videoInfoEntity.getDuration()));

            Picasso.with(itemView.getContext()).load(videoInfoEntity.getCover())
                    .fit().placeholder(R.drawable.loading_video_default).error(R.drawable.loading_video_default)
                    .centerCrop().into(ivCenter);

            String sVideoCategory = "";
            if (videoInfoEntity.getAuthor() != null
                    && !TextUtils.isEmpty(videoInfoEntity.getAuthor().getName())) {
                sVideoCategory = videoInfoEntity.getAuthor().getName();
            }
            // The bottom line is the author name, or nothing when there is none, followed by two
            // spaces and the formatted publish time. A video without an author therefore shows the
            // two spaces and then the time.
            tvBottomDescr.setText(sVideoCategory);
            tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), videoInfoEntity.getPublicTime()));
            Utils.setTextSize(tvTitle);

        }
    }


    /**
     * Only slot holders own a request helper, so for other view types this call does nothing.
     */
    public void unsubscribeAll() {
        if (videoRequestUtils != null)
            videoRequestUtils.unsubscribeAll();
    }

}
