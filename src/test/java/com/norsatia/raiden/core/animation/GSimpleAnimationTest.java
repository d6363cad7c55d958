/*
 * Checks that GSimpleAnimation plays a sample of a binary animation pack and draws its atlas
 * regions with the expected positions, transforms and alpha. The class setup boots a headless
 * libGDX app with a fake GL and points the asset resolver at a temporary folder. It then writes a
 * 16x8 atlas with regions a and b there, plus the pack ship.bin, whose byte layout the two helpers
 * produce. Each test loads the pack and draws through a proxy Batch that records every region draw
 * with the batch alpha at that moment. The teardown restores the static resolver and frame parser,
 * which outlive this class.
 */
package com.norsatia.raiden.core.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.raiden.FakeGL;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GSimpleAnimationTest {
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();
    /**
     * Holds the resolver that was in place before setup so the teardown can put it back.
     */
    private static FileHandleResolver resolver;

    @BeforeClass
    public static void gdx() throws IOException {
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = Gdx.gl30 = FakeGL.create();
        resolver = GAssetManagerImpl.reolver;
        final File root = dir.getRoot();
        // Every asset name now resolves under the temporary folder, so loading "ship" reads the
        // files written below.
        GAssetManagerImpl.reolver = name -> new FileHandle(new File(root, name));
        GAssetsManager.init();

        FileHandle atlas = new FileHandle(new File(root, "textureAtlas"));
        // The image is 16x8 so it holds the two 8x8 regions side by side, a at x 0 and b at x 8.
        PixmapIO.writePNG(atlas.child("ship.png"), new Pixmap(16, 8, Pixmap.Format.RGBA8888));
        atlas.child("ship.pack").writeString("ship.png\nsize:16,8\nfilter:Nearest,Nearest\n"
                + "a\nbounds:0,0,8,8\nb\nbounds:8,0,8,8\n", false);

        // pack "ship": sample "fly" (origin 5,5, size 16x8), frame 0 shows region a for 1 tick,
        // frame 1 region b turned 90 and doubled for 2 ticks, with a frame script
        DataOutputStream out = new DataOutputStream(new FileHandle(new File(root, "animation/ship.bin")).write(false));
        // Sample count of the pack: fly, fade and group.
        out.writeShort(3);
        out.writeUTF("fly");
        // Origin 5,5 then size 16,8; the first test reads the width 16 back from the actor.
        out.writeFloat(5);
        out.writeFloat(5);
        out.writeFloat(16);
        out.writeFloat(8);
        out.writeShort(0);
        out.writeShort(2);
        // Each frame starts with its tick count, then its script count, then its element count.
        out.writeInt(1);
        out.writeShort(0);
        out.writeShort(1);
        element(out, "a", 10, 20, 0, 1, -1);
        out.writeInt(2);
        // One script of two strings, which the frame parser receives as orders[0][0] and
        // orders[0][1].
        out.writeShort(1);
        out.writeShort(2);
        out.writeUTF("addEffect");
        out.writeUTF("spark,1,0,0");
        out.writeShort(1);
        // Rotation 90 and scale 2 come back as the last three numbers of the recorded draw.
        element(out, "b", 0, 0, 90, 2, -1);
        // sample "fade": one frame of two elements, each at half alpha
        twoElementSample(out, "fade");
        // Half alpha as ARGB: the top byte 0x80 is 128, read back as 128/255.
        element(out, "a", 0, 0, 0, 1, 0x80ffffff);
        element(out, "b", 8, 0, 0, 1, 0x80ffffff);
        // sample "group": "fly" nested at half alpha, then region a
        twoElementSample(out, "group");
        // The '@' makes this element draw the whole fly sample nested, so fly's region a carries
        // this element's alpha.
        element(out, "@fly", 0, 0, 0, 1, 0x80ffffff);
        element(out, "a", 0, 0, 0, 1, -1);
        out.close();
    }

    /** Header of an 8x8 sample with one frame of two elements, which follow it. */
    private static void twoElementSample(DataOutputStream out, String name) throws IOException {
        out.writeUTF(name);
        for (int i = 0; i < 4; i++) {
            // Origin 8,8 and size 8x8 for both fade and group.
            out.writeFloat(8);
        }
        out.writeShort(0);
        out.writeShort(1);
        out.writeInt(1);
        out.writeShort(0);
        out.writeShort(2);
    }

    private static void element(DataOutputStream out, String region, float x, float y, float rotation, float scale,
            int argb) throws IOException {
        // a region name with '@' names a sample of the pack, drawn nested
        out.writeByte(region.startsWith("@") ? 1 : 0);
        // Every element uses the pack ship; the nested one names its sample without the '@'.
        out.writeUTF("ship");
        out.writeUTF(region.replace("@", ""));
        out.writeInt(0);
        // The 8s and 4s reach the draw call as size 8x8 and origin 4,4, in a different order than
        // written here.
        float[] values = { x, y, 8, 8, 4, 4, rotation, scale, scale };
        for (float v : values) {
            out.writeFloat(v);
        }
        out.writeByte(0);
        // -1 is opaque white; the tests check only the alpha byte.
        out.writeInt(argb);
    }

    @AfterClass
    public static void exit() {
        GAnimationManager.unload("ship");
        GAnimationManager.setFrameParser(null);
        GAssetsManager.dispose();
        // Puts the shared static resolver back so later test classes load from their own paths.
        GAssetManagerImpl.reolver = resolver;
        Gdx.app.exit();
    }

    /** Each region drawn: its name, the draw call's numbers, then the batch's alpha. */
    private static List<Object[]> draw(Actor actor) {
        final List<Object[]> calls = new ArrayList<Object[]>();
        // one colour that getColor returns and setColor changes, as SpriteBatch has
        final Color color = new Color(Color.WHITE);
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class },
                (proxy, method, args) -> {
                    // Only draws of atlas regions are recorded; every other Batch call returns
                    // null, except getColor, which returns the shared colour.
                    if (method.getName().equals("draw") && args[0] instanceof TextureAtlas.AtlasRegion) {
                        float[] numbers = new float[args.length - 1];
                        for (int i = 1; i < args.length; i++) {
                            // Non-float arguments become NaN, so each argument keeps its position
                            // in the array.
                            numbers[i - 1] = args[i] instanceof Float ? (Float) args[i] : Float.NaN;
                        }
                        // The alpha is copied as a float at the moment of the draw, so a later
                        // setColor leaves the record unchanged.
                        calls.add(new Object[] { ((TextureAtlas.AtlasRegion) args[0]).name, numbers, color.a });
                    } else if (method.getName().equals("setColor")) {
                        color.set(args.length == 1 ? (Color) args[0]
                                : new Color((Float) args[0], (Float) args[1], (Float) args[2], (Float) args[3]));
                    }
                    return method.getName().equals("getColor") ? color : null;
                });
        // A parentAlpha of 1 leaves each element's own alpha as the only tint.
        actor.draw(batch, 1);
        // A trailing entry with a null name holds the alpha left after drawing, so a frame with
        // one region yields two entries.
        calls.add(new Object[] { null, null, color.a });
        return calls;
    }

    @Test
    public void sampleFromAPackPlaysItsFramesWithTheirRegionsAndTransforms() {
        GAnimationManager.loadBin("ship");
        final List<String> scripts = new ArrayList<String>();
        // The parser records only the first order, which covers fly's single script.
        GAnimationManager.setFrameParser((actor, orders) -> scripts.add(orders[0][0] + " " + orders[0][1]));

        GSimpleAnimation animation = new GSimpleAnimation("ship", "fly");
        animation.setPosition(100, 200);
        // The width comes from the sample's size of 16, not from its 8-wide regions.
        assertEquals(16, animation.getWidth(), 0);

        List<Object[]> calls = draw(animation);
        assertEquals(2, calls.size());
        assertEquals("a", calls.get(0)[0]);
        // element (10, 20) of the actor at (100, 200), less the sample's origin (5, 5)
        assertArrayEquals(new float[] { 105, 215 }, (float[]) calls.get(0)[1], 0.001f);

        // One act of 0.04 s does not yet end frame 0; the second does, which enters frame 1 and
        // runs its script once.
        animation.act(0.04f);
        assertEquals("a", draw(animation).get(0)[0]);
        assertEquals(0, scripts.size());
        animation.act(0.04f);
        calls = draw(animation);
        assertEquals("b", calls.get(0)[0]);
        // x, y, originX, originY, width, height, scaleX, scaleY, rotation
        assertArrayEquals(new float[] { 95, 195, 4, 4, 8, 8, 2, 2, 90 }, (float[]) calls.get(0)[1], 0.001f);
        assertEquals(1, scripts.size());
        assertEquals("addEffect spark,1,0,0", scripts.get(0));
    }

    @Test
    public void anElementsAlphaTintsOnlyThatElementOrNestedAnimation() {
        GAnimationManager.loadBin("ship");
        List<Object[]> calls = draw(new GSimpleAnimation("ship", "fade"));

        // An alpha byte of 128 gives 128/255, about 0.502.
        assertEquals(128 / 255f, (Float) calls.get(0)[2], 0.001f);
        assertEquals(128 / 255f, (Float) calls.get(1)[2], 0.001f);
        // the batch is left at the actor's colour
        assertEquals(1, (Float) calls.get(2)[2], 0.001f);

        calls = draw(new GSimpleAnimation("ship", "group"));
        // The nested fly draws its region a at the group element's half alpha; the plain a after
        // it is back at full alpha, so the tint does not carry over.
        assertEquals(128 / 255f, (Float) calls.get(0)[2], 0.001f);
        assertEquals(1, (Float) calls.get(1)[2], 0.001f);
    }
}
