/*
 * Reads the first emission of the agreements flow and, on success, maps the agreement address type
 * to a residence type and saves it into the encrypted account preferences. On error nothing is
 * written and no exception is raised, so any residence type stored earlier stays in place.
 */
package com.zendeno.profile

import com.zendeno.common.either.Either
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

@Singleton
internal class AgreementsRepositoryImpl @Inject constructor(
    private val dorvelixRepository: DorvelixRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : AgreementsRepository {

    override suspend fun fetchAndPersistUserResidenceType() {
        // first() suspends until one emission arrives and then stops collecting, so each call
        // saves at most one value.
        when (val result = dorvelixRepository.agreements().first()) {
            is Either.Success -> {
                val residenceType = result.value.agreement.address.type.toResidenceType()
                // copy keeps every other account preference as it was and replaces only
                // residenceType.
                encryptedPreferencesRepository.updateAccountPreferences { prev -> prev.copy(residenceType = residenceType) }
            }

            is Either.Error -> Unit
        }
    }
}
