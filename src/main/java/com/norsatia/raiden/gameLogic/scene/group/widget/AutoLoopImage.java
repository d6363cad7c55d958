/*
 * Scrolls a texture to the left without end, at speed pixels per second. act moves the image left
 * and wraps its x by the image width. draw renders the image twice, side by side, so the strip
 * left open by the shift is always covered.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

/**
 * 图片自动循环播放
 */
public class AutoLoopImage extends ManageGroup {

    private Image bg;
    private TextureRegion region; // 默认图片
    private float speed = 60f; // 图片滑动得速度

    public AutoLoopImage(TextureRegion textureRegion) {
        region = textureRegion;
        initImg();
    }

    public void setSpeed(float dis) {
        speed = dis;
    }

    private void initImg() {
        bg = new Image(region) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                float curX = getX();
                float width = getWidth();
                super.draw(batch, parentAlpha);
                // The second copy sits one width to the right and fills the gap as x goes
                // negative; x is restored so act reads the real position.
                setX(curX + width);
                super.draw(batch, parentAlpha);
                setX(curX);
            }
        };
        addActor(bg);
    }

    @Override
    public void act(float delta) {
        float curX = bg.getX();
        // Example: width 100, x -95, speed 60, delta 0.1 gives -101 % 100 = -1, so x stays within
        // one width of zero.
        bg.setX((curX - speed * delta) % bg.getWidth());
        super.act(delta);
    }
}
