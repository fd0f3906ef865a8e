/*
 * Queues Obletia access deviations and events locally, sends them to the Obletia API, and fetches
 * access keys that are decrypted and stored as locker credentials. The two persist methods look up
 * the item's Obletia access id through SybeTraDbManager and write a row into ObletiaDbManager, and
 * the two reportAll methods later read those rows back and send each one concurrently. A row is
 * deleted after a successful send, and also after a failure that is neither transient nor
 * permanent. requestAccess chains several steps: certificate lookup, key request, decryptJwe with
 * the keystore private key, Base64 decode, gunzip, JSON decode, then storing the credentials. Each
 * step returns early with an Either.Error.
 */
package com.zendeno.obletia

import android.util.Base64
import app.core.gunzipToString
import com.zendeno.common.errorreporting.ErrorReporting
import app.errorreporting.reportError
import com.nimbusds.jose.JWEObject
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.obletia.db.ObletiaDbManager
import com.zendeno.obletia.db.asObletiaEvent
import com.zendeno.obletia.network.ObletiaApiService
import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.obletia.network.ObletiaIamDeviationRequest
import com.zendeno.obletia.network.ObletiaIamEventRequest
import com.zendeno.obletia.network.ObletiaRequestAccessError
import com.zendeno.persistence.PersistedObletiaAccessDeviationType
import com.zendeno.sybetra.api.RemoteSydaTixCredentials
import com.zendeno.sybetra.api.asPersistedSydaTixCredentials
import com.zendeno.sybetra.persistence.SybeTraDbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import serializers.JsonConfig
import javax.inject.Inject
import javax.inject.Singleton
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

/**
 * Sends Obletia access requests, deviations and events, and decrypts the received access keys.
 */
@Singleton
class ObletiaSyncRepository @Inject internal constructor(
   private val sybeTraDbManager: SybeTraDbManager,
   private val obletiaDbManager: ObletiaDbManager,
   private val obletiaApiService: ObletiaApiService,
   private val obletiaCertificateProvider: ObletiaCertificateProvider,
) {

   /**
    * Passes success through unchanged and wraps any API failure in
    * ObletiaSyncError.ObletiaApiError, so callers see one error type.
    */
   private suspend fun sendAccessDeviation(itemId: String, accessId: String?, other: String, deviation: ObletiaDeviation): Either<ObletiaSyncError, Unit> {
      return when (val res = obletiaApiService.iamDeviation(ObletiaIamDeviationRequest(obletiaAccessId = accessId, deviation = deviation, other = (other)))) {
         is Either.Success -> res
         is Either.Error -> Either.Error(ObletiaSyncError.ObletiaApiError(res.value))
      }
   }

   /**
    * Same shape as sendAccessDeviation, but for events: API failures become
    * ObletiaSyncError.ObletiaApiError.
    */
   private suspend fun sendAccessEvent(itemId: String, accessId: String?, other: String, event: ObletiaEvent): Either<ObletiaSyncError, Unit> {
      return when (val res = obletiaApiService.iamEvent(ObletiaIamEventRequest(obletiaAccessId = accessId, event = event, other = (other)))) {
         is Either.Success -> res
         is Either.Error -> Either.Error(ObletiaSyncError.ObletiaApiError(res.value))
      }
   }

   /**
    * Runs on the IO dispatcher. A keystore lookup error is returned as it is, and any exception
    * from parsing or either cipher step, including a failed GCM tag check, becomes KeyStoreError.
    */
   suspend fun decryptJwe(accessKeyJwe: String): Either<KeyStoreError, ByteArray> {
      return withContext(Dispatchers.IO) {
         return@withContext try {
            when (val keyRes = obletiaCertificateProvider.getKeyStoreEntry()) {
               is Either.Error -> keyRes
               is Either.Success -> {
                  val cdkEntry = keyRes.value
                  val jwe = JWEObject.parse(accessKeyJwe)

                  // Unwrap the content key with RSA-OAEP, then decrypt the payload with AES-GCM.
                  val cek = jwe.encryptedKey.decode()
                  // The OAEP parameters are set explicitly to SHA-1 with MGF1-SHA1, so the sender
                  // must have wrapped the key with those same choices or doFinal throws.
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

                  // The unwrapped bytes are used directly as the AES key, so their length picks
                  // the key size, for example 32 bytes for AES-256.
                  val secretKey = SecretKeySpec(decryptedCek, "AES")
                  val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                  // The tag length is given in bits and taken from the received tag: a 16-byte tag
                  // gives 16 × 8 = 128.
                  cipher.init(
                     Cipher.DECRYPT_MODE,
                     secretKey,
                     GCMParameterSpec(jwe.authTag.decode().size * java.lang.Byte.SIZE, jwe.iv.decode())
                  )
                  // The AAD is the Base64url form of the protected header, as JWE compact
                  // serialization requires. Any difference from the sender's header bytes makes
                  // the tag check fail.
                  cipher.updateAAD(jwe.header.toBase64URL().toString().toByteArray())

                  val ct = jwe.cipherText.decode()
                  val tag = jwe.authTag.decode()
                  // Java's GCM decryption expects the tag appended after the ciphertext, which is
                  // why the two are joined before doFinal.
                  val decryptedJwe = cipher.doFinal(ct + tag)

                  Either.Success(decryptedJwe)
               }
            }
         } catch (error: Throwable) {
            Either.Error(KeyStoreError(error))
         }
      }
   }

   /**
    * If no credentials exist for the item, the error is reported and nothing is stored, so the
    * deviation is dropped rather than queued.
    */
   suspend fun persistAccessDeviationData(targetId: String, accessDeviation: ObletiaDeviation, hardwareData: String) {
      val itemId = targetId
      val credentials = sybeTraDbManager.getLockerUidAndAccessId(ItemId(itemId))
      if (credentials == null) {
         ObletiaSyncError.NoSydaTixCredentialsFound().reportError(
            "Cannot find sydatix credentials when scheduling access/event"
         )
         return
      }
      // The when is exhaustive with no else branch, so adding an ObletiaDeviation value without a
      // persisted counterpart stops compilation.
      val errorCode = when (accessDeviation) {
         ObletiaDeviation.LockedSpaceNotAccessible -> PersistedObletiaAccessDeviationType.LockedSpaceNotAccessible
         ObletiaDeviation.UnableToUnlock -> PersistedObletiaAccessDeviationType.UnableToUnlock
      }
      obletiaDbManager.insertAccessDeviation(itemId, credentials.obletiaAccessId, errorCode, hardwareData)
   }

   /**
    * Same lookup and early return as persistAccessDeviationData. The event is stored without any
    * conversion.
    */
   suspend fun persistAccessEventData(targetId: String, hardwareData: String, accessEvent: ObletiaEvent) {
      val itemId = targetId
      val credentials = sybeTraDbManager.getLockerUidAndAccessId(ItemId(itemId))
      if (credentials == null) {
         ObletiaSyncError.NoSydaTixCredentialsFound().reportError(
            "Cannot find sydatix credentials when scheduling access/event"
         )
         return
      }
      obletiaDbManager.insertAccessEvent(itemId, credentials.obletiaAccessId, hardwareData, accessEvent)
   }

   /**
    * Sends every stored deviation in parallel inside coroutineScope. If one async throws, the
    * scope cancels the rest. Results come back in the same order as the stored list.
    */
   internal suspend fun reportAllAccessDeviations(): List<Either<ObletiaSyncError, Unit>> {
      ErrorReporting.addCrumb("feature_causing_reclaim", "sydatix_access_deviation")
      val deviations = obletiaDbManager.getAccessDeviations()
      return coroutineScope {
         deviations.map { deviation ->
            async {

               // This is the reverse of the mapping in persistAccessDeviationData and turns the
               // stored type back into the API value.
               val errorCode = when (deviation.deviation) {
                  PersistedObletiaAccessDeviationType.LockedSpaceNotAccessible -> ObletiaDeviation.LockedSpaceNotAccessible
                  PersistedObletiaAccessDeviationType.UnableToUnlock -> ObletiaDeviation.UnableToUnlock
               }
               val result = sendAccessDeviation(deviation.itemId.id, deviation.accessId, deviation.other, errorCode)
               when (result) {
                  is Either.Success -> {
                     // The row is identified by item id plus deviation type.
                     obletiaDbManager.deleteAccessDeviation(deviation.itemId.id, deviation.deviation)
                     ObletiaAnalytics.logDeviationSuccess(errorCode)
                  }
                  is Either.Error -> {
                     result.value.reportError(
                        "Failed to report Obletia access/deviation"
                     )
                     // Transient errors are kept out of failure analytics because the row stays
                     // stored and will be sent again on the next run.
                     if (!result.value.isTransientApiError()) {
                        ObletiaAnalytics.logDeviationFailure(result.value, errorCode)
                     }
                     // Deletion rule: a transient error keeps the row, a permanent API error keeps
                     // the row, and any other error deletes it. So an error that is neither
                     // transient nor permanent is never retried.
                     if (!result.value.isTransientApiError() && !result.value.isPermanentApiError()) {
                        obletiaDbManager.deleteAccessDeviation(deviation.itemId.id, deviation.deviation)
                     }
                  }
               }
               result
            }
         }.awaitAll()
      }
   }

   /**
    * coroutineScope returns only after every async child has finished, so the awaitAll after it
    * just collects the completed results in list order.
    */
   internal suspend fun reportAllAccessEvents(): List<Either<ObletiaSyncError, Unit>> {
      ErrorReporting.addCrumb("feature_causing_reclaim", "sydatix_access_event")
      val deviations = obletiaDbManager.getAccessEvents()
      return coroutineScope {
         deviations.map { deviation ->
            async {
               // Converts the stored event back into the API event before sending.
               val status = deviation.event.asObletiaEvent
               val result = sendAccessEvent(deviation.itemId.id, deviation.accessId, deviation.other, status)
               when (result) {
                  is Either.Success -> {
                     // On success the row is deleted using the item id and stored event value,
                     // mirroring the deviation path.
                     obletiaDbManager.deleteAccessEvent(deviation.itemId.id, deviation.event)
                     ObletiaAnalytics.logEventSuccess()
                  }
                  is Either.Error -> {
                     result.value.reportError(
                        "Failed to report Obletia access/event"
                     )
                     if (!result.value.isTransientApiError()) {
                        ObletiaAnalytics.logEventFailure(result.value)
                     }
                     // Uses the same keep-or-delete rule as for deviations: rows are removed only
                     // for errors that are neither transient nor permanent.
                     if (!result.value.isTransientApiError() && !result.value.isPermanentApiError()) {
                        obletiaDbManager.deleteAccessEvent(deviation.itemId.id, deviation.event)
                     }
                  }
               }
               result
            }
         }
      }.awaitAll()
   }

   /**
    * The requested keys expire 24 hours after the call. For example, a call at 10:00 UTC asks for
    * keys valid until 10:00 UTC the next day.
    */
   suspend fun requestAccess(lockerUid: String, itemId: String): Either<ObletiaRequestAccessError, Unit> {
      val expiryTime = Instant.now().plus(24, ChronoUnit.HOURS)

      // Any certificate failure becomes a KeyStoreError with no details, and the underlying error
      // is not kept.
      val encodedCert = when (val result = obletiaCertificateProvider.getCertificatePemBase64()) {
         is Either.Success -> result.value
         is Either.Error -> return Either.Error(ObletiaRequestAccessError.KeyStoreError())
      }
      // The API already returns ObletiaRequestAccessError, so its error is passed on unchanged.
      val accessKeys = when (val result =
         obletiaApiService.requestAccessKeys(expiryTime, lockerUid, listOf(ItemId(itemId)), encodedCert)) {
         is Either.Success -> result.value
         is Either.Error -> return result
      }

      if (accessKeys.isEmpty()) {
         return Either.Error(ObletiaRequestAccessError.UnableToParse)
      }

      // Only the first returned key is used; any further entries are ignored.
      val accessKeyJwe = accessKeys[0]
      val accessKeyRaw = when (val result = decryptJwe(accessKeyJwe.accessKeyJwe)) {
         is Either.Success -> result.value
         is Either.Error -> return Either.Error(ObletiaRequestAccessError.UnableToParse)
      }

      // The decrypted payload is Base64 text. Decoding it gives gzip data, and gunzipping that
      // gives the JSON credential document.
      val json = gunzipToString(Base64.decode(accessKeyRaw, Base64.DEFAULT))
      val remoteSydaTixCredential = JsonConfig.json.decodeFromString(RemoteSydaTixCredentials.serializer(), json)

      // The conversion can return null, which is reported as UnableToParse. isCourierAllowed is
      // always set to true here.
      val sydaTix = remoteSydaTixCredential.locker.asPersistedSydaTixCredentials(
         itemId = itemId,
         obletiaAccessId = accessKeyJwe.accessId,
         isCourierAllowed = true
      ) ?: return Either.Error(ObletiaRequestAccessError.UnableToParse)

      // Stores the credentials under the requested item id. The access id from the key response is
      // attached, so later deviation and event lookups can find it.
      sybeTraDbManager.insertSydaTixCredentials(mapOf(ItemId(itemId) to sydaTix))
      return Either.Success(Unit)
   }

   private companion object {
      const val TAG = "obletia"
   }
}
