// Stand-in for the app's media server (not available here): draws a small PNG per image path, a short WAV per sound path, tiny HTML pages and a QR-like login picture.
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class StandInMedia {
    static final int W = 160, H = 120;
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private StandInMedia() {
    }

    static String ext(String path) {
        int slash = path.lastIndexOf('/'), dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase() : "";
    }

    static boolean isImage(String path) {
        return ext(path).matches("png|jpg|jpeg|gif|webp");
    }

    static boolean isSound(String path) {
        return ext(path).matches("wav|mp3");
    }

    static String baseName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Focus variants (focus, _f, xz = selected, sz / shouzhi = pointer) get a bright ring; normal ones (default, xz2) do not. */
    static boolean isFocus(String name) {
        String n = name.toLowerCase();
        if (n.matches(".*(default|xz2).*")) return false;
        return n.contains("focus") || n.matches(".*_f(?![a-z]).*") || n.contains("xz") || n.contains("sz") || n.contains("shouzhi");
    }

    /** One solid shape coloured from the path's hash, with the file's base name written on it; a GIF for .gif paths, else a PNG. */
    static byte[] png(String path) {
        return CACHE.computeIfAbsent("png:" + path, k -> draw(path));
    }

    static String imageType(String path) {
        return "gif".equals(ext(path)) ? "image/gif" : "image/png";
    }

    private static byte[] draw(String path) {
        String name = baseName(path);
        int hash = path.hashCode();
        boolean focus = isFocus(name);
        String lower = name.toLowerCase();
        boolean blur = lower.contains("blur") || lower.contains("gray") || lower.contains("normal");
        boolean background = lower.matches("(.*[_/])?(bg|bj|background)([_0-9].*)?");
        // Texts lie on the home user panel, the option marks and the result panel; lane pictures are small; the baskets mark four lanes.
        boolean underText = lower.matches(".*(userinfo|option_focus|mmbx3_4_xz|result).*"), lane = lower.matches(".*_lane\\d"), baskets = lower.contains("basket");
        float hue = (hash & 0xffff) / 65536f;
        Color fill = Color.getHSBColor(hue, blur ? 0.15f : focus ? 0.95f : 0.6f, focus ? 1f : blur ? 0.7f : 0.82f);
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(fill);
        boolean circle = ((hash >>> 16) & 1) == 1 && !background && !underText && !lane && !baskets;
        // Frames and focus marks lie over other pictures: only their outline is drawn.
        boolean frame = lower.contains("frame") || lower.contains("focus_gif") || lower.contains("border");
        if (background) {
            g.fillRect(0, 0, W, H);
        } else if (frame) {
            g.setStroke(new BasicStroke(8f));
            g.drawRoundRect(4, 4, W - 8, H - 8, 28, 28);
        } else if (circle) {
            g.fillOval(W / 2 - 56, 4, 112, 112);
            g.setColor(fill.darker().darker());
            g.setStroke(new BasicStroke(3f));
            g.drawOval(W / 2 - 56, 4, 112, 112);
        } else {
            g.fillRoundRect(6, 6, W - 12, H - 12, 28, 28);
            g.setColor(fill.darker().darker());
            g.setStroke(new BasicStroke(3f));
            g.drawRoundRect(6, 6, W - 12, H - 12, 28, 28);
        }
        if (focus) {
            g.setStroke(new BasicStroke(7f));
            g.setColor(Color.getHSBColor((hue + 0.5f) % 1f, 1f, 1f));
            if (circle) g.drawOval(W / 2 - 56, 4, 112, 112); else g.drawRoundRect(5, 5, W - 10, H - 10, 28, 28);
            g.setStroke(new BasicStroke(2f));
            g.setColor(Color.WHITE);
            if (circle) g.drawOval(W / 2 - 50, 10, 100, 100); else g.drawRoundRect(12, 12, W - 24, H - 24, 20, 20);
        }
        double lum = 0.299 * fill.getRed() + 0.587 * fill.getGreen() + 0.114 * fill.getBlue();
        if (baskets) {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            for (int i = 0; i < 4; i++) {
                g.setColor(fill.darker().darker());
                if (i > 0) g.fillRect(5 + i * 37, 6, 3, H - 12);
                g.setColor(lum > 150 ? Color.BLACK : Color.WHITE);
                g.drawString(String.valueOf(i + 1), 16 + i * 37, 40);
            }
        }
        if (background || frame || underText || baskets) {
            // Other pictures and texts lie on these: the word stays small, in a corner.
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 9));
            g.setColor(lum > 150 ? Color.BLACK : Color.WHITE);
            g.drawString(name, 10, H - 10);
            g.dispose();
            return encode(img, "gif".equals(ext(path)) ? "gif" : "png");
        }
        writeCentered(g, lane ? name.replace("_lane", "\nlane") : name, lum > 150 ? Color.BLACK : Color.WHITE, lum > 150 ? Color.WHITE : Color.BLACK, circle ? 100 : W - 24, H / 2, lane ? 44 : 22);
        g.dispose();
        return encode(img, "gif".equals(ext(path)) ? "gif" : "png");
    }

    private static void writeCentered(Graphics2D g, String text, Color fg, Color shadow, int maxWidth, int centreY, int size) {
        String[] lines = text.split("\n");
        Font font;
        FontMetrics fm;
        while (true) {
            font = new Font(Font.SANS_SERIF, Font.BOLD, size);
            fm = g.getFontMetrics(font);
            int widest = 0;
            for (String l : lines) widest = Math.max(widest, fm.stringWidth(l));
            if (widest <= maxWidth || size <= 9) break;
            int cut = text.lastIndexOf('_', text.length() / 2 + 2);
            if (lines.length == 1 && cut > 0 && size <= 16) {
                lines = new String[]{text.substring(0, cut), text.substring(cut)};
                size = 20;
            } else {
                size--;
            }
        }
        g.setFont(font);
        int lineH = fm.getAscent();
        int y = centreY - (lines.length * lineH) / 2 + lineH - 2;
        for (String l : lines) {
            int x = (W - fm.stringWidth(l)) / 2;
            g.setColor(shadow);
            g.drawString(l, x + 1, y + 1);
            g.setColor(fg);
            g.drawString(l, x, y);
            y += lineH + 2;
        }
    }

    private static byte[] encode(BufferedImage img) {
        return encode(img, "png");
    }

    private static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 0.3 s, 8 kHz, mono, 16-bit PCM tone whose pitch comes from the path. */
    static byte[] wav(String path) {
        return CACHE.computeIfAbsent("wav:" + path, k -> {
            int rate = 8000, samples = rate * 3 / 10, dataLen = samples * 2;
            double freq = 300 + Math.abs(path.hashCode() % 600);
            ByteArrayOutputStream out = new ByteArrayOutputStream(44 + dataLen);
            writeAscii(out, "RIFF");
            le32(out, 36 + dataLen);
            writeAscii(out, "WAVEfmt ");
            le32(out, 16);
            le16(out, 1);
            le16(out, 1);
            le32(out, rate);
            le32(out, rate * 2);
            le16(out, 2);
            le16(out, 16);
            writeAscii(out, "data");
            le32(out, dataLen);
            for (int i = 0; i < samples; i++) {
                double fade = Math.min(1.0, Math.min(i, samples - i) / 400.0);
                le16(out, (int) (Math.sin(2 * Math.PI * freq * i / rate) * 6000 * fade));
            }
            return out.toByteArray();
        });
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void le16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private static void le32(ByteArrayOutputStream out, int v) {
        le16(out, v & 0xffff);
        le16(out, (v >>> 16) & 0xffff);
    }

    /** A tiny page with a title and one focusable button/link. */
    static byte[] html(String title, String text, String buttonLabel) {
        String t = escape(title);
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head>\n"
                + "<body style=\"background:#223;color:#fff;font-family:sans-serif\">\n<h1>" + t + "</h1>\n<p>" + escape(text) + "</p>\n"
                + "<a id=\"go\" href=\"#\" tabindex=\"0\" onclick=\"document.getElementById('state').textContent='clicked';return false;\">"
                + escape(buttonLabel) + "</a>\n<p id=\"state\"></p>\n"
                + "<script>document.getElementById('go').focus();</script>\n</body></html>\n";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A QR-like picture for a login code: three finder squares, modules from the code's hash, the code below. */
    static byte[] qr(String code) {
        int n = 21, cell = 6, quiet = 12, size = n * cell + 2 * quiet;
        BufferedImage img = new BufferedImage(size, size + 22, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        java.util.Random bits = new java.util.Random(code.hashCode());
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                boolean finder = (r < 8 && c < 8) || (r < 8 && c >= n - 8) || (r >= n - 8 && c < 8);
                if (!finder && bits.nextBoolean()) g.fillRect(quiet + c * cell, quiet + r * cell, cell, cell);
            }
        }
        int[][] corners = {{0, 0}, {0, n - 7}, {n - 7, 0}};
        for (int[] rc : corners) {
            int x = quiet + rc[1] * cell, y = quiet + rc[0] * cell;
            g.fillRect(x, y, 7 * cell, 7 * cell);
            g.setColor(Color.WHITE);
            g.fillRect(x + cell, y + cell, 5 * cell, 5 * cell);
            g.setColor(Color.BLACK);
            g.fillRect(x + 2 * cell, y + 2 * cell, 3 * cell, 3 * cell);
        }
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 12));
        FontMetrics fm = g.getFontMetrics();
        g.drawString(code, (size - fm.stringWidth(code)) / 2, size + 14);
        g.dispose();
        return encode(img);
    }

    /** Not a real package: enough bytes for a download to complete. */
    static byte[] apk(String path) {
        return ("PK\u0003\u0004stand-in apk " + path).getBytes(StandardCharsets.ISO_8859_1);
    }
}
