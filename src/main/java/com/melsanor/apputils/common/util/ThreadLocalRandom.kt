/*
 * Exposes one shared Random object that forwards every draw to a generator created separately for
 * each thread through the threadLocal delegate, so threads never share generator state. The range
 * helpers build on nextInt, nextLong and nextDouble, and setSeed throws once construction has
 * finished.
 */
package com.melsanor.apputils.common.util

import java.util.Random

@Deprecated("Use Kotlin's Random", level = DeprecationLevel.ERROR, replaceWith = ReplaceWith("Random", "kotlin.random.Random"))
object ThreadLocalRandom : Random() {

    /**
     * Each thread creates its own ActualThreadLocalRandom the first time it reads this property.
     */
    private val actualRandom by threadLocal { ActualThreadLocalRandom() }

    // Random's constructor calls setSeed() before this is initialized, so the check only applies afterwards
    private var seedLocked = true

    override fun nextDouble() = actualRandom.nextDouble()
    override fun nextInt(bound: Int) = actualRandom.nextInt(bound)
    override fun nextLong() = actualRandom.nextLong()

    fun nextDouble(n: Double): Double {
        require(n > 0.0) { "n must be positive" }
        return nextDouble() * n
    }

    fun nextInt(least: Int, bound: Int): Int {
        require(least < bound)
        return nextInt(bound - least) + least
    }

    /**
     * Each pass uses two random bits. One bit decides whether the kept half gets the larger share
     * when n is odd, and the other decides whether offset moves past the dropped part. For
     * example, n = 5_000_000_000 gives half = 2_500_000_000, and when the low bit is 0, offset
     * grows by 2_500_000_000.
     */
    fun nextLong(bound: Long): Long {
        var offset = 0L
        require(bound > 0L) { "n must be positive" }
        var n = bound
        // Narrow the range by halves until it fits in an int
        while (n >= Int.MAX_VALUE) {
            val bits = next(2)
            var half = n ushr 1
            if (bits and 2 != 0) {
                half = n - half
            }
            if (bits and 1 == 0) {
                offset += n - half
            }
            n = half
        }
        return offset + nextInt(n.toInt())
    }

    fun nextDouble(least: Double, bound: Double): Double {
        require(least < bound)
        return nextDouble() * (bound - least) + least
    }

    /**
     * The exclusive bound is endInclusive + 1, so 1..6 yields values from 1 through 6.
     */
    fun nextInt(range: IntRange): Int = nextInt(range.start, range.endInclusive + 1)

    fun nextLong(least: Long, bound: Long): Long {
        require(least < bound)
        return nextLong(bound - least) + least
    }

    fun nextLong(range: LongRange): Long = nextLong(range.start, range.endInclusive + 1L)

    override fun next(bits: Int) = actualRandom.next(bits)
    override fun nextBytes(bytes: ByteArray) = actualRandom.nextBytes(bytes)
    override fun nextGaussian() = actualRandom.nextGaussian()
    override fun setSeed(seed: Long) {
        if (seedLocked) throw UnsupportedOperationException()
    }

}
