/*
 * Serializable holder for a recommended app's id, display name, package name, description, logo
 * URL and two APK URLs, a main one and a backup, all set through setters. The Context overloads of
 * getName and getAppDescriptionContent rewrite brand text. When the text contains the
 * R.string.samsung string, that string is replaced by a value looked up in MobileUtil's map under
 * the device manufacturer name. The field itself is overwritten, so the plain getters afterwards
 * return the replaced text.
 */
package com.lu.downloadapp.entity;

import android.content.Context;
import android.text.TextUtils;

import com.lu.autoupdate.R;
import com.lu.feedback.util.DeviceUtil;
import com.lu.utils.MobileUtil;

import java.io.Serializable;
import java.util.Map;

public class RecommendAppEntity implements Serializable
{
    
    /**
     * AppDownloadUtils uses the id for both the download directory name and the APK file name.
     */
    private String id;

    private String name;
    
    /**
     * Backup APK URL, used instead of apkDownloadUrl when that one starts with "samsungapps" or
     * "market".
     */
    private String apkBakDownloadUrl;
    
    private String apkDownloadUrl;
    
    private String packagename;
    
    private String appDescriptionContent;
    
    private String appLogoDownloadUrl;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }
    
    /**
     * A null context or null name returns the stored name unchanged. Nothing is replaced when the
     * map has no entry, or an empty one, for the manufacturer. The contains check runs on a
     * lowercased copy, while replaceAll runs on the stored text and treats the resource string as
     * a regular expression.
     */
    public String getName(Context context)
    {
        if (context != null) {
            if (name != null && name.toLowerCase().contains(context.getResources().getString(R.string.samsung))) {
                Map<String, String> mMobileMap = MobileUtil.getMobileMap();
                String value = mMobileMap.get(DeviceUtil.getMobileFactureName());
                if (!TextUtils.isEmpty(value)) {
                    name = name.replaceAll(context.getResources().getString(R.string.samsung), value);
                }
            } 
        }
        
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPackagename()
    {
        return packagename;
    }

    public void setPackagename(String packagename)
    {
        this.packagename = packagename;
    }

    public String getApkDownloadUrl()
    {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl)
    {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getApkBakDownloadUrl()
    {
        return apkBakDownloadUrl;
    }

    public void setApkBakDownloadUrl(String apkBakDownloadUrl)
    {
        this.apkBakDownloadUrl = apkBakDownloadUrl;
    }

    public String getAppDescriptionContent()
    {
        return appDescriptionContent;
    }
    
    /**
     * Same rule as getName(Context), applied to the description; it also overwrites the field.
     */
    public String getAppDescriptionContent(Context context)
    {
        if (context != null) {
            if (appDescriptionContent != null && appDescriptionContent.toLowerCase().contains(context.getResources().getString(R.string.samsung))) {
                Map<String, String> mMobileMap = MobileUtil.getMobileMap();
                String value = mMobileMap.get(DeviceUtil.getMobileFactureName());
                if (!TextUtils.isEmpty(value)) {
                    appDescriptionContent = appDescriptionContent.replaceAll(context.getResources().getString(R.string.samsung), value);
                }
            }
        }
        
        return appDescriptionContent;
    }

    public void setAppDescriptionContent(String appDescriptionContent)
    {
        this.appDescriptionContent = appDescriptionContent;
    }

    public String getAppLogoDownloadUrl()
    {
        return appLogoDownloadUrl;
    }

    public void setAppLogoDownloadUrl(String appLogoDownloadUrl)
    {
        this.appLogoDownloadUrl = appLogoDownloadUrl;
    }
    
}
