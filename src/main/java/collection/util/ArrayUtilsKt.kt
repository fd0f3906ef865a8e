/*
 * Holds shared empty arrays, binary searches over sorted int and long arrays, null-tolerant
 * equality and capacity rounding helpers. Both searches return the index of a match, or the
 * bitwise complement of the insertion point, so a negative result means the value is absent.
 */
package collection.util

@JvmField
val EMPTY_INTS: IntArray = IntArray(0)

@JvmField
val EMPTY_LONGS: LongArray = LongArray(0)

@JvmField
val EMPTY_OBJECTS: Array<Any?> = emptyArray()

/**
 * Only indices 0 until size are searched and they must be sorted ascending; searching 5 in [1, 3,
 * 7] ends with lo = 2 and returns -3.
 */
fun binarySearchInts(
    array: IntArray,
    size: Int,
    value: Int
): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        // ushr keeps the midpoint non-negative even if lo + hi overflows Int.
        val mid = (lo + hi).ushr(1)
        val midVal = array[mid]

        if (midVal < value) {
            lo = mid + 1
        } else if (midVal <= value) {
            return mid
        } else {
            hi = mid - 1
        }
    }
    return lo.inv()
}

fun binarySearchLongs(
    array: LongArray,
    size: Int,
    value: Long
): Int {
    var lo = 0
    var hi = size - 1

    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        val midVal = array[mid]

        if (midVal < value) {
            lo = mid + 1
        } else if (midVal <= value) {
            return mid
        } else {
            hi = mid - 1
        }
    }
    return lo.inv()
}

fun areEqual(first: Any?, second: Any?): Boolean {
    return if (first != null) first == second else second == null
}

// Smallest size of the form 2^i - 12 that holds need bytes.
fun idealByteArraySize(need: Int): Int {
    for (i in 4..31) {
        if (need <= (1 shl i) - 12) {
            return (1 shl i) - 12
        }
    }

    return need
}

fun idealIntArraySize(need: Int): Int {
    // The count is turned into bytes, rounded, then divided back: need 6 gives 24 bytes, rounded
    // to 52, so 13 ints.
    return idealByteArraySize(need * 4) / 4
}

fun idealLongArraySize(need: Int): Int {
    return idealByteArraySize(need * 8) / 8
}
