/*
 * Shows a countdown in seconds in an inflated TextView, driven by a Handler that posts one
 * COUNT_DOWN message every progress (1000) ms. start schedules the next tick from the current
 * count, reStart first resets the count to defaultTime, and stop drops the pending tick. Each tick
 * runs setCountTime, which reports to the OnProgressListener and reschedules until the count
 * reaches zero.
 */
package com.lu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.autoupdate.R;

public class CountDownProgressView extends LinearLayout {

	private int defaultTime = 3;
	private TextView countDownTimeView;
	private int timeSecond = defaultTime;
	private int progress = 1000;
	private OnProgressListener mProgressListener ;
	private final int COUNT_DOWN = 1;
	private Handler handler = new Handler() {
		public void dispatchMessage(Message msg) { 
			switch (msg.what) {
			case COUNT_DOWN:
				setCountTime();
				break;
			default:
				break;
			}
		}

	};

	public CountDownProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CountDownProgressView(Context context) {
		this(context,null);
	}

	private void init() {
		View countdownLayout = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_countdown_view, null);
		countDownTimeView = (TextView) countdownLayout
				.findViewById(R.id.tv_count_down_tim);
		countDownTimeView.setText(getCountDownTime());
		LayoutParams layoutParams = new LayoutParams(
				(int) getResources().getDimension(
						R.dimen.countdownview_width), (int) getResources()
						.getDimension(R.dimen.countdownview_heigh));
		addView(countdownLayout, layoutParams);
	}

	private String getCountDownTime() {
		return timeSecond + "s";
	}
	public void start() {
		// Removing first keeps at most one tick pending, so repeated calls do not speed up the
		// countdown.
		handler.removeMessages(COUNT_DOWN);
		handler.sendEmptyMessageDelayed(COUNT_DOWN, progress);
	}

	public void stop() {
		handler.removeMessages(COUNT_DOWN);
	}
	public void reStart() {
		handler.removeMessages(COUNT_DOWN);
		timeSecond = defaultTime;
		countDownTimeView.setText(getCountDownTime());
		handler.sendEmptyMessageDelayed(COUNT_DOWN, progress);
	}
	public void setTimeSecond(int timeSecond) {
		// Sets both the reset value and the current count; a tick that is already pending still
		// fires.
		this.defaultTime = timeSecond;
		this.timeSecond = this.defaultTime;
		if(countDownTimeView!=null){
			countDownTimeView.setText(getCountDownTime());
		}
	}
	// 每次计时到点减一秒，未到0时继续下一次计时，到0时通知结束
	private void setCountTime() {
		handler.removeMessages(COUNT_DOWN);
		// Starting from 3, the ticks show "2s" and "1s" with onProgress(2) and onProgress(1). The
		// third tick reaches 0, calls onFinished and schedules nothing, so "1s" stays on screen.
		timeSecond--;
		if(timeSecond>0){
			countDownTimeView.setText(getCountDownTime());
			if(mProgressListener!=null){
				mProgressListener.onProgress(timeSecond);
			}
			handler.sendEmptyMessageDelayed(COUNT_DOWN, progress);
		}else if(timeSecond ==0 ){
			if(mProgressListener!=null){
				mProgressListener.onFinished();
			}
		}
	}
	
	public interface OnProgressListener{
		public void onProgress(int second);
		public void onFinished();
	}
	public void setProgressListener(OnProgressListener mProgressListener) {
		this.mProgressListener = mProgressListener;
	}
}
