package com.caldebex.fotorsdk.manager;

/**
 * The topic page's table: photos join a row side by side at one height until the row, stretched
 * to the content width, is no higher than MAX_ROW_RATIO of that width. Photos left over at the end
 * that can't fill a row keep that highest height. The header and the footer take a row each.
 */
public class StateSpaceInitializer extends BaseTable {
    static final float MAX_ROW_RATIO = 2f / 3;

    @Override
    protected void computeChildSizes(int numberOfItems) {
        int header = hasHeader() ? 1 : 0;
        int itemsEnd = itemCount - (hasFooter() ? 1 : 0);
        // For example, a content width of 900 allows rows at most 600 high.
        int maxHeight = (int) (contentWidth * MAX_ROW_RATIO);

        for (int i = childSizes.size(); i <= numberOfItems; ) {
            int row = rowSpans.size();
            if (i < header || i >= itemsEnd) {
                rowSpans.add(new Span(0, 1, i));
                childSizes.add(new Cell(contentWidth, 0));
                childRows.add(row);
                i++;
                continue;
            }
            double ratioSum = 0;
            int end = i;
            while (end < itemsEnd) {
                // Aspect ratios are asked for by data position, so the header is subtracted.
                ratioSum += sizeCalculator.getAspectRatio(end - header);
                end++;
                // A row is full once its photos, side by side at the content width, are no higher
                // than maxHeight. For example, two 1.0 photos on 900 give 450.
                if (contentWidth / ratioSum <= maxHeight) {
                    break;
                }
            }
            int height = (int) Math.min(maxHeight, contentWidth / ratioSum);
            rowSpans.add(new Span(height, end - i, i));
            for (int p = i; p < end; p++) {
                // Widths round to the nearest pixel, so a row's widths may differ from the content
                // width by a few pixels.
                childSizes.add(new Cell((int) (height * sizeCalculator.getAspectRatio(p - header) + 0.5), height));
                childRows.add(row);
            }
            i = end;
        }
        layoutState = 0;
    }
}
