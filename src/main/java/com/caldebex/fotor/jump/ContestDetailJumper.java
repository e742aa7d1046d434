/*
 * Opens the contest detail screen from path segments. The first segment is the contest id and the
 * optional second one is a segment name; any further segments are ignored.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldebex.fotor.contest.detail.ContestDetailActivity;

import java.util.List;

public class ContestDetailJumper extends BaseJumper {

    public ContestDetailJumper(String action, JumpType type){
        super(action, type);
    }

    @Override
    public Intent generateIntent(Context context) {
        List<String> pathSegment = mUri.getPathSegments();
        // The contest id is null when the URI has no path segments.
        String contestId = pathSegment.isEmpty() ? null : pathSegment.get(0);
        String segmentName = null;
        if(pathSegment.size() > 1){
            segmentName = pathSegment.get(1);
        }

        Intent intent = new Intent(context, ContestDetailActivity.class);
        // The intent is returned even when no extra could be added. A non-numeric id throws inside
        // Integer.valueOf before the segment name is set, so "/abc/rank" yields an intent with
        // neither extra.
        try{
            if (!TextUtils.isEmpty(contestId)){
                intent.putExtra("extra_contest_details_id", Integer.valueOf(contestId));
            }
            if (!TextUtils.isEmpty(segmentName)){
                intent.putExtra("extra_contest_details_segment_name", segmentName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return intent;
    }
}
