/*
 * Holds a personal audit record: name, contact and identity details, uploaded ID image URLs, the
 * server's check status with its remarks, and two local file paths that feed the image uploads.
 * Plain getters and setters expose every field, and a few helpers turn the integer flags and the
 * status into booleans or a three-way result state. Instances pass between Android components as a
 * Parcelable that writes and reads every field in one fixed order, so the writer and the Parcel
 * constructor must stay in step.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.caldebex.fotorsdk.utils.INonProguard;

public class PersonalAuditInfo implements INonProguard, Parcelable {

    /**
     * Parcelable factory that Android uses to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<PersonalAuditInfo> CREATOR = new Creator<PersonalAuditInfo>() {
        @Override
        public PersonalAuditInfo createFromParcel(Parcel in) {
            return new PersonalAuditInfo(in);
        }

        @Override
        public PersonalAuditInfo[] newArray(int size) {
            return new PersonalAuditInfo[size];
        }
    };

    /**
     * Record identifier, the first value in the parcel layout on both write and read.
     */
    private int id;
    private String userCountry;
    private String firstName;
    private String lastName;
    /**
     * title and idType default to 0 and idName to an empty string, so a fresh instance carries
     * these values rather than null.
     */
    private int title = 0;
    private String mobile;
    private int idType = 0;
    private String idName = "";
    private String idNumber;
    private String email;
    private String address;
    private String callingCode;
    /**
     * The selected calling code and phone country code are kept apart from the sent ones;
     * PersonalAuditSubmitter copies them into callingCode and phoneCountryCode just before each
     * submit.
     */
    private String selectedCallingCode;
    private String phoneCountryCode;
    private String selectedPhoneCountryCode;
    /**
     * Read as a flag by isVerifyEmail(), where any nonzero value counts as true.
     */
    private int isVerifyEmail;

    /**
     * Interpreted by getResultState() and isModifyInfo(): 0 and 1 are distinct states, and every
     * other value falls into a third.
     */
    private int checkStatus;
    private String checkStatusRemark;
    private String checkFailedReason;
    private String checkFailedReasonRemark;
    private String verifyCode;
    /**
     * Server-side image URLs; idImageBack may hold several URLs joined with ';' once the submitter
     * appends the optional uploads.
     */
    private String idImageFront;
    private String idImageBack;
    private String idImageFrontSign;
    private String idImageBackSign;

    /**
     * Defaults to 1, so needTips() stays false until the value is set to 0; isSetUniqueUri
     * defaults to 0, so isSetUniqueUri() stays false until it is 1.
     */
    private int isCongratulationTips = 1;
    private int isSetUniqueUri = 0;
    private String manuscriptUrls;
    private String workLink;

    /**
     * Local files to upload: the required path names one file, while the optional path may list
     * several separated by ';'.
     */
    private String localRequiredFilePath;
    private String localOptionalFilePath;

    public PersonalAuditInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getCheckFailedReason() {
        return checkFailedReason;
    }

    public String getCheckFailedReasonRemark() {
        return checkFailedReasonRemark;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCheckStatusRemark() {
        return checkStatusRemark;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public String getIdImageBack() {
        return idImageBack;
    }

    public String getIdImageBackSign() {
        return idImageBackSign;
    }

    public String getIdImageFront() {
        return idImageFront;
    }

    public String getIdImageFrontSign() {
        return idImageFrontSign;
    }

    public String getIdName() {
        return idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getIdType() {
        return idType;
    }

    public int getIsCongratulationTips() {
        return isCongratulationTips;
    }

    public int getIsSetUniqueUri() {
        return isSetUniqueUri;
    }

    public int getIsVerifyEmail() {
        return isVerifyEmail;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocalOptionalFilePath() {
        return localOptionalFilePath;
    }

    public String getLocalRequiredFilePath() {
        return localRequiredFilePath;
    }

    public String getManuscriptUrls() {
        return manuscriptUrls;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getSelectedCallingCode() {
        return selectedCallingCode;
    }

    public String getSelectedPhoneCountryCode() {
        return selectedPhoneCountryCode;
    }

    public int getTitle() {
        return title;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getWorkLink() {
        return workLink;
    }

    /**
     * Maps checkStatus 0 and 1 to themselves, any other value to 2.
     */
    public int getResultState() {
        // For example, checkStatus -1 and 5 both yield 2, the same cases in which isModifyInfo()
        // is true.
        if (checkStatus == 0) {
            return 0;
        } else if (checkStatus == 1) {
            return 1;
        }
        return 2;
    }

    public boolean isChinaArea() {
        // The emptiness check keeps a null country away from equals; the match is exact and
        // case-sensitive, so "cn" gives false.
        return !TextUtils.isEmpty(userCountry) && userCountry.equals("CN");
    }

    public boolean isModifyInfo() {
        // True exactly when getResultState() returns 2, for example when checkStatus is 3.
        return checkStatus != 0 && checkStatus != 1;
    }

    public boolean isSetUniqueUri() {
        // Only the value 1 counts, so 2 or -1 give false, unlike isVerifyEmail(), which accepts
        // any nonzero value.
        return isSetUniqueUri == 1;
    }

    public boolean isVerifyEmail() {
        return isVerifyEmail != 0;
    }

    public boolean needTips() {
        // True only when isCongratulationTips is 0, the opposite of its default.
        return isCongratulationTips == 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public void setCheckFailedReason(String checkFailedReason) {
        this.checkFailedReason = checkFailedReason;
    }

    public void setCheckFailedReasonRemark(String checkFailedReasonRemark) {
        this.checkFailedReasonRemark = checkFailedReasonRemark;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCheckStatusRemark(String checkStatusRemark) {
        this.checkStatusRemark = checkStatusRemark;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdImageBack(String idImageBack) {
        this.idImageBack = idImageBack;
    }

    public void setIdImageBackSign(String idImageBackSign) {
        this.idImageBackSign = idImageBackSign;
    }

    public void setIdImageFront(String idImageFront) {
        this.idImageFront = idImageFront;
    }

    public void setIdImageFrontSign(String idImageFrontSign) {
        this.idImageFrontSign = idImageFrontSign;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setIsCongratulationTips(int isCongratulationTips) {
        this.isCongratulationTips = isCongratulationTips;
    }

    public void setIsSetUniqueUri(int isSetUniqueUri) {
        this.isSetUniqueUri = isSetUniqueUri;
    }

    public void setIsVerifyEmail(int isVerifyEmail) {
        this.isVerifyEmail = isVerifyEmail;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocalOptionalFilePath(String localOptionalFilePath) {
        this.localOptionalFilePath = localOptionalFilePath;
    }

    public void setLocalRequiredFilePath(String localRequiredFilePath) {
        this.localRequiredFilePath = localRequiredFilePath;
    }

    public void setManuscriptUrls(String manuscriptUrls) {
        this.manuscriptUrls = manuscriptUrls;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setSelectedCallingCode(String selectedCallingCode) {
        this.selectedCallingCode = selectedCallingCode;
    }

    public void setSelectedPhoneCountryCode(String selectedPhoneCountryCode) {
        this.selectedPhoneCountryCode = selectedPhoneCountryCode;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setWorkLink(String workLink) {
        this.workLink = workLink;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; the two local paths come
        // before isCongratulationTips, not in declaration order. A new field must be inserted at
        // the same position in both methods or every later value is read into the wrong field.
        dest.writeInt(id);
        dest.writeString(userCountry);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeInt(title);
        dest.writeString(mobile);
        dest.writeInt(idType);
        dest.writeString(idName);
        dest.writeString(idNumber);
        dest.writeString(email);
        dest.writeString(address);
        dest.writeString(callingCode);
        dest.writeString(selectedCallingCode);
        dest.writeString(phoneCountryCode);
        dest.writeString(selectedPhoneCountryCode);
        dest.writeInt(isVerifyEmail);
        dest.writeInt(checkStatus);
        dest.writeString(checkStatusRemark);
        dest.writeString(checkFailedReason);
        dest.writeString(checkFailedReasonRemark);
        dest.writeString(verifyCode);
        dest.writeString(idImageFront);
        dest.writeString(idImageBack);
        dest.writeString(idImageFrontSign);
        dest.writeString(idImageBackSign);
        dest.writeString(localRequiredFilePath);
        dest.writeString(localOptionalFilePath);
        dest.writeInt(isCongratulationTips);
        dest.writeInt(isSetUniqueUri);
        dest.writeString(manuscriptUrls);
        dest.writeString(workLink);
    }

    /**
     * Field defaults are overwritten by the parcelled values, including the null strings written
     * for unset fields.
     */
    protected PersonalAuditInfo(Parcel in) {
        id = in.readInt();
        userCountry = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        title = in.readInt();
        mobile = in.readString();
        idType = in.readInt();
        idName = in.readString();
        idNumber = in.readString();
        email = in.readString();
        address = in.readString();
        callingCode = in.readString();
        selectedCallingCode = in.readString();
        phoneCountryCode = in.readString();
        selectedPhoneCountryCode = in.readString();
        isVerifyEmail = in.readInt();
        checkStatus = in.readInt();
        checkStatusRemark = in.readString();
        checkFailedReason = in.readString();
        checkFailedReasonRemark = in.readString();
        verifyCode = in.readString();
        idImageFront = in.readString();
        idImageBack = in.readString();
        idImageFrontSign = in.readString();
        idImageBackSign = in.readString();
        localRequiredFilePath = in.readString();
        localOptionalFilePath = in.readString();
        isCongratulationTips = in.readInt();
        isSetUniqueUri = in.readInt();
        manuscriptUrls = in.readString();
        workLink = in.readString();
    }
}
