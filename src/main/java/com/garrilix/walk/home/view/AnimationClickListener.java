/*
 * Opens CashRedEnvelopeActivity when the animation layout on the home screen is tapped. The static
 * block runs initJoinPoint when the class loads, so joinPointStaticPart is already set when
 * onClick builds a JoinPoint for each click. onClick passes that join point to
 * ClickAspect.aroundClick inside a closure.
 */
package com.garrilix.walk.home.view;

import android.content.Intent;
import android.view.View;

import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;

import org.aspectj.lang.JoinPoint;

import unnamed.ClickAspect;
import unnamed.JoinPointFactory;

/**
 * Listener for the animation layout. Clicks go through ClickAspect and reach handleClick via
 * AnimationClickClosure.
 */
class AnimationClickListener implements View.OnClickListener {

    /**
     * Back-reference to the owning view; handleClick reads its activity field at click time.
     */
    final HomeStepView stepView;

    static {
        initJoinPoint();
    }

    AnimationClickListener(HomeStepView stepView) {
        this.stepView = stepView;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The closures shown here read their state by index in this order: listener, view, join
        // point.
        Object[] os = new Object[] { this, view, joinPoint };
        aspect.aroundClick(new AnimationClickClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    static final void handleClick(AnimationClickListener listener, View view, JoinPoint joinPoint) {
        // With no activity there is nothing to start the new screen from, so the click is dropped.
        if (listener.stepView.activity == null) {
            return;
        }
        Intent intent = new Intent(listener.stepView.activity, CashRedEnvelopeActivity.class);
        listener.stepView.activity.startActivity(intent);
    }

    private static void initJoinPoint() {
        // Builds the signature once for the class, with the strings and numbers passed as they
        // stand.
        JoinPointFactory factory = new JoinPointFactory("HomeStepView.java", AnimationClickListener.class);
        joinPointStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$4", "android.view.View", "v", "", "void"), 396);
    }
}
