package com.caldebex.fotorsdk.store.v2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.caldebex.fotorsdk.store.v2.bean.ConsumableValue;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;

/**
 * Events between the store screen and its pages: a pack picked in a list, and the pro page's
 * request to go back to the feature page.
 */
public class Store2ActViewModel extends ViewModel {

    private final MutableLiveData<ConsumableValue<Store2ListBean>> resourceSelectEvent = new MutableLiveData<>();
    private final MutableLiveData<ConsumableValue<String>> featureEvent = new MutableLiveData<>();

    public LiveData<ConsumableValue<Store2ListBean>> getResourceSelectEvent() {
        return resourceSelectEvent;
    }

    public LiveData<ConsumableValue<String>> getFeatureEvent() {
        return featureEvent;
    }

    public void postItemClick(Store2ListBean bean) {
        resourceSelectEvent.setValue(new ConsumableValue<>(bean));
    }

    public void postFeature() {
        featureEvent.setValue(new ConsumableValue<>("feature"));
    }
}
