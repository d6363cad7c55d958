/*
 * Holds the shooter's play field as static state: actor groups layered on the sprite layer, lists
 * of live enemies and bullets, the player, friend and shop-preview planes, and the bomb and shake
 * timers. Planes, bullets and goods enter through the add methods, which put each one both in a
 * tracking list and in a drawing group. run(delta) is called each frame to resolve hits between
 * player bullets, enemies, enemy bullets and the player, then advance the bomb and the screen
 * shake. A player plane must exist before init or dispose, and before run outside rush mode, since
 * these use it directly. dispose and the clear methods free the contents between stages.
 */
package com.norsatia.raiden.gameLogic.scene.mainScene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSystem;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GDevice;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GLayerGroup;
import com.norsatia.raiden.core.util.GScreen;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.bullet.Bullet;
import com.norsatia.raiden.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.raiden.gameLogic.flyer.bullet.SlantLaser;
import com.norsatia.raiden.gameLogic.flyer.bullet.StraightLaser;
import com.norsatia.raiden.gameLogic.flyer.goods.Goods;
import com.norsatia.raiden.gameLogic.flyer.plane.Boss;
import com.norsatia.raiden.gameLogic.flyer.plane.EnemyPlane;
import com.norsatia.raiden.gameLogic.flyer.plane.Plane;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GMath;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Equip;

/**
 * 主场景;
 */
public class GScene {

    /**
     * Single instance handed out by getInstance; every field and method here is static, so the
     * instance holds nothing of its own.
     */
    private static GScene me = new GScene();
    public static int runing = 0;
    public static int intoPause = 0;//1: the pause overlay (PauseUI) unpauses the game itself

    private static GScreen screen;//管理场景的窗口();

    private static Group effectBG = new Group();//逻辑效果层;
    private static Group effectFG = new Group();//逻辑效果层;

    private static Group hpBarGroup = new Group();//血条层;

    /**
     * BG particles sit below the player planes and FG particles sit above enemy bullets, following
     * the order set in initGroup.
     */
    private static PEffectGroup pEffectBG = new PEffectGroup();
    private static PEffectGroup pEffectFG = new PEffectGroup();

    //plane group;
    private static Group roleGroup       = new Group();//主角组;
    private static Group goodGroup       = new Group();//道具;
    private static Group enemyGroup      = new Group();//敌机;

    /**
     * Receives enemy bullets whose draw type is not 1; draw type 1 bullets of either side go to
     * pEffectBG instead.
     */
    public static Group eBulletGroup    = new Group();//敌方子弹组;
    private static Group uBulletGroup    = new Group();//我方子弹组;

    //地面敌机组;
    private static Array<EnemyPlane> enemys       = new Array<EnemyPlane>();
    /**
     * randomEnemys holds planes from addRandomPlane. Track targeting and the bomb use only enemys
     * (from addEnemyPlane), while clearEnemyPlane frees both lists.
     */
    private static Array<EnemyPlane> randomEnemys = new Array<EnemyPlane>();

    public static Group getRoleGroup() {
        return roleGroup;
    }

    /**
     * Shop preview planes, one slot for each index 0 to 4. initShopPlane creates them on first use
     * and clearShopPlane(int) sets the slot back to null.
     */
    private static UserPlane[] shopPlanes = new UserPlane[5];

    //子弹列表;
    private static Array<Bullet>   eBullets  = new Array<Bullet>();
    /**
     * These lists mirror the bullet groups for hit tests; addBullet fills them and the clear
     * methods free and empty them.
     */
    private static Array<Bullet>   uBullets  = new Array<Bullet>();
    private static UserPlane friendPlane;

    private static UserPlane userPlane;

    private GScene() {

    }

    public static GScene getInstance() {
        return me;
    }

    public static PEffectGroup getPEffectBG() {
        return pEffectBG;
    }

    public static PEffectGroup getPEffectFG() {
        return pEffectFG;
    }

    public static Group getEffectBG() {
        return effectBG;
    }

    public static Group getEffectFG() {
        return effectFG;
    }

    public static Array<Bullet> getUserBullets() {
        return uBullets;
    }

    public static Array<Bullet> getEnemyBullets() {
        return eBullets;
    }

    public static UserPlane getUserPlane() {
        return userPlane;
    }

    public static Array<Actor> getEnemy() {
        return enemyGroup.getChildren();
    }

    public static int mapEnemyCount() {
        return enemys.size;
    }

    public static int randomEnemyCount() {
        return randomEnemys.size;
    }

    public static Group getPlane(boolean isFriend) {
        return isFriend ? roleGroup : enemyGroup;
    }

    public static Group getGoods() {
        return goodGroup;
    }

    /**
     * For friendly shooters this returns the player plane. For enemies it picks a uniform random
     * entry of enemys; MathUtils.random(n) is inclusive, so a size of 3 gives an index from 0 to
     * 2. It returns null when the list is empty, and planes added through addRandomPlane are never
     * chosen.
     */
    public static Plane getTrackTarget(boolean isFriend) {
        if(isFriend) {
            return userPlane;
        } else {
            if(enemys.size > 0) {
                int random = MathUtils.random(enemys.size - 1);
                return enemys.get(random);
            }
            return null;
        }
    }

    /**
     * Adds the groups to the sprite layer in draw order, with later groups drawn over earlier
     * ones: ground enemies lowest, then HP bars, player bullets, back effects, player planes,
     * goods, enemy bullets, and front effects on top.
     */
    public static void initGroup() {
        GStage.addToLayer(GLayer.sprite, enemyGroup);//地面敌机;
        GStage.addToLayer(GLayer.sprite, hpBarGroup);//血条;
        GStage.addToLayer(GLayer.sprite, uBulletGroup);//我方子弹;
        GStage.addToLayer(GLayer.sprite, pEffectBG);//粒子效果;
        GStage.addToLayer(GLayer.sprite, effectBG);//动作效果;
        GStage.addToLayer(GLayer.sprite, roleGroup);//我方飞机
        GStage.addToLayer(GLayer.sprite, goodGroup);//道具;
        GStage.addToLayer(GLayer.sprite, eBulletGroup);//敌方子弹;
        GStage.addToLayer(GLayer.sprite, pEffectFG);//粒子效果;
        GStage.addToLayer(GLayer.sprite, effectFG);//动作效果;
    }

    /**
     * Builds a new clipping group holding six of the groups. libGDX addActor takes an actor out of
     * its previous parent, so these groups leave the sprite layer until initGroup adds them back;
     * the enemy, HP bar, goods and enemy bullet groups are not included.
     */
    public static GClipGroup getGroups() {
        GClipGroup clipGroup = new GClipGroup();

        clipGroup.addActor(uBulletGroup);
        clipGroup.addActor(pEffectBG);
        clipGroup.addActor(effectBG);
        clipGroup.addActor(roleGroup);
        clipGroup.addActor(pEffectFG);
        clipGroup.addActor(effectFG);

        return clipGroup;
    }
    /**
     * Prepares a stage: drops old player bullets, re-adds and resets the existing player plane at
     * centerX and bottomY(-200), re-layers all groups and zeroes the graze counter. userPlane must
     * already be set by initUserPlane, initTeachPlane or addRolePlane.
     */
    public static void init(GScreen screen) {
        clearUserBullet();

        roleGroup.addActor(userPlane);

        userPlane.resetPlane();//刷新飞机数值;
        userPlane.setPosition(GMain.centerX(), GMain.bottomY(-200));

        initGroup();


        exScoreCount = 0;  //无伤积分清零;
    }

    //回收整个组别;
    public static void freeFlyer(Array<? extends Flyer> group) {
        // Only detaches each flyer from its parent; the array passed in is left unchanged.
        for (Flyer myFlyer : group) {
            myFlyer.remove();
        }
    }

    public static Group getHpBarGroup() {
        return hpBarGroup;
    }

    public static void addHPBar(Actor actor) {
        hpBarGroup.addActor(actor);
    }


    //销毁所有组件,释放资源;
    public static void dispose() {

        // Tears down a stage in this order: stop the player shooting; free bullets, enemies and
        // goods; restore the player's stats and equipment; end any shake and vibration; then free
        // particles and empty the four effect groups.
        userPlane.stopShoot();

        clearUserBullet();
        clearEnemyBullet();
        clearEnemyPlane();

        clearGoods();

        userPlane.resetPlane();
        userPlane.updateUserEquip();


        stopShake();//结束震动;


        GParticleSystem.freeAll();

        //释放所有粒子效果;
        pEffectBG.clear();
        effectBG.clear();

        pEffectFG.clear();
        effectFG.clear();

    }


    //游戏的暂停和开始;
    private static boolean gamePause;

    /**
     * Stores the flag and passes it to the map, sprite and effect layer groups. Each of these must
     * be a GLayerGroup, or the cast throws.
     */
    public static void pauseGame(boolean isPause) {
        gamePause = isPause;
        ((GLayerGroup)GLayer.map.getGroup()).setPause(gamePause);
        ((GLayerGroup)GLayer.sprite.getGroup()).setPause(gamePause);
        ((GLayerGroup)GLayer.effect.getGroup()).setPause(gamePause);

    }

    /**
     * Applies one speed factor to the same three layers; gamePause is not changed.
     */
    public static void setGameSpeed(float speed) {
        ((GLayerGroup)GLayer.map.getGroup()).setSpeed(speed);
        ((GLayerGroup)GLayer.sprite.getGroup()).setSpeed(speed);
        ((GLayerGroup)GLayer.effect.getGroup()).setSpeed(speed);
    }

    public static boolean isGamePause() {
        return gamePause;
    }


    //pve 教学用;
    public static void initTeachPlane() {
        // Reuses an existing player plane. Unlike initUserPlane, it neither sets user data nor
        // refreshes equipment.
        if(userPlane == null) {
            userPlane = new UserPlane();
        }
        roleGroup.addActor(userPlane);
    }

    /**
     * Ensures the player plane appears once in roleGroup: an existing plane is removed first, and
     * a new plane gets the saved user data only when it is created. Equipment is refreshed on
     * every call.
     */
    public static void initUserPlane() {
        if(userPlane != null) {
            roleGroup.removeActor(userPlane);
        }
        if(userPlane == null) {
            userPlane = new UserPlane();
            userPlane.setUserData(GUserData.getUserData());
        }

        userPlane.updateUserEquip();
        roleGroup.addActor(userPlane);
    }

    //彻底销毁;
    public static void clearUserPlane() {
        // Resets and detaches the plane and frees its bullets, but keeps the reference so
        // initUserPlane can re-add the same plane later.
        userPlane.resetPlane();
        userPlane.remove();
        clearUserBullet();
    }

    public static void addFriendPlane(UserPlane friendPlane) {
        roleGroup.addActor(friendPlane);
    }
    public static void removeFriendPlane(UserPlane friendPlane) {
        roleGroup.removeActor(friendPlane);
    }
    public static void clearFriendPlane() {
        // roleGroup.clear() removes every child, including the player and any shop previews, so
        // the player is put back through initUserPlane. friendPlane stays referenced even though
        // it is detached.
        roleGroup.clear();
        initUserPlane();
    }

    /**
     * Builds the preview plane for a shop slot (0 to 4, the array size) on first use. Quality is 1
     * for slot 0, 3 for slot 4 and 2 otherwise, and index+1 is the second Equip argument; for
     * example, index 2 gives 3 and quality 2. The cached plane is added to roleGroup on every
     * call.
     */
    public static void initShopPlane(int index) {
        if(shopPlanes[index] == null) {
            //先给预览用;
            Equip equip;
            int quality;
            //预览时的强度;
            switch (index) {
                case 0:quality = 1;break;
                case 4:quality = 3;break;
                default:quality = 2;break;
            }
            equip = new Equip((byte)0, index + 1, (byte)quality, 0, 1);
            shopPlanes[index] = new UserPlane();
            shopPlanes[index].updateUserEquip(equip);
        }
        roleGroup.addActor(shopPlanes[index]);
    }

    public static UserPlane getShopPlane(int index) {
        return shopPlanes[index];
    }
    public static void clearShopPlane(int index) {
        // Empty slots return early, so clearShopPlanes can run over slots that were never filled.
        if(shopPlanes[index] == null) {
            return;
        }
        shopPlanes[index].resetPlane();
        shopPlanes[index].remove();
        shopPlanes[index] = null;
    }

    public static void clearShopPlanes() {
        for(int i=0; i<shopPlanes.length; i++) {
           clearShopPlane(i);
        }
    }

    /**
     * Creates the friend plane once and reuses it after that; each call replaces its user data and
     * adds it to roleGroup.
     */
    public static void initFriendPlane(GUserData userData) {
        if(friendPlane == null) {
            friendPlane = new UserPlane();
        }
        friendPlane.setUserData(userData);
        roleGroup.addActor(friendPlane);
    }

    public static UserPlane getFriendPlane() {
        return friendPlane;
    }

    /**
     * Detaches and forgets the friend plane rather than a shop plane; the next initFriendPlane
     * builds a new one.
     */
    public static void clearShopPlane() {
        if(friendPlane != null) {
            friendPlane.remove();
            friendPlane = null;
        }
    }



    /**
     * Adds the plane and makes it the player plane; a previous player plane, if any, stays in
     * roleGroup.
     */
    public static void addRolePlane(UserPlane plane) {
        roleGroup.addActor(plane);
        userPlane = plane;
    }

    /**
     * Each enemy goes both into a tracking list and into enemyGroup. Hit tests walk enemyGroup,
     * while the lists drive targeting, the bomb and clearing.
     */
    public static void addEnemyPlane(EnemyPlane enemyPlane) {
        enemys.add(enemyPlane);
        enemyGroup.addActor(enemyPlane);
    }
    public static void addRandomPlane(EnemyPlane enemyPlane) {
        randomEnemys.add(enemyPlane);
        enemyGroup.addActor(enemyPlane);
    }


    /**
     * Drops the enemy by identity from whichever list holds it, checking enemys first; the enemy
     * stays in enemyGroup.
     */
    public static void removeEnemyPlane(EnemyPlane enemy) {
        if(!enemys.removeValue(enemy, true)) {
            randomEnemys.removeValue(enemy, true);
        }
    }

    /**
     * Routes the bullet by side into uBullets or eBullets for hit tests. Draw type 1 bullets of
     * either side are drawn in pEffectBG, and all others in their side's bullet group.
     */
    public static void addBullet(Bullet bullet) {
        boolean usePEffect = bullet.getDrawType() == 1;//drawType为1的子弹放入粒子层;

        if(bullet.isFriend()) {
            uBullets.add(bullet);
            if(usePEffect) {
                pEffectBG.addActor(bullet);
            } else {
                uBulletGroup.addActor(bullet);
            }
        } else {
            eBullets.add(bullet);
            if(usePEffect) {
                pEffectBG.addActor(bullet);
            } else {
                eBulletGroup.addActor(bullet);
            }
        }
    }

    public static void addGoods(Goods goods) {
        goodGroup.addActor(goods);
    }

    //清空整个道具组;
    public static void clearGoods() {
        // Walks from the end so indices stay valid if freeing a goods item takes it out of the
        // group; every child is cast to Goods.
        SnapshotArray<Actor> list = goodGroup.getChildren();
        Goods temp;
        for(int i=list.size-1; i>=0; i--) {
            temp = (Goods) list.get(i);
            temp.free();
        }
    }

    /**
     * Per-frame step. Hit tests run first, then the bomb, then the shake, which offsets the sprite
     * layer after all damage for the frame.
     */
    public static void run(float delta) {
        checkHitEnemy();//检查我方子弹对敌方的击中;
        checkHitBullet();
        checkHitUser();//检查敌方的子弹和碰撞对我方的击中;
        runBomb(delta);
        runShake(delta);
    }


    //震动参数;
    private static long shakeTime;
    /**
     * shakePattern lists segment lengths in milliseconds; even segments are still and odd ones
     * jitter. shakeRepeat is the index to loop back to, or a negative value to stop at the end.
     */
    private static long[] shakePattern;
    private static int shakeRepeat;
    private static int shakeIndex;

    /**
     * With the pattern {0, ms}, the zero-length first segment passes at once, so the layer jitters
     * for ms milliseconds and then stops.
     */
    public static void shake(long milliseconds) {
        shake(new long[] {0, milliseconds}, -1);
    }
    public static void shake(long[] pattern, int repeat) {
        shakePattern = pattern;
        shakeRepeat = repeat;
        shakeIndex = 0;
    }
    /**
     * Also recentres the sprite layer, which runShake offsets, and stops device vibration.
     */
    public static void stopShake() {
        shakePattern = null;
        GLayer.sprite.getGroup().setPosition(0, 0);
        GDevice.stopVibrate();
    }

    public static void runShake(float delta) {
        if(shakePattern == null) {
            return;
        }
        // Consumes whole segments while enough time has built up. For example, with
        // {300,400,600,500} and 350 ms accumulated, 300 ms ends segment 0 and the remaining 50 ms
        // counts toward segment 1.
        shakeTime += delta * 1000;
        while(shakeTime >= shakePattern[shakeIndex]) {
            shakeTime -= shakePattern[shakeIndex];
            shakeIndex ++;
            if(shakeIndex >= shakePattern.length) {
                if(shakeRepeat >= 0) {
                    shakeIndex = shakeRepeat;
                } else {
                    stopShake();
                    return;
                }
            }
        }
        //奇数段时随机偏移图层;
        float x = 0;
        float y = 0;
        // In odd segments, the layer is offset by a random whole value from -5 to 5 on each axis
        // every frame; even segments put it back at 0,0.
        if(shakeIndex % 2 == 1) {
            x = MathUtils.random(-5, 5);
            y = MathUtils.random(-5, 5);
        }
        GLayer.sprite.getGroup().setPosition(x, y);
    }

    /**
     * Seconds since the bomb fired, or -1 when no bomb is active.
     */
    private static float bombTime = -1;
    /**
     * Fires the bomb when GPlayData allows it. It starts the timer, shows the bomb particle at
     * screen centre, restarts the cooldown, plays the sound, and shakes with 300 ms still, 400 ms
     * jitter, 600 ms still and 500 ms jitter, with no repeat.
     */
    public static void initBomb() {
        if(!GPlayData.canUseBomb()) {
            return;
        }
        bombTime = 0f;

        //炸弹效果;
        GParticleSprite bombEff = GData.getParticleSprite("bomb");
        bombEff.setPosition(GMain.centerX(), GMain.centerY());
        getPEffectFG().addActor(bombEff);

        GPlayData.resetBombCD();//重置冷却时间;
        GSound.playSound("boom_l");

        shake(new long[] {300, 400, 600, 500}, -1);
    }

    public static void runBomb(float delta) {
        // The cooldown advances only while no bomb is active.
        if(bombTime < 0) {
            GPlayData.runBombCD(delta);
            return;
        }



        // Enemy bullets are wiped on every frame the bomb lasts, not only once.
        clearEnemyBullet();//清空敌方子弹;

        // Damage scales with frame time and is truncated. For example, attack 600 at delta 0.016
        // gives 9.6, so 9 per frame, or about 1125 over 125 frames. Only enemys is hit;
        // randomEnemys is not.
        int att = (int)(GPlayData.getBombAttack() * delta);
        EnemyPlane tempEnemy;
        for(int i=enemys.size-1; i>=0; i--) {
            tempEnemy = enemys.get(i);
            if(tempEnemy instanceof Boss
                    && ((Boss)tempEnemy).isShield()) {//护盾boss不受影响;
                continue;
            }

            if(tempEnemy.isAlive() && !tempEnemy.isWait()) {
                tempEnemy.hited();
                tempEnemy.reduceHp(att);
            }
        }
        bombTime += delta;
        // The bomb ends once more than 2 seconds have built up, and the next frame takes the
        // cooldown branch.
        if(bombTime > 2) {
            bombTime = -1;
        }
    }


    public static void checkHitEnemy() {
        Array<Actor> array = enemyGroup.getChildren();
        // In rush mode, bullets are ignored and every live, active, on-screen enemy loses hpMax/15
        // per frame, with a minimum of 1. For example, hpMax 300 loses 20 and hpMax 10 loses 1.
        // Shielded bosses are skipped.
        if(GMap.isRush()) {
            EnemyPlane enemy;

            for(int i=array.size-1; i>=0; i--) {
                // If earlier reduceHp calls shrank the group below i, that stale index is skipped.
                if(i>= array.size) {
                    continue;
                }
                enemy = (EnemyPlane) array.get(i);
                if(enemy instanceof Boss
                        && ((Boss)enemy).isShield()) {//护盾boss不受影响;
                    continue;
                }

                if(!enemy.isAlive() || enemy.isWait()
                        || enemy.getX() < 0 || enemy.getX() > GMain.gameWidth()
                        || enemy.getY() < 0 || enemy.getY() > GMain.gameHeight()) {
                    continue;
                }

                enemy.reduceHp(Math.max(1,enemy.getHpMax() / 15));
            }
            return;
        }


        Bullet bullet;
        EnemyPlane enemy;
        int att;

        for(int j=uBullets.size-1; j>=0; j--) {
            bullet = uBullets.get(j);
            if(!bullet.isActive()) {
                continue;
            }
            // The attack value is adjusted once per bullet through GPlayData, before testing
            // against enemies.
            att = GPlayData.getAttackRevise(bullet.getAttack());
            if(bullet instanceof StraightLaser) {//直线激光自行判定命中;
                ((StraightLaser) bullet).checkHitEnemy();
            } else {

                //专门判定护盾boss;
                for(int i=array.size-1; i>=0; i--) {
                    if(i >= array.size) {
                        continue;
                    }
                    enemy = (EnemyPlane) array.get(i);
                    if(!(enemy instanceof Boss)) {
                        continue;
                    }
                    Boss boss = (Boss)enemy;
                    if(!boss.isShield()) {
                        continue;
                    }

                    //护盾的判定逻辑;
                    float disTempX = bullet.getX() - enemy.getX();
                    float disTempY = bullet.getY() - enemy.getY();

                    // Any non-laser player bullet within 225 units of a shielded boss's position
                    // is destroyed without dealing damage, whether or not it overlaps the boss's
                    // hit area.
                    if(disTempX * disTempX + disTempY * disTempY <= 225 * 225) {
                        //判定击中变化:
                        bullet.destroy();
                        boss.hitEff();
                    }
                }

                //普通攻击逻辑;
                for (int i = array.size - 1; i >= 0; i--) {
                    if (i >= array.size) {//当移动后的子弹被回收时,会出现下标溢出;
                        continue;
                    }
                    enemy = (EnemyPlane) array.get(i);
                if (enemy.isAlive() && !enemy.isWait()
                        && enemy.getX() >= 0 && enemy.getX() <= GMain.gameWidth()
                        && enemy.getY() >= 0 && enemy.getY() <= GMain.gameHeight()) {
                    if (bullet.hit(enemy)) {
                        // A piercing bullet damages an enemy only when addHitFlyer returns true
                        // for it. Other bullets damage the enemy they hit and end, though the loop
                        // still goes on over the remaining enemies.
                        if (bullet.isThrough()) {
                            if (bullet.addHitFlyer(enemy)) {
                                enemy.hited(bullet.getHitEffectName());
                                enemy.reduceHp(att);
                            }
                            } else {
                                enemy.hited(bullet.getHitEffectName());
                                enemy.reduceHp(att);
                                bullet.end();
                            }
                        }
                    }
                }
            }
        }

    }

    //我方子弹击中敌方子弹;
    public static void checkHitBullet() {
        // Tests each active player bullet against every hittable enemy bullet. A non-piercing
        // player bullet ends on contact, and the enemy bullet loses HP equal to the raw attack,
        // not the GPlayData-adjusted one, only when it is flagged to disappear on hit.
        Bullet ub, eb;

        //我方子弹;
        for(int i= uBullets.size-1; i>=0; i--) {
            ub = uBullets.get(i);
            if(!ub.isActive()) {
                continue;
            }
            //敌方子弹;
            for (int j = eBullets.size - 1; j >= 0; j--) {
                eb = eBullets.get(j);

                if(!eb.isCanHited()) {
                    continue;
                }

                // Straight lasers never hit enemy bullets; this check runs once per pair because
                // it sits inside the inner loop.
                if(ub instanceof StraightLaser) {
                    continue;
                    //激光的数据打到子弹忽略;
                }
                if(ub.hit(eb)) {
                    if(!ub.isThrough()) {//如果不是穿透型,则自身消失
                        ub.end();
                    }


                    if(eb.isHitedDisappear()) {//能消失的设置消失
                        eb.reduceHp(ub.getAttack());
                    }
                }
            }
        }
    }
    /**
     * Graze counter: the number of frames in a row with an enemy bullet close to the player, used
     * by the skill 8 bonus in checkHitUser. It is reset by init and when the bonus is paid.
     */
    private static int exScoreCount;

    public static int getExScoreCount() {
        return exScoreCount;
    }

    public static void checkHitUser() {
        // The player takes no hits during rush mode.
        if(GMap.isRush()) {
            return;
        }
        // While shielded, enemy bullets other than SlantLaser within 60 units of the player's
        // position are destroyed, and no damage, graze or collision checks run.
        if(userPlane.isShield()) { //护盾判定;

            Bullet tempB;
            for(int i=eBullets.size-1; i>=0; i--) {
                tempB = eBullets.get(i);
                if(tempB instanceof SlantLaser) {
                    continue;//激光免疫护盾;
                }
                //判定护盾;
                float disTempX = tempB.getX() - userPlane.getX();
                float disTempY = tempB.getY() - userPlane.getY();
                if(disTempX * disTempX + disTempY * disTempY <= 60 * 60) {    //护盾半径为60;
                    //判定击中变化:
                    tempB.destroy();
                }
            }

            return;
        }
        Bullet tempB;
        // Invincible or dead planes skip every check below, including the graze logic.
        if(!userPlane.isInvincible()) {  //不考虑已死亡的状态;
            if(userPlane.isAlive()) {
                //子弹的碰撞;
                for(int i=eBullets.size-1; i>=0;i--) {
                    if(userPlane.hit(eBullets.get(i))) {

                        userPlane.hited();    //击中回调;
                        tempB = eBullets.get(i);

                        int att = tempB.getAttack();

                        // Ranks below 4 halve damage with integer division; for example, attack 25
                        // becomes 12 and attack 1 becomes 0.
                        if(GUserData.getUserData().getCurRank() < 4) {
                            att = att / 2;
                        }

                        userPlane.reduceHp(att);
                        if(!tempB.isThrough()) {//非穿透子弹结束
                            tempB.end();
                        }
                        // Returns after the first bullet hit, so at most one bullet damages the
                        // player per frame, and the graze and collision checks are skipped for
                        // that frame.
                        return;
                    }
                }

                //丰饶判定;
                if(userPlane.checkCharacterSkill(8)) {
                    // endCadan stays true only if, for every hit rectangle of every enemy bullet,
                    // getPoint2RectDis from the player position is at least 30*30 = 900.
                    boolean endCadan = true;

                    for(int i=eBullets.size-1; i>=0 && endCadan; i--) {
                        tempB = eBullets.get(i);
                        int[][] hitArea = tempB.getHitArea();

                        for(int[] tempHit : hitArea) {
                            GMath.getHitRect(tempB, tempHit, Flyer.getTempArea());

                            if(GMath.getPoint2RectDis(userPlane.getX(),
                                    userPlane.getY(),
                                    Flyer.getTempArea()) < 30 * 30 ) {
                                endCadan = false;
                                break;
                            }
                        }
                    }

                    if(endCadan) {
                        // With no bullet near, the streak pays exScoreCount times the character's
                        // extra score and shows a word at 20, 40 or 60 or more. For example, 45
                        // frames shows word_great and adds 45 times the extra score. A streak of 0
                        // adds nothing.
                        if(exScoreCount >= 60) {
                            GParticleSprite particleSprite = GData.getParticleSprite("word_perfect");
                            userPlane.addFollowEffect(particleSprite, getEffectFG());
                        } else if(exScoreCount >= 40) {
                            GParticleSprite particleSprite = GData.getParticleSprite("word_great");
                            userPlane.addFollowEffect(particleSprite, getEffectFG());
                        } else if(exScoreCount >= 20) {
                            GParticleSprite particleSprite = GData.getParticleSprite("word_good");
                            userPlane.addFollowEffect(particleSprite, getEffectFG());
                        }

                        GPlayData.addScore(exScoreCount * userPlane.getCharacter().getExtraScore());
                        exScoreCount = 0;//丰饶数据清空;
                    } else {
                        // Each frame with a bullet near extends the streak; every tenth frame (10,
                        // 20 and so on) shows the cadan effect.
                        exScoreCount++;
                        if(exScoreCount % 10 == 0) {//每10次显示一次特效
                            GParticleSprite particleSprite = GData.getParticleSprite("cadan");
                            userPlane.addFollowEffect(particleSprite, getEffectFG());
                        }
                    }
                }

                //地面敌机碰撞;
                SnapshotArray<Actor> array = enemyGroup.getChildren();
                EnemyPlane enemy;


                // On collision with a living enemy, the player takes six times the enemy's attack,
                // or its own current HP against a boss, before rank halving; for example, attack
                // 10 gives 60, or 30 below rank 4. The enemy takes the player's attack, and only
                // the first collision in a frame counts.
                for(int j=array.size-1;j>=0; j--) {

                    if(j>=array.size) {
                        continue;
                    }

                    enemy = (EnemyPlane) array.get(j);
                    if(enemy.isAlive() && userPlane.hit(enemy)) {
                        userPlane.hited();  //击中回调

                        int realAtt = enemy.getAttack();
                        realAtt = realAtt * 6;

                        //碰撞boss时直接扣除全部血量;
                        if(enemy instanceof Boss){
                            realAtt = userPlane.getHp();
                        }

                        if(GUserData.getUserData().getCurRank() < 4) {
                            realAtt = realAtt / 2;
                        }

                        userPlane.reduceHp(realAtt);
                        enemy.reduceHp(userPlane.getAttack());//跟随用户的攻击
                        return;
                    }
                }
            }
        }
    }



    //销毁所有敌机(一般用于切换场景);
    public static void clearEnemyPlane() {
        EnemyPlane enemy;
        for(int i=enemys.size-1; i>=0; i--) {
            enemy = enemys.get(i);
            enemy.free();
        }
        for(int i=randomEnemys.size-1; i>=0; i--) {
            enemy = randomEnemys.get(i);
            enemy.free();
        }

        // Only the list is emptied here and the bullets are not freed, which is why dispose calls
        // clearEnemyBullet first.
        eBullets.clear();//同时清空敌方子弹列表;
    }

    //销毁所有敌方子弹;
    public static void clearEnemyBullet() {
        clearEnemyBullet(false);
    }
    /**
     * Frees every enemy bullet, first spawning the bulletDisappear effect on each one when clear
     * is true, then empties the list.
     */
    public static void clearEnemyBullet(boolean clear) {
        Bullet bullet;
        for(int i=eBullets.size-1; i>=0; i--) {
            bullet = eBullets.get(i);
            if(clear) {//需要消失特效的;
                bullet.addPEffect("bulletDisappear");
            }
            bullet.free();
        }
        eBullets.clear();
    }


    /**
     * Destroys only the bullets fired by the given enemy, matched by identity; this method does
     * not remove them from eBullets.
     */
    public static void clearEnemyBullet(EnemyPlane enemy) {
        for(int i=eBullets.size-1; i>=0; i--) {
            if(eBullets.get(i).getSrcFlyer() == enemy) {
                eBullets.get(i).destroy();
            }
        }
    }

    //随地图整体移动敌机;
    public static void moveEnemyPlane(float moveY) {
        // Shifts every enemy that is on the map and has started running (runTime >= 0) by moveY,
        // so ground enemies scroll with the map; a zero move returns at once.
        if(moveY == 0) {
            return;
        }

        SnapshotArray<Actor> array = enemyGroup.getChildren();
        EnemyPlane tempEnemyPlane;

        for(int i=array.size-1; i>=0 ; i--) {
            tempEnemyPlane = (EnemyPlane) array.get(i);
            if(tempEnemyPlane.isOnMap() && tempEnemyPlane.getRunTime() >= 0) {
                tempEnemyPlane.moveBy(0, moveY);
                //设置Y轴的坐标;
            }
        }
    }

    /**
     * Frees each player bullet, starting from the end, and then empties the list; init, dispose
     * and clearUserPlane all rely on it.
     */
    public static void clearUserBullet() {
        for(int i = uBullets.size-1; i>=0; i--) {
            uBullets.get(i).free();
        }
        uBullets.clear();
    }

}
