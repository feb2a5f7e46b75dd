/*
 * Holds static helpers for a DataBuffer: a line reader that strips either a lone LF or a CRLF
 * ending, and a table of lowercase hex digit bytes.
 */
package app.util.io;

import buffer.DataBuffer;

import checks.ParamChecks;

import text.Encodings;

public abstract class Utf8Utils {
    public static final byte[] HEX_DIGITS;

    // Reads up to the newline at the given index, dropping a preceding carriage return.
    public static final String readUtf8Line(DataBuffer source, long j) {
        ParamChecks.checkNotNullParameter(source, "$this$readUtf8Line");
        // j is the index of the newline. When the byte before it is 13 (CR), j-1 bytes are read
        // and both terminator bytes are skipped. For example, "ab\r\n" with j=3 yields "ab" and
        // skips 2. With j=0 an empty line is read and only the LF is skipped.
        if (j > 0) {
            long j2 = j - 1;
            if (source.getByte(j2) == 13) {
                String line = source.readString(j2, Encodings.UTF_8);
                source.skip(2L);
                return line;
            }
        }
        String line2 = source.readString(j, Encodings.UTF_8);
        source.skip(1L);
        return line2;
    }

    static {
        // The 16 bytes are indexed by nibble value, so HEX_DIGITS[10] is 'a'.
        byte[] bytes = "0123456789abcdef".getBytes(Encodings.UTF_8);
        ParamChecks.checkNotNullValue(bytes, "(this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }
}
