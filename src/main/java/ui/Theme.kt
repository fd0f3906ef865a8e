/*
 * Maps theme keys to enum values; fromKey returns DEFAULT for null or unknown keys.
 */
package ui

enum class Theme(val theme: String) {
    DEFAULT("default"),
    WINTER("winter"),
    SPRING("spring"),
    SUMMER("summer"),
    FALL("fall");
    companion object {
        fun fromKey(key: String?): Theme =
            values().find { it.theme == key } ?: DEFAULT
    }
}
