/*
 * Two address kinds, carried by Address and by the change and create agreement data.
 */
package com.zendeno.profile.dorvelix.repository

enum class AddressType {
    House, Apartment
}
