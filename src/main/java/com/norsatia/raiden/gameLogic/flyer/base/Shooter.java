/*
 * Drives bullet emission for one flyer: a ShooterData record sets the offset, delay, power, speed
 * scale, mirroring and fire effect, and an array of ChildShooter patterns decides when and how
 * bullets spawn. The record can be read from and written to a tagged binary format. After start or
 * restart, the owner calls runShoot once per frame; it advances the shooter clock, asks each child
 * through checkShoot which bullet slots fall between the previous and the current frame, and
 * initBullet builds each of those bullets and adds it to the scene. The static fields realX, realY
 * and shootOver are scratch state shared by every Shooter and mean something only within one
 * runShoot call. Mirroring combines the instance flags with the data flags by XOR.
 */
package com.norsatia.raiden.gameLogic.flyer.base;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GTools;
import com.norsatia.raiden.gameLogic.flyer.bullet.Bullet;
import com.norsatia.raiden.gameLogic.flyer.bullet.BulletEnum;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GFormula;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发射器
 *
 */
public class Shooter implements Pool.Poolable{
    /**
     * Mirror flags are bit masks: bit 0 flips horizontally, bit 1 flips vertically, and
     * TRANS_CENTER sets both bits, which amounts to a half-turn.
     */
    public final static byte TRANS_NONE = 0x00;
    public final static byte TRANS_HORIZENTAL = 0x01;
    public final static byte TRANS_VERTICAL = 0x02;
    public final static byte TRANS_CENTER = 0x03;
    //跟随发射器移动的子弹
    protected Array<Bullet> followBullets = new Array<Bullet>();
    /**
     * Particle effect shown while firing; it is replaced only once it has finished, and
     * freeFireEffect releases it.
     */
    protected GParticleSprite fireEffect;

    protected ShooterData shooterData;
    protected ChildShooter[] children;
    //关联的飞机
    protected Flyer flyer;
    /**
     * True from start, restart or resume until stop; while it is false, runShoot fires nothing.
     */
    protected boolean isShoot;
    /**
     * Fixed angle captured at restart when the data asks to aim, and added to every bullet that
     * does not aim at the user itself.
     */
    protected float aimDegree;
    protected byte trans;
    /**
     * Seconds since the last restart, advanced by runShoot.
     */
    protected float time = 0;

    /**
     * Configuration record for a shooter; copyValue copies every field, and writeData and readData
     * move it through a tagged stream.
     */
    public static class ShooterData{
        private String name;
        private String childrenName;
        private int x;
        private int y;
        /**
         * Percentage used with skipTime; 100 leaves the child speed unchanged.
         */
        private int speedRate = 100;
        private boolean absolute;
        //延迟
        private float delay;

        private boolean isAim;

        private String fireEffect;

        /**
         * Percentage of the flyer's attack given to bullets, applied as attack * power / 100.
         */
        private int power;
        private byte trans;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setChildrenName(String name) {
            this.childrenName = name;
        }

        public String getChidrenName() {
            return childrenName;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int value) {
            x = value;
        }

        public void setY(int value) {
            y = value;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void setSpeedRate(int value) {
            speedRate = value;
        }

        public int getSpeedRate() {
            return speedRate;
        }
        
        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }
        
        public byte getTrans() {
        	return trans;
        }
        
        public void setTrans(byte flag) {
        	trans = flag;
        }

        public void setDelay(float delay) {
            this.delay = delay;
        }
        
        public void setAim(boolean isAim) {
        	this.isAim = isAim;
        }

        public boolean isAim() {
            return isAim;
        }

        public float getDelay() {
            return delay;
        }

        public String getFireEffect() {
            return fireEffect;
        }

        public void setFireEffect(String fireEffect) {
            this.fireEffect = fireEffect;
        }

        public void setAbsolute(boolean value) {
            absolute = value;
        }

        public boolean isAbsolute() {
            return absolute;
        }

        public void copyValue(ShooterData data){
            this.name        = data.name;
            this.childrenName= data.childrenName;
            this.x           = data.x;
            this.y           = data.y;
            this.speedRate   = data.speedRate;
            this.absolute    = data.absolute;
            this.isAim       = data.isAim;
            this.delay       = data.delay;
            this.power       = data.power;
            this.trans       = data.trans;
            this.fireEffect  = data.fireEffect;
        }

        /**
         * Writes the name, then each field behind a tag byte counting up from 0 to 8 in the order
         * readData's switch expects, and ends with 0xFF; tags and payloads must stay in step with
         * readData when a field is added.
         */
        public void writeData(DataOutputStream dos) throws IOException{
            byte flag = 0;
            GTools.writeString(dos, name);
            //shooter
            dos.writeByte(flag++);
            GTools.writeString(dos, childrenName);
            //position
            dos.writeByte(flag++);
            dos.writeInt(x);
            dos.writeInt(y);
            //absolute
            dos.writeByte(flag++);
            dos.writeBoolean(absolute);
            //power
            dos.writeByte(flag++);
            dos.writeInt(power);
            //trans
            dos.writeByte(flag++);
            dos.writeByte(trans);
            //fireEffect
            dos.writeByte(flag++);
            GTools.writeString(dos, fireEffect);
            //delay
            dos.writeByte(flag++);
            dos.writeFloat(delay);
            //speedRate
            dos.writeByte(flag++);
            dos.writeInt(speedRate);
            //isAim
            dos.writeByte(flag++);
            dos.writeBoolean(isAim);

            // writeByte keeps only the low 8 bits, so 255 reads back as (byte)255, which is -1,
            // and that ends readData's loop.
            dos.writeByte(255);
        }

        /**
         * Reads tags until the 0xFF terminator, so fields may arrive in any order, and an absent
         * tag leaves the field at its current value (speedRate starts at 100).
         */
        public void readData(DataInputStream dis) throws IOException{
            byte ret;
            name = GTools.readString(dis);
            ret = dis.readByte();
            while(ret != (byte)255){
                switch (ret){
                    case 0:
                        childrenName = GTools.readString(dis);
                        break;
                    case 1:
                        x = dis.readInt();
                        y = dis.readInt();
                        break;
                    case 2:
                        absolute = dis.readBoolean();
                        break;
                    case 3:
                        power = dis.readInt();
                        break;
                    case 4:
                        trans = dis.readByte();
                        break;
                    case 5:
                        fireEffect = GTools.readString(dis);
                        break;
                    case 6:
                        delay = dis.readFloat();
                        break;
                    case 7:
                        speedRate = dis.readInt();
                        break;
                    case 8:
                        isAim = dis.readBoolean();
                        break;
                }
                ret = dis.readByte();
            }
        }

        /**
         * Delegates to the stream version and always closes the stream; on IOException it prints
         * the trace and returns null.
         */
        public static ShooterData[] readFile(FileHandle fileHandle){
            ShooterData[] shooterDatas = null;
            DataInputStream dis = null;
            try {
                dis = new DataInputStream(fileHandle.read());
                shooterDatas = readFile(dis);
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                StreamUtils.closeQuietly(dis);
            }
            return shooterDatas;
        }

        public static ShooterData[] readFile(DataInputStream dis) throws IOException{
            ShooterData[] shooterDatas = null;
            // The header is the two UTF-16 chars 's' and 'd', then an int version that is read and
            // ignored, then the record count; any other header returns null instead of throwing.
            char c1 = dis.readChar();
            char c2 = dis.readChar();
            if (c1 == 's' && c2 == 'd'){
                //版本号
                dis.readInt();
                int iCount = dis.readInt();
                shooterDatas = new ShooterData[iCount];
                for (int ii = 0; ii < iCount; ii++){
                    shooterDatas[ii] = new ShooterData();
                    shooterDatas[ii].readData(dis);
                }
            }
            return shooterDatas;
        }
    }

    public ShooterData getShooterData(){
        return shooterData;
    }

    public void setShooterData(ShooterData data){
        this.shooterData = data;
    }

    public void setDataChildren() {
        children = GData.getChildShooter(shooterData.getChidrenName());
    }

    public void setChildren(ChildShooter[] shooters){
        children = shooters;
    }

    public void setTrans(byte flag) {
        this.trans = flag;
    }
    
    public byte getShooterTrans() {
    	// XOR lets an instance flip cancel the data's flip: data 0x01 with instance 0x01 gives
    	// 0x00, while data 0x01 with instance 0x02 gives TRANS_CENTER.
    	return (byte) (trans ^ shooterData.trans);
    }
    
	/**
	 * runShoot resets shootOver to true, and any child still pending clears it; realX and realY
	 * hold the spawn origin that updateRealPosition writes just before bullets are built.
	 */
	protected static boolean shootOver = false;
	protected static float realX;
	protected static float realY;
    /**
     * Starts a new effect only when none is running, so a shooter that fires continuously keeps
     * one effect; a relative shooter places it at the flyer position plus the offset.
     */
    private void addFireEffect(){
        if (fireEffect == null || !fireEffect.isActive()){
            freeFireEffect();
            fireEffect = GData.getParticleSprite(shooterData.fireEffect);
            GScene.getPEffectBG().addActor(fireEffect);
            if (shooterData.absolute){
                fireEffect.setPosition(shooterData.x, shooterData.y);
            }else{
                fireEffect.setPosition(flyer.getX() + shooterData.x, flyer.getY() + shooterData.y);
            }
        }
    }

    /**
     * Moves the effect by the flyer's delta; an absolute effect stays where it is, and a finished
     * effect is released here.
     */
    public void moveFireEffect(float x, float y){
        if (fireEffect != null && !shooterData.absolute){
            if (fireEffect.isActive())
                fireEffect.moveBy(x, y);
            else
                freeFireEffect();
        }
    }
    /**
     * @param delta
     * @return 是否仍在发射
     */
    public boolean runShoot(float delta){
        // Without children nothing can fire, so this case counts as stopped.
        if (!isShoot || children == null){
            freeFireEffect();
            return false;
        }
        time += delta;
        shootOver = true;
        boolean shoot = false;
        for (ChildShooter child:children){
            // checkShoot sits first in the OR, so every child is checked each frame even after
            // another child has fired.
            shoot = checkShoot(delta, child) || shoot;
        }
        if (shoot && shooterData.fireEffect != null){
            addFireEffect();
        }
        // Keeps running while any child still has shots to fire or bullets still follow the
        // shooter; otherwise stop frees those bullets and the effect.
        if (!shootOver || followBullets.size != 0){
            return true;
        }
        stop();
        return false;
    }
    
    /**
     * Slot i of group g falls due g*loopTime + i*waitTime after the delay, and every slot due
     * within [last, remainTime) is spawned once; a num or group of -1 means that count has no
     * limit, and the method returns whether anything fired.
     */
    private boolean checkShoot(float delta, ChildShooter child) {
        //延迟时间（含延迟补偿）
        float delay      = child.getDelay() + shooterData.delay;
        //循环时间
        float loopTime   = child.getLoopTime();
        //连续几次
        int num     = child.getNum();
        //循环几次
        int group   = child.getGroup();
        //本次间隔
        float waitTime   = child.getWaitTime();
        //还没开始，发射未结束
        if (time < delay) {
        	shootOver = false;
        	return false;
        }
        //上一帧的时间
        float lastTime = time - delta;
        // When both counts are finite the child has a known end: once the previous frame was
        // already past maxTime plus the data delay, the child is done and leaves shootOver as it
        // is.
        if (num != -1 && group != -1 && (lastTime > child.getMaxTime() + shooterData.delay)) return false;
        shootOver = false;
        //开始后经过的时间
        float remainTime = time - delay;
        float last = Math.max(lastTime - delay, 0);
        //当前应该发射的序列
        int curGroup, curPos;
        //上次应该发射的序列
        int lastGroup, lastPos;
        if (num != -1){
            // Example: loopTime 1, last 0.9 and elapsed time 1.2 give lastGroup 0 and curGroup 1,
            // with in-loop positions of 0.9 and 0.2.
            if (loopTime > 0){
            	lastGroup = (int)(last / loopTime);
            	curGroup = (int)(remainTime / loopTime);
                //当前序列在循环中
            	remainTime %= loopTime;
            	last %= loopTime;
            } else if (last == 0) {
            	curGroup = group - 1;
            	lastGroup = 0;
            } else {
            	lastGroup = 0;
            	curGroup = 0;
            }
        } else {
        	lastGroup = 0;
        	curGroup = 0;
        }
        //控制每一子弹发射
        boolean isChanged = true;
        if (group != -1){
        	curGroup = Math.min(curGroup, group - 1);
        }
        if (waitTime != 0){
            float lastPosf = last / waitTime;
            float curPosf = remainTime / waitTime;
            lastPos = (int)lastPosf;
            curPos  = (int)curPosf;
            // Rounds both positions up. Example: waitTime 0.1, last 0.15 and remainTime 0.32 give
            // lastPos 2 and curPos 4, so slots 2 and 3 (due at 0.2 and 0.3) fire; slot 0 fires on
            // the first frame because last is 0 there.
            lastPos += lastPos == lastPosf ? 0 : 1;
            curPos  += curPos == curPosf ? 0 : 1;
            if (num != -1) curPos = Math.min(curPos, num);

            //发射未进行，不更新当前状态
            if (curGroup <= lastGroup && curPos <= lastPos) {
            	isChanged = false;
            } else {
            	updateRealPosition();
            }
            // Across a loop boundary, the old group finishes from lastPos to num, any groups in
            // between fire in full, and the current group fires from 0 to curPos.
            for(int ig = lastGroup; ig <= curGroup; ig++){
            	int start = ig == lastGroup ? lastPos : 0;
            	int end = ig == curGroup ? curPos : num;
            	for (int i = start; i < end; i++){
	            	initBullet(child, ig, i);
	            }
            }
        }else{
        	// With waitTime 0 a group fires all num bullets at its loop start; the group at last
        	// already fired unless last is 0, and a group starting exactly now (remainTime 0)
        	// waits for the next frame.
        	int startGroup = lastGroup + (last == 0 ? 0 : 1);
        	int endGroup = curGroup - (remainTime == 0 ? 1 : 0);
            //发射未进行，不更新当前状态
			if (endGroup >= startGroup) {
				updateRealPosition();
			} else {
				isChanged = false;
			}
        	for(int ig = startGroup; ig <= endGroup; ig++){
	            for(int i = 0; i < num; i++){
	            	initBullet(child, ig, i);
	            }
        	}
        }
        return isChanged;
    }
    
    /**
     * Horizontal and center flags negate the x offset.
     */
    public float getTransX(float x) {
    	return (getShooterTrans() & TRANS_HORIZENTAL) != 0 ? -x : x;
    }
    
    public float getTransY(float y) {
    	return (getShooterTrans() & TRANS_VERTICAL) != 0 ? -y : y;
    }
    
    /**
     * Horizontal mirroring turns 30 into 150 (180 - d), vertical turns it into 330 (360 - d), and
     * center adds 180; any other flag value leaves the angle unchanged.
     */
    public float getTransDegree(float degree) {
    	switch(getShooterTrans()) {
    	case TRANS_NONE:break;
    	case TRANS_HORIZENTAL:degree = 180 - degree;break;
    	case TRANS_VERTICAL:degree = 360 - degree;break;
    	case TRANS_CENTER:degree += 180;break;
    	}
    	return degree;
    }
    
    /**
     * Same idea applied to sprite rotation, with the horizontal and vertical formulas swapped
     * relative to getTransDegree.
     */
    public float getTransRotation(float rotation) {
    	switch(getShooterTrans()) {
    	case TRANS_NONE:break;
    	case TRANS_HORIZENTAL:rotation = 360 - rotation;break;
    	case TRANS_VERTICAL:rotation = 180 - rotation;break;
    	case TRANS_CENTER:rotation += 180;break;
    	}
    	return rotation;
    }
    
    /**
     * Uses the data position directly when it is absolute; otherwise the flyer's getRealPosition
     * maps the offset.
     */
    private void updateRealPosition() {
    	if (shooterData.absolute){
            realX = shooterData.x;
            realY = shooterData.y;
        }else{
            float[] xy = flyer.getRealPosition(shooterData.x, shooterData.y);
            realX = xy[0];
            realY = xy[1];
        }
    }
    
    private void initBullet(ChildShooter child, int ig, int i) {
    	float speed0 = child.getSpeed0(ig, i);
		// The spawn point is the shared origin plus the child's mirrored offset for this slot.
		float x0 = realX + getTransX(child.getX0(ig, i)), y0 = realY + getTransY(child.getY0(ig, i));
		float degree = child.getDegree0(ig, i);
		if (child.isAimUser()){
			//朝向主角
			UserPlane userPlane = GScene.getUserPlane();
			// The aim runs from this bullet's own spawn point to the user plane plus the child's
			// aim offset, is then mirrored, and is added to the child's angle.
			float aim = GMath.getDegree(x0, y0, userPlane.getX() + child.aimX, userPlane.getY() + child.aimY);
			aim = getTransDegree(aim);
			degree += aim;
		} else {
			degree += flyer.getRotation() + aimDegree;
		}
		degree = GMath.limitDegree(degree);

		float skipTime = child.getSkipTime();
		if (skipTime > 0){
			// Moves the spawn point along the firing direction as if the bullet had already flown
			// for skipTime. Example: skipTime 0.5, speed0 200 and speedRate 100 give r = 100.
			float r = skipTime * speed0 * shooterData.speedRate / 100;
			x0 += getTransX(r * MathUtils.cosDeg(degree));
			y0 -= getTransY(r * MathUtils.sinDeg(degree));
		}

		BulletEnum bulletEnum = BulletEnum.common;

		byte bulletType = child.getBulletType();
		BulletEnum[]bes = BulletEnum.values();
		// The type indexes BulletEnum in declaration order; an index past the end falls back to
		// common.
		if (bulletType < bes.length) bulletEnum = bes[bulletType];

		Bullet bullet = (Bullet)Flyer.createFlyer(bulletEnum);
		bullet.setPosition(x0, y0);
		bullet.setSrcShooter(this);
		bullet.setSpeed0(speed0);
		bullet.setDegree0(degree);
		bullet.setFriend(flyer.isFriend());
        //多攻击
		if (flyer.isFriend()) {
            // Friendly bullets split the flyer's attack: shotRate is bullets per second for
            // endless fire, the total bullet count when both counts are finite, and otherwise
            // bullets per second over one group plus its pause.
            int num = child.getNum(), group = child.getGroup();
            float waitTime = child.getWaitTime(), groupWaitTime = child.getGroupWaitTime();
            float shotRate;
            if (num == -1) {
            	shotRate  = 1.0f / waitTime;
            } else if (group != -1) {
            	shotRate = num * group;
            }else {
            	shotRate = num / (num * waitTime + groupWaitTime);
            }
            // Example: attack 1000, num 5 and group 2 give a shotRate of 10; with 2 children each
            // bullet gets 1000/10/2 = 50, and power 100 keeps it at 50. The cast truncates before
            // power is applied.
            bullet.setAttack((int)(flyer.getAttack() / shotRate / children.length) * shooterData.power / 100);
		} else {
			bullet.setAttack(flyer.getAttack() * shooterData.power / 100);
		}

		if (child.canHited){
			GFormula.EnemyFormula formula = GFormula.getEnemyFormula(5);
			if (formula != null){
				// A shootable bullet gets a third of formula 5's hp at the flyer's level; when
				// that formula is null, hp is left unchanged.
				bullet.setHp(formula.getHp(flyer.getLevel()) / 3);
			}
		}

		bullet.setLevel(flyer.getLevel());
		bullet.init(child);
		GScene.addBullet(bullet);
    }
    
    public void freeFireEffect(){
        if (fireEffect != null){
            fireEffect.free();
            fireEffect = null;
        }
    }

    public Flyer getFlyer() {
        return flyer;
    }

    public void setFlyer(Flyer flyer) {
        this.flyer = flyer;
    }

    /**
     * Ignored while already shooting, so repeated calls don't rewind the clock; restart always
     * rewinds it.
     */
    public void start(){
        if (isShoot) return;
        restart();
    }

    public void restart() {
        time = 0;
        isShoot = true;
        // The aim is taken once, here, from the current origin to the user plane, so later bullets
        // keep this direction even as the target moves.
        if (shooterData.isAim){
        	updateRealPosition();
			UserPlane userPlane = GScene.getUserPlane();
			aimDegree = getTransDegree(GMath.getDegree(realX, realY, userPlane.getX(), userPlane.getY()));
		}else {
			aimDegree = 0;
		}
    }
    
    public void stop(){
    	isShoot = false;
    	clearFollowBullets();
        freeFireEffect();
    }

    /**
     * Continues from the current time without rewinding or aiming again.
     */
    public void resume(){
    	isShoot = true;
    }

    public void addFollowBullet(Bullet b){
        followBullets.add(b);
    }

    public void removeFollowBullet(Bullet b){
        followBullets.removeValue(b, true);
    }

    public void moveFollowBullets(float x, float y){
        for (Bullet b:followBullets){
            b.moveBy(x, y);
        }
    }

    public void clearFollowBullets(){
        for (int ii = followBullets.size - 1; ii >= 0; ii--){
            followBullets.get(ii).free();
        }
        followBullets.clear();
    }

    public static Shooter getNewShooter(){
        return new Shooter();
    }

    @Override
    public void reset() {
        stop();
        time = 0;
        shooterData = null;
        flyer = null;
        trans = 0;
        clearFollowBullets();
    }

}
