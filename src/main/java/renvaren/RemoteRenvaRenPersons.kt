/*
 * Serializable list of people with total and included counts; if the person key is missing,
 * decoding gives an empty list.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteRenvaRenPersons(
    val total: Int,
    val included: Int,
    val person: List<RemoteRenvaRenPerson> = emptyList(),
)
