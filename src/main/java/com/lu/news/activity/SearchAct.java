/*
 * Runs a news search screen: typed text goes to OptionSearch, whose getKeyword callback fetches
 * suggestion words into listTxt, and requestCallBack shows them in lvSearchContent on the UI
 * thread. Tapping a suggestion, a history or hot cell, or pressing search goes through
 * toSearchContent, which builds a result URL and opens NewsDetailActivity. Search history lives in
 * listSearchHistoryTxt; onResume reloads it from NewsSearchHistoryCash and onPause saves it back.
 * Hot words are loaded from NewsSearchHotCash and refreshed from the network. The isCanSearch flag
 * keeps text set by code from starting a new suggestion fetch.
 */
package com.lu.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.ApplicationType;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.net.NetUtils;
import com.lu.news.NewsDetailActivity;
import com.lu.news.R;
import com.lu.news.cash.NewsSearchHistoryCash;
import com.lu.news.cash.NewsSearchHotCash;
import com.lu.news.utils.HttpUtils;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.lu.news.utils.WebviewUtils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.activity.base.BaseActivity;
import com.lu.recommendapp.utils.OptionSearch;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.recommendapp.view.MyGridView;
import com.lu.utils.LanguageUtils;
import com.lu.view.CustomWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The lifecycle hooks depend on each other: initData must run before initView, because initHot
 * reads listSearchHotTxt; initView must run before initListener, because initListener uses
 * edtDeleteView and the views it finds. OptionSearch reports words back to this class through
 * getKeyword.
 */
public class SearchAct extends BaseActivity implements View.OnClickListener,
        OptionSearch.IFinishListener {

    protected EditText edtSearch;
    /**
     * 返回左上角按钮
     */
    protected ImageButton imgBtnBack;
    /**
     * 搜索搜索按钮
     */
    private TextView btnSearch;
    /**
     * 是否可以搜索
     */
    protected boolean isCanSearch;
    /**
     * Comes from the SEARCH_URL extra; toSearchContent combines it with the keyword to build the
     * result page URL.
     */
    protected String searchUrl;

    /**
     * 显示搜索内容
     */
    protected ListView lvSearchContent;
    /**
     * Filled by requestCallBack from the suggestion response; showSearchContent then copies it
     * into adpSearchTxt on the UI thread.
     */
    protected List<String> listTxt;
    protected ArrayAdapter<String> adpSearchTxt;
    private RelativeLayout ll_searchHot;
    private ScrollView sl_search;
    /**
     * 跳转详细新闻
     */
    private View flWebView;
    /**
     * Registered in initData through registerNet and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private NetConnectReceiver netConnectReceiver;
    private WebviewUtils webviewUtils;

    private View netInfoLayout;
    private Button noNetPicBtn;
    private NewsSearchHistoryCash newsSearchHistoryCash;
    private NewsSearchHotCash newsSearchHotCash;

    protected RelativeLayout rlEdtSearch;
    /**
     * 夜间模式开关
     */
    private boolean isOpenNightMode;

    /**
     * 夜间模式的遮盖层
     */
    protected View viewNightMode;

    private Context mContext;

    public static final String SEARCH_URL = "SEARCH_URL";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity. A statusBarColor of 0 means the default title colour is used (see
     * setStatusBarColor).
     */
    public static void startSearchAct(Context context, String searchUrl, String appName, int appLogo
            , int statusBarColor
            ) {
        Intent intent = new Intent(context, SearchAct.class);
        intent.putExtra(SEARCH_URL, searchUrl);
        intent.putExtra("appName", appName);
        intent.putExtra("applogo", appLogo);
        intent.putExtra("statusBarColor", statusBarColor);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * 搜索历史和热点的GridView
     */
    private MyGridView myGridViewHistory;
    private MyGridView myGridViewHot;
    private SearchHistoryGridAdapter adpSearchHistoryGridTxt;
    private SearchHotGridAdapter adpSearchHotGridTxt;
    /**
     * 搜索历史标题
     */
    private LinearLayout llHistory;
    private ImageButton ivBtn_delete;

    /**
     * Newest entry first, with no duplicates (see addToSearchHistory). The history grid adapter
     * reads this list directly, so changes show after notifyDataSetChanged.
     */
    private List<String> listSearchHistoryTxt;
    private List<String> listSearchHotTxt;
    /**
     * 联想词搜索
     */
    private OptionSearch mOptionSearch;

    @Override
    public void initData() {
        // When the Intent is missing, every extra keeps its default: night mode off,
        // statusBarColor 0 and null URLs. Cached hot words are copied in first, so the hot grid
        // can show them before any network reply.
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            isOpenNightMode = intent.getBooleanExtra("is_open_night_mode", false);
            searchUrl = intent.getStringExtra(SEARCH_URL);
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            searchKeyWordUrl = intent.getStringExtra("url");
            searchKeyWordTitle = intent.getStringExtra("title");
        }
        listSearchHotTxt = new ArrayList<>();
        newsSearchHotCash = new NewsSearchHotCash(this);
        List<String> hotCache = newsSearchHotCash.getSearchHotList();
        if (hotCache != null && hotCache.size() > 0) {
            listSearchHotTxt.addAll(hotCache);
        }
        mOptionSearch = new OptionSearch(getMainLooper());
        mOptionSearch.setListener(this);

        // With the flag set, typing in edtSearch fetches suggestions from the start.
        isCanSearch = true;
        registerNet();
    }

    private void registerNet() {
        netConnectReceiver = new NetConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netConnectReceiver, filter);
    }

    @Override
    public void initView() {
        // updateReadMode must stay last, because it styles sl_search, lvSearchContent and the
        // grids that initHistory, initHot and initAdapter set up.
        imgBtnBack = findView(R.id.imgBtnBack);
        btnSearch = findView(R.id.btnSearch);
        edtSearch = findView(R.id.edtSearch);

        viewNightMode = findView(R.id.viewModeLayer);


        flWebView = findView(R.id.flWebView);
        netInfoLayout = findView(R.id.netInfoLayout);
        noNetPicBtn = findView(R.id.noNetButton);
        edtDeleteView = findView(R.id.edtDeleteButton);
        showDetailView(false);

        initWebView();
        initHistory();
        // Only when this check passes are ll_searchHot, hotLoadAnim and the hot adapter created;
        // otherwise they stay null and the hot section is never shown.
        if (LanguageUtils.isChinaContainsTWUser()) {
            initHot();
            initAllHolidaysHttp();
        }
        // 自动完成搜索内容
        initAdapter();
        updateReadMode();
    }

    /**
     * The loading animation shows only when no cached hot words exist; the network callbacks in
     * initAllHolidaysHttp hide it again.
     */
    private void initHot() {
        ll_searchHot = (RelativeLayout) findView(R.id.ll_searchHot);
        hotLoadAnim = findView(R.id.hot_load_anim);
        ll_searchHot.setVisibility(View.VISIBLE);
        if (listSearchHotTxt.size() == 0) {
            hotLoadAnim.setVisibility(View.VISIBLE);
        }
        adpSearchHotGridTxt = new SearchHotGridAdapter(this, R.layout.item_search_history_girdview);
        myGridViewHot = (MyGridView) findView(R.id.myGridViewHot);
        myGridViewHot.setAdapter(adpSearchHotGridTxt);
        adpSearchHotGridTxt.notifyDataSetChanged();
        myGridViewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String content = (String) adapterView.getItemAtPosition(position);
                if (!TextUtils.isEmpty(content)) {
                    // isCanSearch is cleared around setText so that afterTextChanged does not
                    // start a suggestion fetch for the chosen word. Unlike history and suggestion
                    // taps, a hot-word tap is not added to history.
                    isCanSearch = false;
                    // 显示搜索内容
                    edtSearch.setText(content);
                    edtSearch.setSelection(content.length());
                    UmengUtils.addUmengCountListener(SearchAct.this, "SearchPage_HotSearch_Click");
                    toSearchContent(content);

                    edtSearch.clearFocus();
                    isCanSearch = true;
                }
            }
        });
    }

    /**
     * 根据输入的内容进行相应处理
     *
     * @param content
     */
    protected void toSearchContent(String content) {
        // Uses getSearchRelInfoUrl, which builds the result page, not the suggestion request that
        // startSearch(String) builds.
        newsUrl = HttpUtils.getSearchRelInfoUrl(content, searchUrl);
        showLoadView(newsUrl);
    }

    private void initHistory() {
        sl_search = (ScrollView) findView(R.id.scrollViewSearch);
        ivBtn_delete = (ImageButton) findView(R.id.ivBtn_delete);
        llHistory = (LinearLayout) findView(R.id.ll_searchHistory);
        // The header is shown here; onResume hides it again if the cache holds no history.
        llHistory.setVisibility(View.VISIBLE);
        ivBtn_delete.setOnClickListener(this);
        newsSearchHistoryCash = new NewsSearchHistoryCash(this);
        listSearchHistoryTxt = new ArrayList<>();
        listSearchHistoryTxt.addAll(newsSearchHistoryCash.getSearchHistoryList());
        adpSearchHistoryGridTxt = new SearchHistoryGridAdapter(this, R.layout.item_search_history_girdview);

        myGridViewHistory = (MyGridView) findView(R.id.myGridViewHistory);
        myGridViewHistory.setAdapter(adpSearchHistoryGridTxt);

        adpSearchHistoryGridTxt.notifyDataSetChanged();
        myGridViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter pads an odd count with one blank cell at index size(). Example: with
                // 3 entries there are 4 cells, and a tap on position 3 is ignored.
                if (position != listSearchHistoryTxt.size()) {
                    String content = (String) adapterView.getItemAtPosition(position);
                    if (!TextUtils.isEmpty(content)) {
                        // 显示网页
                        addToSearchHistory(content);
                        isCanSearch = false;
                        edtSearch.setText(content);
                        edtSearch.setSelection(content.length());
                        UmengUtils.addUmengCountListener(SearchAct.this, "SearchPage_HistoryRecord_Click");
                        toSearchContent(content);
                        edtSearch.clearFocus();
                        isCanSearch = true;
                    }
                }
            }
        });
    }

    private void showDetailView(boolean isShow) {
        if (isShow) {
            flWebView.setVisibility(View.VISIBLE);
        } else {
            flWebView.setVisibility(View.GONE);
        }
    }

    /**
     * WebviewUtils receives the no-network layout, its button and the loading view, so it can
     * switch them while a page loads.
     */
    private void initWebView() {
        webviewUtils = new WebviewUtils(this, (CustomWebView) findView(R.id.webkit));
        webviewUtils.setNetInfoLayout(netInfoLayout);
        webviewUtils.setNoNetButton(noNetPicBtn);
        webviewUtils.setViewLoading(findViewById(R.id.loadingAnim));
    }

    protected void initAdapter() {
        listTxt = new ArrayList<>();
        // Starts empty; showSearchContent replaces its contents after each suggestion reply.
        adpSearchTxt = new MyArrayAdapter(this, R.layout.layout_textview);
        lvSearchContent = (ListView) findView(R.id.lvSearchContent);
        lvSearchContent.setAdapter(adpSearchTxt);
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String content = (String) adapterView.getItemAtPosition(position);
                if (!TextUtils.isEmpty(content)) {
                    // 显示搜索内容
                    addToSearchHistory(content);
                    isCanSearch = false;
                    edtSearch.setText(content);
                    edtSearch.setSelection(content.length());
                    toSearchContent(content);
                    edtSearch.clearFocus();
                    isCanSearch = true;
                }
            }
        });
    }

    @Override
    public void initListener() {
        imgBtnBack.setOnClickListener(this);
        noNetPicBtn.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        edtDeleteView.setOnClickListener(this);
        edtSearch.addTextChangedListener(txtWatcher);
        edtSearch.setOnEditorActionListener(editorActionListener);

        // When the caller passed a "url" extra, the box is prefilled with it and the button reads
        // label_into instead of starting empty.
        if (
                searchKeyWordUrl != null &&
                        searchKeyWordUrl.isEmpty() == false &&
                        searchKeyWordUrl.length() > 0
                ) {
            //show search key work box
            isCanSearch = true;
            // The watcher is detached while the prefilled text is set, so that text does not
            // toggle the panels or fetch suggestions.
            edtSearch.removeTextChangedListener(txtWatcher);
            edtSearch.setText(searchKeyWordUrl);
            btnSearch.setText(getResources().getString(R.string.label_into));
            edtDeleteView.setVisibility(View.VISIBLE);
            edtSearch.setFocusable(true);
            edtSearch.setFocusableInTouchMode(true);
            edtSearch.requestFocus();
            edtSearch.selectAll();

            // Runs once on a Timer thread after the delay and asks the input method to show the
            // keyboard for edtSearch.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) edtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edtSearch, 0);
                }
            }, 998);

            if (
                    searchKeyWordTitle != null &&
                            searchKeyWordTitle.isEmpty() == false &&
                            searchKeyWordTitle.length() > 0
                    ) {
                // Passes the page title to OptionSearch, which may call back getKeyword and fetch
                // suggestions for it.
                mOptionSearch.optionSearch(searchKeyWordTitle);
            }

            edtSearch.addTextChangedListener(txtWatcher);
            // Later typing fetches no suggestions until a network callback or an item tap sets
            // isCanSearch back to true.
            isCanSearch = false;
        }
    }

    /**
     * Read from the "url" and "title" extras in initData and used only by initListener's prefill
     * branch.
     */
    private String searchKeyWordUrl = null;
    private String searchKeyWordTitle = null;

    /**
     * 向网络上发起搜索请求
     */
    private void startSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Stays false until requestCallBack resets it, so text changes made while a request is
        // pending skip the suggestion branch of afterTextChanged.
        isCanSearch = false;
        String searchUrl = HttpUtils.getSearchRelInfo(keyword);
        NetUtils.httpGet(searchUrl, requestCallBack);
        edtSearch.clearFocus();
    }

    @Override
    public void initAd() {

    }

    @Override
    public String getPageName() {
        return "搜索关键字页面";
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.imgBtnBack) {
            onBackPressed();
        } else if (viewId == R.id.btnSearch) {
            startSearch();
        } else if (viewId == R.id.noNetButton) {
            if (NetworkUtils.isNetworkConnected(this)) {
                netInfoLayout.setVisibility(View.GONE);
                startSearch();
            } else {
                // 直接进入网络设置界面
                NetworkUtils.connectNetworkDirect(this);
            }

        } else if (viewId == R.id.ivBtn_delete) {
            UmengUtils.addUmengCountListener(this, "SearchPage_DeleteHistory_Click");
            // Clears both memory and cache. onPause then saves the empty list, so the header stays
            // hidden on the next onResume.
            llHistory.setVisibility(View.GONE);
            listSearchHistoryTxt.clear();
            newsSearchHistoryCash.clearSearchHistory();
        } else if (viewId == R.id.edtDeleteButton) {
            // Clearing the text fires afterTextChanged; if isCanSearch is true and the device is
            // online, history shows again and the suggestion list hides.
            edtSearch.setText("");
        }
    }

    /**
     * 进行搜索操作
     */
    private void startSearch() {
        // The emptiness check, history and the search all use the trimmed text.
        if (!TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
            addToSearchHistory(edtSearch.getText().toString().trim());
            toSearchContent(edtSearch.getText().toString().trim());
        }
    }

    /**
     * 添加搜索内容
     */
    protected void addToSearchHistory(String keyword) {
        // 将keyword插入到list中
        if (listSearchHistoryTxt.contains(keyword)) {
            listSearchHistoryTxt.remove(keyword);
        }
        listSearchHistoryTxt.add(0, keyword);
    }

    /**
     * 文本框监听器
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on the Send or Done action, or on an Enter key press (key down only).
            // Returning false lets the editor still run its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                startSearch();
            }
            return false;
        }
    };

    /**
     * Shown while the box holds non-blank text and hidden when it is cleared through the watcher.
     */
    private ImageView edtDeleteView;

    /**
     * 输入框监听器
     */

    private TextWatcher txtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The suggestion branch runs only when isCanSearch is true and the device is online.
            // Blank text brings back the history panel and hides the suggestion list. The trimmed
            // text, even when empty, still goes to OptionSearch.
            if (isCanSearch && NetworkUtils.isNetworkConnected(SearchAct.this)) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    sl_search.setVisibility(View.GONE);
                    edtDeleteView.setVisibility(View.VISIBLE);
                } else {
                    sl_search.setVisibility(View.VISIBLE);
                    lvSearchContent.setVisibility(View.GONE);
                    adpSearchHistoryGridTxt.notifyDataSetChanged();
                    edtDeleteView.setVisibility(View.GONE);
                }
                mOptionSearch.optionSearch(editable.toString().trim());
            }

            // In browser builds the button reads label_search by default. It switches to
            // label_into when the text, with all spaces removed, passes Utils.isHttpUrl.
            if(AppConstant.applicationType == ApplicationType.BROWSER ) {
                btnSearch.setText(getResources().getString(R.string.label_search));

                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    String url = editable.toString().replaceAll(" ", "");
                    if( Utils.isHttpUrl(url) == true ) {
                        btnSearch.setText(getResources().getString(R.string.label_into));
                    }
                }
            }
        }
    };

    /**
     * 联网请求后回调
     */
    private Callback requestCallBack = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            isCanSearch = true;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The reply must be a JSON array whose element 1 is an array of strings; empty strings
            // are skipped. Example: ["ab", ["abc", "", "abd"]] gives listTxt = [abc, abd]. An
            // empty body clears listTxt without redrawing, and a parse error leaves a partial list
            // that is not shown.
            String json = response.body().string();
            listTxt.clear();
            isCanSearch = true;
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray jsonArr = new JSONArray(json);
                    jsonArr = jsonArr.getJSONArray(1);
                    if (jsonArr != null) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            String desrInfo = jsonArr.getString(i);
                            if (!TextUtils.isEmpty(desrInfo)) {
                                listTxt.add(desrInfo);
                            }
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSearchContent();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callback from OptionSearch with the word to fetch suggestions for.
     */
    @Override
    public void getKeyword(String keyword) {
        startSearch(keyword);
    }

    private View hotLoadAnim;

    /**
     * 断网时调用
     */
    private void showNoNetView() {
        if (netInfoLayout != null && (listSearchHotTxt == null || listSearchHotTxt.size() == 0)) {
            if (ll_searchHot != null) {
                ll_searchHot.setVisibility(View.GONE);
            }
            netInfoLayout.setVisibility(View.VISIBLE);
            noNetPicBtn.setText(R.string.network_setting);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history from the cache. onPause saved the in-memory list first, so edits made
        // before leaving are kept. An empty history hides its header, a filled one shows it.
        listSearchHistoryTxt.clear();
        listSearchHistoryTxt.addAll(newsSearchHistoryCash.getSearchHistoryList());
        if (listSearchHistoryTxt.size() > 0) {
            llHistory.setVisibility(View.VISIBLE);
            adpSearchHistoryGridTxt.notifyDataSetChanged();
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // Pairs with onResume: whatever listSearchHistoryTxt holds now, including an empty list,
        // becomes the cached history.
        super.onPause();
        // 保存最后修改的历史纪录数据
        // 保存搜索历史记录
        newsSearchHistoryCash.saveSearchHistoryList(listSearchHistoryTxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netConnectReceiver != null) {
            unregisterReceiver(netConnectReceiver);
            netConnectReceiver = null;
        }
    }

    /**
     * 展示搜索的内容
     */
    private void showSearchContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sl_search.setVisibility(View.GONE);
            lvSearchContent.setVisibility(View.VISIBLE);
            webviewUtils.setVisibility(View.GONE);
            adpSearchTxt.clear();
            adpSearchTxt.addAll(listTxt);
            adpSearchTxt.notifyDataSetChanged();
        }
    }

    /**
     * 跳去child搜索结果界面
     * 通过webView显示搜索内容
     */

    private String newsUrl;

    /**
     * Reuses this activity's own Intent, changing its target to NewsDetailActivity, so the extras
     * this screen received go along with URL, is_vis_title and isShare. getIntent() on this screen
     * then returns the changed Intent.
     */
    protected void showLoadView(String newsUrl) {
        if (mOptionSearch != null) {
            mOptionSearch.removeOptionSearch();
        }
        hideSoftInput();
        Intent intent = getIntent();
        intent.setClass(getApplicationContext(), NewsDetailActivity.class);
        intent.putExtra("URL", newsUrl);
        intent.putExtra("is_vis_title", false);
        // 添加是否分享的数据
        intent.putExtra("isShare", true);
        startActivity(intent);
    }


    @Override
    public void updateReadMode() {
        // Collects the main layout and both content panels so that one call gives them the same
        // read-mode background.
        View[] viewbg = new View[]{
                findView(R.id.rlAll),
                lvSearchContent,
                sl_search,
        };
        viewNightMode.setVisibility(View.VISIBLE);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_LAYER, viewNightMode);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_BACKGROUND, viewbg);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_TITLE_BACKGROUND, (View) findView(R.id.llyTitle));
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_LINE, (View) findView(R.id.viewLiine));
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_LINE_OTHER, (View) findView(R.id.ll_line));
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_LINE, myGridViewHistory, myGridViewHot);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_EDIT_BACKGROUND, (View) findView(R.id.rl_edtSearch));
        ReadModeUtils.setImageResource(edtDeleteView, NewsLibReadModeResource.SEARCH_ACTIVITY_EDIT_DELTE);
        ReadModeUtils.setImageResource(imgBtnBack, NewsLibReadModeResource.SEARCH_ACTIVITY_BACK_IMAGEVIEW);
        ReadModeUtils.setEditColor(NewsLibReadModeResource.SEARCH_ACTIVITY_TEXT_COLOR, (EditText) findView(R.id.edtSearch));
        ReadModeUtils.setHintTextColor(NewsLibReadModeResource.SEARCH_ACTIVITY_TEXT_HINT_COLOR, (EditText) findView(R.id.edtSearch));
        ReadModeUtils.setTextColor(NewsLibReadModeResource.SEARCH_ACTIVITY_TEXT_SEARCH_COLOR, btnSearch);
        setStatusBarColor();
    }

    private int statusBarColor;

    /**
     * In night mode the title night colour is used. Otherwise a statusBarColor of 0 selects the
     * title day colour, and any other value is read as a colour resource id and applied with alpha
     * 255.
     */
    protected void setStatusBarColor() {
        switch (ReadModeManager.readModeType) {
            case NIGHT:
                StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                break;
            default:
                if(statusBarColor == 0) {
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleDayColor(this));
                }else{
                    StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                }
                break;
        }
    }

    public boolean isOpenNightMode() {
        return isOpenNightMode;
    }

    /**
     * On reconnect the no-network layout is hidden, and where the language check passes the hot
     * section reappears; the hot words are fetched again only if none are held. On disconnect
     * showNoNetView decides what to show.
     */
    public class NetConnectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNetConn = NetworkUtils.isNetworkConnected(context);
            if (isNetConn) {
                if (netInfoLayout != null) {
                    netInfoLayout.setVisibility(View.GONE);
                }
                if (LanguageUtils.isChinaContainsTWUser()) {
                    ll_searchHot.setVisibility(View.VISIBLE);
                    if (listSearchHotTxt != null && listSearchHotTxt.size() == 0) {
                        initAllHolidaysHttp();
                    }
                }
            } else {
                showNoNetView();
            }
        }
    }

    /**
     * Reuses row views through the tag holder. In night mode the night text colour is applied only
     * when is_open_night_mode was passed as true; every other mode gets the day colour.
     */
    private class MyArrayAdapter extends ArrayAdapter {
        private int mResource;
        private Context mContext;

        public MyArrayAdapter(Context context, int resource) {
            super(context, resource);
            mContext = context;
            mResource = resource;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(mResource, null);
                viewHold = new ViewHold(convertView);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            switch (ReadModeManager.readModeType) {
                case NIGHT:
                    if (isOpenNightMode) {
                        NightDayUtils.setTxtColorNight(viewHold.textView);
                    }
                    break;
                default:
                    NightDayUtils.setTxtColorDay(viewHold.textView);
                    break;
            }
            String desc = (String) getItem(position);
            viewHold.textView.setText(desc);
            return convertView;
        }

        class ViewHold {
            TextView textView;

            public ViewHold(View view) {
                textView = (TextView) view.findViewById(R.id.text1);
            }
        }
    }


    private class SearchHistoryGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private int mResource;

        public SearchHistoryGridAdapter(Context context, int resource) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mResource = resource;
        }

        @Override
        public int getCount() {
            // Pads an odd count up to the next even number. Example: 5 entries give 6 cells, and
            // getView leaves the cell at index 5 blank.
            return listSearchHistoryTxt.size() % 2 != 0 ? listSearchHistoryTxt.size() + 1 : listSearchHistoryTxt.size();
        }

        @Override
        public Object getItem(int position) {
            return listSearchHistoryTxt.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(mResource, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item_search_history_gird);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_BACKGROUND, holder.textView);
            ReadModeUtils.setTextColor(NewsLibReadModeResource.SEARCH_ACTIVITY_TEXT_COLOR, holder.textView);
            // Index size() exists only as the padding cell, so its text is blanked instead of
            // reading past the list.
            if (position == listSearchHistoryTxt.size()) {
                holder.textView.setText("");
            } else {
                holder.textView.setText(listSearchHistoryTxt.get(position));
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView textView;
        }
    }

    /**
     * 热点适配器
     */
    private class SearchHotGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private int mResource;

        private static final int MAX_HOT_COUNT = 24;

        public SearchHotGridAdapter(Context context, int resource) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mResource = resource;
        }

        @Override
        public int getCount() {
            int i;
            if (listSearchHotTxt == null) {
                i = 0;
            } else {
                if (listSearchHotTxt.size() <= MAX_HOT_COUNT) {
                    i = listSearchHotTxt.size();
                } else {
                    i = MAX_HOT_COUNT;
                }
            }

            return i;
        }

        @Override
        public Object getItem(int position) {
            return listSearchHotTxt.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(mResource, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item_search_history_gird);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_BACKGROUND, holder.textView);
            ReadModeUtils.setTextColor(NewsLibReadModeResource.SEARCH_ACTIVITY_TEXT_COLOR, holder.textView);
            // Checks the bounds again, so a cell asked for while the list is being rebuilt gets
            // empty text.
            if (listSearchHotTxt != null && listSearchHotTxt.size() > position) {
                holder.textView.setText(listSearchHotTxt.get(position));
            } else {
                holder.textView.setText("");
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView textView;
        }
    }

    /**
     * Static and created lazily on first use, so every instance of this activity shares one
     * client.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * When offline this only shows the no-network view. Otherwise it fetches hot words from a
     * fixed endpoint, asynchronously.
     */
    public void initAllHolidaysHttp() {
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            showNoNetView();
        } else {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
            }
            final Request request = new Request.Builder()
                    .url("http://api.m.sm.cn/rest?method=tools.hot&size=0&from=YOUR_PARTNER_ID")
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hotLoadAnim.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The reply must be a JSON array of objects, each with a "title" string. A
                    // non-empty array replaces listSearchHotTxt; the UI thread then hides the
                    // loading view, saves the cache and refreshes the grid. An empty array or a
                    // parse error changes nothing, and the loading view stays visible.
                    String responseText = response.body().string();
                    try {
                        JSONArray jsonArray = new JSONArray(responseText);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            listSearchHotTxt.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                listSearchHotTxt.add(jsonArray.getJSONObject(i).getString("title"));
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hotLoadAnim.setVisibility(View.GONE);
                                    newsSearchHotCash.saveSearchHotList(listSearchHotTxt);
                                    adpSearchHotGridTxt.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
