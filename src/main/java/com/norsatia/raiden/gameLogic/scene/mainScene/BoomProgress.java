/*
 * Draws a circular-sweep progress indicator over a texture region as a scene2d actor. Each
 * progress change rebuilds a polygon sprite that fans whole 45-degree sectors around the region
 * centre, plus one triangle for the leftover angle, and draw renders both at the actor position.
 */
package com.norsatia.raiden.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.raiden.core.exSprite.GPolygonTextureSprite;

public class BoomProgress extends Actor{
    /**当前进度 [0 - 1]*/
    private float progress;
    private short[] lefttriangles;
    private GPolygonTextureSprite circle;
    private GPolygonTextureSprite circleLeft;
    private float leftDeg;
    private short num;
    private float[] leftPoints;
    private int width;
    private int height;
    float max = 0.1f;
    private TextureRegion region;

    /**
     * 炸弹进度
     * @param region    进度纹理
     * @param spead     初始进度      0 - 1
     */
    public BoomProgress(TextureRegion region, float spead) {
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        this.region = region;
        setProgress(spead);
    }

    /**
     * Caps the value at 1 and rebuilds both sprites at once, so the next draw shows the new sweep.
     */
    public void setProgress(float spead) {
        this.progress = Math.min(spead, 1);
        updateUI();
    }

    private void updateUI() {
        width = region.getRegionWidth() / 2;
        height = region.getRegionHeight() / 2;

        float ratioDeg = progress * 360f;

        // Eight border points run counterclockwise from the middle of the right edge, 45 degrees
        // apart around the centre at index 8.
        int[][] oldPoints = new int[][]{
                {width * 2, height},
                {width * 2, height * 2},
                {width, height * 2},
                {0, height * 2},
                {0, height},
                {0, 0},
                {width, 0},
                {width * 2, 0},
                {width, height}
        };
        leftDeg = ratioDeg%45;

        //把二维数组按顺序转换成一位数组
        float[] points = new float[18];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 2; j++) {
                points[i * 2 + j] = oldPoints[i][j];
            }
        }
        // For progress 0.3 the sweep is 108 degrees, so num is 2, giving triangles (8,0,1) and
        // (8,1,2), and leftDeg is 18.
        float d = ratioDeg / 45 ;
        num = (short) d;
        short[] triangles = new short[num * 3];
        for (short i = 0; i < num; i++) {
            for (short j = 0; j < 3; j++) {
                if(j == 0){
                    triangles[i * 3 + j] = 8;
                }else{
                    // The modulo wraps the eighth sector back to point 0, giving triangle (8,7,0)
                    // at full progress.
                    triangles[i * 3 + j] = (short) ((i+j-1)%8);
                }
            }
        }

        circle = new GPolygonTextureSprite(region , points, triangles);

        // 不足45度的剩余部分用单独的三角形表示
        if(leftDeg != 0) {
            // The triangle rises from the right-edge midpoint by tan(leftDeg) times the half
            // height; at 45 degrees it would reach the top-right corner.
            leftPoints = new float[]{
                    width, height,
                    width * 2, height,
                    width * 2,
                    // 0.017453292f: 角度转弧度
                    (float) Math.tan(leftDeg * 0.017453292f) * height + height
            };
            lefttriangles = new short[]{0, 1, 2};
            circleLeft = new GPolygonTextureSprite(region, leftPoints, lefttriangles);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        circle.setOrigin(width, height);
        circle.setPosition(getX(),getY());
        circle.draw(batch, parentAlpha);

        // circleLeft is rebuilt only when a remainder exists, so this check keeps a triangle left
        // from an earlier progress from being drawn.
        if(leftDeg!=0) {
            circleLeft.setOrigin(width, height);

            // Turning by num times 45 degrees about the centre puts the remainder after the last
            // full sector; counts 5 and 7 turn one degree less.
            if(num == 5 ||num == 7){
                circleLeft.setRotation(num * 45 - 1);
            }else{
                circleLeft.setRotation(num * 45);
            }
            circleLeft.setPosition(getX(),getY());
            circleLeft.draw(batch, parentAlpha);
        }
    }
}
