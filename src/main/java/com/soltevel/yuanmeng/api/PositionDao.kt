/*
 * Reads a region hierarchy from the tiny_region table of new_areas.db, where each row points to
 * its parent through parent_id. loadAll builds a three-level tree in one pass and then flattens it
 * into the index-aligned pList, cList and aList. getStreetList reads the level-4 rows under one
 * region on demand. The single shared instance comes from sharedInstance, and all queries run on
 * the caller's thread.
 */
package com.soltevel.yuanmeng.api

import android.annotation.SuppressLint
import com.soltevel.basiclib.helpers.printTagLogger
import com.soltevel.yuanmeng.bean.map.PositionItemBean
import com.soltevel.yuanmeng.util.AssetsDatabaseManager

/**
 * The constructor is private, so sharedInstance is the only way to get an instance.
 */
class PositionDao private constructor(){
    /**
     * Fetched once per PositionDao; every method opens new_areas.db through it by name.
     */
    private val databaseManager = AssetsDatabaseManager.getInstance()
    companion object {
        const val TAG = "PositionDao"

        // Declared nullable with a public setter; setting it to null makes the next read build a
        // new instance.
        @JvmStatic
        var sharedInstance: PositionDao? = null
            get() {
                // Built on first read; the second null check inside the lock stops two threads
                // that both saw null from each creating an instance.
                if (field == null) {
                    synchronized(PositionDao::class) {
                        if (field == null)
                            field = PositionDao()
                    }
                }
                return field!!
            }
    }

    /**
     * Index-aligned tree: pList[i] is a top-level region, cList[i][j] its j-th child and
     * aList[i][j][k] that child's k-th child. Each loadAll call fills them afresh.
     */
    val pList = mutableListOf<PositionItemBean>()
    val cList = mutableListOf<MutableList<PositionItemBean>>()
    val aList = mutableListOf<MutableList<MutableList<PositionItemBean>>>()
    @SuppressLint("Recycle")
    fun loadAll() {
        // Clearing first stops repeated calls from appending a second copy of the tree.
        pList.clear(); cList.clear(); aList.clear()
        // Three nested levels are read, with one child query for every top-level and every
        // second-level row.
        val database = databaseManager.openDatabase("new_areas.db")
        val list1 = mutableListOf<PositionItemBean>()
        // parent_id=0 marks the top level, so this cursor yields the first tier.
        val cursor = database.rawQuery("select * from tiny_region where parent_id=0", null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val item = PositionItemBean(cursor)
                val list2 = mutableListOf<PositionItemBean>()
                // Runs once per top-level row, while the outer cursor is still open and being
                // walked.
                val cursor2 = database.rawQuery("select * from tiny_region where parent_id=${item.id}", null)
                if (cursor2 != null) {
                    while (cursor2.moveToNext()) {
                        val item2 = PositionItemBean(cursor2)
                        val list3 = mutableListOf<PositionItemBean>()
                        val cursor3 = database.rawQuery("select * from tiny_region where parent_id=${item2.id}", null)
                        if (cursor3 != null) {
                            while (cursor3.moveToNext()) {
                                list3.add(PositionItemBean(cursor3))
                            }
                            cursor3.close()
                        }

                        if(list3.isEmpty()) {
                            // printTagLogger goes through DebugUtils.printLogger, so this line is
                            // written only after setDebug(true).
                            printTagLogger("${item2.id} ${item2.name} child null", TAG)
                            // no children: the entry itself stands as its only child
                            list3.add(PositionItemBean(cursor2))
                        }

                        // Because of the fallback above, every child list assigned here has at
                        // least one entry.
                        item2.child = list3
                        list2.add(item2)
                    }
                    cursor2.close()
                }

                if(list2.isEmpty()) {
                    printTagLogger("${item.id} ${item.name} child null", TAG)
                    // A top-level region with no children gets a bean read from its own row as its
                    // only child, so every entry has at least one child.
                    list2.add(PositionItemBean(cursor))
                }

                item.child = list2
                list1.add(item)
            }
            cursor.close()
        }
        // The database is closed before flattening; everything below works only on the beans
        // already read.
        databaseManager.closeDatabase("new_areas.db")
        // Worked case: top-level A with children B (which has C and D) and E (which has none)
        // gives pList=[A], cList=[[B, E]] and aList=[[[C, D], [E]]], where the last E was read
        // again from its own row.
        list1.forEachIndexed { index, it ->
            pList.add(PositionItemBean(it))
            // One empty list per top-level entry goes into both cList and aList at once, so index
            // is valid for both in the inner loop.
            cList.add(mutableListOf())
            aList.add(mutableListOf())
            it.child.forEachIndexed { index2, it2 ->
                cList[index].add(PositionItemBean(it2))
                // The empty inner list is added before its children, so aList[index][index2]
                // exists when they are filled.
                aList[index].add(mutableListOf())
                it2.child.forEach {
                    aList[index][index2].add(PositionItemBean(it))
                }
            }

        }
    }

    /**
     * Returns level-4 children. If there are none, the result is a single copy of the parent, so
     * it is never empty.
     */
    fun getStreetList(parent:PositionItemBean): List<PositionItemBean> {
        val database = databaseManager.openDatabase("new_areas.db")
        val list1 = mutableListOf<PositionItemBean>()
        // Only rows at level 4 count; children at other levels under the same parent are ignored.
        val cursor = database.rawQuery("select * from tiny_region where parent_id=${parent.id} and level=4", null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list1.add(PositionItemBean(cursor))
            }
            cursor.close()
        }
        if(list1.isEmpty()){
            printTagLogger("${parent.id} ${parent.name} child null", TAG)
            // The fallback is built from the parent's own fields, so no second query is needed.
            list1.add(PositionItemBean(parent.id, parent.parentId, parent.name, parent.level))
        }
        return list1
    }

    /**
     * Only the id is known here, so with no children the parent row is read back by id. If that id
     * has no row, the entry is a default PositionItemBean.
     */
    fun getStreetList(parentId:Int): List<PositionItemBean> {
        val database = databaseManager.openDatabase("new_areas.db")
        val list1 = mutableListOf<PositionItemBean>()
        val cursor = database.rawQuery("select * from tiny_region where parent_id=$parentId and level=4", null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list1.add(PositionItemBean(cursor))
            }
            cursor.close()
        }
        if(list1.isEmpty()){
            printTagLogger("$parentId child null", TAG)
            // Looks up the parent by id to fill the single fallback entry.
            val cursor = database.rawQuery("select * from tiny_region where id=$parentId", null)
            var model = PositionItemBean()
            if (cursor != null) {
                // Only the first matching row is read.
                if (cursor.moveToNext()) {
                    // Columns are found by name, so their order in the table does not matter.
                    model.id = cursor.getInt(cursor.getColumnIndex("id"))
                    model.parentId = cursor.getInt(cursor.getColumnIndex("parent_id"))
                    model.name = cursor.getString(cursor.getColumnIndex("name"))
                    model.level = cursor.getInt(cursor.getColumnIndex("level"))
                }
                cursor.close()
            }
            list1.add(model)
        }
        return list1
    }
}
