/*
 * Album entry holding one Picture, null until set; the constructor sets its item type to
 * LocalAlbum.
 */
package com.caldebex.fotorsdk.imagepicker.entity;

public class PictureAlbumItem extends AlbumItem {
    private Picture picture;

    public PictureAlbumItem() {
        itemType = AlbumItemEntities.ItemType.LocalAlbum;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }
}
