/*
 * Keeps comments added on this device in memory, indexed by photo and by parent comment, while a
 * CommentUploader posts each one. addComment files the comment, notifies listeners and then starts
 * the upload. When the network returns, uploads that ended in status 2 are started again. Certain
 * session state changes drop all cached data, but listeners are kept. getSyncedComment lets
 * callers tell a comment that has finished uploading from one still pending or failed.
 */
package com.caldebex.fotor.comment.cache;

import android.content.Context;
import android.text.TextUtils;

import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.log.LoggerFactory.Logger;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.connectivity.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommentCache implements NetworkManager.NetworkAvailabilityListener {
    /**
     * Process-wide single instance, created by the first getInstance call.
     */
    private static CommentCache instance;
    private Context context;

    private static final Logger logger = LoggerFactory.create(CommentCache.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * Top-level comments (comment type 0), keyed by photo id.
     */
    private Map<Integer, List<CommentInfo>> photoComments;
    /**
     * Replies, keyed first by photo id and then by parent comment id.
     */
    private Map<Integer, Map<Integer, List<CommentInfo>>> photoReplyComments;
    /**
     * Every uploader created by addComment, keyed by its comment's unique string; source for
     * lookups and retries.
     */
    private Map<String, CommentUploader> requestsByUnique;

    private List<CommentListener> listeners;

    private CommentCache(Context context) {
        // The application context is kept so that the singleton does not hold an Activity.
        this.context = context.getApplicationContext();

        photoComments = new HashMap<Integer, List<CommentInfo>>();
        photoReplyComments = new HashMap<Integer, Map<Integer, List<CommentInfo>>>();
        requestsByUnique = new HashMap<String, CommentUploader>();

        listeners = new ArrayList<CommentListener>();

        // The field initializer for sessionListener has already run before this constructor body,
        // so the receiver is non-null here.
        sessionListener.registerSessionReceiver(this.context);
        NetworkManager.getInstance().addNetworkAvailabilityListener(this);
    }

    public static CommentCache getInstance(Context context) {
        // Locking on the class keeps two threads from each building an instance and each
        // registering its own receivers.
        synchronized (CommentCache.class) {
            if (instance == null) {
                instance = new CommentCache(context);
            }
            return instance;
        }
    }

    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {

        @Override
        public void onSessionChanged(Session session, int state) {
            // States 0, 1 and 5 wipe all three maps; any other state leaves the cache as it is.
            switch (state) {
                case 1:
                case 5:
                case 0:
                    photoComments.clear();
                    photoReplyComments.clear();
                    requestsByUnique.clear();
                    break;
                default:
                    break;
            }
        }
    };

    private void notifyListeners(CommentInfo commentInfo) {
        for (CommentListener listener : listeners) {
            listener.onCommentChanged(commentInfo);
        }
    }

    private void cacheByUnique(CommentUploader uploader) {
        if (uploader != null && uploader.getCommentInfo() != null) {
            CommentInfo commentInfo = uploader.getCommentInfo();
            // A second comment with the same unique string replaces the earlier uploader in this
            // map.
            requestsByUnique.put(commentInfo.getCommentUnique(), uploader);
        }
    }

    private void cachePhotoComment(CommentUploader uploader) {
        if (uploader != null && uploader.getCommentInfo() != null) {
            CommentInfo commentInfo = uploader.getCommentInfo();
            int photoId = commentInfo.getPhotoId();
            List<CommentInfo> comments = photoComments.get(photoId);
            // A new list is not yet in the map, so the put below is needed; e.g. the first comment
            // on photo 7 stores [c1], and a later one appends to the same list.
            if (comments == null) {
                comments = new ArrayList<CommentInfo>();
            }
            comments.add(commentInfo);
            photoComments.put(photoId, comments);
        }
    }

    private void cachePhotoReply(CommentUploader uploader) {
        if (uploader != null && uploader.getCommentInfo() != null) {
            CommentInfo commentInfo = uploader.getCommentInfo();
            int photoId = commentInfo.getPhotoId();
            int parentId = commentInfo.getParentId();
            // Two-level insert: a reply to comment 3 on photo 7 ends up in photoReplyComments {7:
            // {3: [reply]}}, creating each missing level.
            Map<Integer, List<CommentInfo>> replys = photoReplyComments.get(photoId);
            if (replys == null) {
                replys = new HashMap<Integer, List<CommentInfo>>();
            }

            List<CommentInfo> comments = replys.get(parentId);
            if (comments == null) {
                comments = new ArrayList<CommentInfo>();
            }

            comments.add(commentInfo);
            replys.put(parentId, comments);
            photoReplyComments.put(photoId, replys);
        }
    }

    @Override
    public void onNetworkAvailabilityChanged(NetworkManager networkManager, boolean available) {
        if (available) {
            Iterator<String> itr = requestsByUnique.keySet().iterator();

            String key = "";

            // retry the uploads that failed
            while (itr.hasNext()) {
                key = itr.next();
                CommentUploader uploader = requestsByUnique.get(key);

                // Only failed uploads (status 2) are restarted; pending (0) and uploaded (1) ones
                // are skipped.
                if (uploader.getStatus() == 2) {
                    uploader.upload();
                }
            }
        }
    }

    public void addComment(CommentInfo commentInfo) {
        if (commentInfo == null) return;
        logger.debug("commentInfo : " + commentInfo.toString());
        CommentUploader cr = new CommentUploader(context, commentInfo);
        // Type 0 goes to the top-level map; every other type is filed as a reply under its parent
        // id.
        if (commentInfo.getCommentType() == 0) {
            cachePhotoComment(cr);
        } else {
            cachePhotoReply(cr);
        }

        // The comment is indexed and listeners are told before the upload starts, so the UI can
        // show it at once.
        cacheByUnique(cr);
        notifyListeners(commentInfo);
        cr.upload();
    }

    public CommentInfo getCommentByUnique(String commentUnique) {
        if (TextUtils.isEmpty(commentUnique)) return null;
        CommentUploader uploader = requestsByUnique.get(commentUnique);
        if (uploader == null) return null;
        return uploader.getCommentInfo();
    }

    public List<CommentInfo> getPhotoComments(int photoId) {
        List<CommentInfo> list = photoComments.get(photoId);
        // Returns a copy, so callers cannot change the cached list; a missing or empty entry gives
        // null, never an empty list.
        if (list != null && list.size() > 0) {
            List<CommentInfo> newList = new ArrayList<CommentInfo>();
            newList.addAll(list);
            return newList;
        }
        return null;
    }

    public List<CommentInfo> getReplyComments(int photoId, int commentId) {
        Map<Integer, List<CommentInfo>> replys = photoReplyComments.get(photoId);
        // The commentId here is matched against the parent ids used as keys in cachePhotoReply.
        if (replys == null || replys.size() <= 0) {
            return null;
        }

        List<CommentInfo> comments = replys.get(commentId);
        if (comments != null && comments.size() > 0) {
            List<CommentInfo> newList = new ArrayList<CommentInfo>();
            newList.addAll(comments);
            return newList;
        }
        return null;
    }

    public CommentInfo getSyncedComment(CommentInfo commentInfo) {
        if (commentInfo == null) return null;

        CommentUploader uploader = requestsByUnique.get(commentInfo.getCommentUnique());
        // A comment not added through this cache is returned unchanged.
        if (uploader == null) {
            return commentInfo;
        } else if (uploader.getStatus() == 1) {
            return uploader.getCommentInfo();
        }

        // Null while the upload is pending (status 0) or has failed (status 2).
        return null;
    }

    public void addListener(CommentListener listener) {
        if (listener == null) return;
        // Duplicates are not checked, so adding the same listener twice makes it run twice per
        // change.
        listeners.add(listener);
    }

    public void removeListener(CommentListener listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    public interface CommentListener {
        void onCommentChanged(CommentInfo commentInfo);
    }
}
