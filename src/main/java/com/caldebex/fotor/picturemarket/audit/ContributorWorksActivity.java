/*
 * Lets a contributor pick images in a three-column grid, enter a link, and submit the images for
 * upload once at least five are chosen. The inner WorksAdapter owns the chosen UploadEntity list.
 * onCreate restores that list from the saved bundle, onActivityResult replaces it with the
 * picker's result, and removeWork shrinks it; each of these three is followed by
 * updateUploadButton. The picker's shared selection in ImageSelectionUtils is seeded from the list
 * before the picker opens and cleared per image on removal. Submitting wraps each work, hands the
 * batch and link to ContributorUploadManager and UploadManager, starts each upload and closes the
 * screen, while closing with unsent input asks for confirmation first.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.upload.ContestItem;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.entity.AddItemData;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.entity.UploadMarketPicEntity;
import com.caldebex.fotor.picturemarket.UploadImagePickerActivity;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorAnimHintEditTextView;
import com.caldebex.fotorsdk.widget.FotorButton;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContributorWorksActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Tag under which the exit dialog is added, so handleClose can find one that is already added
     * and reuse it instead of stacking a second.
     */
    private final String exitDialogTag = "exit_dialog_tag";
    /**
     * Bundle key for the works list, written in onSaveInstanceState and read back in onCreate.
     */
    private final String worksListKey = "works_list";
    /**
     * Submitting is enabled only from this many works up; updateUploadButton compares the list
     * size against it.
     */
    private final int minWorkCount = 5;
    /**
     * Shared by the grid layout manager and GridSpacingDecoration, so the offset math matches the
     * real column count.
     */
    private final int columnCount = 3;

    private RecyclerView worksRecycler;
    private FotorAnimHintEditTextView linkInput;
    private View uploadButton;
    private WorksAdapter adapter;

    /**
     * Where the last ACTION_DOWN on the scroll view landed; compared with the ACTION_UP point to
     * tell a drag from a tap.
     */
    private float downX;
    private float downY;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contributor_works_activity);
        ArrayList<UploadEntity> works = null;
        // On a first launch there is no bundle, so works stays null and setupViews ends up with an
        // empty list plus the add tile.
        if (savedInstanceState != null) {
            works = (ArrayList<UploadEntity>) savedInstanceState.getSerializable(worksListKey);
        }
        setupToolbar();
        setupViews(works);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because WorksAdapter creates its list as an ArrayList and only ever
        // clears and refills it.
        outState.putSerializable(worksListKey, (ArrayList<UploadEntity>) adapter.getWorks());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit slides down instead of using the default
        // transition; 0 leaves the incoming screen without an animation.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Each entity is tagged with source 7 and started one at a time; a single upload-change
     * broadcast follows the whole batch rather than one per item.
     */
    private void uploadWorks(List<UploadEntity> works) {
        for (UploadEntity entity : works) {
            entity.setSource(7);
            UploadManager.getInstance().startUpload(this, entity);
        }

        ContestPhotoReceiver.sendUploadDataChange(this, true);
    }

    /**
     * Example: with 4 works the button is disabled, with 5 or more it is enabled.
     */
    private void updateUploadButton() {
        if (adapter.getWorks().size() < minWorkCount) {
            uploadButton.setEnabled(false);
        } else {
            uploadButton.setEnabled(true);
        }
    }

    /**
     * Any exception, for example when no view has focus and getCurrentFocus returns null, is
     * printed and ignored, so a failed hide never breaks the touch handling.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LinkedHashMap keeps the grid order for the picker's preselection; two works with the same
     * image id collapse into one entry holding the later URI.
     */
    private Map<Integer, Uri> collectImageIds() {
        Map<Integer, Uri> imageIds = new LinkedHashMap();
        for (UploadEntity entity : adapter.getWorks()) {
            imageIds.put(Integer.valueOf(entity.getImageId()), entity.getLocalImageUri());
        }

        return imageIds;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1200 is handled; a cancelled picker leaves the grid
        // untouched.
        if (requestCode == 1200 && resultCode == RESULT_OK) {
            ArrayList<UploadEntity> works = data.getParcelableArrayListExtra("upload_result_data");
            // A returned list replaces the current works entirely rather than being appended. An
            // empty or missing list keeps the current works, though the button state is still
            // refreshed.
            if (works != null && works.size() > 0) {
                List<UploadMarketPicEntity> retentions = new ArrayList<>();
                for (UploadEntity entity : works) {
                    retentions.add(new UploadMarketPicEntity(entity));
                }
                adapter.setWorks(works);
            }
            updateUploadButton();
        }
    }

    private void openImagePicker() {
        // The current works are pushed into the shared selection first, so the picker starts from
        // the grid's current contents.
        Map<Integer, Uri> imageIds = collectImageIds();
        ImageSelectionUtils.setSelectedImages(imageIds);
        UploadImagePickerActivity.launch(this,
                false, false, false, null,
                5, 0);
    }

    /**
     * Anything that is not an UploadEntity is ignored. The image is also dropped from the shared
     * picker selection, keeping the next openImagePicker call in step with the grid.
     */
    private void removeWork(ContestItem entity) {
        if (entity instanceof UploadEntity) {
            ImageSelectionUtils.removeSelection(((UploadEntity) entity).getImageId());
            adapter.removeItem(entity);
            updateUploadButton();
        }
    }

    private void submitWorks() {
        // Leading and trailing spaces are trimmed before the link is passed on.
        String link = linkInput.getEditText().getText().toString().trim();
        List<UploadEntity> works = adapter.getWorks();

        if (works != null || works.size() > 0) {
            // The map keys each wrapped entity by its upload id for the two managers, while the
            // list keeps every wrapped entity for uploadWorks. If two entities share an upload id,
            // the map keeps only the later one.
            Map<String, UploadEntity> uploadMap = new HashMap<>();
            List<UploadEntity> uploadEntities = new ArrayList<>();
            for (UploadEntity entity : works) {
                UploadEntity uploadEntity = new UploadMarketPicEntity(entity);
                uploadEntities.add(uploadEntity);
                uploadMap.put(uploadEntity.getUploadId(), uploadEntity);
            }
            // Both managers receive the whole batch before uploadWorks starts any individual
            // upload.
            ContributorUploadManager.getInstance(this).startUpload(uploadMap, link);
            UploadManager.getInstance().restoreEntities(uploadMap);
            uploadWorks(uploadEntities);
        }

        // The screen closes after submitting; the uploads themselves are left to the managers.
        finish();
    }

    /**
     * A custom view is inflated into the toolbar with full-size layout params before the toolbar
     * becomes the support action bar.
     */
    private void setupToolbar() {
        View toolBarView = LayoutInflater.from(this).inflate(R.layout.fotor_actionbar_custom_view_textbutton, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        Toolbar toolbar = (Toolbar) findViewById(R.id.contributor_tool_bar);
        toolbar.addView(toolBarView, params);
        setSupportActionBar(toolbar);


        // Close and skip both go through handleClose, so neither can discard a typed link or
        // chosen works without confirmation.
        FotorImageButton backView = toolBarView.findViewById(R.id.fotor_actionbar_back);
        backView.setImageResource(R.drawable.fotor_ic_close_white);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        FotorTextView actionBarTitle = toolBarView.findViewById(R.id.fotor_actionbar_title);
        actionBarTitle.setText(R.string.personal_audit_title_text);

        FotorButton skipView = toolBarView.findViewById(R.id.fotor_action_option);
        skipView.setText(R.string.contributor_upload_works_skip_text);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupViews(List<UploadEntity> works) {
        // One dimension feeds both the vertical and the horizontal spacing of the grid.
        final int halfMargin = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low);
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(halfMargin, halfMargin, columnCount);

        // Slop is the system's minimum movement for a drag, in pixels for this display.
        final int slop = ViewConfiguration.get(this).getScaledTouchSlop();

        NestedScrollView scrollView = findViewById(R.id.contributor_work_scroll_view);
        // Hide the keyboard once a touch has moved farther than the touch slop
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        // Squared distance against squared slop avoids a square root. Example:
                        // slop 8 gives 64; a move of 6 by 6 gives 72, so the keyboard hides, while
                        // 5 by 5 gives 50 and the keyboard stays.
                        if ((Math.abs(moveX - downX) * Math.abs(moveX - downX)
                                + Math.abs(moveY - downY) * Math.abs(moveY - downY)) > slop * slop) {
                            hideKeyboard();
                        }
                        break;
                }
                // Returning false lets the scroll view still receive the event and scroll
                // normally.
                return false;
            }
        });

        uploadButton = findViewById(R.id.contributor_upload_btn);
        uploadButton.setOnClickListener(this);
        linkInput = findViewById(R.id.contributor_works_link);

        adapter = new WorksAdapter(this);
        // setWorks turns null into an empty list, so on a first launch the grid shows only the add
        // tile.
        adapter.setWorks(works);

        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        worksRecycler = findViewById(R.id.contributor_works_recycler);
        worksRecycler.setHasFixedSize(true);
        // The recycler sits inside a NestedScrollView, so it does not scroll on its own and the
        // outer view scrolls the whole page.
        worksRecycler.setNestedScrollingEnabled(false);
        worksRecycler.setItemAnimator(null);
        worksRecycler.setAdapter(adapter);
        worksRecycler.setLayoutManager(layoutManager);
        worksRecycler.addItemDecoration(itemDecoration);

        // Sets the initial enabled state to match any restored works.
        updateUploadButton();
    }

    private void handleClose() {
        // The dialog only appears when something would be lost, meaning a non-blank link or at
        // least one work.
        int workCount = adapter.getWorks().size();
        if (TextUtils.isEmpty(linkInput.getEditText().getText().toString().trim()) && workCount == 0) {
            finish();
        } else {
            // Looking the dialog up by tag first, and checking isAdded, stops a second copy from
            // being shown if close is tapped again while one is up.
            FotorAlertDialog dialogFragment = (FotorAlertDialog)getSupportFragmentManager().findFragmentByTag(exitDialogTag);
            if (dialogFragment == null) {
                dialogFragment = FotorAlertDialog.newInstance();
                dialogFragment.setCancelable(true);
                Bundle args = new Bundle();
                args.putCharSequence("MESSAGE", this.getText(R.string.contributor_upload_works_exit_tips));
                args.putCharSequence("POSITIVE_BUTTON_TEXT", this.getText(R.string.personal_audit_exit_leave));
                args.putCharSequence("NEGATIVE_BUTTON_TEXT", this.getText(R.string.personal_audit_exit_continue));
                dialogFragment.setArguments(args);
                dialogFragment.setAlertDialogListener(new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {
                    }
                    @Override
                    public void onCancel(FotorAlertDialog dialog) {
                    }
                    // Only the positive button leaves; dismissing or choosing to continue keeps
                    // the screen open.
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        finish();
                    }
                });
            }
            if (!dialogFragment.isAdded()) {
                dialogFragment.showDialog(getSupportFragmentManager(), exitDialogTag, true);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the upload button registers this activity as its listener, so any other id falls
        // through to tracking alone.
        if (v.getId() == R.id.contributor_upload_btn) {
            submitWorks();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds the chosen works and a display list built from them: every work in order, then one
     * trailing add tile while there are fewer than 9 works. Both lists are rebuilt together on
     * every change, followed by a full notifyDataSetChanged.
     */
    private class WorksAdapter extends RecyclerView.Adapter {
        private List<UploadEntity> works;
        private List<ContestItem> displayItems;
        private Context context;
        private UilAutoFitHelper imageLoader;

        protected WorksAdapter(Context context) {
            this.context = context;
            this.works = new ArrayList<>();
            this.displayItems = new ArrayList<>();
            this.setHasStableIds(true);

            DisplayImageOptions.Builder displayOptionsBuilder = UilConfig.getDefaultDisplayOptionsBuilder();
            displayOptionsBuilder.displayer(new CGEImageDisplayer(context));
            DisplayImageOptions displayOptions = displayOptionsBuilder.build();
            imageLoader = new UilAutoFitHelper(displayOptions);
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Types come from each ContestItem; onCreateViewHolder treats 0 as a work tile and any
            // other value as the add tile.
            return displayItems.get(position).getItemType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast to UploadEntity runs only for work tiles, so the add tile never reaches it.
            if (holder instanceof WorkViewHolder) {
                ((WorkViewHolder)holder).bind((UploadEntity) displayItems.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.contributor_works_item_layout, parent, false);
                viewHolder = new WorkViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.contributor_select_image_add_item, parent, false);
                viewHolder = new AddItemViewHolder(view);
            }
            return viewHolder;
        }

        List<UploadEntity> getWorks() {
            return works;
        }

        void removeItem(ContestItem entity) {
            if (entity == null) {
                return;
            }
            // Removal goes by equality in the works list. The display list is then rebuilt from
            // scratch, and the add tile returns once the count drops below 9. Example: removing
            // one of 9 works leaves 8 and brings the tile back.
            works.remove(entity);
            displayItems.clear();
            displayItems.addAll(works);
            if (works.size() < 9) {
                displayItems.add(new AddItemData());
            }
            notifyDataSetChanged();
        }

        /**
         * The given items are copied into the adapter's own list, so later changes to the caller's
         * list do not reach the grid. Example: 3 works give 4 display items, and 9 works give 9
         * with no add tile.
         */
        void setWorks(List<UploadEntity> works) {
            if (works == null) {
                works = new ArrayList<>();
            }

            this.works.clear();
            this.works.addAll(works);
            displayItems.clear();
            displayItems.addAll(this.works);
            if (works.size() < 9) {
                displayItems.add(new AddItemData());
            }
            notifyDataSetChanged();
        }

        /**
         * Ids are plain positions, so with stable ids on, an item keeps its id only while it stays
         * at the same place.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        private class WorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            private ImageView workImage;
            private ImageView removeButton;
            /**
             * Entity last bound here; the remove button uses it, and bind uses it to skip
             * reloading the same image.
             */
            private UploadEntity boundEntity;

            WorkViewHolder(View itemView) {
                super(itemView);

                this.workImage = itemView.findViewById(R.id.works_view);
                this.removeButton = itemView.findViewById(R.id.remove_works_btn);
                this.removeButton.setOnClickListener(this);
            }

            void bind(UploadEntity entity) {
                // Compared by reference, so rebinding the same entity to this holder after
                // notifyDataSetChanged does not reload its thumbnail.
                if (null == boundEntity || boundEntity != entity) {
                    imageLoader.displayImage(entity.getFileEntity().getSmallTempUri(), workImage);
                }
                boundEntity = entity;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v.getId() == R.id.remove_works_btn) {
                    // boundEntity is null only before the first bind; removeWork then ignores it
                    // because null is not an UploadEntity.
                    removeWork(boundEntity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }

        private class AddItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            AddItemViewHolder(View itemView) {
                super(itemView);
                // The listener sits on the whole item view, and only a click whose view id is
                // add_item_btn opens the picker.
                itemView.setOnClickListener(this);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v.getId() == R.id.add_item_btn) {
                    openImagePicker();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * Spreads a fixed horizontal gap across each row's columns, adds top spacing on every row and
     * bottom spacing on the last row only.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int verticalSpacing;
        private int horizontalSpacing;
        private int spanCount;

        protected GridSpacingDecoration(int verticalSpacing, int horizontalSpacing, int spanCount) {
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewAdapterPosition();

            int itemCount = parent.getLayoutManager().getItemCount();
            // Ceiling of itemCount / spanCount: 7 items in 3 columns give 6 / 3 + 1 = 3 rows.
            // Position 6 falls in row 6 / 3 + 1 = 3, the last one, so it gets a bottom gap.
            int rowCount = (itemCount - 1) / spanCount + 1;

            outRect.top = verticalSpacing;

            if ((position / spanCount + 1) == rowCount) {
                outRect.bottom = verticalSpacing;
            } else {
                outRect.bottom = 0;
            }

            int index = position % spanCount;
            // Left shrinks and right grows across the row so neighbouring gaps add up evenly.
            // Example with spacing 8 and 3 columns: column 0 gets 8 and 2, column 1 gets 5 and 5,
            // column 2 gets 2 and 8, which leaves 8 at both edges and 7 between columns.
            outRect.left = horizontalSpacing * (spanCount - index) / spanCount;
            outRect.right = horizontalSpacing * (index + 1) / spanCount;
        }
    }
}
