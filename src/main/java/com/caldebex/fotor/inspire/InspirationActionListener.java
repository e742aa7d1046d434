/*
 * Callbacks a list of inspiration photos uses to report taps on a photo's author, share action,
 * photo or contest; sharing also passes the contest name.
 */
package com.caldebex.fotor.inspire;

import com.caldebex.fotor.contest.utils.ContestJsonObjects;

public interface InspirationActionListener {
    void onAuthorClicked(ContestJsonObjects.InsipiationPhotoData photoData);
    void onShareClicked(ContestJsonObjects.InsipiationPhotoData photoData, String contestName);
    void onPhotoClicked(ContestJsonObjects.InsipiationPhotoData photoData);
    void onContestClicked(ContestJsonObjects.InsipiationPhotoData photoData);
}
