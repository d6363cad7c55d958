/*
 * Shows a loading screen with a progress number and percent sign, and runs the game's start-up
 * loading through a LoadingGroup listener. init hides the main frame's buttons for players whose
 * max rank is at least 3, builds the images, then hands control to the LoadingGroup. Its begin
 * step loads atlases, animations, particles, data and fonts and sets up networking, update redraws
 * the percentage, and end initializes user data, scripts, sound, tasks and server entity handlers
 * before sending a request whose 200 reply calls NetUtil.jump. It also registers the named colours
 * used in text markup.
 */
package com.norsatia.raiden.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.DynamicActivity;
import com.sg.garrobex.entity.Time;
import com.sg.garrobex.entity.UserBoss;
import com.sg.garrobex.entity.UserBossPattern;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSpecial;
import com.sg.garrobex.entity.UserVip;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.GDailyAwards;
import com.norsatia.raiden.gameLogic.game.GData;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GTimeManager;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.CommonScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.OtherData;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

/**
 * <p>
 * 描述：加载屏幕
 * <p>
 */
public class LoadingScreen extends CommonScreen {
    /**
     * Drives the loading steps and reports back through the listener set up in initLoadingGroup.
     */
    private LoadingGroup loadingGroup;
    public static boolean isFirst = true;
    public static boolean isLoadingTest;
    private Image baifenhao;
    private GNumSprite num;
    private TextureAtlas ATLAS;
    /**
     * Holds the nine tip lines filled by initData.
     */
    private String[] talks;
    private Label text;
    private Image imgLoadingBG;

    @Override
    public void init() {
        super.init();
        GScene.runing = 2;
        // Each null check guards a separate case: no main frame yet, or a frame without buttons.
        // Only players whose max rank is 3 or more get every button hidden.
        if (UIFrameImpl.me != null) {
            if (UIFrameImpl.me.getBtns() != null) {
                if (GUserData.getUserData().getMaxRank() >= 3) {
                    for (int k = 0; k < UIFrameImpl.me.getBtns().length; k++) {
                        UIFrameImpl.me.getBtns()[k].setVisible(false);
                    }
                }
            }
        }
        // Order matters: initUI sets ATLAS and creates baifenhao, which updateProgressUI needs
        // whenever the LoadingGroup listener reports progress, so the UI must exist before
        // initLoadingGroup runs.
        initData();
        initUI();
        initLoadingGroup();
        initColor();

    }

    /**
     * Registers named colours in libGDX's global Colors table so text markup such as [timeColour]
     * can refer to them; a later put with the same name replaces the earlier colour.
     */
    private void initColor() {
        Colors.put("BtitleColour", new Color(getColor(0, 255, 0)));
        Colors.put("StitleColour", new Color(getColor(0, 186, 255)));
        Colors.put("contentColour", new Color(getColor(255, 255, 255)));
        Colors.put("keyColour", new Color(getColor(0, 252, 0)));
        Colors.put("timeColour", new Color(getColor(255, 238, 0)));
        Colors.put("giftColour", new Color(getColor(0, 252, 0)));
        Colors.put("otherColour", new Color(getColor(192, 0, 255)));
    }

    private void initData() {
        talks = new String[]{"提升驾驶员等级，可使用更高等级的战机和战机装备。",
                "战机和战机装备的材料可在关卡中获得。",
                "可聘请不同类型的驾驶员，配合战机使用，会有意向不到的效果。",
                "进阶装备可大幅提升装备能力。",
                "获得驾驶员碎片可对驾驶员进行进阶，按百分比提升驾驶员的能力。",
                "琉璃----幽默、睿智、宇宙联盟特级战斗指导员，并被指派各危险任务",
                "克丽丝----年仅16岁就被选拔进入宇宙联盟，学习能力超强，悟性极高",
                "巴特利----机智，果敢，具有非凡的勇气",
                "加载条是不是很烦人呢，据说读完我，加载就结束了！"
        };
    }

    private void initUI() {
        // This atlas supplies the loading frame region "08", the percent sign "05" and the digit
        // strip "06" that updateProgressUI builds the number from.
        ATLAS = getTextureAtlas("ui/ui_loading.pack");
        TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/ui_openbg.pack");
        Image bg = new Image(atlas.findRegion("bg"));
        addToLayer(GLayer.ui, bg);

        imgLoadingBG = new Image(ATLAS.findRegion("08"));
        addToLayer(GLayer.ui, imgLoadingBG);
        CoordTools.center(imgLoadingBG);
        // Centred on screen, then shifted 50 right and 100 up, since libGDX stage y grows upward.
        imgLoadingBG.moveBy(50, 100);

        baifenhao = new Image(ATLAS.findRegion("05"));
        addToLayer(GLayer.ui, baifenhao);

        // Shows 0 at once so the number and percent sign are placed before the LoadingGroup
        // reports any progress.
        updateProgressUI(0);
    }

    /**
     * Rebuilds the percentage display on each call: the previous GNumSprite is dropped and a new
     * one made for process. It also hides the first main-frame button again for players of rank 3
     * or more, because this runs on every progress report.
     */
    private void updateProgressUI(int process) {
        if (UIFrameImpl.me != null) {
            if (UIFrameImpl.me.getBtns() != null) {
                if (GUserData.getUserData().getMaxRank() >= 3) {
                    UIFrameImpl.me.getBtns()[0].setVisible(false);
                }
            }
        }

        // Without removing the old sprite, every progress report would leave another number on the
        // layer.
        if (num != null) num.remove();
        num = new GNumSprite(ATLAS.findRegion("06"), process, -1);
        addToLayer(GLayer.ui, num);
        // Centred, then moved 10 left and 135 up; the percent sign is placed relative to this
        // final position.
        CoordTools.center(num);
        num.moveBy(-10, 135);
        // The percent sign is placed right of the number, centred on it vertically and raised 3.
        // Each call places it afresh from the number, so the raise does not add up.
        CoordTools.MarginRightTo(num, baifenhao, 0);
        CoordTools.verticalCenterTo(num, baifenhao);
        baifenhao.moveBy(0, 3);


    }


    private void initLoadingGroup() {
        loadingGroup = new LoadingGroup();
        loadingGroup.addLoadingListener(new LoadingGroup.LoadingListener() {
                                                              @Override
                                                              public void begin() {
                                                                  // Loads what end later initializes; for example
                                                                  // GData.initParticles in end follows the
                                                                  // loadAllParticles call here.
                                                                  loadOtherATLAS();
                                                                  GData.loadUIAnim();
                                                                  loadAllParticles();
                                                                  loadAllData();
                                                                  CommonUtils.loadFont();//加载字体
                                                                  NetUtil.initNet();
                                                              }

                                                              @Override
                                                              public void update(float process) {
                                                                  // Progress arrives as a float and the cast truncates
                                                                  // it, so 99.9 shows as 99.
                                                                  updateProgressUI((int) process);
                                                              }

                                                              @Override
                                                              public void end() {
                                                                  // GUserData is initialized first; the entity
                                                                  // handlers registered below and
                                                                  // initBossChallengeInfo then work on that user data.
                                                                  GUserData.getUserData().init();
                                                                  CommonUtils.loadRankJson();
                                                                  loadJuqingUI();//加载剧情
                                                                  GData.initParticles();
                                                                  SoundManager.initSoundManager();//初始化音效
                                                                  registerEntity();
                                                                  GTask.initTask();
                                                                  GDailyAwards.init();
                                                                  SoundManager.mainBgm();
                                                                  GUserData.getUserData();
                                                                  GUserData.initBossChallengeInfo();
                                                                  NetUtil.Request req = new NetUtil.Request();
                                                                  req.downloadFail();
                                                                  req.addListener(new NetUtil.RequestListener() {
                                                                      @Override
                                                                      public void response(int code) {
                                                                          // Only code 200 calls NetUtil.jump and, when
                                                                          // OpenScreen.isAuto is set, writes 99 through
                                                                          // GRecord.writeRecord_2; any other code skips both,
                                                                          // while super.response runs for every code.
                                                                          if (code == 200) {
                                                                              NetUtil.jump();
                                                                              if (OpenScreen.isAuto) {
                                                                                  GRecord.writeRecord_2(99);
                                                                              }
                                                                          }
                                                                          super.response(code);
                                                                      }
                                                                  });
                                                              }
                                                          }
        );
        addToLayer(GLayer.ui,

                loadingGroup);
    }

    /**
     * Maps each server entity class to a callback that HttpClient invokes with a received
     * instance. Time updates the game clock, UserShop also refreshes the black shop and sets the
     * shop tip flag, and every other class goes straight to GUserData.updateData.
     */
    static void registerEntity() {
        HttpClient.registUpdateEntity(Time.class, new HttpClient.UpdateEntity<Time>() {
            @Override
            public void update(Time entity) {
                GTimeManager.updateTime(entity.getTime());
            }
        });
        HttpClient.registUpdateEntity(UserShop.class, new HttpClient.UpdateEntity<UserShop>() {
            @Override
            public void update(UserShop entity) {
                GUserData.getUserData().updateData(entity);
                GUserData.getUserData().getBlackShop().shopShow();
                OtherData.instance().setShowShopTip(true);
            }
        });
        HttpClient.registUpdateEntity(UserVip.class, new HttpClient.UpdateEntity<UserVip>() {
            @Override
            public void update(UserVip entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserDayStatistics.class, new HttpClient.UpdateEntity<UserDayStatistics>() {
            @Override
            public void update(UserDayStatistics entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserBoss.class, new HttpClient.UpdateEntity<UserBoss>() {
            @Override
            public void update(UserBoss entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserBossPattern.class, new HttpClient.UpdateEntity<UserBossPattern>() {
            @Override
            public void update(UserBossPattern entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserSpecial.class, new HttpClient.UpdateEntity<UserSpecial>() {
            @Override
            public void update(UserSpecial entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(DynamicActivity.class, new HttpClient.UpdateEntity<DynamicActivity>() {
            @Override
            public void update(DynamicActivity entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserPhoto.class, new HttpClient.UpdateEntity<UserPhoto>() {
            @Override
            public void update(UserPhoto entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserDataExtend.class, new HttpClient.UpdateEntity<UserDataExtend>() {
            @Override
            public void update(UserDataExtend entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        // Runs at the moment registerEntity is called, not when an entity arrives, and removes bag
        // item 8 from the current user data.
        GUserData.getUserData().removeBagItem(8);
        HttpClient.registUpdateEntity(UserDepotCore.class, new HttpClient.UpdateEntity<UserDepotCore>() {
            @Override
            public void update(UserDepotCore entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserEquipmentCore.class, new HttpClient.UpdateEntity<UserEquipmentCore>() {
            @Override
            public void update(UserEquipmentCore entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
        HttpClient.registUpdateEntity(UserShopEndless.class, new HttpClient.UpdateEntity<UserShopEndless>() {
            @Override
            public void update(UserShopEndless entity) {
                GUserData.getUserData().updateData(entity);
            }
        });
    }

    /**
     * The script must be loaded before initActionScript initializes it from the same file name.
     */
    static void loadJuqingUI() {
        GData.loadActionScript("juqing.json");//加载剧情的动画脚本
        GData.initActionScript("juqing.json");//加载及初始化剧情动画
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Packs 8-bit red, green and blue into one RGBA8888 int with alpha fixed at 0xff; for (0, 186,
     * 255) that is 0x00 << 24 | 0xBA << 16 | 0xFF << 8 | 0xFF = 0x00BAFFFF. A value above 255
     * would spill into the next channel, so each argument must stay in 0 to 255.
     */
    private int getColor(int r, int g, int b) {
        return (r << 24 | g << 16 | b << 8 | 0xff);
    }

    /**
     * Queues sixteen UI atlases through GAssetsManager, each by its pack path.
     */
    static void loadAllUIATLAS() {
        GAssetsManager.loadTextureAtlas("ui/ui_account.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_account_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_advance.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_advance_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_icon.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_icon2.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_iteminfo.pack");
        GAssetsManager.loadTextureAtlas("ui/menu.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_myplane_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_rankinfo.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_ranselect.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_rankbg.pack");
        GAssetsManager.loadTextureAtlas("ui/main.pack");
        GAssetsManager.loadTextureAtlas("ui/frame_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_jiaoxue.pack");
        GAssetsManager.loadTextureAtlas("ui/ui_warehouse.pack");
    }

    /**
     * Loads the sucai atlas and the four numbered p atlases; begin calls this first.
     */
    static void loadOtherATLAS() {
        GAssetsManager.loadTextureAtlas("sucai.pack");
        GAssetsManager.loadTextureAtlas("p0.pack");
        GAssetsManager.loadTextureAtlas("p1.pack");
        GAssetsManager.loadTextureAtlas("p2.pack");
        GAssetsManager.loadTextureAtlas("p3.pack");
    }

    static void loadAllParticles() {
        GData.loadParticles();
    }

    static void loadAllData() {
        GData.loadDB();
        GData.loadChildShooterPak();
        GData.loadShooterPak();
    }

    static void loadAllSound() {
        GData.initSound();
    }
}
