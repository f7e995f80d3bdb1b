package com.garrilix.common.event

/** Where granted gold came from. */
enum class GoldSource { NEWER_RED, NEWER_DOUBLE_RED }
