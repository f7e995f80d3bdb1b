/*
 * Holds a failed request's code and message as mutable fields that are set after construction.
 */
package com.garrilix.common.bean

/** A request that failed: its code and why. */
class RequestFailModel {
    var errCode = 0
    var errMsg = ""
}
