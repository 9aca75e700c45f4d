/**
 * Holds a single public active switch; the constructor ignores its GameState argument.
 */
public final class Flag {

    public boolean active;

    public Flag(GameState gameState) {
    }
}
