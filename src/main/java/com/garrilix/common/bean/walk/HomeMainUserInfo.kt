/*
 * Pairs the user data with the header task list, both null until set.
 */
package com.garrilix.common.bean.walk

/** The old home page's header: the user's state and the header tasks. */
class HomeMainUserInfo {
    var data: HomeMainUserDataBean? = null
    var taskBeanList: List<MainHeaderTaskBean>? = null
}
