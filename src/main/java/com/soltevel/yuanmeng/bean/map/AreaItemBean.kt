/*
 * Holds one node of an area tree, with every field kept as a string and any nested nodes kept in
 * the child list.
 */
package com.soltevel.yuanmeng.bean.map

class AreaItemBean {
    var id: String = "0"

    var parent_id: String = ""

    var name: String = ""

    var short_name: String = ""

    var longitude: String = ""
    var latitude: String = ""

    var level: String = ""

    var sort: String = ""

    var status: String = ""

    var child: ArrayList<AreaItemBean> = ArrayList()

    /**
     * Leaves child as a fresh empty list, so no two nodes share one.
     */
    constructor(id: String = "0", name: String = "") {
        this.name = name
        this.id = id
    }

    constructor(id: String, name: String, child: ArrayList<AreaItemBean>) {
        this.name = name
        this.id = id
        this.child = child
    }
}
