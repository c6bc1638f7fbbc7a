/*
 * Converts JSON text to objects and back with Gson, and turns a JSON array into a list by
 * converting each element to cls.
 */
package com.soltevel.yuanmeng.util

import com.google.gson.Gson
import com.google.gson.JsonParser

object JsonUtil {

    private val mGson = Gson()

    @JvmStatic
    fun <T> stringToObject(json: String, classOfT: Class<T>): T {
        return mGson.fromJson(json, classOfT)
    }

    @JvmStatic
    fun <T> objectToString(`object`: T): String {
        return mGson.toJson(`object`)
    }


    @JvmStatic
    fun <T>stringToList(json: String, cls: Class<T>): List<T> {
        val gson = Gson()
        // asJsonArray throws for non-array input.
        val array = JsonParser().parse(json).asJsonArray
        return array.map { gson.fromJson(it, cls) }
    }
}
