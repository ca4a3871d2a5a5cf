/*
 * Runs the new-character screen in three stages: a four-phrase prologue, then a ten-paragraph
 * illustrated opening story typed out piece by piece, then the role-name entry panel. A
 * java.util.Timer sends introStep to handler once a second, and handler reveals one phrase per
 * tick before calling setOpenScene; the first touch on the screen can skip ahead to the same
 * point. During the story, typewriterTask and tvHandler append one element of typewriterChars
 * every 10 ms to one of three text views, picked by clickTimes. deal_click moves to the next
 * paragraph, either from the next button or from onTimeTick once count_time has passed. The Timer
 * thread only posts messages, so all view changes happen in the Handler and listener callbacks,
 * which share clickTimes, strNum, canToNextPg, isFlashing and rIsRunning.
 */
package com.pelmebex.sanguo.view.createrole.createrolename;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.BorderText;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.RandomName;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建角色界面类
 */
public class EnterRoleNameView extends GameViewBase<IEnterRoleNameView>
		implements IEnterRoleNameView, IOnKeyBackDown,
		ViewTreeObserver.OnPreDrawListener, TimeTickTask.TimeTickListener {
	/**
	 * Index of the story paragraph on screen, from 0 to 9; deal_click increments it, and any value
	 * above 9 means the story has ended. It is static, so the value is shared by every instance
	 * and survives after this view is gone.
	 */
	private static int clickTimes = 0;
	// 游戏初始剧情提示
	private BorderText prologueTextView = null;
	private BorderText roleFjbhTV = null;
	private BorderText roleHjbfTV = null;
	private TextView roleTitleTextView = null;
	private BorderText roleQxbqTV = null;
	private EditText roleNameEditText = null;
	private RelativeLayout roleRelativeLayout = null;
	private RelativeLayout roleRLL = null;
	private LinearLayout roleStrLL = null;
	private LinearLayout roleLlTipLayout = null;

	/**
	 * Set to false by Korea builds and by the nickname "1"; setRoleTipLayoutVisible shows the dice
	 * tip only while this is true.
	 */
	private boolean isRandRoleName = true; // 是否使用随机名
	/**
	 * Index of the next typewriterChars element to append; it is reset to 0 for each paragraph.
	 */
	private int strNum = 0;
	private ImageButton randBT = null;
	private Button roleComfirmButton = null;
	private LinearLayout ibrandBg =null;
	public Animation anim = null;
	private Animation openingImgAnim = null; // 开场动画图片动画
	private Animation openingSpeakerAinm = null; // 说话人头像动画
	/**
	 * Server time at which onTimeTick advances the story automatically; each paragraph start sets
	 * it to the current server time plus 4.
	 */
	private long count_time = 0; // 剧情自动翻页时间
	
	/**
	 * Together these three flags mark the typewriter state: typing (isFlashing true, canToNextPg
	 * false), finished (isFlashing false, canToNextPg true), or between paragraphs while the
	 * speaker animates (both false).
	 */
	private boolean rIsRunning;
	private boolean isFlashing = false; // 是否字样正在闪动
	private boolean canToNextPg = false; // 是否可以进入下一页，
	
	/**
	 * Handler cases 0 to 3 show these one per timer tick; setOnTouch writes any phrases not yet
	 * shown.
	 */
	String[] str = new String[] { "东汉末年", " 朝政黑暗", " 天下大乱", " 民不聊生" };

	/**
	 * The current paragraph cut into pieces that are appended one per handler message; for a
	 * dialogue line, element 0 holds the whole marked-up speaker name.
	 */
	String[] typewriterChars;
    /**
     * Indexed by clickTimes. Dialogue lines put font-colour markup before the full-width colon, so
     * those pieces are rendered with Html.fromHtml.
     */
    String[] Openstr = new String[]{
    		"汉灵帝荒淫无道，不理国政，朝堂奸佞遍布，宦官专权……", 
    		"<font color=\"#fe8331\">汉灵帝</font>：今日不上朝，有事你们看着办……美人，陪朕饮酒，哈哈……",
    		"太平道张角蛊惑十万乱民，乘势而起，天下大乱……",
    		"<font color=\"#fe8331\">张角</font>：苍天已死，黄天当立！岁在甲子，天下大吉！！",
    		"黄巾贼兵肆虐中原，烧杀抢掠，一时生灵涂炭……",
    		"<font color=\"#fe8331\">黄巾贼</font>：平原城都在我们黄巾军手中了，还能让那狗官城守的女儿跑了？还不快去追，追不回来老子要你们狗命！",
    		"<font color=\"#fe8331\">婵儿</font>：呜呜……爹，娘，女儿一定要找人为你们和满城百姓报仇……呜呜……",
    		"乱世中草莽群雄并起，纷纷自组义军平乱……",
    		"<font color=\"#fe8331\">婵儿</font>：将军，求您救救平原城，救救城中百姓吧……婵儿今后为奴为婢，结草衔环相报！",
    		"<font color=\"#fe8331\">许翔</font>：奉主公令，三军即刻出征！扫平黄巾贼，夺回平原城！",
    };
    /**
     * One background per paragraph. The picture only changes at indexes 4 and 7, which is why
     * deal_click replays the scene animation only for those.
     */
    int []openingImgs = new int[]{
    		R.drawable.open_movie_first_img,
    		R.drawable.open_movie_first_img,
    		R.drawable.open_movie_first_img,
    		R.drawable.open_movie_first_img,
    		R.drawable.open_movie_sencond_img,
    		R.drawable.open_movie_sencond_img,
    		R.drawable.open_movie_sencond_img,
    		R.drawable.open_movie_third_img,
    		R.drawable.open_movie_third_img,
    		R.drawable.open_movie_third_img
    };
    /**
     * Eleven entries: 0 to 9 follow the paragraphs, and deal_click shows index 10 after the story
     * ends.
     */
    int []openSpeakers = new int[]{
    		R.drawable.open_movie_speaker_huangdi,
    		R.drawable.open_movie_speaker_huangdi,
    		R.drawable.open_movie_speaker_zhangjiao,
    		R.drawable.open_movie_speaker_zhangjiao,
    		R.drawable.open_movie_speaker_zhangjiao,
    		R.drawable.open_movie_speaker_huangjing,
    		R.drawable.open_movie_speaker_girl,
    		R.drawable.open_movie_speaker_girl,
    		R.drawable.open_movie_speaker_girl,
    		R.drawable.open_movie_speaker_jiangjun,
    		R.drawable.open_movie_girl
    };
    /**
     * Hold the surname and given name from the most recent randomName call.
     */
    String name = null;
    String fomsName = null;
    /**
     * Lets setOnTouch skip the prologue only once. Handler case 4 also clears it, so a touch after
     * the last phrase leaves the timer to start the story.
     */
    boolean isFirstTouch = true;
	// 开场动画进入
	private RelativeLayout opening_movie_all_layout = null;
	private ImageView opening_movie_img = null;
	private ImageView opening_movie_speakerImg = null;
	private TextView opening_movie_speaking_message = null;
	private TextView opening_movie_thinSpeaker_message = null;
	private Button opening_movie_btn_next = null;
	private RelativeLayout opening_movie_speaker_layout = null;
	private RelativeLayout dialog_layout = null;
	private RelativeLayout opening_movie_girl_speaking_layout = null;
	private TextView opening_movie_girl_speaking_words = null;
	private TextView opening_movie_noSpeaker_message = null;
	private LinearLayout opening_btn_parent = null;
	private AnimationDrawable btn_anim = null;
	private AnimationDrawable btn_fight_begin = null;
	/**
	 * Reused buffer; both record methods clear it before filling it.
	 */
	private ArrayList<String> recordInfo = new ArrayList<String>();
	
	Timer timer;
	/**
	 * Decides the flag sceneGuideRecord writes ("0" when true, "1" when false). User actions set
	 * it to false, and each record sets it back to true.
	 */
	boolean isAutoEnter = true;
	/**
	 * Prologue progress: 0 to 3 show phrases, 4 fades them out, 5 starts the story, and 100 means
	 * the story has started. It is static, like clickTimes.
	 */
	static int introStep = 0;
	int playerId = 0;
	

	public EnterRoleNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The timer is scheduled further down once all views are found, first firing after 1 s and
		// then every 1 s.
		timer = new Timer();
		prologueTextView = (BorderText) findViewById(R.id.role_tvprologue);
		roleFjbhTV = (BorderText) findViewById(R.id.role_tvfjbh);
		roleHjbfTV = (BorderText) findViewById(R.id.role_tvhjbf);
		roleQxbqTV = (BorderText) findViewById(R.id.role_tvqxbi);

		if (UnionSet.isVietnamVersion) {
			// 越南版本调整字体
			prologueTextView.setTextSize(21);
			roleFjbhTV.setTextSize(21);
			roleHjbfTV.setTextSize(21);
			roleQxbqTV.setTextSize(21);
		}
		
		opening_movie_img = (ImageView)findViewById(R.id.opening_movie_img);
		opening_movie_speakerImg = (ImageView)findViewById(R.id.opening_movie_speakerImg);
		opening_movie_speaking_message = (TextView)findViewById(R.id.opening_movie_speaking_message);
		opening_movie_btn_next = (Button)findViewById(R.id.opening_movie_btn_next);
		opening_movie_all_layout = (RelativeLayout)findViewById(R.id.opening_movie_all_layout);
		opening_movie_speaker_layout = (RelativeLayout)findViewById(R.id.opening_movie_speaker_layout);
		opening_btn_parent = (LinearLayout)findViewById(R.id.opening_btn_parent);
		dialog_layout = (RelativeLayout)findViewById(R.id.dialog_layout);
		opening_movie_girl_speaking_layout = (RelativeLayout)findViewById(R.id.opening_movie_girl_speaking_layout);
		opening_movie_girl_speaking_words = (TextView)findViewById(R.id.opening_movie_girl_speaking_words);
		opening_movie_noSpeaker_message = (TextView)findViewById(R.id.opening_movie_noSpeaker_message);
		opening_movie_thinSpeaker_message = (TextView)findViewById(R.id.opening_movie_thinSpeaker_message);
		// The story widgets stay hidden until setOpenScene shows them.
		opening_movie_img.setVisibility(View.GONE);
		opening_movie_speakerImg.setVisibility(View.GONE);
		opening_movie_speaking_message.setVisibility(View.GONE);
		opening_movie_thinSpeaker_message.setVisibility(View.GONE);
		opening_movie_btn_next.setVisibility(View.GONE);
		opening_btn_parent.setVisibility(View.GONE);
		dialog_layout.setVisibility(View.GONE);
		roleNameEditText = (EditText) findViewById(R.id.role_etrolename); // 角色名
		roleTitleTextView = (TextView) findViewById(R.id.role_tvtitle); // 人物形象界面标识项
		roleStrLL = (LinearLayout) findViewById(R.id.role_llstr); // 剧情文字提示项
		roleRelativeLayout = (RelativeLayout) findViewById(R.id.role_rlwindows); 
		roleRLL = (RelativeLayout) findViewById(R.id.role_rlLayout);
		roleLlTipLayout = (LinearLayout) findViewById(R.id.role_llTipLayout);

		randBT = (ImageButton) findViewById(R.id.role_ibrand); // 随机名字
		ibrandBg = (LinearLayout) findViewById(R.id.ib_rand_bg);
		roleComfirmButton = (Button) findViewById(R.id.role_confirm_button);
		// Base widths are scaled by the screen factor; for example, with a factor of 1.5 the 630
		// base becomes 945 px.
		if (ClientConfig.isOver854x480()) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) opening_movie_girl_speaking_words.getLayoutParams();
			int basicWidth = (int) (630 * ClientConfig.getScreenScaleW());
			rl.width = basicWidth; 
			opening_movie_girl_speaking_words.setLayoutParams(rl);
			
			RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) opening_movie_noSpeaker_message.getLayoutParams();
			int basicWidth1 = (int) (600 * ClientConfig.getScreenScaleW());
			rll.width = basicWidth1; 
			opening_movie_noSpeaker_message.setLayoutParams(rll);
		}
		
		roleTitleTextView.setVisibility(View.GONE);
		roleRelativeLayout.setVisibility(View.GONE);

		if (ClientConfig.isOver854x480()) {
			RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams) opening_movie_img.getLayoutParams();
			int basicWidth = (int) (800 * ClientConfig.getScreenScaleW());
			int basicHeight = (int) (380 * ClientConfig.getScreenScaleH());
			ipParams.width = basicWidth;   
			ipParams.height = basicHeight;
			opening_movie_img.setLayoutParams(ipParams);
			
			RelativeLayout.LayoutParams TVParams = (RelativeLayout.LayoutParams) opening_movie_speaking_message.getLayoutParams();
			int sWidth = (int) (485 * ClientConfig.getScreenScaleW());
			TVParams.width = sWidth;   
			opening_movie_speaking_message.setLayoutParams(TVParams);
			RelativeLayout.LayoutParams thinTVParams = (RelativeLayout.LayoutParams) opening_movie_thinSpeaker_message.getLayoutParams();
			int sThinWidth = (int) (510 * ClientConfig.getScreenScaleW());
			thinTVParams.width = sThinWidth;   
			opening_movie_thinSpeaker_message.setLayoutParams(thinTVParams);
			if(UnionSet.isVietnamVersion){//越南版本（适配字体）
				if(ClientConfig.isHighDefinitionMode()){
					opening_movie_speaking_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					opening_movie_thinSpeaker_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					opening_movie_noSpeaker_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					opening_movie_girl_speaking_words.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}else{
					opening_movie_speaking_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
					opening_movie_thinSpeaker_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
					opening_movie_noSpeaker_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
					opening_movie_girl_speaking_words.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				}
			}
		}

		// Korea builds get no random name at all: no dice button, no tip, no dice background, and
		// an empty field.
		if (UnionSet.isKoreaVersion) {
			randBT.setVisibility(View.GONE); // 隐藏随机按钮
			roleLlTipLayout.setVisibility(View.GONE);
			isRandRoleName = false;
			// 隐藏带骰子的背景图
			roleNameEditText.setText("");
			ibrandBg.setVisibility(View.GONE);
		}

		// 开始游戏提示语
		timer.schedule(task, 1000, 1000);

		if (!UnionSet.isKoreaVersion){
			randBT();
		}

		setController(new EnterRoleNameViewController(this));

		// Returns false so the touch is not consumed and still reaches child views. Once introStep
		// is 100, every touch hides the dice tip.
		roleRLL.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                setOnTouch();
				if (introStep == 100) {
					roleLlTipLayout.setVisibility(View.GONE);
				}
				return false;
			}
		});  
		
		// A first tap finishes the paragraph being typed and a second tap advances; either way
		// isAutoEnter becomes false, so the next guide record logs a manual step.
		opening_movie_btn_next.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(Log.enable){
					Log.i("roleing", "是否可以进入下一页canToNextPg=" + canToNextPg + " 字在闪动吗isFlashing=" + isFlashing + " clickTimes=" + clickTimes);
				}
				isAutoEnter = false;
				// While a speaker animation runs, both flags are false, so neither branch matches
				// and taps are ignored.
				if (canToNextPg && !isFlashing) {
					deal_click();
					if(Log.enable){
						Log.i("roleing1", "调用deal_click();");
					}					
				}else if(isFlashing && !canToNextPg){	
					if(Log.enable){
						Log.i("roleing1", "显示字");
					}
					tvHandler.removeCallbacks(typewriterTask);
					rIsRunning = false;

					opening_movie_thinSpeaker_message.setText("");
					opening_movie_noSpeaker_message.setText("");
					opening_movie_speaking_message.setText("");
					// Uses the same paragraph-to-view split as tvHandler: 1, 3, 6 and 8 go to the
					// thin speaker view, 5 and 9 to the speaking view, and the rest to the
					// no-speaker view as plain text.
					if (clickTimes == 1 || clickTimes == 3 || clickTimes == 6 || clickTimes == 8){
						opening_movie_noSpeaker_message.setVisibility(View.GONE);
						opening_movie_speaking_message.setVisibility(View.GONE);
						opening_movie_thinSpeaker_message.setVisibility(View.VISIBLE);
						if(strNum < typewriterChars.length && typewriterChars[strNum].equals(" ")){
							typewriterChars[strNum] = "&nbsp";
						}				
						opening_movie_thinSpeaker_message.setText(Html.fromHtml(Openstr[clickTimes]));
					}else if(clickTimes == 5 || clickTimes == 9){
						opening_movie_thinSpeaker_message.setVisibility(View.GONE);
						opening_movie_noSpeaker_message.setVisibility(View.GONE);
						opening_movie_speaking_message.setVisibility(View.VISIBLE);	
						if(strNum < typewriterChars.length && typewriterChars[strNum].equals(" ")){
							typewriterChars[strNum] = "&nbsp";
						}
						opening_movie_speaking_message.setText(Html.fromHtml(Openstr[clickTimes]));
					}else{
						opening_movie_thinSpeaker_message.setVisibility(View.GONE);
						opening_movie_speaking_message.setVisibility(View.GONE);
						opening_movie_noSpeaker_message.setVisibility(View.VISIBLE);
						opening_movie_noSpeaker_message.setText(Openstr[clickTimes]);
					}				

					// Marks the paragraph as complete, so the next tap goes to deal_click.
					canToNextPg = true;
					isFlashing = false;
				} 		
				
			}
		});
		
        // 获取昵称，如果存在则填写
        String defaultName = UnionLoginViewCreator.getInstance().getNickName();
        // A nickname from the login layer takes priority over a random name.
        if(defaultName != null){
        	//使用昵称
			roleNameEditText.setText(defaultName);
			// A nickname of exactly "1" hides the second child of the field's parent, stretches
			// the parent and the field to full width, empties the field and turns off the dice
			// tip.
			if (defaultName.equals("1")) {
				LinearLayout _P = (LinearLayout) roleNameEditText.getParent();
				if (_P.getChildCount() > 1)
					_P.getChildAt(1).setVisibility(GONE);
				LinearLayout.LayoutParams rps = (LinearLayout.LayoutParams) _P
						.getLayoutParams();
				rps.width = LinearLayout.LayoutParams.MATCH_PARENT;
				_P.setLayoutParams(rps);
				LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) roleNameEditText
						.getLayoutParams();
				lps.width = LinearLayout.LayoutParams.MATCH_PARENT;
				roleNameEditText.setLayoutParams(lps);
				roleNameEditText.setText("");
				isRandRoleName = false;
				roleLlTipLayout.setVisibility(View.GONE);
			}
		}else if(UnionSet.isKoreaVersion){
			//韩国版本不给随机名
			roleNameEditText.setText("");
		}else{
			//初始化随机名
			roleNameEditText.setText(randomName());
		}
		// Called after the text is set, so the field leaves onFinishInflate editable and
		// unfocused.
		setEditText();
	}
	
	/**
	 * Starts the story at paragraph 0. It is reached from handler's default case or from the end
	 * of setOnTouch's fade, and needs clickTimes to be 0 for the paragraph-0 setup to match.
	 */
	public void setOpenScene(){
		opening_movie_img.setVisibility(View.VISIBLE);
		opening_movie_speakerImg.setVisibility(View.VISIBLE);
		opening_movie_speaking_message.setVisibility(View.GONE);
		opening_movie_thinSpeaker_message.setVisibility(View.GONE);
		opening_movie_noSpeaker_message.setVisibility(View.VISIBLE);
		opening_movie_btn_next.setVisibility(View.VISIBLE);
		opening_btn_parent.setVisibility(View.VISIBLE);
		dialog_layout.setVisibility(View.VISIBLE);
		opening_movie_speakerImg.setBackgroundColor(Color.parseColor("#00000000"));
	
		opening_movie_img.setBackgroundResource(openingImgs[0]);
		// The pre-draw listener starts the next-button background animation on the first draw
		// after this call.
		opening_btn_parent.getViewTreeObserver().addOnPreDrawListener(this);
		openingImgAnim = AnimationUtils.loadAnimation(getContext(),
				R.anim.opening_movie_scene_show);
		openingImgAnim.setFillAfter(true);
		opening_movie_img.startAnimation(openingImgAnim);
		openingSpeakerAinm = AnimationUtils.loadAnimation(getContext(),
				R.anim.opening_view_speaker_move);
		openingImgAnim.setFillAfter(true);
		opening_movie_speakerImg.startAnimation(openingSpeakerAinm);
		// From here on, onTimeTick drives the automatic advance through count_time.
		GameMain.getInstance().addTimeTickListener(this);
		// post only queues the task, which runs after this method returns, so typewriterChars is
		// built below before the first message reads it.
		tvHandler.post(typewriterTask);//开始逐字显示剧情
		rIsRunning = true;
		// Paragraph 0 has no speaker colon, so it is split one character per element; for example,
		// its 26 characters take about 260 ms at 10 ms each.
		typewriterChars = new String[Openstr[0].length()];
		for (int i = 0; i < typewriterChars.length; i++) {		

			typewriterChars[i] = Openstr[0].substring(i, i + 1);

		}
		strNum = 0;
	}
	
	/**
	 * Skips the rest of the prologue on the first touch. For example, with introStep at 2 the loop
	 * starts at child 1 and fills children 1 to 3; with introStep at 0 it starts at -1, where
	 * getChildAt returns null and the check skips it.
	 */
	public void setOnTouch(){
		if(isFirstTouch){
			timer.cancel(); // 停止剧情提示计时器
			for (int j = introStep-1; j < str.length; j++) {
				if (roleStrLL.getChildAt(j) != null) {
					// The cast requires child j of roleStrLL to be a BorderText, and that child
					// receives str[j].
					BorderText tV = (BorderText) roleStrLL
							.getChildAt(j);
					tV.setText(str[j]);
				}
			}
			// Waits one second so the filled-in phrases are seen before they fade out.
			this.postDelayed(new Runnable() {
				public void run() {
					anim = AnimationUtils.loadAnimation(
							getContext(), R.anim.role_tanimation); // 提示
					anim.setFillAfter(false);
					roleStrLL.startAnimation(anim); // 开始动画
					roleStrLL.setVisibility(View.GONE);
					anim.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// Sets introStep to 100 so the touch listener starts hiding the tip.
							// isAutoEnter is set to false before step 10 is recorded, so this skip
							// is logged as manual.
							count_time = GameModel
									.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 4; // 往后延时4秒
							opening_movie_all_layout.setBackgroundColor(Color.BLACK);
							setOpenScene();
							introStep = 100;
							isAutoEnter = false;
							sceneGuideRecord(10);
						}
					});
					
				}
			}, 1000);
			isFirstTouch = false;
		}
	}
	// 随机按钮按下事件
	public void randBT() {
		// A dice tap replaces the name, hides the tip and records guide step 21.
		randBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				roleLlTipLayout.setVisibility(View.GONE);
				roleNameEditText.setText(randomName());
				setEditText();
				diceGuideRecord();
			}
		});
	}

	// 随机动态函数
	public String randomName() {
		// Picks one surname and one given name with Math.random() times the array length, which
		// floors to a valid index; an empty array would make index 0 throw.
		int i = (int) (Math.random() * 100);
		RandomName randomName = new RandomName();
		randomName.loadData();
		fomsName = RandomName.getFormsName()[(int) (Math.random() * RandomName
				.getFormsName().length)];// 随机选择姓
		name = RandomName.getMname()[(int) (Math.random() * RandomName
				.getMname().length)];// 随机选择名
		
		return fomsName + name;
	}

	@Override
	public String getRoleName() {
		// Returns whatever the field holds, whether typed or random.
		return roleNameEditText.getText().toString();
	}

	@Override
	public void setRoleRequestTextView(int Rid) {
	}

	
	/**
	 * Sends one message per 10 ms carrying the piece index and the paragraph it was sent for, and
	 * stops rescheduling itself once clickTimes passes 9.
	 */
	Runnable typewriterTask = new Runnable() {
		
		@Override
		public void run() {
			Message message = Message.obtain();
			if(clickTimes <= 9){//从第0到第9段落			
				message.arg1 = strNum; 

				message.what = clickTimes;				
				
				tvHandler.sendMessage(message);
				rIsRunning = true;
				tvHandler.postDelayed(this, 10);
			}else{
				tvHandler.removeCallbacks(this);
				rIsRunning = false;
			}	
			
		}
	};
	/**
	 * Appends one piece per message. If a message was sent before deal_click changed the
	 * paragraph, the differing msg.what shows it is out of date, so the handler clears the text
	 * instead of appending.
	 */
	final Handler tvHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Log.enable) {				
				Log.i("handlereceive", "msg.arg1=" + msg.arg1);
			}
			// Once arg1 reaches the array length, the else branch below marks the paragraph
			// finished and stops the task.
			if (msg.arg1 < typewriterChars.length && clickTimes <= 9) {
				if(msg.what != clickTimes){
					strNum = 0;
					opening_movie_thinSpeaker_message.setText("");
					opening_movie_noSpeaker_message.setText("");
					opening_movie_speaking_message.setText("");					
				}else{//出现闪动的点击下一步字样
					// Appends only while rIsRunning is true, so messages still queued after a stop
					// are dropped.
					if(rIsRunning){
						canToNextPg = false;
						isFlashing = true;
						// The view choice must match the next-button listener, or finishing a
						// paragraph by tap would switch it to another view.
						if (clickTimes == 1 || clickTimes == 3 || clickTimes == 6 || clickTimes == 8){
							if(msg.arg1 < typewriterChars.length){
								opening_movie_noSpeaker_message.setVisibility(View.GONE);
								opening_movie_speaking_message.setVisibility(View.GONE);
								opening_movie_thinSpeaker_message.setVisibility(View.VISIBLE);
								// A single space goes through Html.fromHtml, which would collapse
								// it, so it is replaced with the "&nbsp" entity.
								if(typewriterChars[strNum].equals(" ")){
									typewriterChars[strNum] = "&nbsp";
								}				
								opening_movie_thinSpeaker_message.append(Html.fromHtml(typewriterChars[strNum]));
								strNum++;
							}
						}else if(clickTimes == 5 || clickTimes == 9){
							opening_movie_thinSpeaker_message.setVisibility(View.GONE);
							opening_movie_noSpeaker_message.setVisibility(View.GONE);
							opening_movie_speaking_message.setVisibility(View.VISIBLE);	
							if(typewriterChars[strNum].equals(" ")){
								typewriterChars[strNum] = "&nbsp";
							}
							opening_movie_speaking_message.append(Html.fromHtml(typewriterChars[strNum]));
							strNum++;
						}else {
							opening_movie_thinSpeaker_message.setVisibility(View.GONE);
							opening_movie_speaking_message.setVisibility(View.GONE);
							opening_movie_noSpeaker_message.setVisibility(View.VISIBLE);
							opening_movie_noSpeaker_message.append(typewriterChars[strNum]);
							strNum++;
						}
					}	
				}
				
			} else {
				// Sets the finished state, which lets the next button's first branch advance.
				tvHandler.removeCallbacks(typewriterTask);
				rIsRunning = false;
                canToNextPg = true;
                isFlashing = false;
			}

		};
	};
	/**
	 * Runs on the Timer's own thread and only sends the step number to handler.
	 */
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = introStep;
			handler.sendMessage(message);
		}
	};

	/**
	 * Each case shows one prologue item and increments introStep, so the next tick moves to the
	 * next case.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The first tick starts the map music and records guide step 9.
			case 0:
				//记录引导步骤
				sceneGuideRecord(9);
				GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Map);
				prologueTextView.setText(str[0]);
				anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.role_animation);
				anim.setFillAfter(false);
				prologueTextView.startAnimation(anim);
				introStep++;
				break;
			case 1:
				roleFjbhTV.setText(str[1]);
				anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.role_animation);
				anim.setFillAfter(false);

				roleFjbhTV.startAnimation(anim);
				introStep++;
				break;
			case 2:
				roleHjbfTV.setText(str[2]);
				anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.role_animation);
				anim.setFillAfter(false);
				roleHjbfTV.startAnimation(anim);
				introStep++;
				break;
			case 3:
				roleQxbqTV.setText(str[3]);
				anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.role_animation);
				anim.setFillAfter(false);
				roleQxbqTV.startAnimation(anim);
				introStep++;
				break;
			// Fades the phrases out. Clearing isFirstTouch here means a touch during the one
			// remaining tick no longer starts a second path into the story.
			case 4:
				anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.role_tanimation); // 提示
				anim.setFillAfter(false);
				roleStrLL.startAnimation(anim); // 开始动画
				roleStrLL.setVisibility(View.GONE);//隐藏引导
				isFirstTouch = false;
				introStep++;
				break;
			// Reached at introStep 5. It cancels the timer and starts the story; step 10 is
			// recorded with isAutoEnter true, so it is logged as automatic.
			default:
				timer.cancel();
				anim = AnimationUtils.loadAnimation(getContext(),
						R.anim.role_ntanimation); // 提示
				anim.setFillAfter(false);
				opening_movie_all_layout.setBackgroundColor(Color.BLACK);
				count_time = GameModel
						.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 4; // 往后延时4秒
				setOpenScene();	
				isAutoEnter = true;
				sceneGuideRecord(10);
				introStep = 100;
				anim.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						opening_movie_all_layout.setBackgroundColor(Color.BLACK);
						setOpenScene();
					}
				});
			}
		}

	};

	@Override
	public boolean onKeyBackDown() {
		// Returns true in every state, without checking whether the intro has finished.
		return true; 
	}

	/**
	 * Positions the dice tip against the dice button. For example, outside high-definition mode on
	 * a screen over 800x480 the gap is 63, so with xywh[1]=300 and xywh[3]=60 the top margin is
	 * 300-63+30=267.
	 */
	private void setRoleTipLayoutVisible() {
		// 设置摇色子位置
		int[] xywh = Common.getViewXYWH(randBT);
		roleLlTipLayout.setVisibility(isRandRoleName ? View.VISIBLE
				: View.GONE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roleLlTipLayout
				.getLayoutParams();
		int marginTopGap = ClientConfig.isHighDefinitionMode() ? ClientConfig.dip2px(42) : 63;
		xywh[1] = xywh[1] - (ClientConfig.isOver800x480() ? marginTopGap : 40);
		xywh[1] = xywh[1] + (xywh[3] / 2);
		params.leftMargin = xywh[0];
		params.topMargin = xywh[1];
		// 按钮闪动效果	
		btn_fight_begin = (AnimationDrawable) roleComfirmButton.getBackground();
		if (roleComfirmButton.getVisibility() == View.VISIBLE) {	
			btn_fight_begin.start();
		} else {
			if (btn_fight_begin != null) {
				btn_fight_begin.stop();
			}
		}
		setEditText();
	}
	
	/**
	 * Unregisters the tick and pre-draw listeners so they do not fire after the view is removed.
	 */
	@Override
	public void onDetachedFromWindow() {	
		super.onDetachedFromWindow();	
		//去除计时器
		GameMain.getInstance().removeTimeTickListener(this);
		opening_btn_parent.getViewTreeObserver().removeOnPreDrawListener(this);
	}

	@Override
	public boolean onPreDraw() {
		// Removes itself first so this runs only once, on the first draw after setOpenScene.
		opening_btn_parent.getViewTreeObserver().removeOnPreDrawListener(this);
		btn_anim = (AnimationDrawable) opening_btn_parent.getBackground();
		btn_anim.start();	
		if (clickTimes >= 10) {
			if (btn_anim != null) {
				btn_anim.stop();
			}			
		}
		return true;
	}
	
	/**
	 * Focusing the field, moving the cursor to 0 and then clearing focus leaves it unfocused with
	 * the cursor at the start, while still editable by touch.
	 */
	public void setEditText(){
		// 将编辑编辑框内容变得可重新编辑
		roleNameEditText.requestFocus();
		roleNameEditText.setSelection(0);
		roleNameEditText.clearFocus();
		roleNameEditText.setFocusableInTouchMode(true);
		roleNameEditText.setEnabled(true);
	}

	/**
	 * 跳转剧情
	 */
	public void deal_click() {
		// Called once per advance; clickTimes values 1 to 9 load a paragraph, and the first value
		// above 9 shows the name panel.
		clickTimes++;
		if (Log.enable) {
			Log.i("click", "这是第" + clickTimes+"次点击");
		}	
		if(clickTimes<=9){
			opening_movie_thinSpeaker_message.setText("");
			opening_movie_noSpeaker_message.setText("");
			opening_movie_speaking_message.setText("");
			// Splits a dialogue line so the speaker markup stays one piece. For example, with the
			// colon at index b in a string of length n, the array has n-b+1 elements: element 0 is
			// the name markup, element 1 is the colon, and the rest are single characters.
			if (Openstr[clickTimes].contains("：")){
				typewriterChars = new String[Openstr[clickTimes].length()-Openstr[clickTimes].indexOf("：")+1];
			}else{
				typewriterChars = new String[Openstr[clickTimes].length()];
			}
			for (int i = 0; i < typewriterChars.length; i++) {	
				if(Openstr[clickTimes].contains("：")){
					int begin = Openstr[clickTimes].indexOf("：");
					if(i==0){
						typewriterChars[i] = Openstr[clickTimes].substring(0, begin); // 取出角色名
					}
					if(i>0&&i<=Openstr[clickTimes].length()-begin){
						typewriterChars[i] = Openstr[clickTimes].substring(begin+i-1, begin+i);
					}
				}else{
					typewriterChars[i] = Openstr[clickTimes].substring(i, i + 1);
				}
			}
			strNum = 0;
		}		
		
		// Restarts the 4-unit auto-advance deadline, so a manual tap also delays the next
		// automatic step.
		if(clickTimes<=9){
			count_time = GameModel
					.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() + 4;
			opening_movie_img.setBackgroundResource(openingImgs[clickTimes]);
			
			opening_movie_speakerImg.setBackgroundResource(openSpeakers[clickTimes]);
			
			// In high-definition mode the speaker size is two thirds of the drawable's intrinsic
			// size, converted with dip2px; for example, 300 becomes 200 before conversion.
			if (ClientConfig.isHighDefinitionMode()) {
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) opening_movie_speakerImg.getLayoutParams();
				int basicWidth = getResources().getDrawable(openSpeakers[clickTimes]).getIntrinsicWidth();
				int basicHeight = getResources().getDrawable(openSpeakers[clickTimes]).getIntrinsicHeight();
				rl.width = ClientConfig.dip2px((int) (basicWidth / 1.5));
				rl.height = ClientConfig.dip2px((int) (basicHeight / 1.5));
			}
			// Paragraphs 2, 4 and 7 have no speaker, so the speaker animation is not replayed for
			// them.
			if(clickTimes != 2 && clickTimes != 4 && clickTimes != 7){
				opening_movie_speakerImg.startAnimation(openingSpeakerAinm);
			}
			
			// The listener can still be attached after startAnimation because the animation only
			// begins on the next draw. At the start it hides the text and pauses typing; at the
			// end it restarts typing.
			openingSpeakerAinm.setAnimationListener(new Animation.AnimationListener() 
			{
				@Override
				public void onAnimationStart(Animation animation) {
					opening_movie_noSpeaker_message.setVisibility(View.GONE);
					opening_movie_speaking_message.setVisibility(View.GONE);
					opening_movie_thinSpeaker_message.setVisibility(View.GONE);
					tvHandler.removeCallbacks(typewriterTask);
					rIsRunning = false;
					canToNextPg = false;
					isFlashing = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {						
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					tvHandler.post(typewriterTask);
					rIsRunning = true;
				}
			});
			// For these paragraphs the speaker is cleared, and the typewriter is reposted only if
			// it is stopped, so two loops never run at once.
			if(clickTimes == 2 || clickTimes == 4 || clickTimes == 7){//无说话人头像的画面
				if (clickTimes != 2){
					opening_movie_img.startAnimation(openingImgAnim);
				}
				opening_movie_speakerImg.setBackgroundColor(Color.parseColor("#00000000"));
				if(Log.enable){
					Log.i("rIsRunning", "rIsRunning" + rIsRunning);
				}
				if(!rIsRunning){
					tvHandler.post(typewriterTask);
					rIsRunning = true;
				}
			}
			// Paragraphs 1 to 9 record guide steps 11 to 19.
			sceneGuideRecord(clickTimes + 10);
			if (Log.enable) {				
				Log.i("GuideRecord", "clickTimes:"+clickTimes + ",c="+Arrays.toString(typewriterChars));
			}
		}else{	
			// The story is over: typing stops and the name panel animates in, and when that
			// animation ends the dice tip is positioned.
			tvHandler.removeCallbacks(typewriterTask);
			rIsRunning = false;
			opening_movie_all_layout.setVisibility(View.GONE);	
			opening_movie_noSpeaker_message.setVisibility(View.GONE);
			opening_movie_thinSpeaker_message.setVisibility(View.GONE);
			
			opening_movie_speakerImg.setBackgroundResource(openSpeakers[10]);
			if (ClientConfig.isHighDefinitionMode()) {
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				opening_movie_speakerImg.setLayoutParams(rl);
			}
			opening_movie_girl_speaking_layout.setVisibility(View.VISIBLE);			
			opening_movie_girl_speaking_words.setText("多谢主公援手！主公不如现在亮出名号，开始平定乱世，一统天下的三国霸业吧！");
							
			anim = AnimationUtils.loadAnimation(getContext(),
					R.anim.role_ntanimation); // 提示
			
			roleRelativeLayout.startAnimation(anim);
			roleRelativeLayout.setVisibility(View.VISIBLE);
			
			anim.setAnimationListener(new Animation.AnimationListener() 
			{
				@Override
				public void onAnimationStart(Animation animation) {							
				}

				@Override
				public void onAnimationRepeat(Animation animation) {						
				}

				@Override
				public void onAnimationEnd(Animation animation) {
	
					setRoleTipLayoutVisible();
				}
			});
			
		}
		
	}
	/**
	 * Both middle branches advance once the deadline has passed. Above 9, the method unregisters
	 * itself and stops the typewriter.
	 */
	@Override
	public void onTimeTick(long currentServerTime) {
		if (clickTimes == 0){
			if (count_time - currentServerTime <= 0L) {
				deal_click();
			}
		}else if(clickTimes>0 && clickTimes<=9){
			if (count_time - currentServerTime <= 0L) {
				deal_click();
			}
		}else {
			GameMain.getInstance().removeTimeTickListener(this);
			tvHandler.removeCallbacks(typewriterTask);
			rIsRunning = false;
		}
	}

	@Override
	public void setroleComfirmButtonListener(OnClickListener l) {
		roleComfirmButton.setOnClickListener(l);
		
	}
	
	/**
	 * Writes "0" for an automatic step and "1" for a manual one, then sets isAutoEnter back to
	 * true so the next step defaults to automatic.
	 */
	private void sceneGuideRecord(int indexId) {
		recordInfo.clear();
        recordInfo.add( isAutoEnter ? "0" : "1" ) ;
        GuideRecordUtil.recordGuideInfo(indexId, playerId, recordInfo);
        isAutoEnter = true;
    }
	
	/**
	 * Dice taps are logged as step 21 with no extra data.
	 */
	private void diceGuideRecord() {
	    recordInfo.clear();
	    GuideRecordUtil.recordGuideInfo(21, playerId, recordInfo);
	}
	
}
