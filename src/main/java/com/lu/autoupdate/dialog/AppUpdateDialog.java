/*
 * Dialog showing the update log with two buttons; each button forwards to the optional
 * UpdateListener. Without a listener, the buttons do nothing beyond the close button dismissing
 * the dialog.
 */
package com.lu.autoupdate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lu.autoupdate.R;

/**
 * 更新提示框: the new version's update log, with "update" and "later"
 */
public class AppUpdateDialog extends Dialog {
	private TextView updateTxt;
	private UpdateListener updateListener;

	public interface UpdateListener {
		void onUpdate();

		void onCancel();
	}

	public AppUpdateDialog(Context context) {
		super(context, R.style.dialog_style_appUpdate);
		setContentView(R.layout.layout_dialog_app_update);
		updateTxt = (TextView) findViewById(R.id.dialog_update_txt);
		// Update leaves the dialog showing; only the close button dismisses it, and it does so
		// before notifying the listener.
		findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (updateListener != null) {
					updateListener.onUpdate();
				}
			}
		});
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (updateListener != null) {
					updateListener.onCancel();
				}
			}
		});
	}

	public void setUpdateContent(String content) {
		updateTxt.setText(content);
	}

	/**
	 * May be set at any time after construction, because the click handlers read the field only
	 * when clicked.
	 */
	public void setOnUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}
}
