package com.garrilix.common.bean

/** The answer to a typed request: the type the server recorded. */
class BaseRequestModel(val type: String?)
