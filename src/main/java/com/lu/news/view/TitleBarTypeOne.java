/*
 * A LinearLayout title bar that inflates title_bar_type_one into itself in the two-argument
 * constructor, the one LayoutInflater calls for XML tags. It then binds the root, left area, left
 * image, divider and the left, centre and right texts. Clicks on the left image and the right text
 * are forwarded to optional listeners stored in fields. The listeners are read at click time, so
 * they can be set at any point after construction. The one-argument constructor binds nothing,
 * which leaves every setter a no-op through its null check.
 */
package com.lu.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.news.R;

public class TitleBarTypeOne extends LinearLayout {
	
	public interface OnClickLeftImgListener{
		public void onLeftImgListener();
	}
	
	public interface OnClickcRightTvListener{
		public void onRightTvListener();
	}
	
	private Context mContext;
	private RelativeLayout rl_all;
	
	private LinearLayout ll_left;
	private ImageView iv_left;
	private View line;
	private TextView tv_left;
	
	private TextView tv_center;
	private TextView tv_right;
	
	private OnClickLeftImgListener mOnLeftImgListener;
	private OnClickcRightTvListener mOnClickcRightTvListener;

	/**
	 * Skips inflation and listener setup, so all view fields stay null.
	 */
	public TitleBarTypeOne(Context context) {
		super(context);
	}
	
	public TitleBarTypeOne(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initListener();
	}
	
	private void initView(){
		// Passing this as the root attaches the layout to the bar, and inflate returns the bar, so
		// the lookups run over its children.
		View view = LayoutInflater.from(mContext).inflate(R.layout.title_bar_type_one, this);
		rl_all = (RelativeLayout) view.findViewById(R.id.rl_title_bar_type_one);
		ll_left = (LinearLayout) view.findViewById(R.id.ll_titleLeft);
		iv_left = (ImageView) view.findViewById(R.id.iv_titleLeft);
		// The divider is found by the id viewLine; findViewById returns null if no view has that
		// id, and setLineVisible then does nothing.
		line = view.findViewById(R.id.viewLine);
		tv_left = (TextView) view.findViewById(R.id.tv_titleLeft);
		
		tv_center = (TextView) view.findViewById(R.id.tv_titleCenter);
		tv_right = (TextView) view.findViewById(R.id.tv_titleRight);
		
	}
	
	private void initListener(){
		// Runs right after initView; unlike the setters, it uses iv_left and tv_right without a
		// null check, so the layout must contain both ids.
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null listener makes the click do nothing.
				if (mOnLeftImgListener != null) {
					mOnLeftImgListener.onLeftImgListener();
				}
			}
		});
		
		tv_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnClickcRightTvListener != null) {
					mOnClickcRightTvListener.onRightTvListener();
				}	
			}
		});
	}
	
	// 设置背景色
	public void setBackColor(int color) {
		// Expects a packed ARGB colour, not a resource id.
		if (rl_all != null) {
			rl_all.setBackgroundColor(color);
		}
	}
	
	// 设置左侧按钮图片
	public void setLeftImg(int id) {
		if (iv_left != null) {
			// Expects a drawable resource id.
			iv_left.setImageResource(id);
		}
	}
	
	// 设置左侧图片监听
	public void setOnClickLeftImgListener(OnClickLeftImgListener onClickListener) {
		mOnLeftImgListener = onClickListener;
	}
	
	// 设置右侧按钮监听
	public void setOnClickRightTxtListener(OnClickcRightTvListener onClickListener) {
		this.mOnClickcRightTvListener = onClickListener;
		
	}
	
	public void setLeftLLVisible(boolean visible) {
		if (ll_left != null) {
			// false uses GONE, so the left area takes up no space.
			if (visible) {
				ll_left.setVisibility(View.VISIBLE);
			} else {
				ll_left.setVisibility(View.GONE);
			}
		}
		
	}
	
	public void setLineVisible(boolean visible) {
		if (line != null) {
			if (visible) {
				line.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.GONE);
			}
		}
		
	}
	
	public void setLeftTvVisible(boolean visible) {
		if (tv_left != null) {
			if (visible) {
				tv_left.setVisibility(View.VISIBLE);
			} else {
				tv_left.setVisibility(View.GONE);
			}
		}
		
	}
	
	public void setLeftTv(String left) {
		if (tv_left != null) {
			// The text replaces what the layout set for the left label.
			tv_left.setText(left);;
		}
		
	}
		
	public void setLeftTvSize(float size) {
		if (tv_left != null) {
			// setTextSize(float) reads the value in sp, so it scales with the user's font setting.
			tv_left.setTextSize(size);
		}
		
	}
	public void setLeftTvColor(int color) {
		if (tv_left != null) {
			// Takes a colour value, not a colour resource id.
			tv_left.setTextColor(color);
		}
		
	}
	
	public void setCenterTvVisible(boolean visible) {
		if (tv_center != null) {
			if (visible) {
				// Hidden means GONE, the same as the other visibility setters.
				tv_center.setVisibility(View.VISIBLE);
			} else {
				tv_center.setVisibility(View.GONE);
			}
		}
		
	}
	
	public void setCenterTv(String center) {
		if (tv_center != null) {
			tv_center.setText(center);;
		}
		
	}
		
	public void setCenterTvSize(float size) {
		if (tv_center != null) {
			// The size is in sp.
			tv_center.setTextSize(size);
		}
		
	}
	public void setCenterTvColor(int color) {
		if (tv_center != null) {
			tv_center.setTextColor(color);
		}
		
	}
	
	public void setRightTvVisible(boolean visible) {
		if (tv_right != null) {
			if (visible) {
				// false removes the right text from the layout, and it stops taking clicks.
				tv_right.setVisibility(View.VISIBLE);
			} else {
				tv_right.setVisibility(View.GONE);
			}
		}
		
	}
	
	public void setRightTv(String right) {
		if (tv_right != null) {
			tv_right.setText(right);;
		}
		
	}
		
	public void setRightTvSize(float size) {
		if (tv_right != null) {
			tv_right.setTextSize(size);
		}
		
	}
	public void setRightTvColor(int color) {
		if (tv_right != null) {
			// A raw colour int, applied to the right text.
			tv_right.setTextColor(color);
		}
		
	}
}
