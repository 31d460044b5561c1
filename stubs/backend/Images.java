/*
 * The backend stand-in's pictures (not the product's art): solid placeholder PNGs for the seed's image
 * addresses (${base}/img/<rrggbb>.png) and the image code's picture, a plain PNG of its question's digits.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {
    /** 3x5 glyphs of 0-9, '+', '=', '?' (15 bits each, row by row). */
    private static final String GLYPHS = "0123456789+=?";
    private static final int[] BITS = {31599, 11415, 29671, 29647, 23497, 31183, 31215, 29330, 31727, 31695, 1488, 3640, 29378};

    private Images() {
    }

    static byte[] solid(String hex) throws IOException {
        int rgb;
        try {
            rgb = Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            rgb = 0x9e9e9e;
        }
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, rgb);
        return png(64, 64, px);
    }

    /** The text (digits, '+', '=', '?') drawn dark on light, 4 px a glyph pixel. */
    static byte[] text(String text) throws IOException {
        int scale = 4, w = (text.length() * 4 + 1) * scale, h = 7 * scale;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xf0f0f0);
        for (int c = 0; c < text.length(); c++) {
            int g = GLYPHS.indexOf(text.charAt(c));
            if (g < 0) continue;
            for (int bit = 0; bit < 15; bit++) {
                if ((BITS[g] >> (14 - bit) & 1) == 0) continue;
                int x0 = (1 + c * 4 + bit % 3) * scale, y0 = (1 + bit / 3) * scale;
                for (int y = y0; y < y0 + scale; y++) for (int x = x0; x < x0 + scale; x++) px[y * w + x] = 0x303f9f;
            }
        }
        return png(w, h, px);
    }

    private static byte[] png(int w, int h, int[] rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int p = rgb[y * w + x];
                    z.write(p >> 16 & 255);
                    z.write(p >> 8 & 255);
                    z.write(p & 255);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
