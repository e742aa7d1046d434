/*
 * Plain holder for one response payload: an interval, lists of personal and public messages, and a
 * uid, with getters and setters and no other logic.
 */
package com.caldebex.fotor.msgbox.entities;

import java.util.ArrayList;

public class ResponseData {

    protected long interval;
    /**
     * Each list stays null until it is set. The getters return the stored list itself, so changes
     * made by callers affect this object.
     */
    protected ArrayList<PersonalMsg> person;
    protected ArrayList<PubMsg> pubMsg;
    protected String uid;

    public ResponseData() {
    }


    public long getInterval() {
        return interval;
    }


    public ArrayList<PersonalMsg> getPerson() {
        return person;
    }

    public ArrayList<PubMsg> getPubMsg() {
        return pubMsg;
    }

    public String getUid() {
        return uid;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setPerson(ArrayList<PersonalMsg> person) {
        this.person = person;
    }

    public void setPubMsg(ArrayList<PubMsg> pubMsg) {
        this.pubMsg = pubMsg;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
