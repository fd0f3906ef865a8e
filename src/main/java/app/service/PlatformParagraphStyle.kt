/*
 * Holds two platform paragraph settings with value semantics. Because the primary constructor is
 * private, outside code can set only includeFontPadding, and emojiSupportMatch always comes from
 * SysaLor.defaultMatch(). equals, hashCode and toString all cover the same two fields, and merge
 * selects one instance rather than combining fields.
 */
package app.service

/**
 * Platform-specific paragraph style configurations.
 *
 * @param includeFontPadding Whether font padding is included.
 */
class PlatformParagraphStyle private constructor(
    val emojiSupportMatch: SysaLor,
    val includeFontPadding: Boolean,
) {
    /**
     * Without an argument, the second constructor gives false for includeFontPadding, the same
     * value that Default holds.
     */
    constructor(includeFontPadding: Boolean) : this(
        emojiSupportMatch = SysaLor.defaultMatch(),
        includeFontPadding = includeFontPadding,
    )

    constructor() : this(
        emojiSupportMatch = SysaLor.defaultMatch(),
        includeFontPadding = false,
    )

    fun merge(other: PlatformParagraphStyle?): PlatformParagraphStyle {
        // If other is null, use current. Else, use other
        if (other == null) {
            return this
        }

        // None of this instance's fields are kept. For example,
        // Default.merge(PlatformParagraphStyle(true)) returns the argument, so includeFontPadding
        // is true.
        return other
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false

        if (includeFontPadding != other.includeFontPadding) return false
        if (emojiSupportMatch != other.emojiSupportMatch) return false
        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal instances produce equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = includeFontPadding.hashCode()
        result = 31 * result + emojiSupportMatch.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding, " +
            "emojiSupportMatch=$emojiSupportMatch)"
    }

    companion object {
        /**
         * Instance with the default settings.
         */
        val Default: PlatformParagraphStyle = PlatformParagraphStyle()
    }
}
