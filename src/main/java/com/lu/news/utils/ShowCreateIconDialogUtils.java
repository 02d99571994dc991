/*
 * Shows a confirm dialog about creating the news icon on every third call, counting calls in the
 * "pref" preferences file (the same name as PreferenceUtils.SP_NAME) under create_news_icon.
 */
package com.lu.news.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lu.news.R;

public class ShowCreateIconDialogUtils {

	
	public static void ShowCreateIconDialog(final Context context,
			DialogInterface.OnClickListener myOnClickListener) {
		SharedPreferences sp = context.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		int startCount = sp.getInt("create_news_icon", 0);
		// Shows the dialog when the new count is a multiple of 3. Stored values 2, 5 and 8 lead to
		// a dialog, so the third, sixth and ninth calls show it.
		if (((startCount + 1) % 3) == 0) {
			// 每调用3次弹出一次添加快捷方式提示
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.create_icon_hint);
			// Not cancelable, so the user must choose yes or no. The caller's listener runs only
			// on yes.
			builder.setCancelable(false);
			builder.setPositiveButton(context.getString(R.string.yes),
					myOnClickListener);
			builder.setNegativeButton(context.getString(R.string.no),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.show();
		}
		// The counter advances on every call, whether or not the dialog is shown. show() does not
		// block, so the write happens right away.
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("create_news_icon", startCount + 1);
		edit.commit();
	}
}
