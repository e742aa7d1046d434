/*
 * Tests the location picker under Robolectric against a backend that is started once for the class
 * and seeded with one photo placed near the test position. Each test opens the picker through its
 * start helper from a plain host activity. It then idles the main looper until the nearby or
 * search list fills. Finally it checks the result the picker sets: the place name and its
 * "lat,lng" text, or a bare result code when the place is cleared.
 */
package com.caldebex.fotor.contest.detail.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.utils.FoLocation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The photo location picker: venues near the position it is given (the places of photos the
 * server knows), a keyword search that offers the keyword itself as a new place, and clearing the
 * place.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationEditActivityTest {

    /**
     * Runs once before the tests: starts the backend, registers a fresh account and uploads a
     * photo as it. The email carries System.nanoTime, so each run registers a new account, and a
     * regex cuts the access_token value out of the JSON reply.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
        // Another user's photo taken at the lake gives the server a known place there.
        String token = post("account.mobile-site.example/account/register", null,
                "email=lake" + System.nanoTime() + "@example.com&password=secret").replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
        // The photo sits at 31.2001,121.5001, near the 31.2,121.5 of lake(), and its place name is
        // URL-encoded for the form body.
        post("contest.mobile-site.example/res/uploadcallback", token,
                "url=public/lake.jpg&position=31.2001,121.5001&positionDesc=" + URLEncoder.encode("West Lake", "UTF-8"));
    }

    /**
     * Posts a URL-encoded form to the backend, whose base address comes from the backend.url
     * system property; the target host is the first path segment after it. A bearer token is sent
     * only when one is given. The reply body comes back as UTF-8 text, and an error status makes
     * getInputStream throw.
     */
    private static String post(String hostAndPath, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("backend.url") + "/" + hostAndPath).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            connection.setRequestProperty("Authorization", "bearer " + token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, and idles the main looper each
     * round so posted work and callbacks run; the final assert fails the test if the condition
     * never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Opens the picker as the app would. The GPS provider is enabled on the shadow location
     * manager, and a host activity starts the picker for a result with request code 4. The intent
     * it fires is captured and used to build the picker, so the picker gets exactly the extras the
     * start helper puts.
     */
    private static LocationEditActivity open(FoLocation location) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LocationEditActivity.startWithLocationForResult(host, location, 4);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LocationEditActivity.class, started).setup().get();
    }

    private static FoLocation lake() {
        FoLocation location = new FoLocation();
        location.setLat(31.2);
        location.setLng(121.5);
        return location;
    }

    /**
     * Index 0 is the first list with the recyclerView id under the window. Any other index takes
     * the list inside the second child of the fragment container, which the search test reads as
     * its results.
     */
    private static RecyclerView list(Activity activity, int index) {
        RecyclerView view = (RecyclerView) activity.getWindow().getDecorView().findViewById(R.id.recyclerView);
        return index == 0 ? view : (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.location_fragment_container))
                .getChildAt(1).findViewById(R.id.recyclerView);
    }

    /**
     * Measures and lays out the list at a fixed 1000 by 2000 so its rows get view holders before
     * one is clicked; a position that is not laid out would give a null holder.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void picksANearbyPlaceOrATypedNewOneAndGivesItsCoordinates() throws Exception {
        LocationEditActivity activity = open(lake());
        RecyclerView nearby = list(activity, 0);
        // Exactly one nearby place is expected: the photo seeded before the class.
        waitFor(() -> nearby.getAdapter().getItemCount() == 1);
        click(nearby, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("West Lake", shadow.getResultIntent().getStringExtra("address_name"));
        // The result carries the seeded photo's name and stored position, not the position the
        // picker was opened with.
        assertEquals("31.2001,121.5001", shadow.getResultIntent().getStringExtra("key_address_latlng"));

        // A keyword that names no known place is offered as a new place at the position searched.
        activity = open(lake());
        ((EditText) activity.findViewById(R.id.location_search_edit)).setText("Boathouse");
        // With one row in the search results, the typed keyword is the only offer.
        RecyclerView results = list(activity, 1);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        click(results, 0);
        shadow = shadowOf(activity);
        assertEquals("Boathouse", shadow.getResultIntent().getStringExtra("address_name"));
        // A new place takes the searched position 31.2,121.5 from lake().
        assertEquals("31.2,121.5", shadow.getResultIntent().getStringExtra("key_address_latlng"));
    }

    @Test
    public void farPlacesAreNotNearbyAndTheDefaultRowClearsThePlace() throws Exception {
        FoLocation far = new FoLocation();
        far.setLat(40.0);
        far.setLng(116.4);
        LocationEditActivity activity = open(far);
        // The given coordinates are shown joined as lat,lng.
        assertEquals("40.0,116.4", ((TextView) activity.findViewById(R.id.location_coordinates_text)).getText().toString());
        RecyclerView nearby = list(activity, 0);
        // When nothing should arrive there is no condition to wait on, so the test sleeps 300 ms
        // and idles the looper once before checking that the list is still empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nearby.getAdapter().getItemCount());

        activity.findViewById(R.id.default_location_container).performClick();
        // Clearing the place finishes the picker with result code 3 rather than RESULT_OK.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
