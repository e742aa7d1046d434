/*
 * Drives a RecyclerView for a contest upload screen: uploaded images, an add button, optional term
 * rows and a footer, all kept in one items list whose rows are drawn by item type. setUploadItems
 * builds that list, and removeItem drops an entry and brings the add button back when it is
 * missing. Each view type has its own holder that binds one ContestItem and passes taps to the
 * UploadViewListener. The term holders write switch and checkbox changes back into their data
 * objects. In a grid, term rows fill the whole row and every other row takes one cell.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.term.TermData;
import com.caldebex.fotor.contest.upload.entity.AddItemData;
import com.caldebex.fotor.contest.upload.entity.LocalTermData;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AsyncBatchUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every row shown, in display order; the positions RecyclerView passes in index straight into
     * this list.
     */
    private List<ContestItem> items;
    /**
     * Only the uploaded image entries, kept in step with items by setUploadItems and removeItem;
     * getUploadItems returns this same list object.
     */
    private List<ContestItem> uploadItems;
    /**
     * Appended last by setUploadItems. setFooterItem only stores it, so it must be set before
     * setUploadItems for the footer to show.
     */
    private ContestItem footerItem;
    private Context context;
    private UploadViewListener listener;
    private UilAutoFitHelper autoFitHelper;
    private RecyclerView.LayoutManager layoutManager;

    public AsyncBatchUploadAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
        items = new ArrayList<>();
        uploadItems = new ArrayList<>();
        // Stable ids are turned on, and getItemId supplies the position as the id.
        setHasStableIds(true);
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(context))
                .build();
        autoFitHelper = new UilAutoFitHelper(options);
        // The span lookup is installed only for grids; other layout managers never ask for span
        // sizes.
        if (this.layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new ItemSpanSizeLookup());
        }
    }

    /**
     * Scans for an entry of type 1, the add button, so removeItem can tell whether one must be
     * re-inserted.
     */
    private boolean hasAddItem() {
        int size = items.size();
        for (int i = size - 1; i >= 0; i--) {
            int type = items.get(i).getItemType();
            if (type == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a grid of span count 3, a term row (type 2 or 3) returns 3 and fills the row, while an
     * image or add-button row returns 1.
     */
    private int spanSizeFor(int position) {
        if (layoutManager instanceof GridLayoutManager) {
            if (isFullWidthItem(position)) {
                return ((GridLayoutManager) layoutManager).getSpanCount();
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    // term items (server 3, local 2) span the whole row
    public boolean isFullWidthItem(int position) {
        ContestItem item = items.get(position);
        int type = item.getItemType();
        return type == 3
                || type == 2;
    }

    /**
     * Hands every span query to spanSizeFor, so the full-width rule lives in one place.
     */
    private class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return spanSizeFor(position);
        }
    }

    /**
     * A null item is ignored. Otherwise the item is removed from both lists, and the add button is
     * re-inserted if it is missing.
     */
    public void removeItem(ContestItem item) {
        if (item == null) return;

        uploadItems.remove(item);
        items.remove(item);
        // Example: nine images plus a footer have no add button. Removing one leaves eight images
        // plus the footer (size 9), so the add button is inserted at index 8, just ahead of the
        // footer.
        if (!hasAddItem()) {
            // When the footer is present it is the last entry, so the add button goes just before
            // it. Otherwise the add button goes at the end.
            int addIndex = footerItem != null && items.contains(footerItem) ? items.size() - 1 : items.size();
            items.add(addIndex, new AddItemData());
        }
        // A full refresh is used because removal and insertion shift the positions of every later
        // row.
        notifyDataSetChanged();
    }

    public void setListener(UploadViewListener listener) {
        this.listener = listener;
    }

    public void setFooterItem(ContestItem footerItem) {
        this.footerItem = footerItem;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is the view type, so onCreateViewHolder and the span rules must
        // use the same codes: 0 image, 1 add, 2 local term, 3 server term.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends BaseViewHolder2, so this cast holds.
        BaseViewHolder2 vh = (BaseViewHolder2) holder;
        vh.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 viewHolder = null;
        // Any view type other than 0, 1 or 2 gets the server-term holder.
        if (viewType == 0) {  // upload image
            View itemView = LayoutInflater.from(context).inflate(R.layout.async_batch_upload_normal_item, parent, false);
            viewHolder = new NormalViewHolder(itemView);
        } else if (viewType == 1) {  // add button
            View itemView = LayoutInflater.from(context).inflate(R.layout.async_batch_upload_add_item, parent, false);
            viewHolder = new AddItemViewHolder(itemView);
        } else if (viewType == 2) {  // local term
            View itemView = LayoutInflater.from(context).inflate(R.layout.async_batch_upload_local_term_item, parent, false);
            viewHolder = new LocalTermViewHolder(itemView);
        } else {  // server term
            View itemView = LayoutInflater.from(context).inflate(R.layout.async_batch_upload_server_term_item, parent, false);
            viewHolder = new ServerTermViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Null or empty input leaves the current rows untouched. Otherwise both lists are rebuilt. For
     * example, three images give three images, the add button and the footer, five rows in all;
     * nine images give no add button.
     */
    public void setUploadItems(List<? extends ContestItem> newItems) {
        if (newItems == null || newItems.size() <= 0) return;

        uploadItems.clear();
        items.clear();
        uploadItems.addAll(newItems);
        items.addAll(uploadItems);
        if (newItems.size() < 9) // 最多能加 9 张
            items.add(new AddItemData());

        if (footerItem != null) {
            items.add(footerItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Reports whether any local (2) or server (3) term row is currently in the list; false when
     * the list is empty.
     */
    public boolean hasTermItems() {
        if (items == null || items.size() == 0)
            return false;
        boolean exist = false;
        int len = items.size() - 1;
        for (int i = len; i >= 0; i--) {
            ContestItem item = items.get(i);
            int type = item.getItemType();
            if (type == 2 || type == 3) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * The loop runs backwards and keeps overwriting data, so it returns the server term nearest
     * the front of the list, or null when there is none.
     */
    public TermData findServerTermData() {
        int len = items.size() - 1;
        TermData data = null;
        for (int i = len; i >= 0; i--) {
            ContestItem item = items.get(i);
            if (item.getItemType() == 3) {
                data = (TermData) item;
            }
        }
        return data;
    }

    public ContestItem getFooterItem() {
        return footerItem;
    }

    public List<ContestItem> getUploadItems() {
        return uploadItems;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever a row before it is removed or
        // inserted.
        return position;
    }

    /**
     * Common base for all holders; bind does nothing here, and each subclass casts the item to its
     * own type.
     */
    private class BaseViewHolder2 extends RecyclerView.ViewHolder {

        protected BaseViewHolder2(View itemView) {
            super(itemView);
        }

        protected void bind(ContestItem item) {
        }

    }

    /**
     * Shows one uploaded image in one of three states and sends preview and remove taps to the
     * listener.
     */
    protected class NormalViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        private ImageView imageView;
        private ImageView stateView;

        private ImageView removeButton;
        private UploadEntity entity;

        public NormalViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.normal_image_view);
            stateView = itemView.findViewById(R.id.normal_image_state);
            removeButton = itemView.findViewById(R.id.remove_item_btn);
            removeButton.setOnClickListener(this);
        }

        @Override
        protected void bind(ContestItem item) {
            // Image state 0 shows the loading icon, 1 shows the error icon, and any other value
            // shows the picture.
            UploadEntity upload = (UploadEntity) item;
            int state = upload.getImageState();
            if (state == 0) {
                showLoading();
            } else if (state == 1) {
                showError();
            } else {
                showImage(upload);
            }
            // Kept so that onClick can report which entity was tapped.
            entity = upload;
        }

        public void showError() {
            imageView.setVisibility(View.GONE);
            removeButton.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.drawable.async_batch_upload_file_error);
        }

        public void showLoading() {
            imageView.setVisibility(View.GONE);
            // The remove button is hidden only while loading; the error and image states both let
            // the user remove the entry.
            removeButton.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            stateView.setImageResource(R.drawable.async_batch_upload_file_loading);
        }

        public void showImage(UploadEntity upload) {
            imageView.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            // Loads the small temporary URI of the file entity through the auto-fit helper, not
            // the full file.
            autoFitHelper.displayImage(upload.getFileEntity().getSmallTempUri(), imageView);
        }


        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A tap on the whole row asks for a preview, and a tap on the remove button reports
            // the entity through onItemSelected.
            if (v == itemView) {
                if (listener != null) {
                    listener.bindPreview(entity, imageView);
                }
            } else if (v == removeButton) {
                if (listener != null) {
                    listener.onItemSelected(entity);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Holder for the add-button row; its taps reach the listener's onDismiss.
     */
    private class AddItemViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        public AddItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The click listener sits on itemView, so the callback runs only when the clicked
            // view's id is add_item_btn.
            if (v.getId() == R.id.add_item_btn) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * Holds the local term row, whose selling switch writes straight into its LocalTermData.
     */
    private class LocalTermViewHolder extends BaseViewHolder2 implements CompoundButton.OnCheckedChangeListener {

        private View sellLayout;
        private SwitchCompat saleSwitch;
        private FotorTextView titleView;
        private FotorTextView protocolView;
        private View divider;
        private LocalTermData term;

        public LocalTermViewHolder(View itemView) {
            super(itemView);
            sellLayout = itemView.findViewById(R.id.sell_layout);
            saleSwitch = itemView.findViewById(R.id.sale_switch);
            saleSwitch.setOnCheckedChangeListener(this);
            titleView = itemView.findViewById(R.id.upload_picture_protocol_title);
            divider = itemView.findViewById(R.id.local_term_divider);
            protocolView = itemView.findViewById(R.id.protocol_view);
            protocolView.setMovementMethod(LinkMovementMethod.getInstance());
            // Links tapped in the protocol text are passed to the listener's onError with the link
            // string.
            LinkClickableUtils.setClickableHtml(protocolView, context.getString(R.string.upload_picture_protocol_text), new LinkClickableUtils.OnLinkClickListener() {
                @Override
                public void onLinkClick(String link) {
                    if (listener != null) {
                        listener.onError(link);
                    }
                }
            });
        }

        @Override
        protected void bind(ContestItem item) {
            LocalTermData data = (LocalTermData) item;
            // term must be set before setChecked below, because setChecked can fire
            // onCheckedChanged, which writes into term; this order makes that write land on the
            // newly bound item.
            term = data;

            int fromSource = data.getFromSource();
            // A source value of 2 hides the selling switch and its divider and uses a different
            // title; any other value shows both.
            if (fromSource == 2) {
                sellLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                titleView.setText(R.string.upload_picture_from_sell_manage_page_title);
            } else {
                divider.setVisibility(View.VISIBLE);
                sellLayout.setVisibility(View.VISIBLE);
                titleView.setText(R.string.upload_picture_protocol_title);
            }

            saleSwitch.setChecked(data.isSellingRight());
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Copies the switch state into the bound item, so the data always matches what is on
            // screen.
            term.setSellingRight(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }

    }

    public class ServerTermViewHolder extends BaseViewHolder2 implements CompoundButton.OnCheckedChangeListener {

        private TermData boundTerm;

        private FotorTextView titleView;
        private FotorTextView protocolView;
        private LinearLayout termsContainer;

        private List<CheckBox> checkBoxes;

        public ServerTermViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.upload_photo_protocol_title);
            termsContainer = itemView.findViewById(R.id.upload_photo_protocol_container);
            protocolView = itemView.findViewById(R.id.protocol_view);
            protocolView.setMovementMethod(LinkMovementMethod.getInstance());
            LinkClickableUtils.setClickableHtml(protocolView, context.getString(R.string.upload_picture_protocol_text), new LinkClickableUtils.OnLinkClickListener() {
                @Override
                public void onLinkClick(String link) {
                    if (listener != null) {
                        listener.onError(link);
                    }
                }
            });
        }

        @Override
        protected void bind(ContestItem item) {
            TermData data = (TermData) item;
            // Re-binding the same instance skips the rebuild, so the checkbox views and their
            // current states survive.
            if (boundTerm != null && data == boundTerm)
                return;

            titleView.setText(data.getTitle());
            // The tag carries the bound TermData so onCheckedChanged can find it without a field.
            titleView.setTag(data);
            termsContainer.removeAllViews();
            checkBoxes = new ArrayList<>();
            int len = data.getItems().size();


            for (int i = 0; i < len; i++) {
                TermData.TermItem termItem = data.getItems().get(i);
                View termView = LayoutInflater.from(context).inflate(R.layout.upload_terms_of_service_layout, null);
                CheckBox cb = termView.findViewById(R.id.contest_photo_confirm_agreement_cb);
                // Every term row uses the same checkbox id, so restoring saved view state by id
                // would give all the boxes one shared state; saving is switched off to avoid that.
                cb.setSaveEnabled(false);
                // the tag marks whether the term is required
                cb.setTag(termItem.isRequired());
                cb.setText(termItem.getKey());

                checkBoxes.add(cb);
                if (termItem.isRequired()) {
                    cb.setChecked(data.isHasCopyright());
                } else {
                    cb.setChecked(data.isSellingRight());
                }
                TextView contentView = termView.findViewById(R.id.contest_photo_confirm_agreement_content);
                if (TextUtils.isEmpty(termItem.getContent())) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    LinkClickableUtils.setClickableHtml(contentView, termItem.getContent(), new LinkClickableUtils.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String link) {
                            if (listener != null) {
                                listener.onError(link);
                            }
                        }
                    });
                }
                termsContainer.addView(termView);
            }

            // Listeners are attached only after the starting states are set, so building the rows
            // neither writes back into the data nor calls the listener.
            for (CheckBox cb : checkBoxes) {
                cb.setOnCheckedChangeListener(this);
            }
            boundTerm = data;
        }

        /**
         * True only if at least one required box exists and all of them are checked. For example,
         * required boxes [checked, unchecked] stop at the second box and give false, and no
         * required boxes give false.
         */
        private boolean areRequiredChecked() {
            boolean result = false;
            for (int i = 0; i < checkBoxes.size(); i++) {
                CheckBox checkBox = checkBoxes.get(i);
                boolean isRequired = (boolean) checkBox.getTag();
                if (isRequired) {
                    result = checkBox.isChecked();
                    if (!result) {
                        break;
                    }
                }
            }
            return result;
        }

        /**
         * The same check for the optional boxes: true only if at least one exists and every one is
         * checked.
         */
        private boolean areOptionalChecked() {
            boolean result = false;
            for (int i = 0; i < checkBoxes.size(); i++) {
                CheckBox checkBox = checkBoxes.get(i);
                boolean isRequired = (boolean) checkBox.getTag();
                if (!isRequired) {
                    result = checkBox.isChecked();
                    if (!result) {
                        break;
                    }
                }
            }
            return result;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Any box change recomputes both flags from all boxes, not just from the box that
            // changed.
            boolean hasCopyright = areRequiredChecked();
            boolean sellingRight = areOptionalChecked();
            TermData termData = (TermData) titleView.getTag();
            termData.setHasCopyright(hasCopyright);
            termData.setSellingRight(sellingRight);

            if (listener != null) {
                // Tells the listener through onCancel that the term flags have changed.
                listener.onCancel();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    }

}
