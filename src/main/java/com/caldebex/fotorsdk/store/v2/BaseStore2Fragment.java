/*
 * Base fragment for store pages that inflates a subclass layout, loads data lazily and switches
 * shared loading and error views from LiveData results. Subclasses supply getLayoutId and
 * initViews, override loadData, and may override onErrorRetry, onUserVisible and onUserInvisible.
 * The isVisibleHinted and isActivityCreated flags gate loading, so loadData runs only after
 * tryLoadData has been reached twice. Observers from createObserver pass each BaseData to
 * handleResult, which updates the status views and hands content to a DataCallback.
 */
package com.caldebex.fotorsdk.store.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.store.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseStore2Fragment extends Fragment {
    protected View rootView;

    protected boolean isActivityCreated = false;
    /**
     * Boxed Boolean but only ever assigned non-null values; it turns true on the first tryLoadData
     * call and is never reset, so every later call loads.
     */
    protected Boolean isVisibleHinted = false;

    public interface DataCallback<T> {
        void onDataLoaded(T data);
    }

    /**
     * The returned observer forwards every emitted BaseData, including null, to handleResult with
     * the given callback.
     */
    protected <T> Observer<BaseData<T>> createObserver(DataCallback<T> call) {
        return new Observer<BaseData<T>>() {
            @Override
            public void onChanged(@Nullable BaseData<T> baseData) {
                handleResult(baseData, call);
            }
        };
    }

    /**
     * These lookups search rootView on each call, so they need onCreateView to have inflated a
     * layout first; each returns null when the layout lacks that id, which the callers check.
     */
    protected View getErrorRetryView() {
        return rootView.findViewById(R.id.fotor_store2_error_retry);
    }

    protected View getErrorLayout() {
        return rootView.findViewById(R.id.fotor_store2_error_layout);
    }

    protected View getLoadingView() {
        return rootView.findViewById(R.id.fotor_store2_loading);
    }

    protected void hideStatusViews() {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }

        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
    }

    /**
     * A two-step gate: the first call only sets isVisibleHinted, and each later call runs loadData
     * and clears isActivityCreated. Trace: a visible hint before onActivityCreated arms the gate
     * and onActivityCreated then loads; if onActivityCreated comes first it arms the gate and
     * leaves isActivityCreated true, so the next visible hint loads.
     */
    public synchronized void tryLoadData() {
        if (isVisibleHinted) {
            loadData();
            isActivityCreated = false;
        } else {
            isVisibleHinted = true;
        }
    }

    /**
     * Null results are ignored, and any state other than the three cases below leaves the views
     * unchanged.
     */
    protected <T> void handleResult(BaseData<T> baseData, DataCallback<T> call) {
        if (baseData == null) {
            return;
        }
        switch (baseData.getState()) {
            case BaseData.STATE_LOADING:
                showLoadingView();
                break;
            case BaseData.STATE_CONTENT:
                hideStatusViews();
                if (call != null) {
                    call.onDataLoaded(baseData.getData());
                }
                break;
            case BaseData.STATE_ERROR:
                // An empty code or the literal codes "1000" and "999" show only the generic error
                // layout; auth errors also show it and start the login flow, and any other code
                // becomes a short toast of its mapped string.
                if (TextUtils.isEmpty(baseData.getCode()) || TextUtils.equals(baseData.getCode(), "1000") || TextUtils.equals(baseData.getCode(), "999")) {
                    showErrorView();
                } else {
                    if (ResponseCodes.isAuthError(baseData.getCode())) {
                        showErrorView();
                        LoginHelper.ensureLoggedIn(getActivity(), Session.getActiveSession(), Session.tryToGetAccessToken());
                    } else {
                        showErrorMessage(baseData.getCode());
                    }
                }
                break;
        }
    }

    protected void showErrorView() {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }

        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.VISIBLE);
            // A clickable, focusable overlay takes touches instead of the content underneath while
            // it is shown.
            getErrorLayout().setClickable(true);
            getErrorLayout().setFocusable(true);
            getErrorLayout().setEnabled(true);
        }
    }

    protected void showErrorMessage(String code) {
        ToastUtils.showShortResource(ResponseCodes.getErrorStringId(getActivity(), code));
    }

    protected void showLoadingView() {
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.VISIBLE);
            // As with the error layout, the loading overlay takes touches, and hiding the error
            // layout keeps only one status view on screen.
            getLoadingView().setClickable(true);
            getLoadingView().setFocusable(true);
            getLoadingView().setEnabled(true);
        }

        if (getErrorLayout() != null) {
            getErrorLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before tryLoadData so that, when this call only arms the gate, the next
        // visible hint still takes the loading path.
        isActivityCreated = true;
        tryLoadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 skips inflation and returns the default view, leaving rootView null so
        // the status-view getters must not be used.
        if (getLayoutId() != 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);

            if (getErrorRetryView() != null) {
                // Retry runs onErrorRetry first, then reports the click to Sensors analytics.
                getErrorRetryView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onErrorRetry();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 点击错误重试的界面
     */
    protected void onErrorRetry() {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Once the activity exists, a visible hint goes through the load gate. Otherwise the
            // first hint arms the gate, and later hints are reported as onUserVisible.
            if (isActivityCreated) {
                tryLoadData();
            } else if (isVisibleHinted) {
                onUserVisible();
            } else {
                tryLoadData();
            }
        } else {
            // Every hidden hint goes to onUserInvisible whatever the loading state; the analytics
            // call below runs for both values.
            onUserInvisible();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 设置用户可见
     */
    public void onUserVisible() {

    }

    /**
     * 设置用户不可见
     */
    public void onUserInvisible() {

    }

    /**
     * These overrides call super first and then only report the lifecycle event to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, isHidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
