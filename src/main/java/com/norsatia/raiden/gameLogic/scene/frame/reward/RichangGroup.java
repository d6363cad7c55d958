/*
 * Builds a clipped, scrollable list of the current tasks from GTask.getCurTask with type 0, with
 * one TaskUI row per task showing the award icon, title and description. Each row also shows
 * exactly one of a progress ring, a claim button or a completed mark. With isKbz set, rows whose
 * claim button is visible are placed first. Pressing claim sends a CompleteTask request. On
 * success the whole list is rebuilt if the task is finished; otherwise the row slides out,
 * rebuilds itself and slides back. Rows use the outer group's atlas and list, so the list must
 * exist before a row is clicked.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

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

public class RichangGroup extends GClipGroup {
	private Array<GTask> tasks;
	private Array<GTask> temptasks;
	private SlidingList list;
	private TextureAtlas atlas;
	/**
	 * Chooses the row order in initList: when true, rows with a visible claim button come before
	 * the others.
	 */
	boolean isKbz = true;
	/**
	 * Rows handed to the SlidingList; every initList call replaces this list, so references taken
	 * before a rebuild point at the old rows.
	 */
	public ArrayList<SlidingList.SlidingItem> items;
	public RichangGroup(TextureAtlas atlas,float width, float height) {
		this.atlas = atlas;
		setBounds(0, 0, width, height);
		this.setClipArea(0, 0, width, height);
		initList();
	}

	// Adds tasks whose reward can be claimed first, then the rest
	public void kbzRiChange (ArrayList<SlidingList.SlidingItem> items) {
		TaskUI taskUI;
		for(int i = 0; i < tasks.size; i ++){
			GTask task = tasks.get(i);
			taskUI = new TaskUI(task);
			if (taskUI.btnGet.isVisible() == true) {
				items.add(taskUI);
				taskUI.setIndex(i);
			}
		}
		for(int i = 0; i < tasks.size; i ++){
			GTask task = tasks.get(i);
			taskUI = new TaskUI(task);
			if (taskUI.btnGet.isVisible() == false) {
				items.add(taskUI);
				taskUI.setIndex(i);
			}
		}
	}

	/**
	 * Removes any previous list actor first, so rebuilds after a claim don't stack lists, then
	 * reloads the tasks so the rows reflect the latest task data.
	 */
	private void initList() {
		if(list != null){
			list.remove();
		}
		TaskUI taskUI;
		items  =		new ArrayList<SlidingList.SlidingItem>();
		tasks = GTask.getCurTask((byte) 0);
		if (isKbz == true) {
			kbzRiChange(items);
		}else {
			for(int i = 0; i < tasks.size; i ++){
				GTask task = tasks.get(i);
				taskUI = new TaskUI(task);
				items.add(taskUI);
				taskUI.setIndex(i);
			}
		}
		list  = new SlidingList(getWidth(), getHeight(), 0,items);
		addActor(list);
		CoordTools.centerTo(this, list);
	}
	/**
	 * Returns the first row's claim button; with no tasks, items is empty and ArrayList.get(0)
	 * throws IndexOutOfBoundsException.
	 */
	public SimpleButton getItems(){
		return ((TaskUI)items.get(0)).getBtnGet();
	}
	public void setItems(ArrayList<SlidingList.SlidingItem> items) {
		this.items = items;
	}

	/**
	 * One list row bound to a single task: initUI builds the icon and texts, then initState adds
	 * the ring, claim button and completed mark, whose visibility updateState sets.
	 */
	class TaskUI extends SlidingList.SlidingItem{
		private Image bg;
		private Label title;
		private Label discription;
		private Label txt1;
		private Image circlebg;
		private CircleProgress circle;
		private Image hasComplete;
		private GNumSprite progreNum;
		public SimpleButton btnGet;
		private GTask task;
		private boolean isEnergyFull;
		private boolean isEnergyExist;
		private int index;
		private GPolygonTextureSprite pt;

		public SimpleButton getBtnGet () {
			return btnGet;
		}
		public void setBtnGet(SimpleButton btnGet) {
			this.btnGet = btnGet;
		}
		public TaskUI(GTask task){
			this.task = task;
			initUI();
		}

		public int getIndex () {
			return index;
		}

		public void setIndex (int index) {
			this.index = index;
		}

		private void initUI() {
			addActor(bg = new Image(atlas.findRegion("13")));
			bg.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {

					super.clicked(event, x, y);
				}
			});
			CommonUtils.fill(this, bg);

			Item item0 = task.getAwardsItem();
			Icon icon = item0.getIconCopy('l');
			// Both energy flags apply only to an award item of type 4 with id 2; the claim
			// button's click handler reads them.
			if (item0.getItemType() == 4 && item0.getId() == 2 && GUserData.getUserData().getEnergy() >= GUserData.getUserData().getEnergyMax()) {
				isEnergyFull = true;
			}

			if (item0.getItemType() == 4 && item0.getId() == 2 && GUserData.getUserData().getEnergy() > 0) {
				isEnergyExist = true;
			}
			icon.setScale(0.64f);
			icon.setPosition(23, 12);
			icon.setCanShowDetail();
			if(item0.getItemType() == 4 || item0.getItemType() == 6 || item0.getItemType() == 5){
				icon.showNum(true);
			}
			addActor(icon);



			addActor(	title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW,1));
			title.setPosition(118, 16);

			txt1 = CommonUtils.getTextBitmap("说明：", CommonUtils.getColor(0),0.8f);
			txt1.setPosition(103, 43);
			addActor(txt1);
			addActor(	discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE,0.8f));
			discription.setPosition(151, 43);
			initState();
		}

		public void draw(Batch batch, float parentAlpha){
			super.draw(batch, parentAlpha);
		}

		/**
		 * Sends CompleteTask for this task; only a 200 response changes the UI, and a failure just
		 * goes to the base listener.
		 */
		private void getAwards() {
			NetUtil.Request r = new NetUtil.Request();

			r.CompleteTask(task.getId());
			r.addListener(new NetUtil.RequestListener() {
				@Override
				public void failed(int code) {
					super.failed(code);
				}

				@Override
				public void response(int code) {
					if (code == 200) {
						GRecord.writeRecorddata(0);
						// A finished task leaves the list: its row is removed and the list
						// rebuilt, which also re-sorts the rows.
						if(task.isFinish()){
						    CommonUtils.toastAward(GameAward.getAwardItems());
						    RewardGroup.getMe().updateTip();

							list.removeItem(TaskUI.this);
							initList();
							return;
						}else{
							// Over 0.2s the row fades out while sliding 300 left; it is then
							// rebuilt and jumped 600 right, and fades in while sliding 300 left,
							// ending where it began: x → x−300 → x+300 → x.
							addAction(Actions.sequence(Actions.parallel(Actions.alpha(0, 0.2f),Actions.moveBy(-300, 0, 0.2f)),
									new Action(){
										public boolean act(float delta) {
											updateUI();
											moveBy(600, 0);
											return true;
										}

									}, Actions.parallel(Actions.alpha(1, 0.2f),Actions.moveBy(-300, 0, 0.2f))));
							CommonUtils.toastAward(GameAward.getAwardItems());
							RewardGroup.getMe().updateTip();
						}
					}
					super.response(code);
				}
			});
		}

		private void initState() {
			final int progress = task.getProgress();

			btnGet = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {
					// Clicks made while the list is being dragged are ignored.
					if(list.isMove()){
						return;
					}
					// The full check comes first and blocks claiming with a toast; otherwise, with
					// energy left, a confirm dialog claims only through its buy button.
					if (isEnergyFull == true) {
						CommonUtils.toast("⊙体力已达上限",Color.WHITE, 1);
						return;
					}
					if (isEnergyExist == true) {
						final DialogManager.SimpleDialog d =  DialogManager.getInstance().CreateSimpleDialog();
						d.setTxt("您体力未耗尽\n是否补充体力？");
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
					}
					getAwards();
					super.onClick(event);
				}
			});
			hasComplete = new Image(atlas.findRegion("74"));
			btnGet.setPosition(353	,	26);
			addActor(circlebg = new Image(atlas.findRegion("jindutiao1")));
			circlebg.setPosition(370,20);
			// Ring fill is progress/100; for example, progress 60 gives 0.6 and the label "60%".
			addActor(circle = new  CircleProgress(atlas.findRegion("jindutiao2"),370,20, (float)progress/100));
			addActor(progreNum = new GNumSprite(atlas.findRegion("num"), progress+"%", "%", -1,4));
			progreNum.setPosition(398, 48);
			// The completed mark sits at the claim button's position; updateState shows at most
			// one of them.
			addActor(hasComplete);
			hasComplete.setPosition(353	,	26);
			addActor(btnGet);
			updateState();
		}

		private void updateState() {
			// A task at its count limit shows only the completed mark, whatever its progress.
			// Below the limit, progress of 100 or more shows only the claim button, and lower
			// progress shows the ring and percentage.
			if(task.getCount() == task.getCountMax()){
				btnGet.setVisible(false);
				circlebg.setVisible(false);
				circle.setVisible(false);
				progreNum.setVisible(false);
				hasComplete.setVisible(true);
			}else{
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
		 * Clears every child and reruns initUI, so the icon, texts and button are recreated from
		 * the task's current state.
		 */
		private void updateUI(){
			clearChildren();
			initUI();
		}

	}
}
