/*
 * Closure given to ClickAspect: run ignores its own arguments and passes the stored view, click
 * view and join point to DpRewardView.onCircleClick.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AroundClosure;

public class CircleClickClosure extends AroundClosure
{
    public CircleClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DpRewardView.onCircleClick((DpRewardView)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
