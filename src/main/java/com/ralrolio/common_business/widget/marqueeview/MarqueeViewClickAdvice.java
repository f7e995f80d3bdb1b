package com.ralrolio.common_business.widget.marqueeview;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import unnamed.AspectClosure;

/**
 * The state array must hold the listener, view and join point in slots 0, 1 and 2.
 */
public class MarqueeViewClickAdvice
        extends AspectClosure {
    public MarqueeViewClickAdvice(Object[] ks) {
        super(ks);
    }

    // Forwards the stored listener, view and join point to the woven click body.
    @Override
    public Object call(Object[] apointedMethods) {
        Object[] ts = this.state;
        MarqueeView$1.onClickBody((MarqueeView$1) ts[0], (View) ts[1], (JoinPoint) ts[2]);
        return null;
    }
}
