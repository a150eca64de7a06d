/*
 * Stand-in for the Flutter embedding's standard method codec, in its plainest form. Values are a
 * type byte and their data: null, true, false, Integer, Long, Double, String, byte[], List and
 * Map, nested freely. A call is its method name and arguments; a reply envelope is 0 and the value,
 * or 1 and the error's code, message and details.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes numbers big-endian through DataOutputStream and every length as a plain four-byte int,
 * unlike Flutter's StandardMethodCodec, which uses native byte order, a one-, three- or five-byte
 * size and padding before doubles, so the two produce different bytes for the same value.
 */
public final class EnvelopeCodec {
    /** An error envelope as the caller receives it. */
    public static final class ErrorEnvelope extends RuntimeException {
        public final String code;
        public final Object details;

        public ErrorEnvelope(String code, String message, Object details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    public final byte[] encodeMethodCall(MethodCall call) {
        return encode(call.method, call.arguments);
    }

    public final MethodCall decodeMethodCall(byte[] message) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
        // Trailing bytes are ignored and a non-String method name fails with ClassCastException,
        // whereas Flutter throws IllegalArgumentException for either.
        return new MethodCall((String) read(in), read(in));
    }

    public final byte[] encodeSuccessEnvelope(Object result) {
        return encode(0, result);
    }

    public final byte[] encodeErrorEnvelope(String code, String message, Object details) {
        return encode(1, code, message, details);
    }

    /** Gives a success envelope's value and throws an error envelope as ErrorEnvelope. */
    public final Object decodeEnvelope(byte[] envelope) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(envelope));
        // Bytes left after the envelope are not checked here either, unlike Flutter, which rejects
        // them as a corrupted envelope.
        if (((Integer) read(in)) == 0) {
            return read(in);
        }
        throw new ErrorEnvelope((String) read(in), (String) read(in), read(in));
    }

    private static byte[] encode(Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (Object value : values) {
                write(out, value);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(0);
        } else if (value instanceof Boolean) {
            out.writeByte((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.writeByte(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte(6);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            out.writeByte(7);
            writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            out.writeByte(8);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof List) {
            out.writeByte(12);
            out.writeInt(((List) value).size());
            for (Object element : (List) value) {
                write(out, element);
            }
        } else if (value instanceof Map) {
            out.writeByte(13);
            out.writeInt(((Map) value).size());
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static Object read(DataInputStream in) {
        try {
            int type = in.readByte();
            switch (type) {
                case 0:
                    return null;
                case 1:
                    return true;
                case 2:
                    return false;
                case 3:
                    return in.readInt();
                case 4:
                    return in.readLong();
                case 6:
                    return in.readDouble();
                case 7:
                    return new String(readBytes(in), StandardCharsets.UTF_8);
                case 8:
                    return readBytes(in);
                case 12: {
                    int size = in.readInt();
                    List list = new ArrayList(size);
                    for (int i = 0; i < size; i++) {
                        list.add(read(in));
                    }
                    return list;
                }
                case 13: {
                    int size = in.readInt();
                    Map map = new LinkedHashMap();
                    for (int i = 0; i < size; i++) {
                        map.put(read(in), read(in));
                    }
                    return map;
                }
                default:
                    throw new IllegalArgumentException("Message corrupted: type " + type);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
