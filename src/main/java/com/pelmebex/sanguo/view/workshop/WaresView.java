/*
 * A single wares tile in the workshop screen. After inflation it finds its child views and
 * attaches a WaresViewController that handles clicks. setDetail fills the tile from a Wares plus
 * the shared WorkshopModelData: background, level, stock, experience bar and the total value of
 * the stock. The controller reads the id, the owning workshop view and the displayed price back
 * through the interface getters.
 */
package com.pelmebex.sanguo.view.workshop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.workshop.Wares;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.GameViewBase;

//@类描述: 商品界面
//@作用描述：显示商品背景图片，等级，经验条，库存数量，金额
public class WaresView extends GameViewBase<IWaresView>  implements IWaresView{

	private Button _ivBackGround;	//商品背景图片
	private TextView _tvLevel;	//等级
	private WaresProgress _barExp;	//经验
	private TextView _tvRepertoryNumLabel;	//库存数量标签
	private TextView _tvRepertoryNumValue;	//库存数量值
	private TextView _tvPriceLabel;	//金额标签显示
	private TextView _tvPriceValue;	//金额值显示
	private WorkshopView _workshopView;	//作坊界面
	private int _waresId;	//商品ID

	//---------------------构造方法-----------------------------------------------------
	public WaresView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public WaresView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WaresView(Context context) {
		super(context);
	}
//---------------------系统方法-----------------------------------------------------
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		// The child views are looked up before the controller is created, so _ivBackGround already
		// exists when the controller registers its click listener on it.
		setupViews();
		setController(new WaresViewController(this));
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
//---------------------自定义公共方法-----------------------------------------------------
	@Override
	public void setDetail(Wares wares) {
		_waresId = wares.getId();	//获得商品ID
		WorkshopModelData workshopModelData = GameModel.getInstance().getModelDataRoot().getWorkshopModelData();	//缓存打开作坊缓存类
		int level = wares.getWaresLevel();	//获得商品等级
		int expMax = WorkshopConstant.getWaresExpByWaresLevel(level);	//获得该等级对应经验上限
		int exp = wares.getCurrentExp(); //获得商品经验
		int imgBackGround = WorkshopConstant.getResourceIdByWaresId(_waresId);	//获得商品背景图片
		int repertoryNum = wares.getRepertoryNum();	//获得商品库存数量
		int accountGradeLevel = workshopModelData.getAccountGradeLevel();	//获得商品商店等级
		int hodId = workshopModelData.getHotId();	//获得热门商品ID
		boolean isHot = false;	//是否为热门商品
		// A wares is hot only when its id equals the workshop's hot id; a hot wares gets a higher
		// price factor in getWaresUnitPrice.
		if (hodId == _waresId) {	
			isHot = true;
		}
		double priceLevel = workshopModelData.getPriceLevel();	//缓存获得商店等级系数
		//获得商品单价=(3000+商品等级×200)×(1+0.002×商店等级+热门加成)×商店等级系数/2
		double unitPrice = WorkshopConstant.getWaresUnitPrice(
				level, accountGradeLevel, priceLevel, isHot);
		// Example: level 2, account grade 10, price level 1.0, not hot gives
		// (3000+400)*(1+0.02)*1.0/2 = 1734.0. A stock of 5 gives 8670. The int cast drops any
		// fraction.
		int totalPrice = (int) (unitPrice * repertoryNum);	//获得商品库存总价
		_ivBackGround.setBackgroundResource(imgBackGround);	//设置商品背景图片
		// The level is formatted with %s, so level 3 shows as "3品".
		_tvLevel.setText(String.format("%s品", level));	//设置商品等级
		_tvRepertoryNumValue.setText(String.valueOf(repertoryNum));	//设置商品库存数量
		// The maximum is set before the progress because WaresProgress builds its "exp/max" label
		// from the maximum when setProgress runs.
		_barExp.setMax(expMax);	//设置商品经验上限
		_barExp.setProgress(exp);//设置商品经验
		_tvPriceValue.setText(String.valueOf(totalPrice));	//设置商品库存金额
	}
	@Override
	public void setWorkshopView(WorkshopView workshopView) {
		this._workshopView = workshopView;
	}
	@Override
	public void setWaresOnClickListener(View.OnClickListener onClickListener) {//注册监听
		_ivBackGround.setOnClickListener(onClickListener);	
	}
	@Override
	public WorkshopView getWorkshopView() {
		return this._workshopView;
	}
	@Override
	public int getWaredId() {
		return this._waresId;
	}
	@Override
	public int getSell() {
		// The value is parsed from the price text written by setDetail, so it equals the last
		// computed stock total.
		return Integer.parseInt(_tvPriceValue.getText().toString());
	}
//---------------------自定义私有方法-----------------------------------------------------
	private void setupViews() {
		_ivBackGround = (Button) findViewById(R.id.wares_ivBackGround);
		_tvLevel = (TextView) findViewById(R.id.wares_tvLevel);
		_barExp = (WaresProgress) findViewById(R.id.wares_barExp);
		_tvRepertoryNumLabel = (TextView) findViewById(R.id.wares_tvRepertoryNumLabel);
		_tvRepertoryNumValue = (TextView) findViewById(R.id.wares_tvRepertoryNumValue);
		_tvPriceLabel = (TextView) findViewById(R.id.wares_tvPriceLabel);
		_tvPriceValue = (TextView) findViewById(R.id.wares_tvPriceValue);
		
		// Only the two label texts are drawn fake-bold, through their own Paint objects.
		_tvPriceLabel.getPaint().setFakeBoldText(true);;
		_tvRepertoryNumLabel.getPaint().setFakeBoldText(true);
	}

}
