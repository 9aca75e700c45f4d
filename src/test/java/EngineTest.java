/*
 * Loads the shipped text and glyph tables through ResourceReader into a GameEngine built with no
 * GameState, and checks the layout arithmetic for a canvas larger than the play area. The layout
 * test writes GameCanvas's static sizes, and they stay set after it ends.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules that loading and drawing rest on, read from the shipped resources. */
public class EngineTest {

    private final GameEngine engine = new GameEngine(null);

    @Test
    public void textTableHoldsTheMenuGroupAndTheWords() {
        ResourceReader texts = new ResourceReader(engine);
        texts.load("/texts");
        texts.readHeader();
        assertEquals(2, texts.groupCount);
        assertEquals(4, texts.countEntries(0));
        // decodeEntry answers the entry's length, 4 for "Play", and leaves the chars in buffer,
        // where charsToString reads them.
        assertEquals(4, texts.decodeEntry(0, 0));
        assertEquals("Play", engine.charsToString(texts.buffer));
        texts.decodeEntry(3, 0);
        assertEquals("Exit", engine.charsToString(texts.buffer));
        // Entry 2 of group 1 is the word drawn before the score during play.
        texts.decodeEntry(2, 1);
        assertEquals("Score", engine.charsToString(texts.buffer));
    }

    @Test
    public void glyphTableCoversPrintableCharsInRowsTheSignedXReaches() {
        ResourceReader glyphs = new ResourceReader(engine);
        glyphs.load("/glyphs");
        // An empty Sprite is enough because only the table is checked. The returned read position
        // must be the end of the data, so nothing follows the table.
        int end = engine.loadGlyphs(new Sprite(), glyphs, 0);
        assertEquals(glyphs.data.length, end);
        assertEquals(' ', engine.glyphBase);
        for (char ch = ' '; ch <= '~'; ch++) {
            // Each glyph takes three table slots counted from glyphBase, so the slots for '!'
            // start at 3.
            int i = (ch - engine.glyphBase) * 3;
            assertEquals(true, engine.glyphTable[i] >= 0 && engine.glyphTable[i + 2] > 0);
        }
        // The trailing 0 ends the string, so stringWidth sums only the four advances before it.
        char[] word = {'P', 'l', 'a', 'y', 0};
        assertEquals(engine.charAdvance('P') + engine.charAdvance('l') + engine.charAdvance('a')
                + engine.charAdvance('y'), engine.stringWidth(word));
    }

    @Test
    public void layoutKeepsTheAreaAt240By320AndCentresIt() {
        // The canvas is larger than the 240 by 320 area, so the area is centred: (360 - 240) / 2 =
        // 60 across and (400 - 320) / 2 = 40 down.
        GameCanvas.canvasWidth = 360;
        GameCanvas.canvasHeight = 400;
        engine.layout();
        assertEquals(240, engine.screenWidth);
        assertEquals(320, engine.screenHeight);
        assertEquals(60, GameCanvas.offsetX);
        assertEquals(40, GameCanvas.offsetY);
        assertEquals(5, GameCanvas.introFrames);
    }
}
