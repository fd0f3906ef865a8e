/*
 * Holds one key string that only code inside this file can see.
 */
package com.zendeno.tutorial.bigbox

private const val KEY_DATA = "key_data"
