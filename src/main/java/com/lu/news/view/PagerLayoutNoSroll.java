/*
 * Full-size overlay built in code: centred white guide text on a dimmed background. Tapping
 * anywhere hides it, stores through PreferenceUtils that the optional video guide was seen, and
 * starts ScreenRotateUtil for the hosting Activity.
 */
package com.lu.news.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.recommendapp.utils.PreferenceUtils;
import com.lu.recommendapp.utils.ScreenRotateUtil;

/**
 * 自选视频的横屏引导层：盖住整个页面（不让下面的内容滚动），点击后隐藏，记下已看过引导，并开启重力感应横竖屏
 */
public class PagerLayoutNoSroll extends FrameLayout implements View.OnClickListener {

    public PagerLayoutNoSroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.night_layer);
        TextView tvKnow = new TextView(context);
        tvKnow.setText(R.string.video_rotate_guide);
        tvKnow.setTextColor(getResources().getColor(R.color.color_text_white));
        tvKnow.setGravity(Gravity.CENTER);
        // The text fills the layout and the layout itself is clickable, so every tap on the
        // overlay ends up in onClick instead of reaching views underneath.
        addView(tvKnow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setVisibility(View.GONE);
        PreferenceUtils.writeIsOpenedOptionalVideo(getContext(), true);
        // A context that is not an Activity, such as a wrapped one, skips starting rotation.
        if (getContext() instanceof Activity) {
            ScreenRotateUtil.getInstance(getContext()).start((Activity) getContext());
        }
    }
}
