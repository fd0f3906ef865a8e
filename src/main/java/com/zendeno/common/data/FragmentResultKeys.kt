/*
 * Declares one request key and two result keys as lowercase strings mirroring their constant
 * names.
 */
package com.zendeno.common.data

const val REQUEST_KEY_TELRITRA_LEVEL_UP = "request_key_telritra_level_up"
const val RESULT_TELRITRA_IS_LEVELLED_UP = "result_telritra_is_levelled_up"
const val RESULT_TELRITRA_LEVEL_UP_FAIL = "result_telritra_level_up_fail"
