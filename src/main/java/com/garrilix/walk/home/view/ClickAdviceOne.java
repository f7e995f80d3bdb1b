package com.garrilix.walk.home.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AroundClosure;

/** The click closure of the "me" page's empty view (HomeMeView$1). */
public class ClickAdviceOne extends AroundClosure {
    public ClickAdviceOne(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeMeView$1.handleClick((HomeMeView$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
