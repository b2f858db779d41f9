package app.smarthome.message

import java.lang.reflect.ParameterizedType

/**
 * Special helper class to get the generic class from JSON
 */

class MessageParameterizedType<X>(private val clazz: Class<X>) : ParameterizedType {
    /**
     * Exposes Message with a single type argument, letting a JSON deserializer fill data with the
     * concrete class.
     */
    override fun getActualTypeArguments(): Array<Class<X>> {
        return arrayOf(clazz)
    }

    /**
     * Message is top-level, so there is no owner type.
     */
    override fun getOwnerType(): Nothing? {
        return null
    }

    override fun getRawType(): Class<Message<*>> {
        return Message::class.java
    }
}
