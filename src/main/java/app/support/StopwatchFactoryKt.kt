package app.support

/** Creates a [Stopwatch] that writes its messages to [DefaultLogger]. */
fun Stopwatch.Companion.createStopwatch(tag: String, enabled: Boolean): Stopwatch =
        create(tag, enabled, DefaultLogger)
