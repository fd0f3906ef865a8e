/*
 * Lists the main tabs with fixed integer ids, and looks a tab up by id so a stored id can be
 * turned back into a tab.
 */
package app.main.tabs

enum class MainTab(val id: Int) {
    TRACKINGS(111),
    PROFILE(112),
    SUPPORT(113),
    OST(117),

    ;

    companion object {
        /**
         * Only the four declared ids map to a tab; any other value, such as 114, throws
         * IllegalArgumentException.
         */
        fun findById(id: Int): MainTab {
            return when (id) {
                TRACKINGS.id -> TRACKINGS
                PROFILE.id -> PROFILE
                SUPPORT.id -> SUPPORT
                OST.id -> OST
                else -> throw IllegalArgumentException("ID does not match any tab id")
            }
        }
    }
}
