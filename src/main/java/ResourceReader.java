public final class ResourceReader {

    public GameEngine engine;
    public byte[] data;
    public int count;
    public int groupCount;
    public int cursor;
    public int[] offsets;
    public short[] groupStarts;
    public char[] buffer;


    /**
     * Fixed bytes of a PNG file; none of these three tables is used.
     */
    private static final byte[] PNG_HEADER = {
        -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
        0, 0, 0, 34, 0, 0, 0, 96, 4, 3, 0, 0, 0, -118, -7, -67,
        -106, 0, 0, 0, 48, 80, 76, 84, 69
    };

    private static final byte[] PNG_TRNS_CHUNK = {0, 0, 0, 1, 116, 82, 78, 83, 0, 64, -26, -40, 102};

    private static final byte[] PNG_IEND_CHUNK = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    public ResourceReader(GameEngine engine) {
        this.engine = engine;
    }

    public final void load(String name) {
        data = engine.loadResource(name);
    }

    // Skips a zero-terminated string at the cursor and returns where it started
    public final int nextStringOffset() {
        int stringStart = cursor;
        while (data[cursor] != 0) {
            cursor++;
        }
        cursor++;
        return stringStart;
    }

    // Little-endian 32-bit value, assembled from the upper seven bits and the lowest bit of each byte
    public final int readInt(int ofs) {
        int high = ((data[ofs] >> 1 & 0x7f) << 0)
                + ((data[ofs + 1] >> 1 & 0x7f) << 8)
                + ((data[ofs + 2] >> 1 & 0x7f) << 16)
                + ((data[ofs + 3] >> 1 & 0x7f) << 24);
        return (high << 1)
                + (((data[ofs] & 1) << 0)
                + ((data[ofs + 1] & 1) << 8)
                + ((data[ofs + 2] & 1) << 16)
                + ((data[ofs + 3] & 1) << 24));
    }

    /**
     * Layout: entry count at 0, group count at 4, then zero-terminated strings from offset 8.
     * Entries must be laid out in order, since each offset is taken as the cursor walks.
     */
    public final void readHeader() {
        count = readInt(0);
        offsets = new int[count];

        groupCount = readInt(4);
        groupStarts = new short[groupCount];
        cursor = 8;

        // A marker byte of 1 in front of a string starts a new group
        for (int entry = 0, group = 0; entry < count; entry++) {
            // Having more marker bytes than groupCount overruns groupStarts.
            if (data[cursor] == 1) {
                groupStarts[group] = (short) entry;
                group++;
                cursor++;
            }
            offsets[entry] = nextStringOffset();
        }
        buffer = new char[128];
    }


    /**
     * Entries starting with '[', '_' or '$' are not counted, so the result can be less than the
     * group size.
     */
    public final int countEntries(int group) {
        short first = groupStarts[group];

        int past = count;
        // The last group runs to the end of all entries.
        if (group < groupCount - 1) {
            past = groupStarts[group + 1];
        }

        int len = 0;
        for (int entry = first; entry < past; entry++) {
            char curChar;
            if ((curChar = (char) data[offsets[entry]]) != '['
                    && curChar != '_' && curChar != '$') {
                len++;
            }
        }
        return len;
    }

    /**
     * Entry number index within group subIndex is copied into the shared buffer, and the length is
     * returned. Entries must be shorter than 128 chars to leave room for the terminator.
     */
    public final int decodeEntry(int index, int subIndex) {
        int ofs = offsets[index + groupStarts[subIndex]];
        int pos = 0;
        while (data[ofs + pos] != 0) {
            buffer[pos] = (char) (data[ofs + pos] & 0x7f);
            if (data[ofs + pos] < 0) {
                // A byte with the high bit set maps to its low seven bits plus 134; 0x81, for
                // example, becomes char 135.
                buffer[pos] = (char) (buffer[pos] + 134);
            }
            pos++;
        }
        buffer[pos] = 0;
        return pos;
    }
}
