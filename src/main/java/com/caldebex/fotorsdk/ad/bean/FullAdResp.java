/*
 * Carries an ad response between Android components as a Parcelable: a list of ad entries plus a
 * refresh time string, a refresh cycle and a language. Each AdvertisementsEntity holds display
 * data from the response and two mutable fields, read and lastShowTime, which other code changes
 * through their setters. Both classes flatten themselves in writeToParcel and rebuild through
 * their CREATOR and protected Parcel constructor, so each class's write and read sequences must
 * stay field-for-field in the same order.
 */
package com.caldebex.fotorsdk.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FullAdResp implements Parcelable {
    /**
     * A null list survives parceling: writeTypedList records it as null and createTypedArrayList
     * gives null back.
     */
    private List<AdvertisementsEntity> advertisements;
    /** 全屏广告刷新时间 */
    private String floatAdRefreshTime;

    private long refreshCycle; //广告刷新时间
    private String language;

    public List<AdvertisementsEntity> getAdvertisements() {
        return advertisements;
    }

    public String getFloatAdRefreshTime() {
        return floatAdRefreshTime;
    }

    public long getRefreshCycle() {
        return refreshCycle;
    }

    /**
     * One ad entry; read and lastShowTime are its only fields with setters, and several parceled
     * fields such as adType have no getter at all.
     */
    public static class AdvertisementsEntity implements Parcelable {
        private String cover;

        private String adType;

        private long expireTime;

        private long id;

        private int releaseState;

        private int subscribeFlag;

        private int oneshot;//一次展示

        private String target;

        private long lastShowTime = 0; //最后一次展示广告的时间

        private boolean read; //标识广告是否已展示

        private int colorType;

        private int proShow;

        private String title;

        public String getCover() {
            return cover;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public long getId() {
            return id;
        }

        public int getOneshot() {
            return oneshot;
        }

        public String getTarget() {
            return target;
        }

        public long getLastShowTime() {
            return lastShowTime;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public void setLastShowTime(long lastShowTime) {
            this.lastShowTime = lastShowTime;
        }

        public int getProShow() {
            return proShow;
        }

        public String getTitle() {
            return title;
        }

        public int getColorType() {
            return colorType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cover);
            dest.writeString(this.adType);
            dest.writeLong(this.expireTime);
            dest.writeLong(this.id);
            dest.writeInt(this.releaseState);
            dest.writeInt(this.subscribeFlag);
            dest.writeInt(this.oneshot);
            dest.writeString(this.target);
            dest.writeLong(this.lastShowTime);
            // The flag travels as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.read ? (byte) 1 : (byte) 0);
            dest.writeInt(this.colorType);
            dest.writeInt(this.proShow);
            dest.writeString(this.title);
        }

        /**
         * Leaves strings null, numbers zero and read false.
         */
        public AdvertisementsEntity() {
        }

        protected AdvertisementsEntity(Parcel in) {
            this.cover = in.readString();
            this.adType = in.readString();
            this.expireTime = in.readLong();
            this.id = in.readLong();
            this.releaseState = in.readInt();
            this.subscribeFlag = in.readInt();
            this.oneshot = in.readInt();
            this.target = in.readString();
            this.lastShowTime = in.readLong();
            // Any nonzero byte decodes as true, so the 1/0 encoding above restores the original
            // flag.
            this.read = in.readByte() != 0;
            this.colorType = in.readInt();
            this.proShow = in.readInt();
            this.title = in.readString();
        }

        /**
         * Lets createTypedArrayList in the outer class rebuild each entry; Android finds it only
         * as a public static final field named CREATOR.
         */
        public static final Parcelable.Creator<AdvertisementsEntity> CREATOR = new Parcelable.Creator<AdvertisementsEntity>() {
            @Override
            public AdvertisementsEntity createFromParcel(Parcel source) {
                return new AdvertisementsEntity(source);
            }

            @Override
            public AdvertisementsEntity[] newArray(int size) {
                return new AdvertisementsEntity[size];
            }
        };
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.advertisements);
        dest.writeString(this.floatAdRefreshTime);
        dest.writeLong(this.refreshCycle);
        dest.writeString(this.language);
    }

    public FullAdResp() {
    }

    protected FullAdResp(Parcel in) {
        // Rebuilds every element with the entry CREATOR into a new ArrayList.
        this.advertisements = in.createTypedArrayList(AdvertisementsEntity.CREATOR);
        this.floatAdRefreshTime = in.readString();
        this.refreshCycle = in.readLong();
        this.language = in.readString();
    }

    public static final Parcelable.Creator<FullAdResp> CREATOR = new Parcelable.Creator<FullAdResp>() {
        @Override
        public FullAdResp createFromParcel(Parcel source) {
            return new FullAdResp(source);
        }

        @Override
        public FullAdResp[] newArray(int size) {
            return new FullAdResp[size];
        }
    };
}
