/*
 * onCreate builds the singletons and starts the message loop and two tick tasks. onDestroy stops
 * exactly those three before calling super.onDestroy. The back key never reaches the default
 * Activity handling: the game stage gets it first, and the game exits only when no layer takes it.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.LocalUnion;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

/**
 * 启动Activity：创建资源加载器、提示管理和GameMain，载入游戏舞台，注册各界面创建器，
 * 启动网络消息循环与时钟，然后发出开场消息(-19 显示logo)
 */
public class SanGuoActivity extends Activity {
	
	/** 网络接收检测间隔(毫秒) */
	private static final int RECEIVE_INTERVAL = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// GameMain has to exist before the getInstance() calls below.
		AssetsFileLoader.creatInstance(getAssets());
		ToastMgr.creatInstance(this);
		GameMain.creatInstance(this);
		//屏幕尺寸，GameStage载入时使用
		ClientConfig.loadConfig();
		//登陆渠道
		UnionLoginViewCreator.setInstance(new LocalUnion());
		
		// The stage is inflated with a null parent, then handed to GameMain before it becomes the
		// content view.
		GameStage stage = (GameStage) getLayoutInflater().inflate(R.layout.game_stage, null);
		GameMain.getInstance().setGameStage(stage);
		setContentView(stage);
		
		//数据模型在建立时绑定服务器消息，先于各界面创建器，使应答先更新数据
		GameModel.getInstance();
		GameMain.getInstance().registerComponentCreators();
		GameMain.getInstance().startMsgLoop(RECEIVE_INTERVAL);
		//GameMain的时钟处理(心跳等)
		GameMain.getInstance().addTimeTickListener(GameMain.getInstance());
		GameMain.getInstance().startTimeTickTask();
		//新手引导的时钟(引导界面的跳过提示)
		GameMain.getInstance().GuidestartTimeTickTask();
		//首次打开游戏的记录
		ServerInfo.logStart();
		
		//音乐与音效的设置：已保存开启时启动播放器
		GameMain.getInstance().getAudioManager().loadSetting();
		
		//开场：显示logo
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-19));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//没有任何层处理返回键时退出游戏
			if (GameMain.getInstance().getGameStage().onClickBack()) {
				GameMain.getInstance().GameExit();
			}
			// Returning true consumes the back key in both cases, so the default back handling
			// never finishes the Activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the tasks and the message loop started in onCreate, before super.onDestroy.
		GameMain.getInstance().stopTimeTickTask();
		GameMain.getInstance().GuidestopTimeTickTask();
		GameMain.getInstance().stopMsgLoop();
		super.onDestroy();
	}
}
