/*
 * Shows a paged list of either income or withdrawal records, chosen by an integer extra on the
 * launching Intent. Every load goes through loadRecords, whether it comes from onCreate,
 * pull-to-refresh, the status panel's retry, the adapter's load-more or the scroll listener.
 * loadRecords makes sure the user is logged in and then hands control to a RecordLoader.
 * RecordLoader and RecordResponseCallback read and write this activity's package-private fields
 * directly: loading, pageInfo, recordRequest, the adapter, the status panel and the refresh
 * layout. parseRecords turns each JSON page payload into list items of the type that matches
 * recordType.
 */
package com.caldebex.fotor.account.wallet.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.account.wallet.entity.AccountIncomeInfo;
import com.caldebex.fotor.account.wallet.entity.AccountWithDrawInfo;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccountRecordActivity extends BaseActivity {

    /**
     * Intent extra key whose value is RECORD_TYPE_INCOME or RECORD_TYPE_WITHDRAW. If the extra is
     * missing, onCreate falls back to withdraw.
     */
    public static final String EXTRA_KEY_RECORD_TYPE = "record_type";
    public static final int RECORD_TYPE_INCOME = 2;
    public static final int RECORD_TYPE_WITHDRAW = 1;

    /**
     * Sent as the record type in every request, and used by parseRecords to choose the element
     * class.
     */
    int recordType;
    LoadingStatusPanel statusView;

    SwipeRefreshLayout refreshLayout;
    private LoadMoreRecyclerView recordList;
    AccountRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    RecyclerViewEndlessScrollListener scrollListener;
    /**
     * Holds the request in flight. It is replaced on each load and cancelled both when a refresh
     * starts and when the activity is destroyed.
     */
    Request recordRequest;
    private Gson gson;
    /**
     * True while a request runs. RecordLoader skips next-page loads while it is set but lets
     * refreshes through.
     */
    boolean loading = false;
    /**
     * Paging cursor. The loader requests currentPage + 1, and the response callback stores the
     * page counts the server returns.
     */
    PageableData pageInfo = new PageableData(1, 0, 0);

    public static Intent createIncomeIntent(Context context){
        Intent intent = new Intent(context, AccountRecordActivity.class);
        intent.putExtra(EXTRA_KEY_RECORD_TYPE, RECORD_TYPE_INCOME);
        return intent;
    }

    public static Intent createWithdrawIntent(Context context){
        Intent intent = new Intent(context, AccountRecordActivity.class);
        intent.putExtra(EXTRA_KEY_RECORD_TYPE, RECORD_TYPE_WITHDRAW);
        return intent;
    }

    /**
     * Used when a response has no usable data or a request fails. It picks panel state 1 if the
     * adapter already holds records and state 3 if it is empty, then switches the adapter footer
     * through showManualLoad.
     */
    final void updateEmptyState() {
        if (adapter.getDataCount() > 0) {
            statusView.setState(1);
        } else {
            statusView.setState(3);
        }
        adapter.showManualLoad();
    }

    /**
     * With refresh true, loading restarts from page 1 and replaces the list; with false, it
     * requests the next page and appends it. The request itself is sent in
     * RecordLoader.onSessionOpened once a session is available.
     */
    private void loadRecords(boolean refresh) {
        LoginRequirementHelper.ensureLogin(this, new RecordLoader(this, refresh));
    }

    /**
     * Uses Gson to deserialize the JSON array into the record class for the current type. Any
     * exception, including a null result reaching addAll, is printed and yields an empty list. An
     * unrecognized recordType also yields an empty list, which the response callback treats as an
     * empty page.
     */
    final List<IRecordItem> parseRecords(JsonElement records) {
        List<IRecordItem> ret = new ArrayList<>();
        if (recordType == RECORD_TYPE_INCOME) {
            try {
                List<AccountIncomeInfo> list = gson.fromJson(records, new TypeToken<List<AccountIncomeInfo>>() {
                }.getType());
                ret.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (recordType == RECORD_TYPE_WITHDRAW) {
            try {
                List<AccountWithDrawInfo> list = gson.fromJson(records, new TypeToken<List<AccountWithDrawInfo>>() {
                }.getType());
                ret.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Drops the current scroll listener and installs a new one whose onLoadMore requests the next
     * page.
     */
    private void resetScrollListener() {
        recordList.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int firstVisibleItem) {
                loadRecords(false);
            }
        };
        recordList.addOnScrollListener(scrollListener);
    }

    private void initViews() {
        View listView = findViewById(R.id.record_list_container);
        // Retrying from the status panel reloads from the first page.
        statusView = new LoadingStatusPanel(this, listView) {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }
        };

        // The empty-list message depends on the record type.
        if (recordType == AccountRecordActivity.RECORD_TYPE_WITHDRAW) {
            statusView.setMessageText(getString(R.string.account_record_no_crash_history_list), false);
        } else {
            statusView.setMessageText(getString(R.string.account_record_no_income_list), false);
        }

        ((FrameLayout) findViewById(R.id.status_container)).addView(statusView.getRootView());

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.fotor_swiperefresh_progress_color1, R.color.fotor_swiperefresh_progress_color2, R.color.fotor_swiperefresh_progress_color3,
                R.color.fotor_swiperefresh_progress_color4, R.color.fotor_swiperefresh_progress_color5);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        // The adapter and the recycler share one LinearLayoutManager, which the scroll listener
        // also reads.
        adapter = new AccountRecordAdapter(this, layoutManager);
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords(false);
            }
        });
        recordList = (LoadMoreRecyclerView) findViewById(R.id.record_recycler);

        recordList.setAdapter(adapter);
        recordList.setLayoutManager(layoutManager);
        resetScrollListener();
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a login flow returns with a matching account, the panel is reset to state 0 and the
        // list reloads from the first page.
        LoginRequirementHelper.checkAccountResult(this, requestCode, resultCode, data, new LoginRequirementHelper.AccountMatchCallback() {
            @Override
            public void onAccountMatched() {
                statusView.setState(0);
                loadRecords(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_record_list_activity);

        gson = new GsonBuilder().create();

        // Must be read before initViews, which picks the empty-list message from it, and before
        // the first load, which sends it to the server.
        recordType = getIntent().getIntExtra(EXTRA_KEY_RECORD_TYPE, RECORD_TYPE_WITHDRAW);

        // initViews must run before setState and loadRecords, because both use the statusView and
        // the adapter it creates.
        initViews();
        statusView.setState(0);
        loadRecords(true);

        if (recordType == RECORD_TYPE_WITHDRAW) {
            setTitleWithAnimation(getString(R.string.account_income_my_withdrawal_record));
        } else {
            setTitleWithAnimation(getString(R.string.account_income_revenue_record));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending request when the screen goes away. The response callback also checks
        // isDestroyed before touching views.
        if (recordRequest != null) {
            recordRequest.cancel();
        }
    }

}
