/*
 * Takes all its callback handling from the library's WXCallbackActivity and adds nothing.
 */
package com.lu.browserlu.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
