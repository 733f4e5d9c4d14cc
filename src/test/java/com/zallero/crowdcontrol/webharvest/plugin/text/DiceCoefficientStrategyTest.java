/*
 * Checks DiceCoefficientStrategy scores, including case-insensitivity and repeated bigrams.
 */
package com.zallero.crowdcontrol.webharvest.plugin.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DiceCoefficientStrategyTest {

    @Test
    void scoresSharedBigramsAndComparesShortStringsWhole() {
        DiceCoefficientStrategy dice = new DiceCoefficientStrategy();
        // night and nacht have four bigrams each and share only ht, so 2·1/(4+4) = 0.25; likewise
        // ab against abx gives 2·1/(1+2).
        assertEquals(0.25, dice.score("night", "nacht"), 1e-9);
        assertEquals(1.0, dice.score("Night", "nIGHT"), 1e-9);
        assertEquals(0.0, dice.score("abc", "xyz"), 1e-9);
        // a repeated bigram is shared only as often as both strings hold it
        assertEquals(0.8, dice.score("aaaa", "aaa"), 1e-9);
        // aaaa holds aa three times and xaa holds it once, so 2·1/(3+2) = 0.4.
        assertEquals(0.4, dice.score("aaaa", "xaa"), 1e-9);
        assertEquals(1.0, dice.score("ab", "AB"), 1e-9);
        assertEquals(0.0, dice.score("ab", "ba"), 1e-9);
        assertEquals(2.0 / 3, dice.score("ab", "abx"), 1e-9);
    }
}
