/*
 * Collects the agent details for a child model release form: name, address, phone, relation to the
 * child, and the agent's ID type and number. Taps on the relation and ID-type labels go to the
 * presenter, which opens the matching selector with the stored choice. The selector calls back
 * into onRelationSelected or onSelected, which update the label and the presenter. The presenter
 * then asks the activity to add or remove free-text "other" fragments. During validation it reads
 * input through the getters and reports empty fields through the show…Error methods.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.child;

import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.audit.CertificatesSelector;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentTypeEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.BaseModelReleaseSignActivity;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelRelationInfo;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelRelationSelector;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.SimpleEditTextFragment;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChildReleaseSignActivity extends BaseModelReleaseSignActivity<ChildReleaseSignPresenter>
        implements ChildReleaseSignView, CertificatesSelector.SelectorListener, ModelRelationSelector.OnRelationSelectedListener {

    private FotorTextView relationView, idTypeView;
    private FotorAnimHintEditTextView agentNameView, addressView, phoneView, idNumberView;
    /**
     * Both fragments are created once with the activity and reused, being added to or removed from
     * their frames on demand. The getters and clearInputFocus use them even while they are not
     * attached.
     */
    private SimpleEditTextFragment relationOtherFragment = SimpleEditTextFragment.newInstance(R.string.release_sign_relationship_with_the_child_other_hint),
            idNameFragment = SimpleEditTextFragment.newInstance(R.string.release_sign_please_specify_the_name_of_the_id_document);

    @Override
    protected void initViews() {
        super.initViews();
        // findViews runs after the base setup; the click listeners it registers lead to onClick
        // below.
        findViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_release_sign;
    }

    @Override
    protected ChildReleaseSignPresenter createPresenter() {
        return new ChildReleaseSignPresenter(this);
    }

    private void findViews() {
        agentNameView = findViewById(R.id.et_model_agent_name);
        relationView = findViewById(R.id.tv_agent_relation);
        // The activity itself is the click listener, and onClick tells the two labels apart by
        // view identity.
        relationView.setOnClickListener(this);
        addressView = findViewById(R.id.et_agent_address);
        phoneView = findViewById(R.id.et_agent_phone);
        idTypeView = findViewById(R.id.tv_agent_id_type);
        idTypeView.setOnClickListener(this);
        idNumberView = findViewById(R.id.et_id_number);
    }

    @Override
    public void showRelationSelector(int relationType) {
        ModelRelationSelector.show(relationType, getSupportFragmentManager());
    }

    @Override
    public void showAgentNameError(boolean isScroll) {
        // The presenter decides through isScroll whether this field is also scrolled into view;
        // the error text is set either way.
        agentNameView.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(agentNameView, isScroll);
    }

    @Override
    public void showAddressError(boolean isScroll) {
        addressView.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(addressView, isScroll);
    }

    @Override
    public void showPhoneError(boolean isScroll) {
        phoneView.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(phoneView, isScroll);
    }

    @Override
    public void showRelationOtherError(boolean isScroll) {
        relationOtherFragment.setErrorText(getString(R.string.personal_audit_option_no_be_empty));
        scrollToView(relationOtherFragment.getEditView(), isScroll);
    }

    @Override
    public void setIdNameVisible(boolean isVisible) {
        // If the fragment is already in the wanted state, the method returns before clearing
        // anything.
        if (isVisible) {
            if (idNameFragment.isAdded()) {
                return;
            }
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, at the cost of it possibly not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_id_other, idNameFragment, "tag_id_other").commitAllowingStateLoss();
        } else {
            if (idNameFragment.isDetached()) {
                return;
            }
            getSupportFragmentManager().beginTransaction().remove(idNameFragment).commitAllowingStateLoss();
        }
        // This runs only after a transaction was issued. It empties the typed ID name and the ID
        // number, so a number entered for the previous ID type is not submitted for the new one.
        idNameFragment.clearText();
        idNumberView.getEditText().setText("");
    }

    @Override
    public void showIdNameError(boolean isScroll) {
        idNameFragment.setErrorRes(R.string.personal_audit_option_no_be_empty);
        scrollToView(idNameFragment.getEditView(), isScroll);
    }

    @Override
    public void showIdNumberError(boolean isScroll) {
        idNumberView.setError(R.string.personal_audit_option_no_be_empty);
        scrollToView(idNumberView, isScroll);
    }

    @Override
    public void setRelationOtherVisible(boolean isVisible) {
        if (isVisible) {
            if (relationOtherFragment.isAdded()) {
                return;
            }
            getSupportFragmentManager().beginTransaction().add(R.id.frame_relation_other, relationOtherFragment, "tag_relation_other").commitAllowingStateLoss();
        } else {
            if (relationOtherFragment.isDetached()) {
                return;
            }
            getSupportFragmentManager().beginTransaction().remove(relationOtherFragment).commitAllowingStateLoss();
        }
        // Clearing here drops any relation text typed before the field was shown or hidden.
        relationOtherFragment.clearText();
    }


    @Override
    protected void clearInputFocus() {
        // Extends the base focus clearing to every input on this form, including both fragments
        // whether or not they are shown.
        super.clearInputFocus();
        idNumberView.clearFocus();
        relationOtherFragment.clearFocus();
        idNameFragment.clearFocus();
        phoneView.clearFocus();
        agentNameView.clearFocus();
        addressView.clearFocus();
    }

    @Override
    public void showCertificateSelector(int idType) {
        CertificatesSelector.show(idType, getSupportFragmentManager());
    }

    @Override
    public void onSelected(DocumentTypeEntity entity) {
        // The label shows documentValue, while only documentType goes to the presenter, which
        // decides whether the ID-name field appears.
        idTypeView.setText(entity.documentValue);
        presenter.onIdTypeChanged(entity.documentType);
    }

    @Override
    public void onRelationSelected(ModelRelationInfo relation) {
        relationView.setText(relation.relationValue);
        // The presenter stores relation.type and shows the "other" field for the type it treats
        // specially.
        presenter.onRelationChanged(relation);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base handler runs first for its own views; the identity checks below only catch this
        // form's two selector labels.
        super.onClick(v);
        if (v == idTypeView) {
            presenter.openIdTypeSelector();
        } else if (v == relationView) {
            presenter.openRelationSelector();
        }
        // Tracking is recorded for every click, matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public String getAgentName() {
        // Getters return raw text; the presenter trims it and treats whitespace-only input as
        // empty.
        return agentNameView.getEditText().getText().toString();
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
    public String getRelationOther() {
        // Returns the fragment's text even when it is hidden; the presenter only asks while
        // relation type 2 is stored.
        return relationOtherFragment.getInputText();
    }

    @Override
    public String getIdName() {
        return idNameFragment.getInputText();
    }

    @Override
    public String getIdNumber() {
        return idNumberView.getEditText().getText().toString();
    }
}
