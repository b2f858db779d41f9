/*
 * Room entity for one automation template, exposed through the Template interface. Its stored
 * columns are read back under the interface's names. Routines, labels, area, actions, device steps
 * and conditions are held in fields that Room ignores, so they must be set after loading.
 */
package app.automation2

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.automation.AutomationFeature
import app.automation.RoutineData
import app.automation.PresenceState
import app.automation.Template
import app.automation.Group
import app.automation.SmartHomeDevice2

@Entity(tableName = "templates")
@TypeConverters(
    AutomationFeature::class,
    PresenceState::class,
    NamedEntityListConverter::class)
data class Template2(
    @PrimaryKey
    override val id: String,
    private val boxId:Long,
    var friendlyName:String,
    val functionBitmask:Int,
    val autoCreated:Boolean,
    private val scenarioType:PresenceState?,
    private val iconId:Int?,
): Template {
    companion object
    /**
     * Every Ignore field below lives only in memory, so a loaded template has null ghArea and
     * empty lists until they are populated.
     */
    @Ignore
    override var routines:List<RoutineData> = emptyList()
    @Ignore
    var ghArea: List<String>? = null
    @Ignore
    var labels:List<String> = emptyList()
    @Ignore
    var actions:List<AutomationFeature> = emptyList()
    /**
     * functions, devices and rules return whatever list the matching var currently holds.
     * Reassigning actions, steps or conditions therefore changes what Template callers see.
     */
    override val functions: List<AutomationFeature>
        get() = actions
    @Ignore
    var steps:List<SmartHomeDevice2> = emptyList()
    override val devices: List<SmartHomeDevice2>
        get() = steps

    @Ignore
    var conditions:List<Group> = emptyList()
    override val rules: List<Group>
        get() = conditions

    /**
     * The remaining overrides only map columns: label is friendlyName, sortOrder is iconId,
     * lastModified is boxId, settings is scenarioType and isEnabled is autoCreated.
     */
    override val label: String
        get() = friendlyName
    override val sortOrder: Int?
        get() = iconId
    override val lastModified: Long
        get() = boxId
    override val settings: PresenceState?
        get() = scenarioType
    override val isEnabled: Boolean
        get() = autoCreated
}
