/*
 * Implements AuthorizationDomainDao over CoreDatabase's authDao, converting between Auth and its
 * database form with mapToAuth and mapToDatabaseAuth, and keying rows by a Boolean id.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate
import com.salesforce.android.smi.core.internal.data.mapper.mapToAuth
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseAuth
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationDomainDao

/**
 * The constructor is private, so instances come only from create.
 */
internal class AuthorizationServiceDao private constructor(private val database: CoreDatabase) :
    AuthorizationDomainDao {

    override suspend fun read(id: Boolean): Auth? {
        // A missing row yields null rather than an exception.
        return database.authDao().read(id)?.mapToAuth()
    }

    override suspend fun save(result: Auth): Boolean {
        database.authDao().save(result.mapToDatabaseAuth())
        // Returns the saved token's isAuthenticated flag, not a write status.
        return result.isAuthenticated
    }

    override suspend fun deleteUserVerificationToken() {
        database.authDao().deleteUserVerificationToken()
    }

    override suspend fun updateLastEventId(id: Boolean, lastEventId: String): Int {
        // Only the id and the new event id are passed, bundled as a partial entity.
        val authorizationLastEventIdUpdate = AuthorizationLastEventIdUpdate(
            id,
            lastEventId
        )
        // Returns whatever count authDao reports.
        return database.authDao().updateLastEventId(authorizationLastEventIdUpdate)
    }

    companion object {
        fun create(dbInstance: CoreDatabase): AuthorizationServiceDao {
            return AuthorizationServiceDao(
                database = dbInstance
            )
        }
    }
}
