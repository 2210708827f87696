/*
 * Steps a started Phone frame by frame and checks its drawn screen: a black-filled background
 * first, then a white flash followed by black, and finally the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The MIDlet fades the background in, flashes white and black, then shows the menu. */
public class StartTest {

    @Test
    public void fadesFlashesAndShowsTheMenu() {
        Phone phone = Phone.start();
        List<String> fade = Arrays.asList("fill 000000 0 0 176 220", "fill 000000 0 0 176 220", "image 176x220",
                "image 176x220");
        assertEquals("background under a black fill", fade, phone.screen());
        boolean white = false;
        boolean black = false;
        // Stops when frames reports no more frames or when "region 0 0", the first menu call,
        // appears.
        while (phone.frames(1) && !phone.screen().contains("region 0 0")) {
            List<String> flash = phone.screen();
            white |= flash.contains("fill ffffff 0 0 176 220");
            // Black only counts once white was seen, so this enforces the order; the first two
            // entries of fade are the two bare black fills.
            black |= white && flash.equals(fade.subList(0, 2));
        }
        assertTrue("white, then black, before the menu", black);
        assertEquals(Arrays.asList("fill 000000 0 0 176 220", "image 176x220", "region 0 0", "image 12x30",
                "region 0 2", "rect ffffff 0 0 175 219"), phone.screen());
    }
}
