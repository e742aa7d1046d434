/*
 * Checks how LocalResManager marks store resources as new. Resources given in the first
 * addResources call count as already known, and later ones count as new. Each tab, keyed by
 * resource type, shows a new flag until markTabRead clears it. Results are read through getValue()
 * only after the main looper is idled, following each refresh or mark call.
 */
package com.caldebex.fotorsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caldebex.fotorsdk.FotorSDKInitiator;
import com.caldebex.fotorsdk.paid.Store2InitResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LocalResManagerTest {

    /**
     * Builds an enabled resource with the given id and type string, where the type string is also
     * the tab key.
     */
    private static Store2InitResource resource(long id, String type) {
        Store2InitResource resource = new Store2InitResource();
        resource.id = id;
        resource.type = type;
        resource.enable = true;
        return resource;
    }

    @Test
    public void onlyResourcesAfterTheFirstSyncAreNewUntilTheirTabIsRead() {
        // The SDK is initialised with the test application before the singleton manager is
        // fetched.
        FotorSDKInitiator.init(RuntimeEnvironment.getApplication());
        LocalResManager manager = LocalResManager.getInstance();
        // This first call sets the baseline, so ids 1 and 2 are not new.
        manager.addResources(Arrays.asList(resource(1, "5"), resource(2, "6")), false);
        manager.addResources(Collections.singletonList(resource(3, "5")), false);
        manager.refreshNewResIds();
        manager.refreshTabStates();
        shadowOf(Looper.getMainLooper()).idle();
        Set<Long> ids = manager.getNewResIds().getValue();
        // Only id 3, added after the baseline, is new. Its type 5 tab shows the flag, while type 6
        // has nothing new.
        assertEquals(Collections.singleton(3L), ids);
        assertTrue(manager.getTabStates().getValue().get(5));
        assertFalse(manager.getTabStates().getValue().get(6));

        manager.markTabRead(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.getTabStates().getValue().get(5));

        // Id 2 is dropped as disabled, and id 1 is re-added with the true flag. Afterwards the new
        // set holds only id 1.
        manager.removeDisabled(Collections.singletonList(resource(2, "6")));
        manager.addResources(Collections.singletonList(resource(1, "5")), true);
        manager.refreshNewResIds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton(1L), manager.getNewResIds().getValue());
    }
}
