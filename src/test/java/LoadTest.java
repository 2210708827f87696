/*
 * Runs the load item, menu item 1, against record stores where only slot 2 holds a record,
 * checking the slot list, its wrapping cursor, the empty-slot notice and a start of play from slot
 * 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletEntry;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/** Load lists slots 1 and 2; an empty one shows 存档无, a saved one starts play from it. */
public class LoadTest {

    @Test
    public void emptySlotShowsNoticeAndSavedSlotStartsPlay() throws Exception {
        // The phone's launcher lists the MIDlet; slot 2 is saved before Start runs it.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system"});
        Launcher.addMIDletEntry(new MIDletEntry("Program", GameMain.class));
        MIDletBridge.getMIDletAccess().startApp();
        RecordStore save = RecordStore.openRecordStore("save2", true);
        save.addRecord(new byte[] {1}, 0, 1);
        save.closeRecordStore();
        // MainCanvas names the slots in its constructor, so save2 must hold its record before this
        // press starts the game.
        Phone.display().keyPressed(Phone.SELECT);
        Phone phone = new Phone(Phone.current()).menu();

        phone.open(1);
        // Slot 1 has no record and so carries 空; slot 0 is not listed.
        assertEquals(Arrays.asList("存档1 空", "存档2", "确定", "返回"), phone.texts());
        assertEquals(0, highlightedRow(phone));
        phone.press(Phone.UP);
        assertEquals("the cursor wraps", 1, highlightedRow(phone));
        phone.press(Phone.DOWN);
        assertEquals(0, highlightedRow(phone));
        phone.press(Phone.RIGHT_SOFT);
        assertEquals(1, phone.item());

        // The first SELECT reopens the page, the second picks the empty slot 1.
        phone.press(Phone.SELECT, Phone.SELECT);
        assertTrue(phone.texts().contains("存档无"));
        phone.press(Phone.DOWN, Phone.RIGHT_SOFT);
        assertTrue("the notice holds the page", phone.texts().contains("存档无"));
        phone.press(Phone.SELECT);
        assertFalse(phone.texts().contains("存档无"));
        assertEquals(1, MainCanvas.state);

        phone.press(Phone.DOWN, Phone.SELECT);
        assertEquals(0, MainCanvas.state);
        assertEquals(2, MainCanvas.saveSlot);
        assertEquals(Arrays.asList("fill 000000 0 0 176 220"), phone.screen());
    }

    static int highlightedRow(Phone phone) {
        for (String call : phone.screen()) {
            if (call.startsWith("fill 80bfff ")) {
                // drawList fills the cursor row at its y + 2 + row * (fontHeight + 4), and 12 is
                // that first row's y here: a fill at 12 gives row 0, one at 12 + fontHeight + 4
                // gives row 1. 80bfff is drawList's colour 8437759 in hex.
                return (Integer.parseInt(call.split(" ")[3]) - 12) / (MainCanvas.fontHeight + 4);
            }
        }
        return -1;
    }
}
