/*
 * Pairs box info with a resource id for an info text.
 */
package de.zalriza.android.smarthome.setup.viewmodel

import app.box.BoxInfo2

data class EnableRemoteAccessData(val boxInfo: BoxInfo2, val infoText: Int)
