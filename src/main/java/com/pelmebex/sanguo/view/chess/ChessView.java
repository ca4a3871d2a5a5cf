/*
 * A 6×6 board-game screen. It builds a grid of PieceView cells, fills them from the chess model
 * data, and replays the turn's removal and replacement frames as timed animations while a portrait
 * plays expressions. Server time ticks from GameMain drive the countdown and decide which of the
 * begin, buy and reward buttons are shown. The isPlaying and isPlayingInit flags tell callers when
 * the turn animation or the opening fade-in is still running. Both reward dialogs reset the board
 * through init.
 */
package com.pelmebex.sanguo.view.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.chess.ChessTurnModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import org.json.JSONObject;

/**
 * Listens for time ticks only while attached to a window, and always reports the back key as
 * handled.
 */
public class ChessView extends GameViewBase<IChessView> implements IChessView,IOnKeyBackDown,TimeTickTask.TimeTickListener{
	ImageView 	_ivAnim = null;
	TextView 	_tvTop  = null;
	TextView 	_tvTopYear  = null;
	TextView	_tvPlayNum = null;
	TextView    _tvTime = null;
	TextView    _tvScore = null;
	TextView    _tvReward = null;
	TextView   tvScoreLabel= null;
	Button		_btnBegin = null;
	Button		chess_btnBuy = null;
	private TextView chess_tvRewardLabel;
	Button		chess_raward = null;
	/**
	 * del and news are indexed [frame][row][col]. They are set by playAnim and read later by
	 * animHandler. A del value of -1 means the cell is not animated in that frame and simply takes
	 * its news value.
	 */
	int [][][] del ;
	int [][][] news ;
	/**
	 * Indexed [row][col] and filled once in onFinishInflate. Any board array from the model must
	 * therefore fit within 6 rows and 6 columns.
	 */
	PieceView[][] chessBorad = new PieceView[6][6];
	boolean playing = false;
	/**
	 * True from the start of playAnim until 1200 ms after the last frame is handled, or cleared at
	 * once when there are no frames.
	 */
	boolean isPlaying = false;
	private TextView chess_tvReward;
	
	public ChessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChessView(Context context) {
		super(context);
	}
	 
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		 
		_ivAnim  = (ImageView)findViewById(R.id.chess_ivAnim);
		_tvTop  = (TextView)findViewById(R.id.chess_tvTop);
		_tvTopYear  = (TextView)findViewById(R.id.chess_tvTopYear);
		_tvPlayNum  = (TextView)findViewById(R.id.chess_tvPlayNum);
		_tvTime  = (TextView)findViewById(R.id.chess_tvTime);
		_tvScore  = (TextView)findViewById(R.id.chess_tvScore);
		_tvReward  = (TextView)findViewById(R.id.chess_tvReward);
		tvScoreLabel  = (TextView)findViewById(R.id.chess_tvScoreLabel);
		_btnBegin  = (Button)findViewById(R.id.chess_btnBegin);
		chess_btnBuy  = (Button)findViewById(R.id.chess_btnBuy);
		chess_tvRewardLabel  = (TextView)findViewById(R.id.chess_tvRewardLabel);
		chess_raward = (Button)findViewById(R.id.chess_btnrward);
		chess_tvReward = (TextView)findViewById(R.id.chess_tvReward);
		
		chess_raward.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Sends protocol message 5306, paired with 15306, straight from this view.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5306),15306);
			}
			
		});
		
		RelativeLayout lay = (RelativeLayout)findViewById(R.id.chess_layChess);
		
		LinearLayout layRows = new LinearLayout(getContext());
		layRows.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lpRows = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lpRows.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layRows.setLayoutParams(lpRows);
		lay.addView(layRows);
		// Builds six horizontal rows of six pieces. Each piece starts as type 0 and stays
		// invisible until updateChessBoard or playInitAnim shows it.
		for(int i = 0 ;i <6;i++){
			
			
			
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setPadding(0, 4, 0, 4);
			for(int j = 0 ; j <6;j++){
				PieceView v  = (PieceView)GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.chess_piece, null);
				v.setParentView(this);
				v.setType(0);
				v.setPos(i, j);
				LinearLayout.LayoutParams lpV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				lpV.setMargins(7, 0, 7, 0);
				// When Common.getTypes() is 1, cells get a fixed 32×32 size with 2 px side margins
				// in place of the wrap-content size and 7 px margins.
				if(Common.getTypes() == 1){
					lpV = new LinearLayout.LayoutParams(32,32);
					lpV.setMargins(2, 0, 2, 0);
				}
				
				// High-definition mode then overrides only the margins: 5 dip on the left, top and
				// right, 0 at the bottom. The cell size chosen above is kept.
				if(ClientConfig.isHighDefinitionMode())
				{
					lpV.setMargins(ClientConfig.dip2px(5f),ClientConfig.dip2px(5f), ClientConfig.dip2px(5f), 0);
				}
				
				
				v.setLayoutParams(lpV);
				row.addView(v);
				chessBorad[i][j] = v;
				// The tag encodes the position, for example "2_3" for row 2, column 3.
				chessBorad[i][j].setTag(new StringBuilder().append(i).append("_").append(j).toString());
				chessBorad[i][j].setVisibility(View.INVISIBLE);
			}
			layRows.addView(row);
		}

		// The controller is created only after the grid and all views exist.
		setController(new ChessViewController(this));
		
		// The Vietnam build shrinks the info labels: 8 sp in high-definition mode, otherwise 10
		// raw pixels.
		if (UnionSet.isVietnamVersion) {
			//越南版
			if(ClientConfig.isHighDefinitionMode())
			{
				_tvPlayNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				_tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				_tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				_tvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				tvScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				chess_tvRewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
				chess_tvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP,8);
			}
			else
			{
				_tvPlayNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
				_tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
				_tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
				_tvReward.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
				tvScoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
				chess_tvRewardLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
				chess_tvReward.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
			}
		}
		
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so onTimeTick only runs while this view
		// is on screen.
		GameMain.getInstance().addTimeTickListener(this);	
		// If no remaining games (pt) are left on attach, the buy and reward buttons are shown
		// right away.
		if(GameModel.getInstance().getModelDataRoot().getChessModelData()!=null){
			if(0==GameModel.getInstance().getModelDataRoot().getChessModelData().getPt()){
				Log.i("test", "4------------> 剩余次数："+GameModel.getInstance().getModelDataRoot().getChessModelData().getPt());
				setBuyVisible();
			}
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);	
	}

	@Override
	public void updateChessBoard() {
		
		// Shows the best score (scm), the yearly score (sc), the remaining count (pt) and the
		// current score (scs). Only cells covered by tb are retyped and made visible. A null tb
		// leaves the board unchanged.
		if(!playing){
			int pt =GameModel.getInstance().getModelDataRoot().getChessModelData().getPt();
			int scs =GameModel.getInstance().getModelDataRoot().getChessModelData().getScs();
			_tvTop.setText(  GameModel.getInstance().getModelDataRoot().getChessModelData().getScm() + "");
			_tvTopYear.setText(  GameModel.getInstance().getModelDataRoot().getChessModelData().getSc() + "");
			_tvPlayNum.setText(String.format("剩余棋局次数：%1$s", pt));
			_tvScore.setText(String.format("%1$s分", scs));
			int [][] tb = GameModel.getInstance().getModelDataRoot().getChessModelData().getTb();
			
			if(tb!=null){
				for(int i = 0 ;i <tb.length;i++){
					for(int j = 0 ;j < tb[i].length;j++){
						chessBorad[i][j].setType(tb[i][j]);
						chessBorad[i][j].setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		
	}
	
	
	@Override
	public void playAnim(int newValue) {
		
		isPlaying = true;
		
		ChessTurnModelData data = GameModel.getInstance().getModelDataRoot().getChessTurnModelData();
		
		 // Each frame i is posted at i×1200 ms. For example, three frames run at 0, 1200 and 2400
		 // ms, and the score popup starts at 3×1200 = 3600 ms.
		 del = data.getPlayDel();
		 news = data.getPlayNew(); 
		 int length = del.length;
		 
		 if(length!=0){
			 for(int i =0 ;i < del.length;i++){
				 Message msg = new Message();
				 msg.arg1 = i;
				 
				 animHandler.sendMessageDelayed(msg, i*1200);
			 }
		 }else{
			 isPlaying = false;
		 }
		 // Renders newValue with the chess_num digit image through ImgNumber. This local _ivAnim
		 // shadows the portrait field of the same name.
		 Bitmap imgNum = TypeConvert.Drawable2Bitmap(getResources().getDrawable(R.drawable.chess_num));
		Bitmap img =  ImgNumber.fromAssert(imgNum, newValue).getBitmap();
		ImageView _ivAnim = (ImageView)findViewById(R.id.chess_ivAnimNum);
		_ivAnim.setImageBitmap(img);
		findViewById(R.id.chess_layAnimNum).postDelayed(new Runnable(){

			@Override
			public void run() {
				// The popup rises 50 px over 300 ms and is hidden at the end. The score label is
				// then reread from the model, so it shows the updated scs.
				TranslateAnimation anim = new TranslateAnimation(0, 0,0, -50);
				anim.setDuration(300);
				anim.setAnimationListener(new Animation.AnimationListener(){

					@Override
					public void onAnimationStart(Animation arg0) {
						findViewById(R.id.chess_layAnimNum).setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						findViewById(R.id.chess_layAnimNum).setVisibility(GONE);
						int scs =GameModel.getInstance().getModelDataRoot().getChessModelData().getScs();
						_tvScore.setText(String.format("%1$s分", scs));
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
				});
				findViewById(R.id.chess_layAnimNum).startAnimation(anim);
			}
			
		}, del.length*1200);
	}
	/**
	 * Built when the view is constructed, so messages run on that thread. It reads the del and
	 * news fields when each message is handled, not when it was posted. For a cell whose del value
	 * is not -1, the piece first shows the del type, animates toward the news type, and is set to
	 * that type when its animation ends.
	 */
	Handler animHandler = new Handler(){
		
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			int i = msg.arg1;
			int [][] delFrame = del[i];
			for(int j =0 ;j < delFrame.length;j++){
				
				for(int k = 0 ; k < delFrame[j].length;k++){
				if(delFrame[j][k]!=-1){
					chessBorad[j][k].setType(delFrame[j][k]);
					chessBorad[j][k].playAnim( news[i][j][k]);
					
					final int finalI = i;
					final  int finalJ = j;
					final  int finalK = k;
					
					chessBorad[j][k].setOnAnimEnd(new IPieceViewAnimEnd(){

						@Override
						public void onAnimationEnd() {
							chessBorad[finalJ][finalK].setType(news[finalI][finalJ][finalK]);
						}
						
						
					});
				}else{
					chessBorad[j][k].setType(news[i][j][k]);
				}
				}
			}
			
			// The last frame clears isPlaying 1200 ms later, matching the spacing between frames.
			if(i== del.length-1){
				postDelayed(new Runnable(){

					@Override
					public void run() {
						isPlaying = false;
					}
					
				}, 1200);
			}
			
			// Only frames 1, 3, 6 and 9 trigger a portrait expression. A turn with fewer frames
			// shows fewer expressions, and one with a single frame shows none.
			if(i== 1){//笑一笑
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_laugh_anim);
				_ivAnim.setBackgroundDrawable(anim);
				
				anim.start();
				onAnimEnd(anim);
				
			}else if(i==3){//惊讶
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_surprised_anim);
				_ivAnim.setBackgroundDrawable(anim);
				
				anim.start();
				
				onAnimEnd(anim);
				
			}else if(i==6){//鼓舞
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_inspire_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}else if(i==9){//动情
				AnimationDrawable anim = (AnimationDrawable)getContext().getResources().getDrawable(R.anim.beauty_show_meet_anim);
				_ivAnim.setBackgroundDrawable(anim);
				anim.start();
				onAnimEnd(anim);
			}
		}
		 
	};
	
	/**
	 * Sums the duration of every frame to know when one pass of the drawable finishes. For
	 * example, 4 frames of 100 ms give 400 ms, after which the portrait returns to
	 * beauty_show_boy_0.
	 */
	private void onAnimEnd(AnimationDrawable drawable){
		AnimationDrawable anim = drawable;
		int count = anim.getNumberOfFrames();
	    int duration =0;
	    for (int i=0; i<count; i++) {
	        duration += anim.getDuration(i);
	    }
	    
	    new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				_ivAnim.setBackgroundResource(R.drawable.beauty_show_boy_0);
			}
	    	
	    }, duration);
	}

	@Override
	public void setBeginButtonOnClickListener(OnClickListener listener) {
		final OnClickListener clickListener = listener;
		_btnBegin.setOnClickListener(clickListener);
	}

	@Override
	public void playInitAnim() {
		// Hides every cell, then reveals them in row-major order. Cell (i,j) fades in at
		// (i×6+j+1)×100 ms, so (0,0) appears at 100 ms and (5,5) at 3600 ms.
		isPlayingInit = true;
		for(int i = 0 ; i < chessBorad.length;i++){
			
			
			for(int j = 0 ; j < chessBorad[i].length;j++){
				chessBorad[i][j].setVisibility(INVISIBLE);
			}
		}
		int count = 1;
		
		Handler initHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				PieceView v = chessBorad[msg.arg1][msg.arg2];
				v.setVisibility(View.VISIBLE);
				
				AlphaAnimation anim = new AlphaAnimation(0, 1);
				anim.setDuration(100);
				anim.setFillAfter(true);
				
				v.startAnimation(anim);
				
				// Cell (5,5) is posted last, so isPlayingInit clears about 100 ms after the final
				// fade-in. This check depends on the 6×6 board size.
				if(msg.arg1==5&&msg.arg2==5){
					postDelayed(new Runnable(){

						@Override
						public void run() {
							isPlayingInit = false;
						}
						
					}, 100);
				}
			}
			
		};
		
		
		for(int i = 0 ; i < chessBorad.length;i++){
			
			
			for(int j = 0 ; j < chessBorad[i].length;j++){
				int ruration = count * 100;
				count++;
				Message msg = new Message();
				msg.arg1 = i;
				msg.arg2 = j;
				initHandler.sendMessageDelayed(msg, ruration);
			}
		}
		
	}
 
	boolean isPlayingInit = false;
	 

	@Override
	public boolean isPlaying() {
		return isPlaying;
	}

	@Override
	public boolean isPlayingInit() {
		 
		return isPlayingInit;
	}

	@Override
	public void showDialog(JSONObject object) {
		
		// optInt yields 0 for a missing key. A zero "sc" shows only a toast. Otherwise "ig"
		// chooses whether the silver and soul-stone amounts appear in the message. Every path ends
		// in init.
		int sl = object.optInt("sl");
		int soul = object.optInt("soul");
		
		int scs = object.optInt("sc");
		Log.i("chessdebug", "0______55555555555");
		
		if(scs==0){
			ToastMgr.getInstance().showToast("您的历史最高得分为0,无法领取奖励");
		}else{
			if (object.optBoolean("ig")) {
				MsgDialog.getInstance().OpenMessage(String.format("棋局已结束，您的总分为%1$s分\n恭喜您获得%2$s银币、%3$s魂石", scs,sl,soul));
			} else {
				MsgDialog.getInstance().OpenMessage(String.format("棋局已结束，您的总分为%1$s分", scs));
			}
		}
		init();
		
	}

	@Override
	public void showDialogs(JSONObject object) {
		int sl = object.optInt("sl");
		int soul = object.optInt("soul");
		Log.i("chessdebug", "0______66666666666666666");
		 
		// Unlike showDialog, the score tested and shown here is the stored best score (scm), not a
		// value from the JSON. Only sl and soul come from the server object.
		int scs =GameModel.getInstance().getModelDataRoot().getChessModelData().getScm();
		if(scs==0){
			ToastMgr.getInstance().showToast("您的历史最高得分为0,无法领取奖励");
		}else{
			MsgDialog.getInstance().OpenMessage(String.format("您的历史最高分为%1$s分\n恭喜您获得%2$s银币、%3$s魂石", scs,sl,soul));
			}
		init();
	}
	@Override
	public boolean onKeyBackDown() {  
		return true;
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so the pieces drop out of layout until shown again. It also
	 * resets the portrait and the score label.
	 */
	private void init(){
		for(int i = 0 ; i < chessBorad.length;i++){
			
			
			for(int j = 0 ; j < chessBorad[i].length;j++){
				chessBorad[i][j].setVisibility(GONE);
			}
		}
		_ivAnim.setBackgroundResource(R.drawable.beauty_show_boy_0);
		 
		 tvScoreLabel.setText("上局得分");
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		if(GameModel.getInstance().getModelDataRoot().getChessModelData()==null){
			return;
		}
		// tm is the round's end time, compared in the same units as currentServerTime. A positive
		// difference means a round is running, so the start, buy and reward buttons are hidden. A
		// negative difference means it has ended, so begin and reward are shown, and buy only when
		// pt is 0.
		long tm = GameModel.getInstance().getModelDataRoot().getChessModelData().getTm();
		int sl = GameModel.getInstance().getModelDataRoot().getChessModelData().getSl();
		int soul = GameModel.getInstance().getModelDataRoot().getChessModelData().getSoul();
		int scs = GameModel.getInstance().getModelDataRoot().getChessModelData().getScs();
		if(tm-currentServerTime>0){
			_tvTime.setText(String.format("倒计时：%1$s", BattleNetConstant.getDateStr(currentServerTime, tm)));
			tvScoreLabel.setText("当前得分");
			_btnBegin.setVisibility(View.GONE);
			chess_btnBuy.setVisibility(View.GONE);
			chess_raward.setVisibility(View.GONE);
			
		}else if(tm-currentServerTime<0){
			_tvTime.setText(String.format("倒计时：%1$s", "00:00"));
			tvScoreLabel.setText("上局得分");
			_btnBegin.setVisibility(View.VISIBLE);
			chess_raward.setVisibility(View.VISIBLE);
			if(0==GameModel.getInstance().getModelDataRoot().getChessModelData().getPt()){
				setBuyVisible();
			}else{
				chess_btnBuy.setVisibility(View.GONE);
			}
		}else{
			Log.i("chessdebug", (tm-currentServerTime) +"______1111");
			Log.i("chessdebug", (tm-currentServerTime) +"______22222");
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5700));
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5303), 15303);
		
		}
		// The reward text is refreshed on every tick whatever branch ran, using the model's sl and
		// soul values.
		_tvReward.setText(String.format("%1$s银币\n%2$s魂石", sl,soul));
	}

	@Override
	public void setBuyOnClickListener(OnClickListener listener) {
		final OnClickListener clickListener = listener;
		chess_btnBuy.setOnClickListener(clickListener);
	}

	@Override
	public void setBuyVisible() {
		chess_btnBuy.setVisibility(View.VISIBLE);
		chess_raward.setVisibility(View.VISIBLE);
	}
}
