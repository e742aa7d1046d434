/*
 * Represents a public message that can be built from a database cursor row, from a Parcel or
 * through setters, and written back as ContentValues or to a Parcel. The cursor constructor reads
 * each of its columns only when the cursor has it. The sub-message list is kept in one text column
 * as JSON, decoded with Gson on read and encoded by PubContentValuesBuilder on write; getTableMap
 * declares the matching column types. isShouldDisplay turns the comma-separated displayLocation
 * into a bit mask and tests an event against it. Parcel writes and reads must follow the same
 * order, after the part handled by MainMsgBase.
 */
package com.caldebex.fotor.msgbox.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public class PubMsg extends MainMsgBase {

    /**
     * Comma-separated integer flags, for example "1,4", that convertToIntEvent ORs into one mask
     * (here 5).
     */
    protected String displayLocation;
    /**
     * Stored in the database as a single JSON text column rather than as separate rows.
     */
    protected ArrayList<SubMsg> subMsgs;
    /**
     * A non-empty value makes isAdsWebViewStyle return true.
     */
    protected String advLink;
    protected String detailBtn;
    protected String cancelBtn;
    protected String targetBtnBgColor;
    /**
     * Both flags are stored as INTEGER 0 or 1 in the database and as one byte in a Parcel.
     */
    protected boolean hideExpired;
    protected boolean oneshotAd;

    public static final String FIELD_DISPLAY_LOCATION = "displayLocation";
    public static final String FIELD_SUBMSGS = "subMsgs";
    public static final String FIELD_DETAIL_BTN = "detailBtn";
    public static final String FIELD_CANCEL_BTN = "cancelBtn";
    public static final String FIELD_ADVLINK = "advLink";
    public static final String FIELD_TARGET_BTN_BG_COLOR = "targetBtnBgColor";
    public static final String FIELD_IS_HIDE_EXPIRED = "hideExpired";
    public static final String FIELD_IS_ONESHOT_AD = "oneshotAd";


    public PubMsg() {
    }

    /**
     * MainMsgBase reads its own columns first; any column missing from this cursor leaves its
     * field at the default, null or false.
     */
    public PubMsg(Cursor cursor) {
        super(cursor);
        int displayLocationColumn = cursor.getColumnIndex(FIELD_DISPLAY_LOCATION);
        if (displayLocationColumn != -1) {
            displayLocation = cursor.getString(displayLocationColumn);
        }

        int subMsgsColumn = cursor.getColumnIndex(FIELD_SUBMSGS);
        if (subMsgsColumn != -1) {
            String submsg = cursor.getString(subMsgsColumn);
            Gson gson = new Gson();
            // A null column value leaves subMsgs null, because Gson returns null for null input.
            subMsgs = gson.fromJson(submsg, new TypeToken<ArrayList<SubMsg>>() {
            }.getType());
        }

        if (cursor.getColumnIndex(FIELD_ADVLINK) != -1) {
            advLink = cursor.getString(cursor.getColumnIndex(FIELD_ADVLINK));
        }

        if (cursor.getColumnIndex(FIELD_DETAIL_BTN) != -1) {
            detailBtn = cursor.getString(cursor.getColumnIndex(FIELD_DETAIL_BTN));
        }

        if (cursor.getColumnIndex(FIELD_CANCEL_BTN) != -1) {
            cancelBtn = cursor.getString(cursor.getColumnIndex(FIELD_CANCEL_BTN));
        }

        if (cursor.getColumnIndex(FIELD_TARGET_BTN_BG_COLOR) != -1) {
            targetBtnBgColor = cursor.getString(cursor.getColumnIndex(FIELD_TARGET_BTN_BG_COLOR));
        }

        if (cursor.getColumnIndex(FIELD_IS_HIDE_EXPIRED) != -1) {
            // Only a stored value of exactly 1 reads as true; any other integer, such as 2, reads
            // as false.
            hideExpired = cursor.getInt(cursor.getColumnIndex(FIELD_IS_HIDE_EXPIRED)) == 1;
        }

        if (cursor.getColumnIndex(FIELD_IS_ONESHOT_AD) != -1) {
            oneshotAd = cursor.getInt(cursor.getColumnIndex(FIELD_IS_ONESHOT_AD)) == 1;
        }
    }


    // ORs the comma-separated location flags into one mask; 0 if missing or malformed
    private int convertToIntEvent() {
        int displayEvent = 0;
        try {
            // A null displayLocation throws here and yields 0. One bad piece drops the whole mask:
            // "1, 2" gives 0, because " 2" with its space fails Integer.valueOf.
            String[] locationList = this.displayLocation.split(",");
            for (int i = 0; i < locationList.length; i++) {
                int eventFlag = Integer.valueOf(locationList[i]);
                // A piece of "-1" sets every bit, so the mask stays -1 whatever else is listed.
                displayEvent |= eventFlag;
            }
        } catch (Exception e) {
            displayEvent = 0;
        }
        return displayEvent;
    }

    /**
     * Adds this class's columns to the base column-name-to-SQL-type map. The two flags are NOT
     * NULL DEFAULT 0, so rows inserted without them read back as false.
     */
    public static Map<String, String> getTableMap() {
        Map<String, String> tableMap = MainMsgBase.getTableMap();
        tableMap.put(FIELD_ADVLINK, "TEXT");
        tableMap.put(FIELD_DISPLAY_LOCATION, "TEXT");
        tableMap.put(FIELD_SUBMSGS, "TEXT");
        tableMap.put(FIELD_DETAIL_BTN, "TEXT");
        tableMap.put(FIELD_CANCEL_BTN, "TEXT");
        tableMap.put(FIELD_TARGET_BTN_BG_COLOR, "TEXT");
        tableMap.put(FIELD_IS_HIDE_EXPIRED, "INTEGER NOT NULL DEFAULT 0");
        tableMap.put(FIELD_IS_ONESHOT_AD, "INTEGER NOT NULL DEFAULT 0");
        return tableMap;
    }

    public String getAdvLink() {
        return advLink;
    }

    public String getCancelBtn() {
        return cancelBtn;
    }

    public String getDetailBtn() {
        return detailBtn;
    }

    public String getDisplayLocation() {
        return displayLocation;
    }

    public ArrayList<SubMsg> getSubMsgs() {
        return subMsgs;
    }

    public String getTargetBtnBgColor() {
        return targetBtnBgColor;
    }

    /**
     * True only when advLink is neither null nor empty.
     */
    public boolean isAdsWebViewStyle() {
        return !TextUtils.isEmpty(advLink);
    }

    public boolean isHideExpired() {
        return this.hideExpired;
    }

    public boolean isOneshotAd() {
        return this.oneshotAd;
    }

    /**
     * With a mask of -1, every bit is set, so any nonzero event returns true. Otherwise a mask or
     * event of 0 returns false, and every bit of the event must be set in the mask. Example:
     * displayLocation "1,4" gives mask 5, so event 4 passes (5&4=4), but event 6 fails (5&6=4, not
     * 6).
     */
    public boolean isShouldDisplay(int event) {
        int displayEvent = convertToIntEvent();
        if (displayEvent == -1 && event != 0 && event != -3) {
            return true;
        }
        if (displayEvent == 0 || event == 0) {
            return false;
        }
        return typeOf(displayEvent, event);
    }

    /**
     * True when every bit of type is also set in which. A type of 0 would always match, which is
     * why isShouldDisplay rules out 0 first.
     */
    private static boolean typeOf(int which, int type) {
        return (which & type) == type;
    }

    @Override
    public ContentValues obtainAllContentValues() {
        // Starts from the base class's values and merges in this class's columns. The builder
        // leaves out null strings and a null or empty subMsgs, so those keys are missing rather
        // than stored as null. Both booleans are always written.
        ContentValues values = super.obtainAllContentValues();
        PubContentValuesBuilder builder = new PubContentValuesBuilder()
            .putAdvLink(advLink)
            .putSubMsg(subMsgs)
            .putDisplayLocation(displayLocation)
            .putDetailBtn(detailBtn)
            .putCancelBtn(cancelBtn)
            .putTargetBtnBgColor(targetBtnBgColor)
            .putIsHideExpired(hideExpired)
            .putIsOneshotAd(oneshotAd);

        values.putAll(builder.build());
        return values;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }


    public void setCancelBtn(String cancelBtn) {
        this.cancelBtn = cancelBtn;
    }


    public void setDetailBtn(String detailBtn) {
        this.detailBtn = detailBtn;
    }


    public void setDisplayLocation(String displayLocation) {
        this.displayLocation = displayLocation;
    }

    public void setIsHideExpired(boolean hideExpired) {
        this.hideExpired = hideExpired;
    }

    public void setIsOneshotAd(boolean oneshotAd) {
        this.oneshotAd = oneshotAd;
    }

    public void setSubMsgs(ArrayList<SubMsg> subMsgs) {
        this.subMsgs = subMsgs;
    }


    public void setTargetBtnBgColor(String targetBtnBgColor) {
        this.targetBtnBgColor = targetBtnBgColor;
    }

    @Override
    public String toString() {
        return "\n" + super.toString() + "PubMsg{" +
            "displayLocation='" + displayLocation + '\'' +
            ", subMsgs=" + subMsgs +
            ", advLink='" + advLink + '\'' +
            ", detailBtn='" + detailBtn + '\'' +
            ", cancelBtn='" + cancelBtn + '\'' +
            ", targetBtnBgColor='" + targetBtnBgColor + '\'' +
            ", hideExpired='" + hideExpired + '\'' +
            ", oneshotAd='" + oneshotAd + '\'' +
            '}' + "\n";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, or
        // fields are read into the wrong places.
        super.writeToParcel(dest, flags);
        dest.writeString(this.displayLocation);
        // A null list is written as a null marker and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.subMsgs);
        dest.writeString(this.advLink);
        dest.writeString(this.detailBtn);
        dest.writeString(this.cancelBtn);
        dest.writeString(this.targetBtnBgColor);
        dest.writeByte(this.hideExpired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.oneshotAd ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, after MainMsgBase has read its
     * part.
     */
    protected PubMsg(Parcel in) {
        super(in);
        this.displayLocation = in.readString();
        this.subMsgs = in.createTypedArrayList(SubMsg.CREATOR);
        this.advLink = in.readString();
        this.detailBtn = in.readString();
        this.cancelBtn = in.readString();
        this.targetBtnBgColor = in.readString();
        this.hideExpired = in.readByte() != 0;
        this.oneshotAd = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild PubMsg objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PubMsg> CREATOR = new Parcelable.Creator<PubMsg>() {
        @Override
        public PubMsg createFromParcel(Parcel source) {
            return new PubMsg(source);
        }

        @Override
        public PubMsg[] newArray(int size) {
            return new PubMsg[size];
        }
    };

    /**
     * Collects only the values explicitly put. The flags are boxed Booleans, so null means not set
     * and build can leave the column out.
     */
    public static class PubContentValuesBuilder extends MainMsgBase.MainContentValuesBuilder {
        protected String displayLocation;
        protected ArrayList<SubMsg> subMsgs;
        protected String advLink;
        protected String detailBtn;
        protected String cancelBtn;
        protected String targetBtnBgColor;
        protected Boolean isHideExpired;
        protected Boolean isOneshotAd;

        public PubContentValuesBuilder putAdvLink(String advLink) {
            this.advLink = advLink;
            return this;
        }

        public PubContentValuesBuilder putCancelBtn(String cancelBtn) {
            this.cancelBtn = cancelBtn;
            return this;
        }

        public PubContentValuesBuilder putDetailBtn(String detailBtn) {
            this.detailBtn = detailBtn;
            return this;
        }

        public PubContentValuesBuilder putDisplayLocation(String displayLocation) {
            this.displayLocation = displayLocation;
            return this;
        }

        public PubContentValuesBuilder putIsHideExpired(boolean isHideExpired) {
            this.isHideExpired = isHideExpired;
            return this;
        }

        public PubContentValuesBuilder putIsOneshotAd(boolean isOneshotAd) {
            this.isOneshotAd = isOneshotAd;
            return this;
        }

        public PubContentValuesBuilder putSubMsg(ArrayList<SubMsg> subMsgs) {
            this.subMsgs = subMsgs;
            return this;
        }

        public PubContentValuesBuilder putTargetBtnBgColor(String targetBtnBgColor) {
            this.targetBtnBgColor = targetBtnBgColor;
            return this;
        }

        @Override
        public ContentValues build() {
            // super.build() supplies the base columns; each field below is added only when it was
            // set.
            ContentValues values = super.build();

            if (displayLocation != null) {
                values.put(FIELD_DISPLAY_LOCATION, displayLocation);
            }
            // An empty list is treated like null: no subMsgs key is written.
            if (subMsgs != null && !subMsgs.isEmpty()) {
                values.put(FIELD_SUBMSGS, new Gson().toJson(subMsgs));
            }
            if (advLink != null) {
                values.put(FIELD_ADVLINK, advLink);
            }
            if (detailBtn != null) {
                values.put(FIELD_DETAIL_BTN, detailBtn);
            }
            if (cancelBtn != null) {
                values.put(FIELD_CANCEL_BTN, cancelBtn);
            }
            if (targetBtnBgColor != null) {
                values.put(FIELD_TARGET_BTN_BG_COLOR, targetBtnBgColor);
            }
            if (isHideExpired != null) {
                // Booleans are converted to 1 or 0, which is what the cursor constructor compares
                // against.
                values.put(FIELD_IS_HIDE_EXPIRED, isHideExpired ? 1 : 0);
            }
            if (isOneshotAd != null) {
                values.put(FIELD_IS_ONESHOT_AD, isOneshotAd ? 1 : 0);
            }
            return values;
        }
    }
}
