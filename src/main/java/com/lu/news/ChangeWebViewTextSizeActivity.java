/*
 * Shows a font-size settings screen in which a ModifyTextSizeView selector resizes a sample text
 * view as the user picks a size. initView finds the views, applies the size key stored in shared
 * preferences under "uc_text_mode" (default "large") and applies the read-mode theme through
 * updateReadMode. initListener attaches the selector callback and the cancel button to views that
 * initView found, so it must run after initView. changeTextSize turns a size key into a text size
 * in sp.
 */
package com.lu.news;

import android.view.View;
import android.widget.TextView;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.news.view.ModifyTextSizeView;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;
import com.umeng.socialize.utils.DeviceConfig;

public class ChangeWebViewTextSizeActivity extends BaseActivity {
    private ModifyTextSizeView modifyTextSizeView;
    /**
     * describe is the sample text whose size previews the chosen setting; setTextSizeTitle only
     * receives a title string and theme color.
     */
    private TextView describe,setTextSizeTitle;
    private TextView tv_cancel;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_set_textsize;
    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.rl_change_textsize_root);
        modifyTextSizeView = (ModifyTextSizeView) findViewById(R.id.modify_text_size);
        setTextSizeTitle = (TextView) findViewById(R.id.tv_set_text_title);
        setTextSizeTitle.setText(getString(R.string.tv_font_size_title));
        describe = (TextView) findViewById(R.id.tv_describe);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // An unknown stored key falls through changeTextSize to the smallest size, 15.
        changeTextSize(SharedPreferenceUtils.getString(DeviceConfig.context, "uc_text_mode", "large"));
        updateReadMode();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

        // The selector reports a size key, and only the preview text is resized here; nothing in
        // this class writes the key back to preferences.
        modifyTextSizeView.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
            @Override
            public void onTextSizeChangListener(String textSize) {
                changeTextSize(textSize);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hindView();
            }
        });

    }

    @Override
    public void initAd() {

    }

    /**
     * The keys map to sizes as "max" 24, "large" 20 and "middle" 17; any other value, null
     * included, gives 15, because equals is called on the literal.
     */
    private void changeTextSize(String textSize) {
        if ("max".equals(textSize)) {
            describe.setTextSize(24);
        } else if ("large".equals(textSize)) {
            describe.setTextSize(20);
        } else if ("middle".equals(textSize)) {
            describe.setTextSize(17);
        } else {
            describe.setTextSize(15);
        }

    }

    /**
     * Hides the root before the normal back handling, matching the cancel path in hindView.
     */
    @Override
    public void onBackPressed() {
        rootView.setVisibility(View.GONE);
        super.onBackPressed();
    }

    /**
     * Handler for the cancel button: hides the root layout and then closes the activity.
     */
    private void hindView() {
        rootView.setVisibility(View.GONE);
        finish();
    }

    @Override
    public String getPageName() {
        return "新闻字体设置页面";
    }

    @Override
    public void updateReadMode() {
        // Both included sections are made visible before their backgrounds are themed, so the
        // theme applies even if the layout starts them hidden.
        findViewById(R.id.includeViewDescribe).setVisibility(View.VISIBLE);
        findViewById(R.id.includeViewFontSet).setVisibility(View.VISIBLE);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_ACTIVITY_LAYER, findViewById(R.id.includeViewDescribe), findViewById(R.id.includeViewFontSet));

        View[] viewsBg = new View[]{findViewById(R.id.ic_textsize), findViewById(R.id.ll_bottom_s), findViewById(R.id.llyFontSet)};
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_BACKGROUND, viewsBg);

        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_BUTTON_BACKGROUND, tv_cancel);
        ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_DESCRIBE_BACKGROUND, describe);

        ReadModeUtils.setTextColor(NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_TEXT_COLOR, describe, tv_cancel);
        ReadModeUtils.setTextColor(NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_TITLE_TEXT_COLOR, setTextSizeTitle);

        modifyTextSizeView.setPaintColor(NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_TEXT_PAINT,
                NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_CIRCLE_PAINT, NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_LINE_PAINT
                , NewsLibReadModeResource.CHANGE_TEXT_SIZE_ACTIVITY_INNER_CIRCLE_PAINT);
    }
}
