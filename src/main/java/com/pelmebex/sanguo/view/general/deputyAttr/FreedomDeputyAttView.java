/*
 * Renders twelve deputy attribute slots, arranged as three columns of four, plus one left-side
 * summary panel per column, all from one FreedomPositionModleData snapshot.
 * setFreedomDeputyModleData stores the snapshot and rebuilds everything from it: slot texts, slot
 * click handlers (each tagged with its state and id), the left panels, and the two wash buttons.
 * Clicking an opened slot records its id in upPosition, and the wash buttons later send that id to
 * the server. Clicking a left panel sets a per-column flag and animates that column's opened
 * slots; the next opened-slot click in that column then also sends an 8203 message for that slot.
 * initView must run first, because every later step indexes the lists and map it fills.
 */
package com.pelmebex.sanguo.view.general.deputyAttr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FreedomAccessoryRawMgr;
import com.pelmebex.sanguo.model.general.FreedomChangeRawMgr;
import com.pelmebex.sanguo.model.general.FreedomColorRawMgr;
import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crashBox.CrashBoxConstant;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as both the view and the IFreedomDeputyAttr callback target, so the controller built in
 * onFinishInflate can push data and gold updates back into this instance.
 */
public class FreedomDeputyAttView extends GameViewBase<IFreedomDeputyAttr>
implements IFreedomDeputyAttr {

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Binds the child views before the controller exists, so anything the controller triggers in
	 * response finds the lists and map already filled.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
		FreedomDeputyAttController controller = new FreedomDeputyAttController(
				this);
		setController(controller);
	}

	private TextView freedom_dp_all_leverl = null;// 全阵等级
	private TextView freedom_dp_lianzhens_nums = null;// 炼阵石数量
	private TextView freedom_dp_one_title = null;// 第一列5重炼阵
	private TextView freedom_dp_one_newleverl = null;// 当前开启等级
	private TextView freedom_dp_one_nextleverl = null;// 下次开启等级

	private RelativeLayout freedom_dp_one1_bg = null;// 第一列1重炼阵背景
	private RelativeLayout freedom_dp_one2_bg = null;// 第一列2重炼阵背景
	private RelativeLayout freedom_dp_one3_bg = null;// 第一列3重炼阵背景
	private RelativeLayout freedom_dp_one4_bg = null;// 第一列4重炼阵背景
	private TextView freedom_dp_one1_state = null;// 第一列1重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_one2_state = null;// 第一列2重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_one3_state = null;// 第一列3重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_one4_state = null;// 第一列4重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_one1_name = null;// 第一列1重炼阵名称
	private TextView freedom_dp_one2_name = null;// 第一列2重炼阵名称
	private TextView freedom_dp_one3_name = null;// 第一列3重炼阵名称
	private TextView freedom_dp_one4_name = null;// 第一列4重炼阵名称
	private TextView freedom_dp_one1_newleverl = null;// 第一列1重炼阵当前开启等级
	private TextView freedom_dp_one2_newleverl = null;// 第一列2重炼阵当前开启等级
	private TextView freedom_dp_one3_newleverl = null;// 第一列3重炼阵当前开启等级
	private TextView freedom_dp_one4_newleverl = null;// 第一列4重炼阵当前开启等级
	private TextView freedom_dp_one1_nextleverl = null;// 第一列1重炼阵下次开启等级
	private TextView freedom_dp_one2_nextleverl = null;// 第一列2重炼阵下次开启等级
	private TextView freedom_dp_one3_nextleverl = null;// 第一列3重炼阵下次开启等级
	private TextView freedom_dp_one4_nextleverl = null;// 第一列4重炼阵下次开启等级

	private TextView freedom_dp_two_title = null;// 第二列5重炼阵
	private TextView freedom_dp_two_newleverl = null;// 当前开启等级
	private TextView freedom_dp_two_nextleverl = null;// 下次开启等级

	private RelativeLayout freedom_dp_two1_bg = null;// 第二列1重炼阵背景
	private RelativeLayout freedom_dp_two2_bg = null;// 第二列2重炼阵背景
	private RelativeLayout freedom_dp_two3_bg = null;// 第二列3重炼阵背景
	private RelativeLayout freedom_dp_two4_bg = null;// 第二列4重炼阵背景
	private TextView freedom_dp_two1_state = null;// 第二列1重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_two2_state = null;// 第二列2重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_two3_state = null;// 第二列3重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_two4_state = null;// 第二列4重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_two1_name = null;// 第二列1重炼阵名称
	private TextView freedom_dp_two2_name = null;// 第二列2重炼阵名称
	private TextView freedom_dp_two3_name = null;// 第二列3重炼阵名称
	private TextView freedom_dp_two4_name = null;// 第二列4重炼阵名称
	private TextView freedom_dp_two1_newleverl = null;// 第二列1重炼阵当前开启等级
	private TextView freedom_dp_two2_newleverl = null;// 第二列2重炼阵当前开启等级
	private TextView freedom_dp_two3_newleverl = null;// 第二列3重炼阵当前开启等级
	private TextView freedom_dp_two4_newleverl = null;// 第二列4重炼阵当前开启等级
	private TextView freedom_dp_two1_nextleverl = null;// 第二列1重炼阵下次开启等级
	private TextView freedom_dp_two2_nextleverl = null;// 第二列2重炼阵下次开启等级
	private TextView freedom_dp_two3_nextleverl = null;// 第二列3重炼阵下次开启等级
	private TextView freedom_dp_two4_nextleverl = null;// 第二列4重炼阵下次开启等级

	private TextView freedom_dp_three_title = null;// 第三列5重炼阵
	private TextView freedom_dp_three_newleverl = null;// 当前开启等级
	private TextView freedom_dp_three_nextleverl = null;// 下次开启等级

	private RelativeLayout freedom_dp_three1_bg = null;// 第三列1重炼阵背景
	private RelativeLayout freedom_dp_three2_bg = null;// 第三列2重炼阵背景
	private RelativeLayout freedom_dp_three3_bg = null;// 第三列3重炼阵背景
	private RelativeLayout freedom_dp_three4_bg = null;// 第三列4重炼阵背景
	private TextView freedom_dp_three1_state = null;// 第三列1重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_three2_state = null;// 第三列2重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_three3_state = null;// 第三列3重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_three4_state = null;// 第三列4重炼阵状态(0未开启，1可开启，2已开启)
	private TextView freedom_dp_three1_name = null;// 第三列1重炼阵名称
	private TextView freedom_dp_three2_name = null;// 第三列2重炼阵名称
	private TextView freedom_dp_three3_name = null;// 第三列3重炼阵名称
	private TextView freedom_dp_three4_name = null;// 第三列4重炼阵名称
	private TextView freedom_dp_three1_newleverl = null;// 第三列1重炼阵当前开启等级
	private TextView freedom_dp_three2_newleverl = null;// 第三列2重炼阵当前开启等级
	private TextView freedom_dp_three3_newleverl = null;// 第三列3重炼阵当前开启等级
	private TextView freedom_dp_three4_newleverl = null;// 第三列4重炼阵当前开启等级
	private TextView freedom_dp_three1_nextleverl = null;// 第三列1重炼阵下次开启等级
	private TextView freedom_dp_three2_nextleverl = null;// 第三列2重炼阵下次开启等级
	private TextView freedom_dp_three3_nextleverl = null;// 第三列3重炼阵下次开启等级
	private TextView freedom_dp_three4_nextleverl = null;// 第三列4重炼阵下次开启等级

	/**
	 * Snapshot shared by every render step and click handler; it is null until
	 * setFreedomDeputyModleData runs, and the handlers that read it are only registered from that
	 * call.
	 */
	private FreedomPositionModleData freedomPositionModleData = null;// 阵法五重炼阵数据
	/**
	 * Despite the field comments, these three hold the slot background currently highlighted as
	 * the wash target in columns one, two and three, so the previous highlight can be cleared when
	 * another slot in the same column is chosen.
	 */
	private RelativeLayout freedom_dp_bg_one = null;// 炼阵八卦背景1
	private RelativeLayout freedom_dp_bg_two = null;// 炼阵八卦背景2
	private RelativeLayout freedom_dp_bg_three = null;// 炼阵八卦背景3
	private RelativeLayout one_left_rl = null;// 左侧属性1
	private RelativeLayout two_left_rl = null;// 左侧属性2
	private RelativeLayout three_left_rl = null;// 左侧属性3
	private TextView one_no_live = null;//全阵等级未开启
	private TextView two_no_live = null;//全阵等级未开启
	private TextView three_no_live = null;//全阵等级未开启

	private TextView freedom_dp_all_gold = null;// 拥有金币
	private Button gold_upgrade = null;// 金币洗练
	private Button stone_upgrade = null;// 炼阵石洗练
	/**
	 * Replaced by the model's array on each data update; entry i describes left panel i, where a
	 * negative value means the panel is empty and any other value must be a slot id from 0 to 11.
	 * At most three entries can be shown, because leftsArray holds three panels.
	 */
	private int[] defPositionArr = new int[3];// 阵法五重炼阵 位置ID数组
	/**
	 * Slot id (0 to 11) chosen for washing, or -1 when nothing is chosen; both wash buttons refuse
	 * to send while it is -1, and stopAnim resets it.
	 */
	private int upPosition = -1;// 需要切洗的属性
	/**
	 * Colour per quality band, indexed by the band number getColor finds, so the colour table must
	 * have no fewer than five bands.
	 */
	private String[] colorarr = new String[]{"#82bcdf", "#00FF00", "#FFFF00",
			"#FF0000","#fc23ef"};
	/**
	 * At most one of these three is true at a time; it is set by clicking that column's left panel
	 * and makes the next opened-slot click in that column send an 8203 message.
	 */
	private boolean onebl = false;
	private boolean twobl = false;
	private boolean threebl = false;

	public FreedomDeputyAttView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Collects every frame animation started from a left-panel click so stopAnim can halt them
	 * later.
	 */
	ArrayList<AnimationDrawable> animList = new ArrayList<AnimationDrawable>();

	/**
	 * Looks up all child views once and groups them into the lists and map that the rest of the
	 * class indexes by position.
	 */
	private void initView() {
		freedom_dp_all_leverl = (TextView) findViewById(R.id.freedom_dp_all_leverl);
		freedom_dp_lianzhens_nums = (TextView) findViewById(R.id.freedom_dp_lianzhens_nums);
		freedom_dp_all_gold = (TextView) findViewById(R.id.freedom_dp_all_gold);
		gold_upgrade = (Button) findViewById(R.id.gold_upgrade);
		stone_upgrade = (Button) findViewById(R.id.stone_upgrade);

		one_left_rl = (RelativeLayout) findViewById(R.id.one_left_rl);
		two_left_rl = (RelativeLayout) findViewById(R.id.two_left_rl);
		three_left_rl = (RelativeLayout) findViewById(R.id.three_left_rl);
		
		one_no_live = (TextView) findViewById(R.id.one_no_live);
		freedom_dp_one_title = (TextView) findViewById(R.id.freedom_dp_one_title);
		freedom_dp_one_newleverl = (TextView) findViewById(R.id.freedom_dp_one_newleverl);
		freedom_dp_one_nextleverl = (TextView) findViewById(R.id.freedom_dp_one_nextleverl);

		two_no_live = (TextView) findViewById(R.id.two_no_live);
		freedom_dp_two_title = (TextView) findViewById(R.id.freedom_dp_two_title);
		freedom_dp_two_newleverl = (TextView) findViewById(R.id.freedom_dp_two_newleverl);
		freedom_dp_two_nextleverl = (TextView) findViewById(R.id.freedom_dp_two_nextleverl);
		
		three_no_live = (TextView) findViewById(R.id.three_no_live);
		freedom_dp_three_title = (TextView) findViewById(R.id.freedom_dp_three_title);
		freedom_dp_three_newleverl = (TextView) findViewById(R.id.freedom_dp_three_newleverl);
		freedom_dp_three_nextleverl = (TextView) findViewById(R.id.freedom_dp_three_nextleverl);

		
		// The order within each left list is fixed and setLeftText relies on it: index 0 is the
		// empty-panel label, 1 the name, 2 the current value and 3 the upper limit.
		oneLeftArray.add(one_no_live);
		oneLeftArray.add(freedom_dp_one_title);
		oneLeftArray.add(freedom_dp_one_newleverl);
		oneLeftArray.add(freedom_dp_one_nextleverl);

		twoLeftArray.add(two_no_live);
		twoLeftArray.add(freedom_dp_two_title);
		twoLeftArray.add(freedom_dp_two_newleverl);
		twoLeftArray.add(freedom_dp_two_nextleverl);

		threeLeftArray.add(three_no_live);
		threeLeftArray.add(freedom_dp_three_title);
		threeLeftArray.add(freedom_dp_three_newleverl);
		threeLeftArray.add(freedom_dp_three_nextleverl);

		leftsArray.add(oneLeftArray);
		leftsArray.add(twoLeftArray);
		leftsArray.add(threeLeftArray);

		freedom_dp_one1_bg = (RelativeLayout) findViewById(R.id.freedom_dp_one1_bg);

		freedom_dp_one2_bg = (RelativeLayout) findViewById(R.id.freedom_dp_one2_bg);
		freedom_dp_one3_bg = (RelativeLayout) findViewById(R.id.freedom_dp_one3_bg);
		freedom_dp_one4_bg = (RelativeLayout) findViewById(R.id.freedom_dp_one4_bg);
		freedom_dp_one1_state = (TextView) findViewById(R.id.freedom_dp_one1_state);
		freedom_dp_one2_state = (TextView) findViewById(R.id.freedom_dp_one2_state);
		freedom_dp_one3_state = (TextView) findViewById(R.id.freedom_dp_one3_state);
		freedom_dp_one4_state = (TextView) findViewById(R.id.freedom_dp_one4_state);
		freedom_dp_one1_name = (TextView) findViewById(R.id.freedom_dp_one1_name);
		freedom_dp_one2_name = (TextView) findViewById(R.id.freedom_dp_one2_name);
		freedom_dp_one3_name = (TextView) findViewById(R.id.freedom_dp_one3_name);
		freedom_dp_one4_name = (TextView) findViewById(R.id.freedom_dp_one4_name);
		freedom_dp_one1_newleverl = (TextView) findViewById(R.id.freedom_dp_one1_newleverl);
		freedom_dp_one2_newleverl = (TextView) findViewById(R.id.freedom_dp_one2_newleverl);
		freedom_dp_one3_newleverl = (TextView) findViewById(R.id.freedom_dp_one3_newleverl);
		freedom_dp_one4_newleverl = (TextView) findViewById(R.id.freedom_dp_one4_newleverl);
		freedom_dp_one1_nextleverl = (TextView) findViewById(R.id.freedom_dp_one1_nextleverl);
		freedom_dp_one2_nextleverl = (TextView) findViewById(R.id.freedom_dp_one2_nextleverl);
		freedom_dp_one3_nextleverl = (TextView) findViewById(R.id.freedom_dp_one3_nextleverl);
		freedom_dp_one4_nextleverl = (TextView) findViewById(R.id.freedom_dp_one4_nextleverl);

		freedom_dp_two1_bg = (RelativeLayout) findViewById(R.id.freedom_dp_two1_bg);
		freedom_dp_two2_bg = (RelativeLayout) findViewById(R.id.freedom_dp_two2_bg);
		freedom_dp_two3_bg = (RelativeLayout) findViewById(R.id.freedom_dp_two3_bg);
		freedom_dp_two4_bg = (RelativeLayout) findViewById(R.id.freedom_dp_two4_bg);
		freedom_dp_two1_state = (TextView) findViewById(R.id.freedom_dp_two1_state);
		freedom_dp_two2_state = (TextView) findViewById(R.id.freedom_dp_two2_state);
		freedom_dp_two3_state = (TextView) findViewById(R.id.freedom_dp_two3_state);
		freedom_dp_two4_state = (TextView) findViewById(R.id.freedom_dp_two4_state);
		freedom_dp_two1_name = (TextView) findViewById(R.id.freedom_dp_two1_name);
		freedom_dp_two2_name = (TextView) findViewById(R.id.freedom_dp_two2_name);
		freedom_dp_two3_name = (TextView) findViewById(R.id.freedom_dp_two3_name);
		freedom_dp_two4_name = (TextView) findViewById(R.id.freedom_dp_two4_name);
		freedom_dp_two1_newleverl = (TextView) findViewById(R.id.freedom_dp_two1_newleverl);
		freedom_dp_two2_newleverl = (TextView) findViewById(R.id.freedom_dp_two2_newleverl);
		freedom_dp_two3_newleverl = (TextView) findViewById(R.id.freedom_dp_two3_newleverl);
		freedom_dp_two4_newleverl = (TextView) findViewById(R.id.freedom_dp_two4_newleverl);
		freedom_dp_two1_nextleverl = (TextView) findViewById(R.id.freedom_dp_two1_nextleverl);
		freedom_dp_two2_nextleverl = (TextView) findViewById(R.id.freedom_dp_two2_nextleverl);
		freedom_dp_two3_nextleverl = (TextView) findViewById(R.id.freedom_dp_two3_nextleverl);
		freedom_dp_two4_nextleverl = (TextView) findViewById(R.id.freedom_dp_two4_nextleverl);

		freedom_dp_three1_bg = (RelativeLayout) findViewById(R.id.freedom_dp_three1_bg);
		freedom_dp_three2_bg = (RelativeLayout) findViewById(R.id.freedom_dp_three2_bg);
		freedom_dp_three3_bg = (RelativeLayout) findViewById(R.id.freedom_dp_three3_bg);
		freedom_dp_three4_bg = (RelativeLayout) findViewById(R.id.freedom_dp_three4_bg);
		freedom_dp_three1_state = (TextView) findViewById(R.id.freedom_dp_three1_state);
		freedom_dp_three2_state = (TextView) findViewById(R.id.freedom_dp_three2_state);
		freedom_dp_three3_state = (TextView) findViewById(R.id.freedom_dp_three3_state);
		freedom_dp_three4_state = (TextView) findViewById(R.id.freedom_dp_three4_state);
		freedom_dp_three1_name = (TextView) findViewById(R.id.freedom_dp_three1_name);
		freedom_dp_three2_name = (TextView) findViewById(R.id.freedom_dp_three2_name);
		freedom_dp_three3_name = (TextView) findViewById(R.id.freedom_dp_three3_name);
		freedom_dp_three4_name = (TextView) findViewById(R.id.freedom_dp_three4_name);
		freedom_dp_three1_newleverl = (TextView) findViewById(R.id.freedom_dp_three1_newleverl);
		freedom_dp_three2_newleverl = (TextView) findViewById(R.id.freedom_dp_three2_newleverl);
		freedom_dp_three3_newleverl = (TextView) findViewById(R.id.freedom_dp_three3_newleverl);
		freedom_dp_three4_newleverl = (TextView) findViewById(R.id.freedom_dp_three4_newleverl);
		freedom_dp_three1_nextleverl = (TextView) findViewById(R.id.freedom_dp_three1_nextleverl);
		freedom_dp_three2_nextleverl = (TextView) findViewById(R.id.freedom_dp_three2_nextleverl);
		freedom_dp_three3_nextleverl = (TextView) findViewById(R.id.freedom_dp_three3_nextleverl);
		freedom_dp_three4_nextleverl = (TextView) findViewById(R.id.freedom_dp_three4_nextleverl);

		// Clears the background lists before refilling them so each list always holds exactly the
		// four slots of its column.
		freedomBgListOne.clear();
		freedomBgListTwo.clear();
		freedomBgListThree.clear();

		// 添加数据
		freedomBgListOne.add(freedom_dp_one1_bg);
		freedomBgListOne.add(freedom_dp_one2_bg);
		freedomBgListOne.add(freedom_dp_one3_bg);
		freedomBgListOne.add(freedom_dp_one4_bg);

		freedomBgListTwo.add(freedom_dp_two1_bg);
		freedomBgListTwo.add(freedom_dp_two2_bg);
		freedomBgListTwo.add(freedom_dp_two3_bg);
		freedomBgListTwo.add(freedom_dp_two4_bg);

		freedomBgListThree.add(freedom_dp_three1_bg);
		freedomBgListThree.add(freedom_dp_three2_bg);
		freedomBgListThree.add(freedom_dp_three3_bg);
		freedomBgListThree.add(freedom_dp_three4_bg);

		// Each slot list keeps the order state label, name, current value, upper limit, which
		// setTextInfo addresses as indices 0 to 3.
		list_one_1.add(freedom_dp_one1_state);
		list_one_1.add(freedom_dp_one1_name);
		list_one_1.add(freedom_dp_one1_newleverl);
		list_one_1.add(freedom_dp_one1_nextleverl);

		list_one_2.add(freedom_dp_one2_state);
		list_one_2.add(freedom_dp_one2_name);
		list_one_2.add(freedom_dp_one2_newleverl);
		list_one_2.add(freedom_dp_one2_nextleverl);

		list_one_3.add(freedom_dp_one3_state);
		list_one_3.add(freedom_dp_one3_name);
		list_one_3.add(freedom_dp_one3_newleverl);
		list_one_3.add(freedom_dp_one3_nextleverl);

		list_one_4.add(freedom_dp_one4_state);
		list_one_4.add(freedom_dp_one4_name);
		list_one_4.add(freedom_dp_one4_newleverl);
		list_one_4.add(freedom_dp_one4_nextleverl);
		/************************************************ 第二列 ******************************************************/

		list_two_1.add(freedom_dp_two1_state);
		list_two_1.add(freedom_dp_two1_name);
		list_two_1.add(freedom_dp_two1_newleverl);
		list_two_1.add(freedom_dp_two1_nextleverl);

		list_two_2.add(freedom_dp_two2_state);
		list_two_2.add(freedom_dp_two2_name);
		list_two_2.add(freedom_dp_two2_newleverl);
		list_two_2.add(freedom_dp_two2_nextleverl);

		list_two_3.add(freedom_dp_two3_state);
		list_two_3.add(freedom_dp_two3_name);
		list_two_3.add(freedom_dp_two3_newleverl);
		list_two_3.add(freedom_dp_two3_nextleverl);

		list_two_4.add(freedom_dp_two4_state);
		list_two_4.add(freedom_dp_two4_name);
		list_two_4.add(freedom_dp_two4_newleverl);
		list_two_4.add(freedom_dp_two4_nextleverl);
		/************************************************ 第三列 ******************************************************/

		list_three_1.add(freedom_dp_three1_state);
		list_three_1.add(freedom_dp_three1_name);
		list_three_1.add(freedom_dp_three1_newleverl);
		list_three_1.add(freedom_dp_three1_nextleverl);

		list_three_2.add(freedom_dp_three2_state);
		list_three_2.add(freedom_dp_three2_name);
		list_three_2.add(freedom_dp_three2_newleverl);
		list_three_2.add(freedom_dp_three2_nextleverl);

		list_three_3.add(freedom_dp_three3_state);
		list_three_3.add(freedom_dp_three3_name);
		list_three_3.add(freedom_dp_three3_newleverl);
		list_three_3.add(freedom_dp_three3_nextleverl);

		list_three_4.add(freedom_dp_three4_state);
		list_three_4.add(freedom_dp_three4_name);
		list_three_4.add(freedom_dp_three4_newleverl);
		list_three_4.add(freedom_dp_three4_nextleverl);

		// Keys 0 to 11 are the slot ids: column one holds 0 to 3, column two 4 to 7 and column
		// three 8 to 11, matching the offsets used in bgOnclickEvent and the left-panel handlers.
		map.put(0, list_one_1);
		map.put(1, list_one_2);
		map.put(2, list_one_3);
		map.put(3, list_one_4);

		map.put(4, list_two_1);
		map.put(5, list_two_2);
		map.put(6, list_two_3);
		map.put(7, list_two_4);

		map.put(8, list_three_1);
		map.put(9, list_three_2);
		map.put(10, list_three_3);
		map.put(11, list_three_4);

	}

	/**
	 * Four slot backgrounds per column, in slot order; the tag and click handler for each is set
	 * in bgOnclickEvent.
	 */
	private ArrayList<RelativeLayout> freedomBgListOne = new ArrayList<RelativeLayout>();
	private ArrayList<RelativeLayout> freedomBgListTwo = new ArrayList<RelativeLayout>();
	private ArrayList<RelativeLayout> freedomBgListThree = new ArrayList<RelativeLayout>();

	private ArrayList<TextView> list_one_1 = new ArrayList<TextView>();
	private ArrayList<TextView> list_one_2 = new ArrayList<TextView>();
	private ArrayList<TextView> list_one_3 = new ArrayList<TextView>();
	private ArrayList<TextView> list_one_4 = new ArrayList<TextView>();

	private ArrayList<TextView> list_two_1 = new ArrayList<TextView>();
	private ArrayList<TextView> list_two_2 = new ArrayList<TextView>();
	private ArrayList<TextView> list_two_3 = new ArrayList<TextView>();
	private ArrayList<TextView> list_two_4 = new ArrayList<TextView>();

	private ArrayList<TextView> list_three_1 = new ArrayList<TextView>();
	private ArrayList<TextView> list_three_2 = new ArrayList<TextView>();
	private ArrayList<TextView> list_three_3 = new ArrayList<TextView>();
	private ArrayList<TextView> list_three_4 = new ArrayList<TextView>();

	/**
	 * One list per left panel, grouped in leftsArray in column order so index i of defPositionArr
	 * maps to panel i.
	 */
	private ArrayList<TextView> oneLeftArray = new ArrayList<TextView>();
	private ArrayList<TextView> twoLeftArray = new ArrayList<TextView>();
	private ArrayList<TextView> threeLeftArray = new ArrayList<TextView>();
	private ArrayList<ArrayList<TextView>> leftsArray = new ArrayList<ArrayList<TextView>>();
	/**
	 * Slot id to the four text views of that slot.
	 */
	private HashMap<Integer, ArrayList<TextView>> map = new HashMap<Integer, ArrayList<TextView>>();
	/**
	 * Holds ids 0 to 11 in order, so every linear search over it returns an index equal to the id;
	 * this is why setTextInfo can index the value array by id in one branch and by position in
	 * another and still read the same entry.
	 */
	private int[] deputyarrsId={0,1,2,3,4,5,6,7,8,9,10,11};
	/**
	 * Entry point for new data: it stores the snapshot, clears all three column flags, redraws
	 * slot texts, re-tags and rebinds slot handlers (the tags carry the old state, so they must be
	 * rebuilt), redraws the left panels and rebinds the wash buttons. upPosition and any
	 * highlighted backgrounds are not reset here, so a chosen wash target survives a refresh.
	 */
	@Override
	public void setFreedomDeputyModleData(FreedomPositionModleData data) {
		freedomPositionModleData = data;
		defPositionArr = freedomPositionModleData
				.getAccessoryAttibuteLeftArray();
		threebl = false;
		onebl = false;
		twobl = false;
		initTextInfo();
		bgOnclickEvent();
		setLeftText();
		upButtonEvent();
	}

	/**
	 * 两种洗练的点击事件
	 */
	private void upButtonEvent() {
		// Gold wash: sends 8204 with the chosen slot id and 2, either after a confirmation dialog
		// or directly.
		gold_upgrade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (upPosition == -1) {
					ToastMgr.getInstance().showToast("请选择要洗炼的属性！");
					return;
				}
				// The shared flag decides whether the confirmation dialog appears; while it stays
				// true, every gold wash asks first.
				if (CrashBoxConstant.isShowFreedomDeputyGold) {
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.showCheckBox();
					msgDialog.setMessage(
							"您确定要花费50金进行洗炼？");
					msgDialog.setConfirm("确定").setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									GameMain.getInstance().sendMsgToServer(
											ProtocolDefine.makeProtocolMsg(
													8204,
													new Object[] { upPosition, 2 }),
											18204);
									// Ticking the dialog's checkbox before confirming sets the
									// flag to false, so later gold washes skip the dialog; leaving
									// it unticked keeps it true. The box is then unticked again
									// for the dialog's next use.
									CrashBoxConstant.isShowFreedomDeputyGold = !msgDialog
											.isCheck();
									msgDialog.setIsSelected(false);
									msgDialog.close();
								}
							});
					msgDialog.show();
				} else {
					// Dialog suppressed: the same 8204 message is sent at once.
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(
									8204,
									new Object[] { upPosition, 2 }),
							18204);
				}
			}
		});
		// Stone wash: same guard as the gold button, but it sends 2nd argument 1 and never asks
		// for confirmation.
		stone_upgrade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (upPosition == -1) {
					ToastMgr.getInstance().showToast("请选择要洗炼的属性！");
					return;
				}
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
								8204,
								new Object[] { upPosition, 1 }),
						18204);
			}
		});

	}

	/**
	 * Fills the header counters, then draws each left panel from defPositionArr, and finally binds
	 * the three left-panel click handlers.
	 */
	private void setLeftText() {
		freedom_dp_all_leverl.setText(String.format("全阵等级：%1$s",
				freedomPositionModleData.getAcientFormationLevel()));
		freedom_dp_lianzhens_nums.setText(String.format("炼阵石：%1$s",
				freedomPositionModleData.getLzsNum()));
		freedom_dp_all_gold.setText(String.format("拥有金币：%1$s", GameModel
				.getInstance().getModelDataRoot().getPlayerInfoData().getGold()));
		// 0,1,2 三个重
		for (int i = 0; i < defPositionArr.length; i++) {
			// Empty panel: only the green prompt label is shown and the three detail labels are
			// hidden.
			if (defPositionArr[i] < 0) {
				leftsArray.get(i).get(0).setVisibility(View.VISIBLE);
				leftsArray.get(i).get(1).setVisibility(View.GONE);
				leftsArray.get(i).get(2).setVisibility(View.GONE);
				leftsArray.get(i).get(3).setVisibility(View.GONE);
				leftsArray.get(i).get(0).setTextColor(Color.parseColor("#00FF00"));
				leftsArray.get(i).get(0).setText("点击\n激活");
				
			} else {
				leftsArray.get(i).get(0).setVisibility(View.GONE);
				leftsArray.get(i).get(1).setVisibility(View.VISIBLE);
				leftsArray.get(i).get(2).setVisibility(View.VISIBLE);
				leftsArray.get(i).get(3).setVisibility(View.VISIBLE);
				int id = -1;
				// Resolves the panel's slot id to its array index; with the identity table this
				// gives id equal to the stored value, while a value above 11 leaves id at -1 and
				// the array read below fails.
				for (int j=0;j<deputyarrsId.length;j++) {
					if (deputyarrsId[j]==defPositionArr[i]) {
						id = j;
						break;
					}
				}
				// The raw value is divided by 100 for display, so a stored 250 becomes 2.5 and is
				// shown as "2.5%".
				double data=freedomPositionModleData
						.getAccessoryAttibuteArray()[id] / 100.0;
				// The same colour is applied to name, value and limit so the whole panel reflects
				// the value's quality band.
				String color =getColor(defPositionArr[i], data);
				leftsArray.get(i).get(1).setTextColor(Color.parseColor(color));
				leftsArray.get(i).get(2).setTextColor(Color.parseColor(color));
				leftsArray.get(i).get(3).setTextColor(Color.parseColor(color));
				leftsArray
						.get(i)
						.get(1)
						.setText(
								FreedomAccessoryRawMgr.getInstance()
										.getData(defPositionArr[i]).getName());
				leftsArray.get(i).get(2).setText(data + "%");
				// The upper limit is kept as a fraction and shown in percent rounded to two
				// decimals: for 0.1234, round(1234.0) / 100.0 gives 12.34, shown as "(12.34)%".
				leftsArray
						.get(i)
						.get(3)
						.setText(
								"("
										+ Math.round(FreedomChangeRawMgr.getInstance()
												.getData(defPositionArr[i])
												.getUpper_limit() * 10000.0) / 100.0
										+ ")%");
			}
		}
		// Column one panel: marks column one as the active column, clears any prior highlight and
		// selection, then pulses every opened slot (state 2) in slots 0 to 3.
		one_left_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onebl = true;
				twobl = false;
				threebl = false;
				// stopAnim also sets upPosition to -1, so clicking a panel always drops the
				// current wash target.
				stopAnim();
				int state = 0;// 获得状态
				int[] oneSate = freedomPositionModleData
						.getAccessoryAttibuteActiveArray();
				int num = 0;
				for (int i = 0; i < 4; i++) {
					state = oneSate[i];
					// Only opened slots are animated; the green animation drawable replaces the
					// slot background and is then cast back to start it.
					if (state == 2) {
						freedomBgListOne.get(i).setBackgroundResource(R.drawable.freedom_dp_bg_green_anim);
						AnimationDrawable frameAnimation = (AnimationDrawable) freedomBgListOne
								.get(i).getBackground();
						num++;
						frameAnimation.start();
						animList.add(frameAnimation);
					}
				}
				// No opened slot in the column gives a toast, while the column flag stays set.
				if (num == 0) {
					ToastMgr.getInstance().showToast("没有可激活的副属！");
				}
			}
		});
		two_left_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onebl = false;
				twobl = true;
				threebl = false;
				stopAnim();
				int state = 0;// 获得状态
				int[] oneSate = freedomPositionModleData
						.getAccessoryAttibuteActiveArray();
				int num = 0;
				// Slots 4 to 7 belong to column two, so i - 4 converts the slot id to the index
				// within freedomBgListTwo.
				for (int i = 4; i < 8; i++) {
					state = oneSate[i];
					if (state == 2) {
						freedomBgListTwo.get(i - 4).setBackgroundResource(
								R.drawable.freedom_dp_bg_green_anim);
						AnimationDrawable frameAnimation = (AnimationDrawable) freedomBgListTwo
								.get(i - 4).getBackground();
						num++;
						frameAnimation.start();
						animList.add(frameAnimation);
					}
				}
				if (num == 0) {
					ToastMgr.getInstance().showToast("没有可激活的副属！");
				}
			}
		});
		three_left_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onebl = false;
				twobl = false;
				threebl = true;
				stopAnim();
				int state = 0;// 获得状态
				int[] oneSate = freedomPositionModleData
						.getAccessoryAttibuteActiveArray();
				int num = 0;
				// Slots 8 to 11 map to indices 0 to 3 of freedomBgListThree through i - 8.
				for (int i = 8; i < 12; i++) {
					state = oneSate[i];
					if (state == 2) {
						freedomBgListThree.get(i - 8).setBackgroundResource(
								R.drawable.freedom_dp_bg_green_anim);
						num++;
						AnimationDrawable frameAnimation = (AnimationDrawable) freedomBgListThree
								.get(i - 8).getBackground();
						frameAnimation.start();
						animList.add(frameAnimation);
					}
				}
				if (num == 0) {
					ToastMgr.getInstance().showToast("没有可激活的副属！");
				}
			}
		});
	}

	/**
	 * Redraws all twelve slots from the current snapshot.
	 */
	private void initTextInfo() {
		for (int i = 0; i < deputyarrsId.length; i++) {
			setTextInfo(deputyarrsId[i]);
		}
	}

	/**
	 * Stops every running animation, clears the wash target and resets all twelve slot
	 * backgrounds, so callers start from an unselected, unhighlighted panel.
	 */
	public void stopAnim() {
		for (int i = 0; i < animList.size(); i++) {
			if (animList.get(i) != null && animList.get(i).isRunning()) {
				animList.get(i).stop();
			}
		}
		// Cleared here, so any click that calls stopAnim must set upPosition again if it wants a
		// wash target.
		upPosition = -1;
		// The loop runs on column one's size and indexes the other two lists with the same index,
		// which holds because each list gets exactly four entries in initView.
		for (int i = 0; i < freedomBgListOne.size(); i++) {
			freedomBgListOne.get(i).setBackgroundResource(R.drawable.none);
			freedomBgListTwo.get(i).setBackgroundResource(R.drawable.none);
			freedomBgListThree.get(i).setBackgroundResource(R.drawable.none);
		}
	}

	/**
	 * Clears all three column flags so the next opened-slot click no longer sends the 8203
	 * message.
	 */
	public void setBlOnClickState() {
		onebl = false;
		twobl = false;
		threebl = false;
	}

	/**
	 * Gives each slot a tag of the form "state_id" from the current snapshot and a handler that
	 * branches on that state: 1 offers to open the slot for gold, 0 only clears the column flags,
	 * and 2 selects the slot as wash target.
	 */
	private void bgOnclickEvent() {
		for (int i = 0; i < freedomBgListOne.size(); i++) {
			// For example, slot 2 with active state 1 gets the tag "1_2"; the handler reads the
			// state and id back from the tag, not from the model.
			freedomBgListOne
					.get(i)
					.setTag(
							freedomPositionModleData
									.getAccessoryAttibuteActiveArray()[i]
									+ "_" + deputyarrsId[i]);
			freedomBgListOne.get(i).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Splitting on "_" yields [state, id]; a tag without that shape would
							// fail in parseInt.
							String[] arr = ((String) v.getTag()).split("_");
							int state = Integer.parseInt(arr[0]);
							// Runs before the switch, so every slot click first clears highlights
							// and the wash target; only case 2 sets a new one.
							stopAnim();
							switch (state) {
							// Openable slot: the dialog shows the gold cost from the accessory
							// table for this id, and only the confirm button sends 8203 with the
							// id.
							case 1:// 1,可开启，确认后花金开启
							{
								final MsgDialog dialog = MsgDialog
										.getInstance();
								dialog.setMessage(String
										.format("您确定要花费%1$s金开启此副属吗？",
												FreedomAccessoryRawMgr
														.getInstance()
														.getData(
																Integer.parseInt(arr[1]))
														.getGold()));
								dialog.setCancel("").setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.close();
											}
										});
								// arr is captured by the inner handler, so the id sent is the one
								// from the tag at the time of the click.
								dialog.setConfirm("").setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.close();
												GameMain.getInstance()
														.sendMsgToServer(
																ProtocolDefine
																		.makeProtocolMsg(
																				8203,
																				new Object[] { Integer.parseInt(arr[1]) }),
																18203);
											}
										});
								dialog.show();
								// The column flags are cleared as soon as the dialog opens,
								// whether the player later confirms or cancels.
								setBlOnClickState();
							}
								break;
							case 0: {// 0,未开启状态
								setBlOnClickState();
							}
								break;
							// Opened slot: the previous highlight in column one is cleared, this
							// slot is highlighted and becomes the wash target.
							case 2:// 2,已开启，选中为洗炼属性
								if (freedom_dp_bg_one != null) {
									freedom_dp_bg_one
											.setBackgroundResource(R.drawable.none);
								}
								freedom_dp_bg_one = (RelativeLayout) v;
								freedom_dp_bg_one
										.setBackgroundResource(R.drawable.freedom_dp_bg_anim);
								// From here the gold and stone buttons will wash this id until
								// another click or stopAnim resets it.
								upPosition = Integer.valueOf(arr[1]);
								// Set only after a click on column one's left panel; because case
								// 2 does not clear it, later opened-slot clicks in this column
								// keep sending 8203 until a state 0 or 1 slot is clicked, another
								// panel is clicked or new data arrives.
								if (onebl) {
									GameMain.getInstance()
											.sendMsgToServer(
													ProtocolDefine
															.makeProtocolMsg(
																	8203,
																	new Object[] { Integer.parseInt(arr[1]) }),
													18203);
								}
								break;
							default:
								break;
							}
						}
					});
		}
		// Column two repeats column one's logic with slot ids 4 to 7, its own highlight field and
		// the twobl flag.
		for (int i = 0; i < freedomBgListTwo.size(); i++) {
			freedomBgListTwo
					.get(i)
					.setTag(
							freedomPositionModleData
									.getAccessoryAttibuteActiveArray()[4 + i]
									+ "_" + deputyarrsId[4 + i]);
			freedomBgListTwo.get(i).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							String[] arr = ((String) v.getTag()).split("_");
							int state = Integer.parseInt(arr[0]);
							stopAnim();
							switch (state) {
							case 1:// 1,可开启，确认后花金开启
							{
								final MsgDialog dialog = MsgDialog
										.getInstance();
								dialog.setMessage(String
										.format("您确定要花费%1$s金开启此副属吗？",
												FreedomAccessoryRawMgr
														.getInstance()
														.getData(
																Integer.parseInt(arr[1]))
														.getGold()));
								dialog.setCancel("").setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.close();
											}
										});
								dialog.setConfirm("").setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.close();
												GameMain.getInstance()
														.sendMsgToServer(
																ProtocolDefine
																		.makeProtocolMsg(
																				8203,
																				new Object[] { Integer.parseInt(arr[1]) }),
																18203);
											}
										});
								dialog.show();
								setBlOnClickState();
							}
								break;
							case 0: {// 0,未开启状态
								setBlOnClickState();
							}
								break;
							case 2:// 2,已开启，选中为洗炼属性
								if (freedom_dp_bg_two != null) {
									freedom_dp_bg_two
											.setBackgroundResource(R.drawable.none);
								}
								freedom_dp_bg_two = (RelativeLayout) v;
								freedom_dp_bg_two
										.setBackgroundResource(R.drawable.freedom_dp_bg_anim);
								upPosition = Integer.valueOf(arr[1]);
								if (twobl) {
									GameMain.getInstance()
											.sendMsgToServer(
													ProtocolDefine
															.makeProtocolMsg(
																	8203,
																	new Object[] { Integer.parseInt(arr[1]) }),
													18203);
								}
								break;
							default:
								break;
							}
						}
					});
		}
		// Column three repeats the same logic with slot ids 8 to 11, freedom_dp_bg_three and
		// threebl.
		for (int i = 0; i < freedomBgListThree.size(); i++) {
			freedomBgListThree
					.get(i)
					.setTag(
							freedomPositionModleData
									.getAccessoryAttibuteActiveArray()[8 + i]
									+ "_" + deputyarrsId[8 + i]);
			freedomBgListThree.get(i).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							String[] arr = ((String) v.getTag()).split("_");
							int state = Integer.parseInt(arr[0]);
							stopAnim();
							switch (state) {
							case 1:// 1,可开启，确认后花金开启
							{
								final MsgDialog dialog = MsgDialog
										.getInstance();
								dialog.setMessage(String
										.format("您确定要花费%1$s金开启此副属吗？",
												FreedomAccessoryRawMgr
														.getInstance()
														.getData(
																Integer.parseInt(arr[1]))
														.getGold()));
								dialog.setCancel("").setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.close();
											}
										});
								dialog.setConfirm("").setOnClickListener(
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.close();
												GameMain.getInstance()
														.sendMsgToServer(
																ProtocolDefine
																		.makeProtocolMsg(
																				8203,
																				new Object[] { Integer.parseInt(arr[1]) }),
																18203);
											}
										});
								dialog.show();
								setBlOnClickState();
							}
								break;
							case 0: {// 0,未开启状态
								setBlOnClickState();
							}
								break;
							case 2:// 2,已开启，选中为洗炼属性
								if (freedom_dp_bg_three != null) {
									freedom_dp_bg_three
											.setBackgroundResource(R.drawable.none);
								}
								freedom_dp_bg_three = (RelativeLayout) v;
								freedom_dp_bg_three
										.setBackgroundResource(R.drawable.freedom_dp_bg_anim);
								upPosition = Integer.valueOf(arr[1]);
								if (threebl) {
									GameMain.getInstance()
											.sendMsgToServer(
													ProtocolDefine
															.makeProtocolMsg(
																	8203,
																	new Object[] { Integer.parseInt(arr[1]) }),
													18203);
								}
								break;
							default:
								break;
							}
						}
					});
		}
	}

	/**
	 * Draws one slot from the snapshot according to its active state: 0 shows a grey locked label
	 * with the unlock level and value range, 1 a gold label with the opening cost, and 2 the name,
	 * current value and limit in the band colour.
	 */
	public void setTextInfo(int id) {
		ArrayList<TextView> arrayList = map.get(id);
		int position=-1;
		// Ids outside 0 to 11 are not found here and only produce an error log.
		for(int i=0;i<deputyarrsId.length;i++){
			if (deputyarrsId[i]==id) {
				position = i;
				break;
			}
		}
		if (position==-1) {
			Log.e("FreedomDeputyAttView", "数据报错");
		}else{
		int state = freedomPositionModleData
				.getAccessoryAttibuteActiveArray()[position];
		switch (state) {
		// Locked slot: only the label at index 0 is visible.
		case 0:
			arrayList.get(0).setVisibility(View.VISIBLE);
			arrayList.get(1).setVisibility(View.GONE);
			arrayList.get(2).setVisibility(View.GONE);
			arrayList.get(3).setVisibility(View.GONE);
			arrayList.get(0).setTextColor(Color.parseColor("#708090"));
			int level = FreedomAccessoryRawMgr.getInstance().getData(id)
					.getAccessory_open_level_condition();
			// Upper limit converted from a fraction to a percent with two decimals, as in
			// setLeftText.
			double max = Math.round(FreedomChangeRawMgr.getInstance().getData(id)
					.getUpper_limit() * 10000.0) / 100.0;
			String name = FreedomAccessoryRawMgr.getInstance().getData(id)
					.getName();
			// Example: level 30, raw value 150 and limit 0.1234 give "全阵30级开启(" followed by the
			// name and "1.5%-12.34%)"; the doubled percent signs print literal percent signs.
			arrayList
					.get(0)
					.setText(
							String.format("全阵%1$s级开启(%2$s%3$s%%-%4$s%%)", level,
									name,
									freedomPositionModleData
											.getAccessoryAttibuteArray()[id] / 100.0,
									max));
			break;
		// Openable slot: shows the gold cost read from the accessory table for this id.
		case 1:
			arrayList.get(0).setVisibility(View.VISIBLE);
			arrayList.get(1).setVisibility(View.GONE);
			arrayList.get(2).setVisibility(View.GONE);
			arrayList.get(3).setVisibility(View.GONE);
			arrayList.get(0).setTextColor(Color.parseColor("#FFD700"));
			arrayList
					.get(0)
					.setText(
							String.format(
									"点击开启\n(%1$s金)",
									FreedomAccessoryRawMgr.getInstance()
											.getData(id).getGold()));
			break;
		// Opened slot: the three detail labels replace the state label.
		case 2:
			arrayList.get(0).setVisibility(View.GONE);
			arrayList.get(1).setVisibility(View.VISIBLE);
			arrayList.get(2).setVisibility(View.VISIBLE);
			arrayList.get(3).setVisibility(View.VISIBLE);
			// Same conversion as in setLeftText, so a stored 250 shows as "2.5%".
			double data=freedomPositionModleData
					.getAccessoryAttibuteArray()[position] / 100.0;
			String color =getColor(id, data);
			arrayList.get(1).setTextColor(Color.parseColor(color));
			arrayList.get(2).setTextColor(Color.parseColor(color));
			arrayList.get(3).setTextColor(Color.parseColor(color));
			arrayList
					.get(1)
					.setText(
							FreedomAccessoryRawMgr.getInstance()
									.getData(Integer.valueOf(id)).getName());
			arrayList.get(2).setText(data + "%");
			arrayList
					.get(3)
					.setText(
							"("
									+ Math.round(FreedomChangeRawMgr.getInstance()
											.getData(Integer.valueOf(id))
											.getUpper_limit() * 10000.0) / 100.0 + ")%");
			break;

		default:
			break;
		}
		}
	}

	/**
	 * Finds the quality band for a value from the colour table for this id and returns that band's
	 * colour; the bounds are fractions and are multiplied by 100 to compare with the percent
	 * value.
	 */
	private String getColor(int id,double data) {
		double[] minArr=FreedomColorRawMgr.getInstance().getData(id).getLower();
		double[] maxArr=FreedomColorRawMgr.getInstance().getData(id).getUpper();
		int position=0;
		// Every band is tested and the last match wins, with band 0 as the fallback when none
		// match. Example: lower {0.0, 0.02}, upper {0.02, 0.05} and data 2.0 match both bands, so
		// the result is band 1, colour "#00FF00".
		for (int i = 0; i < minArr.length; i++) {
			if (minArr[i]*100.0<=data&&maxArr[i]*100.0>=data) {
				position=i;
			}
		}
		// Logs id, band, colour and value on every call, which happens once per opened slot or
		// filled panel on each redraw.
		Log.i("tester", id+"     "+position+"    "+colorarr[position]+"    "+data);
		return colorarr[position];
	}

	/**
	 * Refreshes only the gold counter label, without redrawing any slot or panel.
	 */
	@Override
	public void updateGold(int gold) {
		freedom_dp_all_gold.setText(String.format("拥有金币：%1$s", gold));
	}

}
