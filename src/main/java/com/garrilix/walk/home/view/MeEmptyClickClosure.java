/*
 * Runs MeEmptyClickListener's click once the aspect lets it through. run passes this.state's
 * listener, view and join point, read by position, to handleClick, ignoring its own argument and
 * returning null.
 */
package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AroundClosure;

/** The click closure of the "me" page's empty view (MeEmptyClickListener). */
public class MeEmptyClickClosure extends AroundClosure {
    public MeEmptyClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MeEmptyClickListener.handleClick((MeEmptyClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
