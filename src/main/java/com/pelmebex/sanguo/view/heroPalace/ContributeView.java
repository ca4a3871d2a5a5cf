/*
 * Runs a popup in which the player hands one piece of stored equipment to a ranking entry of one
 * of three kinds, chosen by a type of 0, 1 or 2, in return for a reward. onFinishInflate loads the
 * reward and limit config from assets, binds the widgets and installs a ContributeViewController.
 * setJsonData then stores the three JSON records and picks the active one. updateEquipmentList
 * filters the store list and calls refreshEquipmentLayout, which builds a grid of two buttons per
 * row and calls refreshEquipment for the selected item. The contribute button reads the shared
 * eqList and the 1-based selectId, checks the item and sends protocol 6802.
 */
package com.pelmebex.sanguo.view.heroPalace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContributeView extends GameViewBase<IContributeView> implements IContributeView {
	/**
	 * Default daily limit, replaced by "contributeLimit" in loadRewardConfig.
	 */
	private int maxContributeCount = 4;
	private JSONArray contributeConfig;
	private TextView contribute_count;
	private TextView contribute_lock;
	private TextView contribute_oneself;
	private TextView contribute_none_equipment;
	private TextView contribute_bindingTV;
	private TextView contribute_equipment_gemname;
	private TextView contribute_equipment_wearlevel;
	private TextView contribute_equipment_betterlevel;
	private LinearLayout contribute_tvEquipment_info;
	private TextView contribute_equipment_sellprice;
	private TextView contribute_button;
	private LinearLayout contribute_equipment_list;
	private TextView contribute_equipment_name;
	private TextView contribute_equipment_chief;
	private RelativeLayout contribute_equipment_layGem;
	private ImageView contribute_equipment_photo;
	private ImageView contribute_equipment_gem;
	private ImageView contribute_equipment_gemanim;
	/**
	 * One of teamData, crossData or battleData, picked by setCurrentType; "ct" is read as today's
	 * used count and "nn" as the entry's nickname.
	 */
	private JSONObject currentJsonDate;
	/**
	 * Filtered store list; refreshEquipmentLayout may append a trailing null placeholder to it, so
	 * code indexing it must stay within the real items.
	 */
	private List<Equipment> eqList;
	private int currentType;
	private String currentRewardName;
	private int currentRewardCount;
	private JSONObject teamData;
	private JSONObject crossData;
	private JSONObject battleData;
	private boolean isOneself;
	private String playerNickName;
	private ImageView hero_palaace_close_btn;
	/**
	 * Button size in pixels used above 800x480; high-definition non-pad screens recompute it from
	 * the screen scale as 125 and 51 times the scale, so it never compounds.
	 */
	private int b_x = 125;
	private int b_y = 51;
	/**
	 * 1-based index of the selected button; 0 means "keep current" when passed to
	 * refreshEquipmentLayout, and the contribute handler reads eqList at selectId-1.
	 */
	private int selectId=0;
	/**
	 * Multiplier applied to rewards when the ranking entry's nickname is the player's own;
	 * replaced by "selfAddition" from config.
	 */
	private double selfAddition=1.5f;
	
	public ContributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getCurrentType() {
		return currentType;
	}

	/**
	 * Values other than 0, 1 or 2 leave the previous record and name in place. It needs
	 * playerNickName from initView and a non-null current record, because isOneself is recomputed
	 * on every call by comparing nicknames.
	 */
	public void setCurrentType(int type) {
		if (0 == type) {
			this.currentType = type;
			this.currentJsonDate = teamData;
			this.currentRewardName = "荣誉值";
		} else if (1 == type) {
			this.currentType = type;
			this.currentRewardName = "紫命魂";
			this.currentJsonDate = crossData;
		} else if (2 == type) {
			this.currentType = type;
			this.currentRewardName = "战绩值";
			this.currentJsonDate = battleData;
		}
		if(playerNickName.equals(currentJsonDate.optString("nn"))){
			isOneself=true;
		}else{
			isOneself=false;
		}
	}

	/**
	 * Scans the config linearly for the first entry whose "id" matches and takes its "rewards"
	 * element at the current type's index; no match leaves 0. The result is also cached in
	 * currentRewardCount for the confirm dialog.
	 */
	private int getRewardCountByEqID(int id) {
		this.currentRewardCount = 0;
		for (int i = 0; i < this.contributeConfig.length(); i++) {
			if (id == this.contributeConfig.optJSONObject(i).optInt("id")) {
				this.currentRewardCount = this.contributeConfig
						.optJSONObject(i).optJSONArray("rewards")
						.optInt(getCurrentType());
				break;
			}
		}
		if(isOneself){
			// Rounds up after scaling, e.g. 3 × 1.5 = 4.5 becomes 5.
			this.currentRewardCount=(int) Math.ceil(this.currentRewardCount*selfAddition);
		}
		Log.i("hero", "rewardCount:" + this.currentRewardCount);
		return this.currentRewardCount;
	}

	/**
	 * Binds every widget, reads the player's nickname for later nickname comparisons and wires the
	 * close and contribute handlers.
	 */
	private void initView() {
		contribute_lock = (TextView) findViewById(R.id.contribute_lock);
		contribute_count = (TextView) findViewById(R.id.contribute_count);
		contribute_oneself = (TextView) findViewById(R.id.contribute_oneself);
		contribute_none_equipment = (TextView) findViewById(R.id.contribute_none_equipment);
		contribute_bindingTV = (TextView) findViewById(R.id.contribute_bindingTV);
		contribute_equipment_gemname = (TextView) findViewById(R.id.contribute_equipment_gemname);
		contribute_equipment_wearlevel = (TextView) findViewById(R.id.contribute_equipment_wearlevel);
		contribute_equipment_betterlevel = (TextView) findViewById(R.id.contribute_equipment_betterlevel);
		contribute_tvEquipment_info = (LinearLayout) findViewById(R.id.contribute_tvEquipment_info);
		contribute_equipment_sellprice = (TextView) findViewById(R.id.contribute_equipment_sellprice);
		contribute_button = (TextView) findViewById(R.id.contribute_button);
		contribute_equipment_gemanim = (ImageView) findViewById(R.id.contribute_equipment_gemanim);
		contribute_equipment_list = (LinearLayout) findViewById(R.id.contribute_equipment_list);
		contribute_equipment_name = (TextView) findViewById(R.id.contribute_equipment_name);
		contribute_equipment_chief = (TextView) findViewById(R.id.contribute_equipment_chief);
		contribute_equipment_layGem = (RelativeLayout) findViewById(R.id.contribute_equipment_layGem);
		contribute_equipment_photo = (ImageView) findViewById(R.id.contribute_equipment_photo);
		contribute_equipment_gem = (ImageView) findViewById(R.id.contribute_equipment_gem);
		hero_palaace_close_btn = (ImageView) findViewById(R.id.hero_palaace_close_btn);
		playerNickName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		contribute_button.setText("进献");
		
		hero_palaace_close_btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
			}});
		
		// Checks run in a fixed order and stop at the first failure: empty list, bound (lockstate
		// 1), unbinding (lockstate 2), level above 1, mounted gem, then the daily limit. Only an
		// item passing all of them reaches the confirm dialog.
		contribute_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("hero","SelectId:"+selectId);
				final MsgDialog msg = MsgDialog.getInstance();
				Equipment equipment = null;
				if (ContributeView.this.eqList.size() == 0) {
					ToastMgr.getInstance().showToast("没有紫色装备");
				} else {
					// selectId is 1-based, hence the -1.
					equipment = ContributeView.this.eqList.get(selectId-1);
					if (equipment.getLockstate() == 1) {
						msg.setMessage("此装备已被绑定，暂时无法进献。要进献此装备，请先解绑。解绑需要48小时。");
						msg.setCancel(null);
						msg.show();
						return;
					} else if (equipment.getLockstate() == 2) {
						msg.setMessage("此装备正在解绑中，解绑需要48小时。");
						msg.show();
						return;
					}
					if (equipment.getLevel() > 1) {
						msg.setMessage("此装备非1级，暂时无法进献。要进献此装备，请先到强化页面降级至1级。");
						msg.setCancel(null);
						msg.show();
						return;
					}
					if (equipment.getMountLevel() > 0) {
						msg.setMessage("该装备已镶嵌战魂，请拆卸后进献。");
						// The confirm action closes this popup and posts local message -4901 to
						// the main thread instead of contributing.
						msg.setConfirm("拆卸").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										GameMain.getInstance().getGameStage().setPopupWindow(null, false);
										GameMain.getInstance().sendMsgToMainThread(
												MessageFactory.creatMessage(-4901));
										msg.close();
									}
								});
						msg.show();
						return;
					}
					// With the default limit of 4, a "ct" of 4 or more blocks further
					// contributions.
					if (ContributeView.this.currentJsonDate
							.optInt("ct") >= maxContributeCount) {
						ToastMgr.getInstance().showToast("您今天进献次数已用完，请明天再进行进献。");
					} else {
						String tips = "";
						// The reward shown is the value cached by the last refreshEquipment call,
						// not a fresh lookup.
						tips = String.format("进献%1$s，可获得%2$s%3$s，是否进献？", new Object[] {
								equipment.getName(), currentRewardCount(),
								currentRwardName() });
						msg.setMessage(tips);
					
						msg.setConfirm("进献").setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Sends type, equipment id and the entry's nickname as
										// protocol 6802 and waits for reply 16802; the item is
										// re-read from selectId when the button is pressed.
										GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(6802,
															new Object[] {
																	ContributeView.this.currentType,
																	eqList.get(selectId-1).getId(),
																	ContributeView.this.currentJsonDate.optString("nn")}),
										16802);
										msg.dismiss();
									}
								});
						msg.show();
					}
				}
			}
		});
		
		
	}

	/**
	 * setCurrentType must run before updateEquipmentList, because the list refresh reads "ct" and
	 * the reward uses isOneself.
	 */
	@Override
	public void setJsonData(JSONObject teamData, JSONObject crossData,
			JSONObject battleData, int type) {
		this.teamData = teamData;
		this.crossData = crossData;
		this.battleData = battleData;
		this.setCurrentType(type);
		updateEquipmentList();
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
	public void onFinishInflate() {
		super.onFinishInflate();
		loadRewardConfig();
		initView();
		// The controller is installed only after initView has bound the widgets.
		setController(new ContributeViewController(this));
		Log.i("hero","SelectId:"+selectId);
	}

	/**
	 * The array file supplies per-equipment "id" and "rewards" entries; the object file supplies
	 * the limit and multiplier, falling back to 4 and 1.5.
	 */
	private void loadRewardConfig() {
		JSONObject configjson=AssetsFileLoader.getInstance().loadJSONFile("common/hero_palace/hero_palace_info.json");
		this.contributeConfig = AssetsFileLoader.getInstance().loadJSONArray(
				"common/heroRank/hero_palace.json");
		maxContributeCount=configjson.optInt("contributeLimit",4);
		selfAddition=configjson.optDouble("selfAddition",1.5);
	}
	/**
	 * Rebuilds the whole button grid and selects one button; a click on a grid button calls this
	 * again with that button's index.
	 */
	public void  refreshEquipmentLayout( int _selId){
	
		if(_selId==0){
			_selId=selectId;
		}
		if(_selId<1){
			_selId=1;
		}
		
		contribute_equipment_list.removeAllViews();		
		LinearLayout linLayout = new LinearLayout(this.getContext());
		linLayout.setGravity(Gravity.CENTER_VERTICAL);
		// a trailing null entry becomes an invisible placeholder button
		if(eqList.size()>0){
			// Checking the last element keeps repeated rebuilds from stacking extra nulls.
			if(eqList.get(eqList.size()-1)!=null){
				eqList.add(null);
			}
		}
		// Clamps the selection to the last real item: three items grow to four entries, so an
		// index of 5 becomes 3.
		if(_selId>=eqList.size()){
			_selId=eqList.size()-1;
		}
		if(_selId<0){
			_selId=0;
		}
		// At this point a size of one can only be a lone null entry, since any real last item got
		// a null appended; index 0 then matches no button.
		if(eqList.size()==1){
			_selId=0;
		}
		int idx = 0;
		boolean hasHourglass = false;
		int fontsize=ClientConfig.getTextSize(12);
		// An empty list clears the detail panel, and the loop below adds nothing.
		if((eqList.size()==0)||(eqList==null)){
			refreshEquipment(null);
		}
		for (Equipment eq : eqList) {
			idx++;
			Button btn = new Button(getContext());
			// Sizing rules apply in order, so a screen exactly 480 wide ends up with 81x33.
			if (ClientConfig.isOver800x480()) {
				if(ClientConfig.isHighDefinitionMode() && !ClientConfig.isHighDpiPad()){
					b_x=(int) (ClientConfig.getScreenScaleW()*125);
					b_y=(int) (ClientConfig.getScreenScaleH()*51);
				}
				btn.setWidth(b_x);
				btn.setHeight(b_y);
			}
			if (ClientConfig.getScreenWidth() == 480) {
				btn.setWidth(81);
				btn.setHeight(33);
			}
			
			btn.setPadding(0, 1, 0, 0);
			if (eq == null) {
				btn.setVisibility(Button.INVISIBLE);
			} else {

				// The later text-size rules override the earlier ones: 18px, then the scaled size
				// in high-definition mode, then 12px when Common.getTypes() is 1.
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,18);
				if(ClientConfig.isHighDefinitionMode()){
					btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize);
				}
				
				if(Common.getTypes()==1){
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);
				}
				btn.setText(eq.getName());
				btn.setTextColor(eq.getEquipmentRaw().getEquipmentColor());
			}
			// selectId changes only when a button matches, and the matching item fills the detail
			// panel.
			if (_selId == idx) {
				selectId=idx;
				btn.setBackgroundResource(R.drawable.btn_1_down);
				this.refreshEquipment(eq);
			} else {
				btn.setBackgroundResource(R.drawable.btn_1);
			}

			ImageView image = null;
			if (eq!=null){
				if (eq.getDrawDeadLine() > 0) {
					image = new ImageView(getContext());
					image.setImageResource(R.drawable.warehouse_hourglass);
				}
			}
			// The entries are outer margin, inner margin, and the inner margin used after an
			// hourglass icon.
			int[] padding=new int[]{5,15,11};
			if (!ClientConfig.isOver800x480()) {
				padding[0]=5;padding[1]=10;padding[2]=8;
			}
			  LinearLayout.LayoutParams   
		              pic_llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,   
			                              LinearLayout.LayoutParams.WRAP_CONTENT);
			  int left=0,right=0;
				// Odd indices are left-column buttons and even ones right-column buttons. With no
				// icons above 800x480, a left button gets margins 5/15 and a right one 15/5; an
				// icon sets the right margin to 0 and shifts the next button's left margin to 11.
				if (idx%2 == 1) {
					left=padding[0];right=padding[1];
					hasHourglass=false;
					if(image!=null){
						right = 0;
						hasHourglass = true;
					}
				} else {
					left=padding[1];right=padding[0];
					if(hasHourglass){
						left=padding[2];
					}
					if(image!=null){
						right = 0;
					}
				}
				pic_llp.setMargins(left, 0, right, 0);
			btn.setLayoutParams(pic_llp);
			// The loop index is copied so each click handler keeps its own button's position.
			final int theId=idx;
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshEquipmentLayout(theId);
					Log.i("hero","SelectId:"+selectId);
				}
			});
			linLayout.addView(btn);
			if (image != null) {
				linLayout.addView(image);
			}
			if (idx % 2 == 0) {
				contribute_equipment_list.addView(linLayout);
				linLayout = new LinearLayout(getContext());
				linLayout.setGravity(Gravity.CENTER_VERTICAL);
			}
		}
		if (idx % 2 == 1) {//多一个装备
			contribute_equipment_list.addView(linLayout);
		}
	}
	
	

	/**
	 * A null item blanks the panel and shows a default photo; otherwise it fills name, photo,
	 * reward, binding state, refine attributes and gem slot.
	 */
	@Override
	public void refreshEquipment(Equipment equipment) {
		if (equipment == null) {
			contribute_equipment_name.setText("");
			contribute_bindingTV.setText("");
			contribute_equipment_sellprice.setText("");
			contribute_lock.setText("");
			contribute_equipment_wearlevel.setText("");
			contribute_equipment_betterlevel.setText("");
			contribute_equipment_chief.setText("");
			contribute_equipment_photo.setImageResource(R.drawable.appoint_manteauwho);
			// Remaining count is limit minus used, e.g. 4 - 1 shows "3/4".
			contribute_count.setText(String.format("今日可进献次数：%1$s/%2$s", new Object[] {
					this.maxContributeCount - this.currentJsonDate.optInt("ct"),
					this.maxContributeCount }));
			contribute_equipment_layGem.setVisibility(View.INVISIBLE);
			contribute_tvEquipment_info.setVisibility(LinearLayout.INVISIBLE);
		} else {
			contribute_equipment_layGem.setVisibility(View.VISIBLE);
			contribute_tvEquipment_info.setVisibility(LinearLayout.VISIBLE);
			contribute_count.setText(String.format("今日可进献次数：%1$s/%2$s",
					new Object[] {
							this.maxContributeCount
									- this.currentJsonDate.optInt("ct"),
							this.maxContributeCount }));

			// This call also refreshes the cached reward count used by the confirm dialog.
			contribute_equipment_sellprice.setText(String.format(
					"进献可获得%1$s%2$s",
					new Object[] { getRewardCountByEqID(equipment
							.getEquipmentRaw().getId()), currentRewardName }));
			if(isOneself){
				contribute_oneself.setText(String.format(
						"榜主获资源数X%1$s", new Object[] {selfAddition + ""}));
			}else{
				contribute_oneself.setText("");
			}
			contribute_equipment_name.setText(equipment.getName());
			contribute_equipment_name.setTextColor(equipment
					.getEquipmentRaw().getEquipmentColor());
			Bitmap bPhoto=EquipmentImageMgr.getInstance().getData(equipment.getRawId());
			contribute_equipment_photo.setImageBitmap(bPhoto);
			contribute_equipment_name.setText(equipment.getName());
			contribute_equipment_name.setTextColor(equipment.getEquipmentRaw()
					.getEquipmentColor());
			contribute_equipment_wearlevel.setText(String.format("%s级可装备",
					new Object[] { equipment.getEquipmentRaw()
							.getRequireLevel() }));
			contribute_equipment_betterlevel.setText(equipment.getLevelName());
			contribute_equipment_chief.setText(equipment.getEquipmentRaw()
					.getMainAttributeName()
					+ "+"
					+ equipment.getMainAttributeValue(equipment.getLevel()));

			// Lock text comes from lockstate, but a level above 1 overwrites it. The row shows
			// only for items without a draw deadline and with a colour of 3 or more; 8 below is
			// View.GONE.
			if (equipment.getDrawDeadLine() <= 0
					&& equipment.getEquipmentRaw().getColor() >= 3) {
				contribute_bindingTV.setVisibility(View.VISIBLE);
				Log.i("hero","view装备绑定状态:"+equipment.getLockstate() +"装备解绑时间:" + equipment.getLockTime());
				if (equipment.getLockstate() == 0) {
					contribute_bindingTV.setText("");
					contribute_lock.setText("");
				} else if (equipment.getLockstate() == 1) {
					contribute_bindingTV.setText("（绑定）");
					contribute_lock.setText("已绑定无法进献");
				} else if (equipment.getLockstate() == 2) {
					contribute_lock.setText("解绑状态中无法进献");
				}

				if (equipment.getLevel() > 1) {
					contribute_lock.setText("非1级暂时无法进献");
				}
			} else {
				contribute_bindingTV.setVisibility(8);
			}

			// Attribute rows are rebuilt on each call; one LayoutParams object is shared by all of
			// them, so its final margins apply to every row.
			this.contribute_tvEquipment_info.removeAllViews();
			  LinearLayout.LayoutParams   
                 pic_llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,   
                                 LinearLayout.LayoutParams.WRAP_CONTENT);  

			for (int i = 0; i < equipment.getRefineAttNum(); i++) {
				TextView otherAttTV = new TextView(getContext());
				otherAttTV.setTextColor(Common.str2Color("dedede"));
				// Attribute ids up to 6 show the raw value; higher ids are treated as hundredths
				// and shown as a percent, e.g. 1234 becomes 12.34% and 5 becomes 0.05%, rounded
				// half-up to two places.
				if (equipment.getAllRefineAtts()[i][0] <= 6) {
					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment
							.getAllRefineAtts()[i][0]]
							+ "+"
							+ equipment.getAllRefineAtts()[i][1]);
				} else {
					double num = equipment.getAllRefineAtts()[i][1];

					BigDecimal unroundedPercent = new BigDecimal(num / 100);
					BigDecimal percentValue = unroundedPercent.setScale(2,
							BigDecimal.ROUND_HALF_UP);
					otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment
							.getAllRefineAtts()[i][0]]
							+ "+" + percentValue + "%");
				}
				 if(ClientConfig.isOver800x480()){
					 otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
						if(ClientConfig.isHighDefinitionMode()){
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
						}
					 pic_llp.setMargins(0, 0, 0, 1);		    
			    	 if (ClientConfig.isOver960X640()) {
						   pic_llp.setMargins(0, 0, 0, 5);	
					 }
				 }else{
					 otherAttTV.setTextSize(12); 
					 pic_llp.setMargins(0, 1, 0, 0);	
				 }		     
	             otherAttTV.setLayoutParams(pic_llp); 
				this.contribute_tvEquipment_info.addView(otherAttTV);
			}		
			int gameStep = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getGameStep();
			// The gem slot shows only for colour 3 or higher once gameStep reaches 13000; 0 is
			// View.VISIBLE.
			if (equipment.getEquipmentRaw().getColor() >= 3
					&& gameStep >= 13000) {
				contribute_equipment_layGem.setVisibility(0);
				if (equipment.getMountLevel() == 0) {
					contribute_equipment_gem.setBackgroundResource(R.drawable.gem_small_bg);
					contribute_equipment_gem.setImageResource(R.drawable.gem_small_bg);
					contribute_equipment_gemname.setText("");
					contribute_equipment_gemanim.setVisibility(View.GONE);
				} else{
					contribute_equipment_gem.setBackgroundResource(R.drawable.gem_small_bg);
					contribute_equipment_gem.setImageResource(GemConstant.getGemSmallResourceId(equipment.getMountLevel()));
					contribute_equipment_gemname.setText(String.format("%s级", new Object[]{Integer.valueOf(equipment.getMountLevel())}));
					contribute_equipment_gemanim.setBackgroundResource(R.drawable.gem_small_bg_anim);
					// The cast requires gem_small_bg_anim to be an animation-list drawable.
					final AnimationDrawable animationDrawable = (AnimationDrawable) this.contribute_equipment_gemanim.getBackground();
					// The posted task makes a hidden animation view visible, or starts the
					// animation only if the view was already visible.
					contribute_equipment_gemanim.post(new Runnable() {
						
							@Override
							public void run() {
								if (contribute_equipment_gemanim.getVisibility() == View.GONE)
									contribute_equipment_gemanim.setVisibility(View.VISIBLE);
								else
									animationDrawable.start();
							}
						});
				}
			} else {
				contribute_equipment_layGem.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reloads the store list and drops items with a draw deadline, a colour other than 5 or a type
	 * above 5. Removals are collected first so the list is not changed while it is being iterated.
	 * The grid is then rebuilt with the first item selected.
	 */
	@Override
	public void updateEquipmentList() {
		this.eqList = GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreEquipmentList();
		List<Equipment> removeEq = new ArrayList<Equipment>();
		int i=0;
		for (Equipment eq : this.eqList) {
			Log.i("hero", i++ + "   eq.getEquipmentRaw().getId():"
					+ eq.getEquipmentRaw().getId() + "  eq.getDrawDeadLine():"
					+ eq.getDrawDeadLine()
					+ "   eq.getEquipmentRaw().getColor():"
					+ eq.getEquipmentRaw().getColor());
			if (eq.getDrawDeadLine() > 0L) {
				removeEq.add(eq);
				continue;
			}
			if (5!= eq.getEquipmentRaw().getColor()) {
				removeEq.add(eq);
				continue;
			}
			if (eq.getEquipmentRaw().getType() > 5) {
				removeEq.add(eq);
			}
		}
		this.eqList.removeAll(removeEq);
		if(this.eqList.size()==0){
			this.contribute_count.setText(String.format("今日可进献次数：%1$s/%2$s",	new Object[] { this.maxContributeCount - this.currentJsonDate.optInt("ct"),this.maxContributeCount }));
			// 0 and 8 are View.VISIBLE and View.GONE.
			this.contribute_none_equipment.setVisibility(0);
			refreshEquipmentLayout(1);
			return;
		}
		this.contribute_none_equipment.setVisibility(8);
		refreshEquipmentLayout(1);
	}

	/**
	 * Returns the name cached by setCurrentType, which the confirm dialog uses.
	 */
	@Override
	public String currentRwardName() {
		return this.currentRewardName;
	}

	/**
	 * Returns the count cached by the last reward lookup, not a recalculated one.
	 */
	@Override
	public int currentRewardCount() {
		return this.currentRewardCount;
	}

}
