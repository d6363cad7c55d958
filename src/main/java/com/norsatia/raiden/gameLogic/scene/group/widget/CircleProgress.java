/*
 * Draws a region as a pie fill covering progress×360 degrees around its center. initUI builds one
 * polygon sprite from whole 45-degree slices fanned around the center, plus a single-triangle
 * sprite for any remainder under 45 degrees. draw places both sprites at the actor and rotates the
 * remainder so it follows the last full slice. progress is read only in initUI, so it is fixed
 * once the actor is built.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.raiden.core.exSprite.GPolygonTextureSprite;

public class CircleProgress extends Actor {

    private GPolygonTextureSprite circle, circleLeft;
    // 进度 0-1
    private float progress = 0.66f;

    float time = 0f;

    float max = 0.1f;

    private float leftDeg; // 不足45度的剩余角度

    private TextureRegion region;

    private short triangleCount; // 当前进度所绘三角形的个数 默认0 最多为8
    private short[] lefttriangles; // [0,1,2]

    private int halfWidth;
    private int halfHeight;

    private float[] leftPoints; // circleLeft顶点坐标

    public CircleProgress(TextureRegion textureRegion, int x, int y, float progress) {
        setX(x);
        setY(y);
        setWidth(textureRegion.getRegionWidth());
        setHeight(textureRegion.getRegionHeight());
        // 最大为1
        this.progress = Math.min(progress, 1f);

        region = textureRegion;
        initUI();

    }

    private void initUI() {
        halfWidth = region.getRegionWidth() / 2;
        halfHeight = region.getRegionHeight() / 2;

        float deg = progress * 360;

        // Eight edge points, starting at the right middle and going counter-clockwise with y up,
        // each one eighth of the way round; index 8 is the center.
        int[][] pos = new int[][]{
                { 2 * halfWidth, halfHeight },
                { 2 * halfWidth, 2 * halfHeight },
                { halfWidth, 2 * halfHeight },
                { 0, 2 * halfHeight },
                { 0, halfHeight },
                { 0, 0 },
                { halfWidth, 0 },
                { 2 * halfWidth, 0 },
                { halfWidth, halfHeight}
        };
        // Example: progress 0.66 gives 237.6°, which is 5 full slices and a 12.6° remainder.
        leftDeg = deg % 45;

        float[] points = new float[18];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 2; j++) {
                points[i * 2 + j] = pos[i][j];
            }
        }

        short[] triangles = new short[(triangleCount = (short) (deg / 45)) * 3];

        for (short i = 0; i < triangleCount; i++){
            for (short j = 0; j < 3; j++){
                // Slice i is (center, point i, point i+1); the modulo wraps slice 7 back to point
                // 0.
                if (j == 0) triangles[i * 3 + j] = 8;
                else triangles[i * 3 + j] = (short)((i + j - 1) % 8);
            }
        }

        circle = new GPolygonTextureSprite(region, points, triangles);

        // When the angle is an exact multiple of 45°, circleLeft stays null; draw checks the same
        // condition before using it.
        if (leftDeg != 0){
            leftPoints = new float[6];
            lefttriangles = new short[]{ 0, 1, 2};

            leftPoints[0] = halfWidth;
            leftPoints[1] = halfHeight;
            leftPoints[2] = halfWidth * 2;
            leftPoints[3] = halfHeight;
            leftPoints[4] = halfWidth * 2;
            // The third vertex lies on the right edge at h + tan(leftDeg)·h, where the remainder
            // angle measured from the right middle meets that edge; degrees are converted to
            // radians first.
            leftPoints[5] = (float)Math.tan(leftDeg * 0.017453292f) * halfHeight + halfHeight;

            circleLeft = new GPolygonTextureSprite(region, leftPoints, lefttriangles);

        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        circle.setOrigin(halfWidth, halfHeight);
        circle.setPosition(getX(), getY());

        circle.draw(batch, parentAlpha);

        if (leftDeg != 0){
            circleLeft.setOrigin(halfWidth, halfHeight);
            // Rotating about the center carries the wedge from the right middle to the end of the
            // last slice, for example 5 slices give 224°.
            if (triangleCount == 5 || triangleCount == 7){
                circleLeft.setRotation((int)(triangleCount * 45 - 1));
            }else {
                circleLeft.setRotation((int)(triangleCount * 45));
            }
            circleLeft.setPosition(getX(), getY());

            circleLeft.draw(batch, parentAlpha);
        }
    }
}
