package com.renrolia.riosupersoccer;

/**
 * Shapes Arabic text for platforms whose fonts do not: each letter takes its contextual
 * presentation form (isolated, final, initial or medial, U+FE80..U+FEFC, lam-alef joined), and
 * the line is turned into left-to-right drawing order, keeping runs of Latin letters and digits
 * in their own order.
 */
public class ArabicReshaper {

    /**
     * Isolated presentation form of the letters U+0621..U+064A; 0 for code points that are not
     * letters. The forms that follow are final, initial and medial.
     */
    private static final char[] ISOLATED = {
        0xFE80, 0xFE81, 0xFE83, 0xFE85, 0xFE87, 0xFE89, 0xFE8D, 0xFE8F, 0xFE93, 0xFE95, 0xFE99,
        0xFE9D, 0xFEA1, 0xFEA5, 0xFEA9, 0xFEAB, 0xFEAD, 0xFEAF, 0xFEB1, 0xFEB5, 0xFEB9, 0xFEBD,
        0xFEC1, 0xFEC5, 0xFEC9, 0xFECD, 0, 0, 0, 0, 0, 0, 0xFED1, 0xFED5, 0xFED9, 0xFEDD, 0xFEE1,
        0xFEE5, 0xFEE9, 0xFEED, 0xFEEF, 0xFEF1
    };

    /** Letters that join on the right only (hamza, the alefs, teh marbuta, dal...waw). */
    private static final String RIGHT_JOINING = "\u0621\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631\u0632\u0648\u0649";

    private static final String LAM_ALEF_BASE = "\u0622\u0623\u0625\u0627";
    private static final char LAM_ALEF_FIRST = 0xFEF5;

    public static String Convert(String _sText) {
        if (_sText == null) {
            return null;
        }
        StringBuffer shaped = new StringBuffer();
        int length = _sText.length();
        for (int i = 0; i < length; i++) {
            char c = _sText.charAt(i);
            if (!isLetter(c)) {
                shaped.append(c);
                continue;
            }
            boolean joinPrevious = joinsNext(previousLetter(_sText, i));
            int next = nextLetter(_sText, i);
            if (c == '\u0644' && next != -1 && LAM_ALEF_BASE.indexOf(_sText.charAt(next)) != -1) {
                // lam followed by alef becomes one ligature with isolated and final forms only
                shaped.append((char) (LAM_ALEF_FIRST + 2 * LAM_ALEF_BASE.indexOf(_sText.charAt(next))
                        + (joinPrevious ? 1 : 0)));
                i = next;
                continue;
            }
            boolean joinNext = joinsNext(c) && next != -1;
            int form = 0;
            if (c == '\u0621') {
                form = 0;
            } else if (joinPrevious && joinNext) {
                form = 3;
            } else if (joinPrevious) {
                form = 1;
            } else if (joinNext) {
                form = 2;
            }
            shaped.append(c == '\u0640' ? c : (char) (ISOLATED[c - 0x0621] + form));
        }
        return toDrawingOrder(shaped);
    }

    private static boolean isLetter(char _c) {
        return _c == '\u0640' || (_c >= '\u0621' && _c <= '\u064A' && ISOLATED[_c - 0x0621] != 0);
    }

    private static boolean joinsNext(int _c) {
        return _c != -1 && RIGHT_JOINING.indexOf(_c) == -1;
    }

    /** Harakat (U+064B..U+0652) are skipped when looking for the neighbouring letter. */
    private static int previousLetter(String _sText, int _i) {
        for (int j = _i - 1; j >= 0; j--) {
            char c = _sText.charAt(j);
            if (c < '\u064B' || c > '\u0652') {
                return isLetter(c) ? c : -1;
            }
        }
        return -1;
    }

    private static int nextLetter(String _sText, int _i) {
        for (int j = _i + 1; j < _sText.length(); j++) {
            char c = _sText.charAt(j);
            if (c < '\u064B' || c > '\u0652') {
                return isLetter(c) ? j : -1;
            }
        }
        return -1;
    }

    /** Reverses the line, then puts each run of Latin letters and digits back in order. */
    private static String toDrawingOrder(StringBuffer _shaped) {
        _shaped.reverse();
        int start = -1;
        for (int i = 0; i <= _shaped.length(); i++) {
            boolean leftToRight = i < _shaped.length() && _shaped.charAt(i) < '\u0590'
                    && _shaped.charAt(i) != ' ';
            if (leftToRight && start == -1) {
                start = i;
            } else if (!leftToRight && start != -1) {
                for (int a = start, b = i - 1; a < b; a++, b--) {
                    char t = _shaped.charAt(a);
                    _shaped.setCharAt(a, _shaped.charAt(b));
                    _shaped.setCharAt(b, t);
                }
                start = -1;
            }
        }
        return _shaped.toString();
    }
}
