// Stand-in for the lib.codec ChunkDecoder: it decodes nothing and returns the input string's own
// bytes (UTF-8) unchanged.
package lib.codec;

import java.nio.charset.StandardCharsets;

public class ChunkDecoder {

    public static byte[] decode(String chunks) {
        if (chunks == null) {
            return new byte[0];
        }
        return chunks.getBytes(StandardCharsets.UTF_8);
    }
}
