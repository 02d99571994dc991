/*
 * Stand-in for the OPPO push SDK's PushAdapter: the callback of PushManager; subclasses
 * override what they need.
 */
package com.coloros.mcssdk.callback;

public class PushAdapter {

    /** responseCode 0 = registered (registerID is the id); otherwise registerID is the message */
    public void onRegister(int responseCode, String registerID) {
    }
}
