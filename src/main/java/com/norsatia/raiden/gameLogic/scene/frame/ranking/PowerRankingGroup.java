/*
 * Shows the power ranking as a scrollable list of player rows inside the ranking screen. The
 * constructor sends a network request. On a 200 response, initList rebuilds the rows from
 * PowerRankingPlayer's friend data and updates the rank number and plus sign, which are static
 * fields on RankMainGroup. Each PowerPlayerItem row shows a placement badge, avatar, name, power
 * value and VIP badge. Tapping the avatar opens the player's info panel. TaskUI is a reward-task
 * row that swaps its content with a slide animation after a completion request succeeds.
 */
package com.norsatia.raiden.gameLogic.scene.frame.ranking;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.exSprite.GPolygonTextureSprite;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.CharmPlayer;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.PowerRankingPlayer;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.group.PlayerinfoGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 排行榜中的 战力排行
 */
public class PowerRankingGroup extends ManageGroup {
    /**
     * Replaced on every initList call; row click handlers read it to check whether the list is
     * scrolling.
     */
    private SlidingList list;
    /**
     * Rows in rank order; index i in this list is the 0-based placement passed to PowerPlayerItem.
     */
    public ArrayList<PowerPlayerItem> items;

    private Array<GTask> temptasks;
    private Array<GTask> tasks;
    /**
     * Shared by both inner row classes to look up every region they draw, so it must be set before
     * any row is built.
     */
    private TextureAtlas atlas;
    public PowerRankingGroup(TextureAtlas atlas, float width, float height ){
        this.atlas = atlas;
        this.setBounds(0, 0, width, height);
        // The list is not built here; it appears only after the request answers with 200, so the
        // group starts empty.
        initFriendList();
    }



    private void initList(){
        if(items == null){
            items = new ArrayList<PowerPlayerItem>();
        }
        // The list is cleared before refilling so repeated calls do not append duplicate rows.
        items.clear();
        // Friend rank data is initialised before friendCount and getFriend are read.
        PowerRankingPlayer.initFriendRank();
        for(int i = 0; i < PowerRankingPlayer.friendCount(); i++){
            items.add(new PowerPlayerItem(PowerRankingPlayer.getFriend(i),i));
        }
        // Detaches the previous SlidingList so only one list stays in the group after a refresh.
        if(list != null){
            list.remove();
        }
        // Builds a 440 by 465 list with -8 spacing from the freshly rebuilt rows, then centres it
        // horizontally.
        list = new SlidingList(440, 465, -8,items);
        CoordTools.horizontalCenterTo(this, list);
        addActor(list);
        list.setY(-18);
    }

    private void initFriendList(){
        NetUtil.Request request = new NetUtil.Request();
        request.getPowerRankingList();
        request.addListener(new NetUtil.RequestListener() {
            @Override
            public void response(int responses) {
                // Only status 200 refreshes the list and rank display; other codes go straight to
                // the base listener.
                if (responses == 200) {
                    initList();
                    // Writes into the static rank sprite owned by RankMainGroup, so that group's
                    // initTop must have run first.
                    RankMainGroup.paimingGNumSprite.setNum(GUserData.getUserData().getPowerRankNum());
                    // A rank of -1 is displayed as 100 with the plus sign visible, i.e. as "100+".
                    if(RankMainGroup.paimingGNumSprite.getNum() == -1){
                        RankMainGroup.paimingGNumSprite.setNum(100);
                        RankMainGroup.jiahao.setVisible(true);
                    }
                    RankMainGroup.paimingGNumSprite.setVisible(true);
                }
                // The base listener runs for every status, after the success handling.
                super.response(responses);
            }
        });
    }

    /**
     * 释放资源引用
     */
    public void dispose(){
        // Dropping these references leaves the rows and actors to the scene graph; items and
        // temptasks are kept.
        list = null;
        tasks = null;
        atlas = null;
    }


    /**
     * 排行榜主分组中的好友信息条目
     */
    class PowerPlayerItem extends SlidingList.SlidingItem {
        private Image bg;
        private Image imgIcon;      // 玩家头像
        private Image vipLvl;
        private Label name;         // 玩家名字
        private Label score;        // 战力
        private CharmPlayer data;   // 玩家数据
        /**
         * Starts at 6, but the constructor always overwrites it with the player's VIP level before
         * it is used.
         */
        private int viplvlNum = 6;
        private Equip item;
        /**
         * Placement is 0-based, so the first place is 0 and the displayed number is paiming + 1.
         */
        private int paiming;        // 排名

        private Actor numPaiming;   // 前三名用图片表示，
        // 其余名次用数字表示

        /**
         * 根据玩家 数据 设置条目数据
         * @param data 玩家数据
         * @param paiming 排名（从0开始）
         */
        public PowerPlayerItem(final PowerRankingPlayer data, int paiming){
            this.paiming = paiming;
            bg = new Image(atlas.findRegion("50"));
            // The background is sized to fill the whole row before the other actors are added on
            // top of it.
            CommonUtils.fill(this, bg);
            addActor(bg);

            imgIcon = CommonUtils.getCharctorIcon(0,data.getCharacterId());  // 头像
            imgIcon.setScale(0.5f);
            imgIcon.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Ignores taps made while the list is being dragged, so scrolling does not
                    // open the info panel.
                    if (list.isMove()) {
                        return;
                    }
                    // The panel goes on the top layer so it covers the ranking screen.
                    PlayerinfoGroup group = new PlayerinfoGroup(data, 0);
                    GStage.addToLayer(GLayer.top, group);
                    super.clicked(event, x, y);
                }
            });
            addActor(imgIcon);

            name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1f);  // 名字
            addActor(name);

            score = CommonUtils.getTextBitmap("战力："+data.getCap(), Color.YELLOW, 0.9f);
            this.viplvlNum = data.getVipLvl();
            // Levels 1 to 5 use one badge region and levels above 5 use another; level 0 or below
            // gets no badge.
            if (viplvlNum > 0 && viplvlNum <= 5) {
                vipLvl = new Image(atlas.findRegion("88"));
            }
            if (viplvlNum > 5) {
                vipLvl = new Image(atlas.findRegion("99"));
            }
            if (vipLvl != null) {
                addActor(vipLvl);
                // The badge sits at x 336 for levels below 5 and at x 320 otherwise. For example,
                // level 3 gives 320 + 16 = 336 and level 5 gives 320.
                vipLvl.setPosition(320 + 0 + (viplvlNum < 5 ? 16 : 0), 18);
            }

            addActor(score);

            // Placements from 4th on are drawn as a number sprite. For example, paiming 4 shows
            // the digits 5.
            if (paiming + 1 > 3) {
                numPaiming = new GNumSprite(atlas.findRegion("8"), paiming + 1, 0);
                ((GNumSprite) numPaiming).setAnchor(3);
                numPaiming.setPosition(54, 30);
            } else {
                // The top three take frames 10, 11 and 12 of the "rank" region, indexed by paiming
                // 0, 1 or 2.
                int spec_index = paiming;
                byte[] bytes = {10,11,12};
                numPaiming = new Image(atlas.findRegion("rank",bytes[spec_index]));
                numPaiming.setPosition(25, 18);
            }
            addActor(numPaiming);
            // Text and avatar are positioned after all actors are added; the name is centred on
            // point (230, 27).
            imgIcon.setPosition(92,15);
            name.setPosition(230,27, Align.center);
            score.setPosition(181,53);
            initParticle();
        }
        public Image getBg() {
            return bg;
        }

        public void setBg(Drawable bg) {
            this.bg.setDrawable(bg);
        }

        private void initParticle(){
        }




    }

    /**
     * 可领取奖励的任务单元
     */
    class TaskUI extends SlidingList.SlidingItem {
        private GTask task;
        private Image bg;
        public SimpleButton btnGet;
        private Label title;            // 主标题
        private Label discription;      // 说明
        private Label txt1;             // 说明
        private GNumSprite progreNum;
        private GPolygonTextureSprite pt;
        private CircleProgress circle;
        private Image circlebg;
        private Image hasComplete;
        private int index;

        public SimpleButton getBtnGet() {
            return btnGet;
        }

        public void setBtnGet(SimpleButton btnGet) {
            this.btnGet = btnGet;
        }

        /**
         * The task must be set before initUI runs, because every label and the icon read from it.
         */
        public TaskUI(GTask task) {
            this.task = task;
            initUI();
        }


        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Builds the whole row from the current task state; updateUI calls it again after removing
         * all children.
         */
        private void initUI() {
            // 背景
            bg = new Image(atlas.findRegion("50"));           // 背景图片
            this.addActor(bg);
            bg.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            CommonUtils.fill(this, bg);

            // The icon is a copy of the reward item's icon, so scaling and placing it does not
            // touch the item itself.
            Item reward = task.getAwardsItem();
            Icon icon = reward.getIconCopy('l');
            icon.setScale(0.64f);
            icon.setPosition(23,12);
            icon.setCanShowDetail();
            // The quantity is shown only for reward item types 4, 5 and 6.
            if (reward.getItemType() == 4
                    ||reward.getItemType() == 6 || reward.getItemType() == 5) {
                icon.showNum(true);
            }

            this.addActor(icon);
            title = com.norsatia.raiden.gameLogic.scene.frame.CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
            this.addActor(title);
            title.setPosition(118, 16);

            txt1 = com.norsatia.raiden.gameLogic.scene.frame.CommonUtils.getTextBitmap("说明：", com.norsatia.raiden.gameLogic.scene.frame.CommonUtils.getColor(0), 0.8f);
            txt1.setPosition(103, 43);
            addActor(txt1);

            discription = com.norsatia.raiden.gameLogic.scene.frame.CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            discription.setPosition(151, 43);
            addActor(discription);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }



        /**
         * Asks the server to complete this task. On 200, a finished task is marked done in place,
         * otherwise the row animates to show the task's next state.
         */
        private void getAwards(){
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int responses) {
                    if (responses == 200) {
                        if (task.isFinish()) {
                            hasComplete.setVisible(true);
                            btnGet.setVisible(false);
                        }else {
                            // The row fades out while moving 300 left in 0.2s, then is rebuilt and
                            // jumps 600 right, then fades in while moving 300 left. The net shift
                            // is -300 + 600 - 300 = 0.
                            TaskUI.this.addAction(Actions.sequence(
                                    Actions.parallel(Actions.alpha(0, 0.2f), Actions.moveBy(-300, 0, 0.2f)),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            // Runs once between the two tweens because it returns
                                            // true, so the content changes while the row is
                                            // invisible.
                                            updateUI();
                                            TaskUI.this.moveBy(600, 0);
                                            return true;
                                        }
                                    },
                                    Actions.parallel(Actions.alpha(1, 0.2f), Actions.moveBy(-300, 0, 0.2f))
                            ));
                        }
                        // After either branch, the reward items are shown in a toast and the outer
                        // ranking list is rebuilt.
                        com.norsatia.raiden.gameLogic.scene.frame.CommonUtils.toastAward(GameAward.getAwardItems());
                        initList();
                    }
                    super.response(responses);
                }
            });
        }

        /**
         * Children are removed first so rebuilding does not stack a second copy of every actor.
         */
        private void updateUI(){
            clearChildren();
            initUI();
        }

    }





}
