/*
 * Holds the string constants for the app's HTTP endpoints, mostly relative paths plus a few full
 * page URLs, and exposes getters for per-module base URLs. Relative paths have no leading slash,
 * so they are meant to be joined to a base URL that ends in a slash, such as the ones the getters
 * return. Constants containing %s, %d or %1$d are format templates that callers fill with
 * String.format before use. The page URLs are built by concatenating HOST with a page name, so
 * changing HOST moves all of them. The base URL getters delegate to the inherited UrlConfig
 * helpers, so their values are computed on each call rather than fixed here.
 */
package com.caldebex.fotor.api;

import com.caldebex.fotorsdk.api.UrlConfig;

/**
 * Endpoint paths and base urls for http requests
 */

public class ApiConstants extends UrlConfig {
    /**
     * Ends in a slash so the page names appended below join without a separator.
     */
    private static final String HOST = "https://media.stockphotos.example/affiliate/photographer/";

    /**
     * A complete absolute URL, unlike the relative paths in most of this class.
     */
    public static final String DEFAULT_PXBEE_DOMAIN_URL =
            "https://www.stockphotos.example/photographer/";
    /**
     * Host and optional port with no scheme, ending in a slash; several of the test hosts below
     * share one value.
     */
    private static final String FEED_BASE_PRE_URL =
            "feeds-pre.imageapp.example:50004/";
    private static final String ACCOUNT_BASE_URL_TEST = "test-www.imageapp.example/";
    private static final String CONTEST_BASE_URL_TEST = "test-www.imageapp.example/";
    private static final String DYNAMIC_BASE_URL_TEST = "feeds-test.imageapp.example:51008/";
    private static final String MESSAGE_BASE_URL_TEST = "test-www.imageapp.example/";
    private static final String PUB_MESSAGE_BASE_URL_TEST = "test-www.imageapp.example/";


    /**
     * Feed paths, resolved against whichever base URL the request client is built with.
     */
    public static final String DISCOVER_URL = "feeds/discover";

    /**
     * Search endpoints all live under the api/ prefix, unlike the feed paths.
     */
    public static final String SEARCH_USER_URL = "api/user/basic-info/search";
    public static final String SEARCH_TAGS_URL = "api/fotor/search/tags";
    public static final String SEARCH_PHOTO_URL = "api/fotor/search/images";
    public static final String RECOMMEND_SEARCH_TAG_URL = "api/fotor/search/recommend-tag";

    public static final String FEED_FOLLOW_URL = "feeds/img";

    /**
     * Paired with FETCH_FOLLOW_WITH_UID; one lists a user's fans, the other the users they follow.
     */
    public static final String FETCH_FANS_WITH_UID = "follow/userfans";

    /**
     * 获取关注的人
     */
    public static final String FETCH_FOLLOW_WITH_UID = "follow/userfollows";

    /**
     * 关注用户链接地址
     */
    public static final String FOLLOW_USER = "res/follow";

    /**
     * 关注用户链接地址
     */
    public static final String FOLLOW_USERS = "res/followBatch";

    public static final String RECOMMEND_USERS_URL = "recommend/users";
    public static final String SIGN_UP_RECOMMEND_USER_URL = "recommend/user";
    /**
     * Takes two %s values filled in order, e.g. String.format(COMMENT_URL, "a", "b") gives
     * "res/comment/a/b".
     */
    public static final String COMMENT_URL = "res/comment/%s/%s";
    /**
     * Takes a single %s value after the favorite segment.
     */
    public static final String COMMENT_LIKES_URL = "res/comment/favorite/%s";

    public static final String USER_LIKES_URL = "user/getFavoriteImgsByPage";

    /**
     * Shares the res/comment prefix with COMMENT_URL but takes only one value.
     */
    public static final String ADD_COMMENT_URL = "res/comment/%s";

    public static final String FORWARD_URL = "res/forward";
    public static final String FORWARD_LIST_URL = "res/forward-list";

    public static final String PERSONAL_DYNAMIC_URL = "feeds/personal";
    public static final String PUBLIC_DYNAMIC_URL = "feeds/public";

    /**
     * Fixed path, unlike the templated COMMENT_LIKES_URL, which has the same prefix.
     */
    public static final String COMMENT_LIKE_OR_UNLIKE_URL = "res/comment/favorite";
    public static final String COMMENT_LIKE_LIST_URL = "res/comment/user-comment-ids";


    /**
     * App-level endpoints with no module prefix in the path.
     */
    public static final String CHECK_TO_UPDATE = "app/latestAppInfo";
    public static final String SPLASH_AD = "fetchLaunchAdsInfo";
    public static final String RECOMMEND_GOART_AD = "ad/recommend";
    public static final String HOME_BANNER = "fetchBannerInfo";

    public static final String FORCE_UPDATE = "fetchForceUpdateInfo";
    /**
     * Register and unregister use separate paths under device/.
     */
    public static final String REGISTER_PUSH_TOKEN = "device/register";
    public static final String TRACK_USER = "device/report";
    public static final String UNREGISTER_PUSH_TOKEN = "device/unregister";

    public static final String OBTAIN_SOCKET_URL = "getServerIP";

    // 对账号模块的接口
    public static final String getAccountBaseUrl() {
        // Passes the module key "account" to the inherited getFotorDomain; the returned base is
        // decided by UrlConfig.
        return getFotorDomain("account");
    }

    public static final String getContestBaseUrl() {
        return getFotorDomain("contest");
    }

    public static final String getDynamicBaseUrl() {
        // Uses getFotorComDomain with "feeds", the only getter here that does not call
        // getFotorDomain.
        return getFotorComDomain("feeds");
    }

    public static final String getMessageBaseUrl() {
        return getFotorDomain("message");
    }

    public static final String getPubMessageBaseUrl() {
        return getFotorDomain("pubmessage");
    }

    public static final String getSRBaseUrl() {
        return getFotorDomain("sr");
    }

    public static final String getPubContestBaseUrl() {
        // Sibling of getContestBaseUrl using the separate "pubcontest" key.
        return getFotorDomain("pubcontest");
    }

    /**
     * Each login provider has its own path, all ending in the same segment except the weixin one.
     */
    public static final String ACCOUNT_LOGIN = "account/fotorLogin";
    public static final String ACCOUNT_FACEBOOK_LOGIN = "facebook/fotorLogin";
    public static final String ACCOUNT_GOOGLE_LOGIN = "google/fotorLogin";
    public static final String ACCOUNT_WEIXIN_LOGIN = "weixin/login";
    /**
     * Account paths under res/ form a separate group from the plain account/ and user/ ones.
     */
    public static final String ACCOUNT_BIND_TOKEN = "res/user/token";
    public static final String ACCOUNT_LOGOUT = "account/logout";
    public static final String ACCOUNT_REGISTER = "account/register";
    public static final String ACCOUNT_FORGET_PWD = "user/forgetPwd";
    public static final String ACCOUNT_VALIDATE_PASSWORD = "account/validatePassword";

    public static final String ACCOUNT_EDIT_PWD = "res/user/editpwd";
    public static final String ACCOUNT_EDIT_NICK_NAME = "res/user/editNickname";
    public static final String ACCOUNT_EDIT_HOMEPAGE = "res/user/editInfo";
    public static final String ACCOUNT_VERIFY_EMAIL = "user/findemail";


    /**
     * Holds the same path as ACCOUNT_FORGET_PWD; the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String ACCOUNT_RESET_PASSWORD = "user/forgetPwd";

    // 上传用户的profile 图片
    public static final String ACCOUNT_USER_PROFILE_UPLOAD_IMG = "res/user/uploadImg";
    // 用户参加比赛成功后，上传比赛说向消息的服务器，确认提交比赛信息
    public static final String ACCOUNT_CONTEST_UPLOAD_CALLBACK = "res/uploadcallback";
    /**
     * Same res/ prefix as the contest upload callback, with a different final segment.
     */
    public static final String UPLOAD_FOTOR_ALBUM_CALLBACK = "res/upload-photo-callback";
    // 个人主页（用户点开自己的头像）
    public static final String ACCOUNT_USER_MY_PHOTOS = "res/user/myphoto";
    //删除我的照片
    public static final String ACCOUNT_REMOVE_MY_PHOTOS = "res/image/delete";
    //游客点击其他用户的头像,进入他们的个人主页
    public static final String ACCOUNT_GUEST_USERINFO = "homepage";
    //游客进入个人主页,获取参赛列表
    public static final String ACCOUNT_GUEST_PHOTO_LIST = "homepage/contestImg";
    //添加图片到比赛
    public static final String ADD_PHOTO_TO_CONTEST = "res/add-photos-to-contest";
    /**
     * Listed with the contest upload paths but points at a separate res/photo/pxbee path.
     */
    public static final String ADD_PHOTO_TO_PXBEE = "res/photo/pxbee/add-photo-to-pxbee";
    // 账号模块end


    //contest
    public static final String CONTEST_LIST = "contest/list";      //比赛列表接口


    public static final String CONTEST_BETA_ACTIVATED = "res/activecode/active";//魔性比赛Key激活

    public static final String CONTEST_BETA_VERIFY_ACTIVATED = "res/activecode/check";//魔性比赛key激活码检测验证

    /**
     * The base URL for these contest paths comes from whoever builds the request.
     */
    public static final String GALLERY = "image/cover";  //背景图接口

    public static final String QINIU_TOKEN = "image/qnyToken";  //七牛 Token

    /**
     * Feed topic path, kept apart from the other feeds/ constants.
     */
    public static final String TOPIC_URL = "feeds/image/topics";

    /**
     * Shares the res/ prefix with the other token and upload endpoints.
     */
    public static final String CONTEST_UPLOAD_AMAZON_TOKEN = "res/cogtoken";

    public static final String CONTEST_QUICK_UPLOAD_LIST = "contest/all";  //快速上传比赛列表

    /**
     * A single path segment combining contest and inspire data.
     */
    public static final String CONTEST_INSPIRE_BADGE_URL = "contestAndInspire/redPoint";

    public static final String PHOTOGRAPHY_FEATURED_LIST = "image/findHotImgs";

    //get-tag-response
    public static final String CONTEST_PHOTO_TAG = "contest/tags";
    /**
     * Updates tags on an image, while CONTEST_PHOTO_TAG lists contest tags.
     */
    public static final String CONTEST_PHOTO_TAG_UPDATE = "image/tag/update";
    //get-image-response
    public static final String CONTEST_DETAIL = "contest/detail";
    /**
     * Has no res/ prefix, unlike CONTEST_IMGS_DETAIL, which lists favourite images under
     * res/photo.
     */
    public static final String GUEST_COLLECTION_LIST = "photo/getFavoriteImgs";
    public static final String CONTEST_REPORT_PHOTO = "image/report";
    /**
     * Ends with "id=" so the caller appends the id directly, e.g. "image/tortReport?id=42".
     */
    public static final String CONTEST_REPORT_PHOTO_WEB_URL = "image/tortReport?id=";
    public static final String CONTEST_PHOTO_DETAIL = "image/detailById";
    public static final String CONTEST_PHOTO_WINNERS = "contest/photo/winners";  //比赛获奖作品列表
    public static final String CONTEST_PHOTO_LIST = "contest/photo/list";  //比赛作品列表
    public static final String CONTEST_FAVORITE_OR_UNFAVORITE_IMAGES = "res/photo/favorite";//收藏或是取消收藏图片

    public static final String CONTEST_PHOTO_MYPHOTOS = "res/contest/myphotos"; //我的相册列表接口

    public static final String CONTEST_GET_FAVORITE_USERS = "image/getFavoriteUsersByImgId";  //用户收藏的图片点赞用户

    /**
     * Returns ids only, while CONTEST_IMGS_DETAIL further down targets the image list.
     */
    public static final String CONTEST_GET_FAVORITE_PHOTOS = "res/photo/getFavoriteImgIds";

    public static final String CONTEST_IMGS_DETAIL = "res/photo/getFavoriteImgs"; // 个人喜欢的照片的大图列表

    public static final String CONTEST_GET_TERM = "contest/getTerm"; // 查询官方比赛的某条比赛的类别

    public static final String CONTEST_PHOTO_LONG_TERM_EDITORCHOICE = "contest/editorChoice"; // 最近长期比赛的编辑精选

    /**
     * Paging path that extends CONTEST_PHOTO_LONG_TERM_EDITORCHOICE with a more segment.
     */
    public static final String CONTEST_PHOTO_LONG_TERM_MORE = "contest/editorChoice/more"; // 近期比赛精选分页
    public static final String CONTEST_LIKE_IMGS = "res/photo/getLikedImgs";//人气精选
    public static final String CONTEST_INPIRATION = "image/inspires";  //今日发现原片推荐


    public static final String USER_STATISTICS = "contest/userRelatedStatistics"; //Desc: 用户所有相关统计

    public static final String USER_FAV_IDS = "user/userFavids"; //当前登录用户喜欢的图片的ids


    // 格式参数: %1$d, %2$d, %3$s
    public static final String SHARE_CONTEST = "s/c/%1$d/%2$d/%3$s";

    //Dynamic
    public static final String FILTER_MYPHOTOS = "res/user/filter-myphotos";

    /**
     * Effect list path, with no res/ prefix.
     */
    public static final String SYNC_USER_EFFECT_LIST_URL = "effect/list";


    /**
     * Built as HOST plus a page file name, so the value is HOST's text followed by
     * about-the-model-release.html.
     */
    public static final String MODEL_RELEASE_URL = HOST +
            "about-the-model-release.html";
    public static final String PHOTOGRAPHER_DES_URL = HOST +
            "photographer-desc.html";
    public static final String FILE_STATUS_URL = HOST +
            "document-status.html";

    /**
     * The sell page URLs below all follow the same HOST plus file name pattern.
     */
    public static final String SELL_STATUS_URL = HOST +
            "status-overview.html";

    public static final String SELL_REQUIREMENT_URL = HOST +
            "selling-guide.html";
    public static final String SELL_RIGHT_URL = HOST +
            "licensing.html";
    public static final String SELL_PROFIT_URL = HOST +
            "revenue.html";

    /**
     * Last of the HOST-based pages; each of them is a compile-time constant.
     */
    public static final String WELCOME_PAGE_FAQ_URL = HOST +
            "faq.html";

    /**
     * A relative API path, unlike DEFAULT_PXBEE_DOMAIN_URL, which is a complete URL.
     */
    public static final String PXBEE_DOMAIN_URL = "api/user/unique-uri";

    /**
     * Shares the res/photo/pxbee prefix with EDIT_MARKET_PIC_URL and PHOTO_STATUS_URL.
     */
    public static final String PICTURE_MARKET_URL =
            "res/photo/pxbee/market-photo";

    public static final String PICTURE_MARKET_SUCCESS_TIPS_URL =
            "api/user/contact-info/tips";


    public static final String EDIT_MARKET_PIC_URL =
            "res/photo/pxbee/photo-detail";

    /**
     * Path string used as written, including its spelling.
     */
    public static final String APPLY_PIC_STATUS_CLOSING_URL =
            "api/photo/apply-colse-sell";

    public static final String PHOTO_STATUS_URL = "res/photo/pxbee/photo-status";

    public static final String UPLOAD_RELEASE_PHOTO =
            "api/user/model-release/upload-img";


    /**
     * SMS send and verify share the api/user/contact-info prefix with the email and upload
     * endpoints below.
     */
    public static final String SEND_SMS_URL =
            "api/user/contact-info/send-sms";

    public static final String VERIFY_SMS_URL =
            "api/user/contact-info/verify-sms";

    public static final String LAST_PHOTO_URL =
            "res/photos/latest-photo";

    public static final String SEND_VERIFY_EMAIL_URL =
            "api/user/contact-info/send-verify-email";

    /**
     * Base contact-info path; the endpoints around it add one more segment to it.
     */
    public static final String AUDIT_INFO_URL =
            "api/user/contact-info";

    public static final String UPLOAD_PERSONAL_AUDIT_PHOTO_URL =
            "api/user/contact-info/upload-img";

    /**
     * Wallet endpoints all sit under api/wallet/.
     */
    public static final String GET_MY_WALLET_URL =
            "api/wallet/my-wallet";

    /**
     * The %s slot sits inside the path, e.g. String.format(MY_ALL_FOLLOWS, "12") gives
     * "res/12/follows/uids".
     */
    public static final String MY_ALL_FOLLOWS =
            "res/%s/follows/uids";

    /**
     * Takes one trailing value; PGC_FILTER_INSPIRE_URL is a fixed path with the same prefix.
     */
    public static final String PGC_PAGE_DATA_URL = "feeds/pgc/%s";
    public static final String PGC_FILTER_INSPIRE_URL = "feeds/pgc/noinspire";
    public static final String MY_FANS = "res/follow/myfans";
    public static final String MY_FOLLOW = "res/follow/myfollows";
    /**
     * Private messages are under res/msg, public ones under msg/.
     */
    public static final String MESSAGE_PULL = "res/msg/mymsg";
    public static final String PUB_MESSAGE_PULL = "msg/pubmsg";
    public static final String PERSONAL_MSG_URL = "msg/personal";
    public static final String MSG_SYNC_URL = "res/msg/read";
    public static final String MESSAGE_SWITCH_URL = "msg/remote-push-switch";
    public static final String WITH_DRAW_RECORD_URL = "api/wallet/withdraw-cash-record";
    public static final String WITH_DRAW_URL = "api/wallet/apply-withdraw-cash";
    public static final String CASHOUT_ACCOUNT_URL = "api/wallet/cashout-account";
    public static final String MY_INCOME_RECORD_URL = "api/wallet/my-income-record";
    /**
     * The %s is filled before the model-release segment, e.g. "api/photo/5/model-release".
     */
    public static final String ASSOCIATED_PORTRAIT_RIGHT_URL =
            "api/photo/%s/model-release";
    public static final String DO_ASSOCIATE_PORTRAIT_RIGHT_URL =
            "api/user/photo-release";
    public static final String DISASSOCIATE_PORTRAIT_RIGHT_URL =
            "api/user/photo-release/%s";
    /**
     * Same template as DELETE_PORTRAIT_RIGHT_URL; after formatting, both give the same path for a
     * given value.
     */
    public static final String PORTRAIT_RIGHT_DETAIL_URL =
            "api/user/model-release/%s";
    public static final String MODEL_RELEASE_STATUS_BATCH = "api/user/model-release-batch";
    public static final String DELETE_PORTRAIT_RIGHT_URL =
            "api/user/model-release/%s";
    /**
     * Adds a share-url segment after the filled value, and the next constant adds preview-url.
     */
    public static final String RESEND_PORTRAIT_RIGHT_URL =
            "api/user/model-release/%s/share-url";
    public static final String GEN_PORTRAIT_RIGHT_DETAIL_URL =
            "api/user/model-release/%s/preview-url";
    /**
     * Same string as the DO-less model-release base path, with no placeholder.
     */
    public static final String GEN_MODEL_PORTRAIT_RIGHT_URL =
            "api/user/model-release";
    public static final String HONOR_WALL_URL =
            "api/user/honor-wall";
    public static final String CONTRIBUTOR_WORK_URL =
            "api/user/contact-info/work-data";
    /**
     * Fixed preview path, unlike GEN_PORTRAIT_RIGHT_DETAIL_URL, which puts a value before
     * preview-url.
     */
    public static final String GEN_PORTRAIT_RIGHT_PREVIEW_URL =
            "api/user/model-release/preview-url";

}
