/*
 * Finishes a feature close once both close animations have reported. When both have started, it
 * moves the controller to CLOSING. When both have ended, it tells the feature, sets CLOSED (which
 * releases the feature), re-enables scale gestures and re-reads the image bounds.
 */
package com.caldebex.fotorsdk.editor;

class CloseAnimationListener extends EditController.FeatureAnimationListener {
    final EditController controller;

    CloseAnimationListener(EditController controller, int animateCount) {
        controller.super(animateCount);
        this.controller = controller;
    }

    @Override
    protected void onAnimationsFinished() {
        controller.currentFeature.onCloseAnimationEnd();
        controller.setState(IFeatureController$State.CLOSED);
        controller.host.getImageView().setDisallowUseScaleGesture(false);
        controller.updateOriBounds();
    }

    @Override
    protected void onAnimationsStarted() {
        controller.setState(IFeatureController$State.CLOSING);
    }
}
