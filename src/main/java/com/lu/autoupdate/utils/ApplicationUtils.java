/*
 * Reports which product variant is running by comparing the shared AppConstant.applicationType
 * with one ApplicationType constant per method; at most one check is true, and all are false when
 * the field is null.
 */
package com.lu.autoupdate.utils;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.ApplicationType;

public class ApplicationUtils {
	
	public static boolean isWeather() {
		return (ApplicationType.WEATHER == AppConstant.applicationType);
	}

	public static boolean isNews() {
		return (ApplicationType.NEWS == AppConstant.applicationType);
	}

	public static boolean isCalendar() {
		return (ApplicationType.CALENDAR == AppConstant.applicationType);
	}

	public static boolean isFlashLight() {
		return (ApplicationType.FLASHLIGHT == AppConstant.applicationType);
	}
	
	public static boolean isBrowser() {
		return (ApplicationType.BROWSER == AppConstant.applicationType);
	}

}
