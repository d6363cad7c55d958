/*
 * Shows a clipped, scrolling list of the tasks returned by GTask.getCurTask((byte) 1), one TaskUI
 * row per task, each with its award icon, title, description and a state area. Depending on the
 * task, a row shows a progress ring with a percentage, a claim button once progress reaches 100,
 * or a completed mark when the count has reached its maximum. Claiming sends a CompleteTask
 * request. On a 200 reply the local record and user values are refreshed; a finished task's row is
 * then dropped and the whole list rebuilt, while any other row animates out and back with its
 * contents rebuilt. With isKbz set, claimable rows are listed ahead of the rest.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.group.RewardGroup;
import com.norsatia.raiden.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public  class ChengjiuGroup extends GClipGroup {

    /**
     * One list row for a task; initUI and initState create its controls, and updateUI rebuilds
     * them from the task's current values after a claim.
     */
    class TaskUI extends SlidingList.SlidingItem{
        private GTask task;
        private Image bg;
        private SimpleButton btnGet;
        private CircleProgress circle;
        private Image circlebg;
        private GNumSprite progreNum;
        private Image hasComplete;
        private Label title;
        private Label txt1;
        private Label txtProgress;
        private Label discription;
        /**
         * Position of the task in tasks, which can differ from the row's place in the list when
         * claimable rows are moved ahead.
         */
        private int index;
        public TaskUI(GTask task){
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
         * Builds the row from scratch; updateUI calls it again after clearing the children, so the
         * task is re-read each time.
         */
        private void initUI(){
            addActor(bg = new Image(atlas.findRegion("13")));
            bg.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                }
            });
            CommonUtils.fill(this, bg);
            Item item = task.getAwardsItem();
            Icon icon = item.getIconCopy('l');
            // claiming this energy reward would push energy past its cap
            if(item.getItemType() == 4 && item.getId() == 2
                    && item.getNum() + GUserData.getUserData().getEnergy() > GUserData.getUserData().getEnergyMax()){
                // Once true it stays true for this row, since nothing sets it back, even when
                // updateUI rebuilds the row.
                isEnergyFull = true;
            }

            icon.setScale(0.64f);
            icon.setPosition(23, 12);
            icon.setCanShowDetail();
            if(item.getItemType() == 4 || item.getItemType() == 6 || item.getItemType() == 5){
                icon.showNum(true);
            }

            addActor(icon);

            title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW, 1f);
            title.setPosition(118, 16);
            addActor(title);

            txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0), 0.8f);
            txt1.setPosition(103, 43);
            addActor(txt1);

            discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
            discription.setPosition(151, 43);
            addActor(discription);

            initState();
        }

        /**
         * Creates and adds every state control, then updateState picks which ones are visible;
         * btnGet and hasComplete share position 353,26, and only one of them is shown at a time.
         */
        private void initState(){
            int progress = task.getProgress();

            btnGet = new SimpleButton(atlas.findRegion("14")).create()
                    .addListener(new BtnClickAdapter(){
                        @Override
                        public void onClick(InputEvent event) {
                            // Ignores taps while the list is moving, so a scroll gesture does not
                            // claim the award.
                            if (list.isMove())
                                return;
                            // When the award would push energy over the cap, the claim waits for
                            // the dialog's confirm button and cancel just closes the dialog; the
                            // return skips the direct claim below.
                            if (isEnergyFull)
                            {
                                final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
                                dialog.setTxt("总体力将超出体力上限\n是否领取？");

                                dialog.getBtnCancle().setListener(new BtnClickAdapter(){
                                    @Override
                                    public void onClick(InputEvent event) {
                                        dialog.exitAction();
                                    }
                                });
                                dialog.getBtnBuy().setListener(new BtnClickAdapter(){
                                    @Override
                                    public void onClick(InputEvent event) {
                                        dialog.exitAction();
                                        getAwards();
                                    }
                                });
                                return;
                            }

                            getAwards();
                            super.onClick(event);
                        }

                        // Requests completion of this task; every screen update waits for the
                        // response listener.
                        private void getAwards()
                        {
                            NetUtil.Request request = new NetUtil.Request();
                            request.CompleteTask(task.getId());
                            request.addListener(new NetUtil.RequestListener() {
                                @Override
                                public void response(int responseCode) {
                                    // Only a 200 reply changes local data or the screen; any other
                                    // code only reaches super.response.
                                    if (responseCode == 200)
                                    {
                                        //领取成就，更新记录
                                        GRecord.writeRecorddata(0);
                                        GUserData.getUserData().updateValue();

                                        //判断任务是否已经完成到最后
                                        if(task.isFinish()){
                                            // A finished task leaves this tab: its row is removed,
                                            // initList builds a fresh list from the current tasks,
                                            // and the return skips the row animation.
                                            CommonUtils.toastAward(GameAward.getAwardItems());
                                            RewardGroup.getMe().updateTip();
                                            list.removeItem(TaskUI.this);//删除
                                            initList();//更新list
                                            return;
                                        }
                                        // The row fades out while sliding 300 left, is rebuilt and
                                        // jumps 600 right, then fades in while sliding 300 left.
                                        // Starting from x it goes to x - 300, then x + 300, then
                                        // back to x, and each move takes 0.2 seconds.
                                        float fadeTime=0.2F;
                                        AlphaAction fadeout = Actions.alpha(0, fadeTime);
                                        AlphaAction fadein = Actions.alpha(1.0F, fadeTime);
                                        Action updateUI = new Action(){
                                            @Override
                                            public boolean act(float delta) {
                                                // Runs once between the two moves and returns true,
                                                // so the sequence goes straight on to the fade-in.
                                                TaskUI.this.updateUI();
                                                TaskUI.this.moveBy(600,0);
                                                return true;
                                            }
                                        };
                                        ParallelAction move1 = Actions.parallel(fadeout, Actions.moveBy(-300, 0,fadeTime));
                                        ParallelAction move2 = Actions.parallel(fadein, Actions.moveBy(-300, 0,fadeTime));
                                        TaskUI.this.addAction(Actions.sequence(move1,
                                               updateUI,
                                               move2));
                                        CommonUtils.toastAward(GameAward.getAwardItems());
                                        RewardGroup.getMe().updateTip();
                                    }
                                    super.response(responseCode);
                                }
                            });
                        }
                    });
            hasComplete = new Image(atlas.findRegion("74"));

            btnGet.setPosition(353, 26);
            float x = 370;
            float y = 20;
            addActor(circlebg = new Image(atlas.findRegion("jindutiao1")));
            circlebg.setPosition(x, y);

            addActor(circle = new CircleProgress(atlas.findRegion("jindutiao2"),(int)x,(int)y,progress/100f));

            // The percentage text is built from the integer progress; for example, 45 gives "45%".
            progreNum = new GNumSprite(atlas.findRegion("num"), progress+"%", "%", -1, 4);
            progreNum.setPosition(398, 48);
            addActor(progreNum);

            addActor(hasComplete);
            hasComplete.setPosition(353, 26);

            addActor(btnGet);
            updateState();
        }

        private void updateState() {
            // A task whose count has reached its maximum shows only the completed mark.
            if (task.getCount() == task.getCountMax())
            {
                btnGet.setVisible(false);
                circle.setVisible(false);
                circlebg.setVisible(false);
                progreNum.setVisible(false);
                hasComplete.setVisible(true);
                return;
            }

            int progress = task.getProgress();
            // Otherwise, 100 or more means the award can be claimed; below that, the ring and
            // percentage show progress.
            if(progress >= 100 ){
                btnGet.setVisible(true);
                circle.setVisible(false);
                circlebg.setVisible(false);
                progreNum.setVisible(false);
                hasComplete.setVisible(false);

            }else{
                btnGet.setVisible(false);
                circle.setVisible(true);
                progreNum.setVisible(true);
                circlebg.setVisible(true);
                hasComplete.setVisible(false);

            }
        }

        /**
         * Drops all child actors, including the icon and labels, before initUI adds new ones, so
         * no old controls stay under the new ones.
         */
        private void updateUI(){
            clearChildren();
            initUI();
        }
        private boolean isEnergyFull;
    }

    private Array<GTask> tasks;

    private SlidingList list;
    /**
     * When true, initList uses kbzChengjiu to put claimable rows first; when false, rows follow
     * the order of tasks.
     */
    boolean isKbz = true;
    private TextureAtlas atlas;
    public ChengjiuGroup(TextureAtlas atlas, float width, float height){
        this.atlas = atlas;
        setBounds(0, 0, width, height);
        setClipArea(0, 0, width, height);
        initList();
    }
    /**
     * Builds the rows in two passes over tasks: first the tasks whose claim button is visible,
     * then the rest, and each pass keeps task order. A TaskUI is made for every task in both
     * passes, and only the matching ones are kept. Example: A at 40% with B and C claimable gives
     * rows B, C, A with indexes 1, 2, 0. tasks must already be set, as initList does before
     * calling this.
     */
    public void kbzChengjiu(ArrayList<SlidingList.SlidingItem> items)
    {
        TaskUI itemui;
        for(int i=0; i<tasks.size; i++){
            GTask task = tasks.get(i);
            itemui = new TaskUI(task);
            if(itemui.btnGet.isVisible())
            {
                items.add(itemui);
                itemui.setIndex(i);
            }
        }
        for(int i=0; i<tasks.size; i++){
            GTask task = tasks.get(i);
            itemui = new TaskUI(task);
            if(!itemui.btnGet.isVisible())
            {
                items.add(itemui);
                itemui.setIndex(i);
            }
        }
    }
    /**
     * Called by the constructor and after a task is finished. It removes the previous list actor
     * first so rebuilt lists do not stack, and fetches the tasks again each time.
     */
    private void initList(){
        if(list != null) list.remove();
        ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();
        tasks = GTask.getCurTask((byte) 1);
        TaskUI itemui;
        if (isKbz)
        {
            kbzChengjiu(items);
        }
        else {
            for (int i = 0; i < tasks.size; i++) {
                GTask task = tasks.get(i);
                itemui = new TaskUI(task);
                items.add(itemui);

                itemui.setIndex(i);
            }
        }
        addActor(list = new SlidingList(getWidth(), getHeight(), 0, items));

        CoordTools.centerTo(this, list);
    }
}
