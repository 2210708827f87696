/*
 * Contract a screen implements: reset, load, update, paint and pointer taps.
 */
import javax.microedition.lcdui.Graphics;

public interface Screen {
    public void reset();
    public void load();
    public void update();
    public void paint(final Graphics graphics);
    public void pointerPressed(int x, int y);
}
