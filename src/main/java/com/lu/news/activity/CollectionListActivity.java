/*
 * Shows the user's saved news items from ContetResolveCollection in a paged ZListView, opens an
 * item in a detail screen chosen by its source type, and offers an edit mode for selecting and
 * deleting items. Intent extras read in initData style the title bar, underline and status bar,
 * and updateReadMode switches between those day colors and night colors. Paging state lives in
 * pager and in isFirstRefresh_: while that flag is set, the next loadData clears the adapter
 * before adding rows. Edit mode changes only through setEditStatus, and onBack leaves it before
 * any back action may finish the screen.
 */
package com.lu.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.adapter.MyCollectionAdapter;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.entity.NewsMessage;
import com.lu.news.entity.Pager;
import com.lu.news.enums.OnCheckedChangeStatus;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.TitleBarTypeOne;
import com.lu.news.view.ToastShow;
import com.lu.news.view.zlist.widget.ZListView;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

/**
 * 收藏列表
 */
public class CollectionListActivity extends BaseActivity implements View.OnClickListener, ZListView.IXListViewListener {
    ZListView mListView_show;
    MyCollectionAdapter mAdapter;
    /**
     * Holds the page number, page size, stored total and the isRefresh/isLoading flags that
     * loadData, onRefreshInfo and onLoadMore read and update.
     */
    private Pager pager = new Pager();
    ContetResolveCollection contentResolve;



    /**
     * Item last opened from the list; onActivityResult uses it to drop the row if it is no longer
     * saved, then clears it so a later result cannot act on it again.
     */
    private NewsMessage news = null;
    public LinearLayout llyBottomEdt;
    /**
     * True while the bottom delete bar is shown; flipped by the title's right text, onClick and
     * onBack, each time followed by setEditStatus.
     */
    public boolean isEditStatus = false;
    public TextView tvCheckedAll, tvDelete;
    private View viewLine;
    View viewNightMode;
    private boolean isOpenNightMode;


    /**
     * Whether to tint the status bar at all; defaults to true when the extra is missing.
     */
    private boolean isShowStatus;
    /**
     * Color resource id for the status bar; 0 means the title background color is used instead.
     */
    private int statusBarColor;

    /**
     * 第一次刷新的标志
     */
    public boolean isFirstRefresh_;


    private RelativeLayout rlTopTitleBar;//标题栏
    private TextView tvTitle;
    private int titleColor;//标题色
    private int titleBgColor;//标题背景色
    private int underlineColor;//下划线颜色
    private View viewLineTop;
    private int backBtnResId = R.drawable.pic_btn_back;
    private TitleBarTypeOne titleBarTypeOne;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置窗口风格
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initData() {
        // titleColor is read as a color value, while titleBgColor, statusBarColor and
        // underlineColor are read as resource ids, later passed to setBackgroundResource or
        // getColor.
        Intent intent = getIntent();
        if (intent != null) {
            titleColor = intent.getIntExtra("titleColor",
                    getResources().getColor(android.R.color.white));
            titleBgColor = intent.getIntExtra("titleBgColor",
                    com.lu.recommendapp.R.color.top_bar_color);
            statusBarColor = intent.getIntExtra("statusBarColor",
                    0);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar",
                    true);
            backBtnResId = intent
                    .getIntExtra("backBtnResId", backBtnResId);
            // The default 0 makes setBackgroundResource(0) clear the underline backgrounds instead
            // of coloring them.
            underlineColor = intent.getIntExtra("underlineColor",
                    0);
            isOpenNightMode = intent.getBooleanExtra("is_open_night_mode",false);

        }

        /** 标志第一次刷新 */
        isFirstRefresh_ = true;


    }

    @Override
    public void initView() {
        titleBarTypeOne = (TitleBarTypeOne) this
                .findViewById(R.id.title_bar_type_one);
        titleBarTypeOne.setLeftImg(R.drawable.btn_sel_back_news);
        mListView_show = (ZListView) findViewById(R.id.zlvCollection);
        llyBottomEdt = (LinearLayout) findViewById(R.id.llyBottomEdt);
        viewLine = findViewById(R.id.viewLine);
        tvCheckedAll = (TextView) findViewById(R.id.tvCheckedAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);

        rlTopTitleBar = (RelativeLayout) findViewById(R.id.rlTopTitleBar);
        rlTopTitleBar.setBackgroundResource(titleBgColor);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(titleColor);
        viewLineTop = findViewById(R.id.viewLineTop);
        viewLineTop.setBackgroundResource(underlineColor);
        viewNightMode = findViewById(R.id.viewModeLayer);


        // initListView must run before initListener because it creates mAdapter, on which
        // initListener registers the checkbox listener; in the other order that call would hit a
        // null adapter.
        initListView();
        initListener();
        updateReadMode();
        // With no statusBarColor extra the bar takes the title background color; otherwise it
        // takes statusBarColor with full alpha 255.
        if (isShowStatus) {
            if (statusBarColor == 0) {
                StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
            } else {
                StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
            }
        }

    }

    @Override
    public void initListener() {
        // titleBar
        titleBarTypeOne
                .setOnClickLeftImgListener(new TitleBarTypeOne.OnClickLeftImgListener() {

                    @Override
                    public void onLeftImgListener() {
                        if (onBack()) {
                            finish();
                        }
                    }
                });

        titleBarTypeOne
                .setOnClickRightTxtListener(new TitleBarTypeOne.OnClickcRightTvListener() {

                    @Override
                    public void onRightTvListener() {
                        // The right title text is the Edit/Cancel toggle; setEditStatusUI switches
                        // its label to match.
                        isEditStatus = !isEditStatus;
                        setEditStatus(isEditStatus);
                    }
                });

        tvCheckedAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        mAdapter.setOnCheckedChangeListener(new OnClickCheckBoxListener() {

            @Override
            public void onClickCheckListener(CompoundButton buttonView,
                                             boolean isChecked) {
                // When an item is unchecked and none remain checked, the bottom bar returns to its
                // empty state; every other change goes through NormalChecked, which also detects
                // that all items are checked.
                if (!isChecked && !mAdapter.isHasCheck()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
                } else {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
                }
            }
        });
    }

    @Override
    public void initAd() {

    }

    /**
     * 初始化列表
     */
    private void initListView() {
        mListView_show.setEmptyView(findViewById(R.id.llyNoData));

        mListView_show.setXListViewListener(this);
        // Pull-to-refresh is off; only loading more at the bottom is on, which calls onLoadMore.
        mListView_show.setPullRefreshEnable(false);
        mListView_show.setPullLoadEnable(true);

        contentResolve = new ContetResolveCollection(this);

        mListView_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 是列表头，大于0的时候才可以点击
                if (position > 0) {
                    // The adapter index is position - 1 because of the header row, so position 1
                    // maps to item 0.
                    news = mAdapter.getItem(position - 1);
                    // A copy of this activity's launch intent, with its style extras, is handed to
                    // the Utils helpers and then started. If newsSourceType matches none of the
                    // branches, nothing is launched.
                    Intent intent = new Intent(getIntent());
                    if (news.newsSourceType == 2 && !TextUtils.isEmpty(news.articleId)) {
                        Utils.getUcNewsDetailViewIntent(
                                CollectionListActivity.this, intent, news);
                    } else if (news.newsSourceType == 3) {

                        Utils.getVideoPlayViewIntent(CollectionListActivity.this, intent, news);
                    } else if (news.newsSourceType == 1) {
                        Utils.getNewsDetailViewIntent(CollectionListActivity.this, intent, news);

                    } else {
                        return;
                    }
                    // Request code 769 is matched in onActivityResult together with a result code
                    // of 769.
                    CollectionListActivity.this.startActivityForResult(intent,
                            769);
                }
            }
        });

        mAdapter = new MyCollectionAdapter(this, contentResolve);
        mAdapter.setOpenNightMode(isOpenNightMode);
        mListView_show.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageButton_back) {// title back
            boolean shouldFinish = this.onBack();
            if (shouldFinish) {
                this.finish();
            }
        } else if (id == R.id.imageButton_edit) {
            // 当点击获取编辑状态的时候
            isEditStatus = !isEditStatus;
            setEditStatus(isEditStatus);

        } else if (id == R.id.tvCheckedAll) {
            // Select-all versus unselect-all is chosen from the button's current text: it reads
            // label_select_all except after AllChecked, which prefixes cancel, so a second tap
            // clears all checks.
            if (TextUtils.equals(tvCheckedAll.getText().toString(),
                    getString(R.string.label_select_all))) {
                mAdapter.setCheckAll(true);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
            } else {
                mAdapter.setCheckAll(false);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
            }

        } else if (id == R.id.tvDelete) {
            // onBack first leaves edit mode; on success an emptied list reloads from page 1 so
            // saved items not yet loaded appear, otherwise the pager total is set to the remaining
            // count so the next setEditStatus sees no gap and does not reload.
            mAdapter.deleteItemDatas(new OnTaskFinishedListener<Boolean>() {
                @Override
                public void onTaskFinished(Boolean t) {
                    onBack();
                    if (t) {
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

    /**
     * 设置编辑状态
     *
     * @param isEdit
     */
    private void setEditStatus(boolean isEdit) {
        // Automatic refresh on each adapter change is turned off; the list is refreshed explicitly
        // below, and only when entering edit mode.
        mAdapter.setNotifyOnChange(false);
        mAdapter.setEditAble(isEdit);
        setEditStatusUI(isEdit);
        if (isEdit) {
            // When fewer rows are loaded than the stored total, every row is reloaded so
            // select-all and delete see all saved items: a total of 25 with 10 loaded sets
            // isFirstRefresh_ and calls loadData(0, true), which clears the adapter and adds all
            // 25.
            if (pager.getTotal().intValue() != mAdapter.getCount()) {

                isFirstRefresh_ = true;
                loadData(0, true);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * @param isEdit
     * @Description:设置编辑的时候UI的改变
     */
    private void setEditStatusUI(boolean isEdit) {
        if (isEdit) {
            titleBarTypeOne.setRightTv(getString(R.string.cancel));
            llyBottomEdt.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            // Entering edit mode resets the select-all label and shows the delete button in its
            // unselected color with no count.
            tvCheckedAll.setText(getString(R.string.label_select_all));
            tvDelete.setTextColor(getResources().getColor(
                    R.color.color_text_delete_unsel));
            tvDelete.setText(getResources().getString(
                    R.string.label_delete));
        } else {
            titleBarTypeOne.setRightTv(getString(R.string.edit));
            llyBottomEdt.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public String getPageName() {
        return "新闻收藏页面";
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 刷新的话重头开始加载数据
         */

        if (isFirstRefresh_) {
            // isFirstRefresh_ is set in initData and when deletions empty the list, so the list is
            // reloaded from page 1 only then; otherwise only read mode and the adapter display are
            // refreshed.
            onRefreshInfo();
        }
        updateReadMode();
        mAdapter.notifyDataSetChanged();

    }

    private void loadData(int start, boolean search_all) {
        // With search_all no page string is passed, which setEditStatus uses to load every saved
        // item; otherwise it is built as "start,pageSize", so start 20 with page size 10 gives
        // "20,10".
        String pageString = null;
        if (!search_all) {
            pageString = start + "," + pager.getPageSize();
        }
        ArrayList<NewsMessage> newsList = (ArrayList<NewsMessage>) contentResolve
                .query(null, null, pageString);

        if (newsList != null && newsList.size() > 0) {
            // 如果收藏数据不为空的话
            mAdapter.setNotifyOnChange(false);
            // On the first load after a reset the adapter is emptied and its group counter
            // restarted; later pages are appended to the rows already shown.
            if (isFirstRefresh_) {
                isFirstRefresh_ = false;
                mAdapter.clear();
                mAdapter.setGroup(0);
            }
            // Each row gets its group through setNewsGroup before being added, and groupInsertNews
            // runs once after the whole batch.
            for (NewsMessage newMessage : newsList) {
                mAdapter.setNewsGroup(newMessage);
                mAdapter.add(newMessage);
            }
            mAdapter.groupInsertNews();
            mAdapter.notifyDataSetChanged();
            if (pager.isRefresh) {
                // 刷新后滚动到顶部
                mListView_show.smoothScrollToPosition(0);
            }
        } else if (newsList != null && mAdapter.getCount() > 0) {
            // An empty page while rows are already shown means load-more reached the end; stepping
            // pageNo back makes the next onLoadMore ask for the same page again, e.g. an empty
            // page 3 returns pageNo to 2, so the next request again uses offset pageSize*2.
            if (pager.isLoading) {
                // 如果信息为没有数据了
                ToastShow.showToast(this, R.string.notice_no_data);
                if (pager.getPageNo() != 1) {
                    // 当数据不是第一页面的时候
                    pager.setPageNo(pager.getPageNo() - 1);
                }
            }
        } else if (mAdapter.getCount() == 0) {
        }

        // Runs on every path, including a null or empty result, with the current row count.
        pager.returnUpdateStatus(mListView_show, mAdapter.getCount());
    }

    public void onRefreshInfo() {
        // Callers set isFirstRefresh_ first when the list should be replaced; without it the first
        // page would be appended to the rows already shown.
        pager.isRefresh = true;
        pager.setTotal(contentResolve.queryCount(null, null));
        pager.setPageNo(1);
        loadData(0, false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // isLoading keeps a second load-more from starting while one is marked in progress. Page
        // numbers start at 1, so the offset is pageSize*(pageNo-1): with page size 10, going from
        // page 1 to page 2 loads from offset 10.
        if (!pager.isLoading) {
            pager.isLoading = true;
            pager.setPageNo(pager.getPageNo() + 1);
            loadData(pager.getPageSize() * (pager.getPageNo() - 1), false);
        }
    }

    public void deleteItem(int position, NewsMessage newMessage) {
        // delete returns a count; only a nonzero result shows the toast and removes the row from
        // the list.
        int statu = contentResolve.delete(newMessage);
        if (statu != 0) {
            ToastShow.showToast(CollectionListActivity.this,
                    getString(R.string.delete_complete), 1);
            removeItem(position);

        }
    }

    private void removeItem(int position) {
        mAdapter.remove(position);
        // If the last shown row goes, the list is reloaded from page 1 so saved items not yet
        // loaded take its place.
        if (mAdapter.getCount() == 0) {
            // 当列表数据全部删除完的时候
            isFirstRefresh_ = true;
            onRefreshInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 769
                && resultCode == 769) {
            if (news != null) {
                // The row is removed only if its URL is no longer saved after returning from the
                // detail screen.
                if (!contentResolve.isCollection(news.url)) {
                    removeItem(mAdapter.getPosition(news));
                }
                news = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode the back key is consumed and only leaves edit mode; otherwise default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean shouldFinish = this.onBack();
            if (!shouldFinish) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 为了控制编辑状态下的后退键
     *
     * @return true 说明允许退出
     */
    private boolean onBack() {
        // Returns false and leaves edit mode when editing, true otherwise; callers finish the
        // screen only on true.
        boolean shouldFinish = false;
        if (isEditStatus) {
            isEditStatus = !isEditStatus;
            setEditStatus(isEditStatus);
        } else {
            shouldFinish = true;
        }
        return shouldFinish;
    }

    @Override
    public void updateReadMode() {
        // The root layout and the bottom edit bar receive the same background treatment.
        View[] viewBg={(View) findView(R.id.rlAll),llyBottomEdt};
        switch(ReadModeManager.readModeType){
            case NIGHT:
                // In NIGHT mode nothing is restyled unless the caller passed is_open_night_mode,
                // and only then is the dimming layer viewNightMode shown.
                if(isOpenNightMode){
                    NightDayUtils.setBackgroundNight(viewBg);
                    NightDayUtils.setBackgroundTitleNight(rlTopTitleBar);
                    NightDayUtils.setBackgroundNight_58(mListView_show.getFootContentView());
                    NightDayUtils.setLineNight(viewLine,viewLineTop,mListView_show.getViewLine());
                    viewNightMode.setVisibility(View.VISIBLE);
                    if (isShowStatus) {
                        StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    }
                }
                break;
            default:
                // Day mode reapplies the intent's title, underline and status bar colors, undoing
                // any night styling from an earlier call.
                NightDayUtils.setBackgroundDay(viewBg);
                NightDayUtils.setBackgroundDay(rlTopTitleBar,mListView_show.getFootContentView());
                NightDayUtils.setLineBtmDay(mListView_show.getViewLine());
                NightDayUtils.setTxtColor50(tvCheckedAll);
                rlTopTitleBar.setBackgroundResource(titleBgColor);
                tvTitle.setTextColor(titleColor);
                viewLine.setBackgroundResource(underlineColor);
                viewLineTop.setBackgroundResource(underlineColor);
                viewNightMode.setVisibility(View.GONE);
                if (isShowStatus) {
                    if (statusBarColor == 0) {
                        StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                    } else {
                        StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                    }
                }
                break;
        }
    }

    /**
     * 当编辑View改变的时候，改变UI
     *
     * @param current
     */
    private void onCheckedAllEditUiChange(OnCheckedChangeStatus current) {
        // A labeled switch: NormalChecked delegates to AllChecked when every row is checked, e.g.
        // 5 checked of 5, and otherwise shows the checked count through label_delete_item.
        currentChcked:
        switch (current) {

            case AllUnchecked:
                tvDelete.setTextColor(getResources().getColor(
                        R.color.color_text_delete_unsel));
                tvDelete.setText(getResources().getString(R.string.label_delete));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break currentChcked;
            case AllChecked:
                tvDelete.setTextColor(getResources().getColor(
                        R.color.color_text_delete_sel));
                tvCheckedAll.setText(getString(R.string.cancel));
                // The label becomes cancel followed by the select-all text, which the tvCheckedAll
                // branch of onClick reads as a request to clear every check.
                tvCheckedAll.append(getString(R.string.label_select_all));
                String checkedNumStr_All = String
                        .format(getResources().getString(
                                R.string.label_delete_item), mAdapter.getCount());
                tvDelete.setText(checkedNumStr_All);
                break currentChcked;
            case NormalChecked:
                int checkedNum = mAdapter.getCheckNum();
                int ListSize = mAdapter.getCount();
                if (checkedNum == ListSize) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
                    break currentChcked;
                }
                tvDelete.setTextColor(getResources().getColor(
                        R.color.color_text_delete_sel));
                String checkedNumStr = String.format(
                        getResources().getString(R.string.label_delete_item),
                        checkedNum);
                tvDelete.setText(checkedNumStr);
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break currentChcked;

        }

    }

}
