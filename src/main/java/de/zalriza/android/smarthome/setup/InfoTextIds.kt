package de.zalriza.android.smarthome.setup

import de.zalriza.android.smarthome.R

/** The texts the remote access login explains itself with (string resource ids). */
object InfoTextIds {
    val REMOTE_ACCESS_WITH_LOGIN = R.string.remote_access_info_with_login
    val REMOTE_ACCESS_DEFAULT = R.string.remote_access_info
}
