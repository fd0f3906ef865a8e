package com.zendeno.data

/**
 * Which return code an outgoing item carries. Stored by ordinal (ShipmentItem.returnCodeType, the
 * column defaults to 0), so new values go at the end.
 */
enum class ReturnCodeType {
    NOT_APPLICABLE,
    STANDARD,
    LABELLESS;

    companion object {
        /**
         * Reads a stored ordinal back. An unknown ordinal is NOT_APPLICABLE, and a labelless code
         * is only offered while labelless returns are enabled.
         */
        fun fromOrdinal(ordinal: Int, labellessReturnsEnabled: Boolean): ReturnCodeType {
            val type = entries.getOrNull(ordinal) ?: NOT_APPLICABLE
            return if (type == LABELLESS && !labellessReturnsEnabled) NOT_APPLICABLE else type
        }
    }
}
