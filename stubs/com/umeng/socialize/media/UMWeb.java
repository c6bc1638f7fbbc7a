// Stand-in for Umeng share SDK's UMWeb: a web page to share (url, title, description, thumb).
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;
    public String description;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Sets the description. */
    public void a(String description) {
        this.description = description;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }
}
