package com.renrolia.riosupersoccer;

/**
 * Static scrolling-viewport math.
 */
public final class Viewport {
    // visible screen size, set to 128x128 by setWorld
    private static long viewWidth;
    private static long viewHeight;
    // world size in pixels, stored shifted left by 8
    private static int worldWidth;
    private static int worldHeight;
    // one eighth of the shifted world width
    private static long cellSize;
    private static long maxDistance;
    private static long farRange;
    private static long midRange;
    private static long nearRange;

    /**
     * Derives the distance thresholds from the world width. All of them are in the same shifted
     * units as worldWidth. Example: width 256 gives worldWidth 65536, cellSize 8192, farRange
     * 20480, midRange 12288 and nearRange 5461.
     */
    public static void setWorld(final int maxRows, final int maxCols, final int width,
                                final int height) {
        viewWidth = 128L;
        viewHeight = 128L;
        worldWidth = width << 8;
        worldHeight = height << 8;
        cellSize = worldWidth / 8;
        maxDistance = 768L;
        farRange = (cellSize << 1) + cellSize / 2L;
        midRange = cellSize + cellSize / 2L;
        nearRange = cellSize / 2L + cellSize / 6L;
    }

    public static long worldWidth() {
        return worldWidth;
    }

    public static long worldHeight() {
        return worldHeight;
    }

    public static long nearRange() {
        return nearRange;
    }

    public static long cellSize() {
        return cellSize;
    }

    public static long maxDistance() {
        return maxDistance;
    }

    public static long farRange() {
        return farRange;
    }

    public static long midRange() {
        return midRange;
    }

    /** Range of 64-pixel columns to draw around worldX, limited to maxCols. */
    public static int[] visibleColumns(final int worldX, final int maxCols) {
        // With a 128-pixel view, half the view is one 64-pixel tile, so the span runs from two
        // tiles left of the focus tile to three right of it. worldX 640 (tile 10) gives 8 to 13.
        int leftTile = (int) (worldX / 64L - viewWidth / 2L / 64L) - 1;
        int rightTile = (int) (worldX / 64L + viewWidth / 2L / 64L) + 2;
        int reserve = 0;
        // Tiles cut off at the left edge are added on the right so the span keeps its width.
        // worldX 0 gives -2..3, moved to 0..5.
        if (leftTile < 0) {
            reserve = -leftTile;
            leftTile = 0;
        }
        rightTile += reserve;
        // At the right edge the end becomes maxCols and the start moves left by the overshoot,
        // unless that would pass 0. With maxCols 10, worldX 600 gives 7..12, moved to 5..10.
        if (rightTile > maxCols - 1) {
            final int shift = rightTile - maxCols;
            leftTile -= (leftTile - shift >= 0) ? shift : 0;
            rightTile = maxCols;
        }
        return new int[]{leftTile, rightTile};
    }

    /** Range of 64-pixel rows to draw around worldY, limited to maxRows. */
    public static int[] visibleRows(final int worldY, final int maxRows) {
        // Same clamping as visibleColumns, applied to rows.
        int topTile = (int) (worldY / 64L - viewHeight / 2L / 64L) - 1;
        int bottomTile = (int) (worldY / 64L + viewHeight / 2L / 64L) + 2;
        int reserve = 0;
        if (topTile < 0) {
            reserve = -topTile;
            topTile = 0;
        }
        bottomTile += reserve;
        if (bottomTile > maxRows - 1) {
            final int shift = bottomTile - maxRows;
            topTile -= (topTile - shift >= 0) ? shift : 0;
            bottomTile = maxRows;
        }
        return new int[]{topTile, bottomTile};
    }

    /** Screen x of the focus point at world x, with the view stopping at the world edges. */
    public static int cameraX(final int x) {
        long scroll = 0L;
        // Undo the 8-bit shift to get the world width in pixels.
        final int worldPixels = worldWidth >> 8;
        // The focus stays at screen centre 64 except within half a view of an edge. There the
        // camera stops and the focus moves off centre. In a 256-pixel world, x 20 gives 20 and x
        // 230 gives 102.
        if (x > worldPixels - viewWidth / 2L) {
            scroll = x - (worldPixels - viewWidth / 2L);
        } else if (x < viewWidth / 2L) {
            scroll = x - viewWidth / 2L;
        }
        return (int) (viewWidth / 2L + scroll);
    }

    /** Screen y of the focus point at world y, with the view stopping at the world edges. */
    public static int cameraY(final int y) {
        long scroll = 0L;
        final int worldPixels = worldHeight >> 8;
        if (y > worldPixels - viewHeight / 2L) {
            scroll = y - (worldPixels - viewHeight / 2L);
        } else if (y < viewHeight / 2L) {
            scroll = y - viewHeight / 2L;
        }
        return (int) (viewHeight / 2L + scroll);
    }

    /** Screen x of worldX while the view is focused on viewX. */
    public static int toScreenX(final int viewX, final int worldX) {
        long clamp;
        final int worldPixels = worldWidth >> 8;
        // Same edge rule as cameraX, so an object at viewX lands where cameraX(viewX) puts it.
        // clamp is the offset added past either edge.
        if (viewX < worldPixels - viewWidth / 2L) {
            if (viewX > viewWidth / 2L) {
                return (int) (viewWidth / 2L + (worldX - viewX));
            }
            clamp = viewX - viewWidth / 2L;
        } else {
            clamp = viewX - (worldPixels - viewWidth / 2L);
        }
        return (int) (viewWidth / 2L + (worldX - viewX) + clamp);
    }

    /** Screen y of worldY while the view is focused on viewY. */
    public static int toScreenY(final int viewY, final int worldY) {
        // Vertical counterpart of toScreenX.
        long clamp;
        final int worldPixels = worldHeight >> 8;
        if (viewY < worldPixels - viewHeight / 2L) {
            if (viewY > viewHeight / 2L) {
                return (int) (viewHeight / 2L + (worldY - viewY));
            }
            clamp = viewY - viewHeight / 2L;
        } else {
            clamp = viewY - (worldPixels - viewHeight / 2L);
        }
        return (int) (viewHeight / 2L + (worldY - viewY) + clamp);
    }
}
