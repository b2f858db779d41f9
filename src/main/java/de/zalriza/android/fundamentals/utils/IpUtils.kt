package de.zalriza.android.fundamentals.utils

/** Formats the IPv4 addresses that Android's Wi-Fi API hands out as ints (lowest byte first). */
object IpUtils {

    fun formatIp(ip: Int): String =
        "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
}
