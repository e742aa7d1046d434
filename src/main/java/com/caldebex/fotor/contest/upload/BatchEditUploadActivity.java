/*
 * Runs a screen that lists a batch of upload entities, one row each, where the user can edit tags
 * in place, preview the image, or open a detail editor per entity. Entities come from the
 * launching intent, or from saved state after recreation, and are wrapped in new UploadEntity
 * objects before going into BatchEditAdapter. Row holders write tag edits back to their bound
 * entity, and a result from the detail screen replaces the entity with the same upload id. Closing
 * through the done flow or the exit dialog hands the adapter's list to UploadManager, keyed by
 * upload id. moreViewStates is shared by the activity and every holder, and records which rows
 * have their extra section expanded.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.widget.tagview.FOTag;
import com.caldebex.fotor.widget.tagview.FOTagEditor;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the toolbar, the header and the toolbar's back and done buttons, and
 * as listener for the two buttons of the done dialog.
 */
public class BatchEditUploadActivity extends BaseActivity implements View.OnClickListener, BatchEditDoneFragment.OnDoneActionListener {

    private Toolbar toolbar;
    private View headerView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BatchEditAdapter adapter;
    private UilAutoFitHelper imageLoader;
    /**
     * Tag used to find an already shown done dialog, so a second tap on done does not stack
     * another one.
     */
    private final static String ACTION_DONE_FRAGMENT_TAG = "exist_no_edited_dialog_tag";
    private final static String ACTION_EXIT_BTN_FRAGMENT_TAG = "exit_confirm_dialog_tag";
    /**
     * Read from the intent with a default of 1 and passed to BatchEditDoneFragment.newInstance.
     */
    private int fromSource;//入口来源
    /**
     * Keyed by upload id and saved under showMoreViewKey in onSaveInstanceState, so expansion
     * survives recreation; an id with no entry counts as collapsed.
     */
    private HashMap<String, Boolean> moreViewStates;//记录所有item是否展开详情
    private final String showMoreViewKey = "show_more_view";
    /**
     * Read from the intent; canDeleteTag uses it to protect these tags, and openDetail passes it
     * on.
     */
    private ArrayList<String> existTags;

    /**
     * Calls the inherited back handling rather than this class's onBackPressed override, which
     * would only show the exit dialog again. It then puts every adapter entity into a map keyed by
     * upload id for UploadManager; with duplicate ids the later entity wins, and an empty list
     * restores nothing.
     */
    private void finishWithResult() {
        super.onBackPressed();
        if (adapter != null) {
            List<UploadEntity> list = adapter.getEntities();
            if (list != null && list.size() > 0) {
                Map<String, UploadEntity> map = new HashMap<>();
                for (UploadEntity entity : list) {
                    map.put(entity.getUploadId(), entity);
                }
                UploadManager.getInstance().restoreEntities(map);
            }
        }
        // No enter animation; the screen leaves with the slide-out-bottom animation.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * 折叠tagEditor
     */
    private boolean collapseOtherEditors(UploadEntity except) {
        // Finishes editing on every visible row except the one whose upload id matches except, and
        // returns true if any editor was closed. The tag scroll view returns this result on
        // ACTION_DOWN to consume a touch that only closed another row's editor. Rows scrolled off
        // screen are not checked.
        boolean result = false;
        List<BatchEditItemHolder> list = getVisibleHolders();
        // A null except returns false instead of closing every editor.
        if (list == null || list.size() == 0 || except == null) {
            return false;
        }
        for (BatchEditItemHolder holder : list) {
            if (holder.tagEditor.isEditing() && !except.getUploadId().equals(holder.entity.getUploadId())) {
                holder.tagEditor.finishEditing();
                result = true;
            }
        }
        return result;
    }

    /**
     * Same as collapseOtherEditors but with no exception; the image touch listener returns this
     * result so a tap that only closes an editor is consumed.
     */
    private boolean collapseAllEditors() {
        boolean result = false;
        List<BatchEditItemHolder> list = getVisibleHolders();
        if (list == null || list.size() == 0) {
            return false;
        }
        for (BatchEditItemHolder holder : list) {
            if (holder.tagEditor.isEditing()) {
                holder.tagEditor.finishEditing();
                result = true;
            }
        }
        return result;
    }

    /**
     * An entity counts as edited when title, description, tags or model release ids are non-empty,
     * or when position and position description are both non-empty. Example: position "x" with an
     * empty position description and every other field empty gives false.
     */
    private boolean hasEditedContent(UploadEntity entity) {
        String title = entity.getTitle();
        String desc = entity.getDescribe();
        String position = entity.getPosition();
        String positionDesc = entity.getPositionDesc();
        String tags = entity.getTags();
        String modelReleaseIds = entity.getModelReleaseIds();

        return !TextUtils.isEmpty(title) ||
                !TextUtils.isEmpty(desc) ||
                (!TextUtils.isEmpty(position) && !TextUtils.isEmpty(positionDesc)) ||
                !TextUtils.isEmpty(tags) ||
                !TextUtils.isEmpty(modelReleaseIds);
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
     * state has been saved.
     */
    private void dismissNoEditedDialog() {
        BatchEditDoneFragment dialog = (BatchEditDoneFragment) getSupportFragmentManager().findFragmentByTag(ACTION_DONE_FRAGMENT_TAG);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    private void hideKeyboard() {
        try {
            // getCurrentFocus returns null when no view has focus; the exception that follows is
            // caught and printed, so the call just does nothing.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as one entity lacks edited content; an empty list gives false.
     */
    private boolean hasUneditedEntity() {
        if (adapter == null) {
            return false;
        }
        List<UploadEntity> list = adapter.getEntities();
        for (UploadEntity entity : list) {
            if (!hasEditedContent(entity)) {
                return true;
            }
        }
        return false;
    }


    /*****************************
     * converter
     *****************************/
    /**
     * 获取当前显示的holders
     */
    private List<BatchEditItemHolder> getVisibleHolders() {
        // Walks the layout manager's attached children rather than adapter positions, so only rows
        // currently laid out are returned. Returns null, not an empty list, when the adapter has
        // no entities, and both callers check for that.
        List<UploadEntity> list = adapter.getEntities();
        if (list == null || list.size() == 0) {
            return null;
        }
        List<BatchEditItemHolder> holders = new ArrayList<>();
        int count = layoutManager.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layoutManager.getChildAt(i);
            if (v == null) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
            if (viewHolder != null && viewHolder instanceof BatchEditItemHolder) {
                holders.add((BatchEditItemHolder) viewHolder);
            }
        }
        return holders;
    }

    /**
     * Matches by upload id rather than position, so it still finds the row after replaceEntity has
     * rebuilt the list. Returns null when the row is off screen, and callers then skip their
     * update.
     */
    private BatchEditItemHolder findHolder(UploadEntity entity) {
        if (entity == null) {
            return null;
        }
        List<UploadEntity> list = adapter.getEntities();
        if (list == null || list.size() == 0) {
            return null;
        }
        int count = layoutManager.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = layoutManager.getChildAt(i);
            if (v == null) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
            if (viewHolder != null && viewHolder instanceof BatchEditItemHolder) {
                BatchEditItemHolder holder = (BatchEditItemHolder) viewHolder;
                if (holder.entity != null && holder.entity.getUploadId().equals(entity.getUploadId())) {
                    return holder;
                }
            }
        }
        return null;
    }

    /**
     * A null map or an id never recorded both count as collapsed.
     */
    private boolean isMoreViewShown(String uploadId) {
        if (moreViewStates == null) {
            return false;
        }
        // The null check comes before unboxing, so a missing key gives false instead of a
        // NullPointerException.
        return moreViewStates.get(uploadId) != null ? moreViewStates.get(uploadId) : false;
    }

    /**
     * Swaps in newEntity at the index of the first entity with the same upload id, which keeps
     * list order. An unknown id changes nothing.
     */
    private void replaceEntity(UploadEntity newEntity) {
        List<UploadEntity> list = adapter.getEntities();
        if (list == null || list.size() == 0) {
            return;
        }
        int indexToReplace = -1;
        for (int i = 0; i < list.size(); i++) {
            UploadEntity entity = list.get(i);
            if (entity.getUploadId().equals(newEntity.getUploadId())) {
                indexToReplace = i;
                break;
            }
        }
        if (indexToReplace == -1) {
            return;
        }
        list.remove(indexToReplace);
        list.add(indexToReplace, newEntity);
        // The copy is needed because list is the adapter's own list object, and setEntities clears
        // that list before adding; passing list itself would leave the adapter empty.
        List<UploadEntity> newList = new ArrayList<>();
        newList.addAll(list);
        adapter.setEntities(newList);
        // Rebinds every row so the replaced entity's edited state, tags and image are shown.
        adapter.notifyDataSetChanged();
    }


    /*****************************
     * handler
     *****************************/
    private void handleDone() {
        // With no adapter or no entities there is nothing to check, so the screen closes at once.
        if (adapter == null) {
            finishWithResult();
            return;
        }
        if (adapter.getEntities().size() == 0) {
            finishWithResult();
            return;
        }
        // Only the first entity's selling-right flag is read, and it decides for the whole batch.
        boolean sellingRight = adapter.getEntities().get(0).isSellingRight();
        boolean hasUneditedEntity = hasUneditedEntity();
        // When the flag is set and any entity is unedited, the done dialog asks first: its
        // positive button finishes through onPositiveClick, and its negative button only dismisses
        // it. Otherwise the screen closes straight away.
        if (sellingRight && hasUneditedEntity) {
            BatchEditDoneFragment dialog = (BatchEditDoneFragment) getSupportFragmentManager().findFragmentByTag(ACTION_DONE_FRAGMENT_TAG);
            // If a dialog with this tag already exists, nothing happens, so no duplicate is shown.
            if (dialog == null) {
                dialog = BatchEditDoneFragment.newInstance(fromSource);
                if (!dialog.isAdded()) {
                    dialog.showDialog(getSupportFragmentManager(), ACTION_DONE_FRAGMENT_TAG, true);
                }
            }
        } else {
            finishWithResult();
        }
    }

    /*****************************
     * tag limit text
     *****************************/
    private void refreshTagCount(UploadEntity entity) {
        // If the row is off screen nothing is refreshed; bind recomputes the count when the row is
        // shown again.
        BatchEditItemHolder holder = findHolder(entity);
        if (holder != null) {
            holder.refreshTagNumLimit();
        }
    }

    /**
     * Tags reach the entity only through the visible row's updateTags, so when findHolder returns
     * null nothing is written.
     */
    private void updateItemTags(UploadEntity entity, List<FOTag> tags) {
        BatchEditItemHolder holder = findHolder(entity);
        if (holder != null) {
            holder.updateTags(tags);
        }
    }


    /*****************************
     * init
     *****************************/
    private void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.batch_edit_toolbar);
        // The bare toolbar area is clickable too, and onClick uses it to collapse open editors.
        toolbar.setOnClickListener(this);
        // Inflated with no parent, so explicit MATCH_PARENT layout params are given when it is
        // added to the toolbar.
        View cView = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        toolbar.addView(cView, layoutParams);
        // The toolbar becomes the action bar only if none is set already.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        FotorImageButton btn = (FotorImageButton) cView.findViewById(R.id.fotor_actionbar_back);
        // The back button shows a close icon; its click goes through onClick to onBackPressed and
        // the exit confirmation.
        btn.setImageResource(R.drawable.fotor_ic_close_white);
        btn.setOnClickListener(this);
        FotorTextView titleTv = (FotorTextView) cView.findViewById(R.id.fotor_actionbar_title);
        titleTv.setText(R.string.batch_edit_upload_title);
        FotorButton doneButton = (FotorButton) cView.findViewById(R.id.fotor_action_option);
        doneButton.setText(R.string.batch_edit_upload_done_btn_text);
        doneButton.setOnClickListener(this);
    }

    private void initContent(List<UploadEntity> entityList) {
        // Must run before any method that reads adapter, layoutManager or recyclerView, which are
        // all null until here.
        initToolbar();
        this.headerView = findViewById(R.id.batch_edit_header);
        headerView.setOnClickListener(this);

        // The adapter copies entityList into its own ArrayList, which then becomes the list that
        // every later change edits.
        adapter = new BatchEditAdapter(this, entityList);
        layoutManager = new LinearLayoutManager(this);

        int spacing_x = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low);
        int spacing_y = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_medium_low);
        this.recyclerView = (RecyclerView) findViewById(R.id.batch_edit_recycler);
        // With no item animator, notifyDataSetChanged rebinds rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Rows get low-margin spacing left and right and medium-low spacing top and bottom; see
        // ItemSpacingDecoration.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing_x, spacing_y));
    }

    private void openLargePreview(ImageView imageView, String imageUrl) {
        // The keyboard is hidden first so it does not stay open over the preview.
        hideKeyboard();
        Rect bounds = new Rect();
        // The image's on-screen bounds and scale type go to the preview so it can start from the
        // same place; a null intent means nothing opens.
        imageView.getGlobalVisibleRect(bounds);
        Intent intent = LargePreviewActivity.createIntent(this, bounds, imageView.getScaleType(), imageUrl);
        if (intent == null) {
            return;
        }
        startActivity(intent);
        // Zero animations replace the default activity transition.
        overridePendingTransition(0, 0);
    }

    private void setMoreViewState(String uploadId, boolean shown) {
        // Relies on moreViewStates having been set in onCreate.
        moreViewStates.put(uploadId, shown);
    }


    /*****************************
     * action
     *****************************/
    public static void start(FragmentActivity activity, ArrayList<UploadEntity> entityList, int fromSource, int requestCode, ArrayList<String> existTags) {
        // The extra keys must match those read in onCreate. existTags is added only when
        // non-empty, so an empty list and null arrive the same way, as null.
        Intent intent = new Intent(activity, BatchEditUploadActivity.class);
        intent.putExtra("params_upload_from_source", fromSource);
        intent.putExtra("params_upload_entities", entityList);
        if (existTags != null && existTags.size() > 0) {
            intent.putExtra("params_exist_tags", existTags);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void openDetail(UploadEntity entity, boolean hasEdited) {
        // Passes a new UploadEntity built from entity. Results handled in onActivityResult under
        // request code 1201 carry the edited entity in result_upload_data, and it is swapped in by
        // upload id.
        EditUploadDetailActivity.start(this, new UploadEntity(entity), hasEdited, existTags);
    }


    /*****************************
     * Listeners
     *****************************/
    @Override
    public void onPositiveClick() {
        // The user accepts leaving with unedited entries, so the dialog is dismissed and the
        // screen closes.
        dismissNoEditedDialog();
        finishWithResult();
    }

    @Override
    public void onNegativeClick() {
        // The user chooses to keep editing, so only the dialog goes away.
        dismissNoEditedDialog();
    }

    /*****************************
     * Android life cycle
     *****************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1201 is applied; any other result leaves the list
        // unchanged.
        if (requestCode == 1201 && resultCode == RESULT_OK) {
            if (adapter != null) {
                UploadEntity entity = data.getParcelableExtra("result_upload_data");
                replaceEntity(entity);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: it shows an exit confirmation, and only that dialog's
        // positive button calls finishWithResult. Negative and cancel do nothing, so the user
        // stays. If a dialog with this tag already exists, back does nothing.
        BaseActivity activity = this;
        FotorAlertDialog dialog = (FotorAlertDialog) activity.getSupportFragmentManager().findFragmentByTag(ACTION_EXIT_BTN_FRAGMENT_TAG);
        if (dialog == null) {
            dialog = FotorAlertDialog.newInstance();
            Bundle args = new Bundle();
            args.putCharSequence("MESSAGE", getString(R.string.batch_edit_exit_confirm_dialog_message));
            args.putCharSequence("POSITIVE_BUTTON_TEXT", getString(R.string.batch_edit_exit_confirm_dialog_positive_btn_text));
            args.putCharSequence("NEGATIVE_BUTTON_TEXT", getString(R.string.batch_edit_exit_confirm_dialog_negative_btn_text));
            dialog.setArguments(args);
            dialog.setCancelable(true);
            dialog.setAlertDialogListener(new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog dialog) {
                    finishWithResult();
                }

                @Override
                public void onNegativeClick(FotorAlertDialog dialog) {

                }

                @Override
                public void onCancel(FotorAlertDialog dialog) {

                }
            });
            if (!dialog.isAdded()) {
                dialog.showDialog(activity.getSupportFragmentManager(), ACTION_EXIT_BTN_FRAGMENT_TAG, true);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch first collapses open editors, so pending tag input is finished before the
        // back or done flow runs.
        switch (v.getId()) {
            case R.id.batch_edit_toolbar:
            case R.id.batch_edit_header:
                collapseAllEditors();
                break;
            case R.id.fotor_actionbar_back:
                collapseAllEditors();
                onBackPressed();
                break;
            case R.id.fotor_action_option:
                collapseAllEditors();
                handleDone();
                break;
        }
        // Reports the click to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_edit_upload_activity);
        ArrayList<UploadEntity> entities;

        Intent intent = getIntent();
        // A fresh start reads entities from the intent and begins with an empty expansion map. A
        // recreation reads the adapter list and map saved in onSaveInstanceState, so edits made
        // before recreation are kept.
        if (savedInstanceState == null) {
            entities = intent.getParcelableArrayListExtra("params_upload_entities");
            moreViewStates = new HashMap<>();
        } else {
            entities = savedInstanceState.getParcelableArrayList("bundle_upload_entities");
            moreViewStates = (HashMap<String, Boolean>) savedInstanceState.getSerializable(showMoreViewKey);
        }

        // fromSource and existTags are always read from the intent, since they do not change while
        // the screen is open.
        fromSource = intent.getIntExtra("params_upload_from_source", 1);

        existTags = (ArrayList<String>) intent.getSerializableExtra("params_exist_tags");
        // With no entities there is nothing to edit, so the activity is finished.
        if (entities == null || entities.size() == 0) {
            finish();
        }

        // Holders load row images through imageLoader, built with CGEImageDisplayer as its
        // displayer.
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(this))
                .build();
        this.imageLoader = new UilAutoFitHelper(options);

        List<UploadEntity> list = new ArrayList<>();
        // Each entity is wrapped in a new UploadEntity before it reaches the adapter.
        for (UploadEntity entity : entities) {
            list.add(new UploadEntity(entity));
        }
        initContent(list);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the adapter's live list, including tag edits and replaced entities. The cast holds
        // because the adapter builds its list as an ArrayList and setEntities keeps that same
        // object.
        outState.putParcelableArrayList("bundle_upload_entities", (ArrayList<? extends Parcelable>) adapter.getEntities());
        outState.putSerializable(showMoreViewKey, moreViewStates);
    }

    /*****************************
     * classes
     *****************************/
    private class BatchEditItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, FOTagEditor.OnExpandableListener {
        /**
         * A holder keeps its views plus the fileEntity and entity it was last bound to. fileEntity
         * lets bind skip reloading the same image, and entity is the target of tag edits and
         * detail clicks.
         */
        private View itemLayout;
        private NestedScrollView tagScrollView;
        private ImageView imageView;
        private View editStateView;
        private FotorTextView tagNumLimitText;
        private FotorTextView detailButton;
        private FotorTextView tagHintText;
        protected FOTagEditor tagEditor;
        private View moreView;
        private FileEntity fileEntity;
        private UploadEntity entity;

        public BatchEditItemHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.batch_edit_item);
            this.tagScrollView = (NestedScrollView) itemView.findViewById(R.id.tag_scroll_view);
            this.imageView = (ImageView) itemView.findViewById(R.id.batch_edit_image);
            this.editStateView = itemView.findViewById(R.id.edit_state);
            this.tagNumLimitText = (FotorTextView) itemView.findViewById(R.id.batch_edit_tag_num_limit);
            this.detailButton = (FotorTextView) itemView.findViewById(R.id.batch_edit_detail_btn);
            this.tagHintText = (FotorTextView) itemView.findViewById(R.id.batch_edit_tag_hint);
            // The hint text is shown with a "# " prefix.
            tagHintText.setText("# " + getString(R.string.upload_picture_add_tag_hint));
            this.tagEditor = (FOTagEditor) itemView.findViewById(R.id.batch_edit_tag);
            this.moreView = itemView.findViewById(R.id.batch_edit_more);
        }

        /**
         * Formats the tag limit string with curNum and colours the text before the first "/" with
         * the secondary text colour. For example, if the formatted text were "3/20", substrings[0]
         * is "3" and the span covers index 0 to 1. With no "/" the whole text is coloured.
         */
        private void updateTagNumLimit(int curNum) {
            String text = getString(R.string.batch_edit_upload_tag_num_limit, curNum);
            String[] substrings = text.split("/");
            int startIndex = 0;
            int endIndex = substrings[0].length() + startIndex;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(
                            ResourcesCompat.getColor(getResources(), R.color.fotor_design_text_secondary, null)),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagNumLimitText.setText(builder);
        }

        /**
         * Does nothing if the editor is already editing. Otherwise it swaps the hint for the
         * editor and counter and opens input; the tag scroll view calls it on ACTION_UP.
         */
        private void expandTagEditor() {
            if (!tagEditor.isEditing()) {
                tagHintText.setVisibility(View.GONE);
                tagEditor.setVisibility(View.VISIBLE);
                tagNumLimitText.setVisibility(View.VISIBLE);
                tagEditor.showInput(true);
            }
        }


        @Override
        public void onExpandChanged(boolean expand) {
            // Records the state in moreViewStates so bind restores it when the row is recycled or
            // rebound.
            moreView.setVisibility(expand ? View.VISIBLE : View.GONE);
            setMoreViewState(entity.getUploadId(), expand);
        }


        protected void bind(UploadEntity uploadEntity) {
            FileEntity fileEntity = uploadEntity.getFileEntity();
            // The image is reloaded only when the medium temp uri differs from the last bound
            // file, so rebinds from notifyDataSetChanged do not reload an unchanged image.
            if (this.fileEntity == null || !TextUtils.equals(fileEntity.getMediumTempUri(), this.fileEntity.getMediumTempUri())) {
                imageLoader.displayImage(fileEntity.getMediumTempUri(), imageView);
            }
            boolean hasEdited = hasEditedContent(uploadEntity);
            if (hasEdited) {
                editStateView.setVisibility(View.VISIBLE);
                detailButton.setText(R.string.batch_edit_upload_edit_text);
                // The button's tag holds the edited flag as a Boolean, which onClick casts back
                // and passes to openDetail.
                detailButton.setTag(true);
            } else {
                editStateView.setVisibility(View.GONE);
                detailButton.setText(R.string.batch_edit_upload_add_text);
                detailButton.setTag(false);
            }
            // The holder is reused across rows, so tags from the previous binding are cleared
            // first.
            tagEditor.clearTags(false);
            String tagString = uploadEntity.getTags();
            if (TextUtils.isEmpty(tagString)) {
                tagHintText.setVisibility(View.VISIBLE);
                tagNumLimitText.setVisibility(View.GONE);
                tagEditor.setVisibility(View.GONE);
            } else {
                tagHintText.setVisibility(View.GONE);
                tagNumLimitText.setVisibility(View.VISIBLE);
                tagEditor.setVisibility(View.VISIBLE);
                // Tags are stored as one comma-joined string, the format updateTags writes; for
                // example "sky,sea" becomes two tags.
                String[] tags = tagString.split(",");
                tagEditor.addTags(tags);
            }
            // The count is read back from the editor after adding, so the counter matches the tags
            // actually shown.
            updateTagNumLimit(tagEditor.getTags().size());
            // Every bound row starts out not editing.
            tagEditor.setEditMode(false);
            boolean expand = isMoreViewShown(uploadEntity.getUploadId());
            moreView.setVisibility(expand ? View.VISIBLE : View.GONE);
            // Stored last, so the uri comparison above still sees the previously bound file.
            this.fileEntity = fileEntity;
            this.entity = uploadEntity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.batch_edit_detail_btn:
                    // The cast relies on bind or updateTags having set a Boolean tag on this
                    // button.
                    boolean hasEdited = (boolean) v.getTag();
                    // Open editors are closed before the detail screen opens.
                    collapseAllEditors();
                    openDetail(entity, hasEdited);
                    break;
                case R.id.batch_edit_image:
                    // fileEntity is null until the first bind, and then there is no image to
                    // preview.
                    if (fileEntity != null) {
                        openLargePreview(imageView, fileEntity.getMediumTempUri());
                    }
                    break;
                default:
                    break;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        protected void attachListeners() {
            // Listeners are set in onViewAttachedToWindow and cleared in detachListeners, so they
            // are active only while the row is attached. On ACTION_DOWN this returns
            // collapseAllEditors' result: true consumes the gesture, so a tap that only closed an
            // editor does not also open the preview.
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    return collapseAllEditors();
                }
            });
            imageView.setOnClickListener(this);

            detailButton.setOnClickListener(this);

            // Collapses editors on ACTION_DOWN but returns false, so the touch still reaches the
            // row's own handling.
            itemLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        collapseAllEditors();
                    }
                    return false;
                }
            });
            tagScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // keep the list from scrolling while this editor is expanded
                    if (tagEditor.isEditing()) {
                        tagScrollView.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        tagScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Returns true, consuming the gesture, when another row's editor was
                            // closed; otherwise it returns false and the following ACTION_UP
                            // expands this row's editor.
                            return collapseOtherEditors(entity);
                        case MotionEvent.ACTION_UP:
                            expandTagEditor();
                            break;
                    }
                    return false;
                }
            });
            tagEditor.setOnTagChangedListener(new FOTagEditor.OnTagChangedListener() {

                @Override
                public void onEditFinishRequested() {
                    // Finishes editing only if the editor is still editing.
                    if (tagEditor.isEditing()) {
                        tagEditor.finishEditing();
                    }
                }

                @Override
                public void onTagAdded(FOTag tag, int ret) {
                    // Adding or removing a tag only refreshes the counter; the entity's tag string
                    // is written in onTagsChanged.
                    refreshTagCount(entity);
                }

                @Override
                public void onTagRemoved(FOTag tag) {
                    refreshTagCount(entity);
                }

                @Override
                public void onTagsChanged(List<FOTag> list) {
                    // Writes the full tag list to the entity through the holder, then closes the
                    // keyboard.
                    updateItemTags(entity, list);
                    hideKeyboard();
                }
            });

            tagEditor.setOnExpandableListener(this);
            tagEditor.setOnTagDeleteListener(new FOTagEditor.OnTagDeleteListener() {
                // tags that already existed before editing cannot be deleted
                @Override
                public boolean canDeleteTag(FOTag tag) {
                    // With no existing tags, every tag can be deleted. Otherwise a tag whose text
                    // equals one of existTags is protected; for example, existTags ["a"] and tag
                    // "a" gives false.
                    if (existTags == null || existTags.size() <= 0) {
                        return true;
                    }

                    boolean ret = false;
                    for (String interTag : existTags) {
                        if (interTag.equals(tag.text)) {
                            ret = true;
                            break;
                        }
                    }

                    return !ret;
                }
            });
        }

        protected void detachListeners() {
            // Clears the listeners that attachListeners set, so a detached row holds no listeners.
            imageView.setOnTouchListener(null);
            imageView.setOnClickListener(null);
            detailButton.setOnClickListener(null);
            itemLayout.setOnTouchListener(null);
            tagScrollView.setOnTouchListener(null);
            tagEditor.setOnTagChangedListener(null);
            tagEditor.setOnExpandableListener(null);
            tagEditor.setOnTagDeleteListener(null);
        }

        protected void updateTags(List<FOTag> tags) {
            // An empty list shows the hint and hides the editor and counter, matching bind's
            // empty-tags state.
            if (tags.size() < 1) {
                tagHintText.setVisibility(View.VISIBLE);
                tagEditor.setVisibility(View.GONE);
                tagNumLimitText.setVisibility(View.GONE);
            } else {
                tagHintText.setVisibility(View.GONE);
                tagEditor.setVisibility(View.VISIBLE);
                tagNumLimitText.setVisibility(View.VISIBLE);
            }
            int count = tags.size();
            String[] strings = new String[count];
            for (int i = 0; i < count; i++) {
                strings[i] = tags.get(i).text;
            }
            // The editor is rebuilt from the tag texts.
            tagEditor.clearTags(false);
            tagEditor.addTags(strings);
            // The tags are joined with commas, the format bind splits. Tags "a" and "b" give
            // "a,b", and an empty list gives "", which hasEditedContent treats as no tags.
            entity.setTags(TextUtils.join(",", strings));
            // Tags alone can make an entity count as edited, so the marker and detail button are
            // recomputed here, as bind does.
            boolean hasEdit = hasEditedContent(entity);
            if (hasEdit) {
                editStateView.setVisibility(View.VISIBLE);
                detailButton.setText(R.string.batch_edit_upload_edit_text);
                detailButton.setTag(true);
            } else {
                editStateView.setVisibility(View.GONE);
                detailButton.setText(R.string.batch_edit_upload_add_text);
                detailButton.setTag(false);
            }
        }

        protected void refreshTagNumLimit() {
            // Counts the tags currently in the editor, so it reflects adds and removes before
            // onTagsChanged runs.
            updateTagNumLimit(tagEditor.getTags().size());
        }

    }

    private class BatchEditAdapter extends RecyclerView.Adapter {
        /**
         * getEntities returns this live object, which replaceEntity and onSaveInstanceState use
         * directly.
         */
        private List<UploadEntity> entities;
        private Context context;

        protected BatchEditAdapter(Context context, List<UploadEntity> entities) {
            this.context = context;
            this.entities = new ArrayList<>();
            this.entities.addAll(entities);
            // Each item's id is its position, through getItemId.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return entities.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BatchEditItemHolder) holder).bind(entities.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false; the RecyclerView adds the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.batch_edit_upload_item, parent, false);
            return new BatchEditItemHolder(view);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Listeners are attached while the row is on screen and removed when it leaves, paired
            // with onViewDetachedFromWindow.
            if (holder instanceof BatchEditItemHolder) {
                ((BatchEditItemHolder) holder).attachListeners();
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof BatchEditItemHolder) {
                ((BatchEditItemHolder) holder).detachListeners();
            }
        }

        public List<UploadEntity> getEntities() {
            return entities;
        }

        protected void setEntities(List<UploadEntity> entities) {
            // Null or empty input is ignored, so this method never empties the list. It clears and
            // then refills, so callers must not pass this same list object, which is why
            // replaceEntity passes a copy.
            if (entities == null || entities.size() == 0) {
                return;
            }
            if (this.entities == null) {
                this.entities = new ArrayList<>();
            }
            this.entities.clear();
            this.entities.addAll(entities);
        }
    }

    /**
     * Every row gets left, right and bottom spacing, and the first row also gets top spacing, so
     * the gap between rows is one bottom spacing.
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int rightLeftSpacing;
        private int topBottomSpacing;

        protected ItemSpacingDecoration(float spacing_rl, float spacing_tb) {
            // The float parameters are cast back to int; initContent passes int pixel sizes, so no
            // value is lost.
            rightLeftSpacing = (int) spacing_rl;
            topBottomSpacing = (int) spacing_tb;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only adapter position 0 gets top spacing; any other value, including -1 for a view
            // with no adapter position, does not.
            int pos = parent.getChildAdapterPosition(view);
            outRect.right = outRect.left = rightLeftSpacing;
            if (pos == 0) {
                outRect.top = topBottomSpacing;
            }
            outRect.bottom = topBottomSpacing;
        }
    }

}
