/*
 * Draws and paces frames, reads keys, plays sounds and renders bitmap-font text for the game, with
 * all drawing going through the static graphics that GameCanvas.paint sets. Each paint calls
 * updateKeys, then drawProgress while loading or game drawing followed by waitFrame, which spaces
 * frames frameDelay milliseconds apart. loadResource decodes resource files, used directly or
 * through ResourceReader, whose data feeds loadSoundTable and loadGlyphs. Text drawing needs
 * loadGlyphs or setGlyphs first and a text clip from clearScreen or setClipBounds; drawString,
 * drawChar and stringWidth share the glyph table, the shift flag and the last glyph width.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class GameEngine {


    /**
     * Set by GameCanvas.paint at the start of each paint, so the static helpers and Sprite.draw
     * work only inside a paint call.
     */
    public static Graphics graphics;
    public boolean soundEnabled = true;
    public GameState owner;
    public boolean paused = false;
    public int screenWidth;
    public int screenHeight;
    public int maxHeight;
    public int originX;
    public int originY;
    public int contentWidth;
    public int contentHeight;
    public int offsetX;
    public int offsetY;
    public int maxWidth;
    public int boxWidth;
    public int boxX;
    public int boxHeight;
    public int boxY;
    /**
     * When false, updateKeys reports no key and no action.
     */
    public boolean keysEnabled = true;
    public int currentAction;
    public int heldAction;
    public int currentKey;
    public int heldKey;
    /**
     * Key code of the key down: set on press and zeroed on any release, so it lasts until then,
     * while lastKey is zeroed by every updateKeys and so reports a press once.
     */
    public int pendingKey;
    public int lastKey;
    public int sampleIndex;
    /**
     * 100-entry sequence that nextRandom reads cyclically through sampleIndex.
     */
    public static final byte[] shuffleTable = {
        41, 67, 34, 0, 69, 24, 78, 58, 62, 64,
        5, 45, 81, 27, 61, 91, 95, 42, 36, 4,
        2, 53, 92, 82, 21, 16, 18, 47, 26, 71,
        38, 12, 99, 35, 94, 3, 11, 22, 33, 73,
        68, 44, 57, 37, 59, 23, 29, 90, 88, 6,
        40, 48, 46, 70, 50, 1, 93, 84, 54, 56,
        66, 76, 31, 8, 39, 15, 30, 77, 86, 72,
        97, 55, 74, 52, 7, 87, 83, 9, 13, 10,
        20, 96, 28, 17, 14, 51, 49, 19, 98, 89,
        85, 43, 80, 79, 75, 32, 25, 60, 63, 65
    };
    /**
     * Milliseconds between frames in waitFrame; GameCanvas sets it back to 50 before each gameplay
     * frame.
     */
    public long frameDelay = 50L;
    public long lastFrameTime;
    public Player player;
    public int soundCount;
    /**
     * Id of the sound the player holds, or -1 when none.
     */
    public int currentSound = -1;
    public int loopCount = 1;
    /**
     * Per-sound format from the sound table: 0 keeps the sound silent, 1 plays it as WAV and 4 as
     * AMR.
     */
    public byte[] soundFlags;
    public int volume = 100;
    public byte charHeight;
    public Sprite font;
    public byte[] glyphTable;
    public byte glyphBase;
    public int charOffset;
    public byte charSpacing;
    /**
     * Text clip rectangle for drawString and drawChar. While it is all zero, drawString skips
     * every line with y above -3, so clearScreen or setClipBounds must run before text is drawn.
     */
    public int clipX = 0;
    public int clipY = 0;
    public int clipW = 0;
    public int clipH = 0;
    public int lastAdvance;
    /**
     * Set by drawString before each character so drawChar skips its own vertical culling; drawChar
     * clears it after use.
     */
    public boolean forceDraw;
    /**
     * Set by a '^' character; the next glyph index moves up by 63 and the flag is cleared.
     */
    public boolean shiftNext;
    /**
     * True while loading; GameCanvas shows the progress bar until drawProgress receives done.
     */
    public boolean titleActive = true;
    public int frameCount = 0;
    /**
     * Number of drawProgress calls that fill the bar to full screen width.
     */
    public int frameTotal = 10;
    public int color = 0x0080ff;

    /**
     * Multi-tap letter layout per digit key; counts and starts index into keypadChars, with key 1
     * at start 0 count 1 and key 2 at start 1 count 4. None of these arrays is used.
     */
    private char keypadChars[] = {'1', 'a', 'b', 'c', '2', 'd', 'e', 'f', '3', 'g', 'h', 'i', '4', 'j', 'k', 'l', '5', 'm', 'n', 'o', '6', 'p', 'q', 'r', 's', '7', 't', 'u', 'v', '8', 'w', 'x', 'y', 'z', '9', ' ', '0'};
    private byte keypadCharCounts[] = {1, 4, 4, 4, 4, 4, 5, 4, 5, 2};
    private int keypadKeyCodes[] = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48};
    private int keypadCharStarts[] = {0, 1, 5, 9, 13, 17, 21, 26, 30, 35};
    /**
     * Zero-terminated, as charsToString and drawString expect.
     */
    private char scoreLabel[] = {'S', 'c', 'o', 'r', 'e', '\000'};

    public GameEngine(GameState gameState) {
        owner = gameState;
        Runtime.getRuntime().gc();
    }

    public static final void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    /**
     * Zero or negative sizes draw nothing.
     */
    public static final void fillBox(int x, int y, int width, int height) {
        if (width >= 1 && height >= 1) {
            graphics.fillRect(x, y, width, height);
            return;
        }
    }

    public static final void drawBox(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    public static final void setClipRect(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public static final void intersectClip(int x, int y, int width, int height) {
        graphics.clipRect(x, y, width, height);
    }

    /**
     * For example clamp(150, 0, 100) gives 100 and clamp(-5, 0, 100) gives 0.
     */
    public final int clamp(int value, int minValue, int maxValue) {
        if (value < minValue) {
            return minValue;
        }
        if (value > maxValue) {
            return maxValue;
        }
        return value;
    }


    /**
     * Moves current toward target by a 1/step share of the gap plus one more, landing exactly on
     * the target. With current 0, target 10, step 4: 0 + 10/4 = 2, still below so 3; from 9 the
     * share is 0 and the extra step reaches 10, where the value then stays. step is a divisor and
     * must not be zero.
     */
    public final int approach(int current, int target, int step) {
        if ((current = current + (target - current) / step) > target) {
            current--;
        }
        if (current < target) {
            current++;
        }
        return current;
    }

    public final void pause() {
        if (!paused) {
            paused = true;
        }
    }

    public final void resume() {
        if (paused) {
            paused = false;
        }
    }

    /**
     * Returns the characters before the first zero char, so the array must hold a zero terminator.
     */
    public final String charsToString(char[] chars) {
        for (int len = 0; len >= 0; len++) {
            if (chars[len] == 0) {
                return new String(chars, 0, len);
            }
        }
        return null;
    }

    /**
     * Centres the capped screen inside the canvas and restarts the intro with 5 blank frames; a
     * 360x640 canvas with a 240x320 screen gives offsets 60 and 160.
     */
    public final void centerOnScreen() {
        GameCanvas.introFrames = 5;
        GameCanvas.offsetX = (GameCanvas.canvasWidth - screenWidth) / 2;
        GameCanvas.offsetY = (GameCanvas.canvasHeight - screenHeight) / 2;
    }

    /**
     * Caps the drawing area at 240x320, makes the gameplay and menu repaint regions cover all of
     * it, and places the fixed-size box near the bottom: on a 240x320 screen boxX is 96 and boxY
     * is 232. GameCanvas.paint calls this whenever the canvas width changes.
     */
    public final void layout() {
        screenWidth = GameCanvas.canvasWidth;
        screenHeight = GameCanvas.canvasHeight;
        if (screenWidth > 240) {
            screenWidth = 240;
        }
        if (screenHeight > 320) {
            screenHeight = 320;
        }
        originX = 0;
        originY = 0;
        contentWidth = screenWidth;
        contentHeight = screenHeight;
        offsetX = 0;
        offsetY = 0;
        maxWidth = screenWidth;
        maxHeight = screenHeight;
        boxWidth = 132;
        boxX = screenWidth / 2 - 24;
        boxHeight = 75;
        boxY = screenHeight - 88;
        centerOnScreen();
    }

    public final void setPendingKey(int keyCode) {
        // The byte cast keeps only the low 8 bits, so small negative device codes such as -5 stay
        // unchanged.
        pendingKey = lastKey = (byte) keyCode;
    }

    public final void clearKey(int keyCode) {
        // Any release clears the held key, whichever keyCode is released.
        pendingKey = 0;
    }

    // Maps raw key codes to game actions: 1 left, 2 right, 3 up, 4 down, 5 fire, 6 soft key
    public final void updateKeys() {
        // currentKey follows the key still down, heldKey only the press since the last update,
        // because lastKey is zeroed right after it is copied.
        currentKey = pendingKey;
        heldKey = lastKey;
        lastKey = 0;
        if (!keysEnabled) {
            heldKey = 0;
            currentKey = 0;
        }
        currentAction = 0;
        heldAction = 0;
        if (currentKey == Canvas.KEY_NUM5 || currentKey == -6 || currentKey == -5) {
            currentAction = 5;
        }
        if (currentKey == -7) {
            currentAction = 6;
        }
        if (currentKey == Canvas.KEY_NUM4 || currentKey == -3) {
            currentAction = 1;
        }
        if (currentKey == Canvas.KEY_NUM6 || currentKey == -4) {
            currentAction = 2;
        }
        if (currentKey == Canvas.KEY_NUM2 || currentKey == -1) {
            currentAction = 3;
        }
        if (currentKey == Canvas.KEY_NUM8 || currentKey == -2) {
            currentAction = 4;
        }
        if (heldKey == Canvas.KEY_NUM5 || heldKey == -6 || heldKey == -5) {
            heldAction = 5;
        }
        if (heldKey == Canvas.KEY_NUM4 || heldKey == -3) {
            heldAction = 1;
        }
        if (heldKey == Canvas.KEY_NUM6 || heldKey == -4) {
            heldAction = 2;
        }
        if (heldKey == Canvas.KEY_NUM2 || heldKey == -1) {
            heldAction = 3;
        }
        if (heldKey == Canvas.KEY_NUM8 || heldKey == -2) {
            heldAction = 4;
        }
        if (heldKey == -7) {
            heldAction = 6;
        }
        // Actions 7 and 8 come only from a fresh press, never from a key kept down.
        if (heldKey == Canvas.KEY_NUM7) {
            heldAction = 7;
        }
        if (heldKey == -8) {
            heldAction = 8;
        }
    }

    /**
     * Returns a table entry modulo maxValue, advancing one table step per call. factor is the
     * smallest multiplier making maxValue * factor at least 100: for maxValue 7 it is 15, a limit
     * of 105, and entries above the limit are skipped. A maxValue of zero or less returns 0
     * without advancing.
     */
    public final int nextRandom(int maxValue) {
        if (maxValue <= 0) {
            return 0;
        }
        int factor = 1;
        while (maxValue * factor < 100) {
            factor++;
        }
        sampleIndex++;
        sampleIndex %= 100;
        while (shuffleTable[sampleIndex] > maxValue * factor) {
            sampleIndex++;
            sampleIndex %= 100;
        }
        return shuffleTable[sampleIndex] % maxValue;
    }

    /**
     * Sleeps so that calls come frameDelay milliseconds apart. With lastFrameTime 1000, delay 50
     * and now 1020 it sleeps 30 ms and sets lastFrameTime to 1050; adding frameDelay rather than
     * reading the clock keeps a steady cadence.
     */
    public final void waitFrame() {
        long frameStart = System.currentTimeMillis();
        // A frame that overran its slot restarts the schedule from now instead of sleeping.
        if (frameStart > lastFrameTime + frameDelay) {
            lastFrameTime = frameStart;
            return;
        }
        // A clock that moved backwards would otherwise give an oversized sleep.
        if (frameStart < lastFrameTime) {
            lastFrameTime = frameStart;
        }
        if (frameStart < lastFrameTime + frameDelay) {
            try {
                Thread.sleep(lastFrameTime + frameDelay - frameStart);
            } catch (Exception e) {
            }
        }
        lastFrameTime += frameDelay;
    }

    // Reads a length-prefixed resource whose bytes are XOR-masked with 0x7f
    public final byte[] loadResource(String path) {
        InputStream resStream = getClass().getResourceAsStream(path);
        int length = 0;
        try {
            // Length is three 7-bit groups, low first: bytes 5, 1, 0 give 5 + 128 = 133. The first
            // byte is taken as signed.
            length = (byte) resStream.read();
            length += resStream.read() << 7;
            length += resStream.read() << 14;
        } catch (IOException e) {
        }
        // A failing read leaves that byte at its default and the loop carries on, so the array
        // always has the stated length.
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            try {
                data[i] = (byte) resStream.read();
                data[i] ^= 0x7f;
            } catch (IOException e) {
            }
        }
        try {
            resStream.close();
        } catch (IOException e) {
        }
        return data;
    }

    /**
     * Expects the first decoded byte to be the sound count, followed by one flag per sound id.
     */
    public final void loadSoundTable(String resource) {
        ResourceReader rd = new ResourceReader(this);
        rd.load(resource);
        soundCount = rd.data[0];
        soundFlags = new byte[soundCount];
        for (int i = 0; i < soundCount; i++) {
            soundFlags[i] = rd.data[i + 1];
        }
        soundEnabled = true;
    }

    /**
     * Replaying the current id rewinds its player to the start; any other id closes the old player
     * and opens /sound_<id>.snd. An id past the table, a flag of 0 or disabled sound does nothing.
     */
    public final void playSound(int id, int offset, boolean unused) {
        if (!soundEnabled) {
            return;
        }
        if (id >= soundCount) {
            return;
        }
        if (soundFlags[id] == 0) {
            return;
        }
        if (id == currentSound) {
            try {
                player.stop();
                player.setMediaTime(0);
                player.start();
            } catch (IllegalStateException e) {
            } catch (MediaException e) {
            }
            return;
        }
        if (currentSound >= 0 && player != null) {
            player.close();
            player = null;
        }
        currentSound = -1;
        String file = "/sound_" + id + ".snd";
        try {
            InputStream soundStream;
            if ((soundStream = getClass().getResourceAsStream(file)) != null) {
                switch (soundFlags[id]) {
                    case 1:
                        player = Manager.createPlayer(soundStream, "audio/X-wav");
                        break;
                    case 4:
                        player = Manager.createPlayer(soundStream, "audio/amr");
                        break;
                }
                currentSound = id;
                // MMAPI controls are obtainable once a player is realized, so volume is set after
                // realize and before start.
                player.realize();
                VolumeControl volumeControl;
                if ((volumeControl = (VolumeControl) player.getControl("VolumeControl")) != null) {
                    volumeControl.setLevel(volume);
                }
                player.prefetch();
                player.setLoopCount(loopCount);
                player.start();
            }
        } catch (MediaException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Ends the current sound and marks none, so a later playSound of the same id reopens the file.
     */
    public final void stopSound() {
        if (currentSound == -1) {
            return;
        }
        player.close();
        currentSound = -1;
    }

    /**
     * Stores the level clamped to 0..100 for later players, so 150 becomes 100, and applies it to
     * the current player if there is one; control failures are ignored.
     */
    public final void setVolume(int volumeLevel) {
        volume = clamp(volumeLevel, 0, 100);
        if (player == null) {
            return;
        }
        try {
            VolumeControl volumeControl;
            if ((volumeControl = (VolumeControl) player.getControl("VolumeControl")) != null) {
                volumeControl.setLevel(volume);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only resets the text clip to the whole screen; nothing is drawn.
     */
    public final void clearScreen() {
        setClipBounds(0, 0, screenWidth, screenHeight);
    }

    /**
     * glyphBase is the character code of glyph 0; the glyph table holds three bytes per glyph as
     * loadGlyphs reads them.
     */
    public final void setGlyphs(Sprite glyphSprite, byte[] glyphs, int charHeight, int glyphBase, int charOffset, int charSpacing) {
        this.charHeight = (byte) charHeight;
        font = glyphSprite;
        glyphTable = glyphs;
        this.glyphBase = (byte) glyphBase;
        this.charOffset = charOffset;
        this.charSpacing = (byte) charSpacing;
    }

    /**
     * Reads glyph count, height, spacing, base and overlay offset, then the glyph triples, and
     * returns the offset just past them so the caller can keep reading.
     */
    public final int loadGlyphs(Sprite glyphSprite, ResourceReader rd, int offset) {
        byte glyphCount = rd.data[offset++];
        byte inCharHeight = rd.data[offset++];
        byte inCharSpacing = rd.data[offset++];
        byte inGlyphBase = rd.data[offset++];
        int inCharOffset = rd.data[offset++];
        if (inCharOffset < 0) {
            // Maps a negative byte back to 128..255, so -56 becomes 200.
            inCharOffset = (inCharOffset & 0x7f) + 128;
        }
        // Three bytes per glyph: x in the font image, y offset, width
        byte[] glyphs = new byte[glyphCount * 3];
        for (int i = 0; i < glyphCount * 3; i++) {
            glyphs[i] = rd.data[offset++];
        }
        setGlyphs(glyphSprite, glyphs, inCharHeight, inGlyphBase, inCharOffset, inCharSpacing);
        return offset;
    }

    /**
     * Decodes entry idx of group subIdx into the reader's buffer and draws it, returning the drawn
     * width.
     */
    public final int drawEntry(ResourceReader reader, int idx, int subIdx, int ofsX, int ofsY, int align) {
        reader.decodeEntry(idx, subIdx);
        return drawString(reader.buffer, ofsX, ofsY, align);
    }

    /**
     * Called once per paint while loading; the first three calls also draw the splash. The bar
     * grows by screenWidth / frameTotal per call: on a 240-wide screen the fourth call draws 96
     * px. When done, the pending press is dropped and title mode ends, so the next paint shows the
     * game.
     */
    public final void drawProgress(boolean done) {
        // Resetting the time here makes the waitFrame on completion wait about one frameDelay from
        // now.
        lastFrameTime = System.currentTimeMillis();
        if (frameCount < 3) {
            showSplash();
        }
        frameCount = frameCount + 1;
        setColor(color);
        int barWidth = screenWidth * frameCount / frameTotal;
        fillBox(0, screenHeight - 4, barWidth, 2);
        if (done) {
            heldKey = 0;
            titleActive = false;
            waitFrame();
        }
    }

    /**
     * Loads /j3 anew on every call and draws it centred on a white screen.
     */
    public final void showSplash() {
        setClipRect(0, 0, screenWidth, screenHeight);
        setColor(0xffffff);
        fillBox(0, 0, screenWidth, screenHeight);
        Sprite splash = new Sprite("/j3");
        splash.draw(screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }


    public final boolean sendSms(String phone, String text) {
        MessageConnection smsConn = null;
        try {
            smsConn = (MessageConnection) Connector.open("sms://" + phone);
            if (smsConn == null) {
                return false;
            }
            TextMessage msg = (TextMessage) smsConn.newMessage("text");
            msg.setPayloadText(text);
            smsConn.send(msg);
            smsConn.close();
            return true;
        } catch (Exception x) {
            if (smsConn != null) {
                try {
                    smsConn.close();
                } catch (IOException e) {
                }
            }
            return false;
        }
    }

    /**
     * Returns the x advance: glyph width plus spacing for a normal character, 0 for '^' and
     * overlay marks.
     */
    public final int drawChar(char ch, int x, int y) {
        // '^' selects the alternate glyph set for the next character
        if (ch == '^') {
            shiftNext = true;
            return 0;
        }
        // Codes below '\n' are overlay marks drawn centred on the previous glyph
        if (ch < '\n') {
            // Overlay glyphs sit charOffset entries past the base in the glyph table.
            int idx = ch + charOffset - glyphBase;
            int yOfs = glyphTable[idx * 3 + 1];
            if (yOfs < 0) {
                yOfs = (yOfs & 0x7f) + 128;
            }
            // Centres the mark on the previous glyph, whose width lastAdvance holds: with x 20,
            // lastAdvance 8, mark width 4 and spacing 1, leftEdge is 14 and the mark spans 13..16
            // under a glyph spanning 11..18.
            int leftEdge = x - (lastAdvance + glyphTable[idx * 3 + 2]) / 2;
            // The clip cuts this one glyph out of the font image, and the text clip bounds it
            // further.
            setClipRect(leftEdge - charSpacing, y, glyphTable[idx * 3 + 2], charHeight);
            intersectClip(clipX, clipY, clipW, clipH);
            // The font image is shifted left by the glyph's x so that glyph lands at the clip
            // position.
            font.draw(leftEdge - charSpacing - glyphTable[idx * 3], y - yOfs, 0);
            setClipRect(0, 0, screenWidth, screenHeight);
            return 0;
        }
        if (!forceDraw) {
            // Skips characters showing fewer than 3 rows inside the text clip; with clip rows
            // 0..100 any y above 97 is skipped.
            if (y > clipY + clipH - 3) {
                return 0;
            }
            if (y < clipY - charHeight + 3) {
                return 0;
            }
        }
        forceDraw = false;
        // With the shift, the index moves 63 glyphs on into the alternate set.
        int charIndex = ch - glyphBase;
        if (shiftNext) {
            shiftNext = false;
            charIndex += 63;
        }
        setClipRect(x, y, glyphTable[charIndex * 3 + 2], charHeight);
        intersectClip(clipX, clipY, clipW, clipH);
        int ofsY = glyphTable[charIndex * 3 + 1];
        if (ofsY < 0) {
            ofsY = (ofsY & 0x7f) + 128;
        }
        font.draw(x - glyphTable[charIndex * 3], y - ofsY, 0);
        // Restores the full-screen clip so later drawing is not cut to this glyph.
        setClipRect(0, 0, screenWidth, screenHeight);
        lastAdvance = glyphTable[charIndex * 3 + 2];
        return lastAdvance + charSpacing;
    }

    /**
     * Draws a zero-terminated string and returns its total advance. Vertical alignment moves y
     * before culling, horizontal alignment moves x by stringWidth: HCENTER at x 120 for a 60 px
     * string starts at 90.
     */
    public final int drawString(char[] text, int x, int y, int align) {
        int i = 0;
        int startX = x;
        if ((align & Graphics.BOTTOM) != 0) {
            y -= charHeight;
        }
        if ((align & Graphics.VCENTER) != 0) {
            y -= charHeight / 2;
        }
        // The whole line is culled here, so drawChar's per-character check is bypassed through
        // forceDraw.
        if (y > clipY + clipH - 3) {
            return 0;
        }
        if (y < clipY - charHeight + 3) {
            return 0;
        }
        if ((align & Graphics.HCENTER) != 0) {
            x -= stringWidth(text) / 2;
        }
        if ((align & Graphics.RIGHT) != 0) {
            x -= stringWidth(text);
        }
        while (text[i] != 0) {
            forceDraw = true;
            x += drawChar(text[i], x, y);
            i++;
        }
        return x - startX;
    }

    /**
     * Takes no account of the '^' shift or overlay marks.
     */
    public final int charAdvance(char ch) {
        return glyphTable[(ch - glyphBase) * 3 + 2] + charSpacing;
    }

    /**
     * Sums advances as drawChar does: '^' (code 94) makes the next character count as its shifted
     * glyph, and codes of 30 or less, overlay marks included, add nothing.
     */
    public final int stringWidth(char[] str) {
        int totalWidth = 0;
        for (int lp1 = 0; str[lp1] != 0; lp1++) {
            int ch;
            if ((ch = str[lp1]) == 94) {
                lp1++;
                ch = str[lp1];
                ch += 63;
            }
            if (ch > 30) {
                totalWidth += glyphTable[(ch - glyphBase) * 3 + 2] + charSpacing;
            }
        }
        return totalWidth;
    }

    /**
     * Sets only the rectangle used for text culling and glyph clipping, not the Graphics clip.
     */
    public final void setClipBounds(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipW = width;
        clipH = height;
    }

}
