/*
 * Feedback form screen that reads the content and contact text and passes both to FeedBackRequest
 * on submit. Its look comes from the static bgColor, which onStartFeedBack sets and onCreate reads
 * through updateDayAndNight to pick one of four styling methods. The value persists for later
 * openings and defaults to BLACK. The public static night helpers apply night colors to any views
 * and skip nulls.
 */
package com.lu.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.feedback.util.StatusBarUtil;

public class FeedBackActivity extends FragmentActivity {
    protected EditText editContent;
    protected EditText editContact;
    protected ImageView ivBack;
    FeedBackRequest feedBack;
    private LinearLayout action_bar;
    private TextView tvTitle;
    private TextView btn_submit;
    /**
     * 状态栏颜色
     */
    private int statusBarColor;

    /**
     * Stores the style statically, and the screen reads it in onCreate, so it applies to this and
     * every later opening until changed.
     */
    public static void onStartFeedBack(Activity activity, COLOR color) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
        bgColor = color;
    }

    /**
     * RED, BLUE, BLACK and WHITE carry resource ids used as backgrounds; NIGHT and PRODUCT carry
     * marker values 100 and 300 that this class only compares.
     */
    public enum COLOR {
        RED(R.color.color_text_red_mid),
        BLUE(R.drawable.drawable_actionbar_blue),
        BLACK(R.drawable.drawable_actionbar_black),
        WHITE(R.color.white),
        NIGHT(100),//代表夜晚模式
        PRODUCT(300);//产品模式
        private int drawableRes;

        COLOR(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public int getDrawableRes() {
            return drawableRes;
        }
    }

    /**
     * Static, so it outlives any single activity instance.
     */
    static COLOR bgColor = COLOR.BLACK;
    /**
     * Set to 0 for white, 1 for night, 2 for product and 3 for red; stays 0 for BLUE and BLACK.
     */
    private int colorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.layout_me_activity_feedback);
        initViews();
    }

    protected void initViews() {
        editContent = (EditText) findViewById(R.id.edit_content);
        editContact = (EditText) findViewById(R.id.edit_contact);
        action_bar = (LinearLayout) findViewById(R.id.action_bar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btn_submit = (TextView) findViewById(R.id.btn_submit);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        feedBack = new FeedBackRequest(this);

        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both fields are trimmed before being handed to FeedBackRequest; no checks are made here.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editContent.getText().toString().trim();
                String contact = editContact.getText().toString().trim();
                feedBack.submitFeedBack(content, contact);
            }
        });
        // Runs last because the styling methods use the views found above.
        updateDayAndNight();
    }

    /**
     * 更新白天和黑夜模式
     */
    public void updateDayAndNight() {

        // Matching compares stored values, so BLUE and BLACK hit no branch and the layout keeps
        // its own colors, while RED is recognized through its color resource id.
        if (bgColor.getDrawableRes() == COLOR.WHITE.getDrawableRes()) {
            colorType = 0;
            setWhiteType();
        } else if (bgColor.getDrawableRes() == COLOR.NIGHT.getDrawableRes()) {
            colorType = 1;
            setNightType();
        } else if (bgColor.getDrawableRes() == COLOR.PRODUCT.getDrawableRes()) {
            colorType = 2;
            setPorducutType();
        } else if (bgColor.getDrawableRes() == R.color.color_text_red_mid) {
            colorType = 3;
            setDefaultType();
        }
    }

    /**
     * 白色模式
     */
    private void setWhiteType() {
        action_bar.setBackgroundResource(bgColor.getDrawableRes());
        // The dark status bar, back icon and texts go with the white action bar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_text33), 255);
        ivBack.setImageResource(R.drawable.pic_btn_back_news);
        tvTitle.setTextColor(getResources().getColor(R.color.color_text33));
        btn_submit.setTextColor(getResources().getColor(R.color.color_text33));
        findViewById(R.id.lineView).setBackgroundColor(Color.parseColor("#dddddd"));
    }

    private void setDefaultType() {
        // setColor takes the resolved color while setBackgroundResource takes the id, both from
        // RED's resource.
        StatusBarUtil.setColor(this, getResources().getColor(bgColor.getDrawableRes()));
        action_bar.setBackgroundResource(bgColor.getDrawableRes());
        findViewById(R.id.lineView).setBackgroundColor(Color.parseColor("#dddddd"));
    }

    /**
     * 黑夜模式
     */
    private void setNightType() {
        // The title bar gets a different night shade from the body, and the viewLayer overlay is
        // made visible only in this mode.
        setBackgroundTitleNight(action_bar);
        setBackgroundNight(findViewById(R.id.llyContent));
        setTxtColorNight(tvTitle, btn_submit, editContact, editContent, (TextView) findViewById(R.id.tvDescTip));
        setEdtBackgroundNight(editContact, editContent);
        setTxtHintColorNight(editContact, editContent);
        findViewById(R.id.lineView).setBackgroundColor(Color.parseColor("#8a8a8a"));
        findViewById(R.id.viewLayer).setVisibility(View.VISIBLE);

    }

    /**
     * 产品模式
     */
    private void setPorducutType() {
        // Uses fixed colors and not bgColor's value, because PRODUCT stores only a marker.
        action_bar.setBackgroundColor(Color.parseColor("#d3e4d3"));
        findViewById(R.id.llyContent).setBackgroundColor(Color.parseColor("#d3e4d3"));
        tvTitle.setTextColor(Color.parseColor("#323a24"));
        ivBack.setImageResource(R.drawable.pic_btn_back_news);
        btn_submit.setTextColor(Color.parseColor("#323a24"));
        editContact.setTextColor(Color.parseColor("#323a24"));
        editContent.setTextColor(Color.parseColor("#323a24"));
        TextView tvDescTip = (TextView) findViewById(R.id.tvDescTip);
        tvDescTip.setTextColor(Color.parseColor("#323a24"));
        editContact.setHintTextColor(Color.parseColor("#323a24"));
        editContent.setHintTextColor(Color.parseColor("#323a24"));
        editContact.setBackgroundColor(Color.parseColor("#c1d0a6"));
        editContent.setBackgroundColor(Color.parseColor("#c1d0a6"));
        findViewById(R.id.lineView).setBackgroundColor(Color.parseColor("#c1d0a6"));
    }

    /**
     * A null array or null entries are skipped, and the helpers below follow the same pattern.
     */
    public static void setBackgroundNight(View... view) {
        if (view != null) {
            for (View v : view) {
                if (v != null) {
                    v.setBackgroundResource(R.color.color_bg_news_night);
                }
            }
        }
    }

    public static void setBackgroundTitleNight(View view) {
        if (view != null) {
            view.setBackgroundResource(R.color.color_bg_news_night_40);
        }
    }

    public static void setBackgroundNight_58(View... view) {
        if (view != null) {
            for (View v : view) {
                if (v != null) {
                    v.setBackgroundResource(R.color.color_bg_news_night_58);
                }
            }
        }
    }

    public static void setEdtBackgroundNight(EditText... view) {
        if (view != null) {
            for (View v : view) {
                if (v != null) {
                    v.setBackgroundResource(R.drawable.drawable_edit_feedback_bg_night);
                }
            }
        }
    }

    public static void setTxtColorNight(TextView... textView) {
        if (textView != null) {
            for (TextView v : textView) {
                if (v != null) {
                    // Each color is resolved through the view's own context, so these helpers need
                    // no activity reference.
                    v.setTextColor(v.getContext().getResources().getColor(R.color.color_text_night_e0));
                }
            }
        }
    }

    public static void setTxtHintColorNight(TextView... textView) {
        if (textView != null) {
            for (TextView v : textView) {
                if (v != null) {
                    v.setHintTextColor(v.getContext().getResources().getColor(R.color.color_text_night_e0));
                }
            }
        }
    }
}
