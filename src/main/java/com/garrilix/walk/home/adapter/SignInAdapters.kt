/*
 * Two aliases for the same sign-in adapter, so either name builds the same week grid.
 */
package com.garrilix.walk.home.adapter

import com.garrilix.cddn.ui.adapter.TwoNewerSignInAdapter

/** The walk sign-in popups show the same week grid as the sign-in flow's popup. */
typealias NewerSignInAdapter = TwoNewerSignInAdapter

typealias SignInTaskNewAdapter = TwoNewerSignInAdapter
