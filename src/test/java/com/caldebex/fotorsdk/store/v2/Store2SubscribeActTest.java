/*
 * Starts the shared test services and image loader, sets up the subscription activity under
 * Robolectric, then waits for its product list to show exactly three plans.
 */
package com.caldebex.fotorsdk.store.v2;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class Store2SubscribeActTest {

    @Test
    public void theSubscriptionPageListsThePlans() {
        SvcTestSupport.startImageLoader(SvcTestSupport.start());
        Store2SubscribeAct page = Robolectric.buildActivity(Store2SubscribeAct.class).setup().get();
        RecyclerView products = page.findViewById(R.id.store2_pro_product_list);
        // The null check comes first because the adapter may not be attached yet when the
        // condition is first evaluated. The assertion below repeats the count, so the test still
        // fails on the count if waitUntil returns before the condition holds.
        waitUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        assertEquals(3, products.getAdapter().getItemCount());
    }
}
