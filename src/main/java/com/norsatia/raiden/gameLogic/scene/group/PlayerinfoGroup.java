/*
 * Shows a modal popup with another player's profile: ID, name, power, progress, endless score,
 * level, a VIP badge, equip and core icons, and a preview of their plane built through GScene from
 * their three equips. A dim mask covers the screen, and tapping it or the close button runs
 * exitAction, which animates the popup away and then removes it. type picks an extra button: 1
 * shows add-friend, 2 shows delete-friend behind a confirmation dialog. On a 200 response the
 * popup sets type to 0, rebuilds the panel without a button, and removes the entry from GFriend
 * and from the sliding list.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.util.GClipGroup;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;

public class PlayerinfoGroup extends ManageGroup {
	
	private GFriend info;
	private Actor ui;
	private Actor mask;
	private SlidingList list;
	/**
	 * Only 1 and 2 add a button; any other value shows none.
	 */
	private int type; // 0 普通，1 非好友， 2 好友
	
	/**
	 * initUI must run before initActions, because the opening actions target mask and ui.
	 */
	public PlayerinfoGroup(GFriend data, int type) {
		this.type = type;
		this.info = data;
		initUI();
		initActions();
	}
	
	/**
	 * The list is set only by this constructor.
	 */
	public PlayerinfoGroup(GFriend data, int type,SlidingList list){
		this(data,type);
		this.list = list;
	}
	
	/**
	 * Opening animation: the mask fades from 0 to 0.8 alpha over 0.2 s, while the panel starts at
	 * 20% height and grows to full scale over 0.1 s.
	 */
	private void initActions() {
		mask.addAction(Actions.alpha(0.8f, 0.2f));
		CommonUtils.setOrigin(ui, 0f, 0f);
		ui.setScaleY(0.2f);
		ui.addAction(Actions.scaleTo(1f, 1f, 0.1f));
	}
	
	/**
	 * The mask is added first, so the panel sits on top of it and only taps outside the panel
	 * reach the mask's close listener.
	 */
	private void initUI(){
		addActor(mask = CommonUtils.createImgMask(0.0f));
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		mask.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				exitAction();
				super.clicked(event, x, y);
			}
		});
		addActor(ui = new UI());
		CoordTools.center(ui);
	}
	
	/**
	 * Replaces the panel with a fresh UI that reads the current type, so setting type to 0 first
	 * removes the action button. The new panel gets no opening animation.
	 */
	private void updateUI(){
		if(ui != null) ui.remove();
		addActor(ui = new UI());
		CoordTools.center(ui);
	}
	
	/**
	 * The mask fades over 0.2 s and the panel collapses vertically over 0.1 s. The group is
	 * removed after 0.3 s, once both have finished.
	 */
	protected void exitAction() {
		mask.addAction(Actions.alpha(0f, 0.2f)); 
		ui.addAction(Actions.scaleTo(1f, 0f, 0.1f));
		addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
	}
	
	/**
	 * Confirm sends the delete request and closes the dialog; cancel only closes it.
	 */
	void deleteDialog(){
		final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
		dialog.setTxt("是否删除该机友？");
		dialog.getBtnBuy().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				delete();
				dialog.exitAction();
			}
		});
		dialog.getBtnCancle().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				dialog.exitAction();
			}
		});
	}
	
	/**
	 * Only code 200 changes anything; every code is still passed on to super.response. The index
	 * returned by GFriend.removeFriend is used to remove the same row from the list, and then the
	 * popup closes.
	 */
	void delete(){
		NetUtil.Request request = new NetUtil.Request();
		request.deleteFriend(info.getUserId());
		request.addListener(new NetUtil.RequestListener(){
			@Override
			public void response(int code) {
				if(code == 200){
					CommonUtils.toast("删除好友成功", Color.WHITE, 1);
					type = 0;
					updateUI();
					int index = GFriend.removeFriend(info.getUserId());
					list.removeItem(index);
					exitAction();
				}
				super.response(code);
			}
		});
	}
	
	/**
	 * The panel takes its size from the background image, and every child below is placed in its
	 * local coordinates.
	 */
	class UI extends Group {
		private TextureAtlas atlas;
		private Image bg;
		private SimpleButton btnClose;
		private Image userIcon;
		
		private Label userName;															//用户名
		private Label power;															//战力
		private Label rank;																//征战进度
		private Label score;			// 无尽分数
		private Label level; 			// 等级
		private GClipGroup clipGroup;
		
		public UI() {
			atlas = CommonUtils.getPublicAtlas();
			bg = new Image(atlas.findRegion("friendbg"));
			addActor(bg);
			this.setBounds(0, 0, bg.getWidth(), bg.getHeight());
					
			btnClose = new SimpleButton(atlas.findRegion("close-2")).create().setListener(new BtnClickAdapter(){@Override public void onClick(InputEvent event) { exitAction(); }});
			addActor(btnClose);
			CoordTools.MarginInnerRightTo(this, btnClose, 0);
			CoordTools.MarginInnerTopTo(this, btnClose, 0);
			
			// The 400 x 135 clip window is centred horizontally. The plane group is placed at
			// (200, 68), about the middle of that window.
			clipGroup = new GClipGroup();
			clipGroup.setBounds(0, 187,400, 135);
			CoordTools.horizontalCenterTo(this, clipGroup);
			this.addActor(clipGroup);
			clipGroup.setClipArea(0,0, 400, 135);
			// initGroup is called before initFriendPlane, and the group built from the player's
			// three equips is then fetched through getGroups.
			GScene.initGroup();
			Equip[] equips = new Equip[3];
			for(int i=0;i<3;i++){
				equips[i] = info.getEquip((byte)i);
			}
			GScene.initFriendPlane(new GUserData(equips));
			GClipGroup groups = GScene.getGroups();
			clipGroup.addActor(groups);
			groups.setPosition(200, 68);
			
			userIcon = CommonUtils.getCharctorIcon(1, info.getCharacterId());
			addActor(userIcon);
			userIcon.setPosition(3, 27);
			
			// Captions sit at x 165 and values at x 250, in rows 20 units apart from y 113 to 173.
			Label label = CommonUtils.getTextBitmap("ID:", CommonUtils.getColor(0), 1f);
			addActor(label);
			label.setPosition(165, 113); 
			
			label = CommonUtils.getTextBitmap(info.getUserId()+"", Color.WHITE, 1f);
			addActor(label);
			label.setPosition(250, 113); 
			
			userName = CommonUtils.getTextBitmap(info.getName(), Color.WHITE, 1f);
			addActor(userName);
			userName.setPosition(165, 54); 
			
			label = CommonUtils.getTextBitmap("战力:", CommonUtils.getColor(0), 1f);
			addActor(label);
			label.setPosition(165, 133); 
			power = CommonUtils.getTextBitmap(info.getPower()+"", Color.WHITE, 1f);
			addActor(power);
			power.setPosition(250, 133); 
			
			label = CommonUtils.getTextBitmap("征战进度:", CommonUtils.getColor(0), 1f);
			addActor(label);
			label.setPosition(165, 153); 
			rank = CommonUtils.getTextBitmap(info.getMaxRank()+"", Color.WHITE, 1f);
			addActor(rank);
			rank.setPosition(250, 153); 
			
			label = CommonUtils.getTextBitmap("无尽分数:", CommonUtils.getColor(0), 1f);
			addActor(label);
			label.setPosition(165, 173); 
			score = CommonUtils.getTextBitmap(info.getWeekScore()+"", Color.WHITE, 1f);
			addActor(score);
			score.setPosition(250, 173); 
			
			Image lvbg = new Image(atlas.findRegion("lvbg"));
			addActor(lvbg);
			lvbg.setPosition(2, 180);
			
			// The text uses libGDX bitmap font colour markup: a cyan "LV:" followed by the level
			// out of 90 in yellow.
			level = CommonUtils.getTextBitmap("[CYAN]LV:[][YELLOW]"+info.getCharacterLevel()+"/90[]", Color.WHITE, 1);
			addActor(level);
			level.setPosition(22, 186); 
			
			// VIP 1 to 5 uses region "88" and above 5 uses "99". Levels below 5 shift 12 units
			// right. Examples: VIP 3 gives x 327, VIP 5 gives x 315, VIP 0 gives no badge.
			int vipLvl = info.getVipLvl();
			Image img = null;
			if (vipLvl>0 && vipLvl<=5) img = new Image(atlas.findRegion("88"));
			if (vipLvl>5) img = new Image(atlas.findRegion("99"));
			if (img!=null) {
				addActor(img);
				int s = 0;
				if (vipLvl<5) s = 12;
				img.setPosition(315+s, 38);
			}
			
			// 装备信息
			for(int i=0;i<3;i++){
				Equip equip = info.getEquip((byte)i);
				Equip.EquipIcon ee = equip.getIconCopy('m');
				this.addActor(ee);
				ee.setY(360);
				ee.setX(64+i*100);
				ee.setCanShowDetail();
			}
			
			// 核心信息
			for(int j=0;j<3;j++){
				// An empty core slot is skipped and leaves a gap at its x position.
				Core core = info.getCore((byte)j);
				if(core == null) continue;
				Core.CoreIcon ccc = core.getIconCopy('m');
				this.addActor(ccc);
				ccc.setY(460);
				ccc.setX(64+j*100);
				ccc.setCanShowDetail();
			}
			
			switch(type){
				case 1: 
					// On a 200 response: type becomes 0, the panel is rebuilt without the button,
					// and the user is removed from GFriend and from the list at the returned
					// index.
					SimpleButton add = new SimpleButton(atlas.findRegion("addfriend"))
							.addListener(new BtnClickAdapter(){ @Override public void onClick(InputEvent event) {
								NetUtil.Request request = new NetUtil.Request();
								request.addFriend(info.getUserId());
								request.addListener(new NetUtil.RequestListener(){
									@Override
									public void response(int code) {
										if(code == 200){
											CommonUtils.toast("添加好友成功", Color.WHITE, 1);
											type = 0;
											updateUI();
											int index = GFriend.removeFriend(info.getUserId());
											list.removeItem(index);
										}
										super.response(code);
									}
								});
								super.onClick(event);
							}})
							.create();
					addActor(add);
					// Both action buttons are centred on the same point, (203, 580).
					add.setPosition(203, 580, Align.center);
				break;
				case 2: 
					SimpleButton del = new SimpleButton(atlas.findRegion("deletefriend"))
					.addListener(new BtnClickAdapter(){ @Override public void onClick(InputEvent event) {
						deleteDialog();
						super.onClick(event);
					}})
					.create();
					addActor(del);
					del.setPosition(203, 580, Align.center);
				break;
			}
		}
	}
	
}
