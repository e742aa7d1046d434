/*
 * Callback interface for the four stages of a fragment's show and hide animations; each stage
 * receives the fragment and the Animation that is running.
 */
package com.caldebex.fotor;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public interface FragmentAnimListener {
    void onFragmentShowStart(Fragment fragment, Animation animation);
    void onFragmentShowEnd(Fragment fragment, Animation animation);
    void onFragmentHideStart(Fragment fragment, Animation animation);
    void onFragmentHideEnd(Fragment fragment, Animation animation);
}
