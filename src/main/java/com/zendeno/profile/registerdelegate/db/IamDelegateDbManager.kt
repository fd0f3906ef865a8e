/*
 * Reads and writes delegate profile rows, their verification data and shipment ids in the
 * SQLDelight tracking database, and can clear that database. Each suspend method moves its query
 * onto Dispatchers.IO and returns a single row, a list or nothing. delegatesFlow instead gives a
 * live stream that re-runs its query when the delegate table changes through these queries.
 * insertProfileDelegate changes the stored delegates inside one transaction, and
 * removeAllDataFromTrackingDatabase empties every listed table. The two top-level extensions sort
 * a delegate as email or phone by its name id.
 */
package com.zendeno.profile.registerdelegate.db

import com.melsanor.apputils.common.util.Patterns
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedGarsaViaType
import com.zendeno.persistence.ProfileDelegate
import com.zendeno.persistence.ProfileGarsaViaData
import com.zendeno.persistence.SelectProfileDelegate
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.asFlow as toFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * As a singleton, every caller shares this instance and its one injected database.
 */
@Singleton
class IamDelegateDbManager @Inject constructor(
    private val database: TrackingDatabase,
) {
    /**
     * The query is not run here; it runs when the flow is collected and again after each change
     * notification, and each run emits the full list.
     */
    fun delegatesFlow(): Flow<List<ProfileDelegate>> {
        return database.profileDelegateQueries
            .selectProfileDelegates()
            .toFlow()
            .mapToList()
    }

    /**
     * executeAsOneOrNull gives null when no row matches and throws when the query returns more
     * than one row.
     */
    suspend fun getGarsaViaType(delegateId: DelegateId): PersistedGarsaViaType? {
        return withContext(Dispatchers.IO) {
            database.profileGarsaViaDataQueries
                .selectType(delegateId)
                .executeAsOneOrNull()
        }
    }

    /**
     * Same single-row rule as getGarsaViaType: null when the delegate has no row.
     */
    suspend fun getDelegateName(delegateId: DelegateId): DelegateName? {
        return withContext(Dispatchers.IO) {
            database.profileDelegateQueries
                .selectDelegateName(delegateId)
                .executeAsOneOrNull()
        }
    }

    /**
     * Returns an empty list, not null, when there are no shipments.
     */
    suspend fun getShipmentIds(): List<ShipmentId> {
        return withContext(Dispatchers.IO) {
            database.shipmentQueries.selectShipmentIds().executeAsList()
        }
    }

    /**
     * Reads the whole selected row but returns only its otpKey, so a missing row yields null.
     */
    suspend fun getOtpKey(delegateId: DelegateId): String? {
        return withContext(Dispatchers.IO) {
            database.profileGarsaViaDataQueries
                .selectOtpKey(delegateId)
                .executeAsOneOrNull()?.otpKey
        }
    }

    /**
     * Returns the query's own row type rather than ProfileDelegate, so callers get whatever
     * columns selectProfileDelegate selects.
     */
    suspend fun getDelegate(delegateId: DelegateId): SelectProfileDelegate? {
        return withContext(Dispatchers.IO) {
            database.profileDelegateQueries
                .selectProfileDelegate(delegateId)
                .executeAsOneOrNull()
        }
    }

    /**
     * Only the garsa via data for this delegate is removed; its row in the delegate table stays.
     */
    suspend fun deleteDelegateRegistrationData(delegateId: DelegateId) {
        withContext(Dispatchers.IO) {
            database.profileGarsaViaDataQueries
                .deleteRequestData(delegateId)
        }
    }

    suspend fun insertProfileDelegate(profileDelegates: List<ProfileDelegate>) {
        withContext(Dispatchers.IO) {
            // The transaction wraps the deletions and the inserts, so a thrown exception rolls
            // back both together.
            database.transaction {
                // A set gives fast membership checks, and repeated ids in the input collapse to
                // one.
                val delegateIdsToUpdate = profileDelegates
                    .mapTo(mutableSetOf()) { it.delegateId }

                // Remove stored delegates that are not in the given list, then insert the given ones.
                database.profileDelegateQueries.selectProfileDelegates().executeAsList()
                    .asSequence()
                    .filter { it.delegateId !in delegateIdsToUpdate }
                    .map { it.delegateId }
                    .forEach {
                        // Example: stored delegates A and B, given B and C; only A is deleted
                        // here, then B and C are both passed to insertDelegate below.
                        database.profileDelegateQueries.deleteDelegate(it)
                    }

                // Only delegateId, name and status are written for each delegate.
                profileDelegates.forEach {
                    database.profileDelegateQueries.insertDelegate(
                        delegateId = it.delegateId,
                        name = it.name,
                        status = it.status,
                    )
                }
            }
        }
    }

    /**
     * A single insert with no transaction; the three fields are copied from the given object.
     */
    suspend fun insertProfileGarsaViaData(profileGarsaViaData: ProfileGarsaViaData) {
        withContext(Dispatchers.IO) {
            database.profileGarsaViaDataQueries
                .insertGarsaViaData(
                    delegateId = profileGarsaViaData.delegateId,
                    type = profileGarsaViaData.type,
                    otpKey = profileGarsaViaData.otpKey,
                )
        }
    }

    /**
     * Each deleteAll runs on its own, outside a transaction, so an exception partway leaves every
     * earlier table in this list already empty.
     */
    suspend fun removeAllDataFromTrackingDatabase() {
        withContext(Dispatchers.IO) {
            database.additionalServiceQueries.deleteAll()
            database.bffDeletedShipmentQueries.deleteAll()
            database.bffNewShipmentQueries.deleteAll()
            database.bffUpdatedItemQueries.deleteAll()
            database.bffUpdatedShipmentQueries.deleteAll()
            database.boxAccessCodeDataQueries.deleteAll()
            database.cleveronStatusQueries.deleteAll()
            database.sysaLorQueries.deleteAll()
            database.consumedSydaTixTokenQueries.deleteAll()
            database.customsDataQueries.deleteAll()
            database.depotQueries.deleteAll()
            database.flexDataQueries.deleteAll()
            database.flexIamTokenQueries.deleteAll()
            database.flexModeOfDeliveryNameTranslationQueries.deleteAll()
            database.flexPTokenQueries.deleteAll()
            database.itemEventQueries.deleteAll()
            database.itemRelocateQueries.deleteAll()
            database.liveTrackingAnalyticsQueries.deleteAll()
            database.jalleVanAccessCodeDataQueries.deleteAll()
            database.profileDelegateQueries.deleteAll()
            database.profileGarsaViaDataQueries.deleteAll()
            database.sybeTraQueries.deleteAll()
            database.jalraVexDataQueries.deleteAll()
            database.servicePointAccessDataQueries.deleteAll()
            database.obletiaAccessDeviationQueries.deleteAll()
            database.obletiaAccessEventQueries.deleteAll()
            database.shipmentQueries.deleteAll()
            database.shipmentDataQueries.deleteAll()
            database.shipmentItemQueries.deleteAll()
            database.shipmentItemDataQueries.deleteAll()
            database.shipmentOwnershipGetparcelsQueries.deleteAll()
            database.stepUpBasicInfoQueries.deleteAll()
            database.sydaTixChallengesQueries.deleteAll()
            database.sydaTixCredentialsQueries.deleteAll()
            database.sydaTixKeyStatusQueries.deleteAll()
            database.sydaTixReservationsQueries.deleteAll()
            database.trackingAnalyticsQueries.deleteAll()
            database.qRCodeDataQueries.deleteAll()
            database.sendDataQueries.deleteAll()
        }
    }
}

/**
 * The check uses only name.id, not the other fields of the delegate.
 */
fun ProfileDelegate.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matches(name.id)

/**
 * Any id that fails the email pattern counts as a phone, including an empty or malformed one.
 */
fun ProfileDelegate.isPhone(): Boolean = !isEmail()
