package app.shipments.list2

/** What the archive screen is doing: showing the list, selecting items, or searching. */
sealed class ArchiveMode {
    object Initial : ArchiveMode()
    object Editing : ArchiveMode()
    object Searching : ArchiveMode()
}
