/*
 * Serializable person list with total and included counts; an absent person list decodes as empty.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenPersons(
    val total : Int,
    val included : Int,
    val person : List<RemoteRenvaRenPerson> = emptyList()
)
