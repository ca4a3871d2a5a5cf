/*
 * Custom Android view that lets the player pick a general, see the six badge slots that general
 * wears and the summed badge attributes, and equip or remove badges by dragging, double-tapping or
 * long-pressing. After inflation it finds its child views, wires touch listeners, then fills the
 * general buttons, the grid of unworn badges and the slots from the shared GameModel. Touches feed
 * one GestureDetector, whose scroll callback moves a floating drag image. ACTION_UP events are
 * passed between the grid, its scroll view and the slots, so a drop over a slot sends a wear
 * request and a worn badge dropped over the grid sends a take-off request. Fields such as
 * currentSelectedBadge, currentWearingPosition and isTakeOffBadgeReq carry one press from its
 * ACTION_DOWN to its ACTION_UP.
 */
package com.pelmebex.sanguo.view.badge.equip;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeAttributeDefine;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the GestureDetector listener, the touch listener of the six slots and the long-click
 * listener of the grid items, so all three paths share the fields below.
 */
public class BadgeEquipView extends GameViewBase<IBadgeEquipView> implements
        IBadgeEquipView, GestureDetector.OnGestureListener, View.OnTouchListener, View.OnLongClickListener
{
    /**
     * General whose slots and attributes are shown; it defaults to the first active general on the
     * first updateWearedBadgeList call and changes when a general button is clicked.
     */
    private General currentGeneral;
    /**
     * Last general passed to updateBadgeAttribute; a repeat call with the same object makes
     * changed values flicker, while a different general is drawn without flicker.
     */
    private General isSameGeneral;
    /**
     * Grid image pressed last, framed with showgirl_frame; its Badge tag is the badge worn on a
     * drop or double-tap. updateBadgeList preselects the first grid item, so the grid ACTION_DOWN
     * handler has a previous frame to clear whenever the grid has items.
     */
    private ImageView currentSelectedBadge;
    /**
     * Ensure id of the worn badge pressed last, sent by takeOffBadge when that press ends over the
     * grid scroll view.
     */
    private int takeOffBadgeId;
    ViewGroup badge_equip_layout;
    /**
     * Six slot views found by the tags badge_equip_0 to badge_equip_5; the array index is the
     * position sent with a wear request and the number parsed back from the tag in onTouch.
     */
    ImageView[] badge_equip_ = new ImageView[6];
    /**
     * Floating copy of the pressed badge: GONE marks a press that has not moved yet, VISIBLE an
     * active drag and INVISIBLE a finished one.
     */
    ImageView badge_equip_ivDrag;
    ScrollView badge_equip_sv;
    ScrollView badge_equip_list_sv;
    private ViewGroup badge_equip_list;
    Button badge_equip_show;
    LinearLayout genListLayout;
    /**
     * Fetched once, when the view is constructed; the general buttons and the default general come
     * from this list.
     */
    List<General> genlist = GameModel
            .getInstance()
            .getModelDataRoot()
            .getGeneralModelData()
            .getActiveGeneralList();
    LinearLayout badge_equip_allAttribute;
    /**
     * Thirteen label and value rows, filled in order by updateBadgeAttribute with the non-zero
     * attributes only.
     */
    TextView[] attrName = new TextView[13];
    FlickerText[] attrValue = new FlickerText[13];
    TextView badge_equip_genName;
    private GestureDetector gestureDetector;
    /**
     * Set by an ACTION_DOWN on a filled slot and cleared by the grid scroll view's ACTION_UP
     * handling; while it is true the slot's move and drop branches skip wear handling.
     */
    private boolean isTakeOffBadgeReq = false;
    /**
     * Index of the slot touched last, parsed from its tag; onLongPress, isAlreadyWearedType and
     * the slot handlers read it.
     */
    private int currentWearingPosition = 0;
    /**
     * Static, so the show cooldown is shared by every instance of this view; sendLastTime is
     * written only when one of the two show choices is pressed.
     */
    private static  long nowTime =0,sendLastTime=0;
    private int Frequency=0;
    private BadgeImageMgr badgeImageMgr = BadgeImageMgr.getInstance();
    /**
     * Slot pressed down last; showBadgee reads this slot's Badge tag at the moment it runs.
     */
    private ImageView badgeShowView;
    public BadgeEquipView(Context context, AttributeSet attrs)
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
     * The order matters: views must be found before listeners are attached, and the
     * GestureDetector must exist before updateBadgeList, which configures it.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initVIew();
        initListener();
        gestureDetector = new GestureDetector(getContext(), this);
        BadgeEquipViewController controller = new BadgeEquipViewController(this);
        setController(controller);
        updateGeneralList();
        // The grid and the slots are filled only when the player's badge list exists; otherwise
        // they keep their inflated state.
        if (null != GameModel.getInstance().getModelDataRoot()
                .getPlayerBadgeInfoModelData().getBadgeList())
        {
            updateBadgeList(); // 更新徽章栏数据
            updateWearedBadgeList(null); // 更新已装备徽章
            int badgeSize= GameModel.getInstance().getModelDataRoot()
        			.getPlayerBadgeInfoModelData().getBadgeList().size();
            // From 80 to 99 owned badges a full-inventory hint is shown and from 100 an over-limit
            // notice; for example 85 badges gives the hint.
            if(badgeSize>=80 && badgeSize<100)
            {
                ToastMgr.getInstance().showToast("徽章栏已满，可分解未装备徽章");
            }else if(badgeSize>=100)
            {
            	ToastMgr.getInstance().showToast("徽章数量超过上限，获取失败");
            }
        }
    }

    /**
     * Slots are found by string tag rather than by id, and onTouch depends on these tags having
     * the badge_equip_N form.
     */
    private void initVIew()
    {
        badge_equip_layout = (ViewGroup) findViewById(R.id.badge_equip_layout);
        badge_equip_allAttribute=(LinearLayout)findViewById(R.id.badge_equip_allAttribute);
        badge_equip_sv=(ScrollView)findViewById(R.id.badge_equip_sv);
        badge_equip_list_sv=(ScrollView)findViewById(R.id.badge_equip_list_sv);
        genListLayout = (LinearLayout) findViewById(R.id.badge_equip_genList);
        badge_equip_list=(LinearLayout)findViewById(R.id.badge_equip_list);
        badge_equip_ivDrag = (ImageView) findViewById(R.id.badge_equip_ivDrag);

        badge_equip_[0] = (ImageView) findViewWithTag("badge_equip_0");
        badge_equip_[1] = (ImageView) findViewWithTag("badge_equip_1");
        badge_equip_[2] = (ImageView) findViewWithTag("badge_equip_2");
        badge_equip_[3] = (ImageView) findViewWithTag("badge_equip_3");
        badge_equip_[4] = (ImageView) findViewWithTag("badge_equip_4");
        badge_equip_[5] = (ImageView) findViewWithTag("badge_equip_5");

        // Rows are indexed 0 to 12 while the ids run from 1 to 13.
        attrName[0] = (TextView) findViewById(R.id.badge_attr_name_1);
        attrName[1] = (TextView) findViewById(R.id.badge_attr_name_2);
        attrName[2] = (TextView) findViewById(R.id.badge_attr_name_3);
        attrName[3] = (TextView) findViewById(R.id.badge_attr_name_4);
        attrName[4] = (TextView) findViewById(R.id.badge_attr_name_5);
        attrName[5] = (TextView) findViewById(R.id.badge_attr_name_6);
        attrName[6] = (TextView) findViewById(R.id.badge_attr_name_7);
        attrName[7] = (TextView) findViewById(R.id.badge_attr_name_8);
        attrName[8] = (TextView) findViewById(R.id.badge_attr_name_9);
        attrName[9] = (TextView) findViewById(R.id.badge_attr_name_10);
        attrName[10] = (TextView) findViewById(R.id.badge_attr_name_11);
        attrName[11] = (TextView) findViewById(R.id.badge_attr_name_12);
        attrName[12] = (TextView) findViewById(R.id.badge_attr_name_13);

        attrValue[0] = (FlickerText) findViewById(R.id.badge_attr_value_1);
        attrValue[1] = (FlickerText) findViewById(R.id.badge_attr_value_2);
        attrValue[2] = (FlickerText) findViewById(R.id.badge_attr_value_3);
        attrValue[3] = (FlickerText) findViewById(R.id.badge_attr_value_4);
        attrValue[4] = (FlickerText) findViewById(R.id.badge_attr_value_5);
        attrValue[5] = (FlickerText) findViewById(R.id.badge_attr_value_6);
        attrValue[6] = (FlickerText) findViewById(R.id.badge_attr_value_7);
        attrValue[7] = (FlickerText) findViewById(R.id.badge_attr_value_8);
        attrValue[8] = (FlickerText) findViewById(R.id.badge_attr_value_9);
        attrValue[9] = (FlickerText) findViewById(R.id.badge_attr_value_10);
        attrValue[10] = (FlickerText) findViewById(R.id.badge_attr_value_11);
        attrValue[11] = (FlickerText) findViewById(R.id.badge_attr_value_12);
        attrValue[12] = (FlickerText) findViewById(R.id.badge_attr_value_13);
        badge_equip_show=(Button)findViewById(R.id.badge_equip_show);
        badge_equip_genName=(TextView)findViewById(R.id.badge_equip_genName);

    }

    private void initListener()
    {       
            // Grid touches end any drag on ACTION_UP and feed the shared GestureDetector, whose
            // onScroll moves the drag image.
            badge_equip_list.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    Log.i("badge",
                            "badge_equip_list.onTouch()        action:"
                                    + event.getAction());
                    if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        endDrag();
                        Log.i("badge", "badge_equip_list.onTouch()  : ACTION_UP");
                    }
                    return gestureDetector.onTouchEvent(event);
                }
            });
            // Handles the release of a drag over the grid's scroll area, the gesture that removes
            // a worn badge.
            badge_equip_list_sv.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    Log.i("badge",
                            "badge_equip_list_sv.onTouch()   action:"
                                    + event.getAction() + "  "
                                    + (badge_equip_ivDrag.getVisibility() == View.VISIBLE));
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && badge_equip_ivDrag.getVisibility() == View.VISIBLE)
                    {
                        // The slots must see the ACTION_UP before endDrag, because their drop
                        // branch runs only while the drag image is still VISIBLE.
                        dispatchTouchEventToWearBadge(event);
                        Log.i("badge", "badge_equip_list_sv.onTouch()  : ACTION_UP");

                        endDrag();
                        int[] location = new int[2];
                        badge_equip_list_sv.getLocationInWindow(location);
                        // Tests the scroll view's window rectangle against a half-size box whose
                        // left edge is half the drag width left of the finger and whose top is at
                        // the finger.
                        boolean b = isCollsionWithRect(location[0], location[1],
                                                badge_equip_list_sv.getWidth(),
                                                badge_equip_list_sv.getHeight(),
                                                (int) event.getRawX()
                                                        - badge_equip_ivDrag.getWidth()
                                                        / 2,
                                                (int) event.getRawY(),
                                                badge_equip_ivDrag.getWidth() / 2,
                                                badge_equip_ivDrag.getHeight() / 2);
                        // Only a press that started on a filled slot and ends over the grid
                        // removes the badge; any other release only logs.
                        if (b && isTakeOffBadgeReq)
                        {
                            Log.i("badge2","请求卸下装备");
                            takeOffBadge(takeOffBadgeId);
                        }else
                        {
                            Log.i("badge2","取消请求卸下装备");
                        }
                        // Reset so the next drag is treated as a wear attempt again.
                        isTakeOffBadgeReq=false;
                    }
                    return gestureDetector.onTouchEvent(event);
                }
            });
            badge_equip_show.setOnClickListener(new  View.OnClickListener() 
            {			
					@Override
					public void onClick(View arg0) 
					{
						showBadgee();
					}
					
			});

            for (int i = 0; i < badge_equip_.length; i++)
            {
                // Slot touches go to onTouch below.
                badge_equip_[i].setOnTouchListener(this);
            }
    }
    /**
     * Shows either the badge last pressed in a slot or the current general's whole badge set
     * through a two-button dialog. It refuses when there is no current general, no worn array or
     * no badge on the pressed slot, when that badge's ensure id is not among the general's worn
     * ids, or while the cooldown is running.
     */
    private void showBadgee()
    {
    	final General gen = currentGeneral;
    	if(null == gen)
		{
    		 ToastMgr.getInstance().showToast("没有可展示的徽章");
		}else 
		{
    		// Worn ensure ids indexed by position for this general; -1 marks an empty position.
    		final int[] badgeArray = BadgeUtil.findWearBadgeArrayByGenId(gen.getRawId());
    		Log.i("test", "gen.getRawId()="+gen.getRawId());
    		Log.i("test", "badgeArray="+Arrays.toString(GameModel.getInstance().getModelDataRoot().getWearBadgeListModelData().getWearBadgeList()));
    		if(null==badgeArray)
    		{
    			 ToastMgr.getInstance().showToast("没有可展示的徽章");
    		}else if(null == badgeShowView || null == gen || null == badgeShowView.getTag(R.id.badge_equip_ivDrag))
       		{
    			 ToastMgr.getInstance().showToast("请选择已装备的徽章进行展示。");
       		}else 
       		{
       			Badge badgee = (Badge) badgeShowView.getTag(R.id.badge_equip_ivDrag);
       			final Badge badge = badgee;
       			Log.i("test", "badgeArray="+Arrays.toString(badgeArray)+"badge="+badgee.toString());
                boolean isGeneralBadge = false;
                // Accepts the pressed badge only if its ensure id appears somewhere in the current
                // general's worn array.
                for (int i = 0; i < badgeArray.length; i++)
                {
                    if (badgee.getEnsureId() == badgeArray[i])
                    {
                    	isGeneralBadge=true;
                    }
                }
                if(isGeneralBadge)
                {
                	// nowTime is static and is taken when the dialog opens, and either button
                	// stores it as sendLastTime, so the cooldown counts from the dialog's opening.
                	// Example: a show with nowTime 1000 blocks further shows until Common.Now()
                	// exceeds 61000, since 61000 - 1000 is not greater than 60000.
                	nowTime =Common.Now();
                	Frequency=60000;
        	    		if(nowTime-sendLastTime > Frequency)
        	    		{
	               		final MsgDialog msg = MsgDialog.getInstance();
	                   	msg.setConfirm("徽章").setOnClickListener(
	        	                  new View.OnClickListener()
	        	                  {
	        	                      @Override
	        	                      public void onClick(View btn)
	        	                      {
	        	                    		ToastMgr.getInstance().showToast("展示徽章成功");
	        	                    		Gson gson=new Gson();
	        	    						// The confirm button sends the single badge,
	        	    						// serialised with Gson, as message -7304 to the main
	        	    						// thread.
	        	    						String badgeJson=gson.toJson(badge);
	        	    			            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7304, 0 , badgeJson));
			        	    				sendLastTime=nowTime;
	        	                    		msg.close();
	        	                      }
	        	              });
	        	          msg.setCancel("武将徽章").setOnClickListener(
		        	                  new View.OnClickListener()
		        	                  {
		        	                      @Override
		        	                      public void onClick(View btn)
		        	                      {
		        	                    		ToastMgr.getInstance().showToast("展示徽章成功");
		        	                    		
		        	                    		// The cancel button sends the general's raw id,
		        	                    		// level and each non-empty worn badge as message
		        	                    		// -7305.
		        	                    		BadgeRelativeModelData badgeRelativeModelData = new BadgeRelativeModelData();
		        	                    		ArrayList<Badge> temp = new ArrayList<Badge>();
		        	                            for (int i = 0; i < badgeArray.length; i++)
		        	                            {
		        	                                // Skips empty positions, so the sent list is shorter
		        	                                // than six when slots are free.
		        	                                if (-1 != badgeArray[i])
		        	                                {
		        	                                	temp.add(BadgeUtil.findBadgeById(badgeArray[i]));
		        	                                }
		        	                            }
		        	                            badgeRelativeModelData.setGenId(gen.getRawId());
		        	                            badgeRelativeModelData.setLevel(gen.getLevel());
		        	                            badgeRelativeModelData.setBadgeList(temp);
		        	    						Gson gson=new Gson();
		        	    						String badgeRelativeJson=gson.toJson(badgeRelativeModelData);
		        	    			            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7305,0 ,badgeRelativeJson));
		        	    			            sendLastTime=nowTime;
		        	                    		msg.close();
		        	                      }
		        	              });
	        	     msg.setMessage("请选择展示的内容。");
	        	     msg.show();
        			}else
        			{
	                	 ToastMgr.getInstance().showToast("展示CD中，请稍后再试!");
        			}
                }else
                {
                    ToastMgr.getInstance().showToast("没有可展示的徽章");
                }
       		}
		}
    	
    }
    /**
     * Rebuilds the grid of unworn badges from BadgeUtil.getWearableBadgeArray. Each item carries
     * its Badge as a tag under R.id.badge_equip_ivDrag, which the drop, double-tap and long-click
     * handlers read back.
     */
    @Override
    public void updateBadgeList()
    {
        badge_equip_list.removeAllViews();
        LinearLayout badge_equip_cf=new LinearLayout(getContext());
        badge_equip_cf.setGravity(Gravity.CENTER_VERTICAL);
        ArrayList<Badge> badgeList = BadgeUtil.getWearableBadgeArray();
        for (int i = 0; i < badgeList.size(); i++)
        {
            final Badge badge = badgeList.get(i);
            // A wearing position other than -1 means the badge is worn; it appears only in a slot,
            // not in the grid.
            if(-1 != badge.getWearingPosition())
            {
                Log.i("badge", "skip badge="+badge.toString());
            }else
            {
	            final ImageView badgeImageView = new ImageView(getContext());
	            // The first unworn badge, the first one added to the list, is preselected.
	            if(0 == badge_equip_list.getChildCount() && 0 == badge_equip_cf.getChildCount())
	            {
	                currentSelectedBadge = badgeImageView;
	            }
	            badgeImageView.setClickable(true);
	            badgeImageView.setLongClickable(true);
	            badgeImageView.setTag(R.id.badge_equip_ivDrag, badge);
	            // Cells default to wrap-content with 3 px margins; high-definition mode uses 50
	            // dip cells with 2 dip margins, and Common.getTypes() equal to 1 uses fixed 48 px
	            // cells.
	            LinearLayout.LayoutParams equip_badge_pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	            equip_badge_pm.setMargins(3,3,3,3);
	            if(ClientConfig.isHighDefinitionMode())
	            {
	            	equip_badge_pm.width = ClientConfig.dip2px(50);
	            	equip_badge_pm.height = ClientConfig.dip2px(50);
	            	equip_badge_pm.setMargins(ClientConfig.dip2px(2),ClientConfig.dip2px(2),ClientConfig.dip2px(2),ClientConfig.dip2px(2));
	            }
	            else if (Common.getTypes() == 1) {
	            	equip_badge_pm.width = 48;
	            	equip_badge_pm.height = 48;
	            	equip_badge_pm.setMargins(2, 2, 2, 2);
				}
	            // The picture is looked up through the raw badge data's picture id in
	            // BadgeImageMgr.
	            badgeImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), badgeImageMgr.getData(BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getPictureId())));
	            badgeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	            badgeImageView.setLayoutParams(equip_badge_pm);
	            // The local badgeShowView hides the field of the same name, so grid presses never
	            // change the slot badge used by showBadgee.
	            badgeImageView.setOnTouchListener(new View.OnTouchListener()
	            {
	                @Override
	                public boolean onTouch(View v, MotionEvent event)
	                {
	                    ImageView badgeShowView = (ImageView) v;
	                    Log.i("badge",
	                            "badgeImageView.onTouch()   action="
	                                    + event.getAction());
	                    switch (event.getAction())
	                    {
	                        // A grid press cancels any pending take-off, moves the frame to this
	                        // item and copies its picture into the drag image, left GONE so
	                        // onScroll shows it once the finger moves.
	                        case MotionEvent.ACTION_DOWN:
	                            isTakeOffBadgeReq=false;
	                            Log.i("badge",
	                                    "badgeImageView.onTouch()    ACTION_DOWN "
	                                            + badge.toString());
	                            currentSelectedBadge
	                                    .setImageResource(0);
	                            currentSelectedBadge = badgeShowView;
	                            badgeShowView
	                                    .setImageResource(R.drawable.showgirl_frame);
	                            badge_equip_ivDrag
	                                    .setBackgroundDrawable(badgeShowView
	                                            .getBackground());
	                            badge_equip_ivDrag.setVisibility(View.GONE);
	                            break;
	                        case MotionEvent.ACTION_UP:
	                            endDrag();
	                            break;
	
	                        default:
	                            break;
	                    }
	                    // Every event reaches the shared GestureDetector, which turns them into
	                    // scroll, long-press and double-tap callbacks.
	                    return gestureDetector.onTouchEvent(event);
	                }
	            });
	            badgeImageView.setOnLongClickListener(this);
	            badge_equip_cf.addView(badgeImageView);
	            // Rows are cut by the index in the full list, so skipped worn badges can leave a
	            // row unfinished. A row is added only on an odd index, or on an even index that is
	            // also the last one. An unfinished last row is added after the loop.
	            if (i % 2 == 0)
	            {
	                // Example: unworn badges at indexes 0, 2 and 3 with a worn one at index 1 give
	                // a single row of three items, added at index 3.
	                if (i == badgeList.size() - 1)
	                {
	                    badge_equip_list.addView(badge_equip_cf);
	                }
	            } else
	            {
	                badge_equip_list.addView(badge_equip_cf);
	                badge_equip_cf=new LinearLayout(getContext());
	
	            }
	            // Set again for each unworn badge on the one shared detector; every call installs
	            // the same behaviour, so the last one stays.
	            gestureDetector.setIsLongpressEnabled(true);
	            gestureDetector
	                    .setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener()
	                    {
	                        @Override
	                        public boolean onSingleTapConfirmed(MotionEvent e)
	                        {
	                            return false;
	                        }
	
	                        @Override
	                        public boolean onDoubleTapEvent(MotionEvent e)
	                        {
	                            return false;
	                        }
	
	                        @Override
	                        public boolean onDoubleTap(MotionEvent e)
	                        {
	                            // A double-tap counts only inside the selected grid item's bounds,
	                            // sized like slot 0. It first replaces a worn badge of the same
	                            // type in its slot, otherwise fills the first empty slot,
	                            // otherwise reports failure; the toast appears before any server
	                            // reply.
	                            if (null != currentSelectedBadge)
	                            {
	                                int[] location = new int[2];
	                                currentSelectedBadge.getLocationInWindow(location);
	                                // The first box is a 1x1 point at the raw tap position.
	                                boolean b = isCollsionWithRect(
	                                        (int) e.getRawX(), (int) e.getRawY(), 1, 1,
	                                        location[0],
	                                        location[1],
	                                        badge_equip_[0].getWidth(),
	                                        badge_equip_[0].getHeight());
	                                if (b)
	                                {
	                                    Badge b2 = (Badge) currentSelectedBadge
	                                            .getTag(R.id.badge_equip_ivDrag);
	                                    for (int i = 0; i < badge_equip_.length; i++)
	                                    {
	                                        Badge b1 = (Badge) badge_equip_[i].getTag(R.id.badge_equip_ivDrag);
	                                        if(null != b1 && b1.getBadgeRaw().getType() ==  b2.getBadgeRaw().getType())
	                                        {
	                                                ToastMgr.getInstance().showToast("徽章更换成功");
	                                                wearingBadge(b2.getEnsureId(), currentGeneral.getGeneralRaw().getId(), i);
	                                                return false;
	                                        }
	                                    }
	
	                                    // Reached only when no worn badge shares the type, so this
	                                    // fills the lowest empty position.
	                                    for (int i = 0; i < badge_equip_.length; i++)
	                                    {
	                                        Badge b1 = (Badge) badge_equip_[i].getTag(R.id.badge_equip_ivDrag);
	                                        if(null == b1)
	                                        {
	                                                ToastMgr.getInstance().showToast("徽章佩戴成功");
	                                                wearingBadge(b2.getEnsureId(), currentGeneral.getGeneralRaw().getId(), i);
	                                                return false;
	                                        }
	                                    }
	                                    ToastMgr.getInstance().showToast("徽章佩戴失败");
	
	                                }
	
	                            }
	                            return false;
	                        }
	
	                    });
	        }
        }
        // Adds a partly filled last row; the getParent check skips a row already attached by the
        // even-and-last case.
        if (badge_equip_cf.getChildCount() > 0 && null == badge_equip_cf.getParent())
        {
            badge_equip_list.addView(badge_equip_cf);
        }
    }

    /**
     * Redraws the six slots for currentGeneral, falling back to the first active general, then
     * refreshes the attribute panel.
     */
    @Override
    public void updateWearedBadgeList(General g)
    {
        if (null == currentGeneral)
        {
            currentGeneral = genlist.get(0);
        }
        
        int genId = currentGeneral.getRawId();

        if (null != BadgeUtil.findWearBadgeArrayByGenId(genId))
        {
            for (int i = 0; i < BadgeUtil
                    .findWearBadgeArrayByGenId(genId).length; i++)
            {
                int badgeId = BadgeUtil
                        .findWearBadgeArrayByGenId(genId)[i];
                // Filled positions get the badge picture and its Badge tag; empty ones get the
                // default background and a null tag, which the touch handlers treat as an empty
                // slot.
                if (-1 != badgeId)
                {
                    Log.i("badge", "badgeId="+badgeId+"  "+BadgeUtil.findBadgeById(badgeId).toString());
                    Badge b = BadgeUtil.findBadgeById(badgeId);
                    badge_equip_[i]
                            .setBackgroundDrawable(new BitmapDrawable(getResources(), badgeImageMgr.getData(BadgeRawDataMgr.getInstance().getData(b.getRawId()).getPictureId())));
                    badge_equip_[i].setTag(R.id.badge_equip_ivDrag, b);
                } else
                {
                    badge_equip_[i].setTag(R.id.badge_equip_ivDrag, null);
                    badge_equip_[i]
                            .setBackgroundResource(R.drawable.badge_normal);
                }
                // Removes any selection frame left on the slot.
                badge_equip_[i].setImageResource(0);
            }
        } else
        // 武将未装备徽章
        {
            for (int i = 0; i < badge_equip_.length; i++)
            {
                badge_equip_[i].setTag(R.id.badge_equip_ivDrag, null);
                badge_equip_[i].setBackgroundResource(R.drawable.badge_normal);
                badge_equip_[i].setImageResource(0);
            }
        }
        // Keeps the attribute panel in step with the slots after each redraw.
        updateBadgeAttribute(currentGeneral);
    }

    /**
     * Fills the attribute panel for a general from BadgeUtil.calculateBadgeAttribute, packing
     * non-zero values into the first rows.
     */
    @Override
    public void updateBadgeAttribute(General general)
    {
        boolean isFlicker = false;
        if(isSameGeneral == general)
        {
            isFlicker = true;
        }else
        {
            isSameGeneral = general;
        }
        float[] attr = BadgeUtil.calculateBadgeAttribute(general.getRawId());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < attr.length; i++)
        {
            if(0 != attr[i])
            {
                Log.i("att", BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]+"="+attr[i]+"");
                sb.append(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]+"="+attr[i]+"\n");

            }
        }
        Log.i("att", Arrays.toString(attr));
        // Folds each of the pairs 0 and 1, 2 and 3, 4 and 5 into the first entry, so each pair
        // shows as one row under the first name; for example 30 and 12 at indexes 0 and 1 display
        // as 42 under name 0.
        attr[0] += attr[1];
        attr[1] = 0;
        attr[2] += attr[3];
        attr[3] = 0;
        attr[4] += attr[5];
        attr[5] = 0;
        Log.i("att", Arrays.toString(attr));
        // j is the next free row, so rows stay packed with no gaps for zero attributes.
        int j=0;
        for (int i = 0; i < attr.length; i++)
        {

            if (0 != attr[i])
            {
                // Indexes below 9 show as truncated integers, 9 to 12 as percentages after
                // dividing by 10000, and 13 or more as percentages of the value itself. Example:
                // 1500 at index 10 becomes 0.15 and shows as 15%.
                if(i<9)
                {
                	    attrName[j].setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]);
	            	attrValue[j].setFlicker(((int)attr[i]) + "", isFlicker);
                }else if(i>=13)
                {
	                	attrName[j].setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]);
		            	attrValue[j].setFlicker(getPercent(attr[i]) + "", isFlicker);
                }else
	            {
	                    attrName[j].setText(BadgeAttributeDefine.BADGE_ATTRIBUTE_NAMES[i]);
	            		attrValue[j].setFlicker(getPercent(attr[i]/10000) + "", isFlicker);
	            }
                attrName[j].setVisibility(View.VISIBLE);
                attrValue[j].setVisibility(View.VISIBLE);
                j++;
            }
        }
        // The rows after the last filled one are hidden and their values reset to 0 without
        // flicker.
        for (int i=j; i < attrName.length; i++)
        {
            attrValue[i].setFlicker("0", false);
            attrName[i].setVisibility(View.GONE);
            attrValue[i].setVisibility(View.GONE);
        }

        // The header shows the general's coloured name, the level and the soldier type name in a
        // fixed colour, parsed as HTML.
        badge_equip_genName.setText(Html.fromHtml(general.getGeneralRaw().getColorName()+" LV"+general.getLevel()+" "+"<font color=\"#d6a274\">"+general.getGeneralRaw().getSoldierRaw().getName()+"</font>"));
    }

    /**
     * Builds one button per active general; clicking a button makes that general current and
     * redraws the slots and attributes.
     */
    @Override
    public void updateGeneralList()
    {
        if (genlist.size() != 0)
        {
            LinearLayout.LayoutParams generalListLP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            genListLayout.removeAllViews();
            int w;
        	int h; 
        	int font;
        	// Button size depends on the screen class: 140x55 px at 800x480 with a virtual key
        	// bar, 163x60 px above 800x480 (110x40 dip in high-definition mode), else 98x40 px.
        	if(ClientConfig._800X480WithVirtualBoard())
        	{
        		w = 140;
                h = 55;
        	}
        	else if(ClientConfig.isOver800x480())
        	{
        		w = 163;
        		h = 60;
        		if(ClientConfig.isHighDefinitionMode())
         	    {
        			w = ClientConfig.dip2px(110);
        			h = ClientConfig.dip2px(40);
         	    }
        	}
        	else
        	{
        		w = 98;
        		h = 40;
        	}
			generalListLP.width = w;
        	generalListLP.height = h;
            // Text is 22 scaled and applied as px normally, or 14 scaled and applied as sp in
            // high-definition mode.
            font = ClientConfig.getTextSize(22);
            if(ClientConfig.isHighDefinitionMode())
            	font = ClientConfig.getTextSize(14);
            int m = ClientConfig.dip2px(3);
            generalListLP.setMargins(m, m, m, 0);
            for (final General genClone : genlist)
            {
                Log.i("badge", genClone.getGeneralRaw().getColorName());
                final Button item = new Button(getContext(), null, R.style.btn_1);
                // The Integer raw id tag lets the click handler find the previously selected
                // button through findViewWithTag; slot tags are strings, so they never match.
                item.setTag(genClone.getRawId());
                item.setLayoutParams(generalListLP);
                item.setGravity(Gravity.CENTER);
                item.setText(Html.fromHtml(genClone.getGeneralRaw().getColorName()));
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, font);
                if(ClientConfig.isHighDefinitionMode())
                	item.setTextSize(TypedValue.COMPLEX_UNIT_SP, font);
                item.setTextColor(getContext().getResources().getColor(R.drawable.yellowT2));
                item.setShadowLayer(3, 0, 0, getContext().getResources().getColor(R.drawable.black));
                item.setBackgroundResource(R.drawable.btn_1);
                item.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Restores the old button's background before marking this one, so only
                        // one button shows the pressed state.
                        if (null != currentGeneral) findViewWithTag(currentGeneral.getRawId()).setBackgroundResource(R.drawable.btn_1);
                        item.setBackgroundResource(R.drawable.btn_1_down);
                        currentGeneral = genClone;
                        updateWearedBadgeList(currentGeneral);
                        item.requestFocus();
                    }
                });

                genListLayout.addView(item);

            }
            // Focus starts on the first button, whose background stays btn_1 until it is clicked.
            genListLayout.getChildAt(0).requestFocus();
        }

    }

    /**
     * Sends wear request 7203 with the badge's ensure id, the general's id and the slot position
     * from 0 to 5; this method does not touch the slots itself.
     */
    @Override
    public void wearingBadge(int badgeId, int generalRawId, int position)
    {
        GameMain.getInstance().sendMsgToServer(ProtocolDefine
                .makeProtocolMsg(7203, new Object[] { badgeId ,generalRawId, position }), 17203);
    }

    /**
     * Sends take-off request 7204 carrying only the badge's ensure id.
     */
    @Override
    public void takeOffBadge(int badgeId)
    {
        GameMain.getInstance().sendMsgToServer(ProtocolDefine
                .makeProtocolMsg(7204, new Object[] { badgeId }), 17204);
    }
    /**
     * An ACTION_UP that reaches the view itself is passed to the grid scroll view, so a release
     * outside the grid still runs its take-off check and clears isTakeOffBadgeReq before the drag
     * image is hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Log.i("badge", "View onTouchEvent:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            Log.i("badge", "View ACTION_UP");
            badge_equip_list_sv.dispatchTouchEvent(event);
            endDrag();
        }
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * Returning true tells the detector the gesture has started, so it keeps delivering scroll and
     * long-press callbacks.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        Log.i("badge", "onDown()");

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
        Log.i("badge", "onShowPress()");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        Log.i("badge", "onSingleTapUp()");
        return false;
    }

    /**
     * Moves the drag image with the finger; the event goes to the slots first so their highlight
     * follows the drag.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        int x = (int) e2.getRawX();
        int Y = (int) e2.getRawY();
        Log.i("badge", "e1 " + e1.getAction() + "  e2 " + e2.getAction());
        dispatchTouchEventToWearBadge(e2);

        // True unless INVISIBLE, so after endDrag the image stays hidden until a new press sets it
        // back to GONE.
        if (badge_equip_ivDrag.getVisibility() == View.VISIBLE
                || badge_equip_ivDrag.getVisibility() == View.GONE)
        {
            if (badge_equip_ivDrag.getVisibility() == View.GONE)
            {
                badge_equip_ivDrag.setVisibility(View.VISIBLE);
            }
            int[] location = new int[2];
            badge_equip_layout.getLocationInWindow(location);
            int areaX = location[0];
            int areaY = location[1];
            // These params are cast to MarginLayoutParams below, so the drag image's parent must
            // supply margin-based params.
            ViewGroup.LayoutParams params = badge_equip_ivDrag.getLayoutParams();
            // Margins are relative to badge_equip_layout and clamped to its bounds. Example: a
            // finger at raw x 300, a drag width of 60, a layout at x 100 and a layout width of 200
            // give 170, clamped to 200 - 60 = 140.
            int newMarginLeft = x - badge_equip_ivDrag.getWidth() / 2 - areaX;
            if (newMarginLeft <= 0)
            {
                newMarginLeft = 0;
            } else if (newMarginLeft + badge_equip_ivDrag.getWidth() >= badge_equip_layout
                    .getWidth())
            {
                newMarginLeft = badge_equip_layout.getWidth()
                        - badge_equip_ivDrag.getWidth();
            }
            // The top edge sits at the finger and is clamped the same way.
            int newMarginTop = Y - areaY;
            if (newMarginTop <= 0)
            {
                newMarginTop = 0;
            } else if (newMarginTop + badge_equip_ivDrag.getHeight() >= badge_equip_layout
                    .getHeight())
            {
                newMarginTop = badge_equip_layout.getHeight()
                        - badge_equip_ivDrag.getHeight();
            }
            ((ViewGroup.MarginLayoutParams) params).setMargins(newMarginLeft,
                    newMarginTop, 0, 0);
            Log.i("badge", "x=" + (x - badge_equip_ivDrag.getWidth() / 2)
                    + "  Y=" + (Y - areaY));
            badge_equip_ivDrag.setLayoutParams(params);

        }
        return false;
    }

    /**
     * A long press over the last touched slot posts its Badge as message -7301 when the slot is
     * filled. A long press over the selected grid item posts -7307 with the worn badge of the same
     * type and the grid badge, or -7301 with the grid badge alone. Both hit tests use a 1x1 box at
     * the raw touch point.
     */
    @Override
    public void onLongPress(MotionEvent e)
    {
        boolean b;
        int[] location = new int[2];
        badge_equip_[currentWearingPosition].getLocationInWindow(location);
        b = isCollsionWithRect(location[0],
                location[1],
                badge_equip_[currentWearingPosition].getWidth(),
                badge_equip_[currentWearingPosition].getHeight(),
                (int) e.getRawX(), (int) e.getRawY(), 1,
                1);
        if (b)
        {

            if (null != badge_equip_[currentWearingPosition]
                    .getTag(R.id.badge_equip_ivDrag))
            {
                GameMain.getInstance().sendMsgToMainThread(
                        MessageFactory.creatMessage(
                                -7301, badge_equip_[currentWearingPosition]
                                        .getTag(R.id.badge_equip_ivDrag)));
            }
        }
        Log.i("badge",
                "onLongPress()  " + e.getAction() + "  X=" + e.getX()
                        + "   Y=" + e.getY() + "   e.getRawX()=" + e.getRawX()
                        + "  e.getRawY()=" + e.getRawY() + "   location[0]="
                        + location[0] + "  location[1]" + location[1]
                        + "   b=" + b);
        if (null != currentSelectedBadge)
        {

            // The location array is reused for the grid item's position.
            currentSelectedBadge.getLocationInWindow(location);
            b = isCollsionWithRect(location[0], location[1],
                    currentSelectedBadge.getWidth(),
                    currentSelectedBadge.getHeight(),
                    (int) e.getRawX(), (int) e.getRawY(), 1,
                    1);
            if (b)
            {
                Badge b2 = (Badge) currentSelectedBadge
                        .getTag(R.id.badge_equip_ivDrag);
                if (null != b2)
                {
                    // Stops at the first slot holding the same type and posts the pair with the
                    // worn badge first.
                    for (int i = 0; i < badge_equip_.length; i++)
                    {
                        Badge b1 = (Badge) badge_equip_[i].getTag(R.id.badge_equip_ivDrag);
                        if (null != b1 && b1.getBadgeRaw().getType() == b2.getBadgeRaw().getType())
                        {
                                GameMain.getInstance().sendMsgToMainThread(
                                        MessageFactory.creatMessage(
                                                -7307, new Badge[]
                                                { b1, b2 }));
                                return;
                        }
                    }
                    GameMain.getInstance().sendMsgToMainThread(
                            MessageFactory.creatMessage(
                                    -7301, b2));
                }
            }
            Log.i("badge",
                    "onLongPress()  " + e.getAction() + "  X=" + e.getX()
                            + "   Y=" + e.getY() + "   e.getRawX()="
                            + e.getRawX() + "  e.getRawY()=" + e.getRawY()
                            + "   location[0]=" + location[0]
                            + "  location[1]" + location[1] + "   b=" + b);
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        Log.i("badge", "onFling()");
        return false;
    }

    /**
     * Each event other than ACTION_DOWN is copied to the slots first; interception itself is left
     * to the default behaviour.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        dispatchTouchEventToWearBadge(ev);
        boolean b = super.onInterceptTouchEvent(ev);
        Log.i("badge", "onInterceptTouchEvent()  " + b);
        return b;
    }

    /**
     * ACTION_DOWN is left out so a press elsewhere never starts a slot's take-off branch; moves
     * and releases reach all six slots, letting each hit-test a drag that began in the grid.
     */
    private void dispatchTouchEventToWearBadge(MotionEvent event)
    {
        if (!(event.getAction() == MotionEvent.ACTION_DOWN))
        {
            for (int i = 0; i < badge_equip_.length; i++)
            {
                badge_equip_[i].dispatchTouchEvent(event);
            }
        }
    }

    /**
     * Overlap test of the box (x, y, width, height) against (areaX, areaY, areaW, areaH); shared
     * edges do not count. Example: (0,0,10,10) against (10,0,5,5) is false because 0 + 10 <= 10,
     * against (5,5,10,10) it is true.
     */
    public boolean isCollsionWithRect(int x, int y, int width, int height,
            int areaX, int areaY, int areaW, int areaH)
    {
        if (x >= areaX && x >= areaX + areaW)
        {
            return false;
        }
        if (x <= areaX && x + width <= areaX)
        {
            return false;
        }
        if (y >= areaY && y >= areaY + areaH)
        {
            return false;
        }
        return !(y <= areaY && y + height <= areaY);

    }

    /**
     * INVISIBLE rather than GONE marks the drag as finished, which onScroll does not undo.
     */
    private void endDrag()
    {
        Log.i("badge", "View.INVISIBLE");
        badge_equip_ivDrag.setVisibility(View.INVISIBLE);
    }

    /**
     * Touch handler of the six slots; the slot index comes from the tag, for example badge_equip_3
     * splits into three parts and yields 3.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        Log.i("badge",
                "badge_equip_[].onTouch()   action:" + event.getAction()
                        + "    v.getTag=" +v.getTag()+"  isTakeOffBadgeReq="+isTakeOffBadgeReq);
        ImageView badgeShowView = (ImageView) v;
        // 按住已装备徽章准备卸下时（isTakeOffBadgeReq 为 true）不进行佩戴运算
        if (event.getAction() == MotionEvent.ACTION_MOVE
                && badge_equip_[currentWearingPosition].getVisibility() == View.VISIBLE && isTakeOffBadgeReq == false)
        {
            Log.i("badge",
                    "badge  move==========================================");
            // The slot's top-left quarter, from its window position and half its size, is tested
            // against the half-size box beside the finger.
            int[] location = new int[2];
            v.getLocationInWindow(location);
            String[] wearingBadgeTag = ((String) v.getTag()).split("_");
            currentWearingPosition = Integer.parseInt(wearingBadgeTag[2]);
            boolean b = isCollsionWithRect(location[0], location[1],
                    badge_equip_[currentWearingPosition].getWidth() / 2, badge_equip_[currentWearingPosition]
                            .getHeight() / 2, (int) event.getRawX()
                            - badge_equip_ivDrag.getWidth() / 2,
                    (int) event.getRawY(),
                    badge_equip_ivDrag.getWidth() / 2,
                    badge_equip_ivDrag.getHeight() / 2);
            // Frames the slot while the drag is over it and clears the frame otherwise.
            if (b)
            {
                badgeShowView.setImageResource(R.drawable.showgirl_frame);
            } else
            {
                badgeShowView.setImageBitmap(null);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && badge_equip_ivDrag.getVisibility() == View.VISIBLE && isTakeOffBadgeReq == false)
        {
            boolean b;
            int[] location = new int[2];
            v.getLocationInWindow(location);
            String[] wearingBadgeTag = ((String) v.getTag()).split("_");
            currentWearingPosition = Integer.parseInt(wearingBadgeTag[2]);
            b = isCollsionWithRect(location[0], location[1],
                    badge_equip_[currentWearingPosition].getWidth() / 2, badge_equip_[currentWearingPosition]
                            .getHeight() / 2, (int) event.getRawX()
                            - badge_equip_ivDrag.getWidth() / 2,
                    (int) event.getRawY(),
                    badge_equip_ivDrag.getWidth() / 2,
                    badge_equip_ivDrag.getHeight() / 2);
            // On a hit the selected grid badge is worn here unless a badge of its type sits in
            // another slot of this general.
            if (b)
            {
                Badge badge = (Badge) currentSelectedBadge
                        .getTag(R.id.badge_equip_ivDrag);
                if (isAlreadyWearedType(badge))
                {
                    badgeShowView.setImageBitmap(null);
                    ToastMgr.getInstance().showToast("同一类型只能装备1个徽章");
                } else
                {
                    Log.i("badge", "佩戴徽章=" + badge.toString());
                    wearingBadge(badge.getEnsureId(), currentGeneral.getGeneralRaw().getId(), currentWearingPosition);
                    ToastMgr.getInstance().showToast("徽章佩戴成功");
                }
            }
        }else if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Pressing a slot starts a possible take-off; an empty slot cancels it at once.
            Log.i("badge2", "准备卸下徽章"+v.getTop()+"  "+v.getTag(R.id.badge_equip_ivDrag));
            Badge b2= (Badge) v.getTag(R.id.badge_equip_ivDrag);
            isTakeOffBadgeReq = true;
            if(null == b2)
            {
                ToastMgr.getInstance().showToast("请选择徽章进行佩戴");
                isTakeOffBadgeReq = false;
                return false;
            }
            takeOffBadgeId = b2.getEnsureId();
            // Clears the frame on the previously touched slot before currentWearingPosition moves
            // to this one.
            badge_equip_[currentWearingPosition].setImageDrawable(null);
            
            String[] wearingBadgeTag = ((String) v.getTag()).split("_");
            currentWearingPosition = Integer.parseInt(wearingBadgeTag[2]);
            badgeShowView.setImageResource(R.drawable.showgirl_frame);
            // Kept for showBadgee, which shows whatever badge this slot holds when it runs.
            this.badgeShowView = badgeShowView;
            badge_equip_ivDrag
                    .setBackgroundDrawable(badgeShowView
                            .getBackground());
            // The drag starts GONE, as with a grid press, so onScroll can show it.
            badge_equip_ivDrag.setVisibility(View.GONE);
        }
        // Always false, so the event is not consumed by this listener.
        return false;
    }

    /**
     * True when the current general wears a badge of the same raw type in a position other than
     * currentWearingPosition, so a badge may replace one of its type in the same slot; with no
     * worn array it is false. Example: type 2 worn in slot 1 allows a type-2 drop on slot 1 but
     * refuses one on slot 4.
     */
    private boolean isAlreadyWearedType(Badge b)
    {
        BadgeRaw raw2 = BadgeRawDataMgr.getInstance().getData(b.getRawId());
        int[] array = BadgeUtil.findWearBadgeArrayByGenId(currentGeneral.getRawId());
        for (int i = 0; array != null && i < array.length; i++)
        {
            // Empty positions have no badge to compare.
            if (-1 == array[i])
                continue;
            BadgeRaw raw1 = BadgeRawDataMgr.getInstance().getData(BadgeUtil.findBadgeById(array[i]).getRawId());
            if (raw1.getType() == raw2.getType() && currentWearingPosition != i)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Long-click on a grid item posts -7307 with the worn badge of the same type and this badge,
     * or -7301 with this badge alone when no slot holds that type.
     */
    @Override
    public boolean onLongClick(View v)
    {
        if (null != v.getTag(R.id.badge_equip_ivDrag))
        {
            Badge b= (Badge) v.getTag(R.id.badge_equip_ivDrag);
            for (int i=0; i < badge_equip_.length; i++)
            {
                Badge b1 = (Badge) badge_equip_[i].getTag(R.id.badge_equip_ivDrag);
                if (null != b1 && b1.getBadgeRaw().getType() == b.getBadgeRaw().getType())
                {
                        GameMain.getInstance().sendMsgToMainThread(
                                MessageFactory.creatMessage(
                                        -7307, new Badge[]
                                        { b1, b }));
                        return false;
                }
            }
            GameMain.getInstance().sendMsgToMainThread(
                    MessageFactory.creatMessage(
                            -7301, b));

        }
        // Returns false, so the long click is not reported as consumed.
        return false;

    }
    /**
     * Formats a fraction as a percentage with up to two decimals, rounding half up at the fourth
     * decimal by adding 0.00005 and cutting the plain string to six characters.
     */
    public final  String  getPercent(float num)
    {

            DecimalFormat df  =   new  DecimalFormat("##.##%");
            // Example: 0.123456 becomes about 0.123506, is cut to 0.1235 and is formatted as
            // 12.35%.
            String percent = BigDecimal.valueOf(num+0.00005).toPlainString();
            // The six-character cut assumes a value below 10. A string shorter than six characters
            // is formatted from the unadjusted num.
            if(percent.length()>=6)
            {
            BigDecimal bd   =   new   BigDecimal(percent.substring(0,6));
            percent  =   df.format(bd);
            }else 
            	percent=df.format(num);
            return percent;
     }
}
