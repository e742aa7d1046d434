/*
 * Shows the user header of a share card: a title, a description formatted with the nickname, a
 * badge when the photographer flag is set, and an avatar loaded from a local file. newInstance
 * puts the template info and two string resource ids into the arguments. onCreate reads them and
 * builds the image loader, and onCreateView finds the views and fills them. templateInfo and
 * imageLoader must therefore exist before the view is created. The lifecycle overrides at the end
 * only forward to the analytics helper after calling super.
 */
package com.caldebex.fotorsdk.share.card;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.entity.TemplateInfo;
import com.caldebex.fotorsdk.entity.TemplateItemInfo;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.widget.CircleImageView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class ShareCardUserInfoFragment extends Fragment {

    private TemplateInfo templateInfo;
    @StringRes
    private int titleResId;
    @StringRes
    private int descResId;

    private CircleImageView avatarView;
    private ImageView pxbeeIcon;
    private FotorTextView titleView;
    private FotorTextView descView;

    private UilAutoFitHelper imageLoader;

    /**
     * Needs the views found and templateInfo non-null, since it reads the flag and the local
     * header path directly.
     */
    private void updateViews() {
        titleView.setText(getContext().getString(titleResId));
        String nickName = getTemplateItemContent(1);
        // descResId should accept one format argument, the nickname. The nickname is "" when no
        // item of type 1 exists.
        descView.setText(getContext().getString(descResId, nickName));
        boolean isAuth = templateInfo.isPhotographerFlag();
        pxbeeIcon.setVisibility(isAuth ? View.VISIBLE : View.GONE);
        // The local header path is wrapped as a file Uri string so the image loader reads it from
        // disk.
        Uri uri = Uri.fromFile(new File(templateInfo.getLocalHeaderUri()));
        imageLoader.displayImage(uri.toString(), avatarView);
    }

    /**
     * Returns the content of the first item whose type matches and stops there. It returns "" if
     * templateInfo or its item list is null, or if no item matches.
     */
    private String getTemplateItemContent(int type) {
        String content = "";
        if (null != templateInfo && null != templateInfo.getTemplateItems()) {
            for (TemplateItemInfo templateItemInfo : templateInfo.getTemplateItems()) {
                if (templateItemInfo.getItemType() == type) {
                    content = templateItemInfo.getContent();
                    break;
                }
            }
        }
        return content;
    }

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static ShareCardUserInfoFragment newInstance(TemplateInfo templateInfo, @StringRes int titleResId, @StringRes int desResId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_template_info", templateInfo);
        bundle.putInt("title_res_id", titleResId);
        bundle.putInt("des_res_id", desResId);
        ShareCardUserInfoFragment fragment = new ShareCardUserInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void findViews(View root){
        titleView = (FotorTextView)root.findViewById(R.id.share_card_type);
        descView = (FotorTextView)root.findViewById(R.id.fotor_share_card_url_des);
        pxbeeIcon = (ImageView)root.findViewById(R.id.pxbee_icon);
        avatarView = (CircleImageView)root.findViewById(R.id.fotor_share_card_avatar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        templateInfo = bundle.getParcelable("user_template_info");
        // Defaults apply only when a key is absent. newInstance writes both keys, so the defaults
        // matter only for arguments built some other way.
        titleResId = bundle.getInt("title_res_id", R.string.account_business_card_share_user_title);
        descResId = bundle.getInt("des_res_id", R.string.accounts_personal_home_share_content);

        DisplayImageOptions displayOptions;
        DisplayImageOptions.Builder builder = new DisplayImageOptions
                .Builder();
        // The same default avatar is shown while loading, for an empty Uri and on failure. Images
        // are cached in memory and on disk, and EXIF orientation is honoured.
        displayOptions = builder
                .showImageOnLoading(R.drawable.fotor_share_user_info_avator_default)
                .showImageForEmptyUri(R.drawable.fotor_share_user_info_avator_default)
                .showImageOnFail(R.drawable.fotor_share_user_info_avator_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        imageLoader = new UilAutoFitHelper(displayOptions);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root;
        root = inflater.inflate(R.layout.fotor_share_userinfo_layout, container, false);
        findViews(root);
        // Must follow findViews, because updateViews writes to the fields it assigns.
        updateViews();
        return root;
    }

    /**
     * Each of these overrides calls super and then reports the lifecycle event to the Sensors
     * analytics helper.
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
