/*
 * A one-method source that returns its text as a CharSequence on each call.
 */
package com.ralrolio.common_business.widget.marqueeview;

public interface MarqueeTextProvider {
    CharSequence getText();
}
