/*
 * Runs a ViewPager2 of empty fragments as a self-advancing carousel: setupPager inflates the
 * pager, builds one fragment per item and hooks page selection. Each selection schedules an
 * animated fake-drag to the next page after intervalMillis, and also posts an edge check that
 * jumps without animation from the last page to page 1 or from page 0 to the second-to-last page.
 * The canLoop flag gates that jump: touches clear it and it returns 300 ms after the finger lifts,
 * so a jump never lands mid-drag. Fragment lifecycle events go to the registered
 * ViewLifecycleObserver with the fragment's content layout.
 */
package com.garrilix.walk.widget

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.mvvm.ext.bindFragments
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.EmptyFragment
import unnamed.MessageHandler

class ImageMarqueeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private lateinit var fragments: ArrayList<Fragment>
    private var pager: ViewPager2? = null
    private val intervalMillis = 3000L
    private val animationDuration = 1000L
    private var canLoop = false
    private var viewLifecycleObserver: ViewLifecycleObserver? = null
    /**
     * When a message is handled, its Runnable callback runs; only the auto-advance posted from
     * onPageSelected uses this handler.
     */
    private val scrollHandler = MessageHandler(Looper.getMainLooper()) { msg ->
        msg?.let {
            it.callback?.run {
                run()
            }
        }
    }
    /**
     * A separate handler so that checkLoopBoundary can drop its own retries without cancelling the
     * pending auto-advance.
     */
    private val loopHandler = MessageHandler(Looper.getMainLooper()) { msg ->
        msg?.let {
            it.callback?.run {
                run()
            }
        }
    }

    init {
        fragments = ArrayList(0)
    }

    private fun scrollToNextPage() {
        pager?.adapter?.itemCount?.let { itemCount ->
            if (itemCount > 0) {
                // Wraps with modulo. For example, with 5 items, page 2 goes to 3 and page 4 goes
                // to 0.
                val nextItem = ((pager?.currentItem ?: 0) + 1) % itemCount
                pager?.animateToPage(nextItem, animationDuration)
            }
        }
    }

    /**
     * Re-run on a 300 ms retry from checkLoopBoundary while a touch still holds canLoop false at
     * page 0.
     */
    private fun loopFromFirst(view: ImageMarqueeView) {
        view.checkLoopBoundary()
    }

    private fun loopFromLast(view: ImageMarqueeView) {
        //recheck边界条件
        view.checkLoopBoundary()
    }

    /**
     * With one page or none the flag stays as it was, so with a single fragment the edge jump
     * never runs.
     */
    private fun enableLoop(view: ImageMarqueeView) {
        if (view.fragments.size > 1) {
            view.canLoop = true
        }
    }

    /**
     * 边界判定
     */
    private fun checkLoopBoundary() {
        // Any earlier retry is dropped so that only one pending boundary check exists at a time.
        loopHandler.removeCallbacksAndMessages(null)
        // The last page maps to page 1 and page 0 maps to size - 2. For example, with 5 fragments,
        // landing on 4 jumps to 1 and landing on 0 jumps to 3.
        if (fragments.size > 0 && pager?.currentItem == fragments.size - 1) {
            if (canLoop) {
                // An unfinished fake drag from animateToPage is ended first so the jump is not
                // overridden by it.
                pager?.let { if (it.isFakeDragging) it.endFakeDrag() }
                pager?.setCurrentItem(1, false)
                return
            }
            // Jumping is blocked by an active touch, so the check is retried every 300 ms until
            // canLoop comes back.
            loopHandler.postDelayed({ loopFromLast(this) }, 300)
            return
        }
        if (pager?.currentItem == 0) {
            if (canLoop) {
                pager?.let { if (it.isFakeDragging) it.endFakeDrag() }
                pager?.setCurrentItem(fragments.size - 2, false)
            } else {
                loopHandler.postDelayed({ loopFromFirst(this) }, 300)
            }
        }
    }

    fun setViewLifecycleObserver(observer: ViewLifecycleObserver) {
        viewLifecycleObserver = observer
    }

    fun setupPager(activity: FragmentActivity, itemCount: Int) {
        if (pager == null) {
            // The layout is inflated only on the first call; later calls reuse the same pager and
            // rebuild its fragment list.
            LayoutInflater.from(activity).inflate(R.layout.marquee_view, this, true)
            pager = findViewById(R.id.marquee_pager)
        }
        initFragmentList(itemCount)
        // Edge jumps are allowed from the start, so the pages run round before any touch.
        enableLoop(this)
        pager?.bindFragments(activity, fragments)
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The edge jump waits until this selection is over: a jump made inside it (in the
                // first layout, or as a drag ends) moves no page.
                post { checkLoopBoundary() }
                // Only one auto-advance is pending at a time. The last page schedules none,
                // because the edge jump to page 1 selects a new page, and that schedules the next
                // advance.
                scrollHandler.removeCallbacksAndMessages(null)
                if (fragments.size > 0 && position != fragments.size - 1) {
                    scrollHandler.postDelayed({ scrollToNextPage() }, intervalMillis)
                }
            }
        })
        // Keeps every other page alive beside the current one. For example, 5 fragments give a
        // limit of 4, with a minimum of 1.
        pager?.offscreenPageLimit = if (fragments.size > 1) fragments.size - 1 else 1
    }

    private fun initFragmentList(itemCount: Int) {
        fragments.clear()
        if (itemCount <= 0) {
            return
        }
        for (index in 0 until itemCount) {
            val fragment = EmptyFragment()
            // Events that arrive before the fragment has a view, or whose view lacks the content
            // layout, are not forwarded. The observer is read at event time, so it may be set
            // after setupPager.
            fragment.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    fragment.view?.findViewById<FrameLayout>(R.id.fragment_empty_content_layout)?.let {
                        // Since index is below itemCount, the position sent is the index itself.
                        viewLifecycleObserver?.onViewLifecycleEvent(index % itemCount, it, source, event)
                    }
                }
            })
            fragments.add(fragment)
        }
    }

    /**
     * 通过模拟拖动以动画方式滚动到指定页
     */
    @SuppressLint("ClickableViewAccessibility")
    fun ViewPager2.animateToPage(
        page: Int,
        duration: Long,
        interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
        pageWidth: Int = width
    ) {
        // Total pixels to drag. For example, a 1080 px wide pager going from page 2 to page 3
        // animates from 0 to 1080.
        val animator = ValueAnimator.ofInt(0, pageWidth * (page - currentItem))
        var previousValue = 0
        animator.addUpdateListener { valueAnimator ->
            val currentValue = valueAnimator.animatedValue as Int
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            // Only the change since the last frame is dragged, negated so a positive distance
            // moves toward later pages.
            fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Animator.cancel() also leads here, so a cancelled animation still ends its fake
                // drag.
                endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.interpolator = interpolator
        animator.duration = duration
        // Each call replaces the listener, so a finger-down cancels only the latest animation.
        // Returning false leaves the touch to the pager.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) animator.cancel()
            false
        }
        animator.start()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Blocks edge jumps while a finger is down, so checkLoopBoundary retries instead
                // of yanking the page from under the drag.
                canLoop = false
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                //触摸结束300ms后才重新允许循环跳转
                handler.postDelayed({ enableLoop(this) }, 300)
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearScrollCallbacks()
        // Stops pending auto-advances and boundary retries once the view leaves the window.
        loopHandler.removeCallbacksAndMessages(null)
    }

    fun clearScrollCallbacks() {
        scrollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Receives every lifecycle event of each page fragment that has its content layout, so callers
     * can fill or release that page's view.
     */
    interface ViewLifecycleObserver {
        fun onViewLifecycleEvent(
            position: Int,
            fragmentContentLayout: FrameLayout,
            source: LifecycleOwner,
            event: Lifecycle.Event
        )
    }
}
