/*
 * Pairs an id with the URL to fetch the file from; both are plain strings with no checks.
 */
package com.lu.downloadapp.entity;

/**
 * 推荐文件: a file that FileDownloadUtils saves under SDPATH/galteTia/app/downloads/browser/&lt;id&gt;/&lt;id&gt;.
 */
public class RecommendFileEntity
{
    
    /**
     * Used as both the folder name and the file name in the save path.
     */
    private String id;
    
    private String fileDownloadUrl;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getFileDownloadUrl()
    {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl)
    {
        this.fileDownloadUrl = fileDownloadUrl;
    }
}
