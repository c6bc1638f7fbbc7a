/*
 * Parses JSON text and passes the outcome to a BaseCallBack instead of returning it, so parse
 * errors and null results reach callBack.failed.
 */
package com.soltevel.yuanmeng.util

import com.soltevel.yuanmeng.callback.BaseCallBack

inline fun <T> String.stringToList(classOfT: Class<T>, callBack: BaseCallBack) {
    try {
        // These three inputs give an empty list without calling the parser.
        if (this == "[]" || this == "null" || this.isEmpty()){
            callBack.success(ArrayList<T>())
        }else{
            callBack.success(JsonUtil.stringToList(this, classOfT))
        }
    }catch (e :Exception){
        e.printStackTrace()
        callBack.failed(-1,"数据解析异常")
    }
}

inline fun <T> String.stringToObject(classOfT : Class<T>, callBack: BaseCallBack){
    try {
        val data = JsonUtil.stringToObject(this, classOfT)
        if (data == null) callBack.failed(BaseCallBack.CallBackError.DataException) else callBack.success(data)
    } catch (e: Exception) {
        e.printStackTrace()
        callBack.failed(BaseCallBack.CallBackError.DataException)
    }
}

/**
 * JvmName prevents a clash with the extensions, which compile to the same JVM signature.
 */
@JvmName("stringToListOf") fun <T> stringToList(str: String, classOfT: Class<T>, callBack: BaseCallBack) = str.stringToList(classOfT, callBack)

@JvmName("stringToObjectOf") fun <T> stringToObject(str: String, classOfT: Class<T>, callBack: BaseCallBack) = str.stringToObject(classOfT, callBack)
