/*
 * Starts the MIDlet and steps the canvas by hand through the black intro and the loading screen
 * into the menu, checking pixels at each stage. Everything runs in one event-thread call, so the
 * frame counts are exact.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LoadingTest {

    @Test
    public void startGoesFromBlackIntroThroughLoadingScreenIntoMenu() throws Throwable {
        MainClass midlet = Emulator.start();
        Emulator.onEventThread(midlet, () -> {
            GameEngine engine = midlet.gameState.engine;
            // The progress bar is read on the row 4 px above the bottom of the screen.
            int bottom = engine.screenHeight - 4;
            assertTrue(GameCanvas.introFrames > 0);
            while (GameCanvas.introFrames != 0) {
                assertEquals(0x000000, Emulator.pixel(Emulator.paint(midlet), 88, 110));
                // Each run advances the intro until introFrames reaches 0, and every intro frame
                // must paint black.
                midlet.canvas.run();
            }
            // The first loading frame: the splash on white, the bar just begun
            Image screen = Emulator.paint(midlet);
            assertEquals(0xffffff, Emulator.pixel(screen, 2, 2));
            assertEquals(0xc0c0c0, Emulator.pixel(screen, 88, 110));
            int bar = 0;
            // Counts the bar's pixels from the left edge, and the first pixel that is not
            // engine.color marks its end.
            while (bar < engine.screenWidth && Emulator.pixel(screen, bar, bottom) == engine.color) {
                bar++;
            }
            assertTrue(bar > 0 && bar < engine.screenWidth);
            int frames = 1;
            while (engine.titleActive) {
                assertFalse(GameState.menuMode);
                screen = Emulator.paint(midlet);
                // The column the previous frame's bar reached must still be filled, so the bar
                // never shrinks.
                assertEquals(engine.color, Emulator.pixel(screen, bar, bottom));
                // If frameTotal were 5, on a 240 px screen frame 2 would give a bar 240 * 2 / 5 =
                // 96 px long.
                bar = engine.screenWidth * engine.frameCount / engine.frameTotal;
                frames++;
            }
            // One paint before the loop plus one each pass gives exactly one paint per loading
            // frame.
            assertEquals(engine.frameTotal, frames);
            assertEquals(engine.color, Emulator.pixel(screen, engine.screenWidth - 1, bottom));
            assertTrue(GameState.menuMode);
        });
    }
}
