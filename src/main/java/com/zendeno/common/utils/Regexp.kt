package com.zendeno.common.utils

object Regexp {
    /**
     * Loose check needing only text, an at sign and a dot after it.
     */
    const val VALID_EMAIL = ".+@.+\\..+"
}
