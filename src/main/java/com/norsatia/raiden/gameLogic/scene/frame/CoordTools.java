/*
 * Static helpers that position scene2d actors relative to another actor, to the game screen sized
 * by GMain.gameWidth and gameHeight, or to a centre point. The code treats getY() as an actor's
 * top edge and getY() plus height as its bottom edge, so a larger y is lower on screen. Many
 * operations come in pairs: a setter that moves the actor and returns the same actor for chaining,
 * and a get version that returns a new Vector2 and leaves the actor untouched. The axis that an
 * operation does not place keeps the actor's current value.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;

public class CoordTools {


	/**
	 * Copies root's corner plus the offsets onto pos, ignoring both actors' sizes.
	 */
	public static Actor locateTo(Actor root, Actor pos, float offx, float offy){
		pos.setPosition(root.getX() + offx, root.getY() + offy);
		return pos;
	}
	
	/**
	 * Puts pos's centre at root's corner plus the offsets, truncating both coordinates to int;
	 * e.g. root x 100, offx 10, pos width 25 gives (int)97.5 = 97.
	 */
	public static Actor locateToByCenter(Actor root, Actor pos, float offx, float offy){
		pos.setPosition((int)(root.getX() + offx-pos.getWidth()/2),  (int)(root.getY() + offy-pos.getHeight()/2));
		return pos;
	}
	
	/**
	 * Puts the particle's position point at root's centre plus the offsets; unlike
	 * locateToByCenter, the particle's own size is not subtracted and nothing is truncated.
	 */
	public static Actor setParticleToCenter(Actor root, GParticleSprite pos, float offx, float offy){
		pos.setPosition(root.getX() + root.getWidth() / 2 + offx, root.getY() + root.getHeight() / 2 + offy);
		return pos;
	}
	
	//note : 参照space
	/**
	 * space:参照点
	 * me:自身
	 * y正值向上偏移
	 * */
	public static Actor MarginInnerBottomTo(Actor space, Actor me, float y){
		// Aligns me's bottom edge with space's bottom edge, then moves it up by y; e.g. space y 0,
		// height 100, me height 20, y 5 gives 75.
		me.setY(getActorBottom(space) - me.getHeight() - y);
		return me;
	}


	public static Actor MarginInnerTopTo(Actor space, Actor me, float y){
		// Inner top margin: me's top edge sits y below space's top edge.
		me.setY(space.getY() + y);
		return me;
	}

	public static Actor MarginInnerLeftTo(Actor space, Actor me, float x){
		me.setX(space.getX() + x);
		return me;
	}
	
	public static Actor MarginInnerRightTo(Actor space, Actor me, float x){
		// Keeps me's right edge x inside space's right edge; e.g. space x 0, width 200, me width
		// 40, x 10 gives 150.
		me.setX(getActorRight(space) - me.getWidth() - x);
		return me;
	}

	/** ↓以下四组计算新坐标 -严格按照方向对应宽高有别-无论是空间参照还是本元素自身*/
	
	public static Vector2 getMarginInnerRightTo(Actor space, Actor me, float x){
		// The get versions return the same coordinates as the setters above without moving me.
		return new Vector2(getActorRight(space) - me.getWidth() - x, me.getY());
	}
		
	public static Vector2 getMarginInnerBottomTo(Actor space, Actor me, float y){
		return new Vector2(me.getX(),getActorBottom(space) - me.getHeight() - y);
	}


	public static Vector2 getMarginInnerTopTo(Actor space, Actor me, float y){
		return new Vector2(me.getX(), space.getY() + y);
	}

	public static Vector2 getMarginInnerLeftTo(Actor space, Actor me, float x){
		return new Vector2(space.getX() + x, me.getY());
	}
	
	
	public static Actor MarginBottomTo(Actor space, Actor me, float y){
		// Outer placement: me's top edge starts y below space's bottom edge, so me sits underneath
		// space.
		me.setY(getActorBottom(space) + y);
		return me;
	}


	/**
	 * y正值向上
	 * */
	public static Actor MarginTopTo(Actor space, Actor me, float y){
		// Places me above space with y between me's bottom edge and space's top; e.g. space y 100,
		// me height 30, y 5 gives 65.
		me.setY(space.getY() - me.getHeight() - y);
		return me;
	}

	public static Actor MarginLeftTo(Actor space, Actor me, float x){
		// Places me left of space with a gap of x between me's right edge and space's left edge.
		me.setX(space.getX() - me.getWidth() - x);
		return me;
	}
	
	public static Actor MarginRightTo(Actor space, Actor me, float x){
		me.setX(getActorRight(space) + x);
		return me;
	}

	/** ↓以下四组计算新坐标 -严格按照方向对应宽高有别-无论参照还是自身*/

	public static Vector2 getMarginBottomTo(Actor space, Actor me, float y){
		return new Vector2(me.getX(),getActorBottom(space) + y);
	}


	public static Vector2 getMarginTopTo(Actor space, Actor me, float y){
		return new Vector2(me.getX(), space.getY() - me.getHeight() - y);
	}

	public static Vector2 getMarginLeftTo(Actor space, Actor me, float x){
		return new Vector2(space.getX() - me.getWidth() - x, me.getY());
	}

	public static Vector2 getMarginRightTo(Actor space, Actor me, float x){
		return new Vector2(getActorRight(space) + x, me.getY());
	}


	/**相对屏幕边缘的偏移*/
	
	public static Actor MarginScreenBottom(Actor me, float y){
		// Takes the y that puts me's bottom edge on the screen bottom, then subtracts the offset
		// so a positive value raises me.
		me.setY(getInnerScreenBottom(me).y - y);
		System.err.println("getInnerScreenBottom(actor).y:"+ getInnerScreenBottom(me).y+"+++++++++"+y);
		return me;
	}


	public static Actor MarginScreenTop(Actor me, float y){
		// Screen top and left are at 0, so the offset is used directly as the coordinate and me's
		// size plays no part.
		me.setY(y);
		return me;
	}

	public static Actor MarginScreenLeft(Actor me, float x){
		me.setX(x);
		return me;
	}
	
	public static Actor MarginScreenRight(Actor me, float x){
		// Right screen margin: me's right edge ends x short of gameWidth.
		me.setX(getInnerScreenRight(me).x - x);
		return me;
	}

	/** ↓以下四组计算新坐标 -严格按照方向对应宽高有别-无论参照还是自身*/

	public static Vector2 getMarginScreenBottom(Actor me, float y){
		return new Vector2( me.getX(), getInnerScreenBottom(me).y - y);
	}


	public static Vector2 getMarginScreenTop(Actor me, float y){
		return new Vector2( me.getX(), y);
	}

	public static Vector2 getMarginScreenLeft(Actor me, float x){
		return new Vector2( x ,me.getY());
	}

	public static Vector2 getMarginScreenRight(Actor me, float x){
		return new Vector2(getInnerScreenRight(me).x - x, me.getY());
	}


	/** 屏幕外面的准备*/

	public static Actor setOutScreenBottom(Actor me){
		// A top edge at gameHeight puts me just below the visible area, entirely hidden.
		me.setY(GMain.gameHeight());
		return me;
	}


	/**自身不在当前屏*/
	public static Actor setOutScreenTop(Actor me){
		// A y of minus the height makes me's bottom edge touch 0, so me sits just above the
		// screen.
		me.setY(-me.getHeight());
		return me;
	}

	public static Actor setOutScreenLeft(Actor me){
		// A minus-width x leaves me just off the left side, with its right edge at 0.
		me.setX(-me.getWidth());
		return me;
	}
	
	public static Actor setOutScreenRight(Actor me){
		me.setX(GMain.gameWidth());
		return me;
	}

	/** ↓以下四组计算新坐标 -严格按照方向对应宽高有别-无论参照还是自身*/

	public static Vector2 getOutScreenBottom(Actor me){
		return new Vector2( me.getX(),GMain.gameHeight());
	}


	public static Vector2 getOutScreenTop(Actor me){
		return new Vector2( me.getX(), -me.getHeight());
	}

	public static Vector2 getOutScreenLeft(Actor me){
		return new Vector2( -me.getWidth(), me.getY());
	}

	public static Vector2 getOutScreenRight(Actor me){
		return new Vector2(GMain.gameWidth(), me.getY());
	}



	/**自身在现在屏*/
	
	/** 直接计算需要的位置*/
	public static Actor setInnerScreenBottom(Actor me){
		// A bottom edge flush with gameHeight keeps me entirely on screen at the bottom.
		me.setY(GMain.gameHeight() - me.getHeight());
		return me;
	}


	public static Actor setInnerScreenTop(Actor me){
		me.setY(0);
		return me;
	}

	public static Actor setInnerScreenLeft(Actor me){
		me.setX(0);
		return me;
	}
	
	public static Actor setInnerScreenRight(Actor me){
		me.setX(GMain.gameWidth() - me.getWidth());
		return me;
	}

	/** ↓以下四组计算新坐标 -严格按照方向对应宽高有别-无论参照还是自身*/

	public static Vector2 getInnerScreenBottom(Actor me){
		return new Vector2( me.getX(),GMain.gameHeight() - me.getHeight());
	}


	public static Vector2 getInnerScreenTop(Actor me){
		return new Vector2( me.getX(), 0);
	}

	public static Vector2 getInnerScreenLeft(Actor me){
		return new Vector2( 0 ,me.getY());
	}

	public static Vector2 getInnerScreenRight(Actor me){
		return new Vector2(GMain.gameWidth() - me.getWidth(), me.getY());
	}


	
	
	/** ↓
	 * 通过 x y给出新坐标 （包含了从中心点位置开始）*/
	public static Actor setPositionByCenter(Actor me, float x, float y) {
		// Turns a centre point into a top-left position by subtracting half the size and
		// truncating toward zero; e.g. centre x 100 with width 51 gives (int)74.5 = 74.
		// getPositionByCenter does the same without truncation, so the two results can differ by
		// less than one unit.
		me.setPosition((int)(x - me.getWidth()/2),(int) (y - me.getHeight()/2));
		return me;
	}

	public static Vector2 getPositionByCenter(Actor me, float x, float y) {
		return new Vector2(x - me.getWidth()/2, y - me.getHeight()/2);
	}
	
	
	/** 上下左右全包含 底边顶边左边，右边，和宽高，以及同宽高的中心点都是基本位置*/
	/**  需要用时候在乘除宽高的中点位置*/


	/**底边所在y*/
	public static float getActorBottom(Actor me){
		return me.getY() + me.getHeight();
	}
	/**顶边所在y*/
	public static float getActorTop(Actor me){
		return me.getY();
	}

	/**左边所在x*/
	public static float getActorLeft(Actor me){
		return me.getX();
	}
	
	/**右边所在x*/
	public static float getActorRight(Actor me){
		return me.getX() + me.getWidth();
	}
	
	/**中心x位置*/
	public static float getActorCenterX(Actor me){
		return me.getX() + me.getWidth()/2;
	}
	
	/**中心y位置*/
	public static float getActorCenterY(Actor me){
		// Unlike getActorCenterX, this truncates to int; e.g. y 10.6, height 20 returns 20, not
		// 20.6.
		return (int)(me.getY() + me.getHeight()/2);
	}
	
	/**使用时候根据width/height取中心点, 自身为基点*/
	/**X方向中心距离左边*/
	public static float getActorCenterSelfX(Actor me){
		return me.getWidth()/2;
	}
	
	/**Y方向中心距离顶部*/
	public static float getActorCenterSelfY(Actor me){
		return me.getHeight()/2;
	}
	

	

	
	/** ↑ 获取数据*/
	/**-----------------------------------------------------------------------------------------*/
	/** ↓ 指定中心点坐标位置，Y保持*/
	

	/**水平居中屏幕*/
	public static Actor horizontalCenter(Actor me){
		// Keeps me's vertical centre and moves its centre x to half the game width;
		// getActorCenterY and setPositionByCenter both truncate, so a fractional y can shift, e.g.
		// y 10.6 with height 20 ends at y 10.
		return setPositionByCenter(me, GMain.gameWidth()/2, getActorCenterY(me));
	}
	
	public static Vector2 getHorizontalCenter(Actor me){
		return getPositionByCenter(me, GMain.gameWidth()/2, getActorCenterY(me));
	}

	/**垂直居中屏幕*/
	public static Actor verticalCenter(Actor me){
		return setPositionByCenter(me, getActorCenterX(me), GMain.gameHeight()/2);
	}
	
	public static Vector2 getVerticalCenter(Actor me){
		return getPositionByCenter(me, getActorCenterX(me), GMain.gameHeight()/2);
	}
	
	/**居中屏幕*/
	public static Actor center(Actor me){
		// Horizontal runs first so that verticalCenter reads the centre x just set; both axes end
		// up centred.
		horizontalCenter(me);
		return verticalCenter(me);
	}
	
	public static Vector2 getCenter(Actor me){
		// Neither call moves me, so x and y both come from me's current position.
		return new Vector2(getHorizontalCenter(me).x, getVerticalCenter(me).y);
	}
	
	/**水平居中于别人
	 * @param space
	 * @param me : postion use col x,row y
	 * */
	public static Actor horizontalCenterTo(Actor space, Actor me){
		// Space's centre x is truncated to int before use, and me's centre y is kept.
		return setPositionByCenter(me, (int)(space.getX() + space.getWidth()/2), getActorCenterY(me));
	}
	
	
	public static Vector2 getHorizontalCenterTo(Actor space, Actor me){
		return getPositionByCenter(me, (int)(space.getX() + space.getWidth()/2), getActorCenterY(me));
	}

	/**垂直居中于别人
	 * @param space
	 * @param me : postion use col x,row y
	 * */
	public static Actor verticalCenterTo(Actor space, Actor me){
		return setPositionByCenter(me, getActorCenterX(me),  space.getY() + space.getHeight()/2);
	}
	public static Actor centerTo(Actor space, Actor me){
		horizontalCenterTo(space, me);
		return verticalCenterTo(space, me);
	}
	public static void centerInnerParent(Actor self) {
		// Coordinates are in the parent's local space, so me's centre lands at the middle of its
		// parent; a parent is required because getParent() is dereferenced directly.
		self.setPosition(self.getParent().getWidth()/2, self.getParent().getHeight()/2, Align.center);
	}

	/**以另外一个元素为中心点上下左右偏移*/
	public static Actor centerOffestTo(Actor space, Actor me, int offset_x, int offset_y){
		horizontalCenterTo(space, me);
		verticalCenterTo(space, me);
		// After me is centred on space, the integer offsets are handed to CommonUtils.moveBy.
		CommonUtils.moveBy(me, offset_x, offset_y);
		return me;
	}
	
	public static Vector2 getVerticalCenterTo(Actor space, Actor me){
		return getPositionByCenter(me, getActorCenterX(me),  space.getY() + space.getHeight()/2);
	}
	
	
	public static Vector2 getCenterTo(Actor space, Actor me){
		return new Vector2(getHorizontalCenterTo(space, me).x, getVerticalCenterTo(space, me).y);
	}

	public static void localByPerX(Actor actor,float per){
		// per is a fraction of the game width; e.g. 0.25 with width 480 gives x 120, not
		// truncated.
		actor.setX(GMain.gameWidth()*per);
	}

	public static void localByPerY(Actor actor,float per){
		actor.setY(GMain.gameHeight()*per);
	}

	public static void localByPer(Actor actor,float perX,float perY){
		localByPerX(actor,perX);
		localByPerY(actor,perY);
	}
}
