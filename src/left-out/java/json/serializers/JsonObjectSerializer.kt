/*
 * Converts JSON objects by delegating to a key-value serializer with TextSerializer for keys and
 * ElementSerializer for values. Decoding wraps the resulting map in a JsonObject, while encoding
 * passes the JsonObject, which is itself a map, straight through.
 */
package json.serializers

import builtins.KeyValueSerializer
import builtins.TextSerializer
import codec.JsonCoding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JsonObjectSerializer : KSerializer<JsonObject> {
    /**
     * The descriptor is the shared ObjectDescriptor, not the descriptor of the key-value
     * serializer used below.
     */
    override val descriptor: SerialDescriptor = ObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        JsonCoding.asJsonDecoder(decoder)
        // A new KeyValueSerializer is built on every call, and the decoded map is cast to
        // Map<String, JsonElement> without checking its entries.
        return JsonObject(KeyValueSerializer(TextSerializer, ElementSerializer, 1).deserialize(decoder) as Map<String, JsonElement>)
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        JsonCoding.asJsonEncoder(encoder)
        KeyValueSerializer(TextSerializer, ElementSerializer, 1).serialize(encoder, value)
    }
}
