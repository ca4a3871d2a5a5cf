/*
 * Lets the player pick badges from five star-tier lists and drop them into three slots: one slot
 * for lowering a star, and a main and a sub slot for raising one. Pressing a list icon selects it,
 * and the shared GestureDetector's onScroll moves a floating copy of it. Each touch event is
 * forwarded to the three slot views, whose onTouch tests for overlap and on release calls the
 * matching putIn method. The buttons check the slotted badges and send a request, and the
 * callbacks successDestar and successUpstar refresh the slots, lists and attribute panel. State is
 * shared through the three Badge fields, currentType, currentSelectedBadge, and the Badge stored
 * in each image's R.id.badge_upstar_ivDrag tag.
 */
package com.pelmebex.sanguo.view.badge.riseStar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeAttributeDefine;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeConstantDefine;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 徽章升降星
 */
public class BadgeRiseStarView extends GameViewBase<IBadgeRiseStarView> implements IBadgeRiseStarView,
		OnGestureListener, OnTouchListener,OnLongClickListener {

	/**
	 * Used by playAnimation to hide the rise-star animation 500 ms after it starts.
	 */
	private Handler handler = new Handler();

	private LinearLayout badge_equip_genList;
	private TextView badge_upgrade_name;
	private TextView badge_upgrade_attr;
	private TextView badge_upgrade_type;
	private TextView badge_addition_attr;
	private TextView badge_rise_star_tips;
	
	
	
	private TextView badge_addition_attr_value;
	private TextView badge_upgrade_level;
	private ImageView badge_upstar_animation;
	private TextView badge_upgrade_attr_1;
	private TextView badge_upgrade_attr_2;
	private ImageView badge_destar_head;
	private ImageView badge_upstar_head_main;
	private ImageView badge_upstar_head_sub;
	private ImageView badge_upstar_ivDrag;
	private View badge_upstar_layout;
	private View badge_star_attrLayout;

	private Button badge_destar_btn;
	private Button badge_upstar_btn;

	/**
	 * Index i of type_, type_sv_ and badge_upstar_sv_ stands for badges with i + 1 stars, and
	 * names[i] is the label of button i.
	 */
	private Button type_[] = new Button[5];
	private String names[] = { "一星徽章", "二星徽章", "三星徽章", "四星徽章", "五星徽章" };
	/**
	 * Index of the star tier whose list was last built; the slot click handlers and the put-in
	 * methods rebuild this tier after a change.
	 */
	private int currentType = 0;
	private LinearLayout type_sv_[] = new LinearLayout[5];
	private ScrollView badge_upstar_sv_[] = new ScrollView[5];
	private LinearLayout badge_star_number;

	private GestureDetector gestureDetector;
	/**
	 * List icon last pressed; every putIn method reads the badge from its tag, so a drop without a
	 * prior press on an icon has no badge to place.
	 */
	private ImageView currentSelectedBadge;
	private Badge destarBadge;
	private Badge upstarMainBadge;
	private Badge upstarSubBadge;
	/**
	 * True only while successUpstar rebuilds the lists, so the "no matching sub badge" toast in
	 * showSpecifyTypeBadg stays silent then.
	 */
	private boolean isUpgradeResponse;
	String[] starNumberSymbol = { "★", "★", "★★", "★★★", "★★★★", "★★★★★" };

	public BadgeRiseStarView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// initView must come first, because initListener attaches listeners to the views it finds
		// and would otherwise touch null fields.
		initView();
		initListener();
		setController(new BadgeRiseStarViewController(this));

	}

	private void initView() {
		// Each array slot i is bound to the layout id ending in i + 1, which fixes the tier order
		// used elsewhere.
		badge_equip_genList = (LinearLayout) findViewById(R.id.badge_equip_genList);
		type_sv_[0] = (LinearLayout) findViewById(R.id.badge_star_type_sv_1);
		type_sv_[1] = (LinearLayout) findViewById(R.id.badge_star_type_sv_2);
		type_sv_[2] = (LinearLayout) findViewById(R.id.badge_star_type_sv_3);
		type_sv_[3] = (LinearLayout) findViewById(R.id.badge_star_type_sv_4);
		type_sv_[4] = (LinearLayout) findViewById(R.id.badge_star_type_sv_5);
		type_[0] = (Button) findViewById(R.id.badge_star_type_1);
		type_[1] = (Button) findViewById(R.id.badge_star_type_2);
		type_[2] = (Button) findViewById(R.id.badge_star_type_3);
		type_[3] = (Button) findViewById(R.id.badge_star_type_4);
		type_[4] = (Button) findViewById(R.id.badge_star_type_5);

		badge_destar_btn  = (Button) findViewById(R.id.badge_destar_btn);
		badge_upstar_btn = (Button) findViewById(R.id.badge_upstar_btn);
		badge_upstar_head_main = (ImageView) findViewById(R.id.badge_upstar_head_main);
		badge_upstar_head_sub = (ImageView) findViewById(R.id.badge_upstar_head_sub);
		badge_upstar_ivDrag = (ImageView) findViewById(R.id.badge_upstar_ivDrag);

		badge_upstar_sv_[0] = (ScrollView) findViewById(R.id.badge_upstar_sv_1);
		badge_upstar_sv_[1] = (ScrollView) findViewById(R.id.badge_upstar_sv_2);
		badge_upstar_sv_[2] = (ScrollView) findViewById(R.id.badge_upstar_sv_3);
		badge_upstar_sv_[3] = (ScrollView) findViewById(R.id.badge_upstar_sv_4);
		badge_upstar_sv_[4] = (ScrollView) findViewById(R.id.badge_upstar_sv_5);
		badge_upstar_layout = findViewById(R.id.badge_upstar_layout);

		badge_destar_head = (ImageView) findViewById(R.id.badge_destar_head);
		badge_upstar_animation = (ImageView) findViewById(R.id.badge_upstar_animation);

		badge_upgrade_attr = (TextView) findViewById(R.id.badge_upgrade_attr);
		badge_addition_attr = (TextView) findViewById(R.id.badge_addition_attr);
		badge_upgrade_attr_1 = (TextView) findViewById(R.id.badge_upgrade_attr_1);
		badge_upgrade_attr_2 = (TextView) findViewById(R.id.badge_upgrade_attr_2);
		badge_star_number = (LinearLayout) findViewById(R.id.badge_star_number);
		badge_upgrade_name = (TextView) findViewById(R.id.badge_upgrade_name);
		badge_upgrade_type = (TextView) findViewById(R.id.badge_upgrade_type);
		badge_addition_attr_value = (TextView) findViewById(R.id.badge_addition_attr_value);
		badge_upgrade_level = (TextView) findViewById(R.id.badge_upgrade_level);
		badge_rise_star_tips = (TextView) findViewById(R.id.badge_rise_star_tips);
		badge_star_attrLayout =  findViewById(R.id.badge_star_attrLayout);
	}

	private void initListener() {
		// One detector serves this view, the scroll views and every list icon, so a scroll that
		// starts anywhere reaches onScroll and moves the drag image.
		gestureDetector = new GestureDetector(getContext(), this);
		for (int i = 0; i < type_.length; i++) {
			type_[i].setText(names[i]);
			final int type = i;
			type_[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The button's tag records whether its tier list is open. A null tag counts as
					// closed, so the first tap opens the list.
					boolean isShow = view.getTag()==null?false:(Boolean)view.getTag();
					if (isShow == true) {
						hiddenSpecifyTypeBadg(type);
					} else {
						showSpecifyTypeBadg(type);
					}
				}
			});
			badge_upstar_sv_[i].setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// 把由View 传递过来的事件分发
					if (event.getAction() == MotionEvent.ACTION_UP) {
						dispatchTouchEventToWearBadge(event);
						endDrag();
					}
					return gestureDetector.onTouchEvent(event);
				}
			});
		}

		// this.onTouch on the three slots does the overlap test and places a badge on release.
		badge_destar_head.setOnTouchListener(this);
		badge_upstar_head_main.setOnTouchListener(this);
		badge_upstar_head_sub.setOnTouchListener(this);

		badge_destar_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping a filled slot empties it and rebuilds the current list, so the removed
				// badge shows up there again.
				if (null != destarBadge) {
					destarBadge = null;
					badge_destar_head.setTag(R.id.badge_upstar_ivDrag, null);
					badge_destar_head.setBackgroundResource(R.drawable.badge_normal);
					badge_destar_head.setImageResource(0);
					showSpecifyTypeBadg(currentType);
				}
			}
		});
		badge_upstar_head_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != upstarMainBadge) {
					// The main slot is cleared together with the sub slot, because a sub badge is
					// valid only against the main badge it was matched to.
					upstarMainBadge = null;
					
					// With no main badge there is nothing to preview, so the attribute panel is
					// hidden and the tip is shown instead.
					badge_star_attrLayout.setVisibility(View.INVISIBLE);
					badge_rise_star_tips.setVisibility(View.VISIBLE);
					
					
					badge_upstar_head_main.setTag(R.id.badge_upstar_ivDrag, null);
					badge_upstar_head_main.setBackgroundResource(R.drawable.badge_normal);
					badge_upstar_head_main.setImageResource(0);
					
					upstarSubBadge = null;
					badge_upstar_head_sub.setTag(R.id.badge_upstar_ivDrag, null);
					badge_upstar_head_sub.setBackgroundResource(R.drawable.badge_normal);
					badge_upstar_head_sub.setImageResource(0);
					
					showSpecifyTypeBadg(currentType);
				}
			}
		});
		badge_upstar_head_sub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != upstarSubBadge) {
					upstarSubBadge = null;
					badge_upstar_head_sub.setTag(R.id.badge_upstar_ivDrag, null);
					badge_upstar_head_sub.setBackgroundResource(R.drawable.badge_normal);
					badge_upstar_head_sub.setImageResource(0);
					showSpecifyTypeBadg(currentType);
				}
			}
		});
		// A long press on a filled slot goes to onLongClick, which sends the badge in that slot.
		badge_destar_head.setOnLongClickListener(this);
		badge_upstar_head_main.setOnLongClickListener(this);
		badge_upstar_head_sub.setOnLongClickListener(this);
		
		
		badge_destar_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				destarReq();
			}
		});
		
		badge_upstar_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				upstarReq();
			}
		});
		
	}

	/**
	 * Opens one tier: only its button stays visible and is marked open, and its list is rebuilt
	 * from the model. For example, type 2 lists the three-star badges.
	 */
	private void showSpecifyTypeBadg(int type) {
		currentType = type;
		Log.i("ex", "showSpecifyTypeBadg() " + type);
		for (int i = 0; i < type_.length; i++) {
			if (type == i) {
				type_[i].setVisibility(View.VISIBLE);
				type_[i].setTag(true);
				
			} else {
				type_[i].setVisibility(View.GONE);
				type_[i].setTag(false);
				type_[i].setVisibility(View.GONE);

			}
			
		}
		// The list is rebuilt from scratch each time, so slot changes show up without patching
		// single icons.
		type_sv_[type].removeAllViews();
		LinearLayout conferLayout = new LinearLayout(getContext());
		conferLayout.setGravity(Gravity.CENTER_VERTICAL);
		ArrayList<Badge> badgeList = BadgeUtil.getBadgeByStarNumber(type + 1);
		
		// Badges already in a slot are taken out, so the same badge cannot be dragged into two
		// slots.
		badgeList.remove(destarBadge);
		badgeList.remove(upstarMainBadge);
		badgeList.remove(upstarSubBadge);
		// On the main badge's tier, only valid sub badges are kept: level 1, with the same star
		// count and raw id as the main badge. The i-- makes up for the shift after each removal.
		if (null != upstarMainBadge && type == upstarMainBadge.getStartNumber() - 1) {
			for (int i = 0; i < badgeList.size(); i++) {
				if (!(badgeList.get(i).getLevel() == 1 
						&& badgeList.get(i).getStartNumber() == upstarMainBadge.getStartNumber()
						&& badgeList.get(i).getRawId() == upstarMainBadge.getRawId())) {
					badgeList.remove(i);
					i--;
				}
			}
			if (!(badgeList.size()>0) && ( null == upstarSubBadge) && !isUpgradeResponse) {
				ToastMgr.getInstance().showToast("没有符合升星条件的副徽章");
			}
		}

		for (int i = 0; i < badgeList.size(); i++) {
			BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(badgeList.get(i).getRawId());
			/* 生成 徽章 ImageView */
			ImageView imageView = new ImageView(getContext());
			// Badges with a wearing position other than -1 get a frame overlay; the selection
			// handler below restores that frame.
			if (-1 != badgeList.get(i).getWearingPosition()) {
				imageView.setImageResource(R.drawable.badge_frame_normal);
			}
			
			// If nothing is selected yet, the first icon becomes the selection, so a drag can
			// start from a fresh list.
			if (i == 0 && null == currentSelectedBadge) {
				currentSelectedBadge = imageView;
			}
			
			imageView.setClickable(true);
			imageView.setLongClickable(true);
			// The tag ties the icon to its Badge; the putIn methods and onLongClick read it back.
			imageView.setTag(R.id.badge_upstar_ivDrag, badgeList.get(i));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(3, 3, 3, 3);
			// High-definition mode uses 50 dp icons with 2 dp margins. Otherwise, when
			// Common.getTypes() is 1, the icons are a fixed 48 px with 2 px margins; in any other
			// case they wrap their content with 3 px margins.
			if (ClientConfig.isHighDefinitionMode()) {
				layoutParams.width = ClientConfig.dip2px(50);
				layoutParams.height = ClientConfig.dip2px(50);
				layoutParams.setMargins(ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2),
						ClientConfig.dip2px(2));
			} else {
				if (Common.getTypes() == 1) {
					layoutParams.width = 48;
					layoutParams.height = 48;
					layoutParams.setMargins(2, 2, 2, 2);
				}
			}
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), BadgeImageMgr.getInstance().getData(
					raw.getPictureId())));

			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setLayoutParams(layoutParams);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});

			imageView.setOnTouchListener(new OnTouchListener() {
				@SuppressWarnings("deprecation")
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					ImageView badgeImageView = (ImageView) view;
					Log.i("badge", "badgeImageView.onTouch()   action=" + event.getAction());
					switch (event.getAction()) {
					// On press, the old selection gets back its frame (or nothing, if it is not
					// worn), the new one is highlighted, and its picture is copied to the drag
					// image. The drag image stays GONE until onScroll shows it.
					case MotionEvent.ACTION_DOWN:
						if (null != currentSelectedBadge) {
							Badge badge = (Badge) currentSelectedBadge.getTag(R.id.badge_upstar_ivDrag);
							if (null != badge && -1 != badge.getWearingPosition()) {
								currentSelectedBadge.setImageResource(R.drawable.badge_frame_normal);
							} else {
								currentSelectedBadge.setImageResource(0);
							}
							
							currentSelectedBadge = badgeImageView;
							badge = (Badge) currentSelectedBadge.getTag(R.id.badge_upstar_ivDrag);
							if (null != badge && -1 != badge.getWearingPosition()) {
								badgeImageView.setImageResource(R.drawable.badge_new_frame_active);
							} else {
								badgeImageView.setImageResource(R.drawable.showgirl_frame);
							}
							
							badge_upstar_ivDrag.setBackgroundDrawable(badgeImageView.getBackground());
							badge_upstar_ivDrag.setVisibility(View.GONE);
						}
						break;
					// Releasing on an icon still forwards the event to the slots, because the
					// finger may have ended over one during the drag.
					case MotionEvent.ACTION_UP:
						dispatchTouchEventToWearBadge(event);
						endDrag();
						break;
					}
					return gestureDetector.onTouchEvent(event);
				}
			});
			imageView.setOnLongClickListener(this);
			conferLayout.addView(imageView);
			// Icons are packed two per row: a row is added after every odd index, and a last lone
			// icon at an even index is added alone. For example, five badges give rows (0,1),
			// (2,3) and (4).
			if (i % 2 != 0) {
				type_sv_[type].addView(conferLayout);
				conferLayout = new LinearLayout(getContext());
			} else if (i == badgeList.size() - 1) {
				type_sv_[type].addView(conferLayout);
			}
		}
		type_sv_[type].setVisibility(View.VISIBLE);
	}

	/**
	 * Closes every list and shows all five tier buttons again, each marked closed so the next tap
	 * opens it.
	 */
	private void hiddenSpecifyTypeBadg(int type) {
		Log.i("ex", "hiddenSpecifyTypeBadg() " + type);
		for (int i = 0; i < type_sv_.length; i++) {
			type_sv_[i].setVisibility(View.GONE);
			type_[i].setTag(false);
			type_[i].setVisibility(View.VISIBLE);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		Log.i("badge", "View onTouchEvent:" + event.getAction());
		
		// Releases that reach this view directly are forwarded to the slots too, so a drop over a
		// slot counts wherever the gesture started.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.i("badge", "View ACTION_UP");
			dispatchTouchEventToWearBadge(event);
			endDrag();
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Of the detector callbacks only onScroll acts; the others do nothing and report the event as
	 * unhandled.
	 */
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {

	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@SuppressWarnings("deprecation")
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		int currentXy[] = new int[] { (int) e2.getRawX(), (int) e2.getRawY() };
		Log.i("badge", "e1 " + e1.getAction() + "  e2 " + e2.getAction());
		// endDrag leaves the image INVISIBLE, which fails this test. So after a drop nothing moves
		// until a new press on a list icon sets it back to GONE.
		if (badge_upstar_ivDrag.getVisibility() == View.VISIBLE || badge_upstar_ivDrag.getVisibility() == View.GONE) {
			if ((badge_upstar_ivDrag.getVisibility() == View.GONE)) {
				badge_upstar_ivDrag.setVisibility(View.VISIBLE);
			}
			int[] location = new int[2];
			badge_upstar_ivDrag.setVisibility(View.VISIBLE);
			badge_upstar_layout.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			int offsetX = location[0];
			int offsetY = location[1];
			int targetX = currentXy[0] - badge_upstar_ivDrag.getWidth() / 2 - offsetX;
			if (targetX <= 0) {
				targetX = 0;
			} else if (targetX + badge_upstar_ivDrag.getWidth() >= badge_upstar_layout.getWidth()) {
				targetX = badge_upstar_layout.getWidth() - badge_upstar_ivDrag.getWidth();
			}
			int targetY = currentXy[1] - offsetY;
			if (targetY <= 0) {
				targetY = 0;
			} else if (targetY + badge_upstar_ivDrag.getHeight() >= badge_upstar_layout.getHeight()) {
				targetY = badge_upstar_layout.getHeight() - badge_upstar_ivDrag.getHeight();
			}

			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) badge_upstar_ivDrag.getLayoutParams();
			layoutParams.setMargins(targetX, targetY, 0, 0);
			badge_upstar_ivDrag.setLayoutParams(layoutParams);

			// The move event is forwarded so each slot can highlight itself while the image is
			// over it.
			dispatchTouchEventToWearBadge(e2);
		}
		return false;
	}
	
	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	private void endDrag() {
		Log.i("badge", "View.INVISIBLE");
		// INVISIBLE rather than GONE here keeps onScroll from restarting a drag until an icon is
		// pressed again.
		badge_upstar_ivDrag.setVisibility(View.INVISIBLE);

	}

	/**
	 * Touch handler of the three slots. On ACTION_MOVE it highlights the slot when the drag
	 * overlaps it; on ACTION_UP, while the drag image is visible, it places the badge by slot id.
	 * The slot rectangle uses the slot's window position with half of badge_destar_head's size.
	 * The drag rectangle starts half a drag width left of the finger's raw x, at its raw y.
	 * Returning false lets the slot's own click and long-click handling go on.
	 */
	@SuppressWarnings("deprecation")
	public boolean onTouch(View view, MotionEvent event) {
		ImageView badgeImageView = (ImageView) view;
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int[] location = new int[2];
			view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			boolean isCollsion = isCollsionWithRect(location[0], location[1], badge_destar_head.getWidth() / 2, badge_destar_head.getHeight() / 2,
					((int) event.getRawX() - badge_upstar_ivDrag.getWidth() / 2), ((int) event.getRawY()), badge_upstar_ivDrag.getWidth() / 2,
					badge_upstar_ivDrag.getHeight() / 2);
			if (isCollsion) {
				badgeImageView.setImageResource(R.drawable.showgirl_frame);
			} else {
				badgeImageView.setImageBitmap(null);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && badge_upstar_ivDrag.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			boolean isCollsion = isCollsionWithRect(location[0], location[1], badge_destar_head.getWidth() / 2, badge_destar_head.getHeight() / 2,
					((int) event.getRawX() - badge_upstar_ivDrag.getWidth() / 2), ((int) event.getRawY()), badge_upstar_ivDrag.getWidth() / 2,
					badge_upstar_ivDrag.getHeight() / 2);
			if (isCollsion) {
				if (view.getId() == badge_destar_head.getId()) {
					putInDestar();
				} else if(view.getId() == badge_upstar_head_main.getId()){
					putInMain();
				} else if(view.getId() == badge_upstar_head_sub.getId()){
					putInMSub();
				}
			}
		}

		return false;
	}
	
	 /**
	  * Treats two rectangles as overlapping unless one lies fully to one side of the other, and
	  * edges that only touch count as no overlap. For example, x = 100, twidth = 40 and rx = 140
	  * returns false, because 100 + 40 <= 140.
	  */
	 public boolean isCollsionWithRect(int x, int y, int twidth, int theight, int rx, int ry, int rwidth, int rheight) {
	        if (x >= rx && x >= (rx + rwidth)) {
	            return false;
	        } else if (x <= rx && (x + twidth) <= rx) {
	            return false;
	        } else if (y >= ry && y >= (ry + rheight)) {
	            return false;
	        } else if (y <= ry && (y + theight) <= ry) {
	            return false;
	        }
	        return true;
	    }

	/**
	 * The same event goes to all three slots; each one tests overlap with itself in onTouch, so
	 * only the slot under the drag acts.
	 */
	private void dispatchTouchEventToWearBadge(MotionEvent event) {
		badge_upstar_head_main.dispatchTouchEvent(event);
		badge_upstar_head_sub.dispatchTouchEvent(event);
		badge_destar_head.dispatchTouchEvent(event);
	}
	
	
	/**
	 * Places the selected badge in the main slot without any checks, rebuilds the list (filtered
	 * to sub candidates when it is the main badge's tier) and fills the attribute preview.
	 */
	private void putInMain() {
		upstarMainBadge = (Badge) currentSelectedBadge.getTag(R.id.badge_upstar_ivDrag);
		Log.i("star", upstarMainBadge.toString());
		badge_upstar_head_main.setTag(R.id.badge_upstar_ivDrag, upstarMainBadge);
		badge_upstar_head_main.setBackgroundDrawable(new BitmapDrawable(getResources(), BadgeImageMgr.getInstance()
				.getData(BadgeRawDataMgr.getInstance().getData(upstarMainBadge.getRawId()).getPictureId())));
		showSpecifyTypeBadg(currentType);

		updateAttribute(upstarMainBadge.getEnsureId());
	}
	
	private void putInMSub() {
		// A drop on the sub slot while the main slot is empty fills the main slot instead.
		if (null == upstarMainBadge) {
			putInMain();
		} else {
			Badge badge = (Badge) currentSelectedBadge.getTag(R.id.badge_upstar_ivDrag);
			// Same rule as the list filter: a level-1 badge with the main badge's star count and
			// raw id. A worn badge is refused with a toast even when it matches.
			if(badge.getLevel() == 1 && badge.getStartNumber() == upstarMainBadge.getStartNumber() && badge.getRawId() == upstarMainBadge.getRawId()) {
				if(-1 != badge.getWearingPosition()){
					ToastMgr.getInstance().showToast("副徽章不能是已佩戴的徽章");
				} else {
					upstarSubBadge =  badge;
					badge_upstar_head_sub.setTag(R.id.badge_upstar_ivDrag, upstarSubBadge);
					Log.i("star", upstarSubBadge.toString());
					badge_upstar_head_sub.setBackgroundDrawable(new BitmapDrawable(getResources(), BadgeImageMgr.getInstance()
							.getData(BadgeRawDataMgr.getInstance().getData(upstarSubBadge.getRawId()).getPictureId())));
					showSpecifyTypeBadg(currentType);
				}
			} else {
				ToastMgr.getInstance().showToast("请放入名字与星级相同的1级徽章");
			}

		
		}
	}

	private void putInDestar() {
		Badge badge = (Badge) currentSelectedBadge.getTag(R.id.badge_upstar_ivDrag);
		// Only badges with two or more stars can be lowered; anything else is refused with a toast
		// and the slot is left unchanged.
		if (badge.getStartNumber()<2) {
			ToastMgr.getInstance().showToast("2星以上徽章才可以降星");
		} else {
			destarBadge = badge;
			badge_destar_head.setTag(R.id.badge_upstar_ivDrag, destarBadge);
			Log.i("star", destarBadge.toString());
			badge_destar_head.setBackgroundDrawable(new BitmapDrawable(getResources(), BadgeImageMgr.getInstance()
					.getData(BadgeRawDataMgr.getInstance().getData(destarBadge.getRawId()).getPictureId())));
			showSpecifyTypeBadg(currentType);
		}

	}
	
	/**
	 * Checks, in order: a badge is slotted, it has at least two stars, the player has at least 10
	 * gold, and fewer than 80 badges are held. Then it asks for confirmation before sending. The
	 * count limit applies because one badge comes back as two.
	 */
	private void destarReq(){
		
		if(null ==destarBadge){
			ToastMgr.getInstance().showToast("请选择需要降星的徽章");
		} else {
			if (destarBadge.getStartNumber()<2) {
				ToastMgr.getInstance().showToast("2星以上徽章才可以降星");
			} else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 10) {
				ToastMgr.getInstance().showToast("金币不足");
			} else if (GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().size()>=80){
				ToastMgr.getInstance().showToast("徽章栏已满，可分解未装备徽章");
			} else {
				final MsgDialog msg = MsgDialog.getInstance();
				msg.setMessage("是否消耗10金降星徽章，获得两个低一星徽章。");
				msg.setConfirm("确定").setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Log.i("star", destarBadge.toString());
						// The request is built from 7208 and the badge's ensure id; the result
						// arrives through successDestar.
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(7208, destarBadge.getEnsureId()),
								17208);
						msg.close();

					}
				});
				msg.show();
			}
		}
	}
	
	/**
	 * Checks again the rules the put-in methods applied, as well as the five-star upper limit,
	 * before sending a request built from 7207 and the ensure ids of both badges.
	 */
	private void upstarReq(){
		
		if( null == upstarMainBadge || null == upstarSubBadge){
			ToastMgr.getInstance().showToast("请选择升星的徽章");
		} else {
			if (upstarMainBadge.getStartNumber()>=5) {
				ToastMgr.getInstance().showToast("徽章星级已到上限");
			} else {
				if( ! (upstarSubBadge.getLevel() == 1 && upstarSubBadge.getStartNumber() == upstarMainBadge.getStartNumber() && upstarSubBadge.getRawId() == upstarMainBadge.getRawId())){
					ToastMgr.getInstance().showToast("请放入名字与星级相同的1级徽章");
				} else{
					if(-1 != upstarSubBadge.getWearingPosition()){
						ToastMgr.getInstance().showToast("副徽章不能是已佩戴的徽章");
					} else {
						Log.i("star", upstarMainBadge.toString() + "\n  >>>  " +upstarSubBadge.toString());
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(7207, upstarMainBadge.getEnsureId(), upstarSubBadge.getEnsureId()),
								17207);
					}
				}
			}
		}
	}
	
	@Override
	public void  successDestar(){
		// The badge is fetched again by ensure id, so the toast shows the star count from the
		// model after the change, not the stale slot copy.
		destarBadge = BadgeUtil.findBadgeById(destarBadge.getEnsureId());
		String name = BadgeRawDataMgr.getInstance().getData(destarBadge.getRawId()).getColorName();
		ToastMgr.getInstance().showToast(String.format("降星成功，获得%1$s星%2$s徽章*2", destarBadge.getStartNumber(), name));
		// cleanInfo clears all slots after a successful lowering, and the rebuild then lists the
		// current tier without them.
		cleanInfo();
		showSpecifyTypeBadg(currentType);
	}
	
	
	@Override
	public void  successUpstar(){
		// The main badge stays slotted for further upgrades, and only the consumed sub badge is
		// cleared.
		isUpgradeResponse = true;
		upstarSubBadge = null;
		badge_upstar_head_sub.setTag(R.id.badge_upstar_ivDrag, null);
		badge_upstar_head_sub.setBackgroundResource(R.drawable.badge_normal);
		
		badge_destar_head.setImageResource(0);
		badge_upstar_head_main.setImageResource(0);
		badge_upstar_head_sub.setImageResource(0);
		
		// Fetched again so the new star count drives the tier switch below.
		upstarMainBadge = BadgeUtil.findBadgeById(upstarMainBadge.getEnsureId());
		String name = BadgeRawDataMgr.getInstance().getData(upstarMainBadge.getRawId()).getColorName();
		ToastMgr.getInstance().showToast(String.format("升星成功，获得%1$s星%2$s徽章", upstarMainBadge.getStartNumber(), name));
		playAnimation();
		// The lists are closed before the tier moves. For example, a two-star main badge becoming
		// three-star sets currentType to 2, which then lists its possible sub badges.
		hiddenSpecifyTypeBadg(currentType);
		
		currentType = upstarMainBadge.getStartNumber()-1;
		showSpecifyTypeBadg(currentType);
		updateAttribute(upstarMainBadge.getEnsureId());
		isUpgradeResponse = false;
	}
	/**
	 * Empties all three slots, their tags and images, and hides the attribute panel; the tip text
	 * is left as it is.
	 */
	private void cleanInfo(){
		destarBadge = null;
		upstarMainBadge = null;
		upstarSubBadge = null;
		badge_destar_head.setBackgroundResource(R.drawable.badge_normal);
		badge_upstar_head_main.setBackgroundResource(R.drawable.badge_normal);
		badge_upstar_head_sub.setBackgroundResource(R.drawable.badge_normal);
		
		badge_destar_head.setImageResource(0);
		badge_upstar_head_main.setImageResource(0);
		badge_upstar_head_sub.setImageResource(0);
		badge_destar_head.setTag(R.id.badge_upstar_ivDrag, null);
		badge_upstar_head_main.setTag(R.id.badge_upstar_ivDrag, null);
		badge_upstar_head_sub.setTag(R.id.badge_upstar_ivDrag, null);
		badge_star_attrLayout.setVisibility(View.INVISIBLE);
		
	}

	/**
	 * The slots are checked first, then any view that carries a badge tag, such as a list icon.
	 * The badge is sent to the main thread in a message built from -7301. Returning true consumes
	 * the long press.
	 */
	public boolean onLongClick(View view) {
		if (view.getId() == badge_destar_head.getId() && null != destarBadge) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7301, destarBadge));
		}else if(view.getId() == badge_upstar_head_main.getId() && null != upstarMainBadge){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7301, upstarMainBadge));
		} else if (view.getId() == badge_upstar_head_sub.getId() && null != upstarSubBadge) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7301, upstarSubBadge));
		} else if (null != view.getTag(R.id.badge_upstar_ivDrag)) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-7301, view.getTag(R.id.badge_upstar_ivDrag)));
		}
		return true;
	}

	
	/**
	 * Fills the preview for the badge with this ensure id, and hides the panel when no such badge
	 * is found. Judging by what is shown, ms[0] holds the values now and ms[1] the values after
	 * one more star.
	 */
	public void updateAttribute(int BadgeId) {
		Badge badge = BadgeUtil.findBadgeById(BadgeId);
		if (null != badge) {
			badge_rise_star_tips.setVisibility(View.GONE);
			BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
			int types[] = raw.getAttr_type_list();

			float[][] ms = BadgeUtil.calculateBadgeUpstarAttribute(BadgeId);
			Log.i("attribute", Arrays.toString(ms[0]));
			Log.i("attribute", Arrays.toString(ms[1]));
			setStarNumber(badge_star_number, badge.getStartNumber());
			
			// A negative wearing hero id gives only the badge name; otherwise the hero's name is
			// appended in the hero's color.
			if (badge.getWearingHeroId() < 0) {
				badge_upgrade_name.setText(Html.fromHtml(raw.getColorName()));
			} else {
				String genName = GeneralRawDataMgr.getInstance().getData(badge.getWearingHeroId()).getColorName();
				int color = GeneralRawDataMgr.getInstance().getData(badge.getWearingHeroId()).getGeneralColor();
				
				badge_upgrade_name.setText(Html.fromHtml(raw.getColorName() + String.format("<font color='%1$s'>(%2$s)</font>", color, genName)));
			}
			badge_upgrade_type.setText("类型：" + BadgeConstantDefine.BADGE_ATTR_NAME[raw.getType()]);
			badge_upgrade_level.setText("LV" + badge.getLevel());

			badge_upgrade_attr.setVisibility(View.VISIBLE);
			
			// Below five stars each main attribute reads current → next; at five stars only the
			// current value is shown.
			if (badge.getStartNumber() < 5) {
				badge_upgrade_attr_1.setText(Html.fromHtml(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[types[0]]
						+ String.format("%1$s<font color='#00fc1c'>→%2$s</font>", (int) ms[0][0], (int) ms[1][0])));
				badge_upgrade_attr_2.setText(Html.fromHtml(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[types[1]]
						+ String.format("%1$s<font color='#00fc1c'>→%2$s</font>", (int) ms[0][1], (int) ms[1][1])));
			} else {
				badge_upgrade_attr_1.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[types[0]] + "" + (int) ms[0][0]);
				badge_upgrade_attr_2.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[types[1]] + "" + (int) ms[0][1]);
			}
			if (types.length > 2) {
				// Third attribute types of 13 or higher are formatted as a fraction as they are;
				// lower types are divided by 10000 first. For example, 250 becomes 0.025 and shows
				// as 2.5%.
				if(types[2]>=13){
					badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[types[2]] + getPercent(ms[0][2]));
				} else {
					badge_addition_attr_value.setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[types[2]] + getPercent(ms[0][2]/10000));
				}
				
				badge_addition_attr_value.setVisibility(View.VISIBLE);
				badge_addition_attr.setVisibility(View.VISIBLE);
			} else {
				badge_addition_attr_value.setVisibility(View.GONE);
				badge_addition_attr.setVisibility(View.INVISIBLE);
			}
			badge_star_attrLayout.setVisibility(View.VISIBLE);
		} else {
			badge_star_attrLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Cuts the float's decimal string to its first six characters before formatting it as a
	 * percent with up to two decimals. For example, 0.123456 becomes "0.1234", which shows as
	 * 12.34%, while 0.5 is shorter and is formatted directly as 50%.
	 */
	public final String getPercent(float str) {
		DecimalFormat df = new DecimalFormat("##.##%");
		final String string = String.valueOf(str);
		if (string.length() >= 6) {
			BigDecimal bigDecimal = new BigDecimal(string.substring(0, 6));
			return df.format(bigDecimal);
		} else {
			return df.format(str);
		}

	}

	/**
	 * Restarts the frame animation on the view's background, stopping it first if it is running so
	 * it plays from the start, and hides it again after 500 ms.
	 */
	public void playAnimation() {
		badge_upstar_animation.setVisibility(View.VISIBLE);
		AnimationDrawable animationDrawable = (AnimationDrawable) badge_upstar_animation.getBackground();
		if (null != animationDrawable) {
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
		}
		animationDrawable.start();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				AnimationDrawable animationDrawable = (AnimationDrawable) badge_upstar_animation.getBackground();
				animationDrawable.stop();
				badge_upstar_animation.setVisibility(View.GONE);

			}
		}, 500);
	}

	/**
	 * Rebuilds the row with one star icon per star. All icons share one LayoutParams: 14 px by
	 * default, 10 dp in high-definition mode, with a left margin of 2 px, or 2 dp in
	 * high-definition mode.
	 */
	private void setStarNumber(LinearLayout showgirlStar, int starNumber) {

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 2;
		layoutParams.width = 14;
		layoutParams.height = 14;
		if (ClientConfig.isHighDefinitionMode()) {
			layoutParams.leftMargin = ClientConfig.dip2px(2);

		} else {
			if (Common.getTypes() == 1) {
				layoutParams.leftMargin = 2;
			}
		}
		showgirlStar.removeAllViews();
		for (int i = 0; i < starNumber; i++) {
			ImageView imageView = new ImageView(getContext());
			if (ClientConfig.isHighDefinitionMode()) {
				layoutParams.width = ClientConfig.dip2px(10);
				layoutParams.height = ClientConfig.dip2px(10);
			}
			imageView.setBackgroundResource(R.drawable.showgirl_star);
			showgirlStar.addView(imageView);
			imageView.setLayoutParams(layoutParams);
		}

	}
	
	
	
}
