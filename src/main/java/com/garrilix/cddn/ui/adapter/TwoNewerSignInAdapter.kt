/*
 * Feeds a RecyclerView with the sign-in days, choosing a layout per day from its itemType: 1 gets
 * the big-reward binding, any other value the normal one. Both bindings expose the same four
 * views, so one bind routine fills either. It picks the status text and background from is_signed
 * first, then is_today. setData replaces the whole list and redraws every cell.
 */
package com.garrilix.cddn.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.walk.databinding.ItemTwoSignIn0Binding
import com.garrilix.walk.databinding.ItemTwoSignIn1Binding

/**
 * The sign-in week's grid: each day's number, reward and state (signed, today, to come); the last
 * day (item type 1) shows its big reward on its own layout.
 */
class TwoNewerSignInAdapter : RecyclerView.Adapter<TwoNewerSignInAdapter.Holder>() {

    /**
     * Keeps the generic binding type; onBindViewHolder checks which generated class it is.
     */
    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var days: List<DailyGold> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<DailyGold>?) {
        /**
         * A null list empties the grid.
         */
        days = list ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Same as setData for a non-null list.
     */
    fun setList(list: List<DailyGold>) = setData(list)

    override fun getItemCount() = days.size

    override fun getItemViewType(position: Int) = days[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than 1 falls to the normal layout.
        return Holder(if (viewType == 1) ItemTwoSignIn1Binding.inflate(inflater, parent, false) else ItemTwoSignIn0Binding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val b = holder.binding) {
            is ItemTwoSignIn0Binding -> bind(days[position], b.ivBg, b.tvDay, b.stvMaxMoney, b.tvStatus)
            is ItemTwoSignIn1Binding -> bind(days[position], b.ivBg, b.tvDay, b.stvMaxMoney, b.tvStatus)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bind(day: DailyGold, bg: View, dayText: TextView, money: TextView, status: TextView) {
        dayText.text = "第${day.day}天"
        // A missing money prints as "0.0元", since 0f renders as 0.0.
        money.text = "${day.money ?: 0f}元"
        // Signed wins over today: a day with is_signed 1 and is_today true reads as signed.
        status.text = when {
            day.is_signed == 1 -> "已签到"
            day.is_today -> "今日可领"
            else -> "待领取"
        }
        // Follows the same order of tests as the status text, so colour and text always agree.
        bg.setBackgroundColor(Color.parseColor(when {
            day.is_signed == 1 -> "#DDDDDD"
            day.is_today -> "#FFB74D"
            else -> "#FFF3E0"
        }))
    }
}
