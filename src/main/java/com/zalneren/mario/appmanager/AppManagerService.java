/*
 * Runs each incoming intent on the IntentService worker thread, one after another, by asking the
 * app manager to process its pending operations.
 */
package com.zalneren.mario.appmanager;

import android.app.IntentService;
import android.content.Intent;

/**
 * 【应用管理服务】
 * <p>服务启动后已绑定到消息循环中，任务会一个接一个的执行；</p>
 */
public class AppManagerService extends IntentService {
	/**
	 * 应用管理器
	 */
	final AppManager appManager;
	
	public AppManagerService() {
		this(AppManager.getInstance(), "AppManagerService");
	}
	
	AppManagerService(AppManager appManager,String name) {
		super(name);
		this.appManager=appManager;
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		// The intent's contents are never read.
		this.appManager.processOperations();
	}
}
