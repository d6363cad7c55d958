/*
 * Progress bar made of a track image (imgB) and a fill image (imgF). The fill starts at x scale
 * 0.001 and is animated toward a fraction of its width. Each adjust method adds a scale action
 * followed by a one-shot call to the optional EndListener.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

public class ProgressBar extends  ManageGroup{
    private Image imgF;
    private Image imgB;
    /**
     * Traced with bWidth 200 and percent 0.5: bounds become 200 wide, the track shrinks to 100,
     * and the fill is reset to 100, so fWidth is overwritten.
     */
    public ProgressBar(TextureAtlas.AtlasRegion ATLASB, TextureAtlas.AtlasRegion ATLASF, float percent, float bWidth, float fWidth) {
        this.imgB = new com.badlogic.gdx.scenes.scene2d.ui.Image(ATLASB);
        this.imgF = new com.badlogic.gdx.scenes.scene2d.ui.Image(ATLASF);
        addActor(imgB);
        addActor(imgF);
        imgB.setWidth(bWidth);
        imgF.setWidth(fWidth);
        this.setBounds(0, 0, imgB.getWidth(), imgB.getHeight());
        imgB.setWidth(imgB.getWidth()*percent);
        imgF.setWidth(imgB.getWidth());
        // A near-zero scale, not zero, makes the bar start visually empty.
        imgF.setScaleX(0.001F);
    }

    public void setListener(EndListener listener) {
        this.listener = listener;
    }



    public ProgressBar(TextureAtlas.AtlasRegion ATLASB,TextureAtlas.AtlasRegion ATLASF){
        this.imgB = new com.badlogic.gdx.scenes.scene2d.ui.Image(ATLASB);
        this.imgF = new com.badlogic.gdx.scenes.scene2d.ui.Image(ATLASF);
        addActor(imgB);
        addActor(imgF);
        this.setBounds(0, 0, imgB.getWidth(), imgB.getHeight());
        imgF.setWidth(imgB.getWidth());
        imgF.setScaleX(0.001F);
    }

    public void adjustF(float percent){
        adjustF(percent, 0.8f);
    }

    /**
     * Scales linearly over delay seconds. Calls add to the actor's actions instead of queuing, so
     * overlapping calls run at the same time.
     */
    public void adjustFNoInterp(float percent,float delay){
        imgF.addAction(Actions.sequence(Actions.scaleTo(percent, 1.0F, delay), new Action()
        {
            // Returning true ends this action, so endDo runs once for each adjust call.
            @Override
            public boolean act(float delta)
            {
                if (listener != null) {
                    listener.endDo();
                }
                return true;
            }
        }));
    }

    /**
     * pow4In starts slowly and speeds up toward the target; the one-argument form uses 0.8 s.
     */
    public void adjustF(float percent,float delay){
        imgF.addAction(Actions.sequence(Actions.scaleTo(percent, 1.0F, delay, Interpolation.pow4In), new Action()
        {
            @Override
            public boolean act(float delta)
            {
                if (listener != null) {
                    listener.endDo();
                }
                return true;
            }
        }));
    }

    /**
     * With no duration the scale is set on the next act() and the listener fires in the same pass.
     */
    public void adjustMust(float percent){
        imgF.addAction(Actions.sequence(Actions.scaleTo(percent, 1.0F), new Action()
        {
            @Override
            public boolean act(float delta)
            {
                if (listener != null) {
                    listener.endDo();
                }
                return true;
            }
        }));
    }
    public interface EndListener{
        void endDo();
    }
    private EndListener listener;
}
