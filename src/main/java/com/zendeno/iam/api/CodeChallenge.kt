/*
 * Typed wrapper for a code challenge string, produced by CodeVerifier.codeChallenge from a
 * verifier.
 */
package com.zendeno.iam.api

@JvmInline
value class CodeChallenge(val value: String)
