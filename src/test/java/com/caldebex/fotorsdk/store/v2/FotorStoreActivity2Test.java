/*
 * Runs the v2 store screen against the test backend. A store jump opens FotorStoreActivity2, whose
 * container fragment holds one child page per resource type. The first test goes from the sticker
 * list through the detail panel and a download to applying a sticker in the editor. The others
 * check that a paid pack leads to subscribing, that a type with no tab lists the page it shows,
 * and that a downloaded pack with no newer version can be used. Most checks poll with waitUntil
 * because lists, downloads and editor setup finish asynchronously.
 */
package com.caldebex.fotorsdk.store.v2;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.store.api.StoreApi;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListResp;
import com.caldebex.fotorsdk.jump.StoreJumpHelper;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.v2.adapter.StorePageAdapter;
import com.caldebex.fotorsdk.store.v2.bean.StoreResourceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FotorStoreActivity2Test {

    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts the support setup and the image loader before
        // any store screen opens.
        app = SvcTestSupport.start();
        SvcTestSupport.startImageLoader(app);
    }

    /**
     * Returns the list of the child page whose "KEY_TYPE" argument has the given type. It returns
     * null while that page or its view does not exist yet, so callers poll it.
     */
    private RecyclerView listOfType(FragmentActivity store, String type) {
        for (Fragment page : store.getSupportFragmentManager().findFragmentById(R.id.store2_container)
                .getChildFragmentManager().getFragments()) {
            StoreResourceType resourceType = page.getArguments().getParcelable("KEY_TYPE");
            if (resourceType != null && type.equals(resourceType.type) && page.getView() != null) {
                return page.getView().findViewById(R.id.fotor_store2_list_list);
            }
        }
        return null;
    }

    /**
     * Adapter positions count header rows first, so the first data row's position equals the
     * header count. For example, with one header the first pack is at position 1.
     */
    private static int firstItem(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
    }

    @Test
    public void storePageListsPacksAndTheDetailDownloadsOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreJumpHelper.startStorePage(host, "3", false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Resolving the intent through the package manager shows that the jump really reaches
        // FotorStoreActivity2 as declared, not just that the intent names the class.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(FotorStoreActivity2.class.getName(), target.activityInfo.name);

        FotorStoreActivity2 store = Robolectric.buildActivity(FotorStoreActivity2.class, intent).setup().get();
        // The test waits until the type "3" page exists, has an adapter and has bound its first
        // pack row.
        waitUntil(() -> {
            RecyclerView list = listOfType(store, "3");
            return list != null && list.getAdapter() != null
                    && list.findViewHolderForAdapterPosition(firstItem(list)) != null;
        });
        RecyclerView list = listOfType(store, "3");
        list.findViewHolderForAdapterPosition(firstItem(list)).itemView.performClick();
        waitUntil(() -> store.findViewById(R.id.store2_detail).getVisibility() == View.VISIBLE);
        assertEquals("sticker free", ((TextView) store.findViewById(R.id.store2_detail_title)).getText().toString());
        Button action = store.findViewById(R.id.store2_detail_action);
        // A pack that is not yet downloaded offers the start-download action.
        assertEquals(store.getString(R.string.start_download), action.getText().toString());

        action.performClick();
        // The label switches to the use text once the download and install have finished.
        waitUntil(() -> store.getString(R.string.store2_detail_use).equals(action.getText().toString()));
        // One type 3 pack is now installed, with its config.json inside the pack folder.
        List<FeatureInternalPack> stickers = Store2Manager.getInstance().getPacksByType(3);
        assertEquals(1, stickers.size());
        assertEquals("sticker free", stickers.get(0).getPackName());
        assertTrue(new File(((com.caldebex.fotorsdk.plugins.FeatureDownloadedPack) stickers.get(0)).getPackFolderPath(),
                "config.json").exists());

        // "use": the pictureTools link opens the editor's picker, which hands the sticker tool on
        action.performClick();
        // The second tap on the same button now acts as "use" and starts the picker.
        Intent use = shadowOf(store).getNextStartedActivity();
        assertNotNull(use);
        assertEquals(com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("Sticker", use.getStringExtra("subType"));
        // The tid extra carries the pack id as a string.
        assertEquals(String.valueOf(stickers.get(0).getPackID()), use.getStringExtra("tid"));
        // the photo picked there opens in the editor with the sticker tool
        com.caldebex.fotorsdk.editor.EditorTesting.photoOnTheDevice(90, 60);
        // The picker returns the intent that opens the editor with the picked photo.
        Intent edit = com.caldebex.fotorsdk.editor.EditorTesting.pickFirstPhoto(Robolectric.buildActivity(
                com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity.class, use).setup().get());
        FragmentActivity editor = Robolectric.buildActivity(com.caldebex.fotorsdk.editor.FotorEditorActivity.class, edit).setup().get();
        waitUntil(() -> editor.findViewById(com.caldebex.fotorsdk.editor.R.id.sticker_bottom_tool_button_sticker) != null);
        // the sticker tool offers the used pack's two stickers, and one of them goes on the picture
        // (on a device with room for the editor's steps)
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 100000, 50000, 50000);
        editor.findViewById(com.caldebex.fotorsdk.editor.R.id.sticker_bottom_tool_button_sticker).performClick();
        RecyclerView items = editor.findViewById(com.caldebex.fotorsdk.editor.R.id.sticker_bottom_tool_sticker_item);
        // The test polls until the sticker list shows both stickers of the used pack.
        waitUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list creates its children, so getChildAt(0) is not null.
        items.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 320, 96);
        items.getChildAt(0).findViewById(com.caldebex.fotorsdk.editor.R.id.fotor_stickers_button).performClick();
        editor.findViewById(com.caldebex.fotorsdk.editor.R.id.fotor_navigation_apply).performClick();
        // the tool closes with an animation, whose time passes here
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each poll advances the main looper by 50 ms. Undo becoming enabled shows that
            // applying the sticker was recorded as an editor step.
            return editor.findViewById(com.caldebex.fotorsdk.editor.R.id.fotor_main_btn_undo).isEnabled();
        });
    }

    @Test
    public void aPaidPacksDetailLeadsAUserWithoutSubscriptionToSubscribe() {
        Store2ListResp[] page = new Store2ListResp[1];
        StoreApi.fetchResourceList(app, "6", "0", 1, new ApiCenter.Callback2<Store2ListResp>() {
            @Override
            public void onSuccessed(Store2ListResp data) {
                page[0] = data;
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });
        waitUntil(() -> page[0] != null);
        Store2ListBean paid = null;
        // If several beans are paid, the loop keeps the last one.
        for (Store2ListBean bean : page[0].data) {
            if (bean.isPaidResource()) {
                paid = bean;
            }
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The detail intent opens the store directly on this pack's id.
        host.startActivity(StoreJumpHelper.createDetailIntent(host, String.valueOf(paid.id)));
        FotorStoreActivity2 store = Robolectric.buildActivity(FotorStoreActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitUntil(() -> store.findViewById(R.id.store2_detail).getVisibility() == View.VISIBLE);
        assertEquals("font pro", ((TextView) store.findViewById(R.id.store2_detail_title)).getText().toString());
        Button action = store.findViewById(R.id.store2_detail_action);
        // For a user without a subscription, a paid pack's action offers subscribing.
        assertEquals(store.getString(R.string.store2_detail_subscribe), action.getText().toString());
        action.performClick();
        // Tapping that action starts Store2SubscribeAct.
        assertEquals(Store2SubscribeAct.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoreOpenedForATypeWithoutATabListsThePageItShows() {
        // the collage's store jump names type 10, which has no tab here
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreJumpHelper.startStorePage(host, "10", false);
        FotorStoreActivity2 store = Robolectric.buildActivity(FotorStoreActivity2.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitUntil(() -> store.findViewById(R.id.fotor_store2_vp) != null
                && ((ViewPager) store.findViewById(R.id.fotor_store2_vp)).getAdapter() != null);
        ViewPager pager = store.findViewById(R.id.fotor_store2_vp);
        // The page shown is whichever tab is current, and that tab's list must fill with packs.
        String shown = ((StorePageAdapter) pager.getAdapter()).getResourceType(pager.getCurrentItem());
        waitUntil(() -> {
            RecyclerView list = listOfType(store, shown);
            return list != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
        });
    }

    @Test
    public void aDownloadedPackWithNoNewerVersionCanBeUsed() {
        // Store2Manager is initialised before the pack is added, and the test waits until it
        // reports itself ready.
        Store2Manager.getInstance().initialize(app);
        waitUntil(() -> Store2Manager.getInstance().isInitialized());
        Store2ListResp[] page = new Store2ListResp[1];
        StoreApi.fetchResourceList(app, "6", "0", 1, new ApiCenter.Callback2<Store2ListResp>() {
            @Override
            public void onSuccessed(Store2ListResp data) {
                page[0] = data;
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });
        waitUntil(() -> page[0] != null);
        Store2ListBean font = page[0].data.get(0);
        StoreManager.getInstance().addPack(font.buildPurchasedPack(), true);
        // The test waits until the download has finished and the font pack is listed under type 6.
        waitUntil(() -> Store2Manager.getInstance().getPacksByType(6).size() == 1);
        // With the pack installed and no newer version available, canUse returns true.
        assertTrue(Store2Manager.getInstance().canUse(font.getPackId(), -1));
    }
}
