package com.norsatia.raiden.core.animation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.raiden.core.util.GRes;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Registry of frame animation samples, keyed by pack@name. A pack is one file,
 * animation/&lt;pack&gt;.bin, holding the samples that GSimpleAnimation plays.
 */
public class GAnimationManager {

    /**
     * The registry is static for the whole process. A key loaded again, from the same pack or a
     * repeated name, replaces the earlier sample.
     */
    private static final ObjectMap<String, GAnimationSample> samples = new ObjectMap<String, GAnimationSample>();
    /** sample keys of each loaded pack */
    private static final ObjectMap<String, Array<String>> packKeys = new ObjectMap<String, Array<String>>();
    /** atlas dirs each pack draws from, filled by GSimpleAnimation */
    private static final ObjectMap<String, Array<String>> resTables = new ObjectMap<String, Array<String>>();

    private static GAnimationScriptParser animationInitParser;
    private static GAnimationScriptParser frameParser;

    public static String createAnimationKey(String pack, String name) {
        // For example, pack "boss" and name "fly" give "boss@fly".
        return pack + "@" + name;
    }

    public static GAnimationSample getSample(String pack, String name) {
        return getSample(createAnimationKey(pack, name));
    }

    public static GAnimationSample getSample(String key) {
        return samples.get(key);
    }

    public static boolean isAnimationSampleExist(String key) {
        return samples.containsKey(key);
    }

    public static Array<String> getResTable(String pack) {
        // The table is made on first request, so callers always get one to fill.
        Array<String> table = resTables.get(pack);
        if (table == null) {
            table = new Array<String>();
            resTables.put(pack, table);
        }
        return table;
    }

    public static GAnimationScriptParser getAnimationInitParser() {
        return animationInitParser;
    }

    public static GAnimationScriptParser getFrameParser() {
        return frameParser;
    }

    public static void setFrameParser(GAnimationScriptParser parser) {
        frameParser = parser;
    }

    /** The packs ship in one format only, the binary one of loadBin. */
    public static void load(String pack) {
        loadBin(pack);
    }

    /**
     * Reads animation/&lt;pack&gt;.bin (java.io.DataInput: short = 2 bytes, int/float = 4 bytes big-endian,
     * str = writeUTF, i.e. u16 byte length + UTF-8):
     * <pre>
     * file    = short sampleCount, sample*
     * sample  = str name, float originX, originY, width, height, script initScript,
     *           short frameCount, frame*
     * frame   = int delay, script script, short elementCount, element*
     * element = byte res_type, str res_dir, str res_name, int curFrame,
     *           float x, y, w, h, originX, originY, rotation, scaleX, scaleY,
     *           byte transMode, int argb
     * script  = short rowCount, (short n, str*n)*rowCount     (rowCount 0 = no script)
     * </pre>
     * delay: how many player ticks the frame shows, negative = not drawn for |delay| ticks.
     * res_type 0: region res_name of atlas textureAtlas/res_dir.pack; otherwise frame curFrame of the
     * sample res_dir@res_name (loaded beforehand). transMode: 1 flipX, 2 flipY, 3 both. argb: -1 = no
     * tint, else its alpha byte scales the element's alpha. Each sample is registered as pack@name.
     */
    public static void loadBin(String pack) {
        DataInputStream in = null;
        try {
            in = GRes.openInputStream(GRes.getAnimationPath(pack + ".bin"));
            Array<String> keys = new Array<String>();
            // All counts are signed shorts, so at most 32767 each.
            int sampleCount = in.readShort();
            for (int s = 0; s < sampleCount; s++) {
                GAnimationSample sample = new GAnimationSample();
                sample.name = in.readUTF();
                sample.originX = in.readFloat();
                sample.originY = in.readFloat();
                sample.width = in.readFloat();
                sample.height = in.readFloat();
                sample.initScript = readScript(in);
                int frameCount = in.readShort();
                sample.frameDatas = new GFrameData[frameCount];
                // Row f of elementDatas holds the elements of frameDatas[f].
                sample.elementDatas = new GElementData[frameCount][];
                for (int f = 0; f < frameCount; f++) {
                    GFrameData frame = new GFrameData();
                    frame.delay = in.readInt();
                    frame.script = readScript(in);
                    sample.frameDatas[f] = frame;
                    GElementData[] elements = new GElementData[in.readShort()];
                    for (int e = 0; e < elements.length; e++) {
                        // A null source starts from the defaults, scale 1 and argb -1, and every
                        // field is then read from the file.
                        GElementData el = new GElementData(null);
                        el.res_type = in.readByte();
                        el.res_dir = in.readUTF();
                        el.res_name = in.readUTF();
                        el.curFrame = in.readInt();
                        el.x = in.readFloat();
                        el.y = in.readFloat();
                        el.w = in.readFloat();
                        el.h = in.readFloat();
                        el.originX = in.readFloat();
                        el.originY = in.readFloat();
                        el.rotation = in.readFloat();
                        el.scaleX = in.readFloat();
                        el.scaleY = in.readFloat();
                        el.transMode = in.readByte();
                        el.argb = in.readInt();
                        elements[e] = el;
                    }
                    sample.elementDatas[f] = elements;
                }
                String key = createAnimationKey(pack, sample.name);
                samples.put(key, sample);
                keys.add(key);
            }
            packKeys.put(pack, keys);
        } catch (IOException e) {
            // A truncated file ends in an EOFException, which is wrapped here as an unchecked
            // exception.
            throw new GdxRuntimeException("animation pack " + pack, e);
        } finally {
            // closeQuietly takes null, so this also covers a failed open.
            StreamUtils.closeQuietly(in);
        }
    }

    private static String[][] readScript(DataInputStream in) throws IOException {
        int rows = in.readShort();
        // No script is null, not an empty array, so callers must check for null.
        if (rows == 0) {
            return null;
        }
        String[][] script = new String[rows][];
        for (int r = 0; r < rows; r++) {
            script[r] = new String[in.readShort()];
            for (int c = 0; c < script[r].length; c++) {
                script[r][c] = in.readUTF();
            }
        }
        return script;
    }

    public static void unload(String pack) {
        // This removes only the keys recorded by the pack's last load, and drops its res table as
        // well.
        Array<String> keys = packKeys.remove(pack);
        if (keys != null) {
            for (String key : keys) {
                samples.remove(key);
            }
        }
        resTables.remove(pack);
    }

    public static class GFrameData {
        /** ticks this frame lasts; negative = the frame is hidden */
        public int delay;
        /** rows {order, value} for the frame parser, run when the frame is reached */
        public String[][] script;
    }

    public static class GElementData {
        public float x, y, w, h;
        public float originX, originY;
        public float rotation;
        public float scaleX = 1, scaleY = 1;
        /** 1 flipX, 2 flipY, 3 both */
        public byte transMode;
        /** -1 = no tint; otherwise the alpha byte is used */
        public int argb = -1;
        public String res_dir;
        public String res_name;
        /** 0 = atlas region, else a nested animation (res_dir = pack, res_name = name) */
        public byte res_type;
        /** frame shown of a nested animation */
        public int curFrame;

        public GElementData(GElementData src) {
            if (src == null) {
                return;
            }
            x = src.x;
            y = src.y;
            w = src.w;
            h = src.h;
            originX = src.originX;
            originY = src.originY;
            rotation = src.rotation;
            scaleX = src.scaleX;
            scaleY = src.scaleY;
            transMode = src.transMode;
            argb = src.argb;
            res_dir = src.res_dir;
            res_name = src.res_name;
            res_type = src.res_type;
            curFrame = src.curFrame;
        }
    }

    public static class GAnimationSample {
        public String name;
        public float originX, originY, width, height;
        public String[][] initScript;
        /** [frame][element] */
        public GElementData[][] elementDatas;
        public GFrameData[] frameDatas;
    }

    public interface GAnimationResListener {
        String changeResDir(String pack, String resDir);
    }

    public interface GAnimationCompleteListener {
        void complete(Actor animation);
    }

    public interface GAnimationScriptParser {
        void parse(Actor actor, String[][] orders);
    }
}
