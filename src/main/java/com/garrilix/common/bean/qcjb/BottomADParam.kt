package com.garrilix.common.bean.qcjb

/** A bottom express ad: in a dialog or not, the page (module) it serves, and its ad id. */
class BottomADParam(val isDialog: Boolean, val module_type: String?, val did: String?)
