/*
 * Stand-in for the app's backend, which can't be had (see stubs/server/README.md).
 * What the stand-in serves by GET: pictures under /img/ (an uploaded file, or a solid-colour PNG
 * drawn here), web pages under /page/ (simple HTML) and the update download under /apk/.
 */
package com.weltelin.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Assets {

    /** A served body. */
    static final class Content {
        final String type;
        final byte[] bytes;

        Content(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private Assets() {
    }

    /** The content for a GET path, or null if there is none. */
    static Content get(State state, String path, String query) throws IOException {
        if (path.startsWith("/img/")) {
            String name = path.substring("/img/".length());
            byte[] uploaded;
            synchronized (state) {
                uploaded = state.uploads.get(name);
            }
            if (uploaded != null) {
                return new Content(name.endsWith(".png") ? "image/png" : "image/jpeg", uploaded);
            }
            return new Content("image/png", png(name.hashCode() & 0xFFFFFF, 64, 64));
        }
        if (path.startsWith("/page/")) {
            return new Content("text/html; charset=utf-8", page(path.substring("/page/".length()), query));
        }
        if (path.startsWith("/apk/")) {
            return new Content("application/vnd.android.package-archive", apk(path.substring("/apk/".length())));
        }
        return null;
    }

    static byte[] page(String name, String query) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>Stand-in page of the backend.</p>"
                + (query != null ? "<p>" + query.replace("&", "&amp;").replace("<", "&lt;") + "</p>" : "")
                + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    /** A small zip named like the release; it is not an installable package. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in download " + name + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0);
                for (int x = 0; x < width; x++) {
                    deflate.write(rgb >> 16);
                    deflate.write(rgb >> 8);
                    deflate.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        d.writeInt(body.length);
        d.write(typeBytes);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
