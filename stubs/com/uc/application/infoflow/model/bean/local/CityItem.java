/*
 * Stand-in for the UC infoflow SDK's city bean (com.uc.application.infoflow): one city that has local
 * news.
 */
package com.uc.application.infoflow.model.bean.local;

public class CityItem {

	public String mCityName;
}
