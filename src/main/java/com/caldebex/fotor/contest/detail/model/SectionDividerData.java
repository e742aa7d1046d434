/*
 * A non-photo list entry that opens one contest section. It records the contest, the section
 * index, whether it heads the winner group (type 0) or the hot group (type 1), and whether that
 * section's photos were cut short.
 */
package com.caldebex.fotor.contest.detail.model;

import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;

public class SectionDividerData implements IDetailPhotosData {
    public final int contestId;
    public final int sectionIndex;
    public final int sectionType;  // HotSection = 1;
    public final boolean truncated; // 数据过长被截取

    public boolean isHotSection() {
        return sectionType == 1;
    }

    @Override
    public int getPhotoId() {
        // Always 0, so a divider matches removeById only when asked for id 0.
        return 0;
    }

    @Override
    public DataType getDataType() {
        return DataType.Section_Divider;
    }

    public SectionDividerData(int contestId,
                              int sectionIndex,
                              int sectionType) {
        this(contestId, sectionIndex, sectionType, false);
    }

    public SectionDividerData(int contestId,
                              int sectionIndex,
                              int sectionType,
                              boolean truncated) {
        this.contestId = contestId;
        this.sectionIndex = sectionIndex;
        this.sectionType = sectionType;
        this.truncated = truncated;
    }
}
