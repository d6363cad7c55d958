/*
 * Shows the player's friends ranked by charm in a scrolling list. Construction sends a request for
 * the friend list. On a 200 response it sets the shared rank number in RankMainGroup and builds
 * the rows from CharmPlayer's static friend data. Each row shows a character icon that opens
 * player info, the name, a score of rmb times ten, a VIP badge, and the position as a medal image
 * for the top three or as a number. The inner TaskUI mirrors the VIP task row without progress
 * widgets, and a successful claim in it also rebuilds this ranking list.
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
 * 魅力排行
 */
public class CharmRankingGroup extends ManageGroup {
	private SlidingList list;
	private Array<GTask> tasks;
	private Array<GTask> temptasks;
	private TextureAtlas atlas;
	/**
	 * Reused across rebuilds: cleared and refilled in initList rather than replaced.
	 */
	public ArrayList<CharmPlayerItem> items;

	public CharmRankingGroup(TextureAtlas atlas, float w, float h) {
		this.atlas = atlas;
		this.setBounds(0, 0, w, h);
		initFriendList();
	}
	/**
	 * CharmPlayer.initFriendRank runs before friendCount and getFriend are read, and the loop
	 * index becomes the row's zero-based rank. The old list is removed before the new one is
	 * added.
	 */
	private void initList() {

		if(items==null){
			items = new ArrayList<CharmRankingGroup.CharmPlayerItem>();
		}

		items.clear();
		CharmPlayer.initFriendRank();		 
		for (int i = 0; i < CharmPlayer.friendCount(); i++){
			CharmPlayerItem ui = new CharmPlayerItem(CharmPlayer.getFriend(i),i);			
			items.add(ui);
		}
		if (list != null) {
			list.remove();
		}
		// The list has a fixed size of 440 by 465, is centred horizontally, and is then shifted to
		// y = -18 after being added.
		list = new SlidingList(440, 465, -8f,
				items);
		CoordTools.horizontalCenterTo(this, list);
		this.addActor(list);
		list.setY(-18);

	}
	
	/**
	 * 从服务器取出好友们排行信息
	 */
	private void initFriendList() {
		NetUtil.Request request = new NetUtil.Request();
		request.getCharmPlayerList();
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				if (code == 200) {
					// A charm rank of -1 is shown as 100 with the plus marker made visible.
					RankMainGroup.paimingGNumSprite.setNum(GUserData.getUserData().getCharmRankNum());
					if(RankMainGroup.paimingGNumSprite.getNum()==-1){
						RankMainGroup.paimingGNumSprite.setNum(100);
						RankMainGroup.jiahao.setVisible(true);
					}
					RankMainGroup.paimingGNumSprite.setVisible(true);
					initList();
				}
				
				// Called for every response code, after the list has been built on success.
				super.response(code);
			}

		});

	}

	/**
	 * Only drops the references; the actors stay attached.
	 */
	public void dispose() {
		list = null;
		tasks = null;
		atlas = null;
	}
	
	class CharmPlayerItem extends SlidingList.SlidingItem {
		private  Image bg ;
		
		private Image imgIcon;
		private Label name;
		private Label score;
		private int paiming;
		
		private Equip item;
		private Actor numPaiming;
		
		private int viplvlNum=0;
		private Image vipLvl;
		
		private CharmPlayer data;

		/**
		 * The paiming argument is the zero-based position, and the displayed rank is paiming + 1.
		 */
		public CharmPlayerItem(final CharmPlayer data, int paiming){
			this.paiming=paiming;
			this.data=data;
			
			bg = new Image(atlas.findRegion("50"));
			CommonUtils.fill(this, bg);
			addActor(bg);			
			
			imgIcon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
			imgIcon.addListener(new ClickListener(){
				 public void clicked(InputEvent event, float x, float y) {
					// Ignores the tap while the list is moving, so scrolling over an icon does not
					// open the player info panel.
					if (list.isMove())
							return;					
					 PlayerinfoGroup playinfo = new PlayerinfoGroup(data,0);
					 GStage.addToLayer(GLayer.top, playinfo);
					super.clicked(event, x, y);
				}
			});
			
			addActor(imgIcon);
			name = CommonUtils.getTextBitmap(data.getName(),
					Color.WHITE, 1f);
			addActor(name);
			
			// The displayed score is rmb times ten; an rmb of 25 shows 250.
			score = CommonUtils.getTextBitmap(
					"财富值："+(data.getRmb()*10), Color.YELLOW, 0.9f);
			
			viplvlNum=data.getVipLvl();
			
			// Levels 1 to 5 use one badge region and levels above 5 use another. At 0 or below no
			// badge is created, so the null check below skips it.
			if(viplvlNum>0&&viplvlNum<=5){
				vipLvl = new Image(atlas.findRegion("88"));					
			}
			if(viplvlNum>5){
				vipLvl = new Image(atlas.findRegion("99"));
			}
			if(vipLvl!=null){
				addActor(vipLvl);
				// Levels below 5 shift the badge 12 to the right. Level 3 sits at x = 332, while
				// levels 5 and up sit at x = 320.
				vipLvl.setPosition(320+(viplvlNum<5 ?12:0), 18);
			}
			
			addActor(score);	
			
			// Positions 0, 1 and 2 use the "rank" regions with indexes 13, 14 and 15.
			switch (paiming+1){
			case 1:
			case 2:
			case 3:
				numPaiming = new Image(atlas.findRegion("rank",paiming+13));
				numPaiming.setPosition(25, 18);	
				break;
			default:
				// From the fourth row on, the rank is drawn as a number. A paiming of 4 shows 5,
				// anchored at (54, 30).
				numPaiming = new GNumSprite(atlas.findRegion("8"),paiming+1,0);
				((GNumSprite) numPaiming).setAnchor(3);				
				numPaiming.setPosition(54, 30);				
				break;
			}
			addActor(numPaiming);
						
			imgIcon.setPosition(92, 15);
			name.setPosition(230, 27, Align.center);
			score.setPosition(181, 53);
			initParticle();
		}		
		
		public Image getBg() {
			return bg;
		}

		/**
		 * Swaps the picture of the existing background image instead of creating a new one.
		 */
		public void setBg(Drawable bg) {
			this.bg.setDrawable(bg);
		}
		
		private void initParticle(){
			
		}
		

	}
	
	
	/**
	 * A task row like the VIP one but without progress widgets or a link button, so btnGet and
	 * hasComplete stay null unless set through setBtnGet.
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

		private GPolygonTextureSprite pt;

		private int index; // 第几项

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
		 * Rebuilds only the background, award icon, title and description; updateUI calls it again
		 * after clearChildren.
		 */
		private void initUI() {

			bg = new Image(atlas.findRegion("50"));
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

		}

		@Override
		public void draw(Batch batch, float parentAlpha) {

			super.draw(batch, parentAlpha);
		}

		/**
		 * Sends CompleteTask for this task. On 200 it marks the row done or animates it out,
		 * rebuilds and back in, the same way as the VIP row.
		 */
		private void getAwards() {

			NetUtil.Request request = new NetUtil.Request();
			request.CompleteTask(task.getId());
			request.addListener(new NetUtil.RequestListener() {
				@Override
				public void response(int code) {
					if (code == 200) {
						if (task.isFinish()) {
							hasComplete.setVisible(true);
							btnGet.setVisible(false);
						} else {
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
						CommonUtils.toastAward(GameAward.getAwardItems());
						// Rebuilds the charm ranking list from CharmPlayer rather than any task
						// list.
						initList();

					}
					super.response(code);
				}

			});

		}

		private void updateUI() {
			clearChildren();
			initUI();
		}
	}
}
