/*
 * Holds a fixed per-level table of star thresholds: SlicesOrLessNeededForStars looks up two
 * integers for a level index and writes them into a LevelInfo the caller supplies, and Levels
 * reports a fixed count; the class keeps no state, so calls may come in any order.
 */
package com.talmezo.sliceice.model;

public class LevelStats {
    /**
     * Returns the constant 60 whatever the world or level; nothing in this class reads it, and the
     * table below has entries for indexes 0 through 105.
     */
    public static int Levels() { return 60; }
    
    /**
     * Gets its result from one else-if chain that compares the level against each listed index in
     * turn, so a lookup costs up to 106 comparisons. It returns nothing: the two values are
     * written into levelInfo's For2Stars and For3Stars fields at the end. The caller must pass a
     * non-null LevelInfo, or the writes at the end throw a NullPointerException. For every listed
     * level, For2Stars is strictly greater than For3Stars, so the three-star value is always the
     * smaller number.
     */
    public static void SlicesOrLessNeededForStars(int level, LevelInfo levelInfo) {
        // Both defaults start at 1 and stay there when no branch matches. That happens for any
        // negative level or any level above 105. For example, level 106 or level -1 writes 1 and
        // 1, and these are the only cases where the two values are equal.
        int For2Stars = 1;
        int For3Stars = 1;
        // Levels 0 and 1 share the same pair. Tracing level 0: the first branch matches, so the
        // method stores For2Stars = 4 and For3Stars = 2 and skips every later test.
        if (level == 0) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 1) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 2) {
            For2Stars = 2;
            For3Stars = 1;
        } else if (level == 3) {
            For2Stars = 2;
            For3Stars = 1;
        } else if (level == 4) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 5) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 6) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 7) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 8) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 9) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 10) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 11) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 12) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 13) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 14) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 15) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 16) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 17) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 18) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 19) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 20) {
            For2Stars = 3;
            For3Stars = 1;
        } else if (level == 21) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 22) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 23) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 24) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 25) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 26) {
            For2Stars = 8;
            For3Stars = 6;
        } else if (level == 27) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 28) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 29) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 30) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 31) {
            // Level 31 is one of the entries where the two values differ by just one (3 and 2).
            // Levels 2, 3, 67, 72 and 73 also differ by one, with 2 and 1.
            For2Stars = 3;
            For3Stars = 2;
        } else if (level == 32) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 33) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 34) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 35) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 36) {
            For2Stars = 8;
            For3Stars = 5;
        } else if (level == 37) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 38) {
            For2Stars = 8;
            For3Stars = 5;
        } else if (level == 39) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 40) {
            For2Stars = 8;
            For3Stars = 5;
        } else if (level == 41) {
            For2Stars = 9;
            For3Stars = 6;
        } else if (level == 42) {
            For2Stars = 8;
            For3Stars = 5;
        } else if (level == 43) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 44) {
            For2Stars = 6;
            For3Stars = 4;
        } else if (level == 45) {
            For2Stars = 8;
            For3Stars = 5;
        } else if (level == 46) {
            For2Stars = 3;
            For3Stars = 1;
        } else if (level == 47) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 48) {
            For2Stars = 3;
            For3Stars = 1;
        } else if (level == 49) {
            For2Stars = 8;
            For3Stars = 4;
        } else if (level == 50) {
            For2Stars = 7;
            For3Stars = 4;
        } else if (level == 51) {
            For2Stars = 9;
            For3Stars = 5;
        } else if (level == 52) {
            For2Stars = 9;
            For3Stars = 5;
        } else if (level == 53) {
            For2Stars = 9;
            For3Stars = 5;
        } else if (level == 54) {
            For2Stars = 9;
            For3Stars = 4;
        } else if (level == 55) {
            For2Stars = 6;
            For3Stars = 3;
        } else if (level == 56) {
            For2Stars = 9;
            For3Stars = 5;
        } else if (level == 57) {
            For2Stars = 11;
            For3Stars = 6;
        } else if (level == 58) {
            For2Stars = 11;
            For3Stars = 6;
        } else if (level == 59) {
            For2Stars = 11;
            For3Stars = 7;
        } else if (level == 60) {
            For2Stars = 11;
            For3Stars = 6;
        } else if (level == 61) {
            For2Stars = 11;
            For3Stars = 6;
        } else if (level == 62) {
            For2Stars = 11;
            For3Stars = 7;
        } else if (level == 63) {
            For2Stars = 3;
            For3Stars = 1;
        } else if (level == 64) {
            // Level 64 holds 11 and 5, a gap of six between the two thresholds. That is wider than
            // the neighbouring entries such as level 63 with 3 and 1.
            For2Stars = 11;
            For3Stars = 5;
        } else if (level == 65) {
            For2Stars = 6;
            For3Stars = 3;
        } else if (level == 66) {
            For2Stars = 9;
            For3Stars = 4;
        } else if (level == 67) {
            For2Stars = 2;
            For3Stars = 1;
        } else if (level == 68) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 69) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 70) {
            For2Stars = 7;
            For3Stars = 5;
        } else if (level == 71) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 72) {
            For2Stars = 2;
            For3Stars = 1;
        } else if (level == 73) {
            For2Stars = 2;
            For3Stars = 1;
        } else if (level == 74) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 75) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 76) {
            For2Stars = 8;
            For3Stars = 5;
        } else if (level == 77) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 78) {
            For2Stars = 9;
            For3Stars = 5;
        } else if (level == 79) {
            For2Stars = 9;
            For3Stars = 5;
        } else if (level == 80) {
            For2Stars = 5;
            For3Stars = 3;
        } else if (level == 81) {
            For2Stars = 11;
            For3Stars = 7;
        } else if (level == 82) {
            For2Stars = 11;
            For3Stars = 7;
        } else if (level == 83) {
            For2Stars = 11;
            For3Stars = 7;
        } else if (level == 84) {
            For2Stars = 11;
            For3Stars = 7;
        } else if (level == 85) {
            For2Stars = 11;
            For3Stars = 7;
        } else if (level == 86) {
            For2Stars = 7;
            For3Stars = 4;
        } else if (level == 87) {
            For2Stars = 9;
            For3Stars = 4;
        } else if (level == 88) {
            For2Stars = 8;
            For3Stars = 4;
        } else if (level == 89) {
            For2Stars = 3;
            For3Stars = 1;
        } else if (level == 90) {
            // Level 90 has the largest values in the table, 13 for two stars and 8 for three
            // stars.
            For2Stars = 13;
            For3Stars = 8;
        } else if (level == 91) {
            For2Stars = 6;
            For3Stars = 3;
        } else if (level == 92) {
            For2Stars = 6;
            For3Stars = 2;
        } else if (level == 93) {
            For2Stars = 6;
            For3Stars = 2;
        } else if (level == 94) {
            For2Stars = 5;
            For3Stars = 2;
        } else if (level == 95) {
            For2Stars = 5;
            For3Stars = 2;
        } else if (level == 96) {
            For2Stars = 7;
            For3Stars = 3;
        } else if (level == 97) {
            For2Stars = 5;
            For3Stars = 1;
        } else if (level == 98) {
            For2Stars = 8;
            For3Stars = 4;
        } else if (level == 99) {
            For2Stars = 6;
            For3Stars = 2;
        } else if (level == 100) {
            // Level 100 pairs a two-star value of 6 with a three-star value of 1, the same
            // three-star value as levels 97 and 89.
            For2Stars = 6;
            For3Stars = 1;
        } else if (level == 101) {
            For2Stars = 7;
            For3Stars = 3;
        } else if (level == 102) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 103) {
            For2Stars = 6;
            For3Stars = 3;
        } else if (level == 104) {
            For2Stars = 4;
            For3Stars = 2;
        } else if (level == 105) {
            For2Stars = 5;
            For3Stars = 2;
        }

        // Both fields are overwritten on every call, even when no branch matched. Values already
        // held in levelInfo are therefore never kept, and an out-of-range level resets them to 1
        // and 1.
        levelInfo.For2Stars = For2Stars;
        levelInfo.For3Stars = For3Stars;
    }
}
