package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.bean.WallpaperListModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/** Sets up a list: its layout manager and adapter; [isScroll] is whether it scrolls nested. */
fun RecyclerView.init(
    layoutManager: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    this.layoutManager = layoutManager
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * Shows a page of wallpapers: appended while [refreshLayout] loads more, else in place of the
 * list; then the refresh or load-more ends.
 */
fun huadongdiaodu(
    result: WallpaperListModel.Result,
    adapter: BaseQuickAdapter<WallpaperListModel.Result.MyList, *>,
    refreshLayout: RefreshLayout
) {
    val list = result.list.orEmpty()
    if (refreshLayout.state == RefreshState.Loading) adapter.addData(list) else adapter.setList(list)
    refreshLayout.finishRefresh()
    refreshLayout.finishLoadMore()
}
