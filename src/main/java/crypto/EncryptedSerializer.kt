/*
 * Wraps another DataStore serializer so that its bytes are stored encrypted with Tink streaming
 * AEAD. writeTo sends the inner serializer's output through an encrypting stream, and readFrom
 * passes the raw input through a decrypting stream into the inner serializer. Both directions
 * share one primitive, which is built on first use. Failures of the raw input are kept apart from
 * decryption failures, so only decryption failures are reported as corruption.
 */
package crypto

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.crypto.tink.StreamingAead
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.security.ProviderException

class EncryptedSerializer<T>(
    private val serializer: Serializer<T>,
    context: Context,
    masterKeyAlias: String,
    sharedPreferenceName: String,
    keysetName: String,
    keyTemplate: String = "AES256_GCM_HKDF_4KB",
) : Serializer<T> {

    /**
     * Because this is not an IOException, a failure of the raw input passes through the decrypting
     * stream without being taken for a decryption error, and readFrom unwraps it.
     */
    private class WrappedIOException(override val cause: IOException) : Exception(cause) {
        /**
         * Returning this skips capturing a stack trace, since the wrapped cause already carries
         * the useful one.
         */
        override fun fillInStackTrace(): Throwable = this
    }

    /**
     * Each method that can throw IOException rethrows it wrapped, while mark and markSupported
     * delegate directly.
     */
    private class WrappedInputStream(private val source: InputStream) : InputStream() {
        override fun read(b: ByteArray): Int =
            try {
                source.read(b)
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }

        override fun read(b: ByteArray, off: Int, len: Int): Int =
            try {
                source.read(b, off, len)
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }

        override fun read(): Int =
            try {
                source.read()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }

        override fun available(): Int =
            try {
                source.available()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }

        override fun close() =
            try {
                source.close()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }

        override fun mark(readlimit: Int) {
            source.mark(readlimit)
        }

        override fun markSupported(): Boolean = source.markSupported()

        override fun reset() =
            try {
                source.reset()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }

        override fun skip(n: Long): Long =
            try {
                source.skip(n)
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
    }

    /**
     * The same associated data must be passed when encrypting and decrypting, or authentication
     * fails.
     */
    private val associatedData: ByteArray = byteArrayOf()

    /**
     * The keyset loads once, on the first read or write, under lazy's default synchronized mode.
     */
    private val aeadLazy: Lazy<StreamingAead> =
        lazy(AeadProvider(keyTemplate, context, keysetName, sharedPreferenceName, masterKeyAlias))

    override val defaultValue: T
        get() = serializer.defaultValue

    private fun getAead(): StreamingAead = aeadLazy.value

    override suspend fun readFrom(input: InputStream): T {
        try {
            getAead()
                .decryptingStream(WrappedInputStream(input), associatedData)
                .use {
                    // The non-local return from use closes the decrypting stream before the value
                    // is returned.
                    return serializer.readFrom(it)
                }
        } catch (e: WrappedIOException) {
            // An I/O failure of the source is rethrown unchanged so that it is not treated as
            // corruption.
            throw e.cause
        } catch (e: IOException) {
            // This IOException came from decryption or from the inner serializer, not from the raw
            // input.
            throw CorruptionException("Could not read encrypted data", e)
        } catch (e: GeneralSecurityException) {
            throw CorruptionException("Could not read encrypted data", e)
        } catch (e: ProviderException) {
            throw CorruptionException("Could not read encrypted data", e)
        }
    }

    override suspend fun writeTo(t: T, output: OutputStream) {
        try {
            getAead()
                .encryptingStream(output, associatedData)
                .use { serializer.writeTo(t, it) }
        } catch (e: GeneralSecurityException) {
            // Key or primitive failures are rethrown as IOException.
            throw IOException("Could not write encrypted data", e)
        } catch (e: ProviderException) {
            throw IOException("Could not read encrypted data", e)
        }
    }
}
