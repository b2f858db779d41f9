/*
 * Base card model for call-partner entries that hides the card's title, subtitle, hint and action,
 * picks the icon and status text from the entry's number, name, photo and contact flags, and turns
 * clicks into timeline events posted on the event bus. Subclasses supply the title and any further
 * overrides.
 */
package viewmodel2

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.entry.TamEntryBase
import app.events2.Drawables
import app.events2.Strings
import app.timeline.ShowContact
import app.timeline.ShowReadContactPermission
import app.timeline.TimelineAddContact
import app.timeline.TimelineBlockNumber
import app.timeline.TimelineCallContact
import app.timeline.TimelineUnblockNumber

abstract class ActionViewModel<T : TamEntryBase> : ExpandableCardModel<T>() {
    override val showTitle = false

    override val showAction = false

    override val showHint = false

    override val clickable = false

    override val showSubtitle = false

    /**
     * With the secondary button shown, only a missing number gives the unknown icon; without it, a
     * missing name or number does. Example: an empty name with a set number gives unknown without
     * the button but known with it.
     */
    private fun computeIconRes(): Int {
        if (item.showSecondaryButton) {
            if (item.partnerNumber.isEmpty()) {
                return Drawables.contactUnknown
            }

            return Drawables.contactKnown
        }

        if (item.partnerNumberName.isEmpty() || item.partnerNumber.isEmpty()) {
            return Drawables.contactUnknown
        }

        return Drawables.contactKnown
    }

    /**
     * Posts a block-number event for the entry; a plain card click lands here.
     */
    private fun navigateToDetails() {
        eventBus.post(TimelineBlockNumber(item))
    }

    private fun navigateToSettings() {
        eventBus.post(ShowContact(item))
    }

    private fun showHelp() {
        eventBus.post(ShowReadContactPermission())
    }

    private fun requestDelete() {
        eventBus.post(TimelineUnblockNumber(item))
    }

    fun requestConfirm() {
        eventBus.post(TimelineAddContact(item))
    }

    fun requestUpdate() {
        eventBus.post(TimelineCallContact(item))
    }

    override fun onClick(v: View) {
        navigateToDetails()
    }

    /**
     * Checked in order: without a secondary button a read-contact-permission event is posted, a
     * known contact is opened, and any other number is offered for adding as a contact.
     */
    override fun onPrimaryClick(v: View) {
        if (!item.showSecondaryButton) {
            showHelp()
            return
        }

        if (item.isContactKnown) {
            navigateToSettings()
            return
        }

        requestConfirm()
    }

    override fun onIconClick(v: View) {
        requestDelete()
    }

    override fun getSubtitle(context: Context): String {
        val name = item.partnerNumberName

        if (name.isEmpty()) return item.partnerNumber

        return name
    }

    /**
     * A photo URL goes into the text slot with checked set; otherwise the computed contact icon is
     * used, so a non-null config is always returned.
     */
    override fun getTrailingState(context: Context): ImageConfig? {
        val config = ImageConfig()

        // Without a contact photo an icon is shown instead
        if (TextUtils.isEmpty(item.contactPhotoUrl)) {
            config.icon = computeIconRes()
            return config
        }

        config.text = item.contactPhotoUrl
        config.checked = true

        return config
    }

    override fun getStatusText(context: Context): String {
        if (!item.showSecondaryButton) return context.getString(Strings.tamStatusNoNumber)

        if (item.isContactKnown) return context.getString(Strings.tamStatusKnownContact)

        return context.getString(Strings.tamStatusUnknownContact)
    }
}
