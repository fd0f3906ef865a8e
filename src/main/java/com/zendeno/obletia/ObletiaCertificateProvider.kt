/*
 * Keeps one RSA key pair with a self-signed certificate under a fixed alias in the
 * AndroidKeyStore. The key is generated on first use, or again when the stored entry cannot be
 * recovered. Callers go through the two suspend functions, which run the keystore work on the
 * Default dispatcher while holding a mutex. Within this singleton, that keeps checking, deleting
 * and regenerating the entry from interleaving. Failures come back as a KeyStoreError instead of
 * being thrown, and the certificate is exposed as Base64 bytes.
 */
package com.zendeno.obletia

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.zendeno.common.either.Either
import com.zendeno.common.either.map
import dagger.hilt.android.qualifiers.ApplicationContext
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.UnrecoverableEntryException
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import javax.security.auth.x500.X500Principal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

private const val KEY_ALIAS = "obletia"

internal val subject = X500Principal("O=Example Company, OU=Obletia, C=SE")
internal val serialNumber: BigInteger = BigInteger.ONE

/**
 * Provides the certificate and private key entry kept in the AndroidKeyStore.
 *
 * We first check if the key exists in the device's key store and otherwise generate a new key.
 *
 * This class is also responsible for managing the life cycle of the keys.
 */
@Singleton
internal class ObletiaCertificateProvider @Inject constructor(@ApplicationContext private val context: Context) {

    // This mutex is used to synchronize the access to the AndroidKeyStore.
    private val mutex = Mutex()

    /**
     * Loaded once, on first access; the AndroidKeyStore must be loaded with a null parameter
     * before any lookup.
     */
    private val keyStoreLazy = lazy {
        KeyStore.getInstance("AndroidKeyStore").also { it.load(null) }
    }
    private fun loadKeyStore(): KeyStore = keyStoreLazy.value

    private fun loadPrivateKeyEntry(): KeyStore.PrivateKeyEntry {
        if (!loadKeyStore().containsAlias(KEY_ALIAS)) {
            createKeyPair()
        }

        val keyStoreEntry = try {
            loadKeyStore().getEntry(KEY_ALIAS, null)
        } catch (e: UnrecoverableEntryException) {
            Timber.e("Unrecoverable entry, retrying")
            createKeyPair()
            loadKeyStore().getEntry(KEY_ALIAS, null)
        }

        return if (keyStoreEntry !is KeyStore.PrivateKeyEntry) {
            error("Keystore entry was not PrivateKeyEntry, was ${keyStoreEntry::class.java.simpleName}: $keyStoreEntry")
        } else {
            keyStoreEntry
        }
    }

    private fun createKeyPair() {
        with(loadKeyStore()) {
            // Removes any stale entry first so that the new key pair replaces it under the same
            // alias.
            deleteEntry(KEY_ALIAS)
        }

        val keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        val notBefore = Date(System.currentTimeMillis() - (1L * 60 * 60 * 1000))
        // Long arithmetic avoids Int overflow: 40 × 365 days is 1,261,440,000,000 ms, so the
        // certificate is valid from one hour ago for about 40 years.
        val notAfter = Date(System.currentTimeMillis() + (40L * 365 * 24 * 60 * 60 * 1000))
        val spec = KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT)
            .setKeySize(2048)
            .setDigests(KeyProperties.DIGEST_SHA1)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
            .setCertificateSerialNumber(serialNumber)
            .setCertificateSubject(subject)
            .setCertificateNotBefore(notBefore)
            .setCertificateNotAfter(notAfter)
            .build()
        keyPairGenerator.initialize(spec)
        keyPairGenerator.genKeyPair()
    }

    /**
     * Encodes the certificate's DER bytes as Base64 without line breaks; no PEM header lines are
     * added.
     */
    suspend fun getCertificatePemBase64(): Either<KeyStoreError, ByteArray> =
        getKeyStoreEntry().map { Base64.encode(it.certificate.encoded, Base64.NO_WRAP) }

    suspend fun getKeyStoreEntry(): Either<KeyStoreError, KeyStore.PrivateKeyEntry> = withContext(Dispatchers.Default) {
        mutex.withLock {
            try {
                Either.Success(loadPrivateKeyEntry())
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so cancellation is not reported as a
                // KeyStoreError.
                ensureActive()
                Either.Error(KeyStoreError(e))
            }
        }
    }
}
