/*
 * Defines a result callback where only success(Any) and failed(Int, Any) must be implemented.
 * Every other overload funnels into those two, and needLogin also opens the login screen.
 */
package com.soltevel.yuanmeng.callback

import android.content.Intent
import com.c.device.AppContext
import com.soltevel.yuanmeng.activitys.user.LoginActivity
import java.util.Arrays

/**
 * 暴露父类基本方法
 */
interface BaseCallBack {
    fun success(data: Any)

    /**
     * Kotlin picks success(Any) here over the vararg overload, since a non-vararg match is
     * preferred.
     */
    fun success() {
        success("")
    }

    fun success(vararg data: Any) {
        // 将可变参数复制为列表后回调单参数版本
        val list = Arrays.asList(*data)
        success(list)
    }

    fun progress(cur: Long, total: Long, data: Any) {

    }

    fun failed(errorCode: Int, data: Any)

    fun failed(data: Any) {
        failed(CallBackError.Default.errorCode, data)
    }

    fun failed(error: CallBackError) {
        failed(error.errorCode, error.message)
    }

    fun needLogin() {
        failed(CallBackError.NeedLogin)
        val intent = Intent(AppContext.getContext(), LoginActivity::class.java)
        // NEW_TASK lets startActivity run from a non-Activity context, and EXCLUDE_FROM_RECENTS
        // keeps the login task out of the recents list.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        AppContext.getContext().startActivity(intent)
    }

    enum class CallBackError private constructor(
        val errorCode: Int,
        val message: String
    ) {
        Default(-1, "未知错误"),
        ServerException(-2, "服务器数据异常"),
        NeedLogin(-3, "请先登录"),
        DataException(-4, "数据解析异常")
    }
}
