/*
 * Takes the exit item, menu item 6, through both of its pages: the first prompt with its 否 and 是
 * labels, a return to the strip, then the second page and the end of the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit asks twice; 否 goes back, then 是 and 退出 end the MIDlet. */
public class ExitTest {

    @Test
    public void exitAsksTwiceThenEndsTheMidlet() {
        Phone phone = Phone.start().menu();
        Object game = MIDletBridge.getCurrentMIDlet();
        phone.open(6);
        assertEquals("确定要退出游戏吗？否是", phone.page());
        phone.press(Phone.SELECT);
        assertEquals(6, phone.item());

        phone.press(Phone.SELECT, Phone.RIGHT_SOFT);
        assertEquals("访问游戏专区，下载更多精彩游戏？确定退出", phone.page());
        phone.press(Phone.RIGHT_SOFT);
        // frames(1) is false only when no new frame ran for two seconds.
        assertFalse("the loop stopped", phone.frames(1));
        assertNotSame("the phone is back at its launcher", game, MIDletBridge.getCurrentMIDlet());
    }
}
