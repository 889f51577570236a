package com.renrolia.riosupersoccer.tool;

/**
 * Integer trigonometry for the game. Angles are whole degrees counted counter-clockwise from
 * east, so 90 points up the screen; sin and cos are scaled by 1024.
 */
public class Math2D {

    /** sin(0..90 degrees) * 1024 */
    private static final short[] SIN_TABLE = {
        0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282, 299, 316, 333,
        350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630,
        644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859,
        868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994,
        998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024
    };

    /** Any angle, negative ones included, is taken modulo 360. */
    public static int sin(int _iAngle) {
        int a = _iAngle % 360;
        if (a < 0) {
            a += 360;
        }
        if (a <= 90) {
            return SIN_TABLE[a];
        } else if (a <= 180) {
            return SIN_TABLE[180 - a];
        } else if (a <= 270) {
            return -SIN_TABLE[a - 180];
        }
        return -SIN_TABLE[360 - a];
    }

    public static int cos(int _iAngle) {
        return sin(_iAngle + 90);
    }

    /**
     * Direction from point 1 to point 2, 0..359, with screen Y growing downward: a point straight
     * above gives 90. Coincident points give 0.
     */
    public static int getAngle360(long _lX1, long _lY1, long _lX2, long _lY2) {
        long dx = _lX2 - _lX1;
        long dy = _lY1 - _lY2;
        long adx = dx < 0 ? -dx : dx;
        long ady = dy < 0 ? -dy : dy;
        if (adx == 0 && ady == 0) {
            return 0;
        }
        // sin(a) * adx - cos(a) * ady grows with a over 0..90 and crosses zero at the angle
        // whose tangent is ady / adx, so a binary search finds the first degree past it.
        int lo = 0;
        int hi = 90;
        while (lo < hi) {
            int mid = (lo + hi) >> 1;
            if (SIN_TABLE[mid] * adx - SIN_TABLE[90 - mid] * ady >= 0) {
                hi = mid;
            } else {
                lo = mid + 1;
            }
        }
        // Keep the nearer of the two degrees around the crossing.
        if (lo > 0 && (SIN_TABLE[lo] * adx - SIN_TABLE[90 - lo] * ady)
                > (SIN_TABLE[90 - lo + 1] * ady - SIN_TABLE[lo - 1] * adx)) {
            lo--;
        }
        int angle;
        if (dx >= 0) {
            angle = dy >= 0 ? lo : 360 - lo;
        } else {
            angle = dy >= 0 ? 180 - lo : 180 + lo;
        }
        return angle % 360;
    }

    /** Smallest turn between two angles, 0..180. */
    public static int getDif360(int _iAngle1, int _iAngle2) {
        int d = (_iAngle1 - _iAngle2) % 360;
        if (d < 0) {
            d += 360;
        }
        return d > 180 ? 360 - d : d;
    }

    public static long pow2(long _lValue) {
        return _lValue * _lValue;
    }

    /** Integer square root, rounded down; 0 for values below 1. */
    public static long sqrt(long _lValue) {
        if (_lValue < 1) {
            return 0;
        }
        long x = _lValue;
        long y = (x + 1) >> 1;
        while (y < x) {
            x = y;
            y = (x + _lValue / x) >> 1;
        }
        return x;
    }
}
