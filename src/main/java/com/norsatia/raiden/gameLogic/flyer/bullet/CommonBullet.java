/*
 * Plain bullet kind that uses every base Bullet behaviour unchanged.
 */
package com.norsatia.raiden.gameLogic.flyer.bullet;

public class CommonBullet extends Bullet {
}
