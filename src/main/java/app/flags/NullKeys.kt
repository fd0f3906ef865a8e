package app.flags

/** Reads the item at the index and yields no content type. */
internal fun nullKeys(list: List<*>): (Int) -> Any? =
    { it ->
        @Suppress("UNUSED_EXPRESSION")
        list[it]
        null
    }
