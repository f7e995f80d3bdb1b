package com.garrilix.walk.home.model

/** The old home page's data cache (the page keeps its rows itself). */
class DataCacheModel
