/*
 * Shows one short video inside the UC news list. For view type 1000 it holds a video list and a
 * VideoRequestUtils for the channel. Each bound article entry picks the video at its insert count
 * from that list and requests more pages when the list is too short. The load callback fills the
 * list in place and shows the video once that index exists. For other view types, a
 * VideoInfoEntity that is bound is shown directly. Clicking the card opens the video player for
 * the entry at the same index.
 */
package com.lu.browserlu.news.uc.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.browserlu.MyApplication;
import com.lu.browserlu.R;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.entity.NewsMessage;
import com.lu.news.listener.MultiItemDataListener;
import com.lu.news.quickvideo.api.RequestControl;
import com.lu.news.quickvideo.api.VideoRequestUtils;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.utils.UcUtils;
import com.lu.news.utils.Utils;
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import zlc.season.practicalrecyclerview.ItemType;

/**
 * uc 新闻插入的短视频类别
 */
public class QuickVideoInsertUcVHStyle extends BaseVHStyle {

    /**
     * Page size handed to VideoRequestUtils for each load.
     */
    private final int PageSize = 10;
    private ImageView ivCenter;
    private RelativeLayout rlVideoContent;
    private TextView tvPlayDuration;
    private int viewType;
    private VideoRequestUtils videoRequestUtils;
    private ArticleItemTypeEntity itemTypeEntity;
    /**
     * Filled in place by multiItemDataListener; for view type 1000 this is the list object the
     * adapter passes in, so loaded videos land in that same object.
     */
    public List<VideoInfoEntity> tempVideoInfoEntityList;
    private ChannelItemEntity channelItemEntity;

    public QuickVideoInsertUcVHStyle(ViewGroup parent, int viewType, long channelId, List<VideoInfoEntity> tempVideoInfoEntityList, ChannelItemEntity channelItemEntity) {
        super(parent, R.layout.item_ucnews_style27);
        Log.e(getClass().getSimpleName(), "---QuickVideoVHStyle-channelId=" + channelId);
        rlVideoContent = findView(R.id.rlVideoContent);
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        tvPlayDuration = findView(R.id.tvPlayDuration);
        ivCenter = findView(R.id.ivCenter);
        tvBottomDescr = findView(R.id.tvBottomDescr);
        this.viewType = viewType;
        this.channelItemEntity = channelItemEntity;
        // Only the insert type gets a request helper and the list; its card stays hidden until
        // setVideoData has a video to show.
        if (viewType == 1000) {
            videoRequestUtils = new VideoRequestUtils(itemView.getContext(), channelId);
            this.tempVideoInfoEntityList = tempVideoInfoEntityList;
            videoRequestUtils.setPageSize(PageSize);
            rlVideoContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(ItemType data) {
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_ITEM_LINE, ivLine);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);
        UcNewsAdapter.setTopLineHide(ivLine, getAdapterPosition(), mAdapter, channelItemEntity);

        // For type 1000 a VideoInfoEntity is not shown directly; that type expects an
        // ArticleItemTypeEntity whose insert count is used as an index into the list.
        if (viewType != 1000 && data instanceof VideoInfoEntity) {
            setVideoData((VideoInfoEntity) data);
        } else if (data instanceof ArticleItemTypeEntity) {
            itemTypeEntity = (ArticleItemTypeEntity) data;
//            联网请求
            if (tempVideoInfoEntityList != null) {
                // The insert count is a zero-based index: with insertCount 2, an empty list starts
                // a fresh load, a list of size 2 asks for the next page, and a list of size 3
                // shows element 2 at once.
                if (tempVideoInfoEntityList.isEmpty()) {
                    videoRequestUtils.loadData(true, multiItemDataListener);
                } else if (tempVideoInfoEntityList.size() <= itemTypeEntity.getInsertCount()) {
                    videoRequestUtils.loadData(false, multiItemDataListener);
                } else {
                    setVideoData(tempVideoInfoEntityList.get(itemTypeEntity.getInsertCount()));
                }
                // The listener reads the list at click time, so a video loaded after binding is
                // the one opened; until the index exists a click does nothing.
                rlVideoContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (tempVideoInfoEntityList != null && tempVideoInfoEntityList.size() > itemTypeEntity.getInsertCount()) {
                            VideoInfoEntity entity = tempVideoInfoEntityList.get(itemTypeEntity.getInsertCount());
                            NewsMessage message = new NewsMessage();
                            message.title = entity.getTitle();
                            message.url = RequestControl.getVideoH5PlayUrl(entity.getId());
                            message.articleId = entity.getId();
                            message.reserveField = entity.getExtData();
                            message.newsSourceType = 3;//视频
                            // The author name is copied only when present and non-empty; otherwise
                            // resource keeps whatever NewsMessage gives it.
                            if (entity.getAuthor() != null && !TextUtils.isEmpty(entity.getAuthor().getName()))
                                message.resource = entity.getAuthor().getName();
                            message.isShare = true;
                            Intent intent = new Intent();
                            // Utils.getVideoPlayViewIntent fills the empty intent from the message
                            // before it is started with the item's context.
                            Utils.getVideoPlayViewIntent(itemView.getContext(), intent, message);
                            itemView.getContext().startActivity(intent);
                            if (channelItemEntity != null)
                                UcUtils.ucNewsaddUMClickCount(MyApplication.getContextObject(), channelItemEntity.getName());
                        }
                    }
                });
            }
        }
    }

    private void setVideoData(VideoInfoEntity videoInfoEntity) {
        if (videoInfoEntity != null) {
            // Makes the card visible, since the constructor hides it for type 1000 until data
            // arrives.
            if (rlVideoContent.getVisibility() != View.VISIBLE)
                rlVideoContent.setVisibility(View.VISIBLE);
            tvTitle.setText(videoInfoEntity.getTitle());
            tvPlayDuration.setText(Utils.formatPlayHHMMSS(videoInfoEntity.getDuration()));
            Picasso.with(itemView.getContext())
                    .load(videoInfoEntity.getCover()).fit()
                    .placeholder(R.drawable.loading_video_default)
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.loading_video_default)
                    .centerCrop()
                    .into(ivCenter);
            // Starts from an empty name, so with no author the description is two spaces followed
            // by the formatted time.
            String authorName = "";
            if (videoInfoEntity.getAuthor() != null && !TextUtils.isEmpty(videoInfoEntity.getAuthor().getName())) {
                authorName = videoInfoEntity.getAuthor().getName();
            }
            tvBottomDescr.setText(authorName);
            tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), videoInfoEntity.getPublicTime()));
//        适配字号大小
            Utils.setTextSize(tvTitle);
        }
    }

    /**
     * Receives loaded pages: with deleteCached the list is replaced, otherwise the page is
     * appended, and a null or empty page changes nothing. Afterwards the video at this holder's
     * insert count is shown if the list now reaches it, e.g. insertCount 4 after a page brings the
     * size from 0 to 10.
     */
    private MultiItemDataListener multiItemDataListener = new MultiItemDataListener<VideoInfoEntity>() {
        @Override
        public void onDataLoadSuccess(List<VideoInfoEntity> list, boolean deleteCached) {
            if (tempVideoInfoEntityList != null && list != null && !list.isEmpty()) {
                if (deleteCached) {
                    tempVideoInfoEntityList.clear();
                    tempVideoInfoEntityList.addAll(list);
                } else
                    tempVideoInfoEntityList.addAll(list);
                if (itemTypeEntity != null && tempVideoInfoEntityList.size() > itemTypeEntity.getInsertCount())
                    setVideoData(tempVideoInfoEntityList.get(itemTypeEntity.getInsertCount()));
            }
        }

        @Override
        public void onDataLoadFailed(boolean isNeedSetVisibilityGone) {

        }
    };
}
