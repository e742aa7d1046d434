/*
 * Shows a contest's photos in a grid RecyclerView and picks each row's layout from the current
 * page type and the item's data. getDataItemViewType turns each item into a numeric view type, and
 * onCreateItemViewHolder and onBindItemViewHolder branch on the same numbers. Binding looks up
 * each photo's metadata by its id in photoRepository and loads images through imageHelper, or
 * through ImageLoader for winner avatars. Taps on items go through onPhotoClicked, or through a
 * holder's own handler, to the optional Callback2. updatePhotos swaps the list, the cache and the
 * page type together and then redraws every row.
 */
package com.caldebex.fotor.contest.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.detail.loader.ContestPhotosBaseLoader.PageType;
import com.caldebex.fotor.contest.detail.model.SectionDividerData;
import com.caldebex.fotor.contest.detail.model.ServerPhotoData;
import com.caldebex.fotor.contest.detail.model.WinnerPhotoData;
import com.caldebex.fotor.contest.photo.ContestPhotoCache;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.UploadItemListener;
import com.caldebex.fotor.contest.upload.entity.FileEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData.DataType;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorSquareImageView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ContestDetailAdapter extends LoadMoreRecycleAdapter {
    private static final LoggerFactory.Logger LOGGER6 = LoggerFactory.create(ContestDetailAdapter.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
    /**
     * Typed photo metadata looked up by photoId while binding; updatePhotos replaces it along with
     * the list.
     */
    private ContestPhotoCache photoRepository;
    /**
     * Backing list whose indices are data positions; the constructor and updatePhotos both replace
     * null with an empty list.
     */
    private ArrayList<IDetailPhotosData> photos;
    private ContestDetailHost host;
    private GridLayoutManager gridLayoutManager;
    /**
     * Optional listener for taps; every call site checks it for null, so taps before setCallback
     * are dropped.
     */
    private Callback2 callback;
    /**
     * Default options, used only for winner avatars; photos go through imageHelper, which is built
     * with a CGEImageDisplayer.
     */
    private DisplayImageOptions displayOptions;
    private final UilAutoFitHelper imageHelper;
    /**
     * Chooses view types in getDataItemViewType and the bottom padding in setPageType.
     */
    private PageType pageType;

    /**
     * Receives tap events; it extends UploadItemListener so that upload rows can be given the same
     * object.
     */
    public interface Callback2 extends UploadItemListener {
        void onPhotoSelected(ArrayList<IDetailPhotosData> list, int position);

        void onEditorChoiceSelected(IDetailPhotosData data);

        void onSectionMoreClick(int contestId, int bundleId);

        void onMyPhotoClick(ArrayList<IDetailPhotosData> photos, IDetailPhotosData entity);

    }

    /**
     * The span count comes from the given GridLayoutManager, and full-width rows are sized against
     * it in getSpanSizeForItem.
     */
    public ContestDetailAdapter(ContestPhotoCache photoRepository, ContestDetailHost host, GridLayoutManager gridLayoutManager, ArrayList<IDetailPhotosData> photos, PageType type) {
        super(host.getHostActivity(), gridLayoutManager, false);
        this.photoRepository = photoRepository;
        this.host = host;
        this.gridLayoutManager = gridLayoutManager;
        this.photos = photos;
        if (this.photos == null) {
            this.photos = new ArrayList<IDetailPhotosData>();
        }
        // Tells RecyclerView that item ids stay stable across data changes.
        setHasStableIds(true);
        // pageType is still null here, so any non-null type counts as a change and the padding is
        // applied on this first call.
        setPageType(type);
        displayOptions = UilConfig.getDefaultDisplayOptions();

        // context is the inherited field set by the super constructor, so this line must come
        // after it.
        DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder().displayer(new CGEImageDisplayer(context)).build();
        imageHelper = new UilAutoFitHelper(options);
        showIdle();
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Called when new data arrives; a null list becomes empty, so getDataCount returns 0 and no
     * rows are drawn.
     */
    public void updatePhotos(ContestPhotoCache photoRepository, ArrayList<IDetailPhotosData> photos, PageType type) {
        this.photoRepository = photoRepository;
        this.photos = photos;
        if (this.photos == null) {
            this.photos = new ArrayList<IDetailPhotosData>();
        }
        setPageType(type);
        // A full refresh is needed because a new page type can change the view type of every
        // position.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // do nothing here
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The item is fetched before dispatch, and each branch casts it; the codes here must match
        // getDataItemViewType or the casts fail.
        IDetailPhotosData data = photos.get(position);
        if (viewType == 6) {
            UploadPhotoHolder uploadHolder = (UploadPhotoHolder) holder;
            uploadHolder.setListener(this.callback);
            uploadHolder.bind(data);
        } else if (viewType == 7) {
            bindPhoto(holder, (ServerPhotoData) data);
        } else if (viewType == 4) {
            bindWinner((WinnerHolder) holder, (ServerPhotoData) data);
        } else if (viewType == 5) {
            bindSectionDivider(holder, (SectionDividerData) data);
        } else {
            bindPhoto(holder, (ServerPhotoData) data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The holder classes built here are the ones the bind branches cast to, so both switches
        // must stay in step.
        if (viewType == 6) {
            return createMyPhotoHolder(parent);
        } else if (viewType == 7) {
            return createPhotoHolder(parent);
        } else if (viewType == 4) {
            return createWinnerHolder(parent);
        } else if (viewType == 5) {
            return createDividerHolder(parent);
        } else {
            return createDefaultHolder(parent);
        }
    }

    /**
     * Returns null when the upload's row is not currently attached, such as after it scrolls off
     * screen, or when id is null.
     */
    public UploadItemHolder findUploadHolder(String id) {
        if (photos == null || photos.size() == 0) {
            return null;
        }

        // getChildCount counts only laid-out children, so the scan covers only the visible window
        // and not the whole list.
        int size = host.getLayoutManager().getChildCount();
        for (int i = 0; i < size; i++) {
            View view = host.getLayoutManager().getChildAt(i);
            if (view != null) {
                RecyclerView.ViewHolder vh = host.getRecyclerView().getChildViewHolder(view);
                // Only UploadItemHolder rows carry an upload entity; other holder types are
                // skipped.
                if (vh != null && vh instanceof UploadItemHolder) {
                    UploadItemHolder holder = (UploadItemHolder) vh;
                    UploadEntity entity = holder.entity;
                    if (entity != null && id != null && id.equals(entity.getUploadId())) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getDataCount() {
        return photos.size();
    }

    public IDetailPhotosData getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    protected int getSpanSizeForItem(int position, int defaultCount) {
        // Each other item keeps the span size from the superclass.
        int spanCount = super.getSpanSizeForItem(position, defaultCount);
        // Winners and dividers take the whole row. With a span count of 3, a winner gets 3 while a
        // plain photo keeps the superclass value.
        if (isWinnerPosition(position)) {
            return gridLayoutManager.getSpanCount();
        } else {
            if (isDividerPosition(position)) {
                spanCount = gridLayoutManager.getSpanCount();
            }
        }
        return spanCount;
    }

    /**
     * @param position position in adapter;
     * @return true if the position is a section divider that directly follows a winner item.
     */
    public final boolean isWinnerRowStart(int position) {
        // The adapter position is turned into a data position before the previous item is
        // examined. For example, with data items [winner, divider], the divider is at data
        // position 1, position 0 has type 4, and the result is true.
        if (isDividerPosition(position)) {
            int dataPos = toDataPosition(position);
            // A divider at data position 0 has no previous item and is never a winner row start.
            if (dataPos >= 0 && (dataPos - 1) >= 0 && getDataItemViewType(dataPos - 1) == 4) {
                return true;
            }
        }
        return false;
    }

    // View types: 6 local upload, 7 own server photo, 4 winner, 5 section divider, -3 plain photo
    @Override
    protected int getDataItemViewType(int position) {
        // My-photo pages compare DataType ordinals: local uploads get 6 (upload holder) and all
        // other items get 7 (own server photo).
        if (this.pageType == PageType.MyPhoto) {
            if (photos.get(position).getDataType().ordinal() == IDetailPhotosData.DataType.Local.ordinal()) {
                return 6;
            } else {
                return 7;
            }
        } else if (this.pageType == PageType.Winners) {
            // On the winners page every item gets 4, whatever its class.
            return 4;
        } else if (this.pageType == PageType.EditorChoice) {
            // On editor-choice pages, dividers get 5, WinnerPhotoData with isWinner set gets 4,
            // and anything else falls through to -3.
            IDetailPhotosData data = getPhoto(position);
            if (data.getDataType() == IDetailPhotosData.DataType.Section_Divider) {
                return 5;
            } else if (data instanceof WinnerPhotoData) {
                WinnerPhotoData winnerPhotoData = (WinnerPhotoData) data;
                if (winnerPhotoData.isWinner) {
                    return 4;
                }
            }
        }
        return -3;
    }

    public final boolean isDividerPosition(int position) {
        // Takes an adapter position, unlike getDataItemViewType, which takes a data position.
        int viewType = getItemViewType(position);
        return viewType == 5;
    }

    public final boolean isWinnerPosition(int position) {
        int type = getItemViewType(position);
        return type == 4;
    }

    /**
     * True only for a winner that is the first data item.
     */
    public final boolean isWinnerFirstItem(int position) {
        return isWinnerPosition(position) && toDataPosition(position) == 0;
    }

    private void bindPhoto(RecyclerView.ViewHolder holder, ServerPhotoData data) {
        PhotoHolder photoHolder = (PhotoHolder) holder;

        // Metadata comes from the cache by id; if it is absent, the method returns and leaves the
        // holder as it was.
        ContestPhotoData photoData = getPhotoData(data.photoId, ContestPhotoData.class);
        if (photoData == null) { // photo does not exist
            return;
        }
        ContestPhotoData preData = null;
        // Looks up the metadata of the photo the holder showed last, so the thumbnail URLs can be
        // compared.
        if (photoHolder.photoData != null) {
            preData = getPhotoData(photoHolder.photoData.getPhotoId(), ContestPhotoData.class);
        }

        // The image loads again only for a fresh holder, an uncached previous photo, a previous
        // non-server item, or a changed thumbnail URL. Rebinding the same photo therefore keeps
        // the image already shown.
        if (photoHolder.photoData == null || preData == null || photoHolder.photoData.getDataType() != DataType.Server || !TextUtils.equals(preData.getThumbPhotoUrl(), photoData.getThumbPhotoUrl())) {
            imageHelper.displayImage(photoData.getThumbPhotoUrl(), photoHolder.imageView);
        }

        // Stored after the comparison; clicks and the next rebind both read it.
        photoHolder.photoData = data;
    }

    private void bindWinner(WinnerHolder winnerHolder, ServerPhotoData data) {
        // Winner details are a different cached type from ContestPhotoData, looked up by the same
        // photo id.
        ContestJsonObjects.WinnerPhotoData winnerData = getPhotoData(data.photoId, ContestJsonObjects.WinnerPhotoData.class);
        ContestJsonObjects.WinnerPhotoData preData = null;
        if (winnerHolder.photoData != null) {
            preData = getPhotoData(winnerHolder.photoData.getPhotoId(), ContestJsonObjects.WinnerPhotoData.class);
        }

        // The reload decision compares photoMedium, while the image loaded below is photo640.
        if (winnerHolder.photoData == null || preData == null || winnerHolder.photoData.getDataType() != DataType.Server
                || (!TextUtils.equals(preData.photoMedium, winnerData.photoMedium))) {
            // The height ratio is reset to square before each load into this dynamic-height view.
            winnerHolder.photoImage.setHeightRatio(1.f);
            imageHelper.displayImage(winnerData.photo640, winnerHolder.photoImage);
        }
        // The avatar is loaded on every bind, with no comparison.
        ImageLoader.getInstance().displayImage(winnerData.headerUrl, winnerHolder.avatarView, displayOptions);


        // An empty or null remark hides the view with GONE, so it takes no space in the card.
        if (!TextUtils.isEmpty(winnerData.remark)) {
            winnerHolder.remarkView.setText(winnerData.remark);
            winnerHolder.remarkView.setVisibility(View.VISIBLE);
        } else {
            winnerHolder.remarkView.setVisibility(View.GONE);
        }

        winnerHolder.usernameView.setText(winnerData.nickname);
        winnerHolder.photoData = data;
    }

    private void bindSectionDivider(RecyclerView.ViewHolder holder, SectionDividerData data) {
        SectionDividerHolder sectionHolder = (SectionDividerHolder) holder;
        // The label is the hot-tab string unless isHotSection is false, in which case it is the
        // winners string; it is formatted into the title with sectionIndex.
        int contestText = R.string.contest_tab_hot;
        if (!data.isHotSection()) {
            contestText = R.string.contest_tab_winners;
        }
        String title = context.getString(R.string.contest_long_term_section_div, data.sectionIndex, context.getString(contestText));
        sectionHolder.titleView.setText(title);
        // INVISIBLE rather than GONE keeps the button's space, so the title's layout does not
        // change between truncated and full sections.
        sectionHolder.moreButton.setVisibility(data.truncated ? View.VISIBLE : View.INVISIBLE);
        sectionHolder.section = data;
    }

    private <T extends ContestPhotoData> T getPhotoData(int photoId, Class<T> clazz) {
        // The Class argument lets one lookup return either ContestPhotoData or the winner data
        // type.
        return photoRepository.getPhotoOfType(photoId, clazz);
    }

    private RecyclerView.ViewHolder createDefaultHolder(ViewGroup parent) {
        // Uses the same layout as createPhotoHolder; the two differ only in click handling, since
        // MyPhotoHolder overrides it.
        View view = inflater.inflate(R.layout.contest_detail_photos_item, parent, false);
        return new PhotoHolder(context, view);
    }

    private RecyclerView.ViewHolder createDividerHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.contest_detail_long_term_section_divider, parent, false);
        return new SectionDividerHolder(view);
    }

    private RecyclerView.ViewHolder createWinnerHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.contest_detail_winner_item, parent, false);
        return new WinnerHolder(context, view);
    }

    private RecyclerView.ViewHolder createPhotoHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.contest_detail_photos_item, parent, false);
        return new MyPhotoHolder(context, view);
    }

    private RecyclerView.ViewHolder createMyPhotoHolder(ViewGroup parent) {
        // The upload holder gets the shared imageHelper, so upload thumbnails use the same loader
        // as server photos.
        View view = inflater.inflate(R.layout.contest_detail_myphotos_item, parent, false);
        return new UploadPhotoHolder(context, imageHelper, view);
    }

    private void onPhotoClicked(IDetailPhotosData data) {
        // Only server items react to taps; local uploads and dividers are ignored.
        if (data == null || data.getDataType() != DataType.Server) {
            return;
        }
        // Editor-choice taps pass only the item, and no list position is sent.
        if (pageType == PageType.EditorChoice) {
            if (callback != null) {
                callback.onEditorChoiceSelected(data);
            }
            return;
        }
        if (callback != null) {
            // The position comes from indexOf, which is equality-based and gives -1 if the item is
            // no longer in photos.
            callback.onPhotoSelected(photos, photos.indexOf(data));
        }
    }

    private void setPageType(PageType pageType) {
        // Padding changes only when the type changes. Winners add a bottom padding of the winner
        // card margin; every other type sets it to zero.
        if (this.pageType != pageType) {
            if (pageType == PageType.Winners) {
                setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.contest_detail_winner_card_margin_bottom));
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
        this.pageType = pageType;
    }

    /**
     * errorLayout, progressLayout and the entity fields are inherited; the constructor fills in
     * the views this layout provides.
     */
    class UploadPhotoHolder extends UploadItemHolder {
        private FotorSquareImageView photoImage;

        public UploadPhotoHolder(Context context, final UilAutoFitHelper uilHelper, View view) {
            super(context, uilHelper, view);
            photoImage = (FotorSquareImageView) view.findViewById(R.id.contest_detail_photo_imageview);
            this.errorLayout = view.findViewById(R.id.contest_detail_photo_upload_error_layout);
            this.progressLayout = view.findViewById(R.id.contest_detail_photo_upload_progress_layout);
        }

        @Override
        protected void handleServerError(String serverError) {
            // The server error code maps to a string resource, which is formatted with the
            // contest's maximum photo count.
            int messageId = ResponseCodes.getErrorStringId(ContestDetailAdapter.this.context, serverError);
            serverErrorText.setText(ContestDetailAdapter.this.context.getString(messageId, host.getContestData().maxPhotoCount));
        }

        public void bind(IDetailPhotosData photoData) {
            // Assumes items of view type 6 are UploadEntity instances.
            UploadEntity entity = (UploadEntity) photoData;
            FileEntity fileEntity = entity.getFileEntity();
            // The reload is keyed on the medium temp URI, but the small temp URI is what gets
            // displayed. The comparison must run before this.fileEntity is overwritten below.
            if (this.fileEntity == null || !TextUtils.equals(this.fileEntity.getMediumTempUri(), fileEntity.getMediumTempUri())) {
                this.imageHelper.displayImage(fileEntity.getSmallTempUri(), photoImage);
            }
            // The superclass binds the upload state first; this holder's own entity references are
            // set afterwards.
            super.bind(entity);
            this.entity = entity;
            this.fileEntity = fileEntity;
        }
    }

    /**
     * Sends server photo taps to onMyPhotoClick with the whole list, skipping onPhotoClicked and
     * its editor-choice routing.
     */
    private class MyPhotoHolder extends PhotoHolder {

        public MyPhotoHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Local uploads are skipped here, because their taps go through the upload holder's
            // own listener.
            if (photoData != null && photoData.getDataType() == IDetailPhotosData.DataType.Server) {
                if (callback != null) {
                    callback.onMyPhotoClick(photos, photoData);
                }
            }
            // The tracking call runs after the tap has been handled, whether or not the callback
            // fired.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * The whole item view is the click target; photoData stays null until a successful bindPhoto,
     * so taps before that do nothing.
     */
    private class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imageView;
        protected IDetailPhotosData photoData;

        public PhotoHolder(Context context, View view) {
            super(view);
            view.setOnClickListener(this);
            imageView = (ImageView) view.findViewById(R.id.contest_detail_photo_imageview);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            onPhotoClicked(photoData);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Only the more button is clickable; the rest of the divider ignores taps.
     */
    private class SectionDividerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SectionDividerData section;

        private TextView titleView;
        private FotorTextButton moreButton;

        public SectionDividerHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.contest_long_term_section_divider);
            moreButton = (FotorTextButton) view.findViewById(R.id.contest_long_term_section_more_btn);
            moreButton.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (callback != null) {
                // section is set in bindSectionDivider, and its sectionIndex is passed as the
                // callback's bundleId argument.
                callback.onSectionMoreClick(section.contestId, section.sectionIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The whole card is clickable, and taps go through onPhotoClicked with the data stored by
     * bindWinner.
     */
    private class WinnerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private IDetailPhotosData photoData;
        private DynamicHeightCardImageView photoImage;
        private TextView rewardView;
        private TextView usernameView;
        private TextView remarkView;
        private ImageView avatarView;

        public WinnerHolder(Context context, View view) {
            super(view);
            // The listener is set on the root view, so taps anywhere on the card, including the
            // avatar and text, reach onClick.
            view.setOnClickListener(this);
            photoImage = (DynamicHeightCardImageView) view.findViewById(R.id.contest_detail_winner_imageview);
            rewardView = (TextView) view.findViewById(R.id.contest_detail_winner_reward);
            usernameView = (TextView) view.findViewById(R.id.contest_detail_winner_username);
            remarkView = (TextView) view.findViewById(R.id.contest_detail_winner_remark);
            avatarView = (ImageView) view.findViewById(R.id.contest_detail_winner_user_avatar);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The editor-choice page type sends winner taps to onEditorChoiceSelected; on other
            // pages they go to onPhotoSelected.
            onPhotoClicked(photoData);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
