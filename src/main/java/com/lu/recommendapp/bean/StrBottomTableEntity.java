/*
 * Plain holder for one bottom tab: its name, type, ad flag, selected and unselected drawables, and
 * a start and end show date.
 */
package com.lu.recommendapp.bean;

import android.graphics.drawable.Drawable;

import java.util.Date;

public class StrBottomTableEntity {

    public String name;
    public boolean isAdv;
    public Drawable selectDra;
    public Drawable unSelectDra;
    public Date startShowDate;
    public Date endShowDate;
    public String type;

}
