/*
 * Shows a bottom sheet of game tasks split into two tabs (type 1 and 2) and lets the user go do a
 * task or claim its reward. Task lists are requested through the view model, arrive on
 * taskListLiveData, and are cached per tab in mVm.taskMap so switching tabs can reuse them. Claims
 * go through mVm.takeReward, and rewardLiveData marks the claimed row done, then either keeps the
 * sheet open or dismisses it. Flags set in onShow and in the click handler decide when a tab must
 * be fetched again instead of served from the cache.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkResult
import com.garrilix.common.network.Refreshable
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.ActionCallback
import unnamed.Analytics
import unnamed.DensityUtils
import unnamed.OnIntCallback

@SuppressLint("ViewConstructor")
class GameTaskDialog(
    mContext: Context,
    private val mVm: AnswerHomeViewModel,
    private val goAnswerListener: ActionCallback<Unit>,
    private val goAnswerWithdraw: ActionCallback<Unit>,
    private val takeSuccessListener: OnIntCallback<Boolean, Unit>,
    private val goSignInListener: ActionCallback<Unit>
) : BottomPopupView(mContext), Refreshable {

    /**
     * Bound in onCreate, so every access uses a safe call.
     */
    private var binding: DialogGameTaskBinding? = null
    private val gameTaskAdapter by lazy { GameTaskAdapter() }
    /**
     * Read in onShow to fetch the current tab again, and set again before leaving for sign-in so
     * the next show reloads the list.
     */
    private var needsRefresh = true

    //需要更新第一页
    private var needsTab1Refresh = false

    //需要更新第二页
    private var needsTab2Refresh = false

    /**
     * Remembered between the takeReward request and the rewardLiveData result so the observer can
     * update the claimed row; the position is -1 until the first claim.
     */
    private var selectedTask: GameTaskBean.Result.TaskItemBean? = null
    private var selectedPosition = -1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_task
    }

    override fun onRefresh() {
        getData()
    }

    override fun onShow() {
        super.onShow()
        // A row still at status 0 sends the user away to do the task, so its state may have
        // changed while the sheet was hidden.
        if (gameTaskAdapter.data.filter { it.status == 0 }.isNotEmpty()) {
            needsRefresh = true
        }
        if (needsRefresh) {
            needsRefresh = false
            getData()
        }
        //标记数据不是最新
        val updateType = if (binding?.type == 1) {
            2
        } else {
            1
        }
        if (mVm.taskMap.isNotEmpty()) {
            // The hidden tab is flagged only if its cached list still has status-0 rows; loadTab
            // reads the flag on the next switch.
            if (!mVm.taskMap[updateType]?.filter { it.status == 0 }.isNullOrEmpty()) {
                if (updateType == 1) {
                    needsTab1Refresh = true
                } else {
                    needsTab2Refresh = true
                }
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            lifecycleOwner = this@GameTaskDialog
            type = 1
            viewModel = mVm
            tabClickHandler = TabClickHandler()
            // The spinner is cleared after 4000 ms even if no result arrives; the taskListLiveData
            // observer clears it sooner when a result does arrive.
            refreshLayout.setOnRefreshListener {
                getData()
                root.postDelayed({
                    refreshLayout.isRefreshing = false
                }, 4000)
            }
        }
        initRecycler()
        observeViewModel()
        getData()
    }

    private fun getData() {
        // The tab number is sent as a string; the reply is handled by the taskListLiveData
        // observer, not here.
        mVm.loadTaskList(binding?.type.toString())
    }

    /**
     * Order matters: a stale tab is refetched, a cached tab is replayed, and an uncached tab is
     * hidden and fetched.
     */
    private fun loadTab(type: Int) {
        if (binding?.type == type) {
            return
        }
        binding?.type = type

        if ((type == 1 && needsTab1Refresh) || (type == 2 && needsTab2Refresh)) {
            // Both flags are cleared even though only the target tab is reloaded.
            needsTab1Refresh = false
            needsTab2Refresh = false
            getData()
            return
        }

        val data = mVm.taskMap[type]
        if (!data.isNullOrEmpty()) {
            // The cached list is pushed through the LiveData as a success, so the same observer
            // renders it without a request.
            mVm.taskListLiveData.value = NetworkResult.success(GameTaskBean.Result(data))
            return
        }

        // The old tab's rows stay hidden until the SUCCESS branch makes the list visible again.
        binding?.recyclerView?.gone()
        getData()
    }

    private fun initRecycler() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DensityUtils.dp2px(8),
                    0,
                    false,
                )
            )
            adapter = gameTaskAdapter
        }

        gameTaskAdapter.apply {
            addChildClickViewIds(R.id.stv_btn)
            setOnItemChildClickListener { _, view, position ->
                if (!ClickUtils.isClickAllowed()) {
                    return@setOnItemChildClickListener
                }
                val item = getItem(position)
                if (view.id == R.id.stv_btn) {
                    // Status 0 dismisses the sheet and routes by task type: 2, 4 and 7 go to
                    // answering, 8 goes to withdrawal, and 1 goes to sign-in. Other types do
                    // nothing. Status 1 claims the reward, and any other status is ignored.
                    when (item.status) {
                        0 -> {
                            when (item.type) {
                                2, 4, 7 -> {
                                    dismiss()
                                    goAnswerListener()
                                }

                                8 -> {
                                    dismiss()
                                    goAnswerWithdraw()
                                }

                                1 -> {
                                    dismiss()
                                    needsRefresh = true
                                    goSignInListener()
                                }
                            }
                        }

                        1 -> {
                            selectedTask = getItem(position)
                            selectedPosition = position
                            // 点击立即领取埋点
                            Analytics.getInstance().onEvent(AppConfig.instance, "cgtasklist_dlqbutton_click")
                            mVm.takeReward(selectedTask?.id.toString())
                        }
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        // Any result stops the pull-to-refresh spinner and goes to the layout through the
        // binding's result variable.
        mVm.taskListLiveData.observe(this) { result ->
            binding?.apply {
                refreshLayout.isRefreshing = false
                this.result = result
            }
            when (result.status) {
                Status.SUCCESS -> {
                    binding?.recyclerView?.visible()
                    // The list is cached under whichever tab is shown when the result arrives.
                    mVm.taskMap[binding?.type] = result.data?.taskList
                    gameTaskAdapter.setList(result.data?.taskList)
                }

                Status.EMPTY -> {
                    // On EMPTY the tab keeps showing its cached list if it has one; otherwise the
                    // adapter is left as it was.
                    mVm.taskMap[binding?.type].let { data ->
                        if (!data.isNullOrEmpty()) {
                            gameTaskAdapter.setList(mVm.taskMap[binding?.type])
                            binding?.recyclerView?.visible()
                        }
                    }
                }

                else -> {

                }
            }
        }
        mVm.rewardLiveData.observe(this) { result ->
            if (result != null) {
                selectedTask?.status = 2
                // The cached copy is patched as well, so a later tab switch replays the row as
                // claimed.
                mVm.taskMap[binding?.type]?.get(selectedPosition)?.status = 2
                gameTaskAdapter.setData(selectedPosition, selectedTask!!)
                // The LiveData is reset so the same reward is not handled again; the null check
                // above skips this reset emission.
                mVm.rewardLiveData.value = null
                ToastHelper.showToast("恭喜您领了${result.red}元")
                // For example, rows at statuses [2, 1] after a claim keep the sheet open with
                // false, while [2, 2, 0] dismisses it and passes true.
                if (gameTaskAdapter.data.filter { it.status == 1 }.isNotEmpty()) {
                    takeSuccessListener(false)
                } else {
                    dismiss()
                    takeSuccessListener(true)
                }
            }
        }
    }

    /**
     * Tab click handlers bound through the layout's tabClickHandler variable.
     */
    inner class TabClickHandler {
        fun onFirstTabClick() {
            loadTab(1)
        }

        fun onSecondTabClick() {
            loadTab(2)
        }
    }

}
