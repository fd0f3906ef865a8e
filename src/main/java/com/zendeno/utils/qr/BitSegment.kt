package com.zendeno.utils.qr

/**
 * A segment of character data of a QR code: its mode, its length in characters and its data bits
 * (not yet the mode indicator and character count, which [QrCode] adds per version).
 */
internal class BitSegment(
    val mode: Mode,
    val numChars: Int,
    val buffer: BitBuffer,
) {
    init {
        require(numChars >= 0) { "Invalid value" }
    }

    /**
     * The segment modes: their 4-bit indicator, and the width of the character count for versions
     * 1-9, 10-26 and 27-40.
     */
    enum class Mode(val modeBits: Int, private vararg val numBitsCharCount: Int) {
        NUMERIC(0x1, 10, 12, 14),
        ALPHANUMERIC(0x2, 9, 11, 13),
        BYTE(0x4, 8, 16, 16),
        ;

        fun numCharCountBits(version: Int): Int = numBitsCharCount[(version + 7) / 17]
    }

    companion object {
        /** The 45 characters of alphanumeric mode, in code order. */
        private const val ALPHANUMERIC_CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:"

        private val NUMERIC_REGEX = Regex("[0-9]*")
        private val ALPHANUMERIC_REGEX = Regex("[A-Z0-9 $%*+./:-]*")

        /** Every byte as 8 bits. */
        fun makeBytes(data: ByteArray): BitSegment {
            val bb = BitBuffer()
            for (b in data) bb.appendBits(b.toInt() and 0xFF, 8)
            return BitSegment(Mode.BYTE, data.size, bb)
        }

        /** Groups of three digits as 10 bits; a last group of two as 7 bits, of one as 4. */
        fun makeNumeric(digits: String): BitSegment {
            require(NUMERIC_REGEX.matches(digits)) { "String contains non-numeric characters" }
            val bb = BitBuffer()
            var i = 0
            while (i < digits.length) {
                val n = minOf(digits.length - i, 3)
                bb.appendBits(digits.substring(i, i + n).toInt(), n * 3 + 1)
                i += n
            }
            return BitSegment(Mode.NUMERIC, digits.length, bb)
        }

        /** Pairs of characters as 11 bits (45 * first + second); a last single one as 6 bits. */
        fun makeAlphanumeric(text: String): BitSegment {
            require(ALPHANUMERIC_REGEX.matches(text)) { "String contains unencodable characters in alphanumeric mode" }
            val bb = BitBuffer()
            var i = 0
            while (i <= text.length - 2) {
                val value = ALPHANUMERIC_CHARSET.indexOf(text[i]) * 45 + ALPHANUMERIC_CHARSET.indexOf(text[i + 1])
                bb.appendBits(value, 11)
                i += 2
            }
            if (i < text.length) bb.appendBits(ALPHANUMERIC_CHARSET.indexOf(text[i]), 6)
            return BitSegment(Mode.ALPHANUMERIC, text.length, bb)
        }

        /** One segment in the most compact mode the whole text allows; UTF-8 bytes otherwise. */
        fun makeSegments(text: String): List<BitSegment> = when {
            text.isEmpty() -> emptyList()
            NUMERIC_REGEX.matches(text) -> listOf(makeNumeric(text))
            ALPHANUMERIC_REGEX.matches(text) -> listOf(makeAlphanumeric(text))
            else -> listOf(makeBytes(text.toByteArray(Charsets.UTF_8)))
        }

        /**
         * The bits the segments take at [version] with their headers, or -1 when a character count
         * does not fit its field (or the total overflows).
         */
        fun getTotalBits(segs: List<BitSegment>, version: Int): Int {
            var result = 0L
            for (seg in segs) {
                val ccbits = seg.mode.numCharCountBits(version)
                if (seg.numChars >= (1 shl ccbits)) return -1
                result += 4L + ccbits + seg.buffer.bitLength
                if (result > Int.MAX_VALUE) return -1
            }
            return result.toInt()
        }
    }
}
