/*
 * Shows the user's saved news as a paged list read through a content resolver wrapper, opens a
 * tapped item in a detail or video screen, and offers an edit mode for selecting and deleting
 * several items. Launch extras read in initData decide the title bar, status bar and back button
 * styling before initView builds the views, so initData must run first. Loading goes through
 * loadData, driven by the pager and by the isFirstRefresh_ flag, which says whether the next
 * loaded batch replaces the list. Edit mode is the shared isEditStatus flag, switched by the edit
 * button, the back key and the delete callback through onBack and setEditStatus. updateReadMode
 * switches day and night colors and reapplies the launch styling in day mode.
 */
package com.lu.news.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lu.news.view.ToastShow;
import com.lu.news.view.zlist.widget.ZListView;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

/**
 * Pull-to-refresh is turned off on the list, so only the load-more callback of the list listener
 * does any work.
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, ZListView.IXListViewListener {

    View viewNightMode;
    ImageButton mImageButton_back;
    TextView mImageButton_edit;
    ZListView mListView_show;
    MyCollectionAdapter mAdapter;
    /**
     * Holds page number, page size, total row count and the isRefresh and isLoading flags that
     * loadData and onLoadMore read and update.
     */
    private Pager pager = new Pager();
    ContetResolveCollection contentResolve;
    /**
     * When true, the next loadData that returns rows clears the adapter before adding them; it is
     * set on creation, when a delete leaves the list empty, and when edit mode finds a stale
     * count, and only loadData clears it.
     */
    public boolean isFirstRefresh_;

    /**
     * Kept after a tap so onActivityResult can drop the item if it was uncollected in the detail
     * screen.
     */
    private NewsMessage news = null; // 当前点击打开的新闻
    public boolean isEditStatus = false; // 是否是编辑状态
    public LinearLayout llyBottomEdt;
    public TextView tvCheckedAll, tvDelete;
    private View viewLine, viewLineTop;

    /**
     * title 文字色,背景色 、底部线颜色 、状态栏颜色 返回按钮资源ID
     */
    private int titleColor, titleBgColor, underlineColor, statusBarColor, backBtnResId = R.drawable.pic_btn_back;
    /** 是否设置状态栏颜色, 是否启用夜间模式 */
    private boolean isShowStatus, isOpenNightMode;
    private LinearLayout ll_calendar_top;
    private TextView tv_calendar_title;
    private ImageView iv_calendar_back;
    private RelativeLayout rlTopTitleBar;
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // titleColor is a ready color value, while titleBgColor and underlineColor hold
            // resource ids, since later code passes them to setBackgroundResource and
            // getResources().getColor.
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            underlineColor = intent.getIntExtra("underlineColor", 0);
            isOpenNightMode = intent.getBooleanExtra("is_open_night_mode", false);

            // From here statusBarColor is a mode: 1 selects the calendar style, 0 uses the title
            // background color, and any other value is used as a color resource id.
            if (intent.hasExtra("from") && intent.getStringExtra("from").equals("calendar")) {
                statusBarColor = 1;//日历样式的红色
            } else {
                statusBarColor = intent.getIntExtra("statusBarColor", 0);
            }
        }
        // Makes the first onResume load page one.
        isFirstRefresh_ = true;
    }

    @Override
    public void initView() {
        ll_calendar_top = (LinearLayout) findViewById(R.id.titleLeft_lly);
        iv_calendar_back = (ImageView) findViewById(R.id.titleLeft_iv);
        tv_calendar_title = (TextView) findViewById(R.id.titleLeft_txt);
        // The calendar header row stays hidden unless the calendar style branch below shows it.
        ll_calendar_top.setVisibility(View.GONE);
        mImageButton_back = (ImageButton) findViewById(R.id.imageButton_back);
        mImageButton_edit = (TextView) findViewById(R.id.imageButton_edit);
        mListView_show = (ZListView) findViewById(R.id.zlvCollection);
        llyBottomEdt = (LinearLayout) findViewById(R.id.llyBottomEdt);

        viewLine = findViewById(R.id.viewLine);
        tvCheckedAll = (TextView) findViewById(R.id.tvCheckedAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);

        rlTopTitleBar = (RelativeLayout) this.findViewById(R.id.rlTopTitleBar);
        rlTopTitleBar.setBackgroundResource(titleBgColor);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        tvTitle.setTextColor(titleColor);
        // Calendar style swaps the normal back button and title for the calendar back row and
        // title, and uses a fixed background color instead of titleBgColor.
        if (statusBarColor == 1) {
            rlTopTitleBar.setBackgroundColor(Color.parseColor("#e84c3d"));
            mImageButton_back.setVisibility(View.GONE);
            ll_calendar_top.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            iv_calendar_back.setImageResource(R.drawable.btn_sel_back_news);
            tv_calendar_title.setText(getResources().getString(R.string.label_news_collection));
        } else {
            rlTopTitleBar.setBackgroundResource(titleBgColor);
            mImageButton_back.setVisibility(View.VISIBLE);
            ll_calendar_top.setVisibility(View.GONE);
            mImageButton_back.setImageResource(backBtnResId);
            tvTitle.setVisibility(View.VISIBLE);
        }


        mImageButton_edit.setTextColor(titleColor);
        viewLineTop = findViewById(R.id.viewLineTop);
        viewLineTop.setBackgroundResource(underlineColor);
        viewNightMode = this.findViewById(R.id.viewModeLayer);

        // initListView creates mAdapter, which initListener and updateReadMode both call into;
        // moving it after them would throw a NullPointerException.
        initListView();
        initListener();
        updateReadMode();
        // The status bar follows the same three modes as statusBarColor: title background
        // resource, calendar color, or statusBarColor as a color resource at alpha 255.
        if (isShowStatus) {
            if (statusBarColor == 0)
                StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
            else if (statusBarColor == 1)
                StatusBarUtil.setColor(this, Color.parseColor("#e84c3d"));
            else
                StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
        }


    }

    @Override
    public void initListener() {
        mImageButton_edit.setOnClickListener(this);
        mImageButton_back.setOnClickListener(this);
        tvCheckedAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // If a box was unchecked and the adapter reports no box left checked, the bar shows the
        // nothing-selected state; any other change goes through NormalChecked, which recounts the
        // selection.
        mAdapter.setOnCheckedChangeListener(new OnClickCheckBoxListener() {
            @Override
            public void onClickCheckListener(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && !mAdapter.isHasCheck()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
                } else {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
                }
            }
        });
        iv_calendar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initAd() {
    }

    private void initListView() {
        mListView_show.setEmptyView(findViewById(R.id.llyNoData));

        mListView_show.setXListViewListener(this);
        // Only load-more is enabled, which is why onRefresh is empty.
        mListView_show.setPullRefreshEnable(false);
        mListView_show.setPullLoadEnable(true);
        contentResolve = new ContetResolveCollection(this);
        mListView_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and the others are shifted down by one to index the
                // adapter, so tapping position 3 opens adapter item 2.
                if (position > 0) {
                    news = mAdapter.getItem(position - 1);
                    // A copy of this activity's launch intent is filled in for the detail screen,
                    // so extras put on it here, such as from_tag, stay off this activity's intent.
                    Intent intent = new Intent(getIntent());
                    // Type 2 needs a non-empty articleId, 3 opens the video player and 1 the news
                    // detail; any other case, including type 2 without an articleId, opens
                    // nothing.
                    if (news.newsSourceType == 2 && !TextUtils.isEmpty(news.articleId)) {
                        Utils.getUcNewsDetailViewIntent(MyCollectionActivity.this, intent, news);
                    } else if (news.newsSourceType == 3) {
                        Utils.getVideoPlayViewIntent(MyCollectionActivity.this, intent, news);
                    } else if (news.newsSourceType == 1) {
                        Utils.getNewsDetailViewIntent(MyCollectionActivity.this, intent, news);
                    } else {
                        return;
                    }
                    // Passes the calendar style on to the opened screen.
                    if (statusBarColor == 1) {
                        intent.putExtra("from_tag", "from_table_calendar");
                    }
                    // onActivityResult acts only when both the request and result codes are 769.
                    startActivityForResult(intent, 769);
                }
            }
        });
        mAdapter = new MyCollectionAdapter(this, contentResolve);
        mAdapter.setType("calendar");
        mAdapter.setOpenNightMode(isOpenNightMode);
        mListView_show.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.imageButton_back) {
            if (onBack())
                finish();
        } else if (clickId == R.id.imageButton_edit) {
            isEditStatus = isEditStatus ? false : true;
            setEditStatus(isEditStatus);
        } else if (clickId == R.id.tvCheckedAll) {
            // The button's label decides the action: while it reads the plain select-all text
            // everything is checked, otherwise it is showing the cancel form and everything is
            // unchecked.
            if (TextUtils.equals(tvCheckedAll.getText().toString(), getString(R.string.label_select_all))) {// 全选
                mAdapter.setCheckAll(true);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
            } else { // 取消全选
                mAdapter.setCheckAll(false);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
            }
        } else if (clickId == R.id.tvDelete) {
            // The callback first leaves edit mode; if deletion emptied the list a full reload
            // runs, otherwise the pager total is set to the remaining count so a later edit mode
            // does not reload.
            mAdapter.deleteItemDatas(new OnTaskFinishedListener<Boolean>() {
                @Override
                public void onTaskFinished(Boolean isSuccess) {
                    onBack();
                    if (isSuccess) {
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
     */
    private void setEditStatus(boolean isEditStatus) {
        // Adapter notifications are paused while the editable flag changes, and a single
        // notifyDataSetChanged follows when edit mode is entered.
        mAdapter.setNotifyOnChange(false);
        mAdapter.setEditAble(isEditStatus);
        setEditStatusUI(isEditStatus);
        if (isEditStatus) {
            // When only part of the collection is loaded, everything is reloaded with no limit so
            // select-all covers every saved item; with a total of 25 and 10 loaded, loadData(0,
            // true) clears the list and fetches all 25.
            if (pager.getTotal() != mAdapter.getCount()) {
                isFirstRefresh_ = true;
                loadData(0, true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置编辑的状态UI
     */
    private void setEditStatusUI(boolean isEditStatus) {
        if (isEditStatus) {
            mImageButton_edit.setText(getString(R.string.cancel));

            llyBottomEdt.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);

            // Entering edit mode always resets the bottom bar to the nothing-selected state.
            tvCheckedAll.setText(getString(R.string.label_select_all));
            if (statusBarColor == 1) {
                tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
            } else {
                tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
            }
            tvDelete.setText(getResources().getString(R.string.label_delete));
        } else {
            mImageButton_edit.setText(getString(R.string.edit));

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
        // Loads page one on the first display or after a reset; read mode and the list are
        // refreshed on every resume because another screen may have changed them.
        if (isFirstRefresh_) {
            onRefreshInfo();
        }
        updateReadMode();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Without isQueryAll the limit string is start and page size joined by a comma, so startNum 20
     * with page size 10 gives "20,10"; with isQueryAll no limit string is passed.
     */
    private void loadData(int startNum, boolean isQueryAll) {
        String limit = null;
        if (!isQueryAll) {
            limit = startNum + "," + pager.getPageSize();
        }
        ArrayList<NewsMessage> data = (ArrayList<NewsMessage>) contentResolve.query((null), (null), limit);
        // Three outcomes follow: rows were returned and are appended, an empty result with items
        // already shown, or nothing shown at all, which disables and dims the edit button.
        if (null != data && data.size() > 0) {
            mAdapter.setNotifyOnChange(false);
            // 如果是刷新需要重置数据
            if (isFirstRefresh_) {
                isFirstRefresh_ = false;
                mAdapter.clear();
                // A reset also restarts grouping; each new item goes through setNewsGroup before
                // add, and groupInsertNews runs once per batch.
                mAdapter.setGroup(0);
            }
            for (NewsMessage news : data) {
                mAdapter.setNewsGroup(news);
                mAdapter.add(news);
            }
            mAdapter.groupInsertNews();
            mAdapter.notifyDataSetChanged();

            // isRefresh is set by onRefreshInfo, so a fresh first page scrolls back to the top.
            if (pager.isRefresh) {
                mListView_show.smoothScrollToPosition(0);
            }
        } else if (null != data && mAdapter.getCount() > 0) {
            // An empty load-more shows a no-data notice and takes back the page number onLoadMore
            // advanced, but never drops below page 1.
            if (pager.isLoading) {
                ToastShow.showToast(this, R.string.notice_no_data);

                if (pager.getPageNo() != 1) {
                    pager.setPageNo(pager.getPageNo() - 1);
                }
            }
        } else if (mAdapter.getCount() == 0) {
            mImageButton_edit.setEnabled(false);
            mImageButton_edit.setAlpha(0.3f);
        }
        // Runs after every outcome so the list's footer and loading state match the current count.
        pager.returnUpdateStatus(mListView_show, mAdapter.getCount());
    }

    /**
     * Sets the total from a count query and restarts at page 1; the list is only replaced if
     * callers have set isFirstRefresh_ first.
     */
    public void onRefreshInfo() {
        pager.isRefresh = true;
        pager.setTotal(contentResolve.queryCount((null), (null)));
        pager.setPageNo(1);
        loadData(0, false);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The isLoading guard stops overlapping loads; the page is advanced before the offset is
        // computed, so page 2 with page size 10 starts at row 10.
        if (!pager.isLoading) {
            pager.isLoading = true;
            pager.setPageNo(pager.getPageNo() + 1);
            loadData(pager.getPageSize() * (pager.getPageNo() - 1), false);
        }
    }

    /**
     * 删除对应item
     */
    public void deleteItem(int position, NewsMessage newsMessage) {
        // A non-zero delete result means rows were removed, and only then is the notice shown and
        // the row dropped from the list.
        int result = contentResolve.delete(newsMessage);
        if (result != 0) {
            ToastShow.showToast(this, getString(R.string.delete_complete), Toast.LENGTH_LONG);
            removeItem(position);
        }
    }

    private void removeItem(int position) {
        mAdapter.remove(position);
        // Removing the last row triggers a full reload, which refreshes the total and dims the
        // edit button if nothing is left.
        if (mAdapter.getCount() == 0) {
            isFirstRefresh_ = true;
            onRefreshInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 769 && resultCode == 769) {
            if (news != null) {
                // The opened item is dropped from the list only if its url is no longer in the
                // collection.
                if (!contentResolve.isCollection(news.url)) {
                    removeItem(mAdapter.getPosition(news));
                }
                // Cleared so a later result does not act on the same item again.
                news = null;
            }
        }

    }

    /**
     * 返回键：编辑状态下先退出编辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode the back key is consumed and only leaves edit mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!onBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回事件
     *
     * @return 返回false时不执行 finish();
     */
    private boolean onBack() {
        boolean isBack = false;
        if (isEditStatus) {
            // Only reached while editing, so the toggle always sets the flag to false.
            isEditStatus = isEditStatus ? false : true;
            setEditStatus(isEditStatus);
        } else {
            isBack = true;
        }
        return isBack;
    }

    @Override
    public void updateReadMode() {
        // The root layout and the edit bar share the page background.
        View[] viewBg = { (View) findView(R.id.rlAll), llyBottomEdt };

        switch (ReadModeManager.readModeType) {
            case NIGHT:
                // Night colors apply only when the launch intent enabled night mode; otherwise
                // night mode leaves the screen unchanged.
                if (isOpenNightMode) {
                    NightDayUtils.setBackgroundNight(viewBg);
                    NightDayUtils.setBackgroundTitleNight(rlTopTitleBar);
                    NightDayUtils.setTxtColorNight(tvTitle, tvCheckedAll, mImageButton_edit,mListView_show.getFootHintView());
                    NightDayUtils.setBackgroundNight_58(mListView_show.getFootContentView());
                    NightDayUtils.setLineNight(viewLine, viewLineTop,mListView_show.getViewLine());
                    NightDayUtils.setBtnBackNight(mImageButton_back);
                    viewNightMode.setVisibility(View.VISIBLE);
                    if (isShowStatus)
                        StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                }
                break;
            // Day mode puts back the launch styling, undoing any night colors from an earlier
            // call.
            default:
                NightDayUtils.setBackgroundDay(viewBg);
                NightDayUtils.setBackgroundDay(rlTopTitleBar, mListView_show.getFootContentView());
                NightDayUtils.setLineBtmDay(mListView_show.getViewLine());
                NightDayUtils.setTxtColor50(tvCheckedAll);

                rlTopTitleBar.setBackgroundResource(titleBgColor);
                mImageButton_back.setImageResource(backBtnResId);
                tvTitle.setTextColor(titleColor);

                mImageButton_edit.setTextColor(titleColor);
                viewLine.setBackgroundResource(underlineColor);
                viewLineTop.setBackgroundResource(underlineColor);
                viewNightMode.setVisibility(View.GONE);
                if (isShowStatus) {
                    if (statusBarColor == 0)
                        StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                    else if (statusBarColor == 1)
                        StatusBarUtil.setColor(this, Color.parseColor("#e84c3d"));
                    else
                        StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                }
                break;
        }
    }

    private void onCheckedAllEditUiChange(OnCheckedChangeStatus status) {
        switch (status) {
            // Nothing selected: the delete label loses its count and takes the unselected color.
            case AllUnchecked:
                if (statusBarColor == 1) {
                    tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
                }
                tvDelete.setText(getResources().getString(R.string.label_delete));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break;
            // Everything selected: the select button shows the cancel text followed by the
            // select-all text, and the delete label shows the full item count.
            case AllChecked:
                if (statusBarColor == 1) {
                    tvDelete.setTextColor(Color.parseColor("#e84c3d"));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                }
                tvCheckedAll.setText(getString(R.string.cancel));
                tvCheckedAll.append(getString(R.string.label_select_all));
                tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), mAdapter.getCount()));
                break;
            case NormalChecked:
                int count = mAdapter.getCheckNum();
                // When the checked count reaches the item count the all-checked state is used
                // instead; in calendar style the delete label is dimmed while the count is zero.
                if (count == mAdapter.getCount()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
                } else {
                    if (statusBarColor == 1) {
                        if (count == 0) {
                            tvDelete.setTextColor(Color.parseColor("#80e84c3d"));
                        } else {
                            tvDelete.setTextColor(Color.parseColor("#e84c3d"));
                        }
                    } else {
                        tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                    }

                    tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), count));
                    tvCheckedAll.setText(getString(R.string.label_select_all));
                }
                break;
            default:
                break;
        }
    }
}
