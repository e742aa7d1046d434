/*
 * Screen for editing the tags of a contest photo. Initial tags come from the EXTRA_TAGS string
 * array, and suggestions are fetched for the contest id; tapping a suggestion adds it to the
 * editor if it is not already there. For contests whose data reports a special type, it also shows
 * country and city fields, prefilled from per-user preferences, and enables the done button only
 * while both are non-blank. Done returns the tags, the photo id extra and, for special contests,
 * the location in a RESULT_OK intent, and saves that location for next time. onCreate must run
 * initTagViews before initLocationInputs, because the latter uses tagEditor and doneButton.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.FixedNestedScrollView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.ContestPhotoTagResp;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.widget.tagview.FOTag;
import com.caldebex.fotor.widget.tagview.FOTagEditor;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoTagEditorActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private int contestId;
    private List<String> tagList;
    private FOTagEditor tagEditor;
    private FOTagEditor tagView;
    private FotorTextView tagLimitView;
    private FotorImageButton doneButton;
    private View topLayout;
    private View locationLayout;
    private FotorAnimHintEditTextView nationalityInput;
    private FotorAnimHintEditTextView cityInput;

    /**
     * 恢复上一次保存的地址
     */
    private void restoreSavedLocation() {
        // Preferences are keyed by the current uid, so each user gets their own saved location.
        String uid = Session.tryToGetUsingUid();
        String country = AppPreferences.getTagEditorNationality(this, uid);
        String city = AppPreferences.getTagEditorCity(this, uid);
        nationalityInput.getEditText().setText(country);
        cityInput.getEditText().setText(city);
        updateDoneButton();
        // When both fields are already filled, focus jumps to the tag editor, and its focus
        // listener scrolls the location block into view.
        if(!TextUtils.isEmpty(country) && !TextUtils.isEmpty(city)) {
            tagEditor.requestFocus();
        }
    }

    /**
     * 更新完成按钮。依据：两个文本框都有内容，可用。否则，不可用。
     */
    private void updateDoneButton() {
        String country = nationalityInput.getEditText().getText().toString().trim();
        String city = cityInput.getEditText().getText().toString().trim();
        // trim makes whitespace-only input count as empty, e.g. a city of "  " keeps the button
        // disabled.
        boolean disabled = country.isEmpty() || city.isEmpty();
        doneButton.setEnabled(!disabled);
        if(disabled) {
            doneButton.setTintColorStateList(ColorStateList.valueOf(getResources().getColor(R.color.save_path_picker_back_button_bg_disable)));
        } else {
            doneButton.setTintColorStateList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    /**
     * 如果竞赛是特殊竞赛，则初始化地址信息的输入，并恢复上一次保存的地址信息
     */
    private void initLocationInputs() {
        // Disabled before the watchers are attached; restoreSavedLocation then sets the real state
        // from the restored text.
        doneButton.setEnabled(false);
        locationLayout = findViewById(R.id.locationView);
        topLayout = findViewById(R.id.tag_editor_top_layout);
        topLayout.setVisibility(View.VISIBLE);
        nationalityInput = (FotorAnimHintEditTextView) findViewById(R.id.nationalityView);
        cityInput = (FotorAnimHintEditTextView) findViewById(R.id.cityView);
        // The activity watches both fields, so every edit is cut to 100 chars and the done button
        // is re-evaluated.
        nationalityInput.getEditText().addTextChangedListener(this);
        cityInput.getEditText().addTextChangedListener(this);
        // onFocusChange reads locationLayout, which is only assigned in this method, so the
        // listener is registered only after that field is set.
        tagEditor.setOnEditTextFocusChangeListener(this);
        restoreSavedLocation();
    }

    /**
     * 加载竞赛推荐标签
     */
    private void loadTagSuggestions() {
        ApiRequest.fetchContestPhotoTagList(String.valueOf(contestId), new ApiCenter.Callback2<ContestPhotoTagResp>() {
            @Override
            public void onSuccessed(ContestPhotoTagResp data) {
                tagList = data.data;
                // A null or empty suggestion list leaves the suggestion view as it was.
                if (tagList != null && tagList.size() > 0) {
                    final int normalColor = getResources().getColor(R.color.fotor_controlNormal_light);
                    final int pressColor = getResources().getColor(R.color.fotor_controlHighlight_light);
                    List<FOTag> tags = new ArrayList<>();
                    for (String tag : tagList) {
                        FOTag t = new FOTag(tag);
                        t.layoutColor = normalColor;
                        t.layoutColorPress = pressColor;
                        tags.add(t);
                    }
                    tagView.setTags(tags);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Unimplemented
            }
        });
    }

    /**
     * 初始化标签相关视图
     */
    private void initTagViews() {
        tagEditor = (FOTagEditor) findViewById(R.id.contest_photo_tag_editor);
        View firstScrollView = findViewById(R.id.firstScrollView);
        ViewGroup.LayoutParams layoutParams = firstScrollView.getLayoutParams();
        int screenHeight = DeviceUtils.getScreenHeight();
        // The first scroll area is set to a quarter of the screen height, e.g. 2400 px gives 600
        // px.
        layoutParams.height = screenHeight / 4;
        tagEditor.setOnTagChangedListener(new FOTagEditor.OnTagChangedListener() {
            @Override
            public void onTagsReplaced(List<FOTag> oldTags) {
                // Unimplemented
            }

            @Override
            public void onTagsCleared() {
                // Unimplemented
            }

            @Override
            public void onTagRemoved(FOTag tag) {
                // Only additions and removals refresh the count label.
                updateTagCount();
            }

            @Override
            public void onTagAdded(FOTag tag, int position) {
                updateTagCount();
            }
        });

        tagView = (FOTagEditor) findViewById(R.id.contest_photo_tag_view);
        tagView.setOnTagClickListener(new FOTagEditor.OnTagClickListener() {
            @Override
            public void onTagClick(FOTag tag, int position) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Duplicates are skipped, with containsTag deciding what counts as the same tag.
                if (!tagEditor.containsTag(tag)) {
                    tagEditor.addTag(tag.text);
                }
            }
        });
        tagLimitView = (FotorTextView) findViewById(R.id.contest_photo_tag_limit_current);
        // A string resource id; 0 means the caller gave no title.
        int title = getIntent().getIntExtra("EXTRA_MODULE_ID", 0);
        if (title != 0) {
            setTitleWithAnimation(getString(title));
        }
        // The done button is inflated on its own and handed to addCustomContentView rather than
        // taken from the content layout.
        View doneView = LayoutInflater.from(this).inflate(R.layout.actionbar_done_button, null);
        doneButton = (FotorImageButton) doneView.findViewById(R.id.actionbar_done_button);
        addCustomContentView(doneView);
        doneButton.setOnClickListener(this);
        // Starts enabled and white; for special contests initLocationInputs later disables it.
        doneButton.setTintColorStateList(ColorStateList.valueOf(Color.WHITE));
    }

    /**
     * 更新标签数量显示，超过上限时显示为红色
     */
    private void updateTagCount() {
        int count = tagEditor.getTags().size();
        // Only the colour changes above 100; nothing here stops adding or submitting more tags.
        if (count > 100) {
            tagLimitView.setTextColor(Color.RED);
        } else {
            tagLimitView.setTextColor(getResources().getColor(R.color.fotor_design_text_summary));
        }
        tagLimitView.setText(String.valueOf(count));
    }

    /**
     * 完成
     */
    private void submitTags() {
        Intent intent = new Intent();
        // The cast needs getTags to return an ArrayList whose elements are Parcelable, or it
        // throws ClassCastException.
        intent.putParcelableArrayListExtra("EXTRA_TAGS", (ArrayList<? extends Parcelable>) tagEditor.getTags());
        // The photo id extra is echoed back unchanged, or -1 if it was absent.
        int position = getIntent().getIntExtra("EXTRA_PHOTO_ID", -1);
        intent.putExtra("EXTRA_PHOTO_ID", position);
        if(isSpecialContest()) {
            String country = nationalityInput.getEditText().getText().toString().trim();
            String city = cityInput.getEditText().getText().toString().trim();
            intent.putExtra("EXTRA_NATIONLITY", country);
            intent.putExtra("EXTRA_CITY", city);

            // 将地址数据保存，以便下次自动填充
            String uid = Session.tryToGetUsingUid();
            AppPreferences.setTagEditorNationality(this, uid, country);
            AppPreferences.setTagEditorCity(this, uid, city);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    public boolean isSpecialContest() {
        // Re-read from the intent on every call; a missing contest extra means not special.
        ContestJsonObjects.ContestData contestData = getIntent().getParcelableExtra("EXTRA_CONTEST_DATA");
        return contestData != null && contestData.isSpecialType();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unimplemented
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unimplemented
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by both location fields. Text longer than 100 chars is cut back to 100, e.g.
        // pasting 120 chars drops the last 20. The replace call re-enters this watcher once at
        // length 100, which then only updates the button.
        int maxLength = 100;
        int length = s.length();
        if (length > maxLength) {
            s.replace(maxLength, length, "");
        }
        updateDoneButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_tag_editor);
        // Must come first, since initLocationInputs and addTags both use tagEditor, and doneButton
        // is created here.
        initTagViews();
        Intent intent = getIntent();
        // Read before loadTagSuggestions, which sends this id with the request.
        contestId = intent.getIntExtra("EXTRA_CONTEST_ID", 0);
        if(isSpecialContest()) {
            initLocationInputs();
        }
        String[] tagsArray = intent.getStringArrayExtra("EXTRA_TAGS");
        // The editor is prefilled only when a non-empty array was passed.
        if(tagsArray != null && tagsArray.length > 0) {
            tagEditor.addTags(tagsArray);
        }
        loadTagSuggestions();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == doneButton) {
            submitTags();
        }
        // Tracking runs after the click is handled, for every view routed here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            int[] loc = new int[2];
            // The target scroll y is the location block's on-screen y minus the toolbar height,
            // e.g. 900 and 150 give 750.
            locationLayout.getLocationOnScreen(loc);
            FixedNestedScrollView scrollView = (FixedNestedScrollView) findViewById(R.id.mainLayout);
            scrollView.smoothScrollTo(0, loc[1] - getToolbar().getHeight());
        }
    }
}
