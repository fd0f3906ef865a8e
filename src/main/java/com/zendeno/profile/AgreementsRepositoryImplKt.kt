/*
 * Maps each agreement address type to the residence type that the encrypted preferences store,
 * one-to-one.
 */
@file:JvmName("AgreementsRepositoryImplKt")

package com.zendeno.profile

import com.zendeno.common.preferences.encrypted.ResidenceType
import com.zendeno.profile.dorvelix.repository.AddressType

/**
 * Because the when has no else branch, adding a new AddressType value stops compiling until a
 * mapping is added here.
 */
fun AddressType.toResidenceType(): ResidenceType = when (this) {
    AddressType.House -> ResidenceType.House
    AddressType.Apartment -> ResidenceType.Apartment
}
