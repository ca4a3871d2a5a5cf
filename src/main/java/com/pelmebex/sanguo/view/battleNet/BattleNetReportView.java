/*
 * Shows the bracket report of one tournament session: the final, semifinals, quarterfinals,
 * 16-to-8 and 32-to-16 rounds, each in its own LinearLayout. request stores the session id and
 * sends protocol 4707 for it. update then reads the player list from GameModel and sorts players
 * into rounds by their state value. It appends one row per match, or a placeholder when a round
 * has no players or is the viewed live session's round in progress. Each row carries five
 * underlined report links tagged with a round state, a link index and a player id. Tapping one
 * builds a playoff file URL from those tags and the session id, downloads it off the UI thread and
 * hands the result to the main thread.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.battleNet.Player;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class BattleNetReportView extends GameViewBase<IBattleNetReportView> implements IBattleNetReportView,IOnKeyBackDown {

	private final static String TAG = BattleNetReportView.class.getSimpleName();

	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;

	private Button _btnReturn = null;

	/**
	 * Containers for the five rounds. update and empty only append children to them, so each call
	 * adds rows or placeholders after whatever is already there.
	 */
	private LinearLayout _layReportFinal = null;
	private LinearLayout _layReportMiddle = null;
	private LinearLayout _layReportBottom = null;
	private LinearLayout _layReport16to8 = null;
	private LinearLayout _layReport32to16 = null;
	
	/**
	 * Session whose report is shown. request sets it and getSession returns it. update compares it
	 * with the model's current session, and reportClickListener puts it into each report URL.
	 */
	private int _sessionId;
	
	public BattleNetReportView(Context context) {
		super(context);
	}

	public BattleNetReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleNetReportView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Replaces the inflated layout params with RelativeLayout params that fill both
		// dimensions.
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		_tvTitleBorder = (TextView)this.findViewById(R.id.battleNetHistory_tvTitleBorder);
		_tvTitle = (TextView)this.findViewById(R.id.battleNetHistory_tvTitle);
		_btnReturn = (Button)this.findViewById(R.id.battleNetReport_btnReturn);
		
		_layReportFinal = (LinearLayout)this.findViewById(R.id.battleNetReport_layReportFinal);
		_layReportMiddle = (LinearLayout)this.findViewById(R.id.battleNetReport_layReportMiddle);
		_layReportBottom = (LinearLayout)this.findViewById(R.id.battleNetReport_layReportBottom);
		_layReport16to8 = (LinearLayout)this.findViewById(R.id.battleNetReport_layReport16to8);
		_layReport32to16 = (LinearLayout)this.findViewById(R.id.battleNetReport_layReport32to16);
	
		// _tvTitleBorder shows the same title text as _tvTitle, thickened by a 3px fill-and-stroke
		// and fake bold in dark brown, while _tvTitle uses orange. Together the pair gives an
		// outlined title.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.setTextColor(Color.parseColor("#502a11"));
		_tvTitle.setTextColor(Color.parseColor("#ffa007"));
		
		_tvTitleBorder.setText(BattleNetConstant.battleNetName);
		_tvTitle.setText(BattleNetConstant.battleNetName);

		// The controller is installed after every field above is bound, so any call it makes back
		// into this view, such as setExitButtonOnClickListener, finds _btnReturn already set.
		this.setController(new BattleNetReportViewController(this));
	}

	/**
	 * Layout resource ids are reused as keys for View.setTag(int, Object), which accepts only
	 * resource ids as keys. Under them each report link stores its round state, link index and
	 * player id for reportClickListener.
	 */
	int STATE = R.layout.battlenet_report;
	int ROUND = R.layout.battlenet_item_report;
	int PLAYERID = R.layout.battlenet_entrance;
	
	/**
	 * Inflates one match row, sets its title to the given styled text and wires its five report
	 * links. All five links share state and playerId but get link indexes 0 to 4, so each click
	 * resolves to a distinct file name. When isVisible is false the links are set to GONE and only
	 * the title remains.
	 */
	private void addItem(LinearLayout layout,int playerId,int state, Spanned spanned,boolean isVisible){
		LinearLayout lay = (LinearLayout)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenet_item_report, null);
		TextView tvTitle = (TextView)lay.findViewById(R.id.battleNetReportItem_tvTitle);
		tvTitle.setText(spanned);
		
		TextView tvReport1 = (TextView)lay.findViewById(R.id.battleNetReportItem_tvReport1);
		TextView tvReport2 = (TextView)lay.findViewById(R.id.battleNetReportItem_tvReport2);
		TextView tvReport3 = (TextView)lay.findViewById(R.id.battleNetReportItem_tvReport3);
		TextView tvReport4 = (TextView)lay.findViewById(R.id.battleNetReportItem_tvReport4);
		TextView tvReport5 = (TextView)lay.findViewById(R.id.battleNetReportItem_tvReport5);
		
		// Wraps each link's inflated text in <u> so it renders underlined.
		tvReport1.setText(Html.fromHtml("<u>" + tvReport1.getText()+"</u>"));
		tvReport2.setText(Html.fromHtml("<u>" + tvReport2.getText()+"</u>"));
		tvReport3.setText(Html.fromHtml("<u>" + tvReport3.getText()+"</u>"));
		tvReport4.setText(Html.fromHtml("<u>" + tvReport4.getText()+"</u>"));
		tvReport5.setText(Html.fromHtml("<u>" + tvReport5.getText()+"</u>"));
		
		tvReport1.setTag(STATE, state);
		tvReport2.setTag(STATE, state);
		tvReport3.setTag(STATE, state);
		tvReport4.setTag(STATE, state);
		tvReport5.setTag(STATE, state);
		
		tvReport1.setTag(ROUND, 0);
		tvReport2.setTag(ROUND, 1);
		tvReport3.setTag(ROUND, 2);
		tvReport4.setTag(ROUND, 3);
		tvReport5.setTag(ROUND, 4);
		
		tvReport1.setTag(PLAYERID, playerId);
		tvReport2.setTag(PLAYERID, playerId);
		tvReport3.setTag(PLAYERID, playerId);
		tvReport4.setTag(PLAYERID, playerId);
		tvReport5.setTag(PLAYERID, playerId);
		
		tvReport1.setOnClickListener(reportClickListener);
		tvReport2.setOnClickListener(reportClickListener);
		tvReport3.setOnClickListener(reportClickListener);
		tvReport4.setOnClickListener(reportClickListener);
		tvReport5.setOnClickListener(reportClickListener);
		
		if(isVisible){
			tvReport1.setVisibility(VISIBLE);
			tvReport2.setVisibility(VISIBLE);
			tvReport3.setVisibility(VISIBLE);
			tvReport4.setVisibility(VISIBLE);
			tvReport5.setVisibility(VISIBLE);
		}else{
			tvReport1.setVisibility(GONE);
			tvReport2.setVisibility(GONE);
			tvReport3.setVisibility(GONE);
			tvReport4.setVisibility(GONE);
			tvReport5.setVisibility(GONE);
		}
		
		layout.addView(lay);
	}
	
	/**
	 * Appends a centered placeholder saying the round has not started. In high definition mode the
	 * text is 14sp. Otherwise it uses a raw pixel size: 12px when Common.getTypes() returns 1 and
	 * 14px in every other case.
	 */
	private void addBlank(LinearLayout layout){
		TextView tv = new TextView(getContext());
		tv.setText("该轮比赛还未开始");
		tv.setTextColor(Color.parseColor("#fffbcc"));
		if (ClientConfig.isHighDefinitionMode())
	        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
		else if (Common.getTypes()==1)
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.0f);
		else
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.0f);
		tv.setGravity(Gravity.CENTER);
		layout.addView(tv);
	}
	
	@Override
	public void setExitButtonOnClickListener(OnClickListener l) {
		_btnReturn.setOnClickListener(l);
	}
	
	@Override
	public void request(int session) {
		// Stored before sending, because update and reportClickListener read _sessionId later.
		_sessionId = session;
		Log.e(TAG, "session:["+_sessionId+"]");
		// Sends protocol 4707 carrying only the session id. Nothing comes back from this call;
		// update reads players from GameModel instead.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4707, new Object[]{_sessionId}),
				14707);
	}
	
	@Override
	public int getSession() {
		return _sessionId;
	}

	@Override
	public void update() {
		
		// The model's current session and state decide which rounds are withheld. A round is
		// blanked as in progress only when the viewed session is the current one and curState
		// equals that round's start state.
		BattleNetStateModelData bnsmd = GameModel.getInstance().getModelDataRoot().getBattleNetStateModelData();
		int curSession = bnsmd.getBattleNetSession();
		int curState = bnsmd.getBattleNetState();
		bnsmd.getBattleNetPreliminaryCurrentRound();//当前预选赛轮次
		
		// Kept in the players field. A null or empty array turns the whole report into
		// placeholders through empty().
		players = GameModel.getInstance().getModelDataRoot().getBattleNetProgressModelData().getPlayers();
		if(players != null && players.length != 0){
			//决赛
			Player winner = null; 
			Player sencond = null; 
			int max4 = 4; 
			//半决赛4
			Player[] player4 = new Player[max4]; 
			int count4 = 0; 
			int max8 = 8; 
			//冠军赛8
			Player[] player8 = new Player[max8]; 
			int count8 = 0; 
			int max16 = 16; 
			//冠军赛16
			Player[] player16 = new Player[max16]; 
			int count16 = 0; 
			
			int k = 1;
			for(int j=0;j<players.length;j++){
				Log.d(TAG, "name:["+players[j].getName()+"]" + ",level:["+players[j].getLevel()+"],st:["+players[j].getState() + "]");
				//决赛
				if(players[j].getState() == 14){
					winner = players[j];
				}
				if(players[j].getState() == 13){
					sencond = players[j];
				}
				
				if(players[j].getState()>=11){
					player4[count4] = players[j];
					count4++;
				}
				if(players[j].getState()>=9){
					player8[count8] = players[j];
					count8++;
				}
				if(players[j].getState()>=7){
					player16[count16] = players[j];
					count16++;
				}
				k++;
			}
			
			// The final row appears only when a state-14 player exists, and not when the viewed
			// session is the current one while its state is Promotion4_START.
			if(winner!=null  && !(curSession==_sessionId&&BattleNetConstant.Promotion4_START==curState)){
				Spanned spanned = null;
				if (sencond == null) { // 自动轮空晋级
					spanned = Html.fromHtml("<font color=\"#fbe381\">" + winner.getName()
							+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
				}else
					spanned = Html.fromHtml("<font color=\"#fbe381\">" + winner.getName()+ "</font>  <font color=\"#c37230\">胜</font>  <font color=\"#fbe381\">" + sencond.getName() + "</font>");
				// The row is keyed by the champion's player id under PromotionFinal_START, so its
				// links name files for that id and state.
				addItem(_layReportFinal,winner.getPlayerId(), BattleNetConstant.PromotionFinal_START,spanned, true);
			}else{
				//决赛
				addBlank(_layReportFinal);
			}
			
			//如果还没开始,或者没有人参加
			if((player4[0] == null && player4[1] == null && player4[2] == null && player4[3] == null)){
				// No player reached state 11, so the semifinal section gets a placeholder.
				addBlank(_layReportMiddle);
			}else if(curSession==_sessionId&&BattleNetConstant.Promotion4_START==curState){
				// The viewed session is live and in Promotion4_START, so semifinal results are
				// withheld.
				addBlank(_layReportMiddle);
			}else{
				//半决赛
				if(player4[0] != null || player4[1]!=null){
					// player4 holds up to two pairs, (0,1) and (2,3). A pair with both players
					// shows winner and loser; a pair with one player shows that player advancing
					// alone.
					if(player4[0] != null && player4[1]!=null){
						// The higher state wins. With states 11 and 13, the state-13 player is
						// named first and the state-11 player second.
						String middle1WinName = player4[0].getState()>player4[1].getState()?player4[0].getName():player4[1].getName();
						String middle1LostName = player4[0].getState()<player4[1].getState()?player4[0].getName():player4[1].getName();
						Spanned middle1Span = Html.fromHtml("<font color=\"#fbe381\">" + middle1WinName
								+ "</font>  <font color=\"#c37230\">胜</font>  <font color=\"#fbe381\">" + middle1LostName + "</font>");
						// Links of a full semifinal pair are keyed to the first player of the
						// pair.
						addItem(_layReportMiddle,player4[0].getPlayerId(), BattleNetConstant.Promotion4_START, middle1Span, true);
					}else if(player4[0]==null){
						Spanned middle1Span = Html.fromHtml("<font color=\"#fbe381\">" + player4[1].getName()
								+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
						addItem(_layReportMiddle,player4[1].getPlayerId(), BattleNetConstant.Promotion4_START, middle1Span, true);
					}else{
						Spanned middle1Span = Html.fromHtml("<font color=\"#fbe381\">" + player4[0].getName()
								+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
						addItem(_layReportMiddle,player4[0].getPlayerId(), BattleNetConstant.Promotion4_START, middle1Span, true);
					}
				}
				if(player4[2] != null || player4[3]!=null){
					if(player4[2] != null && player4[3]!=null){
						String middle2WinName = player4[2].getState()>player4[3].getState()?player4[2].getName():player4[3].getName();
						String middle2LostName = player4[2].getState()<player4[3].getState()?player4[2].getName():player4[3].getName();
						Spanned middle2Span = Html.fromHtml("<font color=\"#fbe381\">" + middle2WinName
								+ "</font>  <font color=\"#c37230\">胜</font>  <font color=\"#fbe381\">" + middle2LostName + "</font>");
						addItem(_layReportMiddle,player4[2].getPlayerId(), BattleNetConstant.Promotion4_START, middle2Span, true);
					}else if(player4[2]==null){
						Spanned middle2Span = Html.fromHtml("<font color=\"#fbe381\">" + player4[3].getName()
								+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
						addItem(_layReportMiddle,player4[3].getPlayerId(), BattleNetConstant.Promotion4_START, middle2Span, true);
					}else{
						Spanned middle2Span = Html.fromHtml("<font color=\"#fbe381\">" + player4[2].getName()
								+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
						addItem(_layReportMiddle,player4[2].getPlayerId(), BattleNetConstant.Promotion4_START, middle2Span, true);
					}
				}
			}
			
			//如果还没开始,或者没有人参加
			if(player8[0] == null && player8[1] == null && player8[2] == null && player8[3] == null && 
			   player8[4] == null && player8[5] == null && player8[6] == null && player8[7] == null ){
				// No player reached state 9.
				addBlank(_layReportBottom);
			}else if(curSession==_sessionId&&BattleNetConstant.Promotion8_START==curState){
				addBlank(_layReportBottom);
			}else{
				//1/4决赛
				int j =1;
				// j runs one ahead of i, so j is even at i = 1, 3, 5 and 7. Each of those passes
				// pairs player8[i-1] with player8[i], and i-1 is never negative there. At most
				// four rows result, one per pair holding any player.
				for(int i=0;i<player8.length;i++,j++){
					if(j % 2 == 0){
						if(player8[i] != null || player8[i-1]!=null){
							if(player8[i] != null && player8[i-1]!=null){
								String bottom1WinName = player8[i].getState()>player8[i-1].getState()?player8[i].getName():player8[i-1].getName();
								String bottom1LostName = player8[i].getState()<player8[i-1].getState()?player8[i].getName():player8[i-1].getName();
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + bottom1WinName
									+ "</font>  <font color=\"#c37230\">胜</font>  <font color=\"#fbe381\">" + bottom1LostName + "</font>");
								// Unlike the semifinals, a full pair here is keyed to the second
								// player, player8[i].
								addItem(_layReportBottom,player8[i].getPlayerId(), BattleNetConstant.Promotion8_START, bottom1Span, true);
							}else if(player8[i]==null){
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + player8[i-1].getName()
									+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
								addItem(_layReportBottom,player8[i-1].getPlayerId(), BattleNetConstant.Promotion8_START, bottom1Span, true);
							}else{
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + player8[i].getName()
									+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
								addItem(_layReportBottom,player8[i].getPlayerId(), BattleNetConstant.Promotion8_START, bottom1Span, true);
							}
						}
					}
				}
			}
			
			//16强
			boolean check16exists = false;
			// True when any of the 16 slots holds a player, which matches count16 being above
			// zero.
			for(int i=0;i<player16.length;i++){
				if(player16[i] != null){
					check16exists = true;
				}
			}
			
			//如果没有人参加
			if(!check16exists){
				addBlank(_layReport16to8);
			}else if(curSession==_sessionId&&BattleNetConstant.Promotion16_START==curState){
				addBlank(_layReport16to8);
			}else{
				//16进8
				
				int j =1;
				// Same pairing as the quarterfinals, over eight pairs, keyed to player16[i] when
				// both players are present.
				for(int i=0;i<player16.length;i++,j++){
					if(j % 2 == 0){
						if(player16[i] != null || player16[i-1]!=null){
							if(player16[i] != null && player16[i-1]!=null){
								String bottom1WinName = player16[i].getState()>player16[i-1].getState()?player16[i].getName():player16[i-1].getName();
								String bottom1LostName = player16[i].getState()<player16[i-1].getState()?player16[i].getName():player16[i-1].getName();
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + bottom1WinName
										+ "</font>  <font color=\"#c37230\">胜</font>  <font color=\"#fbe381\">" + bottom1LostName + "</font>");
								addItem(_layReport16to8,player16[i].getPlayerId(), BattleNetConstant.Promotion16_START, bottom1Span, true);
							}else if(player16[i]==null){
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + player16[i-1].getName()
										+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
								addItem(_layReport16to8,player16[i-1].getPlayerId(), BattleNetConstant.Promotion16_START, bottom1Span, true);
							}else{
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + player16[i].getName()
										+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
								addItem(_layReport16to8,player16[i].getPlayerId(), BattleNetConstant.Promotion16_START, bottom1Span, true);
							}
						}
					}
				}
			}
			
			//32强
			boolean checkExists = false;
			// Scans the whole server array, so this section shows a placeholder only when every
			// entry is null.
			for(int i=0;i<players.length;i++){
				if(players[i] != null){
					checkExists = true;
				}
			}
			
			//如果没有人参加
			if(!checkExists){
				// For this round, the blank for a live session is chosen when its state is
				// Preliminary_FINISH rather than a Promotion32 state.
				addBlank(_layReport32to16);
			}else if(curSession==_sessionId&&BattleNetConstant.Preliminary_FINISH==curState){
				addBlank(_layReport32to16);
			}else{
				//32进16
				
				int j =1;
				// Pairs consecutive entries of the full array, so 32 entries yield up to 16 rows.
				// When the length is odd, the last entry has no partner and the else branch
				// handles it.
				for(int i=0;i<players.length;i++,j++){
					if(j % 2 == 0){
						if(players[i] != null || players[i-1]!=null){
							if(players[i] != null && players[i-1]!=null){
								String bottom1WinName = players[i].getState()>players[i-1].getState()?players[i].getName():players[i-1].getName();
								String bottom1LostName = players[i].getState()<players[i-1].getState()?players[i].getName():players[i-1].getName();
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + bottom1WinName
										+ "</font>  <font color=\"#c37230\">胜</font>  <font color=\"#fbe381\">" + bottom1LostName + "</font>");
								addItem(_layReport32to16, players[i].getPlayerId(), BattleNetConstant.Promotion32_START, bottom1Span, true);
							}else if(players[i]==null){
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + players[i-1].getName()
										+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
								addItem(_layReport32to16, players[i-1].getPlayerId(), BattleNetConstant.Promotion32_START, bottom1Span, true);
							}else{
								Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + players[i].getName()
										+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
								addItem(_layReport32to16, players[i].getPlayerId(), BattleNetConstant.Promotion32_START, bottom1Span, true);
							}
						}
					}else{
						//如果一开始是单数，有人自动轮空，同步显示32强报名玩家
						if(players[i] != null && i == players.length-1){
							// Example with five players: pairs (0,1) and (2,3) give two rows. Then
							// at i = 4, j is 5 and i is the last index, so players[4] gets a row
							// whose links are hidden because isVisible is false.
							Spanned bottom1Span = Html.fromHtml("<font color=\"#fbe381\">" + players[i].getName()
									+ "</font>  <font color=\"#c37230\">自动轮空晋级</font>");
							addItem(_layReport32to16, players[i].getPlayerId(), BattleNetConstant.Promotion32_START, bottom1Span, false);
						}
					}
				}
			}
			
		}
		else{
			empty();
		}
	}

	/**
	 * Holds the array read by the latest update call.
	 */
	Player[] players;

	@Override
	public void empty() {
		addBlank(_layReportFinal);
		addBlank(_layReportMiddle);
		addBlank(_layReportBottom);
		addBlank(_layReport16to8);
		addBlank(_layReport32to16);
		
	}
	
	@Override
	public boolean onKeyBackDown() {
		return true;
	}

	/**
	 * Loads the clicked match report from the battle report server on a thread of its own and
	 * hands it to the main thread.
	 */
	OnClickListener reportClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// The URL has the form brUrl/playoff/session/n followed by state, link index and
			// player id, joined with no separator. For session 7, state s, link index 2 and player
			// 1001, it ends in /playoff/7/n, then s, then 21001.
			String _battleUrl = ServerInfo.connectedServerInfo.getBrUrl() +"/playoff/";
			String nameExtension = "n"+v.getTag(STATE)+ v.getTag(ROUND) + v.getTag(PLAYERID);
			final String url = _battleUrl + _sessionId+"/"+nameExtension;
			
			// The download runs on a new thread so the network call does not block the UI thread.
			// Each click starts its own thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String _json = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(url,null);
					// Toasts and the waiting panel touch views, so the result goes back to the UI
					// thread before either is used.
					GameMain.getInstance().getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A missing report returns the server's HTML 404 page instead of data, so its title
							// text is checked. A server that can't be reached gives null, which -507 reports.
							if (_json != null && _json.contains("<title>404 Not Found</title>")){
								ToastMgr.getInstance().showToast("战报文件不存在");
							}else{
								//等待加载数据
								GameMain.getInstance().showWaitingPanel(-506);
								//发送消息
								GameMain.getInstance().sendMsgToMainThread(
										MessageFactory.creatMessage(
												-507, 0,_json));
							}
						}
					});
				}
			}).start();
		}
		
	};
}
