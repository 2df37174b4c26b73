/*
 * Holds UTF-8 byte sequences for the SVG opening tag and for a single '<', built once when the
 * class loads.
 */
package svg.render;

import bytes.ByteSequence;

import text.ByteEncoding;

public abstract class SvgTags {

    public static final ByteSequence svgOpenTag;
    public static final ByteSequence openBracket;

    static {
        // Reading the field initializes the class first.
        ByteSequence byteString = ByteSequence.DEFAULT;
        svgOpenTag = ByteEncoding.encodeUtf8("<svg");
        openBracket = ByteEncoding.encodeUtf8("<");
    }
}
