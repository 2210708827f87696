import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's one canvas. Its loop runs the current screen each frame, and key codes become the
 * bits of currentKey that the screens read.
 */
public final class MainCanvas extends Canvas implements Runnable {

    static int currentKey = 0;

    //1菜单  0游戏
    static int state = 1;
    static int saveSlot = 0;

    static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    static int fontHeight = MainCanvas.font.getHeight();

    /**
     * Width of one Chinese character; the settings layout counts in it.
     */
    static int charWidth = MainCanvas.font.charWidth('\u6c49');
    static boolean hasExtraItem = true;
    static boolean showTg = false;

    int screenWidth;
    int screenHeight;
    int frameCount = 0;

    /**
     * Save slots 0..2; a slot whose record store holds no record is named with 空 at the end.
     */
    String[] saveNames = new String[3];
    String aboutText = "Program\n版本 1.0\n\nProgram 开发组\n感谢您的支持！";
    GameMain midlet;
    Screen screen = null;
    private boolean running = true;

    public MainCanvas(final GameMain midlet) {

        this.midlet = midlet;
        this.setFullScreenMode(true);
        for (int slot = 0; slot < 3; ++slot) {
            String mark = " 空";
            try {
                final RecordStore store = RecordStore.openRecordStore("save" + slot, false);
                if (store.getNumRecords() > 0) {
                    mark = "";
                }
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
            this.saveNames[slot] = "存档" + slot + mark;
        }
    }

    /**
     * A key pressed while the screen updates waits for the next frame instead of being cleared.
     * At state 0 the menu is reset and no longer run: play is not in this source.
     */
    public void run() {

        while (this.running) {
            synchronized (this) {
                if (this.screen != null) {
                    this.screen.update();
                    if (MainCanvas.state == 0) {
                        this.screen.reset();
                        this.screen = null;
                    }
                }
                MainCanvas.currentKey = 0;
            }
            ++this.frameCount;
            this.repaint();
            this.serviceRepaints();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(final Graphics graphics) {

        final Screen current = this.screen;
        graphics.setFont(MainCanvas.font);
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        if (current != null) {
            current.paint(graphics);
        }
    }

    /**
     * UP 1, DOWN 2, LEFT 4, RIGHT 8, SELECT 16, left soft 32, right soft 64, digit k 1 << (7 + k).
     */
    protected void keyPressed(final int keyCode) {

        if (keyCode <= -1 && keyCode >= -7) {
            this.pressKey(1 << (-1 - keyCode));
        } else if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            this.pressKey(1 << (7 + keyCode - Canvas.KEY_NUM0));
        }
    }

    synchronized void pressKey(final int key) {
        MainCanvas.currentKey = key;
    }

    protected void pointerPressed(final int x, final int y) {

        final Screen current = this.screen;
        if (current != null) {
            current.pointerPressed(x, y);
        }
    }

    /**
     * The whole resource as UTF-8 text, a byte order mark included.
     */
    String readText(final String path) {

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            final InputStream in = this.getClass().getResourceAsStream(path);
            final byte[] buffer = new byte[512];
            int count;
            while ((count = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            return new String(bytes.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    void refresh() {
        this.repaint();
    }

    /**
     * Stops the loop and the music.
     */
    void shutdown() {

        this.running = false;
        GameMain.sound.play((byte) -1, -1);
    }

    void exitGame() {

        this.shutdown();
        this.midlet.notifyDestroyed();
    }
}
