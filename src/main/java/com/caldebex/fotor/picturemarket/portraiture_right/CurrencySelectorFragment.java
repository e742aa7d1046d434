/*
 * Shows a dialog list of currencies read from a JSON asset chosen by the device locale, and
 * reports the tapped currency code to a listener before dismissing itself. showCurrencySelector
 * reuses or creates the fragment under a fixed tag and stores the current code in its arguments;
 * onCreate reads that code into selectedCode. onCreateView sets up the list, loads the asset, and
 * scrolls to the matching entry. Each row marks its radio button from selectedCode, and tapping
 * either the row or the radio button sends the code and closes the dialog.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.CurrencyEntity;
import com.caldebex.fotorsdk.uil.utils.IoUtils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class CurrencySelectorFragment extends DialogFragment {
    /**
     * Can be null; a tap still dismisses the dialog without reporting anything.
     */
    private OnCurrencySelectedListener selectionListener;
    /**
     * Read from the arguments; it decides which row is checked and where the list first scrolls
     * to.
     */
    private String selectedCode;
    /**
     * Replaced by the parsed asset in loadCurrencies; the adapter always reads from this field.
     */
    private CurrencyEntity currencyEntity = new CurrencyEntity();
    private LinearLayoutManager layoutManager;
    private CurrencyAdapter adapter;

    /**
     * Takes the first of the configured locales on API 24 and above, or the older single locale
     * below that. Only language "zh" with country "CN" picks the Chinese file; for example, zh_TW
     * or en_US get the English file.
     */
    private String getLocaleAssetFileName() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (TextUtils.equals("zh", language) && TextUtils.equals("CN", country)) {
            return "chineseCurrencyJson.txt";
        }
        return "englishCurrencyJson.txt";
    }

    private void loadCurrencies() {
        String assetName = getLocaleAssetFileName();
        InputStream inputStream = null;
        try {
            // The asset is read from the portrait_right folder, and Gson parses the whole stream
            // into one CurrencyEntity.
            inputStream = getActivity().getAssets().open("portrait_right/" + assetName);
            currencyEntity = new Gson().fromJson(new InputStreamReader(inputStream), CurrencyEntity.class);
            adapter.notifyDataSetChanged();

            List<CurrencyEntity.DataBean> currencies = currencyEntity.getData();
            int scrollPos = 0;
            // The loop does not stop at a match, so the last entry with an equal code decides the
            // position; when nothing matches, the list stays at position 0.
            for (int i = 0; i < currencies.size(); i++) {
                CurrencyEntity.DataBean currency = currencies.get(i);
                if (currency.getCurrencyCode().equals(selectedCode)) {
                    scrollPos = i;
                }
            }
            layoutManager.scrollToPosition(scrollPos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) IoUtils.closeSilently(inputStream);
        }
    }

    /**
     * Reuses a fragment already under the tag, and always replaces its arguments with the new
     * code. It adds the fragment only when it is not added yet, and commits in a way that still
     * works after state has been saved.
     */
    public static CurrencySelectorFragment showCurrencySelector(FragmentManager fm, String code) {
        CurrencySelectorFragment fragment = (CurrencySelectorFragment) fm.findFragmentByTag("currency_selector_tag");
        if (fragment == null) {
            fragment = new CurrencySelectorFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(fragment, "currency_selector_tag");
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    public void setSelectionListener(OnCurrencySelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.caldebex.designmobilecn.R.style.Theme_AppCompat_Light_Dialog_Alert);
        // The arguments come from showCurrencySelector, so the fragment should be created through
        // that method.
        selectedCode = getArguments().getString("code");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_currency, null);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        // layoutManager and adapter are assigned here, before loadCurrencies, which uses both.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new CurrencyAdapter());
        loadCurrencies();
        return v;
    }

    /**
     * This lifecycle override and the four after it only call the super method and forward the
     * event to the analytics helper.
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

    public interface OnCurrencySelectedListener {
        void onCurrencySelected(String currencyCode);
    }

    /**
     * The row and its radio button share this one click handler.
     */
    private class CurrencyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RadioButton radioButton;
        private TextView codeText;
        private TextView nameText;
        private CurrencyEntity.DataBean currency;

        CurrencyViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_view);
            nameText = (TextView) itemView.findViewById(R.id.currency_des_tv);
            codeText = (TextView) itemView.findViewById(R.id.currency_code_tv);
            itemView.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        public void bind(CurrencyEntity.DataBean currency) {
            // Keeps the bound entry for the click handler. The checked state is set again on every
            // bind, so a reused row does not keep an old check mark.
            this.currency = currency;
            nameText.setText(currency.getCurrencyName());
            codeText.setText(currency.getCurrencyCode());

            if (currency.getCurrencyCode().equals(selectedCode)) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            // A holder that was never bound has no entry, so a tap on it only records the click.
            if (currency != null) {
                if (selectionListener != null) {
                    selectionListener.onCurrencySelected(currency.getCurrencyCode());
                }
                dismissAllowingStateLoss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Reads directly from currencyEntity, so replacing that field and notifying the adapter is
     * enough to show the loaded data.
     */
    private class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {

        @Override
        public int getItemCount() {
            return currencyEntity.getData().size();
        }

        @Override
        public void onBindViewHolder(CurrencyViewHolder holder, int position) {
            holder.bind(currencyEntity.getData().get(position));
        }

        @Override
        public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.currency_item_layout, parent, false);
            return new CurrencyViewHolder(view);
        }
    }
}
