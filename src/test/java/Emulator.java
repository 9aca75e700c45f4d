import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MainClass in the headless emulator, and runs test steps on its event thread, where the
 * emulator's own paints run too, so that no frame comes between the steps of one call.
 */
public final class Emulator {

    public interface Step {
        void run() throws Exception;
    }

    public static MainClass start(String... options) {
        String[] args = new String[options.length + 2];
        System.arraycopy(options, 0, args, 0, options.length);
        // The emulator's flags follow the caller's options, and the MIDlet class name comes last.
        args[options.length] = "--usesystemclassloader";
        args[options.length + 1] = "MainClass";
        Headless.main(args);
        return (MainClass) MIDletBridge.getCurrentMIDlet();
    }

    public static void onEventThread(MainClass midlet, Step step) throws Throwable {
        // The lambda cannot assign a local, so the failure is passed back through this array.
        Throwable[] failure = new Throwable[1];
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
            done.countDown();
        });
        // The step must end within 60 seconds, or the test fails instead of hanging.
        assertTrue("event thread step timed out", done.await(60, TimeUnit.SECONDS));
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Paints one frame into a new screen-sized image, as the emulator's repaint would. */
    public static Image paint(MainClass midlet) {
        Image screen = Image.createImage(GameCanvas.canvasWidth, GameCanvas.canvasHeight);
        // Painting is what advances the game by one frame.
        midlet.canvas.paint(screen.getGraphics());
        return screen;
    }

    public static int pixel(Image screen, int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped so results compare with plain 0xRRGGBB colours.
        return rgb[0] & 0xffffff;
    }

    /** Presses a key and lets it go, with a frame after each, as a user's key press comes. */
    public static void press(MainClass midlet, int keyCode) {
        midlet.canvas.keyPressed(keyCode);
        paint(midlet);
        midlet.canvas.keyReleased(keyCode);
        paint(midlet);
    }

    /** Holds the arrow keys that lead the player onto the target until a point is scored. */
    public static void steerOntoTarget(MainClass midlet) {
        GameState state = midlet.gameState;
        int score = state.score;
        for (int frame = 0; frame < 200 && state.score == score; frame++) {
            int dx = state.targetX - state.playerX;
            int dy = state.targetY - state.playerY;
            // Key -3 moves left, -4 right, -1 up, -2 down. The axis with the larger distance is
            // closed first.
            int key = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? -3 : -4) : (dy < 0 ? -1 : -2);
            midlet.canvas.keyPressed(key);
            paint(midlet);
        }
        midlet.canvas.keyReleased(0);
    }

    public static int countPixels(Image screen, int color) {
        int[] rgb = new int[screen.getWidth() * screen.getHeight()];
        screen.getRGB(rgb, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        int count = 0;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xffffff) == color) {
                count++;
            }
        }
        return count;
    }

    /** Waits until loading has ended and the menu shows. */
    public static MainClass startInMenu(String... options) throws Throwable {
        MainClass midlet = start(options);
        // This polls the static flag for up to 200 × 50 ms, which is 10 s.
        for (int i = 0; i < 200 && !GameState.menuMode; i++) {
            Thread.sleep(50);
        }
        assertTrue("loading did not end", GameState.menuMode);
        return midlet;
    }
}
