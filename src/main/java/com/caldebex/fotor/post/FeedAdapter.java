/*
 * Feeds a RecyclerView with a list of show-typed feed items, on top of a load-more base adapter
 * whose header and footer hooks do nothing here. Each item's show type picks a layout and a view
 * holder. Every new holder gets the impression listener and the adapter itself as its
 * visible-range provider, and three follow-related holder kinds also get the adapter, which keeps
 * per-photo expand state in one map. At bind time the adapter pushes its current listeners and
 * refresh timestamp into the holder, then binds the item. setData replaces the whole list and goes
 * through refreshData, which a subclass can override to do more before the redraw.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.photo.ContestPhotoCallback;
import com.caldebex.fotor.contest.photo.ExpandStateStore;
import com.caldebex.fotor.contest.photo.holder.BaseViewHolder;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.ShowTypedItem;
import com.caldebex.fotor.post.entities.UserBean;
import com.caldebex.fotor.post.entities.recommend.RecommendUserDecorator;
import com.caldebex.fotor.post.entities.recommend.RecommendUserWrapper;
import com.caldebex.fotor.post.holder.FeedBannerViewHolder;
import com.caldebex.fotor.post.holder.FeedFollowViewHolder;
import com.caldebex.fotor.post.holder.FeedForwardViewHolder;
import com.caldebex.fotor.post.holder.FeedUserViewHolder;
import com.caldebex.fotor.post.holder.InspireViewHolder;
import com.caldebex.fotor.post.holder.OtherTypeViewHolder;
import com.caldebex.fotor.post.holder.PGCViewHolder;
import com.caldebex.fotor.post.holder.PhotographerViewHolder;
import com.caldebex.fotor.post.holder.SocialMsgViewHolder;
import com.caldebex.fotor.post.holder.TopicViewHolder;
import com.caldebex.fotor.post.impression.BaseImpressionHolder;
import com.caldebex.fotor.post.impression.ImpressionListener;
import com.caldebex.fotor.post.impression.VisibleRangeProvider;
import com.caldebex.fotor.post.loader.FeedResult;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAdapter extends LoadMoreRecycleAdapter implements VisibleRangeProvider, ExpandStateStore {

    /**
     * Created once in the constructor and handed to every holder this adapter builds.
     */
    private final ImageLoader imageLoader;

    /**
     * Backing list in adapter order; data count, item ids and view types are all read from it, and
     * subclasses change it directly.
     */
    protected List<ShowTypedItem> items;

    /**
     * Passed to each bound holder as its target id; it is set at construction and changes only
     * through resetRefreshTime, so in this class alone it stays the construction time.
     */
    private long lastRefreshTime;
    protected UserFollowView detailListener;
    private FeedListCallback actionListener;
    private ContestPhotoCallback photoListener;
    private ImpressionListener<ShowTypedItem> impressionListener;
    /**
     * Keyed by photo id and used only by isExpanded and setExpanded; entries are never removed,
     * and neither setData nor clearItems touches it.
     */
    private Map<String, Boolean> followStatus;
    /**
     * Set before the typeface load is attempted, so if that load throws, holders still receive the
     * path while typeface stays null.
     */
    private String fontPath;
    private Typeface typeface;

    /**
     * The layout manager must be a LinearLayoutManager, because both visible-position methods cast
     * it to one.
     */
    public FeedAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        imageLoader = new UilImageLoader(context);
        items = new ArrayList<>();
        lastRefreshTime = System.currentTimeMillis();
        followStatus = new HashMap<>();
        // A failing asset load only prints the stack trace; construction still succeeds with a
        // null typeface.
        try {
            fontPath = "fonts_res/Roboto_Medium.ttf";
            typeface = TypefaceUtils.createFromAssetPath(context, fontPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup group) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * The show type from getDataItemViewType selects layout and holder: types 10, 11 and 12 share
     * one vertical layout, 17 and 18 share the photo detail layout, and 16 and every unlisted type
     * use the other-type layout with different holders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup group, int viewType) {
        BaseImpressionHolder holder = null;
        switch (viewType) {
            case 15:
                View banner = LayoutInflater.from(context).inflate(R.layout.post_banner, group, false);
                holder = new FeedBannerViewHolder(context, banner, imageLoader);
                break;
            case 16:
                View photographer = LayoutInflater.from(context).inflate(R.layout.feed_item_other_type, group, false);
                holder = new PhotographerViewHolder(context, photographer, imageLoader);
                break;
            case 10:
                View seminar = LayoutInflater.from(context).inflate(R.layout.feed_item_discover_vertical, group, false);
                holder = new TopicViewHolder(context, seminar, imageLoader);
                break;
            case 11:
                View pgc = LayoutInflater.from(context).inflate(R.layout.feed_item_discover_vertical, group, false);
                holder = new PGCViewHolder(context, pgc, imageLoader);
                break;
            case 12:
                View inspire = LayoutInflater.from(context).inflate(R.layout.feed_item_discover_vertical, group, false);
                holder = new InspireViewHolder(context, inspire, imageLoader);
                break;
            case 9:
                View msg = LayoutInflater.from(context).inflate(R.layout.feed_item_social_msg_layout, group, false);
                holder = new SocialMsgViewHolder(context, msg, imageLoader);
                break;
            case 17:
                View follow = LayoutInflater.from(context).inflate(R.layout.con_photo_detail_view_holder_item, group, false);
                holder = new FeedFollowViewHolder(context, follow, imageLoader);
                break;
            case 14:
                View recommend = LayoutInflater.from(context).inflate(R.layout.feed_item_recommend_user_type, group, false);
                holder = new FeedUserViewHolder(context, recommend, imageLoader);
                break;
            case 18:
                View forward = LayoutInflater.from(context).inflate(R.layout.con_photo_detail_view_holder_item, group, false);
                holder = new FeedForwardViewHolder(context, forward, imageLoader);
                break;
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.feed_item_other_type, group, false);
                holder = new OtherTypeViewHolder(context, view, imageLoader);
                break;
        }
        // The impression listener is read here, at creation, so it must be set before holders are
        // built; a later setImpressionListener reaches only holders created afterwards.
        holder.setImpressionListener(impressionListener);
        holder.setVisibleRangeProvider(this);
        // These holders receive the adapter itself, whose expand state lives in followStatus and
        // so outlives any single recycled holder.
        if (holder instanceof FeedFollowViewHolder) {
            ((FeedFollowViewHolder) holder).setFavoriteCache(this);
        } else if (holder instanceof FeedUserViewHolder) {
            ((FeedUserViewHolder) holder).setStateHelper(this);
        } else if (holder instanceof FeedForwardViewHolder) {
            ((FeedForwardViewHolder) holder).setFavoriteCache(this);
        }
        return holder;
    }

    /**
     * A result with null items is ignored, keeping the old list and skipping the redraw; an empty
     * non-null list clears the feed. Items are copied into the adapter's own list, so later
     * changes to result.items don't reach it.
     */
    public void setData(FeedResult result) {
        if (result.items != null) {
            items.clear();
            items.addAll(result.items);
            refreshData();
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, int type) {
        // Every holder must be a BaseViewHolder, or this cast throws.
        final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setPresenter(actionListener);
        baseViewHolder.setCollectListener(photoListener);
        baseViewHolder.setUserFollowListener(detailListener);
        // All holders bound between two calls to resetRefreshTime get the same timestamp as their
        // target id.
        baseViewHolder.setTargetId(lastRefreshTime);
        // position indexes items directly, so it is a data position; a type 14 item must be a
        // RecommendUserDecorator, or the cast below throws.
        ShowTypedItem data = items.get(position);
        // recommended-user items keep track of their own adapter position
        if (type == 14) {
            ((RecommendUserDecorator) data).setPosition(position);
        }
        // Only these two holder kinds get the font, which can be a null typeface with a valid path
        // if the asset failed to load.
        if (holder instanceof OtherTypeViewHolder) {
            ((OtherTypeViewHolder) holder).setTypeface(typeface, fontPath);
        }else if (holder instanceof PhotographerViewHolder) {
            ((PhotographerViewHolder) holder).setTypeface(typeface,fontPath);
        }
        // Listeners are set before binding, so the holder's bind sees the current ones.
        baseViewHolder.bindItem(data, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Asks the layout manager given to the constructor; RecyclerView.NO_POSITION (-1) comes back
     * when nothing is visible.
     */
    @Override
    public int getFirstVisiblePosition() {
        return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }

    /**
     * The constructor sets items, but subclasses can reassign it, so a null list counts as 0.
     */
    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    protected long getDataItemId(int position) {
        return items.get(position).getItemId();
    }

    /**
     * The view type is the item's show type, the value onCreateItemViewHolder switches on and
     * onBindItemViewHolder receives as type.
     */
    @Override
    protected int getDataItemViewType(int position) {
        return items.get(position).getShowType();
    }

    /**
     * The base version only redraws everything; setData goes through here, so a subclass override
     * applies there too.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Updates follow flags on the first recommended-user item only, using FollowsManager. The fan
     * count goes up one when a user becomes followed and down one when unfollowed, and stays when
     * the state is unchanged; for example, 10 fans and newly followed gives 11, then stays 11.
     */
    public void syncRecommendFollowState() {
        // An empty or null list returns at once; otherwise the scan stops at the first
        // show-type-14 item, so later items of that type are never checked.
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ShowTypedItem data = items.get(i);
            if (data == null) {
                continue;
            }
            // An empty or null wrapper list ends the whole method, not just this item.
            if (data.getShowType() == 14) {
                List<RecommendUserWrapper> wrappers = ((RecommendUserDecorator) data).getWrappers();
                if (wrappers == null || wrappers.size() <= 0) {
                    return;
                }
                for (RecommendUserWrapper wrapper : wrappers) {
                    UserBean user = wrapper.user;
                    if (user == null) {
                        continue;
                    }
                    // The follow state is taken from FollowsManager and copied into user.follow,
                    // so a second call finds them equal and leaves the fan count alone.
                    boolean follow = FollowsManager.getInstance().isFollowing(user.getUid());
                    if (user.follow == follow) {
                        continue;
                    }
                    user.follow = follow;
                    // Only the model changes here; nothing is notified, so the new flags and
                    // counts appear after the next redraw.
                    if (follow) {
                        user.fansCount++;
                    } else {
                        user.fansCount--;
                    }
                }
                break;
            }
        }
    }

    /**
     * Empties the list and redraws directly, without refreshData, so a subclass override of it
     * does not run; expand state in followStatus is kept.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A linear scan that returns the data index of the first IFeedBase with a matching id, or -1;
     * items of other kinds never match. TextUtils.equals treats two nulls as equal, so a null id
     * matches the first such item whose id is null.
     */
    public int findPositionById(String id) {
        for (int i = 0; i < items.size(); i++) {

            ShowTypedItem data = items.get(i);
            if (data instanceof IFeedBase && TextUtils.equals(((IFeedBase) data).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This listener and the photo and detail listeners are read on every bind, so a change reaches
     * each holder the next time it is bound.
     */
    public void setActionListener(FeedListCallback actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getLastVisiblePosition() {
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    public void setImpressionListener(ImpressionListener<ShowTypedItem> impressionListener) {
        this.impressionListener = impressionListener;
    }

    public void setPhotoListener(ContestPhotoCallback photoListener) {
        this.photoListener = photoListener;
    }

    public void setDetailListener(UserFollowView detailListener) {
        this.detailListener = detailListener;
    }

    /**
     * Each attach, including a scroll back into view, schedules a new impression on the holder.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BaseImpressionHolder) {
            ((BaseImpressionHolder) holder).scheduleImpression();
        }
    }

    /**
     * On detach a follow holder calls expandInfo; other holder kinds get nothing here.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedFollowViewHolder) {
            ((FeedFollowViewHolder) holder).expandInfo();
        }
    }

    /**
     * A photo with no entry reads as false; the null check avoids unboxing a null Boolean.
     */
    @Override
    public boolean isExpanded(String photoId) {
        if (followStatus.get(photoId) == null) {
            return false;
        }
        return followStatus.get(photoId);
    }

    /**
     * Overwrites any earlier value for the id; entries build up for the adapter's lifetime.
     */
    @Override
    public void setExpanded(String photoId, boolean isExpand) {
        followStatus.put(photoId, isExpand);
    }

    /**
     * Holders see the new time only when they are next bound, which is why FeedBasicAdapter calls
     * this before notifying.
     */
    protected final void resetRefreshTime() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
