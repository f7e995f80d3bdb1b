package com.garrilix.common.widget

/** The grid gaps under the package part of the code reaches them by. */
typealias GridSpacingItemDecoration = com.garrilix.common.decoration.GridSpacingItemDecoration
