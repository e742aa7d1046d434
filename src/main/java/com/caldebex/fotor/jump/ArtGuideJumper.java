/*
 * Builds the art-guide screen intent from the URI's "type" and "theme" query parameters. Either
 * one is passed as null when it is absent.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;

import com.caldebex.fotorsdk.editor.art.ArtGuideActivity;

public class ArtGuideJumper extends BaseJumper {

    public ArtGuideJumper(String action, JumpType jumpType) {
        super(action, jumpType);
    }

    @Override
    public Intent generateIntent(Context context) {
        String from = mUri.getQueryParameter("type");
        String currentThemeName = mUri.getQueryParameter("theme");
        return ArtGuideActivity.createIntent(context, from, currentThemeName);
    }
}
