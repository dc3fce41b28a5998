// Stands in for the app's backend: the pictures it draws (captchas, seed pictures, icons) and the tones it plays.
package backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

/** Draws with java.awt in headless mode and encodes PNG; a seed's pictures and tones are made once. */
final class Images {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final java.util.Map<String, byte[]> MADE = new java.util.concurrent.ConcurrentHashMap<>();

    private Images() {
    }

    /** The code drawn letter by letter, each turned a little, over noise lines. */
    static byte[] captcha(String code) {
        Random r = Store.RANDOM;
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, new Color(0xF2F4F7));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(r.nextInt(160) + 60, r.nextInt(160) + 60, r.nextInt(160) + 60));
            g.setStroke(new BasicStroke(1.5f));
            g.drawLine(r.nextInt(120), r.nextInt(44), r.nextInt(120), r.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            Graphics2D c = (Graphics2D) g.create();
            c.translate(12 + i * 26, 33);
            c.rotate((r.nextDouble() - 0.5) * 0.5);
            c.setColor(new Color(r.nextInt(100), r.nextInt(100), r.nextInt(140)));
            c.drawString(String.valueOf(code.charAt(i)), 0, 0);
            c.dispose();
        }
        g.dispose();
        return png(img);
    }

    /** A plain picture: a colour ("#RRGGBB") with a line of text in the middle. */
    static byte[] picture(int width, int height, String color, String text) {
        return MADE.computeIfAbsent(width + "x" + height + color + text, k -> draw(width, height, color, text));
    }

    private static byte[] draw(int width, int height, String color, String text) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = start(img, Color.decode(color));
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, Math.min(width, height) / 8)));
        FontMetrics m = g.getFontMetrics();
        g.drawString(text, (width - m.stringWidth(text)) / 2, (height - m.getHeight()) / 2 + m.getAscent());
        g.dispose();
        return png(img);
    }

    /** A round icon holding one letter, e.g. for an identity; checked icons are filled. */
    static byte[] badge(String letter, boolean checked) {
        return MADE.computeIfAbsent("badge" + letter + checked, k -> drawBadge(letter, checked));
    }

    private static byte[] drawBadge(String letter, boolean checked) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color blue = new Color(0x1E6FD9);
        g.setColor(checked ? blue : new Color(0xE4E7EC));
        g.fillOval(4, 4, 88, 88);
        g.setColor(checked ? Color.WHITE : new Color(0x667085));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        FontMetrics m = g.getFontMetrics();
        g.drawString(letter, (96 - m.stringWidth(letter)) / 2, (96 - m.getHeight()) / 2 + m.getAscent());
        g.dispose();
        return png(img);
    }

    /** A quiet tone of the given length, 8 kHz 8-bit mono WAV: an audio article's or a replay's recording. */
    static byte[] tone(int seconds) {
        return MADE.computeIfAbsent("tone" + seconds, k -> {
            int n = 8000 * seconds;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
            for (int i = 0; i < n; i++) {
                b.put((byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
            }
            return b.array();
        });
    }

    /** Width and height of an encoded picture, or null when the bytes are no picture ImageIO reads. */
    static int[] size(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            return img == null ? null : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException e) {
            return null;
        }
    }

    private static Graphics2D start(BufferedImage img, Color background) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(background);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        return g;
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
