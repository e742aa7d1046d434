/*
 * Host interface through which guide pages report subscribe taps, skips and messages.
 */
package com.caldebex.fotor.guide;

public interface GuideCallback {
    void onSubscribeClicked();

    void onGuideMessage(String meessage);

    void onGuideSkipped(boolean fromSubscribe);
}
