/*
 * Models a user's account data as an Android Parcelable: a Profile with identity, contact-review
 * and role fields, and a Photos page of ContestPhotoData entries. UserInfo writes each part with
 * writeParcelable and reads it back through the nested class's CREATOR, so the three classes
 * round-trip together through one Parcel. Each parcel constructor must read fields in exactly the
 * order its writeToParcel writes them, because a Parcel carries no field names. Profile also
 * derives booleans from its integer flags and hides the placeholder avatar name from callers.
 */
package com.caldebex.fotorsdk.account.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.account.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds references to both parts; either may be null, and the setters store the reference as
 * given.
 */
public class UserInfo implements Parcelable {
    private Profile profile;
    private Photos photos;

    public Photos getPhotos() {
        return photos;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setPhotos(Photos photos) {
        this.photos = photos;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "profile=" + profile +
                ", photos=" + photos +
                '}';
    }

    /**
     * Plain value holder filled by setters or by the Parcel constructor; the helper methods treat
     * an integer flag of 1 as the positive case.
     */
    public static class Profile implements Parcelable {
        private String id;
        private String nickname;
        private String email;
        private String gender;
        private String headerUrl;
        private String bgbanner;
        private String homePage;
        private int isHaveContactInfo;//是否填写过联系方式
        private int contactInfoStatus;//联系方式审核状态
        private int role;
        private String main;
        private int vipStatus;

        /**
         * True only for a status of exactly 1; 0, negatives or any other review code all count as
         * not passed.
         */
        public boolean contactInfoIsPass() {
            return contactInfoStatus == 1;
        }

        public String getBgbanner() {
            return bgbanner;
        }

        public int getContactInfoStatus() {
            return contactInfoStatus;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        /**
         * The literal name "no_avatar.jpg" counts as no avatar, so callers get null and can show
         * their own default; any other value, including null, is returned unchanged. toString
         * still prints the raw stored value.
         */
        public String getHeaderUrl() {
            if ("no_avatar.jpg".equals(headerUrl)) {
                return null;
            }
            return headerUrl;
        }

        public String getHomePage() {
            return homePage;
        }

        public String getId() {
            return id;
        }

        public int getIsHaveContactInfo() {
            return isHaveContactInfo;
        }

        public String getMain() {
            return main;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRole() {
            return role;
        }

        public int getVipStatus() {
            return vipStatus;
        }

        /**
         * Same 1-means-yes rule as contactInfoIsPass, so a stored value of 2 yields false.
         */
        public boolean haveContactInfo() {
            return isHaveContactInfo == 1;
        }

        /**
         * Role checks are delegated to UserRole with the raw role int, so the meaning of role
         * codes is decided there.
         */
        public boolean isFotorTeamUser() {
            return UserRole.isFotorTeamUser(role);
        }

        public boolean isOfficialUser() {
            return UserRole.isOfficialUser(role);
        }

        public void setBgbanner(String bgbanner) {
            this.bgbanner = bgbanner;
        }

        public void setContactInfoStatus(int contactInfoStatus) {
            this.contactInfoStatus = contactInfoStatus;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public void setHomePage(String homePage) {
            this.homePage = homePage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsHaveContactInfo(int isHaveContactInfo) {
            this.isHaveContactInfo = isHaveContactInfo;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setVipStatus(int vipStatus) {
            this.vipStatus = vipStatus;
        }

        /**
         * Debug text only; vipStatus is not part of it.
         */
        @Override
        public String toString() {
            return "Profile{" +
                    "id='" + id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", email='" + email + '\'' +
                    ", gender='" + gender + '\'' +
                    ", headerUrl='" + headerUrl + '\'' +
                    ", bgbanner='" + bgbanner + '\'' +
                    ", homePage='" + homePage + '\'' +
                    ", isHaveContactInfo=" + isHaveContactInfo +
                    ", contactInfoStatus=" + contactInfoStatus +
                    ", role=" + role +
                    ", main=" + main +
                    '}';
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order defines the layout: seven strings, four ints, then main last. The Parcel
         * constructor below reads in this same order, so adding or moving a field means changing
         * both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.nickname);
            dest.writeString(this.email);
            dest.writeString(this.gender);
            dest.writeString(this.headerUrl);
            dest.writeString(this.bgbanner);
            dest.writeString(this.homePage);
            dest.writeInt(this.isHaveContactInfo);
            dest.writeInt(this.contactInfoStatus);
            dest.writeInt(this.role);
            dest.writeInt(this.vipStatus);
            dest.writeString(this.main);
        }

        public Profile() {
        }

        /**
         * Mirrors writeToParcel step by step; reading main before vipStatus, for example, would
         * shift every later value and misread both.
         */
        protected Profile(Parcel in) {
            this.id = in.readString();
            this.nickname = in.readString();
            this.email = in.readString();
            this.gender = in.readString();
            this.headerUrl = in.readString();
            this.bgbanner = in.readString();
            this.homePage = in.readString();
            this.isHaveContactInfo = in.readInt();
            this.contactInfoStatus = in.readInt();
            this.role = in.readInt();
            this.vipStatus = in.readInt();
            this.main = in.readString();
        }

        /**
         * Android looks up this static CREATOR to rebuild Profile objects, including when UserInfo
         * calls readParcelable.
         */
        public static final Creator<Profile> CREATOR = new Creator<Profile>() {
            @Override
            public Profile createFromParcel(Parcel source) {
                return new Profile(source);
            }

            @Override
            public Profile[] newArray(int size) {
                return new Profile[size];
            }
        };
    }

    /**
     * One page of a user's photos; the page numbers are kept as strings exactly as supplied and
     * are never parsed here.
     */
    public static class Photos implements Parcelable {
        private String totalPage;
        private String currentPage;
        private List<ContestPhotoData> data;

        public String getCurrentPage() {
            return currentPage;
        }

        public List<ContestPhotoData> getData() {
            return data;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public void setData(List<ContestPhotoData> data) {
            this.data = data;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedList stores the list size and then each element through ContestPhotoData's own
         * writeToParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.totalPage);
            dest.writeString(this.currentPage);
            dest.writeTypedList(this.data);
        }

        public Photos() {
        }

        /**
         * A fresh ArrayList is created before readTypedList fills it, so data is non-null after
         * unparcelling even when the written list was empty.
         */
        private Photos(Parcel in) {
            this.totalPage = in.readString();
            this.currentPage = in.readString();
            this.data = new ArrayList<>();
            in.readTypedList(this.data, ContestPhotoData.CREATOR);
        }

        public static final Creator<Photos> CREATOR = new Creator<Photos>() {
            @Override
            public Photos createFromParcel(Parcel source) {
                return new Photos(source);
            }

            @Override
            public Photos[] newArray(int size) {
                return new Photos[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each part is written together with its class name so readParcelable can find the matching
     * CREATOR; a null part is written as a null entry and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.profile, flags);
        dest.writeParcelable(this.photos, flags);
    }

    public UserInfo() {
    }

    /**
     * Each read passes the nested class's loader so the written class name can be resolved;
     * profile must be read before photos to match the write order.
     */
    private UserInfo(Parcel in) {
        this.profile = in.readParcelable(Profile.class.getClassLoader());
        this.photos = in.readParcelable(Photos.class.getClassLoader());
    }

    /**
     * Static CREATOR required by the Parcelable contract; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
