/*
 * Starts a new game from menu item 0, then checks the intro text, its scrolling and the step into
 * play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** New game scrolls the wrapped intro under 跳过; right soft leaves it for play (state 0). */
public class IntroTest {

    @Test
    public void introScrollsUntilRightSoftStartsPlay() {
        Phone phone = Phone.start().menu();
        phone.press(Phone.SELECT);
        List<String> calls = phone.screen();
        List<String> lines = phone.texts();
        assertEquals("跳过", lines.get(lines.size() - 1));
        String intro = String.join("", lines.subList(0, lines.size() - 1));
        // readText keeps the byte order mark, so substring(1) drops it; splitLines drops each
        // newline it breaks at, so newlines are removed before comparing.
        assertEquals(phone.canvas.readText("/intro").substring(1).replace("\n", ""), intro);
        for (String line : lines) {
            assertTrue(line, MainCanvas.font.stringWidth(line) <= 166);
        }
        phone.press(Phone.SELECT, Phone.LEFT_SOFT, Phone.DOWN);
        assertTrue("only right soft leaves", phone.texts().contains("跳过"));
        assertTrue("the text moves up", top(phone.screen()) < top(calls));

        phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, MainCanvas.state);
        assertEquals(0, MainCanvas.saveSlot);
        // At state 0 the run loop resets the menu and clears the screen, so paint draws only its
        // black fill.
        assertEquals("the menu is gone", Arrays.asList("fill 000000 0 0 176 220"), phone.screen());
    }

    static int top(List<String> calls) {
        // Reads the y after " @" in the paint's third call; a smaller value means the text moved
        // up.
        return Integer.parseInt(calls.get(2).substring(calls.get(2).lastIndexOf(" @") + 2));
    }
}
