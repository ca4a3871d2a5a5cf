/*
 * Displays one daily-quest row. After inflation it looks up its name text and state icon, and
 * setDetail copies a Bundle's quest fields into private fields and refreshes both views. The
 * getters hand those stored values back through IQuestDailyItemView, so they reflect the last
 * setDetail call. setDetail must run after onFinishInflate, since the view references are filled
 * only there.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class QuestDailyItemView extends GameViewBase<IQuestDailyItemView> implements IQuestDailyItemView{
	public QuestDailyItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuestDailyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestDailyItemView(Context context) {
		super(context);
	}

	private TextView _tvName = null;
	private ImageView _ivState = null;
	
	private int _index;
	private int _questId;
	private String _questName;
	private String _questDescription;
	private int _questJunGong;
	private int _questBadge;
	private int _questEquipmentId;
	private int _questRequireFinishTimes;
	private int _questFinishedTimes;
	private byte _questLevel;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
    }

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void setDetail(Bundle bundle){
		_index=bundle.getInt("index");
		_questId=bundle.getInt("questId");
		_questName=bundle.getString("questName");
		_questDescription=bundle.getString("questDescription");
		_questJunGong=bundle.getInt("questJunGong");
		_questBadge=bundle.getInt("questBadge");
		_questEquipmentId=bundle.getInt("questEquipmentId");
		_questRequireFinishTimes=bundle.getInt("questRequireFinishTimes");
		_questFinishedTimes=bundle.getInt("questFinishedTimes");
		_questLevel=bundle.getByte("questLevel");
		boolean isComplete = bundle.getBoolean("isComplete");
		boolean isAccept = bundle.getBoolean("isAccepted");
		
		//设置图标
		_tvName.setText(_questName);
		// There are three states: not accepted shows quest_accept, accepted but not complete shows
		// quest_conplete, and accepted and complete first sets quest_conplete, then replaces it
		// with quest_isconplete. isComplete is ignored when the quest is not accepted.
		if(isAccept){
			_ivState.setBackgroundResource(R.drawable.quest_conplete);
			if(isComplete){
				_ivState.setBackgroundResource(R.drawable.quest_isconplete);
			}
		} else {
			_ivState.setBackgroundResource(R.drawable.quest_accept);
		}
	}
	
	@Override
	public int getQuestBadge(){
		return _questBadge;
	}
	
	/**
	 * Both ids must exist in the inflated layout, otherwise findViewById returns null and
	 * setDetail fails on the first setText.
	 */
	private void setupViews() {
		_tvName = (TextView) findViewById(R.id.questDailyList_tvName);
		_ivState = (ImageView) findViewById(R.id.questDailyList_ivState);
	}

	@Override
	public int getIndex() {
		return _index;
	}

	@Override
	public int getQuestId() {
		return _questId;
	}

	@Override
	public void setSelectedBackground(boolean e) {
		setBackgroundResource(e?R.drawable.btn_1_down:R.drawable.btn_1);		
	}

	@Override
	public String getQuestName() {
		return _questName;
	}

	@Override
	public String getQuestDescription() {
		return _questDescription;
	}

	@Override
	public int getQuestJunGong() {
		return _questJunGong;
	}

	@Override
	public int getQuestEquipmentId() {
		return _questEquipmentId;
	}

	@Override
	public int getQuestRequireFinishTimes() {
		return _questRequireFinishTimes;
	}

	@Override
	public int getQuestFinishedTimes() {
		return _questFinishedTimes;
	}

	@Override
	public byte getQuestLevel() {
		return _questLevel;
	}
	
}
