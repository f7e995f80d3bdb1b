package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.getItemView

abstract class BaseItemProvider<T> {

    /**
     * Must be assigned before any member reads it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Built lazily without locking, so the first access must not happen on two threads at once.
     */
    private val clickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    private val longClickViewIds: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }

    /**
     * Returns the live list, so ids added by callers change this provider's own set.
     */
    public fun getChildClickViewIds(): ArrayList<Int> = clickViewIds
    public fun getChildLongClickViewIds(): ArrayList<Int> = longClickViewIds

    @LayoutRes
    abstract fun getItemLayoutId(): Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    /**
     * Does nothing by default, so payload-only updates leave the view unchanged unless overridden.
     */
    open fun convertWithPayloads(
        helper: BaseViewHolder,
        item: T,
        payloads: List<Any>
    ) {
    }

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates the layout from getItemLayoutId() into parent for every new holder.
        return BaseViewHolder(parent.getItemView(getItemLayoutId()))
    }

    /**
     * ViewHolder 被创建时调用
     */
    open fun onViewHolderCreated(viewHolder: BaseViewHolder, i: Int) {

    }

    open fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ) {
    }

    open fun onLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ): Boolean {
        // Default false reports the long press as not consumed.
        return false
    }

    open fun onChildClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ) {
    }

    open fun onChildLongClick(
        helper: BaseViewHolder,
        view: View,
        data: T,
        position: Int
    ): Boolean {
        return false
    }

    /**
     * 当 item 被加入屏幕时
     */
    open fun onViewAttachedToWindow(holder: BaseViewHolder) {
    }

    /**
     * 当 item 被从屏幕中移除时
     */
    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }
}
