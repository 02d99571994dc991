/*
 * Drives a bottom settings panel that switches a page between day and night looks and sets the
 * WebView text size. The constructor reads the saved mode and size from SharedPreferenceUtils,
 * looks up the panel views under rootView and applies both, then wires the size buttons, the panel
 * and the night toggle to listeners. Each size change and each toggle writes its new value back
 * under WEBVIEWFONT_SIZE or ACTIVITY_MODLE, so the next instance starts from the last choice.
 * changeModle(), isShowingToast and hideToast let the host open, query and close the panel.
 */
package com.lu.news.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.news.R;

/**
 * 夜间模式
 */
public class ChangeNightModle implements View.OnClickListener{

	/**
	 * These four strings are the values stored under WEBVIEWFONT_SIZE and compared in
	 * changeSystemSize.
	 */
	public final static String LARGE = "large";
	public final static String BIG = "big";
	public final static String MIDDLE = "middle";
	public final static String SMALL = "small";


	/**
	 * NIGHT_MODLE and DAY_MODLE are the values saved under the ACTIVITY_MODLE key.
	 */
	public static final String NIGHT_MODLE = "night_modle";

	public static final String DAY_MODLE = "day_modle";

	public static final String ACTIVITY_MODLE = "activity_modle";

	public static final String WEBVIEWFONT_SIZE = "WebViewFont_size";

	private String currentModle;

	private String currentFontSize;

	private Context context;

	private View rootView;
	//控制整体view的背景
	private RelativeLayout coverView;
	private Button smallButton;
	private Button middleButton;
	private Button bigButton;
	private Button largeButton;
	private ToggleButton toggleButton;

	private TextView textModel;
	private TextView textFont;

	private View llBottomPar ;

	private View coverFrame ;

	//webview字体的大小
	private int WebViewFontSize_Small = 80;
	/**
	 * These are text zoom percentages passed to setTextZoom: 80 for small, 100 for middle (the
	 * unscaled size), 120 for big and 150 for large.
	 */
	private int WebViewFontSize_Middle = 100;
	private int WebViewFontSize_Big = 120;
	private int WebViewFontSize_Large = 150;

	private android.webkit.WebSettings webSettings;


	public ChangeNightModle(View rootView ,WebSettings webSettings, Context context) {
		this.rootView = rootView;
		this.context = context;
		this.webSettings = webSettings;
		// Order matters: initView reads currentModle and currentFontSize set here, and
		// initListener relies on the views initView found.
		initBaseDate();
		initView();
		initListener();
	}


	public void changeModle() {

		// Public toggle that shows the panel when hidden and hides it when shown; it is separate
		// from the private changeModle(boolean), which switches day and night.
		if (llBottomPar.getVisibility() == View.VISIBLE) {
			llBottomPar.setVisibility(View.GONE);
		} else {
			llBottomPar.setVisibility(View.VISIBLE);
		}

	}

	public boolean isShowingToast(){
		if(llBottomPar!=null&&llBottomPar.getVisibility()==View.VISIBLE){
			return true ;
		}else {
			return false;
		}

	}

	public void hideToast(){
		if(llBottomPar!=null){
			llBottomPar.setVisibility(View.GONE);
		}


	}


	private void initBaseDate(){

		// Without a saved value the page starts in day mode with the middle font size.
		currentModle = SharedPreferenceUtils.getString(context, ACTIVITY_MODLE, DAY_MODLE);

		currentFontSize = SharedPreferenceUtils.getString(context, WEBVIEWFONT_SIZE, MIDDLE);
	}


	private void initView(){
		if(rootView!=null) {
			coverView = (RelativeLayout) rootView.findViewById(R.id.relativeLayout_view);

			llBottomPar = rootView.findViewById(R.id.ll_bottom_par);
			coverFrame = rootView.findViewById(R.id.coverFrame);

			toggleButton = (ToggleButton) rootView.findViewById(R.id.toggleButton_control);
			smallButton = (Button) rootView.findViewById(R.id.button_small);
			middleButton = (Button) rootView.findViewById(R.id.button_middle);
			bigButton = (Button) rootView.findViewById(R.id.button_big);
			largeButton = (Button) rootView.findViewById(R.id.button_large);

			textModel = (TextView) rootView.findViewById(R.id.textView_evening_mode);
			textFont = (TextView) rootView.findViewById(R.id.textView_font);

			// The toggle is checked here, before initListener attaches its listener, so restoring
			// night mode does not call changeModle(boolean) and rewrite the saved mode.
			if(NIGHT_MODLE.equals(currentModle)){
				coverFrame.setVisibility(View.VISIBLE);
				textModel.setTextColor(Color.parseColor("#ffffff"));
				textFont.setTextColor(Color.parseColor("#ffffff"));
				coverView.setBackgroundResource(R.drawable.corners_gray);
				toggleButton.setChecked(true);
			}else{
				coverFrame.setVisibility(View.GONE);
			}

			// Applies the stored font size to the buttons and the WebView on open, which also
			// saves the same value back.
			changeSystemSize();
		}
	}


	private void initListener(){

		// Listeners are attached only when the views were found; with a null rootView every view
		// field stays null and nothing is wired.
		if(coverView!=null) {
			smallButton.setOnClickListener(this);
			middleButton.setOnClickListener(this);
			bigButton.setOnClickListener(this);
			largeButton.setOnClickListener(this);
			llBottomPar.setOnClickListener(this);
			toggleButton
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							changeModle(isChecked);
						}
					});

		}
	}


	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.relativeLayout_view) {

		}else if (v.getId() == R.id.button_small) {
			//设置小的字体

			currentFontSize = SMALL;

			changeSystemSize();

		} else if (v.getId() == R.id.button_middle) {
			//设置中等字体
			currentFontSize = MIDDLE;

			changeSystemSize();

		} else if (v.getId() == R.id.button_big) {
			//设置大的字体
			currentFontSize = BIG;
			changeSystemSize();
		} else if (v.getId() == R.id.button_large) {
			//设置大号字体
			currentFontSize = LARGE;
			changeSystemSize();
		} else if (v.getId() == R.id.ll_bottom_par) {
			//隐藏
			llBottomPar.setVisibility(View.GONE);

		}

	}

	//切换黑夜模式 和白日模式
	private void changeModle(boolean isnight) {
		if (isnight) {
			changeNightMode();
		} else {
			changeMornintMode();
		}
		// Saving after the branch stores whichever value changeNightMode or changeMornintMode just
		// put in currentModle.
		SharedPreferenceUtils.saveString(context, ACTIVITY_MODLE, currentModle);
	}


	private void changeNightMode(){
		currentModle = NIGHT_MODLE;
		textModel.setTextColor(Color.parseColor("#ffffff"));
		textFont.setTextColor(Color.parseColor("#ffffff"));
		coverView.setBackgroundResource(R.drawable.corners_gray);
		// The coverFrame overlay is shown in night mode and hidden in day mode, alongside white
		// versus black label text.
		coverFrame.setVisibility(View.VISIBLE);
	}


	private void changeMornintMode(){
		currentModle = DAY_MODLE;
		textModel.setTextColor(Color.parseColor("#ff000000"));
		textFont.setTextColor(Color.parseColor("#ff000000"));
		coverView.setBackgroundResource(R.drawable.corners);
		coverFrame.setVisibility(View.GONE);
	}

	//设置默认按钮的背景色和字体颜色
	private void setDefaultButtonColor(){
		// Resets all four buttons to the unselected look so that only the button chosen afterwards
		// in changeSystemSize shows the pressed background and white text.
		smallButton.setBackgroundResource(R.drawable.tab_left);
		middleButton.setBackgroundResource(R.drawable.tab_center);
		bigButton.setBackgroundResource(R.drawable.tab_center);
		largeButton.setBackgroundResource(R.drawable.tab_right);
		smallButton.setTextColor(Color.parseColor("#CC0033"));
		middleButton.setTextColor(Color.parseColor("#CC0033"));
		bigButton.setTextColor(Color.parseColor("#CC0033"));
		largeButton.setTextColor(Color.parseColor("#CC0033"));

	}


	private void changeSystemSize(){
		//首先设置字体大小按钮全都恢复成未选择状态（文字变成红色）
		setDefaultButtonColor();
		//然后根据当前的字体大小来做相应变化
		SharedPreferenceUtils.saveString(context, WEBVIEWFONT_SIZE, currentFontSize);
		// A stored value matching none of the four constants leaves every button unselected and
		// the WebView text size unchanged.
		if (SMALL.equals(currentFontSize)) {
			setSmallSize();
		} else if (MIDDLE.equals(currentFontSize)) {
			setMiddleSize();
		} else if (BIG.equals(currentFontSize)) {
			setBigSize();
		} else if (LARGE.equals(currentFontSize)) {
			setLargeSize();
		}
	}

	/**
	 * 小号字体
	 */
	private void setSmallSize() {
		smallButton.setBackgroundResource(R.drawable.tab_left_pre);
		smallButton.setTextColor(Color.parseColor("#ffffff"));
		// Text zoom is used from API level 14; older devices fall back to the coarser
		// WebSettings.TextSize steps, SMALLER here.
		if (Build.VERSION.SDK_INT >= 14) {
			webSettings.setTextZoom(WebViewFontSize_Small);
		}else {
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		}
	}

	/**
	 * 普通字体
	 */
	private void setMiddleSize() {
		middleButton.setBackgroundResource(R.drawable.tab_center_pre);
		middleButton.setTextColor(Color.parseColor("#ffffff"));
		if (Build.VERSION.SDK_INT >= 14) {
			webSettings.setTextZoom(WebViewFontSize_Middle);
		}else {
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		}
	}

	/**
	 * 大号字体
	 */
	private void setBigSize() {
		bigButton.setBackgroundResource(R.drawable.tab_center_pre);
		bigButton.setTextColor(Color.parseColor("#ffffff"));
		if (Build.VERSION.SDK_INT >= 14) {
			webSettings.setTextZoom(WebViewFontSize_Big);
		}else {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
		}
	}

	/**
	 * 特大字体
	 */
	private void setLargeSize() {
		largeButton.setBackgroundResource(R.drawable.tab_right_pre);
		largeButton.setTextColor(Color.parseColor("#ffffff"));
		if (Build.VERSION.SDK_INT >= 14) {
			webSettings.setTextZoom(WebViewFontSize_Large);
		}else {
			webSettings.setTextSize(WebSettings.TextSize.LARGEST);
		}
	}


}
