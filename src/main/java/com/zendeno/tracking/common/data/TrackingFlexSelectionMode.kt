/*
 * Lists three modes for a flex selection: none, required or optional.
 */
package com.zendeno.tracking.common.data

enum class TrackingFlexSelectionMode {
    None,
    Required,
    Optional,
}
