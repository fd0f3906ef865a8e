/*
 * Strips bold tags by splitting on <b> and </b> and joining the pieces, so "<b>Hi</b> x" becomes
 * "Hi x".
 */
package com.zendeno.terms

internal fun String.stripBoldTags(): String {
    return this.split("<b>", "</b>").joinToString("")
}
