package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AspectFactory;
import unnamed.AspectRunner;

/**
 * Click listener for the floating widget. Each click is wrapped in a join point and run through
 * AspectRunner, and the work is done in handleClick, reached through FloatingClickClosure.
 */
class FloatingClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart;
    final HomeStepView stepView;

    static {
        // Builds the static join-point part once, before any click.
        initJoinPoint();
    }

    FloatingClickListener(HomeStepView linearBinder) {
        this.stepView = linearBinder;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = AspectFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
        AspectRunner runner = AspectRunner.getInstance();
        // The closure reads this array by position: listener, view, join point.
        Object[] os = new Object[] { this, view, joinPoint };
        runner.execute(new FloatingClickClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static void initJoinPoint() {
        AspectFactory factory = new AspectFactory("HomeStepView.java", FloatingClickListener.class);
        joinPointStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSig("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$3", "android.view.View", "v", "", "void"), 388);
    }

    static final void handleClick(FloatingClickListener listener, View view, JoinPoint joinPoint) {
        // Forwards to homeView, and does nothing when it is null.
        if (listener.stepView.homeView != null) {
            listener.stepView.homeView.onFloatingWidgetClick();
        }
    }
}
