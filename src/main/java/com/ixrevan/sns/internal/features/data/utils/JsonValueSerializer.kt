/*
 * Turns parsed JSON into nested Kotlin maps, lists, strings, booleans, Longs and Doubles, and
 * refuses to write. A top-level null decodes as Unit because the serializer's type is non-null,
 * while nested nulls stay null.
 */
package com.ixrevan.sns.internal.features.data.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Reads an untyped reply (Any, Map<String, Any>) as plain values: maps, lists, strings, numbers
 * and booleans.
 */
internal object JsonValueSerializer : KSerializer<Any> {
    override val descriptor = JsonElement.serializer().descriptor

    override fun deserialize(decoder: Decoder): Any = value(JsonElement.serializer().deserialize(decoder)) ?: Unit

    override fun serialize(encoder: Encoder, value: Any) = throw SerializationException("Untyped values are only read")

    /**
     * Numbers try Long first, then Double: 3 gives 3L, 3.5 gives 3.5, and 12345678901234567890,
     * past the Long range, gives a Double.
     */
    private fun value(element: JsonElement): Any? = when (element) {
        is JsonObject -> element.mapValues { value(it.value) }
        is JsonArray -> element.map(::value)
        // Must come before the JsonPrimitive branch, since JsonNull is a JsonPrimitive and would
        // otherwise fall into it.
        JsonNull -> null
        is JsonPrimitive -> if (element.isString) element.content else element.booleanOrNull ?: element.longOrNull ?: element.content.toDouble()
    }
}
