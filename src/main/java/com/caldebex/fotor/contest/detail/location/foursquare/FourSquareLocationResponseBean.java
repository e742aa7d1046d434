/*
 * Holds the reply of a venue search: the outer bean carries the venue list, and each venue carries
 * a name and an optional VenueLocation with an address and coordinates. VenuesBean is Parcelable,
 * but only its id, name, referralId and three boolean flags go through a Parcel. Location and
 * newPlace are not written, so a venue rebuilt from a Parcel has a null location and newPlace
 * false. VenueLocation has no setters, so the search helper builds one through its three-argument
 * constructor.
 */
package com.caldebex.fotor.contest.detail.location.foursquare;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class FourSquareLocationResponseBean implements INonProguard {
    private List<VenuesBean> venues;

    public List<VenuesBean> getVenues() {
        return venues;
    }

    public void setVenues(List<VenuesBean> venues) {
        this.venues = venues;
    }

    public static class VenuesBean implements Parcelable {

        private String id;
        private String name;
        private VenueLocation location;
        private boolean verified;
        private boolean allowMenuUrlEdit;
        private String referralId;
        private boolean hasPerk;

        /**
         * Public so callers can flag a row directly; the search fragment sets it to true only on
         * the extra row it appends for the typed keyword, and other beans keep false.
         */
        public boolean newPlace;

        /**
         * Reads fields in exactly the order writeToParcel writes them; each boolean is one byte,
         * and any non-zero byte reads as true.
         */
        protected VenuesBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            verified = in.readByte() != 0;
            allowMenuUrlEdit = in.readByte() != 0;
            referralId = in.readString();
            hasPerk = in.readByte() != 0;
        }

        public static final Creator<VenuesBean> CREATOR = new Creator<VenuesBean>() {
            @Override
            public VenuesBean createFromParcel(Parcel in) {
                return new VenuesBean(in);
            }

            @Override
            public VenuesBean[] newArray(int size) {
                return new VenuesBean[size];
            }
        };

        /**
         * Used for rows built in code, such as the address row and the keyword row; every field
         * starts null or false.
         */
        public VenuesBean() {
        }

        public VenueLocation getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public void setLocation(VenueLocation location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeByte((byte) (verified ? 1 : 0));
            dest.writeByte((byte) (allowMenuUrlEdit ? 1 : 0));
            dest.writeString(referralId);
            dest.writeByte((byte) (hasPerk ? 1 : 0));
        }

        public static class VenueLocation {

            private String address;
            private double lat;
            private double lng;
            private List<String> formattedAddress;

            public VenueLocation(String address, double lat, double lng) {
                this.address = address;
                this.lat = lat;
                this.lng = lng;
            }

            public String getAddress() {
                return address;
            }

            public List<String> getFormattedAddress() {
                return formattedAddress;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
