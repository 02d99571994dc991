/*
 * Four Wi-Fi link states: connecting and connected, disconnecting and disconnected.
 */
package com.lu.enums;

public enum WifiConnStatus {
	WifiConnecting,WifiConned,WifiDisconnecting,WifiDisconned;
}
