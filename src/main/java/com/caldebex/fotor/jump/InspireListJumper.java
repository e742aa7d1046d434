/*
 * Opens the inspiration list for the section given by the "sectionId" query parameter.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.inspire.InspirationActivity;

public class InspireListJumper extends BaseJumper {

    private static final String PARAMS_ID = "sectionId";

    public InspireListJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        String id = mUri.getQueryParameter(PARAMS_ID);
        // A missing, empty or non-integer id, such as "sectionId=x", gives null instead of an
        // intent.
        if(!TextUtils.isEmpty(id)) {
            try {
                return InspirationActivity.createIntent(context, Integer.parseInt(id));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
