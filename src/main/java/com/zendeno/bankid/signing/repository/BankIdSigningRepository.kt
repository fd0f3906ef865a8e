/*
 * Asks the remote service for an access permission on one item, then polls the resulting
 * instruction until it reports done, and stores the returned key in the local database. Errors
 * from either network call become a BankIdSigningCredentialsError for the item, while a stored key
 * yields Either.Success(Unit). The key's lock provider picks the storage path: MyBox keys are
 * parsed into credentials first, and BigBox keys are saved as basic step-up info with the key
 * unchanged.
 */
package com.zendeno.bankid.signing.repository

import android.os.SystemClock
import com.zendeno.bankid.signing.network.BankIdSigningSybeTraApiService
import com.zendeno.bankid.signing.network.RemotePermissionBody
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedStepUpBoxType
import com.zendeno.sybetra.api.asPersistedSydaTixCredentials
import com.zendeno.sybetra.api.getSydaTixCredentialsFromString
import com.zendeno.sybetra.persistence.SybeTraDbManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

@Singleton
class BankIdSigningRepository @Inject constructor(
    private val bankIdSigningSybeTraApiService: BankIdSigningSybeTraApiService,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val sybeTraDbManager: SybeTraDbManager,
) {

    suspend fun getAndPersistStepUpCredentials(
        itemId: ItemId,
        accessToken: String,
    ): Either<BankIdSigningCredentialsError, Unit> {
        // A missing user email becomes an empty string, and the two middle fields are always a
        // dash.
        val permissionBody = RemotePermissionBody(
            encryptedPreferencesRepository.userEmail() ?: "", "-", "-", itemId
        )
        val permissionResponse = bankIdSigningSybeTraApiService.requestIamPermission(
            accessToken, permissionBody
        )
        if (permissionResponse is Either.Error) {
            return Either.Error(permissionResponse.value.asBankIdSigningCredentialsError(itemId))
        }
        // The cast holds because any Error returned early above.
        val permissionId = (permissionResponse as Either.Success).value.requestId

        val startTime = SystemClock.elapsedRealtime()
        // Every way out of the loop assigns this first: the error branch sets it before break, and
        // the Success branch sets it after storing the key.
        lateinit var pollingResult: Either<BankIdSigningCredentialsError, Unit>
        // Polls the instruction every 3 seconds until it is done, giving up after 30 seconds
        return withTimeout(30000) {
            var keepPolling = true
            while (keepPolling) {
                // The delay comes before each request, so the first poll happens after about 3
                // seconds and roughly ten polls fit in the timeout.
                delay(3000)
                val currentResponse = bankIdSigningSybeTraApiService.getIamInstruction(permissionId)

                if (currentResponse is Either.Error) {
                    pollingResult = Either.Error(currentResponse.value.asBankIdSigningCredentialsError(itemId))
                    break
                }

                // Inside this with block, status means the response's status string, not the
                // JalleVanKeyStatus being assigned.
                val status = with((currentResponse as Either.Success).value) {
                    if (status == "DONE") {
                        // The !! and getValue throw if the instruction is null or lacks this
                        // item's id. A null courierAllowed counts as true.
                        with(instruction!!.getValue(itemId.id)) {
                            // The match ignores case, so "Cleveron" or "CLEVERON" also gives
                            // BigBox.
                            val providerType = if (lockProvider.lowercase() == "cleveron")
                                PersistedStepUpBoxType.BigBox
                            else
                                PersistedStepUpBoxType.MyBox

                            JalleVanKeyStatus.Success(providerType, obletiaAccessId, parcelboxkey, courierAllowed ?: true)
                        }
                    } else {
                        JalleVanKeyStatus.Pending
                    }
                }

                when (status) {
                    JalleVanKeyStatus.Pending -> {
                        Timber.v("JalleVanKeyStatus: Pending...")
                    }
                    is JalleVanKeyStatus.Success -> {
                        keepPolling = false
                        if (status.type == PersistedStepUpBoxType.MyBox) {
                            val sydaTixCredentials = getSydaTixCredentialsFromString(status.jalleVanKey)
                            val time = (SystemClock.elapsedRealtime() - startTime) / 1000.0
                            Timber.d("Time until success: " + time)
                            // Only this branch moves the database write to the IO dispatcher.
                            withContext(Dispatchers.IO) {
                                val persistedSydaTixCredentials =
                                    sydaTixCredentials.locker.asPersistedSydaTixCredentials(
                                        itemId = itemId.id,
                                        obletiaAccessId = status.obletiaAccessId,
                                        status.isCourierAllowed
                                    )
                                // If the conversion gives null, nothing is stored, but the result
                                // is still Success.
                                if (persistedSydaTixCredentials != null) {
                                    sybeTraDbManager.insertSydaTixCredentials(
                                        mapOf(itemId to persistedSydaTixCredentials)
                                    )
                                }
                            }
                        } else {
                            sybeTraDbManager.insertStepUpBasicInfo(
                                itemId = itemId,
                                persistedStepUpBoxType = status.type,
                                accessId = status.obletiaAccessId,
                                encryptedKey = status.jalleVanKey
                            )
                        }
                        pollingResult = Either.Success(Unit)
                    }
                }
            }
            // The block's value becomes the function's return value.
            pollingResult
        }
    }

}
