/*
 * Drives the warpath city screen: a grid of corps entries, a junling counter with its cooldown
 * countdown, and a countdown to the next junling refill. onFinishInflate loads the background,
 * binds the widgets, parses the corps name table from assets and attaches a WarpathCityController.
 * setPlayerDetail, updateJunLingCd, updateJunLing and setCropsData are the IWarpathCityView entry
 * points that push data in. While the view is attached to a window, onTimeTick treats each tick as
 * server time in seconds and refreshes both countdowns from cdFinishTime and
 * countDownJunlingRenewTime. buyJunling looks up a tiered price and sends the purchase message
 * either at once or after a confirm dialog, depending on a stored preference.
 */
package com.pelmebex.sanguo.view.warpath.legions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarpathCityView extends GameViewBase<IWarpathCityView>
        implements IWarpathCityView , TimeTickTask.TimeTickListener,IOnKeyBackDown {

    private static final String TAG = WarpathCityView.class.getSimpleName();

    /**
     * Server-time second at which the junling cooldown ends, set by setPlayerDetail and
     * updateJunLingCd and compared with every tick in onTimeTick.
     */
    private long cdFinishTime;
    /**
     * When true, onTimeTick draws the running cooldown in red and shows the clear button.
     */
    private boolean isCdLocked;
    private Boolean openType = true;

    private Button btleft = null;
    private Button btright = null;
    private GridView gridView = null;
    private TextView tvjunling = null;
    private TextView _tvJunLingLabel = null;
    private TextView _tvJunLingCD = null;
    private ImageButton _btnClearJunLingCD = null;
    private ImageView buyJunlingBtn =null;
    private TextView junlingRenewValueTv =null;
    private TextView junlingRenewTv =null;
    /**
     * Corps entries handed to the grid adapter, rebuilt by setCropsData from cropNameModels.
     */
    private List<WarpathCropNameModel> armyViewslist = null;
    private List<HashMap<String, String>> hashMaps = null;
    private WarpathCityAdapter cityAdapter = null;
    /**
     * US symbols keep the decimal separator a '.', so Float.parseFloat in buyJunling can read the
     * result on any device locale.
     */
    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
    //軍令恢復時間
    long countDownJunlingRenewTime =0;

    /**
     * Corps name table parsed once in initView; setCropsData picks entries by array position.
     */
    WarpathCropNameModel[] cropNameModels = null;
    /**
     * Parsed by setCropsData on each call and passed to the adapter as people numbers.
     */
    WarpathCropModel[] farmLandOut = null;

    public WarpathCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Order matters: initView must bind buyJunlingBtn before showJunlingBtnOrNot touches it, and
     * the controller is created last, so it sees a fully bound view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Bitmap _imgBg = AssetsFileLoader.getInstance().loadImageFile(PathDefine.WARPHTH_MAP_BG_FILE_PATH +1 + ".jpg");

        setBackgroundDrawable(new BitmapDrawable(_imgBg));

        initView();
        showJunlingBtnOrNot();
        setController(new WarpathCityController(this));
    }

    /**
     * Ticks are received only while attached; onDetachedFromWindow removes the listener, so
     * onTimeTick does not run for a detached view.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        //註冊系統定時器
        GameMain.getInstance().addTimeTickListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        GameMain.getInstance().removeTimeTickListener(this);
    }

    /**
     * Reads the keys "Junling" (int), "cdFT" (long) and "cdIL" (boolean); a missing key yields 0
     * or false from the Bundle getters. The cooldown text is cleared here and refilled on the next
     * tick.
     */
    @Override
    public void setPlayerDetail(Bundle data) {
        // Only larger screens get 14sp text on the three junling labels.
        if(ClientConfig.isOver960X640()){
            _tvJunLingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tvjunling.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            _tvJunLingCD.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        }
        _tvJunLingLabel.setText("军令");
        tvjunling.setText(String.valueOf(data.getInt("Junling")));
        _tvJunLingCD.setText("");
        cdFinishTime = data.getLong("cdFT");
        isCdLocked = data.getBoolean("cdIL");
    }

    /**
     * Only the fields change; the display catches up on the next onTimeTick. The log shows the old
     * finish time before it is overwritten.
     */
    @Override
    public void updateJunLingCd(CdInfo cdInfo) {
        if(Log.enable){
            Log.i("attack_cd", "重新赋值：" + this.cdFinishTime);
        }
        this.cdFinishTime = cdInfo.getFinishTime();
        this.isCdLocked = cdInfo.isLocked();
    }

    /**
     * Builds a new adapter on every call from the current lists and farmLandOut, then attaches it
     * to the grid; armyViewslist must already exist, so initView has to have run.
     */
    private void action() {
        cityAdapter = new WarpathCityAdapter(getContext());
        cityAdapter.setList(armyViewslist);
        cityAdapter.setPeopleNum(farmLandOut);
        cityAdapter.setCropsList(hashMaps);
        Log.i(TAG, armyViewslist.size() + "___");
        gridView.setSelection(armyViewslist.size());
        gridView.setAdapter(cityAdapter);
    }

    /**
     * Binds widgets by id and loads the corps name table; both lists start empty and are filled
     * later by setCropsData.
     */
    private void initView() {
        gridView = (GridView) findViewById(R.id.warpath_city_layArmy);

        btleft = (Button) findViewById(R.id.warpath_city_btnLeft);
        btright = (Button) findViewById(R.id.warpath_city_btnRight);
        tvjunling = (TextView) findViewById(R.id.warpath_city_tvJunLingValue);
        _tvJunLingLabel = (TextView) findViewById(R.id.warpath_city_tvJunLingLabel);
        _tvJunLingCD = (TextView) findViewById(R.id.warpath_city_tvJunLingCD);
        buyJunlingBtn = (ImageView) findViewById(R.id.warpath_city_ivBuyJunlingBtn);
        _btnClearJunLingCD = (ImageButton) findViewById(R.id.warpath_city_btnClearJunLingCD);
        junlingRenewValueTv =  (TextView) findViewById(R.id.warpath_city_junlingRenewValueTv);
        junlingRenewTv =  (TextView) findViewById(R.id.warpath_city_junlingRenewTv);

        // The array is turned back into a string so Gson can map it onto WarpathCropNameModel[].
        JSONArray ja = AssetsFileLoader.getInstance().loadJSONArray("c_common/warpath/warpathNamecrops.json");
        cropNameModels = GameModel.getGson().fromJson(ja.toString(), WarpathCropNameModel[].class);

        buyJunlingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buyJunling();
            }
        });

        armyViewslist = new ArrayList<>();
        hashMaps = new ArrayList<>();
    }


    @Override
    public void setClearButtonOnClickListener(OnClickListener onClickListener) {
        _btnClearJunLingCD.setOnClickListener(onClickListener);
    }

    /**
     * Parses the displayed countdown and returns its minute field plus one, rounding a partial
     * minute up: "00:04:30" gives 5. If parsing fails, for example on the text cleared by
     * onTimeTick, the exception is printed and 0 is returned.
     */
    @Override
    public int getJunLingCD() {
        int minutes = 0;
        try {
            Date date = Common.getSimpleDateFormat("hh:mm:ss").parse(_tvJunLingCD.getText().toString());
            minutes = date.getMinutes() + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minutes;
    }

    /**
     * The price is prices[buyTime / 5], so every five purchases share a tier: 0 to 4 bought today
     * use index 0, 7 bought uses index 1. optInt returns 0 for an index past the end of the array.
     */
    public  void buyJunling(){
        // A negative value is a discount fraction applied only to the price shown in the dialog.
        float jlBgParam = GameSetting.getInstance().getVbjce();

        int buyTime = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getTodayBuyJunling();
        byte vipLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        int banjince = 0;
        //vip配置的軍令價錢以每5個為一個階段

        int index = buyTime/5;
        String fileName = "c_common/vip/vipjunling.json";
        String jstr = AssetsFileLoader.getInstance().loadFileToString(fileName);
        // On malformed JSON a toast is shown and the method returns before any purchase message is
        // sent.
        try {
            JSONObject jsonObj = new JSONObject(jstr);
            JSONArray totalArray = jsonObj.getJSONArray("maxlimit");
            JSONArray priceArray = jsonObj.getJSONArray("prices");
            totalArray.optInt(vipLev);
            banjince = priceArray.optInt(index);
            if(Log.enable){
                Log.i("PlayerJling", "第" + (buyTime + 1) + "个军令需要:" + banjince + "金币");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastMgr.getInstance().showToast("error");
            return ;
        }

        int junlingCount =  GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();

        // Buying is refused at 50 or more junling; this check runs after the price lookup, so the
        // price log line still prints.
        if(junlingCount>=50){
            ToastMgr.getInstance().showToast(String.format("军令少于%d个才可购买", 50));
            return;
        }

        SharedPreferences sp = PreferenceManager.getInstance();
        // Key "401" defaults to true, so the dialog is shown unless false has been stored; with
        // false, the purchase goes out immediately without confirmation.
        boolean needWarning = sp.getBoolean("401",true);
        if(!needWarning){
            GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(403),10401);
        }else{
            final MsgDialog dialog = com.pelmebex.sanguo.view.common.MsgDialog.getInstance();
            String dialogString = "您是否花费<font color=\"#FFFF00\">" + banjince + "金币</font>购买一个军令？";
            // Example: banjince 15 and jlBgParam -0.15 give multiplier "0.85", 15 * 0.85 = 12.75,
            // and ceil shows 13. The multiplier is rounded to two decimals first, and the message
            // sent on confirm is the same with or without a discount.
            if(jlBgParam < 0.0f) {
                int after = (int) Math.ceil(banjince * Float.parseFloat(df.format(1 + jlBgParam)));
                dialogString = "您是否花费<font color=\"#FFFF00\">" + after + "金币</font>"+
                        "<font color=\"#d6a274\">(活动已减" + Common.getPercent(Math.abs(jlBgParam)) + ")</font>购买一个军令？";
            }
            dialog.setMessage(dialogString);
            dialog.setConfirm("").setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(403), 10401);
                                        dialog.close();
                                    }
                                }
                    );
            dialog.setCancel("").setOnClickListener(new View.OnClickListener() {
                                     public void onClick(View v) {
                                         dialog.close();
                                     }
                                 }
                    );
            dialog.showAuto();
        }
    }
    @Override
    public boolean onKeyBackDown() {
        return true;
    }

    /**
     * The label uses the argument, but button visibility is read from the model, so the model
     * should already hold the new count.
     */
    @Override
    public void updateJunLing(int jl) {
        tvjunling.setText(String.valueOf(jl));

        showJunlingBtnOrNot();
    }

    /**
     * The buy button appears only at VIP level 4 or above with fewer than 10 junling; INVISIBLE
     * keeps its layout space.
     */
    public void showJunlingBtnOrNot(){
        int junling = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling();
        int vipLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
        if(vipLev>=4 && junling<10){
            buyJunlingBtn.setVisibility(VISIBLE);
        }else{
            buyJunlingBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * The refill countdown is refreshed before the cooldown. Example: cdFinishTime 1000 and tick
     * 940 leave 60 seconds, formatted from 60000 ms.
     */
    @Override
    public void onTimeTick(long tick) {
        //軍令恢復冷卻
        freshJunlingRenew(tick);

        long secondsLeft = cdFinishTime - tick;

        if (secondsLeft > 0) {
            // A locked cooldown is red with its clear button shown; an unlocked one uses another
            // colour and hides the button.
            _tvJunLingCD.setTextColor(Common.str2Color(isCdLocked ? "fd2222" : "58ced5"));
            _btnClearJunLingCD.setVisibility(isCdLocked ? View.VISIBLE : View.INVISIBLE);
            _tvJunLingCD.setText(Common.ReciprocalTime(secondsLeft * 1000L));
        } else {
            // Clearing the text makes getJunLingCD return 0.
            _tvJunLingCD.setText("");
            _btnClearJunLingCD.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With any junling left, the refill labels are hidden and the deadline is left untouched. At
     * zero, once the deadline passes (immediately on the first tick, since it starts at 0), player
     * info is requested and a new deadline is set; otherwise the remaining time is shown.
     */
    public void freshJunlingRenew(long currentServerTime){
        if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling() >0 ){
            junlingRenewValueTv.setVisibility(View.INVISIBLE);
            junlingRenewTv.setVisibility(INVISIBLE);
        }else{
            if(Log.enable) {
                Log.i("currentServerTime",Common.ReciprocalTime(currentServerTime *1000l));
            }
            junlingRenewValueTv.setVisibility(VISIBLE);
            junlingRenewTv.setVisibility(VISIBLE);

            if(countDownJunlingRenewTime- currentServerTime <=0){
                if (Log.enable) {
                    Log.i("freshJunlingRenew", "发消息给服务器更新玩家信息");
                }
                requestUpdateJunling();
                // The new deadline comes from the model's server time, not from the tick passed
                // in.
                setCountDownJunlingRenewTime();
            }else{
                String time = Common.ReciprocalTime((countDownJunlingRenewTime- currentServerTime)*1000L);
                // Drops everything up to the first colon, so a string like "00:12:05" shows as
                // "12:05".
                int beginIndex = time.indexOf(":");
                junlingRenewValueTv.setText(time.substring(beginIndex +1 ));
            }
        }
    }

    public void requestUpdateJunling(){
        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(400), 0);
    }

    /**
     * Sets the deadline to 29 seconds past the next :00 or :30 of server time. Example: 10:17:20
     * gives minute 17 < 30, so 12 minutes and 39 seconds plus 30, or 789 seconds, landing at
     * 10:30:29. If the formatted time does not split into three fields, the deadline stays as it
     * was, so the next tick requests again.
     */
    public void setCountDownJunlingRenewTime(){

        long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        String serverTimeStr = Common.ReciprocalTime(currentServerTime * 1000l);

        String[] timeArr = serverTimeStr.split("\\:");
        if(timeArr.length ==3){
            int minite = Integer.parseInt(timeArr[1]);
            int senond = Integer.parseInt(timeArr[2]);
            //離下次更新時間相差幾分鐘
            int addMinite = 0;
            //離下次更新時間相差幾秒
            int addSecond = 0;
            //當前時間在00-29分
            if(minite<30){
                addMinite = 29 - minite;
                addSecond = 59 -senond;
            }else{
                //當前時間在30-59分
                addMinite = 59 - minite;
                addSecond = 59 -senond;
            }
            long totalAddsenond = addMinite*60 +addSecond +30;
            countDownJunlingRenewTime = currentServerTime + totalAddsenond;
        }
    }


    @Override
    public void setCropsData(JSONArray ja) {
        // The step's thousands digit minus one is the corps count: step 4200 gives 3, so
        // cropNameModels[2] and [3] are added. Index 2 up to crops must exist in the name table.
        farmLandOut = GameModel.getGson().fromJson(ja.toString(), WarpathCropModel[].class);
        int step = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
        int crops = (step/1000) - 1; // 軍團的ID要減一
        // crops > 0 needs a step of at least 2000; below that, the old lists are kept, but action
        // still rebuilds the adapter. With crops equal to 1, the lists are cleared and nothing is
        // added.
        if(step>=1000 && crops>0){
            // Both lists are cleared, so calling this method again rebuilds them from scratch.
            hashMaps.clear();
            armyViewslist.clear();
            for (int i = 2; i<=crops; i++){
                armyViewslist.add(cropNameModels[i]);
            }
        }
        action();
    }
}
