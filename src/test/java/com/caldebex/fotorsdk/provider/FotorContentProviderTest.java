/*
 * Checks that FotorContentProvider keeps rows apart by the session id carried in the content URI.
 * The same values are inserted under two session URIs, then read back and deleted per session.
 * Session.create turns a query cursor into a Session, and returns null once that session's row is
 * gone.
 */
package com.caldebex.fotorsdk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FotorContentProviderTest {

    @Test
    public void rowsBelongToTheirSessionOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // The provider is registered under its own authority so resolver calls reach it.
        Robolectric.setupContentProvider(FotorContentProvider.class, FotorContentProvider.getAuthority(context));
        ContentResolver resolver = context.getContentResolver();
        Uri first = FotorContentProvider.SessionColumns.getContentUri(context, "first");
        Uri second = FotorContentProvider.SessionColumns.getContentUri(context, "second");
        ContentValues values = new ContentValues();
        values.put(FotorContentProvider.SessionColumns.SOURCE_URI, "file:///a.jpg");
        resolver.insert(first, values);
        // The values are identical, so only the URI separates the two rows.
        resolver.insert(second, values);

        FotorContentProvider.SessionColumns.Session session =
                FotorContentProvider.SessionColumns.Session.create(resolver.query(first, null, null, null, null));
        // The session id was never put in the values; it comes from the URI.
        assertEquals("first", session.sessionId);
        assertEquals("file:///a.jpg", session.sourceUri);

        // The delete reports one row removed and leaves the second session's row in place.
        assertEquals(1, resolver.delete(first, null, null));
        assertNull(FotorContentProvider.SessionColumns.Session.create(resolver.query(first, null, null, null, null)));
        assertEquals("second", FotorContentProvider.SessionColumns.Session.create(resolver.query(second, null, null, null, null)).sessionId);
    }
}
