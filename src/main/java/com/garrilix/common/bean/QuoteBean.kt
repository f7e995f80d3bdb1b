/*
 * Holds the backend's quote answer; Result carries the quote strings, and the list may be null.
 */
package com.garrilix.common.bean

/** The backend's quotes. */
class QuoteBean {
    class Result(val list: List<String>?)
}
