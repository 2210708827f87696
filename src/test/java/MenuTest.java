/*
 * Runs the menu jobs that end back on the strip, namely moving, settings, help and about, all on
 * one phone started once, so each test first steps to its own item instead of assuming where the
 * last one left off.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs that come back to the menu, on one running MIDlet: move, settings, help, about. */
public class MenuTest {

    static Phone phone;

    @BeforeClass
    public static void start() {
        phone = Phone.start().menu();
    }

    @Test
    public void keysAndTapsStepThroughTheSevenItemsAndWrap() {
        // From item 0 the table traces: UP wraps to 6; DOWN, RIGHT, '6' and '8' step forward;
        // LEFT, '2' and '4' step back.
        phone.moveTo(0);
        int[] keys = {Phone.UP, Phone.DOWN, Phone.RIGHT, '6', '8', Phone.LEFT, '2', '4', Phone.DOWN};
        int[] items = {6, 0, 1, 2, 3, 2, 1, 0, 1};
        for (int i = 0; i < keys.length; i++) {
            phone.press(keys[i]);
            assertEquals("after key " + keys[i], items[i], phone.item());
        }
        // Taps near the left edge step back and near the right step forward: 1 to 0, a wrap to 6,
        // forward to 0, four more to 4; a tap at the middle then opens item 4, help.
        phone.tap(20, 200);
        assertEquals(0, phone.item());
        phone.tap(20, 200);
        assertEquals(6, phone.item());
        phone.tap(150, 200);
        assertEquals(0, phone.item());
        phone.tap(150, 200);
        phone.tap(150, 200);
        phone.tap(150, 200);
        phone.tap(150, 200);
        phone.tap(88, 200);
        assertTrue(phone.texts().contains("【菜单】"));
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, phone.item());
    }

    @Test
    public void settingsChangeOnlyWhenConfirmed() {
        // Set false so the page opens on 音乐关.
        GameMain.musicOn = false;
        phone.open(3);
        assertFalse(musicHighlightOnLeft());
        phone.press(Phone.RIGHT);
        assertTrue(musicHighlightOnLeft());
        // Right soft leaves without applying the toggle.
        phone.press(Phone.RIGHT_SOFT);
        assertFalse(GameMain.musicOn);
        assertEquals(3, phone.item());

        phone.press(Phone.SELECT);
        assertFalse("reopened from GameMain.musicOn", musicHighlightOnLeft());
        // DOWN moves from the music row to the volume row.
        phone.press(Phone.LEFT, Phone.DOWN);
        assertEquals(2, redBar());
        phone.press(Phone.LEFT, '4', Phone.LEFT);
        assertEquals("volume stops at 0", 0, redBar());
        // Twelve presses go past the top, where the page draws no red bar.
        for (int i = 0; i < 12; i++) {
            phone.press('6');
        }
        assertEquals("volume stops at 100, no red bar", -1, redBar());
        phone.press(Phone.UP, Phone.UP, Phone.UP);
        phone.press(Phone.RIGHT);
        assertFalse("rows wrap: back on row 0, music toggled off", musicHighlightOnLeft());
        // '5' confirms like SELECT, and unlike exit the loop keeps running.
        phone.press(Phone.RIGHT, '5');
        assertTrue(GameMain.musicOn);
        assertTrue("the game runs on with the music", phone.frames(5));

        phone.open(3);
        // Left soft also confirms, applying the toggle off.
        phone.press(Phone.LEFT, Phone.LEFT_SOFT);
        assertFalse(GameMain.musicOn);
    }

    @Test
    public void helpScrollsWithinItsLength() {
        phone.open(4);
        List<String> lines = phone.texts();
        assertEquals("【菜单】", lines.get(0));
        assertEquals("返回", lines.get(lines.size() - 1));
        for (String line : lines) {
            assertTrue(line, MainCanvas.font.stringWidth(line) <= 136);
        }
        // UP at the top leaves the first line in place.
        phone.press(Phone.UP);
        assertEquals("【菜单】", phone.texts().get(0));
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            phone.press(Phone.DOWN);
            seen.add(phone.texts().get(0));
        }
        assertNotEquals("【菜单】", seen.get(0));
        // Forty presses run past the end, so once scrolling stops the last two first lines match.
        assertEquals("stops where the last line shows", seen.get(38), seen.get(39));
        assertTrue(phone.page().endsWith("即可继续游戏。返回"));
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, phone.item());
    }

    @Test
    public void aboutShowsTheCanvasText() {
        phone.open(5);
        List<String> lines = phone.texts();
        assertEquals("Program", lines.get(0));
        assertTrue(lines.contains("版本 1.0"));
        phone.press(Phone.DOWN);
        // The about text fits its box, so there is no room to scroll and the first line stays.
        assertEquals("short text does not scroll", "Program", phone.texts().get(0));
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(5, phone.item());
    }

    /** Whether the settings page highlights 音乐开 (left half) rather than 音乐关. */
    static boolean musicHighlightOnLeft() {
        for (String call : phone.screen()) {
            if (call.startsWith("fill ffffff ")) {
                // 88 is half the 176-pixel width the Drawing clip starts with.
                return Integer.parseInt(call.split(" ")[2]) < 88;
            }
        }
        throw new AssertionError("no highlight");
    }

    /** The index of the red volume bar, -1 for none. */
    static int redBar() {
        for (String call : phone.screen()) {
            if (call.startsWith("fill ff0000 ")) {
                // Bars start at x 13 and sit 14 apart: x 13 is bar 0, x 41 bar 2.
                return (Integer.parseInt(call.split(" ")[2]) - 13) / 14;
            }
        }
        return -1;
    }
}
