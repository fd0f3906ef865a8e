/*
 * Keeps one RSA key pair under a fixed alias in the Android key store and returns its private key
 * entry or Base64 certificate as ApiResult values. Every public call goes through withKeyLock,
 * which runs on the default dispatcher and holds a mutex. Within one instance, lookup, deletion
 * and creation of the entry therefore never interleave. A missing or unrecoverable entry is
 * replaced by a newly generated key pair.
 */
package access.telemetry

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.zendeno.obletia.KeyStoreError
import app.dispatch.ApiResult
import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import com.zendeno.common.either.ApiError
import java.math.BigInteger
import javax.security.auth.x500.X500Principal
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStore.PrivateKeyEntry
import java.security.UnrecoverableEntryException
import java.util.Date
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ObletiaKeyStore(private val context: Context) {

    private val mutex = Mutex()
    /**
     * Keeping the Lazy lets the delegate below open the key store only on first access.
     */
    private val keyStoreLazy = lazy(KeyStoreLoader)
    private val keyStore: KeyStore by keyStoreLazy

    private fun findOrCreatePrivateKeyEntry(): PrivateKeyEntry {
        if (!keyStore.containsAlias(ALIAS)) {
            createKey()
        }
        // If the stored entry cannot be recovered, the key is regenerated once and read again. A
        // second failure propagates and is caught in withKeyLock.
        val entry = try {
            keyStore.getEntry(ALIAS, null)
        } catch (u: UnrecoverableEntryException) {
            Timber.e("Unrecoverable entry, retrying")
            createKey()
            keyStore.getEntry(ALIAS, null)
        }
        return entry as? PrivateKeyEntry
            ?: error("Keystore entry was not PrivateKeyEntry, was ${entry.javaClass.simpleName}: $entry")
    }

    private fun createKey() {
        // Deleting first clears any broken entry left under the alias before a new key pair is
        // generated.
        keyStore.deleteEntry(ALIAS)

        val kpg: KeyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

        // Validity starts one hour before now: 60 * 60 * 1000 = 3,600,000 ms.
        val from = System.currentTimeMillis() - 60 * 60 * 1000
        val validityStartDate = Date(from)

        // Certificate stays valid for 40 years
        val to = System.currentTimeMillis() + 40 * 365 * 24 * 60 * 60 * 1000L
        val validityEndDate = Date(to)

        val keyGenSpec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
            ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setKeySize(2048)
            .setDigests("SHA-1")
            .setEncryptionPaddings("OAEPPadding")
            .setCertificateSerialNumber(BigInteger.ONE)
            .setCertificateSubject(X500Principal("O=Example Company, OU=Obletia, C=SE"))
            .setCertificateNotBefore(validityStartDate)
            .setCertificateNotAfter(validityEndDate)
            .build()
        kpg.initialize(keyGenSpec)
        kpg.genKeyPair()
    }

    suspend fun withKeyLock(): ApiResult<PrivateKeyEntry> = withContext(Dispatchers.Default) {
        mutex.withLock {
            try {
                Success(findOrCreatePrivateKeyEntry())
            } catch (e: Exception) {
                // Rethrows cancellation if the coroutine was cancelled, instead of turning it into
                // a Failure.
                ensureActive()
                Failure(ApiError.FailedToParse(KeyStoreError(e)))
            }
        }
    }

    /**
     * Encodes the certificate's DER bytes as Base64 without line breaks. A Failure passes through
     * unchanged.
     */
    suspend fun getEncodedCertificate(): ApiResult<ByteArray> =
        when (val result = withKeyLock()) {
            is Failure -> result
            is Success -> Success(Base64.encode(result.value.certificate.encoded, Base64.NO_WRAP))
        }

    private companion object {
        private const val ALIAS = "obletia"
    }
}
