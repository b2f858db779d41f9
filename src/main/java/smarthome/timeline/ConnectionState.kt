/*
 * Lists the connection states that ConnectionEvent maps to text, icons and body content.
 */
package smarthome.timeline

enum class ConnectionState {
    DISCONNECTED, CONNECTED, ADDED
}
