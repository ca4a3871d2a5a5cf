/*
 * Shows a newbie guide panel with four tab buttons. Three tabs fill one shared guide layout from a
 * NewbieGuideRaw entry. The fourth hides that layout and shows a list of rows built from
 * AuxiliaryGenRaw entries. onFinishInflate looks up the child views, loads both raw arrays, wires
 * the buttons, shows the first guide entry and then attaches a NewbieGuideViewController. The
 * currentViewId field is shared by switchView and the fourth tab's handler, so clicking the tab
 * already shown does not rebuild its content; demo report links open a BattleReportView popup
 * through sendReport.
 */
package com.pelmebex.sanguo.view.guide.newbieGuide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import com.pelmebex.sanguo.rawdata.AuxiliaryGenRawDataMgr;
import com.pelmebex.sanguo.rawdata.NewbieGuideImageMgr;
import com.pelmebex.sanguo.rawdata.NewbieGuideRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.AuxiliaryGenRaw;
import com.pelmebex.sanguo.rawdata.common.BattleReportRaw;
import com.pelmebex.sanguo.rawdata.common.NewbieGuideRaw;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * Implements INewbieGuideView so a controller can drive it; the four set...ButtonOnClickListener
 * methods have empty bodies, so the buttons keep the handlers installed in onFinishInflate.
 */
public class NewbieGuideView extends GameViewBase<INewbieGuideView> implements INewbieGuideView{

    /**
     * Tab buttons: the first three pass rawArray[0], rawArray[1] and rawArray[2] to switchView,
     * and bt_fzj swaps the guide layout for the auxiliary list.
     */
    private Button bt_jxj;
    private Button bt_zfj;
    private Button bt_clj;
    private Button bt_fzj;
    
    private ImageView genId;
    private ImageView showImgId;
    
    /**
     * Filled by switchView with HTML text from the current NewbieGuideRaw, parsed through
     * Html.fromHtml.
     */
    private TextView advOne;
    private TextView advTwo;
    private TextView advThr;
    /**
     * Attribute labels whose sizes changeTextSize sets, enlarging one of the three per tab.
     */
    private TextView tong;
    private TextView zhi;
    private TextView yong;
    private TextView atk;
    private TextView def;
    /**
     * Views without a suffix show useData[0] of the current entry and those ending in 2 show
     * useData[1], so every entry passed to switchView needs at least two useData items.
     */
    private ImageView atkImageId;
    private ImageView atkEqId;
    private ImageView defImageId;
    private ImageView defEqId;
    private ImageView atkImageId2;
    private ImageView atkEqId2;
    private ImageView defImageId2;
    private ImageView defEqId2;
    private TextView atkPriorBetterDec;
    private TextView defPriorBetterDec;
    private TextView atkPriorBetterDec2;
    private TextView defPriorBetterDec2;
    private TextView mainAttrBetterDec;
    private TextView moraleIncrease;
    /**
     * Each of these shows the shared reportDemo label; switchView rebinds their click listeners to
     * the current entry's battle reports.
     */
    private TextView atkReport;
    private TextView atkReport2;    
    private TextView defReport;
    private TextView defReport2;    
    private TextView mainAttrReport;
    private TextView moraleReport;
    private ImageView moraleImage1;
    private ImageView moraleImage2;
    private ImageView moraleImage3;
	private TextView title1;
	private TextView title2;
	private TextView title3;
	/**
	 * The _edging copies get a paint with a 2px stroke, FILL_AND_STROKE style and fake bold, so
	 * their glyphs are drawn thicker than the plain copies holding the same text.
	 */
	private TextView title1_edging;
	private TextView title2_edging;
	private TextView auxiliary_name_edging;
	/**
	 * Guide entries loaded once in onFinishInflate; the tab handlers use indexes 0 to 2 and
	 * switchView(int) uses whatever index the controller passes.
	 */
	private NewbieGuideRaw rawArray[];
	private NewbieGuideImageMgr imageMgr;
	/**
	 * Underlined label built once and reused as the text of every demo report link, including
	 * those in the auxiliary rows.
	 */
	private Spanned  reportDemo;
	/**
	 * layout_guide and layout_auxiliary are shown one at a time: switchView shows the guide and
	 * hides the list, and the bt_fzj handler does the reverse.
	 */
	private LinearLayout layout_guide;
	private LinearLayout layout_switch;
	private LinearLayout layout_auxiliary;
	/**
	 * Auxiliary general entries; one inflated row per entry is added to layout_auxiliary the first
	 * time the bt_fzj tab opens.
	 */
	private AuxiliaryGenRaw auxGenArray[];
	/** 初始化标识 */
	private boolean isFirstLoad = true;
    /**
     * Id of the button whose content is shown; it starts at 0 and is set by switchView and the
     * bt_fzj handler, and a click carrying this same id leaves the content unchanged.
     */
    private int currentViewId;
	
    public NewbieGuideView(Context context) {
        super(context);
    }

    public NewbieGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewbieGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        
        // The image manager supplies every bitmap that switchView shows, and onDetachedFromWindow
        // clears it.
        imageMgr = NewbieGuideImageMgr.getInstance();
        reportDemo = Html.fromHtml("<u>演示战报</u>");
        
        bt_jxj = (Button)findViewById(R.id.bt_jxj);
        bt_zfj = (Button)findViewById(R.id.bt_zfj);
        bt_clj = (Button)findViewById(R.id.bt_clj);
        bt_fzj = (Button)findViewById(R.id.bt_fzj);
        
        advOne =  (TextView)findViewById(R.id.advOne);
        advTwo = (TextView)findViewById(R.id.advTwo);
        advThr = (TextView)findViewById(R.id.advThr);
        
        atkPriorBetterDec = (TextView)findViewById(R.id.atkPriorBetterDec);
        defPriorBetterDec =  (TextView)findViewById(R.id.defPriorBetterDec);
        atkPriorBetterDec2 =  (TextView)findViewById(R.id.atkPriorBetterDec2);
        defPriorBetterDec2 = (TextView)findViewById(R.id.defPriorBetterDec2);
        mainAttrBetterDec = (TextView)findViewById(R.id.mainAttrBetterDec);
        moraleIncrease = (TextView)findViewById(R.id.moraleIncrease);
        
        title1 = (TextView) findViewById(R.id.newbie_guide_title1);
        title1_edging = (TextView) findViewById(R.id.newbie_guide_title1_edging);
        title2 = (TextView) findViewById(R.id.newbie_guide_title2);
        title2_edging = (TextView) findViewById(R.id.newbie_guide_title2_edging);
        title3 = (TextView) findViewById(R.id.newbie_guide_title3);
        
        tong = (TextView)findViewById(R.id.newbie_tong);
        zhi = (TextView)findViewById(R.id.newbie_zhi);
        yong = (TextView)findViewById(R.id.newbie_yong);
        atk = (TextView)findViewById(R.id.newbie_guide_atk);
        def = (TextView)findViewById(R.id.newbie_guide_def);
        

        
        genId = (ImageView)findViewById(R.id.genId);
        showImgId = (ImageView)findViewById(R.id.showImgId);
        
        atkImageId = (ImageView)findViewById(R.id.atkImageId);
        atkEqId = (ImageView)findViewById(R.id.atkEqId);
        defImageId = (ImageView)findViewById(R.id.defImageId);
        defEqId = (ImageView)findViewById(R.id.defEqId);
        
        atkImageId2 = (ImageView)findViewById(R.id.atkImageId2);
        atkEqId2 = (ImageView)findViewById(R.id.atkEqId2);
        defImageId2 = (ImageView)findViewById(R.id.defImageId2);
        defEqId2 = (ImageView)findViewById(R.id.defEqId2);
        
        moraleImage1 = (ImageView)findViewById(R.id.moraleImage1);
        moraleImage2 = (ImageView)findViewById(R.id.moraleImage2);
        moraleImage3 = (ImageView)findViewById(R.id.moraleImage3);
        
        atkReport = (TextView)findViewById(R.id.atkReport);
        atkReport2 = (TextView)findViewById(R.id.atkReport2);
        defReport = (TextView)findViewById(R.id.defReport);
        defReport2 = (TextView)findViewById(R.id.defReport2);
        mainAttrReport = (TextView)findViewById(R.id.mainAttrReport);
        moraleReport = (TextView)findViewById(R.id.moraleReport);

        // All six guide report links share the same underlined label; their click targets are
        // bound later in switchView.
        atkReport.setText(reportDemo);
        atkReport2.setText(reportDemo);
        defReport.setText(reportDemo);
        defReport2.setText(reportDemo);
        mainAttrReport.setText(reportDemo);
        moraleReport.setText(reportDemo);
        
        layout_guide = (LinearLayout)findViewById(R.id.layout_guide);
        layout_switch = (LinearLayout)findViewById(R.id.layout_switch);
        layout_auxiliary = (LinearLayout)findViewById(R.id.layout_auxiliary);

        // Both arrays must be loaded here, before the first switchView call below and before any
        // click, since every handler indexes them.
        rawArray = NewbieGuideRawDataMgr.getInstance().getAllNewbieGuideRaw();
        auxGenArray = AuxiliaryGenRawDataMgr.getInstance().getAllAuxiliaryGenRaw();
        
        title1.setText("机械将");
        title1_edging.setText("机械将");
        
        // Stroke width 2 with FILL_AND_STROKE and fake bold thickens the outline copy of the
        // title; the same settings are applied again in each tab handler.
        TextPaint tp = title1_edging.getPaint();
        tp.setStrokeWidth(2);// 设置描边宽度
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setFakeBoldText(true);// 设置是否为粗体文字
        
        title2.setText("机械将使用方法");
        title2_edging.setText("机械将使用方法");

        TextPaint tp2 = title2_edging.getPaint();
        tp2.setStrokeWidth(2);// 设置描边宽度
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);
        tp2.setFakeBoldText(true);// 设置是否为粗体文字
 
        atk.setText("普通攻击力");
        def.setText("普通防御力");
        
        // Key 1 enlarges the tong label, matching the first tab, which is shown first.
        changeTextSize(1);
        
        // The title, attribute label and text size are reset on every click, even when this tab is
        // already current, while switchView skips its content update in that case.
        bt_jxj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {             
                title1.setText("机械将");
                title2.setText("机械将使用方法");
                title1_edging.setText("机械将");
                TextPaint tp = title1_edging.getPaint();
                tp.setStrokeWidth(2);// 设置描边宽度
                tp.setStyle(Paint.Style.FILL_AND_STROKE);
                tp.setFakeBoldText(true);// 设置是否为粗体文字
                title2_edging.setText("机械将使用方法");
                TextPaint tp2 = title2_edging.getPaint();
                tp2.setStrokeWidth(2);// 设置描边宽度
                tp2.setStyle(Paint.Style.FILL_AND_STROKE);
                tp2.setFakeBoldText(true);// 设置是否为粗体文字
                atk.setText("普通攻击力");
                def.setText("普通防御力");
                // The third tab hides defReport, so the first two tabs must make it visible again
                // when they are chosen.
                defReport.setVisibility(View.VISIBLE);
                changeTextSize(1);
                switchView(v,rawArray[0]);

            }
        });
        
        bt_zfj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                title1.setText("战法将");
                title2.setText("战法将使用方法");
                title1_edging.setText("战法将");
                TextPaint tp = title1_edging.getPaint();
                tp.setStrokeWidth(2);// 设置描边宽度
                tp.setStyle(Paint.Style.FILL_AND_STROKE);
                tp.setFakeBoldText(true);// 设置是否为粗体文字     
                title2_edging.setText("战法将使用方法");
                TextPaint tp2 = title2_edging.getPaint();
                tp2.setStrokeWidth(2);// 设置描边宽度
                tp2.setStyle(Paint.Style.FILL_AND_STROKE);
                tp2.setFakeBoldText(true);// 设置是否为粗体文字
                atk.setText("战法攻击力");
                def.setText("战法防御力");
                defReport.setVisibility(View.VISIBLE);
                changeTextSize(2);
                switchView(v, rawArray[1]);

            }
        });
        
        bt_clj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                title1.setText("策略将");
                title2.setText("策略将使用方法");
                title1_edging.setText("策略将");
                TextPaint tp = title1_edging.getPaint();
                tp.setStrokeWidth(2);// 设置描边宽度
                tp.setStyle(Paint.Style.FILL_AND_STROKE);
                tp.setFakeBoldText(true);// 设置是否为粗体文字
                title2_edging.setText("策略将使用方法");
                TextPaint tp2 = title2_edging.getPaint();
                tp2.setStrokeWidth(2);// 设置描边宽度
                tp2.setStyle(Paint.Style.FILL_AND_STROKE);
                tp2.setFakeBoldText(true);// 设置是否为粗体文字
                atk.setText("策略攻击力");
                def.setText("策略防御力"); 
                // Only this tab hides defReport, and the first two tabs restore it; key 3 in
                // changeTextSize enlarges the zhi label.
                defReport.setVisibility(View.GONE);
                changeTextSize(3);
                switchView(v, rawArray[2]);

            }
        });

        bt_fzj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the auxiliary tab only logs; the list already in place stays
                // as it is.
                if(v.getId() == currentViewId){
                    Log.i("test", "v.getId() == bt_fzj.getId()="+v.getId());
                }else{
                    // The loop below runs only while isFirstLoad is true, so the rows are built on
                    // the first visit and reused afterwards; for example, four entries give four
                    // rows the first time and zero new rows on later visits.
                    layout_guide.setVisibility(View.GONE);
                    
                    // 辅助将列表只在第一次打开时创建
                    for(int i=0;isFirstLoad&&i<auxGenArray.length;i++){

                        // Inflated with no parent and then attached to layout_auxiliary by addView
                        // at the end of the loop body.
                        RelativeLayout layout = (RelativeLayout) inflate(getContext(), R.layout.newbie_guide_auxiliary_gen, null);

                        TextView name = (TextView) layout.findViewById(R.id.auxiliary_name);
                        // Entry names and advantage texts are HTML strings, so they go through
                        // Html.fromHtml like the guide texts.
                        name.setText(Html.fromHtml(auxGenArray[i].getName()));
                        TextView name_edging = (TextView) layout.findViewById(R.id.auxiliary_name_edging);
                        name_edging.setText(Html.fromHtml(auxGenArray[i].getName()));
                        TextPaint tp = name_edging.getPaint();
                        tp.setStrokeWidth(2);// 设置描边宽度
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);
                        tp.setFakeBoldText(true);// 设置是否为粗体文字     
                        TextView advOne = (TextView)layout.findViewById(R.id.auxiliary_advOne);
                        advOne.setText(Html.fromHtml(auxGenArray[i].getAdvOne()));
                        TextView advTwo = (TextView)layout.findViewById(R.id.auxiliary_advTwo);
                        advTwo.setText(Html.fromHtml(auxGenArray[i].getAdvTwo()));
                        TextView advThr = (TextView)layout.findViewById(R.id.auxiliary_advThr);
                        advThr.setText(Html.fromHtml(auxGenArray[i].getAdvThr()));
                        // A final copy of i lets the anonymous listener read this row's entry when
                        // it is clicked after the loop has moved on.
                        final int index = i;
                        TextView report = (TextView)layout.findViewById(R.id.auxiliary_report);
                        report.setText(reportDemo);
                        report.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendReport(auxGenArray[index].getMoraleReport());
                            }
                        });

                        ImageView    auxiliary_genId = (ImageView)layout.findViewById(R.id.auxiliary_genId);
                        // Each row takes two bitmaps from the image manager, the general picture
                        // and the showcase picture, using the ids stored on its entry.
                        Bitmap bitmap = NewbieGuideImageMgr.getInstance().getData(auxGenArray[i].getGenId());
                        auxiliary_genId.setImageBitmap(bitmap);
                        ImageView    auxiliary_showImgId = (ImageView)layout.findViewById(R.id.auxiliary_showImgId);
                        bitmap = NewbieGuideImageMgr.getInstance().getData(auxGenArray[i].getShowImgId());
                        auxiliary_showImgId.setImageBitmap(bitmap);
                        
                        layout_auxiliary.addView(layout);

                        Log.i("test", auxGenArray[0].toString());
                    }
                    // Cleared after the loop so a later visit adds no duplicate rows.
                    isFirstLoad = false;
                    layout_auxiliary.setVisibility(View.VISIBLE);
                    layout_auxiliary.invalidate();
                    // Recording this button's id lets a tab click after this show the guide layout
                    // again, because its id now differs.
                    currentViewId = v.getId();
                }
            }
        });
 
        Log.i("test", "switch befor");
        // Shows the first guide entry as the initial state; currentViewId is still 0 at this
        // point, so the content is filled.
        switchView(bt_jxj,rawArray[0]);
        Log.i("test", "switch after..");
        // The controller is attached last, after every view and array it may reach through
        // INewbieGuideView is ready.
        setController(new NewbieGuideViewController(this));
    }
    
    /**
     * Sizes the tong, zhi and yong labels, then enlarges the one chosen by key: 1 enlarges tong, 2
     * enlarges yong and 3 enlarges zhi.
     */
    private void changeTextSize(int key) {

        // Each label starts at 15px; high-definition mode replaces that with 10sp, and
        // Common.getTypes() == 1 replaces either with 10px, because the last setTextSize call
        // wins.
        tong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
        if (ClientConfig.isHighDefinitionMode()) {
            tong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        }
        if(Common.getTypes() == 1){
            tong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
        }
        
        zhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
        if (ClientConfig.isHighDefinitionMode()) {
            zhi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        }
        if(Common.getTypes() == 1){
            zhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
        }

        yong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
        if (ClientConfig.isHighDefinitionMode()) {
            yong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        }
        if(Common.getTypes() == 1){
            yong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
        }

        
        
        // The enlarged size keeps the same 5/3 ratio in each mode: 25px against 15px, 16.666666sp
        // against 10sp, and 16.666666px against 10px. For example, with key 2 and getTypes() == 1,
        // yong ends at 16.666666px while tong and zhi stay at 10px.
        switch (key) {
            case 1:
                tong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
                if (ClientConfig.isHighDefinitionMode()) {
                    tong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.666666f);
                }
                if(Common.getTypes() == 1){
                    tong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.666666f);
                }               
                break;

            case 2:
                yong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
                if (ClientConfig.isHighDefinitionMode()) {
                    yong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.666666f);
                }
                if(Common.getTypes() == 1)
                {
                    yong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.666666f);
                }
            
                break;
                
            case 3:
                zhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 25);
                if (ClientConfig.isHighDefinitionMode()) {
                    zhi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.666666f);
                }
                if(Common.getTypes() == 1){
                    zhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.666666f);
                }
                break;
        }
    }

    /**
     * Fills the guide layout from raw unless v is the button already shown. raw is final so the
     * report listeners created here can read it after this call returns.
     */
    private void switchView(View v,final NewbieGuideRaw raw) {

        if(v.getId() == currentViewId){
            Log.i("test", "不改变  v.getId() == bt_fzj.getId()="+v.getId());
        }else{
            // The guide and auxiliary layouts are swapped first, so the guide layout is visible
            // again even when coming from the bt_fzj tab.
            layout_auxiliary.setVisibility(View.GONE);
            layout_guide.setVisibility(View.VISIBLE);
            Log.i("test", "NewbieGuideRaw:"+raw.toString());
            currentViewId = v.getId();
            advOne.setText(Html.fromHtml(raw.getAdvOne()));
            advTwo.setText(Html.fromHtml(raw.getAdvTwo()));
            advThr.setText(Html.fromHtml(raw.getAdvThr()));
            
            atkPriorBetterDec.setText(Html.fromHtml(raw.getUseData()[0].getAtkPriorBetterDec()));
            atkPriorBetterDec2.setText(Html.fromHtml(raw.getUseData()[1].getAtkPriorBetterDec()));
            defPriorBetterDec.setText(Html.fromHtml(raw.getUseData()[0].getDefPriorBetterDec()));
            defPriorBetterDec2.setText(Html.fromHtml(raw.getUseData()[1].getDefPriorBetterDec()));
            mainAttrBetterDec.setText(Html.fromHtml(raw.getMainAttrBetterDec()));
            // The morale increase text and its example are joined with an HTML line break before
            // parsing, so they share one TextView on two lines.
            moraleIncrease.setText(Html.fromHtml(raw.getMoraleIncrease()+"<br>"+raw.getMoraleExample()));
            
            // Every bitmap comes from imageMgr by the image id stored on the entry or on its two
            // useData items.
            genId.setImageBitmap(imageMgr.getData(raw.getGenId()));
            showImgId.setImageBitmap(imageMgr.getData(raw.getShowImgId()));
            
            atkImageId.setImageBitmap(imageMgr.getData(raw.getUseData()[0].getAtkImageId()));
            atkImageId2.setImageBitmap(imageMgr.getData(raw.getUseData()[1].getAtkImageId()));
            
            atkEqId.setImageBitmap(imageMgr.getData(raw.getUseData()[0].getAtkEqId()));
            atkEqId2.setImageBitmap(imageMgr.getData(raw.getUseData()[1].getAtkEqId()));
            
            defImageId.setImageBitmap(imageMgr.getData(raw.getUseData()[0].getDefImageId()));
            defImageId2.setImageBitmap(imageMgr.getData(raw.getUseData()[1].getDefImageId()));
            defEqId.setImageBitmap(imageMgr.getData(raw.getUseData()[0].getDefEqId()));
            defEqId2.setImageBitmap(imageMgr.getData(raw.getUseData()[1].getDefEqId()));
            moraleImage1.setImageBitmap(imageMgr.getData(raw.getMoraleImage1()));
            moraleImage2.setImageBitmap(imageMgr.getData(raw.getMoraleImage2()));
            moraleImage3.setImageBitmap(imageMgr.getData(raw.getMoraleImage3()));
            
            // Setting a listener replaces the one bound to the entry shown before, so each link
            // always opens a report from the current entry.
            atkReport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport(raw.getUseData()[0].getAtkReport());
                }
            });
            
            atkReport2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport(raw.getUseData()[1].getAtkReport());
                }
            });
            
            defReport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport(raw.getUseData()[0].getDefReport());
                }
            });
            
            defReport2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport(raw.getUseData()[1].getDefReport());
                }
            });
            
            mainAttrReport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport(raw.getMainAttrReport());
                }
            });
            
            moraleReport.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReport(raw.getMoraleReport());
                }
            });            
        }

        
    }
    
    /**
     * Inflates a BattleReportView through the game activity's layout inflater, gives it the report
     * and hands it to the game stage as a popup window.
     */
    private void sendReport(BattleReportRaw report){

        BattleReportView report_view = (BattleReportView) GameMain.getInstance().getActivity().
                getLayoutInflater().inflate(R.layout.newbie_guide_bettle_report,null);
        report_view.setBattleReport(report);
        GameMain.getInstance().getGameStage().setPopupWindow(report_view, true);        
    }
    
    /**
     * Clears the image manager when the view leaves the window, so bitmaps for a later display
     * have to come from the manager again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageMgr.recycleAndClearAll();
    }
    
    /**
     * Controller entry point: it passes bt_jxj as the source view, so nothing changes while
     * bt_jxj's id is already current, and index must be within rawArray.
     */
    @Override
    public void switchView(int index) {
        switchView(bt_jxj,rawArray[index]);
    }
    
    /**
     * These four setters have empty bodies, so a listener passed to any of them is not attached to
     * its button.
     */
    @Override
    public void setJxjButtonOnClickListener(OnClickListener listener) {
    }
    
    @Override
    public void setZfjButtonOnClickListener(OnClickListener listener) {
    }
    
    @Override
    public void setCljButtonOnClickListener(OnClickListener listener) {
    }
    
    @Override
    public void setFzjButtonOnClickListener(OnClickListener listener) {
    }
    
}
