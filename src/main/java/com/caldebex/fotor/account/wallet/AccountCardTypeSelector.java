/*
 * Shows a dialog listing two card types, each row with a radio button, where the row whose type
 * code matches the one passed to show() is checked. show() stores the type under "card_type" in
 * the fragment arguments. onCreate reads it into selectedType, and onCreateView builds the list
 * through initViews, createCardTypes and the inner adapter. Tapping a row or its radio button
 * reports that row's CardTypeInfo to the host activity if the host implements
 * AccountSelectListener, then dismisses the dialog. The lifecycle overrides at the end only
 * forward events to the analytics tracking helper.
 */
package com.caldebex.fotor.account.wallet;

import android.content.Context;
import android.os.Bundle;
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
import com.caldebex.fotor.account.wallet.entity.CardTypeInfo;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AccountCardTypeSelector extends DialogFragment {
    /**
     * Used as the fragment tag in show(), so an instance already in the manager is found and
     * reused instead of a second one being added.
     */
    private static final String TAG = AccountCardTypeSelector.class.getSimpleName();
    private AccountSelectListener listener;
    private RecyclerView recyclerView;
    private AccountCardTypeSelector.CardTypeAdapter adapter;
    /**
     * Type code of the row to check. It is compared with CardTypeInfo.getType() in
     * CardTypeViewHolder.bind.
     */
    private int selectedType;

    /**
     * The codes 1 and 2 built here are the values bind compares with selectedType, so the default
     * of 1 read in onCreate checks the first row.
     */
    private List<CardTypeInfo> createCardTypes() {
        List<CardTypeInfo> list = new ArrayList<>();
        list.add(new CardTypeInfo(1, getString(R.string.account_bind_card_type_bank)));
        list.add(new CardTypeInfo(2, getString(R.string.account_bind_card_type_alipay)));
        return list;
    }

    /**
     * The adapter is attached before the items are added. addCardTypes then calls
     * notifyDataSetChanged, so the rows appear on the next layout pass.
     */
    private void initViews(View contentView) {
        adapter = new AccountCardTypeSelector.CardTypeAdapter(getContext());
        recyclerView = contentView.findViewById(R.id.selector_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.addCardTypes(createCardTypes());
    }

    /**
     * If a fragment with TAG already exists, it is reused with its original arguments, and the
     * type passed here is not applied. For example, calling show(2) while an instance created with
     * 1 is still registered leaves row 1 checked. commitAllowingStateLoss lets the add go through
     * even after the host has saved its state, but the transaction may then be lost if the state
     * is restored.
     */
    public static void show(int type, FragmentManager fragmentManager) {
        AccountCardTypeSelector auditInfoSelector = (AccountCardTypeSelector) fragmentManager.findFragmentByTag(TAG);
        if (auditInfoSelector == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("card_type", type);
            auditInfoSelector = new AccountCardTypeSelector();
            auditInfoSelector.setArguments(bundle);
        }
        if (!auditInfoSelector.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(auditInfoSelector, TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the hosting context implements AccountSelectListener.
        // Otherwise, tapping a row just dismisses the dialog.
        if (context instanceof AccountSelectListener) {
            listener = (AccountSelectListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);
        Bundle bundle = getArguments();
        // Falls back to type 1 when the "card_type" key is missing from the arguments.
        selectedType = bundle.getInt("card_type", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.audit_info_selector_page, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here keeps onClick from calling back into an activity the dialog
        // is no longer attached to.
        listener = null;
    }

    private class CardTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FotorTextView nameView;
        private RadioButton radioButton;
        private CardTypeInfo cardTypeInfo;

        public CardTypeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.area_tv_view);
            radioButton = itemView.findViewById(R.id.area_radio_view);
            // The row and its radio button share one click handler, so tapping the radio itself
            // also selects the item and closes the dialog.
            itemView.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        public void bind(CardTypeInfo item) {
            cardTypeInfo = item;
            nameView.setText(item.getCardTypeName());
            // The checked state is set in both branches because holders are recycled. Setting it
            // only when the types match would leave a reused row checked.
            if (item.getType() == selectedType) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Reports the item from the most recent bind, then dismisses the dialog whether or not
            // a listener is present.
            if (listener != null) {
                listener.onCardTypeSelected(cardTypeInfo);
            }
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private class CardTypeAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<CardTypeInfo> items = new ArrayList<>();

        public CardTypeAdapter(Context context) {
            this.context = context;
            // Stable ids are the positions (see getItemId). This works because the list is filled
            // once in initViews and never reordered.
            this.setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AccountCardTypeSelector.CardTypeViewHolder cardTypeViewHolder = (AccountCardTypeSelector.CardTypeViewHolder) holder;
            cardTypeViewHolder.bind(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.audit_info_selector_default_item, parent, false);
            return new AccountCardTypeSelector.CardTypeViewHolder(view);
        }

        public void addCardTypes(List<CardTypeInfo> cardTypes) {
            // A null or empty list is ignored, and non-empty lists are appended to the existing
            // items without removing duplicates.
            if (cardTypes != null && cardTypes.size() > 0) {
                items.addAll(cardTypes);
                notifyDataSetChanged();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * This override and the following four only call the superclass and then report the lifecycle
     * event to the analytics tracking helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
