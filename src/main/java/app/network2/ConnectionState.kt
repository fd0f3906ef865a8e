/*
 * Connectivity states; Unknown is the value used before the first reading.
 */
package app.network2

enum class ConnectionState {
    Unknown, Connected, Offline
}
