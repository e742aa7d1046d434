/*
 * Dialog for choosing a form of address, listed in a RecyclerView whose rows carry radio buttons.
 * show adds it under a fixed tag with the country code and the current type as arguments, and
 * onCreate reads them back. Mr and Ms are always offered, and a third option only for a non-empty
 * country code other than CN. Tapping a row or its radio reports that row's AppellationInfo to the
 * host, which receives events only if it implements OnAppellationSelectedListener, and then
 * dismisses the dialog.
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
import com.caldebex.fotor.picturemarket.audit.entity.AppellationInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AppellationSelector extends DialogFragment {
    private AppellationAdapter adapter;
    private RecyclerView recyclerView;
    private OnAppellationSelectedListener listener;

    private String countryCode;
    private int appellationType;

    /**
     * Examples: "US" gives types 0, 1 and 2. "CN", null or an empty string gives only 0 and 1.
     */
    private List<AppellationInfo> buildAppellations() {
        List<AppellationInfo> infoList = new ArrayList<>();
        infoList.add(new AppellationInfo(0, getString(R.string.personal_audit_gender_mr)));
        infoList.add(new AppellationInfo(1, getString(R.string.personal_audit_gender_ms)));
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.equals("CN", countryCode)) {
            infoList.add(new AppellationInfo(2, getString(R.string.personal_audit_gender_mrs)));
        }
        return infoList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.caldebex.designmobilecn.R.style.Theme_AppCompat_Light_Dialog_Alert);
        // This relies on arguments having been set, as show does; appellationType defaults to 0
        // when absent.
        Bundle bundle = getArguments();
        countryCode = bundle.getString("country_code");
        appellationType = bundle.getInt("appellation_type", 0);
    }

    /**
     * The adapter is filled once, after the layout manager and adapter are attached.
     */
    private void initViews(View root) {
        adapter = new AppellationAdapter(getContext());
        recyclerView = root.findViewById(R.id.selector_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.addItems(buildAppellations());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.audit_info_selector_page, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAppellationSelectedListener) {
            listener = (OnAppellationSelectedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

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

    /**
     * Reuses a fragment already registered under the tag and adds it only when it is not already
     * added, so repeated calls do not stack dialogs. commitAllowingStateLoss lets this run even
     * after the activity has saved its state.
     */
    public static void show(String countryCode, int appellationType, FragmentManager fmr) {
        AppellationSelector selector = (AppellationSelector) fmr.findFragmentByTag("appellation_tag");

        if (selector == null) {
            Bundle bundle = new Bundle();
            bundle.putString("country_code", countryCode);
            bundle.putInt("appellation_type", appellationType);
            selector = new AppellationSelector();
            selector.setArguments(bundle);
        }

        if (!selector.isAdded()) {
            FragmentTransaction fmt = fmr.beginTransaction();
            fmt.add(selector, "appellation_tag");
            fmt.commitAllowingStateLoss();
        }
    }

    /**
     * Items are only appended, never removed or reordered, so the position can serve as the stable
     * id.
     */
    private class AppellationAdapter extends RecyclerView.Adapter {
        private List<AppellationInfo> items = new ArrayList<>();
        private Context context;

        public AppellationAdapter(Context context) {
            this.context = context;
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppellationViewHolder vh = (AppellationViewHolder) holder;
            AppellationInfo info = items.get(position);
            vh.bind(info);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.audit_info_selector_default_item, parent, false);
            return new AppellationViewHolder(itemView);
        }

        /**
         * Null or empty lists are ignored and trigger no refresh.
         */
        public void addItems(List<AppellationInfo> items) {
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    private class AppellationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FotorTextView valueText;
        private RadioButton radioButton;
        private AppellationInfo info;

        public AppellationViewHolder(View itemView) {
            super(itemView);
            valueText = (FotorTextView) itemView.findViewById(R.id.area_tv_view);
            radioButton = (RadioButton) itemView.findViewById(R.id.area_radio_view);
            // Both the whole row and the radio button itself route to the same onClick, so tapping
            // either selects the row.
            itemView.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        /**
         * The radio is set both ways because holders are recycled. The row whose type equals
         * appellationType, for example 1 for Ms, is the only one shown checked.
         */
        public void bind(AppellationInfo info) {
            this.info = info;
            valueText.setText(info.appellationValue);
            if (info.type == appellationType) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        /**
         * Reports the bound item only if a listener is attached, then dismisses, allowing state
         * loss so this also works after the state has been saved.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onAppellationSelected(info);
            }
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnAppellationSelectedListener {
        void onAppellationSelected(AppellationInfo appellationInfo);
    }
}
