/*
 * Orders MonitorKey objects by the position recorded for their kwId in the helper's keyIndexes.
 */
package com.renritor.android.data;

import java.util.Comparator;

class MonitorKeyComparator implements Comparator {
    MonitorKeyComparator(MonitorKeysHelper helper) {
        this.helper = helper;
}

    public int compare(Object lhs, Object rhs) { return compareKeys((MonitorKey) lhs, (MonitorKey) rhs); }

    public int compareKeys(MonitorKey lhs, MonitorKey rhs) {
        // kwId is cast to int, and keys without an entry default to Integer.MAX_VALUE so they sort
        // after indexed ones. For example, index 3 against a missing key gives a negative result,
        // and two missing keys compare as 0.
        return helper.keyIndexes.get((int) lhs.kwId, Integer.MAX_VALUE) - helper.keyIndexes.get((int) rhs.kwId, Integer.MAX_VALUE);
    }

    final MonitorKeysHelper helper;
}
