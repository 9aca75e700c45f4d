package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI full-screen Canvas, which no registry serves: a MIDP 2.0 Canvas that
 * puts itself in full-screen mode, so that it takes the whole display with no soft-key bar.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
