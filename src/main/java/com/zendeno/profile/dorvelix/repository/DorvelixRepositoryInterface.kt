package com.zendeno.profile.dorvelix.repository

import com.zendeno.common.either.Either
import kotlinx.coroutines.flow.Flow

/**
 * Recipient agreement (Dorvelix) operations, served by the remote API or by mock data.
 */
interface DorvelixRepository {
    suspend fun createAgreement(createAgreementData: CreateAgreementData): Either<DorvelixError, Unit>

    suspend fun changeAgreement(changeAgreementData: ChangeAgreementData): Either<DorvelixError, Unit>

    suspend fun deleteAgreement(): Either<DorvelixError, Unit>

    /**
     * The user's agreement with the options offered for a house and an apartment; a new value is
     * emitted whenever it changes.
     */
    fun agreements(): Flow<Either<DorvelixError, AgreementData>>

    suspend fun acknowledgeTerminatedAgreement(): Either<DorvelixError, Unit>

    /**
     * The agreement as last loaded.
     */
    suspend fun latestAgreement(): AgreementData
}
