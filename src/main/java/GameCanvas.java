/*
 * Drives the game as a full-screen canvas: run reschedules itself through display.callSerially
 * after each repaint request, and paint updates keys, redoes layout on a width change and draws
 * one of four states. Blank intro frames come first, then the loading progress bar until the
 * engine leaves title mode, then a paused wait, the menu or a gameplay frame. Key events go
 * straight to the engine, and the canvas size and screen offsets are static so GameEngine can read
 * and set them.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends FullCanvas implements Runnable {

    public Display display;
    public GameState world;
    public GameEngine engine;
    public static int canvasWidth;
    public static int canvasHeight;
    /**
     * Canvas position of the game screen, set by GameEngine.centerOnScreen.
     */
    public static int offsetX;
    public static int offsetY;
    public int prevWidth;
    /**
     * Blank frames still to show; each run call counts one down.
     */
    public static int introFrames = 3;

    public final void keyPressed(int keyCode) {
        engine.setPendingKey(keyCode);
    }

    public final void keyReleased(int keyCode) {
        engine.clearKey(keyCode);
    }

    public GameCanvas(Display display) {
        this.display = display;
        // Seeding prevWidth here means paint calls layout only once the width differs from this
        // value.
        prevWidth = canvasWidth = getWidth();
        canvasHeight = getHeight();
    }

    public final void start() {
        repaintArea(0, 0, canvasWidth, canvasHeight);
        // Each run call queues the next one, which keeps the repaint loop going.
        display.callSerially(this);
    }

    public final void showNotify() {
    }

    public final void hideNotify() {
        engine.pause();
    }

    public final void paint(Graphics graphics) {
        // Set first so every static GameEngine draw during this paint uses this Graphics.
        GameEngine.graphics = graphics;
        engine.updateKeys();
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        if (canvasWidth != prevWidth) {
            engine.layout();
        }
        prevWidth = canvasWidth;
        if (introFrames != 0) {
            GameEngine.setColor(0);
            GameEngine.fillBox(0, 0, canvasWidth, canvasHeight);
            return;
        }
        // From here on drawing is in screen coordinates; the intro fill above covers the whole
        // untranslated canvas.
        graphics.translate(offsetX, offsetY);
        if (engine.titleActive) {
            engine.drawProgress(world.loadStep());
            return;
        } else {
            engine.resume();
            if (world.pauseFlag != null && world.pauseFlag.active) {
                engine.waitFrame();
                return;
            } else {
                // Menu frames skip waitFrame, so they are not paced.
                if (GameState.menuMode) {
                    world.paintMenu();
                    return;
                } else {
                    engine.frameDelay = 50L;
                    world.paintFrame();
                    engine.waitFrame();
                    return;
                }
            }
        }
    }

    public final void repaintArea(int x, int y, int width, int height) {
        repaint(x, y, width, height);
    }

    public final void run() {
        if (introFrames != 0) {
            introFrames--;
            if (introFrames != 0) {
                repaintArea(0, 0, canvasWidth, canvasHeight);
            } else {
                // The last countdown step repaints only the centred screen area.
                repaintArea(offsetX, offsetY, engine.screenWidth, engine.screenHeight);
            }
            display.callSerially(this);
            return;
        }
        if (engine.titleActive) {
            repaintArea(offsetX, offsetY, engine.screenWidth, engine.screenHeight);
            display.callSerially(this);
            return;
        } else if (world.pauseFlag != null && world.pauseFlag.active) {
            repaintArea(offsetX, offsetY, engine.screenWidth, engine.screenHeight);
            display.callSerially(this);
            return;
        } else if (GameState.menuMode) {
            // Repaint rectangles are in canvas coordinates, so the screen offset is added to the
            // engine's region.
            repaintArea(offsetX + engine.offsetX, offsetY + engine.offsetY, engine.maxWidth, engine.maxHeight);
            display.callSerially(this);
            return;
        } else {
            repaintArea(offsetX + engine.originX, offsetY + engine.originY, engine.contentWidth, engine.contentHeight);
            display.callSerially(this);
            return;
        }
    }
}
