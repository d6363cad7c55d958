/*
 * Builds a scrolling list of reward tasks, one row per task from GTask.getCurTask((byte) 2), where
 * each row shows the award icon, the title, the description and either a circular progress meter,
 * a claim button or a completed mark. initList fetches the tasks, wraps each in a TaskUI and puts
 * the rows into a new SlidingList. While isKbz is set, claimable rows are placed first. Claiming
 * sends a CompleteTask request; on success a finished task makes the whole list rebuild, while an
 * unfinished one animates its own row out and back with refreshed contents.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.RewardGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 任务界面
 */
public class HuodongGroup extends ManageGroup {

    /**
     * Shared by every row to look up its background, button, progress and digit regions.
     */
    private TextureAtlas atlas;
    private SlidingList list;
    /**
     * Rows in display order, rebuilt by each initList call; getItems reads element 0.
     */
    ArrayList<SlidingList.SlidingItem> items;
    private Array<GTask> tasks;
    /**
     * Selects the claimable-first ordering in initList; nothing here ever clears it.
     */
    boolean isKbz = true;


    public HuodongGroup(TextureAtlas atlas, float w, float h) {
        this.atlas = atlas;
        setBounds(0, 0, w, h);
        // Called after setBounds, because the list is sized from getWidth and getHeight.
        initList();
    }

    /**
     * Makes two passes over tasks, and each pass builds a fresh TaskUI per task, so every task
     * lands in items exactly once. The test relies on updateState having set the button visibility
     * inside the TaskUI constructor. setIndex stores the position in tasks, not in items. Example:
     * tasks A (40%), B (claimable), C (claimable) give items B, C, A with indices 1, 2, 0.
     */
    public void kbzHuoDong(ArrayList<SlidingList.SlidingItem> items) {
        //把可领取的排到前面
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI taskUI = new TaskUI(task);
            if (taskUI.getBtnGet().isVisible()) {
                items.add(taskUI);
                taskUI.setIndex(i);
            }
        }
        //然后再放进其余的
        for (int i = 0; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI taskUI = new TaskUI(task);
            if (!taskUI.getBtnGet().isVisible()) {
                items.add(taskUI);
                taskUI.setIndex(i);
            }
        }
    }

    /**
     * Requires a non-empty items. In the claimable-first order, the returned button is hidden only
     * when no task is claimable.
     */
    public SimpleButton getItems() {
        return ((TaskUI) items.get(0)).getBtnGet();
    }

    public void setItems(ArrayList<SlidingList.SlidingItem> items) {
        this.items = items;
    }

    //任务列表
    private void initList() {
        // Drops the previous list, so rebuilding after a finished claim does not stack two lists.
        if (list != null) list.remove();
        items = new ArrayList<SlidingList.SlidingItem>();

        /********************************** Generate UI ****************************************/
        tasks = GTask.getCurTask((byte) 2);
        if (isKbz) {
            kbzHuoDong(items);
        } else {
            for (int i = 0; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                TaskUI taskUI = new TaskUI(task);
                items.add(taskUI);
                taskUI.setIndex(i);
            }
        }
        list = new SlidingList(getWidth(), getHeight() , 0, items);
        addActor(list);
        CoordTools.centerTo(this,list);
        initTeach();
    }

    /**
     * Shows guide 13 only when it has not been shown before, when getMaxRank is exactly 3 and when
     * isTeachA is false. It is called on every rebuild, and the hasTeach check keeps it from
     * repeating.
     */
    public void initTeach() {
        if (NetUtil.isTeachA()) return;
        if (GUserData.getUserData().getMaxRank() != 3) return;
        if (UITeach.hasTeach(13)) return;
        // Guards getItems, which would fail on an empty list.
        if (items.isEmpty()) return;
        UITeach teach = new UITeach(13);
        teach.begin();
        teach.delay(0.3f);
        teach.blackBg();
        teach.pointTo(getItems(), true);
        teach.end();
    }

    /**
     * 任务
     */
    class TaskUI extends SlidingList.SlidingItem {
        private GTask task;

        private Image bg;
        private Image circlebg;
        private Image hasComplete;
        private CircleProgress circle;
        private GNumSprite progreNum;
        private SimpleButton btnGet;

        private Label title;
        private Label discription;
        private Label txt1 ;
        private Label txtProgress;
        /**
         * Position of the task in the fetched array, which can differ from its row position.
         */
        private int index;
        /**
         * Set once in initUI and never cleared here. It makes the claim button ask for
         * confirmation first.
         */
        private boolean isEnergyFull;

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

        private void initUI() {
            bg = new Image(atlas.findRegion("13"));
            bg.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            addActor(bg);
            CommonUtils.fill(this, bg);
            Item awardsItem = task.getAwardsItem();
            Icon icon = awardsItem.getIconCopy('l');
            // Checks whether the award would push energy past its maximum. Example: energy 90, max
            // 100, award 20 gives 110 > 100, so the flag is set, while an award of 10 reaching
            // exactly 100 does not set it.
            if (awardsItem.getItemType() == 4 && awardsItem.getId() == 2) {
                if (awardsItem.getNum() + GUserData.getUserData().getEnergy() > GUserData.getUserData().getEnergyMax()) {
                    isEnergyFull = true;
                }
            }
            icon.setScale(0.64f);
            icon.setPosition(23,12);
            icon.setCanShowDetail();
            // Only these item types get a quantity drawn on the icon.
            if (awardsItem.getItemType() == 4 || awardsItem.getItemType() == 6 || awardsItem.getItemType() == 5) {
                icon.showNum(true);
            }
            addActor(icon);
            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1);
            title.setPosition(118,16);
            addActor(title);
            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), 0.8f);
            txt1.setPosition(103, 43);
            addActor(txt1);
            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            discription.setPosition(151,43);
            addActor(discription);
            // Runs last, so the progress widgets and the button are drawn above the background and
            // text.
            initState();
        }

        private void initState() {
            int progress = task.getProgress();
            btnGet = new SimpleButton(atlas.findRegion("14")).create()
                    .addListener(new BtnClickAdapter() {
                        @Override
                        public void onClick(InputEvent event) {
                            // Ignores taps that end a scroll gesture of the list.
                            if (list.isMove()) return;
                            // When energy would overflow, a dialog is shown instead. Only its
                            // confirm button calls getAwards, and the return skips super.onClick.
                            if (isEnergyFull){
                                DialogManager.SimpleDialog d = DialogManager.getInstance().CreateSimpleDialog();
                                d.setTxt("总体力将超出体力上限\n是否领取？");
                                d.getBtnCancle().setListener(new BtnClickAdapter(){
                                    @Override
                                    public void onClick(InputEvent event) {
                                        d.exitAction();
                                    }
                                });
                                d.getBtnBuy().setListener(new BtnClickAdapter(){
                                    @Override
                                    public void onClick(InputEvent event) {
                                        d.exitAction();
                                        getAwards();
                                    }
                                });
                                return;
                            }else {
                                getAwards();
                            }
                            // Reached only on the direct-claim path, after getAwards.
                            super.onClick(event);
                        }
                    });
            hasComplete = new Image(atlas.findRegion("74"));

            btnGet.setPosition(353,26);

            addActor(circlebg = new Image(atlas.findRegion("jindutiao1")));
            circlebg.setPosition(370, 20);
            // Converts the 0–100 progress to a 0–1 fraction, e.g. 45 becomes 0.45.
            addActor(circle = new CircleProgress(atlas.findRegion("jindutiao2"),370,20, (progress/100f)));

            addActor(progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", -1, 4));
            progreNum.setPosition(398, 48);
            // hasComplete and btnGet share position (353,26), and updateState shows at most one of
            // them.
            addActor(hasComplete);
            hasComplete.setPosition(353,26);
            addActor(btnGet);
            updateState();
        }

        public SimpleButton getBtnGet() {
            return btnGet;
        }

        public void setBtnGet(SimpleButton btnGet) {
            this.btnGet = btnGet;
        }

        /**
         * The request is asynchronous, so the row changes only inside the response callback.
         */
        private void getAwards() {
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int oper) {
                    // Only status 200 updates anything; every status still reaches super.response.
                    if (oper == 200) {

                        GUserData.getUserData().updateValue();

                        // A finished task leaves the list: the row is removed, then initList
                        // rebuilds and reorders all rows from freshly fetched tasks.
                        if (task.isFinish()) {
                            //移除
                            CommonUtils.toastAward(GameAward.getAwardItems());
                            RewardGroup.getMe().updateTip();
                            list.removeItem(TaskUI.this);
                            initList();
                        } else  {
                            //更新
                            addAction(Actions.sequence(Actions.parallel(Actions.alpha(0,0.2f),Actions.moveBy(-300,0,0.2f)), new Action() {
                                @Override
                                public boolean act(float delta) {
                                    updateUI();
                                    moveBy(600,0);
                                    return true;
                                }
                            },Actions.parallel(Actions.alpha(1,0.2f),Actions.moveBy(-300,0,0.2f))));
                            CommonUtils.toastAward(GameAward.getAwardItems());
                            RewardGroup.getMe().updateTip();
                        }
                    }
                    super.response(oper);
                }
            });
        }

        /**
         * Picks one of three displays: completed mark, claim button, or progress ring with
         * percentage.
         */
        private void updateState() {
            // A task counts as fully done only when getCount equals getCountMax exactly.
            if (task.getCount() == task.getCountMax()) {
                btnGet.setVisible(false);
                circlebg.setVisible(false);
                circle.setVisible(false);
                progreNum.setVisible(false);
                hasComplete.setVisible(true);
            } else {
                // Progress of 100 or more with count still below the maximum means a reward can be
                // claimed now.
                if (task.getProgress() >= 100) {
                    btnGet.setVisible(true);
                    circle.setVisible(false);
                    circlebg.setVisible(false);
                    progreNum.setVisible(false);
                    hasComplete.setVisible(false);
                } else {
                    btnGet.setVisible(false);
                    circle.setVisible(true);
                    progreNum.setVisible(true);
                    circlebg.setVisible(true);
                    hasComplete.setVisible(false);
                }
            }
        }

        /**
         * clearChildren removes every actor, including the icon and labels, so initUI can build
         * them again from the updated task without duplicates.
         */
        private void updateUI() {
            clearChildren();
            initUI();
        }
    }
}
