/*
 * Pulls per-item access instructions from the remote API and spreads them into local storage
 * through SybeTraDbManager. syncSybeTra runs one pass: it fetches the instructions, stops on any
 * error except InstructionsNotFound, keys the data by ItemId and then writes each kind of data in
 * turn. These kinds are parcel-box codes, locker robot statuses, van and location access codes,
 * credentials, key statuses and service-point access data. The private mappers turn raw strings
 * into persisted enums and drop entries they cannot classify. The remaining methods store one
 * service-point link or delete stored data.
 */
package com.zendeno.sybetra.repository

import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.extensions.getValue
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.CleveronStatus
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.persistence.PersistedCleveronIdentification
import com.zendeno.persistence.ServicePointAccessData
import com.zendeno.persistence.ServicePointAccessDataAccessMethod
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.persistence.SydaTixKeyStatus
import com.zendeno.sybetra.api.IamSybeTraApiService
import com.zendeno.sybetra.api.InstructionsResponse.Instructions
import com.zendeno.sybetra.api.SybeTraError
import com.zendeno.sybetra.api.asPersistedSydaTixCredentials
import com.zendeno.sybetra.api.asSybeTraResponse
import com.zendeno.sybetra.persistence.SybeTraDbManager
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.coroutineScope
import org.threeten.bp.Instant

/**
 * One shared instance, so each caller goes through the same lazily resolved API service and
 * database manager.
 */
@Singleton
class SybeTraRepository @Inject constructor(
    iamSybeTraApiServiceLazy: Lazy<IamSybeTraApiService>,
    sybeTraDbManagerLazy: Lazy<SybeTraDbManager>,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) {

    /**
     * The Dagger Lazy delegates resolve their instances on first property access, not at
     * construction.
     */
    private val iamSybeTraApiService by iamSybeTraApiServiceLazy
    private val sybeTraDbManager by sybeTraDbManagerLazy

    suspend fun syncSybeTra(): Either<SybeTraError, Unit> {
        // A logged-out user gets a success result and nothing is fetched or written.
        if (encryptedPreferencesRepository.isLoggedIn().not()) return Either.Success(Unit)

        return coroutineScope {
            // Holds at most one element, the single instructions call, but the code below treats
            // it as a list of results.
            val results = listOfNotNull(
                iamSybeTraApiService.getInstructions().asSybeTraResponse()
            )

            // Any error other than InstructionsNotFound ends the sync and returns that error
            // before anything is written. For InstructionsNotFound there is no success value, so
            // the steps below run with an empty map.
            results.firstOrNull { result ->
                result is Either.Error &&
                    result.value !is SybeTraError.InstructionsNotFound
            }?.let { error ->
                return@coroutineScope when (error) {
                    is Either.Error -> error
                    is Either.Success -> Either.Success(Unit)
                }
            }

            // Merges the per-response maps. With map plus, a later response replaces an earlier
            // entry under the same key before the keys become ItemId.
            val instructions = results
                .mapNotNull { (it as? Either.Success)?.value }
                .map { it.instructions }
                .fold(mapOf<String, Instructions>()) { acc, response -> acc + response }
                .mapKeys { ItemId(it.key) }

            // Only items that carry a parcelboxcode are passed; the non-null assertion is covered
            // by the filter above.
            sybeTraDbManager.insertJalleVanCode(
                instructions.filterValues { it.parcelboxcode != null }
                    .mapValues { it.value.parcelboxcode!! }
            )

            val cleveronStatuses = instructions.mapNotNull { (itemId, instruction) ->
                val parcelRobot = instruction.parcelRobot?.cleveronData
                // Robot data counts only while the parcel is "IN_THE_LOCKER"; any other state or a
                // missing robot block skips the item.
                if (parcelRobot == null || parcelRobot.state != "IN_THE_LOCKER") return@mapNotNull null

                // Unrecognised identification strings map to null rather than failing the sync.
                val identification = when (parcelRobot.identification) {
                    "NO_IDENTIFICATION_REQUIRED" -> PersistedCleveronIdentification.NoIdentificationRequired
                    "MANUAL_ID_REQUIRED" -> PersistedCleveronIdentification.ManualIdentificationRequired
                    "BANKID_IDENTIFICATION_REQUIRED" -> PersistedCleveronIdentification.BankIdIdentificationRequired
                    else -> null
                }

                // A status is kept if either field is known. For example, a null pinCode with
                // "BANKID_IDENTIFICATION_REQUIRED" still yields a status holding BankId
                // identification and no pin.
                if (parcelRobot.pinCode != null || identification != null) {
                    CleveronStatus(
                        itemId = itemId,
                        pinCode = parcelRobot.pinCode,
                        identification = identification
                    )
                } else {
                    null
                }
            }
            sybeTraDbManager.syncCleveronStatuses(cleveronStatuses)

            sybeTraDbManager.insertJalleVanAccessData(mapJalleVanAccessCodes(instructions))

            // The toggle is checked at sync time, so location codes are only written while the
            // big-box feature is on.
            if (featureToggleRepository.bigBoxEnabled()) {
                sybeTraDbManager.syncBoxAccessCodeDatas(mapLocationAccessCodes(instructions))
            }

            // Only items with sydaTixData are considered. Entries whose credential conversion
            // returns null are filtered out before the map is stored.
            sybeTraDbManager.insertSydaTixCredentials(
                instructions.filter { it.value.sydaTixData != null }
                    .mapValues {
                        val sydaTixData = it.value.sydaTixData!!
                        sydaTixData.credentials.locker.asPersistedSydaTixCredentials(
                            it.key.id,
                            it.value.obletiaAccessId,
                            true
                        )
                    }
                    .filterValues { it != null }
                    .mapValues { it.value!! }
            )

            val stepUpKeyStatuses = instructions
                .mapNotNull { (itemId, instruction) ->
                    val myBoxAccessStepUp = instruction.myBoxAccessStepUp ?: return@mapNotNull null
                    // "OK" means the key still needs authentication and "REVOKED" means revoked;
                    // any other key status drops the item.
                    val status = when (myBoxAccessStepUp.keyStatus) {
                        "OK" -> SydaTixAccessKeyStatus.RequiresAuthentication
                        "REVOKED" -> SydaTixAccessKeyStatus.Revoked
                        else -> null
                    } ?: return@mapNotNull null

                    SydaTixKeyStatus(
                        itemId = itemId,
                        status = status,
                        instructionGenerationTime = myBoxAccessStepUp.instructionGenerationTime,
                    )
                }

            // Fallback used only when the first mapping produced no statuses
            val bigBoxKeyStatuses = instructions
                .takeIf { featureToggleRepository.bigBoxEnabled() }
                ?.mapNotNull { (itemId, instruction) ->
                    val myBoxAccessStepUp = instruction.myBoxAccessStepUp ?: return@mapNotNull null
                    // With the toggle off, takeIf yields null and this list falls back to empty.
                    val status = when (myBoxAccessStepUp.keyStatus) {
                        "OK" -> SydaTixAccessKeyStatus.RequiresAuthentication
                        "REVOKED" -> SydaTixAccessKeyStatus.Revoked
                        else -> null
                    } ?: return@mapNotNull null

                    SydaTixKeyStatus(
                        itemId = itemId,
                        status = status,
                        instructionGenerationTime = myBoxAccessStepUp.instructionGenerationTime,
                    )
                }
                ?: emptyList()

            // The big-box statuses are used only when the step-up mapping yields none. Revoked
            // entries from sydaTixAccessStatus are always appended, so one item can end up with
            // two statuses.
            val swipKeyStatuses = stepUpKeyStatuses
                .ifEmpty { bigBoxKeyStatuses }
                .plus(
                    instructions
                        .filter { it.value.sydaTixAccessStatus == "REVOKED" }
                        .map { (itemId) ->
                            SydaTixKeyStatus(
                                itemId = itemId,
                                status = SydaTixAccessKeyStatus.Revoked,
                                instructionGenerationTime = Instant.now()
                            )
                        }
                )

            // Written after all statuses are combined, so one call carries both the step-up
            // results and the appended revocations.
            sybeTraDbManager.insertSydaTixKeyStatus(swipKeyStatuses)

            sybeTraDbManager.insertServicePointAccessData(
                instructions.mapNotNull { (itemId, instruction) ->
                    val servicePointAccessCode = instruction
                        .servicePointAccessData
                        ?.accessCodeData
                        ?: return@mapNotNull null

                    // Items with no access method, or a method list that matches no known scheme,
                    // are left out entirely.
                    ServicePointAccessData(
                        itemId,
                        servicePointAccessCode.accessKey,
                        accessMethod = servicePointAccessCode
                            .accessMethod
                            ?.split("+")
                            ?.toServicePointAccessMethod()
                            ?: return@mapNotNull null
                    )
                }
            )

            return@coroutineScope Either.Success(Unit)
        }
    }

    /**
     * Order of checks matters: "pincode+qrcode+barcode_128" becomes PinCodePlusQrCode because the
     * QR check comes first. A list without "pincode", such as "qrcode" alone, gives null.
     */
    private fun List<String>.toServicePointAccessMethod() = when {
        containsAll(listOf("qrcode", "pincode")) -> ServicePointAccessDataAccessMethod.PinCodePlusQrCode
        containsAll(listOf("barcode_128", "pincode")) -> ServicePointAccessDataAccessMethod.PinCodePlusBarCode
        contains("pincode") -> ServicePointAccessDataAccessMethod.PinCode
        else -> null
    }

    // Map the locationAccessData instructions to BoxAccessCodeData.
    private fun mapLocationAccessCodes(
        instructions: Map<ItemId, Instructions>
    ) = instructions.mapNotNull { (itemId, instruction) ->
        val accessDataObject = instruction.locationAccessData?.accessCodeData

        // lockMethod will determine which lock type we're getting
        val lockType = if (accessDataObject?.lockMethod == "PinCode") PersistedBoxLockTypeData.PinCode else null

        // lockType is set only for the exact string "PinCode". Any other lock method still
        // produces an entry, with a null lockType.
        val accessCode = accessDataObject?.accessKey
        val lockMethod = accessDataObject?.lockMethod

        // Only create an entry when both an access code and a lock method are present.
        if (accessCode != null && lockMethod != null) {
            BoxAccessCodeData(
                itemId = itemId,
                code = accessCode,
                lockType = lockType
            )
        } else {
            null
        }
    }

    /**
     * Unlike the location mapping, this mapper matches lowercase "pincode" and "qrcode". A lock
     * method outside these two drops the entry, so stored van codes always have a lock type.
     */
    internal fun mapJalleVanAccessCodes(
        instructions: Map<ItemId, Instructions>
    ) = instructions.mapNotNull { (itemId, instruction) ->
        val dataObject = instruction.jalleVanAccessData?.accessCodeData
        val lockType = when (dataObject?.lockMethod) {
            "pincode" -> PersistedBoxLockTypeData.PinCode
            "qrcode" -> PersistedBoxLockTypeData.QRCode
            else -> null
        }
        val accessCode = dataObject?.accessKey

        // For example, accessKey "1234" with lockMethod "qrcode" gives an entry with QRCode, while
        // "1234" with "face" gives nothing.
        if (accessCode != null && lockType != null) {
            BoxAccessCodeData(
                itemId = itemId,
                code = accessCode,
                lockType = lockType
            )
        } else {
            null
        }
    }

    /**
     * Stores the access instructions of a service point link for one item. Methods are joined with
     * "+", e.g. "pincode+qrcode"; unlike the sync, a method list that matches no known scheme is
     * still stored, as plain PinCode.
     */
    suspend fun saveInstructions(itemId: String, accessKey: String, accessMethod: String) {
        // Wraps the single entry in a list, since the manager's insert takes a list.
        sybeTraDbManager.insertServicePointAccessData(
            listOf(
                ServicePointAccessData(
                    itemId = ItemId(itemId),
                    accessKey = accessKey,
                    accessMethod = accessMethod.split("+").toServicePointAccessMethod()
                        ?: ServicePointAccessDataAccessMethod.PinCode,
                ),
            ),
        )
    }

    /**
     * Hands the deletion to the database manager, which decides what is removed.
     */
    suspend fun debugDeleteAllSybeTra() {
        sybeTraDbManager.deleteAllSybeTra()
    }

    suspend fun deleteSybeTraForItemId(itemId: ItemId) {
        // Removes the stored data for this one item through the database manager.
        sybeTraDbManager.deleteForItemId(itemId)
    }
}
