package com.garrilix.common.bean

/** The session the backend answers a login or an account binding with. */
class UserSessionBean(val uid: String?, val token: String?)
