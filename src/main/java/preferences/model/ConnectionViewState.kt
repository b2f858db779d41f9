package preferences.model

/** The box name and whether its connection is active, as the settings' status caption takes them. */
data class ConnectionViewState(val name: String, val isActive: Boolean)
