/*
 * Drives the overseas identity-document step of the audit form. It has one required document photo
 * slot, a three-column grid of optional photos, and name and number inputs that together enable
 * nextButton. Photo paths live in three lists that bindViews fills by splitting semicolon-joined
 * fields of the shared identityInfo; onPortraitReady and onRemoveClick edit them, and saveInputs
 * joins them back. Tapping a slot starts the image picker with that slot's request code, 12002 for
 * the required slot and 12003 for the optional grid, and onActivityResult passes the picked URI
 * and code to the inherited loadPortrait. Every photo change rebuilds the holder or adapter data
 * and then calls onInputChanged again.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountTextVerifyUtils;
import com.caldebex.fotor.picturemarket.audit.entity.AuditIdentityInfo;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentPhotoData;
import com.caldebex.fotor.picturemarket.audit.entity.DocumentTypeEntity;
import com.caldebex.fotor.picturemarket.audit.holder.DocumentPhotoActionListener;
import com.caldebex.fotor.picturemarket.audit.holder.IdentityPhotoHolder;
import com.caldebex.fotor.picturemarket.audit.holder.SqDocumentPhotoHolder;
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AuditIdentityOverseaFragment extends IdentityInfoFragment implements DocumentPhotoActionListener {
    /**
     * loadLocalPaths fills each of the three lists from one field of identityInfo, and saveInputs
     * writes each back to that field. Only the first two lists become grid cells; idBackPaths is
     * only trimmed when a cell is removed.
     */
    private List<String> localOptionalPaths;
    private List<String> idBackSignPaths;
    private List<String> idBackPaths;

    /**
     * Used both as the grid's column count and as the most optional photos the grid shows.
     */
    private final int spanCount = 3;

    private IdentityPhotoHolder requiredDocumentHolder;
    private RecyclerView optionalRecycler;
    private OptionalPhotoAdapter optionalAdapter;

    /**
     * Does the reverse of the split in loadLocalPaths: ["a", "b"] becomes "a;b". A null or empty
     * list gives "", so saving an empty list clears the field rather than storing null.
     */
    private String joinPaths(List<String> pathList) {
        String result = "";
        if (pathList != null && pathList.size() > 0) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < pathList.size(); ++i) {
                if (i != pathList.size() - 1) {
                    builder.append(pathList.get(i)).append(";");
                } else {
                    builder.append(pathList.get(i));
                }
            }
            result = builder.toString();
        }
        return result;
    }


    /**
     * Local optional photos come first, then sign photos. With three or more, only the first three
     * are shown and there is no add cell. For example, 2 photos give 3 cells (2 images plus the
     * add cell), while 4 photos give the first 3 images only. Paths beyond the third stay in the
     * lists and are still saved.
     */
    private List<DocumentPhotoData> buildOptionalPhotos() {
        List<DocumentPhotoData> photoDataList = new ArrayList<>();
        photoDataList.addAll(toPhotoData(localOptionalPaths));
        photoDataList.addAll(toPhotoData(idBackSignPaths));

        if (photoDataList.size() >= spanCount) {
            List<DocumentPhotoData> result = new ArrayList<>();
            for (int i = 0; i < spanCount; ++i) {
                result.add(photoDataList.get(i));
            }

            return result;
        }

        // Show type 1 is the empty "add" slot, 0 shows an image
        DocumentPhotoData docAdd = new DocumentPhotoData();
        // The add cell carries the optional request code, so onAddClick opens the picker for the
        // grid rather than for the required slot.
        docAdd.setRequestCode(12003);
        docAdd.setShowType(1);
        photoDataList.add(docAdd);
        return photoDataList;
    }

    /**
     * A local path takes priority over the remote front-sign URL: with local "x" and URL "y" the
     * slot shows "x". With neither set, the slot becomes the add cell.
     */
    private DocumentPhotoData buildRequiredPhoto() {
        DocumentPhotoData required = new DocumentPhotoData();
        required.setRequestCode(12002);
        String requiredLocalPath = identityInfo.getLocalRequiredFilePath();
        String photoUrl = identityInfo.getIdImageFrontSign();
        boolean isLocalEmpty = TextUtils.isEmpty(requiredLocalPath);
        boolean isUrlEmpty = TextUtils.isEmpty(photoUrl);

        if (isLocalEmpty && isUrlEmpty) {
            required.setShowType(1);
        } else if (!isLocalEmpty && isUrlEmpty) {
            required.setShowType(0);
            required.setImagePath(requiredLocalPath);
        } else if (isLocalEmpty && !isUrlEmpty) {
            required.setShowType(0);
            required.setImagePath(photoUrl);
        } else {
            required.setShowType(0);
            required.setImagePath(requiredLocalPath);
        }
        return required;
    }

    /**
     * Replaces all three lists, so calling it again discards edits that saveInputs has not yet
     * written back. For example, "a;b" becomes [a, b], and an empty or null field leaves its list
     * empty.
     */
    private void loadLocalPaths() {
        localOptionalPaths = new ArrayList<>();
        idBackSignPaths = new ArrayList<>();
        idBackPaths = new ArrayList<>();

        String localOptionalPath = identityInfo.getLocalOptionalFilePath();
        if (!TextUtils.isEmpty(localOptionalPath)) {
            String[] split = localOptionalPath.split(";");
            localOptionalPaths.addAll(Arrays.asList(split));
        }
        String signPaths = identityInfo.getIdImageBackSign();
        if (!TextUtils.isEmpty(signPaths)) {
            String[] split = signPaths.split(";");
            idBackSignPaths.addAll(Arrays.asList(split));
        }
        String backPaths = identityInfo.getIdImageBack();
        if (!TextUtils.isEmpty(backPaths)) {
            String[] split = backPaths.split(";");
            idBackPaths.addAll(Arrays.asList(split));
        }
    }

    /**
     * Iterates the list, so loadLocalPaths must have created the lists first. Each path becomes an
     * image cell tagged with the optional request code.
     */
    private List<DocumentPhotoData> toPhotoData(List<String> paths) {
        List<DocumentPhotoData> list = new ArrayList<>();
        for (String path : paths) {
            DocumentPhotoData data = new DocumentPhotoData();
            data.setImagePath(path);
            data.setShowType(0);
            data.setRequestCode(12003);
            list.add(data);
        }
        return list;
    }

    /**
     * Packs the identity info into the argument bundle under "params_identity_info".
     */
    public static AuditIdentityOverseaFragment newInstance(AuditIdentityInfo identityInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("params_identity_info", identityInfo);
        AuditIdentityOverseaFragment fragment = new AuditIdentityOverseaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Removes only the first entry equal to path; if nothing matches, the list is left unchanged.
     */
    private void removePath(String path, List<String> pathList) {
        Iterator<String> iterator = pathList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(path, iterator.next())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * When the id type is -1, both name and number must be filled; for other types only the number
     * is needed. In both cases isInputValid must also hold, so nextButton stays disabled until a
     * required photo exists.
     */
    @Override
    void onInputChanged() {
        String number = documentNumberInput.getEditText().getText().toString().trim();
        String name = documentNameInput.getEditText().getText().toString().trim();
        if (identityInfo.getIdType() == -1) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number) && isInputValid()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(number) && isInputValid()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    @Override
    void saveInputs() {
        super.saveInputs();
        identityInfo.setLocalOptionalFilePath(joinPaths(localOptionalPaths));
        identityInfo.setIdImageBackSign(joinPaths(idBackSignPaths));
        identityInfo.setIdImageBack(joinPaths(idBackPaths));
    }

    @Override
    boolean isInputValid() {
        // Passes as soon as either a freshly picked local file or the existing remote front-sign
        // image is present.
        return !TextUtils.isEmpty(identityInfo.getLocalRequiredFilePath()) || !TextUtils.isEmpty(identityInfo.getIdImageFrontSign());
    }

    @Override
    public void onAddClick(DocumentPhotoData holderData) {
        // Reuses the cell's request code as the picker's request code, which is how
        // onActivityResult tells the required slot from the optional grid.
        startActivityForResult(EditorImagePickerActivity.createEditorIntent(getContext(), true, false, true, null), holderData.getRequestCode());
    }

    @Override
    public void onRemoveClick(DocumentPhotoData holderData) {
        int requestCode = holderData.getRequestCode();
        if (requestCode == 12002) {
            // Clearing both values makes buildRequiredPhoto return the add cell, and it also makes
            // isInputValid false.
            identityInfo.setLocalRequiredFilePath("");
            identityInfo.setIdImageFrontSign("");
            requiredDocumentHolder.bindPhoto(buildRequiredPhoto());

        } else if (requestCode == 12003) {
            String currentPath = holderData.getImagePath();
            removePath(currentPath, localOptionalPaths);
            removePath(currentPath, idBackSignPaths);
            Iterator<String> backIterator = idBackPaths.iterator();
            while (backIterator.hasNext()) {
                String next = backIterator.next();
                // This matches by containment, not equality: a cell path "dir/a.jpg" removes an
                // entry "a.jpg", and only the first such entry is removed.
                if (!TextUtils.isEmpty(currentPath) && currentPath.contains(next)) {
                    backIterator.remove();
                    break;
                }
            }
            optionalAdapter.setPhotos(buildOptionalPhotos());
        }
        // Runs again because removing the required photo can disable nextButton.
        onInputChanged();
    }

    @Override
    void bindViews(View contentView) {
        super.bindViews(contentView);

        // Must run before buildOptionalPhotos below, which iterates these lists.
        loadLocalPaths();

        DocumentTypeEntity documentType = getDocumentType(identityInfo.getIdType());
        documentTypeText.setEnabled(true);
        documentTypeText.setText(documentType.documentValue);

        requiredDocumentHolder = new IdentityPhotoHolder(context, (FrameLayout) contentView.findViewById(R.id.required_document_layout), this);
        // The empty required slot shows a JP or US document picture, chosen by isJP.
        requiredDocumentHolder.setPlaceholderRes(identityInfo.isJP() ? R.drawable.document_jp : R.drawable.document_us);
        requiredDocumentHolder.bindPhoto(buildRequiredPhoto());

        optionalAdapter = new OptionalPhotoAdapter(this);
        optionalAdapter.setPhotos(buildOptionalPhotos());

        optionalRecycler = (RecyclerView) contentView.findViewById(R.id.optional_recycler);

        optionalRecycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        optionalRecycler.setAdapter(optionalAdapter);
        optionalRecycler.setItemAnimator(null);

        int space = getResources().getDimensionPixelSize(R.dimen.fotor_design_margin_low);
        // The same pixel size is used for vertical and horizontal gaps.
        SpacingItemDecoration2 itemDecoration = new SpacingItemDecoration2(space, space, spanCount);
        optionalRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    void onPortraitReady(int requestCode, String localPath) {
        if (requestCode == 12002) {
            identityInfo.setLocalRequiredFilePath(localPath);
            identityInfo.setIdImageFrontSign("");
            requiredDocumentHolder.bindPhoto(buildRequiredPhoto());
        } else if (requestCode == 12003) {
            localOptionalPaths.add(localPath);
            optionalAdapter.setPhotos(buildOptionalPhotos());
        }
        onInputChanged();
    }

    @Override
    boolean isIdentityComplete() {
        String input = documentNumberInput.getEditText().getText().toString().trim();
        if (identityInfo.getIdType() == -1) {
            boolean numberVerify = verifyName(input);

            input = documentNameInput.getEditText().getText().toString().trim();
            AccountTextVerifyUtils.VerifyResult result = new AccountTextVerifyUtils.VerifyResult();
            AccountTextVerifyUtils.verify(result, input);
            if (!result.valid) {
                documentNameInput.setError(result.message);
                return false;
            }
            return numberVerify;
        } else {
            return verifyName(input);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two photo request codes are handled here.
        if (requestCode == 12002 || requestCode == 12003) {
            // A cancelled pick leaves the data untouched and does not mark it modified.
            if (resultCode == Activity.RESULT_OK) {
                if (listener != null) {
                    listener.markModified();
                }
                loadPortrait(data.getData(), requestCode);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    int getLayoutId() {
        return R.layout.audit_identity_oversea_layout;
    }

    /**
     * Keeps its own list that setPhotos replaces as a whole before notifying a full data change.
     * Every cell is created as an SqDocumentPhotoHolder, which is what makes the cast in
     * onBindViewHolder hold.
     */
    private class OptionalPhotoAdapter extends RecyclerView.Adapter {
        private List<DocumentPhotoData> photos;
        private DocumentPhotoActionListener callback;

        protected OptionalPhotoAdapter(DocumentPhotoActionListener callback) {
            photos = new ArrayList<>();
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((SqDocumentPhotoHolder) holder).bind(photos.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.audit_select_optional_item_layout, parent, false);
            return new SqDocumentPhotoHolder(context, view, callback);
        }

        protected void setPhotos(List<DocumentPhotoData> list) {
            photos.clear();
            photos.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Computes rowCount as the item count divided by spanCount, rounded up, so 4 items give 2
     * rows. Every item gets top spacing, and only items in the last row get bottom spacing.
     * Horizontal spacing is split by column so each outer edge and each inner gap gets the full
     * spacing. With spacing 12 and 3 columns, the left/right offsets are 12/4, 8/8 and 4/12,
     * giving 4 + 8 = 12 between neighbouring cells.
     */
    private class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
        private int verticalSpacing;
        private int horizontalSpacing;
        private int spanCount;

        protected SpacingItemDecoration2(int verticalSpacing, int horizontalSpacing, int spanCount) {
            this.verticalSpacing = verticalSpacing;
            this.horizontalSpacing = horizontalSpacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int itemCount = manager.getItemCount();
            int rowCount = (itemCount - 1) / spanCount + 1;

            outRect.top = verticalSpacing;
            if ((pos / spanCount + 1) == rowCount) {
                outRect.bottom = verticalSpacing;

            } else {
                outRect.bottom = 0;
            }

            int column = pos % spanCount;

            outRect.left = (horizontalSpacing * (spanCount - column)) / spanCount;
            outRect.right = (horizontalSpacing * (column + 1)) / spanCount;
        }
    }
}
