/*
 * Handles JSON primitives. Decoding reads a whole JSON element and accepts it only if it is a
 * primitive. Encoding sends JsonNull to JsonNullSerializer and every other primitive to
 * LiteralSerializer. The descriptor uses a JSON primitive kind.
 */
package json.serializers

import codec.JsonCoding
import descriptorbuilding.DescriptorBuilders
import descriptors.PrimitiveKinds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import parsing.JsonErrors

object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor =
        DescriptorBuilders.buildDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKinds.jsonPrimitiveKind)

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val element = JsonCoding.asJsonDecoder(decoder).decodeJsonElement()
        // Objects and arrays fail here. The error carries position -1, the runtime class of the
        // element and its text, so an input such as [1] reports an array class.
        if (element !is JsonPrimitive) throw JsonErrors.decodingError(-1, "Unexpected JSON element, expected JsonPrimitive, had " + element::class, element.toString())
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        JsonCoding.asJsonEncoder(encoder)
        // JsonNull is itself a JsonPrimitive, so it must be matched first. The else branch casts
        // any other primitive to LiteralValue, which throws ClassCastException if the value is not
        // one.
        when (value) {
            is JsonNull -> encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
            else -> encoder.encodeSerializableValue(LiteralSerializer, value as LiteralValue)
        }
    }
}
