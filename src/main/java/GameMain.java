import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It fills the menu's prompt texts and runs the canvas on the main
 * menu.
 */
public final class GameMain extends MIDlet {

    static boolean musicOn = false;
    static SoundPlayer sound = new SoundPlayer();

    /**
     * urls[0] is handed over from the second exit page and urls[2] from the more-games page;
     * pageTexts[0] is the second exit page, [1] the exit prompt, [2] the more-games prompt.
     */
    protected void startApp() {

        MenuScreen.urls = new String[] {"http://example.com/games", "", "http://example.com/more"};
        MenuScreen.pageTexts = new String[] {"访问游戏专区，下载更多精彩游戏？", "确定要退出游戏吗？", "前往更多游戏？"};
        final MainCanvas canvas = new MainCanvas(this);
        final Screen menu = MenuScreen.getInstance(canvas);
        // Loaded before the canvas shows it, as its paint needs the images.
        menu.load();
        canvas.screen = menu;
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }

    /**
     * type 0 labels both soft keys, 确定 on the left and 返回 on the right; type 1 only 返回.
     */
    static void drawSoftKeys(final Graphics graphics, final int type) {

        final int right = graphics.getClipX() + graphics.getClipWidth();
        final int bottom = graphics.getClipY() + graphics.getClipHeight();
        graphics.setColor(16777215);
        if (type == 0) {
            graphics.drawString("确定", 0, bottom, Graphics.BOTTOM | Graphics.LEFT);
        }
        graphics.drawString("返回", right, bottom, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
