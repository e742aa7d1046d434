/*
 * Shares a user's business card or personal page. buildTemplateInfo parses element positions from
 * JSON and, for non-photographers, replaces the card's unique URI with the user page passed in the
 * arguments. The title resource and the share text depend on fromType and the photographer flag.
 * shareContent sends a type 3 share with the local header image as thumbnail and the URL from item
 * type 7.
 */
package com.caldebex.fotorsdk.share.card;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.entity.BusinessCardInfo;
import com.caldebex.fotorsdk.entity.ElePositionInfo;
import com.caldebex.fotorsdk.entity.TemplateInfo;
import com.caldebex.fotorsdk.share.ShareBaseCardFragment;
import com.caldebex.fotorsdk.share.executor.ShareExecutor;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public class ShareUserCardFragment extends ShareBaseCardFragment {

    private String userPage;

    @Override
    protected boolean isOwnCard() {
        // True only when a session uid exists, is non-empty and equals the uid field from the
        // superclass.
        String tempUid = Session.tryToGetUsingUid();
        return ! TextUtils.isEmpty(tempUid) && TextUtils.equals(tempUid, uid);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // May be null; buildTemplateInfo then keeps the card's own unique URI.
        userPage = bundle.getString("user_page");
    }

    @Override
    protected TemplateInfo buildTemplateInfo(BusinessCardInfo businessCardInfo) {
        String elementPosition = businessCardInfo.getElementPosition();
        Gson gson = new GsonBuilder().create();
        ElePositionInfo elePositionInfo = gson.fromJson(elementPosition, ElePositionInfo.class);
        // Photographers always keep their card's unique URI. Others get userPage only when it is
        // non-empty.
        if (! businessCardInfo.isPhotographerFlag() && ! TextUtils.isEmpty(userPage)) {
            businessCardInfo.setUniqueUri(userPage);
        }
        return TemplateInfo.genTemplateInfo(businessCardInfo, elePositionInfo);
    }

    @Override
    protected int getShareContentRes() {
        // fromType 2 always uses the personal home text. Otherwise photographers get the business
        // card URL description, and everyone else falls back to the personal home text.
        if (fromType == 2) {
            return R.string.accounts_personal_home_share_content;
        } else {
            // Reads templateInfo directly, so this branch needs it built.
            if (templateInfo.isPhotographerFlag()) {
                return R.string.account_business_card_share_url_des;
            } else {
                return R.string.accounts_personal_home_share_content;
            }
        }
    }

    @Override
    protected int getShareTitleRes() {
        return R.string.account_business_card_share_user_title;
    }

    @Override
    protected void shareContent(ShareExecutor shareExecutor) {
        // Returns without sharing when no local header path is available.
        if (templateInfo == null || TextUtils.isEmpty(templateInfo.getLocalHeaderUri())) {
            logger.debug("template info is null or local header uri is null");
            return;
        }

        String userName = getTemplateItemContent(1);
        String url = getTemplateItemContent(7);
        ShareParams.Builder builder = new ShareParams.Builder();
        builder.withType(3)
                .withUrl(url)
                .withImageThumbPath(new File(templateInfo.getLocalHeaderUri()).toString());
        // Picks title and description with the same rule as getShareContentRes, so the shared text
        // matches the resource chosen there.
        if (fromType == 2) {
            builder.withTitle(getString(R.string.accounts_personal_home_share_content, userName));
            builder.withDesc(getString(R.string.fotor_person_home_share_subtitle));
        } else if (templateInfo.isPhotographerFlag()) {
            builder.withTitle(getString(R.string.account_business_card_share_url_des, userName));
            builder.withDesc(getString(R.string.account_business_card_share_url_content));
        } else {
            builder.withTitle(getString(R.string.accounts_personal_home_share_content, userName));
            builder.withDesc(getString(R.string.fotor_person_home_share_subtitle));
        }
        shareExecutor.share(builder.build(), pageType.getItemClickEventKey());
    }
}
