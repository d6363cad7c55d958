/*
 * Moves and renders one pooled projectile described by a ChildShooter. init copies the hit box,
 * lifetime and draw settings, and rolls a random low and high end for every curve. setSrcShooter
 * and isFriend must be set before init, because init and move read them. Each run frame calls
 * runBullet, which turns runTime into a cycle fraction and feeds it to move and to the scale and
 * alpha curves through getCurValue. Expiry goes through end, which frees at once or starts a hit
 * delay; free drops the bullet from the scene's friend or enemy list before pooling. Subclasses
 * override move, end and frameSpeedRate.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.flyer.base.ChildShooter;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.Shooter;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public abstract class Bullet extends Flyer {

    /* ------ 子弹属性 ------ */
    protected Shooter srcShooter;
    /**
     * Curve set this bullet was built from. It is null until init and again after resetValue;
     * while null, runBullet stops after the lifetime check.
     */
    protected ChildShooter childShooter;
    /**
     * Added to the curve degree on every move and kept within the range that GMath.limitDegree
     * returns.
     */
    protected float trackDegree;  // 追踪累积角度 ---- 角速度是相对于子弹的, 与shooter无关

    /**
     * Base speed and direction. Each is used as the value when its curve is inactive, and is added
     * to the curve value when the curve is relative.
     */
    protected float speed0, degree0;

    /* ---- 有border的为区间 ---- */
    protected float speedLow, speedHigh;    // 绝对速度
    protected float degreeLow, degreeHigh;  // 角度(世界坐标系)
    protected float rotationLow, rotationHigh;  // 图像角度

    protected float scaleXLow, scaleXHigh;
    protected float scaleYLow, scaleYHigh;
    protected float alphaLow, alphaHigh;
    protected float gravityLow, gravityHigh;    // y轴重力加速度
    protected float windLow, windHigh;          // x轴风力加速度
    /**
     * Turn-rate range in degrees per second, sampled in init. It is zero when the curve is
     * inactive, which turns tracking off.
     */
    protected float trackDegLow, trackDegHigh;

    protected String hitEffectName; // 子弹消失时的粒子效果
    protected boolean isThrough;    // 是否穿透
    protected boolean canHited;         // 是否可以被击中(没做什么机制, 粒子的贴图是子弹)
    protected boolean hitedDisappear;   // 被hit后是否消失(同时子弹可以被摧毁)

    protected Flyer trackTarget; // 要追踪的目标
    protected boolean isHit;   // 是否击中

    // 记录scene中的敌机hit动画记录
    protected Array<Flyer> hitFlyers = new Array<Flyer>();

    public Bullet() {
        // One hit box of six ints: x, y, width, height, then the max and min radius, all filled by
        // init.
        hitArea = new int[1][6];
    }

    public void setSpeed0(float speed0) {
        this.speed0 = speed0;
    }

    public void setDegree0(float degree0) {
        this.degree0 = degree0;
    }

    public void setSrcShooter(Shooter shooter) {
        this.srcShooter = shooter;
    }

    public Shooter getSrcShooter() {
        return srcShooter;
    }

    public Flyer getSrcFlyer() {
        if (srcShooter == null) {
            return null;
        }
        return srcShooter.getFlyer();
    }

    public ChildShooter getChildShooter() {
        return childShooter;
    }

    public String getHitEffectName() {
        return hitEffectName;
    }

    public boolean isThrough() {
        return isThrough;
    }

    @Override
    public boolean isCanHited() {
        return canHited;
    }

    public boolean isHitedDisappear() {
        return hitedDisappear;
    }

    /**
     * 子弹是无敌的, 除非该子弹受击后消失
     * @param v
     */
    @Override
    public void reduceHp(int v) {
        // Bullets that do not vanish when hit ignore all damage.
        if(!hitedDisappear){
            return;
        }

        super.reduceHp(v);
    }

    /**
     * 子弹播放消失动画
     */
    @Override
    public void destroy() {
        // 播放粒子消失效果
        if (hitEffectName != null) {
            // Falls back to the bulletDisappear effect when the ChildShooter names none.
            addPEffect(hitEffectName);
        } else {
            addPEffect("bulletDisappear");
        }
        super.destroy();
    }

    @Override
    public void run(float delta) {
        // The base flyer update runs first, then the bullet's own motion and fading, so
        // outScreenFree sees the position after this frame's move.
        super.run(delta);
        runBullet(delta);
        outScreenFree();
    }

    public void initShooter(String shooterName) {
        // Builds a shooter owned by this bullet that fires the named child shooters with the
        // source shooter's data. srcShooter must already be set, and the new shooter is appended
        // to this flyer's shooters.
        ChildShooter[] shooters = GData.getChildShooter(shooterName);

        Shooter shooter = Shooter.getNewShooter();
        shooter.setShooterData(srcShooter.getShooterData());
        shooter.setChildren(shooters);
        shooter.setFlyer(this);

        this.shooters.add(shooter);
    }

    /**
     * 初始化ChildShooter的所有信息
     * @param bullet
     */
    public void init(ChildShooter bullet) {
        this.childShooter = bullet;
        // runTime and trackDegree are zeroed because pooled bullets are reused.
        this.runTime = 0;
        this.trackDegree = 0;
        hitArea[0][0] = bullet.getHitAreaX();
        hitArea[0][1] = bullet.getHitAreaY();
        hitArea[0][2] = bullet.getHitAreaW();
        hitArea[0][3] = bullet.getHitAreaH();
        hitArea[0][4] = bullet.getMaxR();
        hitArea[0][5] = bullet.getMinR();
        this.duration = bullet.getDuration();

        // 获取数值
        this.speedLow = getLowValue(bullet.getSpeedValue());
        this.speedHigh = getHighValue(bullet.getSpeedValue());
        this.degreeLow = getLowValue(bullet.getDegreeValue());
        this.degreeHigh = getHighValue(bullet.getDegreeValue());// 在这里还不转换为世界坐标系
        this.rotationLow = getLowValue(bullet.getRotationValue());
        this.rotationHigh = getHighValue(bullet.getRotationValue());
        this.trackDegLow = getLowValue(bullet.getTrackDegValue());
        this.trackDegHigh = getHighValue(bullet.getTrackDegValue());

        this.scaleXLow = getLowValue(bullet.getScaleXValue());
        this.scaleXHigh = getHighValue(bullet.getScaleXValue());
        this.scaleYLow = getLowValue(bullet.getScaleYValue());
        this.scaleYHigh = getHighValue(bullet.getScaleYValue());

        this.alphaLow = getLowValue(bullet.getAlphaValue());
        this.alphaHigh = getHighValue(bullet.getAlphaValue());

        this.gravityLow = this.getLowValue(bullet.getGravityValue());
        this.gravityHigh = this.getHighValue(bullet.getGravityValue());
        this.windLow = this.getLowValue(bullet.getWindValue());
        this.windHigh = this.getHighValue(bullet.getWindValue());

        this.hitEffectName = bullet.getHitEffect();
        this.isThrough = bullet.isThrough();
        this.canHited = bullet.isCanHited();
        this.hitedDisappear = bullet.isHitedDisppear();

        // 加载图片或粒子
        final byte DRAW_ANIMATION = 0;
        final byte DRAW_PARTICLE = 1;
        final byte DRAW_IMAGE = 2;
        // A draw type other than 0, 1 or 2 loads nothing to draw.
        switch (bullet.getDrawType()) {
            case (DRAW_ANIMATION):
                initAnimation(bullet.getName1(), bullet.getName2(), bullet.getPlayMode());
                break;

            case (DRAW_PARTICLE):
                initPartical(bullet.getName1());
                break;

            case(DRAW_IMAGE):
                initImage(bullet.getName1(), bullet.getName2());
                setOrigin(bullet.getOX(), bullet.getOY());
                break;
        }

        // 初始化追踪目标
        this.trackTarget = GScene.getTrackTarget(!this.isFriend);

        // 加入跟随特效
        String effectName = bullet.getFollowEffect();
        if (effectName != null) {
            addFollowEffect(GData.getParticleSprite(effectName), GScene.getPEffectBG());
        }

        // 加入Shooter的跟随
        if (bullet.isFollowShooter()) {
            // Registers with the source shooter's follow list; resetValue removes it again.
            srcShooter.addFollowBullet(this);
        }
    }

    private float getLowValue(ParticleEmitter.ScaledNumericValue value) {
        // A null or inactive curve yields 0. Otherwise the result is a uniform random value
        // between lowMin and lowMax.
        float rtv = 0;

        if (value != null && value.isActive()) {
            rtv = MathUtils.random(value.getLowMin(), value.getLowMax());
        }

        return rtv;
    }

    private float getHighValue(ParticleEmitter.ScaledNumericValue value) {
        // Same as getLowValue, but drawn between highMin and highMax.
        float rtv = 0;

        if (value != null && value.isActive()) {
            rtv = MathUtils.random(value.getHighMin(), value.getHighMax());
        }

        return rtv;
    }

    protected void runBullet(float delta) {
        // A non-negative freeWaitTime means end has started a hit delay. The bullet then stops
        // moving and changing, and isActive reports false.
        if (freeWaitTime >= 0) { // 等待消失
            return;
        }

        // 检查是否还能活
        if (duration > 0 && runTime >= duration) {
            this.end();
            return;
        }

        if (childShooter == null) {
            return;
        }

        // 完成一个周期的移动=1
        float per = 0;
        // per is the fraction of the cycle that has elapsed. runTime 3 with cycle 2 gives 1.5, or
        // 0.5 when looping. With no cycle, per stays 0 and every curve stays at its start.
        float cycle = childShooter.getCycle();   // 完成一周期移动的时间
        if (cycle > 0) {
            per = runTime / cycle;
            if (childShooter.isLoopRun()) {  // 进行循环
                per %= 1.0f;
            }
        }

        move(delta, per);

        // 图像变换 以及 整体变换

        setScale(getCurValue(childShooter.getScaleXValue(),
                                1, scaleXLow, scaleXHigh, per),

                 getCurValue(childShooter.getScaleYValue(),
                                1, scaleYLow, scaleYHigh, per)
                );

        // Alpha, like the scale above, is 1 when its curve is inactive and is interpolated by per
        // otherwise.
        setAlpha(getCurValue(childShooter.getAlphaValue(),
                1, alphaLow, alphaHigh, per));
    }

    // left_down 是轴心原点坐标系
    public void move(float delta, float per) {
        // The curve speed is scaled by the shooter's speedRate as a percentage and by
        // frameSpeedRate. For example, speed 200 at rate 50 gives 100 units per second before
        // delta is applied.
        float speed = (getCurValue(childShooter.getSpeedValue(), speed0, speedLow, speedHigh, per)
                * srcShooter.getShooterData().getSpeedRate() / 100) * this.frameSpeedRate();

        float degree = getCurValue(childShooter.getDegreeValue(), degree0, degreeLow, degreeHigh, per);
        float trackDeg = getCurValue(childShooter.getTrackDegValue(), 0, trackDegLow, trackDegHigh, per);

        // The shooter turns the curve degree into a world degree. Degrees grow clockwise, because
        // moveBy below subtracts the sine from y: 0 moves right and 90 moves down.
        degree = srcShooter.getTransDegree(degree);

        // 计算追踪角度, 与原角度的合角
        if (trackDeg > 0) {
            // trackDeg is a rate per second, so multiplying by delta caps this frame's turn. The
            // heading passed to track already includes the turn accumulated so far.
            trackDeg *= delta;
            trackDegree += track(degree + trackDegree, trackDeg);
            trackDegree = GMath.limitDegree(trackDegree);
        }

        // 加上追踪度
        degree += trackDegree;

        // 设置animation的角度
        if (childShooter.isAutoRotation() || trackDeg > 0) {
            // When auto-rotating or tracking, the image faces the heading through 90 - degree.
            // Otherwise the rotation curve, mapped through the shooter, sets the rotation.
            setRotation(GMath.limitDegree(90 - degree));
        } else {
            float rotation = getCurValue(childShooter.getRotationValue(), 0, rotationLow, rotationHigh, per);
            setRotation(GMath.limitDegree(srcShooter.getTransRotation(rotation)));
        }

        // 子弹移动≠飞行

        float gravity = getCurValue(childShooter.getGravityValue(), 0, gravityLow, gravityHigh, per);
        // Gravity and wind are scaled by delta and added straight to this frame's displacement
        // through the shooter's transforms. They are never accumulated into the speed.
        gravity *= delta;

        float wind = getCurValue(childShooter.getWindValue(), 0, windLow, windHigh, per);
        wind *= delta;

        moveBy(MathUtils.cosDeg(degree) * speed * delta + srcShooter.getTransX(wind),
               -speed * MathUtils.sinDeg(degree) * delta + srcShooter.getTransY(gravity));
    }

    /**
     * 算出应该转向角度
     * @param curDegree 当前角度
     * @param maxDegree 可转向最大角度
     * @return
     */
    public float track(float curDegree, float maxDegree) {
        // No target, or a dead one (hp 0 or less, which also clears the target), means no turn.
        if (trackTarget == null) {
            return 0;
        } else if(trackTarget.getHp() <= 0){
            trackTarget = null;
            return 0;
        }

        int[][] hitArea = trackTarget.getHitArea();
        // Targets with no hit area, or whose position lies outside the game area, are not chased.
        if (hitArea == null || hitArea.length == 0 || trackTarget.getX() < 0 || trackTarget.getX() > GMain.gameWidth()) {
            return 0;
        }

        if(trackTarget.getY() < 0 || trackTarget.getY() > GMain.gameHeight()){
            return 0;
        }

        // 计算角度
        float x = this.getX();
        float y = this.getY();
        float tarX = trackTarget.getX();
        float tarY = trackTarget.getY();
        // s is the distance to the target; a zero distance returns no turn.
        float s = (float) Math.sqrt((x - tarX)*(x - tarX) + (y - tarY)*(y - tarY));
        float per = (tarX - x) / s;

        if (s == 0) {
            return 0;
        }

        float desiredDegree;
        // acos of the x share gives 0 to 180 degrees once converted from radians. A target above
        // (greater y) maps to 360 minus that, matching move's clockwise heading. For example, a
        // target straight above gives 90, which becomes 270.
        desiredDegree = (float)(Math.acos(per) * 57.2957763671875);

        if (tarY > y) {
            desiredDegree = 360 - desiredDegree;
        }

        float angle = desiredDegree - curDegree;

        // 最短圆弧
        if (Math.abs(angle) > 180) {
            if (angle > 0) {
                angle = angle - 360;
            } else {
                angle = 360 + angle;
            }
        }

        // 限制最大旋转角度
        if(Math.abs(angle) > maxDegree){
            if(angle > 0){
                angle = maxDegree;
            }else {
                angle = -maxDegree;
            }
        }

        return angle;
    }

    public boolean addHitFlyer(Flyer flyer){
        // Compares by identity. It returns true only the first time a flyer is added, until
        // resetValue clears the list.
        if(!hitFlyers.contains(flyer, true)){
            hitFlyers.add(flyer);
            return true;
        }

        return false;
    }

    protected float getCurValue(ParticleEmitter.ScaledNumericValue value, float value0, float low, float high, float per) {
        float retValue = value0;

        if (value != null && value.isActive()) {
            // 确定low < high
            if (low > high) {
                float temp = high;
                high = low;
                low = temp;
            }

            // Example: low 2, high 10 and a curve scale of 0.5 at per give 6. A relative curve
            // with value0 3 gives 9.
            retValue = low + (high - low) * value.getScale(per);

            if(value.isRelative()){
                retValue += value0;
            }
        }

        return retValue;
    }

    /**
     * Replaces only the box; the two radii in slots 4 and 5 keep their values.
     */
    public void setHitArea(int x, int y, int w, int h){
        hitArea[0][0] = x;
        hitArea[0][1] = y;
        hitArea[0][2] = w;
        hitArea[0][3] = h;
    }

    public void end() {
        float hitDelay;
        if(childShooter == null){
            hitDelay = 0;
        }else {
            hitDelay = childShooter.getHitDelay();
        }
        // A positive hit delay keeps the bullet in place with freeWaitTime set, which stops
        // runBullet. Otherwise the bullet returns to the pool now.
        if(hitDelay > 0){
            this.freeWaitTime = hitDelay;
        }else{
            this.free();
        }
    }

    public boolean isActive(){
        return freeWaitTime < 0;
    }

    /* ------ backToPool ------ */
    @Override
    public void resetValue() {
        // The bullet leaves the source shooter's follow list before the reference is dropped, so
        // the shooter no longer holds this pooled bullet.
        super.resetValue();

        /* ------ 子弹属性 ------ */
        hitFlyers.clear();

        if(srcShooter != null) {
            srcShooter.removeFollowBullet(this);
            srcShooter = null;
        }
        childShooter = null;
    }

    /**
     * 子弹进pool
     */
    @Override
    public void free() {
        if (isFriend) {
            // Removes this bullet by identity from the scene list for its side before the pooled
            // free.
            GScene.getUserBullets().removeValue(this, true);
        } else {
            GScene.getEnemyBullets().removeValue(this, true);
        }
        super.free();
    }

    /**
     * 此子弹的速度帧速率
     */
    protected float frameSpeedRate(){
        // Speed multiplier applied in move. It is 1 here, and subclasses override it.
        return 1.0f;
    }

}
