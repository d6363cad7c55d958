/*
 * Builds a scrolling list of VIP reward tasks and lets the player claim each one from its row.
 * initList loads the tasks from GTask.getVipTask((byte) 6) and wraps each in a TaskUI row. When
 * sortByCompletion is set, rows whose claim button is visible go to the top. Each row shows the
 * award icon, title and description, plus one state widget: a claim button, a circular progress
 * meter, a button that opens rank selection, or a completed mark. A successful claim request
 * updates or animates the row, then rebuilds the whole list from freshly fetched tasks and
 * refreshes LoginMainGroup.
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
import com.norsatia.raiden.core.util.GMessage;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.widget.CircleProgress;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class VipRewordGroup extends ManageGroup {
	private SlidingList list;
	private Array<GTask> tasks;
	private Array<GTask> temptasks;
	private TextureAtlas atlas;

	/**
	 * Holds the rows in display order, which may differ from task order when sorting is on;
	 * getItems reads this list and setItems replaces it.
	 */
	public ArrayList<SlidingList.SlidingItem> items;
	public static  int isGetPoint24=0;
	/**
	 * Chooses between the two-pass ordering in kbzRiChange and plain task order in initList.
	 */
	boolean sortByCompletion=true;

	private UIFrameImpl screen;

	public VipRewordGroup(UIFrameImpl _screen,TextureAtlas atlas, float w, float h) {
		this.atlas = atlas;
		this.setBounds(0, 0, w, h);
		this.screen=_screen;
		initList();
		initTeach();

	}

	// Claimable tasks first, then the rest
	public void kbzRiChange(ArrayList<SlidingList.SlidingItem> items2){
		// Each pass builds a TaskUI so it can test btnGet visibility, and that visibility is set
		// by updateState in the TaskUI constructor. setIndex records the position in tasks, not in
		// the list; for tasks [A in progress, B claimable], the result is [B with index 1, A with
		// index 0].
		int i;
		for (i = 0; i < tasks.size; i++) {
			GTask data = tasks.get(i);
			TaskUI ui = new TaskUI(data);
			if (ui.btnGet.isVisible()) {
				items2.add(ui);
				ui.setIndex(i);
			}
		}
		for(i=0; i<tasks.size; i++){
			GTask data = tasks.get(i);
			TaskUI ui = new TaskUI(data);
			if (!ui.btnGet.isVisible()) {
				items2.add(ui);
				ui.setIndex(i);
			}
		}
	}

	/**
	 * The list is rebuilt after every successful claim, so the old SlidingList is taken off the
	 * group first to avoid stacking two lists.
	 */
	private void initList() {
		if (list != null) {
			list.remove();
		}

		items = new ArrayList<SlidingList.SlidingItem>();
		tasks = GTask.getVipTask((byte) 6);

		if(sortByCompletion){
			kbzRiChange(items);
		}else{
			for (int i = 0; i < tasks.size; i++) {

				GTask data = tasks.get(i);
				TaskUI ui = new TaskUI(data);
				items.add(ui);
				ui.setIndex(i);

			}
		}


		// The list is sized to the whole group and centred in it, and it takes ownership of the
		// items built above.
		list = new SlidingList(this.getWidth(), this.getHeight(), 0f,
				items);
		this.addActor(list);
		CoordTools.centerTo(this, list);
	}
	/**
	 * Returns the claim button of the first row. With sorting on, that is a claimable row if any
	 * exists. An empty items list throws from ArrayList.get.
	 */
	public SimpleButton getItems() {

		TaskUI itemOne = (TaskUI) items.get(0);

		return itemOne.getBtnGet();
	}
	public void setItems(ArrayList<SlidingList.SlidingItem> items) {
		this.items = items;
	}


	public void initTeach() {
		GUserData.getUserData().getMaxRank();
	}

	/**
	 * Builds one task row. link must be read before initState, because initState chooses between
	 * the progress widgets and the rank-select button based on it.
	 */
	class TaskUI extends SlidingList.SlidingItem {
		private GTask task;
		private Image bg;
		private Label title;
		private Label txt1;
		private Label discription;
		private Image hasComplete;
		public SimpleButton btnGet;
		private CircleProgress circle;
		private Image circlebg;

		private GNumSprite progreNum;
		private Image goRankSelecter;

		private GPolygonTextureSprite pt;

		/**
		 * Set from outside by the list builder after construction and not used for layout here.
		 */
		private int index; // 第几项

		private int link;

		public SimpleButton getBtnGet() {
			return btnGet;
		}

		public void setBtnGet(SimpleButton btnGet) {
			this.btnGet = btnGet;
		}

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
		 * Also used by updateUI to rebuild the row from the current task state after
		 * clearChildren. It creates a new btnGet each time, so earlier references to the button go
		 * stale.
		 */
		private void initUI() {

			bg = new Image(atlas.findRegion("10"));
			this.addActor(bg);
			bg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
				}
			});

			CommonUtils.fill(this, bg);

			Item item = task.getAwardsItem();

			Icon icon = item.getIconCopy('l');
			icon.setScale(0.64f);
			icon.setPosition(23, 12);
			icon.setCanShowDetail();
			// Only award items of type 4, 5 or 6 show a quantity on the icon.
			if(item.getItemType()==4||item.getItemType()==6||item.getItemType()==5){
				icon.showNum(true);
			}
			this.addActor(icon);

			title = CommonUtils.getTextBitmap(task.getTitle(), Color.YELLOW,1);
			this.addActor(title);
			title.setPosition(118, 16);

			txt1 = CommonUtils.getTextBitmap("说明："
					, CommonUtils.getColor(0), 0.8f);
			txt1.setPosition(103, 43);
			this.addActor(txt1);

			discription = CommonUtils.getTextBitmap(task.getDiscription(), Color.WHITE, 0.8f);
			this.addActor(discription);
			discription.setPosition(151, 43);
			// The value -1 means the task has no rank link, so the progress meter is shown instead
			// of the rank-select button.
			link = task.getLink();
			initState();

		}

		@Override
		public void draw(Batch batch, float parentAlpha) {

			super.draw(batch, parentAlpha);
		}

		private void getAwards() {

			NetUtil.Request request = new NetUtil.Request();
			request.CompleteTask(task.getId());
			request.addListener(new NetUtil.RequestListener() {
				@Override
				public void response(int code) {
					// Non-200 codes change nothing here and go only to the base listener.
					if (code == 200) {
						if (task.isFinish()) {
							hasComplete.setVisible(true);
							btnGet.setVisible(false);
						} else {
							// Slides the row 300 left while fading out, rebuilds it, jumps 600
							// right, then slides 300 left while fading in. Starting from x = 0,
							// the row moves 0 → -300 → 300 → 0, so it returns to its place.
							addAction(Actions.sequence(
									Actions.parallel(Actions.alpha(0, .2f), Actions.moveBy(-300, 0, .2f)),
									new Action() {
										@Override
										public boolean act(float delta) {
											updateUI();
											TaskUI.this.moveBy(600, 0);
											return true;
										}
									},
									Actions.parallel(Actions.alpha(1f, .2f), Actions.moveBy(-300, 0, .2f)))
							);

						}

						// This call checks LoginMainGroup.getMe() for null, and so does
						// updateTipStatus below.
						if (LoginMainGroup.getMe() != null)
							LoginMainGroup.getMe().updateVipExp();
						CommonUtils.toastAward(GameAward.getAwardItems());

						// Rebuilds every row from fresh task data, so the sort order reflects the
						// claim just made.
						initList();

						GMessage.addRmb();
						DialogManager.updateLvlUp();
						if (LoginMainGroup.getMe() != null)
							LoginMainGroup.getMe().updateTipStatus();
					}
					super.response(code);
				}

			});

		}

		/**
		 * Progress is a percentage. A value of 45 gives the circle a fill of 0.45 and the number
		 * sprite the text "45%".
		 */
		private void initState() {
			int progress = task.getProgress();

			btnGet = new SimpleButton(atlas.findRegion("8")).create();
			btnGet.addListener(new BtnClickAdapter(){
				@Override
				public void onClick(InputEvent event) {

					// Ignores the tap while the list reports movement, so a scroll gesture that
					// ends on the button does not send a claim.
					if (list.isMove())
						return;

					getAwards();

					super.onClick(event);
				}
			});
			hasComplete = new Image(atlas.findRegion("74"));
			btnGet.setPosition(343, 25);

			int max = -1;
			circlebg = new Image(atlas.findRegion("jindutiao1"));
			addActor(circlebg);
			circlebg.setPosition( 370, 20);

			circle = new CircleProgress(atlas.findRegion("jindutiao2"),(int)circlebg.getX(),(int)circlebg.getY(),progress/(float)100);
			addActor(circle);

			progreNum = new GNumSprite(atlas.findRegion("num"), progress + "%", "%", max, 4);
			addActor(progreNum);
			progreNum.setPosition(398, 48);

			// Linked tasks replace the meter and number with a button that switches the screen to
			// rank selection and removes the login main group.
			if(link!=-1){
				SimpleButton button = new SimpleButton(atlas.findRegion("gorank")).create();
				goRankSelecter = button;
				button.addListener(new BtnClickAdapter(){
					@Override
					public void onClick(InputEvent event) {
						LoginMainGroup.getScreen().setUI(MainUI.RANKSELECT);
						LoginMainGroup.getMe().remove();
						super.onClick(event);
					}
				});
				CoordTools.locateTo(bg,button,330,25);
				addActor(goRankSelecter);
				circlebg.setVisible(false);
				circle.setVisible(false);
				progreNum.setVisible(false);
			}

			// hasComplete is added before btnGet, so the button draws above it where they overlap.
			addActor(hasComplete);
			hasComplete.setPosition(353, 26);
			addActor(btnGet);
			updateState();
		}

		/**
		 * Chooses which widgets show based on the task's count and progress.
		 */
		private void updateState() {

			// A task at its count limit shows only the completed mark, even if progress is 100 or
			// more.
			if (task.getCount() == task.getCountMax()) {
				btnGet.setVisible(false);
				circlebg.setVisible(false);
				circle.setVisible(false);
				if(goRankSelecter!=null){
					goRankSelecter.setVisible(false);
				}
				progreNum.setVisible(false);
				hasComplete.setVisible(true);
			} else {
				// At 100 percent, only the claim button shows.
				if (task.getProgress() >= 100) {
					btnGet.setVisible(true);
					circle.setVisible(false);
					if(goRankSelecter!=null){
						goRankSelecter.setVisible(false);
					}
					circlebg.setVisible(false);

					progreNum.setVisible(false);

					hasComplete.setVisible(false);
				} else {
					btnGet.setVisible(false);
					// Below 100 percent with a link, the meter stays hidden and the rank-select
					// button added in initState stays visible.
					if(link ==-1){
						circle.setVisible(true);
						progreNum.setVisible(true);
						circlebg.setVisible(true);
					}
					hasComplete.setVisible(false);
				}
			}
		}

		private void updateUI() {
			clearChildren();
			initUI();
		}
	}

	/**
	 * Only drops the references; the actors stay attached to the group until removed elsewhere.
	 */
	public void dispose() {
		list = null;
		tasks = null;
		atlas = null;
	}

	

}
