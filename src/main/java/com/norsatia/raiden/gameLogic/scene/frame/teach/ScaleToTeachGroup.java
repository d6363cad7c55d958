/*
 * Darkens the screen with four mask images that close in, frame by frame, from the screen edges
 * onto a target rectangle. Edge and corner particle sprites and a bobbing arrow trace the
 * shrinking clear area. Either create overload records the target and attaches a click listener to
 * it. update() then turns on a per-frame animation that act drives through calc, updateMasks and
 * updateParticles, in that order. setTargetRect precomputes a per-frame step for each side so the
 * pads reach the target's edges after RENDERTIMES frames. A click on the target notifies the end
 * listener and removes the group.
 */
package com.norsatia.raiden.gameLogic.scene.frame.teach;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;

/**
 * 使用bounds
 * 缩放出来指向目标，使用particles
 *
 */
@Deprecated
public class ScaleToTeachGroup extends TeachGroup {
    /**
     * The actor that receives the finishing click and whose bounds updateTargetRect reads; in
     * bounds mode it is a blank actor added to this group.
     */
    private Actor targetActor;//目标actor
    /**
     * Only type 1 makes a click hide the target and forward a screen click at its centre.
     */
    protected int type;//0:一般actor 1:bounds
    /**
     * Index order matches updateMasks: left strip, right strip, then the two strips between them.
     */
    Image[] imgMasks = new Image[4];
    /**
     * Holds the current highlight rectangle that updateParticles reads; it is not added to this
     * group here.
     */
    Actor imgCur = CommonUtils.createImgMask(1, 1, 1, 1.00f);//true cur sprite

    /**
     * Thickness of the masked border on each side; starting at 0 means the clear area begins as
     * the whole screen and shrinks inward.
     */
    private float padLeft = 0;//外围空白区域的边
    private float padRight = 0;
    private float padTop = 0;
    private float padBottom = 0;

    /**
     * Amounts calc adds to the matching pad every animated frame.
     */
    private float moveLeft = 0;
    private float moveRight = 0;
    private float moveTop = 0;
    private float moveBottom = 0;
    /**
     * Frames the close-in animation lasts; a target at tarX 200 gives moveLeft 200 / 20 = 10 per
     * frame.
     */
    private final int RENDERTIMES = 20;
    private float tarX;
    private float tarY;
    private float tarW;
    private float tarH;
    private float curX;
    private float curY;
    private float curW;
    private float curH;
    /**
     * Counts calc calls; once it reaches RENDERTIMES, calc clears update and the animation stops.
     */
    int tmpTime = 0;

    private boolean update = false;

    private GParticleSprite pjiaoxueTop;
    private GParticleSprite pjiaoxueRight;
    private GParticleSprite pjiaoxueBottom;
    private GParticleSprite pjiaoxueLeft;
    private GParticleSprite pArr;

    //边角
    private GParticleSprite pjiaoxueLeftTop;
    private GParticleSprite pjiaoxueRightTop;
    private GParticleSprite pjiaoxueLeftBottom;
    private GParticleSprite pjiaoxueRightBottom;

    /**
     * Stretch factors for the edge sprites, taken against a base length of 60: a 300-wide
     * highlight gives scalex 300 / 60 = 5.
     */
    private float scalex;
    private float scaley;
    private float P_LEFTH = 60;
    private float p_LEFTW = 20;
    private float P_TOPW = 60;
    private float p_TOPH = 20;

    /**
     * Each mask starts fully transparent, then fades to alpha 0.7 over 0.1 s after a 0.4 s delay.
     */
    public ScaleToTeachGroup() {
        teachGroup = this;
        CommonUtils.fullScreen(this);

        for (int i = 0; i < imgMasks.length; i++) {
            imgMasks[i] = (Image) CommonUtils.createImgMask(0.2f, 0.2f, 0.2f, 0.7f);
            addActor(imgMasks[i]);
            CommonUtils.setAlpha(imgMasks[i], 0);
            imgMasks[i].addAction(Actions.sequence(Actions.delay(0.4f), Actions.alpha(0.7f, 0.1f)));
        }

        initAssets();
        initParticle();
    }

    public void initAssets() {
    }

    /**
     * 通过actor生成该tip
     *
     * @param actor
     */
    public ScaleToTeachGroup create(Actor actor) {
        teachGroup.setTargetActor(actor);
        teachGroup.setListener();
        type = 0;
        return teachGroup;
    }

    /**
     * The placeholder actor is added to this group so that it can catch clicks inside the given
     * bounds.
     */
    public ScaleToTeachGroup create(float x, float y, float width, float height) {
        targetActor = new Actor();
        targetActor.setBounds(x, y, width, height);
        addActor(targetActor);

        teachGroup.setTargetRect(x, y, width, height);
        teachGroup.setListener();
        type = 1;
        return teachGroup;
    }

    /**
     * Transform is switched on so the scales set here and in updateParticles affect drawing.
     * Scales of -1 mirror the shared left, top and corner effects onto the opposite sides and
     * corners.
     */
    private void initParticle() {

        pjiaoxueTop = GData.getNewParticleSprite("ui_jiaoxuekuang3");
        pjiaoxueRight = GData.getNewParticleSprite("ui_jiaoxuekuang1");
        pjiaoxueBottom = GData.getNewParticleSprite("ui_jiaoxuekuang3");
        pjiaoxueLeft = GData.getNewParticleSprite("ui_jiaoxuekuang1");

        pjiaoxueLeftTop = GData.getNewParticleSprite("ui_jiaoxuekuang2");
        pjiaoxueRightTop = GData.getNewParticleSprite("ui_jiaoxuekuang2");
        pjiaoxueLeftBottom = GData.getNewParticleSprite("ui_jiaoxuekuang2");
        pjiaoxueRightBottom = GData.getNewParticleSprite("ui_jiaoxuekuang2");

        pjiaoxueLeftTop.setTransform(true);
        pjiaoxueRightTop.setTransform(true);
        pjiaoxueLeftBottom.setTransform(true);
        pjiaoxueRightBottom.setTransform(true);

        pjiaoxueTop.setTransform(true);
        pjiaoxueRight.setTransform(true);
        pjiaoxueBottom.setTransform(true);
        pjiaoxueLeft.setTransform(true);

        pjiaoxueRight.setScaleX(-1);
        pjiaoxueBottom.setScaleY(-1);

        pjiaoxueRightTop.setScaleX(-1);
        pjiaoxueLeftBottom.setScaleY(-1);
        pjiaoxueRightBottom.setScale(-1, -1);

        addActor(pjiaoxueTop);
        addActor(pjiaoxueRight);
        addActor(pjiaoxueBottom);
        addActor(pjiaoxueLeft);

        addActor(pjiaoxueLeftTop);
        addActor(pjiaoxueRightTop);
        addActor(pjiaoxueLeftBottom);
        addActor(pjiaoxueRightBottom);

        pArr = GData.getNewParticleSprite("ui_jiaoxue_jiantou");
        addActor(pArr);

        // The arrow repeats a 50-unit rise and fall forever, one 0.8 s cycle each time.
        pArr.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 50, 0.4f, Interpolation.exp5In),Actions.moveBy(0, -50, 0.4f, Interpolation.exp5Out))));
    }



    //以下为内部方法
    private void setTargetActor(Actor actor) {
        setTargetActor(actor, 0, 0, 0, 0);
    }

    //不一般的通过actor生成该tip
    private void setTargetActor(Actor actor, float offx, float offy, float offw, float offh) {
        if (actor == null) {
            return;
        }
        targetActor = actor;
        Vector2 vector2 = new Vector2(targetActor.getX(), targetActor.getY());
        teachGroup.setTargetRect(vector2.x + offx, vector2.y + offy, actor.getWidth() + offw, actor.getHeight() + offh);
    }

    /**
     * Re-reads the target's current bounds, so a target that moved after create is still reached.
     */
    private void updateTargetRect(){
        //更新坐标
        Vector2 vector2 = new Vector2(targetActor.getX(), targetActor.getY());
        teachGroup.setTargetRect(vector2.x, vector2.y, targetActor.getWidth(), targetActor.getHeight());
    }

    @Override
    public void dismiss() {
        remove();
    }

    //每帧计算坐标
    private void calc() {
        padLeft += moveLeft;
        padRight += moveRight;
        padTop += moveTop;
        padBottom += moveBottom;

        curX = padLeft + 5;
        curY = padTop + 5;
        curW = GMain.gameWidth() - padLeft - padRight - 10;
        curH = GMain.gameHeight() - padTop - padBottom - 10;
        tmpTime++;
        if (tmpTime >= RENDERTIMES) {
            update = false;
        }
    }
    private void setTargetRect(float x, float y, float w, float h) {
        tarX = x;
        tarY = y;
        tarW = w;
        tarH = h;
        // Example: game width 800, tarX 200, tarW 100 gives moveLeft 10 and moveRight 25, so after
        // 20 frames the clear area spans x 200 to 300.
        moveLeft = tarX / RENDERTIMES;
        moveRight = (GMain.gameWidth() - tarX - tarW) / RENDERTIMES;
        moveTop = (tarY / RENDERTIMES);
        moveBottom = (GMain.gameHeight() - tarY - tarH) / RENDERTIMES;
    }

    private void updateMasks() {
        // The side strips run the full height; strips 2 and 3 fill only the width between them, so
        // no area is darkened twice.
        imgMasks[0].setBounds(0, 0, padLeft, GMain.gameHeight());
        imgMasks[1].setBounds(GMain.gameWidth() - padRight, 0, padRight, GMain.gameHeight());
        imgMasks[2].setBounds(padLeft, 0, GMain.gameWidth() - padLeft - padRight, padTop);
        imgMasks[3].setBounds(padLeft, GMain.gameHeight() - padBottom, GMain.gameWidth() - padLeft - padRight, padBottom);

        imgCur.setBounds(curX, curY, curW, curH);
    }

    private void updateParticles() {
        // Edge sprites stretch to the highlight's size and sit at the midpoints of its sides;
        // corner sprites sit on its four corners.
        scalex = imgCur.getWidth() / P_TOPW;
        scaley = imgCur.getHeight() /P_LEFTH;
        pjiaoxueTop.setScaleX(scalex);
        pjiaoxueRight.setScaleY(scaley);
        pjiaoxueBottom.setScaleX(scalex);
        pjiaoxueLeft.setScaleY(scaley);

        pjiaoxueTop.setX(imgCur.getX(Align.center));
        pjiaoxueTop.setY(imgCur.getY());
        pjiaoxueBottom.setX(imgCur.getX(Align.center));
        pjiaoxueBottom.setY(imgCur.getY() + imgCur.getHeight());
        pjiaoxueRight.setX(imgCur.getX() + imgCur.getWidth());
        pjiaoxueRight.setY(imgCur.getY(Align.center));
        pjiaoxueLeft.setX(imgCur.getX());
        pjiaoxueLeft.setY(imgCur.getY(Align.center));

        pjiaoxueLeftTop.setPosition(imgCur.getX(), imgCur.getY());
        pjiaoxueRightTop.setPosition(imgCur.getX() + imgCur.getWidth(),imgCur.getY());
        pjiaoxueLeftBottom.setPosition(imgCur.getX(), imgCur.getY()+imgCur.getHeight());
        pjiaoxueRightBottom.setPosition(imgCur.getX() + imgCur.getWidth(),imgCur.getY()+imgCur.getHeight());

        // The arrow is centred horizontally on the highlight and set at its y.
        pArr.setPosition(imgCur.getX(Align.center),imgCur.getY());
    }

    @Override
    public void act(float delta) {
        if (update) {
            // Order matters: calc must move the pads and highlight before the masks and particles
            // read them.
            calc();
            updateMasks();
            updateParticles();
        }
        super.act(delta);
    }

    @Override
    protected void initActions() {

    }

    /**
     * Set to this in the constructor, so both create overloads return this group.
     */
    private ScaleToTeachGroup teachGroup;

    private void setListener() {

        // The listener goes on the target actor, so only clicks inside its bounds end the
        // tutorial.
        targetActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (type == 1) {
                    // The click point is replaced by the placeholder's centre, and the placeholder
                    // is hidden before CommonUtils.clickScreen receives that point.
                    x = targetActor.getX(Align.center);
                    y = targetActor.getY(Align.center);
                    targetActor.setVisible(false);

                    CommonUtils.clickScreen(x, y);
                }
                if (listener != null) {
                    listener.teachEnd();
                }

                // The listener removes itself and the group, so the tutorial ends on the first
                // click.
                targetActor.removeListener(this);
                remove();
                super.clicked(event, x, y);
            }
        });

    }
    //开始逐帧缩放到目标区域
    @Override
    public void update() {
        update = true;
        updateTargetRect();
    }
}
