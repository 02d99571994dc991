/*
 * Stand-in for the Baidu Mobads SDK's NativeErrorCode: why a native request failed.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    NO_AD
}
