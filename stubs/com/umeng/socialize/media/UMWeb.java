// Stand-in for Umeng share SDK's UMWeb: a web page to share (url, title, description, thumb).
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    /** Sets the description. */
    public void a(String description) {
    }

    /** Sets the title. */
    public void b(String title) {
    }
}
