/*
 * A sealed contract for map filter state: active and allowed filter sets, plus an enabled flag.
 */
package com.zendeno

sealed interface MapLocationFilter {
    val activeFilters: Set<Filter>
    val allowedFilters: Set<Filter>
    val enabled: Boolean
}
