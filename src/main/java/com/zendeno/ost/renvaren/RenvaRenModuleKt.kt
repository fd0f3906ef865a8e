/*
 * Private helpers that make a random 16-character alphanumeric string and a lowercase hex SHA-256
 * digest.
 */
package com.zendeno.ost.renvaren

import java.security.MessageDigest
import kotlin.random.Random

private fun generateRandomString(): String {
    val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    return generateSequence { chars[Random.nextInt(chars.length)] }
        .take(16)
        .joinToString("")
}

/**
 * Input is encoded as UTF-8, and each byte becomes two hex digits, which gives 64 characters.
 */
private fun sha256Hex(input: String): String {
    return MessageDigest.getInstance("SHA-256")
        .digest(input.toByteArray())
        .joinToString("") { byte -> "%02x".format(byte) }
}
