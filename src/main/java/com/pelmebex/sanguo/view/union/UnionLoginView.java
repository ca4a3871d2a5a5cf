/*
 * Drives a login screen with three pages: a start page with a pulsing start button, an account
 * login/registration form, and a server picker. openLayout switches between them by toggling
 * layout visibility, and OpenStatus records the page for back-key handling. After inflation the
 * view loads the saved account and password, then builds and selects a login menu, which writes
 * the login type and sub-channel into the shared Config and ServerInfo. StartGame receives the
 * server list, picks a default server, starts the button animation and checks the package's screen
 * type against the device. The server picker builds its rows from ServerInfo.loginInfo at run
 * time. LoginServer, reached from the start page or from a row, records the choice and then either
 * connects or posts a main-thread message when the server needs a newer client version.
 */
package com.pelmebex.sanguo.view.union;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.FunctionPanel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.opening.verifyPackageVersion.VerifyPackageTypeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 开启分三块，
 * 1、开机页，只有一张背景图，开机logo和开机点击按钮
 * 2、登陆页，登陆界面，注册界面，分Relative布局
 * 3、服务器列表页
 */

public class UnionLoginView extends GameViewBase<IUnionLoginView> implements IUnionLoginView,IOnKeyBackDown {

	/**
	 * Values returned by currentScreenType; only the log line in versionIsCorrect prints them.
	 */
	final byte smallScreenType=2;
	final byte bigScreenType=1;
	final byte commonScreenType=0;

	public static final byte OPEN_START=1; 					// 开机画面
	public static final byte OPEN_LOGIN=2; 					// 登陆画面
	public static final byte OPEN_SERVER=3;					// 服务器列表
	public static final byte OPEN_ALLSERVER=4;				// 全部服务器列表
	
	/**
	 * Only openLayout(OPEN_START), showDefaultServer and showAllServer write this. Opening the
	 * login page leaves it unchanged, so onKeyBackDown sees whatever page was set before.
	 */
	private byte OpenStatus=0;					// 页面状态:0-默认,1-开机,3-服务器列表,4-全部服务器列表
	

	private RelativeLayout startLayout = null;				//	开启
	private FrameLayout loginLayout = null;					// 	登陆
	private RelativeLayout serverBack=null;					//	服务器列表点击后台区域
	private FrameLayout serverLayout = null;				//		服务器
	private LinearLayout serverListLayout = null;			//			服务器列表
	
	private BorderText tvLoginTitle =null;					//		登陆标题
	private BorderText tvServerTitle =null;					//		服务器标题
	private EditText etAccount = null;						//		账号
	private EditText etPassWord = null;						//		密码
	private Button btnLogin = null;							//		登陆
	private Button btnRegist = null;						//		注册
	
	private ImageView btnStart = null;						//		开机
	private Button btnServer = null;						//		服务器
	private Button btnAccount = null;
	private LinearLayout layServer = null;			//	服务器按钮

	/**
	 * Chosen in StartGame from the stored last server or UnionCommon.defaultServerId. Zero means
	 * no preference, which triggers the random pick.
	 */
	private int CurrentServerId = 0;							//		当前服务器id

	/**
	 * Index into the list passed to StartGame. The start-page click handler reads it, so it must
	 * stay within that list's bounds.
	 */
	private int CurrentServerIndex = 0;							//		当前服务器位置
	private SharedPreferences sharedPreferences = null;		//		保存的登陆记录
	private LinearLayout menuLayout = null;				// 		菜单
	List<BorderText> borderList = new ArrayList<BorderText>();	// 	渠道列表
	private TextView tvAccname = null;						//		账号
	private TextView tvFgpName = null;					//		忘记
	private TextView tvRegist = null;						//		注册
	private TextView tvFgpass = null;						//		密码
	private LoginMenu CurrentLoginMenu = null;				// 	当前登陆菜单
	/**
	 * Captured from the laid-out start button on the first tick of Tasks. Later ticks shrink these
	 * same params relative to animWidth/animHeight.
	 */
	private RelativeLayout.LayoutParams animParams=null;	// 	开机按钮
	private int animWidth=0;								// 	开机按钮宽度
	private int animHeight=0;								//  开机按钮高度
	private int animCount=0;								// 	播放点击动画时间控制
	
	private int[] screenHeights = {42,4}; //	y轴 开机，标题
	/**
	 * Pixel sizes, indexed as: 0 register-mode login button width, 1 register-mode input width, 2
	 * login-mode button width, 3 login-mode input width, 4 menu text size. onFinishInflate scales
	 * them down once on small screens.
	 */
	private int[] scrrenArray = {330,585,681,280,22};	//画面大小 注册Btn,注册input,登陆Btn,登陆input,标题

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view, so Tasks
	 * runs on that thread.
	 */
	private Handler handler = new Handler();;
	/**
	 * Pulses the start button by resizing it every 200 ms. animCount goes 0→1→3→7, and once it
	 * passes 5 it resets to 0. The button therefore cycles through 100%, 99% and 97% of its
	 * measured size.
	 */
	private Runnable Tasks = new Runnable() {
		@Override
		public void run() {
			if(animParams!=null&&animWidth!=0&&animHeight!=0)
			{
				if(animCount>5)
				{
					animCount=0;
				}
				animParams.width=animWidth*(100-animCount)/100;
				animParams.height=animHeight*(100-animCount)/100;
				btnStart.setLayoutParams(animParams);
				animCount=animCount+(animCount+1);
			}
			else
			{
				animWidth=btnStart.getWidth();
				animHeight=btnStart.getHeight();
				animParams=(RelativeLayout.LayoutParams)btnStart.getLayoutParams();
				if(Log.enable)Log.i("UNION", "animWidth="+animWidth+"/animHeight="+animHeight);
			}
			// The runnable reschedules itself unconditionally. Only removeCallbacks in StartGame
			// or onDetachedFromWindow stops it.
			handler.postDelayed(this, 200);
		}
	};

	
	
	
	
	@Override
	public boolean post(Runnable action) {
		return super.post(action);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without this the self-reposting Tasks would keep running after the view leaves the
		// window, resizing a detached button.
		handler.removeCallbacks(Tasks);
	}

	public UnionLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 0-login 登陆 
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The controller is attached before any view lookup. Everything below assumes the inflated
		// layout contains all these ids; a missing id would give null and fail on first use.
		this.setController(new UnionLoginViewController(this));
		startLayout = (RelativeLayout)findViewById(R.id.union_ly_gamestart);
		loginLayout = (FrameLayout)findViewById(R.id.unionlogin_ly_login);
		serverBack = (RelativeLayout)findViewById(R.id.unionserver_ly_back);
		serverLayout  = (FrameLayout)findViewById(R.id.unionserver_ly_server);
		serverListLayout = (LinearLayout)findViewById(R.id.unionserver_ly_list);
		
		tvLoginTitle =(BorderText)findViewById(R.id.unionlogin_tv_title);
		tvServerTitle =(BorderText)findViewById(R.id.unionserver_tv_title);
		etAccount = (EditText)findViewById(R.id.unionlogin_et_account);
		etPassWord = (EditText)findViewById(R.id.unionlogin_et_password);
		btnLogin = (Button)findViewById(R.id.unionlogin_btn_btnlogin);
		btnRegist = (Button)findViewById(R.id.unionlogin_btn_btnregist);
		btnStart = (ImageView)findViewById(R.id.union_btn_start);
		btnServer = (Button)findViewById(R.id.union_btn_server);
		layServer = (LinearLayout)findViewById(R.id.union_ly_server);
		btnAccount = (Button)findViewById(R.id.union_btn_account);
		
		btnAccount.setVisibility(View.INVISIBLE);
		UnionLoginViewCreator.getInstance().openUserCenter(btnAccount);
		
		// Example on a small screen: 330→198, 585→351, 681→442, 280→182, 22→14 with integer
		// division. The fields are scaled in place, so this must run only once per instance.
		if(!ClientConfig.isOver800x480())		//如果是800 480 以下，则尺寸减小
		{
			scrrenArray[0]=scrrenArray[0]*60/100;
			scrrenArray[1]=scrrenArray[1]*60/100;
			scrrenArray[2]=scrrenArray[2]*65/100;
			scrrenArray[3]=scrrenArray[3]*65/100;
			scrrenArray[4]=scrrenArray[4]*65/100;
		}
		
		// Needs etAccount and etPassWord, which are looked up above, so it must come after the
		// findViewById calls.
		defAccountPassWord();			//默认账号和密码
		openLayout(OPEN_LOGIN);
		
		/**游戏版本号**/
		TextView tvVersion=(TextView)findViewById(R.id.union_tv_version);
		tvVersion.setText(GameMain.VERSION_STR);
		
		sharedPreferences = PreferenceManager.getInstance();
		tvAccname = (TextView)findViewById(R.id.unionlogin_tv_accname);
		tvRegist = (TextView)findViewById(R.id.unionlogin_tv_regist);
		tvFgpName = (TextView)findViewById(R.id.unionlogin_tv_psname);
		tvFgpass = (TextView)findViewById(R.id.unionlogin_tv_fgpass);
		tvFgpass.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				UnionLoginViewCreator.getInstance().openUserCenter(null);
			}
		});
		// Called last because selectChannel writes into tvAccname and tvFgpass, which are only
		// looked up just above. Calling it earlier would hit null views.
		showMenu(Config.instance().Login_Type);
	}
	
	/**
	 * Fills both fields from the stored "account" and "password" keys, using an empty string when
	 * a key is absent. If no preferences instance exists, the fields are left untouched.
	 */
	private void defAccountPassWord()
	{
		SharedPreferences sharedPreferences = PreferenceManager.getInstance();
		if(sharedPreferences != null)
		{
			String account = sharedPreferences.getString("account","");
			String passWord = sharedPreferences.getString("password","");
			etAccount.setText(account);
			etPassWord.setText(passWord);
		}
	}
	
	@Override
	public void showMenu(int clientType)
	{
		if(Log.enable)
			Log.i("TIGER","clientType=" + clientType);
		menuLayout = (LinearLayout)findViewById(R.id.unionlogin_ly_menu);
		// Cleared each call so that repeated calls do not stack menu tabs.
		menuLayout.removeAllViews();
		final List<LoginMenu> menuList = new ArrayList<LoginMenu>();
		//第一次安装游戏
		if(UnionSet.isUserOldLogin == false)
		{
			if(Log.enable)
				Log.i("UNION", "发消息启动SDK");
			//直接显示快速玩菜单
			menuList.add(new LoginMenu(Config.instance().QD_Name,Config.instance().Login_Type,0));
			selectChannel(menuList.get(0));
			openLayout(OPEN_START);
			GameMain.getInstance().getGameStage().showWaitingPanel(0);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3012));
		}
		else 
		{
			openLayout(OPEN_LOGIN);
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3012));
			// With the four-argument constructor, "账号管理" becomes the menu's fgpname. selectChannel
			// then shows it in tvFgpass in place of the default prompt.
			menuList.add(new LoginMenu(Config.instance().QD_Name,clientType,0,"账号管理"));
			if (menuList.size() == 1)
			{
				tvLoginTitle.setVisibility(View.VISIBLE);
				menuLayout.setVisibility(View.GONE);
				tvLoginTitle.setText(menuList.get(0).getMenu());
			}
			else
			{
				tvLoginTitle.setVisibility(View.GONE);
				menuLayout.setVisibility(View.VISIBLE);
				int textcolor = 0xffffc896;
				int bordercolor = 0xff4a2001;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.rightMargin = 3;
				borderList.clear();
				for (int i = 0; i < menuList.size(); i++)
				{
					BorderText bt = new BorderText(getContext());
					borderList.add(bt);
					menuLayout.addView(bt, layoutParams);
					bt.setId(i);
					bt.setText(menuList.get(i).getMenu());
					bt.setBackgroundResource(R.drawable.pagecard_button);
					bt.setGravity(Gravity.CENTER);
					bt.setTextSize(scrrenArray[4]);
					bt.setTextColor(textcolor);
					bt.setBorderColor(bordercolor);
					bt.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							clickMenu(v.getId());
							selectChannel(menuList.get(v.getId()));
						}
					});
				}
			}
			clickMenu(0);
			selectChannel(menuList.get(0));
		}
	}
	
	/**
	 * 选择渠道菜单
	 * @param Id
	 */
	private void clickMenu(int Id)
	{
		for(BorderText bt : borderList)
		{
			if(bt.getId() == Id)
				bt.setBackgroundResource(R.drawable.pagecard_button_down);
			else
				bt.setBackgroundResource(R.drawable.pagecard_button);
		}
	}
	
	//玩家取得登陆菜单
	private void selectChannel(LoginMenu menu)
	{
		CurrentLoginMenu = menu;
		Config.instance().Login_Type = menu.getLoginType();
		ServerInfo.SUB_CHANNEL = menu.getSubChannel()+"";
		tvAccname.setText(menu.getAccName());
		tvFgpass.setText(menu.getFgpName());
		if(menu.getLoginType()==20)
		{
			tvFgpass.setText("");
		}
	}
	
	/**
	 * 除需要手机区分登陆方式的共用注册登陆页面
	 * @param action  1-login,2-regist
	 */
	private void RegistOrLogin(byte action)
	{
		LinearLayout.LayoutParams layout_login = (LinearLayout.LayoutParams)btnLogin.getLayoutParams();
		LinearLayout.LayoutParams layout_et = (LinearLayout.LayoutParams)etAccount.getLayoutParams();
		
		// backLogin reads this to decide whether the back key should leave register mode.
		CurrentAction=action;
		int visib = View.GONE;
		if(action==CURRENT_ACTION_REGIST)		//注册
		{
			
			
			layout_login.width = scrrenArray[0];
			layout_et.width = scrrenArray[1];
			btnRegist.setVisibility(View.VISIBLE);					// 显示注册按钮
			btnLogin.setText("返回登录");
			etAccount.setText("");
			etAccount.setHint("输入6-20字账号，以字母开头");
			etPassWord.setText("");
			etPassWord.setHint("输入6位以上的密码");
			// Without the password variation, the text typed in register mode is visible.
			etPassWord.setInputType(InputType.TYPE_CLASS_TEXT);
			
		}
		else
		{
			layout_login.width = scrrenArray[2];
			layout_et.width = scrrenArray[3];
			btnRegist.setVisibility(View.GONE);					// 不显示注册按钮
			btnLogin.setText("登　录");
			visib = View.VISIBLE;
			etAccount.setHint("");
			etPassWord.setHint("");
			etPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			
			defAccountPassWord();
		}
		tvAccname.setVisibility(visib);
		tvFgpName.setVisibility(visib);
		tvRegist.setVisibility(visib);
		tvFgpass.setVisibility(visib);
		etAccount.setLayoutParams(layout_et);
		// Both inputs share one params object, so they always get the same width.
		etPassWord.setLayoutParams(layout_et);
	}
	
	@Override
	public boolean backLogin()
	{
		if(CurrentAction==CURRENT_ACTION_REGIST)
		{
			this.RegistOrLogin(CURRENT_ACTION_LOGIN);
			return true;
		}
		return false;
	}
	 
	
	public final byte CURRENT_ACTION_LOGIN = 1;
	public final byte CURRENT_ACTION_REGIST = 2;
	/**
	 * 0 until RegistOrLogin first runs, and 0 matches neither action constant.
	 */
	private byte CurrentAction = 0;
	
	//注册帐号
	@Override
	public void RegistAccount()
	{
		if(CurrentLoginMenu == null)
		{
			ToastMgr.getInstance().showToast("未选择登录方式");
		}
		else if(!CurrentLoginMenu.getRegUrl().equals(""))			//如果是打开网页注册
		{
			Common.OpenUrl(CurrentLoginMenu.getRegUrl());
		}
		else
		{
			RegistOrLogin(CURRENT_ACTION_REGIST);
		}
	}
	
	@Override
	public String getAccount(){
		// Trimmed, so leading or trailing spaces typed by the user are dropped before login or
		// registration.
		return etAccount.getText().toString().trim();
	}
	
	@Override
	public String getPassWord()
	{
		return etPassWord.getText().toString().trim();
	}
	
	@Override
	public void setOnClickListen(OnClickListener listener)
	{
		btnLogin.setOnClickListener(listener);
		btnRegist.setOnClickListener(listener);
		findViewById(R.id.unionserver_iv_close).setOnClickListener(listener);
		tvRegist.setOnClickListener(listener);
		
		TextPaint tp1 = tvFgpass.getPaint(); 
		TextPaint tp2 = tvRegist.getPaint(); 
		tp1.setUnderlineText(true);
		tp2.setUnderlineText(true);
	}

	/**
	 * 开始载入服务器界面
	 * 
	 */
	@Override
	public void StartGame(final List<ServerData> list)
	{
		if(Log.enable) Log.i("UNION", "StartGame");
		openLayout(OPEN_START);
		
		if(list == null || list.size()<1 || list.get(0)==null)
		{
			MsgDialog.getInstance().OpenMessage("服务器列表为空!");
		}
		else
		{
			int[] ServerId = UnionCommon.getLastServerId();
			// The stored id is used only when one exists; UnionCommon.defaultServerId, when
			// positive, overrides it.
			CurrentServerId = (ServerId==null)?0:ServerId[0];
			if(UnionCommon.defaultServerId>0)				//有默认服务器时优先使用
				CurrentServerId = UnionCommon.defaultServerId;
			
			if(Log.enable)
			{
				for(int i=0;i<list.size();i++)
				{
					Log.i("UNION", "index : "+i + "  getOrder : " + list.get(i).getOrder() + "  serverId : " + list.get(i).getId());
				}
			}
			
			// 根据配置获取最后一次登录的服务器，如果没有配置，则在推荐度相同的前几个服务器中随机选择
			if (CurrentServerId > 0 || list.size()<=1)
			{
				for (int i = 0; i < list.size(); i++)
				{
					if (CurrentServerId == list.get(i).getId())
					{
						CurrentServerIndex = i;
						break;
					}
				}
			}
			else
			{
				// Counts the leading run of servers that share the first server's order and picks
				// one at random. Example: orders [5,5,5,3] give randomServerNum 3, so the index is
				// 0, 1 or 2; with [5,3] it stays 0.
				int order; //推荐度
				int randomServerNum = 1;//同样推荐度的服务器数量
				order = list.get(0).getOrder();
				for (int i = 1; i < list.size(); i++)
				{
					if(order == list.get(i).getOrder())
					{
						randomServerNum = i+1;
					}
					else 
					{
						break;
					}
				}
				Random random = new Random();
				CurrentServerIndex = random.nextInt(randomServerNum);
				if(Log.enable) Log.i("UNION", "randomServerNum : " + randomServerNum);
				if(Log.enable) Log.i("UNION", "CurrentServerIndex : " + CurrentServerIndex);
			}
			if(Log.enable)
				Log.i("UNION", "写入默认服务器信息");
			btnServer.setText(list.get(CurrentServerIndex).getName());
			btnServer.setClickable(false);
			
			layServer.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					selectServer(ServerInfo.loginInfo == null ? null : ServerInfo.loginInfo.getServerList());
				}
			});
			
			// Mode 1 opens the server picker at once and mode 2 logs straight into the chosen
			// server. Any other mode just waits on the start page.
			if(UnionCommon.showServerListMode == 1){
				//画面初始化后，自动弹出优先服务器列表
				selectServer(ServerInfo.loginInfo == null ? null : ServerInfo.loginInfo.getServerList());
			}
			
			if(UnionCommon.showServerListMode == 2){
				//如果不需要弹出服务器优先列表，则直接登录指定的服务器
				LoginServer(list.get(CurrentServerIndex));
			}

			showNotice();
			startLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) {
					LoginServer(list.get(CurrentServerIndex));
				}
			});
			
			// Removing first keeps a single Tasks chain. Calling StartGame twice without it would
			// post a second chain and double the pulse rate.
			handler.removeCallbacks(Tasks);
			btnStart.setVisibility(View.VISIBLE);
			handler.postDelayed(Tasks, 200);
			
			boolean isFirstSetting = GameMain.getInstance().getAudioManager().isFirstSetting();
			// The -60 message is posted only when the package matches the screen and the audio
			// manager reports a first setting. On a mismatch the popup receives isFirstSetting
			// instead.
			if(versionIsCorrect()){ //安装的版本是正确的版本
				if(isFirstSetting){ //加载音效
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-60));
				}
			}
			else{ 
				verifyPackageType(isWifi(), isFirstSetting);
			}
		}
	}
	
	//校验安装的版本是否正确
	private boolean versionIsCorrect(){
		int screenTypeOfPackage = Config.instance().Screen_Type; 
		if(Log.enable)Log.i("openingViewCreator", "screenTypeOfPackage=" + screenTypeOfPackage + ",currentScreenType()=" + currentScreenType());
		boolean correct = false;
		if(ClientConfig.getScreenWidth()==960&&ClientConfig.getScreenHeight()==640){ //960*640
			correct = (screenTypeOfPackage==1);
		}
		else if(ClientConfig._800X480WithVirtualBoard()){  		
			correct = (screenTypeOfPackage==1);
		}
		else if(ClientConfig.isSpecial1280X800()){
			correct = (screenTypeOfPackage==3);
		}
		else if(ScreenFixing.isTablet()){
			correct = (screenTypeOfPackage==1);
		}
		else{
			if(screenTypeOfPackage==2){
				correct = true;
			}else if(ClientConfig.getScreenWidth()==480&&ClientConfig.getScreenHeight()==320){  		//480*320
				correct = (screenTypeOfPackage==0);
			}else if(ClientConfig.isOver854x480()){  //854x480
				correct = (screenTypeOfPackage==3);
			}else{
				correct = true;
			}
		}
		return correct;
	}
	
	/**
	 * Returns 1 above 854x480, 0 above 800x480 and 2 otherwise. The initial value is always
	 * overwritten.
	 */
	private byte currentScreenType(){
		byte type = bigScreenType;
		if(ClientConfig.isOver854x480()){
			type = bigScreenType;
		}
		else if(ClientConfig.isOver800x480()){
			type = commonScreenType;
		}
		else{
			type = smallScreenType;
		}
		return type;
	}
	
	private static boolean isWifi(){
		Context context = GameMain.getInstance().getActivity();
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo can return null when no network is active; that case counts as not
		// Wi-Fi.
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if(info!=null&&info.getType()==ConnectivityManager.TYPE_WIFI){
			return true;
		}
		return false;
	}
	
	/**
	 * The close button clears the stage popup. The inflated view receives the Wi-Fi state and
	 * first-setting flag before it is added to the panel and shown as the popup.
	 */
	public void verifyPackageType(boolean isWifi, boolean isFirstSetting){
		FunctionPanel functionPanel = new FunctionPanel(GameMain.getInstance().getActivity());
		functionPanel.setCloseBtnOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, true);
			}
		});
		VerifyPackageTypeView verifyPackageTypeView = (VerifyPackageTypeView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.verify_package_type_view, null);
		verifyPackageTypeView.initUI(isWifi);
		verifyPackageTypeView.setIsFirstSetting(isFirstSetting);
		functionPanel.setHelpGone();
		functionPanel.addContentView(verifyPackageTypeView);
		GameMain.getInstance().getGameStage().setPopupWindow(functionPanel, true);
	}
	
	@Override
	public void showNotice() {
		if(ServerInfo.setting.notice!=null){
			Common.showNotice(ServerInfo.setting.notice);
		}
	}
	
	@Override
	public void selectServer(ServerData[] list) {
		openLayout(OPEN_SERVER);
		showDefaultServer();
	}

	@Override
	public void openLayout(byte page) {
		// A page value outside these three cases, including OPEN_ALLSERVER, changes nothing.
		switch(page)
		{
			case OPEN_START:							// 开机页面
			{
				OpenStatus=OPEN_START;
				startLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
				serverBack.setVisibility(View.GONE);
				serverLayout.setVisibility(View.GONE);
			}
			break;
			case OPEN_LOGIN:							// 登陆页面
			{
				startLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				serverBack.setVisibility(View.GONE);
				serverLayout.setVisibility(View.GONE);
				// On pixel type 3 and above the login panel is fixed at 800x480 and centred. -1
				// equals RelativeLayout.TRUE for addRule.
				if(ClientConfig.getPixelsType()>=3)
				{
					RelativeLayout.LayoutParams rlps = 
							(RelativeLayout.LayoutParams)loginLayout.getLayoutParams();
					rlps.width = 800;
					rlps.height = 480;
					rlps.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
					loginLayout.setLayoutParams(rlps);
				}
				
			}
			break;
			case OPEN_SERVER:							// 服务器列表
			{
				startLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.GONE);
				serverBack.setVisibility(View.VISIBLE);
				serverLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
	/**
	 * 关闭界面
	 * @return 是否关闭
	 */
	@Override
	public boolean onKeyBackDown()
	{
		Log.i("TIGER","OpenStatus="+OpenStatus);
		boolean isClose = true;
		switch(OpenStatus)
		{
			case OPEN_ALLSERVER:	// 显示全部服务器
			{
				isClose=false;
				showDefaultServer();
				break;
			}
			case OPEN_SERVER:	// 服务器列表
			{
				isClose=false;
				openLayout(OPEN_START);// 跳至开机界面
				break;
			}
		}
		return isClose;
	}
	
	/**
	 * 显示默认服务器列表
	 * 	
	 * 最近登陆
	 * 推荐服务器
	 * 最新服务器
	 * 
	 */
	private void showDefaultServer()
	{
		// 登录信息为空
		if(ServerInfo.loginInfo==null)
		{
			MsgDialog msg = MsgDialog.getInstance();
			msg.setCancelAble(false);
			msg.setCloseIcon(4);
			msg.setMessage("登录信息已失效，请重新进入游戏");
			msg.setConfirm("退出游戏").setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					GameMain.getInstance().exit();
				}
			});
			msg.setCancel(null);
			msg.showAuto();
		}
		else
		{
			OpenStatus=OPEN_SERVER;
			// Cleared first, so that switching between the default and full lists replaces the
			// sections instead of appending to them.
			serverListLayout.removeAllViews();
			addServerLayout("最近登录服务器",ServerInfo.loginInfo.getLastServerList()
					,"您近期没有登录过，建议选择推荐服务器");
			addServerLayout("推荐服务器", ServerInfo.loginInfo.getCommendServerList());
			// Shows at most four servers and asks for a "显示全部" button, which addServerLayout drops
			// when the list has four or fewer entries.
			addServerLayout("最新服务器", ServerInfo.loginInfo.getAllServerList(),4,null,true);
		}
	}
	
	/**
	 * 显示所有服务器
	 */
	private void showAllServer()
	{
		// Reads ServerInfo.loginInfo without a null check; it is only reached from the "显示全部"
		// button that showDefaultServer builds after its own check.
		OpenStatus=OPEN_ALLSERVER;
		serverListLayout.removeAllViews();
		// A maxCount of 0 removes the limit and makes addServerLayout wrap the rows in a
		// ScrollView.
		addServerLayout(null, ServerInfo.loginInfo.getAllServerList(),0,null,false);
	}
	
	private void addServerLayout(String title,List<ServerData> list)
	{
		// Default limit of two servers and no empty-list message, so an empty list adds nothing.
		addServerLayout(title,list, 2,null,false);
	}
	
	private void addServerLayout(String title,List<ServerData> list,String msg)
	{
		addServerLayout(title, list,2, msg,false);
	}
	
	/**
	 * @param title 服务器列表标题
	 * @param list 服务器列表
	 * @param maxCount 每个标题最多显示多少条服务器，<=0不做限制
	 * @param msg 服务器列表为空时，显示提示信息
	 * @param showMore 是否显示“显示全部”按钮
	 */
	private void addServerLayout(String title,List<ServerData> list,int maxCount,String msg,boolean showMore)
	{
		// Pixel sizes, indexed as: 0 empty-message text, 1 row side padding, 2 row and button
		// text, 3 title text, 4 row width, 5 row and button height, 6 section side padding and
		// scroll bottom padding, 7 section top padding, 8 button width, 9 and 10 button top and
		// bottom margins.
		int[] sArray={22,10,18,20,220,40,15,10,120,7,4};
		
		//小屏幕使用较小的尺寸
		if(!ClientConfig.isOver800x480()){
			sArray=new int[]{14,6,12,14,140,26,12,3,100,4,3};
		}
		
		// Number of rows added. The maxCount check in the loop and the ScrollView choice below
		// both depend on it.
		int SerSum = 0;
		Context mc = GameMain.getInstance().getActivity();
		
		LinearLayout layServer = new LinearLayout(mc); 			// 服务器列表总层
		layServer.setOrientation(LinearLayout.VERTICAL);
		layServer.setBackgroundResource(R.drawable.server_frame);
		
		
		if(list!=null && list.size()>0)			// 需要显示的服务器列表不为空
		{
			int LineSum = 2;	// 默认两个服务器/每行
			int LineCount=0;			// 行次
			RelativeLayout lineLayout=null;
			LinearLayout.LayoutParams naParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			naParams.weight = 1.0f;
			
			// Rows are laid out two per line, the first aligned left and the second right.
			// Example: three servers give line one [s1, s2] and line two [s3], and line two gets
			// 10 px of top padding.
			for (ServerData sl : list)
			{
				// SerSum is incremented before the row is built, so with maxCount 2 the third
				// server hits the break.
				if(maxCount>0&&SerSum>=maxCount){
					break;
				}
				else{
					SerSum++;
				}
				
				LinearLayout slLayout = new LinearLayout(mc);
				slLayout.setBackgroundResource(R.drawable.btn_4);
				slLayout.setOrientation(LinearLayout.HORIZONTAL);
				slLayout.setGravity(Gravity.CENTER_VERTICAL);
				slLayout.setPadding(sArray[1], 0, sArray[1], 0);
				
				TextView tvName = new TextView(mc);
				TextView tvOptional = new TextView(mc);
				tvName.setText(sl.getName());
				tvName.setTextColor(0xffd6a274);
				tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sArray[2]);
				// In high-definition mode the pixel size is replaced by size/1.5 in sp; e.g. 18
				// becomes 12sp.
				if(ClientConfig.isHighDefinitionMode())
				{
					float textSize = (float)(sArray[2]/1.5);
					tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				}
				
				int optColor = Common.getServerColor(sl.getState());
				tvOptional.setTextColor(optColor);
				tvOptional.setText(Common.getServerState(sl.getState()));
				tvOptional.setTextSize(TypedValue.COMPLEX_UNIT_PX, sArray[2]);
				if(ClientConfig.isHighDefinitionMode())
				{
					float textSize = (float)(sArray[2]/1.5);
					tvOptional.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				}
				
				slLayout.addView(tvName,naParams);
				slLayout.addView(tvOptional);
				
				
				// A new line starts for the first row and again once two rows fill the current
				// line. Only lines after the first get top padding.
				if(lineLayout==null||LineCount>=LineSum)
				{
					int hParams = 0;
					if(lineLayout!=null)
						hParams=10;
					lineLayout= new RelativeLayout(mc);
					lineLayout.setPadding(0, hParams, 0, 0);
					layServer.addView(lineLayout);
					LineCount=0;
				}
				
				LineCount++;
				RelativeLayout.LayoutParams rlParams = 
						new RelativeLayout.LayoutParams(sArray[4], sArray[5]);
				if(ClientConfig.isHighDefinitionMode())
				{
					// Example: a row width of 220 becomes dip2px(146), since the cast truncates
					// 146.67.
					rlParams.width=ClientConfig.dip2px((int)(sArray[4]/1.5));
					rlParams.height=ClientConfig.dip2px((int)(sArray[5]/1.5));
				}
				if(LineCount == 1)
				{
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
				}
				else 
				{
					rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
				}
				lineLayout.addView(slLayout,rlParams);
				slLayout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The enhanced-for variable is effectively final, so each row's listener
						// logs into its own server.
						LoginServer(sl);
					}
				});
			}
			// Example: with maxCount 4, a list of four servers drops the button, while five keeps
			// it.
			if(showMore&&list.size()<=maxCount)
			{
				showMore=false;
			}
		}
		else
		{
			// With no rows and no message, the whole section is skipped, including its title.
			if(msg == null) return;
			
			TextView tvMsg = new TextView(mc);
			tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, sArray[0]);
			if(ClientConfig.isHighDefinitionMode())
			{
				float textSize = (float)(sArray[0]/1.5);
				tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
			tvMsg.setTextColor(0xfffff896);
			tvMsg.setText(msg);
			layServer.addView(tvMsg);
			showMore=false;
		}
		
		
		LinearLayout midLayout = new LinearLayout(mc);
		midLayout.setOrientation(LinearLayout.VERTICAL);
		midLayout.setPadding(sArray[6], sArray[7], sArray[6], 0);
		if(title!=null)
		{
			TextView tvTitle = new TextView(mc);
			tvTitle.setText("  "+title);
			tvTitle.setTextColor(0xfffffbcc);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sArray[3]);
			if(ClientConfig.isHighDefinitionMode())
			{
				float textSize = (float)(sArray[3]/1.5);
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
			midLayout.addView(tvTitle);
		}
		// Only an unlimited list with at least one row scrolls; limited sections are added
		// directly.
		if(maxCount ==0&&SerSum>0)
		{
			ScrollView scView = new ScrollView(mc);
			scView.addView(layServer);
			scView.setPadding(0, 5, 0, sArray[6]);
			midLayout.addView(scView);
		}
		else
		{
			midLayout.addView(layServer);
		}
		if(showMore)			//显示全部服务器按钮
		{
			Button btnpx = new Button(mc);
			btnpx.setBackgroundResource(R.drawable.btn_4);
			btnpx.setText("显示全部");
			btnpx.setTextColor(0xfffdc581);
			btnpx.setTextSize(TypedValue.COMPLEX_UNIT_PX, sArray[2]);
			
			ImageView imgpx = new ImageView(mc);
			imgpx.setImageResource(R.drawable.server_more);
			
			LinearLayout layoutpx = new LinearLayout(mc);
			layoutpx.setOrientation(LinearLayout.VERTICAL);
			layoutpx.setGravity(Gravity.CENTER_HORIZONTAL);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					sArray[8], sArray[5]);
			layoutParams.setMargins(0, sArray[9], 0, sArray[10]);
			
			layoutpx.addView(btnpx,layoutParams);
			layoutpx.addView(imgpx);
			
			midLayout.addView(layoutpx);
			
			if(ClientConfig.isHighDefinitionMode())
			{
				btnpx.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)(sArray[2]/1.5));
				layoutParams.width=ClientConfig.dip2px((int)(sArray[8]/1.5));
				layoutParams.height=ClientConfig.dip2px((int)(sArray[5]/1.5));
				layoutParams.setMargins(0, 
						ClientConfig.dip2px((float)(sArray[9]/1.5)), 
						0, ClientConfig.dip2px((float)(sArray[10]/1.5)));
				
				// imgpx was added without explicit params, so LinearLayout has already given it
				// default params that can be edited here.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imgpx.getLayoutParams();
				lp.width=ClientConfig.dip2px(11.0f);
				lp.height=ClientConfig.dip2px(6.0f);
				imgpx.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
			}
			
			btnpx.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					UnionLoginView.this.showAllServer();
				}
			});
		}
		serverListLayout.addView(midLayout);
	}
	
	/**
	 * 登陆服务器
	 */
	final void LoginServer(ServerData sl)
	{
		// 服务器可用
		if(sl.getState() > 0)
		{
				//记录选择的服务器
				Message ms = Message.obtain();
				ms.what = 1001;
				ms.obj = sl;
				UnionLoginViewCreator.getInstance().receiveMsg(ms);
				if(Log.enable)
					Log.i("TIGER","ServerInfo.connectedServerInfo.getAddress()=" + sl.getAddress());
				if(Log.enable)
					Log.i("TIGER","ServerInfo.connectedServerInfo.getPort()=" + sl.getPort());
				if(Log.enable)
					Log.i("TIGER","ServerInfo.connectedServerInfo.getId()=" + sl.getId());
				
				ServerInfo.connectedServerInfo=sl;
				UnionCommon.WriterLastServer(sl.getId());	// 填写为登陆服务器
				
				
				// A server requiring a newer version than GameMain.VERSION gets a -51 main-thread
				// message instead of a connection attempt.
				if(ServerInfo.connectedServerInfo.getRqVer() > GameMain.VERSION)			//版本号较高
				{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.
							creatMessage(-51));
				}
				else
				{
					GameMain.getInstance().connectServer(
							ServerInfo.connectedServerInfo.getAddress(),
							ServerInfo.connectedServerInfo.getPort());
				}
		}
	}
	
	
	/**
	 * Holds one login option's labels, type, sub-channel and optional registration and
	 * forgot-password URLs. A null constructor argument keeps the field's default text, and the
	 * URLs default to "".
	 */
	public class LoginMenu
	{
		private String menu = "登录";
		private int logintype = 0;
		private int subchannel = 0;
		private String accname ="还没有账号？";
		private String fgpname ="点这里找回";
		private String regurl = "";
		private String fgpurl = "";
		
		public LoginMenu(String name,int type,int sub_channel)
		{
			this(name,type,sub_channel,null,null,null,null);
		}
		
		/**
		 * The fourth argument is the forgot-password label, not the account label; the account
		 * prompt keeps its default.
		 */
		public LoginMenu(String name,int type,int sub_channel,String fgpname)
		{
			this(name,type,sub_channel,null,fgpname,null,null);
		}
		
		public LoginMenu(String name,int type,int sub_channel,String regUrl,String fgpUrl)
		{
			this(name,type,sub_channel,null,null,regUrl,fgpUrl);
		}
			
		/**
		 * Every shorter constructor delegates here, so the null-keeps-default rule applies to all
		 * of them.
		 */
		public LoginMenu(String name,int type,int sub_channel,String accnames,String fgpnames,String regUrl,String fgpUrl)
		{
			menu = name;
			logintype = type;
			subchannel = sub_channel;
			if(accnames != null)accname = accnames;
			if(fgpnames != null)fgpname = fgpnames;
			if(regUrl != null)regurl = regUrl;
			if(fgpUrl != null)fgpurl = fgpUrl;
		}
		
		public String getMenu(){return menu;}
		public int getLoginType(){return logintype;}
		public int getSubChannel(){return subchannel;}
		
		public String getAccName(){return accname;}
		public String getFgpName(){return fgpname;}
		
		public String getRegUrl(){return regurl;}
		public String getForgetPassUrl(){return fgpurl;}
	}
}
