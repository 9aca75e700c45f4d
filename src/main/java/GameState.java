/**
 * The game's own state: loading, the menu and a round of play. The canvas calls loadStep while
 * the loading screen shows, then paintMenu in menu mode and paintFrame during play.
 */
public final class GameState {

    public MainClass midlet;
    public GameEngine engine;
    public Flag pauseFlag;
    public static boolean menuMode;
    public ResourceReader texts;

    public GameState() {
        engine = new GameEngine(this);
        // GameCanvas lays out only after a width change, so the first layout is made here.
        engine.layout();
    }

    /**
     * Loads one part a call, paced one frame apart. Answers true on the call that ends loading,
     * which is the one that fills the progress bar.
     */
    public final boolean loadStep() {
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
        if (engine.frameCount < engine.frameTotal - 1) {
            return false;
        }
        menuMode = true;
        return true;
    }

    public final void paintMenu() {
    }

    public final void paintFrame() {
    }
}
