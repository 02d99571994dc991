/*
 * An AlertDialog whose content is built in code on creation: a white, centred vertical layout
 * holding a spinning ProgressBar above a loading text. showDialog and cancelDialog only show and
 * dismiss it.
 */
package com.lu.recommendapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.recommendapp.R;

public class ShareProgressDialog extends AlertDialog{
    
    /**
     * Kept so onCreate can build the views and read the loading string.
     */
    private Context mContext ;
    public ShareProgressDialog(Context context) {
        super(context);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**下面的代码控制Dialog中progressbar、文字、背景框的大小**/
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(linearLayout) ;
        layout.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, not dp, so the visible padding changes with screen density.
        layout.setPadding(35, 20, 35, 20);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.VERTICAL);
        ProgressBar ProgressBar1 = new ProgressBar(mContext);
        layout.addView(ProgressBar1);
        TextView textView = new TextView(mContext);
        textView.setText(mContext.getResources().getString(R.string.loading_news_progressbar)) ;
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(textView);

        // Set after super.onCreate, so this layout replaces the content AlertDialog installed.
        this.setContentView(layout);
    }
    
    public void showDialog() 
    {
        this.show();
    }
    
    public void cancelDialog() 
    {
        this.dismiss();
    }
    
}
