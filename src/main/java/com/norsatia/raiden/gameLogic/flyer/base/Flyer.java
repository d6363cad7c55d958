/*
 * Base scene2d actor for the game's flying objects: each one carries combat stats, a list of
 * shooters, particle effects that move with it, polygon hit areas and a separate draw actor (a
 * pooled animation, a particle sprite, a pooled image or any other Actor). Every transform setter
 * writes both the flyer and the draw actor, and the getters read the draw actor when one exists,
 * so the draw actor holds the position, scale, rotation, colour and visibility. Each act call runs
 * actions, then run (draw actor, shooters, effect cleanup), then the timed free, unless the flyer
 * is paused. Collision uses three stages: an outer radius check, an inner radius check and an
 * exact polygon test. Instances from createFlyer go back to their type's pool through free, and
 * the static scratch buffers are shared by every flyer.
 */
package com.norsatia.raiden.gameLogic.flyer.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.animation.GAnimationManager;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GShapeTools;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPool;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.util.HashMap;

/**
 * 飞行器基类
 *
 */
public abstract class Flyer extends Actor implements Pool.Poolable{

    /** 非绘制对象 */
    public static final byte TYPE_NULL = -1;

    /** 在绘制对象是动画 */
    public static final byte TYPE_ANIMATION = 0;

    /** 在绘制对象是特效 */
    public static final byte TYPE_PARTICLE =1;

    /** 在绘制对象是图片 */
    public static final byte TYPE_IMAGE = 2;

    /** 其他Actor */
    public static final byte TYPE_OTHER = 3;

    /** FlyerAnimation对象池 */
    private static GPool<FlyerAnimation> animationPool = GPool.get(FlyerAnimation.class, 20);

    /** Image对象池 */
    private static GPool<GImage> imagePool = GPool.get(GImage.class, 200);
    
    /** 实际绘制对象类型 */
    protected byte drawType = TYPE_NULL;
    
    /** 飞行器型号 */
    protected short model;
    
    /** 是否友军 */
    protected boolean isFriend;

    /** Hp */
    protected int hp;

    /** 最大Hp */
    protected int hpMax;

    /** 攻击力 */
    protected int attack;

    /**
     * Attack power, held as a short, so setPower keeps only the low 16 bits of the int it is
     * given.
     */
    protected short power;

    /** 防御力 */
    protected int defence;

    /** 持续时间 */
    protected float duration;

    /** 在此值>=0时开始倒计时,归零后销毁 */
    protected float freeWaitTime = -1;

    /** 飞行器等级 */
    protected int level = 1;

    /** 运行时长 */
    protected float runTime;

    /** 是否可以被击中 */
    protected boolean canHited;

    /** 是否可以射击 */
    protected boolean canShoot = true;

    /** 是否正在射击 */
    protected boolean isShooting;

    /** 下一个动画,当一个动画播放完成后自动播放下个动画 */
    protected String nextAnimation;

    /** 死亡动效 */
    protected String boomEffect;

    /** 颜色标记,取色标记立即生效,同时用于在动画播放完后取颜色时使用 */
    protected String colorMark;

    /** 粒子效果 */
    protected GParticleSprite partical;

    /** 粒子效果位置 */
    protected float particalX, particalY;

    /** 跟随效果 */
    protected Array<GParticleSprite> followEffects = new Array<GParticleSprite>();

    /** 效果Map */
    protected HashMap<String, GParticleSprite> effectMap = new HashMap<String, GParticleSprite>();

    /** 射击器 */
    protected Array<Shooter> shooters = new Array<Shooter>();

    /** 碰撞区 */
    protected int[][] hitArea;

    /** 被击中时记录击中位置 */
    protected float hitedX, hitedY;

    /** 各碰撞区是否启用,为null时全部启用 */
    protected boolean[] enableArea;

    /** 实际绘制 */
    protected Actor drawActor;

    /** 暂停 */
    protected boolean pause;

    /** 对象池 */
    private Pool<Flyer> pool;

    /**
     * Four x,y points of one hit area, filled by GMath.getHitRect during hit(Flyer) for this flyer
     * and for the other one. Being static, every flyer shares them, so their contents are only
     * valid until the next collision test.
     */
    protected static final float[] tempArea = new float[8];
    protected static final float[] tempArea2 = new float[8];
    /**
     * Indexes of the other flyer's areas that passed the radius checks for the current area of
     * this flyer; cleared and refilled for each area in hit(Flyer).
     */
    private static final IntArray needCheckArea = new IntArray(30);
    /**
     * Scratch vector for hit(float, float, int[]), which overwrites it on every call.
     */
    private static Vector2 point = new Vector2();
    /** 动画播放完成时的监听 */
    GAnimationManager.GAnimationCompleteListener animationCompleteListener = new GAnimationManager.GAnimationCompleteListener() {
        // Runs when the current animation finishes: if a follow-up animation was queued with
        // setNextAnimation, it is played from the current pack (packData null) with play mode 2.
        @Override
        public void complete(Actor animation) {
            if (nextAnimation != null){
                // nextAnimation is cleared only after initAnimation returns; initAnimation also
                // sets this listener again on the animation it uses.
                initAnimation(null, nextAnimation, (byte) 2);
                nextAnimation = null;
            }
        }
    };
    /**
     * Shared output buffer of getRealPosition; each call overwrites it, so callers must copy both
     * values before calling again on any flyer.
     */
    private static float[] tempPoint = new float[2];

    /**
     * 初始化一个飞行器
     * @param model 型号
     */
    public void init(int model){
        setModel(model);
    }

    @Override
    public void act(float delta) {
        // While paused, nothing advances: no actions, runTime, shooters, effect cleanup or free
        // countdown.
        if(pause){
            return;
        }
        // A negative runTime holds actions back while run still adds delta, so setRunTime(-0.5)
        // starts actions after half a second of act calls.
        if(runTime >= 0){
            super.act(delta);
        }
        run(delta);
        // runFree comes last because it can free the flyer, which resets it and removes it from
        // its parent.
        runFree(delta);
    }

    /**
     * 暂停动作,所有者
     * @param pause true暂停
     */
    public void pause(boolean pause){
        this.pause = pause;
    }


    /**
     * 添加一个跟随效果,会根据本身的移动而移动
     * @param sprite 效果
     * @param group 添加到哪个group
     */
    public void addFollowEffect(GParticleSprite sprite, Group group){
        addFollowEffect(sprite, group, 0, 0, null);
    }


    /**
     * 添加一个跟随效果,会根据本身的移动而移动
     * @param sprite 效果
     * @param group 添加到哪个group
     * @param offX 偏移X
     * @param offY 偏移Y
     */
    public void addFollowEffect(GParticleSprite sprite, Group group, float offX, float offY){
        addFollowEffect(sprite, group, offX, offY, null);
    }

    /**
     * 添加一个跟随效果,会根据本身的移动而移动
     * @param sprite 效果
     * @param group 添加到哪个group
     * @param offX 偏移X
     * @param offY 偏移Y
     * @param flag 效果的标记
     */
    public void addFollowEffect(GParticleSprite sprite, Group group, float offX, float offY, String flag){
        // A null sprite is ignored, so the result of a lookup that found nothing can be passed
        // straight in.
        if(sprite == null){
            return;
        }
        followEffects.add(sprite);
        // The sprite starts at the flyer's position plus the offset; after that positionChanged
        // moves it by the same deltas as the flyer.
        sprite.setPosition(getX() + offX, getY() + offY);
        group.addActor(sprite);
        if(flag != null){
            // A flag already in the map gets the new sprite; the earlier sprite stays in
            // followEffects.
            effectMap.put(flag, sprite);
        }
    }

    /**
     * 检查跟随的效果是否都已经播放完了
     */
    public void checkFollowEffect(){
        // Walks backwards so removeIndex does not shift entries that have not been checked yet;
        // only the list is pruned, while effectMap keeps its entries.
        for(int i = followEffects.size - 1; i>= 0; i--){
            if(!followEffects.get(i).isActive()){
                followEffects.removeIndex(i);
            }
        }
    }

    /**
     * 移除一个跟随效果
     * @param sprite
     */
    public void removeFollowEffect(GParticleSprite sprite){
        if(sprite == null){
            return;
        }
        // The sprite is freed before being dropped from the list; removeValue compares by
        // identity.
        sprite.free();
        followEffects.removeValue(sprite, true);
    }

    /**
     * 移除一个跟随效果
     * @param flag
     */
    public void removeFollowEffect(String flag){
        // An unknown flag gives null, which the sprite overload ignores; the map entry is removed
        // either way.
        removeFollowEffect(effectMap.get(flag));
        effectMap.remove(flag);
    }

    /**
     * 清楚所有跟随效果
     */
    public void clearFollowEffect(){
        for(int i = followEffects.size - 1; i>= 0; i--){
            // Every sprite is freed before both the list and the flag map are emptied.
            followEffects.get(i).free();
        }
        followEffects.clear();
        effectMap.clear();
    }

    public void addPEffect(String effName) {
        // Spawns a one-off particle at the flyer's position in the scene's PEffectFG layer; unlike
        // follow effects it does not move with the flyer afterwards.
        GParticleSprite eff = GData.getParticleSprite(effName);
        if(eff == null){
            return;
        }
        eff.setPosition(getX(), getY());
        GScene.getPEffectFG().addActor(eff);
    }

    public void addEffect(String effName){
        // Same as addPEffect, but adds the particle to the EffectFG layer.
        GParticleSprite eff = GData.getParticleSprite(effName);
        eff.setPosition(getX(), getY());
        GScene.getEffectFG().addActor(eff);
    }

    public void addEffect1(String effName){
        GParticleSprite eff = GData.getParticleSprite(effName);
        eff.setPosition(getX(), getY());
        GScene.getEffectFG().addActor(eff);
    }

    public void positionChanged(float offX, float offY){
        // Called by the position setters with the movement delta, so bullets that follow a
        // shooter, fire effects and follow effects keep their offset from the flyer.
        for(Shooter shooter : shooters){
            shooter.moveFollowBullets(offX, offY);
            shooter.moveFireEffect(offX, offY);
        }
        for(GParticleSprite effect : followEffects){
            effect.moveBy(offX, offY);
        }
    }

    /**
     * 设置型号
     * @param model 要设置的型号
     */
    public void setModel(int model){
        this.model = (short) model;
    }

    /**
     * 获取型号
     * @return 型号
     */
    public int getModel(){
        return this.model;
    }

    /**
     * 是否可以被击中
     * @return
     */
    public boolean isCanHited() {
        return canHited;
    }

    /**
     * 设置是否可以被击中
     * @param canHited
     */
    public void setCanHited(boolean canHited) {
        this.canHited = canHited;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public int getHp() {
        return hp;
    }

    /**
     * True when hp is at or below the given threshold, e.g. hp 40 against 50 gives true.
     */
    public boolean checkHp(int hp){
        return this.hp <= hp;
    }

    public boolean checkHpPer(int percent){
        // Integer percentage: hp 30 of hpMax 120 gives 30*100/120 = 25, so checkHpPer(25) is true
        // and checkHpPer(24) is false. A zero hpMax always counts as at or below.
        return hpMax == 0 || (hp * 100 / hpMax <= percent);
    }

    public int getHpMax() {
        return hpMax;
    }

    public void setPower(int power) {
        this.power = (short) power;
    }

    public int getPower() {
        return power;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
    
    public float getDuration() {
        return duration;
    }

    public void setCanShoot(boolean canShoot) {
        this.canShoot = canShoot;
    }

    public boolean isCanShoot() {
        return canShoot;
    }

    public boolean isShooting() {
        return isShooting;
    }

    /**
     * 运行Shooter,只有canShooter时才会真实运行
     * @param delta 逝去的时间
     */
    public void runShooter(float delta) {
        // isShooting is cleared every frame, so it reports only whether some shooter fired during
        // this call.
        isShooting = false;
        // While GMap.isRush() is true, shooters do not run at all, and their fire effects are left
        // as they are.
        if (GMap.isRush()){
            return;
        }
        if (canShoot){
            for (Shooter anotherShooters : shooters) {
                // runShoot is called before the OR, so every shooter runs even after an earlier
                // one has fired.
                boolean result = anotherShooters.runShoot(delta);
                isShooting = result || isShooting;
            }
        }else{
            for (Shooter anotherShooters : shooters) {
                // When shooting is disabled, the fire effects of every shooter are released
                // instead.
                anotherShooters.freeFireEffect();
            }
        }
    }

    public byte getDrawType() {
        return drawType;
    }

    public void setFreeWaitTime(float freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public void removePartical(){
        if(partical == null){
            return;
        }
        // The particle is freed and the reference cleared, so a second call does nothing.
        partical.free();
        partical = null;
    }

    public void free() {
        // A flyer made by createFlyer goes back to its pool, and the reference is cleared so a
        // later free takes the reset branch and is not pooled twice; other flyers are only reset.
        if(pool != null){
            pool.free(this);
            pool = null;
        }else{
            reset();
        }
    }

    private void setPool(Pool<Flyer> pool){
        this.pool = pool;
    }

    @Override
    public void reset() {
        // resetValue runs while the draw actor is still attached, so visibility, rotation, scale
        // and colour are also reset on it before freeDrawActor releases it.
        resetValue();
        freeDrawActor();
        clearActions();
        clearShooter();
        clearFollowEffect();
        // remove() detaches the flyer from its parent group last, after shooters and follow
        // effects are cleared.
        remove();
    }

    public void resetValue(){
        // Only display flags, shooting permission, enabled areas, the free countdown, pause and
        // the queued animation are reset here; hp, stats, runTime and hit areas keep their values.
        setVisible(true);
        setRotation(0);
        setScale(1,1);
        setColor(Color.WHITE);
        canShoot = true;
        enableArea = null;
        freeWaitTime = -1;
        pause = false;
        nextAnimation = null;
    }

    public void freeDrawActor(){
        // The type and colour mark are cleared even when no draw actor is set.
        drawType = TYPE_NULL;
        colorMark = null;
        if(drawActor == null){
            return;
        }
        // Each kind goes back to where it came from: particle sprites free themselves, animations
        // return to animationPool and images to imagePool. Any other Actor is just dropped.
        if (drawActor instanceof GParticleSprite){
            ((GParticleSprite) drawActor).free();
        } else if (drawActor instanceof GSimpleAnimation){
            animationPool.free((FlyerAnimation) drawActor);
        } else if (drawActor instanceof GImage){
            imagePool.free((GImage) drawActor);
        }
        drawActor = null;
    }

    public static Flyer createFlyer(FlyerType flyerType) {
        // The pool used depends on the flyer type; storing it lets free return the instance to
        // that same pool.
        Pool<Flyer> pool = GPool.get(flyerType);
        Flyer flyer = pool.obtain();
        flyer.setPool(pool);
        return flyer;
    }

    public void initAnimation(String packData, String animationName, byte playMode) {
        // Uses the colour mark from the last call that passed a pack, so a follow-up animation
        // keeps the same tint.
        initAnimation(packData, animationName, colorMark, playMode);
    }

    public void initAnimation(String packData, String animationName, String colorMark, byte playMode) {
        // A null name clears the draw actor instead of changing the animation.
        if(animationName == null){
            freeDrawActor();
            return;
        }
        FlyerAnimation animation;

        // An existing FlyerAnimation is reused so only the clip changes; otherwise a pooled one is
        // obtained and installed, which frees whatever actor was there before.
        if(drawActor instanceof FlyerAnimation){
            animation = (FlyerAnimation) drawActor;
        }else{
            animation = animationPool.obtain();
            setDrawActor(animation);
        }

        animation.setFlyer(this);

        // With no pack given, the animation stays in its current pack, and colorMark is passed on
        // without being stored.
        if(packData == null){
            animation.changeAnimation(animation.getAnimationPack(), animationName, playMode, colorMark);
        }else{
            this.colorMark = colorMark;
            // A null or empty mark selects the overload with no colour mark.
            if(colorMark != null && !colorMark.equals("")){
                animation.changeAnimation(packData, animationName, playMode, colorMark);
            }else{
                animation.changeAnimation(packData, animationName, playMode);
            }
        }
        animation.setCompleteListener(animationCompleteListener);
    }

    public void initPartical(String particalName) {
        // The sprite is stored as the draw actor only when GData finds the name; otherwise the
        // current draw actor stays.
        Actor partical = GData.getParticleSprite(particalName);
        if(partical != null){
            setDrawActor(partical);
            ((GParticleSprite)partical).setTransform(false);
            // Position is set directly on the sprite after setDrawActor has already copied the
            // flyer's transform.
            partical.setPosition(getX(), getY());
        }
    }

    public void initImage(String fileName, String areaName){

        // An existing GImage only gets the new region; otherwise a pooled image is obtained and
        // installed.
        TextureAtlas.AtlasRegion region = GAssetsManager.getAtlasRegion(fileName, areaName);

        if(drawActor instanceof GImage){
            ((GImage)drawActor).setRegion(region);
        }else{
            GImage image = imagePool.obtain();
            image.setRegion(region);
            setDrawActor(image);
        }

    }

    /**
     * 仅用于初始化时，其他不要调用
     * @param drawActor 绘制对象
     */
    public void setDrawActor(Actor drawActor){

        // The previous draw actor is released back to its pool first, so callers must not keep
        // using it.
        freeDrawActor();
        this.drawActor = drawActor;

        if (drawActor == null){
            drawType = TYPE_NULL;
            return;
        }

        // GSimpleAnimation is tested first, so a subclass of it is an animation even if it matches
        // a later test.
        if (drawActor instanceof GSimpleAnimation){
            drawType = TYPE_ANIMATION;
        } else if (drawActor instanceof GParticleSprite){
            drawType = TYPE_PARTICLE;
        }else if(drawActor instanceof  GImage){
            drawType = TYPE_IMAGE;
        }else {
            drawType = TYPE_OTHER;
        }
        // The super getters are used because the overridden ones now read the new draw actor
        // rather than the flyer's own values.
        drawActor.setPosition(super.getX(), super.getY());
        drawActor.setRotation(super.getRotation());
        drawActor.setScale(super.getScaleX(), super.getScaleY());
        drawActor.setColor(super.getColor());
        // The flyer takes its size from the draw actor, and the alignment form of setPosition uses
        // that size.
        setWidth(drawActor.getWidth());
        setHeight(drawActor.getHeight());
    }

    public Actor getDrawActor() {
        return drawActor;
    }

    public Shooter getShooter(int index) {
        // Array.get throws for an index at or beyond the shooter count.
        return shooters.get(index);
    }

    public void startShoot(int... index) {
        // Indexes at or above the shooter count are skipped.
        for(int i : index){
            if(i < shooters.size){
                shooters.get(i).start();
            }
        }
    }

    public void startShoot() {
        for(int i = 0; i < shooters.size; i++){
            shooters.get(i).start();
        }
    }

    public void stopShoot(int... index) {
        // Out-of-range indexes are skipped, as in startShoot.
        for(int i : index){
            if(i < shooters.size){
                shooters.get(i).stop();
            }
        }
    }

    public void stopShoot() {
        for(int i = 0; i < shooters.size; i++){
            shooters.get(i).stop();
        }
    }

    public void resumeShoot(int... index) {
        for(int i : index){
            // Unlike start and stop, indexes here are not range-checked, so each must be below
            // shooters.size.
            shooters.get(i).resume();
        }
    }
    
    public void resumeShoot() {
        for(int i = 0; i < shooters.size; i++){
            shooters.get(i).resume();
        }
    }

    public void clearShooter(){
        // Every shooter is stopped before the list is emptied.
        stopShoot();
        shooters.clear();
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public void reduceHp(int value) {
        this.hp -= value;
        // Hp reaching zero or less destroys the flyer, e.g. 10 hp minus 15 gives -5. After that
        // the flyer may already be back in its pool.
        if(hp <= 0){
            destroy();
        }
    }

    public boolean isAlive(){
        return this.hp > 0;
    }

    public int getAttack() {
        return attack;
    }
    
    public void destroy(){
        // Destroying is the same as free here.
        free();
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public String getNextAnimation() {
        return nextAnimation;
    }

    public void setNextAnimation(String nextAnimation) {
        this.nextAnimation = nextAnimation;
    }

    public String getBoomEffect() {
        return boomEffect;
    }

    public void setBoomEffect(String boomEffect) {
        this.boomEffect = boomEffect;
    }

    public GParticleSprite getParticle() {
        return partical;
    }

    public void setParticalPosition(float x, float y){
        this.particalX = x;
        this.particalY = y;
    }

    public float getRunTime(){
        return runTime;
    }

    public void setRunTime(float runTime){
        this.runTime = runTime;
    }

    /**
     * int[][] rect = {{x1,y1,w1,h1,min1,max1}, {x1,y1,w1,h1,min1,max2}...};
     * x1, y1 左上坐标,rotation和scale会改变
     * w1, h1 宽高
     * min1,min2,min3 外圈范围
     * max1,max2,max3 内圈范围
     */
    public void setHitArea(int[][] hitArea){
        // enableArea, when set, is indexed in step with these rows.
        this.hitArea = hitArea;
    }

    public void setHitArea(int index, int[] rect){
        // Replaces one row in place, so hitArea must already hold that index.
        this.hitArea[index] = rect;
    }

    public int[][] getHitArea(){
        return hitArea;
    }

    /**
     * 被击中的中心位置X
     * @return 被击中中心X
     */
    public float getHitedX() {
        return hitedX;
    }

    /**
     * 被击中的中心位置Y
     * @return 被击中中心Y
     */
    public float getHitedY() {
        return hitedY;
    }

    public void setEnableArea(boolean[] enableArea) {
        this.enableArea = enableArea;
    }

    public boolean[] getEnableArea() {
        return enableArea;
    }

    @Override
    public void setPosition(float x, float y) {
        // The delta is taken from the current position before it changes: moving from (100,50) to
        // (110,40) shifts shooters and follow effects by (10,-10).
        positionChanged(x - getX(), y - getY());
        super.setPosition(x, y);
        if(drawActor != null){
            drawActor.setPosition(x, y);
        }
    }

    /** libGDX 1.11's MoveToAction places the actor through this form; it goes on to setPosition(x, y). */
    @Override
    public void setPosition(float x, float y, int alignment) {
        // Converts an aligned point to the bottom-left corner using the flyer's size. With
        // Align.center and a width of 40, x=100 becomes 80, and Align.left leaves x as given.
        if ((alignment & Align.right) != 0) {
            x -= getWidth();
        } else if ((alignment & Align.left) == 0) {
            x -= getWidth() / 2;
        }
        if ((alignment & Align.top) != 0) {
            y -= getHeight();
        } else if ((alignment & Align.bottom) == 0) {
            y -= getHeight() / 2;
        }
        // The plain form then does the delta propagation and the draw actor update.
        setPosition(x, y);
    }

    @Override
    public void setOriginX(float originX) {
        super.setOriginX(originX);
        if(drawActor != null){
            drawActor.setOriginX(originX);
        }
    }

    @Override
    public void setOriginY(float originY) {
        super.setOriginY(originY);
        if(drawActor != null){
            drawActor.setOriginY(originY);
        }
    }

    @Override
    public void setOrigin(float originX, float originY) {
        // Goes through the single-axis setters so the draw actor gets both values.
        setOriginX(originX);
        setOriginY(originY);
    }

    @Override
    public float getOriginX() {
        // The draw actor's origin is the one reported once it exists.
        return drawActor == null ? super.getOriginX() : drawActor.getOriginX();
    }

    @Override
    public float getOriginY() {
        return drawActor == null ? super.getOriginY() : drawActor.getOriginY();
    }

    @Override
    public void setX(float x) {
        // Only the x delta is propagated; y is unchanged.
        positionChanged(x - getX(), 0);
        super.setX(x);
        if(drawActor != null){
            drawActor.setX(x);
        }
    }

    @Override
    public void setY(float y) {
        // Only the y delta is propagated; x is unchanged.
        positionChanged(0, y - getY());
        super.setY(y);
        if(drawActor != null){
            drawActor.setY(y);
        }
    }

    @Override
    public float getX() {
        // Position is read from the draw actor when there is one, so setters and getters must keep
        // both in step.
        return drawActor == null ? super.getX() : drawActor.getX();
    }

    @Override
    public float getY() {
        return drawActor == null ? super.getY() : drawActor.getY();
    }

    @Override
    public void moveBy(float x, float y) {
        // moveBy already gets a delta, so it goes to positionChanged as is.
        positionChanged(x, y);
        super.moveBy(x, y);
        if(drawActor != null){
            drawActor.moveBy(x, y);
        }
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        if(drawActor != null){
            drawActor.setScale(scaleX, scaleY);
        }
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        if(drawActor != null){
            drawActor.setScale(scaleXY);
        }
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        if(drawActor != null){
            drawActor.setScaleX(scaleX);
        }
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        if(drawActor != null){
            drawActor.setScaleY(scaleY);
        }
    }

    @Override
    public float getScaleX() {
        return drawActor == null ? super.getScaleX() : drawActor.getScaleX();
    }

    @Override
    public float getScaleY() {
        return drawActor == null ? super.getScaleY() : drawActor.getScaleY();
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        if(drawActor != null){
            drawActor.setRotation(rotation);
        }
    }

    @Override
    public float getRotation() {
        return drawActor == null ? super.getRotation() : drawActor.getRotation();
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        if(drawActor != null){
            drawActor.setColor(color);
        }
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        if(drawActor != null){
            drawActor.setColor(r, g, b, a);
        }
    }

    public void setAlpha(float alpha){
        // getColor returns the draw actor's colour object when there is one, so the alpha is set
        // on that object and then applied through setColor.
        Color c = getColor();
        c.a = alpha;
        setColor(c);
        for(GParticleSprite effect : followEffects){
            // Each follow effect gets the flyer's colour with the same alpha, which also replaces
            // its RGB.
            c = getColor();
            c.a = alpha;
            effect.setColor(c);
        }
    }

    public float getAlpha(){
        return getColor().a;
    }

    /**
     * 返回颜色,有绘制对象时返回绘制对象的颜色
     * @return 颜色
     */
    @Override
    public Color getColor() {
        // Reads the draw actor's colour when there is one, so changing the returned object changes
        // what is drawn.
        return drawActor == null ? super.getColor() : drawActor.getColor();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if(drawActor != null){
            drawActor.setVisible(visible);
        }
    }

    @Override
    public boolean isVisible() {
        // Visibility, like the other transform state, is read from the draw actor when one exists.
        return drawActor == null ? super.isVisible() :drawActor.isVisible();
    }

    /**
     * 被击中时调用
     */
    public void hited(){
        hited(null);
    }

    /**
     * 被击中时调用
     */
    public void hited(String effName){
        // The effect is placed at hitedX/hitedY, the point that the last successful hit(...) call
        // stored on this flyer.
        if(effName != null){
            Group effFG = GScene.getPEffectFG();
            GParticleSprite eff = GData.getParticleSprite(effName);
            if(eff != null){
                effFG.addActor(eff);
                eff.setPosition(hitedX, hitedY);
            }
        }
    }

    public static float[] getTempArea() {
        return tempArea;
    }

    public boolean hit(Flyer flyerHitMe){
        // dis is the squared distance between the two flyer positions, compared below with squared
        // radius sums so no square root is needed.
        float disX = getX() - flyerHitMe.getX();
        float disY = getY() - flyerHitMe.getY();
        float dis = disX * disX + disY * disY;

        for(int i = 0; i < hitArea.length; i++){
            int[] rect = hitArea[i];
            // enableArea entries match hitArea rows by index; a null array leaves every area
            // enabled.
            if(enableArea != null && !enableArea[i]){
                continue; // 无碰撞面积
            }

            // Areas with zero or negative width or height never collide.
            if(rect[2] <= 0 || rect[3] <= 0){
                continue;
            }

            // 初筛(找出可能碰撞到的面积)
            needCheckArea.clear(); // 记录需要计算的区域索引
            boolean isRough = true; // 是否粗筛
            for(int j = 0; j < flyerHitMe.hitArea.length; j++){

                int[] rect1 = flyerHitMe.hitArea[j];
                if(flyerHitMe.enableArea != null && !flyerHitMe.enableArea[j]){
                    continue; // 无碰撞面积
                }
                if(rect1[2] <= 0 || rect1[3] <= 0){
                    continue;
                }
                // 先进行一次粗筛
                if(isRough){
                    // Outer radii sit at index 4: areas with 30 and 20 need a squared distance
                    // under 50*50 = 2500 to go on. Once one pair has passed, later pairs skip this
                    // check.
                    int rad = rect[4] + rect1[4];
                    if(dis >= rad * rad){
                        continue;
                    }
                    isRough = false;
                }
                
                // Inner radii sit at index 5: with 5 and 5, a distance of 10 or less (dis at most
                // 100) is a hit at once, and the midpoint of the two flyer positions becomes the
                // hit point.
                int rad = rect[5] + rect1[5];
                if(dis <= rad * rad){ // 直接碰撞
                    float halfWidth = (getX() + flyerHitMe.getX()) / 2;
                    float halfHeight= (getY() + flyerHitMe.getY()) / 2;
                    flyerHitMe.hitedX = halfWidth;
                    flyerHitMe.hitedY = halfHeight;
                    return true;
                }

                // Pairs between the two radii are kept for the exact polygon test.
                needCheckArea.add(j);
            }

            // If no pair of the other flyer's areas passed the outer-radius check, this area is
            // skipped and the remaining areas of this flyer are still tried.
            if(isRough){
                continue;
            }

            // 精确碰撞
            GMath.getHitRect(this, rect, tempArea);
            for(int stop = 0; stop < needCheckArea.size; stop++){
                int[] hitMeRect = flyerHitMe.hitArea[needCheckArea.get(stop)];
                GMath.getHitRect(flyerHitMe, hitMeRect, tempArea2);
                // Returns on the first exact hit, so hitedX/hitedY describe that pair only.
                if(hit(rect, flyerHitMe, hitMeRect)){
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean hit(int[] rect1, Flyer flyerHitMe, int[] rect2) {
        // The bounding boxes of the two four-point polygons come from the scratch buffers filled
        // just before; rect1 and rect2 are used only in the containment tests.
        float t1x1 = tempArea[0];
        float t1y1 = tempArea[1];
        float t2x1 = tempArea2[0];
        float t2y1 = tempArea2[1];

        float t1x2 = t1x1;
        float t1y2 = t1y1;
        float t2x2 = t2x1;
        float t2y2 = t2y1;

        for(int i = 0; i < tempArea.length; i += 2){
            t1x1 = Math.min(t1x1, tempArea[i]);
            t1x2 = Math.max(t1x2, tempArea[i]);
            t1y1 = Math.min(t1y1, tempArea[i + 1]);
            t1y2 = Math.max(t1y2, tempArea[i + 1]);

            t2x1 = Math.min(t2x1, tempArea2[i]);
            t2x2 = Math.max(t2x2, tempArea2[i]);
            t2y1 = Math.min(t2y1, tempArea2[i + 1]);
            t2y2 = Math.max(t2y2, tempArea2[i + 1]);
        }

        // 先确定是否为交集,不是则跳过
        if (t1x1 >= t2x2 || t1x2 <= t2x1 || t1y1 >= t2y2 || t1y2 <= t2y1){
            return false;
        }

        // 是交集,计算交集中心
        float x1 = Math.max(t1x1, t2x1);
        float x2 = Math.min(t1x2, t2x2);

        float y1 = Math.max(t1y1, t2y1);
        float y2 = Math.min(t1y2, t2y2);

        // The centre of the box overlap is stored as the hit point before the exact tests, so it
        // is set even if they then find no hit.
        float halfWidth = (x1 + x2) / 2;
        float halfHeight= (y1 + y2) / 2;
        flyerHitMe.hitedX = halfWidth;
        flyerHitMe.hitedY = halfHeight;

        // 1.检测矩形覆盖
        // 四个点是否包含在另一个矩形内
        if(t1x1 <= t2x1 && t1x2 >= t2x2 && t1y1 <= t2y1 && t1y2 >= t2y2){
            // 包含
            if(hit(tempArea2[0], tempArea2[1], rect1)){
                return true;
            }
        }
        if(t1x1 >= t2x1 && t1x2 <= t2x2 && t1y1 >= t2y1 && t1y2 <= t2y2){
            // 包含
            if(flyerHitMe.hit(tempArea[0], tempArea[1], rect2)){
                return true;
            }
        }

        // 2.检测两个矩形的边是否相交
        for(int i0 = 0; i0 < tempArea.length; i0+=2){
            float k1x1 = tempArea[i0];
            float k1y1 = tempArea[i0 +1];
            // The last corner pairs with the first one to close the polygon.
            float k1x2 = (i0 == tempArea.length - 2) ? tempArea[0] : tempArea[i0 + 2];
            float k1y2 = (i0 == tempArea.length - 2) ? tempArea[1] : tempArea[i0 + 3];
            
            for(int i1 = 0; i1 < tempArea2.length; i1+=2){

                float k2x1 = tempArea2[i1];
                float k2y1 = tempArea2[i1 +1];
                float k2x2 = (i1 == tempArea2.length - 2) ? tempArea2[0] : tempArea2[i1 + 2];
                float k2y2 = (i1 == tempArea2.length - 2) ? tempArea2[1] : tempArea2[i1 + 3];
                if(GMath.isCross(k1x1, k1y1, k1x2, k1y2, k2x1, k2y1, k2x2, k2y2)){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hit(float x, float y, int[] rect){
        final int rectX1 = rect[0];
        final int rectY1 = rect[1];
        final int rectW = rect[2];
        final int rectH = rect[3];

        point.set(x, y);
        // The point is taken into this flyer's unrotated, unscaled local space and then tested
        // against the axis-aligned rectangle.
        toLocalCoordinates(point);

        // Half-open ranges: for rect {-10,-10,20,20}, local x = -10 is inside and x = 10 is
        // outside.
        if(point.x >= rectX1 && point.x < rectX1 + rectW
                && point.y >= rectY1 && point.y < rectY1 + rectH){
            return true;
        }
        return false;
    }

    public Vector2 toLocalCoordinates (Vector2 parentCoords) {
        final float rotation = getRotation();
        final float scaleX = getScaleX();
        final float scaleY = getScaleY();
        final float x = getX();
        final float y = getY();
        // With no rotation, only the offset and scale are undone; the cheapest case skips the
        // division entirely.
        if (rotation == 0) {
            if (scaleX == 1 && scaleY == 1) {
                parentCoords.x -= x;
                parentCoords.y -= y;
            } else {
                parentCoords.x = (parentCoords.x - x) / scaleX;
                parentCoords.y = (parentCoords.y - y) / scaleY;
            }
        } else {
            final float cos = (float)Math.cos(rotation * MathUtils.degreesToRadians);
            final float sin = (float)Math.sin(rotation * MathUtils.degreesToRadians);
            final float tox = parentCoords.x - x;
            final float toy = parentCoords.y - y;
            // Inverse rotation: at 90 degrees a point 10 above the flyer at scale 1 maps to local
            // (10, 0).
            parentCoords.x = (tox * cos + toy * sin) / scaleX;
            parentCoords.y = (tox * -sin + toy * cos) / scaleY;
        }
        return parentCoords;
    }

    public float[] getRealPosition(float x, float y){
        final float scaleX = getScaleX();
        final float scaleY = getScaleY();
        final float rotation = getRotation();
        final float localX = getX();
        final float localY = getY();

        // The forward transform of toLocalCoordinates: scale, rotate, then offset by the flyer's
        // position. At 90 degrees, local (10, 0) becomes the flyer's position plus (0, 10).
        if(scaleX != 1 || scaleY != 1){
            x *= scaleX;
            y *= scaleY;
        }
        if (rotation != 0) {
            final float cos = MathUtils.cosDeg(rotation);
            final float sin = MathUtils.sinDeg(rotation);
            tempPoint[0] = x * cos - y * sin + localX;
            tempPoint[1] = x * sin + y * cos + localY;
        }else{
            tempPoint[0] = x + localX;
            tempPoint[1] = y + localY;
        }
        return tempPoint;
    }

    public void run(float delta) {
        // runTime grows by the real delta even while negative, which is what eventually enables
        // actions in act.
        runTime += delta;
        if(drawActor != null){
            drawActor.act(delta);
        }
        // Shooters run after the draw actor has advanced.
        runShooter(delta);
        checkFollowEffect();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // isVisible reads the draw actor when present, so hiding it through setVisible also skips
        // debug drawing.
        if(!isVisible()){
            return;
        }
        // Only the draw actor is drawn; the flyer itself has nothing of its own to render.
        if(drawActor != null){
            drawActor.draw(batch, parentAlpha);
        }
        if(GMain.isDebug && hitArea != null){
            for(int i = 0; i < hitArea.length; i++){
                if(enableArea != null && !enableArea[i]){
                    continue;
                }
                int[] rect = hitArea[i];
                if(rect != null && rect[2] > 0 && rect[3]>0){
                    // The rectangle is drawn from the scaled area offset, and the origin points
                    // back to the flyer's position so rotation pivots there. For {-10,-20,20,40}
                    // at (100,100), scale 1, it spans (90,80) to (110,120).
                    float x = getX() + rect[0] * getScaleX();
                    float y = getY() + rect[1] * getScaleY();
                    float w = rect[2] * getScaleX();
                    float h = rect[3] * getScaleY();

                    float ox = -rect[0] * getScaleX();
                    float oy = -rect[1] * getScaleY();

                    GShapeTools.drawRectangle(
                            batch,
                            Color.RED,
                            x,
                            y,
                            w,
                            h,
                            ox,
                            oy,
                            getRotation(),
                            false);
                }
            }
        }
    }

    public boolean isInScreen(){
        // A flyer counts as on screen within 200 units beyond each edge of the game area.
        if(getX() > GMain.gameWidth() + 200 || getX() < -200
                || getY() < -200 || getY() > GStage.getHeight() + 200){
            return false;
        }
        return true;
    }

    public void runFree(float delta){
        // A negative wait, such as the default -1, means no countdown. With 0.25 and frames of
        // 0.1, the values go 0.15, 0.05, -0.05, and the flyer is freed on the third frame.
        if(freeWaitTime >= 0){
            freeWaitTime -= delta;
            if(freeWaitTime <= 0){
                free();
            }
        }
    }

    public void outScreenFree(){
        // Frees the flyer once it is more than 200 units outside the game area.
        if(!isInScreen()){
            free();
        }
    }
}
