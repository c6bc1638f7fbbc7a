/*
 * Models one region row with a list of child regions, so regions can be nested under their parent
 * to form a tree. Rows are built from a database cursor, from plain values, or as a copy of
 * another bean.
 */
package com.soltevel.yuanmeng.bean.map

import android.database.Cursor

/**
 * One row of tiny_region in new_areas.db: level 1 province, 2 city, 3 district, 4 street.
 */
class PositionItemBean() {
    var id: Int = 0
    var parentId: Int = 0
    var name: String = ""
    var level: Int = 0
    /**
     * Starts empty, and no constructor fills it, so the caller must add the children.
     */
    var child: MutableList<PositionItemBean> = mutableListOf()

    constructor(id: Int, parentId: Int, name: String, level: Int) : this() {
        this.id = id
        this.parentId = parentId
        this.name = name
        this.level = level
    }

    /**
     * Reads the cursor's current row by column name, so the caller must move the cursor onto a row
     * first.
     */
    constructor(cursor: Cursor) : this(cursor.getInt(cursor.getColumnIndex("id")), cursor.getInt(cursor.getColumnIndex("parent_id")),
            cursor.getString(cursor.getColumnIndex("name")), cursor.getInt(cursor.getColumnIndex("level")))

    /**
     * A copy without the children.
     */
    constructor(bean: PositionItemBean) : this(bean.id, bean.parentId, bean.name, bean.level)
}
