package com.zendeno

/**
 * True when no layer of the filter is switched on; every location of a shown layer then passes
 * without its sub-filters being checked.
 */
val MapFilter.isFilteringDisabled: Boolean
    get() = listOfNotNull<MapLocationFilter>(servicePointFilter, jalleVanFilter, mailBoxFilter)
        .none { it.enabled }
