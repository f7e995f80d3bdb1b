/*
 * Binds three podium views and the player's own line to the view model's rank data, and asks for a
 * fresh ranking every time the popup is shown. The observer is registered once in onCreate, with
 * the popup as its lifecycle owner. Each loaded result redraws all three places and the line.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.customview.FirstThreeView
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/** The quiz's ranking: the first three with their avatars, and the player's own place. */
@SuppressLint("ViewConstructor")
class RankDialog(activity: Activity, private val viewModel: AnswerHomeViewModel) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_rank

    override fun onCreate() {
        popupImplView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
        // The list order fixes the rank order: list index 0 goes to rankFirst, 1 to rankSecond, 2
        // to rankThird.
        val places = listOf(R.id.rankFirst, R.id.rankSecond, R.id.rankThird).map { popupImplView.findViewById<FirstThreeView>(it) }
        viewModel.rankLiveData.observe(this) { rank ->
            places.forEachIndexed { i, view ->
                val item = rank?.list?.getOrNull(i)
                // A null list, or one shorter than three, leaves the missing places invisible but
                // still taking their space.
                view.visibility = if (item == null) INVISIBLE else VISIBLE
                item ?: return@forEachIndexed
                view.setHeadImg(item.head_img.orEmpty())
                view.setName(item.nickname.orEmpty())
                // The pass count is wrapped in a font tag coloured like today's sign-in day, e.g.
                // pass_num 12 gives 已闯12关 with 12 coloured.
                view.setPass("已闯<font color='#F0393A'>${item.pass_num}</font>关")
            }
            // A null rank sets null and clears the line; e.g. my_rank 5 and my_pass 20 read
            // 我的排名：第5名，已闯20关.
            popupImplView.findViewById<TextView>(R.id.tvMyRank).text = rank?.let { "我的排名：第${it.my_rank}名，已闯${it.my_pass}关" }
        }
    }

    /** The ranking changes between two openings, so each opening loads it. */
    override fun onShow() {
        super.onShow()
        // Runs after super, and the observer from onCreate draws whatever this load returns.
        viewModel.loadRank()
    }
}
