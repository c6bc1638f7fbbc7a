package com.soltevel.yuanmeng

import com.umeng.socialize.media.WBShareCallBackActivity

/**
 * 新浪微博分享回调
 */
class WBShareActivity : WBShareCallBackActivity()
