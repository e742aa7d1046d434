/*
 * Holds one parsed page of content: the header type list, the entity list, a paging flag and a
 * type code, each behind a plain getter and setter. No field has a default, so the getters return
 * null, or 0 for pgcType, until something sets them.
 */
package com.caldebex.fotor.post.official;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class PgcResponseData implements INonProguard {

    private int pgcType;
    private String pageFlag;
    private List<PgcType> header;
    private List<PgcDataEntity> list;

    public List<PgcType> getHeader() {
        return header;
    }

    public List<PgcDataEntity> getList() {
        return list;
    }

    public String getPageFlag() {
        return pageFlag;
    }

    public int getPgcType() { return pgcType; }

    public void setHeader(List<PgcType> header) {
        this.header = header;
    }

    public void setList(List<PgcDataEntity> list) {
        this.list = list;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setPgcType(int pgctype) {this.pgcType = pgctype; }
}
