/*
 * List helpers: init wires up a RecyclerView and returns it for chaining. showWallpaperPage feeds
 * one page of results into a quick adapter and ends the refresh layout's pending refresh and
 * load-more.
 */
package com.garrilix.mvvm.ext

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.common.bean.WallpaperListModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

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
 * Shows a page of wallpapers: a later page is appended, the first replaces the list; then the
 * refresh or load-more of [refreshLayout] ends, with no more to load after an empty page.
 */
fun showWallpaperPage(
    result: WallpaperListModel.Result,
    adapter: BaseQuickAdapter<WallpaperListModel.Result.MyList, *>,
    refreshLayout: RefreshLayout
) {
    val list = result.list.orEmpty()
    // Page 1 or lower, including 0, replaces the list, and page 3 appends to it. An empty page 3
    // adds nothing and then marks that there is no more data to load.
    if (result.page > 1) adapter.addData(list) else adapter.setList(list)
    refreshLayout.finishRefresh()
    if (list.isEmpty()) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
}
