/*
 * Loads store list items page by page for one resource type and one selected tag, and publishes
 * them as BaseData through two LiveData streams: one for a full refresh and one for appended
 * pages. setResourceType and selectTag must both supply their keys before any request runs;
 * otherwise each request fails at once with code "1000". refresh resets to page 1 and records the
 * server's page count, which loadMore then uses to decide whether another page exists. Both paths
 * share currentPage: loadMore advances it before its request and rolls it back if the request
 * fails.
 */
package com.caldebex.fotorsdk.store.v2;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListResp;
import com.caldebex.fotorsdk.store.v2.bean.StoreResourceType;
import com.caldebex.fotorsdk.widget.entity.CheckedTag;

import java.util.ArrayList;
import java.util.List;

public class Store2ListViewModel extends AndroidViewModel {

    /**
     * The mutable streams stay private so only this class emits; the public LiveData fields expose
     * the same objects read-only.
     */
    private MutableLiveData<BaseData<List<Store2ListBean>>> refreshLiveData = new MutableLiveData<>();
    public LiveData<BaseData<List<Store2ListBean>>> refreshResult = refreshLiveData;

    private MutableLiveData<BaseData<List<Store2ListBean>>> loadMoreLiveData = new MutableLiveData<>();
    public LiveData<BaseData<List<Store2ListBean>>> loadMoreResult = loadMoreLiveData;

    private CheckedTag checkedTag;
    /**
     * 1-based page index sent with each request. pageCount is the total from the last successful
     * refresh, and it starts at 1, so loadMore does nothing before the first refresh.
     */
    private int currentPage = 1;
    private int pageCount = 1;
    private StoreResourceType resourceType;

    public Store2ListViewModel(@NonNull Application application) {
        super(application);
    }

    private BaseData<List<Store2ListBean>> defaultErrorData() {
        return new BaseData<>(BaseData.STATE_ERROR, "1000", "");
    }

    private BaseData<List<Store2ListBean>> errorData(String message) {
        return new BaseData<>(BaseData.STATE_ERROR, message, "");
    }

    private void requestStores(ApiCenter.Callback2<Store2ListResp> callback) {
        // The fetch needs both keys. If either is missing, the failure goes through the same
        // callback, so the caller's failure branch runs synchronously.
        if (resourceType == null || checkedTag == null) {
            callback.onFailure("1000");
            return;
        }
        Store2Manager.getInstance().fetchList(getApplication().getApplicationContext(), resourceType.type, checkedTag.id, currentPage, callback);
    }

    public boolean isResourceType(String type) {
        if (resourceType == null) {
            return false;
        }
        return TextUtils.equals(type, resourceType.type);
    }

    public void loadMore() {
        List<Store2ListBean> beans = new ArrayList<>();
        // When there are no further pages, an empty list is emitted. Example: after a refresh
        // reporting 3 pages, the first two loadMore calls fetch pages 2 and 3, and the third call
        // sees currentPage 3 and stops here.
        if (currentPage >= pageCount) {
            loadMoreLiveData.setValue(new BaseData<>(beans));
            return;
        }
        currentPage++;
        requestStores(new ApiCenter.Callback2<Store2ListResp>() {
            @Override
            public void onSuccessed(Store2ListResp result) {
                if (result == null || result.data == null || result.pageinfo == null) {
                    // Undoes the increment so a retry requests the same page again.
                    currentPage--;
                    loadMoreLiveData.setValue(defaultErrorData());
                    return;
                }
                loadMoreLiveData.setValue(new BaseData<>(result.getData()));
            }

            @Override
            public void onFailure(String errorInfo) {
                currentPage--;
                loadMoreLiveData.setValue(errorData(errorInfo));
            }
        });
    }

    public void refresh() {
        refreshLiveData.setValue(new BaseData<>(BaseData.STATE_LOADING));
        currentPage = 1;
        requestStores(new ApiCenter.Callback2<Store2ListResp>() {
            @Override
            public void onSuccessed(Store2ListResp result) {
                if (result == null || result.data == null || result.pageinfo == null) {
                    refreshLiveData.setValue(defaultErrorData());
                    return;
                }
                // Only refresh updates the page count; load-more responses leave it unchanged.
                pageCount = result.pageinfo.num;
                refreshLiveData.setValue(new BaseData<>(result.getData()));
            }

            @Override
            public void onFailure(String errorInfo) {
                refreshLiveData.setValue(errorData(errorInfo));
            }
        });
    }

    /**
     * Pass refresh as false to change the tag without fetching, for example before the resource
     * type is set.
     */
    public void selectTag(CheckedTag tag, boolean refresh) {
        checkedTag = tag;
        if (refresh) {
            refresh();
        }
    }

    public void setResourceType(StoreResourceType type) {
        resourceType = type;
    }

}
