/*
 * Opens a personal message detail when the URI has exactly one path segment. That segment is
 * passed as a string id under "personal_msg_id".
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotor.message.PersonalMsgDetailActivity;

import java.util.List;

public class PersonalMsgDetailJumper extends BaseJumper {
    public PersonalMsgDetailJumper(String action, JumpType type) {
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        List<String> paramsList = mUri.getPathSegments();
        Intent intent = null;
        // Zero segments, or two or more, give null. The id is not checked for being numeric.
        if (paramsList.size()==1){
            String id = paramsList.get(0);
            intent = new Intent(context, PersonalMsgDetailActivity.class);
            intent.putExtra("personal_msg_id", id);
        }
        return intent;
    }
}
