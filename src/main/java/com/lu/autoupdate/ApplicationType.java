/*
 * Constants compare by identity, so == is enough when checking the current product.
 */
package com.lu.autoupdate;

/**
 * Which product this library runs in; AppConstant.applicationType holds it and ApplicationUtils
 * compares against it.
 */
public enum ApplicationType {
	WEATHER, NEWS, CALENDAR, FLASHLIGHT, BROWSER
}
