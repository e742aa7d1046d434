/*
 * Robolectric tests that drive the portrait-right release flow against a backend started once when
 * the class loads. The first test follows one release from an empty list through pricing, preview,
 * generation and sharing, then back to a refreshed list. The second feeds the list a detail-page
 * result for a release it never loaded. The third checks, without a server, how
 * `PortraitRightAdapter` reports a second page of rows to its observers.
 */
package com.caldebex.fotor.picturemarket.portraiture_right;

import static com.caldebex.fotor.picturemarket.MarketTestSupport.next;
import static com.caldebex.fotor.picturemarket.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.picturemarket.MarketTestSupport;
import com.caldebex.fotor.picturemarket.portraiture_right.adapter.PortraitRightAdapter;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightEntity;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelReleaseSignWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortraitRightListActivityTest {

    static {
        // The static block runs before any test in the class, so every sign-in and page request
        // below has a server to reach.
        backend.Backend.start();
    }

    @Test
    public void aReleaseIsPricedPreviewedGeneratedSharedAndListed() {
        // Each test signs in with its own number, so the releases it creates stay apart from those
        // of other tests on the same backend.
        MarketTestSupport.signIn("13900000201");
        FragmentActivity settings = Robolectric.setupActivity(FragmentActivity.class);
        PortraitRightListActivity.startCommonPage(settings);
        PortraitRightListActivity list = next(settings, PortraitRightListActivity.class);
        // The account is new, so the list loads nothing and the no-data view is what appears
        // first.
        waitUntil(() -> list.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.fotor_add_btn).performClick();
        AddPortraitRightActivity add = next(list, AddPortraitRightActivity.class);
        add.findViewById(R.id.fl_adult).performClick();
        // Idling the main looper lets the work posted by the adult choice finish before the fee
        // field is used.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText fee = add.findViewById(R.id.right_license_fee_edit);
        View preview = add.findViewById(R.id.release_preview_btn);
        fee.setText("0.5");
        // A fee of 0.5 keeps the preview button disabled.
        assertTrue(!preview.isEnabled());
        fee.setText("12.345");
        // The field keeps two decimals by cutting off the rest, so 12.345 reads 12.34 and not
        // 12.35.
        assertEquals("12.34", fee.getText().toString());
        assertTrue(preview.isEnabled());
        preview.performClick();

        PortraitRightPreviewActivity previewPage = next(add, PortraitRightPreviewActivity.class);
        previewPage.findViewById(R.id.fotor_generate_btn).performClick();
        PortraitRightShareActivity share = next(previewPage, PortraitRightShareActivity.class);
        String number = ((TextView) share.findViewById(R.id.tv_number)).getText().toString();
        // The number text must end in " : MR" and digits, and those digits are the release id
        // checked on the sign screen below.
        assertTrue(number, number.matches(".* : MR\\d+"));

        share.findViewById(R.id.release_send_self_btn).performClick();
        Intent sign = MarketTestSupport.nextIntent(share);
        assertEquals(ModelReleaseSignWelcomeActivity.class.getName(), sign.getComponent().getClassName());
        // Removing everything up to "MR" leaves only the digits, so "No : MR42" gives "42". That
        // must equal the "id" extra, which reads as 0 when it is missing.
        assertEquals(number.replaceAll(".*MR", ""), String.valueOf(sign.getIntExtra("id", 0)));

        // A manual refresh must replace the no-data view with the recycler and bring the generated
        // release into it.
        list.onRefresh();
        waitUntil(() -> list.findViewById(R.id.right_recycler).getVisibility() == View.VISIBLE
                && ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.right_recycler)).getAdapter().getItemCount() > 1);
    }

    @Test
    public void aReleaseChosenInTheDetailOfAListOpenedWithoutReleasesIsHandled() {
        MarketTestSupport.signIn("13900000202");
        FragmentActivity photo = Robolectric.setupActivity(FragmentActivity.class);
        PortraitRightListActivity.start(photo, null, 1);
        PortraitRightListActivity list = next(photo, PortraitRightListActivity.class);
        // The detail page is started from a list opened with no releases, so the id 5 in its
        // result matches nothing the list holds.
        PortraitRightDetailActivity.startDetail(list, 5);
        // The intent the list just started is replayed with RESULT_OK and release id 5, as if the
        // detail page had returned.
        org.robolectric.Shadows.shadowOf(list).receiveResult(MarketTestSupport.nextIntent(list),
                android.app.Activity.RESULT_OK, new Intent().putExtra("key_model_release_id", 5));
        // An unknown release id in the result must not close the list.
        assertTrue(!list.isFinishing());
    }

    @Test
    public void theNextPageOfReleasesIsInsertedAfterTheRowsShown() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PortraitRightAdapter adapter = new PortraitRightAdapter(host, new LinearLayoutManager(host), false);
        List<int[]> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        // The first page, at offset 0, fills positions 0 to 2.
        adapter.updateData(0, Arrays.asList(new PortraitRightEntity(1), new PortraitRightEntity(2), new PortraitRightEntity(3)));
        // The list asks for its second page with offset 2.
        adapter.updateData(2, Arrays.asList(new PortraitRightEntity(4), new PortraitRightEntity(5)));
        // Exactly one insert event must arrive, so the second page is not reported as a full
        // change or as a replacement at position 2.
        assertEquals(1, inserted.size());
        // The two new rows are reported at position 3, after the three rows already shown, even
        // though the request offset was 2.
        assertArrayEquals(new int[]{3, 2}, inserted.get(0));
    }
}
