/*
 * Popup that lists a team's battle results as a grid of entries, each showing a score with its
 * gain and a button that requests that battle's report. onFinishInflate looks up the result
 * container and the close button. show adds rows into that container, so it has to be called after
 * inflation. The close button clears the stage's popup window.
 */
package com.pelmebex.sanguo.view.crossServerTeam.fight;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

/**
 * @Description: 战斗结果单个按钮显示
 */
public class FightBattleReportResultDialog extends
		GameViewBase<IFightBattleReportResultDialog> {
	private LinearLayout battleReportResult = null;
	private ImageButton battleReportResultClose = null;

	public FightBattleReportResultDialog(Context context) {
		super(context);
	}

	public FightBattleReportResultDialog(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public FightBattleReportResultDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		battleReportResult = (LinearLayout) findViewById(R.id.fight_battle_report_result);
		battleReportResultClose = (ImageButton) findViewById(R.id.fight_battle_report_result_close);

		battleReportResultClose
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().getGameStage()
								.setPopupWindow(null, true);
					}
				});

	}

	/**
	 * Builds one vertical column per battle and packs the columns into horizontal rows of four.
	 * With six battles, the first row is added at i = 3 and a new row is started, and the
	 * remaining two columns are added after the loop.
	 */
	public void show(final SessionInfo[] battleInfos) {
		int battleportNum = battleInfos.length;
		LinearLayout linearLayout = new LinearLayout(getContext());
		for (int i = 0; i < battleportNum; i++) {
			final int index = i;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The row's orientation and params are set on every pass because a fresh row object
			// replaces the full one after each fourth entry.
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(layoutParams);
			// The left margin is set after setLayoutParams but still takes effect, because the row
			// and the column share this same params object.
			layoutParams.leftMargin = ClientConfig.dip2px(10);
			LinearLayout linearLayoutTwo = new LinearLayout(getContext());
			linearLayoutTwo.setLayoutParams(layoutParams);
			linearLayoutTwo.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams slParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView battleScore = new TextView(getContext());
			battleScore.setGravity(Gravity.CENTER_HORIZONTAL);
			battleScore.setLayoutParams(slParams);
			// The text shows the score followed by the gain in parentheses with a plus sign, with
			// the gain drawn in green. For example, a score of 120 and a gain of 15 display as
			// 120(+15).
			battleScore.setText(Html.fromHtml(battleInfos[i].getScore()
					+ "(<font color='#a7fc5b'>+" + battleInfos[i].getScoreAdd()
					+ "</font>)"));
			battleScore.setTextSize(14);
			// 设置字体颜色d7c79f
			battleScore.setTextColor(Color.parseColor("#d7c79f"));
			Button reportResult = new Button(getContext());
			// Labels are 1-based, while the request below sends the 0-based index captured in
			// index.
			reportResult.setText(String.format("第%s场", i + 1));
			reportResult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A score or gain of -1 means the report cannot be fetched, so a toast is
					// shown instead. Otherwise request 7808 carries the battle index and the
					// player's team id, with 17808 as the expected reply.
					if (battleInfos[index].getScore() == -1
							|| battleInfos[index].getScoreAdd() == -1) {
						ToastMgr.getInstance().showToast("无法获得战报文件");
					} else {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(
										7808,
										index,
										GameModel.getInstance()
												.getModelDataRoot()
												.getFormTeamPlayerSystemInfoModelData()
												.getTeamId()),
								17808);
					}
				}
			});
			reportResult.setBackgroundResource(R.drawable.btn_3);
			reportResult.setTextColor(getResources().getColor(
					R.drawable.bt3_font_style));
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonParams.setMargins(15, 0, 15, 0);
			if (ClientConfig.isLargerThan1280X800()) {
				buttonParams.setMargins(ClientConfig.dip2px(23), 0,
						ClientConfig.dip2px(23), 0);
			}
			if (ClientConfig.getPixelsType() == 3) {
				buttonParams.setMargins(ClientConfig.dip2px(23), 0,
						ClientConfig.dip2px(23), 0);
			}
			if (Common.getTypes() == 1) {
				buttonParams.setMargins(5, 0, 5, 0);
			}
			/********************** For Vietnam ****************/
			if (UnionSet.isVietnamVersion) {
				if (ClientConfig.isHighDefinitionMode()) {
					reportResult.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 6);
				} else {
					reportResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
				}
			}

			linearLayoutTwo.addView(battleScore);
			linearLayoutTwo.addView(reportResult);
			linearLayout.addView(linearLayoutTwo);

			// Four battle entries per row
			if ((i + 1) % 4 == 0) {
				battleReportResult.addView(linearLayout);
				linearLayout = new LinearLayout(getContext());
			}

		}
		// Adds the last row after the loop, which may be only partly filled.
		battleReportResult.addView(linearLayout);
	}

}
