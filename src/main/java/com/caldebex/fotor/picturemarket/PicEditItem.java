/*
 * Base for editable picture items that hold the context, entity and listener, and run setup from
 * the constructor.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.widget.FrameLayout;

import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;

abstract class PicEditItem {

    EditMarketPicEntity picEntity;
    EditItemListener listener;
    Context context;

    PicEditItem(Context context, EditMarketPicEntity entity, EditItemListener listener) {
        this.context = context;
        this.picEntity = entity;
        this.listener = listener;
        // setup runs inside this constructor, before a subclass's own field initializers have
        // executed.
        setup();
    }

    abstract void setup();

    abstract void attachView(FrameLayout root);


    interface EditItemListener {

        void onPicSelected();

        void onPicCleared();
    }
}
