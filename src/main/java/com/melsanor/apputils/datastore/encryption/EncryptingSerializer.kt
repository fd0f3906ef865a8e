/*
 * Wraps another DataStore Serializer so its bytes pass through Tink streaming encryption: writeTo
 * gives the delegate an encrypting stream over the output, and readFrom gives it a decrypting
 * stream over the input. Both methods share one StreamingAead, built on first use from a keyset
 * kept in shared preferences under a Keystore master key. When reading, errors from decryption or
 * parsing become CorruptionException, while I/O errors from the raw input are tagged by
 * DelegatingInputStream and rethrown unchanged.
 */
package com.melsanor.apputils.datastore.encryption

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.melsanor.apputils.datastore.ExperimentalBonapputilsDatastore
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.crypto.tink.streamingaead.StreamingAeadConfig
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException
import java.security.ProviderException

/**
 * A [Serializer] that encrypts the data written to and decrypts the data read from `input` using
 * a Tink [StreamingAead] whose keyset is protected by a master key stored in the Android Keystore.
 */
@ExperimentalBonapputilsDatastore
public class EncryptingSerializer<T>(
    private val delegate: Serializer<T>,
    context: Context,
    masterKeyAlias: String,
    sharedPreferenceName: String,
    keysetName: String,
    keyTemplate: String = "AES256_GCM_HKDF_4KB",
) : Serializer<T> {
    /**
     * Used for both encryption and decryption, and decryption only succeeds with the same value,
     * so changing it makes existing data read as corrupt.
     */
    private val associatedData = ByteArray(0)

    /**
     * Built on first access, so constructing the serializer does no key work. register() must run
     * before getPrimitive. The manager loads the keysetName keyset from the shared preference
     * file, or generates one from keyTemplate when none is stored, with the keyset encrypted under
     * the Keystore key at masterKeyAlias.
     */
    private val streamingAead by lazy {
        StreamingAeadConfig.register()
        AndroidKeysetManager.Builder()
            .withKeyTemplate(KeyTemplates.get(keyTemplate))
            .withSharedPref(context, keysetName, sharedPreferenceName)
            .withMasterKeyUri("android-keystore://$masterKeyAlias")
            .build()
            .keysetHandle
            .getPrimitive(StreamingAead::class.java)
    }

    override val defaultValue: T
        get() = delegate.defaultValue

    override suspend fun readFrom(input: InputStream): T {
        return try {
            // The raw input is wrapped so that its own I/O errors can be told apart from errors
            // raised by decryption. The use block closes the decrypting stream whether the
            // delegate returns or throws.
            streamingAead.newDecryptingStream(
                DelegatingInputStream(input),
                associatedData,
            ).use { delegate.readFrom(it) }
        } catch (e: WrappedIOException) {
            // The source stream itself failed, rather than the ciphertext, so the original
            // IOException is rethrown instead of being reported as corruption.
            throw e.cause
        } catch (e: IOException) {
            // Other IOExceptions come from the decrypting stream or from the delegate's own
            // parsing, and they are reported as corrupt data.
            throw CorruptionException("Could not read encrypted data", e)
        } catch (e: GeneralSecurityException) {
            throw CorruptionException("Could not read encrypted data", e)
        } catch (e: ProviderException) {
            throw CorruptionException("Could not read encrypted data", e)
        }
    }

    override suspend fun writeTo(t: T, output: OutputStream) {
        try {
            // Closing the encrypting stream through use finalizes the ciphertext, so output is
            // incomplete if the stream is left open.
            streamingAead.newEncryptingStream(
                output,
                associatedData,
            ).use { delegate.writeTo(t, it) }
        } catch (e: GeneralSecurityException) {
            // Unlike in readFrom, failures while writing are not reported as corruption.
            throw IOException("Could not write encrypted data", e)
        } catch (e: ProviderException) {
            throw IOException("Could not read encrypted data", e)
        }
    }

    /**
     * Wraps every [IOException] thrown by the underlying input stream into a
     * [WrappedIOException], so that [readFrom] can rethrow the original [IOException] instead of
     * reporting it as a [CorruptionException].
     */
    private class DelegatingInputStream(
        private val delegate: InputStream,
    ) : InputStream() {
        override fun available(): Int {
            return try {
                delegate.available()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
        }

        override fun close() {
            try {
                delegate.close()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
        }

        override fun mark(readlimit: Int) {
            delegate.mark(readlimit)
        }

        override fun markSupported(): Boolean {
            return delegate.markSupported()
        }

        override fun read(): Int {
            return try {
                delegate.read()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
        }

        override fun read(b: ByteArray): Int {
            return try {
                delegate.read(b)
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            return try {
                delegate.read(b, off, len)
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
        }

        override fun reset() {
            try {
                delegate.reset()
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
        }

        override fun skip(n: Long): Long {
            return try {
                delegate.skip(n)
            } catch (e: IOException) {
                throw WrappedIOException(e)
            }
        }
    }

    /**
     * Carries an [IOException] from the underlying input stream through the decryption, so that
     * [EncryptingSerializer.readFrom] can propagate it rather than wrap it into a
     * [CorruptionException].
     */
    private class WrappedIOException(
        override val cause: IOException,
    ) : Exception(cause) {
        /**
         * Skips capturing a stack trace, because only the carried cause is used.
         */
        override fun fillInStackTrace(): Throwable = this
    }
}
