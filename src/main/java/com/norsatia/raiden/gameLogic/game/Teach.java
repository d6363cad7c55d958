/*
 * Runs a scripted tutorial on top of the game as a chain of scene2d actions that act on this
 * group. initTeach appends teachEnd to the chain and adds the group to the top layer. Each step
 * cast its actor to Teach and most of them wait, returning false, while curStatus is not NULL. A
 * step like talk or teach puts a panel in as a child and sets the status, and the panel calls
 * setNullStatus when it is done, which lets the chain move on. The static isTeach, flyId and
 * friendPlanes hold state across runs.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.ui.bind.ButtonBind;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.action.exAction.GSimpleAction;
import com.norsatia.raiden.core.animation.GSimpleAnimation;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.flyer.base.Flyer;
import com.norsatia.raiden.gameLogic.flyer.base.GImage;
import com.norsatia.raiden.gameLogic.flyer.bullet.PEffectGroup;
import com.norsatia.raiden.gameLogic.flyer.plane.Boss;
import com.norsatia.raiden.gameLogic.flyer.plane.UserPlane;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

/**
 * The group spans the whole game area, runs the script as its own actions, and holds the current
 * panel as its child.
 */
public class Teach extends Group {
    /**
     * Status meaning no panel is showing; most script steps only make progress in this state.
     */
    private static final int NULL = 0;
    private static final int TALK = 1;  //对话
    private static final int INFO = 2;  //特殊信息
    private static final int DELAY = 3; //等待过程

    /**
     * Set true by initTeach and false by teachEnd; the HP gates also clear and set it while they
     * wait and pass.
     */
    private static boolean isTeach = false;
    /**
     * Picks the setup branch in flyIn when NetUtil.isTeachA() is false; that branch handles the
     * values 0 and 4.
     */
    public static int flyId;
    /**
     * Four escort planes built by flyIn in the isTeachA branch; flyOut(id) sends one away and
     * nulls its slot, so id must be 0 to 3.
     */
    private static UserPlane[] friendPlanes = new UserPlane[4];

    public static int getFlyId() {
        return flyId;
    }

    public static void setFlyId(int flyId) {
        Teach.flyId = flyId;
    }

    public static boolean isTeach() {
        return isTeach;
    }

    /**
     * One of NULL, TALK or INFO; the script steps read it and setNullStatus resets it.
     */
    private int curStatus = NULL;
    /**
     * The panel currently shown as a child; cleared by setNullStatus.
     */
    private Actor teachActor;
    /**
     * Full-screen dim image, drawn only while bgColor has a nonzero alpha.
     */
    private Actor mask;
    /**
     * Only the alpha channel is read here; it switches the mask on and off.
     */
    private Color bgColor;

    /**
     * Every step in the chain casts its actor to Teach, so the action must run on this group.
     * teachEnd is always added last: a SequenceAction is extended in place, and any other action
     * is wrapped in a new sequence. Actions only run in later frames, so mask and bgColor exist
     * before any step or draw uses them.
     */
    public void initTeach(Action action) {
        isTeach = true;

        // Clears any status and children left from an earlier run.
        setNullStatus();

        if(action instanceof SequenceAction) {
            ((SequenceAction) action).addAction(teachEnd());
            addAction(action);
        } else {
            SequenceAction seqAction = Actions.sequence();
            seqAction.addAction(action);
            seqAction.addAction(teachEnd());
            addAction(seqAction);
        }

        // Sizing the group to the whole game area lets it take touches anywhere on screen while it
        // is touchable.
        GStage.addToLayer(GLayer.top, this);
        setWidth(GMain.gameWidth());
        setHeight(GMain.gameHeight());

        mask = CommonUtils.createImgMask(0, 0, 0, 0);
        // A packed colour of 0 gives alpha 0, so no dimming shows until a panel calls setBgAlpha.
        bgColor = new Color(0);
    }

    private TeachEndListener teachEndListener;

    public void setTeachEndListener(TeachEndListener teachEndListener) {
        this.teachEndListener = teachEndListener;
    }

    /**
     * Final step. It waits until no panel is up, then clears isTeach and resumes the game. In
     * isTeachA mode it gives steering and shooting back to the player. Last it removes the group
     * and notifies the listener, which is read after remove.
     */
    public static Action teachEnd() {
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                Teach teach = (Teach)actor;
                if(teach.curStatus != NULL) {
                    return false;
                }

                isTeach = false;
                GScene.pauseGame(false);

                if(NetUtil.isTeachA()) {
                    UserPlane userPlane = GScene.getUserPlane();
                    userPlane.setUserCtrl(true);
                    userPlane.setCanShoot(true);
                }

                teach.remove();
                if(teach.teachEndListener != null) {
                    teach.teachEndListener.teachEnd();
                }
                return true;
            }
        };
    }

    /**
     * Timer that only counts frames where no panel is open. For example, talk, talk, delay(1):
     * both talks queue at once, and the delay adds nothing until the talk panel empties and clears
     * the status, then finishes 1 s later.
     */
    public static Action delay(final float time) {
        return new GSimpleAction() {
            float curTime = 0f;

            @Override
            public boolean act(float delta) {
                if(((Teach)actor).curStatus != NULL) {
                    return false;
                }

                // At 60 fps, delay(1) completes after about 60 frames with no panel.
                return (curTime += delta) >= time;
            }
        };
    }

    /**
     * Signals that a panel is done. Each panel calls it when finished, and clearChildren takes the
     * panel off screen so waiting steps can proceed.
     */
    public void setNullStatus() {
        curStatus = NULL;
        teachActor = null;
        clearChildren();
    }

    /**
     * Panels set 0.7 to dim the game behind them and 0 to remove the dim.
     */
    public void setBgAlpha(float alpha) {
        bgColor.a = alpha;
    }

    /**
     * The mask is drawn before super.draw, so panel children appear above the dimmed background.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(bgColor.a != 0) {
            mask.draw(batch, parentAlpha);
        }
        super.draw(batch, parentAlpha);
    }

    public static interface TeachEndListener {
        void teachEnd();
    }

    /**
     * Gate that holds the chain until the player's hp*100/hpMax drops to percentHp or lower. For
     * example, hp 40 of 80 gives 50, which passes percentHp 50, while 41 of 80 keeps waiting.
     * Touches on the group are disabled while it waits.
     */
    public static Action checkUserHp(final int percentHp) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Teach teach = (Teach) actor;
                teach.setTouchable(Touchable.disabled);

                // While a panel is still up, isTeach is cleared and the gate keeps waiting.
                if(teach.curStatus != NULL) {
                    isTeach = false;
                    return false;
                }

                UserPlane userPlane = GScene.getUserPlane();
                // With no player plane the gate simply keeps waiting.
                if(userPlane == null || userPlane.getHp()*100/userPlane.getHpMax() > percentHp) {
                    return false;
                }

                // On passing it clears any panel, re-enables touches and marks the tutorial active
                // again.
                teach.setNullStatus();
                teach.setTouchable(Touchable.enabled);
                isTeach = true;
                return true;
            }
        });
    }

    /**
     * Same gate as checkUserHp, but measured on the current boss from GPlayData.
     */
    public static Action checkBossHp(final int percentHp) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Teach teach = (Teach) actor;
                teach.setTouchable(Touchable.disabled);

                if(teach.curStatus != NULL) {
                    isTeach = false;
                    return false;
                }

                Boss boss = GPlayData.getCurBoss();
                if(boss == null || boss.getHp()*100/boss.getHpMax() > percentHp) {
                    return false;
                }

                teach.setNullStatus();
                teach.setTouchable(Touchable.enabled);
                isTeach = true;
                return true;
            }
        });
    }

    /**
     * One-shot step that sets the current boss's hp if there is a boss and completes either way,
     * without waiting on the status.
     */
    public static Action setBossHp(final int hp) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Boss boss = GPlayData.getCurBoss();
                if(boss!= null) {
                    boss.setHp(hp);
                }
                return true;
            }
        });
    }

    /**
     * Pauses or resumes the game and drops any panel in a single frame, without waiting for the
     * status to be NULL.
     */
    public static Action pause(final boolean bool) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                Teach teach = (Teach) actor;

                GScene.pauseGame(bool);
                teach.setNullStatus();
                return true;
            }
        });
    }

    /**
     * The first talk step after a NULL status creates a TalkUI and sets TALK. Later talk steps
     * find TALK and append to the same TalkUI, so consecutive lines queue at once. The step waits
     * only if another panel type (INFO) is showing. A nonzero posX puts the speaker on the right.
     * It returns true immediately, so the next step is reached while the dialog still plays.
     */
    public static Action talk(final int posX, final int faceId, final String name, final String dialog) {
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                Teach teach = (Teach)actor;
                if(teach.curStatus == NULL) {
                    teach.curStatus = TALK;
                    teach.teachActor = new TalkUI(teach);
                    teach.addActor(teach.teachActor);
                }

                if(teach.curStatus != TALK) {
                    return false;
                }

                ((TalkUI)teach.teachActor).addTalk(new TalkDialog(posX != 0, faceId, name, dialog));
                return true;
            }
        };
    }

    /**
     * Waits for no panel, then builds the info panel for type and marks the status INFO. Type 2
     * also bursts the player and plays a sound. Types 3 and 4 take control from the player, stop
     * shooting and centre the plane; ParticleTeach hands control back later.
     */
    public static Action teach(final int type) {
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                Teach teach = (Teach)actor;
                if(teach.curStatus != NULL) {
                    return false;
                }

                UserPlane userPlane = GScene.getUserPlane();
                switch (type) {
                    case 0:
                        teach.teachActor = new HitTeach(teach);
                        break;
                    case 1:
                        teach.teachActor = new ItemTeach(teach);
                        break;
                    case 2:
                        teach.teachActor = new ParticleTeach(teach, type);
                        userPlane.burst();
                        GSound.playSound("powerMax1");
                        break;
                    case 3:
                    case 4:
                        teach.teachActor = new ParticleTeach(teach, type);
                        userPlane.setUserCtrl(false);
                        userPlane.stopShoot();
                        userPlane.setPosition(GMain.centerX(), GMain.centerY());
                        break;
                    case 5:
                        teach.teachActor = new BombTeach(teach);
                        break;
                }

                teach.curStatus = INFO;
                teach.addActor(teach.teachActor);
                return true;
            }
        };
    }

    /**
     * On the first unpaused frame with no panel, init sets the scene up. The step then finishes
     * after 1 s, matching the 1 s moveBy it starts. time is 0 only before the first accumulation,
     * so init runs once.
     */
    public static Action flyIn() {
        return new GSimpleAction() {
            float time = 0f;

            @Override
            public boolean act(float delta) {
                if(((Teach)actor).curStatus != NULL || GScene.isGamePause()) {
                    return false;
                }

                if(time == 0f) {
                    init();
                }

                if((time+=delta) >= 1) {
                    return true;
                }
                return false;
            }

            private void init() {
                // isTeachA mode: the player and four escorts are offset from the bottom and all
                // move by -500 on y over 1 s. They keep their formation: 0.18 and 0.82 of the
                // width at -300, and 0.35 and 0.65 at -200.
                if(NetUtil.isTeachA()) {
                    UserPlane userPlane = GScene.getUserPlane();
                    userPlane.setPosition(GMain.centerX(), GMain.bottomY(-350));
                    userPlane.addAction(Actions.moveBy(0, -500, 1f, Interpolation.pow3Out));

                    for(int i = 0; i < friendPlanes.length; ++i) {
                        friendPlanes[i] = new UserPlane();
                        friendPlanes[i].setUserCtrl(false);
                        friendPlanes[i].setCanShoot(false);
                        friendPlanes[i].updateUserEquip(new Equip((byte) 0, i + 1, (byte) 3, 0, 1));
                        friendPlanes[i].addAction(Actions.moveBy(0, -500, 1f, Interpolation.pow3Out));
                        GScene.addFriendPlane(friendPlanes[i]);
                    }
                    // setPosition after adding the moveBy still works, since moveBy is relative to
                    // where the plane is when it starts acting.
                    friendPlanes[0].setPosition(GMain.percentX(0.18f), GMain.bottomY(-300));
                    friendPlanes[1].setPosition(GMain.percentX(0.35f), GMain.bottomY(-200));
                    friendPlanes[2].setPosition(GMain.percentX(0.65f), GMain.bottomY(-200));
                    friendPlanes[3].setPosition(GMain.percentX(0.82f), GMain.bottomY(-300));
                } else {
                    // Otherwise flyId chooses the setup: 0 builds a fresh teach plane, and 4
                    // re-equips the existing player and switches to boss music.
                    UserPlane userPlane = null;
                    if (Teach.getFlyId() == 0) {
                        GPlayUI.getUI().teachFace(0);
                        // initTeachPlane runs before getUserPlane so the plane fetched next is the
                        // new one.
                        GScene.initTeachPlane();
                        userPlane = GScene.getUserPlane();
                        userPlane.updateUserEquip(new Equip((byte) 0, 5, (byte) 0, 0, 1));

                        userPlane.unloadUserEquip((byte) 1, (byte) 2);
                        userPlane.initHitPoint();
                    } else if (Teach.getFlyId() == 4) {
                        ((Teach) actor).setTouchable(Touchable.enabled);

                        GScene.clearFriendPlane();
                        GPlayUI.getUI().teachFace(4);
                        userPlane = GScene.getUserPlane();

                        Equip l = new Equip((byte) 0, 5, (byte) 3, 3, 1);
                        Equip r = new Equip((byte) 1, 5, (byte) 3, 3, 1);
                        Equip c = new Equip((byte) 2, 5, (byte) 3, 3, 1);
                        GCharacter ch = new GCharacter(4, 1, 5);

                        // Equips the three slots 0, 1 and 2 built above and sets the character
                        // before the burst.
                        userPlane.updateUserEquip(l, r, c);
                        userPlane.updateCharacter(ch);
                        userPlane.burst(200);
                        userPlane.initHitPoint();
                        GSound.initMusic(GSound.MUSIC_BOSS3);
                        GSound.playMusic();
                    }

                    // Both branches then place the plane at the same start point, move it by -200
                    // on y over 1 s, and hand control and shooting to the player.
                    userPlane.setPosition(GMain.centerX(), GMain.bottomY(-350));
                    userPlane.addAction(Actions.moveBy(0, -200, 1f, Interpolation.pow3Out));

                    userPlane.setUserCtrl(true);
                    userPlane.setCanShoot(true);
                    userPlane.startShoot();
                }
            }
        };
    }

    /**
     * On the first free frame it builds one sequence: wait 0.5 s, move by -900 on y over 0.8 s,
     * then free the plane, 1.3 s in all. The step itself finishes at 1.5 s, after the plane is
     * gone. In isTeachA mode escort id leaves; otherwise the player leaves.
     */
    public static Action flyOut(final int id) {
        return new GSimpleAction() {
            float time = 0f;

            @Override
            public boolean act(float delta) {
                Teach teach = (Teach)actor;
                if(teach.curStatus != NULL || GScene.isGamePause()) {
                    return false;
                }

                if(time == 0f) {
                    SequenceAction sequenceAction = Actions.sequence();
                    sequenceAction.addAction(Actions.delay(0.5f));
                    sequenceAction.addAction(Actions.moveBy(0, -900, 0.8f, Interpolation.pow3In));
                    // getActor here is the plane this sequence is attached to, so that plane is
                    // the one freed.
                    sequenceAction.addAction(new GSimpleAction() {
                        @Override
                        public boolean act(float delta) {
                            ((Flyer) getActor()).free();
                            return true;
                        }
                    });

                    if(NetUtil.isTeachA()) {
                        friendPlanes[id].addAction(sequenceAction);
                        friendPlanes[id].burst(2);
                        // The slot is cleared so the escort array no longer holds the departing
                        // plane.
                        friendPlanes[id] = null;
                    } else {
                        UserPlane userPlane = GScene.getUserPlane();
                        userPlane.addAction(sequenceAction);
                        // Follow effects and shield are cleared on the player before it leaves,
                        // and touches on the tutorial group are disabled.
                        userPlane.clearFollowEffect();
                        userPlane.clearShield();
                        teach.setTouchable(Touchable.disabled);
                    }
                }

                if((time+=delta) >= 1.5f) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Waits for no panel, then calls burst on the player plane with the given count.
     */
    public static Action burst(final int time) {
        return new GSimpleAction() {
            @Override
            public boolean act(float delta) {
                if(((Teach)actor).curStatus != NULL) {
                    return false;
                }

                GScene.getUserPlane().burst(time);
                return true;
            }
        };
    }
    /*****************************教学模块**************************/
    public static class HitTeach extends Group {
        private Teach teach;
        private ImageButton btnOK;

        public HitTeach(Teach teach) {
            this.teach = teach;
            GScene.pauseGame(true);
            teach.setBgAlpha(0.7f);

            setPosition(53, GMain.centerY()-88);

            TextureAtlas ui = GAssetsManager.getTextureAtlas("ui/teach.pack");
            Image bg = new Image(ui.findRegion("bg_m"));
            addActor(bg);

            PEffectGroup peffect = new PEffectGroup();
            addActor(peffect);

            GParticleSprite scanLine2 = GData.getNewParticleSprite("scanLine2");
            scanLine2.setPosition(186, 88);
            peffect.addActor(scanLine2);

            Image word = new Image(ui.findRegion("hitWord"));
            word.setPosition(82, 40);
            addActor(word);

            // Both drawables use the same region; tint returns a grey copy, so the pressed state
            // looks darker.
            TextureRegionDrawable imageUp = new TextureRegionDrawable(ui.findRegion("ok"));
            TextureRegionDrawable imageDown = new TextureRegionDrawable(ui.findRegion("ok"));
            btnOK = new ImageButton(imageUp, imageDown.tint(Color.GRAY));
            ButtonBind.setSound(btnOK, "sure");
            btnOK.setPosition(150, 115);
            // The click handler is bound by its name as a string, so okClicked must keep that
            // name.
            ButtonBind.bindClick(btnOK, this, "okClicked");

            addActor(btnOK);

            GSimpleAnimation fly = new GSimpleAnimation("zhuji31", "daiji");
            fly.setPosition(60, 72);
            addActor(fly);

            GParticleSprite hitPoint = GData.getNewParticleSprite("hitPoint");
            hitPoint.setPosition(60, 72);
            addActor(hitPoint);
        }

        public void okClicked() {
            teach.setNullStatus();
            teach.setBgAlpha(0f);
        }
    }

    /**
     * Same pattern as HitTeach with a larger panel. Particle effects and animations share
     * coordinates at y 108, 165 and 225, so each effect is layered under its animation.
     */
    public static class ItemTeach extends Group {
        private Teach teach;
        private ImageButton btnOK;

        public ItemTeach(Teach teach) {
            this.teach = teach;
            GScene.pauseGame(true);
            teach.setBgAlpha(0.7f);

            setPosition(84, GMain.centerY()-164);

            TextureAtlas ui = GAssetsManager.getTextureAtlas("ui/teach.pack");
            Image bg = new Image(ui.findRegion("item"));
            addActor(bg);

            PEffectGroup peffect = new PEffectGroup();
            addActor(peffect);

            GParticleSprite scanLine3 = GData.getNewParticleSprite("scanLine3");
            scanLine3.setPosition(156, 164);
            addActor(scanLine3);

            GParticleSprite powerUp = GData.getNewParticleSprite("popo_powerUp");
            powerUp.setPosition(55, 108);
            addActor(powerUp);

            GParticleSprite life = GData.getNewParticleSprite("popo_life");
            life.setPosition(55, 165);
            addActor(life);

            GParticleSprite shield = GData.getNewParticleSprite("popo_shield");
            shield.setPosition(55, 225);
            addActor(shield);

            GSimpleAnimation bs1 = new GSimpleAnimation("sucai", "baoshi1");
            GSimpleAnimation bs3 = new GSimpleAnimation("sucai", "baoshi3");
            GSimpleAnimation bs2 = new GSimpleAnimation("sucai", "baoshi2");
            bs1.setPosition(44, 33);
            bs3.setPosition(70, 35);
            bs2.setPosition(57, 53);

            bs1.setScale(0.7f);
            bs3.setScale(0.7f);
            bs2.setScale(0.7f);

            addActor(bs1);
            addActor(bs3);
            addActor(bs2);

            GSimpleAnimation power = new GSimpleAnimation("sucai", "daoju2");
            power.setPosition(55, 108);
            addActor(power);

            GSimpleAnimation life2 = new GSimpleAnimation("sucai", "daoju4");
            life2.setPosition(55, 165);
            addActor(life2);

            GSimpleAnimation shield2 = new GSimpleAnimation("sucai", "daoju1");
            shield2.setPosition(55, 225);
            addActor(shield2);

            TextureRegionDrawable imageUp = new TextureRegionDrawable(ui.findRegion("ok"));
            TextureRegionDrawable imageDown = new TextureRegionDrawable(ui.findRegion("ok"));
            btnOK = new ImageButton(imageUp, imageDown.tint(Color.GRAY));
            ButtonBind.setSound(btnOK, "sure");
            btnOK.setPosition(105, 265);
            ButtonBind.bindClick(btnOK, this, "okClicked");

            addActor(btnOK);
        }

        /**
         * Clears the panel and the dim; the game stays paused until a later step resumes it.
         */
        public void okClicked() {
            teach.setNullStatus();
            teach.setBgAlpha(0f);
        }
    }

    /**
     * Panel that plays one particle effect and releases the status when it ends. The sprite is
     * only set for types 2, 3 and 4, the ones teach() passes. Unlike the other panels it does not
     * pause the game itself.
     */
    public static class ParticleTeach extends Group {
        private GParticleSprite sprite;
        private Teach teach;
        private int type;
        private float time;

        public ParticleTeach(Teach teach, int type) {
            this.teach = teach;
            this.type = type;

            switch (type) {
                case 2:
                    sprite = GData.getParticleSprite("teach_burst");
                    sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
                    break;
                case 3:
                    sprite = GData.getParticleSprite("yanshi_fuwuqi");
                    sprite.setPosition(GMain.centerX(), GMain.centerY());
                    break;
                case 4:
                    sprite = GData.getParticleSprite("yanshi_liaoji");
                    sprite.setPosition(GMain.centerX(), GMain.centerY());
                    break;
            }

            addActor(sprite);
        }

        /**
         * Returns before super.act while paused, so the effect freezes with the game.
         */
        @Override
        public void act(float delta) {
            if(GScene.isGamePause()) return;

            super.act(delta);

            UserPlane userPlane = GScene.getUserPlane();

            switch (type) {
                // Type 2 ends as soon as the effect stops being active.
                case 2:
                    if(!sprite.isActive()) {
                        sprite = null;
                        teach.setNullStatus();
                    }
                    break;
                // Types 3 and 4 run three phases. While the effect plays, slots 1 and 2 are
                // re-equipped each frame. When it stops, the plane moves to 0.8 of the height over
                // 1 s and the sprite is dropped. After that, once time exceeds 1, shooting and
                // control return and the status clears. time counts from construction, including
                // the frames while the effect played.
                case 3:
                case 4:
                    if(sprite == null) {
                        if((time+=delta) > 1) {
                            userPlane.startShoot();
                            teach.setNullStatus();
                            userPlane.setUserCtrl(true);
                        }
                    } else if(!sprite.isActive()) {
                        MoveToAction moveToAction = Actions.moveTo(GMain.centerX(), GMain.percentY(0.8f), 1f, Interpolation.pow3Out);
                        userPlane.addAction(moveToAction);
                        sprite = null;
                    } else {
                        time += delta;
                        GUserData.getUserData();
                        userPlane.updateUserEquip(new Equip((byte) 1, 0, (byte)0, 0, 1));
                        userPlane.updateUserEquip(new Equip((byte) 2, 0, (byte)0, 0, 1));
                    }
                    break;
                // Any other type clears the status on its first unpaused frame.
                default:
                    teach.setNullStatus();
                    break;
            }
        }
    }

    /**
     * Panel that dims the screen and pauses the game, shows a bomb button with a pointer effect,
     * and clears the bomb cooldown so the button is ready. Clicking fires the bomb, frees the
     * pointer and clears the status.
     */
    public static class BombTeach extends Group {
        Teach teach;
        GPlayUI.BombButton button;
        GParticleSprite sprite;

        public BombTeach(Teach teach) {
            this.teach = teach;

            teach.setBgAlpha(0.7f);

            button = new GPlayUI.BombButton() {
                @Override
                public void buttonClicked() {
                    GScene.initBomb();
                    BombTeach.this.sprite.free();
                    BombTeach.this.teach.setNullStatus();
                }
            };
            button.setPosition(10, GMain.bottomY(75)-80);
            addActor(button);

            sprite = GData.getParticleSprite("ui_jiaoxue_jiantou2");
            sprite.setPosition(40, GMain.bottomY(40) - 80);
            addActor(sprite);

            GPlayData.clearBombCD();
            GScene.pauseGame(true);
        }
    }

    /*****************************对话模块**************************/
    public static class TalkUI extends Group {
        private Teach teach;
        private Array<TalkDialog> talks = new Array<TalkDialog>();

        private boolean islastRight;
        private TalkDialog curTalk;
        private TalkDialog talkUp;
        private TalkDialog talkDown;

        public TalkUI(Teach teach) {
            super();
            setWidth(GMain.gameWidth());
            setHeight(GMain.gameHeight());

            this.teach = teach;

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(curTalk == null) {
                        return;
                    }
                    switch (curTalk.curStatus) {
                        case TalkDialog.ST_WORD:
                            curTalk.skipWord();
                            break;
                        case TalkDialog.ST_WAIT:
                            skip();
                            break;
                        case TalkDialog.ST_IN:
                        case TalkDialog.ST_OUT:
                        case TalkDialog.ST_END:
                            break;
                    }
                }
            });
        }

        /**
         * Lines are consumed first in, first out by runTalk.
         */
        public void addTalk(TalkDialog dialog) {
            talks.add(dialog);
        }


        @Override
        public void act(float delta) {
            super.act(delta);
            runTalk(delta);
        }

        /**
         * Runs each frame. Ended boxes are removed first. A focused box is only released by a
         * click or by auto-skip. With no focus, the head of the queue either takes its empty slot,
         * reuses a box, or sends the occupying box out and retries on later frames. For example,
         * [left face 2 "a", left face 2 "b", right face 3 "c"]: "a" opens up; after a skip "b"
         * reuses that box; "c" opens down; when the queue empties both slide out.
         */
        public void runTalk(float delta) {
            // With both slots and the queue empty the talk is over; setNullStatus also removes
            // this TalkUI from the group.
            if(talkUp == null && talkDown == null && talks.size == 0){
                teach.setNullStatus();
                return;
            }

            if(talkUp != null && talkUp.isEnd()) {
                talkUp.remove();
                talkUp = null;
            }

            if(talkDown != null && talkDown.isEnd()) {
                talkDown.remove();
                talkDown = null;
            }

            // A focused line stays until a click or until it has waited WORD_TIME seconds.
            if(curTalk != null) {
                if(curTalk.isAutoSkip()) {
                    skip();
                }
            } else {
                if(talks.size > 0) {
                    TalkDialog dialog = talks.get(0);
                    if(dialog.isRight) {
                        if(talkDown == null) {
                            talks.removeIndex(0);
                            talkDown = dialog;
                            curTalk = dialog;
                            addActor(talkDown);
                            talkDown.setPosition(GMain.centerX(), GMain.percentY(0.6f));
                            islastRight = dialog.isRight;
                        } else {
                            // A box is reused only if the previous line was on the same side with
                            // the same face. updateDialog only acts on a box in ST_WAIT, which a
                            // skipped box still is.
                            if(islastRight && dialog.faceId == talkDown.faceId) {
                                talks.removeIndex(0);
                                curTalk = talkDown;
                                curTalk.updateDialog(dialog.getTalkName(), dialog.getDialog());
                            } else {
                                // out only acts in ST_WAIT, so repeated calls while the box slides
                                // do nothing; once it ends, it is removed and the queued line
                                // takes the freed slot.
                                talkDown.out();
                            }
                        }
                    } else {
                        if(talkUp == null) {
                            talks.removeIndex(0);
                            talkUp = dialog;
                            curTalk = dialog;
                            addActor(talkUp);
                            talkUp.setPosition(GMain.centerX(), GMain.percentY(0.3f));
                            islastRight = dialog.isRight;
                        } else {
                            if(!islastRight && dialog.faceId == talkUp.faceId) {
                                talks.removeIndex(0);
                                curTalk = talkUp;
                                curTalk.updateDialog(dialog.getTalkName(), dialog.getDialog());
                            } else {
                                talkUp.out();
                            }
                        }
                    }
                } else {
                    if(talkUp != null) {
                        talkUp.out();
                    }
                    if(talkDown != null) {
                        talkDown.out();
                    }
                }
            }
        }

        /**
         * Callers check that curTalk is set. The box stays on screen in ST_WAIT until it is reused
         * or sent out.
         */
        public void skip() {
            curTalk.focusOff();
            curTalk = null;
        }
    }

    /**
     * Speech box that draws its own images and labels at the actor's position. nextStatus
     * increments the state, so the ST_ constants must stay in the order in, typing, waiting,
     * sliding out, ended.
     */
    public static class TalkDialog extends Actor {
        private static final int ST_IN = 0;
        private static final int ST_WORD = 1;
        private static final int ST_WAIT = 2;
        private static final int ST_OUT = 3;
        private static final int ST_END = 4;

        boolean isRight;
        int curStatus = ST_IN;
        String name;
        String dialog;
        int faceId;

        float time;

        Label nameLabel;
        Label dialogLabel;

        int wordIndex;
        /**
         * Seconds a line waits before auto-skip; draw also uses it to bob the next arrow.
         */
        private static final int WORD_TIME = 4;

        GImage bg, face, next, name_bg;
        GParticleSprite scanLine;

        /**
         * The background starts flat and scales to full height over 0.3 s. Face and name plate
         * start transparent and fade in over 0.2 s after a 0.3 s delay, so all three finish by 0.5
         * s, when ST_IN ends.
         */
        public TalkDialog(boolean _isRight, int faceId, String name, String dialog) {
            this.faceId = faceId;
            this.isRight = _isRight;
            this.name = name;
            this.dialog = dialog;

            TextureAtlas ui = GAssetsManager.getTextureAtlas("ui/teach.pack");
            bg = new GImage(ui.findRegion("bg_s"));
            // Half the background region size; the other images' origins are set from these and
            // mirrored by isRight.
            int w = bg.getRegionWidth() / 2;
            int h = bg.getRegionHeight() / 2;
            bg.setOrigin(w, h);
            bg.setScaleY(0);
            ScaleToAction bgAction = Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut);
            bg.addAction(bgAction);

            // Face 1 uses a different region at 0.4 scale, and draw shifts it to fit.
            if(faceId == 1) {
                face = new GImage(ui.findRegion("jiaoxue", 10));
                face.setScale(0.4f);
            } else {
                face = new GImage(ui.findRegion("face" + faceId));
            }

            int fw = face.getRegionWidth();
            int fh = face.getRegionHeight();
            if(isRight) {
                face.setOrigin(fw + 7 - w, fh - h + 7);
            } else {
                face.setOrigin(w - 7, fh - h + 7);
            }
            face.setColor(1, 1, 1, 0);

            SequenceAction faceAction = Actions.sequence();
            faceAction.addAction(Actions.delay(0.3f));
            faceAction.addAction(Actions.fadeIn(0.2f));

            face.addAction(faceAction);

            next = new GImage(ui.findRegion("next"));
            next.setOrigin(isRight ? (w-260) : (w-380), h - 70);
            next.setVisible(false);

            name_bg = new GImage(ui.findRegion("name_bg"));
            int nw = name_bg.getRegionWidth();
            int nh = name_bg.getRegionHeight();
            name_bg.setOrigin(isRight ? (nw + 4 - w) : (w - 4), nh - h + 5);
            name_bg.setColor(1, 1, 1, 0);
            SequenceAction nameAction = Actions.sequence();
            nameAction.addAction(Actions.delay(0.3f));
            nameAction.addAction(Actions.fadeIn(0.2f));
            name_bg.addAction(nameAction);

            BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
            // Markup is on so colour tags in the text are parsed; that is why ST_WORD steps over
            // whole tags.
            font.getData().markupEnabled = true;
            nameLabel = new Label("", new Label.LabelStyle(font, new Color(0x43ffdeff)));
            nameLabel.setFontScale(0.9f);
            nameLabel.setAlignment((isRight ? Align.right : Align.left) | Align.center);

            // Right-side boxes mirror the background, face and name plate horizontally.
            if(isRight) {
                bg.flip(true, false);
                face.flip(true, false);
                name_bg.flip(true, false);
            }

            dialogLabel = new Label("", new Label.LabelStyle(font, Color.WHITE));
            dialogLabel.setWrap(true);
            dialogLabel.setWidth(260);
            dialogLabel.setFontScale(0.9f);
            dialogLabel.setAlignment(Align.topLeft);

            wordIndex = 0;
            // The scan line stays hidden until the intro finishes.
            scanLine = GData.getParticleSprite("scanLine1");
            scanLine.setVisible(false);
        }

        /**
         * time restarts at 0 on entering ST_WAIT, so a line auto-skips after 4 s of waiting.
         */
        public boolean isAutoSkip() {
            return curStatus == ST_WAIT && time >= WORD_TIME;
        }

        /**
         * Resets time so each state's timers start from zero.
         */
        private void nextStatus() {
            time = 0f;
            ++curStatus;
        }

        public int getFaceId() {
            return faceId;
        }

        public String getTalkName() {
            return name;
        }

        public String getDialog() {
            return dialog;
        }

        public boolean isEnd() {
            return curStatus == ST_END;
        }

        /**
         * Jumps from typing to waiting, showing the whole line and the next arrow.
         */
        public void skipWord() {
            if(curStatus != ST_WORD) {
                return;
            }

            nextStatus();
            dialogLabel.setText(dialog);
            next.setVisible(true);
        }

        /**
         * Only hides the arrow; the state stays ST_WAIT so the box can still be reused or sent
         * out.
         */
        public void focusOff() {
            next.setVisible(false);
        }

        /**
         * Reuses a waiting box for the same speaker's next line, clearing the text and restarting
         * typing from the first character.
         */
        public void updateDialog(String name, String dialog) {
            if(curStatus != ST_WAIT) {
                return;
            }

            this.name = name;
            this.dialog = dialog;
            nameLabel.setText(name);
            dialogLabel.setText("");

            curStatus = ST_WORD;
            time = 0;
            wordIndex = 0;
        }

        @Override
        public void act(float delta) {
            // super.act runs actions on this box itself, such as the slide in out(). bg, face and
            // name_bg are not children, so their intro actions only advance through the manual act
            // calls below.
            super.act(delta);
            time += delta;
            switch (curStatus) {
                case ST_IN:
                    bg.act(delta);
                    face.act(delta);
                    name_bg.act(delta);
                    // At 0.5 s colours are forced to full white in case a fade has not quite
                    // reached it.
                    if(time >= 0.5f) {
                        nextStatus();
                        face.setColor(Color.WHITE);
                        name_bg.setColor(Color.WHITE);
                        nameLabel.setText(name);
                        scanLine.setVisible(true);
                    }
                    break;
                case ST_WORD:
                    // One character is revealed per frame, and a markup tag is revealed in one
                    // step so the label never shows half a tag. For "[RED]Hi": the first frame
                    // jumps past the tag to index 5, the next two frames show "H" then "i", and
                    // then the line moves to waiting. "[[" is an escaped bracket and advances two
                    // characters.
                    if(wordIndex >= dialog.length()) {
                        dialogLabel.setText(dialog);
                        next.setVisible(true);
                        nextStatus();
                    } else {
                        if (dialog.charAt(wordIndex) == '[') {
                            if (++wordIndex < dialog.length() && dialog.charAt(wordIndex) == '[') {
                                ++wordIndex;
                            } else {
                                while (wordIndex < dialog.length() && dialog.charAt(wordIndex) != ']') {
                                    ++wordIndex;
                                }
                                ++wordIndex;
                            }
                        } else {
                            ++wordIndex;
                        }
                        // The clamp covers a tag with no closing bracket, where the scan runs one
                        // past the end.
                        wordIndex = Math.min(wordIndex, dialog.length());
                        dialogLabel.setText(dialog.substring(0, wordIndex));
                    }
                    break;
                case ST_OUT:
                    // 0.5 s matches the duration of the slide started in out().
                    if(time >= 0.5f) {
                        nextStatus();
                        scanLine.free();
                        scanLine = null;
                    }
                    break;
                case ST_WAIT:
                    break;
                case ST_END:
                    break;
            }

            // The scan line is not a child, so it is advanced here each frame until it is freed.
            if(scanLine != null) {
                scanLine.act(delta);
            }
        }

        /**
         * Only acts from waiting. Right-side boxes slide left by the full game width and left-side
         * boxes slide right, over 0.5 s.
         */
        public void out() {
            if(curStatus != ST_WAIT) {
                return;
            }

            nextStatus();
            next.setVisible(false);
            addAction(Actions.moveBy(isRight ? -GMain.gameWidth() : GMain.gameWidth(), 0, 0.5f, Interpolation.swingIn));
        }

        /**
         * Every part is drawn at the actor's position; face-1 boxes are drawn 300 higher, with the
         * face moved further.
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

            float x = getX();
            float y = getY();

            if(faceId == 1) {
                y += 300;
            }

            bg.setPosition(x, y);
            bg.draw(batch, parentAlpha);

            if(scanLine != null && scanLine.isVisible()) {
                // Additive blending for the scan line, then the standard alpha blend is restored
                // for what follows.
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                scanLine.setPosition(x, y);
                scanLine.draw(batch, parentAlpha);
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            }

            face.setPosition(x, y);
            if(faceId == 1) {
                face.moveBy(-120, 30);
            }
            face.draw(batch, parentAlpha);

            if(curStatus == ST_WAIT) {
                // frame count at 60 fps
                int i = (int) (time / 0.016666668f);
                // i/4 % 9 steps 0 to 8 every 4 frames, and |4 - that| runs 4,3,...,0,...,3,4, so
                // the arrow bobs over 4 pixels in a 36-frame cycle.
                int delta = Math.abs(WORD_TIME - i / WORD_TIME % 9);
                next.setPosition(x, delta + y);
                next.draw(batch, parentAlpha);
            }

            name_bg.setPosition(x, y);
            name_bg.draw(batch, parentAlpha);

            int w = bg.getRegionWidth();
            int h = bg.getRegionHeight();

            // The name anchors 25 pixels inside the left edge, or inside the right edge for
            // right-side boxes.
            float dx = x - w/2 + (isRight ? (w - 25) : 25);
            float dy = y - h/2 + 88;

            // Four draws offset by one pixel in the outline colour give the name an outline. The
            // last draw uses the main colour, which also restores it for the next frame.
            nameLabel.getColor().set(0x121fcdff);
            nameLabel.setPosition(dx - 1, dy);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(dx + 1, dy);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(dx, dy - 1);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(dx, dy + 1);
            nameLabel.draw(batch, parentAlpha);

            nameLabel.setPosition(dx, dy);
            nameLabel.getColor().set(0x43ffdeff);
            nameLabel.draw(batch, parentAlpha);

            // Dialog text starts 20 pixels in for right-side boxes and 130 for left-side ones, 20
            // above the bottom edge.
            dialogLabel.setPosition(x - w / 2 + (isRight ? 20 : 130), y - h / 2 + 20);
            dialogLabel.draw(batch, parentAlpha);
        }
    }
}
