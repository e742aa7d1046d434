/*
 * Holds plain data holders with public fields for contest features, plus wrapper classes that
 * extend BaseModel or SimpleModel and carry their payload in a field named data. Many of the
 * classes implement Parcelable, and each of those writes its fields in one fixed order and reads
 * them back in exactly that order through a Parcel constructor that its CREATOR calls. Several of
 * them chain to a parent first: InsipiationPhotoData to PhotoBean, WinnerPhotoData to
 * ContestPhotoData, and LongTermPhotoData to WinnerPhotoData. Their own fields therefore sit after
 * the parent's in the parcel. ContestData also turns its int codes into stage checks and builds a
 * share link.
 */
package com.caldebex.fotor.contest.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldebex.fotor.account.utils.AccountJsonObjects;
import com.caldebex.fotor.api.UriHelper;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.SimpleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves only as a namespace: every member is a static nested class, and the outer class keeps no
 * state of its own.
 */
public class ContestJsonObjects {

    /**
     * Two string fields with no behaviour of their own.
     */
    public static class BetaActivatedData {
        public String code;
        public String uid;
    }

    /**
     * Binds the generic template to BetaActivatedData; the empty body means all behaviour comes
     * from the template.
     */
    public static class BetaActivatedResponse extends AccountJsonObjects.ModelTemplate<BetaActivatedData> {
    }

    /**
     * Parcels every field listed below. writeToParcel and the private Parcel constructor must name
     * the same fields in the same order with the same types. If a field is added to only one of
     * them, or at a different position, every later field is read shifted.
     */
    public static class ContestData implements Parcelable {
        public int id;
        public String contestName;
        public String contestBanner;
        public String detailBanner;
        public long startTime;
        public long endTime;
        public String detail;
        public int maxPhotoCount;
        public String photoSuffix;
        public int totalPhotoCount;
        public int state;
        public int maxPhotoWidth;
        public int maxPhotoHeight;
        public long maxPhotoSize;
        public String reward;
        public String rewardRule;
        public String outReward;
        public String unit;
        public String color;
        /**
         * Never null after unparceling, because the Parcel constructor creates an empty list
         * before filling it.
         */
        public ArrayList<DetailItem> ext;
        /**
         * Travels through the parcel as an int; only 1 reads back as true.
         */
        public boolean unlock;
        public String unlockBtn;
        public String jumpAction;
        /**
         * isStandardType tests for 0 and isLongTermType tests for 1. genShareUrl also puts this
         * value into the share link. An instance that never sets it counts as standard.
         */
        public int contestType = 0; // 比赛类型,这里用来表示是否为常规月赛的类型
        public String contestSectionDesc; // 当前比赛期数描述
        /**
         * Only the value 1 makes isSpecialType return true; any other value, including the default
         * 0, returns false.
         */
        public int customStatus; // 用来代表当前特殊类型比赛的类型,服务器返回
        public String shareDesc;

        /**
         * Builds the share link by using UriHelper's share pattern as a format string, filled with
         * contestType, id and the language tag in that order. Locale.ENGLISH keeps the numbers in
         * ASCII digits whatever the device locale is.
         */
        public String genShareUrl() {
            // Only the language part of the default locale is checked, so "zh" with any region
            // gives "cn". Every other language, for example "en" or "fr", gives "en".
            String lang = Locale.getDefault().getLanguage().startsWith("zh") ? "cn" : "en";
            return String.format(Locale.ENGLISH, UriHelper.getShareContestUrl(), contestType, id, lang);
        }

        ///////判断比赛状态///////
        private static final int STATE_IN_PREVIEW = 0; // 预览阶段
        /**
         * The state codes run from 0 to 5 and are compared against the state field. They are
         * private, so callers go through the is* methods instead of raw numbers.
         */
        private static final int STATE_IN_PUBLISHING = 1; // 比赛发布阶段
        private static final int STATE_IN_PROGRESS = 2; // 比赛进行阶段
        private static final int STATE_PAUSE = 3;   // 比赛暂停阶段
        private static final int STATE_WAIT_FOR_AWARDING = 4; // 等待决定赢家
        /**
         * Last stage; only isFinished tests for it.
         */
        private static final int STATE_FINISHED = 5;
        // 是否是特殊比赛
        public boolean isSpecialType() {
            return customStatus == 1;
        }
        // 是否是常规月赛类型
        public boolean isStandardType() {
            return contestType == 0;
        }
        // 是否是永久赛
        public boolean isLongTermType() {
            return contestType == 1;
        }
        // 运营预览阶段,
        public boolean isInPreview() {
            return state == STATE_IN_PREVIEW;
        }
        // 在整个比赛阶段中
        public boolean isInProgress() {
            // Counts preview, publishing and running as one open span. For example, state 0, 1 or
            // 2 gives true, while state 3 gives false and isPause gives true. A code outside 0 to
            // 5 makes this and every other stage check false.
            return state == STATE_IN_PROGRESS || state == STATE_IN_PUBLISHING || isInPreview();
        }
        // 比赛暂停阶段
        public boolean isPause() {
            return state == STATE_PAUSE;
        }
        // 是否处于决定赢家的阶段
        public boolean isWaitForAwarding() {
            return state == STATE_WAIT_FOR_AWARDING;
        }
        // 是否完全结束
        public boolean isFinished() {
            return state == STATE_FINISHED;
        }


        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaves every field at its Java default. Until the fields are set, state 0 makes
         * isInPreview and isInProgress true, and contestType 0 makes isStandardType true.
         */
        public ContestData() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.contestName);
            dest.writeString(this.contestBanner);
            dest.writeString(this.detailBanner);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.detail);
            dest.writeInt(this.maxPhotoCount);
            dest.writeString(this.photoSuffix);
            dest.writeInt(this.totalPhotoCount);
            dest.writeInt(this.state);
            dest.writeInt(this.maxPhotoWidth);
            dest.writeInt(this.maxPhotoHeight);
            dest.writeLong(this.maxPhotoSize);
            dest.writeString(this.reward);
            dest.writeString(this.rewardRule);
            dest.writeString(this.outReward);
            dest.writeString(this.unit);
            dest.writeString(color);
            dest.writeList(ext);
            // Booleans are written as 1 or 0 and decoded by comparing with 1.
            dest.writeInt(unlock ? 1 : 0);
            dest.writeString(unlockBtn);
            dest.writeString(jumpAction);
            dest.writeInt(contestType);
            dest.writeString(contestSectionDesc);
            dest.writeInt(customStatus);
            dest.writeString(shareDesc);
        }

        /**
         * Private, so a ContestData is rebuilt from a Parcel only through CREATOR.
         */
        private ContestData(Parcel in) {
            this.id = in.readInt();
            this.contestName = in.readString();
            this.contestBanner = in.readString();
            this.detailBanner = in.readString();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.detail = in.readString();
            this.maxPhotoCount = in.readInt();
            this.photoSuffix = in.readString();
            this.totalPhotoCount = in.readInt();
            this.state = in.readInt();
            this.maxPhotoWidth = in.readInt();
            this.maxPhotoHeight = in.readInt();
            this.maxPhotoSize = in.readLong();
            this.reward = in.readString();
            this.rewardRule = in.readString();
            this.outReward = in.readString();
            this.unit = in.readString();
            this.color = in.readString();
            // readList appends to the list it is given, so the list must exist first. The
            // DetailItem class loader lets the framework find DetailItem's CREATOR for each
            // element.
            this.ext = new ArrayList<DetailItem>();
            in.readList(this.ext, DetailItem.class.getClassLoader());
            this.unlock = in.readInt() == 1;
            this.unlockBtn = in.readString();
            this.jumpAction = in.readString();
            this.contestType = in.readInt();
            this.contestSectionDesc = in.readString();
            this.customStatus = in.readInt();
            this.shareDesc = in.readString();
        }

        /**
         * The Parcelable framework looks up this static field by name to rebuild instances and to
         * allocate typed arrays.
         */
        public static final Parcelable.Creator<ContestData> CREATOR = new Parcelable.Creator<ContestData>() {
            @Override
            public ContestData createFromParcel(Parcel source) {
                return new ContestData(source);
            }

            @Override
            public ContestData[] newArray(int size) {
                return new ContestData[size];
            }
        };
    }

    /**
     * Wraps a single ContestData. toString appends BaseModel's own string after the payload.
     */
    public static class ContestDataResponse extends BaseModel {

        public ContestData data;

        @Override
        public String toString() {
            return "ContestDataResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Carries a list of InsipiationPhotoData and does not override toString.
     */
    public static class ContestInspireResponse extends BaseModel {


        public ArrayList<InsipiationPhotoData> data;

    }

    /**
     * Keeps the page counters and tag together with the list of contests on that page.
     */
    public static class ContestListData {

        public int totalPage;
        public int currentPage;
        public int tag;
        public List<ContestData> data;

    }

    /**
     * The getter and setter read and write the same public field, so both ways of access stay in
     * step.
     */
    public static class ContestListResponse extends BaseModel {

        public ContestListData data;

        public ContestListData getData() {
            return data;
        }

        public void setData(ContestListData data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "ContestListResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Itself a BaseModel, but it is used as the payload of ContestMyPhotosResponse. nextId and
     * total travel alongside the photo list.
     */
    public static class ContestMyPhotosData extends BaseModel {

        public ArrayList<ContestPhotoData> data;
        public int nextId;
        public int total;

        @Override
        public String toString() {
            return "ContestMyPhotosData{" +
                    "data=" + data +
                    ", nextId=" + nextId +
                    ", total=" + total +
                    "} " + super.toString();
        }
    }

    /**
     * Wraps a ContestMyPhotosData, so the photo list sits two data fields deep.
     */
    public static class ContestMyPhotosResponse extends BaseModel {

        public ContestMyPhotosData data;

        @Override
        public String toString() {
            return "ContestMyPhotosResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Same paging shape as ContestListData, but holds ContestPhotoData items.
     */
    public static class ContestNewHotPhotos {
        public int totalPage;
        public int currentPage;
        public int tag;
        public ArrayList<ContestPhotoData> data;

        public ContestNewHotPhotos(){}

        /**
         * Copy constructor. A null argument leaves every field at its default, with data null.
         * When the source list is null, data stays null too. Otherwise the copy gets its own
         * ArrayList, so adding or removing items does not touch the source list, but both lists
         * hold the same photo objects.
         */
        public ContestNewHotPhotos(ContestNewHotPhotos others){
            if(others != null){
                this.totalPage = others.totalPage;
                this.currentPage = others.currentPage;
                this.tag = others.tag;
                if(others.data != null){
                    data = new ArrayList<>(others.data);
                }
            }
        }

    }

    /**
     * Wraps a ContestNewHotPhotos page.
     */
    public static class ContestNewHotResponse extends BaseModel {

        public ContestNewHotPhotos data;

        @Override
        public String toString() {
            return "ContestNewHotResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Carries the winner list, whose items also hold the award text and remark.
     */
    public static class ContestWinnersResponse extends BaseModel {

        public ArrayList<WinnerPhotoData> data;

        @Override
        public String toString() {
            return "ContestWinnersResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Four strings that are parceled in the order title, tcolor, val, vcolor.
     */
    public static class DetailItem implements Parcelable {

        public String title;
        public String tcolor;
        public String val;
        public String vcolor;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the four strings in the same order writeToParcel writes them; this constructor is
         * public.
         */
        public DetailItem(Parcel in) {
            this.title = in.readString();
            this.tcolor = in.readString();
            this.val = in.readString();
            this.vcolor = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.tcolor);
            dest.writeString(this.val);
            dest.writeString(this.vcolor);
        }

        /**
         * Builds an item directly from its four strings, without a Parcel.
         */
        public DetailItem(String title, String tcolor, String val, String vcolor) {
            this.title = title;
            this.tcolor = tcolor;
            this.val = val;
            this.vcolor = vcolor;
        }

        public static final Parcelable.Creator<DetailItem> CREATOR = new Parcelable.Creator<DetailItem>() {
            @Override
            public DetailItem createFromParcel(Parcel source) {
                return new DetailItem(source);
            }

            @Override
            public DetailItem[] newArray(int size) {
                return new DetailItem[size];
            }
        };
    }

    /**
     * Wraps a FavoriteResult.
     */
    public static class FavoriteResponse extends BaseModel {
        public FavoriteResult data;

        @Override
        public String toString() {
            return "FavoriteResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Splits ImageModel items into a success list and a failure list; outside code reaches them
     * only through the getters and setters.
     */
    public static class FavoriteResult implements Parcelable {
        private List<ImageModel> success;
        private List<ImageModel> failure;

        public List<ImageModel> getFailure() {
            return failure;
        }

        public List<ImageModel> getSuccess() {
            return success;
        }

        public void setFailure(List<ImageModel> failure) {
            this.failure = failure;
        }

        public void setSuccess(List<ImageModel> success) {
            this.success = success;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public FavoriteResult() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList stores each element through ImageModel's own writeToParcel. success
            // goes first and failure second, and the Parcel constructor relies on that order.
            dest.writeTypedList(this.success);
            dest.writeTypedList(this.failure);
        }

        /**
         * Both lists are created before readTypedList fills them, so after unparceling neither one
         * is null, even when it is empty.
         */
        private FavoriteResult(Parcel in) {
            this.success = new ArrayList<ImageModel>();
            in.readTypedList(this.success, ImageModel.CREATOR);
            this.failure = new ArrayList<ImageModel>();
            in.readTypedList(this.failure, ImageModel.CREATOR);
        }

        public static final Parcelable.Creator<FavoriteResult> CREATOR = new Parcelable.Creator<FavoriteResult>() {
            @Override
            public FavoriteResult createFromParcel(Parcel source) {
                return new FavoriteResult(source);
            }

            @Override
            public FavoriteResult[] newArray(int size) {
                return new FavoriteResult[size];
            }
        };
    }

    /**
     * Paging fields plus inspirePic, section and month, sent alongside the list of
     * InsipiationPhotoData.
     */
    public static class HotspotPicture {

        public int totalPage;
        public int currentPage;
        public int tag;
        public String inspirePic;
        public int section;
        public int month;

        public ArrayList<InsipiationPhotoData> data;
    }

    /**
     * Wraps a HotspotPicture page.
     */
    public static class HotspotPictureResponse extends BaseModel {
        public HotspotPicture data;
        @Override
        public String toString() {
            return "ContestDataResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Pairs an int imgId with a long time. The protected fields and the protected Parcel
     * constructor leave room for subclasses.
     */
    public static class ImageModel implements Parcelable {
        protected int imgId;
        protected long time;

        public ImageModel() {
        }

        public int getImgId() {
            return imgId;
        }

        public long getTime() {
            return time;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "ImageModel{" +
                    "imgId=" + imgId +
                    ", time=" + time +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.imgId);
            dest.writeLong(this.time);
        }

        /**
         * Reads the int and then the long, mirroring writeToParcel. A subclass can chain here
         * before reading its own fields.
         */
        protected ImageModel(Parcel in) {
            this.imgId = in.readInt();
            this.time = in.readLong();
        }

        /**
         * Builds plain ImageModel instances; FavoriteResult passes it to readTypedList for both of
         * its lists.
         */
        public static final Parcelable.Creator<ImageModel> CREATOR = new Parcelable.Creator<ImageModel>() {
            @Override
            public ImageModel createFromParcel(Parcel source) {
                return new ImageModel(source);
            }

            @Override
            public ImageModel[] newArray(int size) {
                return new ImageModel[size];
            }
        };
    }

    /**
     * Carries a list of ImageModel items.
     */
    public static class ImageModelsResponse extends BaseModel {
        public ArrayList<ImageModel> data;

        @Override
        public String toString() {
            return "ImageModelsResponse{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * Pairs an image id with an operation string and parcels them as an int followed by a string.
     */
    public static class ImageOperation implements Parcelable {
        protected int imgId;
        private String operation;

        public int getImgId() {
            return imgId;
        }

        public String getOperation() {
            return operation;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.imgId);
            dest.writeString(this.operation);
        }

        /**
         * Sets both fields directly; nothing here checks the operation string.
         */
        public ImageOperation(int imgId, String operation) {
            this.imgId = imgId;
            this.operation = operation;
        }

        private ImageOperation(Parcel in) {
            this.imgId = in.readInt();
            this.operation = in.readString();
        }

        public static final Parcelable.Creator<ImageOperation> CREATOR = new Parcelable.Creator<ImageOperation>() {
            @Override
            public ImageOperation createFromParcel(Parcel source) {
                return new ImageOperation(source);
            }

            @Override
            public ImageOperation[] newArray(int size) {
                return new ImageOperation[size];
            }
        };
    }

    /**
     * Extends PhotoBean with a title flag and an InspireGroup; its parcel holds PhotoBean's fields
     * first and then these two.
     */
    public static class InsipiationPhotoData extends PhotoBean{

        /**
         * Public, and also reachable through isTitle() and setIsTitle; both paths hit this same
         * field.
         */
        public boolean isTitle;
        public InspireGroup share;

        public InsipiationPhotoData() {}

        /**
         * The PhotoBean fields must be consumed first, then share, then isTitle, which mirrors
         * writeToParcel below.
         */
        public InsipiationPhotoData(Parcel in) {
            super(in);
            // The InspireGroup class loader lets readParcelable find InspireGroup's CREATOR.
            share = in.readParcelable(InspireGroup.class.getClassLoader());
            isTitle = in.readInt() == 1;
        }

        public boolean isTitle(){
            return isTitle;
        }

        public void setIsTitle(boolean isTitle){
            this.isTitle = isTitle;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(share, flags);
            // Written as 1 or 0; the constructor reads back only 1 as true.
            dest.writeInt(isTitle ? 1:0);
        }

        public static final Parcelable.Creator<InsipiationPhotoData> CREATOR = new Parcelable.Creator<InsipiationPhotoData>() {
            @Override
            public InsipiationPhotoData createFromParcel(Parcel source) {
                return new InsipiationPhotoData(source);
            }

            @Override
            public InsipiationPhotoData[] newArray(int size) {
                return new InsipiationPhotoData[size];
            }
        };
    }

    /**
     * Groups items by section and month and adds a sectionId and a url.
     */
    public static class InspireGroup implements Parcelable {
        public int section;
        public int month;
        public int sectionId;
        public String url;

        /**
         * The only declared constructor. It reads section, month, sectionId and url in the order
         * writeToParcel writes them.
         */
        protected InspireGroup(Parcel dest) {
            this.section = dest.readInt();
            this.month = dest.readInt();
            this.sectionId = dest.readInt();
            this.url = dest.readString();
        }

        public static final Parcelable.Creator<InspireGroup> CREATOR = new Parcelable.Creator<InspireGroup>() {
            @Override
            public InspireGroup createFromParcel(Parcel source) {
                return new InspireGroup(source);
            }

            @Override
            public InspireGroup[] newArray(int size) {
                return new InspireGroup[size];
            }
        };

        /**
         * Two groups are equal when section and month match, and sectionId and url are ignored.
         * For example, section 3 and month 5 with sectionId 10 equals section 3 and month 5 with
         * sectionId 11. An object that is not an InspireGroup, including null, gives false.
         */
        @Override
        public boolean equals(Object o) {

            if (o == this) return true;

            if (o instanceof InspireGroup) {
                InspireGroup target = (InspireGroup) o;
                return target.section == this.section && target.month == this.month;
            }

            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(section);
            dest.writeInt(month);
            dest.writeInt(sectionId);
            dest.writeString(url);
        }

    }

    /**
     * Holds two lists of LongTermPhotoData, hot and winner, side by side.
     */
    public static class LongTermDataObj {

        public ArrayList<LongTermPhotoData> hot;

        public ArrayList<LongTermPhotoData> winner;

        @Override
        public String toString() {
            return "LongTermDataObj{" +
                    "hot=" + hot +
                    ", winner=" + winner +
                    '}';
        }
    }

    /**
     * Adds the section number to a winner photo.
     */
    public static class LongTermPhotoData extends WinnerPhotoData {

        public int contestSection; // 长期赛所属的期数

        /**
         * Parcel order: the ContestPhotoData fields through WinnerPhotoData, then reward, remark
         * and photo640, and finally contestSection. writeToParcel below writes them in the same
         * order.
         */
        public LongTermPhotoData(Parcel in) {
            super(in);
            contestSection = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(contestSection);
        }

        /**
         * Its own CREATOR, so instances rebuilt through it keep contestSection rather than
         * becoming plain WinnerPhotoData.
         */
        public static final Parcelable.Creator<LongTermPhotoData> CREATOR = new Parcelable.Creator<LongTermPhotoData>() {
            @Override
            public LongTermPhotoData createFromParcel(Parcel source) {
                return new LongTermPhotoData(source);
            }

            @Override
            public LongTermPhotoData[] newArray(int size) {
                return new LongTermPhotoData[size];
            }
        };
    }

    /**
     * Wraps a LongTermDataObj.
     */
    public static class LongTermPhotosResp extends BaseModel {

        public LongTermDataObj data;

        @Override
        public String toString() {
            return "LongTermPhotosResp{" +
                    "data=" + data +
                    "} " + super.toString();
        }
    }

    /**
     * 照片移除的结果，无data，只有result
     */
    public static class RemoveImageResponse extends SimpleModel{

        /**
         * Declares no fields; everything it carries comes from SimpleModel.
         */
        public RemoveImageResponse() {
        }
    }

    /**
     * Carries an UploadResult. Without a toString override, it uses whatever BaseModel provides.
     */
    public static class UploadResultResponse extends BaseModel {
        public UploadResult data;
    }

    /**
     * 获奖照片的数据实体，在普通的照片数据的基础上扩展了获取的作品的奖项和获奖评语
     */
    public static class WinnerPhotoData extends ContestPhotoData {

        public String reward; //获奖内容描述
        public String remark; // 获奖评语
        public String photo640;

        /**
         * Protected, so besides CREATOR only subclasses such as LongTermPhotoData call it. The
         * parent's fields are read first, then reward, remark and photo640.
         */
        protected WinnerPhotoData(Parcel in) {
            super(in);
            reward = in.readString();
            remark = in.readString();
            photo640 = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent must write first, then the three strings, because the Parcel constructor
            // above reads them back in that order.
            super.writeToParcel(dest, flags);
            dest.writeString(reward);
            dest.writeString(remark);
            dest.writeString(photo640);
        }

        public static final Parcelable.Creator<WinnerPhotoData> CREATOR = new Parcelable.Creator<WinnerPhotoData>() {
            @Override
            public WinnerPhotoData createFromParcel(Parcel in) {
                return new WinnerPhotoData(in);
            }

            @Override
            public WinnerPhotoData[] newArray(int size) {
                return new WinnerPhotoData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }


    }
}
