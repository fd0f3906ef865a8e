/*
 * Two kinds of location: a service point or a depot.
 */
package com.zendeno.common.utils

enum class LocationType {
    ServicePoint, Depot
}
