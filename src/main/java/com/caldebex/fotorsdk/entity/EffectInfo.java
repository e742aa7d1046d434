/*
 * Holds one effect entry as a leaf of the ExpandData tree: getType reports TYPE_ITEM and
 * getItemList returns null. parseAlgoInfo fills the id, plugin type and version from a dotted
 * string, and parseScript reads the script text from a stream. The other fields are set through
 * setters or copied by the copy constructor. equals identifies an effect by id, pack id and plugin
 * type only. genUniqueID also mixes in a stamp taken at construction, so objects built in
 * different milliseconds usually get different keys.
 */
package com.caldebex.fotorsdk.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.filter.AssetsLevel;
import com.caldebex.fotorsdk.utils.FotorIOUtils;

import java.io.InputStream;
import java.util.List;

public class EffectInfo extends ExpandData {

    public enum EffectSource {
        FROM_FAVORITE, FROM_TRAIL
    }

    public enum EffectListType {
        TYPE_FAVORITE_LIST,
        TYPE_ORDINARY_LIST
    }

    /**
     * Blend amount stays 100 until setDefaultBlend changes it.
     */
    private int defaultBlend = 100;
    /**
     * Stays -1 until setId or a successful parseAlgoInfo assigns a value.
     */
    private int id = -1;
    private String title;
    private long creationTime = 0;
    private boolean isFavorite = false;
    private String plugType; //plugin类型
    private EffectSource effectSource = EffectSource.FROM_FAVORITE;
    private float fxOrder;
    private EffectListType effectListType = EffectListType.TYPE_ORDINARY_LIST;
    private String version;
    private Integer packColor;
    private String packageKey;
    private long packId;
    private String effectScript;
    /**
     * Captured once when the object is built, including in the copy constructor, which does not
     * copy it; in this class it only feeds genUniqueID.
     */
    private long genTimeStamp = System.currentTimeMillis();

    public EffectInfo() {

    }

    /**
     * 特效的id，由id、标题和创建时间戳生成的哈希值
     */
    public long genUniqueID() {
        // String.hashCode yields a 32-bit int that is widened to long, so the result always lies
        // in int range. For example, id 3 with a null title hashes the text "Item_3_null_"
        // followed by the stamp digits.
        return ("Item_" + id + "_" + title + "_" + genTimeStamp).hashCode();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public Integer getPackColor() {
        return packColor;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public String getVersion() {
        return version;
    }

    public int getDefaultBlend() {
        return defaultBlend;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public EffectSource getEffectSource() {
        return effectSource;
    }

    public float getFxOrder() {
        return fxOrder;
    }

    public long getPackId() {
        return packId;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public String getEffectScript() {
        return effectScript;
    }

    /**
     * level 目前未使用，直接返回脚本
     */
    public String getEffectScript(AssetsLevel level) {
        return effectScript;
    }

    public EffectListType getEffectListType() {
        return effectListType;
    }

    public void parseAlgoInfo(String algoInfo) {
        if (!TextUtils.isEmpty(algoInfo)) {
            try {
                // 格式: plugType.id.version[.frameVersion]
                String[] texts = algoInfo.split("\\.");
                if (texts.length >= 4) {
                    // Parsed before any field is written, so a non-numeric id throws here and the
                    // catch leaves the object unchanged.
                    id = Integer.parseInt(texts[1]);
                    plugType = texts[0];
                    version = texts[2];
                    if ("frame".equals(plugType)) {
                        version = texts[3];
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    public void parseScript(InputStream inputStream) {
        if (inputStream != null) {
            try {
                // If reading fails, the exception is swallowed and effectScript keeps its previous
                // value.
                effectScript = FotorIOUtils.inputStreamToString(inputStream);
            } catch (Exception e) {

            } finally {
                // Runs whether or not reading succeeded, so the caller's stream is always closed
                // after this call and cannot be reused.
                FotorIOUtils.closeSilently(inputStream);
            }
        }
    }

    public void setDefaultBlend(int defaultBlend) {
        this.defaultBlend = defaultBlend;
    }

    public void setEffectSource(EffectSource effectSource) {
        this.effectSource = effectSource;
    }

    public void setEffectListType(EffectListType effectListType) {
        this.effectListType = effectListType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setFxOrder(float fxOrder) {
        this.fxOrder = fxOrder;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setPackColor(Integer packColor) {
        this.packColor = packColor;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    public void setPackId(long packId) {
        this.packId = packId;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    @Override
    public long getPackID() {
        return getPackId();
    }

    @Override
    public int getType() {
        return ExpandData.TYPE_ITEM;
    }

    @Nullable
    @Override
    public List<? extends ExpandData> getItemList() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final EffectInfo equalsTarget = (EffectInfo) obj;

        // Title, version, script and selection state are ignored, so two entries with the same id,
        // pack id and plugin type are equal even if everything else differs. TextUtils.equals
        // treats two null plugin types as equal.
        return id == equalsTarget.id
                && packId == equalsTarget.getPackId()
                && TextUtils.equals(plugType, equalsTarget.plugType);
    }

    /**
     * Copies fields one by one. effectSource and genTimeStamp are not copied, so the copy keeps
     * FROM_FAVORITE and gets its own stamp, and its genUniqueID can differ from the source's.
     */
    public EffectInfo(EffectInfo info) {
        this.effectScript = info.effectScript;
        this.title = info.title;
        this.plugType = info.plugType;
        this.version = info.version;
        this.packColor = info.packColor;
        this.id = info.id;
        this.defaultBlend = info.defaultBlend;
        this.creationTime = info.creationTime;
        this.isFavorite = info.isFavorite;
        this.isSelected = info.isSelected;
        this.fxOrder = info.fxOrder;
        this.effectListType = info.effectListType;
        this.packageKey = info.packageKey;
        this.packId = info.packId;
        this.showDot = info.showDot;
    }

}
