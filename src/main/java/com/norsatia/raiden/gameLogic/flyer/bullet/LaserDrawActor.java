/*
 * Draws a straight laser as a column of repeated copies of one texture region, hanging down from
 * the actor's y by its height and centred on x. act scrolls an offset through one region height.
 * draw splits the column into a partial piece of that height at the top, whole tiles, and a
 * partial remainder at the bottom. It clips each piece by changing the region's y and height and
 * restoring them afterwards. reset clears the actor for reuse in a Pool.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * 直线激光显示
 */
public class LaserDrawActor extends Actor implements Pool.Poolable {
    TextureRegion region;
    float time; // 流逝的时间

    int speed;    // 速度　向上＋
    float startHeight;

    public LaserDrawActor() {
    }

    public LaserDrawActor(TextureRegion region){
        setRegion(region);
    }

    public void setRegion(TextureRegion region){
        this.region = region;
        startHeight = 0;
    }

    public void setSpeed(int speed){
        this.speed = speed;
    }

    @Override
    public void act(float delta) {
        if(region == null){
            return;
        }

        int h = region.getRegionHeight();
        // The offset wraps at one region height. With h 30, speed 60 and delta 0.4, it moves from
        // 10 to 34, which wraps to 4.
        startHeight = (startHeight + speed * delta) % h;
    }

    /**
     * origin会影响到, 绘制. 一个点是在origin上
     * @param batch
     * @param parentAlpha
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(region == null){
            return;
        }

        // 起始开始高度
        int startH = (int)startHeight;

        // 计算每重复所占的高
        int regionH = region.getRegionHeight();
        int regionW = region.getRegionWidth();

        // 要绘制的实际坐标
        int drawX = (int)(getX() - regionW/2);

        // 总共高
        int h = (int)getHeight();
        // Example: height 100, region height 30 and offset 15 leave 85 to draw, which is two whole
        // tiles plus a 25-pixel piece at the bottom.
        int spaceH = h - startH;    // 剩余的绘制高

        // 多少个full_draw
        int repeatTimes = spaceH / regionH;

        // 最上面的渲染高
        int topH = spaceH % regionH;

        // 保留绘制区域
        int oryRegionY = region.getRegionY();

        Color color = getColor();
        // Tint and alpha come from the actor's colour times the parent alpha, and they stay set on
        // the batch.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // 绘制开始渲染
        if(startH >= 1) {
            int startRH = Math.min(startH, h);
            // The first piece uses the last startH rows of the region, so it continues the tile
            // drawn below it as the offset scrolls.
            region.setRegionY(oryRegionY + regionH - startH);
            region.setRegionHeight(startRH);

            batch.draw(region,  // textureRegion
                    drawX, getY()-startRH, regionW/2, regionH,
                    regionW, startRH, getScaleX(), 1.0f, 0);
            // Restores the region so later pieces and later frames start from the full image.
            region.setRegionY(oryRegionY);
            region.setRegionHeight(regionH);
        }

        // 绘制完整图像
        for(int i = 0; i < repeatTimes; i++){
            batch.draw(region,  // textureRegion
                    drawX, getY()-regionH-startH-i*regionH,
                    regionW/2, regionH,
                    regionW, regionH, getScaleX(), 1.0f, 0);
        }


        // 绘制上面截断图像
        if(topH >= 1) {
            region.setRegionHeight(topH);
            batch.draw(region,  // textureRegion
                    drawX, getY()-startH-regionH*repeatTimes-topH,
                    regionW/2, regionH,
                    regionW, topH, getScaleX(), 1.0f, 0);
            region.setRegionHeight(regionH);
        }

    }

    /**
     * 进pool
     */
    @Override
    public void reset() {
        region = null;
        time = 0;
        // Also resets transform, colour and visibility so a pooled actor starts fresh; setRegion
        // resets the scroll offset.
        setRotation(0);
        setScale(1, 1);
        setPosition(0, 0);
        setColor(Color.WHITE);
        setVisible(true);
    }

}
