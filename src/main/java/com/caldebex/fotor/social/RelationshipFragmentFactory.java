/*
 * Maps an integer page type to a new relationship fragment. Types 0 and 1 build fragments without
 * arguments. Types 2 and 3 both build the guest-follow fragment from the caller's args, and differ
 * only in the boolean flag (false for 2, true for 3). normalizePageType gives callers a way to
 * reject other values before creating anything.
 */
package com.caldebex.fotor.social;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldebex.fotor.social.fragments.FansFragment;
import com.caldebex.fotor.social.fragments.GuestFollowFragment;
import com.caldebex.fotor.social.fragments.MyFollowFragment;
import com.caldebex.fotor.social.fragments.RelationshipBaseFragment;

public class RelationshipFragmentFactory {
    /**
     * Returns null for any page type outside 0..3; args is used only for types 2 and 3.
     */
    @Nullable
    public static RelationshipBaseFragment createFragment(int pageType, Bundle args) {
        RelationshipBaseFragment fragment = null;
        switch (pageType) {
            case 0:
                fragment = FansFragment.newInstance();
                break;
            case 1:
                fragment = MyFollowFragment.newInstance();
                break;
            case 2:
                fragment = GuestFollowFragment.newInstance(args, false);
                break;
            case 3:
                fragment = GuestFollowFragment.newInstance(args, true);
                break;
        }
        return fragment;
    }

    // Returns the type if it is a known page type (0..3), otherwise -1
    public static int normalizePageType(int type) {
        int res = -1;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                res = type;
                break;
        }
        return res;
    }
}
