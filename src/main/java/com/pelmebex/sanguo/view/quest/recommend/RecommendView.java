/*
 * Shows the referral screen, where visibility and text depend on the player's level, read from
 * GameModel both at inflation and on each update. update fills in the title, the referral count,
 * either the bind-code area or the referrer's name, and three reward counters. updateReward41,
 * updateReward61 and updateReward81 each refresh one counter. empty swaps the body for a text
 * block with the level rules. The controller reads the typed bind code and the cached invite code
 * through the getters and hooks up the buttons through the listener setters.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.quest.RecommendReward;
import com.pelmebex.sanguo.view.GameViewBase;

public class RecommendView extends GameViewBase<IRecommendView> implements IRecommendView
{
	public RecommendView(Context context)
	{
		super(context);
	}

	public RecommendView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RecommendView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setupViews();
		// The views are bound before the controller is created, so the controller's listener
		// setters find non-null fields.
		setController(new RecommendViewController(this));
	}
	
	private TextView _tvTitle;
	private TextView _tvBottom;
	private TextView _tvBindNumber;
	private TextView _tvRecommendCode;
	private EditText _etBindCode;
	private Button _btnBind;
	private LinearLayout _layBind = null;
	
	private TextView _tvRecommendGift1;
	private TextView _tvRecommendGift2;
	private TextView _tvRecommendGift3;
	private Button _btnGift41;
	private Button _btnGift61;
	private Button _btnGift81;
	
	private LinearLayout _layBody;
	private TextView _tvBody;
	
	private void setupViews()
	{
		_tvTitle = (TextView) findViewById(R.id.recommend_tvTitle);				//推荐文案
		_tvBottom = (TextView) findViewById(R.id.recommend_tvBottom);			//被推荐人信息
		_tvBindNumber = (TextView) findViewById(R.id.recommend_tvBindNumber);	//推荐好友数  
		_tvRecommendCode = (TextView) findViewById(R.id.recommend_tvRecommendCode);
		_etBindCode = (EditText) findViewById(R.id.recommend_etBindCode);
		_btnBind = (Button) findViewById(R.id.recommend_btnBind);
		_layBind = (LinearLayout) findViewById(R.id.recommend_layBind);
		
		_tvRecommendGift1 = (TextView) findViewById(R.id.recommend_tvGift1); 
		_tvRecommendGift2 = (TextView) findViewById(R.id.recommend_tvGift2);
		_tvRecommendGift3 = (TextView) findViewById(R.id.recommend_tvGift3);
		_btnGift41 = (Button) findViewById(R.id.recommend_btnReward41);
		_btnGift61 = (Button) findViewById(R.id.recommend_btnReward61);
		_btnGift81 = (Button) findViewById(R.id.recommend_btnReward81);
		
		_layBody = (LinearLayout) findViewById(R.id.recommend_layBody);
		_tvBody = (TextView) findViewById(R.id.recommend_tvBody);
		_tvRecommendCode.setText(Html.fromHtml("<u>点击获取我的推荐码</u>"));
		
		// At 21 and above the reward body replaces the plain text. At 81 and above the tappable
		// invite-code link appears. For example, a level-50 player sees the body but not the link.
		Short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		if(level>=21) {
			_layBody.setVisibility(android.view.View.VISIBLE);  
			_tvBody.setVisibility(android.view.View.GONE);
		}
		if (level < 81) {
			_tvRecommendCode.setVisibility(View.GONE);
		} else {
			_tvRecommendCode.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * update caches the invite code here, and it stays null until update first runs.
	 */
	private String _recommendCode;

	@Override
	public void update(RecommendModelData datas)
	{
		Short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		_recommendCode = datas.getMyCode();
		
		// Below level 21 this leaves the title unchanged.
		if(level >= 21) {
			_tvTitle.setText("主公，推荐和被推荐可获得不同奖励哦！");
		}
		if (level < 81) {
			_tvBindNumber.setText("只要升级到81级就可以推荐其他好友而获得奖励啦！");
		} else {
			// For example, 37 referrals shows "37/200". At 200 or more, a fixed full message in
			// highlight colour is shown instead.
			if(datas.getBindNumber()<200)
				_tvBindNumber.setText(String.format("已推荐好友：%1$s/200", datas.getBindNumber()));
			else {
				_tvBindNumber.setText(Html.fromHtml("已推荐好友：<font color=\"#ff4909\">200/200（已满）</font>"));
			}			
		}
		
		if(level > 20 && level < 41) {
			// "".equals returns false for a null bind code, so null counts as already bound and
			// shows the referrer text. Only levels 21 to 40 with an empty code get the bind field.
			if("".equals(datas.getBindCode())) {
				_layBind.setVisibility(View.VISIBLE);
				_tvBottom.setVisibility(View.GONE);
			} else {
				_tvBottom.setText(String.format("您的推荐人是%1$s\n您等级升的越高，对方获得的奖励也越多", datas.getBindNickName()));
				_layBind.setVisibility(android.view.View.GONE);
				_tvBottom.setVisibility(android.view.View.VISIBLE);
			}
		} else {
			// Every level outside 21 to 40, including levels below 21, ends up on this branch.
			_tvBottom.setText("您已超过40级，不可再被好友推荐。但您可升到81级推荐好友，对方等级越高，您获得的奖励也越多");
			_layBind.setVisibility(android.view.View.GONE);
			_tvBottom.setVisibility(android.view.View.VISIBLE);
		}
		
		// 奖励状态
		int g41 = datas.getG41().getMax()-datas.getG41().getGetted();
		int g61 = datas.getG61().getMax()-datas.getG61().getGetted();
		int g81 = datas.getG81().getMax()-datas.getG81().getGetted();
		_tvRecommendGift1.setText(String.format("50金币      %1$s/100", g41));
		_tvRecommendGift2.setText(String.format("200金币    %1$s/100", g61));
		_tvRecommendGift3.setText(String.format("80魂石      %1$s/100", g81));
	}
	
	@Override
	public void updateReward41(RecommendReward reward)
	{
		// This uses the same formula and text as update, so both places must change together.
		int g41 = reward.getMax()-reward.getGetted();
		_tvRecommendGift1.setText(String.format("50金币      %1$s/100", g41));
	}
	
	@Override
	public void updateReward61(RecommendReward reward)
	{
		int g61 = reward.getMax()-reward.getGetted();
		_tvRecommendGift2.setText(String.format("200金币    %1$s/100", g61));
	}
	
	@Override
	public void updateReward81(RecommendReward reward)
	{
		int g81 = reward.getMax()-reward.getGetted();
		_tvRecommendGift3.setText(String.format("80魂石      %1$s/100", g81));
	}

	@Override
	public String getBindCode()
	{
		// The typed text is returned as entered, with no trimming or checks.
		return _etBindCode.getText().toString();
	}

	@Override
	public void setBindButtonOnClickListener(OnClickListener l)
	{
		_btnBind.setOnClickListener(l);
	}

	@Override
	public void setRecommendCodeOnClickListener(OnClickListener l)
	{
		_tvRecommendCode.setOnClickListener(l);
	}

	@Override
	public String getRecommendCode()
	{
		// This returns null if update has not run yet.
		return _recommendCode;
	}

	@Override
	public void setGift41ButtonOnClickListener(OnClickListener l)
	{
		_btnGift41.setOnClickListener(l);
	}

	@Override
	public void setGift61ButtonOnClickListener(OnClickListener l)
	{
		_btnGift61.setOnClickListener(l);
	}

	@Override
	public void setGift81ButtonOnClickListener(OnClickListener l)
	{
		_btnGift81.setOnClickListener(l);
	}

	@Override
	public void empty() {
		_tvTitle.setText("主公，您等级不够哦，努力升级吧！");
		
		// The reward body and the bind area are hidden, so only the rules text and the title
		// remain visible.
		_layBody.setVisibility(android.view.View.GONE);
		_tvBody.setVisibility(android.view.View.VISIBLE);
		_tvBody.setText(Html.fromHtml("<font color=\"#ffc55f\">1.</font>" +
				"<font color=\"#ff4909\">21-40级</font>" +
				"<font color=\"#ffc55f\">可填写推荐人的推荐码，发送成功后可获得丰厚奖励。</font>" +
				"<br><br>" +
				"<font color=\"#ffc55f\">2.</font>" +
				"<font color=\"#ff4909\">81级</font>" +
				"<font color=\"#ffc55f\">以上可将自己的推荐码推荐给其他玩家，被推荐者升级至41、61和81级时，自己可获得丰厚奖励。</font>"));
		_layBind.setVisibility(android.view.View.GONE);
		_tvBottom.setVisibility(android.view.View.GONE);
	}
}
