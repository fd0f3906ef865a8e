package com.salesforce.android.smi.core

/**
 * Supplies the values of the placeholders of a templated URL, by placeholder name.
 */
fun interface TemplatedUrlValuesProvider {
    suspend fun setValues(input: Map<String, String>): Map<String, String>
}
