/*
 * Drives CeramicTileLayoutManager and two item decorations through a real RecyclerView under
 * Robolectric, measuring and laying it out by hand at 900 by 1000 and then reading each child's
 * frame. The first test feeds aspect ratios through a BaseTable whose adapter doubles as its
 * SizeDelegate. It checks row packing, the vertical scroll range and clamping at the list's end.
 * The second test checks how SpacingItemDecoration splits spacing and edge insets across a
 * three-column GridLayoutManager.
 */
package com.caldebex.fotorsdk.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.widget.lib.loadmorerv.SpacingItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CeramicTileLayoutManagerTest {

    /**
     * Serves both as the RecyclerView adapter and as the source of each position's aspect ratio,
     * which is width over height, as the tile widths below show. The item count follows the length
     * of the ratio array.
     */
    static class RatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BaseTable.SizeDelegate {
        final double[] ratios;

        RatioAdapter(double... ratios) {
            this.ratios = ratios;
        }

        @Override
        public double getAspectRatio(int position) {
            return ratios[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Plain views are enough, since only the frames the layout manager assigns are tested.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return ratios.length;
        }
    }

    private static void layout(RecyclerView view) {
        // The view is not attached to a window, so layout runs only when asked. Each call measures
        // exactly at 900 by 1000 and lays out, making the layout manager place children for the
        // current scroll state.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 1000);
    }

    private static void assertTile(RecyclerView view, int position, int left, int top, int right, int bottom) {
        View tile = view.getLayoutManager().findViewByPosition(position);
        assertEquals("left of " + position, left, tile.getLeft());
        assertEquals("top of " + position, top, tile.getTop());
        assertEquals("right of " + position, right, tile.getRight());
        assertEquals("bottom of " + position, bottom, tile.getBottom());
    }

    @Test
    public void photosFillRowsAtOneHeightAndScrollWithinTheList() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView view = new RecyclerView(context);
        CeramicTileLayoutManager layoutManager = new CeramicTileLayoutManager(context);
        BaseTable table = new StateSpaceInitializer();
        RatioAdapter adapter = new RatioAdapter(1, 1, 0.5, 2, 1);
        // The same adapter goes to the table for ratios and, below, to the view for items, so both
        // see the same five positions.
        table.setAdapter(adapter);
        layoutManager.setTable(table);
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        // Judging by the frames below, this decoration takes 5 from each side of an inner vertical
        // edge and 10 from each tile's bottom. Row tops stay at the full row positions 0, 450 and
        // 810.
        view.addItemDecoration(new CermaicTileItemDecoration(10));
        layout(view);

        // Two squares fill a 900 wide row at 450; 0.5 and 2 share a row at 360; the last square
        // can't fill a row and stops at two thirds of the width. Tiles keep 10 px between them.
        assertTile(view, 0, 0, 0, 445, 440);
        // Row one: 450 + 450 = 900 at height 450. Tile 1 loses 5 on its left to the shared gap and
        // 10 off its bottom.
        assertTile(view, 1, 455, 0, 900, 440);
        // Row two: a height h with 0.5h + 2h = 900 gives h = 360, so tile 2 is 180 wide and tile 3
        // is 720 wide, each minus 5 on their shared side. The row runs from 450 to 810, less the
        // 10 at the bottom.
        assertTile(view, 2, 0, 450, 175, 800);
        assertTile(view, 3, 185, 450, 900, 800);
        // The lone square is 900 × 2/3 = 600 wide and 600 high, and it starts at 450 + 360 = 810.
        assertTile(view, 4, 0, 810, 600, 1400);
        // The range is the sum of the row heights, 450 + 360 + 600 = 1410, so the last tile's
        // bottom 10 px counts toward it.
        assertEquals(1410, view.computeVerticalScrollRange());

        view.scrollBy(0, 200);
        // Scrolling 200 moves every child up by the same amount, so tile 0's top goes from 0 to
        // -200.
        assertEquals(200, view.computeVerticalScrollOffset());
        assertTile(view, 0, 0, -200, 445, 240);

        // The last row can't scroll above the bottom of the list.
        layoutManager.scrollToPosition(4);
        // This new layout pass is what moves the children to the requested position.
        layout(view);
        assertEquals(410, view.computeVerticalScrollOffset());
        assertTile(view, 4, 0, 400, 600, 990);
    }

    @Test
    public void spacingDecorationPutsEdgesOutsideAndHalfSpacingsBetweenGridCells() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView view = new RecyclerView(context);
        // Three columns on a 900 wide view give 300 wide cells. Four items make a full first row
        // and a second row holding only position 3.
        view.setLayoutManager(new GridLayoutManager(context, 3));
        RatioAdapter adapter = new RatioAdapter(1, 1, 1, 1);
        view.setAdapter(adapter);
        // From the asserted insets: 20 halves to 10 between columns and 10 halves to 5 between
        // rows. The values 4, 6, 8 and 2 appear on the left, top, right and bottom outer sides.
        view.addItemDecoration(new SpacingItemDecoration(20, 10, 4, 6, 8, 2,
                SpacingItemDecoration.GridDisplayType.V_GRID, 3));
        layout(view);

        // Three 300 wide columns: the first row takes the top edge, the last the bottom edge;
        // outer sides take the side edges and inner sides half the spacing.
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        View first = manager.findViewByPosition(0);
        assertEquals(4, manager.getLeftDecorationWidth(first));
        assertEquals(10, manager.getRightDecorationWidth(first));
        assertEquals(6, manager.getTopDecorationHeight(first));
        assertEquals(5, manager.getBottomDecorationHeight(first));
        // Position 2 ends the first row, so its left is the half spacing 10 and its right is the
        // edge 8.
        View third = manager.findViewByPosition(2);
        assertEquals(10, manager.getLeftDecorationWidth(third));
        assertEquals(8, manager.getRightDecorationWidth(third));
        // Position 3 is in the last row, so it takes half the row spacing above and the bottom
        // edge 2 below.
        View last = manager.findViewByPosition(3);
        assertEquals(5, manager.getTopDecorationHeight(last));
        assertEquals(2, manager.getBottomDecorationHeight(last));
    }
}
