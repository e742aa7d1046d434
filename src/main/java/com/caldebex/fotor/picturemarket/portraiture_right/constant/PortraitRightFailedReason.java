/*
 * Maps a numeric failure code to one of three reasons. Each reason holds the string resource id of
 * the text for the action button shown with it; the first gets the reselect text and the other two
 * share the resend text.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.constant;

import com.caldebex.designmobilecn.R;

public enum PortraitRightFailedReason {
    
    INCORRECT_TEMPLATE(R.string.right_reselect_text),
    WRONG_SIGNATURE(R.string.right_resend_text),
    WONG_PHOTO(R.string.right_resend_text);
    
    private int mOperateBtnTextId;
    
    PortraitRightFailedReason(int resid) {
        mOperateBtnTextId = resid;
    }
    
    /**
     * The mapping is written out by hand, so 0, 1 and 2 give the constants in declaration order.
     * Any other value, such as 3 or -1, falls through and returns null, so callers must check the
     * result.
     */
    public static PortraitRightFailedReason getReason(int ordinal) {
        PortraitRightFailedReason result = null;
        switch(ordinal) {
            case 0:
                result = INCORRECT_TEMPLATE;
                break;
            case 1:
                result = WRONG_SIGNATURE;
                break;
            case 2:
                result = WONG_PHOTO;
                break;
        }
        return result;
    }
    
    public int getOperateBtnTextId() {
        return mOperateBtnTextId;
    }
}
