/*
 * Actor that draws either one level badge chosen by num, in Kbz mode, or num copies of a base
 * region laid out in a row.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.norsatia.raiden.core.util.GAssetsManager;

public class Star extends Actor{

    private TextureRegion region;
    private int padding;
    private int num;
    public boolean isKbz = true;
    public TextureRegion level_1;
    public  TextureRegion level_2;
    public  TextureRegion level_3;
    public  TextureRegion level_4;

    /**
     * Every construction looks up the four add1 to add4 regions from ui/ui_icon2.pack through
     * GAssetsManager.
     */
    public Star(TextureRegion wBase, int padding, int num,boolean Kbz){
        isKbz = Kbz;
        this.region = wBase;
        this.padding = padding;
        this.num = num;
        updateValue();

        TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");
        level_1 = atlas.findRegion("add1");
        level_2 = atlas.findRegion("add2");
        level_3 = atlas.findRegion("add3");
        level_4 = atlas.findRegion("add4");
    }

    /**
     * Converts a centre point to the bottom-left corner using the current size, and leaves the
     * position untouched if it is already there.
     */
    public void setCenterPosition(float x, float y){

        x -= getWidth()/2;
        y -= getHeight()/2;

        if(getX() == x && getY() == y)return;
        setX(x);
        setY(y);
        positionChanged();
    }

    public Star setNum(int num){

        this.num = num;
        updateValue();
        return this;
    }

    /**
     * The size is fixed at 36x25 whatever num is, so centring and layout do not reflect the width
     * of a drawn row.
     */
    private void updateValue(){

        setWidth(36);
        setHeight(25);
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);

        spriteBatch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        int singleWidth = region.getRegionWidth();
        int singleHeight = region.getRegionHeight();
        // In Kbz mode, num 2, 3, 4 and 5 draw add1 to add4 respectively, and any other num draws
        // nothing. The origin is shifted by -4 on both axes.
        if(isKbz)
        {
            int posX = (int)getX();
            int posY = (int)getY();
            int originX = (int)getOriginX();
            int originY = (int)getOriginY();
            if( num ==  2)
            {
                spriteBatch.draw(level_1,posX,posY,
                        originX-4, originY-4,level_1.getRegionWidth(),level_1.getRegionHeight(),getScaleX(), getScaleY() , getRotation());
            }
            else if( num ==  3)
            {
                spriteBatch.draw(level_2,posX,posY,
                        originX-4, originY-4,level_2.getRegionWidth(),level_2.getRegionHeight(),getScaleX(), getScaleY() , getRotation());
            }
            else if( num ==  4)
            {
                spriteBatch.draw(level_3,posX,posY,
                        originX-4, originY-4,level_3.getRegionWidth(),level_3.getRegionHeight(),getScaleX(), getScaleY() , getRotation());
            }
            else if( num ==  5)
            {
                spriteBatch.draw(level_4,posX,posY,
                        originX-4, originY-4,level_4.getRegionWidth(),level_4.getRegionHeight(),getScaleX(), getScaleY() , getRotation());
            }
        }
        else
        {
            // Copy i is drawn (padding + region width) * i to the right, and its origin is pulled
            // back by the same amount, so all copies scale and rotate about the actor's own
            // origin. For example, with width 20 and padding 4, the third copy sits at x+48 with
            // originX-48.
            for (int i = 0; i < num; i++) {
                int posX = (int)getX()+ (padding+singleWidth)*i;
                int posY = (int)getY();
                int originX = (int)getOriginX();
                int originY = (int)getOriginY();
                spriteBatch.draw(region, posX, posY,
                        originX-(padding+singleWidth)*i, originY, singleWidth, singleHeight,
                        getScaleX(), getScaleY() , getRotation());
            }
        }
    }

}
