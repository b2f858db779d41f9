package app.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field

/**
 * Deserializes enum constants according to the name specified in the
 * [SerializedName] annotation and serializes them as that name's number.
 * Every constant must have this annotation and be named '_' followed by
 * its value, otherwise no adapter is created.
 */
class EnumNameAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        // Returning null lets Gson fall back to its other adapters for non-enum types.
        if (null == type || !Enum::class.java.isAssignableFrom(type.rawType)) {
            return null
        }
        val fields: Array<Field> = type.rawType.declaredFields
        val enumConstantFields = fields.filter { it.isEnumConstant }
        if (enumConstantFields.isEmpty()) {
            return null
        }

        val enumConstants = enumConstantFields.toTypedArray()
        // Reflection access is needed to read the constant values through their fields.
        AccessibleObject.setAccessible(enumConstants, true)
        return try {
            val constantToNumber: MutableMap<Any, Int> = mutableMapOf()
            val nameToConstant: MutableMap<String, Any> = mutableMapOf()
            for (i in enumConstants.indices) {
                val constant = enumConstants[i].get(null)
                // A constant without SerializedName throws here, and the catch below turns that into no
                // adapter.
                val annotation = requireNotNull(enumConstants[i].getAnnotation(SerializedName::class.java))
                val enumValueName = annotation.value
                // A key of "5" requires the constant to be named "_5"; a mismatch disables the
                // adapter.
                if (enumConstants[i].name != "_$enumValueName") {
                    throw IllegalArgumentException()
                }
                // Non-numeric key values throw NumberFormatException, which also yields no
                // adapter.
                constantToNumber[constant] = enumValueName.toInt()
                nameToConstant[enumValueName] = constant
            }
            EnumTypeAdapter(constantToNumber, nameToConstant) as TypeAdapter<T>

        } catch (e: Exception) {
            // Any failure while building the maps means the default enum handling is used instead.
            null
        }
    }
}

private class EnumTypeAdapter<T>(private val constantToNumber: Map<T, Int>, private val serializeNameToConstant: Map<String, T>) : TypeAdapter<T>() {

    /**
     * A JSON null is consumed and read as null; an unknown string also gives null rather than an
     * error.
     */
    override fun read(reader: JsonReader?): T? {
        val jsonReader = reader?.takeIf { it.peek() == JsonToken.NULL }
        return if (jsonReader != null) {
            jsonReader.nextNull()
            null
        } else reader?.let { serializeNameToConstant[it.nextString()] }
    }

    override fun write(out: JsonWriter?, value: T) {
        // A value missing from the map is written as JSON null.
        out?.value(constantToNumber[value])
    }
}
