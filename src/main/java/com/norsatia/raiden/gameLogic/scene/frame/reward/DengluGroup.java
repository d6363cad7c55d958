/*
 * Builds a panel of seven stacked rows, one per day, each showing that day's rewards from
 * DengluUtils, with rows sliding in one after another. Each DengluItem wraps a DengluItemBg that
 * draws the row and a claim button. The button is shown only on the row after the current login
 * day number, and only while DengluUtils reports gift state 1. Clicking it adds the rewards to the
 * bag, advances the stored login day, hides the button and refreshes the row's claimed mark.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.GNumSprite;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Icon;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;

import java.util.ArrayList;

public class DengluGroup extends ManageGroup {
	private TextureAtlas atlas;
	/**
	 * Index i holds the row for day i + 1, in the order the table lays them out.
	 */
	private ArrayList<DengluItem> items = new ArrayList<>();

	public DengluGroup(TextureAtlas atlas) {
		this.atlas = atlas;
		initItems();
		initActions();
	}

	public ArrayList<DengluItem> getItems() {
		return items;
	}

	private void initActions() {
		// Row position, used to stagger the slide-in so each row starts 0.1 s after the one above
		// it.
		int i = 0;
		for (DengluItem item: items) {
			// Each row starts transparent and jumps 200 px right, then waits i*0.1 s, then fades
			// in over 0.3 s while sliding back over 0.2 s. For example, the fourth row (i = 3)
			// starts its slide 0.3 s after the jump.
			CommonUtils.setAlpha(item, 0f);
			item.addAction(Actions.sequence(
					Actions.delay(0.01f),
					Actions.moveBy(200, 0),
					Actions.delay(i*0.1f),
					Actions.parallel(
							Actions.alpha(1f, 0.3f),
							Actions.moveBy(-200, 0, 0.2f)
					)
			));
			i++;
		}
	}

	private void initItems() {
		Table table = new Table();
		// Days run 1 to 7, so DengluUtils must hold at least seven days of rewards, because each
		// row looks up getDengluRewardsByDay(day).
		for (int i = 0; i < 7; i++) {
			items.add(new DengluItem(i + 1));
			table.add(items.get(i));
			table.row();
		}
		// Panel height shrinks by the screen delta so the seven rows fit shorter screens.
		table.setBounds(0, 0, GMain.gameWidth(), 555-CommonUtils.getScreenDelta());
		CommonUtils.reSizeTabPad(table, 0, 0, 0, -8);
		table.layout();
		CommonUtils.fill(this, table);
		addActor(table);
		// Shifts the whole table 20 px down after layout and fill, so the offset is not undone by
		// layout.
		table.moveBy(0, -20);
	}

	public class DengluItem extends ManageGroup {
		private DengluItemBg bg;
		private SimpleButton btnGet;
		private int state = 0;

		public DengluItem(final int day) {
			bg = new DengluItemBg(day);
			addActor(bg);
			setBounds(0, 0, bg.getWidth(), bg.getHeight());

			btnGet = new SimpleButton(atlas.findRegion("14")).addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					// Rewards go to the bag before the login day is advanced. bg.updataUI then
					// re-reads the day number, so the claimed mark reflects the new day.
					DengluUtils.getDengluRewards(day);
					GUserData.getUserData().updateLoginDay();
					DengluUtils.setGiftState(2);
					btnGet.setVisible(false);
					CommonUtils.toast(DengluUtils.getIntro(day).toString(), Color.WHITE, 2f);
					bg.updataUI();
				}
			}).create();
			btnGet.setPosition(328, 15);
			// getDengluDayNum runs first and resets the gift state as a side effect, so
			// getGiftState sees a fresh value. For example, a day number of 2 shows the button
			// only on the day-3 row.
			if (DengluUtils.getDengluDayNum() == day - 1 && DengluUtils.getGiftState() == 1)
				btnGet.setVisible(true);
			else btnGet.setVisible(false);
			addActor(btnGet);
		}

		public SimpleButton getBtnGet() {
			return btnGet;
		}
	}

	class DengluItemBg extends Actor {

		private TextureAtlas.AtlasRegion txt;
		private TextureAtlas.AtlasRegion bg;
		private GNumSprite dayNum;
		private TextureAtlas.AtlasRegion geted;
		private TextureAtlas.AtlasRegion getMark;
		private ArrayList<ArrayList<Icon>> icons = new ArrayList<>();
		private int day;

		public DengluItemBg(int day) {
			this.day = day;
			// The row whose day equals the current day number gets the highlighted regions. Only
			// that row sets getMark, so only it draws the mark.
			if (DengluUtils.getDengluDayNum() != day) {
				bg = atlas.findRegion("43");
				txt = atlas.findRegion("45");
				dayNum = new GNumSprite(atlas.findRegion("27"), day, 0);
			}
			else {
				bg = atlas.findRegion("44");
				txt = atlas.findRegion("46");
				getMark = atlas.findRegion("49");
				dayNum = new GNumSprite(atlas.findRegion("28"), day, 0);
			}

			// Row size comes from the background region, and DengluItem copies it for its own
			// bounds.
			setBounds(0, 0, bg.getRotatedPackedWidth(), bg.getRegionHeight());
			// Keeps one icon list per reward group: small ('s') copies with their counts shown,
			// scaled up by 0.05.
			for (int i = 0; i < DengluUtils.getDengluRewardsByDay(day).size(); i ++) {
				icons.add(new ArrayList<Icon>());
				for (int j = 0; j < DengluUtils.getDengluRewardsByDay(day).get(i).size; j ++) {
					icons.get(i).add(DengluUtils.getDengluRewardsByDay(day).get(i).get(j).getIconCopy('s'));
					icons.get(i).get(j).showNum(true);
					icons.get(i).get(j).setScale(icons.get(i).get(j).getScaleX() + 0.05f);
				}
			}
			updataUI();
		}

		public void updataUI() {
			// Days up to and including the current day number get the claimed region. Later days
			// get the other region.
			if (DengluUtils.getDengluDayNum() >= day) {
				geted = atlas.findRegion("42");
			} else if (DengluUtils.getDengluDayNum() < day) {
				geted = atlas.findRegion("29");
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			Color color = getColor();
			// Multiplies in parentAlpha, so the fade applied to the parent DengluItem reaches this
			// row's drawing.
			batch.setColor(color.r, color.g, color.b, color.a* parentAlpha);

			batch.draw(bg, getX(), getY());
			batch.draw(txt, getX()+15, getY()+12);
			if (geted != null)
				batch.draw(geted, getX()+335, getY()+30);
			if (getMark != null)
				batch.draw(getMark, getX()+30, getY()+40);
			// All offsets are fixed pixel positions relative to the row's origin.
			dayNum.setPosition(getX()+88, getY()+16);
			dayNum.draw(batch, parentAlpha);
			for (int i = 0; i < icons.size(); i++) {
				// Only the first icon of each group is drawn, so each group needs at least one
				// item. Groups sit 58 px apart, so the third group lands at x+266.
				icons.get(i).get(0).setPosition(getX()+150+i*58, getY()+13);
				icons.get(i).get(0).draw(batch, parentAlpha);
			}

			super.draw(batch, parentAlpha);
		}

	}
}
