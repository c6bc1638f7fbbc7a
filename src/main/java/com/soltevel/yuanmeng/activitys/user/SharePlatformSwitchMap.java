/*
 * Holds two identical tables indexed by SHARE_MEDIA ordinal that map WEIXIN to 1, QQ to 2 and SINA
 * to 3; every other platform reads as 0, so a switch on these values treats it as unmatched.
 */
package com.soltevel.yuanmeng.activitys.user;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Ordinal lookup tables used when switching over share platforms.
 */
public final class SharePlatformSwitchMap {
    public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA = new int[SHARE_MEDIA.values().length];
    public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA$;

    static {
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN.ordinal()] = 1;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QQ.ordinal()] = 2;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.SINA.ordinal()] = 3;
        // The second table is sized from SHARE_MEDIA.values() like the first, so both keep one
        // slot per platform.
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA$ = new int[SHARE_MEDIA.values().length];
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA$[SHARE_MEDIA.WEIXIN.ordinal()] = 1;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA$[SHARE_MEDIA.QQ.ordinal()] = 2;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA$[SHARE_MEDIA.SINA.ordinal()] = 3;
    }
}
