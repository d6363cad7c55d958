/*
 * An editor screen for laying out enemy planes on a map. It shows one editable enemy with a red
 * crosshair, a green point marker, a magenta player plane, a translucent box for dragging out
 * collision areas, and two labels. Static methods reach the screen through `me`, so the
 * constructor must run before any of them. Touches either go to an installed TouchListener, or
 * drag a hit box with the left button and move the player with other buttons. start() hands the
 * configured data to GMap and hides the editing actors; update() then advances GMap every frame
 * until the run ends and stop() restores edit mode.
 */
package com.norsatia.raiden.gameLogic.scene.test;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.animation.GAnimationManager;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GShapeTools;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.core.util.GUI;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.raiden.gameLogic.flyer.plane.PlaneEnum;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GMapPlaneData;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

/**
 * 配置数据生成界面
 */
public class GMapPlaneTest extends GScreen implements GStage.GUpdateService{

    /**
     * hitX/hitY hold the drag start corner relative to the enemy's position, and hitW/hitH hold
     * the signed drag extent; they are static so the drawing actor and the touch handlers share
     * them.
     */
    private static int hitX, hitY, hitW, hitH;

    private EnemyPlane enemy;
    private UserPlane user;
    private CrossLine crossLine;
    private CrossLine flag;
    private GMap.MapBg map;
    private Actor areaActor;
    private Label infoLabel, runLabel;

    /**
     * The most recently constructed screen; every static accessor dereferences it.
     */
    private static GMapPlaneTest me;

    private AreaListener areaListener;
    private TouchListener touchListener;
    /**
     * The button pressed at touch down, or -1 when none is down; drag and release compare against
     * it.
     */
    private int downButton = -1;

    /**存放所有配置的敌机信息*/
    private Array<GMapPlaneData> planeDatas = new Array<GMapPlaneData>();

    private TextureAtlas.AtlasRegion region; //十字标记图片

    private static boolean showRect, startRun; //是否显示矩形和是否正在运行
    private static GReload reload; //重新加载，回到配置界面
    /**
     * Maps each position in the running list to its index in planeDatas; getRunID() and update()
     * read it.
     */
    private static int[] runID;

    public GMapPlaneTest() {
        me = this;
        GMap.setGameMode((byte)-1); //进入配置模式
    }

    public static void setReload(GReload reload) {
        GMapPlaneTest.reload = reload;
    }

    @Override
    public void init() {
        GMain.isDebug = true; //显示矩形

        region = GRes.loadTextureAtlas("crossline.pack")
                .findRegion("0"); //获取图片

        //背景
        map = GMap.getMapBg();
        GStage.addToLayer(GLayer.bottom, map);

        //敌机
        enemy = new EnemyPlane();
        enemy.setPosition(GMain.gameWidth()/2, GMain.gameHeight()/2);
        //敌机位置十字线
        crossLine = new CrossLine(GMain.gameWidth(), GMain.gameHeight(), Color.RED);
        crossLine.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, crossLine);
        GStage.addToLayer(GLayer.sprite, enemy);

        //初始化组
        GScene.initGroup();

        //定点标记
        flag = new CrossLine(8, 8, Color.GREEN);
        flag.setPosition(enemy.getX(), enemy.getY());
        GStage.addToLayer(GLayer.sprite, flag);
        //我的飞机
        user = (UserPlane) Flyer.createFlyer(PlaneEnum.user);
        GScene.addRolePlane(user);
        user.setHp(1000);
        GImage temp = new GImage(region);
        temp.setOrigin(4, 4);
        user.setPosition(GMain.gameWidth()/2, 100);
        user.setDrawActor(temp);
        user.setColor(Color.MAGENTA);

        // Registered under "screen" so update() runs every frame; dispose() removes it.
        GStage.registerUpdateService("screen", this);

        //碰撞区域可视化
        areaActor = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // A zero width or height means no box is being dragged, because release resets
                // both to zero.
                if (hitW == 0 || hitH == 0)
                    return;

                // A negative extent shifts the corner back so the box is drawn with positive size:
                // with the enemy at x=200, hitX=10 and hitW=-30, x is 180 and w is 30.
                float x = enemy.getX() + hitX + (hitW < 0 ? hitW : 0);
                float y = enemy.getY() + hitY + (hitH < 0 ? hitH : 0);
                int w = hitW > 0 ? hitW : -hitW;
                int h = hitH > 0 ? hitH : -hitH;

                GShapeTools.drawRectangle(batch, getColor(), x, y, w, h, true);
            }
        };
        areaActor.setColor(1, 0, 0, 0.5f);
        GStage.addToLayer(GLayer.sprite, areaActor);

        //文字可视化
        infoLabel = GUI.creatLabel("Editing", null);
        runLabel = GUI.creatLabel("", null);
        runLabel.setPosition(5, 40);
        runLabel.setFontScale(1.5f);
        runLabel.setAlignment(Align.left | Align.top, Align.left);
        infoLabel.setColor(Color.YELLOW);
        infoLabel.setPosition(5, 5);
        infoLabel.setFontScale(1.5f);
        GStage.addToLayer(GLayer.ui, infoLabel);
        GStage.addToLayer(GLayer.ui, runLabel);
    }

    /**
     * Order matters: initMapIndex() sums the delays of the entries before an index, and start()
     * passes the entries to GMap in list order.
     */
    public static void swapPlaneData(int i1,int i2) {
        me.planeDatas.swap(i1, i2);
    }

    public static void addPlaneData(GMapPlaneData planeData) {
        me.planeDatas.add(planeData);

        GImage image = new GImage(me.region);
        image.setColor(Color.YELLOW);
        image.setOrigin(4, 4);
        image.setPosition(planeData.getX(), planeData.getY());
    }

    public static float getPlaneX() {
        return me.enemy.getX();
    }

    public static float getPlaneY() {
        return me.enemy.getY();
    }

    public static void setPlanePosition(int x, int y) {
        me.enemy.setPosition(x,y);
    }

    /**
     * 获取飞机配置数据
     * @param index 索引
     * @return 飞机数据
     */
    public static GMapPlaneData getPlaneData(int index) {
        return me.planeDatas.get(index);
    }

    public static Array<GMapPlaneData> getPlaneDatas() {
        return me.planeDatas;
    }

    public static void removePlaneData(int index) {
        me.planeDatas.removeIndex(index);
    }

    public static void clearPlaneData() {
        me.planeDatas.clear();
    }

    /**
     * 显示此数据并允许编辑
     * @param index 索引
     */
    public static void select(int index) {
        GMapPlaneData curD = me.planeDatas.get(index);
        // Loads the animation and hit area of the chosen entry onto the on-screen enemy; an index
        // outside the list makes Array.get throw.
        setPlaneAnimation(curD.getAnimationPack(), curD.getAnimationName(), curD.getColorMark(), (byte) 2);
        me.enemy.setHitArea(curD.getHitArea());
    }

    /**
     * 设置飞机动画
     * @param animationPack 动画所属文件，如果动画文件不存在使用该参数作为动画文件名
     * @param animationName 动画名
     * @param color 动画颜色
     */
    public static void setPlaneAnimation(String animationPack, String animationName, String color, byte mode) {
        // Samples are keyed "pack@name", so pack "boss" with name "fly" checks "boss@fly"; when it
        // is missing, the overload with a null name is used.
        if (GAnimationManager.isAnimationSampleExist(animationPack+"@"+animationName))
            me.enemy.initAnimation(animationPack, animationName, color, mode);
        else //不存在则使用动画文件名作为框架名
            me.enemy.initAnimation(animationPack, null, mode);
    }

    /**
     * 设置碰撞盒编辑数据
     * @param areaVertices 碰撞盒原始数据
     */
    public static void setHitArea(int[][] areaVertices) {
        me.enemy.setHitArea(areaVertices);
    }

    public static void setMapBg(String atlasName, String regionName) {
        TextureAtlas.AtlasRegion region = null;
        // If either name is null, the map receives a null region.
        if (atlasName != null && regionName != null)
            region = GAssetsManager.getAtlasRegion(atlasName, regionName);

        me.map.setRegion(region);
    }

    public static void setMapSpeed(int speed) {
        me.map.setSpeed(speed);
    }

    public static void setMapMode(int mode) {
        me.map.setMode((byte)mode);
    }

    public static void setShowRect(boolean flag) {
        showRect = flag;

        // While running, the change applies to debug drawing at once; in edit mode debug stays on
        // and the flag takes effect at the next start.
        if (startRun)
            GMain.isDebug = flag;
    }

    public static boolean isShowRect() {
        return showRect;
    }

    public static boolean isStartRun() {
        return startRun;
    }

    /**
     * 开始运行，复制配置数据，取消部分显示
     */
    public static void start() {
        startRun = true;
        // Identity mapping: with three entries runID is {0,1,2}, so getRunID() returns planeDatas
        // indices directly.
        runID = new int[me.planeDatas.size];
        for (int i = 0; i < runID.length; i++)
            runID[i] = i;

        //配置数据
        GMapPlaneData[] datas = me.planeDatas.toArray(GMapPlaneData.class);
        GScene.clearEnemyBullet();
        GScene.clearEnemyPlane();
        GMap.setPlaneData(datas);
        //隐藏编辑用的敌机和标记
        me.enemy.setVisible(false);
        me.crossLine.setVisible(false);
        me.flag.setVisible(false);
        //按设置显示碰撞盒
        GMain.isDebug = showRect;

        //刷新地图位置
        me.totalTime = 0;
        me.lastId = -1;
        me.initMapIndex(0);
    }

    /**
     * Runs only the chosen entries in the given order; a null or empty argument returns without
     * starting. For example, start(2,5) sets runID to {2,5} and positions the map at entry 2.
     */
    public static void start(int... id) {
        if (id == null || id.length == 0)
            return;

        startRun = true;
        runID = id;

        //配置数据
        GMapPlaneData[] datas = new GMapPlaneData[id.length];
        for (int index = 0; index < id.length; index++) {
            // An invalid index throws here, before any enemies or bullets are cleared.
            datas[index] = me.planeDatas.get(id[index]);
        }

        GScene.clearEnemyBullet();
        GScene.clearEnemyPlane();
        GMap.setPlaneData(datas);
        //隐藏编辑用的敌机和标记
        me.enemy.setVisible(false);
        me.crossLine.setVisible(false);
        me.flag.setVisible(false);
        //按设置显示碰撞盒
        GMain.isDebug = showRect;

        //刷新地图位置
        me.totalTime = 0;
        me.lastId = -1;
        // id[0] is used as a planeDatas index, so the delays of all entries before it are summed,
        // whether or not they were selected.
        me.initMapIndex(id[0]);
    }

    private void initMapIndex(int index) {
        // Only a rolling map is repositioned; other modes keep their current background.
        if (map.getMode() != GMap.MapBg.MODE_ROLL) {

            return;
        }

        // With delays 2 and 3 before index 2, indexTime is 5; at speed 40 the background starts at
        // index 200, where it would be when that entry appears.
        float indexTime = 0;
        for (int i = 0; i < index; i++) {
            GMapPlaneData dataTemp = planeDatas.get(i);
            indexTime += dataTemp.getDelay();
        }
        float bgIndex = map.getSpeed()*indexTime;

        me.map.setBgIndex(bgIndex);
    }

    /**
     * 退出运行
     */
    public static void stop() {
        startRun = false;

        //清空数据
        GScene.clearEnemyBullet();
        GScene.clearEnemyPlane();
        //显示编辑用的敌机和标记
        me.enemy.setVisible(true);
        me.crossLine.setVisible(true);
        me.flag.setVisible(true);
        //显示碰撞盒
        GMain.isDebug = true;

        // Restores the labels to their edit-mode state.
        me.infoLabel.setText("Editing");
        me.infoLabel.setColor(Color.YELLOW);
        me.runLabel.setText("");
    }

    /**移动敌机到指定位置
     * @param x x坐标
     * @param y y坐标
     */
    private static void movePlane(int x, int y) {
        me.enemy.setPosition(x, y);
        me.flag.setPosition(x, y);
    }

    /**
     * 清空子弹
     */
    public static void clearBullets() {
        GScene.clearEnemyBullet();
    }

    /**
     * 减少敌机生命值，生命为0销毁
     * @param hp 减少的值
     */
    public static void reduceHp(int hp) {
        Array enemys = GScene.getEnemy();
        // Walks from the end, so if free() drops a plane from this array the planes still to visit
        // keep their indices.
        for(int i=enemys.size-1; i>=0; i--) {
            EnemyPlane enemyPlane = (EnemyPlane) enemys.get(i);
            enemyPlane.setHp(enemyPlane.getHp()-hp);
            if (enemyPlane.getHp() <= 0) {
                enemyPlane.free();
            }
        }
    }

    @Override
    public void dispose() {
        GStage.removeUpdateService(this);
    }

    public static void setTouchListener(TouchListener l) {
        me.touchListener = l;
    }

    public static void setAreaListener(AreaListener l) {
        me.areaListener = l;
    }

    /**
     * Counts only frames on which the run has not ended; start() resets it to 0.
     */
    float totalTime; //对外的运行时间
    /**
     * The id last reported to reload; -1 differs from any id, so the first one counts as a change.
     */
    int lastId = -1;
    /**
     * Cycles from 0 to 21 to animate the "Running..." text.
     */
    private int runIndex;
    public static int getRunID() {
        // The data index is reduced by one and clamped into runID, so before the first plane is
        // spawned (index 0) it reports runID[0], and past the end it keeps reporting the last id;
        // runID must have been set by start() or start(int...) first, or this throws a NullPointerException.
        return runID[MathUtils.clamp(GMap.getDataIndex()-1, 0, runID.length-1)];
    }
    public static void setPauseInfo() {
        me.infoLabel.setText("Pause");
        me.infoLabel.setColor(Color.ORANGE);
    }
   
    @Override
    public boolean gTouchDown(int screenX, int screenY, int pointer, int button) {
        // An installed touch listener takes over: the enemy and the marker follow the pointer, and
        // the hit-box and player handling is skipped.
        if (touchListener != null) {
            touchListener.touchDown(screenX,screenY, button);
            enemy.setPosition(screenX, screenY);
            flag.setPosition(screenX, screenY);
            return true;
        }

        downButton = button;

        if (button == Input.Buttons.LEFT) { //左键选择生成碰撞盒的起点
            // The start is stored relative to the enemy, so a box drawn as the enemy moves stays
            // attached to it.
            hitX = screenX-(int)enemy.getX();
            hitY = screenY-(int)enemy.getY();
        }else { //其他键移动我的飞机
            user.setPosition(screenX, screenY);
        }
        return true;
    }

    @Override
    public boolean gTouchDragged(int screenX, int screenY, int pointer) {
        if (touchListener != null) {
            touchListener.touchDraged(screenX, screenY, pointer);
            enemy.setPosition(screenX, screenY);
            flag.setPosition(screenX, screenY);
            return false;
        }

        if (downButton == Input.Buttons.LEFT) { //左键生成碰撞盒
            // With the enemy at (200,300), a press at (210,320) gives hitX=10 and hitY=20; a drag
            // to (180,350) then gives hitW=-30 and hitH=30.
            hitW = screenX-hitX-(int)enemy.getX();
            hitH = screenY-hitY-(int)enemy.getY();
        }else if (downButton == Input.Buttons.RIGHT){ //右键移动我的飞机
            user.setPosition(screenX, screenY);
        }
        return false;
    }

    @Override
    public boolean gTouchUp(int screenX, int screenY, int pointer, int button) {
        if (touchListener != null) {
            touchListener.touchUp(screenX,screenY, button);
            // On release with a listener, the enemy and the marker return to the screen centre.
            enemy.setPosition(GMain.centerX(), GMain.centerY());
            flag.setPosition(GMain.centerX(), GMain.centerY());
            return true;
        }

        // Releasing a different button than the one pressed is ignored, which keeps downButton and
        // any box still being dragged.
        if (button != downButton) {
            return true;
        }

        if (downButton == Input.Buttons.LEFT) { //左键生成碰撞盒
            if (areaListener != null) {
                //整理负数产生的情况
                if (hitW < 0) {
                    hitX += hitW;
                    hitW = -hitW;
                }
                if (hitH < 0) {
                    hitY += hitH;
                    hitH = -hitH;
                }

                // A click without a drag yields zero size and is not reported.
                if (hitW != 0 && hitH != 0)
                    areaListener.newArea(hitX, hitY, hitW, hitH);
            }

            // Clearing the size hides the drawn box, with or without an area listener.
            hitH = hitW = 0;
        }

        downButton = -1;
        return true;
    }

    public interface TouchListener {
        void touchDown(int x, int y, int button);
        /**
         * gTouchDragged passes the pointer, not a button, as the third argument.
         */
        void touchDraged(int x, int y, int button);
        void touchUp(int x, int y, int button);
    }
    public interface AreaListener {
        void newArea(int x, int y, int w, int h);
    }

    /**
     * Draws a horizontal and a vertical line through the actor's position; ox and oy set how far
     * each line starts before that point, and they default to half the size so the point is
     * centred.
     */
    public static class CrossLine extends Actor{
        int ox, oy;

        public CrossLine(int width, int height, Color c) {
            this(width, height, width/2, height/2, c);
        }

        public CrossLine(int width, int height, int ox, int oy, Color c) {
            setWidth(width);
            setHeight(height);
            setColor(c);

            this.ox = ox;
            this.oy = oy;
        }

        public void setOXY(int ox,int oy) {
            this.ox = ox;
            this.oy = oy;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color color = getColor();
            float x = getX(), y = getY();
            float w = getWidth(), h = getHeight();

            // Width 8 with ox 4 at x=100 draws the horizontal line from 96 to 104.
            GShapeTools.drawLine(batch, color, x-ox, y, x-ox+w, y);
            GShapeTools.drawLine(batch, color, x, y-oy, x, y-oy+h);
        }
    }

    @Override
    @Deprecated
    public void run(float t) {}

    @Override
    public boolean update(float delta) {
        if (!startRun)
            return false;

        // runIndex/2 runs from 0 to 10, the length of "Running...", so the text grows one
        // character every two frames, then restarts empty.
        runIndex = (runIndex+1)%22;
        String text = "Running...".substring(0,runIndex/2);
        infoLabel.setText(text);
        infoLabel.setColor(Color.GREEN);

        //运行结束则退出
        if (GMap.runMapPlane(delta)) {
            stop();
            if (reload != null)
                reload.stop();
            return false;
        }

        totalTime += delta;
        int id = getRunID();
        // On the frame the id changes, only reload's selection is updated; the run label is
        // refreshed from the next frame on.
        if (lastId != id) {
            lastId = id;

            if (reload != null)
                reload.setSelection(id);

            return false;
        }

        //显示刷新信息
        String info = "id : "+id+"\r\n";
        // Truncates to one decimal: 12.37 becomes 123, then 12.3.
        info += "timeCount : "+((int)(totalTime*10))/10f+"\r\n";
        info += "SpeedScale : "+ GStage.getSpeedScale()+"\r\n";
        runLabel.setText(info);
        runLabel.setColor(Color.GREEN);
        return false;
    }
}
