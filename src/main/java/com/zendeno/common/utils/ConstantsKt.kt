package com.zendeno.common.utils

/**
 * Fixed id so the dev settings notification can be updated or cancelled later.
 */
const val DEV_SETTINGS_NOTIFICATION_ID = 4713

/**
 *  Used to compare if the token is 60 days old or not
 */
const val TOKEN_RENEWAL_TIME_IN_DAYS = 60
