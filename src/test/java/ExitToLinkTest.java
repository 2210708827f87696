import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** On the second exit page 确定 stops the game and hands its page to the phone. */
public class ExitToLinkTest {

    @Test
    public void confirmOnSecondPageOpensThePage() {
        Phone phone = Phone.start().menu();
        Object game = MIDletBridge.getCurrentMIDlet();
        phone.open(6);
        phone.press(Phone.RIGHT_SOFT, '5');
        assertFalse("the loop stopped", phone.frames(1));
        assertTrue(phone.showed("http://example.com/games"));
        assertSame("the MIDlet stays", game, MIDletBridge.getCurrentMIDlet());
    }
}
