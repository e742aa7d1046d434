/*
 * Builds one fragment per resource type up front and serves them to a view pager, with each type's
 * module name as the page title. The type "-1" gets a pro fragment that receives the open type as
 * an argument; every other type gets a list fragment carrying the type itself. The constructor
 * also chooses which fragments start loading, and if none qualifies the first fragment loads
 * instead.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caldebex.fotorsdk.store.v2.BaseStore2Fragment;
import com.caldebex.fotorsdk.store.v2.Store2ListFragment;
import com.caldebex.fotorsdk.store.v2.Store2ProFragment;
import com.caldebex.fotorsdk.store.v2.bean.StoreResourceType;

import java.util.ArrayList;
import java.util.List;

public class StorePageAdapter extends FragmentPagerAdapter {
    private List<StoreResourceType> resourceTypes;
    private List<Fragment> fragments;

    public StorePageAdapter(FragmentManager fm, @NonNull List<StoreResourceType> resourceTypes, String openType, boolean isForceReport) {
        super(fm);
        this.resourceTypes = resourceTypes;
        this.fragments = new ArrayList<>();

        boolean isLoadData = false;
        for (int i = 0; i < resourceTypes.size(); i++) {
            StoreResourceType type = resourceTypes.get(i);
            if (TextUtils.equals("-1", type.type)) {
                Store2ProFragment fragment = new Store2ProFragment();
                Bundle bundle = new Bundle();
                bundle.putString("_key_store_page", openType);
                fragment.setArguments(bundle);

                fragments.add(fragment);
                // A pro fragment loads when the store was opened on "-1" or when isForceReport is
                // set.
                if (TextUtils.equals(openType, type.type) || isForceReport) {
                    fragment.tryLoadData();
                    isLoadData = true;
                }

            } else {
                Store2ListFragment fragment = new Store2ListFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_TYPE", type);
                fragment.setArguments(bundle);

                //决定加载的页面：打开类型有相应的页面显示
                if (TextUtils.equals(openType, type.type) && !isForceReport) {
                    fragment.tryLoadData();
                    isLoadData = true;
                }

                fragments.add(fragment);
            }
        }
        //防止特殊的情况都不满足条件
        if (!isLoadData && fragments.size() > 0) {
            ((BaseStore2Fragment) fragments.get(0)).tryLoadData();
        }
    }

    public String getResourceType(int position) {
        return resourceTypes.get(position).type;
    }

    @Override
    public int getCount() {
        return resourceTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment rather than creating one; indexes line up with
        // resourceTypes because one fragment is added per type.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return resourceTypes.get(position).moduleName;
    }
}
