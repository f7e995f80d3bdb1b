/*
 * Lets ClickAspect run EmptyClickListener's click body later. run ignores its parameter and passes
 * the listener, view and join point held in this.state, at positions 0 to 2, to handleClick, then
 * returns null.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AroundClosure;

/** The click closure of the old home page's empty view (EmptyClickListener). */
public class EmptyClickClosure extends AroundClosure {
    public EmptyClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EmptyClickListener.handleClick((EmptyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
