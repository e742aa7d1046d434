/*
 * Callbacks through which the album page gets its context and reports titles, back state and the
 * chosen album.
 */
package com.caldebex.fotorsdk.imagepicker;

import android.content.Context;

import com.caldebex.fotorsdk.imagepicker.entity.PictureAlbumItem;

public interface AlbumPageHost {

    public void onAlbumSelected(PictureAlbumItem picture);

    public void setTitle(int resid);

    public Context getHostContext();

    public boolean canGoBack();

}
