// Stand-in for Umeng share SDK's UMWeb: a web page to share (url, title, description, thumb).
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }

    public void setTitle(String title) {
    }
}
