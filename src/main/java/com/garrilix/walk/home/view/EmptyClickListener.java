/*
 * Lets the user retry loading by tapping the empty view of HomeStepView. The static block sets
 * joinPointStaticPart through initJoinPoint at class load, before any onClick can read it. Each
 * click is wrapped in a JoinPoint and an EmptyClickClosure and handed to ClickAspect.aroundClick.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import com.garrilix.common.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;

import unnamed.ClickAspect;
import unnamed.JoinPointFactory;

/**
 * Listener for the empty view. Clicks go through ClickAspect and reach handleClick via
 * EmptyClickClosure.
 */
class EmptyClickListener implements View.OnClickListener {

    final HomeStepView stepView;

    static {
        initJoinPoint();
    }

    EmptyClickListener(HomeStepView stepView) {
        this.stepView = stepView;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] os = new Object[] { this, view, joinPoint };
        aspect.aroundClick(new EmptyClickClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    static final void handleClick(EmptyClickListener listener, View view, JoinPoint joinPoint) {
        // Reloads only for clicks that ClickUtils.isClickAllowed accepts. HomeStepView.onCreate
        // resets ClickUtils.
        if (ClickUtils.isClickAllowed()) {
            // resetAndReload hides the loading bar and the empty view, then calls loadPageData(2)
            // when a presenter exists; the reply comes back through onDataLoaded or onLoadError.
            listener.stepView.resetAndReload();
        }
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("HomeStepView.java", EmptyClickListener.class);
        joinPointStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.garrilix.walk.home.view.HomeStepView$2", "android.view.View", "v", "", "void"), 377);
    }

}
