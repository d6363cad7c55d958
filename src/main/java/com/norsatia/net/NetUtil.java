/*
 * Sends the client's calls to the game backend through HttpClient and turns each reply into local
 * data changes and screen updates. A session starts with checkConfig on urlConfig, which can
 * replace urlCheck. Then checkToken, checkSession or DesktopLogin on urlCheck supply urlGame and
 * the session id that every later game call is built with. Each Request instance registers a
 * per-frame service on GStage that waits for the static over flag, then passes the static netCode
 * to updateUI. updateUI closes the loading view, sends error ranges to recovery screens or
 * dialogs, and calls the attached RequestListener. Because over and netCode are static, a new
 * Request resets the completion state that any earlier Request still waiting would read.
 */
package com.norsatia.net;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.FileClient;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.FriendView;
import com.sg.garrobex.entity.StaticShopEndlessGoods;
import com.sg.garrobex.entity.StaticShopGoods;
import com.sg.garrobex.entity.UserActive;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.garrobex.entity.UserDepotMaterial;
import com.sg.garrobex.entity.UserDepotResource;
import com.sg.garrobex.entity.UserEndless;
import com.sg.garrobex.entity.UserEndlessGoods;
import com.sg.garrobex.entity.UserEquipment;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserFriend;
import com.sg.garrobex.entity.UserMedal;
import com.sg.garrobex.entity.UserPlaneShopStatus;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSign7;
import com.sg.garrobex.entity.UserStory;
import com.sg.garrobex.entity.UserStoryPattern;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.garrobex.entity.UserTeamer;
import com.sg.garrobex.entity.UserVip;
import com.sg.garrobex.request.AddFriendRequest;
import com.sg.garrobex.request.AddFriendToMailRequest;
import com.sg.garrobex.request.BossFightRequest;
import com.sg.garrobex.request.BossResultRequest;
import com.sg.garrobex.request.BuyDiamondRequest;
import com.sg.garrobex.request.BuyExpCoreRequest;
import com.sg.garrobex.request.BuyGoldRequest;
import com.sg.garrobex.request.BuyPlaneRequest;
import com.sg.garrobex.request.BuySuperExpCoreRequest;
import com.sg.garrobex.request.BuyVitalityRequest;
import com.sg.garrobex.request.CancelOrderRequest;
import com.sg.garrobex.request.ClientBaseRequest;
import com.sg.garrobex.request.CompleteTaskRequest;
import com.sg.garrobex.request.ConfigRequest;
import com.sg.garrobex.request.CoreAdvancedRequest;
import com.sg.garrobex.request.CoreLevelUpRequest;
import com.sg.garrobex.request.CoreResRequest;
import com.sg.garrobex.request.CreateOrderRequest;
import com.sg.garrobex.request.DeleteFriendRequest;
import com.sg.garrobex.request.DepotSoldResRequest;
import com.sg.garrobex.request.DesktopVerifyRequest;
import com.sg.garrobex.request.EndlessBuyPropRequest;
import com.sg.garrobex.request.EndlessChallengeFightRequest;
import com.sg.garrobex.request.EndlessChallengeResultRequest;
import com.sg.garrobex.request.EndlessShopBuyRequest;
import com.sg.garrobex.request.EquipAdvancedRequest;
import com.sg.garrobex.request.EquipLevelUpRequest;
import com.sg.garrobex.request.EquipProtectRequest;
import com.sg.garrobex.request.EquipResRequest;
import com.sg.garrobex.request.ExchangeCodeRequest;
import com.sg.garrobex.request.ExpandDepotRequest;
import com.sg.garrobex.request.GainAwardRequest;
import com.sg.garrobex.request.GetActiveAwardRequest;
import com.sg.garrobex.request.GetFriendListRequest;
import com.sg.garrobex.request.GetMailListRequest;
import com.sg.garrobex.request.GetTeamerRequest;
import com.sg.garrobex.request.HttpFailedHandle;
import com.sg.garrobex.request.LoginRequest;
import com.sg.garrobex.request.MarketBuyRequest;
import com.sg.garrobex.request.OpenStoryRankRequest;
import com.sg.garrobex.request.RankingCapacityRequest;
import com.sg.garrobex.request.RankingEndlessRequest;
import com.sg.garrobex.request.RankingRechargeRequest;
import com.sg.garrobex.request.ReadMailRequest;
import com.sg.garrobex.request.ReceiveOrderRequest;
import com.sg.garrobex.request.ReceiveVitalityAllRequest;
import com.sg.garrobex.request.ReceiveVitalityRequest;
import com.sg.garrobex.request.RecommendFriendRequest;
import com.sg.garrobex.request.RefurbishEndlessShopRequest;
import com.sg.garrobex.request.RefurbishMarketRequest;
import com.sg.garrobex.request.ReplacePhotoRequest;
import com.sg.garrobex.request.SearchFriendRequest;
import com.sg.garrobex.request.SendVitalityToFriendRequest;
import com.sg.garrobex.request.ServerNoticeRequest;
import com.sg.garrobex.request.SignIn7Request;
import com.sg.garrobex.request.SpecialFightRequest;
import com.sg.garrobex.request.SpecialResultRequest;
import com.sg.garrobex.request.StoryFightRequest;
import com.sg.garrobex.request.StoryResultRequest;
import com.sg.garrobex.request.StoryWipeoutRequest;
import com.sg.garrobex.request.TeamerAdvancedRequest;
import com.sg.garrobex.request.TeamerFightRequest;
import com.sg.garrobex.request.TeamerTrainRequest;
import com.sg.garrobex.request.VerifyMiRequest;
import com.sg.garrobex.request.VerifyRequest;
import com.sg.netEngine.request.ResponseState;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.CharmPlayer;
import com.norsatia.raiden.gameLogic.game.GEntityManager;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.GFriendexpand;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.PowerRankingPlayer;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.scene.CGScreen;
import com.norsatia.raiden.gameLogic.scene.LoadingScreen;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DebugTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.OtherData;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.AdvanceGroup;
import com.norsatia.raiden.gameLogic.scene.group.BlackShopGroup;
import com.norsatia.raiden.gameLogic.scene.group.BossRankAcountGroup;
import com.norsatia.raiden.gameLogic.scene.group.EMailGroup;
import com.norsatia.raiden.gameLogic.scene.group.EndLessShopGroup;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameLogic.scene.group.SpecialRankAcountGroup;
import com.norsatia.raiden.gameTest.Test;

import java.util.ArrayList;

public class NetUtil {

    /**
     * Player id that DesktopLogin sends and initPay receives as a string. downloadFail replaces it
     * with the id in the server reply and saves it in preferences under key.
     */
    public static int userid = 10000;
    public static int isContinue = -1;
    public static int packType = 0;
    public static boolean isDeskTop = false;
    public static boolean isTeachA = false;
    /**
     * Passed as the timeout argument of every HttpClient.sendRequest call in this file.
     */
    public static final int timeout = 10 * 1000;
    /**
     * Multiplier used by addRmbUpVipLevel: each unit of money becomes 10 VIP experience points
     * before the result is truncated to an int.
     */
    private static final int VIP_RMB_TO_EXP = 10;

    private static final int VIP_LIMIT = 23;
    /**
     * Session id stored by checkToken, checkSession or DesktopLogin. Every game request below is
     * built with it, so one of those three replies has to arrive before game calls carry a valid
     * session.
     */
    private static long session;
    /**
     * Address of the configuration server. checkConfig and getNotice are the only calls sent here.
     */
    public static String urlConfig = "192.168.1.200:13300";
    /**
     * Game server address. It stays null until a verify reply sets it, and netDeviceCheck tests
     * this field.
     */
    public static String urlGame;
    /**
     * Verification server used by checkToken, checkSession and DesktopLogin. A successful
     * checkConfig overwrites it with the server named in its reply.
     */
    public static String urlCheck = "";
    /**
     * Base version name, handed together with baseVersionCode to the config FileClient in
     * checkConfig.
     */
    static public String baseVersinoName = "v1.1.0";
    static public int baseVersionCode = 5000;
    /**
     * Preferences key under which the player id is written by downloadFail and read back by the
     * login calls.
     */
    private static String key = "userid";
    public static String[] awards_temp2 = new String[1];
    /**
     * Text shown in the kbzTip by showWeihu and by updateUI for code -100. checkConfig replaces it
     * with the reply's version name when the config version is -1.
     */
    public static String conString = "kbz";
    public static String[] gifStrings;
    public static int getPackType() {
        return packType;
    }

    public static void setPackType(int packType1) {
        packType = packType1;
    }

    public static boolean isTeachA() {
        return isTeachA;
    }

    /**
     * The game server can be reached once its address is known; without it isHttpConnect() is
     * false and the methods that test it take their early-return paths.
     */
    static HttpClient.NetDeviceCheck netDeviceCheck = new HttpClient.NetDeviceCheck() {
        @Override
        public boolean check() {
            return urlGame != null;
        }
    };

    /**
     * Puts a kbzTip built from the current conString on the top layer, the same thing updateUI
     * does for code -100. Unlike the other helpers, this is an instance method.
     */
    public void showWeihu() {
        kbzTip tip = new kbzTip(conString);
        GStage.addToLayer(GLayer.top, tip);
    }

    public static String[] getGifStrings() {
        return gifStrings;
    }

    public static void setGifStrings(String[] gifStrings) {
        NetUtil.gifStrings = gifStrings;
    }

    /**
     * Registers the award handlers and installs the shared failure handler. Without that handler,
     * a failed request never reaches the per-frame check in the Request constructor.
     */
    public static void initNet() {
        GameAward.registAwardHandler();
        Request.initFailHandle();
    }

    public static void setUrlCheck(String urll) {
        urlCheck = urll;
    }

    public static void setUserid(int userid) {
        NetUtil.userid = userid;
    }

    /**
     * Local storage directory that both FileClient downloads in checkConfig write into.
     */
    public static String getDownLoadPath() {
        return Gdx.files.getLocalStoragePath();
    }

    public static void closeNet() {
        HttpClient.close();
    }

    public static void loginCustomSever() {
        GMain.me.setScreen(new LoadingScreen());
    }

    /**
     * 跳转到对应场景
     */
    public static void jump() {
        // The highest rank reached and the tutorial steps already done choose the first screen. In
        // the isTeachA path, max == 1 opens the CG screen without starting menu music.
        int max = GUserData.getUserData().getMaxRank();
        if (NetUtil.isTeachA()) {
            if (max == 1) {
                GMain.me.setScreen(new CGScreen());
            } else {
                GSound.initMusic(GSound.MUSIC_MENU);
                GSound.playMusic();
                // isTeachA() is true in this branch, so only the first clause can hold: rank 2
                // with tutorial step 1 not done opens the upgrade view. Rank 3 with step 3 done
                // and step 4 not done opens My Plane. Everything else opens the main menu.
                if (max == 2 && NetUtil.isTeachA() && !UITeach.hasTeach(1) || (!NetUtil.isTeachA() && !UITeach.hasTeach(11))) {
                    // 跳转到升级系统
                    GMain.me.setScreen(new MainMenuScreen(MainUI.UPGRADE));
                } else if (max == 3 && (NetUtil.isTeachA() && UITeach.hasTeach(3) && !UITeach.hasTeach(4) || (!NetUtil.isTeachA() && UITeach.hasTeach(16) && !UITeach.hasTeach(17)))) {
                    // 跳转到我的战机
                    GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));
                } else {
                    // 默认到主界面
                    GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
                }
            }
        } else {
            // Without isTeachA, the CG comes first. After it, tutorial steps are checked in the
            // order 9, 11, 12, 15, 16, 17, 18, 19, and the screen tied to the first missing step
            // opens. For example, with steps 9 and 11 done but 12 missing, the main menu opens;
            // with steps up to 15 done but 16 missing, the account view opens.
            if (!GUserData.getUserData().passCG()) {
                GMain.me.setScreen(new CGScreen());
            } else if (!UITeach.hasTeach(9)) {
                GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            } else if (!UITeach.hasTeach(11)) {
                // 跳转到我的战机
                GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));
            } else if (!UITeach.hasTeach(12)) {
                GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            } else if (!UITeach.hasTeach(15)) {
                GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            } else if (!UITeach.hasTeach(16)) {
                GMain.me.setScreen(new MainMenuScreen(MainUI.ACCOUNT));


            } else if (!UITeach.hasTeach(17)) {
                GMain.me.setScreen(new MainMenuScreen(MainUI.MYPLANE));
            } else if (!UITeach.hasTeach(18)) {
                GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            } else if (!UITeach.hasTeach(19)) {
                GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            } else {
                // 默认到主界面
                GMain.me.setScreen(new MainMenuScreen(MainUI.MAINMENU));
            }
            // Menu music starts here only once the CG has been passed, so the path that opens
            // CGScreen gets no menu music from this method.
            if (GUserData.getUserData().passCG()) {
                GSound.initMusic(GSound.MUSIC_MENU);
                GSound.playMusic();
            }
        }
    }

    public static boolean isHttpConnect() {
        return netDeviceCheck.check();
    }

    /**
     * 网络请求，列表
     */
    public static void checkEmailList(final RequestListener l) {
        // Before the tutorial ends, or while urlGame is unknown, nothing is sent and l is never
        // called. A caller waiting on l gets no callback in those cases.
        if (!GUserData.teachend) {
            return;
        }

        if (!isHttpConnect()) {
            return;
        }
        // The constructor shows the loading view and starts the per-frame check. The listener is
        // attached after the send because it is only read once that check sees over, when updateUI
        // runs.
        Request request = new Request();
        request.getMailList();
        request.addListener(l);
    }

    /**
     * Asks HttpClient to resend. updateUI calls this for result codes 400 to 499.
     */
    public static void reTry() {
        HttpClient.retryRequest();
    }

    /**
     * Called from updateUI for 3xx codes. Only DEPOT_FULL with a depot limit below 400 opens the
     * purchase dialog. With a limit of 400 or more, the full-depot toast is shown at the end
     * whatever the code is.
     */
    public static void buyExpandDepot(int code) {
        if (code == ResponseState.DEPOT_FULL.getCode()) {

            if (GUserData.getUserData().getBagMax() < 400) {
                final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();

                final Label label = CommonUtils.getTextBitmap("仓库已满", Color.WHITE, 1f);
                dialog.addActor(label);
                CoordTools.centerTo(dialog, label);
                label.moveBy(0, -50);

                // The price in the text matches the 50 diamonds that the click handler checks and
                // subtracts.
                dialog.setTxt("是否花费▲[YELLOW]X50[]扩充10点仓库上限？");
                dialog.getTxt().moveBy(0, 30);
                dialog.getBtnBuy().addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // The balance check is done locally. When it passes, the label is removed
                        // and a new Request is sent; when it fails, the not-enough-diamonds dialog
                        // opens and nothing is sent.
                        if (GUserData.getUserData().getDiamond() < 50) {
                            DialogManager.getInstance().CreateDiamondldNotEnough();
                            return;
                        }
                        label.remove();

                        Request request = new Request();
                        request.addListener(new RequestListener() {
                            @Override
                            public void response(int code) {
                                if (code == 200) {
                                    // The local balance is reduced by the same 50 shown in the
                                    // dialog text, so 120 diamonds become 70. The new depot limit
                                    // itself arrives through the UserData entity handled in
                                    // expandDepot.
                                    GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - 50);
                                    GRecord.writeRecorddata(0);
                                    CommonUtils.toast("扩充上限成功！", Color.WHITE, 1f);
                                    GRecord.writeRecord(0);
                                    dialog.exitAction();
                                }
                                super.response(code);
                            }
                        });

                        // Sent only after the listener is attached. The response callback is
                        // reached through updateUI when the reply sets netCode to 200.
                        request.expandDepot();
                    }
                });
                dialog.getBtnCancle().addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        label.remove();
                        dialog.exitAction();
                    }
                });
            }
        }
        if (GUserData.getUserData().getBagMax() >= 400) {
            CommonUtils.toast("仓库已满！请清理仓库。", Color.WHITE, 1f);
        }
    }

    ;

    /**
     * Callback attached to a Request through addListener. updateUI calls response with netCode for
     * 200 and for codes outside the handled error ranges, and calls failed with netCode for 300 to
     * 399. Both methods do nothing by default.
     */
    public static abstract class RequestListener {
        public void response(int code) {
        }

        public void failed(int code) {

        }
    }

    ;

    // ==============charge模块============
    private static Array<Runnable> orderRunnables = new Array<Runnable>(1);

    /**
     * Queue of reward steps built by orderScuess. The first step runs as soon as the reply
     * arrives; any later step stays here for other code to run through this getter.
     */
    public static Array<Runnable> getOrderRunnables() {
        return orderRunnables;
    }

    /**
     * Appends to the queue and always returns true.
     */
    public static boolean addOrderScuess(Runnable runnable) {
        orderRunnables.add(runnable);
        return true;
    }

    public static void clearOrderRunnable() {
        orderRunnables.clear();
    }

    // 增加充值，与充值等级
    public static boolean addExpUpVipLevel(int exp) {
        boolean result = false;
        int lv = GUserData.getUserData().getVipLv();
        // The new total is saved before the level is recalculated, so the level is derived from
        // accumulated experience, not from this one increment.
        exp = GUserData.getUserData().getVipExp() + exp;
        GUserData.getUserData().setVipExp(exp);
        // Scans the static VIP table from entry 1 upward. Each entry whose needExp is at most the
        // total sets lv to that entry's index minus one; the first entry above the total stops the
        // scan; null entries are skipped. Example: needExp 100, 500 and 1000 at entries 1 to 3
        // with a total of 600 set lv to 0, then to 1, then stop at 1000, giving level 1. If entry
        // 1 already exceeds the total, the player's previous level is kept.
        for (int i = 0; i < CommonUtils.getStaticVipLevel().length - 1; i++) {
            if (CommonUtils.getStaticVipLevel()[i + 1] != null) {
                if (CommonUtils.getStaticVipLevel()[i + 1].getNeedExp() <= exp) {

                    lv = i;

                } else {

                    break;
                }
            }
        }

        GUserData.getUserData().setVipLv(lv);

        return result;
    }

    /**
     * Converts money to experience at VIP_RMB_TO_EXP per unit and truncates the result. For
     * example, 6.5 gives 65 and 0.05 gives 0.
     */
    public static boolean addRmbUpVipLevel(double rmb) {
        return addExpUpVipLevel((int) (rmb * VIP_RMB_TO_EXP));
    }

    /**
     * One client call. The constructor puts up the loading view and registers the per-frame check,
     * a method below sends the call, and the reply handler fills local data and sets netCode and
     * over. netCode, orderId, over and tListener are static, so all instances share them, while
     * userData, otherData, listener and urString belong to each instance.
     */
    public static class Request {
        private GUserData userData;
        private OtherData otherData;
        /**
         * Result code of the latest finished call. It is 200 for a success, the failure handler's
         * code for a failure, and -100 when checkConfig reports the config version -1.
         */
        private static int netCode;
        private static long orderId;
        private RequestListener listener; // 请求监听

        private String urString;
        /**
         * Completion flag that the constructor's per-frame check reads. Reply handlers and the
         * failure handler set it, and each new Request clears it.
         */
        private static boolean over;
        /**
         * Set by addTeachListener and kept across all later requests until it is replaced.
         */
        private static TeachListener tListener;
        /**
         * Array sent with every exchange-code request in getAwardsByCode. It starts empty.
         */
        public static String[] ExchangeCode = new String[0];

        public Request() {
            this.userData = GUserData.getUserData();
            this.otherData = OtherData.instance();
            GStage.registerUpdateService("net", new GStage.GUpdateService() {
                // Runs every frame. Once over is true, it reports netCode through updateUI, stops
                // the debug timer and, only on 200, runs the shared teach listener. The flag
                // itself is returned to GStage as the service's result.
                public boolean update(float delta) {
                    if (over) {
                        updateUI(netCode);
                        DebugTools.timeEnd();
                        if (tListener != null && netCode == 200) {
                            tListener.doSomthing();
                        }
                    }
                    return over;
                }
            });

            DebugTools.timeBegin();
            // Clears a completion left by an earlier request, so this instance's check waits for
            // its own reply.
            over = false;
            // -200 only shows the loading view. The listener is still null at this point, so
            // updateUI notifies no one.
            updateUI(-200);
        }

        public static void addTeachListener(TeachListener tl) {
            tListener = tl;
        }

        /**
         * 请求失败时统一记录错误码并结束请求
         */
        public static void initFailHandle() {
            // Every failed request, whatever its class, stores its code in netCode and marks
            // completion. The per-frame check then hands that code to updateUI exactly as it does
            // for replies.
            HttpClient.setFailedHandle(new HttpFailedHandle() {

                @Override
                public void handle(
                        Class<? extends ClientBaseRequest> requestClass,
                        int code) {
                    netCode = code;
                    over = true;
                }
            });
        }

        /**
         * 领取奖励
         */
        public void getAward(final String[] awards) {
            // Applies the reply's awards and toasts the resulting award items. getAward2 and
            // GainAward do the same without the toast.
            HttpClient.sendRequest(new GainAwardRequest(session, awards) {

                @Override
                public void responseHandle(String[] awards) {
                    GameAward.addAward(awards);
                    CommonUtils.toastAward(GameAward.getAwardItems());
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }


        // 领取奖励，不弹出提示
        public void getAward2(final String[] awards) {
            HttpClient.sendRequest(new GainAwardRequest(session, awards) {

                @Override
                public void responseHandle(String[] awards) {
                    GameAward.addAward(awards);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }


        /**
         * Dispatches on the code. -100 shows the kbzTip, -200 shows the loading view, and 200
         * hides it. 100 to 199 return to OpenScreen, 201 to 299 show the message and log in again,
         * 300 to 399 show it and call failed, and 400 to 499 show it and retry. The error ranges
         * return early. 200, -100, -200 and any other code reach response(netCode) at the end;
         * codes outside every branch skip removing the view.
         */
        public void updateUI(int code) {
            NetView instance = NetView.getInstance();
            System.err.println("updateUI code===" + code);
            if (code == -100) {
                instance.remove();
                kbzTip tip = new kbzTip(conString);
                GStage.addToLayer(GLayer.top, tip);
            } else if (code == -200) {
                instance.show(0);

            } else if (code == 200) {
                instance.remove();
            } else if (code < 200 && code >= 100) {
                instance.remove();
                GMain.me.setScreen(new OpenScreen());
                CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1f);
                return;
            } else if (code < 300 && code >= 200) {
                instance.remove();
                CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1f);
                login();
                return;
            } else if (code < 400 && code >= 300) {
                instance.remove();

                // Depot-full and vitality codes get their own dialogs below instead of the plain
                // toast.
                if (code != ResponseState.DEPOT_FULL.getCode() && code != ResponseState.VITALITY_ENOUGH.getCode()) {
                    CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1f);
                }
                if (listener != null) {
                    // failed receives the static netCode, which equals code whenever updateUI is
                    // called from the per-frame check.
                    listener.failed(netCode);
                }
                if (code == ResponseState.DEPOT_FULL.getCode()) {
                    buyExpandDepot(code);
                }
                if (code == ResponseState.VITALITY_ENOUGH.getCode()) {
                    UIFrameImpl.buyEnergy();
                }
                return;
            } else if (code < 500 && code >= 400) {
                // Codes 400 to 499 toast and resend through reTry. The listener is not called for
                // this attempt.
                instance.remove();
                CommonUtils.toast(ResponseState.get(code).getMessage(), Color.WHITE, 1f);
                reTry();
                return;
            }

            System.err.println("listener====" + listener);

            // Reached for 200 and for every code not handled above. response receives the static
            // netCode rather than the parameter.
            if (listener != null) {
                listener.response(netCode);

            }
        }

        /**
         * A request holds one listener, so a second call replaces the first.
         */
        public void addListener(RequestListener l) {
            this.listener = l;
            System.err.println("this.listener==" + listener);
        }

        /**
         * Logs in again and rebuilds local state from the full reply. Tasks are reset first, then
         * each entity is applied through GEntityManager, then the weekly ranking and mail data,
         * and finally the server's player id is stored.
         */
        public void downloadFail() {
            // 从本地文件读取UID，也可能是空，那无所谓了
            final Preferences user = CommonUtils.getPrefbs();
            final int uid = user.getInteger(key, -1);
            System.err.println("downloadfail====================start==");
            // 开始请求服务器
            HttpClient.sendRequest(new LoginRequest(session) {

                @Override
                public void responseHandle(int uid1, String[] userTaskProgressesEntity, String[] userDepotEquipmentEntity, String[] userDepotResourceEntity, String[] userDepotMaterialEntity, String[] userStoryPatternEntity, String[] userTeamerEntity, String[] userMailEntity, String userPlaneShopStatusEntity, String userDayStatisticsEntity, String userEndlessGoodsEntity, String userEquipmentEntity, String userEndlessEntity, String userSign25Entity, String userSign7Entity, String userStoryEntity, String userDataEntity, String userVipEntity, String userActiveEntity, String userShopEntity, String userMedalEntity, int friendsRanking) {
                    // 更新全部实体对象

                    // 重置任务
                    GTask.resetTask();

                    // 更新实体方法在GEntityManager中，如遇错误，在此方法中修改
                    GEntityManager.update(UserTaskProgress[].class, userTaskProgressesEntity);
                    // Task progress has already been reset above, so the task entities from this
                    // reply are not merged with older progress.
                    GEntityManager.update(UserDepotEquipment[].class, userDepotEquipmentEntity);
                    GEntityManager.update(UserDepotResource[].class, userDepotResourceEntity);
                    GEntityManager.update(UserDepotMaterial[].class, userDepotMaterialEntity);
                    GEntityManager.update(UserVip.class, userVipEntity);
                    GEntityManager.update(UserStoryPattern[].class, userStoryPatternEntity);
                    GEntityManager.update(UserTeamer[].class, userTeamerEntity);
                    GEntityManager.update(UserPlaneShopStatus.class, userPlaneShopStatusEntity);
                    GEntityManager.update(UserDayStatistics.class, userDayStatisticsEntity);

                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    GEntityManager.update(UserEquipment.class, userEquipmentEntity);
                    GEntityManager.update(UserEndless.class, userEndlessEntity);

                    GEntityManager.update(UserSign7.class, userSign7Entity);
                    GEntityManager.update(UserStory.class, userStoryEntity);
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserActive.class, userActiveEntity);
                    GEntityManager.update(UserShop.class, userShopEntity);
                    GEntityManager.update(UserMedal.class, userMedalEntity);
                    // The weekly friend ranking and mail data come from the same login reply and
                    // go to OtherData, not GEntityManager.
                    otherData.initWeekRanking(friendsRanking);


                    otherData.initMessageDatas(userMailEntity);


                    // 将新的uid写入本地文件
                    userid = uid1;
                    // The id returned by the server replaces userid and is written under key.
                    // flush writes it so a later read of the preferences returns it.
                    user.putInteger(key, userid);
                    user.flush();
                    over = true;
                    netCode = 200;
                }
            }, urlGame, timeout);

            System.err.println("fail == end");
        }

        /**
         * 重新登录
         */
        public void login() {
            // 从本地文件读取UID，也可能是空，那无所谓了
            final Preferences user = CommonUtils.getPrefbs();
            int uid = user.getInteger(key, -1);

            // 开始请求服务器
            HttpClient.sendRequest(new LoginRequest(session) {

                @Override
                public void responseHandle(int uid, String[] userTaskProgressesEntity, String[] userDepotEquipmentEntity, String[] userDepotResourceEntity, String[] userDepotMaterialEntity, String[] userStoryPatternEntity, String[] userTeamerEntity, String[] userMailEntity, String userPlaneShopStatusEntity, String userDayStatisticsEntity, String userEndlessGoodsEntity, String userEquipmentEntity, String userEndlessEntity, String userSign25Entity, String userSign7Entity, String userStoryEntity, String userDataEntity, String userVipEntity, String userActiveEntity, String userShopEntity, String userMedalEntity, int friendsRanking) {
                    // The reply's entities are not applied here. Only completion is signalled, so
                    // the next frame reports 200 and runs the listener.
                    over = true;
                    netCode = 200;
                }
            }, urlGame, timeout);
        }

        public static void setOrderId(long order) {
            Request.orderId = order;
        }

        /**
         * @return the orderId
         */
        public static long getOrderId() {
            return orderId;
        }

        /**
         * @param url the urString to set
         */
        public void setUrString(String url) {
            this.urString = url;
        }

        /**
         * @return the urString
         */
        public String getUrString() {
            return urString;
        }

        /**
         * 充值请求
         */
        public void setOrder(final short productId) {
            // Creates an order for productId. The returned orderId is kept statically for
            // orderScuess and orderFail, and the pay URL is kept on this instance.
            HttpClient.sendRequest(new CreateOrderRequest(session, 0, productId) {

                @Override
                public void responseHandle(String url, long orderId) {
                    Request.setOrderId(orderId);
                    setUrString(url);
                    netCode = 200;
                    over = true;

                    // initPay receives the product id with a leading 0 (for example, 12 becomes
                    // "012"), the pay URL, and the order id and player id as strings. Completion
                    // is already flagged before this call.
                    GMain.crossInterface.initPay("0" + productId, getUrString(), Long.toString(Request.getOrderId()), Integer.toString(userid));


                }


            }, urlGame, timeout);
        }

        /**
         * 充值成功，领取订单奖励
         */
        public void orderScuess() {
            // Claims the order saved by the last setOrder.
            HttpClient.sendRequest(new ReceiveOrderRequest(session, orderId) {

                @Override
                public void responseHandle(final String[] awards, final String[] gifAwards, final String userDataEntity) {
                    // Leftover steps from an earlier order are dropped before this order's steps
                    // are queued.
                    clearOrderRunnable();
                    // Each non-empty award list gets its own step, and both steps reapply the same
                    // UserData entity when they run.
                    if (awards.length != 0) {
                        addOrderScuess(new Runnable() {
                            public void run() {
                                GameAward.addAward(awards);
                                CommonUtils.toastAward(GameAward.getAwardItems());
                                GEntityManager.update(UserData.class,
                                        userDataEntity);
                            }
                        });
                    }

                    if (gifAwards.length != 0) {
                        addOrderScuess(new Runnable() {
                            public void run() {
                                GameAward.addAward(gifAwards);
                                CommonUtils.toastAward(GameAward.getAwardItems());
                                GEntityManager.update(UserData.class,
                                        userDataEntity);
                            }
                        });
                    }

                    // Only the first queued step runs now and is then removed. When both lists are
                    // non-empty, the gift step stays in orderRunnables; when both are empty,
                    // nothing runs.
                    if (getOrderRunnables().size > 0) {
                        getOrderRunnables().get(0).run();
                        getOrderRunnables().removeIndex(0);
                    }

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 充值订单取消
         */
        public void orderFail() {
            // Cancels the order saved by the last setOrder. The reply carries nothing, so only
            // completion is signalled.
            HttpClient.sendRequest(new CancelOrderRequest(session, orderId) {

                @Override
                public void responseHandle() {
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);

        }

        /**
         * 扩充 仓库
         */
        public void expandDepot() {
            // The new depot limit reaches the client only through the returned UserData entity.
            HttpClient.sendRequest(new ExpandDepotRequest(session) {

                @Override
                public void responseHandle(String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 使用源晶
         */
        public void equipCore(final int increment) {
            // The core entity is parsed into a UserEquipmentCore and merged through
            // GUserData.updateData, not through GEntityManager like the other replies.
            HttpClient.sendRequest(new CoreResRequest(session, increment) {

                @Override
                public void responseHandle(String userCoreEntity) {
                    UserEquipmentCore equipmentCore = new UserEquipmentCore(userCoreEntity);
                    GUserData.getUserData().updateData(equipmentCore);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }
        ;

        /**
         * 使用装备
         */
        public void equip(final int increment) {

            // The equipment entity from the reply replaces the local equipment through
            // GEntityManager.
            HttpClient.sendRequest(new EquipResRequest(session, increment) {

                @Override
                public void responseHandle(String userEquipmentEntity) {
                    GEntityManager.update(UserEquipment.class, userEquipmentEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }
        ;

        public void equipmentProtect(final int increment, final boolean isProtected) {

            // The reply carries no entity, so no local protection state is changed here.
            HttpClient.sendRequest(new EquipProtectRequest(session, increment, isProtected) {

                @Override
                public void responseHandle() {
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        public void sell(int type, final int[] increments) {
            // type is narrowed to a byte, so values above 127 wrap around; for example, 200 is
            // sent as -56. The reply's UserData entity is applied in the handler.
            HttpClient.sendRequest(new DepotSoldResRequest(session, (byte) type, increments) {

                @Override
                public void responseHandle(String userDataEntity) {
                    netCode = 200;
                    over = true;
                    GEntityManager.update(UserData.class, userDataEntity);
                }
            }, urlGame, timeout);
        }

        /**
         * 免费领取金币
         */
        public void addGold(String[] awards) {
            // The awards echoed in the reply are not added locally; only completion is signalled.
            HttpClient.sendRequest(new GainAwardRequest(0L, awards) {

                @Override
                public void responseHandle(String[] awards) {
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        public void corementLevelup(final int sourceFlag, final int[] equipUpNeedRes) {
            // Both level-up calls hand the equipment and UserData entities to
            // AdvanceGroup.initUpgradeEntity instead of applying them here.
            HttpClient.sendRequest(new CoreLevelUpRequest(session, sourceFlag, equipUpNeedRes) {

                @Override
                public void responseHandle(String userDepotEquipmentEntity, String userDataEntity) {
                    AdvanceGroup.initUpgradeEntity(userDepotEquipmentEntity, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        public void equipmentLevelup(final int sourceFlag, final int[] equipUpNeedRes) {
            HttpClient.sendRequest(new EquipLevelUpRequest(session, sourceFlag, equipUpNeedRes) {

                @Override
                public void responseHandle(String userDepotEquipmentEntity, String userDataEntity) {
                    AdvanceGroup.initUpgradeEntity(userDepotEquipmentEntity, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        public void equipmentAdvance(final int sourceFlag, int[] equipAdvancedNeedRes) {
            HttpClient.sendRequest(new EquipAdvancedRequest(session, sourceFlag, equipAdvancedNeedRes) {

                @Override
                public void responseHandle(String userDepotEquipmentEntity, String userDataEntity) {
                    // The bag item at sourceFlag is looked up first and its upgrade resources
                    // removed. Only then are the depot equipment and UserData entities applied.
                    GUserData.getUserData().getBagEquipByFlag(sourceFlag).removeUpgradeResource();
                    GEntityManager.update(UserDepotEquipment.class, userDepotEquipmentEntity);
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        public void coreequipmentAdvance(final int sourceFlag, int[] equipAdvancedNeedRes) {
            HttpClient.sendRequest(new CoreAdvancedRequest(session, sourceFlag, equipAdvancedNeedRes) {

                @Override
                public void responseHandle(String userDepotCoreEntity, String userDataEntity) {
                    // Same as equipmentAdvance, except that the source core is also taken out of
                    // the bag before the depot core and UserData entities are applied.
                    GUserData.getUserData().getBagCoreByFlag(sourceFlag).removeUpgradeResource();
                    GUserData.getUserData().removeFromBag(sourceFlag);
                    GEntityManager.update(UserDepotCore.class, userDepotCoreEntity);
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买钻石
         */
        public static void buyDiamond(final int itemID) {
            // Static, so it can be called without a Request instance. No loading view or per-frame
            // check is set up by this call, but it still sets the shared netCode and over.
            HttpClient.sendRequest(new BuyDiamondRequest(session, itemID) {

                @Override
                public void responseHandle(String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 寻宝一次
         */
        public void treasureHunt1() {
            // treasureHunt1 and treasureHunt10 differ only in the request class. Both add the
            // returned awards and apply UserData.
            HttpClient.sendRequest(new BuyExpCoreRequest(session) {
                @Override
                public void responseHandle(String[] awards, String userDataEntity) {
                    GameAward.addAward(awards);
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 寻宝十次
         */
        public void treasureHunt10() {
            HttpClient.sendRequest(new BuySuperExpCoreRequest(session) {
                @Override
                public void responseHandle(String[] awards, String userDataEntity) {
                    GameAward.addAward(awards);
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买金币
         */
        public void buyGold(final byte itemID) {
            // itemID is sent as a byte. Only the UserData entity from the reply changes local
            // state.
            HttpClient.sendRequest(new BuyGoldRequest(session, itemID) {

                @Override
                public void responseHandle(String userDataEntity) {
                    if (!(Test.closeTalkingdata)) {
                        String[] talk = {"金币800", "金币4800", "金币10000", "金币60000", "金币128000", "金币300000"};
                    }
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买战机
         */
        public void buyPlane(final byte planeShopId) {
            // Adds the single award string from the reply, then applies UserData.
            HttpClient.sendRequest(new BuyPlaneRequest(session, planeShopId) {

                @Override
                public void responseHandle(String award, String userDataEntity) {
                    if(!(Test.closeTalkingdata)){
                        String[] talk = {"", "幻影煞星", "烈刃猛禽", "电掣旋风"};
                    }
                    GameAward.addAward(award);
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买体力
         */
        public void buyEnergy() {
            // Daily statistics are applied before UserData, and both come from the same reply.
            HttpClient.sendRequest(new BuyVitalityRequest(session) {

                @Override
                public void responseHandle(String userDataEntity, String userDayStatistics) {
                    GEntityManager.update(UserDayStatistics.class, userDayStatistics);
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买无限的道具
         */
        public void endlessProp(final short resID) {
            // The reply refreshes UserData and the endless goods entity.
            HttpClient.sendRequest(new EndlessBuyPropRequest(session, resID) {

                @Override
                public void responseHandle(String userEndlessGoodsEntity, String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 无限的挑战
         */
        public void endlessAttack(int enemyId) {
            // Starting an endless challenge refreshes UserData and the endless goods from the
            // reply.
            HttpClient.sendRequest(new EndlessChallengeFightRequest(session, enemyId) {

                @Override
                public void responseHandle(String userEndlessGoodsEntity, String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 结算
         */
        public void endlessAccount(final int consumeInsurance, int enemyId, int resurrectTime, int endLessRankScore,
                                   final int[] boxType) {

            // The arguments go to the request in its own order, with enemyId before
            // consumeInsurance, which differs from this method's parameter order.
            HttpClient.sendRequest(new EndlessChallengeResultRequest(session, enemyId, consumeInsurance,
                    resurrectTime, endLessRankScore, boxType) {

                @Override
                public void responseHandle(String[] awards, int getGoldCount,
                                           String userDataEntity, String userEndlessGoodsEntity, String userEndlessEntity, String userDayStatistics) {
                    String[] giftAwards = new String[awards.length];
                    GameAward.addAward(awards);

                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndless.class, userEndlessEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    GEntityManager.update(UserDayStatistics.class,
                            userDayStatistics);
                    // The gold earned is kept in GPlayData after the four entities have been
                    // applied.
                    GPlayData.setRankPassGold(getGoldCount);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买角色
         */
        public void buyCharacter(final byte id) {
            // Only UserData is refreshed, because the reply carries no teamer entity.
            HttpClient.sendRequest(new GetTeamerRequest(session, id) {

                @Override
                public void responseHandle(String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);

                    if(!(Test.closeTalkingdata)){
                        String[] talk = {"", "巴特利", "薇拉", "奈亚", "琉璃"};
                    }

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 打开章节
         */
        public void openChapter(final byte chapter) {
            // The reply refreshes both UserData and the story entity.
            HttpClient.sendRequest(new OpenStoryRankRequest(session, chapter) {

                @Override
                public void responseHandle(String userStoryEntity, String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserStory.class, userStoryEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买物品 黑市
         */
        public void buyBlackGood(int blackGoodsId) {
            // UserData is applied before the awards are added.
            HttpClient.sendRequest(new MarketBuyRequest(session, blackGoodsId) {

                @Override
                public void responseHandle(String[] awards, String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    netCode = 200;
                    GameAward.addAward(awards);
                    over = true;
                }

            }, urlGame, timeout);
        }

        /**
         * 刷新黑市
         */
        public void refreshBlackShop(final byte isRefresh) {
            // isRefresh is forwarded as given. The reply's goods list replaces BlackShopGroup's
            // sell data, and the shop entity is wrapped in a one-element array for GEntityManager.
            HttpClient.sendRequest(new RefurbishMarketRequest(session, isRefresh) {

                @Override
                public void responseHandle(String[] staticShopGoodsEntity, String userShopEntity,
                                           String userDataEntity) {
                    // 更新实体方法在GEntityManager中，如遇错误，在此方法中修改
                    GEntityManager.update(UserShop.class, new String[]{userShopEntity});
                    GEntityManager.update(UserData.class, userDataEntity);
                    // Each goods string is parsed into a StaticShopGoods in reply order, so an
                    // empty reply gives an empty list.
                    ArrayList<StaticShopGoods> list = new ArrayList<>();
                    for (int i = 0; i < staticShopGoodsEntity.length; i++) {
                        list.add(new StaticShopGoods(staticShopGoodsEntity[i]));
                    }
                    BlackShopGroup.SellItemDataUtil.initData(list);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 刷新无尽 黑市
         */
        public void refreshWujing(final byte isRefresh) {
            // Mirrors refreshBlackShop for the endless shop, feeding EndLessShopGroup and the
            // UserShopEndless entity.
            HttpClient.sendRequest(new RefurbishEndlessShopRequest(session, isRefresh) {

                @Override
                public void responseHandle(String[] staticShopEndlessGoodsEntity, String userShopEndlessEntity,
                                           String userDataEntity) {
                    // 更新实体方法在GEntityManager中，如遇错误，在此方法中修改
                    GEntityManager.update(UserShopEndless.class, new String[]{userShopEndlessEntity});
                    GEntityManager.update(UserData.class, userDataEntity);
                    // Each goods string becomes a StaticShopEndlessGoods in reply order.
                    ArrayList<StaticShopEndlessGoods> list = new ArrayList<>();
                    for (int i = 0; i < staticShopEndlessGoodsEntity.length; i++) {


                        list.add(new StaticShopEndlessGoods(staticShopEndlessGoodsEntity[i]));


                    }
                    EndLessShopGroup.SellItemDataUtil.initData(list);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 购买 无劲 商品
         */
        public void buyWujingGood(int GoodsId) {
            // This reply updates UserDataExtend instead of UserData.
            HttpClient.sendRequest(new EndlessShopBuyRequest(session, GoodsId) {

                @Override
                public void responseHandle(String[] awards, String userDataExtendEntity) {
                    GameAward.addAward(awards);
                    GEntityManager.update(UserDataExtend.class, userDataExtendEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 七天免费领取
         */
        public void land7() {
            // The awards granted come from the server reply, and the sign-in entity is refreshed.
            HttpClient.sendRequest(new SignIn7Request(session) {

                @Override
                public void responseHandle(String[] awards, String userSign7Entity) {
                    GameAward.addAward(awards);
                    GEntityManager.update(UserSign7.class, userSign7Entity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 七天签到双倍领取
         */
        public void doubleLand7() {
            // Sends the same request as land7, but the server's awards are not used. A fixed list
            // is chosen by the player's login day count, from day 1 to day 7.
            HttpClient.sendRequest(new SignIn7Request(session) {

                @Override
                public void responseHandle(String[] awards, String userSign7Entity) {
                    GEntityManager.update(UserSign7.class, userSign7Entity);
                    String[] larAwards = null;
                    switch (GUserData.getUserData().getLoginDays()) {
                        case 1:
                            larAwards = new String[]{"Gold@4000"};
                            break;
                        case 2:
                            larAwards = new String[]{"Fragment@2@20"};
                            break;
                        case 3:
                            larAwards = new String[]{"Equipment@2@-1@1", "Equipment@2@-1@1", "Fragment@2@20"};
                            break;
                        case 4:
                            larAwards = new String[]{"Diamond@400"};
                            break;
                        case 5:
                            larAwards = new String[]{"Gold@4000", "Equipment@51@-1@1", "Equipment@51@-1@1"};
                            break;
                        case 6:
                            larAwards = new String[]{"Fragment@2@40"};
                            break;
                        case 7:
                            larAwards = new String[]{"Gold@576", "Equipment@3@-1@1", "Equipment@3@-1@1"};
                            break;

                    }

                    // The list chosen by the switch above is what gets added.
                    GameAward.addAward(larAwards);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 普通战役
         */
        public void storyAttack(byte rankid) {
            // The fight-start reply refreshes UserData and the endless goods.
            HttpClient.sendRequest(new StoryFightRequest(session, rankid) {

                @Override
                public void responseHandle(String userEndlessGoodsEntity, String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * boss战役
         */
        public void bossRankAttack(byte rankid) {
            // The probability in the reply is not used; only the two entities are applied.
            HttpClient.sendRequest(new BossFightRequest(session, rankid) {

                @Override
                public void responseHandle(int probability, String userEndlessGoodsEntity, String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 精英战役
         */
        public void specialRankAttack(byte rankid) {
            // Handled the same way as storyAttack, with the elite fight request.
            HttpClient.sendRequest(new SpecialFightRequest(session, rankid) {

                @Override
                public void responseHandle(String userEndlessGoodsEntity, String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }


        /**
         * 普通战役结算
         */
        public void storyAccount(byte rankId, int consumeInsurance, int resurrectTime, int rankStar, int rankScore) {
            // The awards are added before getAwardItems is read into GPlayData, and the gold count
            // is stored alongside them.
            HttpClient.sendRequest(new StoryResultRequest(session, rankId, consumeInsurance, resurrectTime, rankStar,
                    rankScore) {

                @Override
                public void responseHandle(String[] awards, int getGoldCount, String userEndlessGoodsEntity,
                                           String userDataEntity) {
                    GameAward.addAward(awards);
                    GPlayData.setRankPassAward(GameAward.getAwardItems());
                    GPlayData.setRankPassGold(getGoldCount);
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    over = true;
                    netCode = 200;
                }
            }, urlGame, timeout);
        }

        /**
         * boss战役结算
         */
        public void bossRankAccount(byte rankId, int consumeInsurance, int resurrectTime, int rankScore) {
            HttpClient.sendRequest(new BossResultRequest(session, rankId, consumeInsurance, resurrectTime, rankScore) {

                @Override
                public void responseHandle(String[] awards, int getGoldCount, String userEndlessGoodsEntity,
                                           String userDataEntity) {
                    // A boss result counts as a success when the reply carries at least one award.
                    BossRankAcountGroup.setSuccees(awards.length != 0);
                    GameAward.addAward(awards);
                    GPlayData.setRankPassAward(GameAward.getAwardItems());
                    GPlayData.setRankPassGold(getGoldCount);
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                    over = true;
                    netCode = 200;
                }
            }, urlGame, timeout);
        }

        /**
         * 精英战役结算
         */
        public void specialRankAccount(byte rankId, int consumeInsurance, int resurrectTime, int rankScore) {
            HttpClient
                    .sendRequest(new SpecialResultRequest(session, rankId, consumeInsurance, resurrectTime, rankScore) {

                        @Override
                        public void responseHandle(String[] awards, int getGoldCount, String userEndlessGoodsEntity,
                                                   String userDataEntity) {
                            // An elite result counts as a success under the same rule: at least
                            // one award in the reply.
                            SpecialRankAcountGroup.setSuccees(awards.length != 0);
                            GameAward.addAward(awards);
                            GPlayData.setRankPassAward(GameAward.getAwardItems());
                            GPlayData.setRankPassGold(getGoldCount);
                            GEntityManager.update(UserData.class, userDataEntity);
                            GEntityManager.update(UserEndlessGoods.class, userEndlessGoodsEntity);
                            over = true;
                            netCode = 200;
                        }
                    }, urlGame, timeout);
        }

        /**
         * 扫荡
         */
        public void storyWipeout(byte rankid) {
            // Besides the award and gold bookkeeping, the key count in the rank selection group is
            // redrawn, so RankSelectGroup.rsGroup has to exist when the reply arrives.
            HttpClient.sendRequest(new StoryWipeoutRequest(session, rankid) {

                @Override
                public void responseHandle(String[] awards, int getGoldCount, String userDataEntity,
                                           String userStoryEntity) {
                    GameAward.addAward(awards);
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserStory.class, userStoryEntity);
                    GPlayData.setRankPassAward(GameAward.getAwardItems());
                    GPlayData.setRankPassGold(getGoldCount);
                    RankSelectGroup.rsGroup.updatekeyNumUI();
                    over = true;
                    netCode = 200;
                }
            }, urlGame, timeout);
        }

        /**
         * 单一属性强化
         */
        public void characterAdvance(byte id) {
            // Only the teamer entity comes back and is applied.
            HttpClient.sendRequest(new TeamerAdvancedRequest(session, id) {

                @Override
                public void responseHandle(String userTeamerEntity) {
                    GEntityManager.update(UserTeamer.class, userTeamerEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 出战
         */
        public void characterLaunch(byte id) {
            // Only UserData comes back and is applied.
            HttpClient.sendRequest(new TeamerFightRequest(session, id) {

                @Override
                public void responseHandle(String userDataEntity) {
                    GEntityManager.update(UserData.class, userDataEntity);

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 角色培养
         */
        public void characterTrain(byte id) {
            // UserData is applied first, then the teamer entity.
            HttpClient.sendRequest(new TeamerTrainRequest(session, id) {

                @Override
                public void responseHandle(String userTeamerEntity, String userDataEntity) {
                    // 更新实体，然后刷新界面
                    GEntityManager.update(UserData.class, userDataEntity);
                    GEntityManager.update(UserTeamer.class, userTeamerEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 拉取好友列表
         */
        public void getFriendList() {
            // Without a game server, this finishes at once with 200. The per-frame check then
            // closes the loading view and runs the listener with no data changed.
            if (!isHttpConnect()) {
                netCode = 200;
                over = true;
                return;
            }
            HttpClient.sendRequest(new GetFriendListRequest(session) {

                @Override
                public void responseHandle(String[] friendViews, String[] friends) {
                    // The friend views are cleared before the new ones are applied. The friend
                    // records are parsed one by one into UserFriend and handed to GFriendexpand.
                    GFriend.clearFriends();
                    GEntityManager.update(FriendView[].class, friendViews);
                    UserFriend[] mail = new UserFriend[friends.length];

                    for (int i = 0; i < friends.length; i++) {
                        mail[i] = new UserFriend(friends[i]);
                    }
                    GFriendexpand.updateData(mail);

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        //魅力榜
        public void getCharmPlayerList() {
            // The player's own rank is stored before the list is rebuilt, and each entry string
            // becomes a FriendView.
            HttpClient.sendRequest(new RankingRechargeRequest(session) {

                @Override
                public void responseHandle(String[] friends, int self) {
                    CharmPlayer.clearFriends();
                    GUserData.getUserData().setCharmRankNum(self);
                    FriendView[] mail = new FriendView[friends.length];

                    for (int i = 0; i < friends.length; i++) {
                        FriendView friendView = new FriendView(friends[i]);
                        mail[i] = friendView;
                    }
                    CharmPlayer.updateData(mail);

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }


        //战力榜
        public void getPowerRankingList() {
            // Same handling as the charm list, stored in PowerRankingPlayer with the player's own
            // power rank.
            HttpClient.sendRequest(new RankingCapacityRequest(session) {

                @Override
                public void responseHandle(String[] friends, int self) {
                    PowerRankingPlayer.clearFriends();
                    GUserData.getUserData().setPowerRankNum(self);
                    FriendView[] mail = new FriendView[friends.length];

                    for (int i = 0; i < friends.length; i++) {
                        FriendView friendView = new FriendView(friends[i]);
                        mail[i] = friendView;
                    }
                    PowerRankingPlayer.updateData(mail);

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 拉取好友列表
         */
        public void getFriendListLeader() {
            // Same handling as getFriendList, but without the connection check.
            HttpClient.sendRequest(new GetFriendListRequest(session) {

                @Override
                public void responseHandle(String[] friendViews, String[] friends) {
                    GFriend.clearFriends();
                    GEntityManager.update(FriendView[].class, friendViews);
                    UserFriend[] mail = new UserFriend[friends.length];

                    for (int i = 0; i < friends.length; i++) {
                        mail[i] = new UserFriend(friends[i]);
                    }
                    GFriendexpand.updateData(mail);

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        public void getEndLessListLeader() {
            // Endless ranking: the player's own rank is stored, then RankingEndLessPlayer is
            // rebuilt from the returned entries.
            HttpClient.sendRequest(new RankingEndlessRequest(session) {
                @Override
                public void responseHandle(String[] friends, int self) {
                    RankingEndLessPlayer.clearFriends();
                    GUserData.getUserData().setEndLessRankNum(self);
                    FriendView[] mail = new FriendView[friends.length];

                    for (int i = 0; i < friends.length; i++) {
                        FriendView friendView = new FriendView(friends[i]);
                        mail[i] = friendView;
                    }
                    RankingEndLessPlayer.updateData(mail);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 好友推荐
         */
        public void recommendFriends() {
            // The recommended players replace the current friend views.
            HttpClient.sendRequest(new RecommendFriendRequest(session) {

                @Override
                public void responseHandle(String[] friends) {
                    GFriend.clearFriends();
                    GEntityManager.update(FriendView[].class, friends);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 赠送体力
         */
        public void sendVitality(int id) {
            // The single friend record returned is parsed and handed to GFriendexpand.
            HttpClient.sendRequest(new SendVitalityToFriendRequest(session, id) {

                @Override
                public void responseHandle(String friend) {
                    GFriendexpand.updateData(new UserFriend(friend));
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 查找好友
         */
        public void searchName(int parseInt) {
            // The search result replaces the current friend views. The number passed is sent as
            // the search key.
            HttpClient.sendRequest(new SearchFriendRequest(session, parseInt) {

                @Override
                public void responseHandle(String friend) {
                    GFriend.clearFriends();
                    GEntityManager.update(FriendView[].class, friend);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 删除好友
         */
        public void deleteFriend(int id) {
            // The reply carries nothing, so no local friend data changes here.
            HttpClient.sendRequest(new DeleteFriendRequest(session, id) {

                @Override
                public void responseHandle() {
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);

        }

        /**
         * 添加好友
         */
        public void addFriend(int id) {
            // The reply carries nothing, so no local friend data changes here.
            HttpClient.sendRequest(new AddFriendRequest(session, id) {

                @Override
                public void responseHandle() {
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);

        }

        // ============================ 邮件 ============================

        /**
         * 拉取邮件列表
         */
        public void getMailList() {
            // The returned mail strings go straight to EMailGroup.
            HttpClient.sendRequest(new GetMailListRequest(session) {

                @Override
                public void responseHandle(String[] mails) {
                    EMailGroup.initMessageData(mails);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 指定邮件领取奖励
         */
        public void getMailReward(long mailID) {
            // The awards are added and EMailGroup refreshes the current mail.
            HttpClient.sendRequest(new ReadMailRequest(session, mailID) {

                @Override
                public void responseHandle(String[] awards) {
                    GameAward.addAward(awards);
                    netCode = 200;
                    EMailGroup.updateOne();
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 通过邮件添加好友
         */
        public void getMailAddFriend(long mailID) {
            // The reply carries nothing, so only completion is signalled.
            HttpClient.sendRequest(new AddFriendToMailRequest(session, mailID) {

                @Override
                public void responseHandle() {
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 一键领取体力
         */
        public void getMailItem_yijian() {
            HttpClient.sendRequest(new ReceiveVitalityAllRequest(session) {
                @Override
                public void
                responseHandle(
                        String[] awards,
                        String[] userMailView,
                        int errorCode) {
                    GameAward.addAward(awards);
                    netCode = 200;
                    over = true;
                    if (userMailView.length != 0 && awards.length != 0) {
                        // Splits the first award at "@" and shows everything after the first
                        // field; for example, "A@12" gives "体力 +12". This runs only when both the
                        // mail views and the awards are non-empty.
                        String ik = awards[0].split("@")[0];
                        CommonUtils.toast("体力 +" + awards[0].substring(ik.length() + 1, awards[0].length()), Color.CYAN, 1f);
                        EMailGroup.updateSrengthList(userMailView);
                    }
                }

            }, urlGame, timeout);
        }

        /**
         * 领取奖励
         */
        public void getFriendReward(long mailID) {
            HttpClient.sendRequest(new ReceiveVitalityRequest(session, mailID) {

                @Override
                public void responseHandle(String[] awards, String[] userMailView, int errorCode) {
                    GameAward.addAward(awards);

                    netCode = 200;
                    over = true;
                    // A non-OK error code inside a successful reply is shown as a toast, while
                    // netCode is still set to 200.
                    ResponseState state = ResponseState.get(errorCode);
                    if (state != ResponseState.OK) {
                        CommonUtils.toast(state.getMessage(), Color.WHITE, 1f);
                    }
                    EMailGroup.updateOne();

                    ResponseState.FRIEND_ADD_SUCCESS.getCode();
                    // Mail data is changed only when the reply lists mails.
                    if (userMailView.length != 0) {
                        EMailGroup.changeMessageData(OtherData.OtherDataUtil.getMessageDataID(userMailView));
                    }
                }

            }, urlGame, timeout);
        }

        /**
         * 领取奖励
         */
        public void GainAward(final String[] awards) {
            // Adds the awards without a toast, like getAward2.
            HttpClient.sendRequest(new GainAwardRequest(session, awards) {

                @Override
                public void responseHandle(String[] awards) {
                    GameAward.addAward(awards);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * 领取任务奖励
         */
        public void CompleteTask(final int id) {
            // Statistics are recorded with the task id before the awards are applied.
            HttpClient.sendRequest(new CompleteTaskRequest(session, id) {
                @Override
                public void responseHandle(String[] awards) {
                    Test.gameTaskCompleteGetRewordStatistical(id);
                    GameAward.addAward(awards);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);

        }

        /**
         * 领取活动奖励
         */
        public void CompleteActive(final int id) {
            // Records the id with the extra label, adds the awards, then applies the active
            // entity.
            HttpClient.sendRequest(new GetActiveAwardRequest(session, id) {

                @Override
                public void responseHandle(String[] awards, String userActiveEntity) {
                    Test.gameTaskCompleteGetRewordStatistical(id, "活跃");
                    GameAward.addAward(awards);
                    GEntityManager.update(UserActive.class, userActiveEntity);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);

        }

        public void getAwardsByCode(String code) {
            // Sends the code together with the static ExchangeCode array and adds the returned
            // awards.
            HttpClient.sendRequest(new ExchangeCodeRequest(session, code, ExchangeCode) {

                @Override
                public void responseHandle(String[] awards) {
                    GameAward.addAward(awards);
                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }


        /**
         * Sent to urlCheck with 0 as the first argument. The reply's server and session id set
         * urlGame and session, which every later game call uses and which isHttpConnect tests. The
         * user info goes to crossInterface.
         */
        public void checkToken(String token) {
            HttpClient.sendRequest(new VerifyRequest(0, token) {

                @Override
                public void responseHandle(String server, long sessionId, String userInfoJson) {
                    urlGame = server;
                    session = sessionId;

                    GMain.crossInterface.setUserInfo(userInfoJson);
                    netCode = 200;
                    over = true;
                }
            }, urlCheck, timeout);
        }

        /**
         * Same as checkToken, but built with 1 as the first argument and without user info.
         */
        public void checkSession(long uid, String miSession) {
            HttpClient.sendRequest(new VerifyMiRequest(1, uid, miSession) {

                @Override
                public void responseHandle(String server, long sessionId) {
                    urlGame = server;
                    session = sessionId;
                    netCode = 200;
                    over = true;
                }
            }, urlCheck, timeout);
        }

        /**
         * Verifies with the current userid. The reply sets urlGame and session in the same way as
         * checkToken.
         */
        public void DesktopLogin() {
            HttpClient.sendRequest(new DesktopVerifyRequest(0, userid) {

                @Override
                public void responseHandle(String server, long sessionId) {
                    urlGame = server;
                    session = sessionId;
                    netCode = 200;
                    over = true;
                }
            }, urlCheck, timeout);
        }

        /*****
         * 头像修改
         */
        public void headPhoto(int headId) {
            // The returned UserDataExtend entity is not applied; only completion is signalled.
            HttpClient.sendRequest(new ReplacePhotoRequest(session, headId) {

                @Override
                public void responseHandle(String userDataExtendEntity) {

                    netCode = 200;
                    over = true;
                }
            }, urlGame, timeout);
        }

        /**
         * Static and sent to urlConfig. The notice text is discarded and only completion is
         * signalled.
         */
        public static void getNotice() {
            HttpClient.sendRequest(new ServerNoticeRequest(0L) {

                @Override
                public void responseHandle(String notice) {
                    netCode = 200;
                    over = true;
                }

            }, urlConfig, timeout);
        }

        /**
         * First call of the session flow, sent to urlConfig with no session.
         */
        public void checkConfig() {
            HttpClient.sendRequest(new ConfigRequest() {

                @Override
                public void responseHandle(
                        int configVersionCode,
                        String configVersionName,
                        String configUrl,
                        String md5,
                        String server,
                        int noticeVersionCode,
                        String noticeVersionName,
                        String noticeUrl) {
                    // A config version of -1 makes the version name the message to show. It goes
                    // into conString, and code -100 makes updateUI show the kbzTip. No downloads
                    // start in this case.
                    if (configVersionCode == -1) {
                        conString = configVersionName;
                        netCode = -100;
                        over = true;
                        return;
                    }
                    // Otherwise two downloads are prepared into local storage, the notice under
                    // daydayup_notice and the config under daydayup, and a DownLoadView for both
                    // is added to the top layer.
                    FileClient client = new FileClient(noticeUrl, getDownLoadPath(), "daydayup_notice", noticeVersionName, noticeVersionCode);
                    FileClient client1 = new FileClient(
                            configUrl,
                            md5,
                            getDownLoadPath(),
                            "daydayup",
                            baseVersionCode,
                            baseVersinoName,
                            configVersionCode,
                            configVersionName);
                    DownLoadView view = new DownLoadView(client, client1);
                    GStage.addToLayer(GLayer.top, view);
                    // The verify server for checkToken, checkSession and DesktopLogin comes from
                    // this reply.
                    urlCheck = server;
                    netCode = 200;
                    over = true;
                }

            }, urlConfig, timeout);
        }
    }


    /**
     * 教学监听
     */
    public static abstract class TeachListener {
        /**
         * Run by the per-frame check after a 200 result while it is set through addTeachListener.
         * It does nothing by default.
         */
        public void doSomthing() {

        }
    }
}
