import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {

    public Image image;

    public Sprite(String resource) {
        try {
            image = Image.createImage(resource);
        } catch (IOException e) {
        }
    }

    public Sprite() {
    }

    /**
     * BOTTOM|LEFT (36), for example, leaves as TOP|LEFT (20) after y moves up by the image height.
     */
    public final void draw(int x, int y, int anchor) {
        // BOTTOM and RIGHT anchors are turned into TOP and LEFT after shifting the position by hand
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= image.getHeight();
            anchor += Graphics.TOP - Graphics.BOTTOM;
        }
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= image.getWidth();
            anchor += Graphics.LEFT - Graphics.RIGHT;
        }
        GameEngine.graphics.drawImage(image, x, y, anchor);
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }
}
