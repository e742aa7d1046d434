/*
 * Holds the form data for a model release signature, carries it between screens as a Parcelable,
 * and turns it into a string map for a POST request. genPostParams chooses by releaseType: 0
 * builds the adult map with the model's own address, phone and ID, and any other value builds the
 * child map with the agent's fields instead. Both maps start from the shared fields in
 * genCommonParams. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. The date fields and the two file paths travel in the parcel but are never put in
 * the post map.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.release_sign;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ModelReleaseSignPostEntity implements Parcelable {
    /**
     * Public and written directly by callers; parceled along with the rest but never added to the
     * post map.
     */
    public String mSignatureFilePath;
    public String mSnapShotFilePath;

    /**
     * 0-成人 1-未成年
     */
    public int releaseType;

    /**
     * Sent as "id" and exposed through getReleaseId/setReleaseId rather than a getter named after
     * the field.
     */
    private int id;

    private String modelFirstName;
    private String modelAddress;
    private String modelMobile;
    /**
     * When -1, modelIdName is sent as well; any other value sends only the type and number.
     */
    private int modelIdType;
    private String modelIdName;
    private String modelIdNumber;
    private int modelSex;
    private String modelBirth;
    private String modelImage;

    private String agentFirstName;
    private String agentAddress;
    private String agentMobile;
    private int agentIdType;
    private String agentIdName;
    private String agentIdNumber;
    /**
     * When 2, agentRelationOther is sent as well (see internalGenChildPostParams).
     */
    private int agentRelation;
    private String agentRelationOther;
    private String modelSign;

    /**
     * Only parceled and reachable through the getters and setters; genPostParams never reads
     * these.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    public ModelReleaseSignPostEntity() {

    }

    /**
     * Reads in the same order writeToParcel writes, field for field. Moving one read on either
     * side without the other shifts every later value, e.g. releaseType would receive what was
     * written for id.
     */
    protected ModelReleaseSignPostEntity(Parcel in) {
        this.mYear = in.readInt();
        this.mMonth = in.readInt();
        this.mDay = in.readInt();
        this.mSignatureFilePath = in.readString();
        this.mSnapShotFilePath = in.readString();
        this.releaseType = in.readInt();
        this.id = in.readInt();
        this.modelFirstName = in.readString();
        this.modelAddress = in.readString();
        this.modelMobile = in.readString();
        this.modelIdType = in.readInt();
        this.modelIdName = in.readString();
        this.modelIdNumber = in.readString();
        this.modelSex = in.readInt();
        this.modelBirth = in.readString();
        this.modelImage = in.readString();
        this.agentFirstName = in.readString();
        this.agentAddress = in.readString();
        this.agentMobile = in.readString();
        this.agentIdType = in.readInt();
        this.agentIdName = in.readString();
        this.agentIdNumber = in.readString();
        this.agentRelation = in.readInt();
        this.agentRelationOther = in.readString();
        this.modelSign = in.readString();
    }

    /**
     * Shared start of both branches. Ints are turned into strings with String.valueOf, while
     * string fields go in as they are, so a field that was never set maps to null rather than
     * being left out of the HashMap.
     */
    private Map<String, String> genCommonParams() {
        Map<String, String> result = new HashMap<String, String>();
        result.put("id", String.valueOf(id));
        result.put("type", String.valueOf(releaseType));
        result.put("modelFirstName", modelFirstName);
        result.put("modelSex", String.valueOf(modelSex));
        result.put("modelBirth", modelBirth);
        result.put("modelSign", modelSign);
        result.put("modelImage", modelImage);
        return result;
    }

    /**
     * Adult branch: adds the model's own contact and ID. With modelIdType 3 the map gets
     * modelIdType "3" and no modelIdName key; with -1 it gets both.
     */
    private Map<String, String> internalGenAdultPostParams() {
        Map<String, String> result = genCommonParams();
        result.put("modelAddress", modelAddress);
        result.put("modelMobile", modelMobile);
        result.put("modelIdType", String.valueOf(modelIdType));
        // -1: custom id type, its name is sent as well
        if (modelIdType == -1) {
            result.put("modelIdName", modelIdName);
        }
        result.put("modelIdNumber", modelIdNumber);
        return result;
    }

    /**
     * Child branch: the agent's address, phone and ID take the place of the model's.
     * agentRelationOther is added only for relation 2.
     */
    private Map<String, String> internalGenChildPostParams() {
        Map<String, String> result = genCommonParams();
        result.put("agentFirstName", agentFirstName);
        result.put("agentRelation", String.valueOf(agentRelation));
        // 2: other relation, described in free text
        if (agentRelation == 2) {
            result.put("agentRelationOther", agentRelationOther);
        }
        result.put("agentAddress", agentAddress);
        result.put("agentMobile", agentMobile);
        result.put("agentIdType", String.valueOf(agentIdType));
        // Same rule as the adult form: -1 marks a custom ID type whose name is sent too.
        if (agentIdType == -1) {
            result.put("agentIdName", agentIdName);
        }
        result.put("agentIdNumber", agentIdNumber);
        return result;
    }

    /**
     * Only releaseType 0 selects the adult map; 1, or any other value, falls through to the child
     * map.
     */
    public Map<String, String> genPostParams() {
        if (releaseType == 0) {
            return internalGenAdultPostParams();
        }
        return internalGenChildPostParams();
    }

    public int getAgentIdType() {
        return agentIdType;
    }

    public int getAgentRelation() {
        return agentRelation;
    }

    public int getDay() {
        return mDay;
    }

    public String getModelBirth() {
        return modelBirth;
    }

    public int getModelIdType() {
        return modelIdType;
    }

    public int getModelSex() {
        return modelSex;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getReleaseId() {
        return id;
    }

    public int getYear() {
        return mYear;
    }

    public void setAgentAddress(String agentAddress) {
        this.agentAddress = agentAddress;
    }

    public void setAgentFirstName(String agentFirstName) {
        this.agentFirstName = agentFirstName;
    }

    public void setAgentIdName(String agentIdName) {
        this.agentIdName = agentIdName;
    }

    public void setAgentIdNumber(String agentIdNumber) {
        this.agentIdNumber = agentIdNumber;
    }

    public void setAgentIdType(int agentIdType) {
        this.agentIdType = agentIdType;
    }

    public void setAgentMobile(String agentMobile) {
        this.agentMobile = agentMobile;
    }

    public void setAgentRelation(int agentRelation) {
        this.agentRelation = agentRelation;
    }

    public void setAgentRelationOther(String agentRelationOther) {
        this.agentRelationOther = agentRelationOther;
    }

    public void setDay(int day) {
        this.mDay = day;
    }

    public void setModelAddress(String modelAddress) {
        this.modelAddress = modelAddress;
    }

    public void setModelBirth(String modelBirth) {
        this.modelBirth = modelBirth;
    }

    public void setModelFirstName(String modelFirstName) {
        this.modelFirstName = modelFirstName;
    }

    public void setModelIdName(String modelIdName) {
        this.modelIdName = modelIdName;
    }

    public void setModelIdNumber(String modelIdNumber) {
        this.modelIdNumber = modelIdNumber;
    }

    public void setModelIdType(int modelIdType) {
        this.modelIdType = modelIdType;
    }

    public void setModelImage(String modelImage) {
        this.modelImage = modelImage;
    }

    public void setModelMobile(String modelMobile) {
        this.modelMobile = modelMobile;
    }

    public void setModelSex(int modelSex) {
        this.modelSex = modelSex;
    }

    public void setModelSign(String modelSign) {
        this.modelSign = modelSign;
    }

    public void setMonth(int month) {
        this.mMonth = month;
    }

    public void setReleaseId(int id) {
        this.id = id;
    }

    public void setYear(int year) {
        this.mYear = year;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mYear);
        dest.writeInt(this.mMonth);
        dest.writeInt(this.mDay);
        dest.writeString(this.mSignatureFilePath);
        dest.writeString(this.mSnapShotFilePath);
        dest.writeInt(this.releaseType);
        dest.writeInt(this.id);
        dest.writeString(this.modelFirstName);
        dest.writeString(this.modelAddress);
        dest.writeString(this.modelMobile);
        dest.writeInt(this.modelIdType);
        dest.writeString(this.modelIdName);
        dest.writeString(this.modelIdNumber);
        dest.writeInt(this.modelSex);
        dest.writeString(this.modelBirth);
        dest.writeString(this.modelImage);
        dest.writeString(this.agentFirstName);
        dest.writeString(this.agentAddress);
        dest.writeString(this.agentMobile);
        dest.writeInt(this.agentIdType);
        dest.writeString(this.agentIdName);
        dest.writeString(this.agentIdNumber);
        dest.writeInt(this.agentRelation);
        dest.writeString(this.agentRelationOther);
        dest.writeString(this.modelSign);
    }

    /**
     * Required by Parcelable for unmarshalling; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<ModelReleaseSignPostEntity> CREATOR = new Creator<ModelReleaseSignPostEntity>() {
        @Override
        public ModelReleaseSignPostEntity createFromParcel(Parcel source) {
            return new ModelReleaseSignPostEntity(source);
        }

        @Override
        public ModelReleaseSignPostEntity[] newArray(int size) {
            return new ModelReleaseSignPostEntity[size];
        }
    };
}
