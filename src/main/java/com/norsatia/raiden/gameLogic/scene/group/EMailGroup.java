/*
 * Shows the mail popup: a dimmed full-screen mask with a panel that lists mails under two tabs,
 * type 1 (strength gifts from other players) and type 0 (system mails). The constructor first
 * fetches the friend list and builds the UI only after that response, because each row checks
 * whether its sender is a friend. Mail data lives in static lists: datas is the master list, and
 * initData splits it into datas_type0 and datas_type1, then refreshes the red-dot tips on the
 * instance stored in me. Clicking a row's button queues one follow-up Runnable in orderRunnables
 * and sends a claim or add-friend request; updateOne later runs that queued step.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.OtherData;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 游戏邮件界面
 */
public class EMailGroup extends ManageGroup{



    /**
     * Full-screen dimming layer behind the panel; a click on it closes the popup through
     * exitAction.
     */
    private Actor mask;
    //ui
    private static UI ui;

    /**
     * Static so both tab handlers can reach it; it is shown on the strength tab and hidden on the
     * system tab.
     */
    private static SimpleButton yijian;

    private static final byte TYPE_SYSTEM=0;   //系统类系件在接口中反解析成int是0；
    private static final byte TYPE_STRENGTH=1; //同样系统反解析是1；
    /**
     * One red-dot counter per mail type; updateTip sets their position, visibility and count.
     */
    private static Tip tiliTip=new Tip(),xitongTip=new Tip();
    /**
     * The type 0 and type 1 lists are derived from datas by initData and are rebuilt whenever it
     * runs.
     */
    private static ArrayList<OtherData.MessageData> datas_type0=new ArrayList<OtherData.MessageData>();
    private static ArrayList<OtherData.MessageData> datas_type1=new ArrayList<OtherData.MessageData>();
    /**
     * Master mail list; initMessageData and updateSrengthList replace it, and rows remove entries
     * from it directly without re-splitting.
     */
    private static ArrayList<OtherData.MessageData> datas=new ArrayList<OtherData.MessageData>();
    /**
     * Total number of mails, set from datas.size() whenever datas is replaced.
     */
    public static int emailNum=0;
    /**
     * Selects the tab: 0 is system, 1 is strength. It starts at 1, so the strength tab opens first
     * and timeCount gets created.
     */
    private int emailType=1;  //邮件类型有两种
    /**
     * Set by the constructor; updateTip adds the tips to this group, so initData and anything that
     * calls it need an instance built first.
     */
    static EMailGroup me;
    /**
     * Shared "remaining claims today" label, refreshed after each claim and hidden on the system
     * tab.
     */
    static Label timeCount;
    /**
     * Builds nothing until the friend list request answers, because rows need checkFriend; initUI
     * must run before initActions, which animates mask and ui.
     */
    public EMailGroup() {
        NetUtil.Request request=new NetUtil.Request();
        //请求好友列表，完成后再初始化界面
        request.getFriendListLeader();
                request.addListener(new NetUtil.RequestListener(){
                    @Override
                    public void response(int state) {
                        initUI();
                        initActions();
                        super.response(state);
                    }
                });
        me=this;
    }
    /**
     * Linear scan of the cached friend array that stops at the first matching user id; it returns
     * false for an empty array.
     */
    public boolean checkFriend(int sendId){
        Array<GFriend> gfrieds= GFriend.getFrindArray();
        boolean isFriend=false;
        for(GFriend friend:gfrieds){
            if(sendId==friend.getUserId()){
                isFriend=true;
                break;
            }
        }
        return isFriend;
    }
    /**
     * The mask fades to 0.8 alpha in 0.2s while the panel, with its origin at the bottom-left,
     * grows from 0.2 to full height in 0.1s.
     */
    private void initActions(){
        mask.addAction(Actions.alpha(0.8f, 0.2f));
        CommonUtils.setOrigin(ui, 0, 0);
        ui.setScaleY(0.2f);
        ui.addAction(Actions.scaleTo(1f, 1f, 0.1f));
    }

    /**
     * Adds the mask before the panel so the panel draws on top and takes clicks over the mask.
     */
    private void initUI(){
        addActor(mask=CommonUtils.createImgMask(0f));
        CommonUtils.fullScreen(this);
        CommonUtils.fullScreen(mask);
        mask.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                exitAction();
                super.clicked(event, x, y);
            }
        });
        addActor(ui=new UI());
        CoordTools.center(ui);
        //邮件弹出请即使领取
        Label desTip=CommonUtils.getTextBitmap("邮件请及时领取，7日后邮件过期。",Color.CYAN,0.7f);
        addActor(desTip);
        desTip.setPosition(30,700);
        // Only the strength tab shows the remaining-claims counter.
        if(emailType==1){
            // Remaining claims are the limit minus the claims already made, e.g. limit 10 and 3
            // received gives "今天还可以领取7次".
            addActor(timeCount=CommonUtils.getTextBitmap("今天还可以领取"+(GUserData.getUserData().getReceiveVitalityLimit()-GUserData.getUserData().getReceiveVitality())+"次",Color.WHITE,0.9f));
            timeCount.setPosition(30,670);
        }
    }
    /**
     * Plays the opening animation in reverse; the 0.3s delay before removeActor outlasts both 0.2s
     * and 0.1s animations, so the fade finishes before the group leaves the stage.
     */
    protected void exitAction(){
        mask.addAction(Actions.alpha(0f, 0.2f));
        ui.addAction(Actions.scaleTo(1f, 0f,0.1f));
        addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
    }
    /**
     * Each message goes to the list matching its type, and a type other than 0 or 1 lands in
     * neither; the tips are then recounted.
     */
    public  static void initData(){
        datas_type0.clear();
        datas_type1.clear();
        for(OtherData.MessageData data:datas){
            if(data.getType()==0){
                datas_type0.add(data);
            }
            if(data.getType()==1){
                datas_type1.add(data);
            }
        }
        updateTip();
    }

    //界面信息有变化时，请一定手动调用此方法更新红点提示
    public static void updateTip(){
        // A tip is shown only when its type has at least one message, and it shows that count.
        if(datas_type1.size()>0){
            tiliTip.setPosition(100, 70);
            tiliTip.setVisible(true);
            tiliTip.showNum(true);
            tiliTip.setNum(datas_type1.size());
        }else{
            tiliTip.setVisible(false);
        }
        if(datas_type0.size()>0){
            xitongTip.setPosition(240, 70);
            xitongTip.setVisible(true);
            xitongTip.setNum(datas_type0.size());
            xitongTip.showNum(true);
        }else{
            xitongTip.setVisible(false);
        }
        //添加红点提示到界面
        me.addActor(tiliTip);
        me.addActor(xitongTip);
    }
    public static int getEmailNum() {
        return emailNum;
    }
    public static void setEmailNum(int emailNum) {
        EMailGroup.emailNum = emailNum;
    }

    /**
     * Replaces the master list and updates both counters but does not split it; initData must run
     * before the type lists reflect the new data.
     */
    public static void initMessageData(String...all){
        datas= OtherData.getAllMessage(all);
        setEmailNum(datas.size());
        UIFrameImpl.setEmailTipNum(datas.size());
    }

    /**
     * Marks only the first message from that sender as state 1, then re-splits and returns the
     * whole master list.
     */
    public static ArrayList<OtherData.MessageData> changeMessageData(int changeid) {
        for(OtherData.MessageData data:datas){
            if(data.getSenderId()==changeid){
                data.setState((byte)1);
                break;
            }
        }
        initData();
        return datas;
    }

    /**
     * Requires ui to exist, since it finishes by rebuilding the visible list for the current tab.
     */
    public static void updateSrengthList(String... all) {
        datas = OtherData.changeMessage(all);
        setEmailNum(datas.size());
        UIFrameImpl.setEmailTipNum(datas.size());
        initData();
        ui.updateList();
    }

    //添加好友后队列执行
    private static Array<Runnable> orderRunnables=new Array<Runnable>(1);   //一次保存一个就好
    /**
     * Requires one queued Runnable; it runs the first entry and then empties the queue so the step
     * runs only once.
     */
    public static void updateOne() {
        orderRunnables.get(0).run();
        clearOrderRunnable();
    }
    public static Array<Runnable> getOrderRunnables() {
        return orderRunnables;
    }
    /**
     * Always returns true. Row clicks clear the queue before adding, so on that path it holds one
     * entry at a time.
     */
    public static boolean addOrderScuess(Runnable runnable) {
        orderRunnables.add(runnable);
        return true;
    }
    public static void clearOrderRunnable(){
        orderRunnables.clear();
    }
    /**
     * Shows the awarded items and refreshes the remaining-claims counter using the same
     * limit-minus-received formula.
     */
    public static void noFriendGetItem() {
        CommonUtils.toastAward(GameAward.getAwardItems());
        timeCount.setText("今天还可以领取"+(GUserData.getUserData().getReceiveVitalityLimit()-GUserData.getUserData().getReceiveVitality())+"次");
    }

    /**
     * The panel: background, close button, two tab buttons, a one-click claim button and the
     * scrolling mail list. As an inner class it reads emailType and calls exitAction on the
     * enclosing group.
     */
    class UI extends Group {
        /**
         * Atlas that holds every panel and row image; regions are looked up by name.
         */
        private TextureAtlas atlas = GAssetsManager.getTextureAtlas("ui/email.pack");
        private Image bg;
        private SimpleButton btnClose;
        private SimpleButton btnSystem, btnStrength;
        private SlidingList list;

        public UI() {
            // Registers the atlas to be disposed when the scene ends.
            DisposeTools.addATLASToDisposeWhileEnd("ui/email.pack");
            //背景
            addActor(bg = new Image(atlas.findRegion("01")));
            // The panel takes the background's size, so the margins and centering below work from
            // the background image.
            setBounds(0f, 0f, bg.getWidth(), bg.getHeight());
            btnClose = new SimpleButton(atlas.findRegion("02")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Asks for the mail list with no listener, so nothing is rebuilt, and then
                    // closes the popup.
                    NetUtil.checkEmailList(null);
                    getEmailNum();
                    exitAction();
                }
            });
            addActor(btnClose);
            CoordTools.MarginInnerRightTo(this, btnClose, 8f);
            CoordTools.MarginInnerTopTo(this, btnClose, 18f);
            //按钮体力
            btnStrength = new SimpleButton(atlas.findRegion("2")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Switches to the strength tab, shows its counter and one-click button, and
                    // swaps the two tab images before fetching the list again.
                    emailType=1;
                    timeCount.setVisible(true);
                    yijian.setVisible(true);
                    btnStrength.setDrawable(new TextureRegionDrawable(atlas.findRegion("2")));
                    btnSystem.setDrawable(new TextureRegionDrawable(atlas.findRegion("3")));
                    // emailType is read when the response arrives, so if the user switches tabs
                    // before it returns, the list for the latest tab is built.
                    NetUtil.checkEmailList(new NetUtil.RequestListener(){
                        @Override
                        public void response(int state) {
                            if(state==200){
                                initList(emailType==0? TYPE_SYSTEM:TYPE_STRENGTH);
                            }
                            super.response(state);
                        }
                    });
                }
            });
            addActor(btnStrength);
            CoordTools.MarginInnerRightTo(this, btnStrength, 330f);
            CoordTools.MarginInnerTopTo(this, btnStrength, -30f);
            //按钮系统
            btnSystem = new SimpleButton(atlas.findRegion("3")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Switches to the system tab, hides the strength-only controls and swaps the
                    // tab images.
                    emailType=0;
                    timeCount.setVisible(false);
                    yijian.setVisible(false);
                    btnSystem.setDrawable(new TextureRegionDrawable(atlas.findRegion("4")));
                    btnStrength.setDrawable(new TextureRegionDrawable(atlas.findRegion("1")));
                    NetUtil.checkEmailList(new NetUtil.RequestListener(){
                        @Override
                        public void response(int state) {
                            if(state==200){
                                initList(emailType==0? TYPE_SYSTEM:TYPE_STRENGTH);
                            }
                            super.response(state);
                        }
                    });
                }
            });
            addActor(btnSystem);
            CoordTools.MarginInnerRightTo(this, btnSystem, 200f);
            CoordTools.MarginInnerTopTo(this, btnSystem, -30f);
            //加载列表数据:体力数据或系统数据
            //按钮一键领取
            yijian = new SimpleButton(atlas.findRegion("5")).create().setListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Sends the one-click claim request; its listener only passes the status on.
                    NetUtil.Request request=new NetUtil.Request();
                    //一键领取
                    request.getMailItem_yijian();
                    request.addListener(new NetUtil.RequestListener(){
                        @Override
                        public void response(int state) {
                            super.response(state);
                        }
                    });
                }
            });
            addActor(yijian);
            yijian.setPosition(320,560);
            // First list load; rows are built only when the status is 200.
            NetUtil.checkEmailList(new NetUtil.RequestListener(){
                @Override
                public void response(int state) {
                    if(state==200){
                        initList(emailType==0? TYPE_SYSTEM:TYPE_STRENGTH);
                    }
                    super.response(state);
                }
            });
        }

        //update更新列表，直接调用initList
        public void updateList(){
            // Rebuilds the list for whichever tab emailType currently selects.
            initList(emailType==0? TYPE_SYSTEM:TYPE_STRENGTH);
        }
        /**
         * type is compared with TYPE_SYSTEM, and any other value builds the strength rows.
         */
        private void initList(int type) {
            // Clears the old list's contents before a new SlidingList is created below.
            if(list!=null){
                list.clear();
             }
            datas_type0.clear();
            datas_type1.clear();
            //列表信息，从数据初始化里保存的属性数据获取
            ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();  //显示的子集合
            // Refills both type lists from datas right after clearing them, so rows always come
            // from the current master list.
            initData();
            if(type==TYPE_SYSTEM){
                for(int i=0;i<datas_type0.size();i++){
                    OtherData.MessageData data0=datas_type0.get(i);
                    items.add(new MessageItem(data0));
                }
            }else{
                for(int i=0;i<datas_type1.size();i++){
                    OtherData.MessageData data0=datas_type1.get(i);
                    items.add(new MessageItem(data0));
                }
            }

            // Builds a 414 by 480 list from the new rows and places it at (30,50) inside the
            // panel.
            addActor(list = new SlidingList(414f,480f,0,items));
            list.setPosition(30,50);
        }

        /**
         * One mail row whose look and button behaviour depend on the mail's type, its claim state
         * and whether the sender is a friend.
         */
        class MessageItem extends SlidingList.SlidingItem{
            private OtherData.MessageData data;
            private Image bg;
            private Icon icon;
            private Label title,detail,time;
            private Actor btnGet;
            private Array<Item> items;
            /**
             * 0 means not yet claimed; any other value means claimed, which changes the button
             * image, its x position and the detail text.
             */
            private byte state;
            private byte type;
            private int id;
            Label str;  // 消息入包提示
            /**
             * Holds the row itself so the anonymous listeners and Runnables, where this means
             * something else, can remove it from the list.
             */
            MessageItem messageItem=this;
            public MessageItem(OtherData.MessageData data) {
                this.data=data;
                this.state=data.getState();
                initUI();
            }
            /**
             * Removes all children and rebuilds the row as claimed, then plays the "体力 +2" float
             * on the new label.
             */
            public void update(){
                clear();
                state=1;
                initUI();
                addStreng("体力 +2",1);
            }
            /**
             * Places the label next to the button and plays it; the label removes itself at the
             * end, so it works once per built row.
             */
            public void addStreng(String num,float time){
                CoordTools.locateTo(btnGet, str, 10f, -10f);
                str.setVisible(true);
                str.setText(num);
                // Pops the label from its initial scaleY of 0 up to full size in 0.3s, then moves
                // it down 30 while fading it out for 0.3s, then removes it.
                str.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.exp5Out),Actions.parallel(Actions.moveBy(0, -30.0f, 0.3f), Actions.alpha(0, 0.3f)), Actions.removeActor()));
            }
            /**
             * Builds every child from data and the current state, so update can clear the row and
             * call it again to redraw it as claimed.
             */
            private void initUI(){
                addActor(bg=new Image(atlas.findRegion("03")));
                bg.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                    }
                });
                CommonUtils.fill(this,bg);
                // Date.toLocaleString formats the date with the device's default locale.
                time = CommonUtils.getTextBitmap(data.getDate().toLocaleString(),Color.WHITE,0.7f);
                items = data.getRewards();
                // Uses the first reward's icon when there is one, otherwise a default icon.
                if(items.size>=1){
                    icon=items.get(0).getIconCopy('s');
                }else{
                    icon=Item.getDefaultIcon('s');  //显示默认图形
                }
                icon.showNum(true); //必须设置显示数量
                icon.setCanShowDetail();
                type = data.getType();
                id=data.getSenderId();
                // A strength mail's title shows the sender id and the icon count, e.g. sender 1005
                // with 2 gives "1005赠送您2点体力".
                title = CommonUtils.getTextBitmap(type==0?data.getTitle() :(id+"赠送您"+icon.getNum()+"点体力"),Color.WHITE,0.8f);
                boolean isFriend=checkFriend(id);
                // For a strength mail from someone who is not a friend, it prompts to claim and
                // add them while unclaimed, or to add them and send strength once claimed; for a
                // friend it is empty.
                detail = CommonUtils.getTextBitmap(type==0? data.getDetail():(isFriend?"":(state==0?"领取体力并加他为好友吧~":"可加为好友，赠送他体力")),Color.CYAN,0.7f);
                // isFriend is computed once when the row is built, and the click handler uses that
                // value.
                btnGet=new SimpleButton(atlas.findRegion(state==0?"14":"06")).create().addListener(new BtnClickAdapter() {
                    @Override
                    public void onClick(InputEvent event) {
                        // Empties the queue first so only this row's follow-up is waiting.
                        clearOrderRunnable();   //删除队列
                        if(type==TYPE_STRENGTH){    //体力
                            //执行加入好友
                            if(isFriend){
                                //直接删除
                                addOrderScuess(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Removes the row after a 1s delay plus 0.5s, and also
                                        // removes its message from datas.
                                        bg.addAction(Actions.delay(1f,Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                bg.addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        list.removeItem(messageItem);
                                                        datas.remove(data);
                                                    }
                                                })));
                                            }
                                        })));
                                    }
                                });
                            }else{
                                //先向好友等待执行队列中添加方法,update结束时再执行此段
                                addOrderScuess(new Runnable() { //再次请求一次好友，成功加入收取体力后再删除
                                    @Override
                                    public void run() {
                                        // Fetches the friend list again: if the sender is still
                                        // not a friend, the row is redrawn as claimed; otherwise
                                        // the +2 float plays and the row is removed 0.5s later.
                                        NetUtil.Request request = new NetUtil.Request();
                                        request.getFriendListLeader();
                                        request.addListener(new NetUtil.RequestListener() {
                                            @Override
                                            public void response(int state) {
                                                if(!checkFriend(id)){
                                                    update();
                                                }else{
                                                    //已是好友，删除该邮件
                                                    addStreng("体力 +2",1);
                                                    bg.addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            list.removeItem(messageItem);
                                                            datas.remove(data);
                                                        }
                                                    })));
                                                }
                                                super.response(state);
                                            }
                                        });
                                    }
                                });
                            }
                        }else if(type==TYPE_SYSTEM){    //系统
                            // A system mail's follow-up removes the row and its message right
                            // away.
                            addOrderScuess(new Runnable() {
                                @Override
                                public void run() {
                                    list.removeItem(messageItem);
                                    datas.remove(data);
                                }
                            });
                        }
                        // The request depends on the row's own state field: claim while unclaimed,
                        // add friend once claimed.
                        NetUtil.Request request=new NetUtil.Request();
                        if(state==0){   //未收取 可收取
                            //邮件收取
                            switch (type){
                                case TYPE_SYSTEM:
                                    // Both claim requests identify the mail by its increment id,
                                    // not by the sender id.
                                    request.getMailReward(data.getIncrementId());   //邮件ID
                                    break;
                                case TYPE_STRENGTH:
                                    request.getFriendReward(data.getIncrementId());
                                    break;
                            }
                            request.addListener(new NetUtil.RequestListener(){
                                @Override
                                public void response(int state) {
                                    // Inside the listener, state is the response status parameter,
                                    // which hides the row's state field.
                                    if(state==200){
                                        if(type == TYPE_STRENGTH){
                                            //体力+2提示
                                            addStreng("体力 +2",1);
                                        }else{
                                            CommonUtils.toastAward(GameAward.getAwardItems());
                                        }
                                        // Re-splits the lists and recounts the tips after a
                                        // successful claim.
                                        initData();
                                        timeCount.setText("今天还可以领取"+(GUserData.getUserData().getReceiveVitalityLimit()-GUserData.getUserData().getReceiveVitality())+"次");
                                    }
                                    super.response(state);
                                }
                            });
                        }else{
                            // A claimed strength mail's button sends an add-friend request, and on
                            // status 200 the row and its message are removed directly.
                            request.getMailAddFriend(data.getIncrementId());
                            request.addListener(new NetUtil.RequestListener(){
                                @Override
                                public void response(int state) {
                                    if(state==200){
                                        list.removeItem(messageItem);
                                        datas.remove(data);
                                        timeCount.setText("今天还可以领取"+(GUserData.getUserData().getReceiveVitalityLimit()-GUserData.getUserData().getReceiveVitality())+"次");
                                    }
                                    super.response(state);
                                }
                            });
                        }

                    }
                });
                // Floating hint label; it starts flat and hidden, and addStreng shows and animates
                // it.
                str=CommonUtils.getShadowTextBitmapShadow("",Color.CYAN,1f);
                str.setScaleY(0f);
                addActor(title);
                addActor(detail);
                addActor(time);
                addActor(btnGet);
                addActor(icon);
                //消息文本
                addActor(str);
                str.setVisible(false);
                // Fixed row layout: title, detail and time are stacked at x 88.
                title.setPosition(88,17);
                detail.setPosition(88,34);
                time.setPosition(88,58);
                CoordTools.verticalCenterTo(bg, btnGet);
                // Unclaimed buttons sit at x 326 and claimed ones 20 pixels further left, at 306.
                btnGet.setX(326+(state==0?0:-20));
                icon.setPosition(20,19);
            }
        }
    }
}
