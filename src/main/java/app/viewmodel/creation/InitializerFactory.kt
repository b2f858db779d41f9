package app.viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import q5.j_2

class InitializerFactory(private vararg val initializers: Initializer<*>) : ViewModelProvider.Factory {

    /**
     * Passes j_2.b the requested class as a KClass, the extras and every initializer.
     */
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM {
        return j_2.b(modelClass.kotlin, extras, *initializers)
    }
}
