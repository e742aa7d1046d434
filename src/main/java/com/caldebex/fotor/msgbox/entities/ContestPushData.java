/*
 * Plain data holder pairing an integer contest id with a jumpTo string, read and written only
 * through its getters and setters.
 */
package com.caldebex.fotor.msgbox.entities;

public class ContestPushData {

    private int contestId;
    private String jumpTo;

    public int getContestId() {
        return contestId;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }
}
