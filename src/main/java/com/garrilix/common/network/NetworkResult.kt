/*
 * Status comes from the factories: success chooses between SUCCESS and EMPTY, and error always
 * gives ERROR with null data.
 */
package com.garrilix.common.network

/** A load's [status] with its [data] (null unless SUCCESS) or the failure's [msg]. */
class NetworkResult<T>(val status: Status, val data: T?, val msg: String? = null) {
    companion object {
        /**
         * The null check decides the status, so success(null) yields EMPTY, while any non-null
         * value, even an empty list, yields SUCCESS.
         */
        @JvmStatic
        fun <T> success(data: T?) = NetworkResult(if (data == null) Status.EMPTY else Status.SUCCESS, data)

        @JvmStatic
        fun <T> error(msg: String?) = NetworkResult<T>(Status.ERROR, null, msg)
    }
}

/** The quiz pages' name of [unnamed.Refreshable]. */
typealias Refreshable = unnamed.Refreshable
