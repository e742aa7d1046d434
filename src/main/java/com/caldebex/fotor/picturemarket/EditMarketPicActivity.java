/*
 * Edit screen for a photo listed in the picture market. It reads an EditMarketPicEntity from the
 * "key_edit_pic_info" extra, fills the title, description, position and tags from it, and picks a
 * footer that matches the photo's sale state. Saving copies the edited fields back into the entity
 * and sends it to the edit API, and on success the returned photo is cached and broadcast and the
 * screen closes. Clearing the picture from the footer asks for confirmation and opens
 * ApplyClosingActivity, whose RESULT_OK marks the close as pending and rebuilds the footer.
 * onCreate must set tags before populateInfo, which reads them.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.detail.location.LocationEditActivity;
import com.caldebex.fotor.contest.photo.ContestPhotoCache;
import com.caldebex.fotor.contest.upload.BasePictureActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.FoLocation;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;

import java.util.ArrayList;

/**
 * 交易市场，上传图片的编辑页面
 */
public class EditMarketPicActivity extends BasePictureActivity implements PicEditItem.EditItemListener {

    /**
     * Holds the footer view; it is set in populateInfo before the first call to setupFooter.
     */
    private FrameLayout footerContainer;
    private EditMarketPicEntity picEntity;
    private PicEditItem pictureEditor;

    /**
     * Chooses the footer from the entity's status and close status. Status -1 or 0 gives the
     * before-review footer, 2 gives the sale-failure footer, and 1 with close status 0 gives the
     * closing footer. Any other combination, for example status 1 with close status 1, or status
     * 3, gives the review-success footer.
     */
    private void setupFooter() {
        if (!picEntity.isSellingRight()) {
            // Without a selling right the status is forced to -1, and it is written into the
            // entity itself, not just a local choice.
            picEntity.setPhotoStatus(-1);
        }

        final int status = picEntity.getPhotoStatus();
        final int closeSellStatus = picEntity.getCloseSellStatus();

        if (status == -1 || status == 0) {
            pictureEditor = new BeforeReviewFooter(this, picEntity, this);
        } else if (status == 2) {
            pictureEditor = new SellFailureFooter(this, picEntity, this);
        } else if (status == 1 && closeSellStatus == 0) {
            pictureEditor = new SellClosingFooter(this, picEntity, this);
        } else {
            pictureEditor = new ReviewSuccessFooter(this, picEntity, this);
        }

        pictureEditor.attachView(footerContainer);
    }

    /**
     * Binds the footer, then copies the entity's values into the inherited editors. An empty
     * position shows hint text in the tertiary colour, and an empty tag list shows the tag hint in
     * place of the tag layout.
     */
    private void populateInfo() {
        footerContainer = findViewById(R.id.edit_info_footer_container);
        setupFooter();

        ImageLoader.getInstance().displayImage(picEntity.getPhotoMedium(), previewImage);

        String title = picEntity.getTitle();
        titleEdit.setText(title);

        String describe = picEntity.getDescribe();
        describeEdit.setText(describe);

        String positionText = picEntity.getPositionDesc();
        if (TextUtils.isEmpty(positionText)) {
            // this.positionText names the inherited view, because a local of the same name holds
            // the entity's position text.
            this.positionText.setText(R.string.upload_picture_position_des_text);
            this.positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_tertiary, null));
        } else {
            this.positionText.setText(picEntity.getPositionDesc());
            this.positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_secondary, null));
        }

        if (tags.size() < 1) {
            tagHint.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagHint.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
            // toArray with a presized array fills and returns that same array.
            final String[] data = new String[tags.size()];
            tagEditor.setTags(tags.toArray(data));
        }
    }

    /**
     * Trims the title and description before storing them and hands over the whole tags list;
     * submitEdit then sends the entity.
     */
    private void saveInfo() {
        String title = titleEdit.getText().toString().trim();
        picEntity.setTitle(title);

        picEntity.setTags(tags);

        String describe = describeEdit.getText().toString().trim();
        picEntity.setDescribe(describe);

        submitEdit();
    }

    private void submitEdit() {
        // With an open session it shows a non-cancelable progress dialog and posts the entity.
        // Otherwise nothing is sent: an existing but expired session goes to session-expiry
        // handling, and a missing session starts login.
        if (Session.isSessionOpend()) {
            uploadHelper.showProgressCancelable(false);
            final String accessToken = Session.getActiveSession().getAccessToken().access_token;

            ApiRequest.editMarketPicInfo(this, accessToken, picEntity, new ApiCenter.Callback2<ContestJsonObjects.UploadResultResponse>() {
                @Override
                public void onSuccessed(ContestJsonObjects.UploadResultResponse responseObject) {
                    // The response may arrive late, so all UI work is skipped once the activity is
                    // no longer created.
                    if (!created) {
                        return;
                    }
                    uploadHelper.dismissProgress();
                    if (responseObject.data != null) {
                        final ContestPhotoCache contestPhotoCache = new ContestPhotoCache("");
                        contestPhotoCache.addPhoto(EditMarketPicActivity.this, responseObject.data);
                        ContestPhotoReceiver.sendPhotoModified(EditMarketPicActivity.this, responseObject.data);
                    }
                    // The screen closes after any successful response, even when no photo data
                    // came back.
                    EditMarketPicActivity.this.finish();

                }

                @Override
                public void onFailure(String error) {
                    if (!created) {
                        return;
                    }
                    uploadHelper.dismissProgress();

                    // Auth errors are handled with the token captured before the call; other
                    // errors are shown as a message.
                    if (ResponseCodes.isAuthError(error)) {
                        AccountSessionHelper.handleSessionExpired(EditMarketPicActivity.this, Session.getActiveSession(), accessToken);
                    } else {
                        ToastUtils.showError(EditMarketPicActivity.this, error);
                    }
                }
            });
        } else {
            final Session activeSession = Session.getActiveSession();
            if (null != activeSession) {
                AccountSessionHelper.handleSessionExpired(this, activeSession, activeSession.getAccessToken().access_token);
            } else {
                AccountSessionHelper.startLogin(this);
            }
        }
    }

    public static void start(Context from, EditMarketPicEntity picEntity) {
        Intent intent = new Intent(from, EditMarketPicActivity.class);
        intent.putExtra("key_edit_pic_info", picEntity);
        from.startActivity(intent);
    }

    @Override
    public void onPicSelected() {
        // Records that the form changed.
        modified = true;
    }

    @Override
    protected String getDialogMessage() {
        return getString(R.string.edit_picture_page_exit_msg);
    }

    @Override
    protected String getNegativeButtonText() {
        return getString(R.string.batch_edit_exit_confirm_dialog_negative_btn_text);
    }

    @Override
    protected CharSequence getOptionText() {
        return getString(R.string.edit_picture_page_save);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.batch_edit_exit_confirm_dialog_positive_btn_text);
    }

    @Override
    protected void onOptionClick() {
        // Ends any tag edit still in progress first, so saveInfo works from a settled tags list.
        if (tagEditor != null && tagEditor.isEditing()) {
            tagEditor.finishEditing();
        }
        saveInfo();
    }

    @Override
    public void onAddressSelected(String address, String position) {
        // Stores both the readable address and the position string; onPositionClick later parses
        // that position string.
        picEntity.setPositionDesc(address);
        picEntity.setPosition(position);
    }

    @Override
    protected void onPreviewClick() {
        hideKeyboard();
        Rect rect = new Rect();
        previewImage.getGlobalVisibleRect(rect);

        // createIntent may return null; then nothing starts, and only the afterPreviewClick hook
        // runs.
        final Intent intent = LargePreviewActivity.createIntent(this, rect, previewImage.getScaleType(), picEntity.getPhotoMedium());
        if (null != intent) {
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        afterPreviewClick();
    }

    /**
     * Empty hook run after a preview click; subclasses can override it.
     */
    protected void afterPreviewClick() {
    }

    /**
     * With no saved position the location picker opens empty. Otherwise the position must be
     * "lat,lng", so "31.2,121.5" gives lat 31.2 and lng 121.5. Any other number of parts, or a
     * part that is not a number, throws and falls back to opening the picker without a location.
     * Request code 4 is used in every case.
     */
    @Override
    protected void onPositionClick() {
        final String position = picEntity.getPosition();
        if (TextUtils.isEmpty(position)) {
            LocationEditActivity.startForResult(this, 4);
        } else {
            try {
                String[] pos = position.split(",");
                if (pos.length != 2) {
                    throw new RuntimeException("picture has no lat or lng");
                }
                FoLocation location = new FoLocation();
                location.setLat(Double.parseDouble(pos[0]));
                location.setLng(Double.parseDouble(pos[1]));
                LocationEditActivity.startWithLocationForResult(this, location, 4);
            } catch (Exception e) {
                LocationEditActivity.startForResult(this, 4);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30000 is the request code used by ApplyClosingActivity.start. Close status 0 together
        // with photo status 1 makes setupFooter choose the closing footer, and the null checks
        // skip the rebuild if populateInfo has not run yet.
        if (requestCode == 30000 && resultCode == RESULT_OK) {
            picEntity.setCloseSellStatus(0);
            if (pictureEditor != null && footerContainer != null) {
                setupFooter();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setTitleWithAnimation(getString(R.string.edit_picture_page_title));

        //get data
        picEntity = getIntent().getParcelableExtra("key_edit_pic_info");
        //添加标签
        if (savedInstanceState == null) {
            // On a fresh start the entity's tags are copied into a new list, so edits happen on
            // that separate list until saveInfo. After recreation the list is read back from the
            // saved state under "picture_tag".
            tags = new ArrayList<>();
            ArrayList<String> list = picEntity.getTags();
            if (list != null) {
                tags.addAll(list);
            }
        } else {
            tags = (ArrayList<String>) savedInstanceState.getSerializable("picture_tag");
        }

        populateInfo();
    }

    @Override
    public void onPicCleared() {
        // Shows a confirmation dialog where only the positive button acts, launching
        // ApplyClosingActivity for this photo's id and medium image URL.
        FotorAlertDialog dialog = FotorAlertDialog.newInstance("",
                getString(R.string.picture_apply_sell_status_closing_text),
                getString(R.string.picture_apply_sell_status_cancel_text),
                getString(R.string.picture_apply_sell_status_apply_text), true);
        dialog.setListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                ApplyClosingActivity.start(activity, picEntity.getId(), picEntity.getPhotoMedium());
            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {
            }

            @Override
            public void onCancel(FotorAlertDialog dialog) {
            }
        });
        dialog.show(getSupportFragmentManager(), "showClosingTips", true);
    }
}
