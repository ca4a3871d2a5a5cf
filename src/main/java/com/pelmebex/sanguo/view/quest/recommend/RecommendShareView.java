/*
 * Builds the invite-sharing panel. After inflation it binds a title text and two share icons,
 * picks which icons are visible and which share channel each one carries, shows the player's
 * invite Id, and then attaches a RecommendShareViewController. Each icon stores its channel name
 * in its tag, and the controller reads that tag on click, so the tags set here decide what gets
 * shared. The controller adds its click handlers through the two listener setters.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class RecommendShareView extends GameViewBase<IRecommendShareView> implements IRecommendShareView 
{
	public RecommendShareView(Context context)
	{
		super(context);
	}

	public RecommendShareView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RecommendShareView(Context context, AttributeSet attrs)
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
		// setupViews must run before the controller is attached, so the fields that the listener
		// setters use are already bound when the controller registers its handlers.
		setupViews();
		setController(new RecommendShareViewController(this));
	}

	private TextView _tvTitle = null;
	private ImageView _ivTencent = null;
	private ImageView _ivSina = null;


	private void setupViews()
	{
		_tvTitle = (TextView) findViewById(R.id.recommendShare_tvTitle);
		_ivTencent = (ImageView) findViewById(R.id.recommendShare_ivTencent);
		_ivSina = (ImageView) findViewById(R.id.recommendShare_ivSina);
		
		// These default tags stay in place when no channel list is configured, and the icons then
		// keep the drawables from the layout.
		_ivTencent.setTag("qzone");
		_ivSina.setTag("sina");
		
		String[] shareArray = UnionSet.RecommendShareArray;
		ImageView[] shareImages = new ImageView[]{_ivTencent, _ivSina};
		// With a configured list, both icons start hidden and only slots that receive an entry are
		// shown. For example, {"sina"} shows just the first icon, tagged "sina" with the Sina
		// drawable, while the second icon stays hidden.
		if (shareArray != null)
		{
			_ivTencent.setVisibility(View.GONE);
			_ivSina.setVisibility(View.GONE);
			for(int s = 0; s < shareArray.length; s++)
			{
				// The list pairs with icons by position, so entries past the second one are
				// ignored.
				if(s >= shareImages.length)
					break;
				
				// An entry that matches none of the names below is still shown and tagged, but it
				// keeps whatever drawable the icon already had. A "none" entry is shown here and
				// then hidden again, which leaves that slot empty.
				shareImages[s].setVisibility(View.VISIBLE);
				shareImages[s].setTag(shareArray[s]);
				if (shareArray[s].equals("qzone"))
					shareImages[s].setImageResource(R.drawable.btn_share_qq);
				if (shareArray[s].equals("sina"))
					shareImages[s].setImageResource(R.drawable.btn_share_sina);
				if (shareArray[s].equals("renren"))
					shareImages[s].setImageResource(R.drawable.btn_share_renren);
				if (shareArray[s].equals("facebook"))
					shareImages[s].setImageResource(R.drawable.btn_share_facebook);
				if (shareArray[s].equals("none"))
					shareImages[s].setVisibility(View.GONE);
			}
			
		}
		String myCode = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode();
		// The text goes through Html.fromHtml so that the <u> tag underlines the invite code.
		_tvTitle.setText(Html.fromHtml(String.format("您的邀请Id为：<u>%1$s</u>", myCode)));
		
		// These regional flags hide both icons whatever the channel list says, and they centre the
		// title. 0xFFFFFFFF is the int -1, which is RelativeLayout.TRUE.
		if (UnionSet.isChineseTraditionalVersion)
		{
			_ivTencent.setVisibility(View.GONE);
			_ivSina.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0xFFFFFFFF);
			_tvTitle.setLayoutParams(lp);
		}
		else if (UnionSet.isKoreaVersion)
		{
			_ivTencent.setVisibility(View.GONE);
			_ivSina.setVisibility(View.GONE);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0xFFFFFFFF);
			_tvTitle.setLayoutParams(lp);
		}
	}

	/**
	 * Both icons share one listener, which tells them apart by the channel name in their tags.
	 */
	@Override
	public void setShareButtonOnClickListener(OnClickListener l)
	{
		_ivTencent.setOnClickListener(l);
		_ivSina.setOnClickListener(l);
	}

	@Override
	public void setTitleOnClickListener(OnClickListener l)
	{
		_tvTitle.setOnClickListener(l);
	}
}
