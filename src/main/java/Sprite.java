import java.io.IOException;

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
     * Anchor 0x20 is BOTTOM and 8 is RIGHT; with 32 set, BOTTOM|LEFT (36) leaves as VCENTER|LEFT
     * (20) after y moves up by the image height.
     */
    public final void draw(int x, int y, int anchor) {
        // BOTTOM and RIGHT anchors are turned into VCENTER/HCENTER after shifting the position by hand
        if ((anchor & 0x20) != 0) {
            y -= image.getHeight();
            anchor += -32 + 16;
        }
        if ((anchor & 8) != 0) {
            x -= image.getWidth();
            anchor += -8 + 4;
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
