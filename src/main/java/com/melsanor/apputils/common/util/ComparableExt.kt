/*
 * Compares two values of the same type by a fixed list of keys, giving the Int a Comparator needs:
 * negative when a sorts first, zero when they are equal, positive when b sorts first. Each
 * overload takes two to ten selectors and walks them in argument order, stopping at the first
 * selector whose two results differ, so later selectors act only as tie-breakers. Because the
 * functions are inline, the selector lambdas are pasted into the caller rather than allocated as
 * function objects, which suits comparators called many times, as in sorting.
 */
package com.melsanor.apputils.common.util

/**
 * Two-key form. Example with selectors reading the first and second element of a pair: a = (1, 9)
 * and b = (1, 3) tie on 1, so the result comes from comparing 9 with 3, which is positive and puts
 * a after b.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?
): Int {
    // compareValues orders a null result before any non-null one and treats two nulls as equal. A
    // selector must return mutually comparable results for a and b, because the first result is
    // compared directly to the second.
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult != 0) return comparisonResult
    // Reached only on a tie, so selector2 runs only when selector1 cannot decide. Its result is
    // returned as compareTo gives it, not clamped to -1, 0 or 1.
    return compareValues(selector2(a), selector2(b))
}

/**
 * Three-key form. Each further selector is called only while every earlier one has returned 0, so
 * an expensive selector placed last runs least often.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    // A non-zero result from either earlier key wins. Otherwise the last key decides, and a zero
    // there means the two values are equal for this ordering.
    if (comparisonResult != 0) return comparisonResult
    return compareValues(selector3(a), selector3(b))
}

/**
 * Four-key form, the same chain as the three-key one with one more tie-breaking step.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?,
    selector4: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector3(a), selector3(b))
    }
    if (comparisonResult != 0) return comparisonResult
    return compareValues(selector4(a), selector4(b))
}

/**
 * Five-key form. For a = (2, 5, 5, 1, 0) and b = (2, 5, 5, 4, 9), with selectors picking each
 * position in turn, keys one to three tie and key four compares 1 with 4, returning a negative
 * value. Key five is never read.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?,
    selector4: (T) -> Comparable<*>?,
    selector5: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector3(a), selector3(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector4(a), selector4(b))
    }
    if (comparisonResult != 0) return comparisonResult
    return compareValues(selector5(a), selector5(b))
}

/**
 * Six-key form. Keys one to five fill comparisonResult in turn, and key six is consulted only if
 * all of them tie.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?,
    selector4: (T) -> Comparable<*>?,
    selector5: (T) -> Comparable<*>?,
    selector6: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector3(a), selector3(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector4(a), selector4(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector5(a), selector5(b))
    }
    if (comparisonResult != 0) return comparisonResult
    return compareValues(selector6(a), selector6(b))
}

/**
 * Seven-key form following the same tie-breaking chain.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?,
    selector4: (T) -> Comparable<*>?,
    selector5: (T) -> Comparable<*>?,
    selector6: (T) -> Comparable<*>?,
    selector7: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector3(a), selector3(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector4(a), selector4(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector5(a), selector5(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector6(a), selector6(b))
    }
    if (comparisonResult != 0) return comparisonResult
    return compareValues(selector7(a), selector7(b))
}

/**
 * Eight-key form following the same tie-breaking chain.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?,
    selector4: (T) -> Comparable<*>?,
    selector5: (T) -> Comparable<*>?,
    selector6: (T) -> Comparable<*>?,
    selector7: (T) -> Comparable<*>?,
    selector8: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector3(a), selector3(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector4(a), selector4(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector5(a), selector5(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector6(a), selector6(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector7(a), selector7(b))
    }
    if (comparisonResult != 0) return comparisonResult
    return compareValues(selector8(a), selector8(b))
}

/**
 * Nine-key form following the same tie-breaking chain.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?,
    selector4: (T) -> Comparable<*>?,
    selector5: (T) -> Comparable<*>?,
    selector6: (T) -> Comparable<*>?,
    selector7: (T) -> Comparable<*>?,
    selector8: (T) -> Comparable<*>?,
    selector9: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector3(a), selector3(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector4(a), selector4(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector5(a), selector5(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector6(a), selector6(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector7(a), selector7(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector8(a), selector8(b))
    }
    if (comparisonResult != 0) return comparisonResult
    // selector9 is read only when all eight earlier keys tie.
    return compareValues(selector9(a), selector9(b))
}

/**
 * Ten-key form, the widest overload here. Ordering by more keys needs nested calls or a composed
 * Comparator.
 */
inline fun <T> compareValuesByInlined(
    a: T,
    b: T,
    selector1: (T) -> Comparable<*>?,
    selector2: (T) -> Comparable<*>?,
    selector3: (T) -> Comparable<*>?,
    selector4: (T) -> Comparable<*>?,
    selector5: (T) -> Comparable<*>?,
    selector6: (T) -> Comparable<*>?,
    selector7: (T) -> Comparable<*>?,
    selector8: (T) -> Comparable<*>?,
    selector9: (T) -> Comparable<*>?,
    selector10: (T) -> Comparable<*>?
): Int {
    var comparisonResult = compareValues(selector1(a), selector1(b))
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector2(a), selector2(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector3(a), selector3(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector4(a), selector4(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector5(a), selector5(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector6(a), selector6(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector7(a), selector7(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector8(a), selector8(b))
    }
    if (comparisonResult == 0) {
        comparisonResult = compareValues(selector9(a), selector9(b))
    }
    if (comparisonResult != 0) return comparisonResult
    // When all ten keys tie, the result is whatever compareValues gives for selector10, and zero
    // means full equality across every key.
    return compareValues(selector10(a), selector10(b))
}
