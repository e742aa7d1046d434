/*
 * Shares a contest photo as a card. onCreate reads SharePicDetailParams from the arguments and
 * keeps the photo's share URL, the medium photo URL and an optional description prefix; without
 * params it finishes the activity. buildTemplateInfo parses element positions from JSON and writes
 * the share URL and photo URL into the card info before generating the template. shareContent
 * sends a type 3 share with the local photo as thumbnail, the URL from item type 7 and a title
 * built from the user name.
 */
package com.caldebex.fotorsdk.share.card;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.api.ApiUrls;
import com.caldebex.fotorsdk.entity.BusinessCardInfo;
import com.caldebex.fotorsdk.entity.ElePositionInfo;
import com.caldebex.fotorsdk.entity.TemplateInfo;
import com.caldebex.fotorsdk.share.ShareBaseCardFragment;
import com.caldebex.fotorsdk.share.executor.ShareExecutor;
import com.caldebex.fotorsdk.share.executor.ShareParams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public class SharePicDetailFragment extends ShareBaseCardFragment {

    private String uniqueUri;
    private String picUrl;
    private String contestShareDes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        SharePicDetailParams params = bundle.getParcelable("pic_detail_params");
        if (params != null) {
            uniqueUri = ApiUrls.getShareUrl(params.getPhotoId());
            picUrl = params.getPhotoMedium();
            contestShareDes = params.getContestShareDes();
        } else {
            // finish only schedules closing; this method returns normally and the three fields
            // stay null.
            getActivity().finish();
        }
    }

    @Override
    protected TemplateInfo buildTemplateInfo(BusinessCardInfo businessCardInfo) {
        String elementPosition = businessCardInfo.getElementPosition();
        Gson gson = new GsonBuilder().create();
        ElePositionInfo elePositionInfo = gson.fromJson(elementPosition, ElePositionInfo.class);
        // Mutates the passed BusinessCardInfo, so the caller's object also carries these values
        // afterwards.
        businessCardInfo.setUniqueUri(uniqueUri);
        businessCardInfo.setPicUrl(picUrl);
        return TemplateInfo.genTemplateInfo(businessCardInfo, elePositionInfo);
    }

    @Override
    protected boolean isOwnCard() {
        // A contest photo card is never treated as the viewer's own card.
        return false;
    }

    @Override
    protected int getShareContentRes() {
        return R.string.contest_photo_share_content;
    }

    @Override
    protected int getShareTitleRes() {
        return R.string.account_business_card_share_url_title;
    }

    @Override
    protected void shareContent(ShareExecutor shareExecutor) {
        // Returns without sharing when no local photo path is available yet.
        if (templateInfo == null || TextUtils.isEmpty(templateInfo.getLocalUserPhotoUri())) {
            logger.debug("template info is null or local photo uri is null");
            return;
        }
        String url = getTemplateItemContent(7);
        String userName = getTemplateItemContent(1);
        String title = getString(R.string.contest_photo_share_content, userName);
        String desc = title;
        if (!TextUtils.isEmpty(contestShareDes)) {
            // Concatenated with no separator, so any spacing must already be part of
            // contestShareDes. An empty or null prefix leaves desc equal to title.
            desc = contestShareDes + title;
        }

        ShareParams.Builder builder = new ShareParams.Builder();
        builder.withType(3)
            .withImageThumbPath(new File(templateInfo.getLocalUserPhotoUri()).toString())
            .withUrl(url)
            .withTitle(desc);
        shareExecutor.share(builder.build(), pageType.getItemClickEventKey());
    }

}
