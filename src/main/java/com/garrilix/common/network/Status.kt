package com.garrilix.common.network

/** How a load went: data, nothing, or a failure. */
enum class Status { SUCCESS, EMPTY, ERROR }
