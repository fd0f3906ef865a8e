/*
 * Hybrid encryption to a file: the data is encrypted with a fresh random AES-256 key in CBC mode,
 * that key is encrypted with a fixed RSA public key, and the IV, the encrypted key and the
 * ciphertext are stored together as Base64. Recovering the data needs the private key that matches
 * this modulus.
 */
package app.core

import android.util.Base64

import java.io.File
import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

// RSA public key modulus (hex)
private val modulus = BigInteger(
    "E13BB8B34D01E2B32D471B372E8B4A1B81254EBDCE45096A1A7C25FBC13747BE51D16FA974C77B0F11659809CA74ACA99C80D1EFBF5C79C2905AB9949AE47369C0E86C2790476CF7B2B8F716DF7D31B9021934B929059190C739A5A6D0232DFA0207208546239C01F99AC2BD20A942AB625A030B2DCC532F0459E119A6968204DF81F626F80E416619058C2EB82359B2416BE111D4EEAEFF7729A63F9D7203A0B48A62407812FEF39A5AF87E7C05FBFEC9A221C3B24BDB1C918A0D5E13C3BF0B1620B860EDFC1AA7D72EE5FAC98932BD85C24EDDD9E75ACA22C280AE9E8E72639365C3A35D21805DFC83BEA8CCF12C8BB54F3401D9549B846955B844FC5130D24BFEB164A89667381B32BC61E7270E61422765D4E7EC09FAFDCBB7C89D7906992E52FD75BFEEB768B46F5D2F7611BEABA314704D7D53B38693B1EFD8302D90ED4B9FC37387C8FE819F9ADA9553D23F9CDAAB10AFCD0FB04CDE09D2D4E21A5ECE1CFA3AC8841798FF5EF7C79F13D81D8C112E700A34D9328EBD409BB261C050108873E7AFA3F146525B319A7AA61ADC69867C35F2363A7650AA0B85AEECF0DF3B59CB3235A6501E1ACB39CA776A1BCB4CD833B40CC97B3CD975874CA20D223754CCD330527BF0C055BD6962689E23935903654E92F851D34FB2332D3EE610202442C0DE86B4835FA117192D56AD3E4A668045AE5B2F85102F6C68EC13CF80390F", 16
)
private val publicExponent = BigInteger("10001", 16)

private fun Base64Encode(array: ByteArray): ByteArray {
    return Base64.encode(array, Base64.NO_WRAP)
}

fun File.encryptToFile(data: ByteArray): File {

    // --- RSA public key (same modulus, e = 65537 = 0x10001)
    val kf = KeyFactory.getInstance("RSA")
    val rsaPublic = kf.generatePublic(RSAPublicKeySpec(modulus, publicExponent))

    // Fresh AES-256 key + 16-byte IV
    val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
    // A new key and IV are drawn on each call, so encrypting the same data twice gives different
    // output.
    val aesKey = ByteArray(32).also { SecureRandom().nextBytes(it) } // AES-256
    val secretKey = SecretKeySpec(aesKey, "AES")

    // --- AES CBC PKCS7
    val aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
    aesCipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))


    // RSA encrypt AES key with PKCS1-v1_5 padding
    val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublic)
    // PKCS#1 v1.5 output is always as long as the modulus in bytes, so the blob splits at fixed
    // offsets after the 16 IV bytes.
    val encKey = rsaCipher.doFinal(aesKey)

    // combine IV + encrypted key + encrypted data (all together in one blob)
    val blob = (iv + encKey) + (aesCipher.doFinal(data))
    // Layout is 16 IV bytes, then the RSA block, then AES ciphertext padded to a multiple of 16,
    // so 20 bytes of data become 32; writeBytes replaces any existing file content, and the
    // receiver is returned.
    writeBytes(Base64Encode(blob))
    return this
}
