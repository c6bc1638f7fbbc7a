// Stand-in for Umeng share SDK's SHARE_MEDIA platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
