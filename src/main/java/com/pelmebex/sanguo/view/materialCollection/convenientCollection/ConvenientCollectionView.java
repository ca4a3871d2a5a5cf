/*
 * Builds a one-tap material collection panel for five materials, where each material row offers a
 * dropdown of plans: cancel, one silver tier and three gold tiers. Picking a plan works out that
 * row's remaining collection count, cost and expected output into a shared per-material table.
 * Every change then re-totals the gold cost, the silver cost and the expected output text. Saved
 * plans are read from the game model and shifted and reordered from server layout into row layout
 * on load. They are converted back when the collect or save button sends them to the server, and
 * the collect button first checks that something would be produced and that the player can pay.
 */
package com.pelmebex.sanguo.view.materialCollection.convenientCollection;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public class ConvenientCollectionView extends
		GameViewBase<IConvenientCollectionView> implements
		IConvenientCollectionView {

	private Button convenient_collection_btn;
	private Button convenient_collection_save_plan;
	private RelativeLayout convenient_collection_auto_layout;
	private AutoCompleteTextView convenient_collection_AutoCompleteTextView;//方式选择
	private ImageView convenient_collection_ivdrop;
	private TextView convenient_collection_selected;//一键采集选择
	private TextView convenient_collection_count;//一键采集执行次数
	private TextView convenient_collection_reward_des;//预计产出
	private TextView convenient_collection_consume;//采集消耗
	
	/**
	 * Row indexes shared by consumeTypeNumber, collect_plan_array, collect_plan_array2server,
	 * convenient_collection_item_ and rewardNames; they follow row order, which is not the
	 * server's slot order.
	 */
	private final int SHELL = 0;
	private final int COPPER = 1;
	private final int WOOD = 2;
	private final int FEATHER = 3;
	private final int JADE = 4;

	/**
	 * Rebuilt from consumeTypeNumber on every updateConsume call, then read again by the collect
	 * button for the affordability check and the confirm message.
	 */
	private int goldConsumeTotal;
	private int silverConsumeTotal;
	/**
	 * Material names in row order, used to build the text returned by getCollectedRewarsDesc.
	 */
	private String[] rewardNames = new String[5];
	public ConvenientCollectionView(final Context context, final AttributeSet attrs) {

		super(context, attrs);
		
		rewardNames[0] = "珠贝";
		rewardNames[1] = "赤铜";
		rewardNames[2] = "森木";
		rewardNames[3] = "兽羽";
		rewardNames[4] = "美玉";
		
		setController(new ConvenientCollectionViewController(this));
	}

	/**
	 * Upper bound on collections per material; a row's remaining count is this minus the model's
	 * collected number for that material.
	 */
	final int collectMaxCount = 5;
	final int superCollectConsume = 200;//至尊采集消耗
	final int advancedCollectConsume = 50;//高级采集消耗
	final int middleCollectConsume = 10;//中级采集消耗
	/**
	 * Computed once, when the view is constructed, from the player's level at that moment; e.g.
	 * level 20 gives 50 * 20 = 1000 silver per collection, and the value does not change while
	 * this view exists.
	 */
	final int commonCollectConsume = 50 * GameModel.getInstance()
			.getModelDataRoot().getPlayerInfoData().getLevel();

	// 采集消耗element[0]:采集类型element[1]:采集消耗element[2]:采集产出
	int[][] consumeTypeNumber = new int[5][];
	{
		// Every row starts as no cost type, zero cost and zero output, so updateConsume gives
		// correct totals even before all rows are set; type 3 means silver and 4 means gold, as
		// set in selectedItemViewByIndex.
		consumeTypeNumber[SHELL] = new int[]{-1,0,0};
		consumeTypeNumber[COPPER] = new int[]{-1,0,0};
		consumeTypeNumber[WOOD] = new int[]{-1,0,0};
		consumeTypeNumber[FEATHER] = new int[]{-1,0,0};
		consumeTypeNumber[JADE] = new int[]{-1,0,0};
	}
			
	
	/**
	 * Plan position per row as picked in the dropdown, with 0 meaning cancel; it is kept even when
	 * a row has no collections left, so the save button stores the player's real choice.
	 */
	private int[] collect_plan_array = {0,0,0,0,0};
	/**
	 * Same as collect_plan_array, except that rows with no collections remaining are forced to 0,
	 * so a collect request never includes an exhausted material.
	 */
	private int[] collect_plan_array2server = {0,0,0,0,0};
	/**
	 * Output of a single collection, indexed by plan position: cancel yields 0, the silver plan 3,
	 * and the gold plans 5, 10 and 15.
	 */
	private int[] collectOutputArray = {0,3,5,10,15};
	private View[] convenient_collection_item_ = new View[5];//采集项View
	/**
	 * Dropdown labels indexed by plan position; filled in onFinishInflate and shared by all five
	 * adapters.
	 */
	private String[] selectedDescription = new String[5];

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The labels must exist before initView runs, because initView ends by building every row,
		// which passes this array to the adapters and reads it for the selected label.
		selectedDescription[0] = "取消采集";
		selectedDescription[1] = String.format("普通采集<font color='#fed42a'>%s</font>银币",commonCollectConsume);
		selectedDescription[2] = String.format("中级采集<font color='#fed42a'>%s</font>金币",middleCollectConsume);
		selectedDescription[3] = String.format("高级采集<font color='#fed42a'>%s</font>金币",advancedCollectConsume);
		selectedDescription[4] = String.format("至尊采集<font color='#fed42a'>%s</font>金币",superCollectConsume);
		
		// initView runs first so that every view is found before listeners are attached, including
		// the totals text views that updateConsume writes while the rows are built.
		initView();
		initListener();
		
		
	}
	
	
	private void initView(){
		
		convenient_collection_btn = (Button)findViewById(R.id.convenient_collection_btn);
		convenient_collection_save_plan = (Button)findViewById(R.id.convenient_collection_save_plan);
		convenient_collection_auto_layout = (RelativeLayout)findViewById(R.id.convenient_collection_auto_layout);
		convenient_collection_selected=(TextView)findViewById(R.id.convenient_collection_selected);
		convenient_collection_count=(TextView)findViewById(R.id.convenient_collection_count);
		convenient_collection_reward_des=(TextView)findViewById(R.id.convenient_collection_reward_des);
		convenient_collection_consume=(TextView)findViewById(R.id.convenient_collection_consume);
		convenient_collection_AutoCompleteTextView = (AutoCompleteTextView)findViewById(R.id.convenient_collection_AutoCompleteTextView);
		convenient_collection_ivdrop=(ImageView)findViewById(R.id.convenient_collection_ivdrop);

		// Each holder contains the same child ids, so the per-row children are looked up inside
		// each holder rather than from this view.
		convenient_collection_item_[SHELL] = (View)findViewById(R.id.convenient_collection_item_0);
		convenient_collection_item_[COPPER] = (View)findViewById(R.id.convenient_collection_item_1);
		convenient_collection_item_[WOOD] = (View)findViewById(R.id.convenient_collection_item_2);
		convenient_collection_item_[FEATHER] = (View)findViewById(R.id.convenient_collection_item_3);
		convenient_collection_item_[JADE] = (View)findViewById(R.id.convenient_collection_item_4);
			
		// Loads the saved plans and builds every row, which also fills the cost table and the
		// totals.
		updateCollectPlanArray();
	}
	
	
	/**
	 * Sets up one material row: its icon, its own adapter over selectedDescription and a selection
	 * listener bound to the row index. It then applies the row's stored plan, so the labels and
	 * the cost table match collect_plan_array.
	 */
	private void initItemViewByIndex(final View holderView,int index){
		//采集消耗
		final TextView itemConsume =(TextView)holderView.findViewById(R.id.convenient_collection_item_consume);
		//选择采集方案
		final TextView convenient_collection_selected=(TextView)holderView.findViewById(R.id.convenient_collection_selected);
		//一键采集执行次数
		final TextView itemCount=(TextView)holderView.findViewById(R.id.convenient_collection_count);
		//方案选择框
		final  AutoCompleteTextView convenient_collection_AutoCompleteTextView = (AutoCompleteTextView)holderView.findViewById(R.id.convenient_collection_AutoCompleteTextView);
		convenient_collection_AutoCompleteTextView.setDropDownBackgroundResource(R.drawable.team_in_level);
		convenient_collection_AutoCompleteTextView.setDrawingCacheBackgroundColor(Color.BLACK);
		ImageView convenient_collection_reward_img = (ImageView)holderView.findViewById(R.id.convenient_collection_reward_img);
		ImageView convenient_collection_ivdrop=(ImageView)holderView.findViewById(R.id.convenient_collection_ivdrop);
		
		// The cases differ only in icon and row index, and each one ends by applying
		// collect_plan_array for that row, which also updates the shared totals.
		switch(index){
			case SHELL:
				convenient_collection_AutoCompleteTextView.setAdapter(new ConvenientCollectionAdapter(GameMain
						.getInstance().getActivity(), selectedDescription,
						R.layout.inherit_gen_item, holderView));
				// The dropdown position equals the plan position because the adapter lists
				// selectedDescription in order, so pos 0 is cancel and pos 4 is the top gold tier.
				convenient_collection_AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
						selectedItemViewByIndex(holderView,0, pos);
					}

				});
				//原料图标
				convenient_collection_reward_img.setBackgroundResource(R.drawable.material_collection_shell_reward);
				
				selectedItemViewByIndex(holderView,0, collect_plan_array[0]);
				
				break;
			case COPPER:
				convenient_collection_reward_img.setBackgroundResource(R.drawable.material_collection_copper_reward);

				convenient_collection_AutoCompleteTextView.setAdapter(new ConvenientCollectionAdapter(GameMain
						.getInstance().getActivity(), selectedDescription,
						R.layout.inherit_gen_item, holderView));
				convenient_collection_AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
						selectedItemViewByIndex(holderView,1, pos);
					}

				});
				selectedItemViewByIndex(holderView,1, collect_plan_array[1]);
				
				break;
			case WOOD:
				convenient_collection_reward_img.setBackgroundResource(R.drawable.material_collection_wood_reward);

				convenient_collection_AutoCompleteTextView.setAdapter(new ConvenientCollectionAdapter(GameMain
						.getInstance().getActivity(), selectedDescription,
						R.layout.inherit_gen_item, holderView));
				convenient_collection_AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
						selectedItemViewByIndex(holderView,2, pos);
					}

				});
				selectedItemViewByIndex(holderView,2, collect_plan_array[2]);
				
				break;
			case FEATHER:
				convenient_collection_reward_img.setBackgroundResource(R.drawable.material_collection_feather_reward);
				
				convenient_collection_AutoCompleteTextView.setAdapter(new ConvenientCollectionAdapter(GameMain
						.getInstance().getActivity(), selectedDescription,
						R.layout.inherit_gen_item, holderView));
				convenient_collection_AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
						selectedItemViewByIndex(holderView,3, pos);
					}

				});
				selectedItemViewByIndex(holderView,3, collect_plan_array[3]);
				
				break;
			case JADE:
				convenient_collection_reward_img.setBackgroundResource(R.drawable.material_collection_jade_reward);
				
				convenient_collection_AutoCompleteTextView.setAdapter(new ConvenientCollectionAdapter(GameMain
						.getInstance().getActivity(), selectedDescription,
						R.layout.inherit_gen_item, holderView));
				convenient_collection_AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
						selectedItemViewByIndex(holderView,4, pos);
					}

				});
				selectedItemViewByIndex(holderView,4, collect_plan_array[4]);
				break;
		default:
				break;
		}
		
		// The text field, the arrow icon and the selected label all open the same dropdown, so a
		// tap anywhere on the row's chooser shows the plan list.
		convenient_collection_AutoCompleteTextView.setOnClickListener( 
		        new OnClickListener() { 
		
		            public void onClick(View v) { 
		            convenient_collection_AutoCompleteTextView.showDropDown();
		            } 
		        }); 
				convenient_collection_ivdrop.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						convenient_collection_AutoCompleteTextView.showDropDown();
					}
				});
				convenient_collection_selected.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
					convenient_collection_AutoCompleteTextView.showDropDown();
						
					}
				});
		
	}
	
	/**
	 * 
	 * @param index  采集项索引
	 * @param position 方案索引
	 */
	private void selectedItemViewByIndex(View holderView,int index,int position) {
		//采集消耗
		final TextView convenient_collection_item_consume =(TextView)holderView.findViewById(R.id.convenient_collection_item_consume);
		//选择采集方案
		final TextView convenient_collection_selected = (TextView)holderView.findViewById(R.id.convenient_collection_selected);
		//一键采集执行次数
		final TextView convenient_collection_count=(TextView)holderView.findViewById(R.id.convenient_collection_count);

		//计算当前最多采集次数
		int collectCount = 0;
		// Remaining collections for this material; e.g. with 2 already collected, 5 - 2 = 3. An
		// index outside the five rows leaves it at 0.
		switch (index) {
		case SHELL:
			collectCount = collectMaxCount
					- GameModel.getInstance().getModelDataRoot()
							.getMaterialCollectionModelData()
							.getShellGetedNumber();
			break;
		case COPPER:
			collectCount = collectMaxCount
					- GameModel.getInstance().getModelDataRoot()
							.getMaterialCollectionModelData()
							.getCopperGetedNumber();
			break;
		case WOOD:
			collectCount = collectMaxCount
					- GameModel.getInstance().getModelDataRoot()
							.getMaterialCollectionModelData()
							.getWoodGetedNumber();
			break;
		case FEATHER:
			collectCount = collectMaxCount
					- GameModel.getInstance().getModelDataRoot()
							.getMaterialCollectionModelData()
							.getFeatherGetedNumber();
			break;
		case JADE:
			collectCount = collectMaxCount
					- GameModel.getInstance().getModelDataRoot()
							.getMaterialCollectionModelData()
							.getJadeGetedNumber();
			break;
		default:

			break;
		}
		// Choosing cancel zeroes the count, so the cost and output below also come out as 0.
		if (position == 0) {
			convenient_collection_selected.setText("选择采集方案");
			collectCount = 0;
		} else {
			convenient_collection_selected.setText(Html
					.fromHtml(selectedDescription[position]));
		}

		//计算当前采集项消耗以及产出
		//用于记录消耗类型
		int consumeType = -1;
		//用于记录消耗数值
		int consumeNumber = 0;
		//用于区分金币还是银币
		String typeStr = "";
		// Cost is the count times the per-collection price of the chosen tier; e.g. position 3
		// with 3 remaining gives 3 * 50 = 150 gold, while position 1 at level 20 gives 3 * 1000 =
		// 3000 silver.
		if(position!=0){
			//银币类型为3,金币类型为4
			if(position==1){
				//银币消耗
				consumeType = 3;
				consumeNumber = collectCount * commonCollectConsume;
				typeStr = "银币";
			}else{
				consumeType = 4;
				typeStr = "金币";
				if(position==2) consumeNumber = collectCount * middleCollectConsume;
				else if(position==3) consumeNumber = collectCount * advancedCollectConsume;
				else if(position==4) consumeNumber = collectCount * superCollectConsume;
			}
		}
		//consumeType,consumeNumber,outputNumber
		consumeTypeNumber[index][0] = consumeType;
		consumeTypeNumber[index][1] = consumeNumber;
		// Output is the tier's per-collection yield times the count; e.g. position 3 with 3
		// remaining gives 10 * 3 = 30. All three values of the row's entry are overwritten, so
		// only the latest choice for that row counts.
		consumeTypeNumber[index][2] = collectOutputArray[position] * collectCount;
		
		
		//收集采集方案
		collect_plan_array2server[index] = position;
		collect_plan_array[index] =  position;
		if(collectCount<=0){
			//次数已尽,默认取消采集
			collect_plan_array2server[index] = 0;
		}
		// The denominator is fixed text that matches collectMaxCount.
		convenient_collection_count.setText(String.format("一键采集执行次数:%s/5", collectCount));
		convenient_collection_item_consume.setText("采集方案消耗:" + String.format("%s", consumeNumber)
				+ typeStr);
		
		// Re-totals after every row change, including the calls made while the rows are first
		// built.
		updateConsume();
	}
	/**
	 * 更新预计产出、采集消耗
	 */
	private void updateConsume(){
		
		// The expected output text reads the output column of every row, in row order.
		convenient_collection_reward_des.setText(
				String.format("珠贝x%1$s、赤铜x%2$s、森木x%3$s\n兽羽x%4$s、美玉x%5$s",
						consumeTypeNumber[SHELL][2],
						consumeTypeNumber[COPPER][2],
						consumeTypeNumber[WOOD][2],
						consumeTypeNumber[FEATHER][2],
						consumeTypeNumber[JADE][2]));

		// Both totals are reset and rebuilt from scratch on each call; rows with type -1 add
		// nothing.
		silverConsumeTotal = 0;
		goldConsumeTotal = 0;
		for(int i=0;i<consumeTypeNumber.length;i++){
			if(consumeTypeNumber[i][0]==3)silverConsumeTotal+=consumeTypeNumber[i][1];
			else if(consumeTypeNumber[i][0]==4)goldConsumeTotal+=consumeTypeNumber[i][1];
		}
		convenient_collection_consume.setText(String.format("金币:%1$s 、 银币:%2$s", goldConsumeTotal,silverConsumeTotal));
	}
	
    @Override  
    public void onAttachedToWindow() {  
    	super.onAttachedToWindow();
    }  
    @Override  
    public void onDetachedFromWindow() {  
    	super.onDetachedFromWindow();
    }  
	
	/**
	 * Dropdown adapter over the plan labels; it keeps the holder view it was built for, but draws
	 * each entry on its own.
	 */
	private class ConvenientCollectionAdapter extends ArrayAdapter<String> {
		String[] des;
		View viewHolder;
		public ConvenientCollectionAdapter(Context context, String[] des,
				int textViewResourceId,View holderView) {
			super(context, textViewResourceId, des);
			this.des = des;
			viewHolder = holderView;
		}

		@Override
		public int getCount() {
			return null == des ? 0 : des.length;
		}

		@Override
		public String getItem(int position) {
			return des[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built on every call and convertView is not reused, so each label's
			// HTML color markup is rendered afresh.
			TextView levelTV = new TextView(GameMain.getInstance().getActivity());
			levelTV.setTextColor(Color.parseColor("#fffbcc"));
			levelTV.setTextSize(ClientConfig.px2sp(ClientConfig.dip2px(10.0F)));
			levelTV.setText(Html.fromHtml(des[position]));
			convertView = levelTV;
			return convertView;
		}
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		// Collect flow: require some output, build the request from the server copy, check gold
		// and then silver against the player's balance, and send only after the dialog is
		// confirmed.
		convenient_collection_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				// Empty when every row's output is 0, for example when all rows are set to cancel
				// or all are exhausted.
				String collectedRewarsDesc = getCollectedRewarsDesc();
				
				if(TextUtils.isEmpty(collectedRewarsDesc)){
					ToastMgr.getInstance().showToast("当前方案没任何产出");
				}else{
					JSONArray jsonArray = null;
					// Converted to server order and indexes; Arrays.toString gives text such as
					// "[3, 0, 2, 1, -1]", which JSONArray parses back into a numeric array.
					int[] temp_collect_plan_array2server = collect_plan_array2server(collect_plan_array2server);
					try {
						jsonArray = new JSONArray(
								Arrays.toString(temp_collect_plan_array2server));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					// Gold is checked before silver, so when both are short only the gold message
					// is shown.
					if(goldConsumeTotal > GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getGold()){
						ToastMgr.getInstance().showToast("金币不足");
					}else if(silverConsumeTotal> GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getSilver()){
						ToastMgr.getInstance().showToast("银币不足");
					}else{
						// Copied into a final local so the confirm listener can capture it.
						final JSONArray tempJsonArray = jsonArray;
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage(String.format("是否确认花费<font color='#fed42a'>金币%1$s,银币%2$s</font>?\n采集资源:",
								goldConsumeTotal,silverConsumeTotal)+collectedRewarsDesc);
						dialog.setConfirm("").setOnClickListener(
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// The dialog is closed before the request is sent.
										dialog.close();
										//发送一键采集请求
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine.makeProtocolMsg(
														6503,
														tempJsonArray),
												16503);
									}
								});
						dialog.show();
					}
				}
				
				
			}
		});
		
		// Save sends the unfiltered collect_plan_array, so plans for exhausted rows are stored
		// too; no cost check is made because nothing is collected.
		convenient_collection_save_plan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				JSONArray jsonArray = null;
				int[] temp_collect_plan_array2server = collect_plan_array2server(collect_plan_array);
				try {
					jsonArray = new JSONArray(
							Arrays.toString(temp_collect_plan_array2server));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								6502,
								jsonArray),
						16502);
			}
		});

		
	}
	

	/**
	 * Joins name, "x" and output for each row whose output is above zero, in row order, with "、"
	 * between entries; e.g. outputs {0,15,0,30,0} give 赤铜x15、兽羽x30. Returns an empty string when
	 * no row has output.
	 */
	@Override
	public String getCollectedRewarsDesc() {
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<consumeTypeNumber.length;i++){
			if(consumeTypeNumber[i][2]>0){
				sb.append(rewardNames[i]+"x"+consumeTypeNumber[i][2]+"、");
			}
		}
		// Drops the separator that was appended after the last entry.
		return sb.length()>0? sb.substring(0, sb.length()-1):"";
	}
	
	/**
	 * 按服务器下发内容，重新构建本地存档
	 * @param schemes 服务器下发的采集方案
	 */
	private int[] collect_plan_array2client(int[] schemes){
		//服务器方案索引+1即为客户端方案索引(客户端方案0为取消采集)
		collect_plan_array[0] = schemes[1] + 1;
		// Server slot order differs from row order: row 0 reads server slot 1, row 1 reads slot 4,
		// row 2 slot 2, row 3 slot 0 and row 4 slot 3. Adding 1 turns a server value of -1 into
		// row plan 0 (cancel). The method writes into collect_plan_array directly and returns that
		// same array.
		collect_plan_array[1] = schemes[4] + 1;
		collect_plan_array[2] = schemes[2] + 1;
		collect_plan_array[3] = schemes[0] + 1;
		collect_plan_array[4] = schemes[3] + 1;
		return collect_plan_array;
	}
	/**
	 * 按本地采集方案，构建发往服务器的采集方案
	 * @param schemes 本地采集方案
	 */
	private int[] collect_plan_array2server(int[] schemes){
		// Exact inverse of collect_plan_array2client: each row's plan minus 1 goes back to its
		// server slot, so cancel becomes -1; e.g. rows {1,0,3,4,2} give server {3,0,2,1,-1}. A new
		// array is returned, and the input is left unchanged.
		int[] temp_collect_plan_array2server = {0,0,0,0,0};
		//客户端方案索引-1即为服务器方案索引,同时调整采集项顺序
		temp_collect_plan_array2server[1] = schemes[0] - 1;
		temp_collect_plan_array2server[4] = schemes[1] - 1;
		temp_collect_plan_array2server[2] = schemes[2] - 1;
		temp_collect_plan_array2server[0] = schemes[3] - 1;
		temp_collect_plan_array2server[3] = schemes[4] - 1;
		return temp_collect_plan_array2server;
	}

	/**
	 * 更新采集方案数组(通过服务器下发结果构造)
	 */
	@Override
	public void updateCollectPlanArray() {
		// Reads the model's plan array, which must hold at least five entries. It then re-runs row
		// setup for all five holders, which replaces each row's adapter and listeners and
		// recomputes the cost table and totals.
		collect_plan_array2client(GameModel.getInstance().getModelDataRoot()
				.getMaterialCollectionModelData().getCollectPlanArray());
		for(int i=0;i<convenient_collection_item_.length;i++){
			initItemViewByIndex(convenient_collection_item_[i],i);
		}
	}
}
