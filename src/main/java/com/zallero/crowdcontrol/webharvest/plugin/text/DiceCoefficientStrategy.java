/*
 * String similarity using the Dice coefficient on multisets of lowercased character bigrams. The
 * score is twice the shared count over the total count, e.g. "night" and "nacht" share only "ht"
 * out of 4+4 bigrams, giving 0.25.
 */
package com.zallero.crowdcontrol.webharvest.plugin.text;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.wcohen.ss.AbstractStringDistance;
import com.wcohen.ss.api.StringWrapper;

public class DiceCoefficientStrategy extends AbstractStringDistance {

    public String explainScore(StringWrapper stringWrapper, StringWrapper stringWrapper2) {
        return null;
    }

    public double score(StringWrapper first, StringWrapper second) {
        Multiset<String> s1 = splitIntoBigrams(first);
        Multiset<String> s2 = splitIntoBigrams(second);
        int n1 = s1.size();
        int n2 = s2.size();
        // s1 keeps only the bigrams shared with s2
        Multisets.retainOccurrences(s1, s2);
        final int nt = s1.size();
        return 2.0 * nt / (n1 + n2);
    }

    private Multiset<String> splitIntoBigrams(StringWrapper s) {
        Multiset<String> bigrams = HashMultiset.create();
        // Strings of length two or less become one whole lowercased token, so two empty strings
        // score 2*1/2 = 1.0.
        if (s.length() <= 2) {
            bigrams.add(s.unwrap().toLowerCase());
        } else {
            for (int i = 1; i < s.length(); i++) {
                bigrams.add(String.valueOf(Character.toLowerCase(s.charAt(i - 1))) + Character.toLowerCase(s.charAt(i)));
            }
        }

        return bigrams;
    }

}
