/*
 * Builds a bottom-anchored, full-width font-size dialog once, at construction, so show and dismiss
 * only toggle an existing window. Size changes picked in the embedded ModifyTextSizeView are
 * passed on to whatever listener the caller registered. The button in the layout closes the
 * dialog. Colours follow ReadModeManager.readModeType: they are applied during setup and again
 * each time updateDayAndNight is called.
 */
package com.lu.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.utils.NightDayUtils;
import com.lu.read.ReadModeManager;

/**
 * 修改字体dialog
 * 
 */
public class TextSizeDialog {
	
	/**
	 * Used only inside initView, to create the Dialog and inflate its layout.
	 */
	private Activity context;
	private Dialog dialog;
	private View viewDialog;

	private TextView cancel;
	private View textSizeLayout;
	private ModifyTextSizeView modifyTextSizeView;
	
	private TextView tv_set_text_title;

	public TextSizeDialog(Activity context) {
		this.context = context;
		initView();
	}

	private void initView() {
		dialog = new Dialog(context, R.style.DialogStyle);
		// Taps outside the window do not close it, so the button is the on-screen way to close it.
		dialog.setCanceledOnTouchOutside(false);
		
		viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_textsize_layout, null);
		cancel = (TextView) viewDialog.findViewById(R.id.tv_cancel);
		// The tv_cancel view is relabelled with R.string.ok; a click on it only dismisses the
		// dialog.
		cancel.setText(R.string.ok);
		textSizeLayout = viewDialog.findViewById(R.id.il_textsize);
		modifyTextSizeView = (ModifyTextSizeView) viewDialog.findViewById(R.id.modify_text_size);
		tv_set_text_title = (TextView) viewDialog.findViewById(R.id.tv_set_text_title);
		
		Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogStyle);
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding, together with the MATCH_PARENT width below, lets the content reach
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        
        WindowManager.LayoutParams lp = window.getAttributes();
        
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The edited attributes take effect only once they are written back through setAttributes.
        window.setAttributes(lp);
        dialog.setContentView(viewDialog);
        
        // Runs after every view reference above is bound, because it reads textSizeLayout,
        // tv_set_text_title and cancel.
        updateDayAndNight();  //切换白天或夜晚
		
        initListener();
	}
	
	private void initListener() {
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		modifyTextSizeView.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
			
			@Override
			public void onTextSizeChangListener(String textSize) {
				// The outer field is read at change time, so a listener set after construction
				// still gets every change; with none set, changes are dropped.
				if(onTextSizeChangListener!=null) {
					onTextSizeChangListener.onTextSizeChangListener(textSize);
				}
			}
		});
	}
	
	private ModifyTextSizeView.OnTextSizeChangListener onTextSizeChangListener;
	
	/**
	 * 字体大小change监听事件
	 * @param _onTextSizeChangListener
	 */
	public void setOnTextSizeChangListener(ModifyTextSizeView.OnTextSizeChangListener _onTextSizeChangListener) {
		this.onTextSizeChangListener = _onTextSizeChangListener;
	}

	public void show() {
		// The isShowing guards here and in dismiss make repeated show or dismiss calls no-ops.
		if (null != dialog && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/** 切换白天或者夜晚  */
	public void updateDayAndNight() {
		// llyAll and llyFontSet are looked up again on each call; these three views always get the
		// same background treatment.
		View[] viewsBg = new View[]{viewDialog.findViewById(R.id.llyAll), textSizeLayout, viewDialog.findViewById(R.id.llyFontSet)};
		switch (ReadModeManager.readModeType) {
		case NIGHT:
			NightDayUtils.setBackgroundNight(viewsBg);
			NightDayUtils.setTxtColorNight(tv_set_text_title, cancel);
			
			// In night mode, cancel gets setTxtColorNight and then setTxtColor70, in that order,
			// plus a fixed night background resource.
			NightDayUtils.setTxtColor70(cancel);
			cancel.setBackgroundResource(R.color.color_bg_news_night_30);
			
			// viewLayerSetFont is visible only for NIGHT; every other mode falls into default and
			// hides it.
			viewDialog.findViewById(R.id.viewLayerSetFont).setVisibility(View.VISIBLE);
			break;
		default:
			NightDayUtils.setBackgroundDay_f5(viewsBg);
			NightDayUtils.setBackgroundDay(cancel);
			NightDayUtils.setTxtColorDay(cancel);
			
			NightDayUtils.setTxtColor66(tv_set_text_title);
			viewDialog.findViewById(R.id.viewLayerSetFont).setVisibility(View.GONE);
			break;
		}
	}
}
