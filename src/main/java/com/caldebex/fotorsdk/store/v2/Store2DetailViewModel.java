/*
 * Holds the state behind one store pack's detail screen and turns user actions on it into
 * navigation. loadDetail fetches the pack through Store2Manager, or displayBean takes one already
 * in hand. Either way the pack is posted to detailLiveData, and the first bean seen becomes
 * currentBean, which the action methods and the change callbacks work on. Install completions from
 * StoreManager and delete events from EventBus re-post currentBean so observers redraw it. Both
 * listeners are registered in the constructor and removed in onCleared.
 */
package com.caldebex.fotorsdk.store.v2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.store.PluginDownloadProgressDialog;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.store.v2.bean.Store2DetailResp;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Store2DetailViewModel extends AndroidViewModel implements StoreManager.PackStateListener {

    /**
     * Carries either the loaded pack wrapped in BaseData or, when loading fails, a BaseData built
     * from a code and a message. Refresh, install and delete callbacks re-post the same bean here
     * to force a redraw.
     */
    private MutableLiveData<BaseData<Store2ListBean>> detailLiveData = new MutableLiveData<>();
    private MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    /**
     * This is the pack the actions work on. openPackage, openSubscribe and showDownloadDialog
     * return without doing anything while it is null.
     */
    private Store2ListBean currentBean;
    /**
     * Keeps the first pack id passed to loadDetail, so refresh can fetch again when no bean has
     * arrived yet.
     */
    private String requestId;

    public Store2DetailViewModel(@NonNull Application application) {
        super(application);
        StoreManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);
    }

    public LiveData<BaseData<Store2ListBean>> getDetailLiveData() {
        return detailLiveData;
    }

    public LiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public void openPackage(final FragmentActivity activity) {
        if (currentBean == null || activity == null) return;
        if (currentBean.isProFeature()) {
            Log.e("detailFragment", "data hash code = " + currentBean.hashCode()
                    + ",data packID = " + currentBean.getPackId() + ", data targetUri = " + currentBean.targetUri);
            // A pro pack with no target has nowhere to go, so the tap is ignored.
            if (TextUtils.isEmpty(currentBean.targetUri)) return;
            JumpUtils.jump(activity, currentBean.targetUri);
        } else {
            // Stays 0 when the type string is not a number, which falls through to the default
            // Effect branch.
            int type = 0;
            try {
                type = Integer.parseInt(currentBean.type);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            long tid = currentBean.getPackID();
            String url = "editor";
            String func;
            switch (type) {
                case 3: //贴纸
                    func = "Sticker";
                    break;
                case 4: //边框
                    func = "Frame";
                    break;
                case 6: //文本
                    func = "Text";
                    break;
                case 12:
                    func = "Background";
                    break;
                case 11:
                    func = "Mosaic";
                    break;
                case 10://海报、模版
                    if (currentBean.subType.equals(String.valueOf(7))) {
                        func = "CLASSIC";
                    } else if (currentBean.subType.equals(String.valueOf(8))) {
                        func = "POSTER";
                    } else {
                        func = "";
                    }
                    url = "collage";
                    break;
                default:
                    func = "Effect";
                    break;
            }
            JumpUtils.jump(activity, "fotordesign://pictureTools?type=" + url + "&subType=" + func + "&tid=" + tid);
        }
    }

    /**
     * requestId is only filled while it is still empty, so later calls fetch other packs without
     * changing what refresh reloads. currentBean is replaced on each successful fetch.
     */
    public void loadDetail(String packId) {
        if (TextUtils.isEmpty(this.requestId)) {
            this.requestId = packId;
        }

        Store2Manager.getInstance()
                .fetchDetail(getApplication().getApplicationContext(), packId, new ApiCenter.Callback2<Store2DetailResp>() {
                    @Override
                    public void onSuccessed(Store2DetailResp result) {
                        if (result != null && result.data != null) {
                            currentBean = result.data;
                            detailLiveData.setValue(new BaseData<>(result.data));
                            titleLiveData.setValue(result.data.name);
                        } else {
                            // A reply without data is posted with the fixed code "1000" in the
                            // slot that onFailure fills with the error text.
                            detailLiveData.setValue(new BaseData<Store2ListBean>(
                                    2, "1000", ""));
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        detailLiveData.setValue(new BaseData<Store2ListBean>(
                                2, err, ""));
                    }
                });
    }

    /**
     * currentBean is set only when it is empty. Once a pack is held, the bean posted here can
     * differ from the one the actions use.
     */
    public void displayBean(Store2ListBean bean) {
        if (this.currentBean == null) {
            this.currentBean = bean;
        }
        detailLiveData.setValue(new BaseData<>(bean));
    }

    @Override
    public void onInstallComplete(PurchasedPack pack, String s) {
        // Re-posts the held pack unchanged so observers can redraw after any pack finishes
        // installing. The installed pack is not compared with currentBean.
        detailLiveData.setValue(new BaseData<>(currentBean));
    }

    @Override
    public void onPackRemoved(PurchasedPack pack) {
    }

    @Override
    public void onDownloadStart(PurchasedPack pack) {
    }

    @Override
    public void onPackStateChanged(PurchasedPack pack, int i) {
    }

    @Override
    public void onPackProgress(PurchasedPack pack, float v) {
    }

    public void openSubscribe(Context context) {
        if (currentBean == null) {
            return;
        }

        Intent intent = new Intent(context, Store2SubscribeAct.class);
        context.startActivity(intent);
    }


    /**
     * Tries the sources in order: first the held bean, then a new fetch of the first requested id.
     * If neither exists, it posts the same "1000" data as a fetch that returned nothing.
     */
    public void refresh() {
        if (currentBean != null) {
            displayBean(currentBean);
        } else if (!TextUtils.isEmpty(requestId)) {
            loadDetail(requestId);
        } else {
            detailLiveData.setValue(new BaseData<Store2ListBean>(
                    2, "1000", ""));
        }
    }

    /**
     * Passes the held pack to the download dialog as "product_info", with "type" set to 2 for pro
     * features and 1 otherwise, and "from" set to "Store".
     */
    public void showDownloadDialog(FragmentManager fragmentManager , boolean proFeature) {
        if (currentBean == null) return;

        PluginDownloadProgressDialog progressDialog = PluginDownloadProgressDialog.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_info", currentBean);
        int type = 1;
        if (proFeature) {
            type = 2;
        }
        bundle.putInt("type",type);
        bundle.putString("from","Store");
        progressDialog.setArguments(bundle);
        progressDialog.show(fragmentManager, "PluginDownloadProgressDialog", true);
    }

    @Subscriber
    public void onDeletePackage(NotifyPackageDeleteEvent event) {
        if (currentBean == null) return;
        // Only a delete that includes this pack's id triggers a redraw.
        if (event.getDeleteIds().contains(currentBean.getPackId())) {
            detailLiveData.setValue(new BaseData<>(currentBean));
        }
    }

    @Override
    protected void onCleared() {
        // Undoes the two registrations made in the constructor, so the singleton manager and the
        // event bus stop referring to this ViewModel once it is cleared.
        super.onCleared();
        StoreManager.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }
}
