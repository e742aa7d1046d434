/*
 * Shows the pictures handed over by launch in a swipeable confirm pager, where the user ticks each
 * picture into the shared ImageSelectionUtils selection and then passes the selected URIs on.
 * launch parks the list in the static pendingPictures field. onCreate copies that list, builds one
 * fragment per picture and wires up the pager. Page changes and confirm results drive the select
 * checkbox and, when measuring is enabled, a PictureLoadTask2 that fills in an unmeasured
 * picture's measure type (0 means not yet measured, 1 lets the selection decide the checkbox, and
 * any other value disables it). The confirm button either starts a batch upload or returns
 * UploadEntity results, depending on the picture source.
 */
package com.caldebex.fotor.picturemarket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.upload.AsyncBatchUploadActivity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.task.PictureLoadTask2;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.SwipeOutViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadLocalPhotoConfirmActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        ImageSelectionUtils.SelectionListener,
        BaseUploadPhotoConfirmFragment.PhotoConfirmListener {
    private static final String tag = UploadLocalPhotoConfirmActivity.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(tag, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Indexed the same way as pictures, so fragments.get(i) shows pictures.get(i); filled once in
     * onCreate and emptied in onDestroy.
     */
    private List<UploadLocalPhotoConfirmFragment> fragments = new ArrayList<>();
    private ArrayList<Picture> pictures;
    private int currentPosition;

    /**
     * Photo id to the last value reported through onConfirmResult; an absent key means no report
     * yet, which getSelectState turns into 0.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Last value passed to onSelectionChanged; stays false until the first callback.
     */
    private boolean multiSelect;
    /**
     * True from onCreate until onDestroy; onConfirmResult only starts a measurement while it is
     * true.
     */
    private boolean alive;
    private int contestId;

    SwipeOutViewPager viewPager;
    private TextView titleText;
    private FotorTextView selectedCountText;
    private AppCompatCheckBox selectCheckBox;
    private View confirmButton;
    PictureAdapter pagerAdapter;

    /**
     * Read from the "measure" extra with default true; launch never puts that extra, so screens
     * opened through launch always measure.
     */
    private boolean measureEnabled;

    private int pictureSource;
    /**
     * At most one measurement runs at a time; its callbacks compare themselves with this field to
     * tell whether they are still current.
     */
    private PictureLoadTask2 measureTask;
    /**
     * Static hand-off from launch to onCreate; onCreate nulls it after copying, so a later
     * onCreate with no new launch finds it null and finishes at once.
     */
    private static ArrayList<Picture> pendingPictures;

    /**
     * In multi-select an unselected picture is shown unchecked and disabled, so the box can only
     * untick. In single-select the box stays enabled and mirrors the selection. For example, with
     * multiSelect false and the picture unselected, the box is enabled and unchecked.
     */
    private void refreshCheckBox(int pictureId) {
        boolean state = ImageSelectionUtils.isSelected(pictureId);
        if (multiSelect) {
            if (state) {
                selectCheckBox.setChecked(true);
                selectCheckBox.setEnabled(true);
            } else {
                selectCheckBox.setChecked(false);
                selectCheckBox.setEnabled(false);
            }
        } else {
            selectCheckBox.setEnabled(true);
            selectCheckBox.setChecked(state);
        }
    }

    /**
     * Type 0 means the picture has not been measured, so a task is started; any known type is
     * applied to the page and the checkbox straight away.
     */
    private void applyMeasureType(UploadLocalPhotoConfirmFragment fragment, Picture picture) {
        final int measureType = picture.getMeasureType();
        if (measureType == 0) {
            measurePicture(picture, fragment);
        } else {
            fragment.setMeasureType(measureType);
            onMeasureTypeChanged(picture.getImageId(), picture.getMeasureType());
        }
    }

    /**
     * A measurement can finish after the user has swiped away, so results for a picture that is
     * not the current page are dropped. Because this activity listens on the box, unchecking a
     * checked box here also runs onCheckedChanged and removes the picture from the selection.
     */
    private void onMeasureTypeChanged(int pictureId, int type) {
        Picture picture = pictures.get(currentPosition);
        if (picture.getImageId() != pictureId) {
            return;
        }
        if (type == 1) {
            refreshCheckBox(pictureId);
        } else {
            selectCheckBox.setEnabled(false);
            selectCheckBox.setChecked(false);
        }
    }

    /**
     * One entity per selected id, in the key iteration order of the map passed in.
     */
    private ArrayList<UploadEntity> buildUploadEntities(Map<Integer, Uri> uriMap) {
        ArrayList<UploadEntity> entities = new ArrayList<>();
        for (Integer imageId : uriMap.keySet()) {
            Uri imageUri = uriMap.get(imageId);
            UploadEntity entity = new UploadEntity();
            entity.setImageId(imageId);
            entity.setLocalImageUri(imageUri);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * 0 means no report for this id, 1 means last reported selected, 2 means last reported
     * unselected; for example, checkedStates {7=false} gives 2 for id 7 and 0 for id 8.
     */
    private int getSelectState(int pictureId) {
        return checkedStates.containsKey(pictureId) ?
                checkedStates.get(pictureId) ? 1 : 2 : 0;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pictureSource = intent.getIntExtra("key_upload_picture_source", 1);
        // Without a "position" extra, currentPosition keeps its field value of 0.
        if (intent.hasExtra("position")) {
            currentPosition = intent.getIntExtra("position", 0);
        }
        measureEnabled = intent.getBooleanExtra("measure", true);
        contestId = intent.getIntExtra("params_contest_id", 0);
    }

    /**
     * Any type other than 1 disables the box, including 0 for an unmeasured picture. At this point
     * the page's view may not exist yet; the fragment then stores the type and applies it in
     * onViewCreated.
     */
    private void applyCurrentMeasureType() {
        final int measureType = pictures.get(currentPosition).getMeasureType();
        selectCheckBox.setEnabled(measureType == 1 ? true : false);
        fragments.get(currentPosition).setMeasureType(measureType);
    }

    /**
     * All fragments are created up front, and PictureAdapter returns these same instances rather
     * than new ones.
     */
    private void createFragments() {
        Picture picture;
        UploadLocalPhotoConfirmFragment fragment;
        for (int i = 0; i < pictures.size(); i++) {
            picture = pictures.get(i);
            fragment = UploadLocalPhotoConfirmFragment.newInstance(picture);
            fragments.add(fragment);
        }
    }

    private void setupViewPager() {
        // Keeps up to five pages on each side of the current one alive, so their fragments keep
        // their state while off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        applyCurrentMeasureType();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // An offset within 0.005 of 1 means the page at position has almost scrolled out,
                // so its preview is released. An offset near 0 means the pager has settled on
                // position, so the preview of the page to its right is released, when there is
                // such a page.
                if (Math.abs(positionOffset - 1) < 0.005) {
                    fragments.get(position).releasePreview();
                }
                if (Math.abs(positionOffset) < 0.005 && position < fragments.size() - 1) {
                    fragments.get(position + 1).releasePreview();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition must be updated first, because updateTitle, refreshCheckBox and
                // the measure callbacks all read it.
                currentPosition = position;
                updateTitle();
                UploadLocalPhotoConfirmFragment fragment = fragments.get(position);
                Picture picture = pictures.get(currentPosition);
                refreshCheckBox(picture.getImageId());
                // 当前图片被选中了, 则判断测量是否有效
                if (getSelectState(picture.getImageId()) == 1) {
                    if (measureEnabled) {
                        applyMeasureType(fragment, picture);
                    }
                } else {
                    selectCheckBox.setSelected(false);
                    selectCheckBox.setEnabled(false);
                }
            }
        });
        // The listener is registered before this jump, so moving to a different page runs
        // onPageSelected for it.
        viewPager.setCurrentItem(currentPosition);
    }

    private void measurePicture(Picture target, UploadLocalPhotoConfirmFragment fragment) {
        // The box stays disabled until the measure type is known; onMeasureTypeChanged then
        // enables it again where allowed.
        selectCheckBox.setEnabled(false);
        if (target.getMeasureType() == 0) {
            // A running measurement for another page is cancelled and dropped, so only the newest
            // task can update the UI.
            if (measureTask != null) {
                measureTask.cancel(true);
                measureTask = null;
            }
            measureTask = new PictureLoadTask2(activity, target) {
                @Override
                public void onTaskFinished(Picture subject) {
                    // A task that is no longer current means the measurement was superseded or the
                    // activity destroyed, so a late success is ignored. The result is still written
                    // to target only when the task is current.
                    if (measureTask == this) {
                        target.setMeasureType(subject.getMeasureType());
                        fragment.setMeasureType(subject.getMeasureType());
                        onMeasureTypeChanged(target.getImageId(), target.getMeasureType());
                        measureTask = null;
                    }
                }

                // A cancelled task clears the field only if it is still current, so it cannot wipe
                // out a newer task that replaced it.
                @Override
                public void onTaskCancelled() {
                    if (measureTask == this) {
                        measureTask = null;
                    }
                }

                @Override
                public void onTaskUpdate(Picture subject) {
                }
            };
            measureTask.execute();
        } else {
            fragment.setMeasureType(target.getMeasureType());
            onMeasureTypeChanged(target.getImageId(), target.getMeasureType());
        }
    }

    /**
     * Opens the batch upload screen with one entity per selected image, together with the picture
     * source and contest id read from the intent.
     */
    private void startUpload(Map<Integer, Uri> uriMap) {
        ArrayList<UploadEntity> entities = buildUploadEntities(uriMap);
        AsyncBatchUploadActivity.start(this, entities, pictureSource, contestId);
    }

    /**
     * A null list becomes empty, and onCreate then finishes immediately. The caller receives the
     * result under request code 1005.
     */
    public static void launch(Activity activity, int currentPosition,
                              int pictureSource, int contestId, List<Picture> pictures) {
        Intent intent = new Intent(activity, UploadLocalPhotoConfirmActivity.class);
        intent.putExtra("position", currentPosition);
        intent.putExtra("key_upload_picture_source", pictureSource);
        intent.putExtra("params_contest_id", contestId);
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        pendingPictures = new ArrayList<>();
        pendingPictures.clear();
        pendingPictures.addAll(pictures);
        activity.startActivityForResult(intent, 1005);
    }

    private void updateTitle() {
        // For example, the third of five pictures (currentPosition 2) shows "3/5".
        titleText.setText(MessageFormat.format("{0}/{1}", currentPosition + 1, pictures.size()));
    }

    // 选择值, photoId -> 图片id, selected -> 选择状态(true: 选中/勾上, false: 没有选中/没有勾上)
    @Override
    public void onConfirmResult(int photoId, boolean selected) {
        // The state is stored before the current-page check, so reports for off-screen pages are
        // kept for onPageSelected to read later.
        checkedStates.put(photoId, selected);
        Picture picture = pictures.get(currentPosition);
        if (picture.getImageId() != photoId) {
            return;
        }
        if (selected && alive) {
            if (measureEnabled) {
                applyMeasureType(fragments.get(currentPosition), pictures.get(currentPosition));
            }
        } else {
            selectCheckBox.setEnabled(false);
            selectCheckBox.setSelected(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK coming back under request code 1100 is passed unchanged to this screen's
        // caller, and this screen then closes.
        if (requestCode == 1100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Ticking or unticking always applies to the picture on the current page, adding its id
        // and URI to the shared selection or removing its id.
        Picture picture = pictures.get(currentPosition);
        int pictureId = picture.getImageId();
        Uri imageUri = picture.getImageUri();
        if (checked) {
            ImageSelectionUtils.addSelection(pictureId, imageUri);
        } else {
            ImageSelectionUtils.removeSelection(pictureId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == confirmButton) {
            Map<Integer, Uri> uriMap = ImageSelectionUtils.getSelectedImageUris();
            // With nothing selected, only the click is tracked and nothing is started.
            if (uriMap == null || uriMap.size() <= 0) {
                logger.debug("no selected image uri.");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Sources 0, 1, 2, 4 and 5 start an upload. Source 3 returns the entities to the
            // caller under "upload_result_data". Any other source only tracks the click.
            if (pictureSource == 0) {
                startUpload(uriMap);
            } else if (pictureSource == 3) {
                ArrayList<UploadEntity> entities = buildUploadEntities(uriMap);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("upload_result_data", entities);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (pictureSource == 2
                    || pictureSource == 1
                    || pictureSource == 4
                    || pictureSource == 5) {
                startUpload(uriMap);
            }

        } else {
            // The back button is the only other view that uses this listener, so any other click
            // means going back.
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_confirm);
        readIntentExtras();
        // Without handed-over pictures there is nothing to show, and setup below would index an
        // empty list.
        if (pendingPictures == null || pendingPictures.size() == 0) {
            finish();
            return;
        }

        if (pendingPictures != null) {
            pictures = new ArrayList<>();
            pictures.addAll(pendingPictures);
            pendingPictures = null;
            createFragments();
        }
        alive = true;

        // A saved position takes precedence over the launch position when the screen is recreated.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
        }

        viewPager = findViewById(R.id.pager);
        titleText = findViewById(R.id.fotor_tv_title);
        selectedCountText = findViewById(R.id.fotor_tv_selected_count);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        findViewById(R.id.fotor_btn_back).setOnClickListener(this);
        selectCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_select);
        selectCheckBox.setOnCheckedChangeListener(this);

        // The adapter must exist before setupViewPager, which attaches it to the pager.
        pagerAdapter = new PictureAdapter(getSupportFragmentManager());

        setupViewPager();

        Picture currPicture = pictures.get(currentPosition);
        refreshCheckBox(currPicture.getImageId());

        updateTitle();

        // Registered last, after all views are looked up, because onSelectionChanged writes to
        // selectedCountText and confirmButton; onDestroy removes it.
        ImageSelectionUtils.addListener(this);
    }

    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        alive = false;

        ImageSelectionUtils.removeListener(this);

        // The task is cancelled and the field nulled, so any late callback fails its identity
        // check and leaves the UI alone.
        if (measureTask != null) {
            measureTask.cancel(true);
            measureTask = null;
        }
        fragments.clear();
        pagerAdapter = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentPosition);
    }

    // image select listener
    @Override
    public void onSelectionChanged(boolean isMulti) {
        multiSelect = isMulti;

        // The selected count is shown against a fixed limit of 9; for example, two selected
        // pictures show "2/9".
        selectedCountText.setText(
                MessageFormat.format("{0}/{1}",
                        ImageSelectionUtils.getSelectedCount(),
                        9));

        // Confirm is only clickable while at least one picture is selected.
        confirmButton.setEnabled(ImageSelectionUtils.getSelectedCount() > 0);
    }

    // viewpager adapter
    private class PictureAdapter extends FragmentStatePagerAdapter {

        public PictureAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows the fragments list, so it is zero once onDestroy has cleared that
            // list.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
