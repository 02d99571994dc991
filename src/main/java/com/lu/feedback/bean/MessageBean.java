/*
 * Gson fills code by name; when the key is absent it stays 0.
 */
package com.lu.feedback.bean;

/**
 * 服务器的回答: code 200 means the feedback was stored.
 */
public class MessageBean {
    private int code;

    public int getCode() {
        return code;
    }
}
