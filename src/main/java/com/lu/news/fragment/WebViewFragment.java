/*
 * Builds its view in code: a vertical LinearLayout with a toolbar of two buttons above an
 * InfoFlowWebView that loads mUrl. setUrl must be called before onCreateView, because the URL is
 * read when the web view is created. The back key steps back through web history before falling
 * through to the default handling, and the buttons add another web view and toggle night mode,
 * keeping the current mode in the button's tag.
 */
package com.lu.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lu.news.listener.WebViewHelperListener;
import com.uc.application.infoflow.model.network.api.InfoFlowWebView;
import com.uc.application.infoflow.model.network.api.InfoFlowWebViewClient;

public class WebViewFragment extends AbsFragment {
    
    /**
     * Set through setUrl and read each time addWebView creates a web view.
     */
    private String mUrl;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void registerTouchEvent() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    private LinearLayout mContainer;
    private WebViewHelperListener mWebViewHelper = new WebViewHelperListener();
    private InfoFlowWebView mWebView;

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new LinearLayout(getActivity());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // The toolbar is added first so it sits above the web view in the vertical container.
        addButton();
        addWebView();
        return mContainer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any keyCode passed in, the key is consumed as a web back step while history exists;
        // otherwise the default handling decides.
        boolean result = false;
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void addWebView() {
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Weight 1 lets the web view take all height left below the toolbar.
        webParams.weight = 1.0f;

        // Each call creates and appends a new web view; mWebView then points to the newest one,
        // which back handling and switchDayNight act on.
        mWebView = new InfoFlowWebView(getActivity());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new InfoFlowWebViewClient());
        mWebView.setNightMode(true, true);
        mWebView.setNoImage(true);
        mWebView.setBackgroundColor(Color.parseColor("#373839"));
        mWebView.loadUrl(mUrl, true);
        mContainer.addView(mWebView, webParams);
    }

    public void switchDayNight(boolean isNight) {
        mWebView.switchNightMode(isNight);
    }

    public void addButton() {

        LinearLayout buttonToolBar = new LinearLayout(getActivity());
        buttonToolBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContainer.addView(buttonToolBar);

        // 40 dp is converted to pixels, for example 80 px at density 2.0; weight 1 splits the
        // toolbar width evenly between the two buttons.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (40 * getResources().getDisplayMetrics().density));
        buttonParams.weight = 1.0f;

        Button addWebButton = new Button(getActivity());
        addWebButton.setText("Test adding webview");
        addWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWebView();
            }
        });
        buttonToolBar.addView(addWebButton, buttonParams);

        final Button switchNightButton = new Button(getActivity());
        // The tag starts as true, so the first click switches to day mode and stores false.
        switchNightButton.setTag(true);
        switchNightButton.setText("Test night/day");
        switchNightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNight = (Boolean) switchNightButton.getTag();
                switchDayNight(!isNight);
                switchNightButton.setTag(!isNight);
            }
        });
        buttonToolBar.addView(switchNightButton, buttonParams);
    }

}
