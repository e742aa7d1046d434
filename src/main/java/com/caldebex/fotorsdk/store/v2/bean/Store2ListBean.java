/*
 * Describes one store resource pack and converts it into other models: buildInitResource copies
 * selected fields into a Store2InitResource, and buildPurchasedPack fills a PurchasedPack stamped
 * with the current time. getPackId and getPackType resolve the effective id and type, which
 * buildPurchasedPack and isProFeature rely on. The ExpandData overrides expose the built-in
 * recommendation settings. The Parcelable methods write and read every field in one fixed order.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.paid.Store2InitResource;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class Store2ListBean extends ExpandData implements INonProguard, Parcelable {

    /**
     * Resource id; it serves as the pack id only when tid is zero or negative (see getPackId).
     */
    public long id;
    public long tid;
    public long createTime;
    public String name;
    public String url;
    public int count;
    public int isPro;
    public String productId;
    public String pkgName;
    public String downloadUrl;
    /**
     * When type is "10", subType holds the effective pack type instead (see getPackType).
     */
    public String type;
    public String subType;
    public int versionCode;
    public int htmlVersion;
    public String pkgCover;
    public String sceneColor;

    /**
     * 是否新资源
     */
    public boolean isNewResouce;

    /**
     * 是否开启内置
     */
    public int builtInEnable;
    /**
     * 内置推荐的优先级
     */
    public int builtInOrder;

    public String targetUri;

    public Store2ListBean() {
    }

    /**
     * Copies only ids, creation time, product, pro flag, raw type, version, cover and scene
     * colour; name, urls and built-in settings are not carried over.
     */
    public Store2InitResource buildInitResource() {
        Store2InitResource resource = new Store2InitResource();
        resource.id = this.id;
        resource.tid = this.tid;
        resource.createTime = this.createTime;
        resource.productId = this.productId;
        resource.isPro = this.isPro;
        resource.type = this.type;
        resource.versionCode = this.versionCode;
        resource.pkgCover = this.pkgCover;
        resource.sceneColor = resource.sceneColor = this.sceneColor;
        return resource;
    }

    public PurchasedPack buildPurchasedPack() {
        PurchasedPack pack = new PurchasedPack();
        // Uses getPackId, so a positive tid becomes the pack's tid in place of id.
        pack.setTid(getPackId());
        pack.setHighDefault("");
        pack.setHighPressed("");
        pack.setLowDefault("");
        pack.setLowPressed("");
        pack.setPackName(name);
        // Narrowing cast from long to int: an id above Integer.MAX_VALUE wraps, e.g. 2147483648
        // becomes -2147483648.
        pack.setResourceId((int) id);
        pack.setResourceUrl(downloadUrl);
        // Stores the effective type, so a bean with type "10" is saved under its subType.
        pack.setType(getPackType());
        // The purchase date is the device's wall-clock time in milliseconds at the moment the pack
        // is built, not a value from the bean.
        pack.setPurchaseDate(System.currentTimeMillis());
        pack.setVersionCode(versionCode);
        pack.setSceneColor(sceneColor);
        pack.setCover(pkgCover);
        pack.setBuiltInEnable(builtInEnable);
        pack.setBuiltInOrder(builtInOrder);
        return pack;
    }

    public boolean isPaidResource() {
        // Any other value, such as 0 or 2, counts as not paid.
        return isPro == 1;//=1是付费属性
    }

    /**
     * Compares the effective type, so a bean with type "10" whose subType equals the tool type id
     * also counts as a pro feature.
     */
    public boolean isProFeature() {
        String packType = getPackType();
        return TextUtils.equals(PluginTypeHelper.toolTypeId, packType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Store2ListBean that = (Store2ListBean) o;
        return id == that.id &&
               TextUtils.equals(type, that.type) &&
               TextUtils.equals(subType, that.subType);
    }

    public String getDetailUrl(boolean fullVersion) {
        return StoreUrls.buildResourceDetailUrl(String.valueOf(id), htmlVersion, fullVersion);
    }

    @Override
    public long getPackID() {
        return getPackId();
    }

    /**
     * Example: tid 5 with id 9 gives 5, while tid 0 with id 9 gives 9.
     */
    public long getPackId() {
        return tid > 0 ? tid : id;
    }

    /**
     * Example: type "10" with subType "3" yields "3"; any other type, including null, is returned
     * unchanged.
     */
    public String getPackType() {
        return "10".equals(type) ? subType : type;
    }

    @Override
    public int getRecommendOrder() {
        return builtInOrder;
    }

    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        // A single pack has no child items, so this returns null rather than an empty list.
        return null;
    }

    @Override
    public int getType() {
        return TYPE_RECOMMEND;
    }

    @Override
    public boolean isRecommendEnable() {
        // Only the exact value 1 enables the recommendation; 0, 2 or any other number disables it.
        return builtInEnable == 1;
    }

    public static final Creator<Store2ListBean> CREATOR = new Creator<Store2ListBean>() {
        @Override
        public Store2ListBean createFromParcel(Parcel in) {
            return new Store2ListBean(in);
        }

        @Override
        public Store2ListBean[] newArray(int size) {
            return new Store2ListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly; isNewResouce travels as one
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(this.tid);
        dest.writeLong(createTime);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(count);
        dest.writeInt(isPro);
        dest.writeString(productId);
        dest.writeString(pkgName);
        dest.writeString(downloadUrl);
        dest.writeString(type);
        dest.writeString(subType);
        dest.writeInt(versionCode);
        dest.writeInt(htmlVersion);
        dest.writeString(pkgCover);
        dest.writeString(sceneColor);
        dest.writeByte(isNewResouce ? (byte) 1 : (byte) 0);
        dest.writeInt(builtInEnable);
        dest.writeInt(builtInOrder);
        dest.writeString(targetUri);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; any nonzero byte restores
     * isNewResouce as true.
     */
    public Store2ListBean(Parcel in) {
        id = in.readLong();
        this.tid = in.readLong();
        createTime = in.readLong();
        name = in.readString();
        url = in.readString();
        count = in.readInt();
        isPro = in.readInt();
        productId = in.readString();
        pkgName = in.readString();
        downloadUrl = in.readString();
        type = in.readString();
        subType = in.readString();
        versionCode = in.readInt();
        htmlVersion = in.readInt();
        pkgCover = in.readString();
        sceneColor = in.readString();
        isNewResouce = in.readByte() != 0;
        builtInEnable = in.readInt();
        builtInOrder = in.readInt();
        targetUri = in.readString();
    }
}
