import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts GameMain in MicroEmulator's headless launcher, presses the phone's keys and taps its
 * screen as a player does, and reads back what the canvas draws, one line a drawing call.
 */
class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    final MainCanvas canvas;

    /** The messages the phone shows, platformRequest's among them. */
    final List<String> messages = new CopyOnWriteArrayList<>();

    static Phone start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMain"});
        return new Phone(current());
    }

    Phone(MainCanvas canvas) {
        this.canvas = canvas;
        Message.addListener((level, title, text, throwable) -> messages.add(text));
    }

    /** The canvas once the host shows it: Display.setCurrent takes effect on the event thread. */
    static MainCanvas current() {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            MIDletAccess midlet = MIDletBridge.getMIDletAccess();
            Object shown = midlet == null || midlet.getDisplayAccess() == null ? null : display().getCurrent();
            if (shown instanceof MainCanvas || System.currentTimeMillis() > deadline) {
                return (MainCanvas) shown;
            }
            Thread.yield();
        }
    }

    /** Waits up to two seconds for a message that holds text. */
    boolean showed(String text) {
        long deadline = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < deadline) {
            for (String message : messages) {
                if (message.contains(text)) {
                    return true;
                }
            }
            Thread.yield();
        }
        return false;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    void press(int... keyCodes) {
        for (int keyCode : keyCodes) {
            display().keyPressed(keyCode);
            display().keyReleased(keyCode);
            frames(3);
        }
    }

    void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        frames(3);
    }

    /** Waits until the loop has run n more frames, or returns after two seconds when it stopped. */
    boolean frames(int n) {
        int end = canvas.frameCount + n;
        long deadline = System.currentTimeMillis() + 2000;
        while (canvas.frameCount < end && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        return canvas.frameCount >= end;
    }

    /** Skips the fade and flash to the menu strip. */
    Phone menu() {
        press(SELECT);
        return this;
    }

    /** What one paint of the canvas draws: "text 跳过", "region 60 0", "fill ff0000 13 ...". */
    List<String> screen() {
        Drawing drawing = new Drawing();
        canvas.paint(drawing);
        return drawing.calls;
    }

    /** The menu item the strip shows, from the row of menutext.png it draws. */
    int item() {
        for (String call : screen()) {
            if (call.startsWith("region ") && call.endsWith(" 0")) {
                return Integer.parseInt(call.split(" ")[1]) / 30;
            }
        }
        return -1;
    }

    /** Steps on to the menu item. */
    void moveTo(int item) {
        for (int i = 0; i < 7 && item() != item; i++) {
            press(DOWN);
        }
        assertEquals(item, item());
    }

    /** Steps on to the menu item and confirms it. */
    void open(int item) {
        moveTo(item);
        press(SELECT);
    }

    /** All the strings one paint draws, joined, so wrapped lines read as their text. */
    String page() {
        return String.join("", texts());
    }

    /** The strings one paint draws, in order. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (String call : screen()) {
            if (call.startsWith("text ")) {
                texts.add(call.substring(5, call.lastIndexOf(" @")));
            }
        }
        return texts;
    }

    static class Drawing extends Graphics {
        final List<String> calls = new ArrayList<>();
        private int color, clipX, clipY, clipWidth = 176, clipHeight = 220;
        private Font font;

        public void setColor(int rgb) { color = rgb & 0xffffff; }
        public int getColor() { return color; }
        public void setFont(Font f) { font = f; }
        public Font getFont() { return font; }
        public void setClip(int x, int y, int width, int height) {
            clipX = x;
            clipY = y;
            clipWidth = width;
            clipHeight = height;
        }
        public int getClipX() { return clipX; }
        public int getClipY() { return clipY; }
        public int getClipWidth() { return clipWidth; }
        public int getClipHeight() { return clipHeight; }
        public void drawString(String text, int x, int y, int anchor) { calls.add("text " + text + " @" + y); }
        public void drawImage(Image image, int x, int y, int anchor) {
            calls.add("image " + image.getWidth() + "x" + image.getHeight());
        }
        public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int x, int y,
                int anchor) {
            calls.add("region " + ySrc + " " + transform);
        }
        public void fillRect(int x, int y, int width, int height) {
            calls.add(String.format("fill %06x %d %d %d %d", color, x, y, width, height));
        }
        public void drawRect(int x, int y, int width, int height) {
            calls.add(String.format("rect %06x %d %d %d %d", color, x, y, width, height));
        }
    }
}
