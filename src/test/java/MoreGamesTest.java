import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

/** More games asks first; 否 goes back, 是 stops the game and hands its page to the phone. */
public class MoreGamesTest {

    @Test
    public void yesStopsTheGameAndOpensThePage() {
        Phone phone = Phone.start().menu();
        phone.open(2);
        List<String> screen = phone.screen();
        assertTrue(screen.contains("image 120x80"));
        assertEquals("前往更多游戏？否是", phone.page());
        phone.press(Phone.LEFT_SOFT);
        assertEquals(2, phone.item());

        phone.press(Phone.SELECT, Phone.UP);
        assertTrue("other keys keep the prompt", phone.texts().contains("是"));
        phone.press(Phone.RIGHT_SOFT);
        assertFalse("the loop stopped", phone.frames(1));
        assertTrue(phone.showed("http://example.com/more"));
    }
}
