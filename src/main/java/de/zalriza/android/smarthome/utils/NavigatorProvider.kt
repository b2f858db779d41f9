/*
 * Holds one app-wide Navigator that can be set only once. setNavigator throws on a second call.
 * Reads go through a lazy that caches the value on its first successful access.
 */
package de.zalriza.android.smarthome.utils

import navigation.Navigator

object NavigatorProvider {

    private lateinit var navigatorImpl: Navigator

    /**
     * If a read happens before setNavigator, the initializer throws and the lazy stays unset, so a
     * later read tries again.
     */
    private val navigatorLazy = lazy { resolveNavigator() }

    private fun resolveNavigator() = if (NavigatorProvider::navigatorImpl.isInitialized) {
        navigatorImpl
    } else {
        throw IllegalStateException("Initialize before usage")
    }

    fun getNavigator(): Navigator {
        return navigatorLazy.value
    }

    /**
     * JvmName avoids a JVM signature clash between this property's getter and the getNavigator()
     * function.
     */
    @get:JvmName("navigator")
    val navigator: Navigator
        get() = getNavigator()

    fun setNavigator(navigator: Navigator) {
        if (!NavigatorProvider::navigatorImpl.isInitialized) {
            navigatorImpl = navigator
        } else {
            throw IllegalStateException(
                "Already initialized, the navigator implementation must not change during the runtime",
            )
        }
    }
}
