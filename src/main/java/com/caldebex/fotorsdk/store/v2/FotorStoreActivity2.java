package com.caldebex.fotorsdk.store.v2;

import android.os.Bundle;

import com.caldebex.fotorsdk.FotorBaseActivity;
import com.caldebex.fotorsdk.store.R;

/**
 * The resource store: its pages by resource type (Store2Fragment), opened on the page or pack
 * that the store intent names.
 */
public class FotorStoreActivity2 extends FotorBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sotre2_subscribe);
        setToolbarTitle(getText(R.string.fotor_store_title));
        if (savedInstanceState == null) {
            Store2Fragment fragment = new Store2Fragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.store2_subscribe_fl, fragment).commit();
        }
    }
}
