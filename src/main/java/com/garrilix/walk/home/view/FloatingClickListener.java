/*
 * Forwards taps on the floating widget to the HomeView held by HomeStepView. The static block
 * fills joinPointStaticPart through initJoinPoint when the class loads, so onClick can build a
 * JoinPoint for each click before handing a FloatingClickClosure to ClickAspect.aroundClick.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.ClickAspect;
import unnamed.JoinPointFactory;

/**
 * Click listener for the floating widget. Each click is wrapped in a join point and run through
 * ClickAspect, and the work is done in handleClick, reached through FloatingClickClosure.
 */
class FloatingClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart;
    /**
     * handleClick reads homeView through this reference at click time, so it sees whatever
     * homeView the view holds then.
     */
    final HomeStepView stepView;

    static {
        initJoinPoint();
    }

    FloatingClickListener(HomeStepView stepView) {
        this.stepView = stepView;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] os = new Object[] { this, view, joinPoint };
        aspect.aroundClick(new FloatingClickClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("HomeStepView.java", FloatingClickListener.class);
        joinPointStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$3", "android.view.View", "v", "", "void"), 388);
    }

    static final void handleClick(FloatingClickListener listener, View view, JoinPoint joinPoint) {
        // homeView comes from the HomeStepView constructor and may be null, in which case the tap
        // does nothing.
        if (listener.stepView.homeView != null) {
            listener.stepView.homeView.onFloatingWidgetClick();
        }
    }
}
