/*
 * Shows the refine screen for one of three war-soul items (ids 6, 7 and 8) and works out its
 * refine prices. Inflation loads the cost table from a bundled JSON asset and then attaches a
 * WarDefendRefineViewController. The view exposes listener setters and display methods for the
 * controller to call. show reads the item's level and experience from the shared GameModel and
 * rebuilds the growth text and the connector image. updatePrice and getGoldCost combine the loaded
 * cost fields with the daily counters held in the same model.
 */
package com.pelmebex.sanguo.view.gem.wardefend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gem.GemRefineItem;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.battleNet.ImageUtil;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

// 战魂炼魂界面
public class WarDefendRefineView extends GameViewBase<IWarDefendRefineView> implements IWarDefendRefineView
{
    public WarDefendRefineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public WarDefendRefineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WarDefendRefineView(Context context)
    {
        super(context);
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
        // The cost fields are filled before the controller is created, so they already hold their
        // loaded values when the controller is attached and can query prices.
        loadData();
        setController(new WarDefendRefineViewController(this));
    }


    /**
     * 为选择要强化的装备图解设置监听器
     */
    @Override
    public void setItemOnClickListener(View.OnClickListener listener) {
        // One listener is shared by the three item images; onClick receives the clicked view, so
        // the listener can tell the images apart by its id.
        View.OnClickListener l = listener;
        findViewById(R.id.wardefend_Refine_ivfazheng).setOnClickListener(l);
        findViewById(R.id.wardefend_Refine_ivjuma).setOnClickListener(l);
        findViewById(R.id.wardefend_Refine_ivludun).setOnClickListener(l);
    }


    /**
     * 为低级、高级炼魂按钮设置监听器
     */
    @Override
    public void setRefineButtonOnClickListener(View.OnClickListener listener) {
        // The low and high refine buttons share one listener in the same way, and are told apart
        // by the view passed to onClick.
        View.OnClickListener l = listener;
        findViewById(R.id.wardefend_Refine_btnRefineLow).setOnClickListener(l);
        findViewById(R.id.wardefend_Refine_btnRefineHigh).setOnClickListener(l);
    }
    /**
     * Fixed legion-merit price of a low refine, returned unchanged by getLegionMoneyCost and shown
     * by updatePrice.
     */
    private int legion_money_cost;
    /**
     * Upper bound for the high-refine counter in updatePrice, and the denominator of its
     * "remaining/total" text.
     */
    private int gold_cost_type_max_number;
    /**
     * Upper bound for the low-refine counter in updatePrice, and the denominator of its
     * "remaining/total" text.
     */
    private int legion_money_type_max_number;
    /**
     * Thresholds scanned in order by getGoldCost; gold_cost[i] applies while the counter is below
     * gold_cost_stage[i].
     */
    private int [] gold_cost_stage;
    /**
     * Gold price per tier; its last entry is used once the counter reaches or passes every
     * threshold, so it needs at least as many entries as gold_cost_stage.
     */
    private int [] gold_cost;

    /**
     * 加载消耗配置
     */
    public void loadData() {
        JSONObject zhanshouqixiecost = AssetsFileLoader.getInstance().loadJSONFile("common/gem_zhanshouqixie/cost.json");
        // If the asset cannot be loaded, the ints stay at Java's default 0 and both arrays stay
        // null.
        if (zhanshouqixiecost != null) {
            // optInt returns the given fallback when the key is missing or not numeric, so each
            // count has a default even when the file is incomplete.
            legion_money_cost = zhanshouqixiecost.optInt("legion_money_cost", 301);
            legion_money_type_max_number = zhanshouqixiecost.optInt("legion_money_type_max_number", 31);
            JSONArray ja_cost_stage = zhanshouqixiecost.optJSONArray("gold_cost_stage");
            // The JSONArray is turned back into JSON text so that Gson can parse it into a plain
            // int array.
            gold_cost_stage = GameModel.getGson().fromJson(ja_cost_stage.toString(), int[].class);
            JSONArray ja_cost = zhanshouqixiecost.optJSONArray("gold_cost");
            gold_cost = GameModel.getGson().fromJson(ja_cost.toString(), int[].class);
            gold_cost_type_max_number = zhanshouqixiecost.optInt("gold_cost_type_max_number", 41);
        }
    }

    /**
     * 显示战魂炼魂成长信息
     */
    @Override
    public void show(int id) {
        // The id indexes the refine data array directly, and nameIndex below maps ids 6, 7 and 8
        // to names 0, 1 and 2, so only those three ids are valid here.
        GemRefineItem item = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getSc()[id];

        ProgressBar bar = (ProgressBar) findViewById(R.id.wardefend_Refine_barExp);
        TextView _tvLevel = (TextView) findViewById(R.id.wardefend_Refine_tvLevel);
        TextView _tvLv = (TextView) findViewById(R.id.wardefend_Refine_tvLv);
        TextView _tv1 = (TextView) findViewById(R.id.wardefend_Refine_tv1);
        TextView _tv2 = (TextView) findViewById(R.id.wardefend_Refine_tv2);
        TextView _tv3 = (TextView) findViewById(R.id.wardefend_Refine_tv3);
        TextView _tv4 = (TextView) findViewById(R.id.wardefend_Refine_tv4);
        TextView _tv5 = (TextView) findViewById(R.id.wardefend_Refine_tv5);
        TextView _tv6 = (TextView) findViewById(R.id.wardefend_Refine_tv6);
        TextView _tv7 = (TextView) findViewById(R.id.wardefend_Refine_tv7);
        TextView _tv8 = (TextView) findViewById(R.id.wardefend_Refine_tv8);
        ImageView _ivConnect = (ImageView) findViewById(R.id.wardefend_Refine_ivConnect);
        TextView _tvExp = (TextView) findViewById(R.id.wardefend_Refine_tvExp);
        TextView _tvLabel1 = (TextView) findViewById(R.id.wardefend_Refine_tvLabel1);

        String[] names = {"拒马", "法阵", "橹盾"};
        int lv = item.getLv();
        int nameIndex = id - 6;

        bar.setMax(100);
        // Integer percentage of experience toward the next level, truncated. For example, exp 45
        // of texp 120 gives 37.5, which becomes 37. If texp is 0, the double division gives NaN or
        // Infinity; NaN casts to 0.
        bar.setProgress((int) (item.getExp() * 100.0 / item.getTexp()));
        _tvLevel.setText(item.getLv()+"");
        _tvLabel1.setText(String.format("%1$s战魂炼魂提升",names[nameIndex]));
        // Level 10 is treated as the cap: the label gains a full marker, and the next-level
        // preview below is blanked.
        if(item.getLv()==10)
        {
            _tvLv.setText(Html.fromHtml(String.format("<font color=\"#e8c87c\">%1$s炼魂：</font><font color=\"#ff7404\">%2$s层（满）</font>",names[nameIndex],item.getLv())));
        }
        else {
            _tvLv.setText(Html.fromHtml(String.format("<font color=\"#e8c87c\">%1$s炼魂：</font><font color=\"#ff7404\">%2$s层</font>", names[nameIndex], item.getLv())));
        }
        // Current multipliers grow by 5, 10, 15 and 20 points per level over a base of 100 for the
        // four level bands. For example, lv 3 gives 115%, 130%, 145% and 160%.
        _tv1.setText(Html.fromHtml("<font color=\"#e8c87c\">"+"&nbsp;&nbsp;6-10级战魂效果X</font><font color=\"#ff7404\">"+(lv*5+100) +"%</font>"));
        _tv2.setText(Html.fromHtml("<font color=\"#e8c87c\">"+"11-13级战魂效果X</font><font color=\"#ff7404\">"+(lv*10+100) +"%</font>"));
        _tv3.setText(Html.fromHtml("<font color=\"#e8c87c\">"+"14-17级战魂效果X</font><font color=\"#ff7404\">"+(lv*15+100)+"%</font>"));
        _tv4.setText(Html.fromHtml("<font color=\"#e8c87c\">"+"18-20级战魂效果X</font><font color=\"#ff7404\">"+(lv*20+100)+"%</font>"));

        // The preview uses the same formulas with lv + 1. At lv 3 it shows 120%, 140%, 160% and
        // 180%.
        if(lv!=10) {
            _tv5.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv + 1) * 5 + 100) + "%</font>"));
            _tv6.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv + 1) * 10 + 100) + "%</font>"));
            _tv7.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv + 1) * 15 + 100) + "%</font>"));
            _tv8.setText(Html.fromHtml("<font color=\"#ff7404\">" + ((lv + 1) * 20 + 100) + "%</font>"));
        }
        else
        {
            _tv5.setText("");
            _tv6.setText("");
            _tv7.setText("");
            _tv8.setText("");
        }

        //限制小数点后位数
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        // Two fixed decimals are shown, so 45/120 becomes "37.50". The check below replaces a
        // "NaN" result, which appears when both exp and texp are 0, with "0".
        String k = df.format(item.getExp()* 100.0/ item.getTexp());
        if(k.equals("NaN")){k="0";};
        _tvExp.setText(item.getExp()+"/"+item.getTexp()+" (" + k + "%)");

        // The default layout places a connector image from the background toward the chosen item.
        // The two blocks that follow can replace both the image and the layout parameters.
        Matrix mx = new Matrix();
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gem_refine_connect);
        RelativeLayout.LayoutParams lpConnect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Bitmap resizedBitmap;
        switch (id) {
            case 6:
                lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                lpConnect.addRule(RelativeLayout.ALIGN_TOP, R.id.wardefend_Refine_ivBg);
                lpConnect.setMargins(115, 95, 0, 0);
                // createBitmap with this matrix returns a rotated copy: 120 degrees for id 6, 240
                // degrees for id 8, and the unrotated bitmap for id 7.
                mx.postRotate(120);
                resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), mx, true);
                _ivConnect.setImageBitmap(resizedBitmap);
                break;
            case 7:
                _ivConnect.setImageBitmap(srcBitmap);
                lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                lpConnect.addRule(RelativeLayout.BELOW, R.id.wardefend_Refine_ivfazheng);
                lpConnect.setMargins(85, -42, 0, 0);
                break;
            case 8:
                lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                lpConnect.addRule(RelativeLayout.ALIGN_TOP, R.id.wardefend_Refine_ivBg);
                lpConnect.setMargins(0, 95, 0, 0);
                mx.postRotate(240);
                resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), mx, true);
                _ivConnect.setImageBitmap(resizedBitmap);
                break;
        }
        // In high-definition mode, fresh parameters with a fixed dp size replace the default ones.
        // Margins are converted with dip2px instead of being raw pixels.
        if (ClientConfig.isHighDefinitionMode()) {
            mx = new Matrix();
            srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gem_refine_connect);
            lpConnect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The rotated bitmap's bounds change size, so zoomBitmap scales each result back to
            // this 66×83 dp box.
            int w = ClientConfig.dip2px(66);
            int h = ClientConfig.dip2px(83);
            srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gem_refine_connect);
            lpConnect = new RelativeLayout.LayoutParams(w, h);
            switch (id) {
                case 6:
                    lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                    lpConnect.addRule(RelativeLayout.ALIGN_TOP, R.id.wardefend_Refine_ivBg);
                    lpConnect.setMargins(ClientConfig.dip2px(93), ClientConfig.dip2px(70), 0, 0);
                    mx.postRotate(120);
                    resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), mx, true);
                    resizedBitmap = ImageUtil.zoomBitmap(resizedBitmap, w, h);
                    _ivConnect.setImageBitmap(resizedBitmap);
                    break;
                case 7:
                    resizedBitmap = ImageUtil.zoomBitmap(srcBitmap, w, h);
                    _ivConnect.setImageBitmap(resizedBitmap);
                    lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                    lpConnect.addRule(RelativeLayout.BELOW, R.id.wardefend_Refine_ivfazheng);
                    lpConnect.setMargins(ClientConfig.dip2px(55), -ClientConfig.dip2px(29), 0, 0);
                    break;
                case 8:
                    lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                    lpConnect.addRule(RelativeLayout.ALIGN_TOP, R.id.wardefend_Refine_ivBg);
                    lpConnect.setMargins(ClientConfig.dip2px(20), ClientConfig.dip2px(67), 0, 0);
                    mx.postRotate(240);
                    resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), mx, true);
                    resizedBitmap = ImageUtil.zoomBitmap(resizedBitmap, w, h);
                    _ivConnect.setImageBitmap(resizedBitmap);
                    break;
            }
        }
        // This block runs after the high-definition block, so when both conditions hold, its
        // raw-pixel layout is the one that ends up applied.
        if (Common.getTypes()==1) {
            mx = new Matrix();
            srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gem_refine_connect);
            lpConnect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            switch (id) {
                case 6:
                    lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                    lpConnect.addRule(RelativeLayout.ALIGN_TOP, R.id.wardefend_Refine_ivBg);
                    lpConnect.setMargins(80, 65, 0, 0);
                    mx.postRotate(120);
                    resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), mx, true);
                    _ivConnect.setImageBitmap(resizedBitmap);
                    break;
                case 7:
                    _ivConnect.setImageBitmap(srcBitmap);
                    lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                    lpConnect.addRule(RelativeLayout.BELOW, R.id.wardefend_Refine_ivfazheng);
                    lpConnect.setMargins(55, -30, 0, 0);
                    break;
                case 8:
                    lpConnect.addRule(RelativeLayout.ALIGN_LEFT, R.id.wardefend_Refine_ivBg);
                    lpConnect.addRule(RelativeLayout.ALIGN_TOP, R.id.wardefend_Refine_ivBg);
                    lpConnect.setMargins(0, 65, 0, 0);
                    mx.postRotate(240);
                    resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), mx, true);
                    _ivConnect.setImageBitmap(resizedBitmap);
                    break;
            }
        }
        // The layout parameters are applied once, here, so only the last block that ran takes
        // effect. For an id outside 6–8, the parameters carry no alignment rules.
        _ivConnect.setLayoutParams(lpConnect);
    }


    /**
     * 获得当前高级炼魂金币消耗数值
     */
    @Override
    public int getGoldCost() {
        // Tier lookup on the current high-refine counter. With stages {5, 10} and costs {20, 40,
        // 80}, gt 7 returns 40 and gt 12 falls through to 80. This counter is not clamped, unlike
        // the one in updatePrice.
        int gt = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getzsun();
        for (int i = 0; i < gold_cost_stage.length; i++) {
            if (gt < gold_cost_stage[i])
                return gold_cost[i];
        }
        return gold_cost[gold_cost.length - 1];
    }

    /**
     * 获得当前低级炼魂军团功勋消耗量
     */
    @Override
    public int getLegionMoneyCost() {
        return legion_money_cost;
    }

    /**
     * 更新炼魂价格
     */
    @Override
    public void updatePrice() {
        TextView _tvNumLow = (TextView) findViewById(R.id.wardefend_Refine_tvNumLow);
        TextView _tvNumHigh = (TextView) findViewById(R.id.wardefend_Refine_tvNumHigh);
        TextView _tvPriceLow = (TextView) findViewById(R.id.wardefend_Refine_tvPriceLow);
        TextView _tvPriceHigh = (TextView) findViewById(R.id.wardefend_Refine_tvPriceHigh);
        // st is the low-refine counter (getzlun) and gt is the high-refine counter (getzsun). Each
        // is clamped to the range 0..max, so the remaining count never goes negative or above the
        // total.
        int st = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getzlun();
        int gt = GameModel.getInstance().getModelDataRoot().getGemRefineModelData().getzsun();

        if (st > legion_money_type_max_number)
            st = legion_money_type_max_number;
        else if (st < 0)
            st = 0;
        if (gt > gold_cost_type_max_number)
            gt = gold_cost_type_max_number;
        else if (gt < 0)
            gt = 0;
        // Shows remaining over total. With max 31, st 4 gives "27/31", and st 40 is clamped and
        // gives "0/31".
        _tvNumLow.setText((legion_money_type_max_number - st) + "/" + legion_money_type_max_number);
        _tvNumHigh.setText((gold_cost_type_max_number - gt) + "/" + gold_cost_type_max_number);
        _tvPriceLow.setText(String.format("%1$s军团功勋",legion_money_cost));
        // The gold price comes from getGoldCost, which reads the model counter again instead of
        // the clamped gt.
        _tvPriceHigh.setText(String.format("%1$s金币",getGoldCost()));
    }

    /**
     * 更新军团功勋量
     */
    @Override
    public void updateJunTuanGongXun(int gongXun)
    {
        TextView juntuangongxun = (TextView)this.findViewById(R.id.wardefend_Refine_tvjuntuangongxunvar);
        // The value passed in is shown as is; the label and value carry separate colours through
        // Html.fromHtml.
        juntuangongxun.setText(Html.fromHtml(String.format("<font color=\"#fdab59\">当前军团功勋：</font><font color=\"#dedede\">%1$s</font>",gongXun)));
    }

    /**
     * 等级提升动画效果
     */
    @Override
    public void levelUp() {
        ImageView _ivLevel = (ImageView) findViewById(R.id.wardefend_Refine_ivLevel);
        // The cast below needs gem_refine_lvup to be an animation-list drawable.
        _ivLevel.setBackgroundResource(R.drawable.gem_refine_lvup);
        AnimationDrawable anim = (AnimationDrawable) _ivLevel.getBackground();

        // start has no effect on an animation that is already running. Stopping it first makes
        // start replay it from the first frame.
        if (anim.isRunning())
            anim.stop();
        anim.start();
    }
}
