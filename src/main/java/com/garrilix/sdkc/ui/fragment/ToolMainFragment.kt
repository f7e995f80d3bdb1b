/*
 * Shows a battery header and a two-column grid of four charge cards, refreshed each time the
 * shared app view model reports a charging-state change. initView makes the status bar transparent
 * and binds the adapter to the starting list. Each callback from createObserver then rewrites
 * values inside the same chargeItems list, passes it back to the adapter, and updates the header
 * and the battery saver card. The cards are addressed by position, so the order of chargeItems is
 * the contract between the list and the update code.
 */
package com.garrilix.sdkc.ui.fragment

import android.os.BatteryManager
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.garrilix.common.app.appViewModel
import com.garrilix.common.decoration.GridSpacingItemDecoration
import com.garrilix.common.utils.BatteryUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setup
import com.garrilix.sdkc.R
import com.garrilix.sdkc.databinding.FragmentToolMainBinding
import com.garrilix.sdkc.ui.adapter.MainChargeAdapter
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.ChargeItem
import unnamed.DensityUtils
import unnamed.StatusBarUtils

class ToolMainFragment : BaseDbFragment<BaseViewModel, FragmentToolMainBinding>() {
    /**
     * Created on first use, so setupRecyclerView and every later refresh work with one instance.
     */
    private val adapter by lazy { MainChargeAdapter() }

    // 充电数据列表
    private val chargeItems = listOf(
        ChargeItem("充电状态", "未充电", R.mipmap.icon_wcd),
        ChargeItem("电池剩余可用时间", "12小时", R.mipmap.icon_time),
        ChargeItem("电池容量", "34958mAh", R.mipmap.icon_dcrl),
        ChargeItem("电池温度", "36.0℃", R.mipmap.icon_dcwd)
    )

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化状态栏
        StatusBarUtils.setTransparent(mActivity)

        // 设置 RecyclerView
        setupRecyclerView()
    }

    override fun createObserver() {
        super.createObserver()
        // 观察充电状态
        appViewModel.chargeState.observeInFragment(this) { isCharging ->
            onChargeStateChanged(isCharging)
        }
    }

    /**
     * 充电状态变化处理
     */
    private fun onChargeStateChanged(isCharging: Boolean) {
        mDatabind.tvBattery.text = "${BatteryUtils.getLevel(requireContext())}%"
        if (isCharging) {
            // Index 0 is the charging-state card, and indices 1 to 3 are time, capacity and
            // temperature, matching the order in which chargeItems is declared.
            chargeItems[0].value = "正在充电"
            mDatabind.ivSd.visible()
            mDatabind.tvChargeState.text = "充电中"
        } else {
            chargeItems[0].value = "未充电"
            mDatabind.ivSd.gone()
            mDatabind.tvChargeState.text = "电量百分比"
        }
        // 更新剩余时间
        updateRemainingTime()
        // 更新容量
        chargeItems[2].value = BatteryUtils.getCapacity(requireContext(), false)
        // 更新温度
        chargeItems[3].value = "%.1f℃".format(BatteryUtils.getTemperature(requireContext()) / 10.0)
        // 刷新列表
        adapter.setList(chargeItems)
        // The battery card follows the battery as the header does.
        mDatabind.batterySaverCard.updateBatteryUI(if (isCharging) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING)
    }

    /**
     * 更新剩余可用时间
     */
    private fun updateRemainingTime() {
        val percent = BatteryUtils.getLevel(context)
        // A level of 40 gives 40 * 12.2 / 60 = 8.13, which floors to 8 and is shown as "08小时". A
        // level of 50 gives 10 and is shown as "10小时".
        val remainingTime = Math.floor(percent * 12.2 / 60).toInt()
        val timeStringBuilder = StringBuffer()
        // At a level of 4 or less the result floors to 0, nothing is appended, and the card's
        // value becomes blank.
        if (remainingTime > 0) {
            if (remainingTime < 10) {
                timeStringBuilder.append("0${remainingTime}小时")
            } else {
                timeStringBuilder.append("${remainingTime}小时")
            }
        }
        chargeItems[1].value = timeStringBuilder.toString()
    }

    /**
     * 设置 RecyclerView
     */
    private fun setupRecyclerView() {
        mDatabind.rvData.setup(
            GridLayoutManager(requireContext(), 2),
            adapter
        )
        mDatabind.rvData.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtils.dp2px(15f),
                true
            )
        )
        // The starting values stay on screen until the observer first refreshes them.
        adapter.setList(chargeItems)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
