/*
 * Carries the content of one share request: a type code (1 text, 2 image, 3 link), image and
 * content URIs, thumbnail sources, text fields and deep links. Instances come from the public
 * constructors, the Builder or a Parcel. Executors such as WeChatShareExecutor read the getters
 * and the derived values from getMimeType and isLocalImageUri. The public imageBitmap field is
 * never written to the Parcel, so it does not survive a parcel round trip.
 */
package com.caldebex.fotorsdk.share.executor;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareParams implements Parcelable {

    private Uri contentUri;
    private Uri imageUri;
    private String imageThumbPath;
    private int imageThumbResId;
    private String imageThumbUrl;
    private String text;
    private String desc;
    private String url;
    private String title;
    /**
     * Share kind; 0 means unset, which Builder.build rejects and getMimeType throws on.
     */
    private int type;
    private String androidDeepLink;
    private String iosDeepLink;
    private String webDeepLink;

    public Uri getContentUri() {
        return contentUri;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageThumbPath() {
        return imageThumbPath;
    }

    public int getImageThumbResId() {
        return imageThumbResId;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * 返回mime type
     */
    public String getMimeType() {
        switch (type) {
            // image
            case 2:
                return "image/*";
            // text, link
            case 1:
            case 3:
                return "text/plain";
        }
        throw new IllegalArgumentException("Unsupported type "
                + type);
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * imageUri must be non-null or getScheme throws; WeChatShareExecutor checks for null before
     * calling this.
     */
    public boolean isLocalImageUri() {
        String scheme = imageUri.getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme)
                && !TextUtils.isEmpty(imageUri.getPath());
    }

    public void setAndroidDeepLink(String androidDeepLink) {
        this.androidDeepLink = androidDeepLink;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageThumbPath(String imageThumbPath) {
        this.imageThumbPath = imageThumbPath;
    }

    public void setImageThumbResId(int imageThumbResId) {
        this.imageThumbResId = imageThumbResId;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setIosDeepLink(String iosDeepLink) {
        this.iosDeepLink = iosDeepLink;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebDeepLink(String webDeepLink) {
        this.webDeepLink = webDeepLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with ShareParams(Parcel): moving one write without its
     * matching read shifts every later field. The flags argument is unused, and the Uris are
     * written with flags 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(imageUri, 0);
        parcel.writeParcelable(contentUri, 0);
        parcel.writeString(imageThumbPath);
        parcel.writeString(text);
        parcel.writeString(desc);
        parcel.writeString(url);
        parcel.writeString(title);
        parcel.writeInt(type);
        parcel.writeString(androidDeepLink);
        parcel.writeString(iosDeepLink);
        parcel.writeString(webDeepLink);
        parcel.writeInt(imageThumbResId);
        parcel.writeString(imageThumbUrl);
    }

    /**
     * Each with method stores one value and returns this for chaining, and build copies all stored
     * fields. Fields that have no with method, such as imageUri or text, reach build as null, so
     * set them on the result through its setters.
     */
    public static class Builder {
        private String desc;
        private Uri imageUri;
        private Uri contentUri;
        private String imageThumbPath;
        private int imageThumbResId;
        private String imageThumbUrl;
        private String text;
        private String title;
        private int type;
        private String url;
        private String androidDeepLink;
        private String iosDeepLink;
        private String webDeepLink;

        public ShareParams build() {
            ShareParams shareParams = new ShareParams();
            // Type is checked before any copying, so calling build without withType throws instead
            // of returning an object whose getMimeType would fail.
            if (type == 0) {
                throw new IllegalArgumentException("you must set share type");
            }
            shareParams.setTitle(title);
            shareParams.setImageThumbResId(imageThumbResId);
            shareParams.setType(type);
            shareParams.setImageUri(imageUri);
            shareParams.setContentUri(contentUri);
            shareParams.setDesc(desc);
            shareParams.setAndroidDeepLink(androidDeepLink);
            shareParams.setImageThumbPath(imageThumbPath);
            shareParams.setImageThumbUrl(imageThumbUrl);
            shareParams.setUrl(url);
            shareParams.setIosDeepLink(iosDeepLink);
            shareParams.setText(text);
            shareParams.setWebDeepLink(webDeepLink);
            return shareParams;
        }

        public Builder withDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder withImageThumbPath(String imageThumbPath) {
            this.imageThumbPath = imageThumbPath;
            return this;
        }

        public Builder withImageThumbResId(int imageThumbResId) {
            this.imageThumbResId = imageThumbResId;
            return this;
        }

        public Builder withImageThumbUrl(String imageThumbUrl) {
            this.imageThumbUrl = imageThumbUrl;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * createFromParcel delegates to the private Parcel constructor, which keeps reading paired
     * with writeToParcel.
     */
    public static final Parcelable.Creator<ShareParams> CREATOR = new Parcelable.Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel parcel) {
            return new ShareParams(parcel);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    /**
     * WeChatShareExecutor uses this bitmap for image shares when imageUri is null or not local.
     */
    public Bitmap imageBitmap;

    /**
     * Leaves type at 0; only Builder.build uses it, and it sets the type afterwards.
     */
    private ShareParams() {
    }

    public ShareParams(int type) {
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes, using Uri's class loader for both Uris.
     */
    private ShareParams(Parcel parcel) {
        imageUri = parcel.readParcelable(Uri.class.getClassLoader());
        contentUri = parcel.readParcelable(Uri.class.getClassLoader());
        imageThumbPath = parcel.readString();
        text = parcel.readString();
        desc = parcel.readString();
        url = parcel.readString();
        title = parcel.readString();
        type = parcel.readInt();
        androidDeepLink = parcel.readString();
        iosDeepLink = parcel.readString();
        webDeepLink = parcel.readString();
        imageThumbResId = parcel.readInt();
        imageThumbUrl = parcel.readString();
    }

    public ShareParams(Uri imageUri, Uri contentUri) {
        this.imageUri = imageUri;
        this.contentUri = contentUri;
        // image
        this.type = 2;
    }
}
