/*
 * Stand-in for the Umeng share SDK's UMShareConfig: share options (only the Sina auth type).
 */
package com.umeng.socialize;

public class UMShareConfig {

    private int sinaAuthType;

    public void setSinaAuthType(int sinaAuthType) {
        this.sinaAuthType = sinaAuthType;
    }
}
