import javax.microedition.lcdui.Graphics;

/**
 * The game's own state: loading, the menu and a round of play. The canvas calls loadStep while
 * the loading screen shows, then paintMenu in menu mode and paintFrame during play.
 */
public final class GameState implements Runnable {

    public MainClass midlet;
    public GameEngine engine;
    public Flag pauseFlag;
    public static boolean menuMode;
    public ResourceReader texts;
    /**
     * The menu entry that fire picks: 0 Play, 1 Sound, 2 Send score, 3 Exit.
     */
    public int selected;
    /**
     * Entry of the words group that tells whether the score went: 3 Sent, 4 Not sent; -1 before
     * any sending.
     */
    public int sentWord = -1;
    public int score;
    public int playerX;
    public int playerY;
    public int targetX;
    public int targetY;

    public GameState() {
        engine = new GameEngine(this);
        pauseFlag = new Flag(this);
        // GameCanvas lays out only after a width change, so the first layout is made here.
        engine.layout();
    }

    /**
     * Loads one part a call, paced one frame apart. Answers true on the call that ends loading,
     * which is the one that fills the progress bar.
     */
    public final boolean loadStep() {
        // One part loads per frame, from frame 0 to 3. Frames after 3 load nothing and only wait
        // until frameTotal is reached.
        switch (engine.frameCount) {
            case 0:
                texts = new ResourceReader(engine);
                texts.load("/texts");
                texts.readHeader();
                break;
            case 1:
                ResourceReader glyphs = new ResourceReader(engine);
                glyphs.load("/glyphs");
                engine.loadGlyphs(new Sprite("/font.png"), glyphs, 0);
                break;
            case 2:
                engine.loadSoundTable("/sounds");
                break;
            case 3:
                engine.clearScreen();
                break;
        }
        engine.waitFrame();
        // Loading ends only once frameCount reaches frameTotal - 1. Until then the canvas keeps
        // showing the loading screen.
        if (engine.frameCount < engine.frameTotal - 1) {
            return false;
        }
        menuMode = true;
        return true;
    }

    /**
     * Menu mode: up and down move the selection, wrapping round, and fire picks the selected
     * entry. The text table's group 0 holds the entries and group 1 the words beside them.
     */
    public final void paintMenu() {
        int count = texts.countEntries(0);
        if (engine.heldAction == 3 || engine.heldAction == 4) {
            // Action 3 adds count - 1 instead of subtracting 1, so the sum never goes negative
            // before %. With 4 entries, 0 becomes 3.
            selected = (selected + (engine.heldAction == 3 ? count - 1 : 1)) % count;
            engine.playSound(0, 0, false);
        } else if (engine.heldAction == 5) {
            engine.playSound(1, 0, false);
            switch (selected) {
                case 0:
                    menuMode = false;
                    newRound();
                    break;
                case 1:
                    engine.soundEnabled = !engine.soundEnabled;
                    // Turning sound off also cuts a sound that is still playing.
                    if (!engine.soundEnabled) {
                        engine.stopSound();
                    }
                    break;
                case 2:
                    // The canvas only waits while the message goes out on a thread of its own.
                    pauseFlag.active = true;
                    new Thread(this).start();
                    break;
                case 3:
                    midlet.destroyApp(true);
                    break;
            }
            // The menu is drawn again on the next frame, once the picked entry has acted.
            return;
        }
        GameEngine.setClipRect(engine.offsetX, engine.offsetY, engine.maxWidth, engine.maxHeight);
        GameEngine.setColor(0);
        GameEngine.fillBox(engine.offsetX, engine.offsetY, engine.maxWidth, engine.maxHeight);
        int left = engine.offsetX + 24;
        int right = engine.offsetX + engine.maxWidth - 24;
        int row = 2 * engine.charHeight;
        // Entries are centred as a block of count rows, each two character heights. With
        // charHeight 10, 4 entries and maxHeight 320, top is offsetY + 120.
        int top = engine.offsetY + (engine.maxHeight - count * row) / 2;
        GameEngine.setColor(engine.color);
        // The highlight reaches 8 px past the text on each side and 3 px above and below it.
        GameEngine.fillBox(left - 8, top + selected * row - 3, right - left + 16, engine.charHeight + 6);
        for (int i = 0; i < count; i++) {
            engine.drawEntry(texts, i, 0, left, top + i * row, 0);
        }
        // These words sit right-aligned on the rows of Sound (row 1) and Send score (row 2).
        engine.drawEntry(texts, engine.soundEnabled ? 0 : 1, 1, right, top + row, Graphics.RIGHT);
        if (sentWord >= 0) {
            engine.drawEntry(texts, sentWord, 1, right, top + 2 * row, Graphics.RIGHT);
        }
    }

    /**
     * Sends the last round's score by SMS to the number in the text table, then lets the canvas
     * paint again.
     */
    public final void run() {
        // decodeEntry refills texts.buffer, so the number must be made a String before the next
        // entry is decoded.
        texts.decodeEntry(5, 1);
        String number = engine.charsToString(texts.buffer);
        texts.decodeEntry(6, 1);
        // The score is appended after the message text.
        sentWord = engine.sendSms(number, engine.charsToString(texts.buffer) + score) ? 3 : 4;
        // This is cleared only after sentWord is set, so the next paint already shows the result.
        pauseFlag.active = false;
    }

    public final void newRound() {
        score = 0;
        // This hides the previous round's send result from the menu.
        sentWord = -1;
        playerX = engine.originX + engine.contentWidth / 2;
        playerY = engine.originY + engine.contentHeight / 2;
        placeTarget();
    }

    // Targets sit on a grid of 8 px cells, the size of both squares
    public final void placeTarget() {
        // The random cell index is multiplied back by 8. A contentWidth of 240 gives 30 columns.
        targetX = engine.originX + engine.nextRandom(engine.contentWidth / 8) * 8;
        targetY = engine.originY + engine.nextRandom(engine.contentHeight / 8) * 8;
    }

    /**
     * A frame of play: a held direction key moves the player 3 px, inside the play area; touching
     * the target scores a point. The right soft key or clear goes back to the menu.
     */
    public final void paintFrame() {
        // Leaving returns before any move, so this frame is not drawn.
        if (engine.heldAction == 6 || engine.heldAction == 8) {
            menuMode = true;
            return;
        }
        // The ifs are separate and compare currentAction, so a held key moves the player on every
        // frame.
        if (engine.currentAction == 1) {
            playerX -= 3;
        }
        if (engine.currentAction == 2) {
            playerX += 3;
        }
        if (engine.currentAction == 3) {
            playerY -= 3;
        }
        if (engine.currentAction == 4) {
            playerY += 3;
        }
        // The upper bound is 8 px short of the edge, so the whole 8 px square stays inside.
        playerX = engine.clamp(playerX, engine.originX, engine.originX + engine.contentWidth - 8);
        playerY = engine.clamp(playerY, engine.originY, engine.originY + engine.contentHeight - 8);
        // Two 8 px squares overlap exactly when both distances are under 8.
        if (Math.abs(playerX - targetX) < 8 && Math.abs(playerY - targetY) < 8) {
            score++;
            engine.playSound(1, 0, false);
            placeTarget();
        }
        GameEngine.setClipRect(engine.originX, engine.originY, engine.contentWidth, engine.contentHeight);
        GameEngine.setColor(0);
        GameEngine.fillBox(engine.originX, engine.originY, engine.contentWidth, engine.contentHeight);
        int x = engine.originX + 2;
        x += engine.drawEntry(texts, 2, 1, x, engine.originY + 2, 0);
        // drawString stops at the '\0'. The space separates the number from the label whose width
        // drawEntry returned.
        engine.drawString((" " + score + "\0").toCharArray(), x, engine.originY + 2, 0);
        GameEngine.setColor(0xff0000);
        GameEngine.fillBox(targetX, targetY, 8, 8);
        GameEngine.setColor(engine.color);
        GameEngine.fillBox(playerX, playerY, 8, 8);
    }
}
