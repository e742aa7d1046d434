/*
 * Another user's home page data reaches the app as JSON, read by the Reader, and moves between
 * screens in a Parcel. The Reader builds the object from only the "profile" and "photos" members,
 * and the Parcel constructor reads the same two values in the same order. GuestProfile adds one
 * int after the base Profile fields, so its write and read must stay in step. The follow flag
 * lives only on GuestProfile, so both paths must build that subclass or the flag is lost.
 */
package com.caldebex.fotor.account.model;

import android.os.Parcel;

import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * Another user's home page data: the user's profile, with whether the signed-in user follows them,
 * and one page of their photos. The profile is read as a GuestProfile.
 */
@JsonAdapter(GuestUserInfo.Reader.class)
public class GuestUserInfo extends UserInfo {

    public GuestUserInfo() {
    }

    /** Reads what UserInfo.writeToParcel wrote: the profile, then the photos. */
    private GuestUserInfo(Parcel in) {
        // The profile comes before the photos because they were written in that order, and reading
        // them out of order would mix up the two values.
        setProfile(in.readParcelable(GuestProfile.class.getClassLoader()));
        setPhotos(in.readParcelable(Photos.class.getClassLoader()));
    }

    public static final Creator<GuestUserInfo> CREATOR = new Creator<GuestUserInfo>() {
        @Override
        public GuestUserInfo createFromParcel(Parcel source) {
            return new GuestUserInfo(source);
        }

        @Override
        public GuestUserInfo[] newArray(int size) {
            return new GuestUserInfo[size];
        }
    };

    /**
     * Gson uses this in place of reading fields one by one, so any other member of the JSON object
     * is ignored. If the element is not a JSON object, getAsJsonObject throws.
     */
    static class Reader implements JsonDeserializer<GuestUserInfo> {
        @Override
        public GuestUserInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            GuestUserInfo info = new GuestUserInfo();
            // The follow field exists only on GuestProfile, so a plain Profile here would drop it.
            info.setProfile(context.deserialize(object.get("profile"), GuestProfile.class));
            info.setPhotos(context.deserialize(object.get("photos"), Photos.class));
            return info;
        }
    }

    public static class GuestProfile extends Profile {
        /** Whether the signed-in user follows this user. */
        public boolean follow;

        public GuestProfile() {
        }

        /**
         * The base fields are read first, then follow as an int. Only 1 reads as true, so 0 or any
         * other value reads as false.
         */
        private GuestProfile(Parcel in) {
            super(in);
            follow = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(follow ? 1 : 0);
        }

        /**
         * readParcelable rebuilds a GuestProfile through this CREATOR, which calls the private
         * constructor above.
         */
        public static final Creator<GuestProfile> CREATOR = new Creator<GuestProfile>() {
            @Override
            public GuestProfile createFromParcel(Parcel source) {
                return new GuestProfile(source);
            }

            @Override
            public GuestProfile[] newArray(int size) {
                return new GuestProfile[size];
            }
        };
    }
}
