/*
 * Wraps a single Dialog with a title, a message and up to three text buttons; the dialog is built
 * once in the constructor and reused for every alert. The alertDialog overloads turn resource ids
 * into strings, and every one ends in the four-String version. That version dismisses any alert
 * already showing, fills the texts, shows or hides the button row and shows the dialog. Each
 * button dismisses the dialog before calling its listener, if one is set. The dialog starts
 * non-cancelable by the back key and by outside touches, and updateReadMode applies the
 * reading-mode background and text colours.
 */
package com.lu.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;

public final class DialogAlert{

	private Context context;
	private Dialog dialog;
	private TextView tvTitle, tvContent, btnCancel, btnOk, btnRightTwo;
	private OnClickRightListener onClickRightListener;
	private OnClickLeftListener onClickLeftListener;
	private OnClickRightTwoListener onClickRightTwoListener;
	private LinearLayout llyBtn, llAll;
	private boolean buttonsHidden;
	public  int   		  DialogWidth = 284;
	public DialogAlert(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		// The views are looked up once and kept, so every later call updates the same dialog
		// instead of building a new one.
		dialog = new Dialog(context, R.style.DialogAlertWhiteStyle);
		View viewDialog = View.inflate(context,
				R.layout.activity_dialog_alert, null);
		tvTitle = (TextView) viewDialog.findViewById(R.id.tvTitle);
		tvContent = (TextView) viewDialog.findViewById(R.id.tvContent);
		btnCancel = (TextView) viewDialog.findViewById(R.id.btnCancel);
		btnRightTwo = (TextView) viewDialog.findViewById(R.id.btnRightTwo);
		btnOk = (TextView) viewDialog.findViewById(R.id.btnRightOne);
		llyBtn = (LinearLayout) viewDialog.findViewById(R.id.llyBtn);
		llAll = (LinearLayout) viewDialog.findViewById(R.id.llyDialog);
		// Public, so it can be called again later to restyle the same views.
		updateReadMode();
		dialog.setContentView(viewDialog);
		// Both flags start false here. alertDialog changes them when it hides or restores the
		// button row, and the setters can change them between calls.
		setCancelableDialog(false);
		setOnTouchOutsideDialog(false);
		registerEvent();
	}

	public void updateReadMode(){
		ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.DIALOG_BACKGROUND, llAll);
		ReadModeUtils.setTextColor(NewsLibReadModeResource.DIALOG_TITLE_TEXT_COLOR, tvTitle);
		ReadModeUtils.setTextColor(NewsLibReadModeResource.DIALOG_TEXT_COLOR, tvContent);
		ReadModeUtils.setTextColor(NewsLibReadModeResource.DIALOG_CANCEL_TEXT_COLOR, btnCancel);
		ReadModeUtils.setTextColor(NewsLibReadModeResource.DIALOG_TEXT_BLUE, btnRightTwo,btnOk);
	}
	
	private void registerEvent() {
		// Every button dismisses first and then calls its listener, so a listener can call
		// alertDialog again to show new text.
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				cancelAlert();
				if (onClickLeftListener != null) {
					onClickLeftListener.onClickLeft();
				}
			}
		});
		btnRightTwo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelAlert();
				if (onClickRightTwoListener != null) {
					onClickRightTwoListener.onClickRightTwo();
				}

			}
		});
		btnOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cancelAlert();
				if (onClickRightListener != null) {
					onClickRightListener.onClickRight();
				}
			}
		});
		dialog.setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface arg0) {
				cancelAlert();
			}
		});
	}

	/**
	 * 函数描述 中间的按钮
	 */
	public void setTextBtnRightTwo(int resoureMsg) {
		// A resource id of 0 resolves to "", which hides the middle button.
		setTextBtnRightTwo(getStringFormRes(resoureMsg));
	}

	/**
	 * 函数描述 设置为系统对话框，和悬浮窗一个级别
	 */
	public void setDialogSysType() {
		// TYPE_SYSTEM_ALERT lets the dialog appear above other apps; Android allows this only when
		// the app holds the system-alert-window permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	/**
	 * 函数描述 设置中间按钮文案
	 */
	public void setTextBtnRightTwo(String txtMsg) {
		if (TextUtils.isEmpty(txtMsg)) {
			btnRightTwo.setVisibility(View.GONE);
		} else {
			btnRightTwo.setVisibility(View.VISIBLE);
			btnRightTwo.setText(txtMsg);
		}
	}

	/**
	 * 函数描述 点击外面是否可取消，默认为false
	 */
	public void setOnTouchOutsideDialog(boolean isCancel) {
		dialog.setCanceledOnTouchOutside(isCancel);
	}

	/**
	 * 函数描述 点击返回键盘是否可取消对话框，默认为false
	 */
	public void setCancelableDialog(boolean isCancel) {
		dialog.setCancelable(isCancel);
	}
	/**
	 * 函数描述 展示对话框
	 */
	public void alertDialog(int id) {
		// Failures while resolving the id, such as a missing string resource, are caught and
		// printed, and then no dialog appears.
		try {
			alertDialog(getStringFormRes(id));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 函数描述 展示对话框
	 */
	public void alertDialog(String content) {
		try {
			alertDialog(content, R.string.cancel, R.string.ok);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 函数描述 展示对话框
	 */
	public void alertDialog(String content,int resCancelId, int resOKId) {
		try {
			alertDialog(content, getStringFormRes(resCancelId), getStringFormRes(resOKId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 函数描述 展示对话框
	 */
	public void alertDialog(int resContentId , int resCancelId, int resOKId) {
		try {
			alertDialog(getStringFormRes(resContentId), getStringFormRes(resCancelId), getStringFormRes(resOKId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 函数描述 展示对话框
	 */
	public void alertDialog(int resContentId , String resCancelId, String resOKId) {
		try {
			alertDialog(getStringFormRes(resContentId), resCancelId, resOKId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 函数描述 展示对话框
	 */
	@SuppressLint("InflateParams")
	public void alertDialog(String contentStr,
			String cancelStr, String okStr) {
		// Every overload that takes no title uses the label_tips string as the title.
		alertDialog(getStringFormRes(R.string.label_tips), contentStr, cancelStr, okStr);
	}
	
	/**
	 * 函数描述 展示对话框
	 */
	public void alertDialog(int title, int contentStr,
			int cancelStr, int okStr) {
		alertDialog(getStringFormRes(title), getStringFormRes(contentStr), getStringFormRes(cancelStr), getStringFormRes(okStr));
	}
	/**
	 * 函数描述 展示对话框
	 */
	public void alertDialog(String title,String contentStr,
			String cancelStr, String okStr) {
		cancelAlert();
		tvTitle.setText(title);
		tvContent.setText(contentStr);
		btnCancel.setText(cancelStr);
		btnOk.setText(okStr);
		// The button row is hidden only when both texts are empty, and then back key and outside
		// touch can cancel. A later call with button text shows the row again and restores the
		// default flags. A single empty text leaves its button visible with no label.
		if (TextUtils.isEmpty(cancelStr) && TextUtils.isEmpty(okStr)) {
			llyBtn.setVisibility(View.GONE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			buttonsHidden = true;
		} else if (buttonsHidden) {
			llyBtn.setVisibility(View.VISIBLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			buttonsHidden = false;
		}
		dialog.show();
	}

	private String getStringFormRes(int resStr) {
		// A null context or an id of 0 gives "" without a lookup, so alertDialog(contentId, 0, 0)
		// leaves both button texts empty, which hides the button row and makes the dialog
		// cancelable.
		if (context == null || resStr == 0)
			return "";
		String str = "";
		Resources res = context.getResources();
		str = res.getString(resStr);
		return str;
	}

	public void cancelAlert() {
		// Checking isShowing makes extra calls on a dialog that is not showing do nothing.
		if ((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 对话框是否显示
	 */
	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void setOnClickLeftListener(OnClickLeftListener onClickLeftListener) {
		this.onClickLeftListener = onClickLeftListener;
	}

	public void setOnClickRightListener(
			OnClickRightListener onClickRightListener) {
		this.onClickRightListener = onClickRightListener;
	}

	
	public void setOnClickRightTwoListener(
			OnClickRightTwoListener onClickRightTwoListener) {
		this.onClickRightTwoListener = onClickRightTwoListener;
	}

	public static interface OnCancelListener {
		public void onCancel();
	}

	public interface OnClickLeftListener {

		public void onClickLeft();
	}

	public interface OnClickRightListener {

		public void onClickRight();
	}

	public interface OnClickRightTwoListener {

		public void onClickRightTwo();
	}

}
