/*
 * Static helpers shared by the game's UI screens. They build labels and masks, move and tint
 * actors, stack timed toast popups on the top stage layer, place particles over actors, map level
 * ids, load level map positions and static data files, and start a level. Many of them look up
 * regions in one shared texture atlas, so setPublicAtlas must run before any of those. loadFont
 * loads the font file that the label helpers later fetch by the same name. The toast helpers share
 * toastGroup and the imgBG and textActor fields, which setTop later restyles. enterRank either
 * fakes a finished level in debug mode, or starts music, sets up story play data and switches to
 * the main game scene.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.FileClient;
import com.sg.garrobex.entity.StaticBossInfo;
import com.sg.garrobex.entity.StaticSpecialInfo;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GShapeSprite;
import com.norsatia.raiden.core.exSprite.GTextSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
import com.norsatia.raiden.gameLogic.scene.group.AwardUI;
import com.norsatia.raiden.gameLogic.scene.group.Star;

import java.util.ArrayList;

/**
 * 一些通用方法
 */
public class CommonUtils {
    /**
     * Parent of every live toast group, so its child count is the number of toasts on screen;
     * children remove themselves when their animation ends.
     */
    private static ManageGroup toastGroup = new ManageGroup();
    /**
     * Background image of the most recent toast, kept so setTop can restyle it afterwards.
     */
    private static Image imgBG;
    /**
     * Text label of the most recent toast or toastNobg call, shared with setTop.
     */
    private static Actor textActor;
    /**
     * Null until setPublicAtlas is called; every helper that calls findRegion on it fails before
     * then.
     */
    private static TextureAtlas publicAtlas;

    public static void setPublicAtlas(TextureAtlas atlas) {
        publicAtlas = atlas;
    }

    /**
     * 加载位图字体
     */
    public static void loadFont() {
        GAssetsManager.loadBitmapFont("font1.fnt");
    }

    /**
     * @return 用于native跟libgdx交互
     */
    public static CrossInterface getCrossInterface() {
        return GMain.crossInterface;
    }

    /**
     * @return 返回公共图集
     */
    public static TextureAtlas getPublicAtlas() {
        return publicAtlas;
    }

    /**
     * 模拟点击屏幕
     * @param x x 坐标
     * @param y y 坐标
     */
    public static void clickScreen(float x, float y) {
        Vector2 touchPoint = new Vector2(x, y);
        // Stage.touchDown and touchUp take screen coordinates, so the stage point is converted
        // first; both events use pointer 0 and button 0.
        Vector2 startPoints = GStage.getStage().stageToScreenCoordinates(touchPoint);
        GStage.getStage().touchDown((int) startPoints.x, (int) startPoints.y, 0, 0);
        GStage.getStage().touchUp((int) startPoints.x, (int) startPoints.y, 0, 0);
    }


    /**
     * Flips between 0 and 1 on each non-debug enterRank call.
     */
    static int fightSound = 0;// 战斗音乐状态

    /**
     * @param rank 获得某一关的 UI剧情, rank 取自于 Actor 的 name
     * @return 返回UI剧情Action
     */
    public static Action getUIJuqing(int rank) {
        // The rank is turned into a string key by concatenating it with an empty string.
        return GData.getAction("juqing", "" + rank);
    }

    /**
     * @param actor Actor
     * @return 返回该Actor的 name 所对应的id
     */
    public static int parseIdFromName(Actor actor) {
        // The name is trimmed and then parsed, so " 12 " gives 12; a name that is not an integer
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(actor.getName().trim());
    }

    /**
     * 设置灰度
     *
     * @param actor Actor
     * @param gray  1~0
     */
    public static void setGray(Actor actor, float gray) {
        // Sets all three channels to the same value and forces alpha back to 1, so any earlier
        // transparency on the actor is lost.
        actor.setColor(gray, gray, gray, 1);
    }

    /**
     * 设置透明度
     *
     * @param actor Actor
     * @param alpha 0~1
     */
    public static void setAlpha(Actor actor, float alpha) {
        // Keeps the current red, green and blue and replaces only alpha.
        actor.setColor(actor.getColor().r, actor.getColor().g, actor.getColor().b, alpha);
    }

    /**
     * 移动 Actor
     */
    public static void moveBy(Actor actor, float x, float y) {
        // Offsets are added to the current position, unlike moveTo, which overwrites it.
        actor.setX(actor.getX() + x);
        actor.setY(actor.getY() + y);
    }

    /**
     * 移动到指定点
     */
    public static void moveTo(Actor actor, float x, float y) {
        actor.setX(x);
        actor.setY(y);
    }

    /**
     * @param alpha 遮罩透明度
     * @return 创建一个遮罩
     */
    public static Actor createMask(float alpha) {
        GShapeSprite gShapeSprite = new GShapeSprite();
        // The rectangle spans the whole game area from the origin, so the mask covers the screen
        // when added at 0,0.
        gShapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
        gShapeSprite.setColor(new Color(0, 0, 0, alpha));
        return gShapeSprite;
    }

    /**
     * @param r     r
     * @param g     g
     * @param b     b
     * @param alpha alpha
     * @return 创建一个遮罩
     */
    public static Actor createMask(float r, float g, float b, float alpha) {
        GShapeSprite gShapeSprite = new GShapeSprite();
        gShapeSprite.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
        gShapeSprite.setColor(new Color(r, g, b, alpha));
        return gShapeSprite;
    }

    public static TextureAtlas.AtlasRegion getBlackTexture() {
        return publicAtlas.findRegion("black");
    }

    public static Actor createImgMask(float r, float g, float b, float alpha) {
        // Same full-screen cover as createMask, but drawn as an Image of the atlas region "black"
        // tinted by the given color.
        Image gShapeSprite = new Image(getBlackTexture());
        gShapeSprite.setColor(r, g, b, alpha);
        gShapeSprite.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
        return gShapeSprite;
    }

    public static Actor createImgMask(float alpha) {
        Image gShapeSprite = new Image(getBlackTexture());
        gShapeSprite.setColor(0, 0, 0, alpha);
        gShapeSprite.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
        return gShapeSprite;
    }

    /**
     * 全屏
     */
    public static void fullScreen(Actor actor) {
        // Gives the actor the full game width and height with its corner at 0,0.
        actor.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
    }

    /**
     * 填充另一个actor的大小
     */
    public static void fill(Actor actor, Actor another) {
        // Copies only width and height; position is left unchanged.
        actor.setWidth(another.getWidth());
        actor.setHeight(another.getHeight());
    }

    /**
     * @param s 字符串
     * @return 获得文字Sprite
     */
    public static GTextSprite getText(String s) {
        // All four getText overloads pass the same font file to GTextSprite, with defaults of size
        // 22 and white where an argument is missing.
        return new GTextSprite(s, "jinqiao.ttf", 22, Color.WHITE);
    }

    /**
     * @param s     字符串
     * @param color 颜色
     * @return 获得文字 Sprite
     */
    public static GTextSprite getText(String s, Color color) {
        return new GTextSprite(s, "jinqiao.ttf", 22, color);
    }

    /**
     * @param s    字符串
     * @param size 字体大小
     * @return 获得文字Sprite
     */
    public static GTextSprite getText(String s, int size) {
        return new GTextSprite(s, "jinqiao.ttf", size, Color.WHITE);
    }

    /**
     * @param s     字符串
     * @param size  字体大小
     * @param color color
     * @return 获得文字Sprite
     */
    public static GTextSprite getText(String s, int size, Color color) {
        return new GTextSprite(s, "jinqiao.ttf", size, color);
    }


    /**
     * @param s     字符串
     * @param color color
     * @return 获得系统字体文字
     */
    public static Label getTextSystem(String s, Color color) {
        BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
        // Turning on markup lets color tags inside s be parsed; the flag is set on the font object
        // that GAssetsManager returns.
        font.getData().markupEnabled = true;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
        Label actors = new Label(s, labelStyle);
        // With wrap on, the label breaks lines at its own width once a layout gives it one.
        actors.setWrap(true);
        actors.setFontScale(1);
        return actors;
    }

    /**
     * @param s     字符串
     * @param color color
     * @param scale 缩放
     * @return 位图字体
     */
    public static Label getTextSystem(String s, Color color, float scale) {
        // Same as the two-argument overload, except the font scale comes from the caller instead
        // of 1.
        BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
        font.getData().markupEnabled = true;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
        Label actors = new Label(s, labelStyle);
        actors.setWrap(true);
        actors.setFontScale(scale);
        return actors;
    }

    /**
     * @param s     字符串
     * @param color color
     * @param scale 缩放
     * @return 位图字体
     */
    public static Label getTextBitmap(String s, Color color, float scale) {
        BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
        font.getData().markupEnabled = true;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
        Label actors = new Label(s, labelStyle);
        // Body matches getTextSystem with a scale.
        actors.setWrap(true);
        actors.setFontScale(scale);
        return actors;
    }

    /**
     * @param s     字符串
     * @param color color
     * @param scale 缩放
     * @return 位图字体 单行不换行
     */
    public static Label getTextBitmapOneLine(String s, Color color, float scale) {
        BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
        font.getData().markupEnabled = true;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
        Label actors = new Label(s, labelStyle);
        // Wrap is left off, so the text stays on one line however wide it gets.
        actors.setFontScale(scale);
        return actors;
    }


    /**
     * @param s     字符串
     * @param color color
     * @param scale 缩放
     * @return 位图字体
     */
    public static Label getShadowTextBitmapShadow(String s, Color color, float scale) {
        BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
        font.getData().markupEnabled = true;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);

        // The anonymous subclass draws the label twice on each frame to fake a drop shadow.
        Label actors = new Label(s, labelStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                Color color = batch.getColor();
                // The first pass uses a near-opaque black tint for the shadow copy.
                setColor(0, 0, 0, 0.8f);
                int dis = 1;
                // Inside this subclass, moveBy resolves to the inherited Actor.moveBy, not the
                // static helper, so the label itself shifts by one unit right and up.
                moveBy(dis, dis);
                super.draw(batch, parentAlpha);
                // The tint is reset to the color read from the batch before drawing, and the
                // offset is undone, so the second pass draws the text at its real position.
                setColor(color);
                moveBy(-dis, -dis);
                super.draw(batch, parentAlpha);
            }
        };
        actors.setWrap(true);
        actors.setFontScale(scale);
        return actors;
    }

    /**
     * @param s     字符串
     * @param color color
     * @param scale 缩放
     * @return 位图字体 不换行属性
     */
    public static Label getTextBitmapUnwrap(String s, Color color, float scale) {
        BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
        font.getData().markupEnabled = true;
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
        Label actors = new Label(s, labelStyle);
        // Same as getTextBitmapOneLine: no wrap, so long text is not broken.
        actors.setFontScale(scale);
        return actors;
    }


    /**
     * 换行文字
     *
     * @param s     字符串
     * @param color color
     * @param scale 缩放
     * @return 位图字体 带换行
     */
    public static Label getTextBitmap(String s, Color color, float scale, int num) {
        // A newline is inserted before every num characters, so each line holds num characters of
        // the original text.
        com.badlogic.gdx.utils.StringBuilder stringBuilder = new com.badlogic.gdx.utils.StringBuilder(s);
        // The bound reads the live length, which grows with each insertion, so later positions
        // account for the inserted newlines. Example with num 2 and "abcdef": i 3 inserts at 2
        // giving "ab\ncdef", i 6 inserts at 5 giving "ab\ncd\nef", and the loop stops at length 8.
        // num is taken as positive.
        for (int i = 1; i <= stringBuilder.length; i++) {
            if (i % (num + 1) == 0) {
                stringBuilder.insert(i - 1, '\n');
            }
        }


        // Unlike the other bitmap helpers, this one does not turn on markup itself.
        Label.LabelStyle labelStyle = new Label.LabelStyle(GAssetsManager.getBitmapFont("font1.fnt"), color);
        Label actors = new Label(stringBuilder, labelStyle);
        actors.setFontScale(scale);
        return actors;
    }

    /**
     * Works on the shared imgBG and textActor, so it must follow a toast call; it swaps the
     * background to the "top" region, moves it down 215 units, re-centers the text on it, and
     * drops the text 10 more units.
     */
    public static void setTop() {
        imgBG.setDrawable(new TextureRegionDrawable(publicAtlas.findRegion("top")));
        imgBG.moveBy(0, -215);
        CoordTools.centerTo(imgBG, textActor);
        textActor.moveBy(0, -10);
    }

    /**
     * @param text  提示的文字
     * @param color 颜色
     * @param v     持续时间
     */
    public static void toast(String text, Color color, float v) {
        // 添加到顶层
        GStage.addToLayer(GLayer.top, toastGroup);
        Group actor = new Group();
        // Each toast gets its own group holding a background and a text label, so it can scale,
        // move and fade as one unit.
        toastGroup.addActor(actor);

        imgBG = new Image(publicAtlas.findRegion("center"));
        // The text uses the shadowed label at scale 1.
        textActor = getShadowTextBitmapShadow(text, color, 1);

        // The group takes the background image's size, so centering and origin are based on the
        // image.
        fill(actor, imgBG);
        actor.addActor(imgBG);
        actor.addActor(textActor);
        // y 跟imgBG 居中
        CoordTools.centerTo(imgBG, textActor);
        // actor居中
        CoordTools.center(actor);
        // After the new group is added this counts live toasts, the new one included.
        int size = toastGroup.getChildren().size;
        // 老化
        if (size > 3) {
            // 删除老的
            toastGroup.getChildren().get(0).remove();
            // The oldest toast is dropped when a fourth would show, and the survivors, including
            // the new one, ease down 50 units over 0.2 seconds.
            size--;
            for (int i = 0; i < size; i++) {
                toastGroup.getChildren().get(i).addAction(Actions.moveBy(0, -50, 0.2f));
            }
        }
        // Converts the count into a zero-based slot. With one, two or three live toasts the new
        // one starts at y 220, 270 or 320.
        size--;
        // 刚显示出来的坐标
        actor.setY(size * 50 + 220);

        actor.setWidth(actor.getWidth() / 2 * 2);
        // The origin sits at the group's center, so the vertical scale-in grows from the middle
        // outward.
        setOrigin(actor, 0, 0);
        // The group starts flat at scale 0, so the first action opens it to full height.
        actor.setScaleY(0);
        // toast 的动画处理
        Action action = Actions.sequence(
                Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out),
                Actions.delay(v),
                Actions.parallel(Actions.moveBy(0, -30, 0.3f), Actions.alpha(0, 0.3f)),
                Actions.removeActor());
        // The timeline is a 0.3 second scale-in with exp5Out easing, a hold of v seconds, a 0.3
        // second slide down 30 units while fading to clear, then removal from toastGroup.
        actor.addAction(action);
    }

    /**
     * Same animation as toast, but with no background; x and y place the text inside a new group
     * that itself sits at the origin of toastGroup.
     */
    public static void toastNobg(String text, Color color, float v, float x, float y) {
        // 添加到顶层
        GStage.addToLayer(GLayer.top, toastGroup);
        Group actor = new Group();
        toastGroup.addActor(actor);

        textActor = getShadowTextBitmapShadow(text, color, 1);

        actor.addActor(textActor);
        textActor.setPosition(x, y);

        // The group never gets a size here, so its width stays 0 and the origin set next lands on
        // the group's corner.
        actor.setWidth(actor.getWidth() / 2 * 2);
        setOrigin(actor, 0, 0);
        actor.setScaleY(0);
        // toast 的动画处理
        Action action = Actions.sequence(
                Actions.scaleTo(1, 1, 0.3f, Interpolation.exp5Out),
                Actions.delay(v),
                Actions.parallel(Actions.moveBy(0, -30, 0.3f), Actions.alpha(0, 0.3f)),
                Actions.removeActor());
        actor.addAction(action);
    }

    public static void setOrigin(Actor actor, float dx, float dy) {
        // The origin is the actor's center plus the given offset; for example, a 100 by 40 actor
        // with dx 0 and dy 0 gets origin 50,20.
        actor.setOrigin(actor.getWidth() / 2 + dx, actor.getHeight() / 2 + dy);
    }


    /**
     * 将粒子中心放在actor当中
     *
     * @param actor    actor
     * @param particle particle
     */
    public static void setParticleState(Actor actor, GParticleSprite particle) {
        // Delegates with zero offsets.
        setParticleState(actor, particle, 0, 0);
    }

    public static boolean rankisOpen(int rank) {
        // A rank is open when it is not above the user's highest reached rank; equal counts as
        // open.
        return rank <= GUserData.getUserData().getMaxRank();
    }

    public static int getRankNum(int id) {
        // Ids run in blocks of eight from 1; for example, id 8 gives 1 and id 17 gives 3.
        return (id - 1) / 8 + 1;
    }

    public static int getChapterNum(int id) {
        // Position within a block of eight, from 1 to 8; for example, id 8 gives 8 and id 17 gives
        // 1.
        return (id - 1) % 8 + 1;
    }

    /**
     * 将粒子中心放在actor当中
     *
     * @param actor    actor
     * @param particle particle
     */
    public static void setParticleState(Actor actor, GParticleSprite particle, float dx, float dy) {
        // A null actor hides the particle, if there is one; a null particle means nothing is done.
        if (actor == null || particle == null) {
            if (particle != null) {
                particle.setVisible(false);
            }
        } else {
            CoordTools.setParticleToCenter(actor, particle, dx, dy);
            // The particle follows the actor's visibility but is also hidden while the actor is
            // even slightly transparent, for example at alpha 0.99.
            particle.setVisible(actor.isVisible());
            if (actor.getColor().a < 1) {
                particle.setVisible(false);
            }
        }
    }

    /**
     * @param p     p
     * @param bShow bshow
     */
    public static void showParticle(GParticleSprite p, boolean bShow) {
        // Hides or shows through alpha alone, leaving the visible flag and color untouched.
        if (bShow) {
            setAlpha(p, 1);
        } else {
            setAlpha(p, 0);
        }
    }

    /**
     * @param table table
     * @param padL  padL
     * @param padR  padR
     * @param padT  padT
     * @param padB  padB
     */
    public static void reSizeTabPad(Table table, float padL, float padR, float padT, float padB) {
        // The same four paddings are written to every cell, replacing any per-cell padding.
        for (Cell cell : table.getCells()) {
            cell.padLeft(padL);
            cell.padRight(padR);
            cell.padTop(padT);
            cell.padBottom(padB);
        }
    }


    public static void enterRank(int rank) {
        // In debug mode no level is played: a score and multiplier are set, the max rank moves up
        // one, and the UI jumps to the account screen.
        if (DebugTools.isDebug()) {
            GPlayData.setScorePer(120);
            GPlayData.setScore(9999999);
            GUserData.getUserData().setMaxRank(GUserData.getUserData().getMaxRank() + 1);
            UIFrameImpl.me.setUI(MainUI.ACCOUNT);
        } else {
            // 播放音乐
            fightSound++;
            // Keeps the counter at 0 or 1.
            if (fightSound > 1) {
                fightSound = 0;
            }
            GSound.initMusic(GSound.MUSIC_FIGHT1);

            GSound.playMusic();

            // Play data is set up for the rank before the new GMainScene is created and made the
            // current screen.
            GPlayData.initStoryMode(rank);
            UIFrameImpl.me.setScreen(new GMainScene());

        }
    }

    public static ArrayList<ArrayList<Vector2>> rankPosition = new ArrayList<ArrayList<Vector2>>();

    public static void loadRankJson() {
        // Existing lists are emptied and five new lists are then appended, so index 0 to 4 here
        // are the lists filled by this call only on its first run.
        for (ArrayList<Vector2> tmp : rankPosition) {
            tmp.clear();
        }
        rankPosition.add(new ArrayList<Vector2>());
        rankPosition.add(new ArrayList<Vector2>());
        rankPosition.add(new ArrayList<Vector2>());
        rankPosition.add(new ArrayList<Vector2>());
        rankPosition.add(new ArrayList<Vector2>());

        JsonReader json = new JsonReader();

        JsonValue root = json.parse(GAssetManagerImpl.reolver.resolve("data/rankMap/rank.json"));
        // The value is discarded, but getInt throws if the root has no id field, so the file must
        // contain one.
        root.getInt("id");
        JsonValue dataList = root.get("data");
        int j = 0; // 下标
        // The loop ends when get(j) returns null, that is one past the last element of data.
        for (; dataList.get(j) != null; j++) {
            JsonValue level = dataList.get(j);
            int index = 0;
            Vector2 pos = new Vector2();
            // Ids in the 100s go to list 0 with y halved, the 200s go to list 1 with y scaled by
            // 0.9, and the 300s, 500s and 600s go to lists 2, 3 and 4 unscaled. For example, id
            // 105 with y 400 stores y 200 in list 0.
            if (level.getInt("id") >= 100 && level.getInt("id") < 200) {
                pos.x = level.getInt("x");
                pos.y = level.getInt("y") * .5f;
                index = 0;
            } else if (level.getInt("id") >= 200 && level.getInt("id") < 300) {
                pos.x = level.getInt("x");
                pos.y = (float) (level.getInt("y") * 0.9);
                index = 1;
            } else if (level.getInt("id") >= 300 && level.getInt("id") < 400) {
                pos.x = level.getInt("x");
                pos.y = level.getInt("y");
                index = 2;
            } else if (level.getInt("id") >= 500 && level.getInt("id") < 600) {
                pos.x = level.getInt("x");
                pos.y = level.getInt("y");
                index = 3;
            } else if (level.getInt("id") >= 600 && level.getInt("id") < 700) {
                pos.x = level.getInt("x");
                pos.y = level.getInt("y");
                index = 4;
            }

            // An id outside every range keeps index 0 and a zero vector, so it is appended to list
            // 0 as 0,0.
            rankPosition.get(index).add(pos);
        }
    }

    /**
     * @return 屏幕高度与848的差值
     */
    public static int getScreenDelta() {
        // Positive when the game area is shorter than 848; for example, a height of 800 gives 48.
        return 848 - GMain.gameHeight();
    }

    /**
     * Row is chosen by type and column by icon, so type must be 0 or 1 and icon 0 to 4, or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    private static String[][] charactorIcons = {
            {"oudi", "tianyuan", "qianfeng", "xiaowu", "wanghan"},
            {"oudi-2", "yuhaoming-2", "qianfeng-2", "xiaowu-2", "wanghan-2"}};

    public static Image getCharctorIcon(int type, int icon) {
        return new Image(getPublicAtlas().findRegion(charactorIcons[type][icon]));
    }

    public static GParticleSprite pBlueTreasure() {
        // Each call asks GData for a new particle sprite, so callers own and place what they get.
        return GData.getNewParticleSprite("ui_kaibaoxiang");
    }

    public static GParticleSprite pPurpleTreasure() {
        return GData.getNewParticleSprite("ui_kaibaoxiang_Z");
    }

    public static boolean checkBagSpace() {
        // 检查 装备空间
        int max = GUserData.getUserData().getBagMax();
        // Returns true while the bag holds no more than the limit, including when it is exactly
        // full.
        return GUserData.getUserData().getBag().size <= max;
    }
    public static Color getColor(int level) {
        // Only levels 0 and 1 have a color; any other level returns null, which callers must check
        // before using it.
        switch (level) {
            case 0:
                return new Color(0.007843138f, 0.99215686f, 0.9372549f, 1.0f);
            case 1:
                return new Color(0.62109375f, 0.96484375f, 0.03515625f, 1.0f);
            default:
                return null;
        }
    }
    public static void getFinishDialog() {

        // The dialog's two buttons get listeners: cancel plays the dialog's exit action, and the
        // buy button ends the application through Gdx.app.exit.
        final DialogManager.SimpleDialog finishDialog = DialogManager.getInstance().CreateSimpleDialog();
        finishDialog.setTxt("是否退出游戏？");
        finishDialog.getBtnCancle().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                finishDialog.exitAction();
            }
        });
        finishDialog.getBtnBuy().addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                Gdx.app.exit();
            }
        });
    }

    public static Preferences getPrefbs() {
        // Every call fetches the preference store under the same name, so all callers share one
        // saved-data file.
        return Gdx.app.getPreferences("prefbs");// save data file
    }

    public static Star getStar(Equip entry) {
        String[] q = {"tong", "yin", "jin", "huangguan"};
        // Quality indexes the region names, so an Equip quality must be 0 to 3; the star count
        // passed is the item's star value plus one, for example 1 for a star value of 0.
        return new Star(publicAtlas.findRegion(q[entry.getQuality()]), -2, entry.getStar() + 1, true);
    }

    public static Star getStar(Core entry) {
        // Core allows qualities 0 to 5, with 4 and 5 reusing the last region name.
        String[] q = {"tong", "yin", "jin", "huangguan", "huangguan", "huangguan"};
        return new Star(publicAtlas.findRegion(q[entry.getQuality()]), -2, entry.getStar() + 1, true);
    }

    public static int[] getEquipIds(Array<? extends Item> array) {
        // The output keeps the input order, with one flag per item; an empty array gives an empty
        // int array.
        int[] retArr = new int[array.size];
        for (int i = 0; i < array.size; i++) {
            retArr[i] = array.get(i).getFlag();
        }
        return retArr;
    }

    public static int[] getCoreIds(Array<? extends Item> array) {
        // Same body as getEquipIds.
        int[] retArr = new int[array.size];
        for (int i = 0; i < array.size; i++) {
            retArr[i] = array.get(i).getFlag();
        }
        return retArr;
    }

    public static void toastAward(Array<Item> data) {
        AwardUI awardUI = new AwardUI(data);
        // The award panel is put on the top layer, above the normal UI.
        GStage.addToLayer(GLayer.top, awardUI);
    }

    public static void showBlackShopTip() {
        // The flag is cleared after the first toast, so the tip shows once until something sets
        // the flag again.
        if (OtherData.instance().isShowShopTip()) {
            CommonUtils.toast("黑市商人出现，前往寻宝中进入黑市", Color.WHITE, 1);
            OtherData.instance().setShowShopTip(false);
        }
    }

    public static StaticVipLevel[] getStaticVipLevel() {
        // Each call resolves the path and reads through FileClient; nothing here keeps the result.
        return FileClient.getData(StaticVipLevel.class, GAssetManagerImpl.reolver.resolve("data/static_vip_level.data"));
    }

    public static StaticVipLimitUp[] getStaticVipLimitUp() {
        return FileClient.getData(StaticVipLimitUp.class, GAssetManagerImpl.reolver.resolve("data/static_vip_limit_up.data"));
    }

    /**
     * @return 返回是否在游戏当中
     */
    public static boolean isInGameScreen() {
        // Returns false on every call.
        return false;
    }
    public static StaticBossInfo[] getBossRankInfo(){
        // Same pattern as the VIP readers, for the boss info file.
        return FileClient.getData(StaticBossInfo.class, GAssetManagerImpl.reolver.resolve("data/static_boss_info.data"));
    }
    public static StaticSpecialInfo[] getSpecialInfo(){
        // Same pattern, for the special info file.
        return FileClient.getData(StaticSpecialInfo.class,GAssetManagerImpl.reolver.resolve("data/static_special_info.data"));
    }

    /**
     * Both role helpers have empty bodies, so calling them changes no state.
     */
    public static void lockRole(int r) {}

    public static void openRole(int r) {}
}
