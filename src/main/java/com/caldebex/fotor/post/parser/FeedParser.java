/*
 * Turns one feed item JSON object into a typed feed entity and appends it to a list, or drops it.
 * parseAndAdd() reads the item's "type": "feed" items are routed by the numeric type inside
 * "content", and "recommend" items are kept only when their recommend type is "user_list". Each
 * helper deserializes the whole item with the supplied Gson and returns null after logging a JSON
 * syntax error; several also return null when the item has no photos or users. Accepted items get
 * the page flag, and feed items also get the content type number.
 */
package com.caldebex.fotor.post.parser;

import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.UserListBean;
import com.caldebex.fotor.post.entities.feed.FeedAuthorEntity;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotor.post.entities.feed.FeedForwardEntity;
import com.caldebex.fotor.post.entities.feed.FeedInspireEntity;
import com.caldebex.fotor.post.entities.feed.FeedPGCEntity;
import com.caldebex.fotor.post.entities.feed.FeedPhotographerEntity;
import com.caldebex.fotor.post.entities.feed.FeedTopicEntity;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotor.post.entities.feed.PhotographerContentEntity;
import com.caldebex.fotor.post.entities.recommend.RecommendUserDecorator;
import com.caldebex.fotor.post.entities.recommend.RecommendUsersEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * Parse Feed json object
 *
 */
public class FeedParser {

    private static LoggerFactory.Logger LOGGER = LoggerFactory.create(FeedParser.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    public static void parseAndAdd(List<IFeedBase> items, String pageFlag, Gson gson, JsonObject itemObj) {

        IFeedBase item = null;

        // Requires a "type" field; without one, get() returns null and this call throws a
        // NullPointerException.
        String typeName = itemObj.get("type").getAsString();
        if ("feed".equals(typeName)) {
            JsonObject contentObj = itemObj.get("content").getAsJsonObject();
            int contentType = contentObj.get("type").getAsInt();

            // The first three ranges exclude their bounds, so 100, 200 and 300 match nothing,
            // while 400 enters the last branch. Example: 105 lies in the first range but is
            // neither 103 nor 104, so it is parsed as an author feed.
            if (contentType > 100 && contentType < 200) {

                if (103 == contentType) {
                    item = parseFollow(gson, itemObj);
                } else if (104 == contentType) {
                    // forward feeds
                    item = parseForward(gson, itemObj);
                } else {
                    item = parseAuthor(gson, itemObj);
                }

            } else if (contentType > 200 && contentType < 300) {

                if (201 == contentType) {
                    item = parseInspire(gson, itemObj);
                } else if (202 == contentType) {
                    item = parseTopic(gson, itemObj);
                } else {
                    // Any other 2xx value, such as 250, is read as a FeedAuthorEntity without the
                    // photo check that parseAuthor applies.
                    item = parseHot(gson, itemObj);
                }

            } else if (contentType > 300 && contentType < 400) {

                item = parsePgc(gson, itemObj);

            } else if (contentType >= 400) {
                // Only 401 is recognized at 400 and above; values such as 400 or 402 leave item
                // null, and the item is dropped.
                if (401 == contentType) {
                    item = parsePhotographer(gson, itemObj);
                }
            }
            if (item != null) {
                // mContentType is set only on feed items; recommend items never receive it.
                item.mContentType = contentType;
            }
        } else if ("recommend".equals(typeName)) {
            JsonObject recommendObj = itemObj.get("recommend").getAsJsonObject();
            String recommendType = recommendObj.get("type").getAsString();
            if ("user_list".equals(recommendType)) {
                // Any other recommend type is dropped.
                item = parseRecommend(gson, itemObj);
            }
        }

        if (item != null) {
            item.setPageFlag(pageFlag);
            items.add(item);
        }
    }

    private static IFeedBase parseAuthor(Gson gson, JsonObject itemObj) {
        try {
            // Re-serializes the object to a string so Gson can bind it to the entity class; only
            // JsonSyntaxException is caught.
            FeedAuthorEntity feedAuthorEntity = gson.fromJson(itemObj.toString(), FeedAuthorEntity.class);
            List<PhotoBean> photos = feedAuthorEntity.getContent().getPhotos();
            // Author feeds with a null or empty photo list are discarded.
            return (photos != null && photos.size() > 0) ? feedAuthorEntity : null;
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse feed author entity error.");
        }
        return null;
    }

    private static IFeedBase parseHot(Gson gson, JsonObject itemObj) {
        try {
            return gson.fromJson(itemObj.toString(), FeedAuthorEntity.class);
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse feed hot data error.");
        }
        return null;
    }

    private static IFeedBase parseInspire(Gson gson, JsonObject itemObj) {
        try {
            FeedInspireEntity inspireEntity = gson.fromJson(itemObj.toString(), FeedInspireEntity.class);
            // Inspire feeds are kept only with at least one photo.
            List<ContestJsonObjects.InsipiationPhotoData> photos = inspireEntity.getContent().getPhotos();
            return (photos != null && photos.size() > 0) ? inspireEntity : null;
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse feed inspire data error.");
        }
        return null;
    }

    private static IFeedBase parseTopic(Gson gson, JsonObject itemObj) {
        try {
            return gson.fromJson(itemObj.toString(), FeedTopicEntity.class);
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse topic data error.");
        }
        return null;
    }

    private static IFeedBase parseForward(Gson gson, JsonObject itemObj) {
        try {
            // Deserialized as FeedForwardEntity and held through its FeedFollowEntity supertype;
            // it is kept only when it has content, an author and at least one photo.
            FeedFollowEntity forwardEntity = gson.fromJson(itemObj.toString(), FeedForwardEntity.class);
            return (forwardEntity != null
                    && forwardEntity.getContent() != null
                    && forwardEntity.getContent().getAuthor() != null
                    && forwardEntity.getContent().getPhotos() != null
                    && forwardEntity.getContent().getPhotos().size() > 0) ? forwardEntity : null;
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse feed author entity error.");
        }
        return null;
    }

    private static IFeedBase parseFollow(Gson gson, JsonObject itemObj) {
        try {
            FeedFollowEntity followEntity = gson.fromJson(itemObj.toString(), FeedFollowEntity.class);
            List<PhotoBean> photos = followEntity.getContent().getPhotos();
            // Follow feeds with a null or empty photo list are discarded.
            return (photos != null && photos.size() > 0) ? followEntity : null;
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse feed author entity error.");
        }
        return null;
    }

    private static IFeedBase parsePgc(Gson gson, JsonObject itemObj) {
        try {
            return gson.fromJson(itemObj.toString(), FeedPGCEntity.class);
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse feed pgc data error");
        }
        return null;
    }

    private static IFeedBase parseRecommend(Gson gson, JsonObject itemObj) {
        try {
            RecommendUsersEntity usersEntity = gson.fromJson(itemObj.toString(), RecommendUsersEntity.class);
            RecommendUsersEntity.RecommendBean recommendBean = usersEntity.getRecommend();
            if (recommendBean != null) {
                List<UserListBean> userlist = recommendBean.getUser_list();
                // A non-empty user list is wrapped in a RecommendUserDecorator rather than
                // returned directly; a null recommend bean falls through to null.
                return (userlist != null && userlist.size() > 0) ? new RecommendUserDecorator(usersEntity) : null;
            }
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse feed recommend user error.");
        }
        return null;
    }

    private static IFeedBase parsePhotographer(Gson gson, JsonObject itemObj) {
        FeedPhotographerEntity photographerEntity;
        PhotographerContentEntity contentEntity;
        try {
            photographerEntity = gson.fromJson(itemObj.toString(), FeedPhotographerEntity.class);
            contentEntity = photographerEntity.getContent();
        } catch (JsonSyntaxException e) {
            LOGGER.error("parse author photographer error");
            return null;
        }
        // Returned only when the deserialized entity has content.
        return (contentEntity != null) ? photographerEntity : null;
    }


}
