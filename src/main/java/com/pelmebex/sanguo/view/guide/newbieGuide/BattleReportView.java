/*
 * Shows a popup describing two battle reports taken from a BattleReportRaw: a title, two level
 * labels, two descriptions, two images and two underlined links. setBattleReport must run after
 * inflation, because it writes into the child views that onFinishInflate looks up, and it also
 * installs the click handlers. The close button clears the popup window. Each link clears the
 * popup and child windows, loads a JSON file from assets and posts its text to the main thread as
 * message -505, unless _isTeaming, BattleNetConstant.isBattleNet or
 * KindomFightConstant.isHiddenBattleReport is set.
 */
package com.pelmebex.sanguo.view.guide.newbieGuide;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.NewbieGuideImageMgr;
import com.pelmebex.sanguo.rawdata.common.BattleReportRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;

public class BattleReportView extends GameViewBase<IBattleReportView> implements IBattleReportView {
	private static final String TAG = BattleReportView.class.getSimpleName();
	private BattleReportRaw report;
	private TextView title;
	private ImageView img1, img2,battle_report_Close;
	private TextView url1, url2;
	private TextView dec1, dec2;
	private TextView lev1,lev2;
	/**
	 * Asset folder prefix; each report url entry is appended as a file name, so a url of "a.json"
	 * loads c_common/guide/guide_json/a.json.
	 */
	private String filePath = "c_common/guide/guide_json/";
	

	public BattleReportView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BattleReportView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleReportView(Context context) {
		super(context);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Every attach replaces the inflated layout params with MATCH_PARENT in both directions.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		img1 = (ImageView) findViewById(R.id.newbie_report_img1);
		img2 = (ImageView) findViewById(R.id.newbie_report_img2);
		battle_report_Close = (ImageView) findViewById(R.id.battle_report_Close);
		title = (TextView) findViewById(R.id.newbie_report_title);
		dec1 = (TextView) findViewById(R.id.newbie_report_dec1);
		dec2 = (TextView) findViewById(R.id.newbie_report_dec2);
		url1 = (TextView) findViewById(R.id.newbie_report_url1);
		url2 = (TextView) findViewById(R.id.newbie_report_url2);
		lev1=(TextView)findViewById(R.id.newbie_report_lev1);
		lev2=(TextView)findViewById(R.id.newbie_report_lev2);
		// The controller is created only after every child view has been found.
		this.setController(new BattleReportViewController(this));
	}

	/**
	 * The lev, dec, imageIds and url arrays are read at indexes 0 and 1, so each needs at least
	 * two entries or an ArrayIndexOutOfBoundsException is thrown. The report is kept in a field
	 * because the link listeners read its url array when they are clicked.
	 */
	@Override
	public void setBattleReport(BattleReportRaw report) {  
		this.report = report;
		title.setText(report.getTitle());
		// Each level gets the 级 suffix, so a level of 5 shows as 5级.
		lev1.setText(report.getLev()[0]+"级");
		lev2.setText(report.getLev()[1]+"级");
		dec1.setText(report.getDec()[0]);
		dec2.setText(report.getDec()[1]);
		// Html.fromHtml turns the u tag into underlined text on both links.
		url1.setText(Html.fromHtml("<u>演示战报</u>"));
		url2.setText(Html.fromHtml("<u>演示战报</u>"));
		img1.setImageBitmap(NewbieGuideImageMgr.getInstance().getData(report.getImageIds()[0]));
		img2.setImageBitmap(NewbieGuideImageMgr.getInstance().getData(report.getImageIds()[1]));
		
		
		battle_report_Close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing null with false to setPopupWindow is how the close button dismisses the
				// popup.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}
		});
		url1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If any one of the three flags is set, the click does nothing.
				boolean isHidden = GameMain.getInstance()._isTeaming || BattleNetConstant.isBattleNet
						|| KindomFightConstant.isHiddenBattleReport;
				if (!isHidden) {
					GameMain.getInstance().getGameStage()
							.setPopupWindow(null, false);
					GameMain.getInstance().getGameStage()
							.setChildWindow(null, true);
					// The file is read only at click time, using the report stored by the latest
					// setBattleReport call.
					String s = AssetsFileLoader.getInstance()
							.loadFileToString(filePath + BattleReportView.this.report.getUrl()[0]);
					// The whole file text travels as the message payload.
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-505,
									s));
				}
			}
		});
		url2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same steps as the first link, but this one uses url index 1.
				boolean isHidden = GameMain.getInstance()._isTeaming || BattleNetConstant.isBattleNet
						|| KindomFightConstant.isHiddenBattleReport;
				if (!isHidden) {
					GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
					GameMain.getInstance().getGameStage()
						.setChildWindow(null, true);
					String s = AssetsFileLoader.getInstance()
						.loadFileToString(filePath + BattleReportView.this.report.getUrl()[1]);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-505,
									s));	
				}
			}
		});
	}

}
