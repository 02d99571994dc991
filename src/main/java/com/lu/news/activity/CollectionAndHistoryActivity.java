/*
 * Hosts two pages, a collection list and a history list, in a ViewPagerSlide with matching tabs,
 * under a title bar whose colors and back icon come from Intent extras. initData reads those
 * extras, initView builds the pages and applies the colors, then updateReadMode lays the read-mode
 * resources and status bar color over them. Edit mode is one flag, isEditStatus, shared by the
 * edit button, page changes and the back key. Each change goes through setFragmentEditStatus,
 * which locks swiping, relabels the button and tells only the fragment at currentPosition.
 */
package com.lu.news.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.adapter.ColllectionHistoryPagerAdapter;
import com.lu.news.fragment.CollectionFragment;
import com.lu.news.fragment.HistoryFragment;
import com.lu.news.utils.TabLayoutUtils;
import com.lu.news.view.ViewPagerSlide;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionAndHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Default back icon, replaced by the backBtnResId extra when present.
     */
    private int backBtnResId = R.drawable.pic_btn_back;
    ImageButton mImageButton_back;
    TextView mImageButton_edit;
    private ViewPagerSlide viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragmentList;
    private List<String> stringList;
    private ColllectionHistoryPagerAdapter adapter;
    private CollectionFragment collectionFragment;
    private HistoryFragment historyFragment;
    private View viewLineTop;
    private View lineView;
    /**
     * True while the current page is in edit mode; every toggle is followed by
     * setFragmentEditStatus so the fragment, button label and swiping stay in step.
     */
    public boolean isEditStatus = false;
    /**
     * Index of the page that edit calls go to: 0 is the collection page, 1 the history page,
     * matching the order fragmentList is filled.
     */
    private int currentPosition = 0;
    private boolean isOpenNightMode;
    /**
     * titleColor is a color value, while titleBgColor and, when other than 0 or 1, statusBarColor
     * are color resource ids passed to getColor or setBackgroundResource.
     */
    private int titleColor, titleBgColor, statusBarColor, underlineColor;
    private boolean isShowStatus;
    private RelativeLayout rlTopTitleBar;
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_and_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed ahead of super.onCreate because window features must be requested before content
        // is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            //activity文字图标颜色
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            //activity顶部背景颜色
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            //状态栏颜色 0:默认颜色 1：红色（日历）
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            //是否显示状态栏
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            //返回按钮资源Id
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            //下划线颜色
            underlineColor = intent.getIntExtra("underlineColor", 0);
            //是否是夜间模式
            isOpenNightMode = intent.getBooleanExtra("is_open_night_mode", false);
            //普通页面覆盖成红色
            if (intent.hasExtra("from") && intent.getStringExtra("from").equals("calendar")) {
                // A from extra equal to calendar forces the red scheme whatever statusBarColor was
                // passed; the else branch re-reads the same extra, keeping the earlier value.
                statusBarColor = 1;
            } else {
                statusBarColor = intent.getIntExtra("statusBarColor", 0);
            }

        }
    }

    @Override
    public void initView() {
        mImageButton_back = (ImageButton) findViewById(R.id.imageButton_back);
        mImageButton_edit = (TextView) findViewById(R.id.imageButton_edit);

        viewLineTop = findViewById(R.id.viewLineTop);
        viewLineTop.setBackgroundColor(Color.parseColor("#f4f5f6"));
        lineView = findViewById(R.id.lineView);
        lineView.setBackgroundColor(Color.parseColor("#f4f5f6"));

        viewPager = (ViewPagerSlide) findViewById(R.id.viewPager_Collection_History);
        viewPager.setSlide(true);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_Collection_History);

        collectionFragment = new CollectionFragment();
        historyFragment = new HistoryFragment();
        fragmentList = new ArrayList<>();
        stringList = new ArrayList<>();

        fragmentList.add(collectionFragment);
        fragmentList.add(historyFragment);
        stringList.add(getResources().getString(R.string.label_collect_history_collect));
        stringList.add(getResources().getString(R.string.label_collect_history_history));

        // The tabs are adjusted before being linked; setupWithViewPager then builds them from the
        // adapter's pages.
        TabLayoutUtils.reflex(tabLayout);
        adapter = new ColllectionHistoryPagerAdapter(getSupportFragmentManager(), this, fragmentList, stringList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        rlTopTitleBar = (RelativeLayout) findViewById(R.id.rlTopTitle);
        // titleBgColor is used as a resource id here; the branch below sets it again or replaces
        // it with red.
        rlTopTitleBar.setBackgroundResource(titleBgColor);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(titleColor);
        // Scheme 1 paints the bar red and hides the back button and title, leaving the tabs and
        // edit button.
        if (statusBarColor == 1) {
            rlTopTitleBar.setBackgroundColor(Color.parseColor("#e84c3d"));
            mImageButton_back.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            rlTopTitleBar.setBackgroundResource(titleBgColor);
            mImageButton_back.setVisibility(View.VISIBLE);
            mImageButton_back.setImageResource(backBtnResId);
            tvTitle.setVisibility(View.VISIBLE);
        }
        mImageButton_edit.setTextColor(titleColor);
        if (isShowStatus) {
            // The status bar is colored only when isShowStatus: 0 uses the titleBgColor resource,
            // 1 uses red, and any other value is looked up as a color resource id and drawn at
            // alpha 255.
            if (statusBarColor == 0) {
                StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
            } else if (statusBarColor == 1) {
                StatusBarUtil.setColor(this, Color.parseColor("#e84c3d"));
            } else {
                StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
            }
        }
        // Runs last, so the read-mode backgrounds, text colors, back icon and status bar color are
        // applied after the intent-based ones above.
        updateReadMode();
    }

    @Override
    public void updateReadMode() {
        View viewModeLayer = (View) findView(R.id.viewModeLayer);
        // The overlay layer is shown every time, and the status bar is then set to #333333 at
        // alpha 51 whatever isShowStatus says.
        viewModeLayer.setVisibility(View.VISIBLE);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_LAYER, viewModeLayer);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_BACKGROUND, rlTopTitleBar, tabLayout);
        ReadModeUtils.setTextColor(NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_TEXTCOLOR, tvTitle, mImageButton_edit);
        tabLayout.setTabTextColors(NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR, NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR);
        ReadModeUtils.setImageResource(mImageButton_back, NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_LINE, viewLineTop, lineView);
        StatusBarUtil.setColor(this, Color.parseColor("#333333"), 51);
    }

    @Override
    public void initListener() {
        mImageButton_back.setOnClickListener(this);
        mImageButton_edit.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a real page change resets edit mode, and the order matters:
                // setFragmentEditStatus still sees the old currentPosition, so the page being left
                // exits edit mode; only then is currentPosition moved and the button re-evaluated.
                // Example: editing on page 0 and switching to page 1 turns off editing in the
                // collection fragment, then enables or dims the button from the history fragment's
                // flag.
                if (position != currentPosition) {
                    isEditStatus = false;
                    setFragmentEditStatus(isEditStatus);
                    currentPosition = position;
                    setEditImageBotton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initAd() {

    }


    @Override
    public String getPageName() {
        return "CollectionAndHistoryActivity";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageButton_back) {
            finish();
        } else if (id == R.id.imageButton_edit) {
            // Toggles edit mode on the current page; the button then reads cancel or edit
            // according to the new state.
            isEditStatus = !isEditStatus;
            setFragmentEditStatus(isEditStatus);
        }
    }

    public void setEditImageBotton() {
        // Starts true, so a position other than 0 or 1 leaves the button enabled.
        boolean isEnable = true;
        switch (currentPosition) {
            case 0:
                isEnable = collectionFragment.isEnabled;
                break;
            case 1:
                isEnable = HistoryFragment.isEnabled;
                break;
        }

        setEditImageBotton(isEnable);
    }

    public void setEditImageBotton(boolean isEnable) {
        mImageButton_edit.setEnabled(isEnable);
        // A disabled button is dimmed to 30% opacity rather than hidden.
        if (isEnable) {
            mImageButton_edit.setAlpha(1f);
        } else {
            mImageButton_edit.setAlpha(0.3f);
        }
    }

    public void setFragmentEditStatus(boolean isEdit) {
        // Swiping between pages is turned off while editing and back on when leaving it.
        viewPager.setSlide(!isEdit);
        if (isEdit) {
            mImageButton_edit.setText(getString(R.string.cancel));
        } else {
            mImageButton_edit.setText(getString(R.string.edit));
        }
        // Only the fragment at currentPosition is told; the other page keeps whatever edit state
        // it had.
        switch (currentPosition) {
            case 0:
                collectionFragment.setEditStatus(isEdit);
                break;
            case 1:
                historyFragment.setEditStatus(isEdit);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first leaves edit mode and is consumed; only outside edit mode does it fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBack()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // Leaves edit mode if active; returns true when the back key was consumed
    private boolean onBack() {
        if (isEditStatus) {
            isEditStatus = !isEditStatus;
            setFragmentEditStatus(isEditStatus);
            return true;
        }
        return false;
    }
}
