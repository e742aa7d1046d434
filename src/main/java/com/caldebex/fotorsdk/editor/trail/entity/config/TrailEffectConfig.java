/*
 * Holds the settings of one trail effect and moves them between a database row, a Parcel and
 * ContentValues. A row is read through the Cursor constructor, and the inner ValuesBuilder writes
 * the same column names back, so a saved config reads back field for field. The Parcel constructor
 * and writeToParcel must keep the same field order. obtainAllContentValues gives a full row, while
 * obtainFavoriteContentValues gives only the columns that change when an effect is favorited or
 * reordered.
 */
package com.caldebex.fotorsdk.editor.trail.entity.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class TrailEffectConfig implements Parcelable {
    /**
     * 效果ID
     */
    private int id;
    /**
     * 效果标题
     */
    private String title;
    /**
     * 效果文件名称
     */
    private String algorithm_file;

    /**
     * 默认blend
     */
    private int defaultBlend = 100;

    /**
     * 版本号
     */
    private int version;

    /**
     * 是否被收藏过
     */
    private boolean isFavorite = false;

    /**
     * 创建入库时间
     */
    private long creationTime;

    /**
     * 排序
     */
    private float fxOrder;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlgorithm_file() {
        return algorithm_file;
    }

    public int getDefaultBlend() {
        return defaultBlend;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public float getFxOrder() {
        return fxOrder;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFxOrder(float fxOrder) {
        this.fxOrder = fxOrder;
    }

    public TrailEffectConfig() {

    }

    /**
     * Reads the row the cursor is positioned on, so the caller must move the cursor first. Column
     * names match those written by ValuesBuilder.build. Any non-zero is_favorite reads as true, so
     * a stored 1 maps to true and 0 to false.
     */
    public TrailEffectConfig(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndex("trail_effect_id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        algorithm_file = cursor.getString(cursor.getColumnIndex("algorithm_file"));
        defaultBlend = cursor.getInt(cursor.getColumnIndex("default_blend"));
        version = cursor.getInt(cursor.getColumnIndex("version"));
        isFavorite = cursor.getInt(cursor.getColumnIndex("is_favorite")) == 0 ? false : true;
        creationTime = cursor.getLong(cursor.getColumnIndex("create_time"));
        fxOrder = cursor.getFloat(cursor.getColumnIndex("fx_order"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, two strings, two ints,
     * byte, long, float. Reordering either side shifts every later field. The favorite flag comes
     * back true for any positive byte, which matches the 1 or 0 written.
     */
    private TrailEffectConfig(Parcel in) {
        id = in.readInt();
        title = in.readString();
        algorithm_file = in.readString();
        defaultBlend = in.readInt();
        version = in.readInt();
        isFavorite = in.readByte() > 0;
        creationTime = in.readLong();
        fxOrder = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the boolean as a byte of 1 or 0, because this method writes no booleans directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(algorithm_file);
        dest.writeInt(defaultBlend);
        dest.writeInt(version);
        dest.writeByte((byte)(isFavorite ? 1 : 0));
        dest.writeLong(creationTime);
        dest.writeFloat(fxOrder);
    }

    /**
     * Used by the Parcelable mechanism to rebuild a config through the private Parcel constructor,
     * and to make typed arrays of the given size.
     */
    public static final Parcelable.Creator<TrailEffectConfig> CREATOR =
            new Parcelable.Creator<TrailEffectConfig>() {

                @Override
                public TrailEffectConfig createFromParcel(Parcel source) {
                    return new TrailEffectConfig(source);
                }

                @Override
                public TrailEffectConfig[] newArray(int size) {
                    return new TrailEffectConfig[size];
                }
            };


    /**
     * Sets all eight builder fields, so the result holds every column except title or
     * algorithm_file when those are null, because build skips null values. This suits inserting or
     * replacing a whole row.
     */
    public ContentValues obtainAllContentValues() {
        return new ValuesBuilder()
                .setId(id)
                .setTitle(title)
                .setAlgorithmFile(algorithm_file)
                .setDefaultBlend(defaultBlend)
                .setVersion(version)
                .setFavorite(isFavorite)
                .setCreationTime(creationTime)
                .setFxOrder(fxOrder)
                .build();
    }

    /**
     * Only is_favorite, create_time and fx_order are set, so an update with these values leaves
     * id, title, file, blend and version in the row unchanged.
     */
    public ContentValues obtainFavoriteContentValues() {
        return new ValuesBuilder()
                .setFavorite(isFavorite)
                .setCreationTime(creationTime)
                .setFxOrder(fxOrder)
                .build();
    }

    /**
     * Uses boxed fields so that null means "not set". build puts only the set fields, which lets
     * the same builder make both full and partial value sets. As an inner class it is created from
     * a config instance.
     */
    public class ValuesBuilder {
        private Integer id;
        private String title;
        private String algorithmFile;
        private Integer defaultBlend;
        private Integer version;
        private Boolean favorite;
        private Long creationTime;
        private Float fxOrder;


        protected ValuesBuilder setId(int id) {
            this.id = id;
            return this;
        }

        protected ValuesBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        protected ValuesBuilder setAlgorithmFile(String algorithmFile) {
            this.algorithmFile = algorithmFile;
            return this;
        }

        protected ValuesBuilder setDefaultBlend(int defaultBlend) {
            this.defaultBlend = defaultBlend;
            return this;
        }

        protected ValuesBuilder setVersion(int version) {
            this.version = version;
            return this;
        }

        protected ValuesBuilder setFavorite(boolean isFavorite) {
            this.favorite = isFavorite;
            return this;
        }

        protected ValuesBuilder setCreationTime(long creationTime) {
            this.creationTime = creationTime;
            return this;
        }

        protected ValuesBuilder setFxOrder(float fxOrder) {
            this.fxOrder = fxOrder;
            return this;
        }

        /**
         * Each non-null field becomes one entry under its column name. For example, the
         * favorite-only path with isFavorite true, creationTime 5 and fxOrder 1.5 gives three
         * entries: is_favorite 1, create_time 5, fx_order 1.5.
         */
        protected ContentValues build() {
            ContentValues values = new ContentValues();

            if (null != id) {
                values.put("trail_effect_id", id);
            }
            if (null != title) {
                values.put("title", title);
            }
            if (null != algorithmFile) {
                values.put("algorithm_file", algorithmFile);
            }
            if (null != defaultBlend) {
                values.put("default_blend", defaultBlend);
            }
            if (null != version) {
                values.put("version", version);
            }
            if (null != favorite) {
                // Stores the flag as integer 1 or 0, the form the Cursor constructor decodes.
                values.put("is_favorite", favorite ? 1 : 0);
            }
            if (null != creationTime) {
                values.put("create_time", creationTime);
            }
            if (null != fxOrder) {
                values.put("fx_order", fxOrder);
            }
            return values;
        }
    }
}
