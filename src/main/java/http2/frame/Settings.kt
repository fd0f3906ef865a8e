package http2.frame

/**
 * A map of settings, each with a flag recording whether a value has been set.
 */
class Settings {
    /**
     * Bit i records whether values[i] holds an asserted value. For example, setting ids 1 and 7
     * gives flags 0b10000010 = 130, and size() returns 2.
     */
    private var flags = 0
    private val values = IntArray(COUNT)

    /**
     * Returns true if a value has been asserted for [id].
     */
    fun isSet(id: Int): Boolean = flags and (1 shl id) != 0

    /**
     * Returns the value for [id], or 0 if unset.
     */
    operator fun get(id: Int): Int = values[id]

    /**
     * Returns the number of settings that have values.
     */
    fun size(): Int = Integer.bitCount(flags)

    /**
     * Writes [other] into this. If any setting is populated by both this and [other], the value
     * from [other] is kept.
     */
    fun merge(other: Settings) {
        for (i in 0 until COUNT) {
            // Settings that other leaves unset are skipped, so they never replace a value in this
            // with 0.
            if (!other.isSet(i)) continue
            this[i] = other[i]
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    operator fun set(
        id: Int,
        value: Int,
    ): Settings = apply {
        // Ids outside 0 until COUNT are dropped without touching flags. This keeps the shifts
        // below within bits 0..9.
        if (id < 0 || id >= values.size) return this // Discard unknown settings.

        flags = flags or (1 shl id)
        values[id] = value
    }

    /**
     * Returns the header table size if it is set; otherwise -1.
     */
    fun getHeaderTableSize(): Int {
        val bit = 1 shl HEADER_TABLE_SIZE
        // -1 marks "unset", so it stays distinct from an explicitly asserted size of 0.
        return if (flags and bit != 0) values[HEADER_TABLE_SIZE] else -1
    }

    /**
     * Returns the initial window size if it is set; otherwise [DEFAULT_INITIAL_WINDOW_SIZE].
     */
    fun getInitialWindowSize(): Int {
        val bit = 1 shl INITIAL_WINDOW_SIZE
        return if (flags and bit != 0) values[INITIAL_WINDOW_SIZE] else DEFAULT_INITIAL_WINDOW_SIZE
    }

    /**
     * Returns the maximum number of concurrent streams if it is set; otherwise [Integer.MAX_VALUE].
     */
    fun getMaxConcurrentStreams(): Int {
        val bit = 1 shl MAX_CONCURRENT_STREAMS
        return if (flags and bit != 0) values[MAX_CONCURRENT_STREAMS] else Integer.MAX_VALUE
    }

    /**
     * Returns the maximum frame size if it is set; otherwise [defaultValue].
     */
    fun getMaxFrameSize(defaultValue: Int): Int {
        val bit = 1 shl MAX_FRAME_SIZE
        return if (flags and bit != 0) values[MAX_FRAME_SIZE] else defaultValue
    }

    companion object {
        /**
         * Each id is both a bit position in flags and an index into values, so it must be below
         * COUNT.
         */
        const val HEADER_TABLE_SIZE = 1
        const val MAX_CONCURRENT_STREAMS = 4
        const val INITIAL_WINDOW_SIZE = 7
        const val MAX_FRAME_SIZE = 5

        /**
         * Initial window size used when none has been set.
         */
        const val DEFAULT_INITIAL_WINDOW_SIZE = 65535

        /**
         * Total number of settings.
         */
        const val COUNT = 10
    }
}
