/*
 * Maps each kind of share page to the fragment class that shows it and to the analytics key
 * reported when one of its items is clicked. ShareBaseFragment looks constants up by ordinal from
 * launch arguments, so their order matters.
 */
package com.caldebex.fotorsdk.share;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.share.card.SharePicDetailFragment;
import com.caldebex.fotorsdk.share.card.ShareUserCardFragment;

import java.lang.reflect.Constructor;

public enum SharePageType {
    SIMPLE(SimpleShareFragment.class, "Fotor_Other_Share_Item_Name"),
    EDITOR_TYPE_B(AdShareFragmentB.class, "Fotor_Save_Share_Item_Name"),
    CARD_TYPE_USER(ShareUserCardFragment.class, "Fotor_Share_Fotor_User_Item_Name"),
    CARD_TYPE_PIC_DETAIL(SharePicDetailFragment.class, "Fotor_Share_Picture_Detail_Item_Name"),
    UPLOAD_PIC_TYPE(UploadPicShareFragment.class, "Fotor_Upload_Picture_Item_Name");

    private final Class<? extends ShareBaseFragment> mFragmentClazz;
    private final String mItemClickEventKey;


    SharePageType(Class<? extends ShareBaseFragment> fragmentClazz, String itemClickEventKey) {
        mFragmentClazz = fragmentClazz;
        mItemClickEventKey = itemClickEventKey;
    }

    /**
     * Users with an active subscription get the simple page and everyone else EDITOR_TYPE_B;
     * getEditorSaveImageConfig returns the same choice.
     */
    static SharePageType getEditorPageTypeByRemote() {
        if (SubscribeManager.getInstance().hasActiveSubscription()) {
            return SIMPLE;
        }
        return EDITOR_TYPE_B;
    }

    static SharePageType getEditorSaveImageConfig() {
        return getEditorPageTypeByRemote();
    }

    public String getItemClickEventKey() {
        return mItemClickEventKey;
    }

    /**
     * Creates the fragment through its public no-argument constructor; any reflection failure
     * returns null, so callers have to check the result.
     */
    @NonNull
    ShareBaseFragment newFragmentInstance() {
        try {
            Constructor<? extends ShareBaseFragment> constructor = mFragmentClazz.getConstructor();
            return constructor.newInstance();
        } catch (Exception e) {
            // Nothing to do here
        }
        return null;
    }
}
