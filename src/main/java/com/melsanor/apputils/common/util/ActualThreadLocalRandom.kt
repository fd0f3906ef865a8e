/*
 * Random subclass keeping its own 48-bit linear congruential state.
 */
package com.melsanor.apputils.common.util

import java.util.Random

internal class ActualThreadLocalRandom : Random() {
    companion object {
        private const val multiplier = 0x5DEECE66DL
        private const val addend = 0xBL
        private const val mask = (1L shl 48) - 1
    }

    private var seed = 0L

    override fun setSeed(seed: Long) {
        this.seed = (seed xor multiplier) and mask
    }

    override fun next(bits: Int): Int {
        seed = (seed * multiplier + addend) and mask
        // Returns the top bits of the 48-bit state; for example, bits=32 shifts right by 16.
        return (seed ushr (48 - bits)).toInt()
    }
}
