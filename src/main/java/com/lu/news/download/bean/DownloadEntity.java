/*
 * Pairs a download record with the selection flag used by the download list's edit mode. A new
 * entity starts with an empty record and unchecked, and setDownloadRecord replaces that record.
 * toString prints an empty record part when the record is null.
 */
package com.lu.news.download.bean;

import com.lu.rxdownload.entity.DownloadRecord;

import java.io.Serializable;

/**
 * <p>
 * 业务Bean
 */
public class DownloadEntity implements Serializable {

    private DownloadRecord downloadRecord;

    private boolean isCheck;

    public DownloadEntity() {
        downloadRecord = new DownloadRecord();
        isCheck = false;
    }

    public DownloadRecord getDownloadRecord() {
        return downloadRecord;
    }

    public void setDownloadRecord(DownloadRecord downloadRecord) {
        this.downloadRecord = downloadRecord;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public String toString() {
        return "DownloadEntity{" +
                "downloadRecord=" + (downloadRecord != null ? downloadRecord.toString() : "")
                + ", isCheck=" + isCheck +
                '}';
    }
}
