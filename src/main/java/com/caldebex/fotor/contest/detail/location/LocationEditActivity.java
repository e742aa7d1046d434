/*
 * Shows nearby venues in LocationDefaultFragment, and lays LocationSearchFragment over it in the
 * same container while a keyword is typed. currentLocation is the state they share: it comes from
 * the intent at first launch or from setCurrentLocation later. A keyword search runs only while
 * currentLocation is set, and a newly typed place takes its coordinates from it. selectPlace ends
 * the activity with the "address_name" and "key_address_latlng" extras.
 */
package com.caldebex.fotor.contest.detail.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.detail.location.fragment.LocationDefaultFragment;
import com.caldebex.fotor.contest.detail.location.fragment.LocationSearchFragment;
import com.caldebex.fotorsdk.utils.FoLocation;

/**
 * Picks the place of a photo: the venues around the given position, or around the device's when
 * none is given, and a keyword search among them. The result carries the place's name and its
 * "lat,lng"; result code 3 clears the place.
 */
public class LocationEditActivity extends BaseActivity {

    /**
     * Key of the FoLocation passed by startWithLocationForResult.
     */
    private static final String EXTRA_LOCATION = "extra_location";
    /**
     * Tags for finding the two fragments again in the fragment manager.
     */
    private static final String TAG_DEFAULT = "location_default";
    private static final String TAG_SEARCH = "location_search";

    /**
     * Made visible only when setCoordinatesText sets its text.
     */
    private TextView coordinatesText;
    /**
     * Null until a position is set; while null, typed keywords remove the search results instead
     * of showing them.
     */
    private FoLocation currentLocation;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LocationEditActivity.class), requestCode);
    }

    public static void startWithLocationForResult(Activity activity, FoLocation location, int requestCode) {
        Intent intent = new Intent(activity, LocationEditActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_edit);
        coordinatesText = findViewById(R.id.location_coordinates_text);
        EditText searchEdit = findViewById(R.id.location_search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs a search, deletions included; the text is trimmed, so a box
                // holding only spaces counts as empty.
                search(s.toString().trim());
            }
        });
        // On recreation the fragment manager restores the fragments itself, and adding the default
        // fragment again would stack a second one.
        if (savedInstanceState == null) {
            FoLocation location = getIntent().getParcelableExtra(EXTRA_LOCATION);
            if (location != null) {
                setCurrentLocation(location);
                // The coordinates are joined as doubles, for example 48.85 and 2.35 give
                // "48.85,2.35".
                setCoordinatesText(location.getLat() + "," + location.getLng());
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.location_fragment_container, LocationDefaultFragment.newInstance(location), TAG_DEFAULT)
                    .commit();
        }
    }

    /**
     * A keyword lays the search results over the nearby venues; clearing it shows them again.
     * Searching waits for a position to search around.
     */
    private void search(String keyword) {
        LocationSearchFragment fragment =
                (LocationSearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        // commitNow applies the removal at once, so the next keystroke's findFragmentByTag no
        // longer finds the fragment.
        if (TextUtils.isEmpty(keyword) || currentLocation == null) {
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
            return;
        }
        // The search fragment is created once, with the position at that moment, and is reused for
        // each later keyword until it is removed.
        if (fragment == null) {
            fragment = LocationSearchFragment.newInstance(currentLocation);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.location_fragment_container, fragment, TAG_SEARCH)
                    .commitNow();
        }
        fragment.searchKeyword(keyword);
    }

    /**
     * Setting null makes the next keystroke remove the search results.
     */
    public void setCurrentLocation(FoLocation location) {
        currentLocation = location;
    }

    public void setCoordinatesText(String text) {
        coordinatesText.setText(text);
        coordinatesText.setVisibility(View.VISIBLE);
    }

    /**
     * A new place, the typed keyword, takes the position searched around.
     */
    public void selectPlace(String placeName, double lat, double lng, boolean newPlace) {
        // For example, a typed "My studio" with currentLocation at 48.85,2.35 returns
        // "48.85,2.35"; with no current location it keeps the lat and lng passed in.
        if (newPlace && currentLocation != null) {
            lat = currentLocation.getLat();
            lng = currentLocation.getLng();
        }
        Intent data = new Intent();
        data.putExtra("address_name", placeName);
        data.putExtra("key_address_latlng", lat + "," + lng);
        // The caller reads the place name and the "lat,lng" string from these two extras.
        setResult(RESULT_OK, data);
        finish();
    }
}
