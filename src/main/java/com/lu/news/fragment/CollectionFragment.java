/*
 * Lists saved news entries from ContetResolveCollection in a paged ZListView and opens each one in
 * a detail screen chosen by its source type. The host CollectionAndHistoryActivity can switch the
 * list into edit mode with select-all and delete. getLayoutId runs first during view creation and
 * sets the refresh flags and the host reference. initUI then wires the views and the adapter, and
 * onResume loads page one through onRefreshInfo and loadData. isFirstRefresh_ tells loadData to
 * clear the adapter before appending rows, and onLoadMore appends later pages. Checkbox changes
 * and the select-all button pass through onCheckedAllEditUiChange, which keeps the bottom bar's
 * label and colour in step with the adapter's checked count.
 */
package com.lu.news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.R;
import com.lu.news.activity.CollectionAndHistoryActivity;
import com.lu.news.adapter.MyCollectionAdapter;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.entity.NewsMessage;
import com.lu.news.entity.Pager;
import com.lu.news.enums.OnCheckedChangeStatus;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.Utils;
import com.lu.news.view.ToastShow;
import com.lu.news.view.zlist.widget.ZListView;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;

import java.util.ArrayList;

/**
 * 收藏界面
 */
public class CollectionFragment extends AbsFragment implements View.OnClickListener, ZListView.IXListViewListener {

    /**
     * 是否需要重新加载第一页数据
     */
    public boolean isFirstRefresh_;
    /**
     * 全选
     */
    public TextView tvCheckedAll;
    /**
     * 删除事件
     */
    public TextView tvDelete;
    /**
     * Set false when a load leaves no rows, or when the page becomes visible with an empty
     * adapter; set true after a successful delete.
     */
    public boolean isEnabled;// 列表是否有可编辑的数据
    /**
     * 编辑界面的底部
     */
    public LinearLayout llyBottomEdt;
    View viewNightMode;
    ZListView mListView_show;
    MyCollectionAdapter mAdapter;

    private View viewLine;
    /**
     * Hides the base class field of the same name. It is set in getLayoutId by a cast, so a host
     * other than CollectionAndHistoryActivity throws there.
     */
    private CollectionAndHistoryActivity mActivity;

    // 新闻分页对象
    private Pager pager = new Pager();
    // 新闻实例
    private NewsMessage news = null;

    // 操作收藏数据库ContentProvider对象
    ContetResolveCollection contentResolve;
    /**
     * When this is 1, fixed hex colours are used for the delete label and detail intents carry the
     * from_tag extra; any other value uses the colour resources.
     */
    private int statusBarColor;

    /**
     * Called from recreateView before initUI, so the refresh flag is already set when the first
     * onResume loads data.
     */
    @Override
    protected int getLayoutId() {
        // 标记需要首次刷新数据
        isFirstRefresh_ = true;
        isEnabled = true;
        mActivity = (CollectionAndHistoryActivity) getActivity();
        return R.layout.fragment_collection;
    }


    @Override
    public String getPageName() {
        return "CollectionFragment";
    }

    @Override
    protected void initUI() {

        mListView_show = findView(mRootView, R.id.zlvCollection);
        llyBottomEdt = findView(mRootView, R.id.llyBottomEdt);
        viewLine = findView(mRootView, R.id.viewLine);
        tvCheckedAll = findView(mRootView, R.id.tvCheckedAll);
        tvDelete = findView(mRootView, R.id.tvDelete);
        // 全选事件
        tvCheckedAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // initListView creates mAdapter, so it must run before the checked-change listener is
        // attached below.
        initListView();
        // 选中状态变化监听
        mAdapter.setOnCheckedChangeListener(new OnClickCheckBoxListener() {

            @Override
            public void onClickCheckListener(CompoundButton buttonView, boolean isChecked) {
                // A newly checked box, or an unchecked box while others stay checked, goes to
                // NormalChecked, which becomes AllChecked if every row is checked. Unchecking the
                // last checked box goes to AllUnchecked.
                if (isChecked || mAdapter.isHasCheck()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
                } else {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
                }
            }
        });
    }

    private void initListView() {
        mListView_show.setEmptyView(findView(mRootView, R.id.llyNoData));
        mListView_show.setXListViewListener(this);
        // Pull-to-refresh is off, so onRefresh from the list is never needed; only load-more pages
        // arrive through onLoadMore.
        mListView_show.setPullRefreshEnable(false);
        mListView_show.setPullLoadEnable(true);
        contentResolve = new ContetResolveCollection(getActivity());
        mListView_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 按新闻来源类型打开对应的详情页
                if (position > 0) {
                    // List positions run one ahead of adapter items, so position 0 is skipped and
                    // position 3 opens adapter item 2.
                    news = mAdapter.getItem(position - 1);
                    Intent intent = new Intent();
                    // Source type 2 needs a non-empty articleId. Any other type, or type 2 without
                    // an id, opens nothing, but news stays set.
                    if (news.newsSourceType == 2 && !TextUtils.isEmpty(news.articleId)) {
                        Utils.getUcNewsDetailViewIntent(getActivity(), intent, news);
                    } else if (news.newsSourceType == 3) {
                        Utils.getVideoPlayViewIntent(getActivity(), intent, news);
                    } else if (news.newsSourceType == 1) {
                        Utils.getNewsDetailViewIntent(getActivity(), intent, news);
                    } else {
                        return;
                    }
                    if (statusBarColor == 1) {
                        intent.putExtra("from_tag", "from_table_calendar");
                    }
                    // The clicked entry is kept in news so onActivityResult can find and remove
                    // its row.
                    startActivityForResult(intent, 769);
                }
            }
        });
        mAdapter = new MyCollectionAdapter(getActivity(), contentResolve);
        mAdapter.setType("calendar");
        mAdapter.setOpenNightMode(true);
        mListView_show.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a flagged refresh reloads page one. Every resume re-applies
        // the read mode and redraws.
        if (isFirstRefresh_) {
            onRefreshInfo();
        }
        updateReadMode();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置编辑界面
     */
    public void setEditStatus(boolean isEditStatus) {
        // With auto-notify off, the edits below are drawn only by the explicit
        // notifyDataSetChanged.
        mAdapter.setNotifyOnChange(false);
        mAdapter.setEditAble(isEditStatus);
        setEditStatusUI(isEditStatus);
        if (isEditStatus) {
            // Entering edit mode with only some rows loaded reloads every row, so select-all and
            // delete cover all saved entries. For example, a total of 25 with 10 shown queries
            // with no limit, and isFirstRefresh_ makes loadData clear the 10 first.
            if (pager.getTotal() != mAdapter.getCount()) {
                isFirstRefresh_ = true;
                loadData(0, true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setEditStatusUI(boolean isEditStatus) {
        if (isEditStatus) {
            llyBottomEdt.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            // Each time edit mode opens, the bar is reset to the select-all label and the
            // unselected delete text.
            tvCheckedAll.setText(getString(R.string.label_select_all));
            if (statusBarColor == 1) {
                tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
            } else {
                tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
            }
            tvDelete.setText(getResources().getString(R.string.label_delete));
        } else {
            llyBottomEdt.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void registerTouchEvent() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void onVisible() {
        // super.onVisible only runs the empty lazyLoad here. mAdapter exists because the base
        // class calls onVisible only after the root view was built.
        super.onVisible();
        if (mAdapter.getCount() > 0) {
            isEnabled = true;
        } else {
            isEnabled = false;
        }
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.tvCheckedAll) {// 全选
            // The action is chosen from the current label. The plain select-all text checks every
            // row, and the cancel-plus-select-all text set by AllChecked unchecks them.
            if (TextUtils.equals(tvCheckedAll.getText().toString(), getString(R.string.label_select_all))) {
                mAdapter.setCheckAll(true);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
            } else {
                mAdapter.setCheckAll(false);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
            }
        } else if (clickId == R.id.tvDelete) {// 删除的时候，要对数据库进行操作
            mAdapter.deleteItemDatas(new OnTaskFinishedListener<Boolean>() {

                @Override
                public void onTaskFinished(Boolean result) {
                    // After a successful delete the host leaves edit mode. An emptied list reloads
                    // from page one; otherwise the total is set to the remaining row count. For
                    // example, deleting 5 of 25 loaded rows sets the total to 20, so setEditStatus
                    // does not reload the next time.
                    if (result) {
                        mActivity.isEditStatus = false;
                        mActivity.setFragmentEditStatus(false);
                        isEnabled = true;
                        if (mAdapter.getCount() == 0) {
                        	isFirstRefresh_ = true;
                            onRefreshInfo();
                        } else {
                            pager.setTotal(mAdapter.getCount());
                        }
                    }
                }
            });
        }
    }

    // ================== Custom Methods
    // =======================================
    private void onCheckedAllEditUiChange(OnCheckedChangeStatus status) {
        switch (status) {
            case AllChecked:// 全部选中时
                if (statusBarColor == 1) {
                    tvDelete.setTextColor(Color.parseColor("#e84c3d"));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                }
                tvCheckedAll.setText(getString(R.string.cancel));
                // The label becomes the cancel text followed by the select-all text, which onClick
                // reads as the uncheck-all state.
                tvCheckedAll.append(getString(R.string.label_select_all));
                tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), mAdapter.getCount()));
                break;
            case AllUnchecked:// 全部未选中时
                if (statusBarColor == 1) {
                    tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
                }
                tvDelete.setText(getResources().getString(R.string.label_delete));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break;
            case NormalChecked:// 正常
                // With checked count equal to row count, this is handled as AllChecked instead.
                // That includes an empty adapter, where 0 equals 0.
                int count = mAdapter.getCheckNum();
                if (count == mAdapter.getCount()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
                    return;
                }
                if (statusBarColor == 1) {
                    if (count == 0) {
                        tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
                    } else {
                        tvDelete.setTextColor(Color.parseColor("#e84c3d"));
                    }
                } else {
                    // Outside the statusBarColor 1 case, the selected colour is used even when
                    // nothing is checked.
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                }
                tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), count));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break;
        }
    }

    // =================== ListView data Methods ==================

    /**
     * 加载数据
     *
     * @param startNum
     * @param isQueryAll
     */
    private void loadData(int startNum, boolean isQueryAll) {
        // A null choice passes no range, so every row comes back. Otherwise the start and page
        // size are joined, so start 20 with page size 10 gives "20,10".
        String choice = null;
        if (!isQueryAll) {
            StringBuilder sb = new StringBuilder();
            sb.append(startNum);
            sb.append(",");
            sb.append(pager.getPageSize());
            choice = sb.toString();
        }
        // The result is cast to ArrayList, so the query must return that type or null.
        ArrayList<NewsMessage> data = (ArrayList<NewsMessage>) contentResolve.query(null, null, choice);
        if (data != null && data.size() > 0) {
            mAdapter.setNotifyOnChange(false);
            // Only the first load after a flagged refresh clears old rows and resets the group
            // counter; later pages append.
            if (isFirstRefresh_) {
                isFirstRefresh_ = false;
                mAdapter.clear();
                mAdapter.setGroup(0);
            }
            for (NewsMessage news : data) {
                // Each item is grouped before it is added, and group headers are inserted once
                // after the whole batch.
                mAdapter.setNewsGroup(news);
                mAdapter.add(news);
            }
            mAdapter.groupInsertNews();
            mAdapter.notifyDataSetChanged();
            if (pager.isRefresh) {
            	mListView_show.smoothScrollToPosition(0);
            	
            }
        } else if (data != null && mAdapter.getCount() > 0) {
            // An empty page during load-more shows a notice and takes back the page increment,
            // unless that would reach 0. For example, page 3 goes back to 2, while page 1 stays 1.
            if (pager.isLoading) {
                ToastShow.showToast(getActivity(), R.string.notice_no_data);
                int num = pager.getPageNo() - 1;
                if (num != 0) {
                    pager.setPageNo(pager.getPageNo() - 1);
                }
            }
        } else if (mAdapter.getCount() == 0) {
            // Reached only when no rows are shown and the query returned null or nothing.
            isEnabled = false;
        }
        // Every load, whatever it returned, refreshes the host's edit button and hands the current
        // row count to the pager.
        mActivity.setEditImageBotton();
        pager.returnUpdateStatus(mListView_show, mAdapter.getCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页取消收藏后（结果769）从列表中去掉这一条
        if (requestCode == 769 && resultCode == 769 && news != null) {
            // The row is removed only if its URL is no longer collected; news is cleared either
            // way.
            if (!contentResolve.isCollection(news.url)) {
                removeItem(mAdapter.getPosition(news));
            }
            news = null;
        }
    }

    @Override
    public void onRefresh() {

    }

    public void onRefreshInfo() {
        // Page one is read from offset 0 after re-counting the store. This method does not clear
        // existing rows itself; callers set isFirstRefresh_ first.
        pager.isRefresh = true;
        pager.setTotal(contentResolve.queryCount(null, null));
        pager.setPageNo(1);
        loadData(0, false);
    }

    @Override
    public void onLoadMore() {
        // The isLoading flag blocks a second load-more while one is pending. The offset is page
        // size times the previous page number, so page size 10 moving to page 2 reads from 10.
        if (!pager.isLoading) {
            pager.isLoading = true;
            pager.setPageNo(pager.getPageNo() + 1);
            loadData(pager.getPageSize() * (pager.getPageNo() - 1), false);
        }
    }

    /**
     * 根据选中项删除
     *
     * @param position
     * @param newsMessage
     */
    public void deleteItem(int position, NewsMessage newsMessage) {
        int result = contentResolve.delete(newsMessage);
        // delete returns how many entries were removed; 0 leaves the list unchanged and shows no
        // notice.
        if (result != 0) {
            ToastShow.showToast(getActivity(), getString(R.string.delete_complete), 1);
            removeItem(position);
        }
    }

    private void removeItem(int position) {
        mAdapter.remove(position);
        // Removing the last visible row triggers a fresh page-one load, which can bring in entries
        // that were not loaded yet.
        if (mAdapter.getCount() == 0) {
            isFirstRefresh_ = true;
            onRefreshInfo();
        }
    }

    /**
     * 更新模式
     */
    @Override
    public void updateReadMode() {
        // Uses mRootView and the list, so it must not run before initUI; onResume satisfies this.
        View[] viewBg = {findView(mRootView, R.id.rl_fragment_collection), llyBottomEdt};
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_BACKGROUND, viewBg);

        ReadModeUtils.setTextColor(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR, tvCheckedAll, mListView_show.getFootHintView());
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND, mListView_show.getFootContentView());
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LISTVIEW_LINE, mListView_show.getViewLine());
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LINE, viewLine);
    }

}
