/*
 * Shows a channel manager screen with two four-column grids: the user's own channels (mMyLists)
 * and recommended channels (mRecommendLists), both loaded from PreferenceUtils in initData.
 * Tapping a recommended channel moves it to the end of the user's list. In edit mode, tapping one
 * of the user's channels moves it to the front of the recommended list, and a long press drags it
 * to a new place. Each change mutates the shared lists, refreshes both adapters, writes the dirty
 * lists back through updateDataCached and broadcasts an Intent whose action (ADD_DATA,
 * DELETE_DATA, ORDER_DATA or UPDATE_DATA) tells the listener what happened. Drag positions are
 * collected during the gesture and only broadcast by the handler 50 ms after the finger lifts. The
 * title bar and status bar colours come from Intent extras and from the current ReadModeManager
 * read mode.
 */
package com.lu.news.uc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.adapter.ChannelAdapter;
import com.lu.news.listener.ChannelItemTouchCallback;
import com.lu.news.listener.OnRecyclerItemClickListener;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.PreferenceUtils;
import com.lu.news.view.recyclerview.MyGridLayoutManager;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;

import java.util.List;

public class ChannelManagerActivity extends FragmentActivity implements View.OnClickListener {

    protected ImageButton backBtn;
    private Button btnEdit;
    protected TextView tvNewsTitle;
    protected View lineView;
    private RecyclerView rvChannelMy;
    private RecyclerView rvChannelRecomm;

    protected ChannelAdapter adapterMy;
    protected ChannelAdapter adapterRecomm;

    protected List<ChannelItemEntity> mMyLists;
    protected List<ChannelItemEntity> mRecommendLists;

    private boolean isShowStatus;
    private int titleColor, titleBgColor;
    private int titleHeight;
    private RelativeLayout titleShow;
    private int statusBarColor;
    private int backBtnResId = R.drawable.pic_btn_back;
    private int underlineColor;

    /**
     * Pending drag range, where -1 means no drag. From keeps the first move's start while To is
     * overwritten on every move. For example, dragging an item from 2 to 3 and then from 3 to 5
     * reports From 2 and To 5.
     */
    private int chinelFromPosition = -1, chinelToPosition = -1;
    /**
     * Dirty flags read by updateDataCached: the first makes it write mMyLists, the second also
     * writes mRecommendLists, but only together with the first.
     */
    private boolean isUpdateChannelMyPf, isUpdateChannelPf;

    /**
     * What values the handler switches on: ORDER_MESSAGE flushes a finished drag and
     * FINISH_MESSAGE closes the screen.
     */
    public static final int ORDER_MESSAGE = 1;
    public static final int FINISH_MESSAGE = 2;

    private LinearLayout ll_calendar_top;
    private ImageView iv_calendar_back;
    private TextView tv_calendar_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView builds adapters from the lists and applies the colours read in
        // initData, initListener needs the views found in initView, and updateDayAndNight restyles
        // views that must already exist.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initListener();
        initAd();
        updateDayAndNight();
    }

    /**
     * 获取各种不同的栏目数据
     */
    public void initData() {
        Intent intent = getIntent();
        if(intent != null){
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            // Unlike titleColor, which is a resolved colour value, this default is a colour
            // resource id; later it is passed to setBackgroundResource and
            // getResources().getColor, so callers must also send a resource id.
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            // The extra key is spelled "titleHight"; 0 keeps the layout's own title height.
            titleHeight = intent.getIntExtra("titleHight", 0);
            // Used with setBackgroundResource, so this is expected to be a resource id.
            underlineColor = intent.getIntExtra("underlineColor", 0);
            if(intent.hasExtra("from_tag")){
                String from_tag = intent.getStringExtra("from_tag");
                // statusBarColor is a mode switch as well as a colour: 1 selects the red
                // calendar-style header, 0 uses titleBgColor, and any other value is treated as a
                // colour resource id in updateDayAndNight.
                if("from_table_calendar".equals(from_tag)){
                    statusBarColor = 1;
                }else{
                    statusBarColor = intent.getIntExtra("statusBarColor", 0);
                }
            }else{
                statusBarColor = intent.getIntExtra("statusBarColor", 0);
            }
        }

        isUpdateChannelPf = false;
        isUpdateChannelMyPf = false;
        // The adapters are built on these same list objects, so later add/remove calls on them are
        // what the grids display after notifyDataSetChangedAdapter.
        mMyLists = PreferenceUtils.readChannelMyList(this, ChannelItemEntity.class);
        mRecommendLists = PreferenceUtils.readChannelRecommList(this, ChannelItemEntity.class);
    }

    /**
     * 初始化view
     */
    public void initView() {
        setContentView(R.layout.activity_channel_gridview);

        //在顶部添加日历的导航栏
        ll_calendar_top = (LinearLayout) findViewById(R.id.titleLeft_lly);
        iv_calendar_back = (ImageView) findViewById(R.id.titleLeft_iv);
        tv_calendar_title = (TextView) findViewById(R.id.titleLeft_txt);

        // The calendar header stays hidden unless statusBarColor is 1, when the header branch
        // below shows it instead of the plain title.
        ll_calendar_top.setVisibility(View.GONE);


        tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
        tvNewsTitle.setText(R.string.label_channel_manager);
        findViewById(R.id.shareBtn).setVisibility(View.INVISIBLE);
        rvChannelMy = (RecyclerView) findViewById(R.id.rvChannelMy);
        rvChannelRecomm = (RecyclerView) findViewById(R.id.rvChannelRecommend);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnEdit.setText(getString(R.string.edit));

        adapterMy = new ChannelAdapter(R.layout.item_channel_gridview, mMyLists, true);
        adapterRecomm = new ChannelAdapter(R.layout.item_channel_gridview, mRecommendLists);

        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(this, 4);
        myGridLayoutManager.setScrollEnabled(false);
        rvChannelMy.setLayoutManager(myGridLayoutManager);
        rvChannelMy.setHasFixedSize(true);

        ///////////////////////////////////////////////////////////////////////////
        // 实现recyclerview += 拖动 +点击
        ///////////////////////////////////////////////////////////////////////////
        ChannelItemTouchCallback itemTouchHelperCallback = new ChannelItemTouchCallback(adapterMy,false,true);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rvChannelMy);
        rvChannelMy.addOnItemTouchListener(new OnRecyclerItemClickListener(rvChannelMy){
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // In normal mode the tapped position is broadcast as "Position" and the screen
                // closes 500 ms later; in edit mode the same tap deletes the channel.
                int position = vh.getAdapterPosition();
                if(!adapterMy.isEditDelete()){//普通模式发信息
                    Intent intent = new Intent();
                    intent.putExtra("Position", position);
                    sendSelectTabMessage(intent);
                } else {//编辑模式下删除
                    deleteChannelMy(position);
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                //判断被拖动的是否是推荐菜单
                if (vh.getLayoutPosition() == 0) {
                    return;
                }
                itemTouchHelper.startDrag(vh);
            }
        });
        itemTouchHelperCallback.setOnMoveListener(new ChannelItemTouchCallback.OnMoveListener() {
            @Override
            public void onMoveEnd(int fromPosition, int toPosition) {
                // Called for each step of a drag; only the first step sets the start, because
                // ACTION_DOWN resets it to -1 before a new gesture.
                chinelToPosition = toPosition;
                if(chinelFromPosition == -1){
                    chinelFromPosition = fromPosition;
                }
            }
        });
        rvChannelMy.setAdapter(adapterMy);

        MyGridLayoutManager myGridLayoutManagerRecomm = new MyGridLayoutManager(this, 4);
        myGridLayoutManagerRecomm.setScrollEnabled(false);
        rvChannelRecomm.setLayoutManager(myGridLayoutManagerRecomm);
        rvChannelRecomm.setHasFixedSize(true);
        rvChannelRecomm.setAdapter(adapterRecomm);
        rvChannelRecomm.addOnItemTouchListener(new OnRecyclerItemClickListener(rvChannelRecomm){
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                // getAdapterPosition can return -1 (RecyclerView.NO_POSITION), which passes this
                // size check; the try block then catches the failing get so no entity is moved.
                if(mRecommendLists.size() > position){
                    ChannelItemEntity channelItemEntity = null;
                    try {
                        channelItemEntity = mRecommendLists.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(channelItemEntity != null){
                        // The channel is appended to the end of the user's list; sendAddMessage
                        // marks both lists dirty so both are written before the broadcast.
                        mMyLists.add(channelItemEntity);
                        mRecommendLists.remove(channelItemEntity);
                        adapterMy.notifyDataSetChangedAdapter();
                        adapterRecomm.notifyDataSetChangedAdapter();
                        Intent intent = new Intent();
                        intent.putExtra("Entity", channelItemEntity);
                        sendAddMessage(intent);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        titleShow = (RelativeLayout) findViewById(R.id.title);
        if (titleHeight != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
            titleShow.setLayoutParams(layoutParams);
        }

        tvNewsTitle.setTextColor(titleColor);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setImageResource(backBtnResId);
        lineView = findViewById(R.id.lineView);
        lineView.setBackgroundResource(underlineColor);

        // Calendar style: a fixed red title bar with the calendar back arrow and title, replacing
        // the normal back button and title text.
        if (statusBarColor == 1) {
            titleShow.setBackgroundColor(Color.parseColor("#e84c3d"));
            backBtn.setVisibility(View.GONE);

            ll_calendar_top.setVisibility(View.VISIBLE);
            tvNewsTitle.setVisibility(View.GONE);
            iv_calendar_back.setImageResource(R.drawable.btn_sel_back_news);
            tv_calendar_title.setText(getResources().getString(R.string.label_channel_manager));

        } else {
            titleShow.setBackgroundResource(titleBgColor);
            backBtn.setVisibility(View.VISIBLE);

            ll_calendar_top.setVisibility(View.GONE);
            backBtn.setImageResource(backBtnResId);
            tvNewsTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化部分监听器并设置
     */
    public void initListener() {
        backBtn.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        adapterMy.setOnClickDeleteListener(this);
        // Returning false leaves the event to the RecyclerView and ItemTouchHelper, so dragging
        // still works. On UP or CANCEL the order message is posted 50 ms later instead of being
        // sent directly, so it is read after the current event has been dispatched.
        rvChannelMy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        chinelFromPosition = -1;
                        chinelFromPosition = -1;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        handler.sendEmptyMessageDelayed(ORDER_MESSAGE, 50);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        // The calendar-style back arrow finishes directly, skipping onBackPressed and its
        // setResult(1).
        iv_calendar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initAd() {

    }

    /**
     * Returns the runtime class's simple name, e.g. "ChannelManagerActivity" for this class, or
     * the subclass name when subclassed.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The delete icon must carry its Integer position as the view tag; with no tag the click
        // is ignored.
        if (id == R.id.ivDelete) {//删除
            Integer position = (Integer) view.getTag();
            if(position != null){
                deleteChannelMy(position);
            }
        } else if (id == R.id.backBtn) {
            onBackPressed();
        } else if (id == R.id.btnEdit) {
            // Toggles the adapter's edit mode and swaps the button label between "edit" and
            // "complete".
            if(!adapterMy.isEditDelete()){
                btnEdit.setText(getString(R.string.label_complete));
                adapterMy.setEditAble(true);
            } else {
                btnEdit.setText(getString(R.string.edit));
                adapterMy.setEditAble(false);
            }
        }
    }

    protected void deleteChannelMy(int position){
        // Valid positions are 1 to size-1. With five channels, position 4 moves the last one to
        // the front of the recommended list, while 0 or 5 does nothing.
        if(position > 0 && position < mMyLists.size()){
            ChannelItemEntity entity = mMyLists.get(position);
            mRecommendLists.add(0, entity);
            adapterRecomm.notifyDataSetChangedAdapter();
            mMyLists.remove(entity);
            adapterMy.notifyDataSetChangedAdapter();
            Intent intent = new Intent();
            intent.putExtra("Entity", entity);
            sendDeleteMessage(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 1 is returned to the caller whenever the screen is left with the back button
        // or the title's back button.
        setResult(1);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void sendAddMessage(Intent intent){
        // Add and delete change both lists, so both flags are set and updateDataCached writes both
        // before broadcasting.
        isUpdateChannelMyPf = true;
        isUpdateChannelPf = true;
        intent.setAction("ADD_DATA");
        sendMessage(intent);
    }

    protected void sendDeleteMessage(Intent intent){
        isUpdateChannelMyPf = true;
        isUpdateChannelPf = true;
        intent.setAction("DELETE_DATA");
        sendMessage(intent);
    }

    /**
     * Selecting a tab changes no list, so the my-list flag is cleared and nothing is written. The
     * screen then finishes after 500 ms through FINISH_MESSAGE.
     */
    private void sendSelectTabMessage(Intent intent){
        intent.setAction("UPDATE_DATA");
        isUpdateChannelMyPf = false;
        sendMessage(intent);
        handler.sendEmptyMessageDelayed(FINISH_MESSAGE, 500);
    }

    private void sendOrderMessage(){
        // Runs only if a drag was recorded. The positions are reset before sending, so a second
        // ORDER_MESSAGE from a later touch-up sends nothing.
        if(chinelFromPosition != -1){
            Intent intent = new Intent();
            intent.putExtra("FromPosition", chinelFromPosition);
            intent.putExtra("ToPosition", chinelToPosition);
            // Only the my-list flag is set, so only mMyLists is written unless the recommend flag
            // was still set from earlier.
            isUpdateChannelMyPf = true;
            intent.setAction("ORDER_DATA");

            chinelFromPosition = -1;
            chinelToPosition = -1;

            sendMessage(intent);
        }
    }

    private void sendMessage(Intent intent){
        // Writes run first, so the stored lists are already updated when the broadcast is sent.
        updateDataCached();
        sendBroadcast(intent);
    }

    protected void updateDataCached(){
        // The recommend list is written only inside this branch, so a set isUpdateChannelPf waits
        // until the my-list flag is also set.
        if (isUpdateChannelMyPf) {
            isUpdateChannelMyPf = false;
            PreferenceUtils.writeChannelMyList(this, mMyLists);
            if (isUpdateChannelPf) {
                isUpdateChannelPf = false;
                PreferenceUtils.writeChannelRecommList(this, mRecommendLists);
            }
        }
    }

    protected void updateDayAndNight(){
        // DAY only colours the status bar, NIGHT restyles every section with NightDayUtils, and
        // PRODUCT applies the NewsLibReadModeResource colours and shows the top layer.
        switch (ReadModeManager.readModeType) {
            case DAY:
                if(statusBarColor == 0){
                    StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                } else if (statusBarColor == 1){
                    StatusBarUtil.setColor(this, Color.parseColor("#e84c3d"));
                } else {
                    // Here statusBarColor is used as a colour resource id with full alpha 255.
                    StatusBarUtil.setColor(ChannelManagerActivity.this, getResources().getColor(statusBarColor), 255);
                }
                break;
            case NIGHT:
                // Unlike the PRODUCT list, the title text is included here, so it is recoloured
                // for night mode too.
                TextView[] nightModeTexts = new TextView[]{
                        (TextView) findViewById(R.id.tvChannelMy),
                        (TextView) findViewById(R.id.tvChannelMyTip),
                        (TextView) findViewById(R.id.tvChannelRecommend),
                        (TextView) findViewById(R.id.tvChannelRecommendTip),
                        (TextView) findViewById(R.id.tvChannelCity),
                        (TextView) findViewById(R.id.tvChannelCityTip),
                        tvNewsTitle
                };
                NightDayUtils.setBackgroundNight_58(findViewById(R.id.rlAll));
                NightDayUtils.setBackgroundNight(findViewById(R.id.viewLine1));
                NightDayUtils.setBackgroundNight(findViewById(R.id.viewLine2));
                NightDayUtils.setBackgroundTitleNight(titleShow);
                NightDayUtils.setTxtChannelColorNight_blue(btnEdit);
                NightDayUtils.setTxtColorNight(nightModeTexts);
                NightDayUtils.setLineNight(lineView);
                NightDayUtils.setBtnBackNight(backBtn);
                findViewById(R.id.viewModeLayer).setVisibility(View.VISIBLE);
                StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                break;
            case PRODUCT:
                StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                backBtn.setImageResource(backBtnResId);
                findViewById(R.id.viewModeLayer).setVisibility(View.VISIBLE);
                findViewById(R.id.viewModeLayer).setBackgroundColor(getResources().getColor(NewsLibReadModeResource.CHANNEL_TOP_LAYER));
                findViewById(R.id.rlAll).setBackgroundColor(getResources().getColor(NewsLibReadModeResource.CHANNEL_BACKGROUD));
                findViewById(R.id.viewLine1).setBackgroundColor(getResources().getColor(NewsLibReadModeResource.CHANNEL_LINE));
                findViewById(R.id.viewLine2).setBackgroundColor(getResources().getColor(NewsLibReadModeResource.CHANNEL_LINE));
                btnEdit.setTextColor(getResources().getColor(NewsLibReadModeResource.CHANNEL_TEXT_BLUE));
                TextView[] dayModeTexts = new TextView[]{
                        (TextView) findViewById(R.id.tvChannelMy),
                        (TextView) findViewById(R.id.tvChannelMyTip),
                        (TextView) findViewById(R.id.tvChannelRecommend),
                        (TextView) findViewById(R.id.tvChannelRecommendTip),
                        (TextView) findViewById(R.id.tvChannelCity),
                        (TextView) findViewById(R.id.tvChannelCityTip)
                };
                // findViewById returns null when the layout lacks an id, so each text view is
                // checked before it is recoloured.
                for(TextView textView : dayModeTexts){
                    if(textView != null){
                        textView.setTextColor(getResources().getColor(NewsLibReadModeResource.CHANNEL_TEXT));
                    }
                }
                break;
        }
    }

    /**
     * Created when the activity is built, so messages run on that thread's looper. FINISH_MESSAGE
     * falls through to default, which does nothing more.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ORDER_MESSAGE:
                    sendOrderMessage();
                    break;
                case FINISH_MESSAGE:
                    finish();
                default:
                    break;
            }
        }
    };
}
