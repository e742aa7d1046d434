/*
 * Lists the signed-in user's uploaded photos in a two-column staggered grid, loads them page by
 * page from the server, and returns the cropped pick to its own caller. loadPhotos serves both
 * pull-to-refresh (refresh true) and load-more (refresh false). It checks the session, the
 * in-flight flag and the page bounds, then asks for the next page, using the id of the last shown
 * photo as a cursor. Inherited state (pageableData, isLoading, request, adapter, footerLoader,
 * refreshLayout) is shared between loadPhotos and its callbacks. A tap on a photo opens the crop
 * screen for a result, while login results either refresh the list or close the screen.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.contest.photo.StaggeredGridPhotoActivity;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;

import java.util.List;

public class PersonalPhotoPickerActivity extends StaggeredGridPhotoActivity {

    /**
     * Matches the crop screen's result in onActivityResult, where the parameter of the same name
     * hides this field and so needs this.requestCode.
     */
    private final int requestCode = 1001;

    public PersonalPhotoPickerActivity() {
    }

    @Override
    protected void configureLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // A scroll to the end of the list always appends, never refreshes.
        LoadMoreRecycleAdapter.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadPhotos(false);
            }
        };
        // The adapter is built here, and its photo taps come back to onPhotoClick.
        adapter = new PersonalPhotoPickerAdapter(PersonalPhotoPickerActivity.this, layoutManager);
        adapter.setOnPhotoClickListener(this);
        adapter.setLoadMoreListener(loadMoreListener);
    }

    @Override
    protected void loadPhotos(final boolean refresh) {
        // With no open session, no request is sent: an existing session is revalidated with its
        // token, otherwise login is launched. Either way the list is loaded later through
        // onActivityResult.
        if (!Session.isSessionOpend()) {
            if (null != Session.getActiveSession()) {
                String token = Session.getActiveSession().getAccessToken().access_token;
                LoginHelper.ensureLoggedIn(this, Session.getActiveSession(), token);
            } else {
                LoginHelper.launchLogin(this);
            }
            return;
        }

        // A refresh may pass while a load is running because it cancels that request below, but a
        // second load-more is dropped so the same page is not fetched twice.
        if (isLoading && !refresh) {
            return;
        }

        // For example, with currentPage 3 of totalPage 3 no request is made and the footer shows
        // no more data. Before any page has loaded both values are 0, so the first load must be a
        // refresh to get past this check.
        if (!refresh && pageableData.getCurrentPage() >= pageableData.getTotalPage()) {
            refreshLayout.setRefreshing(false);
            footerLoader.setState(1);
            endlessScrollListener.loadFinished();
            adapter.showNoMoreData();
            return;
        }
        // Saved so that a failed refresh can put back the paging it is about to reset.
        final int previousPage = pageableData.getCurrentPage();
        final int previousTotalPage = pageableData.getTotalPage();
        if (refresh) {
            // Resetting to page 0 makes nextPage 1 and forces the cursor to "0".
            pageableData.setCurrentPage(0);
            pageableData.setTotalPage(0);
            if (request != null) {
                // Cancels the pending load-more so the refresh replaces it.
                request.cancel();
            }
        } else {
            adapter.showLoading();
        }
        // 加载下一页数据
        final int nextPage = pageableData.getCurrentPage() + 1;
        String lastId;
        // Cursor rule: on page 0 it is "0". Otherwise it is the id of the last photo in the
        // adapter (a last id of 875 gives "875"), with a fallback to "0" when the adapter holds no
        // photos.
        if (pageableData.getCurrentPage() == 0) {
            lastId = String.valueOf(0);
        } else {
            List<ContestPhotoData> photos = adapter.getPhotos();

            if (photos != null && photos.size() > 0) {
                lastId = String.valueOf(photos.get(photos.size() - 1).id);
            } else {
                lastId = String.valueOf(0);
            }
        }
        isLoading = true;
        // Kept final so an auth failure revalidates the session with the same token that made the
        // request.
        final String accessToken = Session.getActiveSession().getAccessToken().access_token;
        request = ApiRequest.fetchUserMyPhotos(this, nextPage, accessToken, lastId, new ApiCenter.Callback2<PhotoListResp>() {
            @Override
            public void onSuccessed(PhotoListResp resp) {
                // Once isCreated is false the activity is not in a created state, so the response
                // is ignored without touching any views or flags.
                if (!isCreated) {
                    return;
                }
                isLoading = false;
                request = null;
                refreshLayout.setRefreshing(false);
                if (refresh) {
                    // A refresh starts a new list, so the endless scroll listener starts counting
                    // again.
                    endlessScrollListener.reset();
                }

                if (resp != null && resp.data != null) {
                    if ((resp.getData().data != null) && resp.getData().data.size() > 0) {
                        footerLoader.setState(1);
                        // The server's page numbers replace the local ones, and these drive the
                        // next bounds check and cursor.
                        pageableData.setCurrentPage(resp.data.currentPage);
                        pageableData.setTotalPage(resp.data.totalPage);

                        if (refresh) {
                            // A refresh replaces the list, while a load-more appends to it.
                            adapter.setPhotos(resp.getData().data);
                            adapter.showLoading();
                        } else {
                            adapter.addPhotos(resp.getData().data);
                        }

                        // For example, if the server reports page 2 of totalPage 2, the footer
                        // switches to no more data.
                        if (pageableData.getCurrentPage() >= pageableData.getTotalPage()) {
                            adapter.showNoMoreData();
                        } else {
                            adapter.showLoading();
                        }
                    } else {
                        // 到末尾时显示没有更多数据
                        List<ContestPhotoData> list = adapter.getPhotos();
                        // An empty page after earlier pages means the end of the list. An empty
                        // page with nothing shown sets footer state 2 instead.
                        if (list != null && list.size() > 0) {
                            footerLoader.setState(1);
                            adapter.showNoMoreData();
                        } else {
                            footerLoader.setState(2);
                        }
                    }
                    refreshLayout.setEnabled(true);
                } else {
                    // A missing response body sets footer state 3 and turns off pull-to-refresh.
                    footerLoader.setState(3);
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (!isCreated) {
                    return;
                }
                isLoading = false;
                request = null;
                endlessScrollListener.loadFinished();
                refreshLayout.setRefreshing(false);
                // An auth error sends the user to login instead of changing the footer.
                if (ResponseCodes.isAuthError(errorMsg)) {
                    LoginHelper.ensureLoggedIn(PersonalPhotoPickerActivity.this, Session.getActiveSession(), accessToken);
                } else {
                    if (adapter.getDataCount() > 0) {
                        // The refresh zeroed the counters before it sent the request, so on
                        // failure they are restored to keep paging the data already shown.
                        if (refresh) {
                            pageableData.setCurrentPage(previousPage);
                            pageableData.setTotalPage(previousTotalPage);
                        }
                        footerLoader.setState(1);
                        adapter.showManualLoad();
                        refreshLayout.setEnabled(true);
                    } else {
                        // Nothing has been shown yet, so the footer switches to state 3 and
                        // pull-to-refresh stays off.
                        footerLoader.setState(3);
                        refreshLayout.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onPhotoClick(ContestPhotoData photo) {
        // The medium-size URL is the image that the crop screen loads.
        String photoUrl = photo.photoMedium;
        startActivityForResult(PersonalPhotoCropActivity.createIntent(this, photoUrl), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LoginHelper deals with login request codes: a successful login reloads from page 1, and
        // a failed one closes the picker.
        LoginHelper.handleActivityResult(this, requestCode, resultCode, data, new LoginHelper.LoginResultListener() {
            @Override
            public void onLoggedIn() {
                loadPhotos(true);
            }

            @Override
            public void onNotLoggedIn() {
                finish();
            }
        });
        // An accepted crop is passed through unchanged to whoever opened the picker.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWithAnimation(getString(R.string.fotor_my_uploaded_works));
        // The first load is a refresh so that it skips the page-bounds check, which fails at 0 of
        // 0.
        loadPhotos(true);
    }

    @Override
    protected int getSpanCount() {
        // Number of columns in the staggered grid.
        return 2;
    }
}
