/*
 * Wraps the entry rows in two nested classes. ListBean is Serializable, so a row can be written
 * out as one object, and all its fields start null or false.
 */
package com.garrilix.common.bean.walk

import java.io.Serializable

/** The "me" page's entries (agreement, privacy, about, ... and the settings ones). */
class HomeMeFeatures {
    class DataBean {
        class ListBean : Serializable {
            var text: String? = null
            var url: String? = null
            var img: String? = null

            /** The first entry of its group (it gets a gap above). */
            var isFirst = false
        }
    }
}
