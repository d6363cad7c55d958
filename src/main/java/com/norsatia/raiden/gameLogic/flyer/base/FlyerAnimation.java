/*
 * Lets a scripted animation attach particle effects to a flyer and remove them. Loading the class
 * registers a parser with the animation manager. The parser reads "addEffect" and "removeEffect"
 * orders and forwards them to the animation. The animation picks a scene layer for each effect and
 * hands it to its flyer. setFlyer must be called before those orders run, because both paths use
 * the flyer.
 */
package com.norsatia.raiden.gameLogic.flyer.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.raiden.core.animation.GAnimationManager;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

/**
 * 包含逻辑的动画
 */
public class FlyerAnimation extends GSimpleAnimation {

    static{
        // Runs once when the class is initialized, so the parser is registered before any
        // FlyerAnimation plays a script.
        GAnimationManager.setFrameParser(new FlyerAnimationParser());
    }

    private Flyer flyer;

    public void setFlyer(Flyer flyer){
        this.flyer = flyer;
    }

    /**
     * 添加跟随效果
     * @param effectName
     * @param flag  0为特效背景层, 1为子弹背景层, 2为子弹图层, 3为子弹上层(特效), 4为飞机上层
     * @param x     相对坐标,真实坐标的偏移量
     * @param y
     */
    public void addFollowEffect(String effectName, int flag, int x, int y){
        GParticleSprite sprite = GData.getParticleSprite(effectName);
        Group group;
        // Flags 2, 4 and any other value fall through to the default foreground layer.
        switch(flag){
            case 0:
                group = GScene.getPEffectBG();
                break;
            case 1:
                group = GScene.getEffectBG();
                break;
            case 3:
                group = GScene.getEffectFG();
                break;
            default:
                group = GScene.getPEffectFG();
                break;
        }
        // The "@_" prefix forms the effect key, and removeFollowEffect builds the same key, so an
        // effect added under a name is removed by that name.
        flyer.addFollowEffect(sprite, group, x, y, "@_" + effectName);
    }

    /**
     * 移除某种效果
     * @param effectName
     */
    public void removeFollowEffect(String effectName){
        flyer.removeFollowEffect("@_" + effectName);
    }

    @Override
    public void reset(){
        super.reset();
        // Cleared after the superclass reset so the instance no longer refers to its former flyer.
        flyer = null;
    }

    /**
     * 添加效果
     * addEffect(effectName,效果显示flag,x,y)
     * removeEffect(effectName)
     */
    private static class FlyerAnimationParser implements GAnimationManager.GAnimationScriptParser{
        @Override
        public void parse(Actor dynamicSprite, String[][] orders) {
            // Orders aimed at other actor types are ignored.
            if(!(dynamicSprite instanceof FlyerAnimation)){
                return;
            }
            FlyerAnimation animation = (FlyerAnimation) dynamicSprite;
            String orderName;
            String[] orderValues;
            for (String[] order : orders) {
                orderName = order[0];
                if (orderName.equals("addEffect")) {
                    orderValues = order[1].split(",");
                    int flag = 0;
                    int x = 0;
                    int y = 0;
                    // Parsing stops at the first non-numeric value, leaving that value and the
                    // later ones at 0; e.g. "spark,3,x,5" gives flag 3, x 0, y 0.
                    try{
                        flag = Integer.parseInt(orderValues[1]);
                        x = Integer.parseInt(orderValues[2]);
                        y = Integer.parseInt(orderValues[3]);
                    }catch(NumberFormatException e){
                        // do nothing
                    }
                    animation.addFollowEffect(orderValues[0], flag, x, y);
                } else if(orderName.equals("removeEffect")){
                    animation.removeFollowEffect(order[1]);
                }
            }
        }
    }
}
