/*
 * Holds the pitch dimensions and the camera maths used to place things on screen. initialize must
 * run first: it stores the window size in pixels and the world size in fixed point with
 * PRECISION_BITS fraction bits. It then derives the centre circle, penalty area and margin from
 * the world width. The draw helpers take pixel positions and clamp a camera centred on a reference
 * point to the world edges, giving either screen coordinates or the range of 128-pixel tiles to
 * draw.
 */
package com.renrolia.riosupersoccer;

public class WorldPhysics {

    private static long iWindowsWidth;
    private static long iWindowsHeight;
    private static int iWorldWidth;
    private static int iWorldHeight;
    private static long iCircleRadius;
    private static long iLineThickness;
    private static long iAreaWidth;
    private static long iAreaHeight;
    private static long iFieldMargin;
    public static final int PRECISION_BITS = 8;
    /**
     * 128 pixels shifted by PRECISION_BITS, matching the divide by 128 in the tile-range helpers.
     */
    public static final int TILE_SIZE = 32768;
    public static final long GOAL_SIZE = 23040L;


    public static void initialize(int _iWindowsWidth, int _iWindowsHeight, int _iWorldWidth, int _iWorldHeight) {
        iWindowsWidth = _iWindowsWidth;
        iWindowsHeight = _iWindowsHeight;
        iWorldWidth = _iWorldWidth << PRECISION_BITS;
        iWorldHeight = _iWorldHeight << PRECISION_BITS;

        // All pitch sizes scale with the world width: a 480-pixel world is 122880 in fixed point,
        // giving radius 15360, area 38400 by 23040 and margin 7680 + 2560 = 10240.
        iCircleRadius = (int)WorldPhysics.getWorldWidth() / 8;
        // Six pixels in fixed point.
        iLineThickness = 1536;
        iAreaWidth = (iCircleRadius * 2 + iCircleRadius / 2);
        iAreaHeight = (iCircleRadius + iCircleRadius / 2);
        iFieldMargin = ( iCircleRadius / 2 + iCircleRadius / 6);

    }

    public static long getWorldWidth() {
        return iWorldWidth;
    }

    public static long getWorldHeight() {
        return iWorldHeight;
    }

    public static long getWorldPlayWidth() {
        return iWorldWidth - iFieldMargin;
    }

    public static long getWorldPlayHeight() {
        return iWorldHeight - iFieldMargin;
    }

    public static long getMargin() {
        return iFieldMargin;
    }

    public static long getCircleRadius() {
        return iCircleRadius;
    }

    public static long getiLineThickness() {
        return iLineThickness;
    }

    public static long getAreaWidth() {
        return iAreaWidth;
    }

    public static long getAreaHeight() {
        return iAreaHeight;
    }


    public static int[] getIndexDrawX(int _iPlayerX, int _iNumberTilesX) {
        int iniX = 0;
        int finalX = _iNumberTilesX;
        // Takes the tile index under the player, then half a window of tiles either side, with one
        // extra tile before and two after for partly shown tiles. A range cut off at 0 is pushed
        // right by the overflow, and one past the tile count is pulled left, with the end capped
        // at _iNumberTilesX. With a 240-pixel window and x = 100 the range is -1..2, shifted to
        // 0..3.
        int indexPlayerPos = _iPlayerX / 128;

        iniX = (int) (indexPlayerPos - (iWindowsWidth / 2) / 128) - 1;
        finalX = (int) (indexPlayerPos + (iWindowsWidth / 2) / 128) + 2;
        int exc = 0;
        if (iniX < 0) {
            exc = iniX * -1;
            iniX = 0;
        }
        finalX += exc;

        if (finalX > _iNumberTilesX - 1) {
            exc = finalX - _iNumberTilesX;
            iniX = iniX - exc >= 0 ? iniX - exc : iniX;
            finalX = _iNumberTilesX;
        }
        return new int[]{iniX, finalX};
    }

    public static int[] getIndexDrawY(int _iPlayerY, int _iNumberTilesY) {
        int iniY = 0;
        int finalY = _iNumberTilesY;
        int indexPlayerPos = _iPlayerY / 128;

        // Same clamping as getIndexDrawX, using the window height.
        iniY = (int) (indexPlayerPos - (iWindowsHeight / 2) / 128) - 1;
        finalY = (int) (indexPlayerPos + (iWindowsHeight / 2) / 128) + 2;

        int exc = 0;
        if (iniY < 0) {
            exc = iniY * -1;
            iniY = 0;
        }
        finalY += exc;

        if (finalY > _iNumberTilesY - 1) {
            exc = finalY - _iNumberTilesY;
            iniY = iniY - exc >= 0 ? iniY - exc : iniY;
            finalY = _iNumberTilesY;
        }
        return new int[]{iniY, finalY};
    }

    public static int getConversionDrawX(int _iPlayerDrawX) {
        int worldW = iWorldWidth >> PRECISION_BITS;
        long excededX = 0;

        // Returns the reference's screen X: the window centre while the camera can follow it,
        // shifted by how far it is into either end zone of half a window. With a 480 world and a
        // 240 window, x 400 draws at 160, x 50 at 50 and x 200 at 120.
        if (_iPlayerDrawX > worldW - (iWindowsWidth / 2)) {
            excededX = (_iPlayerDrawX -  (worldW - (iWindowsWidth / 2)));
        } else if (_iPlayerDrawX < (iWindowsWidth / 2)) {
            excededX = (_iPlayerDrawX - (iWindowsWidth / 2));
        }

        return (int)((iWindowsWidth / 2) + excededX);
    }

    public static int getConversionDrawY(int _iPlayerDrawY) {
        int worldH = iWorldHeight >> PRECISION_BITS;
        long excededY = 0;

        if (_iPlayerDrawY > worldH - (iWindowsHeight / 2)) {
            excededY = (_iPlayerDrawY -  (worldH - (iWindowsHeight / 2)));
        } else if (_iPlayerDrawY < (iWindowsHeight / 2)) {
            excededY = (_iPlayerDrawY - (iWindowsHeight / 2));
        }
        return (int)((iWindowsHeight / 2) + excededY);
    }

    public static int getConversionDrawX(int _iRefenceObjectX, int _iObjectDrawX) {
        int worldW = iWorldWidth >> PRECISION_BITS;

        // Places an object relative to a reference the camera follows. Between the end zones the
        // result is the centre plus the offset. In the left zone the terms reduce to the object's
        // own X, and in the right zone to X minus (world width - 2 * half window). With 480 and
        // 240, 400 maps to 160.
        if (_iRefenceObjectX < worldW - (iWindowsWidth / 2)) {
            if (_iRefenceObjectX > (iWindowsWidth / 2)) {
                return (int)( (iWindowsWidth / 2) + (_iObjectDrawX - _iRefenceObjectX));
            }
            return  (int)((iWindowsWidth / 2) + (_iObjectDrawX - _iRefenceObjectX) - ((iWindowsWidth / 2) - _iRefenceObjectX));
        } else {
            return  (int)((iWindowsWidth / 2) + (_iObjectDrawX - _iRefenceObjectX) + (_iRefenceObjectX - (worldW - (iWindowsWidth / 2))));
        }
    }

    public static int getConversionDrawY(int _iRefenceObjectY, int _iObjectDrawY) {
        int worldH = iWorldHeight >> PRECISION_BITS;

        // Same three cases as the X version, along the height.
        if (_iRefenceObjectY < worldH - (iWindowsHeight / 2)) {
            if (_iRefenceObjectY > (iWindowsHeight / 2)) {
                return  (int)((iWindowsHeight / 2) + (_iObjectDrawY - _iRefenceObjectY));
            }
            return  (int)((iWindowsHeight / 2) + (_iObjectDrawY - _iRefenceObjectY) - ((iWindowsHeight / 2) - _iRefenceObjectY));
        } else {
            return  (int)((iWindowsHeight / 2) + (_iObjectDrawY - _iRefenceObjectY) + ((_iRefenceObjectY - (worldH - (iWindowsHeight / 2)))));
        }
    }
}
