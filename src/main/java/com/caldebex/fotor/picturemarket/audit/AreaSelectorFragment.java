/*
 * Shows a dialog listing the areas from AreaLoader, with the row whose country code matches the
 * passed code checked and scrolled into view. show() reuses an instance already added under the
 * tag, or creates one whose arguments carry that code and a source flag, and onCreate reads both
 * back. The source flag fixes the row layout and callback for the whole list: 0 gives name-only
 * rows reported through onAreaSelected, and 1 gives name, code and dialing-code rows reported
 * through onPhoneCodeSelected. The listener is the attached context when it implements the
 * interface, and every row click reports to it if present and then dismisses the dialog.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.helper.AreaLoader;
import com.caldebex.fotor.picturemarket.audit.entity.AreaEntity;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectorFragment extends DialogFragment {

    /**
     * show() looks this tag up, so a second call while the dialog is already added adds nothing.
     */
    private static final String TAG = "area_selector_tag";
    private static final String KEY_COUNTRY_CODE = "default_country_code";
    private static final String KEY_FROM_SOURCE = "from_source";
    /**
     * Compared against each entry's country code to choose both the initial scroll position and
     * which radio button is checked.
     */
    private String countryCode;
    private RecyclerView recyclerView;
    private AreaAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the arguments in onCreate; 0 or 1 selects the row layout in onCreateViewHolder.
     */
    private int fromSource;

    private void setupRecyclerView(View view) {
        adapter = new AreaAdapter(getContext());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView = view.findViewById(R.id.selector_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Looks for the first entry whose code equals countryCode; TextUtils.equals also treats
        // two nulls as equal. With no match defaultPos stays 0 and the list opens at the top.
        // Example: entries [AD, AE, AF] with code "AF" stop the loop at i = 2.
        List<AreaEntity> items = AreaLoader.loadAreas(getContext());
        int defaultPos = 0;
        for (int i = 0; i < items.size(); i++) {
            AreaEntity entity = items.get(i);
            boolean isMatched = TextUtils.equals(entity.getCountryCode(), countryCode);
            if (isMatched) {
                defaultPos = i;
                break;
            }
        }
        // Called before the items are set: the layout manager keeps the pending position and
        // applies it on the next layout pass, which notifyDataSetChanged in setItems triggers.
        layoutManager.scrollToPosition(defaultPos);
        adapter.setItems(items);
    }

    /**
     * Set in onAttach and cleared in onDetach; while null, a row click only dismisses the dialog.
     */
    private AreaSelectedListener listener;

    /**
     * When an instance with the tag already exists, its earlier arguments are kept and the from
     * and countryCode passed here are not applied. commitAllowingStateLoss lets the add go through
     * even after the host has saved its state.
     */
    public static void show(int from, String countryCode, FragmentManager fm) {
        AreaSelectorFragment fragment = (AreaSelectorFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_COUNTRY_CODE, countryCode);
            bundle.putInt(KEY_FROM_SOURCE, from);
            fragment = new AreaSelectorFragment();
            fragment.setArguments(bundle);
        }

        if (!fragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fragment, TAG);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is only used as the listener if it implements the callback interface.
        if (context instanceof AreaSelectedListener) {
            listener = (AreaSelectedListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than later.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);
        Bundle bundle = getArguments();
        countryCode = bundle.getString(KEY_COUNTRY_CODE);
        // A missing source defaults to 0, the name-only rows.
        fromSource = bundle.getInt(KEY_FROM_SOURCE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.audit_info_selector_page, null);
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * These overrides only forward lifecycle and visibility events to the analytics helper after
     * calling super.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Only one of the two callbacks fires per dialog, depending on the source flag.
     */
    public interface AreaSelectedListener {
        void onPhoneCodeSelected(AreaEntity areaEntity);

        void onAreaSelected(AreaEntity areaEntity);
    }

    /**
     * Both the whole row and its radio button use this holder as click listener, so tapping either
     * one selects the area.
     */
    private abstract class AreaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected AreaEntity area;
        protected RadioButton radioButton;

        protected AreaViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            radioButton = itemView.findViewById(R.id.area_radio_view);
            radioButton.setOnClickListener(this);
        }

        /**
         * The checked state is set in both branches on every bind because holders are recycled;
         * otherwise a reused holder could keep a stale check.
         */
        public void bind(AreaEntity entity) {
            this.area = entity;
            if (TextUtils.equals(entity.getCountryCode(), countryCode)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * 国家+地区
     */
    private class DefaultAreaViewHolder extends AreaViewHolder {
        private FotorTextView areaTextView;

        public DefaultAreaViewHolder(View itemView) {
            super(itemView);
            areaTextView = itemView.findViewById(R.id.area_tv_view);
        }

        @Override
        public void bind(AreaEntity entity) {
            super.bind(entity);
            areaTextView.setText(area.getCountryName());
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onAreaSelected(area);
            }
            // dismissAllowingStateLoss still closes the dialog if the host state has already been
            // saved.
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 国家+区号
     */
    private class PhoneCodeViewHolder extends AreaViewHolder {
        private FotorTextView countryNameView;
        private FotorTextView countryCodeView;
        private FotorTextView phoneCodeView;

        public PhoneCodeViewHolder(View itemView) {
            super(itemView);
            countryNameView = itemView.findViewById(R.id.area_country_name);
            countryCodeView = itemView.findViewById(R.id.area_country_code);
            phoneCodeView = itemView.findViewById(R.id.area_phone_code);
        }

        @Override
        public void bind(AreaEntity entity) {
            super.bind(entity);
            // The trailing spaces separate three adjacent views, so name "France", code "FR" and
            // phone code "33" read as "France (FR)  + 33".
            countryNameView.setText(area.getCountryName() + " ");
            countryCodeView.setText("(" + area.getCountryCode() + ")  ");
            phoneCodeView.setText("+ " + area.getPhoneCode());
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onPhoneCodeSelected(area);
            }
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // adapter
    private class AreaAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<AreaEntity> items;

        protected AreaAdapter(Context context) {
            this.context = context;
            // Stable ids come from getItemId, which returns the position, so they stay valid only
            // while the list order does not change.
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AreaEntity entity = items.get(position);
            ((AreaViewHolder) holder).bind(entity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout depends on fromSource, not viewType, so every row in one dialog has the
            // same holder type.
            if (fromSource == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.audit_info_selector_default_item, parent, false);
                return new DefaultAreaViewHolder(view);
            } else if (fromSource == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.area_selector_phone_code_item_view, parent, false);
                return new PhoneCodeViewHolder(view);
            }
            return null;
        }

        /**
         * A null or empty list leaves the adapter untouched; otherwise entries are appended to any
         * already held and the whole list is redrawn.
         */
        protected void setItems(List<AreaEntity> entities) {
            if (null == entities || entities.size() == 0) {
                return;
            }

            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(entities);
            this.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
