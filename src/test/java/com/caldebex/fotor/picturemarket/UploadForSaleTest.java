/*
 * Checks the paths from the upload picker to a sale through Robolectric with native graphics,
 * against a backend started in the static block. Phone pictures come from FakeMediaStore and reach
 * the picker as Picture objects carrying only their media id. The local preview then decides for
 * each picture whether it may be checked before the batch upload intent is built. Photos already
 * uploaded are picked in MyUploadedPhotosActivity, where the one already on sale is refused. The
 * market page's upload button is followed through sendPickedPicture, the batch editor and
 * TransferService until the new photo shows on a newly opened market page.
 */
package com.caldebex.fotor.picturemarket;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.call;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.nextIntent;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.uploadPhoto;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.AsyncBatchUploadActivity;
import com.caldebex.fotor.contest.upload.BatchEditUploadActivity;
import com.caldebex.fotor.contest.upload.TransferService;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotorsdk.imagepicker.FakeMediaStore;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos offered for sale from the upload picker: pictures of the phone, checked one by one in
 * the preview and handed to the batch upload, photos already uploaded, picked from the user's
 * works for the sale, and a picture picked on the market page, uploaded and listed there in review.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadForSaleTest {

    static {
        // Runs at class load, before Robolectric creates the App, so the app's requests have a
        // backend to reach.
        backend.Backend.start();
    }

    /**
     * Measures and lays the list out at 1080x1920 first, because findViewHolderForAdapterPosition
     * finds only holders that are already laid out. A row outside that area gives null, and
     * reading its itemView then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picture of the phone as the picker's albums hand it on. */
    private static Picture picture(Uri uri) {
        Picture picture = new Picture();
        // ContentUris.parseId takes the number at the end of the content uri, and the cast keeps
        // only its int part.
        picture.setImageId((int) ContentUris.parseId(uri));
        return picture;
    }

    @Test
    public void phonePicturesBigEnoughAreCheckedInThePreviewAndGoToTheUpload() throws Exception {
        Application app = MarketTestSupport.signIn("13900000601");
        FakeMediaStore.install();
        // The 1200x900 picture is large enough to sell and the 300x200 one is not, which the
        // preview later shows by disabling the checkbox on the small one.
        Uri big = FakeMediaStore.addPicture(app, "1", "Camera", 1200, 900, 10);
        Uri small = FakeMediaStore.addPicture(app, "1", "Camera", 300, 200, 20);
        FragmentActivity market = Robolectric.setupActivity(FragmentActivity.class);

        UploadImagePickerActivity.launch(market, true, false, false, null, 2, 0);
        UploadImagePickerActivity picker = next(market, UploadImagePickerActivity.class);
        assertTrue(picker.isMyWorksVisible());
        List<Picture> pictures = new ArrayList<>();
        pictures.add(picture(big));
        pictures.add(picture(small));
        // Both pictures are passed as the album's list, with the big one as the tapped picture, so
        // the preview opens on position 0.
        picker.onPictureSelected(null, pictures, pictures.get(0));
        UploadLocalPhotoConfirmActivity preview = next(picker, UploadLocalPhotoConfirmActivity.class);
        CheckBox select = preview.findViewById(R.id.cb_select);
        // The checkbox is enabled only once the preview has judged the current picture, so the
        // test waits for that before checking it.
        waitUntil(select::isEnabled);
        select.setChecked(true);
        assertEquals("1/9", ((TextView) preview.findViewById(R.id.fotor_tv_selected_count)).getText().toString());

        // The small picture can't be sold: it can't be checked.
        ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.pager)).setCurrentItem(1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        waitUntil(() -> !select.isChecked());
        assertFalse(select.isEnabled());

        // Confirming builds the batch upload intent, and only the checked picture is carried in
        // params_upload_data, still with the FakeMediaStore uri it came from.
        preview.findViewById(R.id.btn_confirm).performClick();
        Intent upload = nextIntent(preview);
        assertEquals(AsyncBatchUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("params_from_source", -1));
        ArrayList<UploadEntity> entities = upload.getParcelableArrayListExtra("params_upload_data");
        assertEquals(1, entities.size());
        assertEquals(big, entities.get(0).getLocalImageUri());
    }

    @Test
    public void picturesPickedOnTheMarketPageUploadAndShowThereInReview() throws Exception {
        Application app = MarketTestSupport.signIn("13900000603");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PictureMarketActivity.startPictureMarket(host, null, 0);
        PictureMarketActivity market = next(host, PictureMarketActivity.class);
        // The adapter is captured before the upload starts so its rows can be polled once the
        // transfer ends.
        PictureMarketAdapter adapter = (PictureMarketAdapter) ((RecyclerView) market.findViewById(R.id.filter_recyclerView)).getAdapter();

        // The upload button opens the picker; a picture picked there goes through the batch upload.
        market.findViewById(R.id.upload_float_btn).performClick();
        MarketTestSupport.sendPickedPicture(market, nextIntent(market), "beach.jpg");

        // The batch editor opens on the photo; done, it hands the photo's details to the upload.
        BatchEditUploadActivity edit = next(market, BatchEditUploadActivity.class);
        // The action tap asks for confirmation, and the test answers it by calling onPositiveClick
        // directly.
        edit.findViewById(R.id.fotor_action_option).performClick();
        edit.onPositiveClick();

        // The transfer service sends the file; the page shows the photo, and lists it in review.
        Robolectric.buildService(TransferService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // A row can appear before its upload has an id from the server, so the test also waits for
        // an id above 0.
        waitUntil(() -> adapter.getDataCount() == 1 && adapter.getPhotoList().get(0).getPhotoId() > 0);
        int photo = adapter.getPhotoList().get(0).getPhotoId();
        // A newly opened market page must list the same photo from the server, not only the row
        // added locally.
        PictureMarketActivity.startPictureMarket(host, null, 0);
        PictureMarketAdapter again = (PictureMarketAdapter) ((RecyclerView) next(host, PictureMarketActivity.class)
                .findViewById(R.id.filter_recyclerView)).getAdapter();
        waitUntil(() -> again.getDataCount() > 0);
        assertEquals(1, again.getDataCount());
        assertEquals(photo, again.getPhotoList().get(0).getPhotoId());
    }

    @Test
    public void worksAlreadyUploadedArePickedForTheSaleExceptThoseOnSale() {
        MarketTestSupport.signIn("13900000602");
        int onSale = uploadPhoto("on sale");
        int other = uploadPhoto("other");
        // Only the first photo is put on sale, so the works list holds one photo that can be
        // picked and one that cannot.
        call("POST", "contest.mobile-site.example/res/photo/pxbee/add-photo-to-pxbee", "photoIds=" + onSale);
        FragmentActivity market = Robolectric.setupActivity(FragmentActivity.class);

        UploadImagePickerActivity.launch(market, true, false, false, null, 2, 0);
        UploadImagePickerActivity picker = next(market, UploadImagePickerActivity.class);
        picker.onMyWorksClicked();
        MyUploadedPhotosActivity works = next(picker, MyUploadedPhotosActivity.class);
        RecyclerView list = works.findViewById(R.id.recycler_uploaded_images);
        // The works list loads from the server, so the test waits for at least the two uploaded
        // photos.
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        View confirm = works.findViewById(R.id.btn_confirm);
        // Confirm stays disabled until at least one photo is checked.
        assertFalse(confirm.isEnabled());

        // The newest first: the other photo, then the one on sale.
        ((CheckBox) row(list, 0).findViewById(R.id.cb_image)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        Intent sale = nextIntent(works);
        assertEquals(PicJoinSaleConfirmActivity.class.getName(), sale.getComponent().getClassName());
        // The checked photo's id reaches the sale screen as a string in select_ids. For example,
        // id 12 gives "12".
        assertEquals(String.valueOf(other), sale.getStringExtra("select_ids"));

        // In the photo's preview, the one on sale can't be picked again.
        row(list, 1).findViewById(R.id.iv_photo).performClick();
        UploadWebPhotoConfirmActivity preview = next(works, UploadWebPhotoConfirmActivity.class);
        assertFalse(preview.findViewById(R.id.cb_select).isEnabled());
    }
}
