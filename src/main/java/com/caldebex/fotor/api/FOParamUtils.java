/*
 * Defines the string names of the HTTP request parameters that callers use as map keys when
 * building API requests, plus one helper that completes such a map. A caller fills a Map<String,
 * String> using these keys and then passes it to buildCommonParams, which forwards the map with
 * the application instance to the inherited two-argument helper of the same name. No state is held
 * besides the constants, so calls need no ordering.
 */
package com.caldebex.fotor.api;

import com.caldebex.fotor.App;
import com.caldebex.fotorsdk.api.ApiCommonParams;

import java.util.Map;

/**
 * 用户请求网络参数创建辅助类
 */
public class FOParamUtils extends ApiCommonParams {
    /**
     * Unlike the key constants below, this holds a parameter value rather than a parameter name.
     */
    public static final String PRODUCT_NAME = "fotor-android";

    public static final String REQUEST_PARAM_AUTH_CODE = "authCode";
    public static final String REQUEST_PARAM_URL = "url";
    public static final String REQUEST_PARAM_PRODUCT_NAME = "productName";
    public static final String REQUEST_PARAM_EMAIL = "email";
    public static final String REQUEST_PARAM_IDFA = "idfa";
    public static final String REQUEST_PARAM_IDFD = "idfd";
    public static final String REQUEST_PARAM_USER_NAME = "username";
    public static final String REQUEST_PARAM_PASSWORD = "password";
    public static final String REQUEST_PARAM_TOKEN = "token";
    public static final String REQUEST_PARAM_KEY = "key";
    public static final String REQUEST_PARAM_OLD_PWD = "oldPwd";
    public static final String REQUEST_PARAM_NEW_PWD = "newPwd";

    public static final String REQUEST_PARAM_NICKNAME = "nickname";
    /**
     * The wire key is "uri", not "homepage", so search by the string value when matching server
     * fields.
     */
    public static final String REQUEST_PARAM_HOMEPAGE = "uri";
    public static final String REQUEST_PARAM_CITY = "city";

    public static final String DOMAIN_NAME_UNIQUE_URI = "uniqueUri";

    /**
     * These three constants lack the REQUEST_ prefix but are still parameter names used the same
     * way.
     */
    public static final String SEARCH_TERM = "searchTerm";
    public static final String EVENTMSGSWITCH = "eventMsgSwitch";
    public static final String PXBEEMSGVALUE = "pxBeeMsgValue";

    public static final String REQUEST_IS_APP = "isApp";
    public static final String REQUEST_SOURCE = "source";

    /**
     * The key sent is "msgValue", which the constant name does not reveal.
     */
    public static final String REQUEST_PUSH_MSG_STATUS = "msgValue";

    public static final String REQUEST_PARAM_FILE = "file";
    public static final String REQUEST_PARAM_TITLE = "title";
    public static final String REQUEST_PARAM_DESCRIBE = "describe";
    public static final String REQUEST_PARAM_TAG = "tag";
    public static final String REQUEST_PARAM_TAGS = "tags";
    public static final String REQUEST_PARAM_POSITION = "position";
    public static final String REQUEST_PARAM_POSITIONDESC = "positionDesc";
    public static final String REQUEST_PARAM_GFID = "gfid";
    public static final String REQUEST_PARAM_IDENTITYID = "identityId";
    public static final String REQUEST_PARAM_SECTION_ID = "sectionId";

    public static final String REQUEST_PHOTO_ID = "photoId";
    public static final String REQUEST_PARENT_ID = "parentId";
    public static final String SEARCH_ANALYTICS_KEY = "from";

    /**
     * "type" and "bankType" are separate keys, so a bank binding request can carry both without
     * collision.
     */
    public static final String BIND_ACCOUNT_BANK_TYPE = "type";
    public static final String BIND_ACCOUNT_BANK_ACCOUNT = "account";
    public static final String BIND_ACCOUNT_BANK_ACCOUNTNAME = "accountName";
    public static final String BIND_ACCOUNT_BANK_BANKTYPE = "bankType";
    public static final String BIND_ACCOUNT_BANK_BANKDETAIL = "bankDetail";
    public static final String WITH_DRAW_MONEY = "withdrawMoney";

    public static final String REQUEST_PARAM_NATIONALITY = "nationality";
    public static final String REQUEST_PARAM_WIDTH = "width";
    public static final String REQUEST_PARAM_HEIGHT = "height";

    public static final String REQUEST_PARAM_PAGE_FLAG = "pageFlag";

    public static final String REQUEST_PARAM_PAGE_ID = "pageId";
    public static final String REQUEST_PARAM_PAGE_SESSIONID = "sessionId";

    public static final String REQUEST_PHOTORELEASESTATUS = "photoReleaseStatus";
    public static final String REQUEST_MODELRELEASEIDS = "modelReleaseIds";
    public static final String REQUEST_PARAM_SELLINGRIGHT = "sellingRight";
    public static final String REQUEST_PHOTO_IDS = "photoIds";

    public static final String REQUEST_COMMENT_REPLYTYPE = "replyType";
    public static final String REQUEST_COMMENT_TYPE = "commentType";
    public static final String REQUEST_COMMENT_REPLYID = "replyId";
    public static final String REQUEST_COMMENT_TO_UID = "toUid";
    /**
     * This and REQUEST_LIKE_OR_UNLIKE_CONTENT share the value "content"; putting both into one map
     * keeps only the later value, since a map holds one entry per key.
     */
    public static final String REQUEST_COMMENT_CONTENT = "content";

    /**
     * "nextId" differs from REQUEST_PARAM_NEXT_IMG_ID ("nextImgId"), so the two cannot be swapped
     * for each other.
     */
    public static final String NEXT_PHOTO_ID = "nextId";

    public static final String REQUEST_LIKE_OR_UNLIKE_CONTENT = "content";

    public static final String REQUEST_PARAMS_GROUPTYPE = "groupType";

    public static final String REQUEST_PARAM_TOURIST_UID = "touristUid";
    public static final String REQUEST_PARAM_UIDS = "uids";

    public static final String REQUEST_PARAM_APPNAME = "appname";

    public static final String REQUEST_PARAM_CODE = "code";
    public static final String REQUEST_PARAM_JSON = "json";
    public static final String REQUEST_PARAM_NEXT_IMG_ID = "nextImgId";
    public static final String REQUEST_ISNEWPHOTOTABLE = "isNewPhotoTable";


    /**
     * The plural "imgIds" and the singular "imgId" key are distinct entries, so the right one must
     * match the request being built.
     */
    public static final String REQUEST_PARAM_IMG_IDS = "imgIds";
    public static final String REQUEST_PARAM_COPYRIGHT = "copyright";
    public static final String REQUEST_PARAM_TOPIC_ID = "topicId";
    public static final String REQUEST_PARAM_SECTION = "section";

    public static final String REQUEST_PARAM_CURRENT_SECTION = "currentSection";
    public static final String REQUEST_PARAM_EFFECT_IDS = "effectIds";
    public static final String REQUEST_COMMENT_UNIQUE = "commentUnique";

    public static final String REQUEST_PARAM_CONTEST_ID = "contestId";

    public static final String REQUEST_PARAM_IMGID = "imgId";

    public static final String REQUEST_PARAM_PUSH_TOKEN = "pushToken";
    public static final String REQUEST_PARAM_PUSH_TOKEN_TYPE = "pushTokenType";


    /**
     * The generic "status" key is separate from "photoStatus" and "photoReleaseStatus", so each
     * reaches the server as its own parameter.
     */
    public static final String STATUS = "status";

    public static final String REQUEST_PARAM_HOT = "hot";

    /**
     * The two message timestamps and the favorite timestamp are three independent keys, so
     * updating one leaves the others unchanged.
     */
    public static final String REQUEST_PARAM_PUBMSG_TS = "pubMsgTimestamp";
    public static final String REQUEST_PARAM_PERMSG_TS = "myMsgTimestamp";
    public static final String REQUEST_PARAM_FAVORITE_TIME_STAMP = "favoriteTimestamp";

    public static final String REQUEST_PARAM_FAVORITE = "favorite";

    public static final String REQUEST_REASON = "reason";

    public static final String REQUEST_PARAM_UNFAVORITE = "unfavorite";
    public static final String REQUEST_PARAM_PAGE_INDEX = "pageIndex";

    public static final String REQUEST_PARAM_LAST_ITEM_TIME = "lastItemTime";

    public static final String REQUEST_PARAM_CONTEST_TYPE = "contestType";

    public static final String REQUEST_PHOTOSTATUS = "photoStatus";

    /**
     * This one-argument overload lives beside the inherited two-argument version, so
     * FOParamUtils.buildCommonParams(map) resolves here and callers need no context argument.
     * App.instance is read on every call, so whatever value it holds at that moment is passed
     * along, and the result is exactly what the inherited helper returns.
     */
    public static Map<String, String> buildCommonParams(Map<String, String> params) {
        return ApiCommonParams.buildCommonParams(params, App.instance);
    }
}
