/*
 * Search screen variant that restyles the inherited back button and search box and shows a dimming
 * overlay in night mode. Instead of running a search itself, it hands the typed text back to the
 * activity that started it and closes.
 */
package com.lu.browserlu.news.uc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lu.browserlu.R;
import com.lu.feedback.util.DeviceUtil;
import com.lu.news.MainActivity;
import com.lu.news.activity.SearchAct;
import com.lu.read.ReadModeManager;

public class BrowerSearchActivtiy extends SearchAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the back button sits in a LinearLayout; the same params object is
        // edited and set back so the 40 by 40 size and side margins take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgBtnBack.getLayoutParams();

        layoutParams.width = DeviceUtil.dip2px(this, 40);
        layoutParams.height = DeviceUtil.dip2px(this, 40);
        layoutParams.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);

        imgBtnBack.setLayoutParams(layoutParams);
        imgBtnBack.setImageResource(R.drawable.pic_btn_back);

        rlEdtSearch = (RelativeLayout) findViewById(R.id.rl_edtSearch);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlEdtSearch.getLayoutParams();
        layoutParams1.height = DeviceUtil.dip2px(this, 40);

        rlEdtSearch.setLayoutParams(layoutParams1);

        edtSearch.setBackgroundResource(R.drawable.bg_gray_edt_search);

        edtSearch.setTextSize(15);

        edtSearch.setHintTextColor(getResources().getColor(R.color.color_text_aa));

        edtSearch.setHint(getResources().getString(R.string.label_hint_search_new));

        // Only NIGHT shows the overlay; every other read mode hides it, so the screen opens
        // matching the current mode.
        switch (ReadModeManager.readModeType) {

            case NIGHT:
                viewNightMode.setVisibility(View.VISIBLE);
                viewNightMode.setBackgroundColor(getResources().getColor(R.color.coverFrame_color));
                break;
            default:
                viewNightMode.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void toSearchContent(String searchContent) {
        // The search text travels back under the key content with result code 2, which the caller
        // has to check for; no search is started here.
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.putExtra("content", searchContent);
        setResult(2, mIntent);
        finish();
    }
}
