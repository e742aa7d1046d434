/*
 * Parcelable value holding a card image Uri and its pixel width and height. ShareFotorCardFragment
 * receives it through its arguments and sizes the card view from the width-to-height ratio.
 */
package com.caldebex.fotorsdk.share.card;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

public class FotorCardInfo implements INonProguard, Parcelable {
    private Uri cardUrl;
    private int cardWidth;
    private int cardHeight;

    public FotorCardInfo(Uri cardUrl, int cardWidth, int cardHeight) {
        this.cardUrl = cardUrl;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public Uri getCardUrl() {
        return cardUrl;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setCardUrl(Uri cardUrl) {
        this.cardUrl = cardUrl;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is Uri, width, height. The Parcel constructor must read the fields in this
        // same order, or they are restored into the wrong fields.
        dest.writeParcelable(this.cardUrl, flags);
        dest.writeInt(this.cardWidth);
        dest.writeInt(this.cardHeight);
    }

    protected FotorCardInfo(Parcel in) {
        // Uri's class loader is passed so the nested Parcelable can be recreated.
        this.cardUrl = in.readParcelable(Uri.class.getClassLoader());
        this.cardWidth = in.readInt();
        this.cardHeight = in.readInt();
    }

    /**
     * Required by Parcelable so the framework can rebuild instances, for example from fragment
     * arguments.
     */
    public static final Parcelable.Creator<FotorCardInfo> CREATOR = new Parcelable.Creator<FotorCardInfo>() {
        @Override
        public FotorCardInfo createFromParcel(Parcel source) {
            return new FotorCardInfo(source);
        }

        @Override
        public FotorCardInfo[] newArray(int size) {
            return new FotorCardInfo[size];
        }
    };
}
