/*
 * A scene2d actor that plays a frame animation taken from a GAnimationManager sample and draws
 * each frame's elements from texture atlases. changeAnimation builds an Element tree for every
 * frame, resolving atlas regions and expanding each nested animation to a single frame, and
 * creates a GAnimationPlayer. act advances the frame, notifies the complete listener and runs
 * frame scripts. draw combines each element's transform with the actor's through getElement and
 * draws it through one region buffer. The static scratch objects are shared by all instances, so a
 * getElement or getRegion result only holds until the next call.
 */
package com.norsatia.raiden.core.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GShapeTools;
import com.norsatia.raiden.core.util.GStage;

public class GSimpleAnimation extends Actor implements Pool.Poolable{
    /**
     * Static, so turning it on draws the green bounds outline for every instance, not only this
     * one.
     */
    public static boolean isDebug;
    /**
     * In fast mode, nested elements are combined with their parent once, when the Element tree is
     * built; otherwise that combination is redone on every draw.
     */
    public boolean isFastMode = false;
    /**
     * Single region shared by all instances; getRegion overwrites it on every call, so a returned
     * region must be drawn before the next lookup.
     */
    private static TextureAtlas.AtlasRegion regionBuff;
    /**
     * Scratch parent data refilled by getActorElement on each call, which avoids allocating during
     * draw.
     */
    private static final GAnimationManager.GElementData pElement = new GAnimationManager.GElementData(null);
    /**
     * Scratch result of every getElement call; callers must use or copy it before calling
     * getElement again.
     */
    private static final GAnimationManager.GElementData newElement = new GAnimationManager.GElementData(null);
    /**动画包图片缓存*/
    private static final ObjectMap<String, TextureAtlas> atlasBuff = new ObjectMap<String, TextureAtlas> ();

    private byte playMode = 2;
    /**
     * Bit 0 mirrors horizontally and bit 1 vertically, so 3 mirrors both axes.
     */
    private byte transMode;
    /**
     * One-based frame number from the player; a negative value means nothing is drawn for this
     * frame.
     */
    private short curFrameIndex = 1;
    /**
     * Zero-based index into frameDat, always recomputed as abs(curFrameIndex) - 1, so -3 gives 2.
     */
    private short index = 0;

    /**
     * Animation origin; drawElement subtracts it so that the actor's x and y mark this point, not
     * the lower-left corner.
     */
    private float animationOX;
    private float animationOY;

    /**
     * When false, act keeps the frame set by stopAnimation instead of advancing with time.
     */
    private boolean isAutoNextFrame = true;
    /**
     * Cleared at the start of each draw and set when any element has no region, which forces the
     * debug outline.
     */
    private boolean regionNotFound;

    /**
     * Elements per frame, indexed by frame and then by draw order.
     */
    private Element[][] frameDat;
    private GAnimationManager.GFrameData[] frames;
    private GAnimationPlayer player;
    private GAnimationManager.GAnimationResListener resListener;
    private GAnimationManager.GAnimationCompleteListener completeListener;

    /**
     * Passed to the res listener and used as the key of the res table that loaded atlas
     * directories are added to.
     */
    private String animationPack;

    public GSimpleAnimation() {
    }

    /**
     * The listener fields are still null during construction, so every constructor except the last
     * one starts with no listeners.
     */
    public GSimpleAnimation(String animationPack, String animationName, byte playMode, String resMark) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, false, resMark);
    }

    public GSimpleAnimation(String animationPack, String animationName, byte playMode, boolean isFastMode) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode, "");
    }

    public GSimpleAnimation(String animationPack, String animationName, String resMark) {
        changeAnimation(animationPack, animationName, (byte) 2, resListener, completeListener, false, resMark);
    }

    public GSimpleAnimation(String animationPack, String animationName, boolean isFastMode) {
        changeAnimation(animationPack, animationName, (byte) 2, resListener, completeListener, isFastMode, "");
    }

    public GSimpleAnimation(String animationPack, String animationName) {
        changeAnimation(animationPack, animationName, (byte) 2, resListener, completeListener, false, "");
    }

    public GSimpleAnimation(String animationPack, String animationName, byte playMode, GAnimationManager.GAnimationResListener resListener, GAnimationManager.GAnimationCompleteListener completeListener, boolean isFastMode) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode, "");
    }

    @Override
    public void reset() {
        this.playMode = 2;
        this.transMode = 0;
        this.curFrameIndex = 1;
        this.index = 0;
        this.isAutoNextFrame = true;
        this.isFastMode = false;

        this.player = null;
        this.completeListener = null;
        this.resListener = null;
        this.regionBuff = null;
        this.frames = null;
        this.frameDat = null;

        this.animationPack = null;

        setColor(Color.WHITE);
        setBounds(0, 0, 0, 0);
        setScale(1);
        setRotation(0);
        setName(null);
    }

    public String getAnimationPack() {
        return animationPack;
    }

    /**
     * Takes a zero-based frame and stores it one-based, so stopAnimation(4) holds frame 4 and
     * getAnimationFrameIndex then returns 4.
     */
    public void stopAnimation(int toIndex) {
        isAutoNextFrame = false;
        curFrameIndex = (short) (toIndex + 1);
    }

    public void resumeAnimation(int fromIndex) {
        isAutoNextFrame = true;
        curFrameIndex = (short) (fromIndex + 1);
    }

    public int getAnimationFrameIndex() {
        return curFrameIndex-1;
    }

    public void flip(boolean x, boolean y) {
        // XOR toggles each axis, so two horizontal flips cancel out: from 0, flip(true,false)
        // gives 1, and flip(true,true) then gives 2.
        if(x) transMode ^= 1;
        if(y) transMode ^= 2;
    }

    public void setCompleteListener(GAnimationManager.GAnimationCompleteListener listener) {
        this.completeListener = listener;
    }

    public void setResListener(GAnimationManager.GAnimationResListener resListener) {
        this.resListener = resListener;
    }

    public void changeAnimation(String animationName) {
        // The short overloads keep the current pack, play mode, listeners and fast mode, but
        // always reset the res mark to an empty string.
        changeAnimation(animationPack, animationName, this.playMode, resListener, completeListener, isFastMode, "");
    }

    public void changeAnimation(String animationName, byte playMode) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode, "");
    }

    public void changeAnimation(String animationPack, String animationName) {
        changeAnimation(animationPack, animationName, this.playMode, resListener, completeListener, isFastMode, "");
    }

    public void changeAnimation(String animationPack, String animationName, byte playMode, String resMark) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode, resMark);
    }

    public void changeAnimation(String animationPack, String animationName, byte playMode) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode, "");
    }

    public void changeAnimation(String animationPack, String animationName, String resMark) {
        changeAnimation(animationPack, animationName, this.playMode, resListener, completeListener, isFastMode, resMark);
    }

    public void changeAnimation(String animationPack, String animationName, boolean isFastMode) {
        changeAnimation(animationPack, animationName, this.playMode, resListener, completeListener, isFastMode, "");
    }

    public void changeAnimation(String animationPack, String animationName, byte playMode, boolean isFastMode) {
        changeAnimation(animationPack, animationName, playMode, resListener, completeListener, isFastMode, "");
    }

    protected void changeAnimation(String animationPack, String animationName, byte playMode, GAnimationManager.GAnimationResListener resListener, GAnimationManager.GAnimationCompleteListener completeListener, boolean isFastMode, String resMark) {
        this.isFastMode = isFastMode;
        GAnimationManager.GAnimationSample sample = GAnimationManager.getSample(animationPack, animationName);

        this.playMode = playMode;
        this.completeListener = completeListener;
        this.animationPack = animationPack;
        this.resListener = resListener;

        GAnimationManager.GElementData[][] elementDatas = sample.elementDatas;
        // Builds a fresh Element tree for every element of every frame; constructing an Element
        // resolves its atlas region or expands its nested animation straight away.
        frameDat = new Element[elementDatas.length][];

        for(int i=0;i<elementDatas.length;i++) {
            frameDat[i] = new Element[elementDatas[i].length];
            for(int i1=0;i1<elementDatas[i].length;i1++) {
                frameDat[i][i1] = new Element(elementDatas[i][i1], false, resMark);
            }
        }

        this.frames = sample.frameDatas;
        // The cache filled while the elements above were built is emptied here, so each later
        // build looks its atlases up again through GAssetsManager.
        atlasBuff.clear();

        // Animation names containing "L2" get one tenth of the stage sleep time per frame.
        float frameTime = animationName.contains("L2") ? GStage.getSleepTime()/10f : GStage.getSleepTime()  ;
        player = new GAnimationPlayer(frameTime, frames, playMode);
        // A zero delta gives the starting key frame without advancing time.
        curFrameIndex = player.getKeyFrameIndex(0);

        this.animationOX = sample.originX;
        this.animationOY = sample.originY;
        setSize(sample.width, sample.height);
        setName(sample.name);
        // The init script runs after size, name and origin are set, so it can read or override
        // them.
        runInitScript(sample.initScript);
        index = (short) (Math.abs(curFrameIndex) - 1);
    }

    private void runInitScript(String[][] initScript) {
        GAnimationManager.GAnimationScriptParser animationInitParser = GAnimationManager.getAnimationInitParser();
        if(animationInitParser != null && initScript != null && initScript.length != 0) {
            animationInitParser.parse(this, initScript);
        }
    }

    private void runFrameScript(int index) {
        GAnimationManager.GAnimationScriptParser frameParser = GAnimationManager.getFrameParser();
        // A negative index skips the frame scripts.
        if(frameParser != null && index >= 0) {
            if(frames[index].script != null && frames[index].script.length != 0) {
                frameParser.parse(this, frames[index].script);
            }
        }
    }

    private GAnimationManager.GElementData getActorElement() {
        final GAnimationManager.GElementData pElement = GSimpleAnimation.pElement;
        pElement.x = getX();
        pElement.y = getY();
        pElement.w = getWidth(); pElement.h = getHeight();
        pElement.originX = animationOX;
        pElement.originY = animationOY;
        pElement.rotation = getRotation();
        pElement.scaleX = getScaleX();
        pElement.scaleY = getScaleY();
        pElement.transMode = this.transMode;
        // -1 means no tint, so drawElement and drawFrame leave the batch colour untouched for this
        // level.
        pElement.argb = -1;
        return pElement;
    }

    private GAnimationManager.GElementData getElement(GAnimationManager.GElementData pElement, GAnimationManager.GElementData element) {
        //=======基本属性获取和运算======================================================================================

        final float pRotate = pElement.originX, cRotate = pElement.originY;
        final float ox = element.x, oy = element.y;
        final float oRotation = element.rotation;
        final float oScaleX = element.scaleX, oScaleY = element.scaleY;
        // pRotate and cRotate hold the parent's originX and originY; pNx is the parent origin
        // measured from the child's pivot, ox + element.originX.
        final float pNx = -ox - element.originX + pRotate, pNy = -oy - element.originY + cRotate;
        final float cNx = -pNx, cNy = -pNy;
        // csx works out to parent originX - child originX, which turns the rotated pivot offset
        // back into a lower-left position.
        final float csx = ox - cNx, csy = oy - cNy; //centerX, centerY
        float nx = cNx, ny = cNy;
        float nScaleX = oScaleX, nScaleY = oScaleY;

        //=======parent scale==========================================================================================

        final float pScaleX = pElement.scaleX, pScaleY = pElement.scaleY;
        if ((pScaleX != 1f) || (pScaleY != 1f)) {
            // Scales the pivot offset about the parent origin. Example: parent originX 10, child x
            // 30, originX 5, parent scale 2 gives cNx 25, nx 50, and 50 + csx 5 = 55.
            nx *= pScaleX;
            ny *= pScaleY;
            nScaleX *= pScaleX;
            nScaleY *= pScaleY;
        }

        float nRotation = oRotation;
        final float pRotation = pElement.rotation;
        if (pRotation != 0) {
            final float cos = MathUtils.cosDeg(pRotation);
            final float sin = MathUtils.sinDeg(pRotation);

            // Standard counter-clockwise rotation by the parent angle in degrees, applied to the
            // pivot offset before the shift by csx.
            final float nnx = nx * cos - ny * sin + csx;       //centerX + nx * cos - ny * sin
            final float nny = ny * cos + nx * sin + csy;       //centerY + nx * sin + ny * cos

            nx = nnx;
            ny = nny;

            nRotation += pRotation;
        } else {
            nx += csx;
            ny += csy;

        }

        float nRotatoX = element.originX;
        float nRotatoY = element.originY;

        final float pw = pElement.w;
        final float ph = pElement.h;
        final GAnimationManager.GElementData newDat = newElement;
        float cw = element.w, ch = element.h;
        newDat.w = cw;
        newDat.h = ch;

        //=====TRANS MODE==============================================================================================

        byte pTransMode = pElement.transMode;
        byte cTransMode = element.transMode;

        // Child flips combine with the parent's by XOR, so a flipped child inside a flipped parent
        // ends up unflipped.
        newDat.transMode = (byte) (pTransMode^cTransMode);
        // the position is mirrored by the parent's trans mode only
        switch (pTransMode) {
            case 1:
                nRotation = 360 - nRotation;
                // Mirrors inside the parent's width. With pw 100, nx 10 and cw 20, the element
                // moves to 70, and originX 5 becomes 15.
                nx = pw - nx - cw;
                nRotatoX = cw - nRotatoX;
                break;
            case 2:
                // A single-axis mirror reverses the turning direction, so 30 degrees becomes 330;
                // a mirror on both axes in case 3 keeps the angle.
                nRotation = 360 - nRotation;
                ny = ph - ny - ch;
                nRotatoY = ch - nRotatoY;
                break;
            case 3:
                nx = pw - nx - cw;
                ny = ph - ny - ch;
                nRotatoX = cw - nRotatoX;
                nRotatoY = ch - nRotatoY;
                break;
        }


        newDat.res_dir = element.res_dir;
        newDat.res_name = element.res_name;
        newDat.res_type = element.res_type;
        newDat.scaleX = nScaleX;
        newDat.scaleY = nScaleY;
        newDat.originX = nRotatoX;
        newDat.originY = nRotatoY;
        // Parent offsets are added last, after scale, rotation and mirroring, so they are never
        // scaled or rotated themselves.
        newDat.x = nx + pElement.x;
        newDat.y = ny + pElement.y;
        newDat.rotation = nRotation;
        newDat.argb = element.argb;
        newDat.curFrame = element.curFrame;
        return newDat;
    }

    private void drawElement(Batch batch, GAnimationManager.GElementData element, TextureAtlas.AtlasRegion region) {
        if(region == null) {
            regionNotFound = true;
            return;
        }

        final String res_dir = element.res_dir;
        final String res_name = element.res_name;
        final float nx = (element.x - animationOX);
        final float ny = (element.y - animationOY);

        final float nRotationX = element.originX;
        final float nRotationY = element.originY;

        final float nScaleX = element.scaleX;
        final float nScaleY = element.scaleY;

        float nRotation = element.rotation;
        float width = element.w;
        float height = element.h;
        int argb = element.argb;

        // getColor returns the batch's own colour, which setColor changes, so its alpha is kept
        // apart for the restore.
        final Color color = batch.getColor();
        final float alpha0 = color.a;
        final boolean needColor = argb != -1;

        if(needColor) {
            // Only the top byte of argb is used, as alpha. 0x80 gives 128/255, about 0.5, and
            // multiplies the current batch alpha, so 0.8 becomes about 0.4.
            float alpha = ((argb & 0xff000000) >>> 24)/255f;
            batch.setColor(color.r, color.g, color.b, color.a * alpha);
        }

        // The flip is applied to the buffered copy, never to the atlas's own region.
        getRegion(region, element.transMode);

        // Fast path with no transform; this needs a non-rotated packed region, since a rotated one
        // has to go through the full draw call.
        if(nScaleX == 1 && nScaleY == 1 && nRotation == 0 && !regionBuff.rotate) {
            batch.draw(regionBuff, nx, ny);
        } else {
            // When exactly one scale is negative the image is mirrored, so the angle is reversed
            // to keep the turning direction on screen.
            if(nScaleX * nScaleY < 0) nRotation = 360 - nRotation;
            if(regionBuff.rotate)
                batch.draw(regionBuff, nx, ny, nRotationX, nRotationY, width, height, nScaleX, nScaleY, nRotation, false);
            else
                batch.draw(regionBuff, nx, ny, nRotationX, nRotationY, width, height, nScaleX, nScaleY, nRotation);
        }

        // Restores only alpha, because the tint changed only alpha.
        if(needColor) batch.setColor(color.r, color.g, color.b, alpha0);
    }

    private void drawFrame(Batch batch, Element[] element) {
        for(int i=0;i<element.length;i++) {
            if(element[i].isAnimation()) {
                // A nested animation's alpha is applied once around all of its sub elements, and
                // each sub element's own alpha multiplies on top of it.
                int argb = element[i].data.argb;

                final Color color = batch.getColor();
                final float alpha0 = color.a;
                final boolean needColor = argb != -1;

                if(needColor) {
                    float alpha = ((argb & 0xff000000) >>> 24)/255f;
                    batch.setColor(color.r, color.g, color.b, color.a * alpha);
                }

                Element[] sub = element[i].sub;
                for(int c=0;c<sub.length;c++) {
                    GAnimationManager.GElementData data = sub[c].data;
                    if(!isFastMode) {
                        // Without fast mode, the sub element is first combined with its nested
                        // parent, and that result is then combined with the actor.
                        data = getElement(element[i].data, data);
                    }
                    drawElement(batch, getElement(getActorElement(), data), sub[c].region);
                }

                if(needColor) batch.setColor(color.r, color.g, color.b, alpha0);
            } else {
                drawElement(batch, getElement(getActorElement(), element[i].data), element[i].region);
            }
        }
    }

    private void setRegion(TextureAtlas.AtlasRegion reg) {
        // Copying the source UVs first undoes any flip left by an earlier call, so flips never
        // build up across draws.
        regionBuff.setRegion(reg);
        regionBuff.index = reg.index;
        regionBuff.name = reg.name;
        regionBuff.offsetX = reg.offsetX;
        regionBuff.offsetY = reg.offsetY;
        regionBuff.packedWidth = reg.packedWidth;
        regionBuff.packedHeight = reg.packedHeight;
        regionBuff.originalWidth = reg.originalWidth;
        regionBuff.originalHeight = reg.originalHeight;
        regionBuff.rotate = reg.rotate;
        regionBuff.names = reg.names;
        regionBuff.values = reg.values;
    }

    private TextureAtlas.AtlasRegion getRegion(TextureAtlas.AtlasRegion reg, int transMode) {
        // The buffer is created from the first region drawn by any instance and reused after that.
        if(regionBuff == null) regionBuff = new TextureAtlas.AtlasRegion(reg);
        else setRegion(reg);

            switch (transMode) {
                case 1 :
                    regionBuff.flip(true, false);
                    break;
                case 2 :
                    regionBuff.flip(false, true);
                    break;
                case 3 :
                    regionBuff.flip(true, true);
                    break;
            }

        return regionBuff;
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        if(player == null) {return;}
        // While the player reports finished, the listener is called on every act.
        if(completeListener != null && player.isFinished()) {
            completeListener.complete(this);
            // The listener may call reset, which nulls player, so the frame update below must be
            // skipped.
            if(player == null) return;
        }
        if(isAutoNextFrame) {
            curFrameIndex = player.getKeyFrameIndex(delta);
        } else {
            // A stopped animation still passes its held frame through the player, which returns
            // the frame index to store.
            curFrameIndex = (short) player.getFrameIndex(curFrameIndex);
        }
        index = (short) (Math.abs(curFrameIndex) - 1);
        // Frame scripts run only when the player reports a frame update, not on every act.
        if(player.updateFrame()) {
            runFrameScript(index);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(player == null) {
            return;
        }
        regionNotFound = false;
        Color color = getColor();
        // Actor tint times parent alpha becomes the batch's base colour, and element alphas
        // multiply onto it.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (curFrameIndex >= 0) drawFrame(batch, frameDat[index]);
        if(isDebug || regionNotFound) {
            // The outline starts at the actor position minus the scaled origin, matching the
            // offset drawElement applies.
            float x = getX() - animationOX * getScaleX();
            float y = getY() - animationOY * getScaleY();
            float w = getWidth() * getScaleX();
            float h = getHeight() * getScaleY();
            float aOX = animationOX * getScaleX();
            float aOY = animationOY * getScaleY();
            float rotate = getRotation();
            // Only a single-axis flip reverses the outline's rotation, the same as in getElement.
            if(transMode == 1 || transMode == 2 ) {
                rotate = 360 - rotate;
            }
            GShapeTools.drawRectangle(batch, Color.GREEN,
                    x,y,w,h, aOX, aOY, rotate, false);

        }
    }

    /**
     * Inner class, so it reads the outer animationPack, resListener and isFastMode, which must be
     * set before elements are built.
     */
    private class Element {
        GAnimationManager.GElementData data;
        Element[] sub;

        TextureAtlas.AtlasRegion region;

        public boolean isAnimation() {return sub != null;}

        /**
         * isSubData copies data so that fast mode can hold a pre-combined copy without changing
         * the shared sample data; the rest of the constructor reads that copy, not the shared
         * getElement result.
         */
        public Element(GAnimationManager.GElementData data, boolean isSubData, CharSequence resMark) {
            if(isSubData) {
                this.data = data = new GAnimationManager.GElementData(data);
            } else {
                this.data = data;
            }

            // res_type 0 is a plain texture region, anything else a nested animation
            if (data.res_type != 0) {
                    GAnimationManager.GAnimationSample sample = GAnimationManager.getSample(GAnimationManager.createAnimationKey(data.res_dir, data.res_name));
                    // A nested animation is expanded to the one key frame chosen by curFrame and
                    // stays on that frame; it does not play on its own.
                    int frameIndex = GAnimationPlayer.getRealKeyFrame(sample.frameDatas, data.curFrame);
                    GAnimationManager.GElementData[] elementDatas = sample.elementDatas[frameIndex];
                    sub = new Element[elementDatas.length];
                    for(int i=0;i<elementDatas.length;i++) {
                        GAnimationManager.GElementData elementData = elementDatas[i];
                        if(isFastMode) {
                            // In fast mode, each sub element is combined with this element now,
                            // and the shared result is copied because isSubData is true.
                            elementData = getElement(data, elementData);
                        }
                        sub[i] = new Element(elementData, isFastMode, resMark);
                    }
            } else {
                    String res_dir = data.res_dir;
                    String res_name = data.res_name;

                    if(resListener != null) {
                        // The listener may redirect the atlas directory per pack, for example to
                        // load another set of images.
                        res_dir = resListener.changeResDir(animationPack, res_dir);
                    }

                    TextureAtlas atlas = atlasBuff.get(res_dir);

                    if(atlas == null) {
                        // Atlases are loaded from res_dir plus ".pack", and each directory is
                        // recorded once in the pack's res table.
                        atlas = GAssetsManager.getTextureAtlas(res_dir + ".pack");
                        atlasBuff.put(res_dir, atlas);
                        Array<String> resTable = GAnimationManager.getResTable(animationPack);
                        if(!resTable.contains(res_dir, false)) {
                            resTable.add(res_dir);
                        }
                    }
                    // Looks for the region name with the res mark appended first and falls back to
                    // the plain name; with an empty mark, both lookups use the same name.
                    region = atlas.findRegion(res_name + resMark);

                    if(region == null) {
                        region = atlas.findRegion(res_name);
                    }
            }
        }
    }
}
