/*
 * Supplies the data and actions behind the pro purchase screen: the fixed list of pay modes, a
 * product-page load from StoreApi published through proResult, and a purchase call forwarded to
 * SubscribeManager.
 */
package com.caldebex.fotorsdk.store.v2;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.api.StoreApi;
import com.caldebex.fotorsdk.store.api.pojo.Store2ProResp;
import com.caldebex.fotorsdk.store.v2.bean.Store2ProResult;
import com.caldebex.fotorsdk.widget.entity.FotorNewCkb;

import java.util.ArrayList;
import java.util.List;

public class Store2ProViewModel extends AndroidViewModel {

    private final MutableLiveData<BaseData<Store2ProResult>> proDataSource = new MutableLiveData<>();
    public LiveData<BaseData<Store2ProResult>> proResult = proDataSource;


    public Store2ProViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a new list on each call. The trailing ints 1 and 2 are the pay-mode values the
     * fragment stores and later passes to purchase as channel, and only the first item is created
     * checked.
     */
    public List<FotorNewCkb> getPayModes() {
        List<FotorNewCkb> list = new ArrayList<>();
        FotorNewCkb item = new FotorNewCkb(R.drawable.icon_ali_pay, "支付宝支付", true, 1);
        FotorNewCkb item2 = new FotorNewCkb(R.drawable.icon_wechat_pay, "微信支付", 2);
        list.add(item);
        list.add(item2);
        return list;
    }

    public void loadPro() {
        // State 0 is emitted synchronously before the request starts. The outcome then arrives as
        // the data, as state 2 with the server's code and message, or as state 2 with the failure
        // text.
        proDataSource.setValue(new BaseData<Store2ProResult>(0));
        StoreApi.fetchProducts(getApplication().getApplicationContext(), new ApiCenter.Callback2<Store2ProResp>() {
            @Override
            public void onSuccessed(Store2ProResp result) {
                if (result.isSuccess()) {
                    proDataSource.postValue(new BaseData<>(result.data));
                } else {
                    proDataSource.setValue(new BaseData<Store2ProResult>(2, result.code, result.msg));
                }
            }

            @Override
            public void onFailure(String errInfo) {
                proDataSource.postValue(new BaseData<Store2ProResult>(2, errInfo, ""));
            }
        });
    }

    /**
     * @param activity 页面
     * @param id       订阅 id
     * @param channel  购买方式
     */
    public void purchase(Activity activity, String id, int channel) {
        // Forwards the id and channel unchanged; the fragment passes the product's id as a string
        // together with its chosen pay mode.
        SubscribeManager.getInstance().onPayStart(activity, id, channel);
    }
}
