/*
 * Hosts a JoinSaleConfirmFragment in one of two modes, chosen by the "join_sale_type" extra. Type
 * 0 carries an ids string under "select_ids". Type 1 carries an EditMarketPicEntity under
 * "join_sale_data", built from a ContestPhotoData. onCreate passes all extras and the type to
 * JoinSaleConfirmFragment.newInstance and places the result in join_sale_content. The fragment
 * reports success through onSaleConfirmed, which closes the screen.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;

public class PicJoinSaleConfirmActivity extends BaseActivity implements JoinSaleConfirmFragment
        .JoinSaleCallback {

    /**
     * Type 0. The ids are merged into the extras, which onCreate hands to the fragment as its
     * bundle.
     */
    public static void startWithIds(Context context, String selectIds) {
        Bundle bundle = new Bundle();
        bundle.putString("select_ids", selectIds);
        Intent intent = new Intent(context, PicJoinSaleConfirmActivity.class);
        intent.putExtra("join_sale_type", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Type 1 means the fragment gets a parcelable entity. A null data starts nothing.
     */
    public static void startWithData(Context context, ContestPhotoData data) {
        if (data == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The photo is converted to an editable entity with selling right set on.
        bundle.putParcelable("join_sale_data", toEditEntity(data));
        Intent intent = new Intent(context, PicJoinSaleConfirmActivity.class);
        intent.putExtra("join_sale_type", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarBackClick() {
        finish();
    }

    @Override
    public void onSaleConfirmed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards login results so the login flow started by the fragment can complete.
        LoginRequirementHelper.checkAccountResult(this, requestCode, resultCode, data, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_join_sale_confirm_activity);
        Intent intent = getIntent();
        // -1 means the intent did not come from either start method, so there is nothing to show.
        int type = intent.getIntExtra("join_sale_type", -1);
        if (type == -1) {
            finish();
            return;
        }

        // The whole extras bundle is passed on, including join_sale_type and the payload key for
        // that type.
        Bundle bundle = intent.getExtras();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        JoinSaleConfirmFragment confirmFragment = JoinSaleConfirmFragment.newInstance(bundle, type);
        fragmentTransaction.replace(R.id.join_sale_content, confirmFragment);
        // replace swaps out any fragment already in the container. The commit runs at once and
        // does not throw if the state was already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Copies the listed fields one by one and always sets selling right to true.
     */
    private static EditMarketPicEntity toEditEntity(ContestPhotoData data) {
        EditMarketPicEntity entity = new EditMarketPicEntity();
        entity.setSellingRight(true);
        entity.setId(data.id);
        entity.setTitle(data.title);
        entity.setDescribe(data.describe);
        entity.setTags(data.tags);
        entity.setIsNewPhotoTable(data.isNewPhotoTable);
        entity.setPhotoMedium(data.photoMedium);
        entity.setPosition(data.position);
        entity.setPositionDesc(data.positionDesc);
        return entity;
    }
}
