/*
 * Requests BankID signing permission for an access id, then polls the instruction status until it
 * is done and stores the resulting key. fetchSigningCredentials sends the permission body and
 * takes the returned requestId. It then asks for the status every three seconds inside a 30-second
 * timeout. A DONE status becomes a JalleVanKeyStatus.Success: MyBox keys are decoded and synced as
 * a persisted item, and other types are written through updateStatus. A failure of either API call
 * is mapped together with the access id and returned as a Failure.
 */
package bankid

import account.EncryptedPreferencesRepository
import android.os.SystemClock
import app.delivery2.JalleVanType
import app.storage.ItemStorage
import bankid.signing.network.BankIdSigningSybeTraApiService
import bankid.signing.network.RemotePermissionBody
import com.zendeno.bankid.signing.repository.BankIdSigningCredentialsError
import com.zendeno.bankid.signing.repository.BankIdSigningCredentialsErrorMapper
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.sybetra.api.decodeBase64Payload
import errorlogger.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import sybetra.toPersistedSydaTix

class BankIdSigningRepository(
    private val bankIdSigningSybeTraApiService: BankIdSigningSybeTraApiService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val sybeTraDbManager: ItemStorage,
) {

    suspend fun fetchSigningCredentials(
        accessId: String,
        recipientId: String,
    ): Either<BankIdSigningCredentialsError, Unit> {
        // A missing collo key is sent as an empty string, so the request goes ahead instead of
        // stopping.
        val colloKey = encryptedPreferencesRepository.getColloKey().orEmpty()
        val requestPermissionBody = RemotePermissionBody(
            collo_key = colloKey,
            id = "-",
            qr = "-",
            access_id = accessId,
        )
        // A failed permission request returns at once, so polling never starts without a
        // requestId.
        val bankIdPermissionResponse = when (val response =
            bankIdSigningSybeTraApiService.requestPermission(recipientId, requestPermissionBody)) {
            is Either.Failure -> return Either.Failure(
                BankIdSigningCredentialsErrorMapper.map(
                    response.error,
                    accessId
                )
            )

            is Either.Success -> response.value
        }

        // Taken after the permission call, so the logged time covers only the polling phase.
        val startTime = SystemClock.elapsedRealtime()
        // Set on both ways out of the loop: by the failure branch before break, and by each
        // success branch before polling is cleared.
        lateinit var pollingResult: Either<BankIdSigningCredentialsError, Unit>
        // If neither DONE nor a failure arrives within 30 seconds, withTimeout throws
        // TimeoutCancellationException instead of returning. With a 3-second wait before each
        // poll, that allows about ten polls.
        return withTimeout(30_000L) {
            var polling = true
            // Waits before every poll until the instruction is done or the request fails
            while (polling) {
                delay(3_000L)
                when (val response =
                    bankIdSigningSybeTraApiService.getInstructionStatus(bankIdPermissionResponse.requestId)) {
                    is Either.Failure -> {
                        pollingResult = Either.Failure(
                            BankIdSigningCredentialsErrorMapper.map(
                                response.error,
                                accessId
                            )
                        )
                        break
                    }

                    is Either.Success -> {
                        val status = if (response.value.status == "DONE") {
                            // A DONE response must carry an instruction for this access id; a null
                            // map or a missing key throws here.
                            val instruction = response.value.instruction!!.getValue(accessId)
                            // The provider match ignores case, so "Cleveron" also yields BigBox,
                            // and every other value yields MyBox.
                            val type = when (instruction.lockProvider.lowercase()) {
                                "cleveron" -> JalleVanType.BigBox
                                else -> JalleVanType.MyBox
                            }
                            // A missing courierAllowed flag counts as allowed.
                            JalleVanKeyStatus.Success(
                                type = type,
                                obletiaAccessId = instruction.obletiaAccessId,
                                jalleVanKey = instruction.parcelboxkey,
                                isCourierAllowed = instruction.courierAllowed ?: true,
                            )
                        } else {
                            JalleVanKeyStatus.Pending
                        }

                        when (status) {
                            JalleVanKeyStatus.Pending -> {
                                ErrorLogger.debug("JalleVanKeyStatus: Pending...")
                            }

                            is JalleVanKeyStatus.Success -> {
                                // A MyBox key carries a base64 payload that is decoded into a
                                // locker and stored as a full item, while other types only update
                                // the status of the existing item.
                                if (status.type == JalleVanType.MyBox) {
                                    val decodedInstruction =
                                        status.jalleVanKey.decodeBase64Payload()
                                    val timeUntilSuccess =
                                        SystemClock.elapsedRealtime() - startTime
                                    ErrorLogger.info("Time until success: ${timeUntilSuccess / 1000.0}")
                                    // If toPersistedSydaTix returns null, nothing is synced, yet
                                    // the result is still Success.
                                    withContext(Dispatchers.b()) {
                                        decodedInstruction.locker.toPersistedSydaTix(
                                            accessId,
                                            status.obletiaAccessId,
                                            status.isCourierAllowed,
                                        )?.let { persistedSydaTix ->
                                            sybeTraDbManager.syncItems(
                                                mapOf(
                                                    ItemId(accessId) to persistedSydaTix
                                                )
                                            )
                                        }
                                    }

                                    polling = false
                                    pollingResult = Either.Success(Unit)
                                } else {
                                    // Stores the type, the obletia access id and the raw key under
                                    // the access id without decoding the key.
                                    sybeTraDbManager.updateStatus(
                                        accessId = accessId,
                                        type = status.type,
                                        obletiaAccessId = status.obletiaAccessId,
                                        jalleVanKey = status.jalleVanKey
                                    )
                                    polling = false
                                    pollingResult = Either.Success(Unit)
                                }
                            }
                        }
                    }
                }
            }
            // Becomes the value of withTimeout, and so of the function, once the loop ends.
            pollingResult
        }
    }
}
