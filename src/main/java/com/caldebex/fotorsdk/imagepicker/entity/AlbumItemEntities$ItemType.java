package com.caldebex.fotorsdk.imagepicker.entity;

/**
 * Kind of entry shown in the album list, either a web album or a local album.
 */
public enum AlbumItemEntities$ItemType {
    /**
     * web相册
     */
    WebAlbum {},
    /**
     * 本地相册
     */
    LocalAlbum {};

}
