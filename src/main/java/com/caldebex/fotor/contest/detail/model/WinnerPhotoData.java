/*
 * A server photo entry with a flag that marks contest winners.
 */
package com.caldebex.fotor.contest.detail.model;

public class WinnerPhotoData extends ServerPhotoData {

    public boolean isWinner = false;

    public WinnerPhotoData(int photoId) {
        super(photoId);
    }
}
