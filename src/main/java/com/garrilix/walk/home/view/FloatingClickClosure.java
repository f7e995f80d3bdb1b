/*
 * Closure given to ClickAspect: run ignores its own arguments and calls
 * FloatingClickListener.handleClick with the listener, view and join point stored when it was
 * built.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AroundClosure;

public class FloatingClickClosure extends AroundClosure
{
    public FloatingClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FloatingClickListener.handleClick((FloatingClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
