/*
 * Shows one page of castle history as two side-by-side boxes, each with a champion name, a
 * description line, a head image and a grid of twelve member names. onFinishInflate looks up the
 * layout's views, builds both 4-by-3 grids in code, collects every cell in _tvMenbers and then
 * hands itself to a HistoryViewController. The controller drives the rest: clear blanks the cells
 * and hides both boxes, updateAll writes the page counter, and updateData fills whichever box
 * matches the season id of a received record. The current page and the season ids per page come
 * from static state in CastleConstant that the controller fills.
 */
package com.pelmebex.sanguo.view.castle.history;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryView extends GameViewBase<IHistoryView> implements IHistoryView
{
    TableLayout _layJoinMenbersLeft = null; // 参赛成员
    TableLayout _layJoinMenbersRight = null; // 参赛成员
    TextView _tvKingNameLeft = null; 
    TextView _tvKingNameRight = null; 
    TextView _tvDescriptionLeft = null; 
    TextView _tvDescriptionRight = null; 
    TextView _tvPage = null;
    /**
     * Member name cells for each box, indexed 0 to 11 in row-major order; created by
     * onFinishInflate, written by updateData and blanked by clear.
     */
    TextView[] _tvNamesLeft = new TextView[12];
    TextView[] _tvNamesRight = new TextView[12];
    ImageView _btnPre = null; // 上一页
    ImageView _btnNext = null; // 下一页
    ImageView _ivKingHeadLeft = null; // 冠军头像
    ImageView _ivKingHeadRight = null; // 冠军头像
    LinearLayout _layLeft = null; // 大盒子
    LinearLayout _layRight = null; // 大盒子

    OnClickListener _menbersOnClickListener = null;

    public HistoryView(Context context)
    {
        super(context);
    }

    public HistoryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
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
        
        _layJoinMenbersLeft = (TableLayout) findViewById(R.id.castleHistory_layJoinMenbersLeft);
        _layJoinMenbersRight = (TableLayout) findViewById(R.id.castleHistory_layJoinMenbersRight);
        _tvKingNameLeft = (TextView) findViewById(R.id.castleHistory_tvKingNameLeft);
        _tvKingNameRight = (TextView) findViewById(R.id.castleHistory_tvKingNameRight);
        _tvDescriptionLeft = (TextView) findViewById(R.id.castleHistory_tvDescriptionLeft);
        _tvDescriptionRight = (TextView) findViewById(R.id.castleHistory_tvDescriptionRight);
        _btnPre = (ImageView) findViewById(R.id.castleHistory_btnPre);
        _btnNext = (ImageView) findViewById(R.id.castleHistory_btnNext);
        _tvPage = (TextView)findViewById(R.id.castleHistory_tvPage);
        _ivKingHeadLeft = (ImageView) findViewById(R.id.castleHistory_ivKingHeadLeft);
        _ivKingHeadRight = (ImageView) findViewById(R.id.castleHistory_ivKingHeadRight);
        _layLeft = (LinearLayout) findViewById(R.id.castleHistory_layLeft);
        _layRight = (LinearLayout) findViewById(R.id.castleHistory_layRight);
        
        // Four horizontal rows with weight 1 each, so the left grid splits its height evenly among
        // them; each row later receives three cells.
        LinearLayout rows[] = new LinearLayout[4];
        for (int i=0; i<rows.length; ++i)
        {
            rows[i] = new LinearLayout(this.getContext());
            rows[i].setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsWH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           
            paramsWH.weight = 1;
            rows[i].setLayoutParams(paramsWH);
            _layJoinMenbersLeft.addView(rows[i]);
        }
        // i is the row and j the count of cells made so far; each cell takes an equal share of the
        // row width through weight 1 on a zero width. When j reaches 3, 6 and 9 the row advances,
        // so cells 0-2 land in row 0 and cells 9-11 in row 3; the break at 12 stops before i would
        // index a fifth row.
        for (int i=0,j=0;;)
        {
            TextView textView = new TextView(this.getContext());
            LinearLayout.LayoutParams paramsWH = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsWH.weight = 1;
            paramsWH.setMargins(1, 4, 1, 4);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.kingcompetition_bg);
            textView.setTextColor(Color.parseColor("#ffd249"));
            textView.setTextSize(10f);
            
            // High-definition mode widens the vertical margins to 5dp and the text to 12,
            // replacing the values set just above.
            if (ClientConfig.isHighDefinitionMode())
            {
                paramsWH.setMargins(1, ClientConfig.dip2px(5), 1, ClientConfig.dip2px(5));
                textView.setTextSize(12);
            }
            
            textView.setLayoutParams(paramsWH);
            rows[i].addView(textView);
            // Every cell of both grids goes into _tvMenbers, so setMenbersOnClickListener can
            // reach all 24 with one loop.
            _tvMenbers.add(textView);
            _tvNamesLeft[j] = textView;
            ++j;
            if (j%3 == 0)
            {
                ++i;
            }
            
            if (j == 12)
            {
                break;
            }
        }

        // The right grid is built the same way as the left, with its own four rows and twelve
        // cells stored in _tvNamesRight.
        LinearLayout rowsR[] = new LinearLayout[4];
        for (int i=0; i<rowsR.length; ++i)
        {
            rowsR[i] = new LinearLayout(this.getContext());
            rowsR[i].setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsWH = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsWH.weight = 1;
            rowsR[i].setLayoutParams(paramsWH);
            _layJoinMenbersRight.addView(rowsR[i]);
        }
        for (int i=0,j=0;;)
        {
            TextView textView = new TextView(this.getContext());
            LinearLayout.LayoutParams paramsWH = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsWH.weight = 1;
            paramsWH.setMargins(1, ClientConfig.dip2px(4), 1, ClientConfig.dip2px(4));
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.kingcompetition_bg);
            textView.setTextColor(Color.parseColor("#ffd249"));
            textView.setTextSize(10f);
            
            if (ClientConfig.isHighDefinitionMode())
            {
                paramsWH.setMargins(1, ClientConfig.dip2px(5), 1, ClientConfig.dip2px(5));
                textView.setTextSize(12);
            }
            
            textView.setLayoutParams(paramsWH);
            
            rowsR[i].addView(textView);
            _tvMenbers.add(textView);
            _tvNamesRight[j] = textView;
            
            ++j;
            if (j%3 == 0)
            {
                ++i;
            }
            
            if (j == 12)
            {
                break;
            }
        }
        
        // The controller is created only after both grids exist, because its attach handler
        // installs click listeners on the cells collected in _tvMenbers.
        this.setController(new HistoryViewController(this));
        
        // For the Vietnam build the king-name and description text is resized: 11sp in
        // high-definition mode, otherwise a fixed 13 pixels.
        if (UnionSet.isVietnamVersion)
        {
            if (ClientConfig.isHighDefinitionMode())
            {
                _tvKingNameLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                _tvKingNameRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                _tvDescriptionLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                _tvDescriptionRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            else
            {
                _tvKingNameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
                _tvKingNameRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);

                _tvDescriptionLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
                _tvDescriptionRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
            }
        }
        
        
    }

// ------------------------------------------------------
    
    @Override
    public void clear()
    {
        // Blanks all 24 member cells, which also makes the controller's member click handler
        // ignore them because it only acts on non-empty text; both boxes then stay hidden until
        // updateData shows the one it fills.
        for (int i=0; i<_tvNamesLeft.length; ++i)
        {
            _tvNamesLeft[i].setText("");
        }
        
        for (int i=0; i<_tvNamesRight.length; ++i)
        {
            _tvNamesRight[i].setText("");
        }
        
        _layLeft.setVisibility(INVISIBLE);
        _layRight.setVisibility(INVISIBLE);
    }
    
    /**
     * Writes the page counter as current/max, where max is the history count halved and rounded up
     * because each page shows two records; for 5 records 5%2 is 1, so max is 5/2+1 = 3, and for 4
     * records it is 2.
     */
    @Override
    public void updateAll()
    {
        int maxPage = CastleConstant.historyList.length % 2 == 0 ? CastleConstant.historyList.length / 2 : CastleConstant.historyList.length / 2 + 1;
        _tvPage.setText(CastleConstant.historyCurrentPageId+"/"+maxPage);
        
        // With no history max is 0, so the counter is overwritten with 1/1 instead of showing 1/0.
        if (maxPage == 0)
        {
            _tvPage.setText("1/1");
        }
    }
    
    /**
     * Fills one box from a history record: the record's season id "se" is matched against the
     * current page's pair, the first id filling the left box and the second the right. Entry 0 of
     * the "ol" array is the champion and entries 1 to 12 go to the member cells; a record matching
     * neither id changes nothing.
     */
    @Override
    public void updateData(JSONObject json)
    {
        // Page ids start at 1 while castleHistroy keys start at 0, hence the minus one.
        Integer[] currentHistory = CastleConstant.castleHistroy.get(CastleConstant.historyCurrentPageId-1);
        
        int se = json.optInt("se");
        JSONArray array = json.optJSONArray("ol");
        // The second slot is checked for null before comparing because a page built from an odd
        // last record holds only one id.
        if (currentHistory[0] == se)
        {
            // Without a champion entry the box is hidden instead of showing leftover text.
            if (array.optJSONObject(0) != null)
            {
                _tvKingNameLeft.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">三国霸主：</font><font color=\"#ffd249\">%1$s</font>", array.optJSONObject(0).optString("on"))));
                // Placeholders: %1$s is the game year and %2$s the game string derived from the
                // season id, %3$s the champion's name, and %4$s the kingdom name looked up from
                // "kid" cast to a byte; "hi" selects the head image.
                _tvDescriptionLeft.setText(Html.fromHtml(String.format("<font color=\"#ffd249\">%1$s年%2$s，</font><font color=\"#fffbcc\">%4$s国皇帝</font><font color=\"#ffd249\">%3$s</font><font color=\"#fffbcc\">率百万大军英勇奋战，横扫天下而一统三国。记战于此，流芳万古。</font>", Common.getGameYear(se), Common.getGameStr(se), array.optJSONObject(0).optString("on"), KindomDefine.getName((byte)json.optInt("kid")))));
                _ivKingHeadLeft.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(json.optInt("hi")));
                // The array index is one ahead of the cell index, so array entry 1 fills cell 0.
                // Indexes run to 12, which fills cells 0 through 11.
                for(int i=1; i<=_tvNamesLeft.length; ++i)
                {
                    if (array.optJSONObject(i) != null)
                    {
                        _tvNamesLeft[i-1].setText(array.optJSONObject(i).optString("on"));
                    }
                }
                
                _layLeft.setVisibility(VISIBLE);
            }
            else
            {
                _layLeft.setVisibility(INVISIBLE);
            }
        }
        else if (currentHistory[1] != null && currentHistory[1] == se)
        {
            if (array.optJSONObject(0) != null)
            {
                _tvKingNameRight.setText(Html.fromHtml(String.format("<font color=\"#ff7404\">三国霸主：</font><font color=\"#ffd249\">%1$s</font>", array.optJSONObject(0).optString("on"))));
                _tvDescriptionRight.setText(Html.fromHtml(String.format("<font color=\"#ffd249\">%1$s年%2$s，</font><font color=\"#fffbcc\">%4$s国皇帝</font><font color=\"#ffd249\">%3$s</font><font color=\"#fffbcc\">率百万大军英勇奋战，横扫天下而一统三国。记战于此，流芳万古。</font>", Common.getGameYear(se), Common.getGameStr(se), array.optJSONObject(0).optString("on"), KindomDefine.getName((byte)json.optInt("kid")))));
                _ivKingHeadRight.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(json.optInt("hi")));
                
                for(int i=1; i<=_tvNamesRight.length; ++i)
                {
                    if (array.optJSONObject(i) != null)
                    {
                        _tvNamesRight[i-1].setText(array.optJSONObject(i).optString("on"));
                    }
                }
                
                _layRight.setVisibility(VISIBLE);
            }
            else
            {
                _layRight.setVisibility(INVISIBLE);
            }
        }
    }
    
// ---------------------------------------------------------
    
    @Override
    public void setPreButtonOnClickListener(OnClickListener l)
    {
        _btnPre.setOnClickListener(l);
    }

    @Override
    public void setNextButtonOnClickListener(OnClickListener l)
    {
        _btnNext.setOnClickListener(l);
    }
    
    /**
     * Both champion names share one listener.
     */
    @Override
    public void setKingNameOnClickListener(OnClickListener l)
    {
        _tvKingNameLeft.setOnClickListener(l);
        _tvKingNameRight.setOnClickListener(l);
    }
    
    /**
     * Walks _tvMenbers, so all 24 cells of both grids get the listener; it has effect only after
     * onFinishInflate has filled the list.
     */
    @Override
    public void setMenbersOnClickListener(OnClickListener l)
    {
        for (TextView textView : _tvMenbers)
        {
            textView.setOnClickListener(l);   
        }
    }
    
    /**
     * Filled by onFinishInflate with the left cells, then the right cells; its initializer runs at
     * construction, before inflation finishes.
     */
    List<TextView> _tvMenbers = new ArrayList<TextView>();
}
