/*
 * Contract for loading the user's residence type from agreements and storing it.
 */
package com.zendeno.profile

interface AgreementsRepository {
    suspend fun fetchAndPersistUserResidenceType()
}
