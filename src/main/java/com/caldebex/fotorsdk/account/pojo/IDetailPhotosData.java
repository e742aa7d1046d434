/*
 * Common view of a photo entry: its source kind and its integer id. ContestPhotoData reports
 * Server.
 */
package com.caldebex.fotorsdk.account.pojo;

public interface IDetailPhotosData {
    enum DataType {
        Local, Server, Section_Divider
    }

    DataType getDataType();

    int getPhotoId();
}
