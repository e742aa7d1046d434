/*
 * Holds a contest's terms: the contest id, a title, two agreement flags and a list of term items,
 * each with a key, text and a required flag. It is a ContestItem of item type 3 and can be passed
 * through Android Parcels. The only constructor TermItem has reads from a Parcel. Both flags start
 * true. The copy constructor gives the copy its own flags, so they can change without touching the
 * source, but the item list is shared.
 */
package com.caldebex.fotor.contest.term;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotor.contest.upload.ContestItem;

import java.util.List;

public class TermData implements ContestItem, Parcelable {
    private int contestId;
    private String title;

    /**
     * 是否转让售卖权
     */
    private boolean sellingRight = true;

    /**
     * 是否拥有图片版权
     */
    private boolean hasCopyright = true;
    private List<TermItem> items;

    public TermData() {
        this.sellingRight = true;
        this.hasCopyright = true;
    }

    /**
     * Copies fields one by one. items is the same list reference, so changes to the list show in
     * both objects, while the two flags are independent.
     */
    public TermData(TermData data) {
        this.contestId = data.contestId;
        this.title = data.title;
        this.sellingRight = data.sellingRight;
        this.hasCopyright = data.hasCopyright;
        this.items = data.items;
    }

    public List<TermItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasCopyright() {
        return hasCopyright;
    }

    public boolean isSellingRight() {
        return sellingRight;
    }

    public void setHasCopyright(boolean hasCopyright) {
        this.hasCopyright = hasCopyright;
    }

    public void setSellingRight(boolean sellingRight) {
        this.sellingRight = sellingRight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so the field order here must match the Parcel constructor
        // exactly. Each boolean travels as one byte, 1 or 0.
        dest.writeInt(this.contestId);
        dest.writeString(this.title);
        dest.writeByte(this.sellingRight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCopyright ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
    }

    protected TermData(Parcel in) {
        this.contestId = in.readInt();
        this.title = in.readString();
        // Any non-zero byte reads as true.
        this.sellingRight = in.readByte() != 0;
        this.hasCopyright = in.readByte() != 0;
        // Rebuilds the items with TermItem.CREATOR; a list written as null reads back as null.
        this.items = in.createTypedArrayList(TermItem.CREATOR);
    }

    /**
     * Required by Parcelable so the framework can recreate TermData from a Parcel.
     */
    public static final Creator<TermData> CREATOR = new Creator<TermData>() {
        @Override
        public TermData createFromParcel(Parcel source) {
            return new TermData(source);
        }

        @Override
        public TermData[] newArray(int size) {
            return new TermData[size];
        }
    };

    public static class TermItem implements Parcelable {
        private String key;
        private String content;
        private boolean required;

        @Nullable
        public String getContent() {
            return content;
        }

        @NonNull
        public String getKey() {
            return key;
        }

        public boolean isRequired() {
            return required;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order the Parcel constructor reads them: key, content, required.
            dest.writeString(this.key);
            dest.writeString(this.content);
            dest.writeByte(this.required ? (byte) 1 : (byte) 0);
        }

        protected TermItem(Parcel in) {
            this.key = in.readString();
            this.content = in.readString();
            this.required = in.readByte() != 0;
        }

        public static final Creator<TermItem> CREATOR = new Creator<TermItem>() {
            @Override
            public TermItem createFromParcel(Parcel source) {
                return new TermItem(source);
            }

            @Override
            public TermItem[] newArray(int size) {
                return new TermItem[size];
            }
        };
    }
}
