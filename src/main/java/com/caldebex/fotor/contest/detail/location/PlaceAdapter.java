/*
 * setPlaces copies the venues into the adapter's own list and redraws every row. onBindViewHolder
 * fills a row from one venue and hands a tap on it to the single listener, with the venue's name,
 * coordinates and newPlace flag.
 */
package com.caldebex.fotor.contest.detail.location;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.detail.location.foursquare.FourSquareLocationResponseBean.VenuesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The venues of a place search, one row each: the venue's name over its address; a tap picks it.
 */
public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceHolder> {

    public interface OnPlaceSelectedListener {
        /**
         * newPlace: the row is the typed keyword, not a known venue, and carries no coordinates.
         */
        void onPlaceSelected(String placeName, double lat, double lng, boolean newPlace);
    }

    private final LayoutInflater inflater;
    /**
     * Filled by addAll, so later changes to the caller's list do not change the rows until
     * setPlaces is called again.
     */
    private final List<VenuesBean> places = new ArrayList<>();
    /**
     * May be null; taps then do nothing.
     */
    private OnPlaceSelectedListener listener;

    public PlaceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.listener = listener;
    }

    public void setPlaces(List<VenuesBean> venues) {
        // A null list clears all rows; because the whole list is replaced, every row is redrawn.
        places.clear();
        if (venues != null) {
            places.addAll(venues);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlaceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaceHolder(inflater.inflate(R.layout.item_location_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceHolder holder, int position) {
        // venue and location are final so the tap lambda reports the venue bound at this time;
        // binding the row again replaces the click listener.
        final VenuesBean venue = places.get(position);
        final VenuesBean.VenueLocation location = venue.getLocation();
        holder.nameView.setText(venue.getName());
        // A venue without a location has no address, and its description line is hidden instead of
        // being left blank.
        String address = location == null ? null : location.getAddress();
        holder.descView.setText(address);
        holder.descView.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // A missing location is sent as 0,0; for newPlace rows LocationEditActivity puts
                // its own position in place of these.
                listener.onPlaceSelected(venue.getName(),
                        location == null ? 0 : location.getLat(),
                        location == null ? 0 : location.getLng(),
                        venue.newPlace);
            }
        });
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    /**
     * Keeps the two text views so binding does not search the view tree each time.
     */
    static class PlaceHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView descView;

        PlaceHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.address_name_tv);
            descView = itemView.findViewById(R.id.address_desc_tv);
        }
    }
}
