/*
 * Gzips a whole file in memory and returns the bytes. readAll, which FileUtil also uses to read
 * the error log, loads a file fully into memory.
 */
package com.easemob.redpacketsdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzips a file (the ID photos before upload).
 */
public class GZipUtil {

    public static byte[] compress(String path) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(readAll(new File(path)));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable file gives an empty array rather than an exception, so callers have to
            // treat a zero-length result as failure.
            return new byte[0];
        }
    }

    static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1 at the end of the file, appending only
            // the n bytes actually read each time.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
