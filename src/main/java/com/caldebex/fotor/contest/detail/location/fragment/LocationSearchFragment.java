/*
 * Lists venues matching a typed keyword around a fixed location and forwards the chosen one to the
 * hosting LocationEditActivity. The activity calls searchKeyword, which stores the keyword and
 * starts a search that cancels any earlier one. The reply goes through showResults, which always
 * adds a row for the keyword itself, so a new place can be picked even when nothing matches. The
 * loading panel's refresh repeats the search with the stored keyword.
 */
package com.caldebex.fotor.contest.detail.location.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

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
import com.caldebex.fotorsdk.net.volley.SignedGsonRequest;
import com.caldebex.fotorsdk.utils.FoLocation;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchFragment extends Fragment implements PlaceAdapter.OnPlaceSelectedListener {

    // UI components
    private RecyclerView recyclerView;
    private PlaceAdapter adapter;
    private LoadingStatusPanel loadingHelper;

    // Data and state
    private FoLocation location;
    private LocationEditActivity editActivity;
    /**
     * Latest search, cancelled by the next search and when the view is destroyed.
     */
    private SignedGsonRequest request;
    /**
     * Kept so a refresh repeats the last search and showResults can name the extra row.
     */
    private String keyword;

    /**
     * Needs the location from onCreate and the panel from onViewCreated, so searchKeyword must not
     * be called before the view exists.
     */
    private void searchVenues() {
        if (request != null) {
            request.cancel();
        }

        double lat = location.getLat();
        double lng = location.getLng();

        loadingHelper.setState(0);
        // A null or empty keyword sends no query parameter, which makes this a plain nearby
        // search.
        request = FourSquareSearch.searchVenues(lat, lng, keyword, new SearchCallback() {
            @Override
            public void onError() {
                loadingHelper.setState(3);
            }

            @Override
            public void onSuccess(List<FourSquareLocationResponseBean.VenuesBean> venues) {
                showResults(venues);
            }
        });
        VolleyManager.getInstance(editActivity).addToRequestQueue(request);
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layout = new LinearLayoutManager(editActivity);
        recyclerView.setLayoutManager(layout);
        adapter = new PlaceAdapter(getContext());
        adapter.setOnPlaceSelectedListener(this);
        recyclerView.setAdapter(adapter);
    }

    public static LocationSearchFragment newInstance(FoLocation location) {
        LocationSearchFragment fragment = new LocationSearchFragment();

        Bundle args = new Bundle();
        // Stored under "location" even when null; onCreate reads it back under the same key.
        args.putParcelable("location", location);
        fragment.setArguments(args);

        return fragment;
    }

    private void showResults(List<FourSquareLocationResponseBean.VenuesBean> list) {
        // A new list replaces null or empty input so the keyword row can always be added; for
        // example, three venues give four rows and no venues give one.
        if (list == null || list.size() < 1) {
            list = new ArrayList<>();
        }
        FourSquareLocationResponseBean.VenuesBean venuesBean = new FourSquareLocationResponseBean.VenuesBean();
        venuesBean.newPlace = true;
        venuesBean.setName(keyword);
        // The keyword row goes last and is the only one with newPlace set; the state is 1 even
        // with no venues, since this row is always present.
        list.add(venuesBean);

        adapter.setPlaces(list);
        loadingHelper.setState(1);
    }

    public void searchKeyword(String keyword) {
        this.keyword = keyword;
        searchVenues();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when hosted by any other activity type.
        editActivity = (LocationEditActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        location = args.getParcelable("location");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_search, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending search so its callback does not touch the panel after the view is
        // gone, then hides the keyboard using the window's decor view token.
        if (request != null) {
            request.cancel();
        }
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // empty click listener so the root view consumes taps
        view.setOnClickListener(v -> {
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        // The panel wraps the list, and its refresh reruns the search with the stored keyword.
        loadingHelper = new LoadingStatusPanel(editActivity, recyclerView) {
            @Override
            public void onRefresh() {
                super.onRefresh();
                searchVenues();
            }
        };
        FrameLayout loading_panel = view.findViewById(R.id.loading_panel);
        loading_panel.addView(loadingHelper.getRootView());

        initRecyclerView();
    }

    @Override
    public void onPlaceSelected(String placeName, double lat, double lng, boolean newPlace) {
        editActivity.selectPlace(placeName, lat, lng, newPlace);
    }

}
