/*
 * Contract for streams of subscription keys and contacts still awaiting validation.
 */
package com.zendeno.profile

import kotlinx.coroutines.flow.Flow

interface ContactsRepository {
    val unvalidatedContactsFlow: Flow<List<String>>
    val validSubscriptionKeysFlow: Flow<List<String>>
}
