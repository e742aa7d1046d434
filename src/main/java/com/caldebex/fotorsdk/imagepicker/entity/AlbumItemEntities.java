/*
 * Types of album entry: a web album or a local device album.
 */
package com.caldebex.fotorsdk.imagepicker.entity;

public class AlbumItemEntities {

    public enum ItemType {
        /**
         * web相册
         */
        WebAlbum {},
        /**
         * 本地相册
         */
        LocalAlbum {};

    }
}
