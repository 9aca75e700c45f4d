/*
 * Loads the shipped sound table into a fresh engine before each test. The tests check how
 * playSound, stopSound and setVolume drive engine.player, read back through the stub player's
 * state and volume control.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Before;
import org.junit.Test;

/** GameEngine's sounds, with the shipped sound table, through the stand-in media player. */
public class SoundTest {

    private final GameEngine engine = new GameEngine(null);

    @Before
    public void loadSoundTable() {
        engine.loadSoundTable("/sounds");
    }

    private int level() {
        // The stub player is its own VolumeControl, so this reads the level the engine set on it.
        return ((VolumeControl) engine.player.getControl("VolumeControl")).getLevel();
    }

    @Test
    public void soundStartsAPlayerAtTheEngineVolume() {
        engine.setVolume(40);
        engine.playSound(0, 0, false);
        assertEquals(Player.STARTED, engine.player.getState());
        assertEquals(40, level());
    }

    @Test
    public void currentSoundRestartsItsPlayerAndAnotherSoundClosesIt() throws Exception {
        engine.playSound(1, 0, false);
        Player first = engine.player;
        // Stopped by hand, the player stays stopped unless playSound starts it again.
        first.stop();
        engine.playSound(1, 0, false);
        // Playing the current sound again reuses its player instead of making a new one.
        assertSame(first, engine.player);
        assertEquals(Player.STARTED, first.getState());
        engine.playSound(0, 0, false);
        assertNotSame(first, engine.player);
        // Switching to another sound closes the old player.
        assertEquals(Player.CLOSED, first.getState());
    }

    @Test
    public void idPastTheTableAndSilentFlagReturnQuietly() {
        // soundCount is one past the last id, so this id lies outside the table and nothing plays.
        engine.playSound(engine.soundCount, 0, false);
        // A zero flag marks sound 1 as silent, so it plays nothing either.
        engine.soundFlags[1] = 0;
        engine.playSound(1, 0, false);
        assertNull(engine.player);
        assertEquals(-1, engine.currentSound);
    }

    @Test
    public void soundWithNoResourceCanBePlayedAgainAndStopped() {
        // A third sound is added with no data behind it. Playing it twice and then stopping must
        // not throw, and no player is left.
        engine.soundCount = 3;
        engine.soundFlags = new byte[] {1, 1, 1};
        engine.playSound(2, 0, false);
        engine.playSound(2, 0, false);
        engine.stopSound();
        assertNull(engine.player);
    }

    @Test
    public void stopSoundClosesThePlayer() {
        engine.playSound(0, 0, false);
        Player player = engine.player;
        engine.stopSound();
        assertEquals(Player.CLOSED, player.getState());
        assertEquals(-1, engine.currentSound);
    }

    @Test
    public void setVolumeKeepsTheLevelIn0To100AndReachesTheLivePlayer() {
        engine.playSound(0, 0, false);
        // 150 is clamped to 100 and -5 to 0, both in the engine and on the player already playing.
        engine.setVolume(150);
        assertEquals(100, engine.volume);
        assertEquals(100, level());
        engine.setVolume(-5);
        assertEquals(0, engine.volume);
        assertEquals(0, level());
    }
}
