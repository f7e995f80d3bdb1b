/*
 * Shows wallpapers in a two-column staggered grid with pull-to-refresh and load-more paging.
 * initView wires up the layout, status bar, back button, grid and refresh listeners, and initData
 * then requests the names and the first page. Every refresh or load-more goes through refresh, and
 * each page the view model posts to resultLiveData is passed to showWallpaperPage with the adapter
 * and refresh layout. Tapping an item opens WallpaperDetailFragment inside
 * BaseReplaceFragmentActivity, so this fragment refuses to be hosted by that activity itself.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.mvvm.ext.showWallpaperPage
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.databinding.FragmentWallpaperListBinding
import com.garrilix.walk.home.activity.WallpaperListActivity
import com.garrilix.walk.home.adapter.WallpaperListAdapter
import com.garrilix.walk.home.viewmodel.WallpaperListViewModel
import unnamed.ConfigHolder
import unnamed.StatusBarPadder
import unnamed.StatusBarUtils
import unnamed.clickWithTrigger

class WallpaperListFragment : BaseDbFragment<WallpaperListViewModel, FragmentWallpaperListBinding>() {

    /**
     * Created on first use in initRecyclerView, then read again by the result observer and the
     * item click listener.
     */
    private val wallpaperListAdapter: WallpaperListAdapter by lazy { WallpaperListAdapter() }

    private var names: List<String> = ArrayList()


    /**
     * true asks the view model for the first page and false for the next one; the matching
     * indicator is told to finish with an 8000 ms delay before the request goes out.
     */
    private fun refresh(refresh: Boolean) {
        if (refresh) {
            mDatabind.refreshLayout.finishRefresh(8000)
        } else {
            mDatabind.refreshLayout.finishLoadMore(8000)
        }
        mViewModel.loadWallpapers(refresh)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.namesLiveData.observe(viewLifecycleOwner) {
            names = it
        }

        mViewModel.resultLiveData.observe(viewLifecycleOwner) {
            // A null list counts as empty: a first page clears the list, and a later one ends the
            // paging.
            showWallpaperPage(it, wallpaperListAdapter, mDatabind.refreshLayout)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (activity is BaseReplaceFragmentActivity) {
            // Fails fast here because item clicks open the detail page in that same activity type.
            throw UnsupportedOperationException("can not use BaseReplaceFragmentActivity,please use WallpaperListFragment to jump page")
        }
        mDatabind.vm = mViewModel
        mDatabind.click = ClickProxy()

        // The back arrow shows only when the host is WallpaperListActivity, and its click finishes
        // that activity.
        mDatabind.titleBar.leftView.visibility = if (mActivity is WallpaperListActivity) View.VISIBLE else View.GONE
        initStatusBar()
        initEvent()
        initRecyclerView()
        mDatabind.refreshLayout.setOnRefreshListener {
            refresh(true)
        }
        mDatabind.refreshLayout.setOnLoadMoreListener {
            refresh(false)
        }
    }

    override fun initData() {
        mViewModel.loadNames()
        refresh(true)
    }


    /**
     * Pads flTranslucent by the status bar height so content sits below the transparent bar, then
     * sets white bars with dark icons.
     */
    private fun initStatusBar(transition: Boolean = true) {
        if (transition) {
            StatusBarPadder.applyStatusBarHeight(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(activity))
        }
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarDarkIcon(true)
            navigationBarColor("#ffffff")
            statusBarColor("#ffffff")
            init()
        }
    }


    private fun initEvent() {
        mDatabind.titleBar.leftView.clickWithTrigger {
            mActivity.finish()
        }
    }

    private fun initRecyclerView() {
        mDatabind.rvWallpaper.init(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), wallpaperListAdapter, false)
        // The adapter's current items are copied into a new list, so the detail page gets the
        // whole list plus the tapped position i. The report address is the base URL with
        // wallpaper/report appended directly, so the base URL must end in a separator.
        wallpaperListAdapter.setOnItemClickListener { _, _, i ->
            val wallpaperListModel = arrayListOf<WallpaperListModel.Result.MyList>().also {
                it.addAll(wallpaperListAdapter.data)
            }
            BaseReplaceFragmentActivity.startFragment(WallpaperDetailFragment.newInstance(
                i, ConfigHolder.getInstance().getBaseUrl() + "wallpaper/report", wallpaperListModel
            ), activity)
        }
    }

    // Bound to the layout's click variable
    inner class ClickProxy

}
