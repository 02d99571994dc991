/*
 * A bag of strings filled through setters for a feedback request; Gson reads the private fields
 * directly, so sending needs no getters, and reply_content is the only value read back.
 */
package com.lu.feedback.bean;

/**
 * 一条意见反馈. Gson writes and reads the fields by name: they are the server's JSON keys.
 */
public class FeedBackBean {
    /**
     * With Gson's default settings, a field that is never set stays null and is left out of the
     * JSON.
     */
    private String app_version;
    private String app_type;
    private String contact;
    private String feedback_content;
    private String mobile_name;
    private String mobile_versions;
    private String feedback_channel;
    private String packageName;
    private String mobile_imei;
    /**
     * 客服的回复, empty while there is none
     */
    private String reply_content;

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public void setMobile_name(String mobile_name) {
        this.mobile_name = mobile_name;
    }

    public void setMobile_versions(String mobile_versions) {
        this.mobile_versions = mobile_versions;
    }

    public void setFeedback_channel(String feedback_channel) {
        this.feedback_channel = feedback_channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMobile_imei(String mobile_imei) {
        this.mobile_imei = mobile_imei;
    }

    public String getReply_content() {
        return reply_content;
    }
}
