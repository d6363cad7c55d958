/*
 * Draws one texture region as a poolable scene actor, with optional flipping and a rectangular
 * clip. With a clip set, draw narrows the region's UVs and draws at the actor's position unscaled;
 * otherwise draw1 draws with origin, scale and rotation. Both paths change the TextureRegion while
 * drawing and restore it afterwards, so other holders of that region see it unchanged. reset
 * returns an instance to its defaults so a pool can reuse it.
 */
package com.norsatia.raiden.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * 一个简易版的图像类
 */
public class GImage extends Actor implements Pool.Poolable{

    /**图片区域 */
    TextureRegion region;
    /**翻转 */
    boolean flipX;
    boolean flipY;

    /**是否截取 */
    boolean isClip;
    /**截取参数 */
    int clipX,clipY,clipW,clipH;

    public GImage() {
    }

    public GImage(TextureRegion region) {
        setRegion(region);
    }

    ////////////////////////////////////////////////////////////////////////////

    /**
     * 设置纹理
     * @param region
     */
    public void setRegion(TextureRegion region){
        this.region = region;
    }

    /**
     * 设置截取区域
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void setClip(int x, int y, int w, int h){
        isClip = true;
        clipX = x;
        clipY = y;
        clipW = w;
        clipH = h;
    }

    /**
     * 移除裁剪区域
     */
    public void clearClip(){
        isClip = false;
    }

    public int getRegionWidth(){
        if(region==null){
            return 0;
        }else{
            return region.getRegionWidth();
        }
    }

    public int getRegionHeight(){
        if(region==null){
            return 0;
        }else{
            return region.getRegionHeight();
        }
    }

    public void flip(boolean x, boolean y){
        this.flipX = x;
        this.flipY = y;
    }

    public boolean isFlipX(){
        return flipX;
    }

    public boolean isFlipY(){
        return flipY;
    }

    @Override
    public float getHeight(){
        if(region==null){
            return super.getHeight();
        }else{
            // The size is the region size times the absolute scale, so a negative scale used for
            // mirroring still gives a positive size; e.g. 32 px at scale -2 gives 64.
            return region.getRegionHeight()* Math.abs(getScaleY());
        }
    }

    @Override
    public float getWidth(){
        if(region==null){
            return super.getWidth();
        }else{
            return region.getRegionWidth()* Math.abs(getScaleX());
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(isClip) {
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

            // The original UVs are saved here and restored at the end, which also undoes the clip
            // and the flips applied below.
            float u = region.getU();
            float v = region.getV();
            float u2 = region.getU2();
            float v2 = region.getV2();

            region.flip(false, true);

            region.setRegion(region.getRegionX()+clipX, region.getRegionY()+clipY, clipW, clipH);

            //flip points
            region.flip(false, true);

            region.flip(isFlipX(), isFlipY());
            batch.draw(region, getX(), getY());
            setColor(c);

            region.setRegion(u, v, u2, v2);
        }else{
            draw1(batch, parentAlpha);
        }
    }

    public void draw1 (Batch batch, float parentAlpha) {
        if (!isVisible())
            return;
        if(region == null)
            return;

        if (isClip) {
            if (clipW == 0 || clipH == 0) {
                return;
            }
        }

        // srcOS and tarOS are -1 when the region is already flipped on that axis, so the signed
        // width and height kept in rw and rh restore the flip state afterwards.
        int x = region.getRegionX(), y = region.getRegionY(),
                srcOS, tarOS;
        srcOS = region.isFlipX()?-1:1;
        tarOS = region.isFlipY()?-1:1;
        int rw = region.getRegionWidth() * srcOS, rh = region.getRegionHeight() * tarOS;

        //for clip method
        float originX = getOriginX(), originY = getOriginY();

        if(isClip) {
            region.setRegionX(x + clipX);
            // Clip y counts up from the bottom while region y counts down from the top, so the
            // offset is converted; e.g. height 64, clipY 0, clipH 16 starts 48 rows down and
            // selects the bottom 16 rows.
            region.setRegionY(y + tarOS * (region.getRegionHeight() - clipH - clipY));
            region.setRegionWidth(srcOS * clipW);
            region.setRegionHeight(tarOS * clipH);

            // Shifting the origin by the clip offset keeps the pivot at the same point of the full
            // image, so rotation and scale behave as they would without clipping.
            originX -= clipX;
            originY -= clipY;
        }

        float x1 = getX() - originX;
        float y1 = getY() - originY;

        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // flip toggles the current state, so the identical call after drawing undoes it and leaves
        // the region as it was.
        region.flip(flipX, flipY);

        batch.draw(region,
                x1,		//x1
                y1,     //y1
                originX,
                originY,
                region.getRegionWidth(),
                region.getRegionHeight(),
                getScaleX(),
                getScaleY(),
                getRotation()
        );

        region.flip(flipX, flipY);

        if(isClip){
            region.setRegionX(x);
            region.setRegionY(y);
            region.setRegionWidth(rw);
            region.setRegionHeight(rh);
        }
    }

    @Override
    public void reset(){
        // Restores defaults so a pooled instance starts with no texture, clip, rotation, offset or
        // tint.
        region = null;
        clearClip();
        setRotation(0);
        setScale(1);
        setPosition(0,0);
        setColor(Color.WHITE);
    }
}
