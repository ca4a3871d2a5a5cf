/*
 * Custom view showing the battle net playoff bracket, its title, the champion and links to
 * reports, history and rules. onFinishInflate looks up the children, styles each link as two
 * underlined text views (a stroked bold brown one and an orange one) and creates its
 * BattleNetProgressViewController, which wires the click listeners. request(session) remembers the
 * session and asks the server for 4707 with reply code 14707. The controller turns that reply into
 * a call to update, which fills the bracket table, the title and the champion. onAttachedToWindow
 * positions the link column from the size of the PK image.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import org.json.JSONArray;

public class BattleNetProgressView extends GameViewBase<IBattleNetProgressView> implements IBattleNetProgressView, IOnKeyBackDown{
	
	private ScrollView _svProgress = null;
	private Button _btnExit = null;
	private ProgressView _pvTable = null;
	private TextView _tvReportBorder = null;
	private TextView _tvReport = null;
	private TextView _tvHistoryBorder = null;
	private TextView _tvHistory = null;
	private TextView _tvHelpBorder = null;
	private TextView _tvHelp = null;
	private ImageView _ivChampion = null;
	private TextView _tvChampionBorder = null;
	private TextView _tvChampion = null;
	
	/**
	 * Session from the latest request call; it stays 0 until request runs, and getSession hands it
	 * to the report link.
	 */
	private int _sessionId;
	

	public BattleNetProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BattleNetProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BattleNetProgressView(Context context) {
		super(context);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		//PK标志位置调整
		Bitmap bitPK = TypeConvert.Drawable2Bitmap(GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.battlenet_pk));
		// Scales the PK image to 70% of its pixel size, truncated by the int cast: a 101 by 51
		// image gives 70 by 35.
		int pkWidth = (int) (bitPK.getWidth() * 0.7);
		int pkHeight = (int) (bitPK.getHeight() * 0.7);
		// Both scaled sizes pass through ClientConfig.dip2px before zooming, and the zoomed
		// bitmap's height is what sets the padding below.
		bitPK = ImageUtil.zoomBitmap(bitPK, ClientConfig.dip2px(pkWidth), ClientConfig.dip2px(pkHeight));
		RelativeLayout.LayoutParams linkLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linkLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, _pvTable.getId());
		LinearLayout layLinks = (LinearLayout) findViewById(R.id.battleNetProgress_layLinks);
		layLinks.setLayoutParams(linkLayoutParam);
		// The link column is pushed down by twice the zoomed PK image's height; this runs on every
		// attach and relies on _pvTable having been found in onFinishInflate.
		layLinks.setPadding(0, bitPK.getHeight()*2, 0, 0);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		_svProgress = (ScrollView) findViewById(R.id.battleNetProgress_svProgress);
		_pvTable = (ProgressView) findViewById(R.id.battleNetProgress_pvTable);
		_btnExit = (Button) findViewById(R.id.battleNetProgress_btnExit);
		_tvHistoryBorder = (TextView) findViewById(R.id.battleNetProgress_tvHistoryBorder);
		_tvHistory = (TextView) findViewById(R.id.battleNetProgress_tvHistory);
		_tvReportBorder = (TextView) findViewById(R.id.battleNetProgress_tvReportBorder);
		_tvReport = (TextView) findViewById(R.id.battleNetProgress_tvReport);
		_tvHelpBorder = (TextView) findViewById(R.id.battleNetProgress_tvHelpBorder);
		_tvHelp = (TextView) findViewById(R.id.battleNetProgress_tvHelp);
		_ivChampion = (ImageView) findViewById(R.id.battleNetProgress_ivChampion);
		_tvChampionBorder = (TextView) findViewById(R.id.battleNetProgress_tvChampionBorder);
		_tvChampion = (TextView) findViewById(R.id.battleNetProgress_tvChampion);
		
		
		// Border copies get a fill-and-stroke bold paint with stroke width 3 in dark brown, while
		// the plain copies keep their default paint in orange. Paint.setFlags replaces all paint
		// flags with anti-aliasing alone. The underline comes from the HTML text, not the paint.
		_tvReportBorder.getPaint().setStrokeWidth(3);
		_tvReportBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvReportBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvReportBorder.getPaint().setFakeBoldText(true);
		_tvReportBorder.setTextColor(Color.parseColor("#502a11"));
		_tvReportBorder.setText(Html.fromHtml("<u>查看战报</u>"));
		_tvReport.setText(Html.fromHtml("<u>查看战报</u>"));
		_tvReport.setTextColor(Color.parseColor("#ffa007"));
		_tvHistoryBorder.getPaint().setStrokeWidth(3);
		_tvHistoryBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvHistoryBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvHistoryBorder.getPaint().setFakeBoldText(true);
		_tvHistoryBorder.setTextColor(Color.parseColor("#502a11"));
		_tvHistoryBorder.setText(Html.fromHtml("<u>历届赛况</u>"));
		_tvHistory.setText(Html.fromHtml("<u>历届赛况</u>"));
		_tvHistory.setTextColor(Color.parseColor("#ffa007"));
		_tvHelpBorder.getPaint().setStrokeWidth(3);
		_tvHelpBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvHelpBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvHelpBorder.getPaint().setFakeBoldText(true);
		_tvHelpBorder.setTextColor(Color.parseColor("#502a11"));
		_tvHelpBorder.setText(Html.fromHtml("<u>比赛规则</u>"));
		_tvHelp.setText(Html.fromHtml("<u>比赛规则</u>"));
		_tvHelp.setTextColor(Color.parseColor("#ffa007"));
		_tvChampionBorder.getPaint().setStrokeWidth(3);
		_tvChampionBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvChampionBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		// The champion border copy gets no colour or text here; its text is set only when update
		// finds a champion.
		_tvChampionBorder.getPaint().setFakeBoldText(true);
		

		// The controller is created only after every child field is assigned, since its attach
		// handler sets listeners on these views.
		BattleNetProgressViewController controller = new BattleNetProgressViewController(this);
		setController(controller);
	}

	@Override
	public void setExitButtonOnClickListener(View.OnClickListener listenr) {
		_btnExit.setOnClickListener(listenr);
	}
	
	@Override
	public void setHistoryLinkOnClickListener(View.OnClickListener listenr) {
		// Both copies of each link take the same listener, so a tap on either one triggers it.
		_tvHistoryBorder.setOnClickListener(listenr);
		_tvHistory.setOnClickListener(listenr);
	}

	@Override
	public void setHelpButtonOnClickListener(View.OnClickListener listenr) {
		_tvHelpBorder.setOnClickListener(listenr);
		_tvHelp.setOnClickListener(listenr);
	}

	@Override
	public void setReportLinkOnClickListener(View.OnClickListener listenr) {
		_tvReportBorder.setOnClickListener(listenr);
		_tvReport.setOnClickListener(listenr);
	}

	@Override
	public void update(JSONArray newValue, String battleName) {
		_pvTable.update(newValue);
		
		//获胜者信息
		int championHeadId = -1;
		String championName = "";
		String championServerName = "";
		
		// The title views are looked up and restyled on every update rather than once in
		// onFinishInflate.
		TextView tvTitleBorder = (TextView) findViewById(R.id.battleNetProgress_tvBattleNameBorder);
		tvTitleBorder.getPaint().setStrokeWidth(3);
		tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		tvTitleBorder.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		tvTitleBorder.getPaint().setFakeBoldText(true);
		tvTitleBorder.setText(battleName);
		TextView tvTitle = (TextView) findViewById(R.id.battleNetProgress_tvBattleName);
		tvTitle.setText(battleName);
		
		// Every element must be a JSON object, since optJSONObject returns null otherwise and the
		// chained optInt would then throw. If several entries carry the final-finished state, the
		// last one wins.
		for (int i = 0; i < newValue.length(); i ++) {
			if (newValue.optJSONObject(i).optInt("st") == BattleNetConstant.PromotionFinal_FINISH) {
				// optInt gives 0 when hi is missing, so a champion entry without it still passes
				// the -1 check below with head id 0.
				championHeadId = newValue.optJSONObject(i).optInt("hi");
				championName = newValue.optJSONObject(i).optString("nn");
				championServerName = newValue.optJSONObject(i).optString("svn");
				// Strips a parenthesised marker from the server name, once for each of the four
				// mixes of ASCII and full-width brackets.
				championServerName = championServerName.replace("(新服)", "");
				championServerName = championServerName.replace("（新服）", "");
				championServerName = championServerName.replace("（新服)", "");
				championServerName = championServerName.replace("(新服）", "");
			}
		}
		// championHeadId stays -1 when no champion is found, and then the champion image and text
		// are left unchanged.
		if (championHeadId != -1) {
			//冠军图片
			Bitmap headImage = GeneralHeadImageMgr.getInstance().getData(championHeadId);
			_ivChampion.setImageBitmap(headImage);
			
			// Both copies show name and server joined by a dash, e.g. name A on server S shows as
			// A-S.
			_tvChampionBorder.setText(championName+"-"+championServerName);
			_tvChampion.setText(championName+"-"+championServerName);
		}
	}
	
	@Override
	public void request(int session) {
		// Stored before sending, so getSession already matches this request when the report link
		// is tapped.
		_sessionId = session;
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(4707, session), 
				14707);
	}

	@Override
	public int getSession() {
		return _sessionId;
	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true for every back-key press.
		return true;
	}
}
