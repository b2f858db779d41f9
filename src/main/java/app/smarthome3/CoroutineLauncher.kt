package app.smarthome3

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each launch runs in the scope built from the constructor context; the launch context comes from
 * coroutineInfo plus the caller's context.
 */
class CoroutineLauncher(coroutineContext: CoroutineContext) {
    private val scope = CoroutineScope(coroutineContext)
    fun launch(coroutineInfo: BoxCoroutineInfo, context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit) = scope.launch(coroutineInfo.plus(context),block = block)
}
