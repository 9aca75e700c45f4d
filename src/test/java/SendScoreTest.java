import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.wireless.messaging.TextMessage;

import org.junit.Test;

import network.SmsNetwork;

public class SendScoreTest {

    @Test
    public void sendScoreHandsTheNetworkOneMessageWithTheScore() throws Throwable {
        MainClass midlet = Emulator.startInMenu("--impl", "network.SmsNetwork");
        GameState state = midlet.gameState;
        Emulator.onEventThread(midlet, () -> {
            Emulator.press(midlet, -5);
            Emulator.steerOntoTarget(midlet);
            Emulator.press(midlet, -7);
            assertTrue(GameState.menuMode);
            Emulator.press(midlet, -2);
            // Back in the menu the selection is still Play, so two downs reach entry 2, Send
            // score.
            Emulator.press(midlet, -2);
            Emulator.press(midlet, -5);
        });
        for (int i = 0; i < 100 && state.pauseFlag.active; i++) {
            Thread.sleep(50);
        }
        assertFalse(state.pauseFlag.active);
        assertEquals(1, SmsNetwork.sent.size());
        TextMessage message = (TextMessage) SmsNetwork.sent.elementAt(0);
        // The number is taken from entry 5 of group 1 in the text table.
        assertEquals("sms://5550100", message.getAddress());
        // The payload is entry 6's text followed by the score, so it ends with the single point
        // scored.
        assertTrue(message.getPayloadText().endsWith(" 1"));
        assertEquals(3, state.sentWord);
    }
}
