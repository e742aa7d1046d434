/*
 * Builds the absolute endpoint addresses the app calls, each by joining a base address with a
 * fixed relative path. The base comes from ApiConstants getters (account, message, public message,
 * contest, public contest, dynamic-feed and SR hosts) or UrlConfig getters (my, PxBee, store, ad
 * and share hosts). The scheme is chosen per endpoint, either through the inherited getHttpUrl or
 * through a private two-argument getHttpsUrl that fixes the superclass flag to false. The class
 * declares no fields, so each call reads the current base address. Some paths keep format
 * placeholders, so the caller must fill them in with String.format before requesting.
 */
package com.caldebex.fotor.api;

import com.caldebex.fotorsdk.api.UrlBuilder;
import com.caldebex.fotorsdk.api.UrlConfig;

/**
 * Extending UrlBuilder lets getHttpUrl be called unqualified; the two-argument getHttpsUrl below
 * is an overload alongside the superclass's three-argument version, so unqualified two-argument
 * calls resolve to the private helper.
 */
public class UriHelper extends UrlBuilder {

    /**
     * Every HTTPS address in this class goes through this helper, so changing the third argument
     * would change all of them at once; the call is qualified with UrlBuilder and passes three
     * arguments, so it reaches the superclass method rather than recursing into this one.
     */
    private static String getHttpsUrl(String baseUrl, String path) {
        return UrlBuilder.getHttpsUrl(baseUrl, path, false);
    }

    /**
     * The account-host endpoints (Google, Facebook, WeChat, password login, logout, register,
     * password validation) share ApiConstants.getAccountBaseUrl and the HTTPS helper, so they move
     * together if that base changes.
     */
    public static String getGoogleLoginUrl() {
        return getHttpsUrl(ApiConstants.getAccountBaseUrl(), "google/fotorLogin");
    }

    public static String getFacebookLoginUrl() {
        return getHttpsUrl(ApiConstants.getAccountBaseUrl(), "facebook/fotorLogin");
    }

    /**
     * Reached only through getPullUrl when isPub is true; it pairs the public message base with
     * the inherited getHttpUrl, unlike the private-message variant below.
     */
    private static String getPubMessageUrl() {
        return getHttpUrl(ApiConstants.getPubMessageBaseUrl(), "msg/pubmsg");
    }

    /**
     * Reached only through getPullUrl when isPub is false; it uses the message base and the HTTPS
     * helper.
     */
    private static String getMessageUrl() {
        return getHttpsUrl(ApiConstants.getMessageBaseUrl(), "res/msg/mymsg");
    }

    public static String getMsgSyncUrl() {
        return getHttpsUrl(ApiConstants.getMessageBaseUrl(), "res/msg/read");
    }

    /**
     * Registering and unregistering a push token use sibling device paths on the same message
     * base, so both must change together if that base moves.
     */
    public static String getRegisterPushTokenUrl() {
        return getHttpsUrl(ApiConstants.getMessageBaseUrl(), "device/register");
    }

    /**
     * Although its path sits under device like the push-token paths, this one is sent to the
     * public contest base through getHttpUrl rather than the message base.
     */
    public static String getTrackUserUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "device/report");
    }

    public static String getUnregisterPushTokenUrl() {
        return getHttpsUrl(ApiConstants.getMessageBaseUrl(), "device/unregister");
    }

    /**
     * Uses the contest base, not the message base, together with the inherited getHttpUrl.
     */
    public static String getMessageSwitchUrl() {
        return getHttpUrl(ApiConstants.getContestBaseUrl(), "msg/remote-push-switch");
    }

    public static String getPersonalMsgUrl() {
        return getHttpsUrl(ApiConstants.getMessageBaseUrl(), "msg/personal");
    }

    public static String getSyncUserEffectList() {
        return getHttpsUrl(ApiConstants.getMessageBaseUrl(), "effect/list");
    }

    public static String getWeiXinLoginUrl() {
        return getHttpsUrl(ApiConstants.getAccountBaseUrl(), "weixin/login");
    }

    public static String getQiNiuToken() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "image/qnyToken");
    }

    public static String getContestUploadAmazonTokenUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/cogtoken");
    }

    public static String getUploadCallbackUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/uploadcallback");
    }

    public static String getUploadFotorAlbumUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/upload-photo-callback");
    }

    public static String getRemoveMyPhotoUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/image/delete");
    }

    public static String getLoginUrl() {
        return getHttpsUrl(ApiConstants.getAccountBaseUrl(), "account/fotorLogin");
    }

    public static String getLogoutUrl() {
        return getHttpsUrl(ApiConstants.getAccountBaseUrl(), "account/logout");
    }

    /**
     * From here on, the contest, photo, image and user lookups on the public contest base all go
     * through getHttpUrl, while calls on the contest base use the HTTPS helper.
     */
    public static String getContestTermUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/getTerm");
    }

    public static String getContestListUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/list");
    }

    public static String getRegisterUrl() {
        return getHttpsUrl(ApiConstants.getAccountBaseUrl(), "account/register");
    }

    public static String getForgetPwdUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "user/forgetPwd");
    }

    public static String getValidatePasswordUrl() {
        return getHttpsUrl(ApiConstants.getAccountBaseUrl(), "account/validatePassword");
    }

    public static String getContestWinnerListUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/photo/winners");
    }

    public static String getContestLongTermListUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/editorChoice");
    }

    public static String getContestLongTermMoreUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/editorChoice/more");
    }

    public static String getContestPhotoListUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/photo/list");
    }

    public static String getContestPhotoTagUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/tags");
    }

    public static String getQuickUploadContestsUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/all");
    }

    public static String getInspirationUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "image/inspires");
    }

    public static String getReportPhotoUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "image/report");
    }

    /**
     * The id is appended as a query parameter by string concatenation before the base is joined;
     * for reportId 42 the path becomes image/tortReport?id=42, and a negative id gives
     * image/tortReport?id=-3.
     */
    public static String getReportPhotoWebURL(int reportId) {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "image/tortReport?id="+reportId);
    }

    public static String getVerifyEmailUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "user/findemail");
    }

    public static String getUserStatisticsUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/userRelatedStatistics");
    }

    public static String getPhotoFavoriteUsersUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "image/getFavoriteUsersByImgId");
    }

    public static String getContestDetailUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contest/detail");
    }

    public static String getImageDetailUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "image/detailById");
    }

    /**
     * Liked-image and favourite lookups move to the contest base and the HTTPS helper, while the
     * image lookups just above use the public contest base.
     */
    public static String getUserLikesUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "user/getFavoriteImgsByPage");
    }

    public static String getGuestCollectionListUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "photo/getFavoriteImgs");
    }

    public static String getGuestUserImgFavIDs() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "user/userFavids");
    }

    public static String getContestPhotoDetailUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photo/getFavoriteImgs");
    }

    public static String getFavoriteOrUnfavoriteImagesUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photo/favorite");
    }

    public static String getAddPhotos2ContestUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/add-photos-to-contest");
    }

    public static String getHotImageUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "image/findHotImgs");
    }

    public static String getGalleryUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "image/cover");
    }

    public static String getMyUploadedPhotosUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/user/filter-myphotos");
    }

    public static String getContestMyPhotosUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/contest/myphotos");
    }

    /**
     * Password and nickname edits are sent to UrlConfig.getMyBaseUrl instead of an ApiConstants
     * host.
     */
    public static String getEditPwdUrl() {
        return getHttpsUrl(UrlConfig.getMyBaseUrl(), "res/user/editpwd");
    }

    public static String getEditNickNameUrl() {
        return getHttpsUrl(UrlConfig.getMyBaseUrl(), "res/user/editNickname");
    }

    /**
     * The path keeps two %s placeholders, so the returned string is a template; the caller must
     * supply two values to String.format, and passing fewer throws MissingFormatArgumentException.
     */
    public static String getCommentUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/comment/%s/%s");
    }

    /**
     * One %s placeholder remains for the caller to fill with String.format.
     */
    public static String getAddCommentUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/comment/%s");
    }

    /**
     * One %s placeholder remains in the path; compare commentLikeOrUnLikeUrl, which has the same
     * favourite path without the placeholder segment.
     */
    public static String getCommentLikesUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/comment/favorite/%s");
    }

    public static String getForwardUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/forward");
    }

    public static String getForwardListUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/forward-list");
    }

    /**
     * The recommendation and feed endpoints (topics, discover, personal, public, follow images and
     * PGC) all use the dynamic base and the HTTPS helper.
     */
    public static String getRecommendUsersUrl() {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), "recommend/users");
    }

    public static String getTopicUrl() {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), "feeds/image/topics");
    }

    public static String getDiscoverUrl() {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), "feeds/discover");
    }

    public static String getPersonalDynamicUrl() {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), "feeds/personal");
    }

    public static String getPublicDynamicUrl() {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), "feeds/public");
    }

    public static String getFeedFollowDataUrl() {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), "feeds/img");
    }

    public static String getCheckToUpdateUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "app/latestAppInfo");
    }

    public static String getFavoritePhotosUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photo/getFavoriteImgIds");
    }

    /**
     * The search, wallet, contact-info and model-release endpoints use UrlConfig.getPxBeeUrl, and
     * all of their paths start with api/.
     */
    public static String getSearchPhotoUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/fotor/search/images");
    }

    public static String getSearchUserUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/basic-info/search");
    }

    public static String getSearchTagsUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/fotor/search/tags");
    }

    public static String getRecommendSearchTagUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/fotor/search/recommend-tag");
    }

    public static String getImageTagUpdateUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "image/tag/update");
    }

    public static String getMyIncomeRecordUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/wallet/my-income-record");
    }

    public static String getMyWalletUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/wallet/my-wallet");
    }

    public static String getWithDrawRecordUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/wallet/withdraw-cash-record");
    }

    public static String getWithDrawUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/wallet/apply-withdraw-cash");
    }

    /**
     * Read from the my base, unlike getMyUploadedPhotosUrl and getContestMyPhotosUrl, which use
     * the contest base.
     */
    public static String getAccountUserMyPhotosUrl() {
        return getHttpsUrl(UrlConfig.getMyBaseUrl(), "res/user/myphoto");
    }

    public static String getBindTokenUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/user/token");
    }

    public static String getAddPhotos2PxbeeUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photo/pxbee/add-photo-to-pxbee");
    }

    public static String getMarketPicUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photo/pxbee/market-photo");
    }

    /**
     * Returns the ids of comments the user has liked; its path has no placeholder, unlike
     * getCommentLikesUrl.
     */
    public static String commentLikeListUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/comment/user-comment-ids");
    }

    public static String commentLikeOrUnLikeUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/comment/favorite");
    }

    public static String getEditMarketPicUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photo/pxbee/photo-detail");
    }

    public static String getPhotoStatusUrl() {
        // Uses HTTPS, like the other pxbee photo paths on the contest host.
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photo/pxbee/photo-status");
    }

    public static String getFollowUserUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/follow");
    }

    public static String getFollowUsersUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/followBatch");
    }

    public static String getUserProfileUploadImgUrl() {
        return getHttpsUrl(UrlConfig.getMyBaseUrl(), "res/user/uploadImg");
    }

    public static String getPxbeeDomainUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/unique-uri");
    }

    public static String getEditUserInfo() {
        return getHttpsUrl(UrlConfig.getMyBaseUrl(), "res/user/editInfo");
    }

    /**
     * The only endpoint on the SR base; it goes through the inherited getHttpUrl.
     */
    public static String getObtainSocketUrl() {
        return getHttpUrl(ApiConstants.getSRBaseUrl(), "getServerIP");
    }

    public static String getHonorWallUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/honor-wall");
    }

    public static String getContestInspireBadgeUrl() {
        return getHttpUrl(ApiConstants.getPubContestBaseUrl(), "contestAndInspire/redPoint");
    }

    /**
     * The %s sits between res and follows, so the caller formats the user segment into the middle
     * of the path.
     */
    public static String getFetchMyAllFollowsUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/%s/follows/uids");
    }

    public static String getAuditInfoUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/contact-info");
    }

    public static String getUploadAuditPhotoUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/contact-info/upload-img");
    }

    public static String getSendVerifyEmailUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/contact-info/send-verify-email");
    }

    public static String getVerifySmsUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/contact-info/verify-sms");
    }

    public static String getSendSmsUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/contact-info/send-sms");
    }

    public static String getFetchMyFollowUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/follow/myfollows");
    }

    public static String getFetchMyFansUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/follow/myfans");
    }

    /**
     * These two paths drop the res prefix used by the myfollows and myfans paths above, although
     * all four use the contest base.
     */
    public static String getFetchFansUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "follow/userfans");
    }

    public static String getFetchFollowUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "follow/userfollows");
    }

    public static String getSignUpRecommendUsers() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "recommend/user");
    }

    /**
     * Force-update, banner and launch-ad information share UrlConfig.getStoreUrl.
     */
    public static String getForceUpdateUrl() {
        return getHttpsUrl(UrlConfig.getStoreUrl(), "fetchForceUpdateInfo");
    }

    public static String getHomeBannerUrl() {
        return getHttpsUrl(UrlConfig.getStoreUrl(), "fetchBannerInfo");
    }

    public static String getSplashAdUrl() {
        return getHttpsUrl(UrlConfig.getStoreUrl(), "fetchLaunchAdsInfo");
    }

    /**
     * The guest-profile endpoint uses the contest base, but the guest photo list below uses the my
     * base, so the two can point to different hosts.
     */
    public static String getAccountGuestUserInfoUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "homepage");
    }

    public static String getAccountGuestPhotoListUrl() {
        return getHttpsUrl(UrlConfig.getMyBaseUrl(), "homepage/contestImg");
    }

    public static String getPgcNoInspireUrl() {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), "feeds/pgc/noinspire");
    }

    /**
     * The id is converted to a string before formatting, so 7 gives feeds/pgc/7 and -1 gives
     * feeds/pgc/-1; no placeholder is left for the caller.
     */
    public static String getPgcDataList(int id) {
        return getHttpsUrl(ApiConstants.getDynamicBaseUrl(), String.format("feeds/pgc/%s",String.valueOf(id)));
    }

    public static String getLastPhotoUrl() {
        return getHttpsUrl(ApiConstants.getContestBaseUrl(), "res/photos/latest-photo");
    }

    /**
     * Picks the message-pull endpoint by audience: true gives the public message address built
     * with getHttpUrl, and false gives the personal message address built with HTTPS.
     */
    public static String getPullUrl(boolean isPub) {
        return isPub ? getPubMessageUrl() : getMessageUrl();
    }

    public static String getReleasePhotoUploadUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/model-release/upload-img");
    }

    /**
     * Builds the same path as getPortraitRightList, so both methods return identical strings.
     */
    public static String getGenModelPortraitRight() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/model-release");
    }

    /**
     * String.format renders the int id through %s as plain decimal, so id 12 gives
     * api/user/model-release/12; getDeletePortraitRightUrl builds exactly the same path for the
     * same id.
     */
    public static String getPortraitRightDetailUrl(int id) {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), String.format("api/user/model-release/%s", id));
    }

    public static String getDeletePortraitRightUrl(int id) {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), String.format("api/user/model-release/%s", id));
    }

    /**
     * Uses the photo-release collection rather than model-release, so the id here identifies an
     * association and not a release.
     */
    public static String getDeletePortraitRightAssociationUrl(int id) {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), String.format("api/user/photo-release/%s", id));
    }

    /**
     * For id 12 the path becomes api/user/model-release/12/preview-url; getPreviewUrl below has
     * the same ending but no id segment.
     */
    public static String getGenPortraitRightDetailUrl(int id) {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), String.format("api/user/model-release/%s/preview-url", id));
    }

    public static String getPortraitRightList() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/model-release");
    }

    /**
     * Same pattern as the preview path, but ending in share-url, so id 5 gives
     * api/user/model-release/5/share-url.
     */
    public static String getResendPortraitRightUrl(int id) {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), String.format("api/user/model-release/%s/share-url", id));
    }

    /**
     * The %s stays in the returned string, between api/photo and model-release, so the caller must
     * format in the photo identifier.
     */
    public static String getAssociatedPortraitRightList() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/photo/%s/model-release");
    }

    public static String getAssociatePortraitRightUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/photo-release");
    }

    public static String getPreviewUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/model-release/preview-url");
    }

    public static String getCashoutAccountUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/wallet/cashout-account");
    }

    /**
     * Batch status lookup for model releases uses a separate path segment instead of an id, so
     * there is nothing to format.
     */
    public static String getModelReleaseStatusBatch() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/model-release-batch");
    }

    public static String getApplyPicStatusClosingUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/photo/apply-colse-sell");
    }

    public static String getContributorWorkDataUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/contact-info/work-data");
    }

    public static String getPicMarketTipsUrl() {
        return getHttpsUrl(UrlConfig.getPxBeeUrl(), "api/user/contact-info/tips");
    }

    /**
     * The recommended-ad endpoint is the only one on UrlConfig.getAdBaseUrl, and it uses the
     * inherited getHttpUrl.
     */
    public static String getRecommendAdUrl() {
        return getHttpUrl(UrlConfig.getAdBaseUrl(), "ad/recommend");
    }

    /**
     * The path uses positional specifiers, so the caller passes two integer-compatible values and
     * then a string, in that order; giving a String for %1$d or %2$d makes String.format throw
     * IllegalFormatConversionException.
     */
    public static String getShareContestUrl() {
        return getHttpUrl(UrlConfig.getShareBaseUrl(), "s/c/%1$d/%2$d/%3$s");
    }

}
