package com.garrilix.answer.mvvm.ui.dialog.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

/** The centred popups of the quiz and the home guide. */
abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context)
