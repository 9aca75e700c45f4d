package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the phone's media manager, put before MicroEmulator's on the class path: its
 * Manager knows only the lower-case "audio/x-wav" and needs a sound card, which these machines
 * lack. This one reads and checks the sound data and hands out a SilentPlayer; nothing is heard.
 */
public final class Manager {

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        for (int n; (n = stream.read(chunk)) > 0; ) {
            data.write(chunk, 0, n);
        }
        // Only the header is checked. The data is never decoded, unlike a real player, so nothing
        // is heard.
        String head = new String(data.toByteArray(), 0, Math.min(data.size(), 12), "ISO-8859-1");
        if ("audio/x-wav".equalsIgnoreCase(type) && head.startsWith("RIFF") && head.startsWith("WAVE", 8)) {
            return new SilentPlayer(type);
        }
        if ("audio/amr".equalsIgnoreCase(type) && head.startsWith("#!AMR")) {
            return new SilentPlayer(type);
        }
        throw new MediaException("not " + type + " data");
    }
}
