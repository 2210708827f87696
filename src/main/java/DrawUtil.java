import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drawing helpers shared by the screens.
 */
public final class DrawUtil {

    /**
     * Returns image when it is already loaded, else the image at path, or null when it cannot be
     * read.
     */
    static Image loadImage(final Image image, final String path) {

        if (image != null) {
            return image;
        }
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Wraps text to lines no wider than width in MainCanvas.font, breaking also at each newline.
     */
    static String[] splitLines(final String text, final int width) {

        final Vector lines = new Vector();
        int start = 0;
        int lineWidth = 0;
        for (int i = 0; i < text.length(); ++i) {
            final char c = text.charAt(i);
            if (c == '\n') {
                lines.addElement(text.substring(start, i));
                start = i + 1;
                lineWidth = 0;
                continue;
            }
            final int charWidth = MainCanvas.font.charWidth(c);
            if (lineWidth + charWidth > width && i > start) {
                lines.addElement(text.substring(start, i));
                start = i;
                lineWidth = 0;
            }
            lineWidth += charWidth;
        }
        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }
        final String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Covers the box with color at alpha 0 (clear) .. 255 (opaque).
     */
    static void fillAlpha(final Graphics graphics, final int x, final int y, final int width, final int height,
            final int color, final int alpha) {

        final int[] pixels = new int[width * height];
        final int argb = alpha << 24 | color & 16777215;
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = argb;
        }
        graphics.drawImage(Image.createRGBImage(pixels, width, height, true), x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws row frame of a strip image whose rows are each width x height.
     */
    static void drawFrame(final Graphics graphics, final Image image, final int x, final int y, final int width,
            final int height, final int frame) {
        graphics.drawRegion(image, 0, frame * height, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

    static void drawScreenBorder(final Graphics graphics, final int width, final int height) {

        graphics.setColor(16777215);
        graphics.drawRect(0, 0, width - 1, height - 1);
    }

    static void collectGarbage() {
        System.gc();
    }

    /**
     * One row a line, the cursor row highlighted; boxed puts a box behind the rows.
     */
    static void drawList(final String[] lines, final Graphics graphics, final int cursor, final int x, final int y,
            final int width, final int height, final boolean boxed) {

        if (boxed) {
            DrawUtil.drawBox(graphics, x, y, width, height, true, 1);
        }
        final int rowHeight = MainCanvas.fontHeight + 4;
        for (int row = 0; row < lines.length; ++row) {
            if (row == cursor) {
                graphics.setColor(8437759);
                graphics.fillRect(x + 2, y + 2 + row * rowHeight, width - 4, rowHeight);
            }
            graphics.setColor(0);
            graphics.drawString(lines[row], x + 4, y + 4 + row * rowHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * A light box, filled or not, with a dark border border px thick.
     */
    static void drawBox(final Graphics graphics, final int x, final int y, final int width, final int height,
            final boolean filled, final int border) {

        if (filled) {
            graphics.setColor(15786160);
            graphics.fillRect(x, y, width, height);
        }
        graphics.setColor(6307872);
        for (int i = 0; i < border; ++i) {
            graphics.drawRect(x + i, y + i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }

    /**
     * text in color, outlined one pixel around in outlineColor.
     */
    static void drawOutlinedText(final Graphics graphics, final String text, final int x, final int y,
            final int anchor, final int color, final int outlineColor) {

        graphics.setColor(outlineColor);
        graphics.drawString(text, x - 1, y, anchor);
        graphics.drawString(text, x + 1, y, anchor);
        graphics.drawString(text, x, y - 1, anchor);
        graphics.drawString(text, x, y + 1, anchor);
        graphics.setColor(color);
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Draws lines from line scroll on, in the current colour, clipped to the box. Returns scroll
     * held within 0 .. the last line that still fills the box from its top.
     */
    static int drawScrollText(final MainCanvas canvas, final Graphics graphics, final String[] lines, int scroll,
            final int x, final int y, final int width, final int height, final boolean boxed) {

        final int lineHeight = MainCanvas.fontHeight + 2;
        if (scroll > lines.length - height / lineHeight) {
            scroll = lines.length - height / lineHeight;
        }
        if (scroll < 0) {
            scroll = 0;
        }
        if (boxed) {
            DrawUtil.drawBox(graphics, x, y, width, height, true, 1);
            graphics.setColor(0);
        }
        graphics.setClip(x, y, width, height);
        for (int line = scroll; line < lines.length && (line - scroll) * lineHeight < height; ++line) {
            graphics.drawString(lines[line], x, y + (line - scroll) * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
        return scroll;
    }

    static boolean inRect(final int pointX, final int pointY, final int x, final int y, final int width,
            final int height) {
        return pointX >= x && pointX < x + width && pointY >= y && pointY < y + height;
    }
}
