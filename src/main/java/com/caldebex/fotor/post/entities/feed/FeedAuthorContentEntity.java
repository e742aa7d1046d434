package com.caldebex.fotor.post.entities.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

/**
 * Article-style content shared by author, follow and forward feeds, carried between components as
 * a Parcelable.
 */
public class FeedAuthorContentEntity implements INonProguard, Parcelable {
    private int type;   // 文章类型
    private String title;   // 文章题目的意思
    private AuthorBean author;   // 作者信息
    private List<PhotoBean> photos;   // 推荐修图列表

    /**
     * Reads fields in exactly the order writeToParcel writes them: type, title, author, photos.
     * Reordering either side corrupts every later field.
     */
    protected FeedAuthorContentEntity(Parcel in) {
        type = in.readInt();
        title = in.readString();
        // The class loader lets the unparcelled object be rebuilt as an AuthorBean.
        author = in.readParcelable(AuthorBean.class.getClassLoader());
        // Rebuilds the list through PhotoBean.CREATOR, so every element comes back as a PhotoBean.
        photos = in.createTypedArrayList(PhotoBean.CREATOR);
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        // Records the author's class name along with its fields, which is why the read side needs
        // a class loader.
        dest.writeParcelable(author, flags);
        // writeTypedList stores no per-element class name, so the read side must know the element
        // type; a null list is written as a marker and read back as null.
        dest.writeTypedList(photos);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENT_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedAuthorContentEntity> CREATOR = new Creator<FeedAuthorContentEntity>() {
        @Override
        public FeedAuthorContentEntity createFromParcel(Parcel in) {
            return new FeedAuthorContentEntity(in);
        }

        @Override
        public FeedAuthorContentEntity[] newArray(int size) {
            return new FeedAuthorContentEntity[size];
        }
    };

    /**
     * Author details for a feed article, parcelled field by field.
     */
    public static class AuthorBean implements INonProguard, Parcelable {
        private String uid;    // 填写人的UID
        private String headerUrl;   // 人像地址
        private String nickname;    // 昵称
        private boolean photographerFlag;   // 是否签约修图作者，true 是签约修图作者
        private int role;   // 角色

        public String getHeaderUrl() {
            return headerUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRole() {
            return role;
        }

        public String getUid() {
            return uid;
        }

        public boolean isPhotographerFlag() {
            return photographerFlag;
        }

        public void setHeaderUrl(String headerUrl) {
            this.headerUrl = headerUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhotographerFlag(boolean photographerFlag) {
            this.photographerFlag = photographerFlag;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(headerUrl);
            dest.writeString(nickname);
            // Parcel has no boolean writer, so the flag travels as a byte: 1 for true, 0 for
            // false.
            dest.writeByte((byte) (photographerFlag ? 1 : 0));
            dest.writeInt(role);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable
         * instance's marshaled representation. For example, if the object will
         * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
         * the return value of this method must include the
         * {@link #CONTENT_FILE_DESCRIPTOR} bit.
         *
         * @return a bitmask indicating the set of special object types marshaled
         * by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must mirror writeToParcel's order: uid, headerUrl, nickname, flag byte, role.
         */
        protected AuthorBean(Parcel in) {
            uid = in.readString();
            headerUrl = in.readString();
            nickname = in.readString();
            // Any non-zero byte reads as true.
            photographerFlag = in.readByte() != 0;
            role = in.readInt();
        }

        public static final Creator<AuthorBean> CREATOR = new Creator<AuthorBean>() {
            @Override
            public AuthorBean createFromParcel(Parcel in) {
                return new AuthorBean(in);
            }

            @Override
            public AuthorBean[] newArray(int size) {
                return new AuthorBean[size];
            }
        };
    }
}
