/*
 * Folds the values that each config in a set returns from G() into a single v_2, or returns null
 * when they conflict. mergeSet collects the values and mergeRanges merges them pairwise. The b()
 * parts follow the mergeLower rule and the a() parts follow the mergeUpper rule. The first
 * conflicting pair aborts with null, and an empty set also yields null.
 */
package camera;

import androidx.camera.core.impl.n2_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import z.v_2;

public abstract class ZoomRangeMerger {
    private static v_2 mergeRanges(List ranges) {
        if (ranges.isEmpty()) {
            return null;
        }

        v_2 first = (v_2) ranges.get(0);
        Integer lower = first.b();
        Integer upper = first.a();
        // The first element seeds the accumulators, so the loop starts at index 1, and a
        // single-element list just rebuilds its own values.
        for (int i = 1; i < ranges.size(); i++) {
            v_2 range = (v_2) ranges.get(i);
            lower = mergeLower(lower, range.b());
            upper = mergeUpper(upper, range.a());
            // One incompatible pair makes the whole set unmergeable
            if (lower == null || upper == null) {
                return null;
            }
        }

        return new v_2(lower, upper);
    }

    // 0 matches any value; otherwise both values must be equal
    private static Integer mergeUpper(Integer current, Integer other) {
        Integer unspecified = 0;
        if (current.equals(unspecified)) {
            return other;
        }

        if (other.equals(unspecified)) {
            return current;
        }

        if (current.equals(other)) {
            return current;
        }

        // Example: 30 and 60 are both nonzero and unequal, so the result is null.
        return null;
    }

    // 0 matches any value; 2 yields to any value other than 1, and any value other than 1 yields to 2
    private static Integer mergeLower(Integer current, Integer other) {
        Integer unspecified = 0;
        if (current.equals(unspecified)) {
            return other;
        }

        if (other.equals(unspecified)) {
            return current;
        }

        Integer two = 2;
        Integer one = 1;
        if (current.equals(two) && !other.equals(one)) {
            return other;
        }

        // Example: current 3 and other 2 make this condition false, so 3 is kept. Current 1 and
        // other 2 give null, and so do current 2 and other 1.
        if ((!other.equals(two) || current.equals(one)) && !current.equals(other)) {
            return null;
        }

        return current;
    }

    public static v_2 mergeSet(Set s) {
        List ranges = new ArrayList<>();
        for (n2_2 config : (Set<n2_2>) s) {
            ranges.add(config.G());
        }

        return ZoomRangeMerger.mergeRanges(ranges);
    }
}
