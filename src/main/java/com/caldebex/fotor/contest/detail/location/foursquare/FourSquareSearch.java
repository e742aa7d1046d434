/*
 * Builds venue search requests and adjusts their results. searchVenues assembles the query
 * parameters and URL and returns a SignedGsonRequest whose listeners hand the parsed venue list,
 * or an error, to a SearchCallback. It does not queue the request, so callers add it to the Volley
 * queue themselves and keep it for cancelling. searchNearby is the same search with no keyword.
 */
package com.caldebex.fotor.contest.detail.location.foursquare;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.UrlBuilder;
import com.caldebex.fotorsdk.net.volley.SignedGsonRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FourSquareSearch {

    // Puts an entry built from the first venue that has an address at the top of the list.
    public static void addLocatedPlace(List<FourSquareLocationResponseBean.VenuesBean> venues) {
        // The list must be mutable since the new row is inserted at index 0; given [A with no
        // location, B with address "Main St"], it becomes [row named "Main St", A, B] with B still
        // present, and with no addressed venue it is left unchanged.
        FourSquareLocationResponseBean.VenuesBean.VenueLocation location = null;

        for (FourSquareLocationResponseBean.VenuesBean venue : venues) {
            FourSquareLocationResponseBean.VenuesBean.VenueLocation current = venue.getLocation();
            if (current != null && !TextUtils.isEmpty(current.getAddress())) {
                // Copies only the address and coordinates, so formattedAddress of the new location
                // stays null.
                location = new FourSquareLocationResponseBean.VenuesBean.VenueLocation(current.getAddress(), current.getLat(), current.getLng());
                break;
            }
        }

        if (location != null) {
            FourSquareLocationResponseBean.VenuesBean bean = new FourSquareLocationResponseBean.VenuesBean();
            bean.setName(location.getAddress());
            bean.setLocation(location);
            venues.add(0, bean);
        }
    }

    public static SignedGsonRequest searchNearby(double lat, double lng, final SearchCallback callback) {
        return searchVenues(lat, lng, "", callback);
    }

    public static SignedGsonRequest searchVenues(double lat, double lng, String q, final SearchCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "YOUR_FOURSQUARE_CLIENT_ID");
        params.put("client_secret", "YOUR_FOURSQUARE_CLIENT_SECRET");
        // The doubles are joined by plain string concatenation, so lat 1.5 and lng -2.25 give
        // "1.5,-2.25".
        params.put("ll", lat + "," + lng);
        // searchNearby passes an empty string, so a nearby search sends no query parameter at all.
        if(!TextUtils.isEmpty(q)) {
            params.put("query", q);
        }
        params.put("limit", "20");
        params.put("v", "20170801");
        params.put("radius", "5000");
        params.put("locale", Locale.getDefault().getLanguage());
        // Through the URL builder, so the backend.url setting points the search at the
        // replacement server.
        String url = UrlBuilder.getHttpUrl("api.foursquare.com/", "v2/venues/search");

        String finalUrl = ApiCenter.buildRequestUrl(url, params);
        SignedGsonRequest venueRequest = new SignedGsonRequest<>(Request.Method.GET, finalUrl, params, FourSquareLocationResponseData.class,
                new Response.Listener<FourSquareLocationResponseData>() {
                    @Override
                    public void onResponse(FourSquareLocationResponseData responseStr) {
                        // The list is passed on as parsed and may be null or empty; both callers
                        // check for null before using it.
                        List<FourSquareLocationResponseBean.VenuesBean> venues = responseStr.getResponse().getVenues();
                        callback.onSuccess(venues);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onError();
            }
        });

        return venueRequest;
    }
}
