/*
 * Abstract fragment that shows search history in a RecyclerView, kept in sync through the static
 * SearchHistoryManager. A subclass supplies the adapter in prepareData. This class then wires the
 * adapter's callbacks back to itself, registers as a history listener and loads stored history.
 * Changes reported by the manager replace the adapter's list. Taps on entries go to the hosting
 * activity's KeywordSubmitListener. On detach it unregisters and saves the history, which mirrors
 * the registration made when the view is created.
 */
package com.caldebex.fotor.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.search.adapter.BaseSearchRecommendedAndHistoryAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BaseSearchDefaultFragment extends Fragment implements SearchHistoryManager.HistoryListener, BaseSearchRecommendedAndHistoryAdapter.AdapterKeywordListener {

    public interface KeywordSubmitListener {
        void onKeywordSubmitted(String keyword);
    }

    protected BaseSearchRecommendedAndHistoryAdapter historyAdapter;

    private RecyclerView historyRecycler;

    /**
     * Set only when the host context implements KeywordSubmitListener; otherwise it stays null.
     */
    private KeywordSubmitListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof KeywordSubmitListener) {
            listener = (KeywordSubmitListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_default, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters before saving. Without the removal, the static manager would keep calling a
        // detached fragment.
        SearchHistoryManager.removeListener(this);
        SearchHistoryManager.saveHistory(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Must assign historyAdapter before returning, because setupHistoryList uses it on the very
     * next lines.
     */
    protected abstract void prepareData();

    private void initViews(View rootView) {
        historyRecycler = (RecyclerView) rootView.findViewById(R.id.history_recycler);
        historyRecycler.setNestedScrollingEnabled(false);
        setupHistoryList();
    }

    private void setupHistoryList() {
        prepareData();
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyAdapter.setOnHistoryActionListener(this);
        historyRecycler.setAdapter(historyAdapter);

        // Registers before loading, so a history change reported while loading can reach
        // onHistoryChanged.
        SearchHistoryManager.addListener(this);
        SearchHistoryManager.loadHistory(getActivity());
    }

    /**
     * Only records the keyword in the manager. The adapter isn't touched here; its list is
     * replaced in onHistoryChanged.
     */
    public void saveKeyword(String key) {
        SearchHistoryManager.addHistory(key);
    }

    @Override
    public void onHistoryChanged(List<String> list) {
        // Replaces the adapter's whole list with the manager's current one.
        historyAdapter.setHistory(list);
    }

    /**
     * The adapter's delete-all, click and delete actions are routed to the manager or the host
     * listener; this fragment keeps no history of its own.
     */
    @Override
    public void onDeleteAllClicked() {
        SearchHistoryManager.clearHistory();
    }

    @Override
    public void onHistoryClicked(String key) {
        listener.onKeywordSubmitted(key);
    }

    @Override
    public void onHistoryDeleted(String key) {
        SearchHistoryManager.removeHistory(key);
    }

    /**
     * These lifecycle overrides call super and then forward the event to FragmentTrackHelper for
     * analytics tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
