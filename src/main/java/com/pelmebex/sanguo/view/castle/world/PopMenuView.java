/*
 * Builds and places the two-button popup menu shown over a castle on the world map. Inflation
 * styles the buttons and attaches a PopMenuViewController, so the XML children must exist before
 * setData can run. setData keeps the castle id and chooses the first button's label by comparing
 * kingdoms. It marks the second button enabled or disabled from the current castle's relationship
 * list, then sizes and places the popup and its children, to the right of the building or above
 * it. The two listener setters wire each button's image and both text layers to one click handler.
 */
package com.pelmebex.sanguo.view.castle.world;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CastleBuildRawDataMgr;
import com.pelmebex.sanguo.view.ScaleableGameViewBase;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.common.ScaleableTextView;
import com.pelmebex.sanguo.view.union.UnionSet;

public class PopMenuView extends ScaleableGameViewBase<IPopMenuView> implements IPopMenuView
{
	/**
	 * Base pixel size of the popup when it opens to the right of a building; the high-definition
	 * branches take two thirds or one third of these before dip2px, and the scaled branch
	 * multiplies them by the screen scale.
	 */
	public static int RIGHT_WIDTH = 181;
	public static int RIGHT_HEIGHT = 46;
	
	/**
	 * Base pixel size of the popup when it opens above a building, scaled the same ways as the
	 * right-side size.
	 */
	public static int TOP_WIDTH = 159;
	public static int TOP_HEIGHT = 63;
	
	/**
	 * Each button is three stacked children placed from the same layout fields: an image, a black
	 * stroked copy of the label, and the white label at the same x and y as that copy.
	 */
	ScaleableTextView _tvBtnTextBorder1 = null;
	ScaleableTextView _tvBtnTextBorder2 = null;
	ScaleableTextView _tvBtnText1 = null;
	ScaleableTextView _tvBtnText2 = null;
	ScaleableImageView _ivBtnImg1 = null;
	ScaleableImageView _ivBtnImg2 = null;
	
	/**
	 * Stays -1 until setData runs, so getCastleId returns -1 for a popup that was never filled.
	 */
	int _castleId = -1;
	
	public PopMenuView(Context context)
	{
		super(context);
	}
	
	public PopMenuView(Context context, AttributeSet attrs)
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

	/**
	 * Looks up the children by id once the XML is inflated; the findViewById casts need the layout
	 * to declare these ids as ScaleableTextView and ScaleableImageView, and a missing id gives a
	 * null that fails on the next call.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		_tvBtnTextBorder1 = (ScaleableTextView)this.findViewById(R.id.castlePopMenu_tvBtnTextBorder1);
		// FILL_AND_STROKE with a stroke width of 3 draws the glyphs thicker in black, so this copy
		// can serve as an outline behind the white label that shares its position.
		_tvBtnTextBorder1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvBtnTextBorder1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvBtnTextBorder1.getPaint().setFakeBoldText(true);
		_tvBtnTextBorder1.getPaint().setStrokeWidth(3);
		_tvBtnTextBorder1.setTextColor(0xFF000000);
		
		_tvBtnTextBorder2 = (ScaleableTextView)this.findViewById(R.id.castlePopMenu_tvBtnTextBorder2);
		_tvBtnTextBorder2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvBtnTextBorder2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		_tvBtnTextBorder2.getPaint().setFakeBoldText(true);
		_tvBtnTextBorder2.getPaint().setStrokeWidth(3);
		_tvBtnTextBorder2.setTextColor(0xFF000000);
		
		_ivBtnImg1 = (ScaleableImageView)this.findViewById(R.id.castlePopMenu_ivBtnImg1);
		_ivBtnImg2 = (ScaleableImageView)this.findViewById(R.id.castlePopMenu_ivBtnImg2);
		_ivBtnImg1.setBackgroundResource(R.drawable.castle_btn_pop);
		_ivBtnImg2.setBackgroundResource(R.drawable.castle_btn_pop);
		
		_tvBtnText1 = (ScaleableTextView)this.findViewById(R.id.castlePopMenu_tvBtnText1);
		_tvBtnText2 = (ScaleableTextView)this.findViewById(R.id.castlePopMenu_tvBtnText2);
		_tvBtnText1.setTextColor(0xFFFFFFFF);
		_tvBtnText2.setTextColor(0xFFFFFFFF);
		
		// The second button's label is set only here; the first button's label changes per castle
		// in setData.
		_tvBtnTextBorder2.setText("迁移");
		_tvBtnText2.setText("迁移");
		
		// Sizes use raw pixels, 12 by default; the later checks can lower them, and the last
		// matching check wins.
		_tvBtnTextBorder1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
		_tvBtnTextBorder2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
		_tvBtnText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
		_tvBtnText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
		
		// Screens reported as over 1920X1080 get 6 px text, half the default, matching the
		// one-third layout that setData uses there.
		if (ClientConfig.isOver1920X1080())
		{
			_tvBtnTextBorder1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvBtnTextBorder2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvBtnText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
			_tvBtnText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6);
		}
		
		_tvBtnTextBorder1.setGravity(Gravity.CENTER);
		_tvBtnTextBorder2.setGravity(Gravity.CENTER);
		_tvBtnText1.setGravity(Gravity.CENTER);
		_tvBtnText2.setGravity(Gravity.CENTER);
		
		// The controller receives this view, and the view is set as its controller before the size
		// overrides below, which touch only text sizes.
		this.setController(new PopMenuViewController(this));
		
		// 越南字体
		if (UnionSet.isVietnamVersion)
		{
			// In the Vietnam case these sizes replace those set above: 5.5 sp in high-definition
			// mode, which scales with the user's font setting unlike the px sizes, otherwise 7 px.
			if (ClientConfig.isHighDefinitionMode())
			{
				_tvBtnTextBorder1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5.5f);
				_tvBtnText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5.5f);
				_tvBtnTextBorder2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5.5f);
				_tvBtnText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 5.5f);
			}
			else
			{
				_tvBtnTextBorder1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
				_tvBtnText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
				_tvBtnTextBorder2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
				_tvBtnText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
			}
		}
	}
	
	/**
	 * Returns the id last passed to setData, or -1 before any call.
	 */
	@Override
	public int getCastleId()
	{
		return _castleId;
	}
	
	/**
	 * buildingX and buildingY are the building's position in the parent AbsoluteLayout and
	 * buildingW its width; the popup is anchored to the building's horizontal centre, and
	 * buildingW / 2 drops the remainder, so a width of 51 gives 25.
	 */
	@Override
	public void setData(int castleId, int buildingX, int buildingY, int buildingW)
	{
		_castleId = castleId;
		
		// Reads the castle the player is in now, not the one tapped, and gets its relationship id
		// list; the move button reflects whether the tapped castle is in that list.
		int currentCastleId = GameModel.getInstance().getModelDataRoot().getCastleCampModelData().getCurrentCastleId();
		int[] relation = CastleBuildRawDataMgr.getInstance().getData(currentCastleId).getRelationship();
		
		// The disabled drawable is set first and switched back only on a match, so an empty list
		// leaves the button disabled and duplicate ids just set the same drawable again.
		_ivBtnImg2.setBackgroundResource(R.drawable.castle_btn_pop_disable);
		for (int i = 0; i < relation.length; ++i)
		{
			if (relation[i] == _castleId)
			{
				_ivBtnImg2.setBackgroundResource(R.drawable.castle_btn_pop);
			}
		}
		// _castleId indexes the world castle list directly, so it must lie within that array. If
		// the castle's state differs from the player's kingdom id, the first button gets the
		// attack label; otherwise it gets the view label.
		int kingdomId = GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData()
				.getCastleList()[_castleId].getCastleState();
		if (kingdomId != GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getKindomId())
		{
			_tvBtnTextBorder1.setText("进击");
			_tvBtnText1.setText("进击");
		}
		else
		{
			_tvBtnTextBorder1.setText("查看");
			_tvBtnText1.setText("查看");
		}
		
		// These params are edited in place, not replaced; the casts need each child to carry
		// AbsoluteLayout params, or a ClassCastException follows.
		AbsoluteLayout.LayoutParams lpImg1 = (AbsoluteLayout.LayoutParams) _ivBtnImg1.getLayoutParams();
		AbsoluteLayout.LayoutParams lpImg2 = (AbsoluteLayout.LayoutParams) _ivBtnImg2.getLayoutParams();
		
		AbsoluteLayout.LayoutParams lp1 = (AbsoluteLayout.LayoutParams) _tvBtnText1.getLayoutParams();
		AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams) _tvBtnText2.getLayoutParams();
		
		AbsoluteLayout.LayoutParams lpBorder1 = (AbsoluteLayout.LayoutParams) _tvBtnTextBorder1.getLayoutParams();
		AbsoluteLayout.LayoutParams lpBorder2 = (AbsoluteLayout.LayoutParams) _tvBtnTextBorder2.getLayoutParams();
		
		// Only castles 0, 1, 15, 22 and 23 open the popup to the right; every other id, including
		// unknown ones, falls to the above-the-building layout.
		switch (castleId)
		{
		case 0:
		case 1:
		case 15:
		case 22:
		case 23:
			// 右侧，原点在左上角
			this.setBackgroundResource(R.drawable.castle_pop_bg_right);
			
			// The popup's top-left corner sits at the building's centre x and half the popup's
			// height below buildingY; with buildingX 100, buildingW 50 and buildingY 200 that
			// gives x 125, y 223, size 181 by 46.
			this.setLayoutParams(new AbsoluteLayout.LayoutParams(RIGHT_WIDTH, RIGHT_HEIGHT, buildingX + (buildingW / 2), buildingY + RIGHT_HEIGHT / 2));
			
			// Fixed pixel offsets inside the popup; the labels sit 3 px lower than the images, and
			// the second label sits 5 px left of its image.
			lpImg1.x = 30;
			lpImg1.y = 7;
			lpImg1.width = 66;
			lpImg1.height = 33;
			
			lpImg2.x = 105;
			lpImg2.y = 7;
			lpImg2.width = 66;
			lpImg2.height = 33;
			
			lpBorder1.x = 30;
			lpBorder1.y = 10;
			lpBorder1.width = 66;
			lpBorder1.height = 33;
			
			lp1.x = 30;
			lp1.y = 10;
			lp1.width = 66;
			lp1.height = 33;
			
			lpBorder2.x = 100;
			lpBorder2.y = 10;
			lpBorder2.width = 66;
			lpBorder2.height = 33;
			
			lp2.x = 100;
			lp2.y = 10;
			lp2.width = 66;
			lp2.height = 33;
			
			// 高清版
			if (ClientConfig.isHighDefinitionMode())
			{
				// Integer math runs before dip2px: 181 * 2 / 3 is 120 and 46 * 2 / 3 is 30, so the
				// popup is 120 by 30 dp, and its y offset uses the converted height.
				int width = ClientConfig.dip2px(RIGHT_WIDTH * 2 / 3);
				int height = ClientConfig.dip2px(RIGHT_HEIGHT * 2 / 3);
				
				this.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, buildingX + (buildingW / 2), buildingY + height / 2));
				
				this.setBackgroundResource(R.drawable.castle_pop_bg_right);
				
				lpImg1.x = ClientConfig.dip2px(20);
				lpImg1.y = ClientConfig.dip2px(4);
				lpImg1.width = ClientConfig.dip2px(44);
				lpImg1.height = ClientConfig.dip2px(22);
				
				lpImg2.x = ClientConfig.dip2px(70);
				lpImg2.y = ClientConfig.dip2px(4);
				lpImg2.width = ClientConfig.dip2px(44);
				lpImg2.height = ClientConfig.dip2px(22);
				
				lpBorder1.x = ClientConfig.dip2px(20);
				lpBorder1.y = ClientConfig.dip2px(6);
				lpBorder1.width = ClientConfig.dip2px(44);
				lpBorder1.height = ClientConfig.dip2px(22);
				
				lp1.x = ClientConfig.dip2px(20);
				lp1.y = ClientConfig.dip2px(6);
				lp1.width = ClientConfig.dip2px(44);
				lp1.height = ClientConfig.dip2px(22);
				
				lpBorder2.x = ClientConfig.dip2px(66);
				lpBorder2.y = ClientConfig.dip2px(6);
				lpBorder2.width = ClientConfig.dip2px(44);
				lpBorder2.height = ClientConfig.dip2px(22);
				
				lp2.x = ClientConfig.dip2px(66);
				lp2.y = ClientConfig.dip2px(6);
				lp2.width = ClientConfig.dip2px(44);
				lp2.height = ClientConfig.dip2px(22);
				
				// 高清版，1920X1080以上
				if (ClientConfig.isOver1920X1080())
				{
					// Replaces the two-thirds values just set: 181 / 3 is 60 and 46 / 3 is 15 dp,
					// and the anchor moves 30 dp left and 5 dp down; the child sizes halve again
					// to 22 by 11 dp.
					width = ClientConfig.dip2px(RIGHT_WIDTH * 1 / 3);
					height = ClientConfig.dip2px(RIGHT_HEIGHT * 1 / 3);
					
					this.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height,
							buildingX + (buildingW / 2) - ClientConfig.dip2px(30),
							buildingY + height / 2 +ClientConfig.dip2px(5)));
					
					lpImg1.x = ClientConfig.dip2px(10);
					lpImg1.y = ClientConfig.dip2px(2);
					lpImg1.width = ClientConfig.dip2px(22);
					lpImg1.height = ClientConfig.dip2px(11);
					
					lpImg2.x = ClientConfig.dip2px(35);
					lpImg2.y = ClientConfig.dip2px(2);
					lpImg2.width = ClientConfig.dip2px(22);
					lpImg2.height = ClientConfig.dip2px(11);
					
					lpBorder1.x = ClientConfig.dip2px(10);
					lpBorder1.y = ClientConfig.dip2px(3);
					lpBorder1.width = ClientConfig.dip2px(22);
					lpBorder1.height = ClientConfig.dip2px(11);
					
					lp1.x = ClientConfig.dip2px(10);
					lp1.y = ClientConfig.dip2px(3);
					lp1.width = ClientConfig.dip2px(22);
					lp1.height = ClientConfig.dip2px(11);
					
					lpBorder2.x = ClientConfig.dip2px(33);
					lpBorder2.y = ClientConfig.dip2px(3);
					lpBorder2.width = ClientConfig.dip2px(22);
					lpBorder2.height = ClientConfig.dip2px(11);
					
					lp2.x = ClientConfig.dip2px(33);
					lp2.y = ClientConfig.dip2px(3);
					lp2.width = ClientConfig.dip2px(22);
					lp2.height = ClientConfig.dip2px(11);
				}
				this.setBackgroundResource(R.drawable.castle_pop_bg_right);
			}
			else if (Common.getTypes() == 1)
			{
				// Used only when high-definition mode is off and Common.getTypes() is 1; width and
				// height scale by separate factors, so the frame can stretch unevenly, while child
				// x and y stay as unscaled pixels and only child sizes scale.
				int width, height;
				width = (int) (RIGHT_WIDTH * ClientConfig.getScreenScaleW());
				height = (int) (RIGHT_HEIGHT * ClientConfig.getScreenScaleH());
				
				// 比例拉伸图片
				this.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, buildingX + (buildingW / 2), buildingY + height / 2));
				this.setBackgroundResource(R.drawable.castle_pop_bg_right);
				
				lpImg1.x = 19;
				lpImg1.y = 4;
				lpImg1.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpImg1.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lpImg2.x = 68;
				lpImg2.y = 4;
				lpImg2.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpImg2.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lpBorder1.x = 19;
				lpBorder1.y = 6;
				lpBorder1.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpBorder1.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lp1.x = 19;
				lp1.y = 6;
				lp1.width = (int)(66 * ClientConfig.getScreenScaleW());
				lp1.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lpBorder2.x = 65;
				lpBorder2.y = 6;
				lpBorder2.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpBorder2.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lp2.x = 65;
				lp2.y = 6;
				lp2.width = (int)(66 * ClientConfig.getScreenScaleW());
				lp2.height = (int)(33 * ClientConfig.getScreenScaleH());
			}
			break;
		// For ids not listed above, the popup sits above the building, with its bottom-right
		// corner at the building's centre x and top edge.
		default:
			// 上方，原点在右下角
			this.setBackgroundResource(R.drawable.castle_pop_bg_down);
			
			// With buildingX 100, buildingW 50 and buildingY 200 the popup spans x from -34 to 125
			// and y from 137 to 200, since 125 - 159 is -34 and 200 - 63 is 137.
			this.setLayoutParams(new AbsoluteLayout.LayoutParams(TOP_WIDTH, TOP_HEIGHT, buildingX + (buildingW / 2) - TOP_WIDTH, buildingY - TOP_HEIGHT));
			
			lpImg1.x = 10;
			lpImg1.y = 7;
			lpImg1.width = 66;
			lpImg1.height = 33;
			
			lpImg2.x = 80;
			lpImg2.y = 7;
			lpImg2.width = 66;
			lpImg2.height = 33;
			
			lpBorder1.x = 10;
			lpBorder1.y = 10;
			lpBorder1.width = 66;
			lpBorder1.height = 33;
			
			lp1.x = 10;
			lp1.y = 10;
			lp1.width = 66;
			lp1.height = 33;
			
			lpBorder2.x = 80;
			lpBorder2.y = 10;
			lpBorder2.width = 66;
			lpBorder2.height = 33;
			
			lp2.x = 80;
			lp2.y = 10;
			lp2.width = 66;
			lp2.height = 33;
			
			// 高清版
			if (ClientConfig.isHighDefinitionMode())
			{
				// TOP_WIDTH * 2 / 3 is 106 and TOP_HEIGHT * 2 / 3 is 42 before dip2px; the popup
				// keeps its bottom-right corner at the building's centre top.
				int width = ClientConfig.dip2px(TOP_WIDTH * 2 / 3);
				int height = ClientConfig.dip2px(TOP_HEIGHT * 2 / 3);
				this.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, buildingX + (buildingW / 2) - width,
						buildingY - height));
				
				lpImg1.x = ClientConfig.dip2px(6);
				lpImg1.y = ClientConfig.dip2px(4);
				lpImg1.width = ClientConfig.dip2px(44);
				lpImg1.height = ClientConfig.dip2px(22);
				
				lpImg2.x = ClientConfig.dip2px(53);
				lpImg2.y = ClientConfig.dip2px(4);
				lpImg2.width = ClientConfig.dip2px(44);
				lpImg2.height = ClientConfig.dip2px(22);
				
				lpBorder1.x = ClientConfig.dip2px(6);
				lpBorder1.y = ClientConfig.dip2px(6);
				lpBorder1.width = ClientConfig.dip2px(44);
				lpBorder1.height = ClientConfig.dip2px(22);
				
				lp1.x = ClientConfig.dip2px(6);
				lp1.y = ClientConfig.dip2px(6);
				lp1.width = ClientConfig.dip2px(44);
				lp1.height = ClientConfig.dip2px(22);
				
				lpBorder2.x = ClientConfig.dip2px(53);
				lpBorder2.y = ClientConfig.dip2px(6);
				lpBorder2.width = ClientConfig.dip2px(44);
				lpBorder2.height = ClientConfig.dip2px(22);
				
				lp2.x = ClientConfig.dip2px(53);
				lp2.y = ClientConfig.dip2px(6);
				lp2.width = ClientConfig.dip2px(44);
				lp2.height = ClientConfig.dip2px(22);
				
				// 高清版，1920X1080以上
				if (ClientConfig.isOver1920X1080())
				{
					// Replaces the two-thirds frame with 53 by 21 dp (159 / 3 and 63 / 3), moved
					// 10 dp further left and 5 dp down from the corner anchor.
					width = ClientConfig.dip2px(TOP_WIDTH * 1 / 3);
					height = ClientConfig.dip2px(TOP_HEIGHT * 1 / 3);
					this.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height,
							buildingX + (buildingW / 2) - width - ClientConfig.dip2px(10),
							buildingY - height + ClientConfig.dip2px(5)));
					
					lpImg1.x = ClientConfig.dip2px(3);
					lpImg1.y = ClientConfig.dip2px(2);
					lpImg1.width = ClientConfig.dip2px(22);
					lpImg1.height = ClientConfig.dip2px(11);
					
					lpImg2.x = ClientConfig.dip2px(26);
					lpImg2.y = ClientConfig.dip2px(2);
					lpImg2.width = ClientConfig.dip2px(22);
					lpImg2.height = ClientConfig.dip2px(11);
					
					lpBorder1.x = ClientConfig.dip2px(3);
					lpBorder1.y = ClientConfig.dip2px(3);
					lpBorder1.width = ClientConfig.dip2px(22);
					lpBorder1.height = ClientConfig.dip2px(11);
					
					lp1.x = ClientConfig.dip2px(3);
					lp1.y = ClientConfig.dip2px(3);
					lp1.width = ClientConfig.dip2px(22);
					lp1.height = ClientConfig.dip2px(11);
					
					lpBorder2.x = ClientConfig.dip2px(26);
					lpBorder2.y = ClientConfig.dip2px(3);
					lpBorder2.width = ClientConfig.dip2px(22);
					lpBorder2.height = ClientConfig.dip2px(11);
					
					lp2.x = ClientConfig.dip2px(26);
					lp2.y = ClientConfig.dip2px(3);
					lp2.width = ClientConfig.dip2px(22);
					lp2.height = ClientConfig.dip2px(11);
				}
				this.setBackgroundResource(R.drawable.castle_pop_bg_down);
			}
			else if (!ClientConfig.isLargerThan1280X800() && Common.getTypes() == 1)
			{
				// Runs only when high-definition mode is off, the screen is not larger than
				// 1280X800 and Common.getTypes() is 1; here the popup is centred on the building's
				// centre x (x minus width / 2), not anchored by its right edge.
				int width = (int) (TOP_WIDTH * ClientConfig.getScreenScaleW());
				int height = (int) (TOP_HEIGHT * ClientConfig.getScreenScaleH());
				
				this.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, buildingX + (buildingW / 2) - width / 2,
						buildingY - height));
				this.setBackgroundResource(R.drawable.castle_pop_bg_down);
				
				lpImg1.x = 6;
				lpImg1.y = 4;
				lpImg1.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpImg1.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lpImg2.x = 52;
				lpImg2.y = 4;
				lpImg2.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpImg2.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lpBorder1.x = 6;
				lpBorder1.y = 6;
				lpBorder1.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpBorder1.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lp1.x = 6;
				lp1.y = 6;
				lp1.width = (int)(66 * ClientConfig.getScreenScaleW());
				lp1.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lpBorder2.x = 52;
				lpBorder2.y = 6;
				lpBorder2.width = (int)(66 * ClientConfig.getScreenScaleW());
				lpBorder2.height = (int)(33 * ClientConfig.getScreenScaleH());
				
				lp2.x = 52;
				lp2.y = 6;
				lp2.width = (int)(66 * ClientConfig.getScreenScaleW());
				lp2.height = (int)(33 * ClientConfig.getScreenScaleH());
			}
			break;
		}
	}
	
	/**
	 * One handler goes to the image and both text layers of the first button, so a tap on any of
	 * the stacked children reaches it.
	 */
	@Override
	public void setWatchOnClickListener(View.OnClickListener l)
	{
		_ivBtnImg1.setOnClickListener(l);
		_tvBtnTextBorder1.setOnClickListener(l);
		_tvBtnText1.setOnClickListener(l);
	}
	
	/**
	 * Same wiring for the second button; the enabled or disabled state from setData is shown only
	 * by its drawable, and this listener is attached whatever that state is.
	 */
	@Override
	public void setMoveOnClickListener(View.OnClickListener l)
	{
		_ivBtnImg2.setOnClickListener(l);
		_tvBtnTextBorder2.setOnClickListener(l);
		_tvBtnText2.setOnClickListener(l);
	}
}
