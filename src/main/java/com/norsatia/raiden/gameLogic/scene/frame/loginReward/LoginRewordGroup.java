/*
 * Builds a scrolling list of task rows for task group 5 and lets the player claim each task's
 * award. initList reads the tasks from GTask.getVipTask((byte) 5), skipping index 0, and wraps
 * each task in a TaskUI row. Each row shows the award icon, a title and a description, plus one of
 * three things: a claim button, a circular progress ring with a percentage, or a completed mark. A
 * successful claim request shows an award toast and rebuilds the whole list, so rows are
 * re-sorted. It also asks LoginMainGroup, when it exists, to refresh its tip status.
 */
package com.norsatia.raiden.gameLogic.scene.frame.loginReward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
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
import com.norsatia.raiden.core.exSprite.GPolygonTextureSprite;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 签到
 */
public class LoginRewordGroup extends ManageGroup {
    private SlidingList list;
    private Array<GTask> tasks;
    private Array<GTask> temptasks;
    private TextureAtlas atlas;
    public ArrayList<SlidingList.SlidingItem> items;

    boolean isKbz = true;

    /**
     * The atlas must be stored and the bounds set before initList runs, because each TaskUI reads
     * regions from atlas and the SlidingList is sized from this group's width and height.
     */
    public LoginRewordGroup(TextureAtlas atlas, float width, float height) {
        this.atlas = atlas;
        setBounds(0, 0, width, height);
        initList();
    }

    // 可领取的排在前面，其余排在后面
    public void kbzRiChange(ArrayList<SlidingList.SlidingItem> items) {
        for (int i = 1; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI taskUI = new TaskUI(task);
            if (taskUI.btnGet.isVisible()) {
                items.add(taskUI);
                taskUI.setIndex(i);
            }
        }
        for (int i = 1; i < tasks.size; i++) {
            GTask task = tasks.get(i);
            TaskUI taskUI = new TaskUI(task);
            if (!taskUI.btnGet.isVisible()) {
                items.add(taskUI);
                taskUI.setIndex(i);
            }
        }
    }

    /**
     * Called from the constructor and after each successful claim. Each call drops the previous
     * list actor and rebuilds items and every row from the current task data.
     */
    private void initList() {
        if (list != null) {
            list.remove();
        }
        items = new ArrayList<SlidingList.SlidingItem>();

        tasks = GTask.getVipTask((byte) 5);

        // When isKbz is true, claimable rows are sorted first; otherwise rows keep task order.
        // Both paths skip task 0.
        if (isKbz) {
            kbzRiChange(items);
        } else {
            for (int i = 1; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                TaskUI taskUI = new TaskUI(task);
                items.add(taskUI);

                taskUI.setIndex(i);
            }
        }
        list = new SlidingList(getWidth(), getHeight(), 0, items);
        addActor(list);
        CoordTools.centerTo(this, list);
    }

    /**
     * Returns the claim button of the second entry in items, so the list needs at least two rows.
     */
    public SimpleButton getItems() {
        return ((TaskUI) items.get(1)).getBtnGet();
    }

    public void setItems(ArrayList<SlidingList.SlidingItem> items) {
        this.items = items;
    }

    /**
     * Clears the list, task and atlas references; items keeps its rows.
     */
    public void dispose() {
        list = null;
        tasks = null;
        atlas = null;
    }

    // -- 嵌套类

    class TaskUI extends SlidingList.SlidingItem {
        private Image bg;
        public SimpleButton btnGet;
        private Image hasComplete;
        private Image circlebg;
        private GNumSprite progreNum;
        private CircleProgress circle;
        private GPolygonTextureSprite pt;
        private Label txt1;
        private Label discription;
        private Label title;
        /**
         * Position of the task in the tasks array, set by the owning group after construction.
         */
        private int index;

        public SimpleButton getBtnGet() {
            return btnGet;
        }

        public void setBtnGet(SimpleButton btnGet) {
            this.btnGet = btnGet;
        }

        private GTask task;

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
         * Builds the row's children in back-to-front order: background, award icon, labels, then
         * the state widgets from initState. It runs again from updateUI after the children are
         * cleared.
         */
        private void initUI() {
            addActor(bg = new Image(atlas.findRegion("10")));
            bg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            // Stretches the background to the row's size so it fills the row.
            CommonUtils.fill(this, bg);

            Item awardsItem = task.getAwardsItem();
            Icon icon = awardsItem.getIconCopy('l');
            icon.setScale(0.64f);
            icon.setPosition(23, 12);
            icon.setCanShowDetail();
            // Only award items of type 4, 5 or 6 show a number on their icon.
            if (awardsItem.getItemType() == 4 || awardsItem.getItemType() == 6
                    || awardsItem.getItemType() == 5) {
                icon.showNum(true);
            }
            addActor(icon);

            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
            title.setPosition(118, 16);
            addActor(title);
            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), 0.8f);
            txt1.setPosition(103, 43);
            this.addActor(txt1);
            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            discription.setPosition(151, 43);
            this.addActor(discription);
            initState();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
        }

        /**
         * Sends a CompleteTask request for this task's id and handles the reply in a listener.
         * Nothing changes locally until the server answers with 200.
         */
        private void getAwards() {
            NetUtil.Request request = new NetUtil.Request();
            request.CompleteTask(task.getId());
            request.addListener(new NetUtil.RequestListener() {
                @Override
                public void response(int responseCode) {
                    if (responseCode == 200) {
                        // A finished task just swaps the claim button for the completed mark.
                        // Otherwise the row fades out while moving 300 left over 0.2 s, then
                        // rebuilds its children and jumps 600 right. It then fades in while moving
                        // 300 left, ending at its starting x (−300 + 600 − 300 = 0).
                        if (task.isFinish()) {
                            hasComplete.setVisible(true);
                            btnGet.setVisible(false);
                        } else {
                            TaskUI.this.addAction(Actions.sequence(
                                            Actions.parallel(
                                                    Actions.alpha(0, 0.2f),
                                                    Actions.moveBy(-300, 0, 0.2f)
                                            ),
                                            new Action() {
                                                @Override
                                                public boolean act(float delta) {
                                                    updateUI();
                                                    TaskUI.this.moveBy(600, 0);
                                                    return true;
                                                }
                                            },
                                            Actions.parallel(
                                                    Actions.alpha(1, 0.2f),
                                                    Actions.moveBy(-300, 0, 0.2f)
                                            )
                                    )
                            );
                        }
                        CommonUtils.toastAward(GameAward.getAwardItems());
                        // Rebuilds the list with new rows, so claimable tasks are re-sorted to the
                        // top after this claim.
                        LoginRewordGroup.this.initList();
                        if (LoginMainGroup.getMe() != null)
                            LoginMainGroup.getMe().updateTipStatus();
                    }
                    // The base listener's response runs for every code, including non-200 replies.
                    super.response(responseCode);
                }
            });
        }

        /**
         * Progress is read once here as a percentage, so the ring and label only change when the
         * row is rebuilt.
         */
        private void initState() {
            int progress = task.getProgress();
            btnGet = new SimpleButton(atlas.findRegion("8")).create().addListener(new BtnClickAdapter() {
                @Override
                public void onClick(InputEvent event) {
                    // Ignores the tap while the list is being dragged, so scrolling does not claim
                    // an award.
                    if (LoginRewordGroup.this.list.isMove()) {
                        return;
                    }
                    getAwards();
                    super.onClick(event);
                }
            });

            hasComplete = new Image(atlas.findRegion("74"));
            btnGet.setPosition(343, 26);
            this.addActor(circlebg = new Image(atlas.findRegion("jindutiao1")));
            circlebg.setPosition(370, 20);
            this.addActor(circle = new CircleProgress(atlas.findRegion("jindutiao2"), 370, 20,
                    (float) progress / 100));
            this.addActor(progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", -1, 4));

            progreNum.setPosition(398, 48);
            this.addActor(hasComplete);
            hasComplete.setPosition(353, 26);
            this.addActor(btnGet);
            updateState();
        }

        /**
         * Picks one of three states in priority order. If count equals countMax, only the
         * completed mark shows. Otherwise, progress of 100 or more shows only the claim button.
         * Below 100, the ring, its background and the percentage show. Example: a count of 3 of 3
         * shows completed even when progress is 100.
         */
        private void updateState() {
            if (task.getCount() == task.getCountMax()) {
                btnGet.setVisible(false);
                circlebg.setVisible(false);
                circle.setVisible(false);
                progreNum.setVisible(false);
                hasComplete.setVisible(true);
            } else if (task.getProgress() >= 100) {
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

        /**
         * clearChildren removes every child actor, and initUI recreates them all, so the fields
         * point to new widgets and button listeners are added again.
         */
        private void updateUI() {
            clearChildren();
            initUI();
        }
    }
}
