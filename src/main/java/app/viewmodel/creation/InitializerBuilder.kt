/*
 * Collects at most one initializer per ViewModel class and turns the collection into a
 * ViewModelProvider.Factory.
 */
package app.viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import q5.a_2
import q5.j_2
import kotlin.reflect.KClass

public class InitializerBuilder {

    private val initializers = mutableMapOf<KClass<*>, Initializer<*>>()

    
    public fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (CreationExtras) -> T) {
        // Adding a second initializer for the same class throws IllegalArgumentException instead
        // of replacing the first one.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${a_2.a(clazz)}."
        }
        initializers[clazz] = Initializer(clazz, initializer)
    }

    public fun build(): ViewModelProvider.Factory {
        return j_2.a(initializers.values)
    }
}
