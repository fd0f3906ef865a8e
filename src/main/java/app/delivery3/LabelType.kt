/*
 * Maps numeric label codes to label types, each carrying the string stored for it.
 */
package app.delivery3

enum class LabelType(val persistedValue: String) {
    NOT_APPLICABLE(""),
    STANDARD("STANDARD"),
    LABELLESS("LABELLESS");
    companion object {
        /**
         * Code 2 gives LABELLESS only when labelless is true, otherwise STANDARD, and unknown
         * codes give NOT_APPLICABLE.
         */
        fun fromCode(code: Int, labelless: Boolean) = when (code) {
            0 -> NOT_APPLICABLE
            1 -> STANDARD
            2 -> if (labelless) LABELLESS else STANDARD
            else -> NOT_APPLICABLE
        }
    }
}
