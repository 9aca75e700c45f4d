/*
 * Plays one round on the event thread. The test holds left to run the player into the play area's
 * left edge, steers onto the target for a point, and then leaves with a soft key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {

    @Test
    public void heldKeyMovesThePlayerToTheEdgeAndTheTargetScores() throws Throwable {
        MainClass midlet = Emulator.startInMenu();
        Emulator.onEventThread(midlet, () -> {
            GameState state = midlet.gameState;
            GameEngine engine = state.engine;
            Emulator.press(midlet, -5);
            assertFalse(GameState.menuMode);
            assertEquals(0, state.score);
            // The target is put out of the way while the player runs left to the edge
            state.targetX = engine.originX + engine.contentWidth - 8;
            int startX = state.playerX;
            midlet.canvas.keyPressed(-3);
            Emulator.paint(midlet);
            // Each frame with the key held moves the player 3 px.
            assertEquals(startX - 3, state.playerX);
            // With 41 frames of 3 px, the player runs out of room, and the clamp stops it at
            // originX.
            for (int frame = 0; frame < 40; frame++) {
                Emulator.paint(midlet);
            }
            midlet.canvas.keyReleased(-3);
            assertEquals(engine.originX, state.playerX);
            assertEquals(0, state.score);
            Emulator.steerOntoTarget(midlet);
            assertEquals(1, state.score);
            assertEquals(1, engine.currentSound);
            // Key -7 goes back to the menu, and the score is kept for sending.
            Emulator.press(midlet, -7);
            assertTrue(GameState.menuMode);
            assertEquals(1, state.score);
        });
    }
}
