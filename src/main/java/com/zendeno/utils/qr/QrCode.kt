package com.zendeno.utils.qr

import kotlin.math.abs
import kotlin.math.max

/**
 * A QR code symbol (ISO/IEC 18004, model 2): a square grid of dark and light modules, built with
 * [encodeText]. [modules] is indexed as modules[row][column], true for dark; the quiet zone around
 * the symbol is not part of it.
 */
class QrCode private constructor(
    /** The version, 1 to 40; the side is version * 4 + 17 modules. */
    val version: Int,
    /** The error correction level actually used (it may be higher than the one asked for). */
    val errorCorrectionLevel: Ecc,
    dataCodewords: ByteArray,
    requestedMask: Int,
) {
    /** The error correction levels, with the 2-bit value of the format information. */
    enum class Ecc(internal val formatBits: Int) {
        /** About 7% of the codewords can be restored. */
        LOW(1),
        /** About 15%. */
        MEDIUM(0),
        /** About 25%. */
        QUARTILE(3),
        /** About 30%. */
        HIGH(2),
    }

    /** The width and height in modules. */
    val size: Int = version * 4 + 17

    /** The grid, [row][column], true for a dark module. */
    val modules: Array<BooleanArray> = Array(size) { BooleanArray(size) }

    /** Modules of the function patterns, which the data and the masks leave alone. */
    private val isFunction: Array<BooleanArray> = Array(size) { BooleanArray(size) }

    /** The mask pattern used, 0 to 7. */
    val mask: Int

    init {
        require(version in MIN_VERSION..MAX_VERSION) { "Version value out of range" }
        require(requestedMask in -1..7) { "Mask value out of range" }
        drawFunctionPatterns()
        drawCodewords(addEccAndInterleave(dataCodewords))
        var chosen = requestedMask
        if (chosen == -1) {
            // Each mask is tried and undone again (XOR); the one with the lowest penalty is kept.
            var minPenalty = Int.MAX_VALUE
            for (i in 0 until 8) {
                applyMask(i)
                drawFormatBits(i)
                val penalty = getPenaltyScore()
                if (penalty < minPenalty) {
                    chosen = i
                    minPenalty = penalty
                }
                applyMask(i)
            }
        }
        mask = chosen
        applyMask(mask)
        drawFormatBits(mask)
    }

    /** The module at column [x], row [y]; outside the symbol, light. */
    fun getModule(x: Int, y: Int): Boolean = x in 0 until size && y in 0 until size && modules[y][x]

    private fun drawFunctionPatterns() {
        // Timing patterns.
        for (i in 0 until size) {
            setFunctionModule(6, i, i % 2 == 0)
            setFunctionModule(i, 6, i % 2 == 0)
        }
        // Finder patterns in three corners, with their separators.
        drawFinderPattern(3, 3)
        drawFinderPattern(size - 4, 3)
        drawFinderPattern(3, size - 4)
        // Alignment patterns, except where they would overlap the finders.
        val positions = getAlignmentPatternPositions()
        val count = positions.size
        for (i in 0 until count) {
            for (j in 0 until count) {
                if (!(i == 0 && j == 0 || i == 0 && j == count - 1 || i == count - 1 && j == 0)) {
                    drawAlignmentPattern(positions[i], positions[j])
                }
            }
        }
        // Format bits are reserved now (drawn for real once the mask is known).
        drawFormatBits(0)
        drawVersion()
    }

    /** The 15 format bits (level and mask, BCH-protected), in both copies, plus the dark module. */
    private fun drawFormatBits(msk: Int) {
        val data = errorCorrectionLevel.formatBits shl 3 or msk
        var rem = data
        repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
        val bits = (data shl 10 or rem) xor 0x5412

        // First copy, around the top left finder.
        for (i in 0..5) setFunctionModule(8, i, getBit(bits, i))
        setFunctionModule(8, 7, getBit(bits, 6))
        setFunctionModule(8, 8, getBit(bits, 7))
        setFunctionModule(7, 8, getBit(bits, 8))
        for (i in 9 until 15) setFunctionModule(14 - i, 8, getBit(bits, i))

        // Second copy, split between the top right and bottom left finders.
        for (i in 0 until 8) setFunctionModule(size - 1 - i, 8, getBit(bits, i))
        for (i in 8 until 15) setFunctionModule(8, size - 15 + i, getBit(bits, i))
        setFunctionModule(8, size - 8, true)
    }

    /** The 18 version bits (BCH-protected) in two 6x3 blocks, from version 7 on. */
    private fun drawVersion() {
        if (version < 7) return
        var rem = version
        repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
        val bits = version shl 12 or rem
        for (i in 0 until 18) {
            val bit = getBit(bits, i)
            val a = size - 11 + i % 3
            val b = i / 3
            setFunctionModule(a, b, bit)
            setFunctionModule(b, a, bit)
        }
    }

    private fun drawFinderPattern(x: Int, y: Int) {
        for (dy in -4..4) {
            for (dx in -4..4) {
                val dist = max(abs(dx), abs(dy))
                val xx = x + dx
                val yy = y + dy
                if (xx in 0 until size && yy in 0 until size) setFunctionModule(xx, yy, dist != 2 && dist != 4)
            }
        }
    }

    private fun drawAlignmentPattern(x: Int, y: Int) {
        for (dy in -2..2) {
            for (dx in -2..2) setFunctionModule(x + dx, y + dy, max(abs(dx), abs(dy)) != 1)
        }
    }

    private fun setFunctionModule(x: Int, y: Int, isDark: Boolean) {
        modules[y][x] = isDark
        isFunction[y][x] = true
    }

    /** Splits the data into blocks, appends each block's Reed-Solomon codewords and interleaves them. */
    private fun addEccAndInterleave(data: ByteArray): ByteArray {
        require(data.size == getNumDataCodewords(version, errorCorrectionLevel)) { "Invalid argument" }
        val numBlocks = NUM_ERROR_CORRECTION_BLOCKS[errorCorrectionLevel.ordinal][version]
        val blockEccLen = ECC_CODEWORDS_PER_BLOCK[errorCorrectionLevel.ordinal][version]
        val rawCodewords = getNumRawDataModules(version) / 8
        val numShortBlocks = numBlocks - rawCodewords % numBlocks
        val shortBlockLen = rawCodewords / numBlocks

        val divisor = reedSolomonComputeDivisor(blockEccLen)
        var k = 0
        val blocks = Array(numBlocks) { i ->
            val dat = data.copyOfRange(k, k + shortBlockLen - blockEccLen + if (i < numShortBlocks) 0 else 1)
            k += dat.size
            val block = dat.copyOf(shortBlockLen + 1)
            val ecc = reedSolomonComputeRemainder(dat, divisor)
            System.arraycopy(ecc, 0, block, block.size - blockEccLen, ecc.size)
            block
        }

        // Column by column over the blocks; short blocks have no byte in the padding column.
        val result = ByteArray(rawCodewords)
        var index = 0
        for (i in blocks[0].indices) {
            for (j in blocks.indices) {
                if (i != shortBlockLen - blockEccLen || j >= numShortBlocks) {
                    result[index] = blocks[j][i]
                    index++
                }
            }
        }
        return result
    }

    /** Places the codeword bits in the zigzag of two-module columns, from the bottom right. */
    private fun drawCodewords(data: ByteArray) {
        var i = 0
        var right = size - 1
        while (right >= 1) {
            if (right == 6) right = 5
            for (vert in 0 until size) {
                for (j in 0 until 2) {
                    val x = right - j
                    val upward = (right + 1) and 2 == 0
                    val y = if (upward) size - 1 - vert else vert
                    if (!isFunction[y][x] && i < data.size * 8) {
                        modules[y][x] = getBit(data[i ushr 3].toInt(), 7 - (i and 7))
                        i++
                    }
                }
            }
            right -= 2
        }
    }

    /** XORs the data modules with mask pattern [msk]; applying it twice undoes it. */
    private fun applyMask(msk: Int) {
        for (y in 0 until size) {
            for (x in 0 until size) {
                val invert = when (msk) {
                    0 -> (x + y) % 2 == 0
                    1 -> y % 2 == 0
                    2 -> x % 3 == 0
                    3 -> (x + y) % 3 == 0
                    4 -> (x / 3 + y / 2) % 2 == 0
                    5 -> x * y % 2 + x * y % 3 == 0
                    6 -> (x * y % 2 + x * y % 3) % 2 == 0
                    7 -> ((x + y) % 2 + x * y % 3) % 2 == 0
                    else -> throw IllegalArgumentException("Mask value out of range")
                }
                modules[y][x] = modules[y][x] xor (invert && !isFunction[y][x])
            }
        }
    }

    /** The penalty of the standard's four rules: runs, 2x2 blocks, finder-like patterns, balance. */
    private fun getPenaltyScore(): Int {
        var result = 0
        for (y in 0 until size) {
            var runColor = false
            var runLength = 0
            val runHistory = IntArray(7)
            for (x in 0 until size) {
                if (modules[y][x] == runColor) {
                    runLength++
                    if (runLength == 5) result += PENALTY_N1 else if (runLength > 5) result++
                } else {
                    finderPenaltyAddHistory(runLength, runHistory)
                    if (!runColor) result += finderPenaltyCountPatterns(runHistory) * PENALTY_N3
                    runColor = modules[y][x]
                    runLength = 1
                }
            }
            result += finderPenaltyTerminateAndCount(runColor, runLength, runHistory) * PENALTY_N3
        }
        for (x in 0 until size) {
            var runColor = false
            var runLength = 0
            val runHistory = IntArray(7)
            for (y in 0 until size) {
                if (modules[y][x] == runColor) {
                    runLength++
                    if (runLength == 5) result += PENALTY_N1 else if (runLength > 5) result++
                } else {
                    finderPenaltyAddHistory(runLength, runHistory)
                    if (!runColor) result += finderPenaltyCountPatterns(runHistory) * PENALTY_N3
                    runColor = modules[y][x]
                    runLength = 1
                }
            }
            result += finderPenaltyTerminateAndCount(runColor, runLength, runHistory) * PENALTY_N3
        }
        for (y in 0 until size - 1) {
            for (x in 0 until size - 1) {
                val color = modules[y][x]
                if (color == modules[y][x + 1] && color == modules[y + 1][x] && color == modules[y + 1][x + 1]) {
                    result += PENALTY_N2
                }
            }
        }
        var dark = 0
        for (row in modules) for (module in row) if (module) dark++
        val total = size * size
        // The smallest k with (45 - 5k)% <= dark share <= (55 + 5k)%.
        val k = (abs(dark * 20 - total * 10) + total - 1) / total - 1
        result += k * PENALTY_N4
        return result
    }

    /** 1:1:3:1:1 dark/light patterns with four light modules on either side, 0 to 2. */
    private fun finderPenaltyCountPatterns(runHistory: IntArray): Int {
        val n = runHistory[1]
        val core = n > 0 && runHistory[2] == n && runHistory[3] == n * 3 && runHistory[4] == n && runHistory[5] == n
        return (if (core && runHistory[0] >= n * 4 && runHistory[6] >= n) 1 else 0) +
            (if (core && runHistory[6] >= n * 4 && runHistory[0] >= n) 1 else 0)
    }

    private fun finderPenaltyTerminateAndCount(runColor: Boolean, runLength: Int, runHistory: IntArray): Int {
        var length = runLength
        if (runColor) {
            finderPenaltyAddHistory(length, runHistory)
            length = 0
        }
        // The light border beyond the symbol counts as part of the last light run.
        length += size
        finderPenaltyAddHistory(length, runHistory)
        return finderPenaltyCountPatterns(runHistory)
    }

    private fun finderPenaltyAddHistory(runLength: Int, runHistory: IntArray) {
        var length = runLength
        // The light border before the symbol counts as part of the first light run.
        if (runHistory[0] == 0) length += size
        System.arraycopy(runHistory, 0, runHistory, 1, runHistory.size - 1)
        runHistory[0] = length
    }

    /** Centre coordinates of the alignment patterns on each axis, ascending; none for version 1. */
    private fun getAlignmentPatternPositions(): IntArray {
        if (version == 1) return IntArray(0)
        val count = version / 7 + 2
        val step = (version * 8 + count * 3 + 5) / (count * 4 - 4) * 2
        val result = IntArray(count)
        result[0] = 6
        var i = count - 1
        var pos = size - 7
        while (i >= 1) {
            result[i] = pos
            i--
            pos -= step
        }
        return result
    }

    companion object {
        const val MIN_VERSION = 1
        const val MAX_VERSION = 40

        private const val PENALTY_N1 = 3
        private const val PENALTY_N2 = 3
        private const val PENALTY_N3 = 40
        private const val PENALTY_N4 = 10

        /**
         * The QR code of [text] at level [ecl] or higher: the smallest version that holds it, in
         * the most compact single mode (numeric, alphanumeric or UTF-8 bytes). The level is raised
         * when the chosen version has room for it.
         *
         * @throws IllegalArgumentException when the text does not fit in version 40
         */
        fun encodeText(text: String, ecl: Ecc): QrCode = encodeSegments(BitSegment.makeSegments(text), ecl)

        /** The QR code of the bytes [data] at level [ecl] or higher. */
        fun encodeBinary(data: ByteArray, ecl: Ecc): QrCode = encodeSegments(listOf(BitSegment.makeBytes(data)), ecl)

        internal fun encodeSegments(
            segs: List<BitSegment>,
            ecl: Ecc,
            minVersion: Int = MIN_VERSION,
            maxVersion: Int = MAX_VERSION,
            mask: Int = -1,
            boostEcl: Boolean = true,
        ): QrCode {
            require(minVersion in MIN_VERSION..maxVersion && maxVersion <= MAX_VERSION && mask in -1..7) { "Invalid value" }

            var version = minVersion
            var dataUsedBits: Int
            while (true) {
                val dataCapacityBits = getNumDataCodewords(version, ecl) * 8
                dataUsedBits = BitSegment.getTotalBits(segs, version)
                if (dataUsedBits != -1 && dataUsedBits <= dataCapacityBits) break
                require(version < maxVersion) { "Data length = $dataUsedBits bits, max capacity = $dataCapacityBits bits" }
                version++
            }

            var level = ecl
            if (boostEcl) {
                for (higher in listOf(Ecc.MEDIUM, Ecc.QUARTILE, Ecc.HIGH)) {
                    if (dataUsedBits <= getNumDataCodewords(version, higher) * 8) level = higher
                }
            }

            val bb = BitBuffer()
            for (seg in segs) {
                bb.appendBits(seg.mode.modeBits, 4)
                bb.appendBits(seg.numChars, seg.mode.numCharCountBits(version))
                bb.appendBuffer(seg)
            }
            // Terminator, bit padding to a whole byte, then the alternating pad bytes.
            val dataCapacityBits = getNumDataCodewords(version, level) * 8
            bb.appendBits(0, minOf(4, dataCapacityBits - bb.bitLength))
            bb.appendBits(0, (8 - bb.bitLength % 8) % 8)
            var padByte = 0xEC
            while (bb.bitLength < dataCapacityBits) {
                bb.appendBits(padByte, 8)
                padByte = padByte xor (0xEC xor 0x11)
            }
            return QrCode(version, level, bb.toByteArray(), mask)
        }

        /** Modules left for data and error correction bits once the function patterns are drawn. */
        private fun getNumRawDataModules(version: Int): Int {
            var result = (16 * version + 128) * version + 64
            if (version >= 2) {
                val count = version / 7 + 2
                result -= (25 * count - 10) * count - 55
                if (version >= 7) result -= 36
            }
            return result
        }

        /** The 8-bit data codewords a symbol of [version] at [ecl] holds. */
        private fun getNumDataCodewords(version: Int, ecl: Ecc): Int =
            getNumRawDataModules(version) / 8 -
                ECC_CODEWORDS_PER_BLOCK[ecl.ordinal][version] * NUM_ERROR_CORRECTION_BLOCKS[ecl.ordinal][version]

        /** The generator polynomial of degree [degree] over GF(2^8/0x11D), leading term left out. */
        private fun reedSolomonComputeDivisor(degree: Int): ByteArray {
            val result = ByteArray(degree)
            result[degree - 1] = 1
            var root = 1
            for (i in 0 until degree) {
                for (j in result.indices) {
                    result[j] = reedSolomonMultiply(result[j].toInt() and 0xFF, root).toByte()
                    if (j + 1 < result.size) result[j] = (result[j].toInt() xor result[j + 1].toInt()).toByte()
                }
                root = reedSolomonMultiply(root, 0x02)
            }
            return result
        }

        private fun reedSolomonComputeRemainder(data: ByteArray, divisor: ByteArray): ByteArray {
            val result = ByteArray(divisor.size)
            for (b in data) {
                val factor = (b.toInt() xor result[0].toInt()) and 0xFF
                System.arraycopy(result, 1, result, 0, result.size - 1)
                result[result.size - 1] = 0
                for (i in result.indices) {
                    result[i] = (result[i].toInt() xor reedSolomonMultiply(divisor[i].toInt() and 0xFF, factor)).toByte()
                }
            }
            return result
        }

        /** The product of two field elements, modulo the polynomial 0x11D. */
        private fun reedSolomonMultiply(x: Int, y: Int): Int {
            var z = 0
            for (i in 7 downTo 0) {
                z = (z shl 1) xor ((z ushr 7) * 0x11D)
                z = z xor ((y ushr i and 1) * x)
            }
            return z
        }

        private fun getBit(x: Int, i: Int): Boolean = (x ushr i) and 1 != 0

        /** Error correction codewords per block, by level (LOW, MEDIUM, QUARTILE, HIGH) and version. */
        private val ECC_CODEWORDS_PER_BLOCK: Array<IntArray> = arrayOf(
            intArrayOf(-1, 7, 10, 15, 20, 26, 18, 20, 24, 30, 18, 20, 24, 26, 30, 22, 24, 28, 30, 28, 28, 28, 28, 30, 30, 26, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30),
            intArrayOf(-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26, 26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28),
            intArrayOf(-1, 13, 22, 18, 26, 18, 24, 18, 22, 20, 24, 28, 26, 24, 20, 30, 24, 28, 28, 26, 30, 28, 30, 30, 30, 30, 28, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30),
            intArrayOf(-1, 17, 28, 22, 16, 22, 28, 26, 26, 24, 28, 24, 28, 22, 24, 24, 30, 28, 28, 26, 28, 30, 24, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30),
        )

        /** Error correction blocks, by level (LOW, MEDIUM, QUARTILE, HIGH) and version. */
        private val NUM_ERROR_CORRECTION_BLOCKS: Array<IntArray> = arrayOf(
            intArrayOf(-1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 4, 4, 4, 4, 4, 6, 6, 6, 6, 7, 8, 8, 9, 9, 10, 12, 12, 12, 13, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 24, 25),
            intArrayOf(-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16, 17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49),
            intArrayOf(-1, 1, 1, 2, 2, 4, 4, 6, 6, 8, 8, 8, 10, 12, 16, 12, 17, 16, 18, 21, 20, 23, 23, 25, 27, 29, 34, 34, 35, 38, 40, 43, 45, 48, 51, 53, 56, 59, 62, 65, 68),
            intArrayOf(-1, 1, 1, 2, 4, 4, 4, 5, 6, 8, 8, 11, 11, 16, 16, 18, 16, 19, 21, 25, 25, 25, 34, 30, 32, 35, 37, 40, 42, 45, 48, 51, 54, 57, 60, 63, 66, 70, 74, 77, 81),
        )
    }
}
