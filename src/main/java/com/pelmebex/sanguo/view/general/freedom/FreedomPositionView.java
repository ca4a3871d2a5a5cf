/*
 * Shows seven formation attributes with their levels, values and per-level gains, lets the player
 * pick one and see its next-level cost, and sends single or all-at-once upgrade requests.
 * onFinishInflate wires the widgets into three index-aligned lists and loads per-index table data,
 * then creates the controller. As server replies arrive, the controller calls
 * setFreedomPositionModleData, setTips and showToast. The selected index in defPosition, the last
 * model and the tips text are shared between those callbacks and the click handlers.
 */
package com.pelmebex.sanguo.view.general.freedom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.general.FreedomBaseAttRawMgr;
import com.pelmebex.sanguo.model.general.FreedomLeverlCost;
import com.pelmebex.sanguo.model.general.FreedomLeverlCostRawMgr;
import com.pelmebex.sanguo.model.general.FreedomPositionModleData;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crashBox.CrashBoxConstant;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;

public class FreedomPositionView extends GeneralTabViewBase<IFreedomPosition>
        implements IFreedomPosition {
    public FreedomPositionView(Context context, AttributeSet attrs) {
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
    public void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first, because setData and the click handlers index Leverl_arrayList,
        // nums_arrayList and iv_arrayList, which it fills.
        initView();
        // The controller is created after the widgets exist, since its replies write into them.
        setController(new FreedomPositionController(this));
    }

    private ImageView freedom_troops = null;
    private FlickerText freedom_troops_nums = null;
    private FlickerText freedom_troops_leverl = null;
    private ImageView freedom_scheme = null;
    private FlickerText freedom_scheme_nums = null;
    private FlickerText freedom_scheme_leverl = null;
    private ImageView freedom_attacks = null;
    private FlickerText freedom_attacks_nums = null;
    private FlickerText freedom_attacks_leverl = null;
    private ImageView freedom_p_attacks = null;
    private ImageView freedom_z_attacks = null;
    private ImageView freedom_z_scheme;
    private FlickerText freedom_z_scheme_nums;
    private FlickerText freedom_z_scheme_leverl;
    private FlickerText freedom_z_attacks_nums;
    private FlickerText freedom_z_attacks_leverl;
    private ImageView freedom_p_scheme;
    private FlickerText freedom_p_scheme_nums;
    private FlickerText freedom_p_scheme_leverl;
    private FlickerText freedom_p_attacks_nums;
    private FlickerText freedom_p_attacks_leverl;
    private FlickerText freedom_all_leverl;
    private FlickerText freedom_lianzhens_nums = null;
    private FlickerText freedom_expend_stone;
    private FlickerText freedom_expend_silver;
    private Button all_upgrade;
    private Button upgrade;
    private ImageView freedom_badge_decompose_ivbg = null;

    /**
     * These three lists share one index order, p_attacks through troops at 0 to 6. That order
     * matches the level and value arrays from the model and the table rows read in initView.
     */
    private ArrayList<FlickerText> Leverl_arrayList = null;
    private ArrayList<FlickerText> nums_arrayList = null;
    private ArrayList<ImageView> iv_arrayList = null;
    private FreedomPositionModleData freedomPositionModleData = null;
    /**
     * Per-index gain per level from the attribute table, shown beside each value as the increment.
     */
    private int[] baseAddNum = new int[7];
    private int[] MaxLevels = new int[7];
    /**
     * The currently highlighted icon; remembering it lets a new click clear the old highlight, so
     * only one icon is marked.
     */
    private ImageView lastFreedomiv = null;
    /**
     * One-key confirmation text, rebuilt by setTips; it stays empty until the first tips reply
     * arrives.
     */
    private String tips = "";
    /**
     * -2 means no attribute is chosen yet; otherwise this holds the 0 to 6 tag of the clicked
     * icon, which is sent with single upgrade requests.
     */
    private int defPosition = -2;

    @Override
    public void setFreedomPositionModleData(FreedomPositionModleData freedomPositionModleData) {
        this.freedomPositionModleData = freedomPositionModleData;
        // When an attribute is already selected, its cost panel is recomputed from the new level
        // so it does not keep showing the cost of a level already bought. At or past the table's
        // max level the panel is blanked; for example, selected index 3 at level 10 with max 10
        // clears the panel.
        if (defPosition != -2) {
            if (freedomPositionModleData.getBasicAttibuteLevelArray()[defPosition]
                    >= FreedomBaseAttRawMgr.getInstance().getData(defPosition)
                                           .getMaxlevel()) {
                setNullStoneExtraData();
            } else {
                setStoneExtraData(getExtraExpend(freedomPositionModleData.getBasicAttibuteLevelArray()[defPosition]));
            }

        }
        // setData also re-registers the icon listeners, replacing ones that captured the old
        // levels.
        setData();
    }

    @Override
    public void setTips(int[][] item) {
        String string = "";
        // Each row is a [type, amount] pair; zero amounts are skipped, and the rest become a
        // coloured amount followed by the reward name, joined by commas. Example:
        // {{a,30},{b,0},{c,5}} yields two entries, 30 and 5, in that order.
        for (int i = 0; i < item.length; i++) {
            int type = item[i][0];
            int num = item[i][1];
            if (num != 0) {
                string += (string.isEmpty() ? "" : ",") + String.format("<font color='#ff7a03'>%1$s</font>%2$s", num,
                                                                        RewardType.getRewardInfoByTypeAnd(type));
            }
        }
        // If every amount is zero the list is empty, and the sentence is built around an empty
        // cost.
        tips = String.format("使当前可升级基础属性全部提升一级，需要消耗%1$s，您确定要使用一键升级吗？", string);
    }

    private void setData() {
        freedom_all_leverl.setFlicker(String.format("全阵等级：%1$s",
                                                    freedomPositionModleData.getAcientFormationLevel()));
        freedom_lianzhens_nums.setFlicker(String.format("炼阵石：%1$s",
                                                        freedomPositionModleData.getLzsNum()));
        int[] levels = freedomPositionModleData.getBasicAttibuteLevelArray();
        int[] num = freedomPositionModleData.getBasicAttibuteArray();
        // The loops assume the model arrays have at least seven entries, one per list slot.
        for (int i = 0; i < Leverl_arrayList.size(); i++) {
            Leverl_arrayList.get(i).setFlicker(String.format("LV%1$s", levels[i]));
        }
        for (int i = 0; i < nums_arrayList.size(); i++) {
            // Index 6, the troops value, is formatted on one line, while the others break before
            // the per-level part.
            if (i == 6) {
                nums_arrayList.get(i).setFlicker(String.format("+%1$s(每级+%2$s)", num[i], baseAddNum[i]));
            } else {
                nums_arrayList.get(i).setFlicker(String.format("+%1$s\n(每级+%2$s)", num[i], baseAddNum[i]));
            }
        }
        for (int i = 0; i < iv_arrayList.size(); i++) {
            // The level is captured per icon at this moment, so a click uses the level from the
            // latest setData call.
            final int level = levels[i];
            iv_arrayList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lastFreedomiv != null) {
                        lastFreedomiv.setBackgroundResource(R.drawable.none);
                    }
                    lastFreedomiv = (ImageView) v;
                    lastFreedomiv.setBackgroundResource(R.drawable.freedom_selected_attribute_bg);
                    // The tag set in initView gives the icon's index, which selects both the table
                    // row and the upgrade target.
                    defPosition = (Integer) v.getTag();
                    if (level >= FreedomBaseAttRawMgr.getInstance().getData(defPosition).getMaxlevel()) {
                        setNullStoneExtraData();
                    } else {
                        setStoneExtraData(getExtraExpend(level));
                    }
                }
            });
        }

    }

    /**
     * Builds the cost triple for upgrading from the given level: stone count, a drawable id for
     * the extra resource's type, and that resource's amount. Example: a cost row with stone 5 and
     * resource {type, 200} gives {5, id for type, 200}.
     */
    private int[] getExtraExpend(int level) {
        int[] expend = new int[3];
        FreedomLeverlCost cost = FreedomLeverlCostRawMgr.getInstance().getData(level);
        expend[0] = cost.getStone();
        // getResource holds the type at [0] and the amount at [1].
        expend[1] = RewardType.getReclaimRewardResId(cost.getResource()[0]);
        expend[2] = cost.getResource()[1];

        return expend;
    }

    /**
     * Expects the triple from getExtraExpend; element 1 is an image resource, not a count.
     */
    private void setStoneExtraData(int[] expend) {
        freedom_expend_stone.setFlicker(String.format("x%1$s", expend[0]));
        freedom_badge_decompose_ivbg.setImageResource(expend[1]);
        freedom_expend_silver.setFlicker(String.format("x%1$s", expend[2]));
    }

    private void setNullStoneExtraData() {
        freedom_expend_stone.setFlicker("");
        // Resource id 0 clears the icon, matching the blank texts shown for a maxed attribute.
        freedom_badge_decompose_ivbg.setImageResource(0);
        freedom_expend_silver.setFlicker("");
    }

    private void initView() {
        Leverl_arrayList = new ArrayList<FlickerText>();
        nums_arrayList = new ArrayList<FlickerText>();
        iv_arrayList = new ArrayList<ImageView>();
        freedom_troops = (ImageView) this.findViewById(R.id.freedom_troops);
        freedom_troops_nums = (FlickerText) this.findViewById(R.id.freedom_troops_nums);
        freedom_troops_leverl = (FlickerText) this.findViewById(R.id.freedom_troops_leverl);

        freedom_scheme = (ImageView) this.findViewById(R.id.freedom_scheme);
        freedom_scheme_nums = (FlickerText) this.findViewById(R.id.freedom_scheme_nums);
        freedom_scheme_leverl = (FlickerText) this.findViewById(R.id.freedom_scheme_leverl);

        freedom_attacks = (ImageView) this.findViewById(R.id.freedom_attack);
        freedom_attacks_nums = (FlickerText) this.findViewById(R.id.freedom_attack_nums);
        freedom_attacks_leverl = (FlickerText) this.findViewById(R.id.freedom_attack_leverl);

        freedom_z_scheme = (ImageView) this.findViewById(R.id.freedom_z_scheme);
        freedom_z_scheme_nums = (FlickerText) this.findViewById(R.id.freedom_z_scheme_nums);
        freedom_z_scheme_leverl = (FlickerText) this.findViewById(R.id.freedom_z_scheme_leverl);

        freedom_z_attacks = (ImageView) this.findViewById(R.id.freedom_z_attack);
        freedom_z_attacks_nums = (FlickerText) this.findViewById(R.id.freedom_z_attack_nums);
        freedom_z_attacks_leverl = (FlickerText) this.findViewById(R.id.freedom_z_attack_leverl);

        freedom_p_scheme = (ImageView) this.findViewById(R.id.freedom_p_scheme);
        freedom_p_scheme_nums = (FlickerText) this.findViewById(R.id.freedom_p_scheme_nums);
        freedom_p_scheme_leverl = (FlickerText) this.findViewById(R.id.freedom_p_scheme_leverl);

        freedom_p_attacks = (ImageView) this.findViewById(R.id.freedom_p_attack);
        freedom_p_attacks_nums = (FlickerText) this.findViewById(R.id.freedom_p_attack_nums);
        freedom_p_attacks_leverl = (FlickerText) this.findViewById(R.id.freedom_p_attack_leverl);

        freedom_all_leverl = (FlickerText) this.findViewById(R.id.freedom_all_leverl);
        freedom_lianzhens_nums = (FlickerText) this.findViewById(R.id.freedom_lianzhens_nums);
        freedom_expend_stone = (FlickerText) this.findViewById(R.id.freedom_expend_stone);
        freedom_expend_silver = (FlickerText) this.findViewById(R.id.freedom_expend_silver);

        all_upgrade = (Button) this.findViewById(R.id.all_upgrade);
        upgrade = (Button) this.findViewById(R.id.upgrade);
        freedom_badge_decompose_ivbg = (ImageView) this.findViewById(R.id.freedom_badge_decompose_ivbg);

        upgrade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single upgrade needs a selection first; otherwise the index is sent as the
                // 8202 argument and the reply comes back under 18202.
                if (defPosition == -2) {
                    ToastMgr.getInstance().showToast("请选择要升级的属性！");
                } else {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(8202,
                                                           defPosition),
                            18202);
                }

            }
        });
        all_upgrade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag gates the confirmation dialog; confirming with the checkbox ticked sets
                // it false, so later one-key clicks skip the dialog.
                if (CrashBoxConstant.isShowFreemodConfirmDialog) {
                    MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.showCheckBox();
                    msgDialog.setMessage(tips);
                    msgDialog.setConfirm("确定").setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            allUpadate();
                            CrashBoxConstant.isShowFreemodConfirmDialog = !msgDialog.isCheck();
                            // The dialog is a shared instance, so its checkbox is reset before
                            // closing to keep the tick from carrying into the next use.
                            msgDialog.setIsSelected(false);
                            msgDialog.close();
                        }
                    });
                    msgDialog.show();
                } else {
                    allUpadate();
                }

            }
        });
        // Clearing before adding keeps each list at exactly seven entries in the fixed order.
        Leverl_arrayList.clear();
        nums_arrayList.clear();
        iv_arrayList.clear();
        Leverl_arrayList.add(freedom_p_attacks_leverl);
        Leverl_arrayList.add(freedom_p_scheme_leverl);
        Leverl_arrayList.add(freedom_z_attacks_leverl);
        Leverl_arrayList.add(freedom_z_scheme_leverl);
        Leverl_arrayList.add(freedom_attacks_leverl);
        Leverl_arrayList.add(freedom_scheme_leverl);
        Leverl_arrayList.add(freedom_troops_leverl);

        nums_arrayList.add(freedom_p_attacks_nums);
        nums_arrayList.add(freedom_p_scheme_nums);
        nums_arrayList.add(freedom_z_attacks_nums);
        nums_arrayList.add(freedom_z_scheme_nums);
        nums_arrayList.add(freedom_attacks_nums);
        nums_arrayList.add(freedom_scheme_nums);
        nums_arrayList.add(freedom_troops_nums);

        iv_arrayList.add(freedom_p_attacks);
        iv_arrayList.add(freedom_p_scheme);
        iv_arrayList.add(freedom_z_attacks);
        iv_arrayList.add(freedom_z_scheme);
        iv_arrayList.add(freedom_attacks);
        iv_arrayList.add(freedom_scheme);
        iv_arrayList.add(freedom_troops);

        // Loads table rows 0 to 6 and tags each icon with its index, which the click handler reads
        // back as defPosition.
        for (int i = 0; i < 7; i++) {
            baseAddNum[i] = FreedomBaseAttRawMgr.getInstance().getData(i).getBasic_attibute_level_upgrade();
            MaxLevels[i] = FreedomBaseAttRawMgr.getInstance().getData(i).getMaxlevel();
            iv_arrayList.get(i).setTag(i);
        }
    }

    // position -1 asks the server to upgrade every attribute at once
    private void allUpadate() {
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8202,
                                                                              -1),
                                               18202);
    }

    @Override
    public void showToast() {
        // Finds the highest attribute level and tells the player the level the others must reach;
        // starting at 0 means all-zero levels report 0. Example: levels {3,3,4,3,3,3,3} report 4.
        int maxLevel = 0;
        int[] levels = freedomPositionModleData.getBasicAttibuteLevelArray();
        for (int i = 0; i < levels.length; i++) {
            if (maxLevel < levels[i]) {
                maxLevel = levels[i];
            }
        }
        ToastMgr.getInstance().showToast(String.format("需要所有其它属性等级达到%1$s级才能继续升级！",
                                                       maxLevel));
    }

}
