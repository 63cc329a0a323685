/*
 * Turns compressed byte arrays back into bytes or text. inflate runs a default Inflater, which
 * expects zlib-wrapped deflate data, over the whole input, and inflateToString decodes that result
 * with a named charset. gunzipToString reads a gzip stream fully into memory and then decodes it
 * once. Failures are printed and reported as a null return rather than thrown, and closeQuietly is
 * the cleanup helper the gzip path uses.
 */
package com.meltatec.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

/**
 * 解压缩gzip数据
 */
public class Compressor {

    /**
     * Returns null when inflation fails, and also when the charset name is unsupported; in both
     * cases the error is printed, not thrown.
     */
    public static String inflateToString(byte[] bytes, String encoding) {
        String outputStr = null;

        byte[] decompressed = inflate(bytes);
        if (decompressed == null) return null;

        try {
            outputStr = new String(decompressed, 0, decompressed.length, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return outputStr;
    }

    /**
     * A null argument is a no-op. Runtime exceptions from close() propagate, while checked ones
     * such as IOException are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {

        }
    }

    public static byte[] inflate(byte[] data) {
        Inflater decompresser = new Inflater();
        decompresser.setInput(data, 0, data.length);
        byte[] result = null;

        List<Byte> readByteList = new ArrayList<>();
        try {
            // Inflation loops while the inflater still holds unconsumed input. Each pass uses a
            // buffer the size of the compressed input, so output larger than the input simply
            // takes more passes.
            while (!decompresser.needsInput()) {
                byte[] buf = new byte[data.length];
                int resultLength = decompresser.inflate(buf);
                for (int i = 0; i < resultLength; i++) {
                    readByteList.add(buf[i]);
                }
            }
            // Copies the boxed bytes collected across all passes into one array of exactly the
            // inflated length.
            result = new byte[readByteList.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = readByteList.get(i);
            }

        } catch (DataFormatException e) {
            e.printStackTrace();
        }
        // Releases the inflater's native resources on both the success and the DataFormatException
        // path; on failure result is still null.
        decompresser.end();
        return result;
    }

    /**
     * gzip解压
     */
    public static String gunzipToString(byte[] data, String encoding) {
        int byteCount = data.length;
        ByteArrayInputStream in = null;
        GZIPInputStream gzIn = null;

        try {
            in = new ByteArrayInputStream(data);
            // The gzip read buffer and the copy buffer below are both sized to the compressed
            // length.
            gzIn = new GZIPInputStream(in, byteCount);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int buffSize = byteCount;
            byte[] buffer = new byte[buffSize];

            // Reads until end of stream (-1) so the whole payload is buffered before any decoding.
            while (true) {
                int readByteCount = gzIn.read(buffer);
                if (readByteCount == -1) break;
                output.write(buffer, 0, readByteCount);
            }

            // decode once so multi-byte characters split across reads stay intact
            return new String(output.toByteArray(), encoding);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the gzip wrapper first and then the underlying stream; both calls tolerate
            // null if construction failed early.
            closeQuietly(gzIn);
            closeQuietly(in);
        }
        return null;
    }
}
