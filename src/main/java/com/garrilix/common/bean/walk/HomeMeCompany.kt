package com.garrilix.common.bean.walk

/** The maker's line at the bottom of the "me" page. */
class HomeMeCompany(val name: String?)
