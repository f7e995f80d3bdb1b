/*
 * Turns a page answer into one list: the header is read into the caller's header type, then each
 * row into the bean its type maps to.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.google.gson.Gson
import com.google.gson.JsonElement

/** A page's rows as the backend answers them: the header first, then each row as the bean its binder shows. */
internal class Page(val header: JsonElement?, val header_tasks: List<MainHeaderTaskBean>?, val rows: List<Row>?) {
    class Row(val type: String?, val data: JsonElement?)

    fun items(headerType: Class<*>, rowTypes: Map<String, Class<*>>): List<Any> {
        val items = ArrayList<Any>()
        /**
         * The header stays raw JSON until items is told which class to read it into, so one Page
         * serves pages with different headers.
         */
        header?.let { items.add(gson.fromJson(it, headerType)) }
        /**
         * Rows whose type is missing from rowTypes are skipped, and header_tasks never goes into
         * this list.
         */
        rows?.forEach { row -> rowTypes[row.type]?.let { items.add(gson.fromJson(row.data, it)) } }
        return items
    }

    companion object {
        val gson = Gson()
    }
}
