/*
 * Appends bits to a BitSet and keeps its own bit count, because BitSet.length ignores trailing
 * false bits. Bits are stored most significant first and packed big-endian into bytes.
 */
package com.zendeno.utils.qr

import java.util.BitSet

/**
 * Custom BitBuffer helper class to simulate a buffer array that is append
 * only.
 */
internal class BitBuffer : Cloneable {

    private var bits = BitSet()
    var bitLength = 0
        private set

    fun appendBits(value: Int, length: Int) {
        // length must be 0..31 and value must fit in it; appendBits(5, 3) adds 1,0,1, but
        // appendBits(8, 3) is rejected.
        require(!(length < 0 || length > 31 || value ushr length != 0)) { "Value out of range" }
        for (i in length - 1 downTo 0) {
            bits[bitLength] = value ushr i and 1 != 0
            bitLength++
        }
    }

    fun appendBuffer(seg: BitSegment) {
        val other = seg.buffer
        var i = 0
        while (i < other.bitLength) {
            bits[bitLength] = other.bits[i]
            i++
            bitLength++
        }
    }

    public override fun clone(): BitBuffer =
        try {
            (super.clone() as BitBuffer).also { it.bits = bits.clone() as BitSet }
        } catch (e: CloneNotSupportedException) {
            throw AssertionError(e)
        }

    fun toByteArray(): ByteArray {
        val bitLength = bitLength
        val result = ByteArray(bitLength.plus(7).div(8))
        for (i in 0 until bitLength) {
            // Bit i goes into byte i/8 at position 7 - i%8; for example, bit 10 sets 0x20 in byte
            // 1.
            result[i ushr 3] = (result[i ushr 3].toInt() or if (bits.get(i)) (1 shl 7 - (i and 7)) else 0).toByte()
        }
        return result
    }
}
