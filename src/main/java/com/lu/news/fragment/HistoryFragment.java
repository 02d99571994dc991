/*
 * Shows the reading history in a paged ZListView, loading rows from ContentResolveHistory into
 * MyHistoryAdapter, which groups them; a later pass then drops consecutive rows that repeat a URL
 * within a group. Tapping a row picks a detail, video or UC-news intent by source type, then
 * re-inserts the item with the current time if it was not read today. The host
 * CollectionAndHistoryActivity switches edit mode through setEditStatus, which shows a bottom bar
 * whose select-all and delete labels follow the adapter's checked count. Setting isFirstRefresh_
 * makes the next loadData clear the adapter and restart grouping instead of appending.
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
import com.lu.news.adapter.MyHistoryAdapter;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.entity.NewsMessage;
import com.lu.news.entity.Pager;
import com.lu.news.enums.OnCheckedChangeStatus;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.Utils;
import com.lu.news.view.ToastShow;
import com.lu.news.view.zlist.widget.ZListView;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryFragment extends AbsFragment implements View.OnClickListener, ZListView.IXListViewListener {

    ZListView mListView_show;
    public LinearLayout llyBottomEdt;
    public TextView tvCheckedAll;
    public TextView tvDelete;
    private View viewLine,viewLineTop;

    private Pager pager = new Pager();
    /**
     * Static, so every instance of this fragment shares it; it is set true when the list has rows
     * or a delete succeeds, and false when a load finds the list empty.
     */
    public static boolean isEnabled;
    public MyHistoryAdapter mAdapter;
    public ContentResolveHistory contentResolve;

    /** 是否是fragment刚加载出来时进行的一次刷新数据操作 */
    public boolean isFirstRefresh_;

	private CollectionAndHistoryActivity mActivity;
    View viewNightMode;

    /**
     * When equal to 1, the delete label uses fixed red colors and opened items carry a from_tag
     * extra; any other value uses color resources and sends no tag.
     */
    private int statusBarColor;

    /**
     * Besides returning the layout, this resets the first-refresh flag and isEnabled and caches
     * the host; the cast throws ClassCastException unless the host is a
     * CollectionAndHistoryActivity.
     */
    @Override
    protected int getLayoutId() {
        isFirstRefresh_ = true;
        isEnabled = true;
        mActivity = (CollectionAndHistoryActivity) getActivity();
        return R.layout.fragment_history;
    }

    @Override
    protected void initUI() {
        mListView_show = findView(mRootView, R.id.zlvCollection);
        llyBottomEdt =  findView(mRootView, R.id.llyBottomEdt);
        viewLine = findView(mRootView, R.id.viewLine);
        tvCheckedAll = findView(mRootView, R.id.tvCheckedAll);
        tvDelete = findView(mRootView, R.id.tvDelete);

        tvCheckedAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        initListView();
    }


    @Override
    protected void registerTouchEvent() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void initListView() {

        TextView tvEmptyDescr = findView(mRootView, R.id.tvEmptyDescr);
        tvEmptyDescr.setText(R.string.label_empty_history);

        mListView_show.setEmptyView(findView(mRootView, R.id.llyNoData));
        mListView_show.setXListViewListener(this);
        // Only pulling up at the bottom is enabled, which reaches onLoadMore; onRefresh is left
        // empty because pull-down is off.
        mListView_show.setPullRefreshEnable(false);
        mListView_show.setPullLoadEnable(true);
        contentResolve = new ContentResolveHistory(getActivity());

        mListView_show.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports one row before the adapter items, so position 1 maps to adapter
                // item 0 and position 0 is ignored.
                if (position > 0) {
                    NewsMessage news = mAdapter.getItem(position - 1);

                    Intent intent = new Intent();
                    // Type 2 needs an articleId to open UC detail, type 3 opens the video player
                    // and type 1 the normal detail page; anything else, including type 2 without
                    // an articleId, returns without opening or touching history.
                    if (news.newsSourceType == 2 && !TextUtils.isEmpty(news.articleId)) {
                        //取uc详情
                        Utils.getUcNewsDetailViewIntent(getActivity(), intent, news);
                    }else if ( news.newsSourceType == 3){
                        Utils.getVideoPlayViewIntent(getActivity(), intent, news);
                    }else if (news.newsSourceType == 1) {
                        Utils.getNewsDetailViewIntent(getActivity(), intent, news);
                    }else {
                        return;
                    }
                    if (statusBarColor == 1) {
                        intent.putExtra("from_tag", "from_table_calendar");
                    }
                    intent.putExtra("isFromHistoryAct", true);
                    startActivity(intent);
                    // Runs after starting the activity, so the history timestamp is refreshed only
                    // for items that were actually opened.
                    insertDB(news);
                }
            }
        });

        mAdapter=new MyHistoryAdapter(getActivity(), contentResolve);
        mAdapter.setType("calendar");
        mAdapter.setOpenNightMode(true);
        mListView_show.setAdapter(mAdapter);
        mAdapter.setOnCheckedChangeListener(new OnClickCheckBoxListener() {

            @Override
            public void onClickCheckListener(CompoundButton buttonView, boolean isChecked) {
                // If this box became checked or any other box is still checked, NormalChecked
                // recounts the selection (and promotes to AllChecked when every row is checked);
                // only when nothing is checked does the bar reset.
                if (isChecked || mAdapter.isHasCheck()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
                } else {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads page one; later resumes reload only if something set the flag,
        // such as insertDB re-stamping an item.
        if (isFirstRefresh_) {
            onRefreshInfo();
        }
        updateReadMode();

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName(){

        return "HistoryFragment";
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.tvCheckedAll) {
            // The button's own label carries the state: showing the select-all text means the rows
            // are not all checked yet.
            if (TextUtils.equals(tvCheckedAll.getText().toString(), getString(R.string.label_select_all))) {
                mAdapter.setCheckAll(true);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);            //取消
            } else {
                mAdapter.setCheckAll(false);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);        //全选
            }
        } else if (clickId == R.id.tvDelete) {
            mAdapter.deleteItemDatas(new OnTaskFinishedListener<Boolean>() {

                @Override
                public void onTaskFinished(Boolean isSuccess) {
                    // On success edit mode is closed in both host and fragment; an empty list
                    // triggers a full reload so the empty view and pager match the store,
                    // otherwise the pager total is set to the remaining count so setEditStatus
                    // will not reload needlessly.
                    if (isSuccess) {
                        //删除ok
                        mActivity.isEditStatus = false;
                        mActivity.setFragmentEditStatus(false);

                        isEnabled = true;

                        if (mAdapter.getCount() == 0) {

                            isFirstRefresh_ = true;
                            onRefreshInfo();
                        }
                        else {
                            pager.setTotal(mAdapter.getCount());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (mAdapter.getCount() > 0) {
            isEnabled = true;
        } else {
            isEnabled = false;
        }
    }

    public void setEditStatus(boolean isEdit) {
        // Automatic change notifications are suppressed while editability flips; a manual notify
        // happens only when entering edit mode.
        mAdapter.setNotifyOnChange(false);
        mAdapter.setEditAble(isEdit);

        //edit status ui change
        setEditStatusUI(isEdit);

        if (isEdit) {
            // If fewer rows are shown than are stored (for example 35 stored, 20 loaded),
            // everything is reloaded without a limit so select-all and delete cover all history.
            if (pager.getTotal() != mAdapter.getCount()) {
                isFirstRefresh_ = true;
                loadData(0, true);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    private void setEditStatusUI(boolean isEdit) {
        if (isEdit) {
            llyBottomEdt.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvCheckedAll.setText(getString(R.string.label_select_all));       //设置checkall 为全选
            if (statusBarColor == 1) {
                tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
            } else {
                tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
            }
            tvDelete.setText(getActivity().getResources().getString(R.string.label_delete));
        } else {
            llyBottomEdt.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

    }

    /**
     * Only items not already stamped today are re-stamped and inserted; the flag makes the next
     * resume rebuild the grouped list from scratch.
     */
    private void insertDB(NewsMessage value) {
        if (!DateUtils.isToday(value.timestamp)) {
            isFirstRefresh_  = true;
            value.timestamp = Calendar.getInstance().getTimeInMillis();
            contentResolve.insert(value);
        }

    }

    /**
     * start is the row offset; with is_del true no limit is passed and every row is fetched,
     * otherwise the limit reads "start,pageSize", for example "40,20".
     */
    private void loadData(int start, boolean is_del) {
        String limit = null;
        if (!is_del) {
            limit = start + "," + pager.getPageSize();
        }
        ArrayList<NewsMessage> items = (ArrayList<NewsMessage>) contentResolve.query(null, null, limit);

        if (items != null && items.size() > 0) {
            mAdapter.setNotifyOnChange(false);
            
            // A first refresh replaces the list and restarts group numbering; later pages are
            // appended and continue the current grouping.
            if (isFirstRefresh_ ) {
                isFirstRefresh_ = false;
                mAdapter.clear();
                mAdapter.setGroup(0);

            }

            for (NewsMessage ele : items) {
                // The group is assigned before each add, and groupInsertNews runs only once every
                // row of the batch is in the adapter.
                mAdapter.setNewsGroup(ele);
                mAdapter.add(ele);
            }

            mAdapter.groupInsertNews();
            mAdapter.notifyDataSetChanged();
            if(pager.isRefresh) {
                mListView_show.smoothScrollToPosition(0);
            }
        }

        else if (items != null && mAdapter.getCount() > 0) {
            // A load-more that found nothing shows a toast and rolls the page number back (never
            // below 1), so the next load-more asks for the same page again.
            if(pager.isLoading){
                ToastShow.showToast(getActivity(), R.string.notice_no_data);
                if(pager.getPageNo() != 1)
                    pager.setPageNo(pager.getPageNo() - 1);
            }
        } else if (mAdapter.getCount() == 0) {
            isEnabled = false;
        }

        // The host refreshes its edit button, and the pager updates the list footer from the final
        // row count.
        mActivity.setEditImageBotton();
        pager.returnUpdateStatus(mListView_show, mAdapter.getCount());

        // Walks rows in order: a new group sets cur_url to that row's url; within a group a row
        // equal to cur_url is deleted from the store and marked for removal, a different url
        // becomes cur_url, and an empty url changes nothing. URLs a, a, b, a in one group remove
        // only the second row.
        int cur_group = -1;
        String cur_url = "";
        if(mAdapter.getObjects().size()>0){
            ArrayList<Integer> idList = new ArrayList<>();
            for (int i = 0; i < mAdapter.getObjects().size(); i++) {
                NewsMessage now_news = mAdapter.getObjects().get(i);
                if (now_news.group == cur_group) {
                    if(TextUtils.isEmpty(now_news.url)) {

                    }
                    else if(now_news.url.equals(cur_url)){
                        idList.add(i);
                        contentResolve.delete(now_news);
                    }
                    else{
                        cur_url = now_news.url;
                    }
                } else {
                    cur_group = now_news.group;
                    cur_url = now_news.articleId;
                    cur_url = now_news.url;
                }

            }

            // Removal goes from the highest index down so earlier removals do not shift later
            // indices; n is an int, so remove(int) removes by position, not by object.
            for(int i=idList.size()-1;i>=0;i--)
            {
                int n = idList.get(i);
                mAdapter.getObjects().remove(n);
            }

            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * The total is taken from the store, the page goes back to PAGE_INIT, and loading restarts at
     * offset 0 with the page-size limit.
     */
    public void onRefreshInfo() {
        pager.isRefresh = true;
        pager.setTotal(contentResolve.queryCount(null, null));
        pager.setPageNo(pager.PAGE_INIT);
        loadData(0,false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // isLoading prevents overlapping requests; the offset is pageSize times (pageNo - 1), so
        // page 3 with size 20 starts at row 40.
        if(!pager.isLoading){
            pager.isLoading = true;
            pager.setPageNo(pager.getPageNo() + 1);
            loadData(pager.getPageSize() * (pager.getPageNo()-1),false);
        }
    }

    private void onCheckedAllEditUiChange(OnCheckedChangeStatus changeStatus) {
        switch (changeStatus) {
            case AllUnchecked:     //全选
                if (statusBarColor == 1) {
                    tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
                }
                tvDelete.setText(getResources().getString(R.string.label_delete));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break;
            case AllChecked:         //取消
                if (statusBarColor == 1) {
                    tvDelete.setTextColor(Color.parseColor("#e84c3d"));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                }
                tvCheckedAll.setText(getString(R.string.cancel));
                // In the all-checked state the select-all button shows the cancel text followed by
                // the select-all text.
                tvCheckedAll.append(getString(R.string.label_select_all));
                // The delete label shows the count of every row in the adapter.
                tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), mAdapter.getCount()));

                break;
            case NormalChecked:     //正常状态下的UI变化 checkBox全选了 全选按钮要变成取消
                int selectTotal = mAdapter.getCheckNum();
                // Checking the last box by hand turns into the all-checked state, so the button
                // offers cancel.
                if (selectTotal == mAdapter.getCount()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
                    return;
                }
                // Only the status-bar-color 1 styling dims the delete label when nothing is
                // selected; the other path always uses the selected color.
                if (statusBarColor == 1) {
                    if (selectTotal == 0) {
                        tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
                    } else {
                        tvDelete.setTextColor(Color.parseColor("#e84c3d"));
                    }
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                }
                tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), selectTotal));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break;
            default:
        }

    }

    /**
     * 根据阅读模式改变相应的背景,可直接调用这个方法更新所有View,如果阅读模式相关设置已改变
     */
    @Override
    public void updateReadMode() {
        // The fragment root and the bottom edit bar share one read-mode background.
        View[] viewBg = new View[]{findView(mRootView, R.id.rl_fragment_history), llyBottomEdt};
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_BACKGROUND, viewBg);
        ReadModeUtils.setTextColor(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR, tvCheckedAll, mListView_show.getFootHintView());
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND, mListView_show.getFootContentView());
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LISTVIEW_LINE, mListView_show.getViewLine());
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LINE, viewLine);
    }

}
