/*
 * Lets the click aspect run AnimationClickListener's click body when it chooses. run ignores its
 * own argument, forwards this.state to the static handleClick, and always returns null.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AroundClosure;

public class AnimationClickClosure extends AroundClosure {
    public AnimationClickClosure(Object[] arguments) {
        super(arguments);
    }

    @Override
    public Object run(Object[] arguments) {
        // state holds listener, view and join point at indexes 0, 1, 2, each cast by position.
        final Object[] args = this.state;
        AnimationClickListener.handleClick((AnimationClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
