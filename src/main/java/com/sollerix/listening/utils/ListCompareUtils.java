/*
 * Counts how often each element occurs in the first collection, then uses those counts up while
 * walking the second, so equal sizes with no count left over mean the same elements.
 */
package com.sollerix.listening.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Compares two collections as bags: the same elements, each the same number of times, in any
 * order.
 */
public class ListCompareUtils {

    public static boolean isEqualCollection(Collection<?> a, Collection<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        Map<Object, Integer> counts = new HashMap<>();
        for (Object o : a) {
            Integer count = counts.get(o);
            counts.put(o, count == null ? 1 : count + 1);
        }
        for (Object o : b) {
            Integer count = counts.get(o);
            // An element that is missing or already used up fails the check: [a,a,b] against
            // [a,b,b] removes b on its first match, so the second b finds no count.
            if (count == null) {
                return false;
            }
            if (count == 1) {
                counts.remove(o);
            } else {
                counts.put(o, count - 1);
            }
        }
        return counts.isEmpty();
    }
}
