/*
 * Shows venues near the device, or near a location passed in, and forwards the chosen one to the
 * hosting LocationEditActivity. On start it checks that location services are on and offers the
 * system settings screen if they are not. It then either searches around the passed location, or
 * asks for the fine-location permission and starts the location manager. Each fix goes to
 * setLocation, which cancels any running venue request and issues a new one whose results fill the
 * PlaceAdapter and set the loading panel state. The awaitingSettings and permissionRequested flags
 * carry a pending trip to another screen over to onResume, where the check runs again.
 */
package com.caldebex.fotor.contest.detail.location.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.detail.location.LocationEditActivity;
import com.caldebex.fotor.contest.detail.location.PlaceAdapter;
import com.caldebex.fotor.contest.detail.location.foursquare.FourSquareLocationResponseBean;
import com.caldebex.fotor.contest.detail.location.foursquare.FourSquareSearch;
import com.caldebex.fotor.contest.detail.location.foursquare.SearchCallback;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.api.VolleyManager;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.net.volley.SignedGsonRequest;
import com.caldebex.fotorsdk.utils.FOLocationManager;
import com.caldebex.fotorsdk.utils.FoLocation;
import com.caldebex.fotorsdk.utils.permission.PermissionHelper;
import com.caldebex.fotorsdk.utils.permission.PermissionInfo;

import java.util.List;

public class LocationDefaultFragment extends Fragment implements PlaceAdapter.OnPlaceSelectedListener, FOLocationManager.OnLocationChangeListener {

    // UI components
    private FrameLayout contentLayout;
    private View permissionDeniedView;
    private RecyclerView recyclerView;
    private PlaceAdapter adapter;
    private LoadingStatusPanel loadingHelper;

    // Permission handling
    private boolean permissionRequested = false;
    /**
     * Set just before opening the system location settings and cleared in onResume, which then
     * re-runs the enabled check.
     */
    private boolean awaitingSettings = false;
    /**
     * Asks only for fine location; the same helper both requests it and reads the outcome in
     * onRequestPermissionsResult.
     */
    private final PermissionHelper permissionHelper = new PermissionHelper(
            new PermissionInfo[]{PermissionInfo.IMAGE_ACCESS_FINE_LOCATION}
    );

    // Data and state
    private LocationEditActivity editActivity;
    /**
     * The in-flight search, kept so a newer search or onDestroy can cancel it; both callbacks set
     * it back to null when it finishes.
     */
    private SignedGsonRequest venueRequest;

    private FOLocationManager locationManager;
    /**
     * Taken from the arguments or, failing that, from the first fix; once set, later fixes do not
     * replace it.
     */
    private FoLocation currentLocation;
    /**
     * Centre of the current venue search, set only through setLocation.
     */
    private FoLocation location;
    /**
     * True only when arguments exist without a "data" location, which newInstance produces for a
     * null location.
     */
    private boolean locateOnStart;


    private void requestLocationPermission() {
        // When the helper returns true, locating starts at once; otherwise the outcome arrives
        // through the denial lambda or onRequestPermissionsResult.
        if (permissionHelper.checkAndRequestForFragment(this,
                1001,
                (requestCode, deniedPermissions) -> showPermissionDenied())) {
            startLocating();
        }
    }

    private void searchVenues() {
        // Cancelling first means only the latest search can update the list when fixes or
        // refreshes arrive close together.
        if (venueRequest != null) {
            venueRequest.cancel();
        }
        venueRequest = FourSquareSearch.searchNearby(location.getLat(), location.getLng(), new SearchCallback() {
            @Override
            public void onError() {
                venueRequest = null;
                loadingHelper.setState(3);
            }

            @Override
            public void onSuccess(List<FourSquareLocationResponseBean.VenuesBean> venues) {
                venueRequest = null;
                if (venues != null) {
                    // Adds a row for the first venue with an address at the top, so the shown list
                    // can be one row longer than the reply.
                    FourSquareSearch.addLocatedPlace(venues);
                }
                // An empty reply leaves the adapter's earlier places as they were; only the panel
                // state changes, to 2.
                if (venues != null && venues.size() > 0) {
                    adapter.setPlaces(venues);
                }
                if (venues != null && venues.size() > 0) {
                    loadingHelper.setState(1);
                } else {
                    loadingHelper.setState(2);
                }
            }
        });
        // FourSquareSearch only builds the request, so it is queued here.
        VolleyManager.getInstance(editActivity).addToRequestQueue(venueRequest);
    }

    private void addLoadingPanel(FrameLayout parent) {
        // The panel's refresh action re-runs the search around the stored location.
        loadingHelper = new LoadingStatusPanel(editActivity, recyclerView, true) {
            @Override
            public void onRefresh() {
                super.onRefresh();
                searchVenues();
            }
        };
        parent.addView(loadingHelper.getRootView());
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layout = new LinearLayoutManager(editActivity);
        recyclerView.setLayoutManager(layout);
        adapter = new PlaceAdapter(getContext());
        adapter.setOnPlaceSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null location is left out of the arguments, which onCreate turns into locateOnStart.
     */
    public static LocationDefaultFragment newInstance(FoLocation location) {
        LocationDefaultFragment fragment = new LocationDefaultFragment();
        Bundle args = new Bundle();
        if (location != null) {
            args.putParcelable("data", location);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void loadLocation() {
        // Without a passed location the device must be located, which first needs the permission;
        // with one, the search runs at once and the activity is told which location is in use.
        if (locateOnStart) {
            requestLocationPermission();
        } else {
            loadingHelper.setState(0);
            setLocation(currentLocation);
            editActivity.setCurrentLocation(currentLocation);
        }
    }

    private void initViews(View view) {
        permissionDeniedView = view.findViewById(R.id.tv_permission_denied);
        contentLayout = view.findViewById(R.id.ll_content);
        recyclerView = view.findViewById(R.id.recyclerView);

        initRecyclerView();
        addLoadingPanel(view.findViewById(R.id.loading_panel));

        // Choosing the default entry returns result code 3 to the caller and closes the activity.
        view.findViewById(R.id.default_location_container).setOnClickListener(v -> {
            getActivity().setResult(3);
            getActivity().finish();
        });
    }

    private void showLocationSettingsDialog() {
        // Looks up a dialog already shown under this tag, so a second call reuses it instead of
        // stacking another; its listeners are set again either way.
        FotorAlertDialog dialog = (FotorAlertDialog) getChildFragmentManager().findFragmentByTag("settings_alert_tag");

        if (dialog == null) {
            Bundle args = new Bundle();
            args.putString("MESSAGE", getString(R.string.picture_location_dialog_message));
            args.putString("POSITIVE_BUTTON_TEXT", getString(R.string.picture_location_dialog_positive));
            args.putString("NEGATIVE_BUTTON_TEXT", getString(R.string.picture_location_dialog_negative));
            args.putBoolean("CANCEL_ON_TOUCH_OUTSIDE", true);
            dialog = FotorAlertDialog.newInstance();
            dialog.setArguments(args);
        }

        // Cancelling or declining finishes the activity; the getActivity check covers a fragment
        // that is already detached.
        dialog.setOnCancelListener(dialogInterface -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        dialog.setAlertDialogListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                // Set before leaving so onResume knows to check the location setting again when
                // the user comes back.
                awaitingSettings = true;
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onNeutralClick(FotorAlertDialog dialog) {
            }
        });
        if (!dialog.isAdded()) {
            dialog.show(getChildFragmentManager(), "settings_alert_tag", true);
        }
    }

    private void startLocating() {
        locationManager.startLocate();
        loadingHelper.setState(0);
    }

    @Override
    public void OnLocationChanged(Location lastLocation, Location location) {
        // Only the first fix creates currentLocation; later fixes keep those first coordinates but
        // still start a fresh search through setLocation.
        if (currentLocation == null) {
            currentLocation = new FoLocation(location);
        }
        editActivity.setCurrentLocation(currentLocation);
        editActivity.setCoordinatesText(currentLocation.getLat() + "," + currentLocation.getLng());
        setLocation(currentLocation);
    }

    public void showPermissionDenied() {
        // INVISIBLE keeps the content's space in the layout while the denial message is shown.
        contentLayout.setVisibility(View.INVISIBLE);
        permissionDeniedView.setVisibility(View.VISIBLE);
    }

    public void setLocation(FoLocation location) {
        this.location = location;
        searchVenues();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate has set locationManager and onCreateView has built the views that
        // loadLocation and the dialog use.
        if (locationManager.locationIsEnable()) {
            loadLocation();
        } else {
            showLocationSettingsDialog();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        editActivity = (LocationEditActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationManager = FOLocationManager.getInstance(getContext());
        // Registered here and removed in onDestroy, so fixes reach OnLocationChanged for the
        // fragment's whole life.
        locationManager.registerOnChangeListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            currentLocation = bundle.getParcelable("data");
            if (currentLocation == null) {
                locateOnStart = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_default, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (venueRequest != null) {
            venueRequest.cancel();
        }

        // Stops locating and drops this listener, so the location manager no longer calls back
        // into a destroyed fragment.
        locationManager.endLocate();
        locationManager.unregisterOnChangeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionHelper.handleFragmentResult(this, requestCode, permissions, grantResults,
                new PermissionHelper.PermissionResultCallback() {
            @Override
            public void onSettingsReturned(int code) {
                // Only marks the check as pending; onResume re-reads the permission once the
                // fragment is visible again.
                permissionRequested = true;
            }

            @Override
            public void onPermissionsGranted(int code) {
                startLocating();
            }

            @Override
            public void onPermissionsDenied(int code, List<PermissionInfo> denied) {
                showPermissionDenied();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (awaitingSettings) {
            awaitingSettings = false;
            if (locationManager.locationIsEnable()) {
                loadLocation();
            } else {
                showLocationSettingsDialog();
            }
        }

        if (permissionRequested) {
            permissionRequested = false;
            // Locating starts when checkRequiredPermissions reports false; otherwise the denied
            // view is shown.
            if (!permissionHelper.checkRequiredPermissions(getActivity())) {
                startLocating();
            } else {
                showPermissionDenied();
            }
        }
    }

    @Override
    public void onPlaceSelected(String placeName, double lat, double lng, boolean newPlace) {
        editActivity.selectPlace(placeName, lat, lng, newPlace);
    }

}
