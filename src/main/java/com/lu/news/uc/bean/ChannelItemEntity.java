/*
 * Holds one channel's settings as an EditEntity, filled field by field from a ChannelItem through
 * copyChannelItem. Getters and setters expose each field. getName trims the city prefix for
 * display, while getNameType keeps the raw name. The recommended channel is recognised purely by
 * its id.
 */
package com.lu.news.uc.bean;

import com.lu.news.entity.EditEntity;
import com.uc.application.infoflow.model.bean.channellist.ChannelItem;

/**
 * 频道的实体类, 作为EditEntity的子类
 */

public class ChannelItemEntity extends EditEntity {

    /**
     * Id 100 marks the recommended channel in both isRecommand and isItemFixed.
     */
    private long id;//频道 id
    private String name;
    private boolean is_fixed;//是否固定
    private boolean is_subscribed;//是否订阅
    private String op_mark;//运营显示文案
    private String op_showmark;
    /**
     * Start and end times of the operation mark; both stay 0 until copied or set.
     */
    private long op_mark_stm = 0; //生效时间
    private long op_mark_etm = 0; //失效时间
    /**
     * ComparatorChannel sorts by this value in ascending order and puts channels with order 0
     * last.
     */
    private int order;//排号
    private long refresh_time;//刷新时间
    private boolean is_default;//是否是 default
    private boolean old;
    private boolean userInterest; //用户频道推荐
    /**
     * This flag is overwritten from the source item on every copyChannelItem call, not kept
     * locally.
     */
    private boolean currentSelect = false;//true 当前选择channel
    private boolean opMarkClicked = false;//图标是否被点击过

    /**
     * Overwrites all fifteen fields declared in this class from the source, so any local changes
     * such as the selection or the clicked mark are lost.
     */
    public void copyChannelItem(ChannelItem channelItem) {
        this.setId(channelItem.getId());
        this.setName(channelItem.getName());
        this.setIs_fixed(channelItem.getIs_fixed());
        this.setIs_subscribed(channelItem.getIs_subscribed());
        this.setOp_mark(channelItem.getOp_mark());
        this.setOp_showmark(channelItem.getOp_showmark());
        this.setOp_markStm(channelItem.getOp_markStm());
        this.setOp_markEtm(channelItem.getOp_markEtm());
        this.setOrder(channelItem.getOrder());
        this.setRefresh_time(channelItem.getRefresh_time());
        this.setIs_default(channelItem.is_default());
        this.setOld(channelItem.isOld());
        this.setUserInterest(channelItem.isUserInterest());
        this.setCurrentSelect(channelItem.isCurrentSelect());
        this.setOp_markClicked(channelItem.getOp_markClicked());
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Requires a non-null name. Whenever the name contains "city" anywhere, the first four
     * characters are dropped; for "city北京" that gives "北京".
     */
    public String getName() {
        if (name.contains("city")) {
            return name.substring(4);
        } else
            return this.name;
    }

    /**
     * Returns the stored name unchanged, prefix included, for callers that need the raw channel
     * type.
     */
    public String getNameType() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIs_fixed() {
        return this.is_fixed;
    }

    public void setIs_fixed(boolean is_fixed) {
        this.is_fixed = is_fixed;
    }

    public boolean getIs_subscribed() {
        return this.is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String getOp_mark() {
        return this.op_mark;
    }

    public void setOp_mark(String op_mark) {
        this.op_mark = op_mark;
    }

    public long getOp_markStm() {
        return this.op_mark_stm;
    }

    public void setOp_markStm(long stm) {
        this.op_mark_stm = stm;
    }

    public long getOp_markEtm() {
        return this.op_mark_etm;
    }

    public void setOp_markEtm(long etm) {
        this.op_mark_etm = etm;
    }

    public boolean getOp_markClicked() {
        return this.opMarkClicked;
    }

    public void setOp_markClicked(boolean clicked) {
        this.opMarkClicked = clicked;
    }

    public String getOp_showmark() {
        return this.op_showmark;
    }

    public void setOp_showmark(String op_showmark) {
        this.op_showmark = op_showmark;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getRefresh_time() {
        return this.refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    public boolean is_default() {
        return this.is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean isOld() {
        return this.old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    /**
     * 判断 channel 是否为推荐 channel
     */
    public boolean isRecommand() {
        //推荐频道的 id 为 100
        return this.id == 100;
    }

    public boolean isUserInterest() {
        return this.userInterest;
    }

    public void setUserInterest(boolean userInterest) {
        this.userInterest = userInterest;
    }

    public boolean isCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(boolean currentSelect) {
        this.currentSelect = currentSelect;
    }

    /**
     * Depends only on the id being 100, not on the is_fixed field.
     */
    public boolean isItemFixed() {
        //推荐频道的 id 为 100
        return this.id == 100;
    }

    @Override
    public String toString() {
        // Prints the raw name, not the trimmed one from getName.
        return "ChannelItemEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", is_fixed=" + is_fixed +
                ", is_subscribed=" + is_subscribed +
                ", op_mark='" + op_mark + '\'' +
                ", op_showmark='" + op_showmark + '\'' +
                ", op_mark_stm=" + op_mark_stm +
                ", op_mark_etm=" + op_mark_etm +
                ", order=" + order +
                ", refresh_time=" + refresh_time +
                ", is_default=" + is_default +
                ", old=" + old +
                ", userInterest=" + userInterest +
                ", currentSelect=" + currentSelect +
                ", opMarkClicked=" + opMarkClicked +
                '}';
    }
}
