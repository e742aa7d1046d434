/*
 * Lays out a photo feed as justified rows. For each item not yet measured it appends a Cell size
 * to childSizes and a row index to childRows, and it adds one Span per row to rowSpans. Work
 * resumes from the current list sizes, so repeated calls extend an existing layout. Photos are
 * paired at one shared height so their widths fill contentWidth. A pair that is too lopsided gives
 * way to one full-width photo, and a header or footer gets its own full-width row of height zero.
 */
package com.caldebex.fotor.post;

import com.caldebex.fotorsdk.manager.BaseTable;
import com.caldebex.fotorsdk.manager.Cell;
import com.caldebex.fotorsdk.manager.Span;

import java.util.ArrayList;
import java.util.List;

public class FeedLayoutCalculator extends BaseTable {

    /**
     * A paired first photo must be wider than 20% and narrower than 80% of contentWidth.
     */
    private final float minRatio = 0.2f;
    /**
     * Fallback height as a share of width: a width of 1080 gives 607.
     */
    private final float landscapeRatio = 9.0f / 16;
    private final float upperRatio = 2.0f / 3;
    /**
     * A single photo whose height is at or above 2/3 of the width, or at or below 1/3 of it, gets
     * the landscapeRatio fallback height instead.
     */
    private final float lowerRatio = 1.0f / 3;

    private final int columnCount = 2;

    public FeedLayoutCalculator() {

    }

    @Override
    protected void computeChildSizes(int numberOfItems) {
        if (contentWidth == -1) {
            throw new RuntimeException("Invalid content width. Did you forget to set it?");
        }

        if (sizeCalculator == null) {
            throw new RuntimeException("Size calculator delegate is missing. Did you forget to set it?");
        }

        layoutState = 0;

        // Resumes after the items already sized, and new rows are numbered after the last recorded
        // row.
        int startIndex = childSizes.size();
        int lastRow = childRows.size() > 0 ? childRows.get(childRows.size() - 1) + 1 : 0;
        boolean isHeaderIncluded = hasHeader();
        boolean isFooterIncluded = hasFooter();

        // i is an adapter position that counts the header. The photo branches advance i themselves
        // and continue, while the header and footer branches rely on the i++ at the bottom.
        for (int i = startIndex, rowIndex = lastRow; i <= numberOfItems; ) {
            if (isHeaderIncluded && i == 0) {
                childRows.add(rowIndex);
                rowSpans.add(new Span(0, 1, 0));
                this.childSizes.add(new Cell(contentWidth, 0));
                rowIndex++;
            } else if (i < (itemCount - (isFooterIncluded ? 1 : 0))) {
                // When exactly one photo is left it has no partner, so it gets a full-width row at
                // landscapeRatio height.
                int remainNumbers = (itemCount - this.childSizes.size()) - (isFooterIncluded ? 1 : 0);
                if (remainNumbers == 1) {
                    int remainRatio = (int) (contentWidth * landscapeRatio);
                    rowSpans.add(new Span(remainRatio, 1, i));
                    this.childSizes.add(new Cell(contentWidth, remainRatio));
                    childRows.add(rowIndex);
                    i ++;
                    rowIndex ++;
                } else {
                    // try to fit two photos side by side at a shared height
                    double sumRatio = 0;
                    for (int j = 0; j < columnCount; j++) {
                        sumRatio += sizeCalculator.getAspectRatio(i - (isHeaderIncluded ? 1 : 0) + j);
                    }

                    // Example: with width 1000, ratios 1.5 and 0.5 sum to 2.0, giving height 500
                    // and widths 750 and 250. Since 750 lies between 200 and 800, the pair is
                    // kept.
                    int rowHeight = (int)((float) contentWidth / sumRatio);
                    List<Integer> rowWidthList = new ArrayList<>();

                    for (int j = 0; j < columnCount; j ++) {
                        rowWidthList.add((int) ((double) rowHeight * sizeCalculator.getAspectRatio(i - (isHeaderIncluded ? 1 : 0) + j) + 0.5));
                    }

                    if ((rowWidthList.get(0) > (int) (contentWidth * minRatio)) && (rowWidthList.get(0) < (int) (contentWidth * (1 - minRatio))) ) {

                        rowSpans.add(new Span(rowHeight, columnCount, i));

                        for (int j = 0; j < columnCount; j ++) {
                            this.childSizes.add(new Cell(rowWidthList.get(j), rowHeight));
                            childRows.add(rowIndex);
                        }

                        i += columnCount;
                        rowIndex ++;

                    } else {

                        // too unbalanced for a pair: show one photo on its own row
                        int height = (int) (contentWidth / sizeCalculator.getAspectRatio(i - (isHeaderIncluded ? 1 : 0) + 0));
                        // Example: width 1000 and ratio 1.0 give height 1000, which is at least
                        // 666, so the height becomes 562.
                        if ((height >= contentWidth * upperRatio) || (height <= contentWidth * lowerRatio)) {
                            height = (int) (contentWidth * landscapeRatio);
                        }

                        rowSpans.add(new Span(height, 1, i));
                        this.childSizes.add(new Cell(contentWidth, height));
                        childRows.add(rowIndex);
                        i ++;
                        rowIndex ++;
                    }
                }
                continue;
            } else if (isFooterIncluded) {
                childRows.add(rowIndex);
                rowSpans.add(new Span(0, 1, this.itemCount - 1));
                this.childSizes.add(new Cell(contentWidth, 0));
            }

            i++;
        }
    }
}
