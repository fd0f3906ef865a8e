/*
 * Distinguishes two housing kinds, house or apartment, as enum constants.
 */
package com.zendeno.profile.dorvelix.preferences

internal enum class HousingType {
    House, Apartment
}
