/*
 * Shows one opponent slot on the arena screen: head image, name, level, rank and a good-luck tag.
 * setDetail stores the opponent's id, the opponent's rank and the player's current rank. The
 * controller reads them back through the getters. The controller is created only after inflation
 * has found the child views.
 */
package com.pelmebex.sanguo.view.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.arena.Enemy;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class EnemyView extends GameViewBase<IEnemyView> implements IEnemyView {
	private ImageView _ivHead = null;
	private ImageView _ivHead_tag = null;
	private TextView _tvName = null;
	private TextView _tvLevel = null;
	private TextView _tvRanking = null;
	private int _enemyId;
	private int _enemyRanking;
	private int _playerCurrentRanking;
	public EnemyView(Context context) {
		super(context);
	}

	public EnemyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EnemyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		// The controller is set after setupViews, so the child views exist before it attaches
		// listeners.
		setController(new EnemyViewController(this));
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
	public void setDetail(Enemy enemy,int playerCurrentRanking,int[] goodLuckPosition) {
		if(enemy !=null){
			_enemyId = enemy.getPldyerId();
			_enemyRanking= enemy.getEnemyRanking();
			_playerCurrentRanking = playerCurrentRanking;
			// The name is HTML-escaped before it is wrapped in underline tags, so markup inside a
			// player name shows as plain text.
			_tvName.setText(Html.fromHtml("<u>"+TextUtils.htmlEncode(enemy.getEnemyName())+"</u>"));
			_tvLevel.setText(String.format("%s级", enemy.getEnemyLevel()));
			_tvRanking.setText(String.format("%s名", enemy.getEnemyRanking()));
			int headID = enemy.getEnemyHeadId();
			Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(headID);
			_ivHead.setImageBitmap(bitmap);
			_ivHead.setVisibility(View.VISIBLE);
			// The tag is hidden on each pass that does not match and shown on the first match,
			// then the method returns. Ranks {5, 10} with enemy rank 10 hide the tag and then show
			// it. An empty array leaves the tag as it was.
			for(int i=0;i<goodLuckPosition.length;i++){
				if(goodLuckPosition[i] == _enemyRanking){
					_ivHead_tag.setVisibility(View.VISIBLE);
					return;
				}
				_ivHead_tag.setVisibility(View.INVISIBLE);
			}
		}else{
			_ivHead.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void setEnemyOnClickListener(OnClickListener l) {
		_ivHead.setOnClickListener(l);
	}
	
	@Override
	public void setEnemyNameOnClickListener(OnClickListener l) {
		_tvName.setOnClickListener(l);
	}
	

	
	private void setupViews() {
		_ivHead = (ImageView) findViewById(R.id.arena_ivEnemyHead);
		_tvName = (TextView) findViewById(R.id.arena_tvEnemyName);
		_tvLevel = (TextView) findViewById(R.id.arena_tvEnemyLevel);
		_tvRanking = (TextView) findViewById(R.id.arena_tvRanking);
		_ivHead_tag = (ImageView) findViewById(R.id.arena_ivEnemyHead_tag);
		// On screens larger than 960x640, the head and tag are both set to 50dp, converted to
		// pixels.
		if (ClientConfig.isOver960X640()){
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _ivHead.getLayoutParams();
			RelativeLayout.LayoutParams goodluck_tag_params = (RelativeLayout.LayoutParams) _ivHead_tag.getLayoutParams();
			goodluck_tag_params.width = ClientConfig.dip2px(50);
			goodluck_tag_params.height = ClientConfig.dip2px(50);
			
			params.width =ClientConfig.dip2px(50);
			params.height =ClientConfig.dip2px(50);
		}
	}

	@Override
	public int getEnemyId() {
		return _enemyId;
	}
	
	@Override
	public int getPlayerCurrentRanking() {
		return _playerCurrentRanking;
	}
	
	@Override
	public int getEnemyRanking() {
		return _enemyRanking;
	}
	

	@Override
	public String getEnemyName() {
		// Returns the displayed text; Html.fromHtml has already removed the underline markup.
		return _tvName.getText().toString();
	}

	@Override
	public void setGoodluckPositon(int[] goodluckPositon) {
	}

}
