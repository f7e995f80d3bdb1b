/*
 * Shows the view model's task list and drives each row's action button by that task's status.
 * Tapping a status 0 row remembers the task in playing and starts the reward ad. When
 * continueState later emits, the remembered task's id is posted to the progress endpoint, and on
 * success the list is fetched again. Every withdraw result shows its tips and refreshes the list.
 */
package com.garrilix.walk.dialog

import android.os.Bundle
import com.garrilix.common.bean.HomeFloatItemBean
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.RequestHelper
import com.garrilix.common.network.RequestParams
import com.garrilix.walk.R
import com.garrilix.walk.adapter.HomeFloatItemAdapter
import com.garrilix.walk.databinding.DialogHomeFloatBinding
import com.garrilix.walk.viewmodel.HomeFloatViewModel
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import unnamed.ResultCallbacks

/**
 * The home float task list, opened by the home page's floating icon: a task to do plays its
 * reward video, then counts one more time on the backend; a done task's money is withdrawn
 * to Alipay through the withdrawal flow.
 */
class HomeFloatDialog : BaseWithdrawDialogFragment<HomeFloatViewModel, DialogHomeFloatBinding>() {

    private val adapter = HomeFloatItemAdapter()

    /** The task whose reward video is playing. */
    private var playing: HomeFloatItemBean? = null

    override fun layoutId() = R.layout.dialog_home_float

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mDatabind.rvFloatTasks.adapter = adapter
        mDatabind.btnClose.setOnClickListener { dismiss() }
        adapter.addChildClickViewIds(R.id.btnAction)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Status values other than 0 and 1 fall through the when, so the tap does nothing.
            when (item.status) {
                0 -> {
                    playing = item
                    mViewModel.showFloatRewardAd(requireActivity())
                }
                // A status 1 row whose withdraw is null does nothing.
                1 -> item.withdraw?.let { mViewModel.requestWithdraw(requireActivity(), it, 0) }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.taskList.observe(this) { adapter.setList(it) }
        mViewModel.continueState.observe(this) {
            // An emission with no remembered task is ignored, such as a repeat after the task was
            // already reported, so one ad completion counts once.
            val task = playing ?: return@observe
            // Cleared before the request starts, so a second emission while it runs cannot report
            // the same task twice.
            playing = null
            RequestHelper.of(mViewModel).call("home/float_progress", RequestParams.params("task_id" to task.task_id), Any::class.java,
                ResultCallbacks<Any>(onSuccess = { mViewModel.requestTaskData() }, onFailed = { ToastHelper.show(it.errMsg) }))
        }
        mViewModel.getWithdrawInfoLiveData().observe(this) {
            ToastHelper.show(it.tips)
            mViewModel.requestTaskData()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.requestTaskData()
    }
}
