/*
 * Lets subclass popups put an express ad into a frame layout through the presenter obtained for
 * their activity. The constructor asserts that activity is non-null, so passing null throws at
 * construction.
 */
package com.garrilix.answer.mvvm.ui.dialog.base

import android.app.Activity
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.common.bean.qcjb.BottomADParam
import com.lxj.xpopup.core.CenterPopupView

/** A centred popup of a page, which may show an express ad at its bottom. */
open class BaseCenterPopup(private val activity: Activity?) : CenterPopupView(activity!!) {

    fun FrameLayout.showBottomAd(param: BottomADParam) {
        // The presenter is fetched on every call, and its params are set just before show.
        val presenter = ExpressAdPresenter.getInstance(activity!!)
        presenter.setAdParams(param.isDialog, param.module_type, param.did)
        presenter.show(activity, this)
    }

    /** The bottom ad of [param] in [container]. */
    @JvmName("showBottomAdIn")
    fun showBottomAd(container: FrameLayout?, param: BottomADParam) {
        // A null container skips the ad.
        container?.showBottomAd(param)
    }
}
