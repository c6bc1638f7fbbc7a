/*
 * Holds a type string and an info string, both empty by default.
 */
package com.soltevel.yuanmeng.bean.map

class DisCountBean {
    var type: String = ""
    var info: String = ""
}
