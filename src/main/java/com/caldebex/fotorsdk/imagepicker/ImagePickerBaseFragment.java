/*
 * A base for picker fragments: it holds the host's listener references and places itself in a
 * container under its own tag. Callers set the listeners before the fragment reports events. The
 * fragment keeps the host as a Context from onCreate onward. Each lifecycle and visibility
 * override calls super first, then passes the event to the analytics helper.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class ImagePickerBaseFragment extends Fragment {

    /**
     * Implemented by the host to learn of a picture or camera cell being tapped.
     */
    public interface ItemActionListener {
        void onPictureSelected(ImagePickerBaseFragment showingFragment, List<Picture> albumPictures, Picture picture);
        void onCameraItemClicked();
    }

    /**
     * Implemented by the host to learn when pictures load and when fragments attach and detach.
     */
    public interface SelectionListener {
        public void onPicturesLoaded(ImagePickerBaseFragment showingFragment, List<Picture> pictures);
        void onFragmentAttached(ImagePickerBaseFragment fragment);
        void onFragmentDetached(ImagePickerBaseFragment fragment);
    }

    protected SelectionState mainListener;
    protected ItemActionListener itemListener;
    protected SelectionListener selectionListener;

    /**
     * Null until onCreate runs, and then the activity the fragment was created in.
     */
    protected Context hostActivity;

    public void setMainListener(SelectionState mainListener) {
        this.mainListener = mainListener;
    }

    public void setItemListener(ItemActionListener mAdapterViewListener) {
        this.itemListener = mAdapterViewListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Always allows state loss, so a show after the host's state has been saved does not throw,
     * though it may be lost if the activity is rebuilt.
     */
    public void show(FragmentManager fragmentManager, int containerId) {
        showInternal(fragmentManager, containerId, true);
    }

    public void showInternal(FragmentManager fragmentManager, int containerId, boolean allowingStateLoss) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing removes whatever was in the container. The tag is what findFragmentByTag uses
        // later to find this fragment again.
        fragmentTransaction.replace(containerId, this, getFragmentTag());
        if(allowingStateLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    public abstract String getFragmentTag();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking call comes after super, so the helper sees the fragment once the framework
        // has updated it.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
