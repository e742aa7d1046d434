/*
 * Lets the user edit the title, description, tags, location and portrait-release links of one
 * upload item, all held in a single UploadEntity. The entity comes from saved state if present,
 * otherwise from the launching intent. Text watchers and tag-editor callbacks write each change
 * straight into it, and the location and portrait screens report back through onActivityResult,
 * which stores their results on it too. Tags live in the entity as one comma-joined string, split
 * when loading into the editor and joined again when the editor reports a change. Saving sends the
 * entity back under RESULT_UPLOAD_DATA with RESULT_OK. Touches on the intercepting containers and
 * scroll gestures close tag editing and the keyboard.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.detail.location.LocationEditActivity;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.picturemarket.InterceptFrameLayout;
import com.caldebex.fotor.picturemarket.audit.SimpleTextWatcher;
import com.caldebex.fotor.picturemarket.portraiture_right.AssociatePortraitRightLocalActivity;
import com.caldebex.fotor.widget.tagview.FOTag;
import com.caldebex.fotor.widget.tagview.FOTagEditor;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.FoLocation;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorEditText;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the toolbar buttons, position row, portrait button and preview image,
 * and as the intercept delegate for several InterceptFrameLayout containers.
 */
public class EditUploadDetailActivity extends BaseActivity implements View.OnClickListener, InterceptFrameLayout.TouchInterceptDelegate {

    /**
     * Extra holding the entity to edit; onCreate reads it only when there is no saved instance
     * state.
     */
    public static final String EXTRA_UPLOAD_DATA = "upload_data";
    public static final String EXTRA_IS_EDIT = "is_edit";
    /**
     * Key under which saveAndFinish returns the edited entity to the caller.
     */
    public static final String RESULT_UPLOAD_DATA = "result_upload_data";
    /**
     * Optional list of tags the delete listener refuses to remove. start adds it only when
     * non-empty, so onCreate may read null here.
     */
    public static final String PARAMS_EXIST_TAGS = "params_exist_tags";

    private Toolbar toolbar;

    private NestedScrollView scrollView;

    private ImageView previewImage;

    private FotorEditText titleEdit;

    private FotorEditText describeEdit;

    private View tagsLayout;
    private FotorTextView tagLimitText;
    private View tagHintView;

    private FOTagEditor tagEditor;

    private View positionLayout;
    private FotorTextView positionText;

    private View hasPortraitView;
    private View noPortraitView;

    private InterceptFrameLayout portraitContainer;
    private FotorTextView portraitButton;

    /**
     * The one mutable model every listener writes into; it is also what gets saved across
     * recreation and returned on save.
     */
    private UploadEntity uploadData;

    /**
     * Null when the extra was absent; canDeleteTag treats null and empty the same way.
     */
    private ArrayList<String> existingTags;

    private static final String BUNDLE_UPLOAD_DATA = "bundle_upload_data";
    /**
     * Portrait-release request code; the location editor uses the literal 4 instead, and start
     * launches this screen with 1201.
     */
    private static final int REQUEST_ASSOCIATE_PORTRAIT = 1202;

    /**
     * The caller receives the result in its own onActivityResult under request code 1201.
     */
    public static void start(FragmentActivity activity, UploadEntity entity, boolean isEdit, ArrayList<String> existingTags) {
        Intent intent = new Intent(activity, EditUploadDetailActivity.class);
        intent.putExtra(EXTRA_UPLOAD_DATA, entity);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        if (existingTags != null && existingTags.size() > 0) {
            intent.putExtra(PARAMS_EXIST_TAGS, existingTags);
        }
        activity.startActivityForResult(intent, 1201);
    }

    private void hideKeyboard() {
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // getCurrentFocus() returns null when no view has focus; the resulting exception
                // is caught and only printed, so the call simply does nothing then.
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each tag's text into an array, puts the editor back out of edit mode with those tags,
     * and stores them joined. For example, tags "sea" and "sun" become "sea,sun", and an empty
     * list shows the hint, hides the tags layout and stores an empty string.
     */
    private void updateTags(List<FOTag> tagsdata) {

        if (tagsdata.size() < 1) {
            tagHintView.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.GONE);
        }
        else {
            tagHintView.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
        }

        int tagsSize = tagsdata.size();
        String[] tags = new String[tagsSize];
        for (int i = 0; i < tagsSize; i++) {
            FOTag tag = tagsdata.get(i);
            tags[i] = tag.text;
        }

        this.tagEditor.setEditMode(false);
        this.tagEditor.setTags(tags);

        String tagsString = TextUtils.join(",", tags);
        uploadData.setTags(tagsString);
    }

    private void openAssociatePortrait() {
        FileEntity fileEntity = uploadData.getFileEntity();
        if (fileEntity == null) {
            return;
        }

        // TextUtils.isEmpty treats null as empty, so a missing release id list is passed on as "".
        String id = TextUtils.isEmpty(uploadData.getModelReleaseIds()) ? "" : uploadData.getModelReleaseIds();

        AssociatePortraitRightLocalActivity.startForResult(this, fileEntity.getMediumTempUri(), id, REQUEST_ASSOCIATE_PORTRAIT);
    }

    /**
     * Ends any tag editing before the entity is packed. Tag changes already reported through
     * onTagsChanged have been written into uploadData by updateTags.
     */
    private void saveAndFinish() {

        if (tagEditor != null && tagEditor.isEditing()) {
            tagEditor.finishEditing();
        }

        Intent intent = new Intent();
        intent.putExtra(RESULT_UPLOAD_DATA, uploadData);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * position is the "lat,lng" string that openLocationEditor later splits; passing two empty
     * strings clears the location.
     */
    private void savePosition(String positionDesc, String position) {
        uploadData.setPositionDesc(positionDesc);
        uploadData.setPosition(position);
    }

    private void initToolbar(boolean isEdit) {
        toolbar = findViewById(R.id.edit_upload_detail_toolbar);
        View view = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbar.addView(view, params);
        // The custom view is added to the toolbar, which becomes the support action bar only if no
        // action bar is set yet. Back and save both route into onClick.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }

        FotorImageButton back = view.findViewById(R.id.fotor_actionbar_back);
        back.setOnClickListener(this);

        FotorTextView title = view.findViewById(R.id.fotor_actionbar_title);
        title.setText(R.string.edit_picture_page_title);

        FotorButton submit = view.findViewById(R.id.fotor_action_option);
        submit.setText(R.string.edit_picture_page_save);
        submit.setOnClickListener(this);
    }

    private void initViews() {

        // The scroll view listener compares squared distances to avoid a square root. For example,
        // with a slop of 8 px, a movement of 6 px across and 7 px down gives 36 + 49 = 85, which
        // is over 64, so the keyboard is hidden. It returns false so the scroll view still handles
        // the touch.
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        scrollView = findViewById(R.id.edit_upload_scroll_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float x = event.getX();
                        float y = event.getY();

                        float distance = Math.abs(x - downX) * Math.abs(x - downX) + Math.abs(y - downY) * Math.abs(y - downY);

                        // hide the keyboard once the finger moved further than the touch slop
                        if (distance > touchSlop * touchSlop) {
                            hideKeyboard();
                        }
                        break;
                }
                return false;
            }
        });

        previewImage = findViewById(R.id.edit_detail_preview_pic);
        previewImage.setOnClickListener(this);

        FileEntity fileEntity = uploadData.getFileEntity();
        if (fileEntity != null) {
            ImageLoader.getInstance().displayImage(fileEntity.getMediumTempUri(), previewImage);
        }

        titleEdit = findViewById(R.id.edit_detail_title);
        // Together with unlimited max lines, this lets the title wrap onto several lines instead
        // of scrolling sideways.
        titleEdit.setHorizontallyScrolling(false);
        titleEdit.setMaxLines(Integer.MAX_VALUE);

        titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (v.getId() == R.id.edit_detail_title) {
                    // Stops the parent scroll view from taking over touches while the finger is on
                    // the title, so the field can scroll its own text. The parent may intercept
                    // again once ACTION_UP arrives.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored when it loses focus.
                // The caret goes to the length of the trimmed text: "Sunset  " trims to length 6,
                // so the caret lands after "Sunset", before the two trailing spaces.
                if (hasFocus) {
                    titleEdit.setHint("");
                    String text = titleEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        titleEdit.setSelection(text.length());
                    }
                } else {
                    titleEdit.setHint(R.string.upload_picture_title_hint);
                }
            }
        });

        titleEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // Empty or null input is stored as "" rather than null. Every keystroke
                    // updates the entity immediately.
                    uploadData.setTitle("");
                } else {
                    uploadData.setTitle(s.toString());
                }
            }
        });

        describeEdit = findViewById(R.id.edit_detail_des);
        describeEdit.setHorizontallyScrolling(false);
        describeEdit.setMaxLines(Integer.MAX_VALUE);

        describeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    describeEdit.setHint("");
                    String text = describeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        describeEdit.setSelection(text.length());
                    }
                } else {
                    describeEdit.setHint(R.string.upload_picture_describe_hint);
                }
            }
        });

        describeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    uploadData.setDescribe("");
                } else {
                    uploadData.setDescribe(s.toString());
                }
            }
        });

        tagsLayout = findViewById(R.id.edit_detail_tags_layout);
        tagLimitText = findViewById(R.id.edit_detail_tag_limit);

        tagHintView = findViewById(R.id.edit_detail_tag_hint);

        tagEditor = findViewById(R.id.edit_detail_tag);
        // Adding or removing a tag only refreshes the counter; onTagsChanged is the path that
        // writes tags into uploadData and hides the keyboard.
        tagEditor.setOnTagChangedListener(new FOTagEditor.OnTagChangedListener() {
            @Override
            public void onEditFinishRequested() {
                if (tagEditor.isEditing()) {
                    tagEditor.finishEditing();
                }
            }

            @Override
            public void onTagAdded(FOTag tag, int position) {
                updateTagCount();
            }

            @Override
            public void onTagRemoved(FOTag tag) {
                updateTagCount();
            }

            @Override
            public void onTagsChanged(List<FOTag> tags) {
                updateTags(tags);
                hideKeyboard();
            }
        });

        tagEditor.setOnTagDeleteListener(new FOTagEditor.OnTagDeleteListener() {
            @Override
            public boolean canDeleteTag(FOTag tag) {
                // tags that already existed before editing cannot be deleted
                if (existingTags == null || existingTags.size() <= 0) return true;

                boolean notExisting = true;

                for (String tagString : existingTags) {
                    if (tagString.equals(tag.text)) {
                        notExisting = false;
                        break;
                    }
                }

                return notExisting;
            }
        });

        positionLayout = findViewById(R.id.edit_detail_position_layout);
        positionLayout.setOnClickListener(this);
        positionText = findViewById(R.id.edit_detail_position);

        hasPortraitView = findViewById(R.id.has_portrait_view);
        noPortraitView = findViewById(R.id.no_portrait_view);

        findViewById(R.id.edit_detail_tag_container).setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the tag area reveals the editor even when it is empty and opens its
                // input.
                tagHintView.setVisibility(View.GONE);
                tagsLayout.setVisibility(View.VISIBLE);
                tagEditor.showInput(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        portraitContainer = findViewById(R.id.edit_detail_portrait_container);
        portraitButton = findViewById(R.id.edit_detail_portrait_btn);
        portraitButton.setOnClickListener(this);

        // The portrait container and its matching view are shown only for items that sell rights;
        // otherwise the alternative view is shown.
        if (uploadData.isSellingRight()) {
            portraitContainer.setVisibility(View.VISIBLE);
            hasPortraitView.setVisibility(View.VISIBLE);
            noPortraitView.setVisibility(View.GONE);
        } else {
            portraitContainer.setVisibility(View.GONE);
            hasPortraitView.setVisibility(View.GONE);
            noPortraitView.setVisibility(View.VISIBLE);
        }

        InterceptFrameLayout titleLayout = findViewById(R.id.edit_detail_title_container);
        // Each container asks shouldIntercept on touch, so a tap outside the tag editor ends tag
        // editing.
        titleLayout.setInterceptTouchEventDelegate(this);

        InterceptFrameLayout desLayout = findViewById(R.id.edit_detail_des_container);
        desLayout.setInterceptTouchEventDelegate(this);

        InterceptFrameLayout positionLayout = findViewById(R.id.edit_detail_position_container);
        positionLayout.setInterceptTouchEventDelegate(this);

        portraitContainer.setInterceptTouchEventDelegate(this);

        InterceptFrameLayout blankContainer = findViewById(R.id.blank_container);
        blankContainer.setInterceptTouchEventDelegate(this);

        // Must run after uploadData and the tag views are assigned, since it fills the editor from
        // the entity's stored tags.
        refreshTagViews();
    }

    private void openPreview() {
        if (uploadData == null || uploadData.getFileEntity() == null) {
            return;
        }

        hideKeyboard();

        // The thumbnail's on-screen bounds and scale type are passed to the preview.
        // overridePendingTransition(0, 0) turns off the default window animation. A null intent
        // from createIntent leaves this screen as it is.
        Rect mBounds = new Rect();
        previewImage.getGlobalVisibleRect(mBounds);
        Intent previewIntent = LargePreviewActivity.createIntent(this, mBounds, previewImage.getScaleType(), uploadData.getFileEntity().getMediumTempUri());
        if (previewIntent != null) {
            startActivity(previewIntent);
            overridePendingTransition(0, 0);
        }
    }

    //------------------------life cycle-----------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_upload_detail_activity);

        Intent intent = getIntent();
        boolean isEdit = intent.getBooleanExtra(EXTRA_IS_EDIT, false);
        // Read before initViews because the delete listener built there consults existingTags.
        existingTags = (ArrayList<String>) intent.getSerializableExtra(PARAMS_EXIST_TAGS);

        // Saved state wins over the intent, so edits made before recreation are kept rather than
        // replaced by the original entity.
        if (savedInstanceState != null) {
            uploadData = savedInstanceState.getParcelable(BUNDLE_UPLOAD_DATA);
        } else {
            uploadData = getIntent().getParcelableExtra(EXTRA_UPLOAD_DATA);
        }

        initToolbar(isEdit);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refills both fields from the entity on every resume; the text watchers then write the
        // same values back. The position row shows the saved description in the secondary color,
        // or a placeholder in the tertiary color when it is empty.
        titleEdit.setText(uploadData.getTitle());
        describeEdit.setText(uploadData.getDescribe());

        if (!TextUtils.isEmpty(uploadData.getPositionDesc())) {
            positionText.setText(uploadData.getPositionDesc());
            positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_secondary, null));
        } else {
            positionText.setText(R.string.upload_picture_position_des_text);
            positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_tertiary, null));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Lets onCreate restore the edited entity after recreation.
        outState.putParcelable(BUNDLE_UPLOAD_DATA, uploadData);
    }

    @Override
    public void onBackPressed() {

        // Closes an open tag input before the default back handling runs.
        if(tagEditor != null && tagEditor.isEditing()) {
            tagEditor.finishEditing();
        }
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fotor_actionbar_back:
                onBackPressed();
                break;
            case R.id.fotor_action_option:
                saveAndFinish();
                break;
            case R.id.edit_detail_position_layout:
                openLocationEditor();
                break;
            case R.id.edit_detail_portrait_btn:
                openAssociatePortrait();
                break;
            case R.id.edit_detail_preview_pic:
                openPreview();
                break;
        }
        // Tracking runs for every click, including ids not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean shouldIntercept(ViewGroup view) {

        // Returns true only when this touch ended an active tag edit; otherwise the container gets
        // false.
        if (tagEditor != null &&tagEditor.isEditing()) {
            tagEditor.finishEditing();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the location editor. RESULT_OK stores the place only when both the
        // name and the "lat,lng" string are non-empty; result code 3 resets the row to the
        // placeholder and clears both stored values.
        if(requestCode == 4) {
            if (resultCode == RESULT_OK) {
                String addressName = data.getStringExtra("address_name");
                String latlng = data.getStringExtra("key_address_latlng");
                if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(latlng)) {
                    positionText.setText(addressName);
                    positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_secondary, null));
                    savePosition(addressName, latlng);
                }
            } else if (resultCode == 3) {
                // the location was reset
                positionText.setText(R.string.upload_picture_position_des_text);
                positionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_tertiary, null));
                savePosition("", "");
            }
        }

        if (requestCode == REQUEST_ASSOCIATE_PORTRAIT && resultCode == RESULT_OK) {
            // The returned ids are stored as they are, replacing any earlier value;
            // openAssociatePortrait sends them back on the next visit.
            String ids = data.getStringExtra("key_associated_releases");
            uploadData.setModelReleaseIds(ids);
        }
    }

    private void updateTagCount() {

        // Builds "count/100" and colors only the digits of the count, whose length is len. For
        // example, 101 tags give "101/100" with the first 3 characters in dark red, and 7 tags
        // give "7/100" with the first character in the summary color.
        int count = tagEditor.getTags().size();
        SpannableStringBuilder ssb = new SpannableStringBuilder(count + "/100");
        int len = String.valueOf(count).length();

        if (count > 100) {
            ssb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), android.R.color.holo_red_dark, null)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_summary, null)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tagLimitText.setText(ssb);
    }

    private void refreshTagViews() {
        String[] tags;

        // Splits the stored string on commas. "sea,sun" gives two tags, and an empty or null
        // string gives none, which shows the hint and hides the tags layout.
        if(TextUtils.isEmpty(uploadData.getTags())) {
            tags = new String[0];
        } else {
            tags = uploadData.getTags().split(",");
        }

        tagEditor.setTags(tags);

        if (tags.length < 1) {
            tagHintView.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagHintView.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written on ACTION_DOWN and read on ACTION_UP by the scroll view's touch listener to measure
     * how far the finger moved.
     */
    private float downX;
    private float downY;

    private void openLocationEditor() {
        // An empty position opens the editor without a starting point. A value such as
        // "31.2,121.5" splits into exactly two parts, which are parsed into latitude and
        // longitude. Any other number of parts also opens the editor without a location.
        String position = uploadData.getPosition();
        if (TextUtils.isEmpty(position)) {
            LocationEditActivity.startForResult(this, 4);
        } else {
            // position is stored as "lat,lng"
            String[] posArray = position.split(",");
            if (posArray.length == 2) {
                FoLocation location = new FoLocation();
                location.setLat(Double.parseDouble(posArray[0]));
                location.setLng(Double.parseDouble(posArray[1]));
                LocationEditActivity.startWithLocationForResult(this, location, 4);
            } else {
                LocationEditActivity.startForResult(this, 4);
            }
        }
    }

}
