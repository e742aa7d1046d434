/*
 * Child-specific presenter for the release form, built on ModelReleaseSignPresenter. It keeps the
 * chosen agent ID type and relation in the shared postEntity, opens selectors preset to those
 * values and toggles the extra free-text fields through the view. validateSpecific checks each
 * required agent field in turn, copying trimmed non-empty values into postEntity and reporting
 * each empty one to the view.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign.child;

import android.text.TextUtils;

import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelRelationInfo;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelReleaseSignPresenter;

public class ChildReleaseSignPresenter extends ModelReleaseSignPresenter<ChildReleaseSignView> {

    ChildReleaseSignPresenter(ChildReleaseSignView view) {
        super(view);
    }

    public void openIdTypeSelector() {
        // The stored type is passed so the selector opens on the current choice.
        int idType = postEntity.getAgentIdType();
        view.showCertificateSelector(idType);
    }

    public void openRelationSelector() {
        int relation = postEntity.getAgentRelation();
        view.showRelationSelector(relation);
    }

    public void onIdTypeChanged(int idType) {
        postEntity.setAgentIdType(idType);
        // -1 is the ID type that needs a typed ID name; validateSpecific tests the same value, so
        // the two must stay in step.
        boolean isOtherType = idType == -1;
        view.setIdNameVisible(isOtherType);
    }

    public void onRelationChanged(ModelRelationInfo relationInfo) {
        postEntity.setAgentRelation(relationInfo.type);
        // Relation type 2 reveals the relation "other" field, and validateSpecific requires that
        // field only for this same value.
        boolean isOtherRelation = relationInfo.type == 2;
        view.setRelationOtherVisible(isOtherRelation);
    }

    /**
     * isValid comes from the caller and is only ever cleared, so an earlier failure survives. No
     * check returns early, so one pass flags every empty field. For example, with name and phone
     * blank, both errors show, address is stored and false is returned. Each error call takes
     * consumeErrorFlag() as its isScroll argument.
     */
    @Override
    public boolean validateSpecific(boolean isValid) {
        //检查Birth
        if (TextUtils.isEmpty(postEntity.getModelBirth())) {
            isValid = false;
            view.showBirthError(consumeErrorFlag());
        }
        //检查代理人名称
        String agentName = view.getAgentName().trim();
        // A blank or whitespace-only value such as "  " trims to "" and fails. postEntity keeps
        // whatever it held before.
        if (TextUtils.isEmpty(agentName)) {
            isValid = false;
            view.showAgentNameError(consumeErrorFlag());
        } else {
            postEntity.setAgentFirstName(agentName);
        }
        //代理人地址
        String address = view.getAddress().trim();
        if (TextUtils.isEmpty(address)) {
            isValid = false;
            view.showAddressError(consumeErrorFlag());
        } else {
            postEntity.setAgentAddress(address);
        }
        //代理人手机号码
        String phone = view.getPhone().trim();
        if (TextUtils.isEmpty(phone)) {
            isValid = false;
            view.showPhoneError(consumeErrorFlag());
        } else {
            postEntity.setAgentMobile(phone);
        }
        //检查和模特的关系
        if (postEntity.getAgentRelation() == 2) {
            //此时其他代理关系应该输入
            String relationOther = view.getRelationOther().trim();
            if (TextUtils.isEmpty(relationOther)) {
                isValid = false;
                view.showRelationOtherError(consumeErrorFlag());
            } else {
                postEntity.setAgentRelationOther(relationOther);
            }
        }
        //检查代理人证件类型
        if (postEntity.getAgentIdType() == -1) {
            //此时代理人证件名称应该输入
            String idName = view.getIdName().trim();
            if (TextUtils.isEmpty(idName)) {
                isValid = false;
                view.showIdNameError(consumeErrorFlag());
            } else {
                postEntity.setAgentIdName(idName);
            }
        }
        //代理人证件号码
        String idNumber = view.getIdNumber().trim();
        if (TextUtils.isEmpty(idNumber)) {
            isValid = false;
            view.showIdNumberError(consumeErrorFlag());
        } else {
            postEntity.setAgentIdNumber(idNumber);
        }
        return isValid;
    }
}
