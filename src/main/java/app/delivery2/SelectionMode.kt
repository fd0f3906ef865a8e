package app.delivery2

/** Which pickup step a return shipment offers: none, select, find, book or change a service point. */
enum class SelectionMode {
    None,
    Select,
    Find,
    Book,
    Change,
}
