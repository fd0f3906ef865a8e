/*
 * Checked exception with no message, cause or fields; only its type carries meaning.
 */
package com.zendeno.common.utils;

public final class IncompatibleTermsVersionToAccept extends Exception {
}
