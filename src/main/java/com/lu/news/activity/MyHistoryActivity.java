/*
 * Shows the locally stored reading history as a paged list, loading records from
 * ContentResolveHistory into MyHistoryAdapter. Loaded records are grouped by time, and repeated
 * URLs within a group are removed. Intent extras set the title-bar, back-button and status-bar
 * styling, and "from" set to "calendar" switches to a red style marked by statusBarColor==1.
 * initData must run before initView, because initView reads the colors it stores. isFirstRefresh_
 * is shared by onResume, loadData, insertDB and the delete callback to decide when the list is
 * rebuilt from page one. An edit mode adds a bottom bar for select-all and multi-item deletion.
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

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.adapter.MyHistoryAdapter;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.entity.NewsMessage;
import com.lu.news.entity.Pager;
import com.lu.news.enums.OnCheckedChangeStatus;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.ToastShow;
import com.lu.news.view.zlist.widget.ZListView;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.utils.DateUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;

/*
*浏览历史
 */
public class MyHistoryActivity extends BaseActivity implements View.OnClickListener,ZListView.IXListViewListener{


    ImageButton mImageButton_back;//返回按钮
    TextView mImageButton_edit;//编辑按钮
    ZListView mListView_show;//显示内容的列表
    private TextView tvTitle;

    View viewNightMode;
    private boolean isInitNight;
    private RelativeLayout rlTopTitleBar;
	private View viewLine;
	private View viewLineTop;
	private int titleColor;
	private int titleBgColor;
	/**
	 * Style selector: 0 means use titleBgColor, 1 means the red calendar style, and any other
	 * value is used as a color resource id.
	 */
	private int statusBarColor;
    public TextView tvDelete,tvCheckedAll;
    public LinearLayout llyBottomEdt;
    public MyHistoryAdapter mAdapter;//适配新闻类型数据
    /**
     * Shared paging state (page number, page size, total, refresh/loading flags) for
     * onRefreshInfo, onLoadMore, loadData and delete.
     */
    private Pager pager=new Pager();

    /**
     * While true, onResume reloads from page one, and the next non-empty loadData clears the
     * adapter and its group counter before adding.
     */
    public boolean isFirstRefresh_;
    /**是否是编辑状态*/
    public boolean isEditStatus=false;
	private boolean isShowStatus;
	public ContentResolveHistory contentResolve;//浏览历史


	private LinearLayout ll_calendar_top;
	private ImageView iv_calendar_back;
	private TextView tv_calendar_title;

    private int backBtnResId=R.drawable.pic_btn_back;
    private int underlineColor;
    private boolean isOpenNightMode;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_news_collection;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
		super.onCreate(savedInstanceState);

	}

    /**初始化数据*/
    @Override
	public void initData() {
    	Intent intent=getIntent();
    	if(intent!=null){
    		this.titleColor=intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
    		// The default is a resource id rather than a color value, because titleBgColor is
    		// later passed to setBackgroundResource and getColor; any extra given here must also
    		// be a color resource id.
    		this.titleBgColor=intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
    		this.statusBarColor=intent.getIntExtra("statusBarColor", 0);
    		this.isShowStatus=intent.getBooleanExtra("isShowStatusbar", true);
            this.backBtnResId=intent.getIntExtra("backBtnResId", backBtnResId);
            this.underlineColor=intent.getIntExtra("underlineColor", 0);
    		this.isOpenNightMode=intent.getBooleanExtra("is_open_night_mode",false);//判断是否要加载夜间模式

			// A "calendar" origin overrides any statusBarColor extra with 1, which selects the red
			// style throughout the activity.
			if(intent.hasExtra("from") && intent.getStringExtra("from").equals("calendar")){
				this.statusBarColor=1;
			}	else{
				this.statusBarColor=intent.getIntExtra("statusBarColor", 0);
			}

    	}
		// Guarantees that the first onResume performs a full refresh.
		this.isFirstRefresh_=true;
		//	获取Intent传递的数据
	}

    /**初始化控件*/
	@Override
	public void initView() {
		ll_calendar_top=(LinearLayout)findViewById(R.id.titleLeft_lly);
		iv_calendar_back = (ImageView) findViewById(R.id.titleLeft_iv);
		tv_calendar_title = (TextView) findViewById(R.id.titleLeft_txt);

		// The calendar-style left title group stays hidden unless the red style is selected below.
		ll_calendar_top.setVisibility(View.GONE);

		rlTopTitleBar=(RelativeLayout) findViewById(R.id.rlTopTitleBar);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		tvTitle.setTextColor(titleColor);



		tvTitle.setText(R.string.label_read_history);
		mImageButton_back= (ImageButton) findViewById(R.id.imageButton_back);
		mImageButton_edit= (TextView) findViewById(R.id.imageButton_edit);
		mListView_show= (ZListView) findViewById(R.id.zlvCollection);
		llyBottomEdt=(LinearLayout) findViewById(R.id.llyBottomEdt);
		viewLine=findViewById(R.id.viewLine);
		tvCheckedAll=(TextView) findViewById(R.id.tvCheckedAll);
		tvDelete=(TextView) findViewById(R.id.tvDelete);

		rlTopTitleBar.setBackgroundResource(titleBgColor);

		// The red style replaces the back button and centered title with the left-aligned
		// icon-and-text group.
		if(statusBarColor==1){
			rlTopTitleBar.setBackgroundColor(Color.parseColor("#e84c3d"));
			mImageButton_back.setVisibility(View.GONE);

			ll_calendar_top.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.GONE);

			iv_calendar_back.setImageResource(R.drawable.btn_sel_back_news);
			tv_calendar_title.setText(getResources().getString(R.string.label_read_history));

		}else{
			rlTopTitleBar.setBackgroundResource(titleBgColor);

			mImageButton_back.setVisibility(View.VISIBLE);

			ll_calendar_top.setVisibility(View.GONE);

			mImageButton_back.setImageResource(backBtnResId);
			tvTitle.setVisibility(View.VISIBLE);
		}

		mImageButton_edit.setTextColor(titleColor);
		viewLineTop=findViewById(R.id.viewLineTop);
		viewLineTop.setBackgroundResource(underlineColor);
		viewNightMode=findViewById(R.id.viewModeLayer);

		// initListView must come first: it creates mAdapter, which initListener registers a
		// checkbox listener on.
		initListView();//初始化列表
		initListener();//初始化监听器
		updateReadMode();//更新模式

		//	判断是否需要显示状态栏
		if(isShowStatus){
			// Same three-way color rule as updateReadMode's day branch; a custom value is applied
			// with alpha 255.
			if(statusBarColor==0){
				StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
			}else if(statusBarColor==1){
				StatusBarUtil.setColor(this, Color.parseColor("#e84c3d"));
			}else{
				StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
			}
		}

	}

	@Override
	public void initListener() {
		mImageButton_edit.setOnClickListener(this);
		mImageButton_back.setOnClickListener(this);
		tvCheckedAll.setOnClickListener(this);
		tvDelete.setOnClickListener(this);

		// After each checkbox toggle, unchecking the last checked item shows AllUnchecked. Any
		// other change goes through NormalChecked, which itself switches to AllChecked when every
		// item is checked.
		mAdapter.setOnCheckedChangeListener(new OnClickCheckBoxListener() {
			@Override
			public void onClickCheckListener(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					if(!mAdapter.isHasCheck()){
						onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
					}else {
						onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
					}
				}else {
					onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
				}
			}
		});
		
		// 点击返回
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

    /**初始化列表以及设置默认的空布局样式*/
	private void initListView() {
	    TextView tvEmptyDescr=(TextView) findViewById(R.id.tvEmptyDescr);
	    tvEmptyDescr.setText(R.string.label_empty_history);
		// The empty layout shows in place of the list whenever the adapter holds no items.
		mListView_show.setEmptyView(findViewById(R.id.llyNoData));
		mListView_show.setXListViewListener(this);
		// Only load-more paging is used; onRefresh does nothing.
		mListView_show.setPullRefreshEnable(false);
		mListView_show.setPullLoadEnable(true);

		contentResolve=new ContentResolveHistory(MyHistoryActivity.this);
		mListView_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//position默认是从0开始的，而我们测试以及添加的头部占了一条数据，所以我们要获取到当前点击项首先要减去头部的数据
				if(position>0){
					// The list header takes position 0, so a tap at position 3 reads adapter item
					// 2.
					NewsMessage news =mAdapter.getItem(position-1);
					// The activity's own intent is reused, so its styling extras travel to the
					// detail screen along with whatever the Utils helper adds.
					Intent intent=getIntent();
					
					// Source type 2 with an articleId, type 3 and type 1 each choose a different
					// detail screen. Any other type returns without navigating or recording the
					// read.
					if(news.newsSourceType == 2 && !TextUtils.isEmpty(news.articleId)){	//UC新闻Intent
						Utils.getUcNewsDetailViewIntent(MyHistoryActivity.this, intent, news);
					}else if(news.newsSourceType == 3){//视频组件
						Utils.getVideoPlayViewIntent(MyHistoryActivity.this, intent, news);
					}else if(news.newsSourceType==1){
						Utils.getNewsDetailViewIntent(MyHistoryActivity.this, intent, news);
					}else{
						return;
					}
					
					if(statusBarColor==1){
						intent.putExtra("from_tag","from_table_calendar");
						
					}
					intent.putExtra("isFromHistoryAct", true);
					
					startActivity(intent);
					// Recorded after launching, so a re-read item is re-stamped and the list
					// reloads on return.
					insertDB(news);
				}
			}
		});
		
		mAdapter=new MyHistoryAdapter(MyHistoryActivity.this, contentResolve);
		mAdapter.setType("calendar");
		mAdapter.setOpenNightMode(isOpenNightMode);
		mListView_show.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();

		if(id==R.id.imageButton_back){
			if(onBack()){
				finish();
			}

		}else if(id==R.id.imageButton_edit){//编辑按钮
			// Flips the flag; the same toggle is used to enter and leave edit mode.
			isEditStatus=isEditStatus?false:true;
			setEditStatus(isEditStatus);
		
		}else if(id==R.id.tvCheckedAll){//全选
			
			// The button's state is read from its own label. The plain select-all label checks
			// everything; the cancel+select-all label set in AllChecked unchecks everything.
			if(TextUtils.equals(tvCheckedAll.getText().toString(), getString(R.string.label_select_all))){
				mAdapter.setCheckAll(true);
				
				onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
			}else{
				mAdapter.setCheckAll(false);
				
				onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
			}
			
		}else if(id == R.id.tvDelete){
			// After the asynchronous delete, onBack leaves edit mode. If the list is now empty, a
			// full refresh shows the empty view and disables editing. Otherwise the total is set
			// to the loaded count, so that entering edit mode again does not trigger a reload.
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
	 * 修改编辑状态
	 * @param mIsEditStatus true:编辑状态
	 */
	private void setEditStatus(boolean mIsEditStatus) {
    	//设置编辑状态
		mAdapter.setNotifyOnChange(false);
		mAdapter.setEditAble(mIsEditStatus);
		
		//设置编辑状态UI
		setEditStatusUI(mIsEditStatus);

		if(mIsEditStatus) {//若是编辑状态
			// If not every record is loaded, everything is reloaded without a limit so select-all
			// and delete cover the whole history. For example, with a total of 45 and 20 loaded,
			// loadData(0, true) clears the list and fills all 45.
			if(pager.getTotal().intValue() != mAdapter.getCount()){
				isFirstRefresh_=true;
				loadData(0, true);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置 编辑界面相关UI
	 * @param isEditStatus
	 */
	private void setEditStatusUI(boolean isEditStatus) {
		//设置编辑状态UI
		if(isEditStatus){//编辑状态
			mImageButton_edit.setText(getString(R.string.cancel));
			
			llyBottomEdt.setVisibility(View.VISIBLE);
			viewLine.setVisibility(View.VISIBLE);
			tvCheckedAll.setText(getString(R.string.label_select_all));
					
			// The delete label starts in its disabled look; the red style uses a half-transparent
			// red.
			if(statusBarColor==1){
				tvDelete.setTextColor(Color.parseColor("#80e84c3d"));//禁用
			}else{
				tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
			}			
			
			tvDelete.setText(getResources().getString(R.string.label_delete));//禁用
			
		}else{
			mImageButton_edit.setText(getString(R.string.edit));
			
			llyBottomEdt.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		}
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * 修改全选编辑UI的变化
     * @param status 当前选择状态
     */
	private void onCheckedAllEditUiChange(OnCheckedChangeStatus status){
		
		switch (status) {
			case AllUnchecked:	//都无选项
				if(statusBarColor==1){
					tvDelete.setTextColor(Color.parseColor("#80e84c3d"));//禁用
				}else{
					tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
				}
				
				tvDelete.setText(getResources().getString(R.string.label_delete));//禁用
				tvCheckedAll.setText(getString(R.string.label_select_all));
				break;
				
			case AllChecked:	//全选
				if(statusBarColor==1){
					tvDelete.setTextColor(Color.parseColor("#e84c3d"));
				}else{
					tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
				}				
				
				// The label becomes the cancel text followed by the select-all text, which no
				// longer equals the select-all label checked in onClick.
				tvCheckedAll.setText(getString(R.string.cancel));
				tvCheckedAll.append(getString(R.string.label_select_all));
				
					StringBuilder sb=new StringBuilder();
					sb.append(String.format(getResources().getString(R.string.label_delete_item),mAdapter.getCount()));
					tvDelete.setText(sb.toString());
				
				break;
				
			case NormalChecked:
				int checkNum = mAdapter.getCheckNum();
				
				// When the checked count reaches the adapter count, the AllChecked styling is
				// reused.
				if(checkNum==mAdapter.getCount()){
					onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
					
				}else{
					
					// Only the red style dims the delete label at zero checked items; the other
					// style always shows the selected color here.
					if(statusBarColor==1){
						if(checkNum==0){
							tvDelete.setTextColor(Color.parseColor("#80e84c3d"));//禁用
						}else{
							tvDelete.setTextColor(Color.parseColor("#e84c3d"));	
						}
					}else{
						tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
					}
					
					tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), checkNum));
					tvCheckedAll.setText(getString(R.string.label_select_all));
				}
				
				break;
		
			default:
				break;
		}
		
	}
    @Override
	public String getPageName() {
		String strPageName="新闻阅读历史页面";
		return strPageName;
	}
    @Override
	protected void onResume() {
		super.onResume();
		// Reloads only when flagged: on first show, after insertDB recorded a new read, or after a
		// delete emptied the list.
		if(isFirstRefresh_){
			onRefreshInfo();
		}
		updateReadMode();
		mAdapter.notifyDataSetChanged();
		
	}

    /**
     * 加载数据
     * @param startNum 起始位置
     * @param isQueryAll true:全部查询
     */
	private void loadData(int startNum,boolean isQueryAll){
		String limitStr=null;
		if(!isQueryAll){
			// Builds an offset,count limit; with a page size of 10, starting at 20 gives "20,10".
			// A null limit queries every record.
			limitStr=startNum+","+pager.getPageSize();
		}
		//开始查询
		ArrayList<NewsMessage> dbNews=(ArrayList<NewsMessage>)contentResolve.query(null, null, limitStr);
		if(dbNews!=null && dbNews.size()>0){
			mAdapter.setNotifyOnChange(false);
			// A first refresh replaces the list and restarts group numbering; later pages append.
			// Each record is grouped before it is added, and group headers are built once per
			// batch.
			if(isFirstRefresh_){
				isFirstRefresh_=false;
				mAdapter.clear();
				mAdapter.setGroup(0);	//分组数量
			}
			for (NewsMessage news :dbNews) {
				mAdapter.setNewsGroup(news);
				mAdapter.add(news);
			}
			mAdapter.groupInsertNews();	//处理时间分组
			mAdapter.notifyDataSetChanged();
			if (pager.isRefresh) {//刷新第一条数据
				mListView_show.smoothScrollToPosition(0);
			}
		}else{
			// An empty page while items are already shown ends load-more with a toast. The page
			// number is rolled back so the next attempt asks for the same page again.
			if(dbNews!=null && mAdapter.getCount()>0){
				if(pager.isLoading){
					ToastShow.showToast(this, R.string.notice_no_data);
					if(pager.getPageNo()!=1) {
						pager.setPageNo(pager.getPageNo() - 1);
					}
				}
			}else if(mAdapter.getCount()==0){
				//强制设置编辑不可用
				mImageButton_edit.setEnabled(false);
				// With nothing to show, the edit button is disabled and dimmed to 30% opacity.
				mImageButton_edit.setAlpha(0.3f);
			}
		}
		pager.returnUpdateStatus(mListView_show, mAdapter.getCount());
			
		//数据去重
		 if(mAdapter.getObjects().size()>0){
		      // Walks the adapter list in order, comparing each item's url with the last kept url
		      // of the same group. The first item of a new group sets the comparison url, and
		      // items with an empty url are skipped. For urls a,a,b,a in one group, only index 1
		      // is removed, because the later a follows b.
		      int preGroup=-1;
		       String preNewsId="";
		      ArrayList<Integer> removeInt=new ArrayList<Integer>();
		      for (int i = 0; i < mAdapter.getObjects().size(); i++) {
    	        NewsMessage preNews=mAdapter.getObjects().get(i);
    	        if(preNews.group==preGroup){
		            if(!TextUtils.isEmpty(preNews.url)){
    	              if(preNews.url.equals(preNewsId)){
    	                removeInt.add(i);
    	              }else{
    	                preNewsId=preNews.url;
    	              }
    	            }
    	          }else{
    	            preGroup=preNews.group;
    	            preNewsId=preNews.articleId;
                    preNewsId=preNews.url;
    	          }
             }
              // Removes from the highest index down so earlier removals don't shift indices still
              // to be removed. removeId is an int, so the index overload of remove is called.
              for (int i = removeInt.size()-1; i>=0; i--) {
                int removeId=removeInt.get(i);
                mAdapter.getObjects().remove(removeId);
            }
            mAdapter.notifyDataSetChanged();
    	}
	}

    /**
     * 刷新数据
     */
	public  void onRefreshInfo(){
		// isRefresh makes loadData scroll back to the top; the total comes from a count query
		// before page 1 is loaded.
		pager.isRefresh=true;
		pager.setTotal(contentResolve.queryCount(null, null));
		pager.setPageNo(1);
		loadData(0, false);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Ignores load-more while a load is in progress. The offset is pageSize*(pageNo-1), so
		// page 3 with size 10 starts at 20.
		if(!pager.isLoading){
			pager.isLoading=true;
			pager.setPageNo(pager.getPageNo() + 1);
			loadData(pager.getPageSize()*(pager.getPageNo()-1), false);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//实现点击返回键事件处理
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// In edit mode, Back leaves edit mode and consumes the key instead of closing the
			// activity.
			if(!onBack()){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * 点击返回按钮
     * @return true:可以退出
     */
	private boolean onBack() {
		// Returns false after leaving edit mode, so callers finish the activity only when it was
		// not in edit mode.
		if(isEditStatus){
			isEditStatus=isEditStatus?false:true;
			setEditStatus(isEditStatus);
			return false;
		}else{
			return true;
		}
	}

    /**
     * 插入数据到数据库
     * @param readNews 数据模型
     */
    private void insertDB(NewsMessage readNews){
	    // Re-stamps the record with the current time before inserting it, and flags a reload so
	    // onResume shows it in its new group.
	    if(!DateUtils.isToday(readNews.timestamp)) {//时间是今天不保存
            isFirstRefresh_=true;
            readNews.timestamp= Calendar.getInstance().getTimeInMillis();
            contentResolve.insert(readNews);
        }
    }

	/**更新模式*/
	@Override
	public void updateReadMode()
	{		
		// Views whose background swaps between day and night.
		View[] viewBg={
			(View) findView(R.id.rlAll),llyBottomEdt
		};
    switch (ReadModeManager.readModeType)
    {
      case NIGHT:
		// Night styling is applied only when the intent enabled it; otherwise night mode leaves
		// the current styles unchanged.
		if(isOpenNightMode){
        	NightDayUtils.setBackgroundNight(viewBg);
			NightDayUtils.setBackgroundTitleNight(rlTopTitleBar);
			NightDayUtils.setTxtColorNight(tvTitle,tvCheckedAll, mImageButton_edit, mListView_show.getFootHintView());
			NightDayUtils.setBackgroundNight_58(mListView_show.getFootContentView());
			NightDayUtils.setLineNight(viewLine, viewLineTop,mListView_show.getViewLine());
			NightDayUtils.setBtnBackNight(mImageButton_back);

					
			viewNightMode.setVisibility(View.VISIBLE);
			
			if(isShowStatus){
				StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
			}
		}
    	
        break;
      default:
          // The day branch reapplies every intent-driven color, undoing any night styling, with
          // the same title-bar and status-bar rules as initView.
          NightDayUtils.setBackgroundDay(viewBg);
		  NightDayUtils.setBackgroundDay(rlTopTitleBar, mListView_show.getFootContentView());
		  NightDayUtils.setLineBtmDay(mListView_show.getViewLine());
       	  NightDayUtils.setTxtColor50(tvCheckedAll);

			if(statusBarColor==1){
				rlTopTitleBar.setBackgroundColor(Color.parseColor("#e84c3d"));
			}else{
				rlTopTitleBar.setBackgroundResource(titleBgColor);
			}

			mImageButton_back.setImageResource(backBtnResId);
			tvTitle.setTextColor(titleColor);
			mImageButton_edit.setTextColor(titleColor);
			viewLine.setBackgroundResource(underlineColor);
			viewLineTop.setBackgroundResource(underlineColor);

			viewNightMode.setVisibility(View.GONE);

			if(isShowStatus){
				if(statusBarColor==0){
					StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
				}else if(statusBarColor==1){
					StatusBarUtil.setColor(this, Color.parseColor("#e84c3d"));
				}else{
					StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
				}
			}
        break;
    }
		
	}
	
}
