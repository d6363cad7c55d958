/*
 * Describes one spawn entry of a level map: plane type, position, count and timing, animation and
 * action names, drop data and hit rectangles. Entries use a tagged binary format: writeData emits
 * the name, then tag bytes each followed by their values, and ends with -1; readData reads tags
 * until it meets -1. readFile checks a "map" header, reads the design width and height, and scales
 * positions to the running screen size. loadWithRes and unloadRes load and release the animation
 * packs named by boss entries.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * 地图图形信息数据
 */
public class GMapPlaneData {

    /**
     * Values stored in type; only TYPE_BOSS1 and TYPE_BOSS2 make loadWithRes and unloadRes handle
     * the animation pack.
     */
    public static final  byte TYPE_SMALL     = 0;
    public static final  byte TYPE_MIDDLE    = 1;
    public static final  byte TYPE_LARGE     = 2;
    public static final  byte TYPE_BOSS1     = 3;
    public static final  byte TYPE_BOSS2     = 4;
    public static final  byte TYPE_MAP       = 5;
    public static final  byte TYPE_TEACH = 6;
    public static final  byte TYPE_SPECIAL = 7;

    private String name;//图形名称
    private boolean newWave;
    private byte type;
    private int x;
    private int y;
    private int level;
    private int model;
    private String colorMark;//色标
    private String shooter;
    private String animationPack;
    private String animationName;
    private float delay;
    private boolean autoRotation;//移动方向自动旋转
    private int num;//数量
    private float waitTime;//依次出场等待时间
    private int offX;
    private int offY;
    private String mainActionFile;
    private String mainActionName;
    private String moveActionFile;
    private String moveActionName;
    private GDropGoodsData dropItem;
    /**
     * Each row is one hit rectangle; rows built by readData hold 6 ints, and only the first 4 come
     * from the file.
     */
    private int[][] hitArea = new int[0][];

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewWave() {
        return newWave;
    }

    public void setNewWave(boolean newWave) {
        this.newWave = newWave;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getLevel() {
        return level;
    }

    public String getShooter() {
        return shooter;
    }

    public void setShooter(String shooter) {
        this.shooter = shooter;
    }

    public String getAnimationPack() {
        return animationPack;
    }

    public void setAnimationPack(String animationPack) {
        this.animationPack = animationPack;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public String getColorMark() {
        return colorMark;
    }

    public void setColorMark(String colorMark) {
        this.colorMark = colorMark;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public boolean isAutoRotation() {
        return autoRotation;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public String getMoveActionFile() {
        return moveActionFile;
    }

    public void setMoveActionFile(String moveActionFile) {
        this.moveActionFile = moveActionFile;
    }

    public String getMoveActionName() {
        return moveActionName;
    }

    public void setMoveActionName(String moveActionName) {
        this.moveActionName = moveActionName;
    }

    public String getMainActionFile() {
        return mainActionFile;
    }

    public void setMainActionFile(String mainActionFile) {
        this.mainActionFile = mainActionFile;
    }

    public String getMainActionName() {
        return mainActionName;
    }

    public void setMainActionName(String mainActionName) {
        this.mainActionName = mainActionName;
    }

    public GDropGoodsData getDropItem() {
        return dropItem;
    }

    public void setDropItem(GDropGoodsData dropItem) {
        this.dropItem = dropItem;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOffX() {
        return offX;
    }

    public void setOffX(int offX) {
        this.offX = offX;
    }

    public int getOffY() {
        return offY;
    }

    public void setOffY(int offY) {
        this.offY = offY;
    }

    public float getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(float waitTime) {
        this.waitTime = waitTime;
    }

    public int[][] getHitArea() {
        return hitArea;
    }

    public void setHitArea(int[][] hitArea) {
        this.hitArea = hitArea;
    }

    /**
     * Copies another entry into this one. type and colorMark are not copied and keep this entry's
     * values; dropItem shares the same reference, while hitArea gets new rows.
     */
    public void copyValue(GMapPlaneData mPD) {
		name = mPD.name;
		newWave = mPD.newWave;
		x = mPD.x;
		y = mPD.y;
		level = mPD.level;
		model = mPD.model;
        shooter = mPD.shooter;
		animationPack = mPD.animationPack;
        animationName = mPD.animationName;
        delay = mPD.delay;
        autoRotation = mPD.autoRotation;
        num = mPD.num;
        waitTime = mPD.waitTime;
        offX = mPD.offX;
        offY = mPD.offY;
        mainActionFile = mPD.mainActionFile;
        mainActionName = mPD.mainActionName;
        moveActionFile = mPD.moveActionFile;
        moveActionName = mPD.moveActionName;
        dropItem = mPD.dropItem;
        // Creates an int[length][6] through reflection; the loop copies all 6 columns, so each
        // source row needs at least 6 ints, as rows built by readData have.
        hitArea = (int[][]) Array.newInstance(int.class, mPD.hitArea.length, 6);
        for (int i = 0; i < hitArea.length; i++) {
            for (int j = 0; j < hitArea[i].length; j++) {
                hitArea[i][j] = mPD.hitArea[i][j];
            }
        }
	}

    /**
     * Writes the name and then pairs of tag byte and value, closed by -1, in the layout readData
     * expects. Example: an entry with num 3 writes tags 0 to 7, 17, 8, 9, 10, 11, 12, 13 to 16,
     * then -1.
     */
    public void writeData(DataOutputStream out) throws IOException {
        GTools.writeString(out, name);
        // An entry with a count of 0 is stored as tag 10 with value 0 alone, so on reading every
        // other field keeps the defaults of a new object.
        if (num == 0) {
            out.writeByte(10);
            out.writeInt(num);
            out.writeByte(-1);
            return;
        }

        out.writeByte(0);
        out.writeBoolean(newWave);
        out.writeByte(1);
        out.writeByte(type);
        out.writeByte(2);
        out.writeInt(x);
        out.writeInt(y);
        out.writeByte(3);
        out.writeInt(level);
        out.writeByte(4);
        out.writeInt(model);
        out.writeByte(5);
        GTools.writeString(out, shooter);
        out.writeByte(6);
        GTools.writeString(out, animationPack);
        out.writeByte(7);
        GTools.writeString(out, animationName);
        out.writeByte(17);
        GTools.writeString(out, colorMark);
        out.writeByte(8);
        out.writeFloat(delay);
        out.writeByte(9);
        out.writeBoolean(autoRotation);
        out.writeByte(10);
        out.writeInt(num);
        // Wait time and offsets are written only when num is above 1.
        if (num > 1) {
            out.writeByte(11);
            out.writeFloat(waitTime);
            out.writeByte(12);
            out.writeInt(offX);
            out.writeInt(offY);
        }
        out.writeByte(13);
        GTools.writeString(out, mainActionFile);
        GTools.writeString(out, mainActionName);
        out.writeByte(14);
        GTools.writeString(out, moveActionFile);
        GTools.writeString(out, moveActionName);
        out.writeByte(15);
        GDropGoodsData.write(out, dropItem);
        out.writeByte(16);
        // Stores the row count and the first 4 ints of each row; readData passes each row to
        // GMath.getR after reading them.
        out.writeInt(hitArea.length);
        for (int[] nums : hitArea) {
            for (int j = 0; j < 4; j++) {
                out.writeInt(nums[j]);
            }
        }
        out.writeByte(-1);
    }

    /**
     * Only x, y, offX and offY are multiplied by scaleX or scaleY and rounded to the nearest int.
     * Example: a design width of 480 on a 720-wide screen gives scaleX 1.5, so a stored x of 100
     * becomes 150.
     */
    public void readData(DataInputStream in, float scaleX, float scaleY) throws IOException {
        name = GTools.readString(in);
        // This local hides the type field, so tag 1 writes the field through this.type.
        byte type;

        // Tags may come in any order; a tag with no case is passed over without reading any more
        // bytes.
        while ((type = in.readByte()) != -1) {
            switch (type) {
                case 0:
                    newWave = in.readBoolean();
                    break;
                case 1:
                    this.type = in.readByte();
                    break;
                case 2:
                    x = Math.round(in.readInt() * scaleX);
                    y = Math.round(in.readInt() * scaleY);
                    break;
                case 3:
                    level = in.readInt();
                    break;
                case 4:
                    model = in.readInt();
                    break;
                case 5:
                    shooter = GTools.readString(in);
                    break;
                case 6:
                    animationPack = GTools.readString(in);
                    break;
                case 7:
                    animationName = GTools.readString(in);
                    break;
                case 17:
                    colorMark = GTools.readString(in);
                    break;
                case 8:
                    delay = in.readFloat();
                    break;
                case 9:
                    autoRotation = in.readBoolean();
                    break;
                case 10:
                    num = in.readInt();
                    break;
                case 11:
                    waitTime = in.readFloat();
                    break;
                case 12:
                    offX = Math.round(in.readInt() * scaleX);
                    offY = Math.round(in.readInt() * scaleY);
                    break;
                case 13:
                    mainActionFile = GTools.readString(in);
                    mainActionName = GTools.readString(in);
                    break;
                case 14:
                    moveActionFile = GTools.readString(in);
                    moveActionName = GTools.readString(in);
                    break;
                case 15:
                    dropItem = GDropGoodsData.read(in);
                    break;
                case 16:
                    int length = in.readInt();
                    // Rows get 6 ints although the file holds 4 per row; each row goes to
                    // GMath.getR once its 4 values are read.
                    hitArea = (int[][]) Array.newInstance(int.class, length, 6);
                    for (int i = 0; i < length; i++) {
                        for (int j = 0; j < 4; j++) {
                            hitArea[i][j] = in.readInt();
                        }
                        GMath.getR(hitArea[i]);
                    }
                    break;
                default:
                    break;
            }
        }

        // When there is no main action, the move action takes its place. The move fields are then
        // cleared, so after reading moveActionFile is always null.
        if (moveActionFile != null) {
            if (mainActionFile == null) {
                mainActionFile = moveActionFile;
                mainActionName = moveActionName;
            }
            moveActionFile = null;
            moveActionName = null;
        }
    }

    /**
     * Returns null when the header is not "map" or an IOException occurs; the stream is closed in
     * either case.
     */
    public static GMapPlaneData[] readFile(FileHandle file) {
        GMapPlaneData[] mapPlaneDatas = null;
        DataInputStream in = null;
        try {
            in = new DataInputStream(file.read());
            // readChar reads two bytes each time, so the header is three big-endian UTF-16 chars.
            char first = in.readChar();
            char second = in.readChar();
            char third = in.readChar();
            if (first == 'm'
                    && second == 'a'
                    && third == 'p') {
                // Design size assumed when the file does not give one.
                float width = 480;
                float height = 848;

                // A flag of 1 means the design width and height follow as shorts; any other value
                // keeps 480 by 848.
                if (in.readInt() == 1) {
                    width = in.readShort();
                    height = in.readShort();
                }

                int length = in.readInt();
                GMapPlaneData[] loaded = new GMapPlaneData[length];
                for (int i = 0; i < length; i++) {
                    loaded[i] = new GMapPlaneData();
                    // Scale is screen size over design size; with the default design, a 960 by
                    // 1696 screen gives 2 on both axes.
                    loaded[i].readData(in, GMain.gameWidth() / width, GMain.gameHeight() / height);
                }
                // Assigned only after every entry is read, so a failure partway returns null
                // rather than a partial array.
                mapPlaneDatas = loaded;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return mapPlaneDatas;
    }

    /**
     * Reads the file and loads the animation binary and particles for each boss entry's animation
     * pack; returns null and loads nothing if the file could not be read.
     */
    public static GMapPlaneData[] loadWithRes(FileHandle file) {
        GMapPlaneData[] mapPlaneDatas = GMapPlaneData.readFile(file);
        if (mapPlaneDatas == null) {
            return null;
        }
        for (GMapPlaneData mapPlaneData : mapPlaneDatas) {
            switch (mapPlaneData.getType()) {
                case GMapPlaneData.TYPE_BOSS1:
                case GMapPlaneData.TYPE_BOSS2:
                    GData.loadAnimationBin(mapPlaneData.getAnimationPack());
                    GData.loadAnimationParticles(mapPlaneData.getAnimationPack());
                    break;
            }
        }
        return mapPlaneDatas;
    }

    /**
     * Releases what loadWithRes loaded for the same array; a null array throws
     * NullPointerException in the for-each, so a null result from loadWithRes must be checked
     * first.
     */
    public static void unloadRes(GMapPlaneData[] mapPlaneDatas) {
        for (GMapPlaneData mapPlaneData : mapPlaneDatas) {
            switch (mapPlaneData.getType()) {
                case GMapPlaneData.TYPE_BOSS1:
                case GMapPlaneData.TYPE_BOSS2:
                    GData.unloadAnimation(mapPlaneData.getAnimationPack());
                    GData.unloadAnimationParticles(mapPlaneData.getAnimationPack());
                    break;
            }
        }
    }
}
