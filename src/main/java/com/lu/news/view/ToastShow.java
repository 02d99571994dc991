package com.lu.news.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 自定义Toast发送(可显示Toast长短时显示)
 * 
 * 
 */
public final class ToastShow {
	public static final int LENGTH_LONG = 2000;
	private static Toast mToast;
	private static Handler mHandler = new Handler(Looper.myLooper());
	private static Runnable run = new Runnable() {
		public void run() {
			if (mToast != null) {
				mToast.cancel();
			}
		}
	};
	

	/**
	 * <br>
	 * 功能简述: 显示Toast<br>
	 * 功能详细描述: <br>
	 * 注意: <br>
	 * 
	 * @param context
	 * @param content
	 *            String类型的content
	 * @param duration
	 *            Toast长短类型
	 */
	public static void showToast(Context context, String content, int duration) {
		try {
			if(mHandler!=null) {
				// Drops any pending hide so the new message gets its full time. For example, a
				// second call 1500 ms after the first is not cut off 500 ms in.
				mHandler.removeCallbacks(run);
				if (mToast == null) {
					// One Toast is reused, so a new message replaces the current text instead of
					// queueing.
					mToast = Toast.makeText(context, content, duration);
				} else {
					mToast.setText(content);
				}
				//不同长短,时长可能有区别
				mToast.setDuration(duration);
				mToast.show();
				// The delay in milliseconds before run cancels the toast; Toast.LENGTH_SHORT and
				// LENGTH_LONG (0 and 1) stand for LENGTH_LONG here.
				mHandler.postDelayed(run, duration <= Toast.LENGTH_LONG ? LENGTH_LONG : duration);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * <br>
	 * 功能简述: 显示Toast<br>
	 * 功能详细描述: <br>
	 * 注意: <br>
	 * 
	 * @param mContext
	 * @param resId
	 *            资源ID
	 * @param duration
	 *            Toast长短类型
	 */
	public static void showToast(Context mContext, int resId, int duration) {
		showToast(mContext, mContext.getResources().getString(resId), duration);
	}

	/**
	 * <br>
	 * 功能简述: 显示Toast信息(默认显示2秒)<br>
	 * 注意: <br>
	 * 
	 * @param context
	 * @param resId 资源文件ID
	 */
	public static void showToast(Context context, int resId) {
		showToast(context, resId, LENGTH_LONG);
	}

	/**
	 * <br>
	 * 功能简述: 显示Toast信息(默认显示2秒)<br>
	 * 注意: <br>
	 * 
	 * @param context
	 * @param descContent 显示的文字
	 */
	public static void showToast(Context context, String descContent) {
		showToast(context, descContent, LENGTH_LONG);
	}
}
