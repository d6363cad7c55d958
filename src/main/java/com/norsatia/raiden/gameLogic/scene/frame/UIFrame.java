/*
 * Declares the initialisation steps of a UI frame, grouped by the code's own comments into
 * logical-order steps and UI-order steps.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

/**
 * UI fram 将UIFramImpl按照功能实现
 */
public interface UIFrame {

	// 约定UIFrame的方法有以下几个：
	/* 按照逻辑顺序 */
	public void initData();

	public void initConfig();

	public void initFrame();

	public void initListener();

	public void initRes();
	
	public void initAction();
	
	public void initParticles();

	/* 按照UI顺序 */
	public void initTeach();// 新手引导，教学

	public void initBackground();

	public void initButton();

}
