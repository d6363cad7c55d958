/*
 * Holds the settings for one bullet emitter. These are its spawn point, the offsets that spread
 * bullets out within and across groups, firing timing, a hit box, behaviour flags and nine
 * ScaledNumericValue curves. Each bullet is identified by a group index g and an index n within
 * its group, and getX0, getY0, getSpeed0 and getDegree0 derive its start values linearly from base
 * values plus deltas. writeData and readData share a tagged binary record that starts with the
 * name and ends at tag -1. readFile reads a "cs" header, a count, and that many records in a row.
 * copyValue makes a copy whose curves are separate objects from the source's.
 */
package com.norsatia.raiden.gameLogic.flyer.base;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter.ScaledNumericValue;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.raiden.core.util.GTools;
import com.norsatia.raiden.gameLogic.game.GMath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ChildShooter {

    /**
     * Written by writeData under tag 17 only when bulletType is 3, but copyValue carries it over
     * whatever the bullet type.
     */
    protected String childName;
    protected byte bulletType;
    protected String name;
    /**
     * Decides which optional tag writeData emits: 0 adds playMode under tag 3, 2 adds ox and oy
     * under tag 4, and any other value adds neither.
     */
    protected byte drawType;
    protected String name1;
    protected String name2;
    protected byte playMode;
    /**
     * Serialized only when drawType is 2; getX0 and getY0 build on x and y, not on these.
     */
    protected int ox;
    protected int oy;
    protected int x;
    protected int y;
    /**
     * Per-bullet step, added n times in getX0. Each group* field is the matching step added once
     * per group index g, and the same pairing holds for y, speed and degree.
     */
    protected int x0Delta;
    protected int groupX0Delta;
    protected int y0Delta;
    protected int groupY0Delta;

    protected int speed0;
    protected int speed0Delta;
    protected int groupSpeed0Delta;

    /**
     * Angles are floats while the position and speed bases are ints, so getDegree0 keeps fractions
     * that getSpeed0 and getX0 cannot.
     */
    protected float degree0;
    protected float degree0Delta;
    protected float groupDegree0Delta;

    /**
     * When false, writeData leaves out tag 20, so aimX and aimY are not stored.
     */
    protected boolean aimUser;
    protected int aimX;
    protected int aimY;

    /**
     * getMaxTime multiplies the per-group time by group; num is the bullet count per group and -1
     * has a special meaning in getLoopTime.
     */
    protected int group;
    protected int num;
    protected float waitTime;
    protected float groupWaitTime;
    /**
     * Added once at the start of getMaxTime, before any group time.
     */
    protected float delay;
    protected float duration;
    protected float skipTime;
    protected float cycle;

    protected String hitEffect;
    protected String followEffect;
    protected float hitDelay;

    /**
     * Six slots. Slots 0 to 3 hold the box x, y, width and height, set through setHitArea and
     * stored under tag 61. Slots 4 and 5 back getMaxR and getMinR and are not written to the
     * stream.
     */
    protected int[] hitArea = new int[6];
    protected boolean autoRotation;
    protected boolean through;
    protected boolean canHited;
    protected boolean hitedDisppear;
    protected boolean loopRun;
    protected boolean followShooter;//跟随发射器

    /**
     * Any curve may be null. writeScaledNumericValue writes null and inactive curves alike as a
     * single false, and readScaledNumericValue returns null for that, so an inactive curve reads
     * back as null.
     */
    protected ScaledNumericValue speed;
    protected ScaledNumericValue degree;
    protected ScaledNumericValue rotation;
    protected ScaledNumericValue trackDeg;

    protected ScaledNumericValue gravity;
    protected ScaledNumericValue wind;

    protected ScaledNumericValue scaleX;
    protected ScaledNumericValue scaleY;
    protected ScaledNumericValue alpha;

    public void setCycle(float cycle){
        this.cycle = cycle;
    }

    public float getCycle(){
        return this.cycle;
    }

    public void setDrawType(byte drawType){
        this.drawType = drawType;
    }

    public byte getDrawType(){
        return this.drawType;
    }

    public void setName1(String name1){
        this.name1 = name1;
    }

    public String getName1(){
        return this.name1;
    }

    public void setName2(String name2){
        this.name2 = name2;
    }

    public String getName2(){
        return this.name2;
    }

    public byte getPlayMode() {
        return playMode;
    }

    public void setPlayMode(byte playMode) {
        this.playMode = playMode;
    }

    public void setHitEffect(String hitEffect){
        this.hitEffect = hitEffect;
    }

    public String getHitEffect(){
        return hitEffect;
    }

    public void setFollowEffect(String followEffect){
        this.followEffect = followEffect;
    }

    public String getFollowEffect(){
        return this.followEffect;
    }

    public void setHitDelay(float hitDelay){
        this.hitDelay = hitDelay;
    }

    public float getHitDelay() {
        return hitDelay;
    }

    /**
     * With num == -1 only one waitTime is returned. Otherwise it is num waits plus one group
     * pause: num 3, waitTime 0.2, groupWaitTime 1 gives 0.2*3 + 1 = 1.6.
     */
    public float getLoopTime(){
        return num == -1 ? this.waitTime : this.waitTime*num + groupWaitTime;
    }

    /**
     * Start delay plus the per-group time times the group count, using num as-is with no -1 case.
     * Example: delay 0.5, num 3, waitTime 0.2, groupWaitTime 1, group 2 gives 0.5 + (0.6 + 1) * 2
     * = 3.7.
     */
    public float getMaxTime(){
        return this.delay + (this.num * this.waitTime + this.groupWaitTime) * this.group;
    }

    public ScaledNumericValue getSpeedValue() {
        return speed;
    }

    public void setSpeedValue(ScaledNumericValue speedValue){
        this.speed = speedValue;
    }

    public ScaledNumericValue getDegreeValue() {
        return degree;
    }

    public void setDegreeValue(ScaledNumericValue degreeValue){
        this.degree = degreeValue;
    }

    public ScaledNumericValue getRotationValue() {
        return rotation;
    }

    public void setRotationValue(ScaledNumericValue rotationValue){
        this.rotation = rotationValue;
    }

    public ScaledNumericValue getTrackDegValue(){
        return this.trackDeg;
    }

    public void setTrackDegValue(ScaledNumericValue trackDegValue){
        this.trackDeg = trackDegValue;
    }

    public ScaledNumericValue getGravityValue() {
        return gravity;
    }

    public void setGravityValue(ScaledNumericValue gravityValue){
        this.gravity = gravityValue;
    }

    public ScaledNumericValue getWindValue() {
        return wind;
    }

    public void setWindValue(ScaledNumericValue windValue){
        this.wind = windValue;
    }

    public ScaledNumericValue getScaleXValue(){
        return this.scaleX;
    }

    public void setScaleXValue(ScaledNumericValue sxValue){
        this.scaleX = sxValue;
    }

    public ScaledNumericValue getScaleYValue(){
        return this.scaleY;
    }

    public void setScaleYValue(ScaledNumericValue syValue){
        this.scaleY = syValue;
    }

    public ScaledNumericValue getAlphaValue(){
        return this.alpha;
    }

    public void setAlphaValue(ScaledNumericValue asValue){
        this.alpha = asValue;
    }

    /**
     * Integer arithmetic. Example: speed0 100, groupSpeed0Delta 10, speed0Delta 5, g 2, n 3 gives
     * 100 + 20 + 15 = 135.
     */
    public int getSpeed0(int g, int n) {
        return speed0 + g * groupSpeed0Delta + n * speed0Delta;
    }

    /**
     * Same linear rule as getSpeed0, in float: degree0 90, groupDegree0Delta 30, degree0Delta -10,
     * g 1, n 2 gives 90 + 30 - 20 = 100.
     */
    public float getDegree0(int g, int n) {
        return degree0 + g*groupDegree0Delta + n*degree0Delta;
    }

    /**
     * Built from x, not ox. Example: x 50, groupX0Delta 40, x0Delta 8, g 1, n 3 gives 50 + 40 + 24
     * = 114.
     */
    public int getX0(int g, int n) {
        return x + groupX0Delta*g + x0Delta*n;
    }

    public int getY0(int g, int n) {
        return y + groupY0Delta*g + y0Delta*n;
    }

    public String getName() {
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    /**
     * Widens the int field to float; setX still takes an int.
     */
    public float getX() {
        return x;
    }

    public void setX(int x){
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(int y){
        this.y = y;
    }

    public void setPosition(int newX, int newY) {
        this.x = newX;
        this.y = newY;
    }

    public int getOX() {
        return ox;
    }

    public void setOX(int ox) {
        this.ox = ox;
    }

    public int getOY() {
        return oy;
    }

    public void setOY(int oy) {
        this.oy = oy;
    }

    public byte getBulletType() {
        return bulletType;
    }

    public void setBulletType(byte bulletType){
        this.bulletType = bulletType;
    }

    public void setAimUser(boolean b) {
        this.aimUser = b;
    }

    public void setAimX(int x) {
        this.aimX = x;
    }

    public void setAimY(int y) {
        this.aimY = y;
    }

    public boolean isAimUser() {
        return aimUser;
    }

    public int getAimX() {
        return aimX;
    }

    public int getAimY() {
        return aimY;
    }

    public void setSkipTime(float skipTime){
        this.skipTime = skipTime;
    }

    public float getSkipTime(){
        return this.skipTime;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group){
        this.group = group;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getSpeed0() {
        return speed0;
    }

    public void setSpeed0(int speed0){
        this.speed0 = speed0;
    }

    public float getSpeed0Delta() {
        return speed0Delta;
    }

    public void setSpeed0Delta(int speed0Delta){
        this.speed0Delta = speed0Delta;
    }

    public float getGroupSpeed0Delta() {
        return groupSpeed0Delta;
    }

    public void setGroupSpeed0Delta(int groupSpeed0Delta){
        this.groupSpeed0Delta = groupSpeed0Delta;
    }

    public float getDegree0() {
        return degree0;
    }

    public void setDegree0(float degree0){
        this.degree0 = degree0;
    }

    public float getDegree0Delta() {
        return degree0Delta;
    }

    public void setDegree0Delta(float degree0Delta){
        this.degree0Delta = degree0Delta;
    }

    public float getGroupDegree0Delta() {
        return groupDegree0Delta;
    }

    public void setGroupDegree0Delta(float groupDegree0Delta){
        this.groupDegree0Delta = groupDegree0Delta;
    }

    public float getX0Delta() {
        return x0Delta;
    }

    public void setX0Delta(int x0Delta){
        this.x0Delta = x0Delta;
    }

    public float getY0Delta() {
        return y0Delta;
    }

    public void setY0Delta(int y0Delta){
        this.y0Delta = y0Delta;
    }

    public float getGroupX0Delta() {
        return groupX0Delta;
    }

    public void setGroupX0Delta(int groupX0Delta){
        this.groupX0Delta = groupX0Delta;
    }

    public float getGroupY0Delta() {
        return groupY0Delta;
    }

    public void setGroupY0Delta(int groupY0Delta){
        this.groupY0Delta = groupY0Delta;
    }

    public float getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(float waitTime) {
        this.waitTime = waitTime;
    }

    public float getGroupWaitTime() {
        return groupWaitTime;
    }

    public void setGroupWaitTime(float groupWaitTime){
        this.groupWaitTime = groupWaitTime;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public String getChildName(){
        return childName;
    }

    public void setChildName(String branchName){
        this.childName = branchName;
    }

    /**
     * Fills slots 0 to 3 only; slots 4 and 5 keep their values.
     */
    public void setHitArea(int hx,int hy,int hw,int hh){
        setHitAreaX(hx);
        setHitAreaY(hy);
        setHitAreaW(hw);
        setHitAreaH(hh);
    }

    public void setHitAreaX(int hx){
        hitArea[0] = hx;
    }

    public void setHitAreaY(int hy){
        hitArea[1] = hy;
    }

    public void setHitAreaW(int hw){
        hitArea[2] = hw;
    }

    public void setHitAreaH(int hh){
        hitArea[3] = hh;
    }

    public int getHitAreaX() {
        return hitArea[0];
    }

    public int getHitAreaY() {
        return hitArea[1];
    }

    public int getHitAreaW() {
        return hitArea[2];
    }

    public int getHitAreaH() {
        return hitArea[3];
    }

    /**
     * No setter here writes slot 4. readData passes the whole array to GMath.getR after loading
     * slots 0 to 3, and copyValue copies all six slots.
     */
    public int getMaxR(){
        return hitArea[4];
    }

    public int getMinR(){
        return hitArea[5];
    }

    public boolean isAutoRotation() {
        return autoRotation;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public boolean isThrough() {
        return through;
    }

    public void setThrough(boolean through) {
        this.through = through;
    }

    public boolean isCanHited() {
        return canHited;
    }

    public void setCanHited(boolean canHited) {
        this.canHited = canHited;
    }

    public boolean isHitedDisppear(){
        return this.hitedDisppear;
    }

    public void setHitedDisppear(boolean hitedDisppear){
        this.hitedDisppear = hitedDisppear;
    }

    public boolean isLoopRun() {
        return loopRun;
    }

    public void setLoopRun(boolean loopRun) {
        this.loopRun = loopRun;
    }

    public boolean isFollowShooter() {
        return followShooter;
    }

    public void setFollowShooter(boolean followShooter) {
        this.followShooter = followShooter;
    }

    /**
     * Plain fields and strings are assigned directly, and each curve goes through cloneValue.
     * Afterwards this shooter holds no curve object or scaling array from the source.
     */
    public void copyValue(ChildShooter shooter){
        name = shooter.name;
        bulletType = shooter.bulletType;
        drawType = shooter.drawType;
        name1 = shooter.name1;
        name2 = shooter.name2;
        playMode = shooter.playMode;
        ox = shooter.ox;
        oy = shooter.oy;
        x = shooter.x;
        y = shooter.y;
        x0Delta = shooter.x0Delta;
        groupX0Delta = shooter.groupX0Delta;
        y0Delta = shooter.y0Delta;
        groupY0Delta = shooter.groupY0Delta;
        speed0 = shooter.speed0;
        speed0Delta = shooter.speed0Delta;
        groupSpeed0Delta = shooter.groupSpeed0Delta;
        degree0 = shooter.degree0;
        degree0Delta = shooter.degree0Delta;
        groupDegree0Delta = shooter.groupDegree0Delta;
        aimUser = shooter.aimUser;
        aimX = shooter.aimX;
        aimY = shooter.aimY;
        group = shooter.group;
        num = shooter.num;
        waitTime = shooter.waitTime;
        groupWaitTime = shooter.groupWaitTime;
        delay = shooter.delay;
        childName = shooter.childName;
        duration = shooter.duration;
        skipTime = shooter.skipTime;
        cycle = shooter.cycle;
        // Copies all six slots, including slots 4 and 5, which writeData never stores.
        for (int j = 0; j < hitArea.length; j++) {
            this.hitArea[j] = shooter.hitArea[j];
        }
        autoRotation = shooter.autoRotation;
        through = shooter.through;
        canHited = shooter.canHited;
        hitedDisppear = shooter.hitedDisppear;
        loopRun = shooter.loopRun;

        // A null curve in the source stays null here, because cloneValue passes null through.
        speed = cloneValue(shooter.speed);
        degree = cloneValue(shooter.degree);
        rotation = cloneValue(shooter.rotation);
        trackDeg = cloneValue(shooter.trackDeg);
        gravity = cloneValue(shooter.gravity);
        wind = cloneValue(shooter.wind);
        scaleX = cloneValue(shooter.scaleX);
        scaleY = cloneValue(shooter.scaleY);
        alpha = cloneValue(shooter.alpha);
    }

    /**
     * Returns null for null input. Otherwise it builds a new value with the same active and
     * relative flags, the four range bounds, and copies of the timeline and scaling arrays.
     */
    public ScaledNumericValue cloneValue(ScaledNumericValue scaledNumericValue){
        if (scaledNumericValue == null) {
            return null;
        }

        ScaledNumericValue result = new ScaledNumericValue();
        result.setActive(scaledNumericValue.isActive());
        result.setRelative(scaledNumericValue.isRelative());
        result.setLowMin(scaledNumericValue.getLowMin());
        result.setLowMax(scaledNumericValue.getLowMax());
        result.setHighMin(scaledNumericValue.getHighMin());
        result.setHighMax(scaledNumericValue.getHighMax());

        // The arrays are copied into new ones, so later edits to the source's timeline or scaling
        // entries do not show in the result.
        float[] srcTimes = scaledNumericValue.getTimeline();
        float[] srcValues = scaledNumericValue.getScaling();
        float[] dstTimes = new float[srcTimes.length];
        float[] destValues = new float[srcValues.length];
        System.arraycopy(srcTimes, 0, dstTimes, 0, srcTimes.length);
        System.arraycopy(srcValues, 0, destValues, 0, srcValues.length);
        result.setTimeline(dstTimes);
        result.setScaling(destValues);

        return result;
    }

    /******************************文件读写********************************/

    public void writeData(DataOutputStream dos) throws IOException {
        // The name comes first with no tag. Each field group then follows as a one-byte tag plus
        // its payload, and the byte -1 ends the record. readData handles tags in any order.
        GTools.writeString(dos, name);

        dos.writeByte(0);
        dos.writeByte(bulletType);

        dos.writeByte(1);
        dos.writeByte(drawType);

        dos.writeByte(2);
        GTools.writeString(dos, name1);
        GTools.writeString(dos, name2);

        // Case 2 is the last branch, so it needs no break. For other drawType values neither tag
        // is written, and a reader keeps whatever playMode, ox and oy it held.
        switch (drawType) {
            case 0:
                dos.writeByte(3);
                dos.writeByte(playMode);
                break;
            case 2:
                dos.writeByte(4);
                dos.writeInt(ox);
                dos.writeInt(oy);
        }

        dos.writeByte(5);
        dos.writeInt(x);
        dos.writeInt(y);

        dos.writeByte(6);
        dos.writeInt(x0Delta);
        dos.writeInt(groupX0Delta);
        dos.writeInt(y0Delta);
        dos.writeInt(groupY0Delta);

        dos.writeByte(7);
        dos.writeInt(speed0);
        dos.writeInt(speed0Delta);
        dos.writeInt(groupSpeed0Delta);

        // Tag 9 is always written. Tag 20 follows only when aimUser is true, since its coordinates
        // matter only then.
        dos.writeByte(9);
        dos.writeBoolean(aimUser);
        if (aimUser) {
            dos.writeByte(20);
            dos.writeInt(aimX);
            dos.writeInt(aimY);
        }

        dos.writeByte(10);
        dos.writeInt(group);
        dos.writeInt(num);

        dos.writeByte(11);
        dos.writeFloat(waitTime);
        dos.writeFloat(groupWaitTime);

        dos.writeByte(12);
        dos.writeFloat(delay);

        dos.writeByte(13);
        dos.writeFloat(duration);

        dos.writeByte(14);
        dos.writeFloat(skipTime);

        dos.writeByte(15);
        GTools.writeString(dos, hitEffect);

        // Angles are stored as floats under tag 16. readData also accepts tag 8 carrying ints, but
        // this writer never emits it.
        dos.writeByte(16);
        dos.writeFloat(degree0);
        dos.writeFloat(degree0Delta);
        dos.writeFloat(groupDegree0Delta);

        // The child name is stored only for bullet type 3.
        if (bulletType == 3) {
            dos.writeByte(17);
            GTools.writeString(dos, childName);
        }

        dos.writeByte(18);
        GTools.writeString(dos, followEffect);

        dos.writeByte(19);
        dos.writeFloat(hitDelay);

        dos.writeByte(60);
        dos.writeFloat(cycle);

        //hitArea
        dos.writeByte(61);
        // Only the four box slots go out; slots 4 and 5 are not serialized.
        for (int i = 0; i < 4; i++) {
            dos.writeInt(hitArea[i]);
        }

        //booleans
        dos.writeByte(62);
        // The count byte lets readData accept a different number of flags; see case 62 there.
        dos.writeByte(6);
        dos.writeBoolean(autoRotation);
        dos.writeBoolean(through);
        dos.writeBoolean(canHited);
        dos.writeBoolean(hitedDisppear);
        dos.writeBoolean(loopRun);
        dos.writeBoolean(followShooter);

        //value
        dos.writeByte(63);
        // Each curve gets its own tag, then the layout from writeScaledNumericValue.
        writeScaledNumericValue(dos, speed);
        dos.writeByte(64);
        writeScaledNumericValue(dos, degree);
        dos.writeByte(65);
        writeScaledNumericValue(dos, rotation);
        dos.writeByte(66);
        writeScaledNumericValue(dos, trackDeg);
        dos.writeByte(67);
        writeScaledNumericValue(dos, scaleX);
        dos.writeByte(68);
        writeScaledNumericValue(dos, scaleY);
        dos.writeByte(69);
        writeScaledNumericValue(dos, alpha);
        dos.writeByte(70);
        writeScaledNumericValue(dos, gravity);
        dos.writeByte(71);
        writeScaledNumericValue(dos, wind);

        // Written as the byte 0xFF. readByte is signed and returns -1, which stops the readData
        // loop.
        dos.writeByte(-1);
    }

    /**
     * Layout for an active curve: a true flag, the relative flag, lowMin, lowMax, highMin,
     * highMax, a short count, then timeline and scaling floats interleaved per point.
     */
    public void writeScaledNumericValue(DataOutputStream dos, ScaledNumericValue snv) throws IOException {
        if (snv == null || !snv.isActive()) {
            dos.writeBoolean(false);
        } else {
            dos.writeBoolean(snv.isActive());
            dos.writeBoolean(snv.isRelative());
            dos.writeFloat(snv.getLowMin());
            dos.writeFloat(snv.getLowMax());
            dos.writeFloat(snv.getHighMin());
            dos.writeFloat(snv.getHighMax());

            float[] timelines = snv.getTimeline();
            float[] values = snv.getScaling();
            // The count written is the shorter of the two array lengths. writeShort keeps only its
            // low 16 bits, and readScaledNumericValue reads them back as a signed short.
            int timelineSize = Math.min(timelines.length, values.length);
            dos.writeShort(timelineSize);
            // Each pass writes one timeline point followed by its scaling value, the pairing that
            // readScaledNumericValue reads back.
            for (int i = 0; i < timelines.length; i++) {
                dos.writeFloat(timelines[i]);
                dos.writeFloat(values[i]);
            }
        }
    }

    /**
     * Only fields whose tags appear in the stream are assigned; every other field keeps what this
     * instance held before. For example, ox and oy stay unchanged when the record had drawType
     * other than 2.
     */
    public void readData(DataInputStream dis) throws IOException {
        name = GTools.readString(dis);
        int type;
        boolean[] bList;
        // Tags carry no payload length. Every tag in the stream must therefore have a case here
        // that reads exactly its payload, or the bytes after it are read out of step. Running out
        // of input before -1 makes readByte throw EOFException.
        while ((type = dis.readByte()) != -1) {
            switch (type) {
                case 0:
                    bulletType = dis.readByte();
                    break;
                case 1:
                    drawType = dis.readByte();
                    break;
                case 2:
                    name1 = GTools.readString(dis);
                    name2 = GTools.readString(dis);
                    break;
                case 3:
                    playMode = dis.readByte();
                    break;
                case 4:
                    ox = dis.readInt();
                    oy = dis.readInt();
                    break;
                case 5:
                    x = dis.readInt();
                    y = dis.readInt();
                    break;
                case 6:
                    x0Delta = dis.readInt();
                    groupX0Delta = dis.readInt();
                    y0Delta = dis.readInt();
                    groupY0Delta = dis.readInt();
                    break;
                case 7:
                    speed0 = dis.readInt();
                    speed0Delta = dis.readInt();
                    groupSpeed0Delta = dis.readInt();
                    break;
                case 8:
                    // Tag 8 holds the three angle values as ints, widened to float on assignment.
                    degree0 = dis.readInt();
                    degree0Delta = dis.readInt();
                    groupDegree0Delta = dis.readInt();
                    break;
                case 9:
                    aimUser = dis.readBoolean();
                    break;
                case 10:
                    group = dis.readInt();
                    num = dis.readInt();
                    break;
                case 11:
                    waitTime = dis.readFloat();
                    groupWaitTime = dis.readFloat();
                    break;
                case 12:
                    delay = dis.readFloat();
                    break;
                case 13:
                    duration = dis.readFloat();
                    break;
                case 14:
                    skipTime = dis.readFloat();
                    break;
                case 15:
                    hitEffect = GTools.readString(dis);
                    break;
                case 16:
                    // Tag 16 holds the same three angle values as floats. It is the form writeData
                    // produces, and it overwrites any earlier tag 8 values.
                    degree0 = dis.readFloat();
                    degree0Delta = dis.readFloat();
                    groupDegree0Delta = dis.readFloat();
                    break;
                case 17:
                    childName = GTools.readString(dis);
                    break;
                case 18:
                    followEffect = GTools.readString(dis);
                    break;
                case 19:
                    hitDelay = dis.readFloat();
                    break;
                case 20:
                    aimX = dis.readInt();
                    aimY = dis.readInt();
                    break;
                case 60:
                    cycle = dis.readFloat();
                    break;
                case 61:
                    for (int i = 0; i < 4; i++) {
                        hitArea[i] = dis.readInt();
                    }
                    // Runs after slots 0 to 3 are loaded, with the whole array including the slots
                    // read by getMaxR and getMinR.
                    GMath.getR(hitArea);
                    break;
                case 62:
                    int value = dis.readByte();
                    // The array has at least six entries, so indices 0 to 5 below always exist.
                    // Example: a count of 4 gives six entries with loopRun and followShooter left
                    // false. A count of 8 reads eight flags and uses the first six.
                    bList = new boolean[Math.max(value, 6)];
                    for (int i = 0; i < value; i++) {
                        bList[i] = dis.readBoolean();
                    }
                    autoRotation = bList[0];
                    through = bList[1];
                    canHited = bList[2];
                    hitedDisppear = bList[3];
                    loopRun = bList[4];
                    followShooter = bList[5];
                    break;
                case 63:
                    speed = readScaledNumericValue(dis);
                    break;
                case 64:
                    degree = readScaledNumericValue(dis);
                    break;
                case 65:
                    rotation = readScaledNumericValue(dis);
                    break;
                case 66:
                    trackDeg = readScaledNumericValue(dis);
                    break;
                case 67:
                    scaleX = readScaledNumericValue(dis);
                    break;
                case 68:
                    scaleY = readScaledNumericValue(dis);
                    break;
                case 69:
                    alpha = readScaledNumericValue(dis);
                    break;
                case 70:
                    gravity = readScaledNumericValue(dis);
                    break;
                case 71:
                    wind = readScaledNumericValue(dis);
                    break;
            }
        }
    }

    /**
     * A false first flag means the writer had a null or inactive curve; null is returned and no
     * more bytes are read for it.
     */
    public ScaledNumericValue readScaledNumericValue(DataInputStream dis) throws IOException {
        boolean active = dis.readBoolean();
        if (!active) {
            return null;
        }
        ScaledNumericValue snv = new ScaledNumericValue();
        snv.setActive(active);
        snv.setRelative(dis.readBoolean());
        snv.setLowMin(dis.readFloat());
        snv.setLowMax(dis.readFloat());
        snv.setHighMin(dis.readFloat());
        snv.setHighMax(dis.readFloat());
        // readShort is signed, so the point count ranges up to 32767. Timeline and scaling values
        // arrive interleaved, one pair per point.
        int timelineSize = (int) dis.readShort();
        float[] timelines = new float[timelineSize];
        float[] values = new float[timelineSize];
        for (int i = 0; i < timelineSize; i++) {
            timelines[i] = dis.readFloat();
            values[i] = dis.readFloat();
        }
        snv.setTimeline(timelines);
        snv.setScaling(values);

        return snv;
    }

    /**
     * Returns null when the header is not "cs" or when an IOException occurs; the stream is closed
     * in every case.
     */
    public static ChildShooter[] readFile(FileHandle file) {
        DataInputStream dis = null;
        ChildShooter[] result = null;
        try {
            dis = new DataInputStream(file.read());
            // result is assigned only after the inner readFile returns, so an IOException partway
            // through gives null rather than a partly filled array.
            result = readFile(dis);
        } catch (IOException e) {

        } finally {
            StreamUtils.closeQuietly(dis);
        }

        return result;
    }

    public static ChildShooter[] readFile(DataInputStream dis) throws IOException {
        // readChar reads two big-endian bytes each, so the header takes four bytes for "c" and
        // "s".
        char head0 = dis.readChar();
        char head1 = dis.readChar();
        ChildShooter[] result;

        if (head0 != 'c' || head1 != 's') {
            result = null;
        } else {
            // header int that is read but not used
            dis.readInt();
            // The records follow back to back. Each readData call consumes its record through the
            // -1 byte, which leaves the stream at the start of the next one.
            int size = dis.readInt();
            result = new ChildShooter[size];
            for (int i = 0; i < size; i++) {
                result[i] = new ChildShooter();
                result[i].readData(dis);
            }
        }
        return result;
    }
}
