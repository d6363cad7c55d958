/*
 * A friendly plane whose shooter is built from an equip's rare and quality; it has no explosion
 * effect, sound or dropped goods.
 */
package com.norsatia.raiden.gameLogic.flyer.plane;

import com.norsatia.raiden.gameLogic.game.item.Equip;

public class Weapon extends Plane{

	public Weapon() {
		isFriend = true;
	}

	public void updateEquip(Equip equip){
		if(equip == null){
			return;
		}

		// Rare 0, quality 2 gives fuwuqi1_3.
		String animName = "fuwuqi" + (equip.getRare()+1) + "_" + (equip.getQuality()+1);
		initShooter(animName);
	}

	@Override
	public void addBoomEffect() {

	}

	@Override
	public void addBoomSound() {

	}

	@Override
	public void dropGoods() {

	}
}
