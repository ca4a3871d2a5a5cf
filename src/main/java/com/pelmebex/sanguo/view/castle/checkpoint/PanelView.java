/*
 * A custom Android view that shows one tent picked on the castle checkpoint map, with the action
 * buttons that apply to it. After inflation it binds its child views and hands itself to a
 * PanelViewController, which attaches click handlers through the setXxxOnClickListener methods.
 * setData fills the labels from the given Tent and from shared GameModel state: server time, own
 * rank, kingdom buffs, VIP level and the attack lock. While attached to a window it receives time
 * ticks, and each tick swaps in the model's current Tent with the same grid id and refreshes the
 * attack buttons and inspire label.
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.Tent;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleBitmapMgr;
import com.pelmebex.sanguo.view.castle.CastleConstant;

/**
 * Implements IPanelView so the controller can drive it, and TimeTickListener so onTimeTick runs
 * while the view is attached.
 */
public class PanelView extends GameViewBase<IPanelView> implements IPanelView, TimeTickTask.TimeTickListener {
	ImageView _ivMail = null;
	ImageView _ivMsg = null;
	ImageView _ivAtk = null;
	ImageView _ivFormation = null;
	ImageView _ivStorm = null;
	TextView _tvStormGold = null;
	TextView _tvName = null;
	TextView _tvLevel = null;
	TextView _tvKillNum = null;
	TextView _tvRank = null;
	ContinousAttackInfoView continousAttackInfoView;
	TextView _tvBeAtkNum = null;
	TextView _tvProtectedTime = null;
	TextView _tvMessage = null;
	ImageView _ivTent = null;
	ImageView _ivFlag = null;
	TextView _tvInspireKindom = null;
	TextView _tvWeakKindom = null;
	TextView _tvInspire = null;
	/**
	 * Tent currently shown. It is set by setData and replaced in onTimeTick by the model's
	 * instance with the same grid id; onTimeTick reads it, so setData must run before the first
	 * tick arrives.
	 */
	Tent _tent = null;
	boolean  isStartContinuousAtk = false;
	int countTime = 0;

	public PanelView(Context context) {
		super(context);
	}

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so ticks reach this panel only while it
		// is on screen.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups must run after inflation; setData and the listener setters all use these fields.
		_ivMail = (ImageView) findViewById(R.id.castlePanel_ivMail);
		_ivMsg = (ImageView) findViewById(R.id.castlePanel_ivMsg);
		_ivAtk = (ImageView) findViewById(R.id.castlePanel_ivAtk);
		_ivFormation = (ImageView) findViewById(R.id.castlePanel_ivFormation);
		_ivStorm = (ImageView) findViewById(R.id.castlePanel_ivStrom);
		_tvStormGold = (TextView) findViewById(R.id.castlePanel_tvStormGold);
		_tvName = (TextView) findViewById(R.id.castlePanel_tvName);
		_tvLevel = (TextView) findViewById(R.id.castlePanel_tvLevel);
		_tvKillNum = (TextView) findViewById(R.id.castlePanel_tvKillNum);
		_tvRank = (TextView) findViewById(R.id.castlePanel_tvRank);
		_tvBeAtkNum = (TextView) findViewById(R.id.castlePanel_tvBeAtkNum);
		_tvProtectedTime = (TextView) findViewById(R.id.castlePanel_tvProtectedTime);
		_tvMessage = (TextView) findViewById(R.id.castlePanel_tvMessage);
		_ivTent = (ImageView) findViewById(R.id.castlePanel_ivTent);
		// Default tent image, replaced in setData by the image chosen from the tent's brave count.
		_ivTent.setImageBitmap(CastleBitmapMgr.getInstance().getData(49));
		_ivFlag = (ImageView) findViewById(R.id.castlePanel_ivFlag);
		_tvInspireKindom = (TextView) findViewById(R.id.castlePanel_tvInspireKindom);
		_tvInspire = (TextView) findViewById(R.id.castlePanel_tvInspire);
		_tvWeakKindom = (TextView) findViewById(R.id.castlePanel_tvWeakKindom);
		// The controller is created after every child view is bound, so any listener it attaches
		// finds its target view.
		setController(new PanelViewController(this));
	}

	@Override
	public void setData(Tent tent) {
		// Final copy so the anonymous click listener below can capture the tent.
		final Tent tentCopy = tent;
		_tent = tent;	
		// Also publishes the tent name through the static CastleConstant.tentName, shared with
		// other code.
		CastleConstant.tentName=_tent.getName();
		_tvName.setText(String.valueOf(tent.getName()));
		_tvName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Kingdom id -1 marks a tent without a kingdom, whose labels are blanked further
				// down; for other tents, clicking the name sends message 407 carrying the tent
				// name and waits for reply 10403.
				if(tentCopy.getKindomId()!=-1){
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, tentCopy.getName()),
							10403);	
				}
			}
		});
		
		
		_tvLevel.setText(String.format("%1$s级", tentCopy.getLevel()));
		long time = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getMoveOutCapitalTime();
		// Within 600 server-time units after moving out of the capital, the fixed 20% inspire text
		// wins over the tent's own buff: moved out at 1000, server time 1500 gives 1600 >= 1500,
		// so the fixed text shows.
		if(time+600 >= GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()){
			_tvInspire.setText("出征鼓舞：攻击+20%");
		} else if(tentCopy.getInspireBuff()!=0){
			String color =null;
			// Buff levels 1 to 3 each map to a color; any other nonzero level leaves color null,
			// which String.format writes as the text null.
			switch(tentCopy.getInspireBuff()){
			case 0:
				break;
			case 1:
				color="#EEEC02";
				break;
			case 2:
				color="#F94B2F";
				break;
			case 3:
				color="#FC23EF"; 
				break;
			}
			// %2$s is used twice, so the buff level is printed both as the level and as the attack
			// percentage, as in level 2 giving 2级鼓舞 攻击+2%; %% prints a literal percent sign.
			_tvInspire.setText(Html.fromHtml(String.format("<font color=\"#ffffff\">(</font><font color=\"%1$s\">%2$s级鼓舞</font><font color=\"#ffffff\">  攻击+%2$s%%)</font>",
					color,tentCopy.getInspireBuff())));
		} else {
			_tvInspire.setText("");
		}
		_tvKillNum.setText(Html.fromHtml(String.format("<font color=\"#fdab59\">征战：</font><font color=\"#ffffff\">%1$s</font>",
				GameStepDefine.getCompletedMapName(tentCopy.getGameStep()))));
		_tvRank.setText(Html.fromHtml(String.format("<font color=\"#fdab59\">评价：</font><font color=\"#%1$s\">%2$s</font>",
				CastleConstant.getRankColorByBraveNum(tentCopy.getBraveCount()),
				CastleConstant.getRankNameByBraveNum(tentCopy.getBraveCount()))));
		_tvBeAtkNum.setText(Html
				.fromHtml(String.format("<font color=\"#fdab59\">排名：</font><font color=\"#ffffff\">%1$s名</font>", tentCopy.getAreaRank())));
		// 我的排名
		int myRank = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getAreaRank();
		// A negative own rank is treated as 0 before comparing.
		myRank = myRank < 0 ? 0 : myRank;
		// Smaller rank numbers are better: tent rank 3 against own rank 10 gives diff -7 and
		// 比您高7名, tent rank 12 gives 比您低2名, and equal ranks leave the label empty.
		int diff = tentCopy.getAreaRank() - myRank;
		if (diff < 0) {
			_tvProtectedTime
					.setText(Html.fromHtml(String.format("<font color=\"#fdab59\">比您高</font><font color=\"#F94B2F\">%1$s</font><font color=\"#fdab59\">名</font>", Math.abs(diff))));
		} else {
			if (diff == 0) {
				_tvProtectedTime.setText("");
			} else {
				_tvProtectedTime.setText(Html.fromHtml(String.format("<font color=\"#fdab59\">比您低</font><font color=\"#F94B2F\">%1$s</font><font color=\"#fdab59\">名</font>", diff)));
			}
		}
		
		// Angry-buff counts are indexed by kingdom id; a tent with a negative kingdom id shows 0
		// for the opposing side, while our side is always read at the player's own kingdom id.
		int[] angryBuffs = GameModel.getInstance().getModelDataRoot().getCastleKindomBuffModelData().getAngryBuff();
		if(angryBuffs != null ){
			int buff=0;
			if(tentCopy.getKindomId()>=0)
				buff=angryBuffs[tentCopy.getKindomId()];
			
			_tvWeakKindom.setText(				
					Html.fromHtml(String.format("<font color=\"#f72cff\">对方激愤：</font><font color=\"#f79e39\">%s层</font>", buff)+"<br>"+
							String.format("<font color=\"#f72cff\">我方激愤：</font><font color=\"#f79e39\">%s层</font>", angryBuffs[GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()])+"")
					) ;
		}
		// An empty tent message is replaced by a default verse.
		_tvMessage.setText(tentCopy.getMessage().equals("")?"沙场风云起，英雄怒战骑。平了三国事，再卧美人膝。":tentCopy.getMessage());

		int selfKindomId = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getCastleId();
		// Flag image depends on both the tent's kingdom and our own castle id from the castle page
		// data.
		_ivFlag.setImageBitmap(CastleConstant.getTentFlagImg(tentCopy.getKindomId(), selfKindomId));
		_ivTent.setImageBitmap(CastleConstant.getTentImgByBraveNum(tentCopy.getBraveCount()));

		// Runs after the labels were filled above, so for a kingdomless tent it overrides them
		// with empty text; moving it earlier would let those values show.
		if(tentCopy.getKindomId()==-1){
			_tvKillNum.setText("");
			_tvBeAtkNum.setText("");
			_tvProtectedTime.setText("");
			_tvInspireKindom.setText("");
		} 
		// Tents of our own kingdom hide attack, storm and formation; our own tent offers the
		// message button and an ally's tent the mail button, while enemy tents show only the
		// combat buttons.
		if(tentCopy.getKindomId()==GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()){
			_ivAtk.setVisibility(View.GONE);
			_ivStorm.setVisibility(View.GONE);
			_ivFormation.setVisibility(View.GONE);
			if(tentCopy.getName().equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())){
				_ivMsg.setVisibility(View.VISIBLE);
				_ivMail.setVisibility(View.GONE);
			} else{
				_ivMsg.setVisibility(View.GONE);
				_ivMail.setVisibility(View.VISIBLE);
			}
		} else {
			_ivAtk.setVisibility(View.VISIBLE);
			_ivStorm.setVisibility(View.VISIBLE);
			_ivFormation.setVisibility(View.VISIBLE);
			_ivMail.setVisibility(View.GONE);
			_ivMsg.setVisibility(View.GONE);
		}
		
		//VIP8
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()>=8){
			_ivStorm.setVisibility(View.VISIBLE);
			if(tentCopy.getKindomId()==GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()){
				_ivAtk.setVisibility(View.GONE);
				_ivStorm.setVisibility(View.GONE);
				_ivFormation.setVisibility(View.GONE);
				if(tentCopy.getName().equals(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())){
					_ivMsg.setVisibility(View.VISIBLE);
					_ivMail.setVisibility(View.GONE);
				} else{
					_ivMsg.setVisibility(View.GONE);
					_ivMail.setVisibility(View.VISIBLE);
				}
			} else {
				_ivAtk.setVisibility(View.VISIBLE);
				_ivStorm.setVisibility(View.VISIBLE);
				_ivFormation.setVisibility(View.VISIBLE);
				_ivMail.setVisibility(View.GONE);
				_ivMsg.setVisibility(View.GONE);
			}
		}
		
		boolean onAtk = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isAtkLock();
		int atkCount = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkCount();

		// Active backgrounds are used only when attacks are unlocked and some remain; the image is
		// cleared first because the gray bitmap set otherwise is drawn over the background and
		// would hide it.
		if(!onAtk && atkCount > 0) {
			_ivAtk.setImageDrawable(null);
			_ivStorm.setImageDrawable(null);
			_ivAtk.setBackgroundResource(R.drawable.btn_attack);
			_ivStorm.setBackgroundResource(R.drawable.btn_continous_attack);
		}else{
			_ivAtk.setImageBitmap(CastleConstant.getGrayBitmap(this.getResources(), R.drawable.btn_attack_normal));
			_ivStorm.setImageBitmap(CastleConstant.getGrayBitmap(this.getResources(), R.drawable.btn_continous_attack_normal));
		}
	}

	@Override
	public Tent getData() {
		return _tent;
	}

	@Override
	public void setAtkOnClickListener(OnClickListener listener) {
		// These setters let the controller attach handlers without touching the child views
		// directly.
		_ivAtk.setOnClickListener(listener);
	}
	@Override
	public void setStormOnClickListener(OnClickListener listener) {
		_ivStorm.setOnClickListener(listener);		
	}

	@Override
	public void setMailOnClickListener(OnClickListener listener) {
		_ivMail.setOnClickListener(listener);
	}

	@Override
	public void setMsgOnClickListener(OnClickListener listener) {
		_ivMsg.setOnClickListener(listener);
	}

	@Override
	public void setFormationOnClickListener(OnClickListener listener) {
		_ivFormation.setOnClickListener(listener);
	}

	@Override
	public void onTimeTick(long delta) {
		// Refreshes _tent from the model by grid id so each tick reflects the latest data; if
		// several tents match the last one wins, and if none matches the old instance stays.
		Tent[] tents = GameModel.getInstance().getModelDataRoot().getCastlePageModelData().getTents();
		for(int i = 0 ; i<tents.length; i++){
			if(_tent.getGridId()==tents[i].getGridId())
				_tent=tents[i];
		}
		
		int inspireBuff = _tent.getInspireBuff();
		_tent.getProtectedTime();

		boolean onAtk = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().isAtkLock();
		int atkCount = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getAtkCount();
		// Same button rule as in setData, recomputed every tick so changes to the lock or the
		// attack count show without another setData call.
		if (!onAtk && atkCount > 0) {
			_ivAtk.setImageDrawable(null);
			_ivStorm.setImageDrawable(null);
			_ivAtk.setBackgroundResource(R.drawable.btn_attack);
			_ivStorm.setBackgroundResource(R.drawable.btn_continous_attack);
		} else {
			_ivAtk.setImageBitmap(CastleConstant.getGrayBitmap(this.getResources(), R.drawable.btn_attack_normal));
			_ivStorm.setImageBitmap(CastleConstant.getGrayBitmap(this.getResources(), R.drawable.btn_continous_attack_normal));
		}
		// Unlike setData, this ignores the move-out window and never clears the label: when the
		// buff is 0, whatever text is already there stays.
		if(inspireBuff!=0){
		String color =null;
			switch(inspireBuff){
			case 0:
				break;
			case 1:
				color="#EEEC02";
				break;
			case 2:
				color="#F94B2F";
				break;
			case 3:
				color="#FC23EF"; 
				break;
		}
		_tvInspire.setText(Html.fromHtml(String.format("<font color=\"#ffffff\">(</font><font color=\"%1$s\">%2$s级鼓舞</font><font color=\"#ffffff\">  攻击+%2$s%%)</font>",
				color,inspireBuff)));
		}
	}
}
