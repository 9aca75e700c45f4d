/*
 * Builds the display, canvas and GameState, then gives the canvas the state and its engine so key
 * events and painting reach them. startApp shows the canvas, starts its repaint loop and resumes
 * the engine; pauseApp pauses it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainClass extends MIDlet {

    public Display display;
    public GameCanvas canvas;
    public GameState gameState;

    public MainClass() {
        display = Display.getDisplay(this);
        canvas = new GameCanvas(display);
        gameState = new GameState();
        gameState.midlet = this;
        canvas.engine = gameState.engine;
        canvas.world = gameState;
    }

    public final void startApp() {
        display.setCurrent(canvas);
        canvas.start();
        gameState.engine.resume();
    }

    public final void pauseApp() {
        gameState.engine.pause();
    }

    public final void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

}
