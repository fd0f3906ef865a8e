/*
 * Lists the seasonal themes with the string names used to look them up.
 */
package com.zendeno.common.apptheme

enum class ZendeNoAppTheme(val theme: String) {
    DEFAULT("default"),
    WINTER("winter"),
    SPRING("spring"),
    SUMMER("summer"),
    FALL("fall");
    companion object {
        fun fromString(themeString: String?): ZendeNoAppTheme {
            // Matching is exact and case-sensitive, so a null or unknown string returns DEFAULT.
            return values().firstOrNull { it.theme == themeString } ?: DEFAULT
        }
    }
}
