/*
 * Adult release-sign screen: it binds the address, phone, ID number and ID type views, implements
 * the adult view contract, and forwards clicks, certificate choices and activity results to the
 * presenter. When the ID type is -1, a SimpleEditTextFragment for a custom document name is added
 * into the frame under the tag "tag_id_other"; otherwise it is removed. Each error method shows a
 * fixed must-not-be-empty string and passes the presenter's flag on to scrollToView.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.audlt;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.audit.CertificatesSelector;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentTypeEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.BaseModelReleaseSignActivity;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelSexSelector;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.SimpleEditTextFragment;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 成人人物权访问入口
 */
public class AdultReleaseSignActivity extends BaseModelReleaseSignActivity<AdultModelReleaseSignPresenter> implements
        AdultModelReleaseSignView, DatePickerDialog.OnDateSetListener, CertificatesSelector.SelectorListener,
        ModelSexSelector.OnSexSelectedListener {

    private TextView idTypeView;

    private FotorAnimHintEditTextView addressView;

    private FotorAnimHintEditTextView phoneView;

    private FotorAnimHintEditTextView idNumberView;

    /**
     * Created up front so the getters and error methods always have an instance; initViews swaps
     * in the fragment restored by the manager after recreation.
     */
    private SimpleEditTextFragment idNameFragment = SimpleEditTextFragment.newInstance(R.string
            .release_sign_please_specify_the_name_of_the_id_document);

    @Override
    public void showPhoneError(boolean jump2View) {
        phoneView.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(phoneView, jump2View);
    }

    @Override
    public String getIdName() {
        return idNameFragment.getInputText();
    }

    @Override
    public void onSelected(DocumentTypeEntity entity) {
        idTypeView.setText(entity.documentValue);
        presenter.setIdType(entity.documentType);
    }

    @Override
    public void showCertificateSelector(int idType) {
        CertificatesSelector.show(idType, getSupportFragmentManager());
    }

    @Override
    public void showIdNameError(boolean jump2View) {
        idNameFragment.setErrorRes(R.string.personal_audit_option_no_be_empty);
        scrollToView(idNameFragment.getEditView(), jump2View);
    }

    @Override
    public void showAddressError(boolean jump2View) {
        addressView.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(addressView, jump2View);
    }

    @Override
    protected void clearInputFocus() {
        super.clearInputFocus();
        idNumberView.clearFocus();
        phoneView.clearFocus();
        addressView.clearFocus();
        idNameFragment.clearFocus();
    }

    @Override
    public String getIdNumber() {
        return idNumberView.getEditText().getText().toString();
    }

    @Override
    public String getAddress() {
        return addressView.getEditText().getText().toString();
    }

    @Override
    public String getPhone() {
        return phoneView.getEditText().getText().toString();
    }

    @Override
    protected void initViews() {
        super.initViews();
        idTypeView = (TextView) findViewById(R.id.tv_model_id_type);
        idTypeView.setOnClickListener(this);
        addressView = (FotorAnimHintEditTextView) findViewById(R.id.et_model_address);
        phoneView = (FotorAnimHintEditTextView) findViewById(R.id.et_model_phone);
        idNumberView = (FotorAnimHintEditTextView) findViewById(R.id.et_id_number);
        // After recreation the manager holds the earlier fragment. Using it keeps getIdName and
        // setIdNameVisible working on the attached instance rather than a fresh one that was never
        // added.
        SimpleEditTextFragment restoredIdName = (SimpleEditTextFragment) getSupportFragmentManager()
                .findFragmentByTag("tag_id_other");
        if (restoredIdName != null) {
            idNameFragment = restoredIdName;
        }
    }

    @Override
    protected AdultModelReleaseSignPresenter createPresenter() {
        return new AdultModelReleaseSignPresenter(this);
    }

    @Override
    public void setIdNameVisible(boolean visible) {
        if (visible) {
            // Adding a fragment that is already added would throw, so a repeat request is ignored.
            if (idNameFragment.isAdded()) {
                return;
            }
            // commitAllowingStateLoss lets the change go through even after the activity has saved
            // its state, at the cost of possibly losing the change on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_id_other, idNameFragment,
                    "tag_id_other").commitAllowingStateLoss();
        } else {
            if (idNameFragment.isDetached()) {
                return;
            }
            getSupportFragmentManager().beginTransaction().remove(idNameFragment).commitAllowingStateLoss();
        }
        // Any change of visibility empties the custom name and the ID number, so a number typed
        // for one document type is not kept for another. The early returns skip this clearing.
        idNameFragment.clearText();
        idNumberView.getEditText().setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles request code 1 (signature) and code 3 (the file at cameraFilePath)
        // and ignores other codes.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adult_release_sign;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The base class handles its shared views first, only the ID type view is handled here,
        // and the tracking call records the click for analytics.
        super.onClick(view);
        if (view == idTypeView) {
            presenter.openCertificateSelector();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showIdNumberError(boolean jump2View) {
        idNumberView.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(idNumberView, jump2View);
    }

}
