package com.norsatia.raiden.gameLogic.scene.frame.teach;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

/**
 * 教学UI
 */
public class UITeach extends ManageGroup {
    /**
     * Fixed step identifiers, each equal to its own number.
     */
    public final static int POINT0 = 0;
    public final static int POINT1 = 1;
    public final static int POINT2 = 2;
    public final static int POINT3 = 3;
    public final static int POINT4 = 4;
    public final static int POINT5 = 5;
    public final static int POINT6 = 6;
    public final static int POINT7 = 7;
    public final static int POINT8 = 8;
    public final static int POINT9 = 9;
    public final static int POINT10 = 10;
    /**
     * These three are not final and get no initializer here, so they read 0 until something
     * assigns them.
     */
    public static int POINT50;
    public static int POINT51;
    public static int POINT52;
    public final static int POINT11 = 11;
    public final static int POINT12 = 12;
    public final static int POINT13 = 13;
    public final static int POINT14 = 14;
    public final static int POINT15 = 15;
    public final static int POINT16 = 16;
    public final static int POINT17 = 17;
    public final static int POINT18 = 18;
    public final static int POINT19 = 19;
    public final static int POINT20 = 20;
    public final static int POINT21 = 21;
    public final static int POINT22 = 22;
    public final static int POINT23 = 23;
    public final static int POINT24 = 24;

    public static int rank2Start;
    /**
     * Static, and overwritten by every hasTeach(id) call, so it always holds the most recent query
     * result.
     */
    private static boolean hasTeached = false;     //对应引导任务是否已完成

    /**
     * Set to this instance when the sequence's first step runs.
     */
    private UITeach me;

    /**
     * Static, so every UITeach instance and every CustomAction share one flag, and a step in one
     * overlay can release a step in another.
     */
    private static boolean next = false;       //本节点完成，才能继续下个节点

    /**
     * When true, a click on a guided control does not set next, and the step waits for the network
     * teach listener instead.
     */
    private boolean isNet = false;

    // 查询对应的引导任务是否已完成
    public static boolean hasTeach(int id) {
        // Clears the banner as a side effect of every query, but only when the banner type is 1.
        if (GMain.crossInterface.getBannerType() == 1) {
            GMain.crossInterface.clearBanner();
        }

        hasTeached = false;
        // Guide ids map to task ids offset by 4000; for example, id 3 looks up task 4003. If there
        // is no such task, the result stays false.
        GTask tempTask = GTask.getTask(id + 4000);
        if (tempTask != null) {
            hasTeached = tempTask.isFinish();
        }
        return hasTeached;
    }

    //构造
    public UITeach(int rank1) {
        // Attaches itself immediately, but nothing animates until end() adds the queued sequence.
        GStage.addToLayer(GLayer.top, this);
    }

    public void act(float delta) {
        // Re-applied every frame so the overlay stays last among its layer's children, and is
        // drawn above anything added to the layer later.
        setZIndex(100);
        super.act(delta);
    }

    //----------动作！！！！------------
    private SequenceAction seAction;

    /**
     * Must be called before any step method, because those methods append to seAction, which is
     * created here.
     */
    public void begin() {
        seAction = new SequenceAction();
        seAction.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                me = UITeach.this;
                // The mask is created only when the sequence actually starts, so blackBg and
                // transBg steps queued later find it in place.
                maskTeach = new MaskTeach();
                me.addActor(maskTeach);

                // Clears any leftover true from an earlier tutorial so the first blocking step
                // really waits.
                next = false;
                isTeach = true;
                return true;
            }
        });
    }

    /**
     * Same as begin(), but also records isNet and creates no MaskTeach.
     */
    public void begin(boolean isnet) {
        isNet = isnet;
        seAction = new SequenceAction();
        seAction.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                me = UITeach.this;

                next = false;
                isTeach = true;
                return true;
            }
        });
    }


    /**
     * The appended final step clears isTeach and detaches the whole overlay once every earlier
     * step has finished.
     */
    public void end() {
        seAction.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                isTeach = false;
                UITeach.this.remove();
                return true;
            }
        });
        // The sequence starts only here, so all steps must be queued between begin and end.
        addAction(seAction);
    }

    /**
     * The caller's CustomAction blocks the sequence until something sets next, for example
     * endCommand().
     */
    public void newCommand(CustomAction eaction) {
        seAction.addAction(eaction);
    }

    //等待时间
    public void delay(float duration) {
        // A plain delay finishes after its duration regardless of next.
        seAction.addAction(Actions.delay(duration));
    }

    //背景死黑
    public void blackBg() {
        // The step completes when the fade to 0.7 alpha ends, because the mask's end action calls
        // endCommand().
        seAction.addAction(new UITeach.CustomAction() {

            @Override
            public void handle(float delta) {
                maskTeach.getBlackAction();
            }
        });
    }

    //背景变黑，透明度由参数指定
    public void blackBg(final float alpha) {
        // For example, blackBg(0.5f) fades the mask group to half opacity in 0.05 seconds, then
        // releases the sequence.
        seAction.addAction(new UITeach.CustomAction() {

            @Override
            public void handle(float delta) {
                maskTeach.getBlackAction(alpha);
            }
        });
    }

    //背景透明
    public void transBg() {
        // Fades the mask to fully transparent and then releases the sequence, the same way as the
        // darkening steps.
        seAction.addAction(new UITeach.CustomAction() {

            @Override
            public void handle(float delta) {
                maskTeach.getTransAction();
            }
        });
    }

    //人物会话
    public void showTalk(final int charactor, final String context) {
        // The dialog registers a click listener that sets next, so the step ends when the player
        // taps the full-screen dialog.
        seAction.addAction(new CustomAction() {

            @Override
            public void handle(float delta) {
                UITeach.this.addActor(new TalkTeach(charactor, context));
            }
        });
    }

    //人物会话1
    public void showTalk(final int charactor, final String context, final boolean touchable, final int place) {
        // This TalkTeach has no click listener and forces charactor to 0, so the step waits until
        // next is set some other way, such as endCommand().
        seAction.addAction(new CustomAction() {

            @Override
            public void handle(float delta) {
                UITeach.this.addActor(new TalkTeach(charactor, context, touchable, place));
            }
        });
    }


    //箭头指向当前控件
    public void pointTo(final Actor des) {
        // Delegates to the plain single-target guide.
        pointTo(des, false);
    }

    public void pointTo(final Actor des, final Actor fuzhiActor, boolean cesi) {
        // The boolean flag is not read; the call always goes through pointTo1.
        pointTo1(des, fuzhiActor);
    }

    public void pointTo1(final Actor des, final Actor fuzhiActor) {
        // With a null target, no step is queued, so the sequence continues without pausing.
        if (des == null) return;

        seAction.addAction(new CustomAction() {
            @Override
            public void handle(float delta) {
                // The three-argument constructor uses fuzhi as a clickable copy when the outer
                // teshu flag is 2.
                GuideTeach guideTeach = new GuideTeach(des, fuzhiActor, true);
                // Also lets a network teach callback finish this guide.
                guideTeach.addListener();
                UITeach.this.addActor(guideTeach);
            }
        });


    }

    public void pointTo(final Actor des, final boolean touchable) {
        // A null target queues nothing, so the tutorial continues without pausing here.
        if (des == null) return;

        seAction.addAction(new CustomAction() {

            @Override
            public void handle(float delta) {
                GuideTeach guideTeach = new GuideTeach(des);
                guideTeach.addListener();
                UITeach.this.addActor(guideTeach);
            }
        });
    }

    public void pointTo(final Actor des, final boolean touchable, final int charactor, final String context, final int place) {
        if (des == null) return;

        seAction.addAction(new CustomAction() {

            @Override
            public void handle(float delta) {
                // The guide carries its own dialog, which is removed together with the guide.
                GuideTeach guideTeach = new GuideTeach(des, charactor, context, place);
                guideTeach.addListener();
                UITeach.this.addActor(guideTeach);
            }
        });


    }

    /**
     * Because des2 is an Actor, the call resolves to the three-argument constructor, so des2 acts
     * as the copy control rather than a second raised actor. No network listener is added.
     */
    public void pointTo(final Actor des1, final Actor des2) {
        seAction.addAction(new CustomAction() {

            @Override
            public void handle(float delta) {
                UITeach.this.addActor(new GuideTeach(des1, des2, true));
            }
        });
    }

    /**
     * Lifts the target control out of its parent into this overlay group at the same on-screen
     * position, points the finger particle at it, and restores it on click or network callback.
     */
    class GuideTeach extends CommonTeach {
        private Actor actor1, actor2;
        private Actor fuzhi;
        private Group tmpParent1, tmpParent2;
        /**
         * Saved parents and draw order, so reverse() can put each actor back where it was.
         */
        private int tmpZIndex1, tmpZIndex2;
        /**
         * Local coordinates of actor1 before it was lifted, restored in reverse().
         */
        private float originX;
        private float originY;

        private GParticleSprite pFinger;

        public void addListener() {
            // The callback advances unconditionally, whether or not isNet is set, then restores
            // the target and removes the guide.
            NetUtil.Request.addTeachListener(new NetUtil.TeachListener() {
                @Override
                public void doSomthing() {
                    next = true;
                    reverse();
                    remove();
                }
            });
        }

        //最基本的箭头指向其他控件
        public GuideTeach(Actor actor) {
            // The order matters: tiCeng moves the actor, and the listener and particle are then
            // attached to it in its new place.
            actor1 = actor;
            tiCeng();
            initlisteners();
            initParticles();
        }


        // 特殊标识为2时，用复制控件fuzhi代替actor接收点击
        public GuideTeach(final Actor actor, Actor fuzhi, boolean cesi) {
            this.actor1 = actor;
            this.fuzhi = fuzhi;
            tiCeng();
            initlisteners();
            // The teshu flag is read from the enclosing UITeach and must be set before this guide
            // is built.
            if (isTeshu() == 2) {
                // By now tiCeng has already given actor stage coordinates, so the copy lands
                // exactly over the lifted control.
                fuzhi.setPosition(actor.getX(), actor.getY());


                fuzhi.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        //反转
                        reverse();
                        remove();
                        // In network mode, the click only restores the controls, and the server
                        // callback is expected to release the step.
                        if (!isNet) {
                            next = true;
                        }
                        if (actor1 instanceof HouseItem) {
                            actor1.setVisible(true);
                        }
                        if (actor instanceof HouseItem) {
                            actor.setVisible(true);
                        }

                        super.clicked(event, x, y);
                    }
                });

                // The real HouseItem is hidden while its copy takes clicks, and it is shown again
                // in the copy's click handler.
                if (actor1 instanceof HouseItem) {
                    actor1.setVisible(false);
                }
                if (actor instanceof HouseItem) {
                    actor.setVisible(false);
                }
                // The copy is added to the guide, so it is drawn above the mask and removed along
                // with the guide.
                addActor(fuzhi);
                initParticles_temp();
            } else {
                initParticles();
            }
        }

        //同时提升 actor1 和 actor2，箭头指向 actor1
        public GuideTeach(Actor actor1, Actor actor2) {
            this.actor1 = actor1;
            this.actor2 = actor2;
            tiCeng();
            initlisteners();
            initParticles();
        }

        public GuideTeach(Actor actor, final int charactor, final String context, final int place) {
            this.actor1 = actor;
            tiCeng();
            initlisteners();
            initParticles();

            addActor(new TalkTeach(charactor, context, true, place));
        }

        private void initParticles() {


            // The finger particle is positioned relative to actor1 with no extra offset.
            addActor(pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2"));
            CommonUtils.setParticleState(actor1, pFinger, 0, 0);
        }

        private void initParticles_temp() {

            addActor(pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2"));
            CommonUtils.setParticleState(fuzhi, pFinger, 0, 0);
        }

        private void initlisteners() {
            // The listener stays on the control after the step ends, since it is never removed
            // here.
            actor1.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    //反转
                    reverse();
                    remove();

                    // Outside network mode, the click itself releases the blocking step.
                    if (!isNet) {
                        next = true;
                    }

                    super.clicked(event, x, y);
                }
            });
        }



        /*
        * 被指向对象层级提升
        * 需记录相关信息以备还原
        * */
        private void tiCeng() {
            // Requires actor1 to sit somewhere under the stage root, because the loop below
            // follows getParent() until it reaches the root.
            tmpZIndex1 = actor1.getZIndex();
            tmpParent1 = actor1.getParent();

            //计算绝对X，Y
            Actor origin;
            origin = actor1;
            float x = actor1.getX();
            float y = actor1.getY();
            originX = x;
            originY = y;
            // Adds up each ancestor's offset; for example, an actor at (10,20) in a group at
            // (100,50) directly under the root ends up at (110,70). Only translation is summed.
            while (!origin.getParent().equals(GStage.getStage().getRoot())) {
                x += origin.getParent().getX();
                y += origin.getParent().getY();

                origin = origin.getParent();
            }

            //对象层级提升
            addActor(actor1);

            //重新定位（很关键哦~~〉_〈）以确保相对舞台的绝对坐标不发生改变
            actor1.setPosition(x, y);

            //如果由对象2的话，一并移动到Stage
            if (null == actor2) {
            } else {
                // A second actor is lifted too, but it is positioned at actor1's stage coordinates
                // rather than its own.
                tmpZIndex2 = actor2.getZIndex();
                tmpParent2 = actor2.getParent();
                addActor(actor2);
                actor2.setPosition(x, y);
            }
        }

        /*
        *
        * 让指向对象归队
        * */
        protected void reverse() {
            //归队,设置原坐标
            tmpParent1.addActor(actor1);
            // Re-adding appends the actor at the end, so its saved draw order has to be restored
            // explicitly.
            actor1.setZIndex(tmpZIndex1);
            actor1.setPosition(originX, originY);
            // With flag 1, the control returns 23 units left of where it started.
            if (isTeshu() == 1) {
                actor1.moveBy(-23, 0);
            }
            if (null == actor2) {
            } else {
                // actor2 also gets actor1's original coordinates back.
                tmpParent2.addActor(actor2);
                actor2.setZIndex(tmpZIndex2);
                actor2.setPosition(originX, originY);
            }

            //重置
            setTeshu(0);
        }


    }

    /**
     * 仅作为黑幕，注意加的方式
     */
    class MaskTeach extends CommonTeach {
        /**
         * A full-screen image whose opacity is animated on the whole MaskTeach group.
         */
        private Actor mask;

        public MaskTeach() {
            // The mask image is fully opaque, so the group alpha alone sets how dark the screen
            // gets.
            mask = CommonUtils.createImgMask(1);

            // Starts invisible, so nothing darkens until a blackBg step runs.
            CommonUtils.setAlpha(this, 0);
            addActor(mask);
        }

        public void getBlackAction() {
            // The fade lasts 0.05 seconds, after which the end action sets next and releases the
            // waiting step.
            addAction(Actions.sequence(Actions.alpha(0.7f, 0.05f), getEndAction()));
        }

        public void getBlackAction(float alpha) {
            addAction(Actions.sequence(Actions.alpha(alpha, 0.05f), getEndAction()));
        }

        public void getTransAction() {
            addAction(Actions.sequence(Actions.alpha(0, 0.05f), getEndAction()));
        }

    }


    class TalkTeach extends CommonTeach {

        /**
         * Atlas shared by the bubble and the portrait, loaded by initRes() before either is built.
         */
        private TextureAtlas ATLAS;
        private Image imgTalikngBg, imgRole;
        private Label talking;
        private int charactor;
        private int place;


        @Override
        public void act(float delta) {
            super.act(delta);
        }

        /**
         * place is left at 0, so the bubble sits in its highest-but-one position (200 up).
         */
        public TalkTeach(int charactor, String talks) {
            super();

            CommonUtils.fullScreen(this);

            this.charactor = charactor;
            initRes();
            initimgBG();
            setTxt(talks);
            initRole();
            initParticles();
            initActions();
            initListener();

            // Combined with the full-screen size, a tap anywhere dismisses the dialog.
            setTouchable(Touchable.enabled);
        }

        public TalkTeach(int charactor, String talks, boolean talk, int place) {
            super();

            CommonUtils.fullScreen(this);

            this.charactor = charactor;
            // Overrides the argument, so this dialog always slides in and out on the left-hand
            // side.
            this.charactor = 0;
            this.place = place;
            initRes();
            initimgBG();
            setTxt(talks);
            initRole();
            initParticles();
            initActions();
        }

        /**
         * 注册侦听器
         */
        private void initListener() {
            addListener(new ClickListener() {


                @Override
                public void clicked(InputEvent event, float x, float y) {


                    // charactor 0 exits leftward by 400 units; any other value exits rightward.
                    int i = charactor == 0 ? -400 : 400;
                    imgRole.addAction(Actions.parallel(Actions.alpha(0, 0.3f), Actions.moveBy(i, 0, 0.3f, Interpolation.swingIn)));
                    CommonUtils.setOrigin(talking, 0, 0);
                    imgTalikngBg.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.moveBy(i, 0, 0.3f, Interpolation.swingIn), Actions.alpha(0, 0.3f, Interpolation.pow5In))));
                    // The text exits last, so next is set about 0.5 seconds after the tap (0.1
                    // delay, 0.3 move, 0.1 delay), and then the dialog removes itself.
                    talking.addAction(Actions.sequence(Actions.delay(0.1f), Actions.parallel(Actions.moveBy(i, 0, 0.3f, Interpolation.swingIn), Actions.alpha(0, 0.3f, Interpolation.pow5In)), Actions.delay(0.1f), new Action() {

                        @Override
                        public boolean act(float delta) {
                            next = true;
                            dismiss();
                            return true;
                        }
                    }));

                    super.clicked(event, x, y);
                }
            });
        }

        protected void initActions() {

            // For charactor 0, every piece starts 200 units to the left and transparent, then
            // slides back and fades in over 0.3 seconds.
            int i = charactor == 0 ? -200 : 200;
            imgTalikngBg.moveBy(i, 0);
            CommonUtils.setAlpha(imgTalikngBg, 0);
            imgTalikngBg.addAction(Actions.parallel(Actions.alpha(1, 0.3f), Actions.moveBy(-i, 0, 0.3f)));
            talking.moveBy(i, 0);
            CommonUtils.setAlpha(talking, 0);
            talking.addAction(Actions.parallel(Actions.alpha(1, 0.3f), Actions.moveBy(-i, 0, 0.3f)));
            imgRole.moveBy(i, 0);
            CommonUtils.setAlpha(imgRole, 0);
            // The portrait follows 0.2 seconds after the bubble, with an overshooting slide.
            imgRole.addAction(Actions.sequence(Actions.delay(0.2f), Actions.parallel(Actions.alpha(1, 0.3f), Actions.moveBy(-i, 0, 0.3f, Interpolation.swingOut))));
        }

        public TalkTeach setTxt(String txt) {
            // Fixed to 320 units wide with top-left alignment, so long text grows downward inside
            // the bubble.
            talking = CommonUtils.getTextBitmap(txt, Color.WHITE, 1);
            talking.setWidth(320);
            talking.setAlignment(Align.left| Align.top);
            addActor(talking);

            // Depends on imgTalikngBg, so initimgBG() must run before setTxt().
            CoordTools.locateTo(imgTalikngBg, talking, 30, 22);

            return this;
        }

        private void initimgBG() {
            // Frame "6" of the atlas is the bubble background.
            addActor(imgTalikngBg = new Image(ATLAS.findRegion("6")));
            CoordTools.centerTo(this, imgTalikngBg);
            imgTalikngBg.setScale(0.95f, 0.6f);
            // Places the squashed bubble 330 units in from the bottom edge before the place offset
            // is applied.
            CoordTools.MarginInnerBottomTo(this, imgTalikngBg, (480f - 150f));

            // Every place shifts the bubble 70 units right; for vertical offset, 0 raises it 200,
            // 1 leaves it, and 2 raises it 300. Any other value skips the shift entirely.
            switch (place) {
                case 0:
                    imgTalikngBg.moveBy(70, 200);
                    break;
                case 1:
                    imgTalikngBg.moveBy(70, 0);
                    break;
                case 2:
                    imgTalikngBg.moveBy(70, 300);
                    break;
            }

        }

        /**
         * 初始化人物
         */
        private void initRole() {
            TextureRegion textureRegion = ATLAS.findRegion("10");
            // Linear filtering smooths the portrait, which is drawn at half scale.
            textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            addActor(imgRole = new Image(textureRegion));        //人物
            imgRole.setScale(0.5f);
            CoordTools.MarginScreenRight(imgRole, 0);
            CoordTools.MarginTopTo(imgTalikngBg, imgRole, -7);
            // Inserting at the bubble's index pushes the bubble and the text above the portrait in
            // draw order.
            imgRole.setZIndex(imgTalikngBg.getZIndex());

            // Final nudge of the portrait relative to the bubble-based placement.
            imgRole.moveBy(-100, 370);
        }

        /**
         * 初始化资源
         */
        private void initRes() {
            ATLAS = GAssetsManager.getTextureAtlas("ui/ui_jiaoxue.pack");
            // Registers the atlas so it is disposed of when the scene ends, not when this dialog
            // is removed.
            DisposeTools.addATLASToDisposeWhileEnd("ui/ui_jiaoxue.pack");
        }

        public void dismiss() {
            remove();
        }

        private void initParticles() {
        }
    }




    /*
    **配置箭头指向
    * */
    int teshu;

    /*
    * 特殊标识
    * 由该类的调用者进行调整
    * 且置性操作由该类完成
    * */
    public int isTeshu() {
        // 0 means normal, 1 shifts the control 23 units left on return, and 2 routes clicks
        // through a copy control. Each guide resets it to 0 in reverse().
        return teshu;
    }

    /**
     * Must be called before the matching pointTo step's handle runs, since the guide reads the
     * flag when it is constructed.
     */
    public void setTeshu(int flag) {
        this.teshu = flag;
    }
    //---------------------------------案例区！！！！------------------------------------------------------

    private Action getEndAction() {
        // Used by the mask fades to release the waiting step and write record 0 once the fade
        // completes.
        return new Action() {

            @Override
            public boolean act(float delta) {
                endCommand();
                GRecord.writeRecord(0);
                return true;
            }
        };
    }

    //-------

    public abstract static class CustomAction extends Action {

        /**
         * Makes handle run only on the first frame; later frames just poll next.
         */
        private boolean first = true;

        @Override
        public boolean act(float delta) {
            if (first) {
                first = false;
                // Clears next before setup, so a true left over from the previous step cannot
                // finish this one instantly.
                next = false;
                handle(delta);
            }
            // SequenceAction moves to the next step only when this returns true.
            return next;
        }

        public abstract void handle(float delta);

    }

    /**
     * Public hook that releases whichever CustomAction is currently waiting.
     */
    public void endCommand() {
        next = true;
    }

    /**
     * Created in begin(), and needed by the blackBg and transBg steps.
     */
    protected MaskTeach maskTeach;
    /**
     * True from the first step until the final step of end() runs.
     */
    private boolean isTeach = false;

    /**
     * >>>>>>>>>>>>>>>>>>>> - 统一父控件
     */
    public static class CommonTeach extends ManageGroup {

        /**
         * Defaults to 0 unless set through the constructor or setId.
         */
        private int id;     //对应任务ID， 和任务结合

        public CommonTeach() {
        }

        public CommonTeach(int id) {
            this.id = id;
        }

        /**
         * Not read anywhere in this class.
         */
        protected boolean isEnd = false;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void hasTeach() {
        }
    }
    /**
     * <<<<<<<<<<<<<<<<<<<<<
     */

}
