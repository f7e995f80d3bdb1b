/*
 * Refreshes HomeMeView's empty page on a tap, with every tap routed through ClickAspect. onClick
 * wraps the shared static part in a new join point and hands the listener, view and join point to
 * MeEmptyClickClosure. When the aspect runs that closure, it calls handleClick. joinPoint must be
 * set by the static initializer before any click arrives.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;

import unnamed.ClickAspect;
import unnamed.JoinPointFactory;

/**
 * 空白页点击刷新
 */
class MeEmptyClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by all instances; each click wraps it in a
     * new JoinPoint.
     */
    private static JoinPoint.StaticPart joinPoint;
    /**
     * Kept so that the static handleClick can reach the view through the listener it is given.
     */
    final HomeMeView homeMeView;

    static {
        initJoinPoints();
    }

    MeEmptyClickListener(final HomeMeView homeMeView) {
        this.homeMeView = homeMeView;
    }

    static final void handleClick(final MeEmptyClickListener listener, final View view, final JoinPoint clickJoinPoint) {
        // Refreshes only when ClickUtils.isClickAllowed() returns true.
        if (ClickUtils.isClickAllowed()) {
            listener.homeMeView.onRefresh();
        }
    }

    @Override
    public void onClick(final View view) {
        final JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
        final ClickAspect aspect = ClickAspect.aspectOf();
        // Order is listener, view, join point; the closure's run reads them back at these
        // positions.
        final Object[] array = { this, view, clickJoinPoint };
        // Whether handleClick runs at all is left to aroundClick; onClick never calls it directly.
        aspect.aroundClick(new MeEmptyClickClosure(array).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoints() {
        final JoinPointFactory factory = new JoinPointFactory("HomeMeView.java", MeEmptyClickListener.class);
        // These describe the signature of onClick(View v) and must change with it.
        joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeMeView$1", "android.view.View", "v", "", "void"), 137);
    }
}
