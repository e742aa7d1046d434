/*
 * A dialog lists document types (ID card, passport, driver license, other) as radio rows and
 * checks the row whose code matches the "certificates_type" argument. show() adds one instance
 * under a fixed tag, onCreate reads the preselected code, and onCreateView builds the list.
 * Tapping a row or its radio button reports the chosen DocumentTypeEntity to the host activity, if
 * it implements SelectorListener, and then dismisses the dialog. The listener is taken in onAttach
 * and dropped in onDetach.
 */
package com.caldebex.fotor.picturemarket.audit;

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
import com.caldebex.fotor.picturemarket.audit.entity.DocumentTypeEntity;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型选择
 *
 */
public class CertificatesSelector extends DialogFragment {

    private RecyclerView recyclerView;
    private CertificateAdapter adapter;
    /**
     * Preselected code from the arguments, defaulting to 0, the ID card entry. bind compares it
     * with each entity's documentType.
     */
    private int certificatesType;
    private SelectorListener listener;

    public interface SelectorListener {
        void onSelected(DocumentTypeEntity entity);
    }

    /**
     * Uses codes 0, 1, 2 and -1 for "other". Labels come from string resources, so this runs only
     * while the fragment is attached, as it is during onCreateView.
     */
    private List<DocumentTypeEntity> createDocumentTypeList() {
        List<DocumentTypeEntity> documents = new ArrayList<>();
        documents.add(new DocumentTypeEntity(0, getString(R.string.personal_audit_type_id_card)));
        documents.add(new DocumentTypeEntity(1, getString(R.string.personal_audit_type_passport)));
        documents.add(new DocumentTypeEntity(2, getString(R.string.personal_audit_type_driver_license)));
        documents.add(new DocumentTypeEntity(-1, getString(R.string.personal_audit_type_other)));
        return documents;
    }

    /**
     * The adapter is attached before data is added; addDocuments then calls notifyDataSetChanged
     * to show the rows.
     */
    private void setupRecycler(View rootView) {
        adapter = new CertificateAdapter(getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.selector_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        List<DocumentTypeEntity> documentTypeList = createDocumentTypeList();
        adapter.addDocuments(documentTypeList);
    }

    private class CertificateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FotorTextView valueText;
        private RadioButton radioButton;
        /**
         * The entity from the latest bind. onClick reports this, so a recycled holder reports the
         * row it currently shows.
         */
        private DocumentTypeEntity documentEntity;

        public CertificateViewHolder(View itemView) {
            super(itemView);
            valueText = (FotorTextView) itemView.findViewById(R.id.area_tv_view);
            radioButton = (RadioButton) itemView.findViewById(R.id.area_radio_view);
            itemView.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        public void bind(DocumentTypeEntity documentEntity) {
            this.documentEntity = documentEntity;
            valueText.setText(documentEntity.documentValue);
            // The codes are distinct, so at most one row is checked. A code matching no entry,
            // such as 5, leaves every row unchecked.
            if(documentEntity.documentType == certificatesType) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The selection is reported before dismissing. dismissAllowingStateLoss avoids an
            // exception if the host's state is already saved.
            if(listener != null) {
                listener.onSelected(documentEntity);
            }
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Declared with the raw adapter type, which is why onBindViewHolder casts the holder.
     */
    private class CertificateAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<DocumentTypeEntity> entities = new ArrayList<>();

        public CertificateAdapter(Context context) {
            this.context = context;
            // Stable ids require getItemId. The position works as the id because entries are only
            // ever appended.
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CertificateViewHolder certificateViewHolder = (CertificateViewHolder) holder;
            certificateViewHolder.bind(entities.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.audit_info_selector_default_item, parent, false);
            return new CertificateViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void addDocuments(List<DocumentTypeEntity> entities) {
            // Appends rather than replaces, so a second call would duplicate rows. A null or empty
            // list is ignored without a notify.
            if(entities != null && entities.size() > 0) {
                this.entities.addAll(entities);
                notifyDataSetChanged();
            }
        }

    }

    public static void show(int certificatesType, FragmentManager manager) {
        String tag = "certificates_selector_tag";
        // An instance found under the tag is reused as is. In that case it keeps its original
        // argument, and the certificatesType passed here is ignored.
        CertificatesSelector certificatesSelector = (CertificatesSelector) manager.findFragmentByTag(tag);
        if(certificatesSelector == null) {
            Bundle args = new Bundle();
            args.putInt("certificates_type", certificatesType);
            certificatesSelector = new CertificatesSelector();
            certificatesSelector.setArguments(args);
        }
        // The isAdded check stops a second add of the same instance. commitAllowingStateLoss lets
        // show run after the host has saved its state.
        if (!certificatesSelector.isAdded()) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(certificatesSelector, tag);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional. Without it, a selection only dismisses the dialog.
        if(context instanceof SelectorListener) {
            listener = (SelectorListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // This assumes arguments exist, which holds for instances created by show.
        certificatesType = getArguments().getInt("certificates_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.audit_info_selector_page, container, false);
        setupRecycler(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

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
}
