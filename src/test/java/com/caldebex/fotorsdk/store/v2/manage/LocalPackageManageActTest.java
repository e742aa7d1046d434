/*
 * End-to-end Robolectric test of removing a downloaded pack. It fetches a page of type-12
 * resources through StoreApi, adds the first one as a purchased pack, and waits until
 * Store2Manager lists it. It then clicks through the management screen into the delete screen and
 * confirms the dialog. Last, it checks that the manager's list, the StoreManager record and the
 * pack's folder on disk are all gone.
 */
package com.caldebex.fotorsdk.store.v2.manage;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.plugins.FeatureDownloadedPack;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.api.StoreApi;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalPackageManageActTest {

    /**
     * A RecyclerView creates no children until it is measured and laid out, so this forces an
     * exact 1080 by 1920 pass before asking for the holder. If the position is still not laid out,
     * findViewHolderForAdapterPosition gives null and the itemView access throws.
     */
    private static View itemAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aDownloadedPackIsListedByTypeAndDeleted() {
        SvcTestSupport.startImageLoader(SvcTestSupport.start());
        // A one-element array lets the anonymous callback hand back the response, since inner
        // classes can only capture effectively final locals. If the callback never succeeds, the
        // slot stays null and the wait below never sees data.
        Store2ListResp[] page = new Store2ListResp[1];
        StoreApi.fetchResourceList(org.robolectric.RuntimeEnvironment.getApplication(), "12", "0", 1, new ApiCenter.Callback2<Store2ListResp>() {
            @Override
            public void onSuccessed(Store2ListResp data) {
                page[0] = data;
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });
        waitUntil(() -> page[0] != null);
        // The first item of the fetched page becomes the pack under test, so an empty page throws
        // here.
        Store2ListBean background = page[0].data.get(0);
        StoreManager.getInstance().addPack(background.buildPurchasedPack(), true);
        waitUntil(() -> Store2Manager.getInstance().getPacksByType(12).size() == 1);
        // The folder path is captured while the pack still exists, so the test can later check the
        // files on disk and not only the in-memory lists.
        File folder = new File(((FeatureDownloadedPack) Store2Manager.getInstance().getPacksByType(12).get(0)).getPackFolderPath());

        LocalPackageManageAct manage = Robolectric.buildActivity(LocalPackageManageAct.class).setup().get();
        itemAt(manage.findViewById(R.id.local_package_manage_rv), 0).performClick();
        // Robolectric records the activity started for a result instead of launching it. The test
        // reads that intent and requires its type extra to be 12, matching the pack's type.
        Intent deleteIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(12, deleteIntent.getIntExtra("type", 0));

        // The recorded intent is replayed into a new delete activity. Its first row is selected,
        // the delete button opens an AlertDialog, and the positive button confirms it.
        LocalPackageDeleteAct delete = Robolectric.buildActivity(LocalPackageDeleteAct.class, deleteIntent).setup().get();
        itemAt(delete.findViewById(R.id.delete_package_rv), 0).performClick();
        delete.findViewById(R.id.delete_package_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The asserts below run only after the folder has disappeared from disk.
        waitUntil(() -> !folder.exists());

        List<FeatureInternalPack> left = Store2Manager.getInstance().getPacksByType(12);
        assertEquals(0, left.size());
        assertNull(StoreManager.getInstance().findPack(background.getPackId()));
        assertFalse(folder.exists());
    }
}
