/*
 * Shows one income record: the photo, the estimated amount, the settle status, the photo and order
 * numbers, the creation time, and the license terms that match the record. The AccountIncomeInfo
 * arrives in the arguments from newInstance. onCreateView runs initData to read it and build the
 * image loader, then initViews fills the views. initViews ends with updatePlanViews, which needs
 * every view field set. Tapping the photo or the detail button opens the photo's detail page,
 * using the goods number without its first character as the id.
 */
package com.caldebex.fotor.account.wallet.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.wallet.entity.AccountIncomeInfo;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyIncomeDetailFragment extends Fragment implements View.OnClickListener {

    private AccountIncomeInfo incomeInfo;

    private UilAutoFitHelper photoImageHelper;
    private FotorTextView moneyView;
    private FotorTextView statusView;
    private FotorTextView photoIdView;
    private FotorTextView orderIdView;
    private FotorTextView createTimeView;
    private FotorTextView agreementView;
    private FotorTextView specificationView;
    private View agreementContainer;
    private View specificationContainer;
    private FotorTextView licensePlanView;

    /**
     * Product spec codes for year and month plans. TextUtils.equals against these non-null
     * constants is false for a null spec, so a null spec falls to the hidden branch.
     */
    private final String yearSpec1 = "Y1";
    private final String yearSpec2 = "Y2";
    private final String yearSpec3 = "Y3";
    private final String monthSpec1 = "M1";
    private final String monthSpec2 = "M2";
    private final String monthSpec3 = "M3";

    /**
     * Must run before initViews, which reads both incomeInfo and photoImageHelper. It expects the
     * arguments set by newInstance.
     */
    private void initData() {
        Bundle arguments = getArguments();
        incomeInfo = arguments.getParcelable("my_income_info");

        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(getContext())).build();
        photoImageHelper = new UilAutoFitHelper(options);
    }

    static MyIncomeDetailFragment newInstance(AccountIncomeInfo incomeInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("my_income_info", incomeInfo);
        MyIncomeDetailFragment fragment = new MyIncomeDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both containers are made visible first, so each call starts from a shown state and only the
     * unmatched cases hide them. Types 0 and 1 show the product spec as-is under a photo-size
     * label. Type 2 shows a year or month description filled with the points; for example, spec M2
     * with 30 points shows the month text with 30.
     */
    private void updatePlanViews() {
        agreementContainer.setVisibility(View.VISIBLE);
        specificationContainer.setVisibility(View.VISIBLE);
        // 记录类型
        int recordType = incomeInfo.getRecordType();
        if (recordType == 0 || recordType == 1) {
            if (recordType == 0) {
                agreementView.setText(R.string.account_record_detail_my_income_lifetime_expand_license_agreement);
            } else {
                agreementView.setText(R.string.account_record_detail_my_income_lifetime_license_agreement);
            }
            licensePlanView.setText(R.string.account_record_detail_photo_size);
            specificationView.setText(incomeInfo.getProductSpecs());
        } else if (recordType == 2) {
            licensePlanView.setText(R.string.account_record_detail_my_income_plan_specification);
            agreementView.setText(getString(R.string.account_record_detail_my_income_plan_license_agreement));
            String productSpecs = incomeInfo.getProductSpecs();
            if (TextUtils.equals(yearSpec1, productSpecs) ||
                    TextUtils.equals(yearSpec2, productSpecs) ||
                    TextUtils.equals(yearSpec3, productSpecs)) {
                specificationView.setText(
                        getString(R.string.account_record_detail_my_income_year_plan_specification_des, String.valueOf(incomeInfo.getPoints()))
                );
            } else if (TextUtils.equals(monthSpec1, productSpecs) ||
                    TextUtils.equals(monthSpec2, productSpecs) ||
                    TextUtils.equals(monthSpec3, productSpecs)) {
                specificationView.setText(
                        getString(R.string.account_record_detail_my_income_month_plan_specification_des, String.valueOf(incomeInfo.getPoints()))
                );
            } else {
                agreementContainer.setVisibility(View.GONE);
                specificationContainer.setVisibility(View.GONE);
            }
        } else {
            agreementContainer.setVisibility(View.GONE);
            specificationContainer.setVisibility(View.GONE);
        }
    }

    private void initViews(View rootView) {
        ImageView photoIncomeView = rootView.findViewById(R.id.photo_income_photo);
        photoIncomeView.setOnClickListener(this);
        photoImageHelper.displayImage(incomeInfo.getPhotoUrl(), photoIncomeView);
        rootView.findViewById(R.id.view_detail_btn).setOnClickListener(this);

        moneyView = rootView.findViewById(R.id.my_income_money);
        // The amount is prefixed with $ and formatted to two decimals, so 12.5 shows $12.50.
        moneyView.setText("$" + AccountRecordFormatter.formatMoney(incomeInfo.getEstimateMoney()));
        statusView = rootView.findViewById(R.id.my_income_status);
        statusView.setText(AccountRecordFormatter.getIncomeStatusText(incomeInfo.getStatus()));
        // The color resource is resolved to a color int here. Any status other than 1 gets the
        // to-be-settled color.
        int colorId = getResources().getColor(AccountRecordFormatter.getIncomeStatusColor(incomeInfo.getStatus()));
        statusView.setTextColor(colorId);

        photoIdView = rootView.findViewById(R.id.my_income_photo_id);
        photoIdView.setText(incomeInfo.getGoodsSn());

        orderIdView = rootView.findViewById(R.id.my_income_order_id);
        orderIdView.setText(incomeInfo.getOrderSn());

        createTimeView = rootView.findViewById(R.id.my_income_create_time);
        createTimeView.setText(AccountRecordFormatter.formatTime(incomeInfo.getCreateTime()));

        agreementContainer = rootView.findViewById(R.id.agreement_container);
        agreementView = rootView.findViewById(R.id.my_income_agreement);
        specificationContainer = rootView.findViewById(R.id.specification_container);
        specificationView = rootView.findViewById(R.id.my_income_specification);

        licensePlanView = rootView.findViewById(R.id.my_income_license_plan);

        updatePlanViews();
    }

    /**
     * The goods number loses its first character and the rest must parse as an int; for example,
     * A12345 gives 12345, passed both as text and as a number. A null, empty or non-numeric value
     * throws, is caught, and nothing opens. The click is tracked for every view, matched or not.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_income_photo || id == R.id.view_detail_btn) {
            if (incomeInfo != null) {
                try {
                    String photoId = incomeInfo.getGoodsSn().substring(1);
                    Intent intent = ConPhotoDetailActivity.createNoCacheIntent(getContext(), photoId, Integer.parseInt(photoId));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initData must load incomeInfo and the image helper before initViews reads
        // them.
        View view = inflater.inflate(R.layout.account_record_my_income_layout, container, false);
        initData();
        initViews(view);
        return view;
    }

    /**
     * These lifecycle overrides call super first and then report the same event to the analytics
     * FragmentTrackHelper.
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
}
