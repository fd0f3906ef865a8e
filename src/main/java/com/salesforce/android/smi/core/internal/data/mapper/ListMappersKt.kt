package com.salesforce.android.smi.core.internal.data.mapper

/**
 * Maps a list of inputs to a list of outputs
 *
 * @param input a list of I which is mapped to a list of O
 * @param mapSingle a lambda function which maps I to O
 * @return a populated list of O which has same size as the [input]
 */
internal fun <I, O> mapList(
    input: List<I>,
    mapSingle: (I) -> O
): List<O> {
    // Output keeps input order and size, one mapped item per input; an empty input gives an empty
    // list.
    val output = mutableListOf<O>()
    for (query in input) {
        output.add(mapSingle(query))
    }
    return output
}

/**
 * Maps a list of inputs to a list of outputs but the ordering of the input is preserved
 *
 * @param input a list of I which is mapped to a list of O with same order
 * @param mapSingle a lambda function which maps I and its index to O
 * @return a populated list of O which has same size as the [input]
 */
inline fun <I, O> mapListIndexed(
    input: List<I>,
    mapSingle: (I, Int) -> O
): List<O> {
    // The index passed to mapSingle starts at zero and matches each item's position in input.
    return mutableListOf<O>().also{
        var idx = 0
        for (item in input) {
            it.add(mapSingle(item, idx++))
        }
    }
}

/**
 * Maps a nullable input list to a list of outputs, for when either of the lists are nullable
 *
 * @param input a nullable list of I which is mapped to a list of O
 * @param mapSingle a lambda function which maps I to O
 * @return a populated list of O which has same size as the [input] or an empty list if [input] is null
 */
internal inline fun <I, O> mapNullInputList(
    input: List<I>?,
    mapSingle: (I) -> O
): List<O> {
    // A null input gives an empty list, never null.
    return input?.map { mapSingle(it) } ?: listOf()
}

/**
 * Maps a list of inputs to a nullable list of outputs, for when either of the lists are nullable
 *
 * @param input a list of I which is mapped to a list of O if not empty else is mapped to a null
 * @param mapSingle a lambda function which maps I to O
 * @return a populated list of O or null which has same size as the [input]
 */
internal inline fun <I, O> mapNullOutputList(
    input: List<I>,
    mapSingle: (I) -> O
): List<O>? {
    // An empty input gives null rather than an empty list, so callers must treat null as no items.
    return when (input.isNotEmpty()) {
        true -> input.map { mapSingle(it) }
        false -> null
    }
}
