/*
 * Drives the open side of a feature's animations. When both open animations have started it sets
 * OPENING; when both have ended it tells the current feature and sets OPENED, skipping both if the
 * feature was already cleared.
 */
package com.caldebex.fotorsdk.editor;

class OpenAnimationListener extends EditController.FeatureAnimationListener {
    final EditController controller;

    OpenAnimationListener(EditController controller, int animateCount) {
        controller.super(animateCount);
        this.controller = controller;
    }

    @Override
    protected void onAnimationsFinished() {
        if (null != controller.currentFeature) {
            controller.currentFeature.onOpenAnimationEnd();
            controller.setState(IFeatureController$State.OPENED);
        }

    }

    @Override
    protected void onAnimationsStarted() {
        controller.setState(IFeatureController$State.OPENING);
    }
}
