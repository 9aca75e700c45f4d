import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static MainClass midlet;

    @BeforeClass
    public static void startInMenu() throws Throwable {
        midlet = Emulator.startInMenu();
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
