/*
 * Reuses the section-title layout for the name, passing null text and action so Holder hides any
 * text line or button.
 */
package com.garrilix.walk.home.view.binder

import com.garrilix.common.bean.walk.HomeMeCompany
import com.garrilix.walk.R

/** The maker's line at the bottom of the "me" page. */
class CompanyBinder : HomeRowBinder<HomeMeCompany>(R.layout.item_home_title) {
    override fun onBindViewHolder(holder: Holder, item: HomeMeCompany) = holder.show(item.name, null, null)
}
