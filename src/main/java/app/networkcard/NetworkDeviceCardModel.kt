/*
 * Holds the observable state of one network device card as LiveData and turns it into values a
 * view can show. The lockIcon, lockColor, lockText, icon, iconColor and meshStateText methods each
 * map one source LiveData into a drawable, color or string resolved with the given Context, so
 * observers get a new value whenever that source changes. showOverflowMenu reads a one-time
 * snapshot of features, reachability, meshing, lock and toggle state to decide which popup items
 * are visible. It sends a mesh info click to the mesh hint toggle and any other click to the
 * supplied listener. The two hint toggles publish a HintEvent and then flip the matching
 * visibility flag. equals and hashCode work on the values held at call time.
 */
package app.networkcard

import app.actioncard.ButtonData
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import compat.ColorResolver

/**
 * Every piece of state comes in through the constructor. Within this class only hintEvents,
 * meshHintVisible and weakConnectionHintVisible are written, by the two toggle methods; all other
 * state is only read. Because equals and hashCode read current values, the same instance can
 * compare and hash differently after any of its LiveData change.
 */
class NetworkDeviceCardModel(
    private val iconRes: MutableLiveData<Int?>,
    private val colorRes: MutableLiveData<Int?>,
    val title: MutableLiveData<String>,
    val description: MutableLiveData<String>,
    val visible: MutableLiveData<Boolean>,
    private val meshStatus: MutableLiveData<MeshState>,
    private val options: MutableLiveData<List<Any>>,
    private val dependentModel: MutableLiveData<NetworkDeviceCardModel>,
    val signalLevel: MutableLiveData<Int>,
    val signalStrength: MutableLiveData<Int>,
    val subtitle: MutableLiveData<String>,
    private val lockState: MutableLiveData<LockState>,
    private val toggleState: MutableLiveData<ToggleState>,
    val lockHintVisible: MutableLiveData<Boolean>,
    val meshState: MutableLiveData<Boolean>,
    val meshMaster: MutableLiveData<Boolean>,
    val meshedState: MutableLiveData<Boolean>,
    private val renameVisible: MutableLiveData<Boolean>,
    private val renameEnabled: MutableLiveData<Boolean>,
    private val networkReachable: MutableLiveData<Boolean>,
    private val features: MediatorLiveData<Set<Feature>?>,
    val meshConfigured: LiveData<Boolean?>,
    val hintTexts: LiveData<MutableLiveData<String>>,
    private val parentalBlocked: LiveData<Boolean?>,
    val meshingEnabled: LiveData<Boolean>,
    val wifiEnabled: LiveData<Boolean>,
    val internetAccessible: LiveData<Boolean>,
    val renameAllowed: LiveData<Boolean>,
    val addTicketAllowed: LiveData<Boolean>,
    val autoMesh: LiveData<Boolean>,
    val shareEnabled: LiveData<Boolean>,
    val profileLocked: LiveData<Boolean>,
    val meshHintVisible: MutableLiveData<Boolean?>,
    val weakConnectionHintVisible: MutableLiveData<Boolean?>,
    private val menuClickListener: MutableLiveData<View.OnClickListener>,
    val actionLiveData: LiveData<ButtonData>,
    val selectedAction: ButtonData,
    val pendingAction: ButtonData,
    val meshable: MutableLiveData<Boolean>,
    val weakConnection: MutableLiveData<Boolean>,
    private val hintPending: MutableLiveData<Boolean>,
    private val hintEvents: MutableLiveData<HintEvent>,
    private val menuItemClickListener: PopupMenu.OnMenuItemClickListener?
) {

    // meshStateText gives MESH_MASTER and MESHED the same text and MESHABLE its own. NONE and
    // NOT_MESHABLE give an empty string.
    enum class MeshState {
        NONE, NOT_MESHABLE, MESHABLE, MESHED, MESH_MASTER
    }

    // In the overflow menu, DISABLED shows the enable item for real time priority and ENABLED
    // shows the disable item. NOT_AVAILABLE shows neither.
    enum class ToggleState {
        ENABLED, DISABLED, NOT_AVAILABLE
    }

    // Each value names the click relative to the hint's visibility before the toggle. For example,
    // a click while the mesh hint shows emits MESH_HINT_HIDE_CLICK.
    enum class HintEvent {
        MESH_HINT_SHOW_CLICK, MESH_HINT_HIDE_CLICK, WEAK_CONNECTION_HINT_SHOW_CLICK, WEAK_CONNECTION_HINT_HIDE_CLICK
    }

    // showOverflowMenu checks MESHABLE_INFO, INTERNET_ACCESS, REALTIME_PRIORITY and ADD_TICKET.
    // The rename item is driven by renameVisible, not by RENAME_DEVICE.
    enum class Feature {
        INTERNET_ACCESS, MESHABLE_INFO, REALTIME_PRIORITY, RENAME_DEVICE, ADD_TICKET
    }

    // The icon, color and text mappings treat UNLOCKED and NOT_LOCKABLE alike. LOCKED_BY_PROFILE
    // also moves the menu from the meshing-enabled internet item to the meshing-disabled one.
    enum class LockState {
        NOT_LOCKABLE, UNLOCKED, LOCKED_BY_PROFILE, LOCKED_ENTIRELY
    }

    // Each call returns a new mapped LiveData bound to this context. The else branch gives a null
    // drawable for anything outside the four listed values, such as a null state.
    fun lockIcon(context: Context): LiveData<Drawable?> = lockState.map { lockState ->
        when (lockState) {
            LockState.UNLOCKED, LockState.NOT_LOCKABLE -> AppCompatResources.getDrawable(
                context,
                R.drawable.ic_padlock_open
            )

            LockState.LOCKED_BY_PROFILE, LockState.LOCKED_ENTIRELY -> AppCompatResources.getDrawable(
                context,
                R.drawable.ic_padlock_closed
            )

            else -> null
        }
    }

    // Uses the same grouping as lockIcon: the open color for UNLOCKED or NOT_LOCKABLE, the closed
    // color for either locked state, and null otherwise.
    fun lockColor(context: Context): LiveData<Int?> = lockState.map { lockState ->
        when (lockState) {
            LockState.UNLOCKED, LockState.NOT_LOCKABLE -> context.getColor(
                R.color.lock_open_icon_color
            )

            LockState.LOCKED_BY_PROFILE, LockState.LOCKED_ENTIRELY -> context.getColor(
                R.color.lock_closed_icon_color
            )

            else -> null
        }
    }

    fun icon(context: Context): LiveData<Drawable?> =
        iconRes.map { resId -> drawableForResId(context, resId) }

    // A missing or zero resource id means there is no icon.
    private fun drawableForResId(context: Context, @DrawableRes resId: Int?): Drawable? {
        // A non-zero id returns early from inside the let. Null and 0 both fall through to the
        // null return.
        resId?.takeIf { it != 0 }?.let { return ColorResolver.getDrawable(context, it) }
        return null
    }

    // Null or 0 is replaced by R.color.white, so the mapped value is never null. For example,
    // colorRes holding 0 yields the white color.
    fun iconColor(context: Context): LiveData<Int> = colorRes.map { resId ->
        ColorResolver.getColor(context, resId?.takeIf { it != 0 } ?: R.color.white)
    }

    // Only the two locked states carry a note. UNLOCKED, NOT_LOCKABLE and null all give an empty
    // string, which observers receive as empty text.
    private fun lockTextFor(context: Context, lockState: LockState?): String {
        when (lockState) {
            LockState.LOCKED_BY_PROFILE -> {
                return context.getString(R.string.home_dropdown_note_profile)
            }

            LockState.LOCKED_ENTIRELY -> {
                return context.getString(R.string.home_dropdown_note_paused)
            }

            else -> {
                return ""
            }
        }
    }

    fun lockText(context: Context): LiveData<String> =
        lockState.map { lockState -> lockTextFor(context, lockState) }

    // MESH_MASTER and MESHED share the network label, and MESHABLE gets the meshing label. Every
    // other value, null included, maps to an empty string.
    private fun meshStateTextFor(context: Context, meshState: MeshState?): String {
        when (meshState) {
            MeshState.MESH_MASTER, MeshState.MESHED -> {
                return context.getString(R.string.home_mesh_config_category_network)
            }

            MeshState.MESHABLE -> {
                return context.getString(R.string.home_mesh_config_category_network_meshing)
            }

            else -> {
                return ""
            }
        }
    }

    fun meshStateText(context: Context): LiveData<String> =
        meshStatus.map { status -> meshStateTextFor(context, status) }

    // Builds a fresh PopupMenu on each call. Item visibility is set once from the current values
    // before show, so changes made while the menu is open do not update it.
    fun showOverflowMenu(parent: View) {
        PopupMenu(parent.context, parent).apply {
            inflate(R.menu.device_card_overflow_menu)
            // Returns true for every item, so a click counts as handled even when
            // menuItemClickListener is null. Mesh info clicks never reach the external listener.
            setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.mesh_info -> toggleMeshHint()
                    else -> menuItemClickListener?.onMenuItemClick(item)
                }
                true
            }
            val featuresVal = features.value
            // The hint flag must be exactly false. With features {MESHABLE_INFO} and
            // meshHintVisible null or true, the item stays hidden.
            menu.findItem(R.id.mesh_info).isVisible = featuresVal != null &&
                    featuresVal.contains(Feature.MESHABLE_INFO) && meshHintVisible.value == false
            // A null reachability counts as reachable, which hides every item gated on
            // notReachable.
            val notReachable = networkReachable.value == false
            val internetIssuesAvailable =
                notReachable && featuresVal != null && featuresVal.contains(
                    Feature.INTERNET_ACCESS
                )
            val isMeshing = meshingEnabled.value == true
            // These two internet items never show together. For example, with the network
            // unreachable, INTERNET_ACCESS present and meshing on, UNLOCKED shows the enabled item
            // and LOCKED_BY_PROFILE shows the disabled one. A null meshingEnabled counts as off.
            val meshingDisabled =
                internetIssuesAvailable && (!isMeshing || lockState.value == LockState.LOCKED_BY_PROFILE)
            menu.findItem(R.id.internet_issues_meshing_disabled).isVisible = meshingDisabled
            menu.findItem(R.id.internet_issues_meshing_enabled).isVisible =
                internetIssuesAvailable && isMeshing && lockState.value != LockState.LOCKED_BY_PROFILE
            val realTimePriorityAvailable =
                notReachable && featuresVal != null && featuresVal.contains(Feature.REALTIME_PRIORITY)

            menu.findItem(R.id.real_time_priority_enable).apply {
                // A null toggleState matches neither ENABLED nor DISABLED, so both priority items
                // stay hidden.
                isVisible = realTimePriorityAvailable && toggleState.value == ToggleState.DISABLED
            }

            menu.findItem(R.id.real_time_priority_disable).apply {
                isVisible = realTimePriorityAvailable && toggleState.value == ToggleState.ENABLED
            }

            menu.findItem(R.id.rename_device).apply {
                // Does not depend on reachability or features; a null value hides the item.
                isVisible = renameVisible.value ?: false
            }

            menu.findItem(R.id.add_ticket).apply {
                // Like the internet and priority items, this needs the network unreachable and its
                // feature in the set.
                isVisible =
                    notReachable && featuresVal != null && featuresVal.contains(Feature.ADD_TICKET)
            }
            // Shown only after every visibility flag is set, so the menu opens with its final item
            // set.
            show()
        }
    }

    // The event is chosen from the state before the flip. If meshHintVisible is null, SHOW_CLICK
    // is emitted but the flag stays null, because null?.not() is null. Both writes use value, so
    // this must run on the main thread.
    fun toggleMeshHint() {
        if (meshHintVisible.value == true) hintEvents.value =
            HintEvent.MESH_HINT_HIDE_CLICK else hintEvents.value =
            HintEvent.MESH_HINT_SHOW_CLICK
        meshHintVisible.value = meshHintVisible.value?.not()
    }

    // Mirrors toggleMeshHint for the weak connection hint, with the same null behaviour and
    // main-thread requirement.
    fun toggleWeakConnectionHint() {
        if (weakConnectionHintVisible.value == true) hintEvents.value =
            HintEvent.WEAK_CONNECTION_HINT_HIDE_CLICK else hintEvents.value =
            HintEvent.WEAK_CONNECTION_HINT_SHOW_CLICK
        weakConnectionHintVisible.value = weakConnectionHintVisible.value?.not()
    }

    // Compares the current values held by the LiveData properties.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class; a subclass instance never equals this one. After
        // this check the cast that follows cannot fail.
        if (javaClass != other?.javaClass) return false
        other as NetworkDeviceCardModel
        if (iconRes.value != other.iconRes.value) return false
        if (colorRes.value != other.colorRes.value) return false
        if (title.value != other.title.value) return false
        if (description.value != other.description.value) return false
        if (visible.value != other.visible.value) return false
        if (meshStatus.value != other.meshStatus.value) return false
        if (options.value != other.options.value) return false
        // Compares the nested model's values, which calls that model's equals in turn.
        if (dependentModel.value != other.dependentModel.value) return false
        if (signalLevel.value != other.signalLevel.value) return false
        if (signalStrength.value != other.signalStrength.value) return false
        if (meshMaster.value != other.meshMaster.value) return false
        if (subtitle.value != other.subtitle.value) return false
        if (lockState.value != other.lockState.value) return false
        if (toggleState.value != other.toggleState.value) return false
        if (lockHintVisible.value != other.lockHintVisible.value) return false
        if (meshState.value != other.meshState.value) return false
        if (meshedState.value != other.meshedState.value) return false
        if (renameVisible.value != other.renameVisible.value) return false
        if (renameEnabled.value != other.renameEnabled.value) return false
        if (networkReachable.value != other.networkReachable.value) return false
        if (features.value != other.features.value) return false
        if (meshConfigured.value != other.meshConfigured.value) return false
        if (hintTexts.value != other.hintTexts.value) return false
        if (parentalBlocked.value != other.parentalBlocked.value) return false
        if (meshingEnabled.value != other.meshingEnabled.value) return false
        if (wifiEnabled.value != other.wifiEnabled.value) return false
        if (internetAccessible.value != other.internetAccessible.value) return false
        if (renameAllowed.value != other.renameAllowed.value) return false
        if (addTicketAllowed.value != other.addTicketAllowed.value) return false
        if (autoMesh.value != other.autoMesh.value) return false
        if (shareEnabled.value != other.shareEnabled.value) return false
        if (profileLocked.value != other.profileLocked.value) return false
        if (meshHintVisible.value != other.meshHintVisible.value) return false
        if (weakConnectionHintVisible.value != other.weakConnectionHintVisible.value) return false
        if (menuClickListener.value != other.menuClickListener.value) return false
        if (actionLiveData.value != other.actionLiveData.value) return false
        // These two are plain ButtonData values, compared directly rather than through a LiveData.
        if (selectedAction != other.selectedAction) return false
        if (pendingAction != other.pendingAction) return false
        if (meshable.value != other.meshable.value) return false
        if (weakConnection.value != other.weakConnection.value) return false
        if (hintPending.value != other.hintPending.value) return false
        return menuItemClickListener == other.menuItemClickListener
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals checks, with a multiplier of 31 and 0 for each null
        // value. A null value and a held 0 both add 0 here, while equals tells them apart, so they
        // only share a hash.
        var result = iconRes.value?.hashCode() ?: 0
        result = 31 * result + (colorRes.value?.hashCode() ?: 0)
        result = 31 * result + (title.value?.hashCode() ?: 0)
        result = 31 * result + (description.value?.hashCode() ?: 0)
        result = 31 * result + (visible.value?.hashCode() ?: 0)
        result = 31 * result + (meshStatus.value?.hashCode() ?: 0)
        result = 31 * result + (options.value?.hashCode() ?: 0)
        result = 31 * result + (dependentModel.value?.hashCode() ?: 0)
        result = 31 * result + (signalLevel.value?.hashCode() ?: 0)
        result = 31 * result + (signalStrength.value?.hashCode() ?: 0)
        result = 31 * result + (subtitle.value?.hashCode() ?: 0)
        result = 31 * result + (lockState.value?.hashCode() ?: 0)
        result = 31 * result + (toggleState.value?.hashCode() ?: 0)
        result = 31 * result + (lockHintVisible.value?.hashCode() ?: 0)
        result = 31 * result + (meshState.value?.hashCode() ?: 0)
        result = 31 * result + (meshMaster.value?.hashCode() ?: 0)
        result = 31 * result + (meshedState.value?.hashCode() ?: 0)
        result = 31 * result + (renameVisible.value?.hashCode() ?: 0)
        result = 31 * result + (renameEnabled.value?.hashCode() ?: 0)
        result = 31 * result + (networkReachable.value?.hashCode() ?: 0)
        result = 31 * result + (features.value?.hashCode() ?: 0)
        result = 31 * result + (meshConfigured.value?.hashCode() ?: 0)
        result = 31 * result + (hintTexts.value?.hashCode() ?: 0)
        result = 31 * result + (parentalBlocked.value?.hashCode() ?: 0)
        result = 31 * result + (meshingEnabled.value?.hashCode() ?: 0)
        result = 31 * result + (wifiEnabled.value?.hashCode() ?: 0)
        result = 31 * result + (internetAccessible.value?.hashCode() ?: 0)
        result = 31 * result + (renameAllowed.value?.hashCode() ?: 0)
        result = 31 * result + (addTicketAllowed.value?.hashCode() ?: 0)
        result = 31 * result + (autoMesh.value?.hashCode() ?: 0)
        result = 31 * result + (shareEnabled.value?.hashCode() ?: 0)
        result = 31 * result + (profileLocked.value?.hashCode() ?: 0)
        result = 31 * result + (meshHintVisible.value?.hashCode() ?: 0)
        result = 31 * result + (weakConnectionHintVisible.value?.hashCode() ?: 0)
        result = 31 * result + (menuClickListener.value?.hashCode() ?: 0)
        result = 31 * result + (actionLiveData.value?.hashCode() ?: 0)
        // selectedAction and pendingAction are non-null, so they are hashed without a null
        // fallback.
        result = 31 * result + selectedAction.hashCode()
        result = 31 * result + pendingAction.hashCode()
        result = 31 * result + (meshable.value?.hashCode() ?: 0)
        result = 31 * result + (weakConnection.value?.hashCode() ?: 0)
        result = 31 * result + (hintPending.value?.hashCode() ?: 0)
        result = 31 * result + (menuItemClickListener?.hashCode() ?: 0)
        return result
    }
}
