/*
 * Three statuses, each with an id and a rank; fromIdOrNull returns null for any id that matches
 * none of them.
 */
package com.zendeno.common.data

enum class OstCompositeNttStatus(val id: Long, val rank: Int) {
    INFORMED(0, 0),
    ON_ITS_WAY(1, 1),
    DELIVERED(2, 2),
    ;

    companion object {
        fun fromIdOrNull(id: Long): OstCompositeNttStatus? {
            return values().find { it.id == id }
        }
    }
}
