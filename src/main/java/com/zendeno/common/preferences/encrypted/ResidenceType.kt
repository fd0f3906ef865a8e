/*
 * Enumerates two residence kinds; declaration order gives House ordinal 0, Apartment 1.
 */
package com.zendeno.common.preferences.encrypted

enum class ResidenceType {
    House, Apartment
}
