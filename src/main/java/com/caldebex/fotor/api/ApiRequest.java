/*
 * Builds the app's HTTP calls to its back end as static methods over the helpers inherited from
 * ApiCenter. A typical method fills a form-parameter map, adds an Authorization header when the
 * call needs a logged-in user (built with ApiCommonParams.generateBearerAuthorization, or by
 * handing the token to postWithBearerToken), takes a URL from UriHelper, and passes these with a
 * response class and a Callback2 to get, post, put, delete or postSync. Most methods return the
 * Volley Request that the helper gives back. The sync variants return the parsed response and
 * declare InterruptedException and ExecutionException. Some methods wrap the caller's callback to
 * translate results: the login calls, the favorites call, the upload callbacks, the message pull
 * and the multipart file uploads. The class keeps no instance state; shared inputs come from
 * Session, App.instance, AppUtils, PreferenceUtils and OpenUDID_manager.
 */
package com.caldebex.fotor.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldebex.fotor.App;
import com.caldebex.fotor.account.utils.AccountUploadImgType;
import com.caldebex.fotor.account.wallet.entity.AccountRecordDetailResp;
import com.caldebex.fotor.account.wallet.entity.AccountRecordResp;
import com.caldebex.fotor.account.wallet.entity.AccountWalletInfoResp;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfo;
import com.caldebex.fotor.account.wallet.entity.BankAccountInfoResp;
import com.caldebex.fotor.api.pojo.AccountDomainResp;
import com.caldebex.fotor.api.pojo.ContestPhotoTagResp;
import com.caldebex.fotor.api.pojo.FollowUsersResp;
import com.caldebex.fotor.api.pojo.GalleryResp;
import com.caldebex.fotor.api.pojo.GetTermResp;
import com.caldebex.fotor.api.pojo.GuestUserInfoResp;
import com.caldebex.fotor.api.pojo.HomeBannerResp;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.api.pojo.RecommendResp;
import com.caldebex.fotor.api.pojo.SplashAdResp;
import com.caldebex.fotor.api.pojo.UserStatisticsResp;
import com.caldebex.fotor.api.pojo.ValidatePasswordResp;
import com.caldebex.fotor.collection.model.PhotoDetailResponse;
import com.caldebex.fotor.comment.favorite.entity.CommentLikeInfo;
import com.caldebex.fotor.comment.favorite.entity.CommentLikeOperation;
import com.caldebex.fotor.comment.favorite.entity.CommentLikesResp;
import com.caldebex.fotor.comment.favorite.entity.UserComLikeResp;
import com.caldebex.fotor.contest.fans.FansDataResponse;
import com.caldebex.fotor.contest.follows.FollowsResp;
import com.caldebex.fotor.contest.photo.DetailResponse;
import com.caldebex.fotor.contest.photo.PhotoStatusResp;
import com.caldebex.fotor.contest.topic.TopicResponse;
import com.caldebex.fotor.contest.upload.AmazonToken;
import com.caldebex.fotor.contest.upload.PostUploadCallback;
import com.caldebex.fotor.contest.upload.entity.UploadContestEntity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.db.PhotoFavStatusColumns;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.entities.PersonalMsgResp;
import com.caldebex.fotor.message.entities.SinglePersonalMsgResp;
import com.caldebex.fotor.msgbox.entities.PushResponse;
import com.caldebex.fotor.msgbox.entities.ResponseData;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditResponse;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotor.picturemarket.entity.HonorWallResp;
import com.caldebex.fotor.picturemarket.entity.MarketPicResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.AssociateRightListResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.ModelShareUrlResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PlainUrlDataResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PlainUrlResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.PortraitRightResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.ReleaseDetailResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.RightListResponse;
import com.caldebex.fotor.picturemarket.portraiture_right.entity.RightListResponseData;
import com.caldebex.fotor.picturemarket.portraiture_right.release_sign.ModelReleaseSignPostEntity;
import com.caldebex.fotor.post.entities.FeedResponse;
import com.caldebex.fotor.post.entities.LastPictureResp;
import com.caldebex.fotor.post.entities.recommend.RecommendUsersResp;
import com.caldebex.fotor.post.official.PgcServerResponse;
import com.caldebex.fotor.search.entity.SearchHotTagsResp;
import com.caldebex.fotor.search.entity.SearchTagServerServerResp;
import com.caldebex.fotor.search.entity.SearchUserServerServerResp;
import com.caldebex.fotor.settings.message.entity.MsgPushSwitchResp;
import com.caldebex.fotor.settings.update.model.CheckToUpdateResponse;
import com.caldebex.fotor.utils.AppUtils;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.account.LoginResp;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.ResponseCallback;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.comment.entity.ComLikesDataResp;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.comment.entity.CommentInfoResp;
import com.caldebex.fotorsdk.comment.entity.CommentListResp;
import com.caldebex.fotorsdk.comment.entity.CommentReplyResp;
import com.caldebex.fotorsdk.net.volley.SignedGsonRequest;
import com.caldebex.fotorsdk.oktransfer.FileTransfer;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.utils.AppsflyerUtil;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.openudid.OpenUDID_manager;

public class ApiRequest extends ApiCenter {
    /**
     * Console-type logger tagged with the class's simple name. It logs favorite JSON, push-token
     * binding, read-message ids and multipart upload progress.
     */
    private static final LoggerFactory.Logger logger =
            LoggerFactory.create(ApiRequest.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
    private static final String TAG = "ApiRequest";

    /**
     * Default page size for the contest list, long-term "more" photos, contest photo lists and
     * my-contest-photos overloads that take no pageSize.
     */
    private static final int CONTEST_PAGE_SIZE = 21;
    private static final int HOT_PHOTO_PAGE_SIZE = 36;
    /**
     * Operation strings shared by image favorites and comment likes. Each queued operation is
     * tagged with one of these two values before it is serialized to JSON.
     */
    private static final String CONSTANT_FAVORITE = "favorite";
    private static final String CONSTANT_UNFAVORITE = "unfavorite";
    /**
     * Page size for the likes list, and also the default pageSize that the short
     * fetchGuestUserInfo overload passes on.
     */
    private static final int USER_LIKES_PAGE_SIZE = 20;
    /**
     * Also used as the page size of the picture-market list in fetchMarketPicData, not only for
     * comments and replies.
     */
    private static final int DEFAULT_COMMENT_LIST_SIZE = 12;
    private static final int DEFAULT_LIKES_LIST_SIZE = 12;

    /**
     * Sent as the "version" parameter of the synchronous personal-message fetch.
     */
    private static final String PERSONAL_MSG_URL_VERSION = "1";
    /**
     * Values for the type argument of fetchOfficialData. Only TYPE_INSPIRE is tested there; any
     * other value, TYPE_PGC included, takes the non-inspire branch.
     */
    public static final int TYPE_PGC = 2;
    public static final int TYPE_INSPIRE = 1;
    /**
     * Passed to UriHelper.getPgcDataList when fetchOfficialData is asked for inspire data.
     */
    private static final int LATEST_INSPIRE_REQUEST_TYPE = 201;
    /**
     * Shared "version" value for the personal-dynamic sync feed and both public-dynamic feeds.
     */
    private static final String FEEDS_API_VERSION = "4";
    private static final int RECOMMEND_USER_LIST_VERSION = 1;
    private static final String RESEND_VERSION = "1";
    private static final int SEND_SMS_VERSION = 1;
    /**
     * SMS "type" value used by both sendSms and verifySms, so the code is requested and checked
     * under the same type.
     */
    private static final String SMG_TYPE = "check";


    private static void analyticsUploadPicLog(final Context context, final String exceptionMsg) {
    }

    /**
     * 获取用户账号信息
     *
     * @param uid      被访问用户的 uid
     * @param token    访问用户的 token（未登录则为null）
     * @param callback 请求回调
     * @return 请求实体
     */
    public static Request<GuestUserInfoResp> fetchGuestUserInfo(final Context context,
                                                                @Nullable final String uid,
                                                                @Nullable final String token,
                                                                final Callback2<GuestUserInfoResp> callback) {
        // Delegates with USER_LIKES_PAGE_SIZE (20) as the first-page photo count.
        return fetchGuestUserInfo(context, uid, token, USER_LIKES_PAGE_SIZE, callback);
    }

    /**
     * 获取用户账号信息
     *
     * @param uid      被访问用户的 uid
     * @param token    访问用户的 token（未登录则为null）
     * @param pageSize 第一次请求的 照片条数
     * @param callback 请求回调
     * @return 请求实体
     */
    public static Request<GuestUserInfoResp> fetchGuestUserInfo(final Context context,
                                                                @Nullable final String uid,
                                                                @Nullable final String token, int pageSize,
                                                                final Callback2<GuestUserInfoResp> callback) {
        // The language comes from the device default locale at call time, for example "en" for an
        // English locale, so responses follow the current system language.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("language", Locale.getDefault().getLanguage());
        // String concatenation turns the int into text; pageSize 20 becomes "20".
        params.put("pageSize", pageSize + "");
        params.put("version", "2");

        // The token may be null for a visitor who is not logged in. postWithBearerToken receives
        // it unchanged.
        return postWithBearerToken(context, UriHelper.getAccountGuestUserInfoUrl(), token, params, callback, GuestUserInfoResp.class);
    }

    public static Request<UserStatisticsResp> getUserStatistics(String uid,
                                                                Callback2<UserStatisticsResp> callback) {
        // Only the uid goes in the form; no token or header is attached, so the statistics request
        // is anonymous.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("uid", uid);
        // Uses the application instance as the context instead of taking one from the caller.
        return post(App.instance,
                UriHelper.getUserStatisticsUrl(), null,
                urlParams, callback, UserStatisticsResp.class);
    }

    public static Request<PhotoListResp> fetchUserMyPhotos(final Context context,
                                                           final int page,
                                                           final int pageSize,
                                                           final String id,
                                                           final String token,
                                                           final Callback2<PhotoListResp> callback) {
        // A null callback returns null before any request is built, so callers must check the
        // returned Request for null.
        if (callback == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("id", id);
        // Version "3" of the my-photos endpoint; the guest photo list below uses version "2".
        params.put("version", "3");

        return postWithBearerToken(context, UriHelper.getAccountUserMyPhotosUrl(), token, params, callback, PhotoListResp.class);
    }

    public static Request<PhotoListResp> fetchUserMyPhotos(final Context context,
                                                           final int page,
                                                           final String id,
                                                           final String token,
                                                           final Callback2<PhotoListResp> callback) {
        // Convenience overload with a fixed page size of 12.
        return fetchUserMyPhotos(context, page, 12, id, token, callback);
    }

    /**
     * 获取我上传的图片列表
     *
     * @param filterType 为1时按 contestId 过滤
     */
    public static Request<PhotoListResp> fetchUserMyUploadedPhotos(final Context context,
                                                                   final int page,
                                                                   final String token,
                                                                   final int filterType,
                                                                   final int contestId,
                                                                   final String id,
                                                                   final Callback2<PhotoListResp> callback) {
        if (callback == null) {
            return null;
        }

        // Every parameter here except contestId is always sent.
        Map<String, String> params = new HashMap<>();
        params.put("filterType", String.valueOf(filterType));
        // contestId is sent only when filterType is 1. For example, filterType 0 with contestId 55
        // sends filterType "0", page and id, and drops the 55.
        if (filterType == 1) {
            params.put("contestId", String.valueOf(contestId));
        }
        params.put("page", String.valueOf(page));
        params.put("id", id);

        return postWithBearerToken(context, UriHelper.getMyUploadedPhotosUrl(), token, params, callback, PhotoListResp.class);
    }

    public static Request<PhotoListResp> fetchUserLikesData(final Context context,
                                                            @Nullable final String uid,
                                                            final int page,
                                                            final Callback2<PhotoListResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(USER_LIKES_PAGE_SIZE));
        params.put("page", String.valueOf(page));
        // The uid is optional; when it is empty the "uid" key is left out entirely rather than
        // sent blank.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }

        // GET with no extra headers; the query carries pageSize 20 and the page number.
        return get(context, UriHelper.getUserLikesUrl(), null, params, callback, PhotoListResp.class);
    }

    /**
     * 获取用户转发的图片列表
     */
    public static Request<PhotoListResp> fetchForwardList(final Context context, int page, String uid,
                                                          final Callback2<PhotoListResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The forward list always asks for 12 items per page; callers cannot change it.
        params.put("pageSize", String.valueOf(12));
        params.put("uid", uid);
        return get(context, UriHelper.getForwardListUrl(), null, params, callback, PhotoListResp.class);
    }

    /**
     * 根据id批量请求图片详情（投稿实体）
     *
     * @param ids 图片id
     */
    public static Request<DetailResponse> fetchPhotoDetailByIds(final Context context,
                                                                final String ids, final Callback2<DetailResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The ids string is passed through unchanged as the "ids" form field; splitting and
        // validation are left to the server.
        params.put("ids", ids);
        return post(context, UriHelper.getImageDetailUrl(), null,
                params, callback, DetailResponse.class);
    }

    /**
     * 请求图片详情
     *
     * @param ids 图片id
     */
    public static Request<PhotoDetailResponse> fetchFavPhotoDetailByIds(final Context context,
                                                                        final String ids, final String token,
                                                                        final Callback2<PhotoDetailResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Same photo ids as fetchPhotoDetailByIds, but under the key "imgIds", with version "1"
        // and the caller's token.
        params.put("imgIds", ids);
        params.put("version", "1");
        return postWithBearerToken(context, UriHelper.getContestPhotoDetailUrl(), token, params, callback,
                PhotoDetailResponse.class);
    }

    /**
     * 获取游客收藏的图片详情
     */
    public static Request<PhotoDetailResponse> fetchGuestFavPhotoList(final String uid, final String ids,
                                                                      final Callback2<PhotoDetailResponse> callback) {
        // Guest variant: the target user's uid replaces the token, and the request goes out
        // without credentials.
        Map<String, String> params = new HashMap<>();
        params.put("imgIds", ids);
        params.put("uid", uid);
        params.put("version", "1");
        return post(App.instance, UriHelper.getGuestCollectionListUrl(), null,
                params, callback, PhotoDetailResponse.class);
    }


    /**
     * 获取游客作品列表
     */
    public static Request<PhotoListResp> fetchGuestPhotoList(final Context context, String id, final String uid, int page,
                                                             String token,
                                                             final Callback2<PhotoListResp> callback) {
        // Uses a page size of 20; the longer overload lets callers choose it.
        return fetchGuestPhotoList(context, id, uid, page, 20, token, callback);
    }

    /**
     * 获取游客作品列表
     */
    public static Request<PhotoListResp> fetchGuestPhotoList(final Context context, String id, final String uid, int page, int pageSize, String token,
                                                             final Callback2<PhotoListResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("uid", uid);
        params.put("id", id);
        params.put("version", "2");
        return postWithBearerToken(context, UriHelper.getAccountGuestPhotoListUrl(), token, params, callback, PhotoListResp.class);
    }

    /**
     * 获取灵感数据
     */
    public static Request<ContestJsonObjects.ContestInspireResponse> requestInspiration(
            int sectionId, boolean currentSection, final Callback2<ContestJsonObjects.ContestInspireResponse> callback) {
        // Returns null without building a request when there is no callback to report to.
        if (callback == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sectionId", String.valueOf(sectionId));
        // Booleans go over the wire as "1" or "0".
        params.put("currentSection", currentSection ? "1" : "0");
        return post(App.instance, UriHelper.getInspirationUrl(), null, params, callback,
                ContestJsonObjects.ContestInspireResponse.class);
    }

    /**
     * 获取热门图片列表
     */
    public static Request<ContestJsonObjects.HotspotPictureResponse> requestHotImage(
            int page, int pageSize, Callback2<ContestJsonObjects.HotspotPictureResponse> callback) {
        // Unlike the neighbouring contest calls, this one has no null-callback guard, so the
        // request is always built.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return post(App.instance, UriHelper.getHotImageUrl(), null, params, callback,
                ContestJsonObjects.HotspotPictureResponse.class);
    }


    /**
     * 获取冠军作品列表
     */
    public static Request<ContestJsonObjects.ContestWinnersResponse> requestWinnersPhotos(
            int id, final Callback2<ContestJsonObjects.ContestWinnersResponse> callback) {
        // Null callback means no request and a null return.
        if (callback == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // Winners list uses version "2"; the contest detail request below uses version "3".
        params.put("version", "2");
        return post(App.instance, UriHelper.getContestWinnerListUrl(), null,
                params, callback, ContestJsonObjects.ContestWinnersResponse.class);
    }

    /**
     * 获取Long term作品列表
     */
    public static Request<ContestJsonObjects.LongTermPhotosResp> requestLongTermPhotos(
            int id, int section, final Callback2<ContestJsonObjects.LongTermPhotosResp> callback) {
        // Same null-callback guard as the other contest reads.
        if (callback == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("section", String.valueOf(section));
        return post(App.instance, UriHelper.getContestLongTermListUrl(), null,
                params, callback, ContestJsonObjects.LongTermPhotosResp.class);
    }


    /**
     * 获取投稿活动详情
     */
    public static Request<ContestJsonObjects.ContestDataResponse> requestContestDetail(
            int id, final Callback2<ContestJsonObjects.ContestDataResponse> callback) {
        // No callback guard; the request is built even without a callback.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("version", "3");
        return post(App.instance, UriHelper.getContestDetailUrl(), null,
                params, callback, ContestJsonObjects.ContestDataResponse.class);
    }

    public static Request<ContestJsonObjects.ContestListResponse> requestContestList(
            int contestType, int page, final Callback2<ContestJsonObjects.ContestListResponse> callback) {
        // Forwards with CONTEST_PAGE_SIZE (21).
        return requestContestList(contestType, page, CONTEST_PAGE_SIZE, callback);
    }

    public static Request<ContestJsonObjects.ContestListResponse> requestContestList(
            int contestType, int page, int pageSize, final Callback2<ContestJsonObjects.ContestListResponse> callback) {
        // Both conditions must hold: a negative page or a null callback returns null and sends
        // nothing. Page 0 is the first page, as the loader's Javadoc states.
        if (page >= 0 && callback != null) {
            return loadNewContestList(contestType, page, pageSize, callback);
        }
        return null;
    }

    /**
     * 获取投稿列表
     *
     * @param page 从0开始
     */
    private static Request<ContestJsonObjects.ContestListResponse> loadNewContestList(int contestType,
                                                                                      int page, final Callback2<ContestJsonObjects.ContestListResponse> callback) {
        return loadNewContestList(contestType, page, CONTEST_PAGE_SIZE, callback);
    }

    /**
     * 获取投稿列表
     *
     * @param page 从0开始
     */
    private static Request<ContestJsonObjects.ContestListResponse> loadNewContestList(int contestType,
                                                                                      int page, int pageSize, final Callback2<ContestJsonObjects.ContestListResponse> callback) {
        // Besides paging, the list request identifies the device and the app: the OpenUDID from
        // AppUtils and the app tag.
        Map<String, String> params = new HashMap<>();
        params.put("version", "3");
        params.put("udid", AppUtils.getOpenUdid());
        params.put("appname", AppUtils.getAppTag());
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("contestType", String.valueOf(contestType));
        return post(App.instance, UriHelper.getContestListUrl(), null, params,
                callback, ContestJsonObjects.ContestListResponse.class);
    }

    /**
     * 快投投稿列表
     *
     * @param page 从0开始
     */
    public static Request<ContestJsonObjects.ContestListResponse> requestQuickUploadContests(int contestType, int page,
                                                                                             final Callback2<ContestJsonObjects.ContestListResponse> callback) {
        // Mirrors requestContestList's guard: negative pages and null callbacks return null.
        if (page < 0 || callback == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appname", AppUtils.getAppTag());
        params.put("contestType", String.valueOf(contestType));
        params.put("page", String.valueOf(page));
        // GET overload without a headers argument; the parameters travel in the query.
        return get(App.instance, UriHelper.getQuickUploadContestsUrl(),
                params, callback, ContestJsonObjects.ContestListResponse.class);
    }

    public static Request<ContestJsonObjects.ContestNewHotResponse> requestLongTermMorePhotos(int contestId, int section, int tag, int page,
                                                                                              final Callback2<ContestJsonObjects.ContestNewHotResponse> callback) {
        // Default page size 21 for the long-term "more" list.
        return requestLongTermMorePhotos(contestId, section, tag, page, CONTEST_PAGE_SIZE, callback);
    }

    public static Request<ContestJsonObjects.ContestNewHotResponse> requestLongTermMorePhotos(int contestId, int section, int tag, int page,
                                                                                              int pageSize, final Callback2<ContestJsonObjects.ContestNewHotResponse> callback) {
        // No callback guard here; contestId is sent as "id" and tag filters the section's photos.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(contestId));
        params.put("section", String.valueOf(section));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("tag", String.valueOf(tag));
        return post(App.instance, UriHelper.getContestLongTermMoreUrl(), null,
                params, callback, ContestJsonObjects.ContestNewHotResponse.class);
    }

    /**
     * 投稿活动图片列表
     */
    public static Request<ContestJsonObjects.ContestNewHotResponse> loadContestPhotos(int contestId, int page, int tag, boolean hot,
                                                                                      final Callback2<ContestJsonObjects.ContestNewHotResponse> callback) {
        // Keeps tag and hot in the same order and fills in the default page size of 21.
        return loadContestPhotos(contestId, page, CONTEST_PAGE_SIZE, tag, hot, callback);
    }

    /**
     * 投稿活动图片列表
     */
    public static Request<ContestJsonObjects.ContestNewHotResponse> loadContestPhotos(int contestId,
                                                                                      int page, int pageSize, int tag, boolean hot, final Callback2<ContestJsonObjects.ContestNewHotResponse> callback) {
        // A negative page or a null callback returns null and sends nothing.
        if (page < 0 || callback == null) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(contestId));
        // String.valueOf on a boolean sends "true" or "false", unlike the "1"/"0" encoding used
        // elsewhere in this class.
        params.put("hot", String.valueOf(hot));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("version", "2");
        params.put("tag", String.valueOf(tag));
        return post(App.instance, UriHelper.getContestPhotoListUrl(), null,
                params, callback, ContestJsonObjects.ContestNewHotResponse.class);
    }


    /**
     * 请求我的投稿作品集
     */
    public static Request<ContestJsonObjects.ContestMyPhotosResponse> requestMyPhotos(
            int contestId, String token, int nextImgId, final Callback2<ContestJsonObjects.ContestMyPhotosResponse> callback) {
        // Default page size 21; nextImgId is the paging cursor.
        return requestMyPhotos(contestId, token, nextImgId, CONTEST_PAGE_SIZE, callback);
    }

    /**
     * 请求我的投稿作品集
     */
    public static Request<ContestJsonObjects.ContestMyPhotosResponse> requestMyPhotos(
            int contestId, String token, int nextImgId, int pageSize, final Callback2<ContestJsonObjects.ContestMyPhotosResponse> callback) {
        // Null callback returns null.
        if (callback == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(contestId));
        params.put("version", "2");
        params.put("pageSize", String.valueOf(pageSize));
        // Paging is by the id of the next image rather than by a page number, so the caller passes
        // back the cursor from the previous response.
        params.put("nextImgId", String.valueOf(nextImgId));
        return postWithBearerToken(App.instance, UriHelper.getContestMyPhotosUrl(), token, params, callback,
                ContestJsonObjects.ContestMyPhotosResponse.class);
    }

    /**
     * 从submission删除图片
     */
    public static Request<ContestJsonObjects.RemoveImageResponse> removeMyPhotos(final Context context, int imageIDs,
                                                                               String token,
                                                                               final Callback2<ContestJsonObjects.RemoveImageResponse> callback) {

        Map<String, String> params = new HashMap<>();
        // Despite the plural parameter name, a single int id is removed per call.
        params.put("id", String.valueOf(imageIDs));
        return postWithBearerToken(context, UriHelper.getRemoveMyPhotoUrl(), token, params, callback,
                ContestJsonObjects.RemoveImageResponse.class);
    }


    /**
     * 发送登录请求
     */
    public static Request<LoginResp> login(Context context, String userName, String password,
                                           final Callback2<LoginResp> callback) {
        // A null callback or an empty username or password returns null with no request and no
        // callback call.
        if (callback == null || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(password)) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("password", password);
        // Fixed product name identifying this client to the login endpoint.
        params.put("productName", "fotor-android");
        // Must run after the map is created. When a session is open, the tourist uid is added so
        // the server can associate it with the account that logs in.
        addTouristId(params);

        Map<String, String> headers = new HashMap<>();
        // Email login authenticates the client with the Basic credential from
        // generateLoginAuthorization, not with a user bearer token.
        headers.put("Authorization", generateLoginAuthorization());

        // Uses explicit Volley listeners instead of the generic callback path, so the body's
        // success flag and error code can be translated here.
        return post(context, UriHelper.getLoginUrl(), headers, params, LoginResp.class,
                new Response.Listener<LoginResp>() {
                    @Override
                    public void onResponse(LoginResp response) {
                        // A null parsed body is reported as the local code "999".
                        if (response == null) {
                            callback.onFailure("999");
                            return;
                        }

                        if (response.isSuccess()) {
                            callback.onSuccessed(response);
                        } else {
                            // A body that parses but is not successful hands its server error code
                            // to the caller.
                            callback.onFailure(response.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport and HTTP failures are delegated to the inherited
                        // handleFailure.
                        handleFailure(callback, volleyError);
                    }
                });
    }

    /**
     * 微信登录
     */
    public static Request<LoginResp> loginByWeiXin(Context context, String weiXinCode,
                                                   final Callback2<LoginResp> callback) {

        // No input guard and no tourist id here: the WeChat code is sent as-is with the product
        // name, and an empty code still produces a request.
        Map<String, String> params = new HashMap<>();
        params.put("code", weiXinCode);
        params.put("productName", "fotor-android");

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", generateLoginAuthorization());

        return post(context, UriHelper.getWeiXinLoginUrl(), headers, params, LoginResp.class,
                new Response.Listener<LoginResp>() {
                    @Override
                    public void onResponse(LoginResp response) {
                        if (response == null) {
                            callback.onFailure("999");
                            return;
                        }

                        if (response.isSuccess()) {
                            callback.onSuccessed(response);
                        } else {
                            callback.onFailure(response.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleFailure(callback, volleyError);
                    }
                });
    }

    /**
     * google 账号登录
     */
    public static void googleLogin(Context context, String authCode,
                                   final Callback2<LoginResp> callback) {
        // Null callback or empty auth code returns silently; the method has no return value to
        // signal this.
        if (callback == null || TextUtils.isEmpty(authCode)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("authCode", authCode);
        params.put("productName", "fotor-android");
        addTouristId(params);

        // Sent with null headers, so Google login carries no Basic client Authorization, unlike
        // the email, WeChat and Facebook logins. The returned Request is discarded.
        post(context, UriHelper.getGoogleLoginUrl(), null, params, LoginResp.class,
                new Response.Listener<LoginResp>() {
                    @Override
                    public void onResponse(LoginResp response) {
                        if (response == null) {
                            callback.onFailure("999");
                            return;
                        }

                        if (response.isSuccess()) {
                            callback.onSuccessed(response);
                        } else {
                            callback.onFailure(response.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleFailure(callback, volleyError);
                    }
                });
    }

    /**
     * facebook 账号登录
     */
    public static void facebookLogin(Context context, String fbToken,
                                     final Callback2<LoginResp> callback) {
        if (callback == null || TextUtils.isEmpty(fbToken)) {
            return;
        }

        // The Facebook token is sent as the username with an "FB:" prefix; token "abc" becomes
        // "FB:abc". No password field is sent.
        String userName = "FB:" + fbToken;
        Map<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("productName", "fotor-android");
        addTouristId(params);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", generateLoginAuthorization());

        post(context, UriHelper.getFacebookLoginUrl(), headers, params, LoginResp.class,
                new Response.Listener<LoginResp>() {
                    @Override
                    public void onResponse(LoginResp response) {
                        if (response == null) {
                            callback.onFailure("999");
                            return;
                        }

                        if (response.isSuccess()) {
                            callback.onSuccessed(response);
                        } else {
                            callback.onFailure(response.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleFailure(callback, volleyError);
                    }
                });
    }

    /**
     * 游客会话已开启时带上游客 uid
     */
    private static void addTouristId(Map<String, String> params) {
        // Only when Session reports every session open is the active session's uid copied in as
        // "touristUid"; otherwise the map is left unchanged.
        if (Session.isAllSessionOpen()) {
            params.put("touristUid", Session.getActiveSession().getUID());
        }
    }

    /**
     * 邮箱注册。
     */
    public static Request<LoginResp> register(Context context, String email,
                                              String password, final Callback2<LoginResp> callback) {
        // Null callback or an empty email or password returns null.
        if (callback == null || TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("productName", "fotor-android");
        // Registration asks for version "2" and, like the logins, passes on the tourist uid when a
        // session is open.
        params.put("version", "2");
        addTouristId(params);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", generateLoginAuthorization());

        // Uses the generic callback-based post, so success and failure mapping is left to the
        // inherited helper rather than to explicit listeners.
        return post(context, UriHelper.getRegisterUrl(), headers, params, callback, LoginResp.class);
    }

    /**
     * 生成登录接口 Authorization 的参数值
     */
    public static String generateLoginAuthorization() {
        // Returns the "Basic " scheme followed by AppUtils.encodeBase64 of the fixed
        // client-credential string. It is shared by the email, WeChat and Facebook logins and
        // registration.
        return "Basic " + AppUtils.encodeBase64("<client-id>:<client-secret>");
    }

    /**
     * 登出请求
     */
    public static Request<BaseModel> logout(Context context, String token,
                                            final Callback2<BaseModel> callback) {
        // Logging out needs a token; an empty one or a null callback returns null.
        if (callback == null || TextUtils.isEmpty(token)) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        // Builds the bearer header directly instead of going through postWithBearerToken.
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        params.put("version", "3");

        return post(context, UriHelper.getLogoutUrl(), headers, params, callback, BaseModel.class);
    }

    /**
     * 找回密码
     *
     * @param email    用户的邮箱
     * @param callback 回调
     * @return 请求实体
     */
    public static Request<SimpleModel> forgetPassword(String email, Callback2<SimpleModel> callback) {
        // Empty email or null callback returns null.
        if (callback == null || TextUtils.isEmpty(email)) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("email", email);

        // Anonymous request; only the email is sent.
        return post(App.instance, UriHelper.getForgetPwdUrl(), null, params, callback, SimpleModel.class);
    }

    /**
     * 修改密码
     *
     * @param oldPwd   原密码
     * @param newPwd   新密码
     * @param token    从账户中取的 access_token
     * @param callback 回调
     * @return 请求实体
     */
    public static Request<SimpleModel> editPassword(Context context, String oldPwd, String newPwd,
                                                    String token, Callback2<SimpleModel> callback) {
        // All three strings must be non-empty and the callback non-null, otherwise null is
        // returned.
        if (callback == null || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(oldPwd)) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);

        // The old password travels with the new one so the server can check it before changing.
        return postWithBearerToken(context, UriHelper.getEditPwdUrl(), token, params, callback,
                SimpleModel.class);
    }

    /**
     * 修改昵称
     *
     * @param newName 新昵称
     * @param token   从账户中取的 access_token
     */
    public static Request<SimpleModel> editNickName(Context context, String newName, String token,
                                                    Callback2<SimpleModel> callback) {
        // Empty name or token, or a null callback, returns null.
        if (callback == null || TextUtils.isEmpty(newName) || TextUtils.isEmpty(token)) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("nickname", newName);

        return postWithBearerToken(context, UriHelper.getEditNickNameUrl(), token, params, callback,
                SimpleModel.class);
    }

    /**
     * 修改用户信息:昵称和头像
     *
     * @param type 需修改的用户信息类型 0:修改头像及昵称;1:修改昵称;2:修改头像
     */
    public static Request<SimpleModel> editUserInfo(Context context, String nickname, String uri,
                                                    int type, String token, final Callback2<SimpleModel> callback) {
        Map<String, String> params = new HashMap<>();
        // Which fields are sent depends on type. For example, type 1 with nickname "Ann" and a uri
        // sends nickname "Ann" and type "1" and drops the uri. Empty values are always skipped,
        // and any type other than 0, 1 or 2 sends only "type".
        switch (type) {
            case 0:
                if (!TextUtils.isEmpty(nickname)) {
                    params.put("nickname", nickname);
                }
                if (!TextUtils.isEmpty(uri)) {
                    params.put("uri", uri);
                }
                break;

            case 1:
                if (!TextUtils.isEmpty(nickname)) {
                    params.put("nickname", nickname);
                }
                break;

            case 2:
                if (!TextUtils.isEmpty(uri)) {
                    params.put("uri", uri);
                }
                break;
        }

        // "type" is always sent, even when the switch added nothing.
        params.put("type", String.valueOf(type));

        return postWithBearerToken(context, UriHelper.getEditUserInfo(), token, params, callback,
                SimpleModel.class);
    }

    /**
     * 邮箱验证
     */
    public static Request<SimpleModel> verifyEmail(String verifyEmail,
                                                   final Callback2<SimpleModel> callback) {
        // Empty email or null callback returns null.
        if (callback == null || TextUtils.isEmpty(verifyEmail)) {
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("email", verifyEmail);
        return post(App.instance, UriHelper.getVerifyEmailUrl(), null, params, callback, SimpleModel.class);
    }

    /**
     * 获取七牛云 token
     */
    public static Request<SimpleModel> fetchQiNiuToken(Context context, String token,
                                                       final Callback2<SimpleModel> callback) {
        // Sends no form parameters; the token is the only input.
        return postWithBearerToken(context, UriHelper.getQiNiuToken(), token, null, callback,
                SimpleModel.class);
    }


    /**
     * 上报用户 uid
     */
    public static Request trackUser(String uid) {
        // Fire-and-forget: the post helper receives a null callback and a null response class.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        return post(App.instance, UriHelper.getTrackUserUrl(), null, params, null, null);
    }

    /**
     * 获取最新图片列表
     */
    public static Request<LastPictureResp> fetchLastPicture(Context context, int page, int pageSize,
                                                            final Callback2<LastPictureResp> callback) {
        Map<String, String> params = new HashMap<>();
        // The page argument is sent as the "nextId" cursor, not as a page number.
        params.put("nextId", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        return get(context, UriHelper.getLastPhotoUrl(), null, params,
                callback, LastPictureResp.class);
    }

    /**
     * 获取随便看看图片列表
     */
    public static Request<FeedResponse> fetchDiscoverData(final Context context,
                                                          final Callback2<FeedResponse> callback) {
        // Parameterless GET with null headers.
        return get(context, UriHelper.getDiscoverUrl(), null,
                callback, FeedResponse.class);
    }


    /**
     * 转发图片
     */
    public static Request<SimpleModel> doForward(final Context context, String token,
                                                 int photoId, final Callback2<SimpleModel> callback) {
        // Bearer header built inline; the forwarded photo is identified by photoId.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        params.put("photoId", String.valueOf(photoId));
        return post(context, UriHelper.getForwardUrl(), headers, params, callback, SimpleModel.class);
    }

    /**
     * 获取点赞图片id列表
     */
    public static Request<ContestJsonObjects.ImageModelsResponse> getFavoriteImageIDs(
            final Context context, String token,
            final Callback2<ContestJsonObjects.ImageModelsResponse> callback) {
        // Returns the ids the token's user has favorited; only "version" 2 is sent besides the
        // token.
        Map<String, String> params = new HashMap<>();
        params.put("version", "2");
        return postWithBearerToken(context, UriHelper.getFavoritePhotosUrl(), token, params, callback,
                ContestJsonObjects.ImageModelsResponse.class);
    }


    /**
     * 获取游客的作品点赞列表
     */
    public static Request<ContestJsonObjects.ImageModelsResponse> fetchUserFavIds(final String uid,
                                                                                  final Callback2<ContestJsonObjects.ImageModelsResponse> callback) {
        // Guest counterpart that looks up another user's favorite ids by uid without a token.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("version", "1");
        return post(App.instance, UriHelper.getGuestUserImgFavIDs(), null,
                params, callback, ContestJsonObjects.ImageModelsResponse.class);
    }

    /**
     * 获取给图片点赞的用户列表
     */
    public static Request<FansDataResponse> fetchFavoriteUsersWithPhotoID(int photoId, int page, int pageSize,
                                                                          long favoriteTimestamp,
                                                                          final Callback2<FansDataResponse> callback) {
        // favoriteTimestamp travels alongside the page number as a long rendered in decimal, for
        // example 1700000000000 becomes "1700000000000".
        Map<String, String> params = new HashMap<>();
        params.put("imgId", String.valueOf(photoId));
        params.put("version", "1");
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("favoriteTimestamp", String.valueOf(favoriteTimestamp));
        return post(App.instance, UriHelper.getPhotoFavoriteUsersUrl(), null, params, callback,
                FansDataResponse.class);
    }


    /**
     * 点赞或取消点赞图片
     *
     * @param json 点赞操作列表的 json
     */
    public static Request<ContestJsonObjects.FavoriteResponse> favoriteOrUnfavoriteImages(
            final Context context, String token, String json,
            final Callback2<ContestJsonObjects.FavoriteResponse> callback) {
        // Version "2" is always sent; json is optional.
        Map<String, String> params = new HashMap<>();
        params.put("version", "2");
        // A null or empty JSON string leaves the "json" key out, so the request carries only the
        // version.
        if (!TextUtils.isEmpty(json)) {
            params.put("json", json);
        }
        logger.debug("favorite or unfavorite images:" + json);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // Explicit listeners let this method accept code 206 as success and use its own error
        // codes instead of handleFailure.
        return post(context, UriHelper.getFavoriteOrUnfavoriteImagesUrl(), headers, params,
                ContestJsonObjects.FavoriteResponse.class,
                new Response.Listener<ContestJsonObjects.FavoriteResponse>() {
                    @Override
                    public void onResponse(ContestJsonObjects.FavoriteResponse response) {
                        if (response != null) {
                            // A successful body or one whose code ResponseCodes.isCode206 accepts
                            // is delivered as success; any other code is forwarded as the failure
                            // code.
                            if (response.isSuccess() || ResponseCodes.isCode206(response.code)) {
                                if (callback != null) {
                                    callback.onSuccessed(response);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(response.code);
                                }
                            }
                        } else {
                            // Null body maps to "999". Each branch checks the callback, so a null
                            // callback is allowed here.
                            if (callback != null) {
                                callback.onFailure("999");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Every Volley error collapses to "1000"; the VolleyError itself is not
                        // inspected.
                        if (callback != null) {
                            callback.onFailure("1000");
                        }
                    }
                });
    }

    public static Request<ContestJsonObjects.FavoriteResponse> favoriteOrUnfavoriteImages(
            final Context context, String token,
            final List<PhotoFavStatusColumns.PhotoFavoriteData> infos,
            final Callback2<ContestJsonObjects.FavoriteResponse> callback) {
        // json stays null for a null or empty list, and the JSON overload then omits the
        // parameter.
        String json = null;
        if (infos != null && infos.size() > 0) {
            ArrayList<ContestJsonObjects.ImageOperation> operations = new ArrayList<>();
            for (PhotoFavStatusColumns.PhotoFavoriteData info : infos) {
                // Only entries whose local status is non-zero become operations: positive means
                // favorite, negative means unfavorite. For example, statuses 1, 0 and -1 give two
                // operations, favorite then unfavorite, and the 0 entry is dropped.
                if (info.getFavoriteLocalStatus() != 0) {
                    operations.add(new ContestJsonObjects.ImageOperation(info.id,
                            info.getFavoriteLocalStatus() > 0 ? CONSTANT_FAVORITE : CONSTANT_UNFAVORITE));
                }
            }
            // If every entry had status 0, the list is empty and serializes to "[]". That string
            // is not empty, so it is still sent.
            json = new GsonBuilder().create().toJson(operations);
        }

        // Delegates so both overloads share the response handling, including the 206 rule.
        return favoriteOrUnfavoriteImages(context, token, json, callback);
    }


    /**
     * 批量请求图片
     *
     * @param ids 图片id
     */
    public static Request<GalleryResp> fetchGalleryImages(
            final Callback2<GalleryResp> callback, int width, int height, final Integer... ids) {
        Map<String, String> params = new HashMap<>();
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        // Ids are joined with commas: ids 3 and 7 give "3,7". A null array gives an empty string;
        // calling with no ids passes an empty array, which also joins to "".
        params.put("imgIds", (ids != null ? TextUtils.join(",", ids) : ""));
        return post(App.instance, UriHelper.getGalleryUrl(), null,
                params, callback, GalleryResp.class);
    }


    /**
     * 搜索标签
     */
    public static Request<SearchTagServerServerResp> searchTags(final Context context, String searchTag,
                                                                int page,
                                                                Callback2<SearchTagServerServerResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("searchTerm", searchTag);
        params.put("page", String.valueOf(page));
        // Tag search pages are fixed at 20 results.
        params.put("pageSize", "20");
        return get(context, UriHelper.getSearchTagsUrl(), null, params,
                callback, SearchTagServerServerResp.class);
    }


    /**
     * 搜索用户
     */
    public static Request<SearchUserServerServerResp> searchUser(final Context context, String searchUser,
                                                                 int page,
                                                                 final Callback2<SearchUserServerServerResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("searchTerm", searchUser);
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        // User search uses POST, while tag search above uses GET with the same parameter names.
        return post(context, UriHelper.getSearchUserUrl(), null, params,
                callback, SearchUserServerServerResp.class);
    }

    /**
     * 搜索图片
     */
    public static Request<PhotoListResp> searchPhotos(final Context context, String searchImage,
                                                      int page, String from,
                                                      final Callback2<PhotoListResp> callback) {
        Map<String, String> params = new HashMap<>();
        // A null search term is replaced by "" so the "searchTerm" key is always present.
        searchImage = TextUtils.isEmpty(searchImage) ? "" : searchImage;
        params.put("searchTerm", searchImage);
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        params.put("from", from);
        Map<String, String> headers = null;
        // Photo search works with or without login: an Authorization header is added only when
        // Session yields a non-empty token; otherwise headers stay null.
        String token = Session.tryToGetAccessToken();
        if (!TextUtils.isEmpty(token)) {
            headers = new HashMap<>();
            headers.put("Authorization",
                    ApiCommonParams.generateBearerAuthorization(token));
        }
        return get(context, UriHelper.getSearchPhotoUrl(), headers, params,
                callback, PhotoListResp.class);
    }

    /**
     * 搜索默认标签
     */
    public static Request<SearchHotTagsResp> fetchSearchHotTags(final Context context,
                                                                 final Callback2<SearchHotTagsResp> callback) {
        // Takes no parameters; uses the get overload with only URL, callback and class.
        return get(context, UriHelper.getRecommendSearchTagUrl(), callback, SearchHotTagsResp.class);
    }


    /**
     * 官方数据，type 为 TYPE_INSPIRE 时请求灵感数据
     */
    public static Request<PgcServerResponse> fetchOfficialData(final Context context, int type, String pageFlag, boolean headerFlag,
                                                                final Callback2<PgcServerResponse> callback) {
        // TYPE_INSPIRE (1) is routed to fetchPgcDatas with request type 201 and page size 10.
        // Every other type reaches the code below, where headerFlag is not sent at all.
        if (type == TYPE_INSPIRE) {
            return fetchPgcDatas(context, pageFlag, LATEST_INSPIRE_REQUEST_TYPE, headerFlag, callback);
        }
        Map<String, String> params = new HashMap<>();
        // The non-inspire list uses 15 items per page; pageFlag is the cursor and is omitted on
        // the first page when empty.
        params.put("pageSize", "15");
        if (!TextUtils.isEmpty(pageFlag)) {
            params.put("pageFlag", pageFlag);
        }

        return get(context, UriHelper.getPgcNoInspireUrl(), params, callback,
                PgcServerResponse.class);
    }

    public static Request<PgcServerResponse> fetchPgcDatas(final Context context, String pageFlag,
                                                            int type, boolean headerFlag,
                                                            final Callback2<PgcServerResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // headerFlag is encoded as "1" or "0"; pageFlag is sent only when non-empty.
        params.put("headerFlag", headerFlag ? "1" : "0");
        if (!TextUtils.isEmpty(pageFlag)) {
            params.put("pageFlag", pageFlag);
        }
        params.put("pageSize", "10");

        // The type argument is passed to UriHelper.getPgcDataList to choose the URL; it is not a
        // form parameter.
        return get(context, UriHelper.getPgcDataList(type), params, callback,
                PgcServerResponse.class);
    }


    /**
     * 同步获取个人消息
     */
    public static PersonalMsgResp fetchSyncPersonalMsgInfo(final Context context,
                                                            int pageId, int pageSize,
                                                            int groupType, String token) throws InterruptedException, ExecutionException {
        // Synchronous call: it returns the parsed PersonalMsgResp directly and lets the interrupt
        // and execution exceptions propagate, so it cannot run on a thread that must not block.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(pageId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("version", PERSONAL_MSG_URL_VERSION);
        params.put("groupType", String.valueOf(groupType));

        // groupType, the page id and size, and PERSONAL_MSG_URL_VERSION go in the form; the token
        // goes only in the header.
        return postSync(context, UriHelper.getPersonalMsgUrl(), headers, params, PersonalMsgResp.class);
    }

    public static FeedResponse fetchFeedFollowDataSync(final Context context,
                                                       String token, String pageFlag,
                                                       int pageSize) throws ExecutionException, InterruptedException {
        // Synchronous follow feed; pageFlag is sent as given, even when null or empty.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        params.put("pageFlag", pageFlag);
        params.put("pageSize", String.valueOf(pageSize));

        return postSync(context, UriHelper.getFeedFollowDataUrl(), headers, params, FeedResponse.class);
    }

    public static FeedResponse fetchPersonalDynamicSync(final Context context,
                                                         String token, String keepUserIds,
                                                         String pageFlag, int pageSize) throws ExecutionException, InterruptedException {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        params.put("pageFlag", pageFlag);
        params.put("pageSize", String.valueOf(pageSize));
        // keepUserIds is optional and goes under the key "keepUsers".
        if (!TextUtils.isEmpty(keepUserIds)) {
            params.put("keepUsers", keepUserIds);
        }
        params.put("version", FEEDS_API_VERSION);

        return postSync(context, UriHelper.getPersonalDynamicUrl(), headers, params, FeedResponse.class);
    }

    public static Request<SinglePersonalMsgResp> fetchPersonalMsgByMsgId(final Context context,
                                                                          String msgId,
                                                                          String token,
                                                                          final Callback2<SinglePersonalMsgResp> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        // The message id is appended as a path segment, for example ".../42" for msgId "42", and
        // no form parameters are sent.
        return post(context, UriHelper.getPersonalMsgUrl() + "/" + msgId,
                headers, null, callback, SinglePersonalMsgResp.class);
    }

    public static Request<FeedResponse> fetchPublicDynamic(final Context context,
                                                            String pageFlag, int pageSize,
                                                            final Callback2<FeedResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Anonymous public feed; the asynchronous and synchronous versions send the same three
        // parameters.
        params.put("pageFlag", pageFlag);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("version", FEEDS_API_VERSION);

        return post(context, UriHelper.getPublicDynamicUrl(), null, params, callback, FeedResponse.class);
    }

    public static FeedResponse fetchPublicDynamicSync(final Context context,
                                                         String pageFlag, int pageSize) throws ExecutionException, InterruptedException {
        // An empty headers map rather than null is passed to postSync.
        Map<String, String> headers = new HashMap<>();

        Map<String, String> params = new HashMap<>();
        params.put("pageFlag", pageFlag);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("version", FEEDS_API_VERSION);

        return postSync(context, UriHelper.getPublicDynamicUrl(), headers, params, FeedResponse.class);
    }

    /**
     * 获取推荐用户列表
     */
    public static Request<RecommendUsersResp> fetchRecommendUserList(final Context context, String token,
                                                                     @Nullable String pageFlag, String sessionId,
                                                                     int pageSize,
                                                                     final Callback2<RecommendUsersResp> callback) {
        // Headers are null when no token is given, so visitors get the same endpoint without
        // credentials.
        Map<String, String> headers;
        if (!TextUtils.isEmpty(token)) {
            headers = new HashMap<>();
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        } else {
            headers = null;
        }

        Map<String, String> params = new HashMap<>();
        // pageFlag and sessionId are added only when non-empty; pageSize and version are always
        // sent.
        if (!TextUtils.isEmpty(pageFlag)) {
            params.put("pageFlag", pageFlag);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        params.put("pageSize", String.valueOf(pageSize));
        params.put("version", String.valueOf(RECOMMEND_USER_LIST_VERSION));
        return post(context, UriHelper.getRecommendUsersUrl(), headers, params, callback, RecommendUsersResp.class);
    }

    public static Request<TopicResponse> fetchTopicData(final Context context, int pageIndex, int pageSize,
                                                        String topicId, final Callback2<TopicResponse> callback) {
        // Topic paging uses "pageIndex" rather than "page".
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("topicId", topicId);
        return post(context, UriHelper.getTopicUrl(), null, params, callback, TopicResponse.class);
    }

    /**
     * 对用户进行关注/取关
     */
    public static Request<BaseModel> followUser(Context context, String uid, String token,
                                                String type, final Callback2<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // type is passed through as a string chosen by the caller, so follow and unfollow share
        // this request.
        params.put("type", type);
        params.put("version", "2");
        return postWithBearerToken(context, UriHelper.getFollowUserUrl(), token,
                params, callback, BaseModel.class);
    }

    /**
     * 批量关注用户
     */
    public static Request<BaseModel> followUsers(Context context, String uids, String token,
                                                 String type, final Callback2<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        // Batch form of followUser: uids is one string sent under "uids".
        params.put("uids", uids);
        params.put("type", type);
        params.put("version", "2");
        return postWithBearerToken(context, UriHelper.getFollowUsersUrl(), token,
                params, callback, BaseModel.class);
    }

    /**
     * 获取我关注的全部用户
     */
    public static Request<FollowsResp> fetchMyAllFollows(Context context, String uid, String token,
                                                         final Callback2<FollowsResp> callback) {
        // Requires both uid and token; otherwise it returns null and the callback is never called.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
            // The uid is inserted into the URL template with String.format, so the template's
            // placeholder must accept a string; no form parameters are sent.
            return post(context, String.format(UriHelper.getFetchMyAllFollowsUrl(), uid), headers, null,
                    callback, FollowsResp.class);
        }
        return null;
    }

    /**
     * 获取我的粉丝列表
     */
    public static Request<FollowUsersResp> fetchMyFansList(Context context, String token,
                                                           int pageSize, long lastItemId, final Callback2<FollowUsersResp> callback) {

        // Fans and follow lists for the logged-in user share getFollowList and differ only in the
        // URL.
        return getFollowList(context, UriHelper.getFetchMyFansUrl(), token, pageSize, lastItemId, callback);
    }

    /**
     * 获取用户关注列表
     */
    public static Request<FollowUsersResp> fetchFollowedWithUid(Context context, String fotorId, String token,
                                                                int pageSize, long lastItemId,
                                                                final Callback2<FollowUsersResp> callback) {
        // Lists for another user go through getFollowListWithUid, which adds that user's id as
        // "uid".
        return getFollowListWithUid(context, fotorId, UriHelper.getFetchFollowUrl(), token, pageSize,
                lastItemId, callback);
    }

    /**
     * 获取我的关注列表
     *
     * @param token 登录用户的token
     */
    public static Request<FollowUsersResp> fetchMyFollowList(Context context, String token,
                                                             int pageSize, long lastItemId, final Callback2<FollowUsersResp> callback) {

        return getFollowList(context, UriHelper.getFetchMyFollowUrl(), token, pageSize,
                lastItemId, callback);
    }

    /**
     * 获取用户粉丝列表
     */
    public static Request<FollowUsersResp> fetchFansWithUid(Context context, String fotorId, String token,
                                                            int pageSize, long lastItemId,
                                                            final Callback2<FollowUsersResp> callback) {
        return getFollowListWithUid(context, fotorId, UriHelper.getFetchFansUrl(),
                token, pageSize, lastItemId, callback);
    }

    /**
     * 网络请求:获取用户列表
     *
     * @param lastItemId 上一页最后一条的时间
     * @return 请求实体
     */
    public static Request<FollowUsersResp> getFollowList(Context context, String url, String token, int pageSize,
                                                         long lastItemId, final Callback2<FollowUsersResp> callback) {
        // The lastItemId argument is sent under the key "lastItemTime"; 0 or a timestamp from the
        // previous page's last row selects the page.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("lastItemTime", String.valueOf(lastItemId));
        return postWithBearerToken(context, url, token, params, callback, FollowUsersResp.class);
    }

    /**
     * 网络请求:获取用户列表
     *
     * @return 请求实体
     */
    public static Request<FollowUsersResp> getFollowListWithUid(Context context, String uid, String url, String token,
                                                                int pageSize, long lastItemId,
                                                                final Callback2<FollowUsersResp> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("lastItemTime", String.valueOf(lastItemId));
        // The header map is always created but filled only when a token exists, so a visitor sends
        // an empty header map.
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        return post(context, url, headers, params, callback, FollowUsersResp.class);
    }


    /**
     * 用户评论点赞查询
     */
    public static Request<CommentLikesResp> fetchUserCommentLikesList(
            Context context, String token, Callback2<CommentLikesResp> callback) {
        // GET of the token user's comment-like records; no parameters.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        return get(context, UriHelper.commentLikeListUrl(),
                headers, null, callback, CommentLikesResp.class);
    }


    /**
     * 用户点赞操作
     */
    public static Request<UserComLikeResp> likeOrUnlikeComment(
            Context context, String token, List<CommentLikeInfo> likeInfos, Callback2<UserComLikeResp> callback) {
        // A null or empty list returns null without a request or a callback call.
        if (likeInfos != null && likeInfos.size() > 0) {
            List<CommentLikeOperation> operations = new ArrayList<>();
            for (CommentLikeInfo likeInfo : likeInfos) {
                // isLike maps to "favorite", anything else to "unfavorite", the same strings used
                // for image favorites.
                String opType = likeInfo.isLike() ? CONSTANT_FAVORITE : CONSTANT_UNFAVORITE;
                operations.add(new CommentLikeOperation(likeInfo.getCommentId(), opType));
            }

            String json = new GsonBuilder().create().toJson(operations);

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

            Map<String, String> params = new HashMap<>();
            // The serialized operation list travels under "content", not under "json" as in the
            // image favorite call.
            params.put("content", json);

            return post(context, UriHelper.commentLikeOrUnLikeUrl(),
                    headers, params, callback, UserComLikeResp.class);
        }

        return null;
    }

    /**
     * Returns nothing: the token response arrives only through the callback, from the postSync
     * overload that accepts one.
     */
    public static void getAmazonUploadToken(String token, String identityId, Callback2<AmazonToken.AmazonTokenResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // identityId is optional; when present it is sent so the server can reuse an existing
        // identity.
        if (!TextUtils.isEmpty(identityId)) {
            params.put("identityId", identityId);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        postSync(App.instance, UriHelper.getContestUploadAmazonTokenUrl(), headers, params,
                callback, AmazonToken.AmazonTokenResponse.class);
    }

    /**
     * 上传图片信息
     */
    public static Request<ContestJsonObjects.UploadResultResponse> uploadPhotoInfo(
            final Context context, final UploadEntity entity, String url, final PostUploadCallback callback) {
        // A null PostUploadCallback returns null before any parameter is read.
        if (callback == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        // Only contest uploads send version "2"; other UploadEntity types send no version.
        if (entity instanceof UploadContestEntity) {
            params.put("version", "2");
        }
        // The url argument is sent as a form field naming the stored file. The request itself goes
        // to entity.getServerUrl(), not to this url.
        params.put("url", url);
        // Width and height come from the entity's file entity, so getFileEntity() must be non-null
        // here.
        params.put("width", String.valueOf(entity.getFileEntity().getWidth()));
        params.put("height", String.valueOf(entity.getFileEntity().getHeight()));
        params.put("copyright", entity.isHasCopyright() ? "1" : "0");
        params.put("sellingRight", entity.isSellingRight() ? "1" : "0");
        params.put("id", String.valueOf(entity.getContestId()));
        // "tags" is always present, "" when the entity has none; the optional fields below are
        // left out when empty.
        if (!TextUtils.isEmpty(entity.getTags())) {
            params.put("tags", entity.getTags());
        } else {
            params.put("tags", "");
        }

        if (!TextUtils.isEmpty(entity.getNationality())) {
            params.put("nationality", entity.getNationality());
        }

        if (!TextUtils.isEmpty(entity.getCity())) {
            params.put("city", entity.getCity());
        }

        if (!TextUtils.isEmpty(entity.getDescribe())) {
            params.put("describe", entity.getDescribe());
        }

        if (!TextUtils.isEmpty(entity.getPosition())) {
            params.put("position", entity.getPosition());
        }

        if (!TextUtils.isEmpty(entity.getPositionDesc())) {
            params.put("positionDesc", entity.getPositionDesc());
        }

        if (!TextUtils.isEmpty(entity.getModelReleaseIds())) {
            params.put("modelReleaseIds", entity.getModelReleaseIds());
        }

        if (!TextUtils.isEmpty(entity.getTitle())) {
            params.put("title", entity.getTitle());
        }

        // source is always sent as the int from the entity.
        params.put("source", String.valueOf(entity.getSource()));
        // Adapts the generic ResponseCallback to PostUploadCallback, passing the entity back so
        // the caller can tell which upload finished.
        ResponseCallback<ContestJsonObjects.UploadResultResponse> responseCallback
                = new ResponseCallback<ContestJsonObjects.UploadResultResponse>() {
            @Override
            public void onSuccessed(ContestJsonObjects.UploadResultResponse response) {
                if (callback == null) {
                    return;
                }
                // A success body without data is reported as error "999".
                if (response != null && response.data != null) {
                    callback.onUploadFinished(entity, response.data);
                } else {
                    callback.onPostUploadError(entity, "999");
                    // Failure details are prefixed with the active session's uid, or "UnKnow uid"
                    // when none is available.
                    analyticsUploadPicLog(context, getUid() + "Upload to " + entity.getContestId()
                            + " error and because data is null or data.data is null.");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback == null) {
                    return;
                }
                // Server and transport errors are passed on with their code, and logged with the
                // uid and contest id.
                callback.onPostUploadError(entity, errorCode);
                analyticsUploadPicLog(context, getUid() + " Upload to contestId " + entity.getContestId()
                        + " error and errorCode : " + errorCode + " and errorMsg : " + errorMsg);
            }
        };
        // The entity supplies both the endpoint and the access token, so an entity must carry them
        // before upload.
        return postWithBearerToken(context, entity.getServerUrl(), entity.getAccessToken(),
                params, responseCallback, ContestJsonObjects.UploadResultResponse.class);
    }

    /**
     * 添加图片到投稿活动
     */
    public static Request<SimpleModel> addPhoto2Contest(Context context, String token, int contestId, String photoIds,
                                                         Callback2<SimpleModel> callback) {
        // contestId is sent as an int string and photoIds as the caller's string, unchanged.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        params.put("contestId", String.valueOf(contestId));
        params.put("photoIds", photoIds);
        return post(context, UriHelper.getAddPhotos2ContestUrl(), headers, params, callback, SimpleModel.class);
    }


    /**
     * 获取评论内容列表
     */
    public static Request<CommentListResp> fetchCommentList(Context context, int photoId, int pageFlag, Callback2<CommentListResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(DEFAULT_COMMENT_LIST_SIZE));
        params.put("pageFlag", String.valueOf(pageFlag));
        // The URL template is filled with the photo id and 0; fetchReplyList fills the same
        // template with 1. Pages use size 12 with pageFlag as the cursor.
        return get(context, String.format(UriHelper.getCommentUrl(), photoId, 0), null, params, callback,
                CommentListResp.class);
    }

    /**
     * 评论回复内容列表
     */
    public static Request<CommentReplyResp> fetchReplyList(Context context, int photoId, int id, int pageFlag, Callback2<CommentReplyResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(DEFAULT_COMMENT_LIST_SIZE));
        params.put("pageFlag", String.valueOf(pageFlag));
        // Replies are filtered by the parent comment's id.
        params.put("parentId", String.valueOf(id));
        return get(context, String.format(UriHelper.getCommentUrl(), photoId, 1), null, params, callback,
                CommentReplyResp.class);
    }

    /**
     * 添加评论，commentType 为 1 时为回复
     */
    public static Request<CommentInfoResp> addCommentInfo(Context context, String token,
                                                           CommentInfo info, Callback2<CommentInfoResp> callback) {
        Map<String, String> headers = new HashMap<>();
        String tokenParam = ApiCommonParams.generateBearerAuthorization(token);
        headers.put("Authorization", tokenParam);
        // The comment type decides which fields follow: content and commentUnique are always sent.
        int commentType = info.getCommentType();
        Map<String, String> params = new HashMap<>();
        params.put("commentType", String.valueOf(commentType));
        params.put("content", info.getContent());
        params.put("commentUnique", info.getCommentUnique());
        // Only type 1 adds the reply fields. replyType is converted with toString, so
        // getReplyType() must be non-null for replies.
        if (commentType == 1) {
            params.put("replyId", String.valueOf(info.getReplyId()));
            params.put("replyType", info.getReplyType().toString());
            params.put("toUid", info.getToUid());
            params.put("parentId", String.valueOf(info.getParentId()));
        }
        // Built through genRequest rather than post, with the photo id formatted into the
        // add-comment URL.
        return genRequest(Request.Method.POST, context, String.format(UriHelper.getAddCommentUrl(), info.getPhotoId()), headers,
                params, callback, CommentInfoResp.class);
    }

    /**
     * 使用公共参数和公共请求头构造请求
     */
    private static <T> Request<T> genRequest(int method, Context context, String url, Map<String, String> headers,
                                             Map<String, String> params, final Callback2<T> callback,
                                             Class<T> clazz) {
        // The application context must implement AppHost, otherwise the cast throws
        // ClassCastException. The common parameters and headers are merged from the caller's maps
        // by ApiCommonParams.
        Map<String, String> commonParams =
                ApiCommonParams.buildCommonParams(params, (AppHost) context.getApplicationContext());
        Map<String, String> commonHeaders =
                ApiCommonParams.buildCommonHeaders(headers, (AppHost) context.getApplicationContext());
        // Wraps the callback in Volley listeners: responses go to handleSuccess and errors to
        // handleFailure.
        return new SignedGsonRequest<>(method, url, commonHeaders, commonParams, clazz,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        handleSuccess(callback, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleFailure(callback, volleyError);
                    }
                });
    }

    public static Request<ComLikesDataResp> fetchCommentLikesList(Context context, int photoId,
                                                                   int page, long favoriteTimestamp, final Callback2<ComLikesDataResp> callback) {
        Map<String, String> params = new HashMap<>();
        // Comment likes are paged 12 at a time, with favoriteTimestamp fixing the list's time
        // point.
        params.put("pageSize", String.valueOf(DEFAULT_LIKES_LIST_SIZE));
        params.put("page", String.valueOf(page));
        params.put("favoriteTimestamp", String.valueOf(favoriteTimestamp));
        return get(context, String.format(UriHelper.getCommentLikesUrl(), photoId),
                null, params, callback, ComLikesDataResp.class);
    }

    /**
     * 发送验证邮件
     */
    public static Request<SimpleModel> sendVerifyEmail(Context context, String email, String areaCodeDescription, boolean isChange,
                                                        String token,
                                                        final Callback2<SimpleModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // isChange is encoded "1"/"0"; the area-code description travels as "userCountry".
        params.put("isChange", isChange ? "1" : "0");
        params.put("userCountry", areaCodeDescription);// 国家

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        return post(context, UriHelper.getSendVerifyEmailUrl(), headers, params, callback,
                SimpleModel.class);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     */
    public static Request<SimpleModel> sendSms(Context context, String mobile, String token, Callback2<SimpleModel> callback) {
        // Sending the code is a GET with the bearer token and SEND_SMS_VERSION.
        String type = SMG_TYPE;

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("version", String.valueOf(SEND_SMS_VERSION));
        params.put("type", type);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        return get(context, UriHelper.getSendSmsUrl(), headers, params, callback, SimpleModel.class);
    }

    public static Request<SimpleModel> verifySms(Context context, String mobile, String smsCode,
                                                 String token, Callback2<SimpleModel> callback) {
        // Verification sends the same mobile and type with the code but no version parameter.
        String type = SMG_TYPE;

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("smsCode", smsCode);

        return get(context, UriHelper.getVerifySmsUrl(), headers, params, callback,
                SimpleModel.class);
    }

    /**
     * 保存个人身份认证信息，修改时走 put，首次添加走 post
     */
    public static Request<SimpleModel> addOrModifyPersonalAuditInfo(Context context, PersonalAuditInfo auditInfo,
                                                                     String token, final Callback2<SimpleModel> callback) {
        // Add and modify send identical parameters; only the HTTP method differs.
        Map<String, String> params = genPersonalAuditParams(auditInfo);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // isModifyInfo selects PUT to the same audit URL; otherwise POST creates the record.
        if (auditInfo.isModifyInfo()) {
            return put(context, UriHelper.getAuditInfoUrl(), headers, params, callback, SimpleModel.class);
        }
        return post(context, UriHelper.getAuditInfoUrl(), headers, params, callback, SimpleModel.class);
    }

    private static Map<String, String> genPersonalAuditParams(PersonalAuditInfo auditInfo) {
        // Required fields are passed as stored.
        Map<String, String> params = new HashMap<>();
        params.put("userCountry", auditInfo.getUserCountry());
        params.put("lastName", auditInfo.getLastName());
        params.put("firstName", auditInfo.getFirstName());
        params.put("title", String.valueOf(auditInfo.getTitle()));
        params.put("callingCode", auditInfo.getCallingCode());
        params.put("mobile", auditInfo.getMobile());
        params.put("email", auditInfo.getEmail());
        params.put("address", auditInfo.getAddress());
        params.put("idType", String.valueOf(auditInfo.getIdType()));
        // Optional fields (idName, idImageBack, manuscriptUrls, workLink) become "" when empty so
        // their keys are always present.
        params.put("idName", TextUtils.isEmpty(auditInfo.getIdName()) ? "" : auditInfo.getIdName());
        params.put("idNumber", auditInfo.getIdNumber());
        params.put("idImageFront", auditInfo.getIdImageFront());
        params.put("idImageBack", TextUtils.isEmpty(auditInfo.getIdImageBack()) ? "" : auditInfo.getIdImageBack());
        params.put("manuscriptUrls", TextUtils.isEmpty(auditInfo.getManuscriptUrls()) ? "" : auditInfo.getManuscriptUrls());
        params.put("workLink", !TextUtils.isEmpty(auditInfo.getWorkLink()) ? auditInfo.getWorkLink() : "");
        // The SMS verification code is sent as "smsCode", and version is fixed at 1.
        params.put("smsCode", auditInfo.getVerifyCode());
        params.put("version", String.valueOf(1));
        return params;
    }

    /**
     * 添加投稿人作品资料
     */
    public static Request<SimpleModel> addContributorWorkData(Context context, String token, String manuscriptUrls,
                                                               String workLink, Callback2<SimpleModel> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        // Empty inputs are sent as "" so both keys are always present.
        params.put("manuscriptUrls", TextUtils.isEmpty(manuscriptUrls) ? "" : manuscriptUrls);
        params.put("workLink", TextUtils.isEmpty(workLink) ? "" : workLink);
        return post(context, UriHelper.getContributorWorkDataUrl(), headers, params, callback, SimpleModel.class);
    }


    /**
     * 获取用户账号个人身份认证信息
     */
    public static Request<PersonalAuditResponse> obtainPersonalAuditInfo(Context context, String token,
                                                                          Callback2<PersonalAuditResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // GET of the token user's audit record; no parameters.
        Request request = get(context, UriHelper.getAuditInfoUrl(),
                headers, null, callback, PersonalAuditResponse.class);
        return request;
    }


    /**
     * 获取图库图片
     */
    public static Request<MarketPicResponse> fetchMarketPicData(Context context, String token,
                                                                 HashMap<String, ArrayList<Integer>> filters, int page,
                                                                 Callback2<MarketPicResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        String picTypes = "";
        // Filter lists are read by fixed keys. A list [1, 2] becomes "1,2"; a missing or empty
        // list becomes "". The filters map itself must be non-null.
        List<Integer> levelList = filters.get("key_pic_filter_type");
        if (null != levelList && levelList.size() > 0) {
            Integer[] aParams = new Integer[levelList.size()];
            levelList.toArray(aParams);
            picTypes = TextUtils.join(",", aParams);
        }

        String portraitTypes = "";
        List<Integer> portraitList = filters.get("key_portrait_filter_type");
        if (null != portraitList && portraitList.size() > 0) {
            Integer[] aParams = new Integer[portraitList.size()];
            portraitList.toArray(aParams);
            portraitTypes = TextUtils.join(",", aParams);
        }

        params.put("photoStatus", picTypes);
        params.put("photoReleaseStatus", portraitTypes);
        params.put("page", String.valueOf(page));
        // Pages are fetched 12 at a time by reusing DEFAULT_COMMENT_LIST_SIZE.
        params.put("pageSize", String.valueOf(DEFAULT_COMMENT_LIST_SIZE));
        return get(context, UriHelper.getMarketPicUrl(), headers, params,
                callback, MarketPicResponse.class);
    }


    /**
     * 编辑图库图片信息
     */
    public static Request<ContestJsonObjects.UploadResultResponse> editMarketPicInfo(Context context, String token,
                                                                                     EditMarketPicEntity entity,
                                                                                     Callback2<ContestJsonObjects.UploadResultResponse> callback) {
        // A null callback returns null with no request.
        if (null == callback) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(entity.getId()));
        params.put("isNewPhotoTable", String.valueOf(entity.getIsNewPhotoTable()));
        // Tags are joined with commas, for example ["sea", "sky"] gives "sea,sky"; null or empty
        // gives "".
        ArrayList<String> tags = entity.getTags();
        if (null != tags && tags.size() > 0) {
            String[] tempTags = new String[tags.size()];
            tags.toArray(tempTags);
            params.put("tags", TextUtils.join(",", tempTags));
        } else {
            params.put("tags", "");
        }

        // Every text field is always sent, as "" when empty, so a PUT can clear a field on the
        // server.
        if (!TextUtils.isEmpty(entity.getTitle())) {
            params.put("title", entity.getTitle());
        } else {
            params.put("title", "");
        }
        params.put("sellingRight", entity.isSellingRight() ? "1" : "0");

        if (!TextUtils.isEmpty(entity.getDescribe())) {
            params.put("describe", entity.getDescribe());
        } else {
            params.put("describe", "");
        }
        if (!TextUtils.isEmpty(entity.getPosition())) {
            params.put("position", entity.getPosition());
        } else {
            params.put("position", "");
        }
        if (!TextUtils.isEmpty(entity.getPositionDesc())) {
            params.put("positionDesc", entity.getPositionDesc());
        } else {
            params.put("positionDesc", "");
        }

        // Edits use PUT; the photo is identified by "id" together with isNewPhotoTable.
        return put(context, UriHelper.getEditMarketPicUrl(), headers, params,
                callback, ContestJsonObjects.UploadResultResponse.class);
    }

    /**
     * 申请关闭图片售卖状态
     */
    public static Request<ContestJsonObjects.UploadResultResponse> applyPicStatusClosing(Context context, String token,
                                                                                         int photoId, String reason,
                                                                                         Callback2<ContestJsonObjects.UploadResultResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        params.put("photoId", String.valueOf(photoId));
        // The photo id and the user's reason are sent to request closing of selling.
        params.put("reason", reason);
        return post(context, UriHelper.getApplyPicStatusClosingUrl(), headers, params, callback,
                ContestJsonObjects.UploadResultResponse.class);
    }


    /**
     * 修改图库提示状态
     */
    public static Request<SimpleModel> modifyPicMarketTips(Context context, String token, Callback2<SimpleModel> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // PUT with no form parameters; only the token identifies the user.
        return put(context, UriHelper.getPicMarketTipsUrl(), headers, null, callback, SimpleModel.class);
    }


    /**
     * 添加图片到 Pxbee
     */
    public static Request<SimpleModel> addPhotos2Pxbee(Context context, String token, String photo2Pxbee,
                                                        Callback2<SimpleModel> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        Map<String, String> params = new HashMap<>();
        params.put("photoIds", String.valueOf(photo2Pxbee));
        return post(context, UriHelper.getAddPhotos2PxbeeUrl(), headers, params, callback, SimpleModel.class);
    }


    /**
     * 绑定推送token
     */
    public static void bindUserToken(Context context, String fotorToken, String pushToken) {
        logger.debug("bind token: pushToken:" + pushToken);
        // Starts from the map returned by FOParamUtils.buildCommonParams for an empty map, then
        // adds the push token under "token".
        Map<String, String> urlParams = FOParamUtils.buildCommonParams(new HashMap<String, String>());
        urlParams.put("token", pushToken);

        // The result is only logged; this method returns nothing and the caller gets no outcome.
        postWithBearerToken(context, UriHelper.getBindTokenUrl(), fotorToken,
                urlParams, new ApiCenter.Callback2<BaseModel>() {
                    @Override
                    public void onSuccessed(BaseModel data) {
                        logger.debug("bind token status:" + data);
                    }

                    @Override
                    public void onFailure(String code) {
                        logger.debug("bind token failure:" + code);
                    }
                }, BaseModel.class);
    }

    public static Request<AccountDomainResp> fetchPxbeeDomainInfo(
            Context context, String token, Callback2<AccountDomainResp> callback) {
        // The same Pxbee domain URL is read here with GET and updated by modifyPxbeeDomainInfo
        // with PUT.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        return get(context, UriHelper.getPxbeeDomainUrl(), headers, null, callback,
                AccountDomainResp.class);
    }

    /**
     * 上传用户资料图片
     */
    public static void uploadImg(Context context, File img, AccountUploadImgType key, String token,
                                 Callback2<com.caldebex.fotorsdk.api.SimpleModel> callback) {

        // A null callback or empty token returns silently.
        if (callback == null || TextUtils.isEmpty(token)) {
            return;
        }

        // A null or missing file is reported as "1000" before any upload starts.
        if (img == null || !img.exists()) {
            callback.onFailure("1000");
            return;
        }
        Map<String, String> urlMap = new HashMap<>();
        // The enum constant's name is sent as "key", for example a constant AVATAR is sent as
        // "AVATAR".
        urlMap.put("key", key.name());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

        // Goes through uploadFileMultipart with the file under the part name "file"; the okhttp
        // Call it returns is discarded.
        uploadFileMultipart(UriHelper.getUserProfileUploadImgUrl(), "file", img, urlMap, headers, callback);
    }

    /**
     * 上传身份认证图片
     */
    public static Call uploadAuditImage(final File img, final String token, Callback2<com.caldebex.fotorsdk.api.SimpleModel> callback) {
        // Empty token or null callback returns null without calling back.
        if (TextUtils.isEmpty(token) || callback == null) {
            return null;
        }

        // Unlike uploadImg, a missing file here reports "999" and returns null.
        if (img == null || !img.exists()) {
            callback.onFailure("999");
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // No extra form parameters; returns the okhttp Call so the caller can cancel it.
        return uploadFileMultipart(UriHelper.getUploadAuditPhotoUrl(), "file", img, null, headers, callback);
    }

    /**
     * 上传肖像权签名图片
     */
    public static Call uploadReleaseSignImage(final File img, final String token, Callback2<com.caldebex.fotorsdk.api.SimpleModel> callback) {
        // Same guards and error codes as uploadAuditImage, sent to the release-photo upload URL.
        if (TextUtils.isEmpty(token) || callback == null) {
            return null;
        }

        if (img == null || !img.exists()) {
            callback.onFailure("999");
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        return uploadFileMultipart(UriHelper.getReleasePhotoUploadUrl(), "file", img, null, headers, callback);
    }


    /**
     * 验证账号密码
     */
    public static void validatePassword(Context context, String loginAcount, String password,
                                        Callback2<ValidatePasswordResp> callback) {
        // Sent without any Authorization header; the credentials travel as form fields.
        Map<String, String> params = new HashMap<>();
        params.put("username", loginAcount);
        params.put("password", password);
        post(context, UriHelper.getValidatePasswordUrl(), null, params, callback,
                ValidatePasswordResp.class);
    }

    public static Request<GetTermResp> getContestTerm(int contestID, final Callback2<GetTermResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("contestId", String.valueOf(contestID));
        // GET overload without headers; contestID goes under "contestId".
        return get(App.instance, UriHelper.getContestTermUrl(), params, callback, GetTermResp.class);
    }

    public static Request<SimpleModel> modifyPxbeeDomainInfo(Context context,
                                                              String uniqueUrl, String token,
                                                              Callback2<SimpleModel> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        // The argument is sent under the key "uniqueUri".
        params.put("uniqueUri", uniqueUrl);
        return put(context, UriHelper.getPxbeeDomainUrl(),
                headers, params, callback, SimpleModel.class);
    }

    public static void pullMessagesSync(final Context context, Session session,
                                        long myMsgTimestamp, long pubMsgTimestamp,
                                        MsgRequestCallback callback) {
        if (callback == null) {
            return;
        }

        // Starts as a public pull and switches to a private one only when the session has a token
        // that is valid and not expired.
        boolean isPublic = true;
        String token = null;

        if (session != null) {
            AccessToken accessToken = session.getAccessToken();
            if (accessToken != null && accessToken.isValid() && !accessToken.isExpired()) {
                isPublic = false;
                token = accessToken.access_token;
            }
        }
        // A null session, null token, invalid token or expired token all lead to the public pull
        // with a null token.
        internalPullMsg(context, isPublic, token, myMsgTimestamp, pubMsgTimestamp, callback);
    }

    public static void pullPubMsgsSync(final Context context, long pubMsgTimestamp, MsgRequestCallback callback) {
        if (callback == null) {
            return;
        }
        // Public-only pull: the personal timestamp is 0 and only pubMsgTimestamp is sent.
        internalPullMsg(context, true, null, 0, pubMsgTimestamp, callback);
    }

    private static void internalPullMsg(final Context context, boolean isPublic,
                                        final String token, final long myMsgTimestamp,
                                        final long pubMsgTimestamp,
                                        final MsgRequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Version 3 and the public timestamp are always sent; myMsgTimestamp only for private
        // pulls.
        params.put("version", "3");
        params.put("pubMsgTimestamp", String.valueOf(pubMsgTimestamp));
        if (!isPublic) {
            params.put("myMsgTimestamp", String.valueOf(myMsgTimestamp));
        }

        // UriHelper.getPullUrl picks the public or private endpoint from the same flag.
        String url = UriHelper.getPullUrl(isPublic);
        Callback2<PushResponse> pushCallback = new Callback2<PushResponse>() {
            @Override
            public void onSuccessed(PushResponse pushResponse) {
                // A success without a data object is reported as "999".
                ResponseData data = pushResponse.getData();

                if (data != null) {
                    callback.onSuccessed(data);
                } else {
                    callback.onFailure("999");
                }
            }

            @Override
            public void onFailure(String code) {
                // token 失效时改为拉取公共消息
                if (ResponseCodes.isAuthError(code)) {
                    // The caller hears the rejected token first, then the pull is repeated as
                    // public with a null token, so public messages can still arrive after an auth
                    // error.
                    callback.onTokenExpired(token);
                    internalPullMsg(context, true, null, myMsgTimestamp, pubMsgTimestamp, callback);
                } else {
                    // Any other code is passed on as it is.
                    callback.onFailure(code);
                }
            }
        };

        // The device OpenUDID is added last and goes to both public and private pulls.
        params.put("udid", AppUtils.getOpenUdid());
        if (isPublic) {
            // Public pulls send no headers; private pulls add the bearer header built from the
            // token.
            postSync(context, url, null, params, pushCallback, PushResponse.class);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));

            postSync(context, url, headers, params, pushCallback, PushResponse.class);
        }
    }

    /**
     * 同步已读消息id
     */
    public static void synReadMessages(Context context, String token, String ids,
                                        final Callback2<String> callback) {
        Map<String, String> params = new HashMap<>();
        logger.debug("synReadMessages msgs " + ids);
        params.put("id", ids);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // Uses a plain string request, so the raw response body is handed to onSuccessed without
        // parsing.
        postStringRequest(context, UriHelper.getMsgSyncUrl(), headers, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (callback != null) {
                            callback.onSuccessed(s);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (callback != null) {
                            // Any Volley error is reported as "999"; a null callback is allowed.
                            callback.onFailure("999");
                        }
                    }
                });
    }


    /**
     * 同步用户效果列表
     *
     * @param uid fotor 用户id
     */
    public static Request<BaseModel> syncUserEffectList(Context context, String uid,
                                                         String effectId,
                                                         Callback2<BaseModel> callback) {
        // Without an OpenUDID nothing is sent: the callback, if any, gets "999" and null is
        // returned.
        String openUdid = OpenUDID_manager.getOpenUDID();
        if (TextUtils.isEmpty(openUdid)) {
            if (callback != null) {
                callback.onFailure("999");
            }
            return null;
        }

        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        // uid and the stored gfid are optional and added only when non-empty.
        String gfId = PreferenceUtils.getGfid(context);
        if (!TextUtils.isEmpty(gfId)) {
            params.put("gfid", gfId);
        }

        params.put("effectIds", effectId);
        // The OpenUDID read above is sent as "idfd"; effectIds is sent as given.
        params.put("idfd", openUdid);

        return post(context, UriHelper.getSyncUserEffectList(),
                null, params, callback, BaseModel.class);
    }


    /**
     * 请求push-token注册接口
     */
    public static Request<SimpleModel> registerPushToken(@Nullable Callback2<SimpleModel> callback,
                                                          @NonNull String pushToken, @NonNull String pushTokenType,
                                                          @Nullable String uid,
                                                          @NonNull String idfd, @Nullable String idfa,
                                                          @Nullable String gfid) {
        // Parameters come from genPushTokenParams and are sent through postSync with the callback.
        Map<String, String> params = genPushTokenParams(pushToken, pushTokenType, uid, idfd, idfa, gfid);
        return postSync(App.instance, UriHelper.getRegisterPushTokenUrl(), null, params,
                callback, SimpleModel.class);
    }

    /**
     * 请求push-token注销接口
     */
    public static Request<SimpleModel> unregisterPushToken(@Nullable Callback2<SimpleModel> callback, @NonNull String pushToken) {
        Map<String, String> params = new HashMap<>();
        params.put("pushToken", pushToken);

        // Unregistering sends only the push token, through the asynchronous post.
        return post(App.instance, UriHelper.getUnregisterPushTokenUrl(), null, params, callback,
                SimpleModel.class);
    }

    private static Map<String, String> genPushTokenParams(@NonNull String pushToken,
                                                          @NonNull String pushTokenType,
                                                          @Nullable String uid,
                                                          @NonNull String idfd, @Nullable String idfa,
                                                          @Nullable String gfid) {
        Map<String, String> params = new HashMap<>();

        // Optional ids are left out when empty. pushToken and pushTokenType are always added.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("pushToken", pushToken);
        params.put("pushTokenType", pushTokenType);

        // idfd is marked non-null but is still checked for emptiness, so an empty string is
        // omitted like the optional ids.
        if (!TextUtils.isEmpty(idfd)) {
            params.put("idfd", idfd);
        }

        if (!TextUtils.isEmpty(idfa)) {
            params.put("idfa", idfa);
        }

        if (!TextUtils.isEmpty(gfid)) {
            params.put("gfid", gfid);
        }

        return params;
    }

    /**
     * 更新图片标签
     */
    public static Request<SimpleModel> updatePhotoTag(final Context context,
                                                       final String id,
                                                       final String token,
                                                       String tags,
                                                       final Callback2<SimpleModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // tags is sent as given; the caller formats the tag list.
        params.put("tags", tags);
        return postWithBearerToken(context, UriHelper.getImageTagUpdateUrl(), token, params,
                callback, SimpleModel.class);
    }

    /**
     * 举报图片
     */
    public static Request<SimpleModel> reportPhoto(int type, int id, String token, String udid,
                                                   final Callback2<SimpleModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        // The token, when present, travels as a form field named "token", not as an Authorization
        // header; the udid is optional too.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (!TextUtils.isEmpty(udid)) {
            params.put("udid", udid);
        }
        return post(App.instance, UriHelper.getReportPhotoUrl(), null, params, callback, SimpleModel.class);
    }

    /**
     * 生成预览地址
     */
    public static Request<PlainUrlResponse> genPreviewUrl(Context context, String token, int type,
                                                           String licenseFee, String licenseFeeType,
                                                           Callback2<PlainUrlResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The fee type is already a string, so String.valueOf only changes a null into the text
        // "null".
        params.put("type", String.valueOf(type));
        params.put("licenseFee", licenseFee);
        params.put("licenseFeeType", String.valueOf(licenseFeeType));
        Map<String, String> headers = new HashMap<>();
        // The header map is always created but empty when there is no token.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        return get(context, UriHelper.getPreviewUrl(),
                headers, params, callback, PlainUrlResponse.class);
    }

    /**
     * 生成肖像权分享地址
     */
    public static Request<ModelShareUrlResponse> generatePortraitRightUrl(Context context, String token, int photoId,
                                                                         int type, String licenseFee,
                                                                         String licenseFeeType, String remark,
                                                                         int oldReleaseId,
                                                                         Callback2<ModelShareUrlResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // photoId and oldReleaseId are sent only when positive, so 0 means none. The remark goes
        // under "modelReleaseRemark" when non-empty.
        if (photoId > 0) {
            params.put("photoId", String.valueOf(photoId));
        }
        params.put("type", String.valueOf(type));
        params.put("licenseFee", licenseFee);
        params.put("licenseFeeType", licenseFeeType);
        if (oldReleaseId > 0) {
            params.put("oldReleaseId", String.valueOf(oldReleaseId));
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("modelReleaseRemark", remark);
        }
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        return post(context, UriHelper.getGenModelPortraitRight(), headers, params, callback,
                ModelShareUrlResponse.class);
    }

    public static Request<ReleaseDetailResponse> genPortraitRightDetailUrl(Context context, String token, int releaseId,
                                                                           Callback2<ReleaseDetailResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        // The release id is built into the URL by UriHelper; no form parameters are sent.
        return get(context, UriHelper.getGenPortraitRightDetailUrl(releaseId), headers, null, callback,
                ReleaseDetailResponse.class);
    }

    public static Request<PortraitRightResponse> getPortraitRightDetail(Context context, String token, int releaseId,
                                                                        Callback2<PortraitRightResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        // Same pattern as the detail-URL request: an optional token and the release id in the
        // path.
        return get(context, UriHelper.getPortraitRightDetailUrl(releaseId), headers, null, callback,
                PortraitRightResponse.class);
    }

    public static Request<RightListResponse> getPortraitRightList(Context context, int page, String token,
                                                                  String releaseIds, String status,
                                                                  Callback2<RightListResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        String url = UriHelper.getPortraitRightList();
        Map<String, String> params = new HashMap<>();
        // releaseIds is always sent; status only when non-empty, and page is always sent.
        params.put("releaseIds", String.valueOf(releaseIds));
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        params.put("page", String.valueOf(page));
        return get(context, url, headers, params, callback, RightListResponse.class);
    }

    public static Request<RightListResponseData> getModelReleaseStatusBatch(Context context, String token,
                                                                            String releaseIds,
                                                                            Callback2<RightListResponseData> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        Map<String, String> params = new HashMap<>();
        // Batch status lookup: releaseIds is sent as the caller's string under "releaseIds".
        params.put("releaseIds", releaseIds);
        return get(context, UriHelper.getModelReleaseStatusBatch(), headers, params, callback,
                RightListResponseData.class);
    }

    public static Request<AssociateRightListResponse> getAssociatedPortraitRightList(Context context, String token,
                                                                                     int photoId,
                                                                                     Callback2<AssociateRightListResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        // The photo id is formatted into the URL template with String.format.
        return get(context, String.format(UriHelper.getAssociatedPortraitRightList(), photoId), headers,
                null, callback, AssociateRightListResponse.class);
    }

    /**
     * 关联肖像权
     *
     * @param unReleaseId 大于0时才传
     */
    public static Request<BaseModel> associatePortraitRight(Context context, String token, int photoId, int releaseId,
                                                            int unReleaseId, boolean isReassociation,
                                                            Callback2<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("photoId", String.valueOf(photoId));
        params.put("releaseId", String.valueOf(releaseId));
        // unReleaseId is sent only when positive; isReassociation is encoded "1"/"0".
        if (unReleaseId > 0) {
            params.put("unReleaseId", String.valueOf(unReleaseId));
        }
        params.put("isReassociation", isReassociation ? "1" : "0");
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        return post(context, UriHelper.getAssociatePortraitRightUrl(), headers, params, callback, BaseModel.class);
    }

    public static Request<BaseModel> deletePortraitRight(Context context, String token, int releaseId,
                                                         Callback2<BaseModel> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        // DELETE with the release id in the URL and no parameters.
        return delete(context, UriHelper.getDeletePortraitRightUrl(releaseId), headers, null, callback,
                BaseModel.class);
    }

    public static Request<BaseModel> deletePortraitRightAssociation(Context context, String token, int associationId,
                                                                    Callback2<BaseModel> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        // Deletes the association, not the release itself; its id is built into the URL.
        return delete(context, UriHelper.getDeletePortraitRightAssociationUrl(associationId), headers, null,
                callback, BaseModel.class);
    }

    public static Request<PlainUrlDataResponse> resendPortraitRight(Context context, String token, int releaseId,
                                                                    Callback2<PlainUrlDataResponse> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        Map<String, String> params = new HashMap<>();
        // GET with version RESEND_VERSION and the release id in the URL.
        params.put("version", RESEND_VERSION);
        return get(context, UriHelper.getResendPortraitRightUrl(releaseId), headers, params, callback,
                PlainUrlDataResponse.class);
    }

    /**
     * 提交肖像权签署信息
     */
    public static Request<SimpleModel> submitReleaseSignInfo(Context context, String token,
                                                             ModelReleaseSignPostEntity entity,
                                                             Callback2<SimpleModel> callback) {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        }
        // The map returned by genPostParams is extended in place, so it must be mutable. isApp is
        // "1", and uid is the current session's uid from Session.tryToGetUsingUid.
        Map<String, String> params = entity.genPostParams();
        params.put("isApp", String.valueOf(1));
        params.put("uid", Session.tryToGetUsingUid());
        // PUT to the release's detail URL, the same one getPortraitRightDetail reads with GET.
        return put(context, UriHelper.getPortraitRightDetailUrl(entity.getReleaseId()), headers, params,
                callback, SimpleModel.class);
    }

    private static Call uploadFileMultipart(String url, final String key, final File data,
                                            final Map<String, String> params,
                                            final Map<String, String> headers,
                                            final Callback2<com.caldebex.fotorsdk.api.SimpleModel> callback) {
        // Hands the file to FileTransfer.upload and returns its okhttp Call. The callback is used
        // without a null check, so callers must pass one.
        return FileTransfer.upload(url, key, data, params, headers, new com.caldebex.fotorsdk.oktransfer.UploadCallback() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Progress is only logged, as bytes written against the total size.
                logger.info("UserProfileUploadImg progress: \n bytesWritten: " + bytesWritten + " totalSize: " + totalSize);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                // The HTTP status and the exception are ignored; every transport failure becomes
                // "1000".
                callback.onFailure("1000");
            }

            @Override
            public void onSuccess(String content) {
                com.caldebex.fotorsdk.api.SimpleModel simpleModel = null;
                try {
                    // The reply body is parsed as SimpleModel with Gson; a parse exception leaves
                    // the model null.
                    simpleModel = new GsonBuilder().create().fromJson(content, com.caldebex.fotorsdk.api.SimpleModel.class);
                } catch (Exception e) {
                    // 解析失败时按 999 处理
                }

                // A parsed success goes to onSuccessed, a parsed failure passes its code, and an
                // unparseable or empty body gives "999".
                if (simpleModel != null) {
                    if (simpleModel.isSuccess()) {
                        callback.onSuccessed(simpleModel);
                    } else {
                        callback.onFailure(simpleModel.getCode());
                    }
                } else {
                    callback.onFailure("999");
                }
            }
        });
    }

    public static Request<PhotoStatusResp> fetchPhotoStatus(Context context, int photoId,
                                                            final Callback2<PhotoStatusResp> callback) {
        Map<String, String> params = new HashMap<>();
        // Anonymous GET of one photo's status by id.
        params.put("photoId", String.valueOf(photoId));
        return get(context, UriHelper.getPhotoStatusUrl(), null, params, callback, PhotoStatusResp.class);
    }

    public static Request<HonorWallResp> fetchUserHonorWall(Context context, String uid,
                                                            final Callback2<HonorWallResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // Anonymous GET of a user's honor wall by uid.
        return get(context, UriHelper.getHonorWallUrl(), null, params, callback, HonorWallResp.class);
    }

    public static Request<ContestPhotoTagResp> fetchContestPhotoTagList(String photoId,
                                                                         final Callback2<ContestPhotoTagResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", photoId);
        String url = UriHelper.getContestPhotoTagUrl();
        // The photo id string is sent as "id" to the contest tag endpoint.
        return post(App.instance, url, null, params, callback, ContestPhotoTagResp.class);
    }

    public static Request<RecommendResp> getRecommendAd(final Callback2<RecommendResp> callback) {
        // POST with no headers and no parameters.
        return post(App.instance, UriHelper.getRecommendAdUrl(), null, null, callback, RecommendResp.class);
    }

    public static Request<SimpleModel> obtainSocketUrl(final Callback2<SimpleModel> callback) {
        String url = UriHelper.getObtainSocketUrl();
        // Parameterless GET; the socket address comes back in the SimpleModel.
        return get(App.instance, url, callback, SimpleModel.class);
    }

    /**
     * 获取消息推送开关状态
     */
    public static Request<MsgPushSwitchResp> fetchMsgPushStatus(Context context, String token,
                                                                Callback2<MsgPushSwitchResp> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // The same message-switch URL serves reads (GET) and updates (PUT).
        return get(context, UriHelper.getMessageSwitchUrl(), headers, null, callback, MsgPushSwitchResp.class);
    }

    public static Request<SimpleModel> modifyMsgPushStatus(Context context, String token, int msgValue,
                                                           Callback2<SimpleModel> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        // One switch value is sent as "msgValue"; modifySwitchState sends the other two switches.
        params.put("msgValue", String.valueOf(msgValue));
        return put(context, UriHelper.getMessageSwitchUrl(), headers, params, callback, SimpleModel.class);
    }

    /**
     * 使用当前会话的 token 修改消息开关
     */
    public static Request<SimpleModel> modifySwitchState(Context context, int eventMsgSwitch, int pxBeeMsgValue,
                                                         Callback2<SimpleModel> callback) {
        // The token is read from the active session, so an active session with an access token
        // must exist before this is called.
        String token = Session.getActiveSession().getAccessToken().access_token;
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        params.put("eventMsgSwitch", String.valueOf(eventMsgSwitch));
        params.put("pxBeeMsgValue", String.valueOf(pxBeeMsgValue));
        return put(context, UriHelper.getMessageSwitchUrl(), headers, params, callback, SimpleModel.class);
    }

    /**
     * 获取钱包信息
     */
    public static Request<AccountWalletInfoResp> getAccountWalletInfo(Context context, String token,
                                                                      Callback2<AccountWalletInfoResp> callback) {
        Map<String, String> headers = new HashMap<>();
        // GET with only the bearer header.
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        return get(context, UriHelper.getMyWalletUrl(), headers, null, callback, AccountWalletInfoResp.class);
    }

    /**
     * 获取账户记录，recordType 为 1 时为提现记录，否则为收入记录
     */
    public static Request<AccountRecordResp> getAccountRecordData(Context context, String token, int page,
                                                                  int recordType,
                                                                  Callback2<AccountRecordResp> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("page", String.valueOf(page));
        // recordType 1 selects the withdrawal list; any other value selects the income list. Both
        // use 20 records per page.
        if (recordType == 1) {
            return get(context, UriHelper.getWithDrawRecordUrl(), headers, params, callback, AccountRecordResp.class);
        }
        return get(context, UriHelper.getMyIncomeRecordUrl(), headers, params, callback, AccountRecordResp.class);
    }

    /**
     * 获取账户记录详情，recordType 为 1 时为提现记录，否则为收入记录
     */
    public static Request<AccountRecordDetailResp> getAccountRecordDetailData(Context context, String token,
                                                                              int recordType, int recordId,
                                                                              int incomeType,
                                                                              Callback2<AccountRecordDetailResp> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        // recordType 1 builds withdrawal URL + "/" + recordId, for example ".../42"; otherwise
        // income URL + "/" + incomeType + "/" + recordId, for example ".../2/42".
        if (recordType == 1) {
            return get(context, UriHelper.getWithDrawRecordUrl() + "/" + recordId, headers, null, callback,
                    AccountRecordDetailResp.class);
        }
        return get(context, UriHelper.getMyIncomeRecordUrl() + "/" + incomeType + "/" + recordId, headers, null,
                callback, AccountRecordDetailResp.class);
    }

    /**
     * 添加或修改提现账户，isAdd 为 true 时走 post，否则走 put
     */
    public static Request<BankAccountInfoResp> modifyOrAddAccountBankInfo(Context context, boolean isAdd, String token,
                                                                          BankAccountInfo info,
                                                                          Callback2<BankAccountInfoResp> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        // type and account are sent as stored; bankType, accountName and bankDetail become "" when
        // empty.
        params.put("type", String.valueOf(info.getType()));
        params.put("account", info.getAccount());
        params.put("bankType", TextUtils.isEmpty(info.getBankType()) ? "" : info.getBankType());
        params.put("accountName", TextUtils.isEmpty(info.getAccountName()) ? "" : info.getAccountName());
        params.put("bankDetail", !TextUtils.isEmpty(info.getBankDetail()) ? info.getBankDetail() : "");
        // true adds the account with POST; false updates it with PUT on the same URL and
        // parameters.
        if (isAdd) {
            return post(context, UriHelper.getCashoutAccountUrl(), headers, params, callback, BankAccountInfoResp.class);
        }
        return put(context, UriHelper.getCashoutAccountUrl(), headers, params, callback, BankAccountInfoResp.class);
    }

    /**
     * 提现
     */
    public static Request<SimpleModel> withDrawCash(Context context, String token, double withdrawMoney,
                                                    Callback2<SimpleModel> callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", ApiCommonParams.generateBearerAuthorization(token));
        Map<String, String> params = new HashMap<>();
        // The amount is rendered by String.valueOf(double): 12.5 becomes "12.5" and 100 becomes
        // "100.0".
        params.put("withdrawMoney", String.valueOf(withdrawMoney));
        return post(context, UriHelper.getWithDrawUrl(), headers, params, callback, SimpleModel.class);
    }

    /**
     * Returns the active session's uid for upload failure messages, or "UnKnow uid" when there is
     * no session or the uid is empty.
     */
    private static String getUid() {
        Session session = Session.getActiveSession();
        String uidValue = session != null ? session.getUID() : "";
        return TextUtils.isEmpty(uidValue) ? "UnKnow uid" : uidValue;
    }

    /**
     * 检查app更新
     */
    public static Request<CheckToUpdateResponse> checkToUpdate(
            final Callback2<CheckToUpdateResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Sent with an empty parameter map and no headers.
        return post(App.instance, UriHelper.getCheckToUpdateUrl(), null, params, callback,
                CheckToUpdateResponse.class);
    }

    /**
     * 检查app是否强制更新
     */
    public static Request<CheckToUpdateResponse> checkForceUpdate(Context context,
                                                                   Callback2<CheckToUpdateResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The force-update check sends the OpenUDID as "id", the stored GAID as "idfa" and the
        // AppsFlyer uid.
        params.put("id", OpenUDID_manager.getOpenUDID());
        params.put("idfa", PreferenceUtils.getGaid(context));
        params.put("appsflyerId", AppsflyerUtil.UID);
        return get(context, UriHelper.getForceUpdateUrl(), null, params,
                callback, CheckToUpdateResponse.class);
    }

    /**
     * 获取启动页广告数据
     */
    public static void fetchSplashAd(Context context,
                                      final Callback2<SplashAdResp> callback) {
        Map<String, String> params = new HashMap<>();
        // Payment support from SubscribeManager is sent as "true" or "false"; the returned Request
        // is not kept.
        params.put("googleServiceStatus", String.valueOf(SubscribeManager.getInstance().isPaymentSupported()));
        get(context, UriHelper.getSplashAdUrl(), null, params,
                callback, SplashAdResp.class);
    }

    /**
     * 获取 Home 界面 广告数据
     */
    public static void fetchHomeBannerData(Context context, final Callback2<HomeBannerResp> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("googleServiceStatus", String.valueOf(SubscribeManager.getInstance().isPaymentSupported()));
        // Same payment flag as the splash request, plus version 1.
        params.put("version", String.valueOf(1));
        get(context,
                UriHelper.getHomeBannerUrl(),
                null,
                params,
                callback,
                HomeBannerResp.class
        );
    }

    /**
     * Callback for the message pulls. It extends the raw Callback2, so successes arrive as Object,
     * carrying the ResponseData that internalPullMsg extracted.
     */
    public interface MsgRequestCallback extends ApiCenter.Callback2 {
        @Override
        void onSuccessed(Object data);

        @Override
        void onFailure(String code);

        /**
         * Receives the token the server rejected on a private pull; internalPullMsg calls it just
         * before retrying as a public pull.
         */
        void onTokenExpired(String token);
    }
}
