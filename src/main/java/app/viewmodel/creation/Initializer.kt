/*
 * Pairs a ViewModel class with the lambda that builds it from creation extras.
 */
package app.viewmodel.creation

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

public class Initializer<T: ViewModel>(
    
    public val clazz: KClass<T>,
    
    public val initializer: (CreationExtras) -> T
)
