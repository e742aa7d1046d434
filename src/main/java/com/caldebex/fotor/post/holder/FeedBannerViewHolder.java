/*
 * Binds a BannerInfoEntity to a BannerLayout found in the row view and registers itself as the
 * banner's listener at construction. Binding pushes the autoplay interval and a copy of the banner
 * items, and banner errors are passed on to the presenter when one is set.
 */
package com.caldebex.fotor.post.holder;

import android.content.Context;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.ImageLoader;
import com.caldebex.fotor.post.entities.banner.BannerInfoEntity;
import com.caldebex.fotor.post.widget.BannerLayout;

import java.util.ArrayList;

public class FeedBannerViewHolder extends FeedBasicViewHolder<BannerInfoEntity> implements
        BannerLayout.BannerActionListener {

    private BannerLayout bannerLayout;

    public FeedBannerViewHolder(Context context, View itemView, ImageLoader imageLoader) {
        super(context, itemView, imageLoader);
        bannerLayout = itemView.findViewById(R.id.banner);
        bannerLayout.setBannerListener(this);
    }

    @Override
    public void onBindItem(BannerInfoEntity bean, int position) {
        // Skips reconfiguring when the bean equals the item already held, so rebinding an equal
        // bean leaves the banner as it is.
        if (!bean.equals(item)) {
            // A fresh copy, so the banner does not share the entity's list.
            ArrayList list = new ArrayList<>(bean.getItems());

            bannerLayout.setAutoPlayDuration(bean.getInterval());
            bannerLayout.setBannerInfos(list);
        }
    }

    public void rebindData(BannerInfoEntity bean, int position) {

    }

    @Override
    public void onBannerClick(int position) {
    }

    @Override
    public void onBannerError(String error) {
        if (null != presenter) {
            presenter.onError(error);
        }
    }

}
