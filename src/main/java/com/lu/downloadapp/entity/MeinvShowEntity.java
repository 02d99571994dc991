/*
 * A mutable holder filled by setters, one per parsed field; values stay as raw strings, nothing is
 * converted or checked, and unset fields are null.
 */
package com.lu.downloadapp.entity;

/**
 * 视频插件应用: one &lt;app&gt; of the video plugin XML (id, repeat, image, package, url).
 */
public class MeinvShowEntity
{
    
    private String id;
    
    /**
     * Kept as text; no number or flag is parsed from it here.
     */
    private String repeat;
    
    private String image;
    
    private String packageName;
    
    private String url;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setRepeat(String repeat)
    {
        this.repeat = repeat;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
