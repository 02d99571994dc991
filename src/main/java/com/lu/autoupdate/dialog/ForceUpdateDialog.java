/*
 * Shows a title-less download progress dialog that cannot be cancelled when forced, which is the
 * default for the one-argument constructor. updateProgress may be called from any thread because
 * it posts to the UI thread of the owning Activity, so the context must be an Activity, and the
 * dialog must have been shown first since its views are looked up in onCreate. At 100 percent it
 * clears the shared update entity for forced updates and finishes the Activity.
 */
package com.lu.autoupdate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.autoupdate.manager.UpdateManager;

public class ForceUpdateDialog extends Dialog {
	private ProgressBar downloadProgress;
	private TextView downloadFilePercent;
	private Context context;
	private boolean isForceUpdate;

	private void setForceUpdate(boolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	public ForceUpdateDialog(Context context) {
		super(context);
		this.context = context;
		this.isForceUpdate = true;
	}

	public ForceUpdateDialog(Context context, boolean isForceUpdate) {
		super(context);
		this.context = context;
		this.isForceUpdate = isForceUpdate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.force_update_dialog);
		downloadFilePercent = (TextView) findViewById(R.id.downloadFilePercent);
		downloadProgress = (ProgressBar) findViewById(R.id.downloadProgress);
		if (isForceUpdate) {
			setCancelable(false);
		}
	}

	public void updateProgress(final int progress) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				downloadProgress.setProgress(progress);
				downloadFilePercent.setText(progress + "%");
				if (progress == 100) {
					if (isForceUpdate) {
						UpdateManager.clearVariable();
					}
					((Activity) context).finish();
				}
			}
		});

	}
}
