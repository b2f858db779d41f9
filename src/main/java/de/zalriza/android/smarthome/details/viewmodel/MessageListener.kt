/*
 * Callback for passing a TextResource message to whatever displays it.
 */
package de.zalriza.android.smarthome.details.viewmodel

import app.automation.TextResource

interface MessageListener {
    fun onMessage(message: TextResource)
}
