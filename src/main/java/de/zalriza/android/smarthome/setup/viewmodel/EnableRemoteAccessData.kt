package de.zalriza.android.smarthome.setup.viewmodel

import box.BoxInfo

/**
 * infoText is an Int, presumably a string resource id.
 */
data class EnableRemoteAccessData(val boxInfo: BoxInfo, val infoText: Int)
