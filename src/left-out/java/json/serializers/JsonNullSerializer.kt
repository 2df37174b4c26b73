/*
 * Serializes the JSON null value. The descriptor uses a null kind, decoding accepts only a null
 * mark, and encoding always writes a null.
 */
package json.serializers

import codec.JsonCoding
import descriptorbuilding.DescriptorBuilders
import descriptors.NullKind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import parsing.JsonInputException

object JsonNullSerializer : KSerializer<JsonNull> {
    override val descriptor: SerialDescriptor =
        DescriptorBuilders.buildDescriptor("kotlinx.serialization.json.JsonNull", NullKind.instance)

    override fun deserialize(decoder: Decoder): JsonNull {
        // The result of asJsonDecoder is discarded, and decoding continues through the plain
        // decoder.
        JsonCoding.asJsonDecoder(decoder)
        // decodeNotNullMark returns true when something other than null follows, so any non-null
        // input raises JsonInputException instead of yielding JsonNull.
        if (decoder.decodeNotNullMark()) throw JsonInputException("Expected 'null' literal")
        return JsonNull
    }

    override fun serialize(encoder: Encoder, value: JsonNull) {
        JsonCoding.asJsonEncoder(encoder)
        encoder.encodeNull()
    }
}
