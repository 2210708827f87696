import java.io.IOException;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Background music: one MIDI track at a time, at the volume the settings page applied. A phone
 * without sound plays nothing and the game goes on.
 */
public final class SoundPlayer {

    /** The level in use; the settings page shows 20 until it applies another. */
    static int volume = 20;
    private static Player player = null;

    /**
     * level is 0..100; it goes to the playing track and to every later one.
     */
    static void setVolume(final int level) {

        SoundPlayer.volume = level;
        if (SoundPlayer.player != null) {
            final VolumeControl control = (VolumeControl) SoundPlayer.player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(level);
            }
        }
    }

    /**
     * track -1 stops the music; a track from 0 plays /music<track>.mid, loopCount -1 looping it.
     */
    void play(final byte track, final int loopCount) {

        if (SoundPlayer.player != null) {
            SoundPlayer.player.close();
            SoundPlayer.player = null;
        }
        GameMain.musicOn = track >= 0;
        if (track < 0) {
            return;
        }
        try {
            SoundPlayer.player = Manager.createPlayer(this.getClass().getResourceAsStream("/music" + track + ".mid"), "audio/midi");
            SoundPlayer.player.realize();
            SoundPlayer.player.setLoopCount(loopCount);
            SoundPlayer.setVolume(SoundPlayer.volume);
            SoundPlayer.player.start();
        } catch (MediaException e) {
            SoundPlayer.player = null;
        } catch (IOException e) {
            SoundPlayer.player = null;
        }
    }
}
