/*
 * Adapts one of four byte destinations to OutputStream, with each override switching on mode: 0 is
 * a ByteBuffer that rejects overruns with EOFException, 1 a FileOutputStream, 2 a ByteSink and 3 a
 * DataBuffer. Writes that a mode does not handle itself are routed to write(byte[], int, int),
 * either through the superclass or by an explicit call, and that method holds each mode's bulk
 * path.
 */
package camera;

import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import buffer.DataBuffer;

import runtime.ParamChecks;

import sink.ByteSink;

// mode: 0 = ByteBuffer, 1 = FileOutputStream, 2 = ByteSink, 3 = DataBuffer
public final class SinkOutputStream extends OutputStream {
    /**
     * Any value other than 0, 1 or 2 is treated as a DataBuffer target by the default branches.
     * target must match the mode, or the casts throw ClassCastException.
     */
    public int mode;
    public final Object target;

    public SinkOutputStream(Object obj, int i) {
        mode = i;
        target = obj;
    }

    @Override
    public final void close() throws IOException {
        // No branch closes target, and OutputStream.close() does nothing, so closing this stream
        // leaves the file, buffer or sink open.
        switch (mode) {
            case 1:
            case 3:
                break;

            default:
                super.close();
                break;
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (mode) {
            case 1:
                ((FileOutputStream) target).flush();
                break;
            case 3:
                break;
            default:
                super.flush();
                break;
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 3:
                return ((DataBuffer) target) + ".outputStream()";
            default:
                return super.toString();
        }
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        switch (mode) {
            case 1:
                ParamChecks.checkNotNull(bytes, "b");
                ((FileOutputStream) target).write(bytes);
                return;
            default:
                super.write(bytes);
                break;
        }
    }

    public SinkOutputStream(ByteBuffer byteBuffer) {
        mode = 0;
        target = byteBuffer;
    }

    @Override
    public final void write(int i) throws IOException {
        switch (mode) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) target;
                // Bytes are written while space remains; once position reaches limit, each further
                // byte throws EOFException.
                if (byteBuffer.hasRemaining()) {
                    byteBuffer.put((byte) i);
                    return;
                }
                throw new EOFException("Output ByteBuffer has no bytes remaining.");
            case 1:
                ((FileOutputStream) target).write(i);
                return;
            case 2:
                // ByteSink is only given the bulk write, so the single byte is wrapped in a
                // one-element array.
                write(new byte[]{(byte) i}, 0, 1);
                return;
            default:
                ((DataBuffer) target).writeByte(i);
                return;
        }
    }

    public SinkOutputStream(ByteSink sink) {
        this(sink, 2);
    }

    public SinkOutputStream(FileOutputStream fileOutputStream) {
        this.mode = 1;
        this.target = fileOutputStream;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        switch (mode) {
            case 0:
                // A null array throws NullPointerException here, before any bounds check.
                bytes.getClass();
                if (offset >= 0 && offset <= bytes.length && length >= 0) {
                    int end = offset + length;
                    // The end >= 0 test catches int overflow: offset 1 with length
                    // Integer.MAX_VALUE wraps negative. Offset 2 with length 5 on a 6-byte array
                    // gives end 7 and is rejected.
                    if (end <= bytes.length && end >= 0) {
                        if (length != 0) {
                            ByteBuffer byteBuffer = (ByteBuffer) target;
                            // The write is all-or-nothing: with 3 bytes remaining, a 4-byte write
                            // throws and leaves the buffer unchanged. A zero length writes
                            // nothing, even on a full buffer.
                            if (byteBuffer.remaining() >= length) {
                                byteBuffer.put(bytes, offset, length);
                                break;
                            } else {
                                throw new EOFException("Output ByteBuffer has insufficient bytes remaining.");
                            }
                        }
                    } else {
                        throw new IndexOutOfBoundsException();
                    }
                } else {
                    throw new IndexOutOfBoundsException();
                }
                break;
            case 1:
                ParamChecks.checkNotNull(bytes, "bytes");
                ((FileOutputStream) target).write(bytes, offset, length);
                return;
            case 2:
                ((ByteSink) target).write(bytes, offset, length);
                return;
            default:
                ParamChecks.checkNotNull(bytes, "data");
                ((DataBuffer) target).write(bytes, offset, length);
                return;
        }
    }
}
