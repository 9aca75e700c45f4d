/*
 * Starts one MIDlet in the menu and drives the menu with key codes on the event thread. The
 * asserts show -1 as up, -2 as down and -5 as fire.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static MainClass midlet;

    /**
     * Both tests share this one MIDlet, and the first test leaves it in play.
     */
    @BeforeClass
    public static void startInMenu() throws Throwable {
        midlet = Emulator.startInMenu();
    }

    @Test
    public void keysMoveTheSelectionRoundSwitchSoundAndPickPlay() throws Throwable {
        Emulator.onEventThread(midlet, () -> {
            GameState state = midlet.gameState;
            GameEngine engine = state.engine;
            Image screen = Emulator.paint(midlet);
            assertTrue(Emulator.countPixels(screen, engine.color) > 0);
            assertTrue(Emulator.countPixels(screen, 0xffffff) > 0);
            Emulator.press(midlet, -1);
            // Up from entry 0 wraps to the last entry: (0 + 4 - 1) % 4 = 3.
            assertEquals(3, state.selected);
            // Moving the selection plays sound 0.
            assertEquals(0, engine.currentSound);
            Emulator.press(midlet, -2);
            Emulator.press(midlet, -2);
            // Down twice from 3 gives (3 + 1) % 4 = 0, then 1, the Sound entry.
            assertEquals(1, state.selected);
            Emulator.press(midlet, -5);
            assertFalse(engine.soundEnabled);
            // Turning sound off stops the playing sound, so currentSound is back to -1.
            assertEquals(-1, engine.currentSound);
            Emulator.press(midlet, -5);
            assertTrue(engine.soundEnabled);
            // Key 50 moves the selection up from Sound to Play, so the next fire starts a round.
            Emulator.press(midlet, 50);
            Emulator.press(midlet, -5);
            assertFalse(GameState.menuMode);
            // Fire plays sound 1 whichever entry it picks.
            assertEquals(1, engine.currentSound);
        });
    }

    @Test
    public void hideNotifyPausesAndTheNextPaintResumes() throws Throwable {
        Emulator.onEventThread(midlet, () -> {
            midlet.canvas.hideNotify();
            assertTrue(midlet.gameState.engine.paused);
            Emulator.paint(midlet);
            assertFalse(midlet.gameState.engine.paused);
        });
    }
}
