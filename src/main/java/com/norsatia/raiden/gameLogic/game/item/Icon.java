/*
 * Draws one item's picture as a scene2d actor, with an optional count overlay over a grey
 * background strip, a second count overlay used by treasure hunts, and an optional marker image.
 * The constructors store the item, fetch the background strip, then call update(), which looks up
 * the picture by the item's icon name and sizes the actor to it. Count sprites are created only by
 * showNum(true) or showTreasureHuntNum(true), so those calls must come before draw() or update()
 * use the matching flag. draw() reads the item's count on every frame, so the overlays follow the
 * item without a manual refresh.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.scene.group.ItemInfoGroup;

public class Icon extends Actor{

    /**
     * Implemented by Item: getIcon builds a new Icon scaled by a size code, getIconCopy gives a
     * fresh copy for callers that need their own, and getIconName is the region key looked up in
     * ATLAS.
     */
    public interface IconInterface{
        public Icon getIcon(char size);
        public Icon getIconCopy(char size);
        public String getIconName();
    }

    /**
     * ATLAS holds item pictures, while ATLAS_2 holds the background strip, the green digits and
     * the marker image.
     */
    protected final String ATLAS = "ui/ui_icon.pack";
    protected final String ATLAS_2 = "ui/ui_icon2.pack";

    protected TextureRegion icon;
    protected Item item;

    protected boolean showNum;
    protected boolean isSmall = false;
    protected boolean autoColor = true;

    protected TextureRegion bg;
    protected GNumSprite num;
    protected boolean treasureHuntShowNum = false;
    protected GNumSprite treasureHuntnum;

    /**
     * Rebuilt on every update() and drawn only while showNoenghCailiao is true.
     */
    protected Image cailiaobuzu;
    protected boolean showNoenghCailiao = false;

    public boolean isShowNoenghCailiao() {
        return showNoenghCailiao;
    }

    public void setShowNoenghCailiao(boolean showNoenghCailiao) {
        this.showNoenghCailiao = showNoenghCailiao;
    }

    public boolean isShowNum() {
        return showNum;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }

    public Icon(Item item) {
        this.item = item;

        TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS_2);
        bg = atlas.findRegion("bgBottom");
        update();
    }

    public Icon(Item item,boolean isSmall) {
        this.isSmall = isSmall;
        this.item = item;

        TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS_2);
        bg = atlas.findRegion("bgBottom");

        update();
    }

    /**
     * Each call adds another listener, so calling it twice opens two info groups per click.
     */
    public void setCanShowDetail(){
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GStage.addToLayer(GLayer.top,new ItemInfoGroup(item).create().setAction());
                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Resets the tint to white and re-resolves the picture. If the atlas has no region with that
     * name, icon becomes null, width and height keep their old values and draw() shows nothing.
     */
    public void update(){
        setColor(Color.WHITE);
        TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS);
        String key = item.getIconName();
        if(key.length() >= 5){
            key.substring(0, 5);
        }
        icon = atlas.findRegion(key);

        if (icon != null){
            setWidth(icon.getRegionWidth());
            setHeight(icon.getRegionHeight());
        }
        // Guarded by the flags because the sprites exist only after showNum(true) or
        // showTreasureHuntNum(true).
        if(showNum)
            num.setNum(item.getNum());
        if(treasureHuntShowNum)
            treasureHuntnum.setNum(item.getNum());

        TextureAtlas atlas2 = GAssetsManager.getTextureAtlas(ATLAS_2);
        cailiaobuzu = new Image(atlas2.findRegion("upgrade3"));
    }

    /**
     * Maps a size code to a uniform scale, with upper and lower case giving the same value except
     * for 'x' and 'L': 'a'/'A' give 4/11 ≈ 0.36, 's'/'S' give 10/22 ≈ 0.45, 'm'/'M' give 78/110 ≈
     * 0.71, 'x' gives 6/11 ≈ 0.55, and any other code gives 1.
     */
    public void setSize(char size) {
        switch (size) {
            case 'A':
                setScale(4f / 11);
                break;
            case 's':
                setScale(10f / 22);
                break;
            case 'S':
                setScale(10f / 22);
                break;
            case 'a':
                setScale(4f / 11);

                break;
            case 'm':
                setScale(78f / 110);
                break;
            case 'M':
                setScale(78f / 110);
                break;
            case 'x':
                setScale(6f / 11);
                break;
            case 'L':
                setScale(1f);
                break;
            default:
                setScale(1f);
                break;
        }
    }

    public void setAutoColor(boolean autoColor){
        this.autoColor = autoColor;
    }

    /**
     * Returns a reused icon to its base state: no running actions, at the origin and untinted.
     */
    public void reset(){
        clearActions();
        setPosition(0,0);
        setColor(Color.WHITE);
    }

    /** 如果icon为null 则执行super.getWidth() */
    @Override
    public float getWidth() {
        // Returns the unscaled region width, so callers laying out scaled icons must multiply by
        // getScaleX() themselves.
        return icon != null ? icon.getRegionWidth() : super.getWidth();
    }

    /** 如果icon为null 则执行super.getHeight() */
    @Override
    public float getHeight() {
        return icon != null ? icon.getRegionHeight() : super.getHeight();
    }

    /**
     * The sprite is built once and kept, so passing false later only hides it and passing true
     * again reuses it.
     */
    public void showNum(boolean isShow){
        showNum = isShow;
        if(isShow && num == null) {
            TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS_2);
            num = new GNumSprite(atlas.findRegion("num_green"),item.getNum(),-3,(byte) 8);
        }
    }

    public void showTreasureHuntNum(boolean isShow){
        treasureHuntShowNum = isShow;

        if(isShow && treasureHuntnum == null) {
            TextureAtlas atlas = GAssetsManager.getTextureAtlas(ATLAS_2);
            treasureHuntnum = new GNumSprite(atlas.findRegion("num_green"),item.getNum(),-3,(byte) 8);

            float scaleY = Math.min(1.5f,1.4102565f);
            float scaleX = Math.min(1.5f,1.4102565f);
            treasureHuntnum.setPosition(this.getX() + 100f / scaleX,this.getY() + 105f / scaleY);
        }
    }

    public GNumSprite getTreasureHuntnum() {
        return treasureHuntnum;
    }

    public int getNum(){
        return item.getNum();
    }

    public GNumSprite getDrawNum(){
        return num;
    }

    /**
     * Greys the picture when the item's count is zero or below, unless autoColor was turned off.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        if(autoColor && item.getNum() <= 0)
            color = Color.GRAY;
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        if (icon == null) return;

        float x = getX();
        float y = getY();
        float originX = getOriginX();
        float originY = getOriginY();
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float rotation = getRotation();
        // Draws the region at its natural size, scaled and rotated around the actor's origin.
        batch.draw(icon,x,y,originX,originY,icon.getRegionWidth(),icon.getRegionHeight(),scaleX,scaleY,rotation);

        if (showNum) {
            color = Color.GRAY;
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            // The strip is shifted by (4, 74) and its origin by (-4, -74), so it scales and
            // rotates around the same pivot as the picture.
            batch.draw(bg, (x + 4), (y + 74), (originX - 4f), (originY - 74),
                    bg.getRegionWidth(), bg.getRegionHeight(), scaleX, scaleY, rotation);
            // Caps the counter-scale at 1.5 so digits shrink less than the picture. With scale
            // 10/22, 1/scale is 2.2, which is capped to 1.5, giving a digit scale of 0.45 × 1.5 ≈
            // 0.68. At scale 1 the cap gives 1 and the digits are not rescaled.
            float num_max_scaleX = Math.min(1.5f,1f / scaleX);
            float num_max_scaleY = Math.min(1.5f,1f / scaleY);
            num.setNum(item.getNum());
            num.setPosition(100f / num_max_scaleX + x,105f / num_max_scaleY + y);
            // The origin is the negated position offset, so it points back at the actor's (x, y)
            // and the digits turn with the picture.
            num.setOrigin(-100f / num_max_scaleX,-105f / num_max_scaleY);
            num.setScale(scaleX * num_max_scaleX,num_max_scaleX * scaleY);
            num.setRotation(rotation);
            num.draw(batch,parentAlpha);
        }
        if (treasureHuntShowNum) {
            color = Color.GRAY;
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(bg, (x + 4 ), (y + 74), (originX - 4f), (originY - 74),
                    bg.getRegionWidth(), bg.getRegionHeight(), scaleX, scaleY, rotation);
            float num_max_scaleX = Math.min(1.5f,1f / scaleX);
            float num_max_scaleY = Math.min(1.5f,1f / scaleY);
            // Unlike the plain count, this branch keeps the position set when the sprite was
            // created rather than moving it every frame.
            treasureHuntnum.setNum(item.getNum());
            treasureHuntnum.setOrigin(-100f / num_max_scaleX,-105f / num_max_scaleY);
            treasureHuntnum.setScale(scaleX * num_max_scaleX,num_max_scaleX * scaleY);
            treasureHuntnum.setRotation(rotation);
            treasureHuntnum.draw(batch,parentAlpha);
        }

        // Drawn untinted at a fixed offset, without the actor's scale or rotation.
        if(isShowNoenghCailiao()){
            batch.setColor(Color.WHITE);
            cailiaobuzu.setPosition(x - 5,y + 30);
            cailiaobuzu.draw(batch,parentAlpha);
        }
    }



    /**
     * Needs no resize, because getWidth and getHeight read the region directly.
     */
    public void setIcon(TextureRegion region) {
        this.icon = region;
    }
}
