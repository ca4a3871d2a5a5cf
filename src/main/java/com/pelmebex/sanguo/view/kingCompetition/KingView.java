/*
 * Shows one king in the king competition screen. onFinishInflate looks up and styles the child
 * views once. setDetail either fills them from a King or, when given null, resets them to
 * placeholders. The king's name is HTML-escaped and shown underlined, and tapping it asks the
 * server for that player's details. The reign appears as start to end in game years, and the title
 * combines the view's tag with the name of the local player's kingdom.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.King;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class KingView extends GameViewBase<IKingView> implements IKingView{
	private TextView _tvName = null;
	
	private TextView _tvLevel = null;
	
	public KingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KingView(Context context) {
		super(context);
	}

	private ImageView _ivHead = null;
	private TextView _tvTimeOfOffcial = null;
	private TextView _tvTitle = null;
	
	private TextView _tvTitleBorder = null;
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_tvTitleBorder = (TextView) findViewById(R.id.kingCompetitionKing_tvTitleBorder);
		// Stroke width 3 with FILL_AND_STROKE draws outlined, thicker text; setDetail gives this
		// view the same string as _tvTitle, producing a stroked copy of the title.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		
		_tvName = (TextView) findViewById(R.id.kingCompetitionKing_tvName);
		_tvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		_tvName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvName.getPaint().setFakeBoldText(true);
		
		// Wraps the layout's initial text in <u> so it already shows underlined before any king is
		// set.
		_tvName.setText(Html.fromHtml("<u>" + _tvName.getText() + "</u>"));
		_ivHead = (ImageView) findViewById(R.id.kingCompetitionKing_ivIcon);
		_tvTimeOfOffcial = (TextView) findViewById(R.id.kingCompetitionKing_tvTimeOfOffcial);
		_tvTitle = (TextView) findViewById(R.id.kingCompetitionKing_tvTitle);
		_tvTitleBorder = (TextView) findViewById(R.id.kingCompetitionKing_tvTitleBorder);
		_tvLevel = (TextView) findViewById(R.id.kingCompetitionKing_tvLevel);
	}
	
	@Override
	public void setDetail(King king) {
		if(king != null){
			// Copied to a final local so the anonymous listener can capture it; each call installs
			// a new listener that holds that call's name.
			final String  name = king.getKingName();
			// htmlEncode escapes characters such as < and & in the player's name, so Html.fromHtml
			// shows them literally instead of parsing them as markup.
			_tvName.setText(Html.fromHtml("<u>" +TextUtils.htmlEncode(king.getKingName())+ "</u>"));			
			_tvName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// open player info: request 407, response 10403
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407 , name), 10403);					
				}
			});
			_ivHead.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(GeneralHeadImageMgr.getInstance().getData(king.getHeadId())));
			String baseDesc = "";
			
			baseDesc = String.format("%s年 - ", Common.getGameYear(king.getStartYear()));
			// Current server time is converted with the same getGameYear as the reign bounds, so
			// all three compare in game years.
			long curTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
			// The end shows as "?" only when start, end and now all fall in the same game year.
			// For example, if all three map to year 3, the text is "3年 - ?"; if the end maps to
			// year 4, it is "3年 - 4年".
			if(Common.getGameYear(king.getEndYear()) == Common.getGameYear(curTime) &&
					Common.getGameYear(king.getStartYear()) == Common.getGameYear(curTime)){
				baseDesc = baseDesc + "?";
			}else{
				baseDesc = baseDesc + String.format("%s年", Common.getGameYear(king.getEndYear()));
			}
			
			_tvTimeOfOffcial.setText(baseDesc);
			
			byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
			// The reign ordinal is this view's tag object, printed through %1$s by its toString; a
			// null tag prints as "null".
			_tvTitle.setText(String.format("第%1$s任%2$s王", this.getTag(), KindomDefine.getName(kindomId)));
			_tvTitleBorder.setText(String.format("第%1$s任%2$s王", this.getTag(), KindomDefine.getName(kindomId)));
			
			_tvLevel.setText(String.format("%s级", king.getKingLevel()));
		}else{
			// The null branch clears the name text and its click listener from the previous king.
			_tvName.setText("");
			_tvName.setOnClickListener(null);
			// Falls back to the default competition background in place of the previous king's
			// head image.
			_ivHead.setBackgroundResource(R.drawable.kingcompetition_bg);
			_tvTimeOfOffcial.setText("");
			_tvTitle.setText("");
			_tvTitleBorder.setText("");
			// The level resets to "0级" rather than to blank, unlike the other text fields.
			_tvLevel.setText("0级");
		}
	}

}
