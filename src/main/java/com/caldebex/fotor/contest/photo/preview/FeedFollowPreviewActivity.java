/*
 * Shows follow-type feed entries in a full-screen pager, opens at a chosen entry id, and returns
 * the id of the entry on screen when it closes. createIntent puts the FeedResult into a static
 * field. onCreate takes that result, creates a FeedDataRequester seeded with it and the last task
 * attribute, and listens on the shared FeedResultDispatcher. Each matching result replaces the
 * held one, and refreshItems rebuilds the adapter from entries with show type 17 or 18. A
 * swipe-out end calls loadMore.
 */
package com.caldebex.fotor.contest.photo.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.post.FeedType;
import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotor.post.loader.FeedDataRequester;
import com.caldebex.fotor.post.loader.FeedResult;
import com.caldebex.fotor.post.loader.FeedResultDispatcher;
import com.caldebex.fotor.post.loader.FeedTaskAttribute;
import com.caldebex.fotorsdk.widget.SwipeOutViewPager;

import java.util.ArrayList;
import java.util.List;

public class FeedFollowPreviewActivity extends BaseActivity implements BasePreviewHolder.OnCloseListener, FeedResultDispatcher.FeedResultListener {

    private SwipeOutViewPager viewPager;

    /**
     * Results that reach the shared dispatcher for any other feed type are ignored.
     */
    private FeedType feedType = FeedType.FEED_TYPE_FOLLOW;
    private FeedFollowPreviewAdapter adapter;

    private FeedDataRequester pageLoader;


    private String selectId;

    /**
     * Holds the latest feed result, which is the only source refreshItems reads from.
     */
    private FeedResult loader;
    private FeedTaskAttribute attribute;
    // Feed result handed over from createIntent to onCreate instead of being put into the intent
    private static FeedResult pendingLoader;

    /**
     * A missing or empty result leaves the current items unchanged. Other show types are dropped,
     * so adapter positions can differ from feed positions: feed items with show types 17, 5 and 18
     * become adapter positions 0 and 1.
     */
    private void refreshItems() {
        if (loader != null && loader.items != null && loader.items.size() > 0) {
            List<FeedFollowEntity> items = new ArrayList<>();
            for (IFeedBase item : loader.items) {
                switch (item.getShowType()) {
                    case 17:
                    case 18:
                        // The cast relies on entries with show type 17 or 18 being
                        // FeedFollowEntity instances.
                        items.add((FeedFollowEntity) item);
                        break;
                }
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }


    private void loadMore() {
        if (loader.hasMore) {
            return;
        }
        pageLoader.requestFeed(2);
    }


    /**
     * Returns null when the result has no items. Because the result goes into a static field, a
     * second call before onCreate runs replaces it.
     */
    public static Intent createIntent(Context context, String id, FeedTaskAttribute attribute, FeedResult loader) {
        if (loader != null && loader.items != null && loader.items.size() > 0) {
            Intent intent = new Intent(context, FeedFollowPreviewActivity.class);
            intent.putExtra("select_id", id);
            intent.putExtra("task_attribute", attribute);
            FeedFollowPreviewActivity.pendingLoader = loader;
            return intent;
        }
        return null;
    }


    private void readIntentExtras() {
        final Intent intent = getIntent();
        selectId = intent.getStringExtra("select_id");
        attribute = intent.getParcelableExtra("task_attribute");
    }

    private void setupViewPager() {
        adapter = new FeedFollowPreviewAdapter();
        adapter.setListener(this);
        viewPager = findViewById(R.id.preview_view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setOnSwipeOutListener(new SwipeOutViewPager.SwipeOutListener() {
            @Override
            public void onSwipeEnd(SwipeOutViewPager swipeOutViewPager) {
                loadMore();
            }

            @Override
            public void onSwipeStart(SwipeOutViewPager swipeOutViewPager) {
            }
        });
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    @Override
    protected void onOrientationChanged(int orientation, int rotation) {
        super.onOrientationChanged(orientation, rotation);
        try {
            adapter = (FeedFollowPreviewAdapter) adapter.clone();
            adapter.setListener(this);
            int pos = viewPager.getCurrentItem();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(pos, false);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFeedResult(FeedResult result, FeedTaskAttribute attr) {
        // Compares by ordinal, so only results of the follow feed type pass.
        if (result.feedType.ordinal() != feedType.ordinal()) {
            return;
        }
        // Both the attribute and the result are replaced before the items are rebuilt from the new
        // result.
        this.attribute = attr;
        this.loader = result;

        refreshItems();
    }

    @Override
    public void onBackPressed() {
        // When the position holds no entry, no result is set before the back handling runs.
        int pos = viewPager.getCurrentItem();
        FeedFollowEntity item = adapter.getItem(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("select_id", item.getId());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a handed-over result that has items there is nothing to show, so the activity
        // ends before it registers with the dispatcher.
        if (pendingLoader == null || pendingLoader.items == null || pendingLoader.items.size() <= 0) {
            finish();
            return;
        }
        loader = pendingLoader;
        // Clearing the static field releases the result, so a later launch cannot reuse it.
        pendingLoader = null;
        readIntentExtras();
        FeedResultDispatcher.getInstance().addListener(this);
        pageLoader = new FeedDataRequester(this, feedType);
        // The requester starts from the handed-over result and attribute, so later requests
        // continue from them.
        pageLoader.setResult(loader);
        pageLoader.setLastAttribute(attribute);

        enterImmersiveMode();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.con_photo_preview_layout);
        setupViewPager();
        // refreshItems must follow setupViewPager because it fills the adapter created there; the
        // index lookup after it then works on the filtered items.
        refreshItems();
        int index = adapter.indexOfId(selectId);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops dispatcher results from reaching this activity once it is destroyed.
        FeedResultDispatcher.getInstance().removeListener(this);
    }

}
