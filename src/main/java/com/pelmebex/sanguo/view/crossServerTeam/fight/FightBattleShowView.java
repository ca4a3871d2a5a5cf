/*
 * Plays back a three-round team battle between an attacking side shown on the left and a defending
 * side on the right, then lets the user open each round's report or share the battle.
 * loadFightData fills in names, formation head images and the score and coin gains, then starts a
 * timed chain. In that chain playLeftAttackAnim and playRightAttackAnim each run for 400 ms, and
 * then battleResult reveals the round's outcome, advances the shared round counter and calls
 * playLeftAttackAnim again until the counter reaches 3. The click handlers read attacker,
 * defenser, idx and battleReportUrl, so they rely on loadFightData having run first.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.FightBattleModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FightBattleResultModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

public class FightBattleShowView extends GameViewBase<IFightBattleShowView> implements IFightBattleShowView{

	/**
	 * Holds the frame animation started most recently; each half-round replaces it.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Set by loadFightData. The report and share handlers dereference this and defenser, so both
	 * must be loaded before those clicks.
	 */
	private FightBattleModelData attacker;
	private FightBattleModelData defenser;
	private TextView leftName1 = null;
	private TextView leftName2 = null;
	private TextView leftName3 = null;
	private TextView rightName1 = null;
	private TextView rightName2 = null;
	private TextView rightName3 = null;
	private RelativeLayout leftTeam1 = null;
	private RelativeLayout leftTeam2 = null;
	private RelativeLayout leftTeam3 = null;
	private RelativeLayout rightTeam1 = null;
	private RelativeLayout rightTeam2 = null;
	private RelativeLayout rightTeam3 = null;
	private ImageView leftResult1 = null;
	private ImageView leftResult2 = null;
	private ImageView leftResult3 = null;
	private ImageView rightResult1 = null;
	private ImageView rightResult2 = null;
	private ImageView rightResult3 = null;
	private ImageView animate1 = null;
	private ImageView animate2 = null;
	private ImageView animate3 = null;
	private TextView battleReport1 = null;
	private TextView battleReport2 = null;
	private TextView battleReport3 = null;
	private TextView leftScore = null;
	private TextView rightScore = null;
	private TextView leftCoin = null;
	private TextView rightCoin = null;
	private TextView shareBattle = null;
	private Button getReward = null;
	private LinearLayout bottomParent = null;
	private ImageButton battleClose = null;
	private ImageView[] animates = null;
	private RelativeLayout[] leftTeams = null;
	private RelativeLayout[] rightTeams = null;
	/**
	 * URL prefix ending in "_", built in loadFightData; loadBattleReport appends the two member
	 * ids and the round index to it.
	 */
	private String battleReportUrl = "";
	/**
	 * Battle count divided by three, sent as the first value of the share request.
	 */
	private int idx = 0;
	/**
	 * Index of the round being animated: 0 to 2 while playing, 3 once all rounds are shown. The
	 * delayed Runnables read it when they run, not when they are posted.
	 */
	private int round = 0;
	//left team to right team
	private int[] attackSequence = {0,1,2,3,4,5,6,7,8};
	//right team to left team
	private int[] defenseSequence = {6,7,8,3,4,5,0,1,2};
	
	/**
	 * Greyscale filter built in initViews and applied by setTeamGray to the losing team's head
	 * images.
	 */
	ColorMatrix matrix = null;
	ColorMatrixColorFilter filter = null;

	public FightBattleShowView(Context context) {
		super(context);
	}

	public FightBattleShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FightBattleShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Child views can only be looked up once inflation has finished, so initViews runs here.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	
	
	@Override
	public void onDetachedFromWindow() {
		// Resets the flag that loadBattleReport sets when a report is opened.
		super.onDetachedFromWindow();
		CrossServerTeamUtil.isClickFightBattleReport = false;
	}

	private void initViews(){
		leftName1 = (TextView)findViewById(R.id.fight_battle_show_left_name1);
		leftName2 = (TextView)findViewById(R.id.fight_battle_show_left_name2);
		leftName3 = (TextView)findViewById(R.id.fight_battle_show_left_name3);
		rightName1 = (TextView)findViewById(R.id.fight_battle_show_right_name1);
		rightName2 = (TextView)findViewById(R.id.fight_battle_show_right_name2);
		rightName3 = (TextView)findViewById(R.id.fight_battle_show_right_name3);
		leftTeam1 = (RelativeLayout)findViewById(R.id.fight_battle_show_left_team1);
		leftTeam2 = (RelativeLayout)findViewById(R.id.fight_battle_show_left_team2);
		leftTeam3 = (RelativeLayout)findViewById(R.id.fight_battle_show_left_team3);
		rightTeam1 = (RelativeLayout)findViewById(R.id.fight_battle_show_right_team1);
		rightTeam2 = (RelativeLayout)findViewById(R.id.fight_battle_show_right_team2);
		rightTeam3 = (RelativeLayout)findViewById(R.id.fight_battle_show_right_team3);
		leftResult1 = (ImageView)findViewById(R.id.fight_battle_show_left_result1);
		leftResult2 = (ImageView)findViewById(R.id.fight_battle_show_left_result2);
		leftResult3 = (ImageView)findViewById(R.id.fight_battle_show_left_result3);
		rightResult1 = (ImageView)findViewById(R.id.fight_battle_show_right_result1);
		rightResult2 = (ImageView)findViewById(R.id.fight_battle_show_right_result2);
		rightResult3 = (ImageView)findViewById(R.id.fight_battle_show_right_result3);
		animate1 = (ImageView)findViewById(R.id.fight_battle_show_animate1);
		animate2 = (ImageView)findViewById(R.id.fight_battle_show_animate2);
		animate3 = (ImageView)findViewById(R.id.fight_battle_show_animate3);
		battleReport1 = (TextView)findViewById(R.id.fight_battle_show_report1);
		battleReport2 = (TextView)findViewById(R.id.fight_battle_show_report2);
		battleReport3 = (TextView)findViewById(R.id.fight_battle_show_report3);
		leftScore = (TextView)findViewById(R.id.fight_battle_show_left_score);
		rightScore = (TextView)findViewById(R.id.fight_battle_show_right_score);
		leftCoin = (TextView)findViewById(R.id.fight_battle_show_left_coin);
		rightCoin = (TextView)findViewById(R.id.fight_battle_show_right_coin);
		shareBattle = (TextView)findViewById(R.id.fight_battle_show_share_report);
		getReward = (Button)findViewById(R.id.fight_battle_show_get_reward);
		getReward.setVisibility(View.GONE);
		bottomParent = (LinearLayout)findViewById(R.id.fight_battle_show_bottom_parent);
		battleClose = (ImageButton)findViewById(R.id.fight_battle_show_close);

		// A saturation of 0 removes all colour, which gives greyscale.
		matrix = new ColorMatrix();
		matrix.setSaturation(0);
		filter = new ColorMatrixColorFilter(matrix);
		// These arrays let the animation code reach the views of a round through the round index.
		animates = new ImageView[3];
		leftTeams = new RelativeLayout[3];
		rightTeams = new RelativeLayout[3];

		animates[0] = animate1;
		animates[1] = animate2;
		animates[2] = animate3;

		leftTeams[0] = leftTeam1;
		leftTeams[1] = leftTeam2;
		leftTeams[2] = leftTeam3;
		rightTeams[0] = rightTeam1;
		rightTeams[1] = rightTeam2;
		rightTeams[2] = rightTeam3;



		// setFlags replaces every paint flag, so anti-aliasing is switched back on right after the
		// underline is set.
		battleReport1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		battleReport1.getPaint().setAntiAlias(true);
		battleReport2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		battleReport2.getPaint().setAntiAlias(true);
		battleReport3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		battleReport3.getPaint().setAntiAlias(true);
		shareBattle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		shareBattle.getPaint().setAntiAlias(true);
		
		battleClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes null to the game stage as the main window, which leaves this screen.
				GameMain.getInstance().getGameStage().setMainWindow(null, true);
			}
		});

		battleReport1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each report link passes its own round index, 0 to 2, which picks the matching
				// member pair.
				loadBattleReport(0);					
			}
		});
		battleReport2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				loadBattleReport(1);
			}
		});
		battleReport3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				loadBattleReport(2);
			}
		});

		shareBattle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends protocol 7826 with the battle index and both side ids; 17826 is passed
				// along as the second argument.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7826,
						new Object[]{idx,attacker.getId(), defenser.getId()}), 17826);
			}
		});

		getReward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a page with one reward card and selects it before showing it as the main
				// window.
				PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
				pageCard.addCard("领取奖励",R.layout.competition_reward_get);				
				pageCard.selectCard(R.layout.competition_reward_get);
				GameMain.getInstance().getGameStage().setMainWindow(pageCard,true);
			}
		});
	
	}
	
	/**
	 * Builds the report URL from the prefix, attacker member [round], "_", defender member
	 * [round], "_" and round. For example, prefix P with members 101 and 202 in round 1 gives
	 * P101_202_1. The flag is set before the wait panel appears and the -509 message is posted to
	 * the main thread.
	 */
	private void loadBattleReport(int round) {
		CrossServerTeamUtil.isClickFightBattleReport = true;
		GameMain.getInstance().showWaitingPanel(-506);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509,battleReportUrl
				+ attacker.getMemberList()[round] + "_"
				+ defenser.getMemberList()[round] + "_"
				+ round));	
	}
	
	public void loadFightData(FightBattleResultModelData modelData) {
		attacker = modelData.getAttacker();
		defenser = modelData.getDefenser();
		// The share link shows only when the current player belongs to either side. INVISIBLE
		// keeps its layout space, while GONE would drop it.
		if(isInTeam()){
			shareBattle.setVisibility(View.VISIBLE);
		}else {
			shareBattle.setVisibility(View.INVISIBLE);
		}
		// Integer division, so a battle count of 7 gives 2. The same quotient goes into the URL
		// below.
		this.idx = modelData.getBattleCount()/3;
		battleReportUrl = ServerInfo.connectedServerInfo.getBrUrl()+"3v3/"+modelData.getCurrentSeasonId()+"/"+modelData.getCurrentDay()+"/"+modelData.getBattleCount()/3+"_";
		// Names and formations are filled only when a side has exactly three names. The formation
		// loop indexes the three team layouts, so it expects at most three formations.
		if(attacker.getNameList().length == 3){
			leftName1.setText(attacker.getNameList()[0]);
			leftName2.setText(attacker.getNameList()[1]);
			leftName3.setText(attacker.getNameList()[2]);
			for(int i = 0;i<attacker.getFormationList().length;i++){
				loadTeamData(leftTeams[i],attacker.getFormationList()[i], true) ;
			}
		}
		if(defenser.getNameList().length == 3){
			rightName1.setText(defenser.getNameList()[0]);
			rightName2.setText(defenser.getNameList()[1]);
			rightName3.setText(defenser.getNameList()[2]);
			for(int i = 0;i<defenser.getFormationList().length;i++){
				loadTeamData(rightTeams[i],defenser.getFormationList()[i], false) ;
			}
		}
		// Html.fromHtml renders the gained value in the font colour while the label keeps the
		// default colour.
		leftScore.setText(Html.fromHtml("积分:" + "<font color='#e0a338'>" + attacker.getScoreAdd() + "</font>"));
		leftCoin.setText(Html.fromHtml("天下币:" + "<font color='#e0a338'>" + attacker.getMoneyAdd() + "</font>"));
		rightScore.setText(Html.fromHtml("积分:" + "<font color='#e0a338'>" + defenser.getScoreAdd() + "</font>"));
		rightCoin.setText(Html.fromHtml("天下币:" + "<font color='#e0a338'>" + defenser.getMoneyAdd() + "</font>"));
		
		// Starts the round chain from whatever value round holds, which is 0 right after
		// construction.
		playLeftAttackAnim();
	}

	/**
	 * Child i of the team layout shows the head of general data[sequence[i]]. An id of -1 marks an
	 * empty slot, and that child keeps its current background. The defense sequence reverses the
	 * three groups of three: child 0 reads data[6], child 3 reads data[3] and child 6 reads
	 * data[0].
	 */
	private void loadTeamData(RelativeLayout rl,int[] data,boolean isAttack){
		int[] sequence = attackSequence;
		if(!isAttack){
			sequence = defenseSequence;
		}
		for(int i = 0;i<rl.getChildCount();i++){
			if(data[sequence[i]] != -1){
				rl.getChildAt(i).setBackgroundDrawable(new BitmapDrawable(getResources(),GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(data[sequence[i]]).getHeadId())));
			}				

		}

	}
	
	/**
	 * Returns false when either side is missing. The loop uses the attacker list's length to index
	 * both lists, so both lists must be at least that long.
	 */
	private boolean isInTeam(){
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		if(attacker==null || defenser==null)
			return false;
		int[] attackerMemberIds = attacker.getMemberList();
		int[] defenderMemberIds = defenser.getMemberList();
		for(int i = 0;i<attackerMemberIds.length;i++){
			if(attackerMemberIds[i] == playerId || defenderMemberIds[i] == playerId){
				return true;
			}
		}
		return false;
	}

	private void setTeamGray(RelativeLayout rl){
		// The parameter is copied into a final local so the anonymous Runnable can capture it.
		final RelativeLayout teamRl = rl;
		// Waits 200 ms before greying each child's background, so the change lands after the
		// team's short shift animation.
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				for(int i = 0;i<teamRl.getChildCount();i++){
					teamRl.getChildAt(i).getBackground().setColorFilter(filter);
				}
			}
		}, 200);

	}

	private void setTranAnim(RelativeLayout rl){
		// Shifts the team 30 dip to the right for 10 ms. No fill-after is set, so the layout snaps
		// back and shows as a brief jolt.
		TranslateAnimation translateAnimation = new  TranslateAnimation(0.0f,ClientConfig.dip2px(30),0.0f, 0.0f); 
		//设置动画持续时间
		translateAnimation.setDuration(10);
		//把动画设置给队伍布局
		rl.startAnimation(translateAnimation);
	}

	private void playLeftAttackAnim(){
		// This guard ends the chain: battleResult calls back in after round 3 and nothing more
		// plays.
		if(round < 3){
			animates[round].setBackgroundResource(R.anim.battle_attack_anim);
			// The background set from the animation resource is read back and cast to start its
			// frames.
			animationDrawable = (AnimationDrawable) animates[round].getBackground();	 
			// The callback is posted before the animation starts. After 400 ms it clears the
			// effect, jolts the defending team and hands over to the reverse attack.
			new Handler().postDelayed(new Runnable() {			
				@Override
				public void run() {
					animates[round].setBackgroundResource(0);
					setTranAnim(rightTeams[round]);
					playRightAttackAnim();
				}
			}, 400);


			animationDrawable.start(); 
		}
		
	}

	private void playRightAttackAnim(){
		// Has no round check because it is only reached from playLeftAttackAnim's callback, where
		// round is still below 3.
		animates[round].setBackgroundResource(R.anim.battle_reverse_attack_anim);
		animationDrawable = (AnimationDrawable) animates[round].getBackground();	 
		// After 400 ms it clears the effect, jolts the attacking team and then resolves the round.
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				animates[round].setBackgroundResource(0);
				setTranAnim(leftTeams[round]);
				battleResult();
			}
		}, 400);

		animationDrawable.start(); 
	}

	private void battleResult(){
		// Incremented first, so round k shows fightResult[k-1]. Each full round takes about 800
		// ms.
		round ++;
		if(round == 1){
			// A value of 1 means the attacker won this round. Any other value is shown as a
			// defender win, and the losing team is greyed.
			if(attacker.getFightResult()[0] == 1){
				leftResult1.setBackgroundResource(R.drawable.arena_win);
				rightResult1.setBackgroundResource(R.drawable.arena_lost);
				setTeamGray(rightTeam1);
			}else{
				leftResult1.setBackgroundResource(R.drawable.arena_lost);
				rightResult1.setBackgroundResource(R.drawable.arena_win);
				setTeamGray(leftTeam1);
			}
			leftResult1.setVisibility(View.VISIBLE);
			battleReport1.setVisibility(View.VISIBLE);
			rightResult1.setVisibility(View.VISIBLE);
		}
		if(round == 2){
			if(attacker.getFightResult()[1] == 1){
				leftResult2.setBackgroundResource(R.drawable.arena_win);
				rightResult2.setBackgroundResource(R.drawable.arena_lost);
				setTeamGray(rightTeam2);
			}else{
				leftResult2.setBackgroundResource(R.drawable.arena_lost);
				rightResult2.setBackgroundResource(R.drawable.arena_win);
				setTeamGray(leftTeam2);
			}
			leftResult2.setVisibility(View.VISIBLE);
			battleReport2.setVisibility(View.VISIBLE);
			rightResult2.setVisibility(View.VISIBLE);
		}
		if(round == 3){
			if(attacker.getFightResult()[2] == 1){
				leftResult3.setBackgroundResource(R.drawable.arena_win);
				rightResult3.setBackgroundResource(R.drawable.arena_lost);
				setTeamGray(rightTeam3);
			}else{
				leftResult3.setBackgroundResource(R.drawable.arena_lost);
				rightResult3.setBackgroundResource(R.drawable.arena_win);
				setTeamGray(leftTeam3);
			}
			leftResult3.setVisibility(View.VISIBLE);
			battleReport3.setVisibility(View.VISIBLE);
			rightResult3.setVisibility(View.VISIBLE);
			// After the last round the bottom area appears as well.
			bottomParent.setVisibility(View.VISIBLE);
		}
		// Moves on to the next round's animation; once round is 3 this call does nothing.
		playLeftAttackAnim();
	}
}
