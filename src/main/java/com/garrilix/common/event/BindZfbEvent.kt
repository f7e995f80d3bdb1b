/*
 * The class carries no data; the nested enum's two values name the flows.
 */
package com.garrilix.common.event

/** An Alipay account bound during a flow, and the flows that bind one. */
class BindZfbEvent {
    enum class BindZfbScene { COMMON_WITHDRAW, SIGN_IN_WITHDRAW }
}
