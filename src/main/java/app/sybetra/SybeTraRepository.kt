/*
 * Keeps a local store of per-item access instructions in step with a remote service, and lets
 * callers insert or remove single entries. refreshInstructions fetches once and stops on any
 * failure other than missing instructions. It merges the successful payloads into one map keyed by
 * ItemId and derives several record lists from that map: parcel box codes, locker statuses, box
 * access codes, pin codes, credentials, key statuses and service point data. Each list is written
 * through its own store call, in a fixed order. When the encrypted preferences check is false, the
 * refresh does nothing and reports success.
 */
package app.sybetra

import org.threeten.bp.Instant
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import app.delivery2.AuthorizationState
import app.delivery2.BoxAccessCodeData
import app.delivery2.CodeType
import app.delivery2.IdentificationRequirement
import app.delivery2.LockerStatus
import app.delivery2.PinCodeScheme
import app.delivery2.ServicePointAccessData
import app.delivery2.SydaTixKeyStatus
import app.dispatch.ApiResult
import app.preferences.OrderService
import com.zendeno.data.ItemId
import com.zendeno.sybetra.api.IamSybeTraApiService
import com.zendeno.sybetra.api.SybeTraError
import com.zendeno.sybetra.api.mapToSybeTraResult
import com.zendeno.sybetra.persistence.SybeTraDbManager
import app.injection.getValue
import kotlinx.coroutines.coroutineScope
import m50.a_2
import sybetra.InstructionsResponse.Instructions
import sybetra.toCredentialsWithChallenges
import app.config3.ConsentManager

internal class SybeTraRepository(
    iamSybeTraApiServiceLazy: a_2<IamSybeTraApiService>,
    sybeTraDbManagerLazy: a_2<SybeTraDbManager>,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: OrderService,
    private val featureToggleRepository: ConsentManager,
) {
    /**
     * Both services are read through property delegates over the wrapped constructor arguments, so
     * each use goes through the delegate's getValue rather than a plain field.
     */
    private val iamSybeTraApiService by iamSybeTraApiServiceLazy
    private val sybeTraDbManager by sybeTraDbManagerLazy

    suspend fun clearInstructions() {
        sybeTraDbManager.clearAll()
    }

    suspend fun removeInstructions(itemId: String) {
        sybeTraDbManager.removeItem(itemId)
    }

    /**
     * Splits the method string on "+", so "pincode+qrcode" gives PinCodePlusQrCode. When no
     * combination resolves, for example "barcode_128" alone, this falls back to PinCode, whereas
     * refreshInstructions drops such an entry.
     */
    suspend fun saveInstructions(itemId: ItemId, accessKey: String, accessMethod: String) {
        val accessMethodsList = accessMethod.split("+")
        val instructionType = accessMethodsList.resolveInstructionTypeFromCodes()

        val servicePointData = ServicePointAccessData(
            itemId = itemId,
            password = accessKey,
            instructionType = instructionType ?: PinCodeScheme.PinCode,
        )
        sybeTraDbManager.insertRecord(servicePointData)
    }

    /**
     * Returns either Success(Unit) or the first failure that is not InstructionsNotFound, and such
     * a failure returns before any store write. Store calls run one after another, so an exception
     * from a later call leaves the earlier writes in place.
     */
    suspend fun refreshInstructions(): ApiResult<Unit> {
        return if (encryptedPreferencesRepository.isEnabled()) {
            coroutineScope {
                // A single-element list lets the checks below use list operations. An
                // InstructionsNotFound failure passes the check but contributes no entries, so
                // every store call below then receives an empty collection.
                val instructions = listOf(
                    iamSybeTraApiService
                        .fetchInstructions()
                        .mapToSybeTraResult(),
                )

                // Any error other than missing instructions aborts the refresh
                if (instructions.any { it is ApiResult.Failure && it.error !is SybeTraError.InstructionsNotFound }) {
                    // first matches the same element that any found, so the value here is always
                    // that Failure, and it becomes the result of the whole refresh.
                    return@coroutineScope when (
                        val failure = instructions.first {
                            it is ApiResult.Failure && it.error !is SybeTraError.InstructionsNotFound
                        }
                    ) {
                        is ApiResult.Failure -> failure
                        is ApiResult.Success -> ApiResult.Success(Unit)
                    }
                }

                // Successful payload maps are combined with map plus, so a later map wins on a
                // duplicate key. The String keys are then wrapped as ItemId for every later step.
                val parsedInstructions = instructions.asSequence()
                    .mapNotNull { (it as? ApiResult.Success)?.value }
                    .map { it.instructions }
                    .fold(emptyMap<String, Instructions>()) { merged, map -> merged + map }
                    .mapKeys { (key, _) -> ItemId(key) }

                // Only items with a parcelboxcode are passed, and the filter just before it means
                // the !! cannot fail.
                sybeTraDbManager.storeTimestamps(
                    parsedInstructions
                        .filterValues { it.parcelboxcode != null }
                        .mapValues { it.value.parcelboxcode!! },
                )

                // A locker status is kept only when the state is exactly "IN_THE_LOCKER" and there
                // is a pin code or a known identification value. For example, a null pin code with
                // identification "FACE" maps idType to null and drops the item.
                val lockerStatuses = parsedInstructions.mapNotNull { (itemId, instructions) ->
                    val cleveronData = instructions.parcelRobot?.cleveronData
                    if (cleveronData?.state == "IN_THE_LOCKER") {
                        val idType = when (cleveronData.identification) {
                            "NO_IDENTIFICATION_REQUIRED" -> IdentificationRequirement.NoIdentificationRequired
                            "MANUAL_ID_REQUIRED" -> IdentificationRequirement.ManualIdentificationRequired
                            "BANKID_IDENTIFICATION_REQUIRED" -> IdentificationRequirement.BankIdIdentificationRequired
                            else -> null
                        }

                        if (cleveronData.pinCode != null || idType != null) {
                            LockerStatus(
                                itemId = itemId,
                                pinCode = cleveronData.pinCode,
                                identificationRequirement = idType,
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                sybeTraDbManager.saveBatch(lockerStatuses)

                // Reads jalleVanAccessData, which is separate from the locationAccessData used for
                // pin codes below.
                val accessCodeInstructions = buildCodeInstructions(parsedInstructions)
                sybeTraDbManager.replaceEntries(items = accessCodeInstructions)

                // The consent bundle flag gates this write. When it is false, the pin code store
                // is not called at all, rather than being given an empty list.
                if (featureToggleRepository.getConsentBundle()) {
                    val pinCodeInstructions = buildPinCodeInstructions(parsedInstructions)
                    sybeTraDbManager.replaceBatch(pinCodeInstructions)
                }

                // Only items carrying sydaTixData are converted. Conversions that return null are
                // dropped, so credentialsMap holds only non-null values.
                val credentialsMap = parsedInstructions
                    .filterValues { it.sydaTixData != null }
                    .mapValues { (itemId, instruction) ->
                        instruction.sydaTixData!!.credentials.credentials.toCredentialsWithChallenges(
                            itemId = itemId.id,
                            obletiaAccessId = instruction.obletiaAccessId,
                            isSydaTix = true,
                        )
                    }
                    .filterValues { it != null }
                    .mapValues { it.value!! }

                sybeTraDbManager.syncItems(credentialsMap)

                // A keyStatus of "OK" becomes RequiresAuthentication and "REVOKED" becomes
                // Revoked. Any other value, or a missing step-up, skips the item.
                val boxAccessStatuses = parsedInstructions.mapNotNull { (itemId, instructions) ->
                    instructions.myBoxAccessStepUp
                        ?.let { stepUp ->
                            val authorizationState = when (stepUp.keyStatus) {
                                "OK" -> AuthorizationState.RequiresAuthentication
                                "REVOKED" -> AuthorizationState.Revoked
                                else -> null
                            }

                            authorizationState?.let {
                                SydaTixKeyStatus(itemId, it, stepUp.instructionGenerationTime)
                            }
                        }
                }

                // Uses the same mapping as boxAccessStatuses, but only when the consent bundle
                // flag is true, and otherwise yields an empty list.
                val boxAccessStepUps = parsedInstructions
                    .takeIf { featureToggleRepository.getConsentBundle() }
                    ?.mapNotNull { (itemId, instructions) ->
                        instructions.myBoxAccessStepUp
                            ?.let { stepUp ->
                                val authorizationState = when (stepUp.keyStatus) {
                                    "OK" -> AuthorizationState.RequiresAuthentication
                                    "REVOKED" -> AuthorizationState.Revoked
                                    else -> null
                                }

                                authorizationState?.let {
                                    SydaTixKeyStatus(itemId, it, stepUp.instructionGenerationTime)
                                }
                            }
                    }
                    ?: listOf()

                // This entry carries Instant.H() as its time instead of a server generation time,
                // because sydaTixAccessStatus supplies no time.
                val revokedBoxAccessStatuses = parsedInstructions.mapNotNull { (itemId, instructions) ->
                    val revoked = instructions.sydaTixAccessStatus == "REVOKED"
                    // The match is exact and case-sensitive, so "revoked" or null produce no
                    // entry.
                    if (revoked) {
                        SydaTixKeyStatus(itemId, AuthorizationState.Revoked, Instant.H())
                    } else {
                        null
                    }
                }

                // When any item has a usable step-up key status, the toggle-gated step-up list is
                // ignored. Otherwise that list is used. Revoked entries from sydaTixAccessStatus
                // are appended in both cases, so one item can appear twice, once from each source.
                sybeTraDbManager.replaceRecords(
                    boxAccessStatuses.ifEmpty { boxAccessStepUps } + revokedBoxAccessStatuses,
                )

                // An item is skipped when it has no access code data, no access method, or a
                // method with no resolvable scheme. For example, "barcode_128" alone resolves to
                // null and is dropped here.
                val servicePoints = parsedInstructions.mapNotNull { (itemId, instruction) ->
                    val accessCodeData = instruction.servicePointAccessData?.accessCodeData ?: return@mapNotNull null
                    val accessMethod = accessCodeData.accessMethod ?: return@mapNotNull null
                    accessMethod.split("+")
                        .resolveInstructionTypeFromCodes()
                        ?.let {
                            ServicePointAccessData(
                                itemId = itemId,
                                password = accessCodeData.accessKey,
                                instructionType = it,
                            )
                        }
                }

                sybeTraDbManager.insertRecords(servicePoints)

                ApiResult.Success(Unit)
            }
        } else {
            ApiResult.Success(Unit)
        }
    }

    /**
     * The lock method must be "PinCode" with a capital P to map to CodeType.PinCode, unlike the
     * lowercase values in buildCodeInstructions.
     */
    private fun buildPinCodeInstructions(instructions: Map<ItemId, Instructions>): List<BoxAccessCodeData> {
        val pinCodeInstructions = instructions.mapNotNull { (itemId, instruction) ->
            val accessCodeData = instruction.locationAccessData?.accessCodeData
            val lockMethod = when (accessCodeData?.lockMethod) {
                "PinCode" -> CodeType.PinCode
                else -> null
            }
            val accessKey = accessCodeData?.accessKey
            // An entry is built whenever an access key and some lock method string are both
            // present.
            if (accessKey != null && accessCodeData?.lockMethod != null) {
                BoxAccessCodeData(
                    itemId = itemId,
                    accessCode = accessKey,
                    type = lockMethod,
                )
            } else {
                null
            }
        }
        return pinCodeInstructions
    }

    /**
     * Both an access key and a recognised lock method are required. Matching is case-sensitive, so
     * "QRCODE" gives a null lockMethod and the item is dropped.
     */
    private fun buildCodeInstructions(instructions: Map<ItemId, Instructions>): List<BoxAccessCodeData> {
        val boxAccessCodeInstructions = instructions.mapNotNull { (itemId, instruction) ->
            val accessCodeData = instruction.jalleVanAccessData?.accessCodeData
            val lockMethod = when (accessCodeData?.lockMethod) {
                "pincode" -> CodeType.PinCode
                "qrcode" -> CodeType.QRCode
                else -> null
            }
            val accessKey = accessCodeData?.accessKey
            if (accessKey != null && lockMethod != null) {
                BoxAccessCodeData(
                    itemId = itemId,
                    accessCode = accessKey,
                    type = lockMethod,
                )
            } else {
                null
            }
        }
        return boxAccessCodeInstructions
    }

    /**
     * Combinations are checked before plain "pincode", so ["pincode", "qrcode", "barcode_128"]
     * resolves to PinCodePlusQrCode. Any list without "pincode", including an empty one, returns
     * null.
     */
    private fun List<String>.resolveInstructionTypeFromCodes(): PinCodeScheme? {
        return when {
            containsAll(listOf("qrcode", "pincode")) ->
                PinCodeScheme.PinCodePlusQrCode

            containsAll(listOf("barcode_128", "pincode")) ->
                PinCodeScheme.PinCodePlusBarCode

            contains("pincode") -> PinCodeScheme.PinCode
            else -> null
        }
    }
}
