/*
 * Displays one applicant entry in the kingdom-fight apply list: a head image, a name, a rank title
 * and an arena ranking. After inflation it looks up its child views once; when
 * UnionSet.isVietnamVersion is set it also shrinks the text of those fields and two labels.
 * KindomFightApplyListView then calls the four update methods for each entry it shows.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.kingCompetition.KingCompetitionConstant;
import com.pelmebex.sanguo.view.union.UnionSet;

public class KindomFightApplyListItemView extends GameViewBase<IKindomFightApplyListItemView> implements IKindomFightApplyListItemView{
	
	/**
	 * Assigned in setupViews from onFinishInflate; all four stay null until inflation finishes, so
	 * the update methods must not be called before that.
	 */
	private ImageView _ivHead = null;
	private TextView _tvName = null;
	private TextView _tvRankName = null;
	private TextView _tvArenaRankingId = null;

	public KindomFightApplyListItemView(Context context) {
		super(context);
	}

	public KindomFightApplyListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightApplyListItemView(Context context, AttributeSet attrs,
			int defStyle) {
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
        setupViews();
	}
	
	private void setupViews() {
		_ivHead = (ImageView) findViewById(R.id.kindomFightApplyListItem_ivKingHead);
		_tvName = (TextView) findViewById(R.id.kindomFightApplyListItem_tvKingName);
		_tvRankName = (TextView) findViewById(R.id.kindomFightApplyListItem_tvRankName);
		_tvArenaRankingId = (TextView) findViewById(R.id.kindomFightApplyListItem_tvArenaRankingId);
		
		// Sizes change only when the flag is set. High-definition mode uses 8 scaled pixels;
		// otherwise a fixed 10 raw pixels is used. Both apply to the three value fields and to the
		// two label views, which are looked up locally and not kept.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				_tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvRankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvArenaRankingId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				TextView tv = (TextView) findViewById(R.id.kindomFightApplyListItem_tvRankNameLabel);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				tv = (TextView) findViewById(R.id.kindomFightApplyListItem_tvArenaRankingIdLabel);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				_tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvRankName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_tvArenaRankingId.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				TextView tv = (TextView) findViewById(R.id.kindomFightApplyListItem_tvRankNameLabel);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				tv = (TextView) findViewById(R.id.kindomFightApplyListItem_tvArenaRankingIdLabel);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}
	
	private void testViews() {
	}

	@Override
	public void updateHead(int headId) {
		// The bitmap is fetched from GeneralHeadImageMgr by headId and set as the view's
		// background, not as its image content.
		Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(headId);
		_ivHead.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void updateName(String name) {
		_tvName.setText(name);
	}

	@Override
	public void updateRankName(int rankId) {
		// A rankId of -1 means no rank and shows "无". Any other value is looked up through
		// KingCompetitionConstant.getOffcialTitle, so it must be 0 to 11.
		if (rankId != -1) {
			_tvRankName.setText(KingCompetitionConstant.getOffcialTitle(rankId));
		} else {
			_tvRankName.setText("无");
		}
	}

	@Override
	public void updateArenaRankingId(int arenaRankingId) {
		// -1 means no ranking and shows the same placeholder as updateRankName. Any other value,
		// including 0, is shown as its decimal digits, so 12 shows as "12".
		if(arenaRankingId != -1) {
		    _tvArenaRankingId.setText(String.valueOf(arenaRankingId));
		}else {
			_tvArenaRankingId.setText("无");
		}
	}
}
