package com.zendeno.obletia

import access.telemetry.DeviationLogger
import access.telemetry.ObletiaKeyStore
import android.util.Base64
import com.zendeno.data.ItemId
import com.zendeno.obletia.network.LockedSpaceAccessClient
import com.zendeno.obletia.network.ObletiaRequestAccessError
import compression.gunzipToString
import crypto.JweObject
import app.delivery2.UnlockError
import dispatch.ApiResult
import app.errorreporting.ErrorReporter
import errorreporting.reportError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.threeten.bp.temporal.ChronoUnit
import app.parcel.api.LockerCommand
import app.parcel.api.LockerErrorCode
import app.parcel.api.ObletiaIamDeviationRequest
import app.parcel.api.ObletiaIamEventRequest
import serializers.JsonConfig
import app.storage.ItemStorage
import sybetra.RemoteSydaTixCredentials
import sydatix.toPersistedSydaTix
import app.sync.data.StatusMapper
import app.sync.data.SyncRepository
import app.time.Timestamp
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

/**
 * Sends Obletia access requests, deviations and events, and decrypts the received access keys.
 */
class ObletiaSyncRepository(
   private val sybeTraDbManager: ItemStorage,
   private val obletiaDbManager: SyncRepository,
   private val obletiaApiService: LockedSpaceAccessClient,
   private val obletiaCertificateProvider: ObletiaKeyStore,
) {

   private suspend fun sendAccessDeviation(itemId: String, accessId: String, other: String, deviation: LockerErrorCode): ApiResult<Unit> {
      return when (val res = obletiaApiService.reportDeviation(ObletiaIamDeviationRequest(messageId = accessId, errorCode = deviation, timestamp = (other)))) {
         is ApiResult.Success -> res
         is ApiResult.Failure -> ApiResult.Failure(ObletiaSyncError.ObletiaApiError(res.error))
      }
   }

   private suspend fun sendAccessEvent(itemId: String, accessId: String, other: String, event: LockerCommand): ApiResult<Unit> {
      return when (val res = obletiaApiService.reportAccessEvent(ObletiaIamEventRequest(messageId = accessId, command = event, timestamp = (other)))) {
         is ApiResult.Success -> res
         is ApiResult.Failure -> ApiResult.Failure(ObletiaSyncError.ObletiaApiError(res.error))
      }
   }

   suspend fun decryptJwe(accessKeyJwe: String): ApiResult<ByteArray> {
      return withContext(Dispatchers.IO) {
         // Any throwable from parsing, key lookup or either cipher is turned into a failure result
         // instead of escaping to the caller.
         return@withContext try {
            when (val keyRes = obletiaCertificateProvider.withKeyLock()) {
               is ApiResult.Failure -> keyRes
               is ApiResult.Success -> {
                  val cdkEntry = keyRes.value
                  val jwe = JweObject.parse(accessKeyJwe)

                  // Unwrap the content key with RSA-OAEP, then decrypt the payload with AES-GCM.
                  val cek = jwe.encryptedKey.decode()
                  val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
                  rsaCipher.init(
                     Cipher.DECRYPT_MODE,
                     cdkEntry.privateKey,
                     OAEPParameterSpec(
                        "SHA-1",
                        "MGF1",
                        MGF1ParameterSpec.SHA1,
                        PSource.PSpecified.DEFAULT,
                     ),
                  )
                  val decryptedCek = rsaCipher.doFinal(cek)

                  // The unwrapped content key is used directly as the AES key, so its length (16,
                  // 24 or 32 bytes) sets the AES variant.
                  val secretKey = SecretKeySpec(decryptedCek, "AES")
                  val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                  cipher.init(
                     Cipher.DECRYPT_MODE,
                     secretKey,
                     GCMParameterSpec(jwe.authTag.decode().size * java.lang.Byte.SIZE, jwe.iv.decode())
                  )
                  // The AAD is the Base64URL-encoded protected header as bytes, not the decoded
                  // JSON; any other form fails tag verification.
                  cipher.updateAAD(jwe.header.toBase64URL().toString().toByteArray())

                  val ct = jwe.cipherText.decode()
                  val tag = jwe.authTag.decode()
                  // GCM decrypts ciphertext and tag as one buffer, so the separate JWE tag is
                  // appended after the ciphertext; doFinal throws if the tag does not verify,
                  // which becomes a KeyStoreError failure.
                  val decryptedJwe = cipher.doFinal(ct + tag)

                  ApiResult.Success(decryptedJwe)
               }
            }
         } catch (error: Throwable) {
            ApiResult.Failure(KeyStoreError(error))
         }
      }
   }

   suspend fun reportAccessDeviation(itemId: String, error: LockerErrorCode, other: String) {
      val credentials = sybeTraDbManager.getItem(itemId)
      // Without stored credentials there is no access id to attach, so the deviation is reported
      // and dropped rather than queued.
      if (credentials == null) {
         ObletiaSyncError.NoSydaTixCredentialsFound().reportError(
            "Cannot find sydatix credentials when scheduling access/event"
         )
         return
      }
      // Exhaustive mapping from the API error code to the stored error type;
      // reportAllAccessDeviations maps it back before sending.
      val errorCode = when (error) {
         LockerErrorCode.LockedSpaceNotAccessible -> UnlockError.LockedSpaceNotAccessible
         LockerErrorCode.UnableToUnlock -> UnlockError.UnableToUnlock
      }
      obletiaDbManager.insertRecordDetails(itemId, credentials.obletiaAccessId, errorCode, other)
   }

   suspend fun reportAccessEvent(itemId: String, other: String, event: LockerCommand) {
      val credentials = sybeTraDbManager.getItem(itemId)
      // Same as for deviations: without credentials the event is reported and not queued.
      if (credentials == null) {
         ObletiaSyncError.NoSydaTixCredentialsFound().reportError(
            "Cannot find sydatix credentials when scheduling access/event"
         )
         return
      }
      obletiaDbManager.updateStatus(itemId, credentials.obletiaAccessId, other, event)
   }

   suspend fun reportAllAccessDeviations(): List<ApiResult<Unit>> {
      ErrorReporter.setStringKey("feature_causing_reclaim", "sydatix_access_deviation")
      val deviations = obletiaDbManager.countPending()
      return coroutineScope {
         // All pending deviations are sent concurrently; one failure does not cancel the others
         // because failures come back as results, not exceptions.
         deviations.map { deviation ->
            async {

               val errorCode = when (deviation.deviation) {
                  UnlockError.LockedSpaceNotAccessible -> LockerErrorCode.LockedSpaceNotAccessible
                  UnlockError.UnableToUnlock -> LockerErrorCode.UnableToUnlock
               }
               val result = sendAccessDeviation(deviation.itemId, deviation.accessId, deviation.other, errorCode)
               when (result) {
                  is ApiResult.Success -> {
                     obletiaDbManager.insertRecord(deviation.itemId, deviation.deviation)
                     DeviationLogger.logSuccess(errorCode)
                  }
                  is ApiResult.Failure -> {
                     result.error.reportError(
                        "Failed to report Obletia access/deviation"
                     )
                     // Transient failures are reported but not logged as deviation failures.
                     if (!isTransientApiError(result.error)) {
                        DeviationLogger.logFailure(result.error, errorCode)
                     }
                     // The record is marked only when the error is neither transient nor
                     // permanent; transient and permanent failures leave it unmarked so it stays
                     // pending.
                     if (!isTransientApiError(result.error) && !isPermanentApiError(result.error)) {
                        obletiaDbManager.insertRecord(deviation.itemId, deviation.deviation)
                     }
                  }
               }
               // The per-item result is returned whatever the outcome, so the list lines up with
               // the pending records in order.
               result
            }
         }.awaitAll()
      }
   }

   suspend fun reportAllAccessEvents(): List<ApiResult<Unit>> {
      ErrorReporter.setStringKey("feature_causing_reclaim", "sydatix_access_event")
      val deviations = obletiaDbManager.countFailed()
      return coroutineScope {
         deviations.map { deviation ->
            async {
               // The stored event is mapped to the locker command expected by the API before
               // sending.
               val status = StatusMapper.toSyncStatus(deviation.event)
               val result = sendAccessEvent(deviation.itemId, deviation.accessId, deviation.other, status)
               when (result) {
                  is ApiResult.Success -> {
                     obletiaDbManager.updateRecord(deviation.itemId, deviation.event)
                     DeviationLogger.logEventSuccess()
                  }
                  is ApiResult.Failure -> {
                     result.error.reportError(
                        "Failed to report Obletia access/event"
                     )
                     if (!isTransientApiError(result.error)) {
                        DeviationLogger.logEventFailure(result.error)
                     }
                     // Same marking rule as for deviations: records with transient or permanent
                     // errors stay unmarked.
                     if (!isTransientApiError(result.error) && !isPermanentApiError(result.error)) {
                        obletiaDbManager.updateRecord(deviation.itemId, deviation.event)
                     }
                  }
               }
               result
            }
         }
      }.awaitAll()
   }

   suspend fun requestAccess(lockerUid: String, itemId: String): ApiResult<Unit> {
      // The requested access key expires 24 hours from now.
      val expiryTime = Timestamp.now().plus(24, ChronoUnit.HOURS)

      // The device certificate is sent so the server can encrypt the access key to this device's
      // key pair.
      val encodedCert = when (val result = obletiaCertificateProvider.getEncodedCertificate()) {
         is ApiResult.Success -> result.value
         is ApiResult.Failure -> return ApiResult.Failure(ObletiaRequestAccessError.KeyStoreError())
      }
      val accessKeys = when (val result =
         obletiaApiService.createAccessKey(expiryTime, lockerUid, listOf(ItemId.create(itemId)), encodedCert)) {
         is ApiResult.Success -> result.value
         is ApiResult.Failure -> return result
      }

      // An empty key list is treated as a parse failure; only the first key is used when there are
      // several.
      if (accessKeys.isEmpty()) {
         return ApiResult.Failure(ObletiaRequestAccessError.UnableToParse)
      }

      val accessKeyJwe = accessKeys[0]
      val accessKeyRaw = when (val result = decryptJwe(accessKeyJwe.accessKeyJwe)) {
         is ApiResult.Success -> result.value
         is ApiResult.Failure -> return ApiResult.Failure(ObletiaRequestAccessError.UnableToParse)
      }

      // The decrypted payload is Base64 text of gzipped JSON, so it is decoded and unzipped before
      // parsing.
      val json = Base64.decode(accessKeyRaw, Base64.DEFAULT).gunzipToString()
      // Decoding errors here are thrown, not wrapped in a failure result.
      val remoteSydaTixCredential = JsonConfig.json.decodeFromString(RemoteSydaTixCredentials.serializer(), json)

      val sydaTix = remoteSydaTixCredential.locker.toPersistedSydaTix(
         itemId = itemId,
         obletiaAccessId = accessKeyJwe.accessId,
         accessGranted = true
      ) ?: return ApiResult.Failure(ObletiaRequestAccessError.UnableToParse)

      // The stored item is replaced with the granted box, keyed by the same item id.
      sybeTraDbManager.syncItems(mapOf(ItemId.create(itemId) to sydaTix))
      return ApiResult.Success(Unit)
   }

   private companion object {
      const val TAG = "obletia"
   }
}
