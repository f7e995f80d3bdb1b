/*
 * Loads the page through PageModel.ask, so only the latest load's answer is shown. The answer
 * becomes rows: the header read as HomeMeUserInfo, then each row whose type is in ROW_TYPES read
 * as its bean. Success and failure both end in showMineList with the caller's type, and a failure
 * or a null page passes null rows.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.walk.HomeBannerInfo
import com.garrilix.common.bean.walk.HomeImageAdTask
import com.garrilix.common.bean.walk.HomeMeCompany
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.bean.walk.HomeMeUserInfo
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.home.presenter.HomeMePresenter

/** The "me" page's data: its header, banner, entries and the maker's line. */
class MineModel(private val presenter: HomeMePresenter) : PageModel() {
    private var last: Pair<String, Int>? = null

    fun load(token: String, page: String, type: Int) {
        // Recorded before the request, so refresh repeats the latest call even if its answer never
        // came.
        last = page to type
        ask<Page>("me/page", RequestParams.params("page" to page), Page::class.java, { presenter.showMineList(null, type) }) {
            presenter.showMineList(it?.items(HomeMeUserInfo::class.java, ROW_TYPES), type)
        }
    }

    /** Loads the last page again. */
    fun refresh() {
        // Before the first load, last is null and refresh does nothing.
        last?.let { load("", it.first, it.second) }
    }

    companion object {
        /**
         * Rows of any type not listed here are left out of the list.
         */
        private val ROW_TYPES = mapOf(
            "banner" to HomeBannerInfo::class.java, "feature" to HomeMeFeatures.DataBean.ListBean::class.java,
            "divider" to HomeMeDivider::class.java, "company" to HomeMeCompany::class.java,
            "image" to HomeImageTask::class.java, "image_ad" to HomeImageAdTask::class.java
        )
    }
}
