/*
 * Shows one scrolling list of player rows under three tab buttons: friends, recommended players
 * and a search by id. Each tab builds a NetUtil request with a listener that, on code 200,
 * rebuilds the rows from the static GFriend data and tags them FRIEND or STRANGER. That tag
 * decides whether a row gets a stamina send button and which card its icon opens. The list field
 * is shared with the rows and the player card. initRes must load atlas before the frame, the
 * buttons or any row are built.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.game.GFriend;
import com.norsatia.raiden.gameLogic.game.GFriendexpand;
import com.norsatia.raiden.gameLogic.game.GTimeManager;
import com.norsatia.raiden.gameLogic.scene.frame.AssetsName;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

/**
 * 机友: the friend list (send stamina; a tap on a player's icon opens the player card with "delete friend"),
 * recommended players and the search by id (their card offers "add friend"). The rows follow the
 * order of GFriend, which PlayerinfoGroup relies on when it removes a row.
 * Regions of ui/friends.pack: bg, title, btnfriend, btnrecommend, btnsearch, item, send.
 */
public class FriendGroup extends UIFrameGroupImpl {

	/** PlayerinfoGroup types: 1 not a friend (add), 2 friend (delete). */
	private static final int STRANGER = 1, FRIEND = 2;

	private UIFrameImpl screen;
	private TextureAtlas atlas;
	private SlidingList list;
	/**
	 * Row widgets handed to the SlidingList; cleared and refilled on every rebuild.
	 */
	private ArrayList<FriendItem> items = new ArrayList<FriendItem>();
	private FriendSearch search = new FriendSearch();

	public FriendGroup(UIFrameImpl screen) {
		this.screen = screen;
	}

	@Override
	public void initRes() {
		atlas = getTextureAtlas(AssetsName.ATLAS_FRIEND);
		DisposeTools.addATLASToDisposeWhileEnd(AssetsName.ATLAS_FRIEND);
	}

	@Override
	public void initFrame() {
		Image bg = new Image(atlas.findRegion("bg"));
		// Neither image takes touches, so taps pass through to the actors beneath.
		bg.setTouchable(Touchable.disabled);
		addActor(bg);
		bg.setPosition((GMain.gameWidth() - bg.getWidth()) / 2, 190);
		Image title = new Image(atlas.findRegion("title"));
		title.setTouchable(Touchable.disabled);
		addActor(title);
		title.setPosition(GMain.gameWidth() / 2, 163, Align.center);
	}

	@Override
	public void initButton() {
		String[] regions = {"btnfriend", "btnrecommend", "btnsearch"};
		for (int i = 0; i < regions.length; i++) {
			// Copied into a final so the listener sees this button's index: 0 friends, 1
			// recommended, 2 search.
			final int id = i;
			SimpleButton btn = new SimpleButton(atlas.findRegion(regions[i])).create()
					.addListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							// The search tab fetches nothing itself; the rows change only when
							// FriendSearch.updateUI runs.
							if (id == 0) showFriends();
							else if (id == 1) showRecommend();
							else GMain.crossInterface.getSerachName(search);
							super.onClick(event);
						}
					});
			addActor(btn);
			// Spaced at quarters of the width: for a width of 480 the centres are 120, 240 and
			// 360, with y lowered by the screen delta.
			btn.setPosition(GMain.gameWidth() / 4 * (i + 1), 640 - CommonUtils.getScreenDelta(), Align.center);
		}
	}

	@Override
	public void initConfig() {
		showFriends();
	}

	/** The friends: getFriendList fills GFriend and the stamina send dates in GFriendexpand. */
	private void showFriends() {
		NetUtil.Request request = new NetUtil.Request();
		request.getFriendList();
		listOnSuccess(request, FRIEND);
	}

	private void showRecommend() {
		NetUtil.Request request = new NetUtil.Request();
		request.recommendFriends();
		listOnSuccess(request, STRANGER);
	}

	private void listOnSuccess(NetUtil.Request request, final int type) {
		request.addListener(new NetUtil.RequestListener() {
			@Override
			public void response(int code) {
				// Any other code leaves the current rows as they were.
				if (code == 200) initList(type);
				super.response(code);
			}
		});
	}

	/** One row per entry of GFriend, in its order. */
	private void initList(int type) {
		// Rows are rebuilt from scratch; an empty GFriend gives an empty list.
		items.clear();
		for (int i = 0; i < GFriend.friendCount(); i++) {
			items.add(new FriendItem(GFriend.getFriend(i), type));
		}
		// The old list is detached before the new one is added, so a rebuild never leaves two
		// lists on the group.
		if (list != null)
			list.remove();
		list = new SlidingList(440, 420 - CommonUtils.getScreenDelta(), -8, items);
		CoordTools.horizontalCenterTo(this, list);
		addActor(list);
		list.setY(200);
	}

	@Override
	public void initTeach() {
	}

	@Override
	public void whenRemove() {
	}

	/** The search by player id; CrossInterface asks for the id and hands it over. */
	public class FriendSearch {
		private String searchName;

		public void setSearchName(String searchName) {
			this.searchName = searchName;
		}

		/** Looks the id up and lists the player found. */
		public void updateUI() {
			NetUtil.Request request = new NetUtil.Request();
			// Integer.parseInt throws NumberFormatException on a null or non-numeric name before
			// any listener is attached.
			request.searchName(Integer.parseInt(searchName));
			listOnSuccess(request, STRANGER);
		}
	}

	class FriendItem extends SlidingList.SlidingItem {

		FriendItem(final GFriend data, final int type) {
			Image bg = new Image(atlas.findRegion("item"));
			// Width 440, the same value the list is built with; the height follows the item art.
			setSize(440, bg.getHeight());
			addActor(bg);

			Image icon = CommonUtils.getCharctorIcon(0, data.getCharacterId());
			icon.setScale(0.5f);
			icon.setPosition(20, 15);
			addActor(icon);

			Label name = CommonUtils.getTextBitmap(data.getName(), Color.WHITE, 1f);
			name.setPosition(110, 50);
			addActor(name);
			Label power = CommonUtils.getTextBitmap("战力：" + data.getPower(), Color.YELLOW, 0.9f);
			power.setPosition(110, 20);
			addActor(power);

			icon.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Returns before opening a card while the list reports movement.
					if (list.isMove()) return;
					// The card gets this row's type and the shared list, and goes on the top layer
					// above this group.
					GStage.addToLayer(GLayer.top, new PlayerinfoGroup(data, type, list));
					super.clicked(event, x, y);
				}
			});

			// Friend rows get a send button only when no stamina went to that user today; stranger
			// rows never get one.
			if (type == FRIEND && !sentToday(data.getUserId())) {
				final SimpleButton send = new SimpleButton(atlas.findRegion("send")).create();
				send.addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						NetUtil.Request request = new NetUtil.Request();
						request.sendVitality(data.getUserId());
						request.addListener(new NetUtil.RequestListener() {
							@Override
							public void response(int code) {
								if (code == 200) {
									CommonUtils.toast("赠送体力成功", Color.WHITE, 1);
									// Hidden only on success; it stays hidden until the list is
									// rebuilt, which checks the send dates again.
									send.setVisible(false);
								}
								super.response(code);
							}
						});
						super.onClick(event);
					}
				});
				addActor(send);
				send.setPosition(380, getHeight() / 2, Align.center);
			}
		}
	}

	/** Whether stamina went to this friend today (GFriendexpand holds the last send date). */
	private static boolean sentToday(int userId) {
		// The first entry with this user id and a send date decides; entries without a date are
		// skipped, and no match means the button is shown.
		for (GFriendexpand friend : GFriendexpand.getFrindArray()) {
			if (friend.getUserId() == userId && friend.getSendDate() != null) {
				// Same day when GTimeManager.getDay maps the send time and the current time to one
				// value.
				return GTimeManager.getDay(friend.getSendDate().getTime()) == GTimeManager.getDay(System.currentTimeMillis());
			}
		}
		return false;
	}
}
