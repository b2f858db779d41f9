/*
 * Holds remote-access visibility and optional migration details, defaulting to visible with none.
 */
package app.localconfig

data class LocalTelbeViaConfigurationData(
    override var hideRemoteAccess: Boolean = false,
    override var migrationInformation: MigrationInformation? = null
) : TelbeViaConfiguration
