/*
 * Contract for remote-access hiding and nullable migration information, implemented by
 * LocalTelbeViaConfigurationData.
 */
package app.localconfig

interface TelbeViaConfiguration {

    var hideRemoteAccess: Boolean

    var migrationInformation: MigrationInformation?
}
