/*
 * Lets the player arrange show girls into a five-entry formation by dragging head images from a
 * scrolling two-column list onto the cells of a TableLayout grid. onFinishInflate sets the screen
 * offsets and drag bounds, finds the child views, loads the sorted girl list and the model's
 * formation array, builds the list and the grid, and then attaches a ConferController. A press on
 * a list item or grid cell primes the shared dragImage, GestureDetector's onScroll shows and moves
 * it and highlights the cell under the finger, and a release calls endDrag, which checks slot
 * rules and duplicates, rewrites the target cell and then rebuilds showGirlFormation from the
 * cells' tags. Every view names its girl with a tag of the form showgirl_<id>, parsed with
 * split("_")[1], and 0 marks an empty cell. A changed formation is sent to the server when the
 * view is detached.
 */
package com.pelmebex.sanguo.view.harem.confer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 册封View
 */
public class ConferView extends GameViewBase<IConferView> implements IConferView, GestureDetector.OnGestureListener
{
    /**册封列表*/
    private LinearLayout conferList = null;
    /**册封美女人数*/
    private TextView conferBeautyNum = null;
    /**当前触屏对象*/
    private ImageView selfImage = null;
    /**首选项*/
    private ImageView firstBeauty = null;
    /**拖动形象*/
    private ImageView dragImage = null;
    /**上一直触屏图像*/
    private ImageView lastImage = null;
    /**美女列表中选中的图像*/
    private ImageView conferSelectedImageView = null;
    /**阵型基础属性*/
    private LinearLayout conferProperties = null;
    /**阵型激活属性*/
    private LinearLayout conferActiveGroup = null;
    /**滚动窗口对象*/
    private ScrollView conferSVParent = null;
    /**拖动区域*/
    private TableLayout conferArea = null;
    /**展示*/
    private Button conferShow = null;
    /**绑定*/
    private Button conferBind = null;
    
    /**美女列表*/
    private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();

    /**美女形象缓存*/
    private ShowGirlHeadImageMgr showGirlHeadImageMgr = null;

    /**按屏手势处理类*/
    GestureDetector gestureDetector = null;
    /**美女界面*/
    ShowGirlView showGirlView = null;
    
    /**
     * Girl id shown in the detail panel; -1 means none chosen yet, in which case showConferList
     * takes the first list entry's id. The list press handler also stores the id it has just
     * parsed here, so the field holds the latest selection rather than the initial one.
     */
    private int showGirlId = -1;//初始选择美女编号
    /**
     * Per-slot girl ids read from the model; changeShowgirlBackground indexes it by grid cell id,
     * and onFinishInflate makes showGirlFormation refer to this same array object.
     */
    private int []formation;//阵型布局

    /**
     * Girl that the bind button and the controller act on; set by the first list entry, by a press
     * on a list item and by a press on an occupied grid cell.
     */
    private ShowGirl currentShowGirl = null;//当前美女
    
    /**
     * Horizontal offset subtracted from the raw touch X in onScroll before it becomes the drag
     * image's left margin; it is set from the screen size only on screens over 854x480 outside
     * high-definition mode.
     */
    private int differX = 0;//屏幕之间的差值
    /**
     * Vertical counterpart of differX, subtracted from the raw touch Y.
     */
    private int differY = 0;
    
    /**
     * Clamp box for the drag image's top-left margin in onScroll; the right and bottom limits are
     * reduced by the image's own size so that the image stays fully inside.
     */
    private int dragmaxL = 0;//拖动的边界
    private int dragmaxR = 0;
    private int dragmaxT = 0;
    private int dragmaxB = 0;
        
    /**
     * True when the current drag began on a list item, false when it began on a grid cell; on a
     * release outside the grid, endDrag clears a cell only when this is false.
     */
    private boolean isTouchConferList;//是否点了美女
    /**
     * Set by updateFormation; requestUpdateFormation sends the formation only while this is true.
     */
    private boolean isUpdateFormation;//是否布阵发生变化
    /**
     * Five full girl ids, one per grid slot in row-major cell order, with 0 for an empty slot;
     * rewritten from the cells' tags by updateFormation and read by isCheck and by the list frame
     * logic.
     */
    private int []showGirlFormation;
    private String conferShowgirlName = "";
    private String conferShowgirlType = "";
    private String[] showgirlTypes ;
    
    /**越南版 皇宫介绍头衔 */
    private TextView whTv = null;
    private TextView gfTv = null;
    private TextView gbTv = null;
    private TextView crTv = null;
    private TextView grTv = null;
    
    /**
     * 构造方法
     */
    public ConferView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        showgirlTypes = new String[5];
        showgirlTypes[0] = "贵妃";
        showgirlTypes[1] = "贵嫔";
        showgirlTypes[2] = "王后";
        showgirlTypes[3] = "才人";
        showgirlTypes[4] = "宫人";
        // Replaced in onFinishInflate by the model's formation array before any list or grid code
        // reads it.
        showGirlFormation = new int[5];
        isUpdateFormation = false;
        isTouchConferList = false;
    }
    
    /**
     * 解析完XML时调用
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        //计算与标准分辨率的差值及拖动边界
        ClientConfig.dip2px(50);
        // Raw screen size in pixels; the branches below pick the offsets and the drag box from it,
        // and a later matching branch overrides an earlier one.
        int nWidth = ClientConfig.getScreenWidth();
        int nHeight = ClientConfig.getScreenHeight();

        if(ClientConfig.isOver854x480())
        {
            // Centres an 800x480 layout: for a 960x540 screen, differX = (960-800)/2 = 80 and
            // differY = (540-480)/2 = 30.
            differX = (nWidth-800)/2;
            differY = (nHeight-480)/2;  
        }
        // Default drag box: 7 pixels in from the left, the full width, and a bottom edge 50 pixels
        // above the screen's bottom.
        dragmaxL = 7;
        dragmaxR = nWidth;
        dragmaxT = 0;
        dragmaxB = nHeight-50;
        if(ClientConfig.isOver800x480())
        {
            // Screens over 800x480 use a fixed 800x410 box instead.
            dragmaxR = 800;
            dragmaxB = 410;
        }
        if(ClientConfig.isHighDefinitionMode())
        {
            // High-definition mode drops both offsets and uses the full screen, with the bottom
            // inset converted from 50dp to pixels.
            differX = 0;
            differY = 0;
            
            dragmaxL = 0;
            dragmaxR = nWidth;
            dragmaxT = 0;
            dragmaxB = nHeight - ClientConfig.dip2px(50);
        }
        // 查找当前View中按钮
        conferList = (LinearLayout)findViewById(R.id.harem_llConferList);
        conferBeautyNum = (TextView)findViewById(R.id.harem_tvConferBeautyNum);
        dragImage = (ImageView)findViewById(R.id.harem_ivDrag);
        conferProperties = (LinearLayout)findViewById(R.id.harem_llConferProperties);
        conferActiveGroup = (LinearLayout)findViewById(R.id.harem_llConferActiveGroup);
        conferSVParent = (ScrollView)findViewById(R.id.harem_svParent);
        conferArea = (TableLayout)findViewById(R.id.harem_tlArea);
        
        // A finger lifted over the scrolling list still ends a drag, and every event reaches the
        // gesture detector, so onScroll can move the drag image across the list area. The detector
        // field is assigned later in this method, which works because touch events arrive only
        // after inflation has finished.
        conferSVParent.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    endDrag(event);
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
        
        conferShow = (Button)findViewById(R.id.harem_btnShow);
        conferBind = (Button)findViewById(R.id.harem_btnBind);
        showGirlView = (ShowGirlView)findViewById(R.id.harem_showgirl);
        
        // 其它初始化工作
        
        gestureDetector = new GestureDetector(this);//按屏手势初始化
        // Head bitmaps come from this shared cache, both for list items and for occupied grid
        // cells.
        showGirlHeadImageMgr = ShowGirlHeadImageMgr.getInstance();//图片数据初始化
        // List order is whatever ShowGirlUtil.conferSort returns; showConferList lays the girls
        // out two per row in this order.
        showGirlList = ShowGirlUtil.conferSort();
        formation = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation();
        // Both fields now refer to one array, so the slot writes in updateFormation are also seen
        // through formation.
        showGirlFormation = formation;
        // Order matters: showConferList calls isCheck, which reads showGirlFormation, and it sets
        // the bind button's label, so the formation and the buttons must already be assigned.
        showConferList();//显示最初美女列表
        // Numbers the grid cells 0, 1, 2 and so on in row-major order; those ids index formation
        // and select the slot rules in endDrag.
        showFormationList();//默认布阵，开始只显示一次
        
        // Shows the list size over a fixed 80, for example 12/80.
        conferBeautyNum.setText(showGirlList.size()+"/80");
        
        //越南版调整字号
        if(UnionSet.isVietnamVersion)
        {
            whTv = (TextView) findViewById(R.id.harem_showgirl_info_wanghou);
            gfTv = (TextView) findViewById(R.id.harem_showgirl_info_guifei);
            gbTv = (TextView) findViewById(R.id.harem_showgirl_info_guibin);
            crTv = (TextView) findViewById(R.id.harem_showgirl_info_cairen);
            grTv = (TextView) findViewById(R.id.harem_showgirl_info_gongren);

            // In this branch the five title labels use 6sp in high-definition mode and 8 raw
            // pixels otherwise.
            if (ClientConfig.isHighDefinitionMode()) 
            {
                whTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                gfTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                gbTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                crTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                grTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
            } 
            else 
            {
                whTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                gfTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                gbTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                crTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                grTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
            }
        }
        // The controller is attached last, once every view and listener it may use exists.
        setController(new ConferController(this));//设置Controller
    }
    
    /**
     * 更新美女列表边框
     */
    private void updateConferList(ImageView img, boolean isSuccess)
    {
        // Sorting a copy keeps showGirlFormation in slot order while binarySearch below gets the
        // sorted array it needs. For {0, 12005, 0, 0, 0} the copy becomes {0, 0, 0, 0, 12005}, so
        // the item tagged showgirl_12005 is found and gets the normal frame.
        int[] sortedFormation = getFormation(showGirlFormation);
        Arrays.sort(sortedFormation);
        Log.i("ConferView", "updateConferList:"+Arrays.toString(showGirlFormation));
        for(int i=0; i<conferList.getChildCount(); i++)
        {
            LinearLayout subConferList = (LinearLayout)conferList.getChildAt(i);
            for(int j=0; j<subConferList.getChildCount(); j++)
            {
                ImageView subImg = (ImageView)subConferList.getChildAt(j);
                // img is the drag image, whose tag names the girl just dropped or removed: a
                // successful drop gives her list item the active frame, and any other outcome
                // gives the plain frame.
                if(img.getTag().equals(subImg.getTag()))
                {
                    if(isSuccess == true)
                    {
                        subImg.setImageResource(R.drawable.showgirl_new_frame_active);
                    }
                    else
                    {
                        subImg.setImageResource(R.drawable.showgirl_frame);
                    }
                }
                else
                {
                    // Every other item is framed by formation membership alone, which also clears
                    // any earlier active frame.
                    int girlId = Integer.parseInt(subImg.getTag().toString().split("_")[1]);
                    int index = Arrays.binarySearch(sortedFormation,girlId);
                    if(index >= 0)
                    {
                        subImg.setImageResource(R.drawable.showgirl_new_frame_normal);
                    }
                    else
                    {
                        subImg.setImageResource(R.drawable.none);
                    }
                }
            }
        }
    }
    
    /**
     * 布阵(TableLayout列表调用)
     */
    private void updateFormation()
    {
        // Marks the formation as changed, so requestUpdateFormation sends it when the view is
        // detached.
        isUpdateFormation = true;
        //解析布阵列表
        int id = 0;
        // Walks the cells in the same row-major order that showFormationList used to assign ids,
        // so the nth cell found fills slot n.
        for(int i=0; i<conferArea.getChildCount(); i++)
        {
            TableRow row = (TableRow)conferArea.getChildAt(i);
            for(int j=0; j<row.getChildCount(); j++)
            {
                View view = row.getChildAt(j);
                if(view instanceof RelativeLayout)
                {
                    RelativeLayout r = (RelativeLayout)view;
                    ImageView img = (ImageView)r.getChildAt(0);
                    int showGirlId = Integer.valueOf(img.getTag().toString().split("_")[1]);
                    // A negative id in a tag is stored as 0, the empty-slot value.
                    if(showGirlId <= 0)
                    {
                        showGirlId = 0;
                    }
                    showGirlFormation[id++] = showGirlId;
                }
            }
        }
        Log.i("ConferView", "updateFormation1"+Arrays.toString(showGirlFormation));
        // Hands ShowGirlUtil both the full ids and the raw ids (each full id divided by 1000),
        // then rebuilds the attribute and combination rows from the new slots.
        ShowGirlUtil.updateFormation(showGirlFormation);
        ShowGirlUtil.updateRawFormation(getRawIdFormation(showGirlFormation));
        //更新阵型属性
        showAttribute(ShowGirlUtil.getAllAttrContent(showGirlFormation));
        //更新阵型名字
        showActiveGroup(ShowGirlUtil.getActiveGroup(showGirlFormation));
        Log.i("ConferView", "updateFormation2:"+Arrays.toString(showGirlFormation));
    }
    
    /**
     * 阵型列表(TableLayout列表)<br>
     * 初始化格子背景<br>
     * 初始化格子可以接受拖动<br>
     */
    private void showFormationList()
    {
        // Cell ids start at 0 and rise in row-major order; changeShowgirlBackground uses them as
        // formation indexes, and endDrag applies its quality rules to ids 0, 1 and 2.
        int num = 0;//初始第一个位置
        for(int i=0; i<conferArea.getChildCount(); i++)
        {
            TableRow row = (TableRow)conferArea.getChildAt(i);
            for(int j=0; j<row.getChildCount(); j++)
            {
                View view = row.getChildAt(j);
                if(view instanceof RelativeLayout)
                {
                    RelativeLayout r = (RelativeLayout)view;
                    ImageView img = (ImageView)r.getChildAt(0);
                    img.setId(num);
                    num++;//阵地，从0开始计数
                    
                    //以下为拖动响应
                    img.setOnTouchListener(new OnTouchListener()//美女阵列响应函数
                    {
                        @Override
                        public boolean onTouch(View v, MotionEvent event)
                        {
                            // A press on a cell removes the previous cell's frame overlay, makes
                            // this cell the drop target and marks the drag as grid-origin.
                            if(event.getAction() == MotionEvent.ACTION_DOWN)
                            {
                                if(lastImage != null)
                                {
                                    lastImage.setImageDrawable(null);
                                }
                                
                                selfImage = (ImageView)v;
                                isTouchConferList = false;//close
                                
                                int showGirlId = Integer.parseInt(selfImage.getTag().toString().split("_")[1]);
                                
                                // Only an occupied cell (id above 0) selects a girl, updates the
                                // detail view and the bind label, and primes the drag image;
                                // pressing an empty cell only sets selfImage.
                                if(showGirlId > 0)
                                {
                                    //布阵区域
                                    lastImage = selfImage;
                                    ShowGirl showGirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(showGirlId);
                                    showGirlView.setShowGirlInfo(showGirl);//更新美女数据
                                    currentShowGirl = showGirl;
                                    
                                    if(showGirl.isBind())
                                    {
                                        conferBind.setText("解绑");
                                    }
                                    else
                                    {
                                        conferBind.setText("绑定");
                                    }
                                    
                                    // The optional second child of a cell is its lock overlay; the
                                    // frame is drawn only when the cell has no overlay or the
                                    // overlay is gone.
                                    RelativeLayout parent = (RelativeLayout)v.getParent();
                                    RelativeLayout rr = null;
                                    if(parent.getChildCount()>1)
                                    {
                                        rr = (RelativeLayout)parent.getChildAt(1);
                                    }
                                    if(rr == null || (rr!=null && rr.getVisibility() == View.GONE))
                                    {
                                        Log.i("ConferView","a");
                                        lastImage.setImageResource(R.drawable.showgirl_frame);
                                    }
                                    //处理美女列表
                                    for(int i=0; i<conferList.getChildCount(); i++)
                                    {
                                        // Mirrors the selection in the list: the item carrying
                                        // this cell's tag gets the active frame and is kept in
                                        // conferSelectedImageView so that a later list press can
                                        // restore it, while the other items show membership.
                                        LinearLayout subConferList = (LinearLayout)conferList.getChildAt(i);
                                        for(int j=0; j<subConferList.getChildCount(); j++)
                                        {
                                            ImageView subImg = (ImageView)subConferList.getChildAt(j);
                                            if(lastImage.getTag().equals(subImg.getTag()))
                                            {
                                                subImg.setImageResource(R.drawable.showgirl_new_frame_active);
                                                conferSelectedImageView = subImg;
                                            }
                                            else
                                            {
                                                //判断是否在布阵中
                                                int girlId = Integer.valueOf(String.valueOf(subImg.getTag().toString().split("_")[1]));
                                                if(isCheck(girlId))
                                                {
                                                    subImg.setImageResource(R.drawable.showgirl_new_frame_normal);
                                                }
                                                else
                                                {
                                                    subImg.setImageResource(R.drawable.none);
                                                }
                                            }
                                        }
                                    }
                                    
                                    //为拖动植入内容
                                    if(dragImage.getVisibility() == View.INVISIBLE)
                                    {
                                        // The drag image is primed only while no drag is shown: it
                                        // copies this cell's head background, tag and size, and
                                        // onScroll makes it visible once its tag is non-null.
                                        Log.i("ConferView","f");
                                        dragImage.setBackgroundDrawable(selfImage.getBackground());
                                        dragImage.setTag(selfImage.getTag());
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(selfImage.getWidth(),selfImage.getHeight());
                                        dragImage.setLayoutParams(lp);
                                    }
                                }
                            }
                            //手势响应
                            else if(event.getAction() == MotionEvent.ACTION_UP)
                            {
                                // A release over the cell ends any drag in progress.
                                endDrag(event);
                            }
                            return gestureDetector.onTouchEvent(event);
                        }
                    });
                    //美女阵列外观修改
                    RelativeLayout rr = null;
                    // Gives the cell its initial look from the model's formation and the player's
                    // level.
                    if(r.getChildCount()>1)
                    {
                        rr = (RelativeLayout)r.getChildAt(1);
                    }
                    changeShowgirlBackground(img,rr);
                }
            }
        }
        //更新阵型属性
        showAttribute(ShowGirlUtil.getAllAttrContent(showGirlFormation));
        //更新阵型名字
        showActiveGroup(ShowGirlUtil.getActiveGroup(showGirlFormation));
    }

    /**
     * Converts full ids to raw ids by integer division, for example 12005 gives 12 and 0 gives 0;
     * the result has five entries.
     */
    private int[] getRawIdFormation(int[] fullIds)
    {
        int[] raw = new int[5];
        for(int i=0; i<fullIds.length; i++)
        {
            raw[i] = fullIds[i] / 1000;
        }
        return raw;
    }
    
    /**
     * 深度拷贝
     */
    private int[] getFormation(int[] source)
    {
        // Copies into a new five-entry array so that callers can sort it without reordering the
        // slots.
        int[] copy = new int[5];
        for(int i=0;i<source.length; i++)
        {
            copy[i] = source[i];
        }
        return copy;
    }
    
    /**
     * 显示属性
     */
    private void showAttribute(List<String> attr)
    {
        // Rebuilds the attribute area from scratch as rows of three weighted text views; an empty
        // list leaves the area empty.
        conferProperties.removeAllViews();
        int count = 0;// 初始化计数器
        LinearLayout linear = new LinearLayout(getContext());

        linear.setWeightSum(3);
        linear.setGravity(Gravity.CENTER_VERTICAL);
        // 创建布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // 循环创建子组件
        for (int i = 1; i <= attr.size(); i++)
        {
            // Later size settings override earlier ones: 12px base, then 8dp (10dp over 1920x1080)
            // in high-definition mode, then 8px when Common.getTypes() is 1, then the
            // UnionSet.isVietnamVersion sizes.
            TextView textView = new TextView(getContext());
            textView.setText(attr.get(i - 1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
            if (ClientConfig.isHighDefinitionMode())
            {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
                if(ClientConfig.isOver1920X1080())
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
                }
            }
            // 设置字体
            if(Common.getTypes() == 1)
            {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
            }
            //越南版设置字体
            if (UnionSet.isVietnamVersion) 
            {
                if (ClientConfig.isHighDefinitionMode())
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                } 
                else 
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                }
            }
            
            textView.setTextColor(Color.parseColor("#fffbcc"));
            textView.setGravity(Gravity.LEFT);
            textView.setLayoutParams(params);
            linear.addView(textView);
            // count equals i, so a row is closed after every third entry. With four entries,
            // entries 1 to 3 fill the first row and entry 4 takes the else branch.
            count = i;
            if (count % 3 == 0)
            {
                conferProperties.addView(linear);
                linear = new LinearLayout(getContext());
            }
            else if (count == attr.size())
            {
                // The last partial row gets one invisible copy of the final entry (visibility 4 is
                // View.INVISIBLE) and is attached here, since the three-count check never attaches
                // it. For five entries the second row holds entries 4 and 5 plus this copy. Its
                // size follows the same rules, except that the getTypes branch applies only
                // outside high-definition mode.
                TextView textView1 = new TextView(getContext());
                textView1.setText(attr.get(i - 1));
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                if (ClientConfig.isHighDefinitionMode())
                {
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
                    if(ClientConfig.isOver1920X1080())
                    {
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
                    }
                }
                else if (Common.getTypes() == 1)
                {
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                }
                //越南版设置字体
                if (UnionSet.isVietnamVersion) 
                {
                    if (ClientConfig.isHighDefinitionMode()) 
                    {
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                    } 
                    else 
                    {
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                    }
                }
                textView1.setGravity(Gravity.LEFT);
                textView1.setLayoutParams(params);
                textView1.setVisibility(4);
                linear.addView(textView1);
                conferProperties.addView(linear);
            }
        }
    }

    /**
     * 阵型名字显示
     */
    private void showActiveGroup(List<ActiveGroup> activeGroups)
    {
        // Same three-per-row layout as showAttribute, but each entry is an underlined combination
        // name taken from the girl's raw data at index activeGroup.id.
        conferActiveGroup.removeAllViews();

        int count = 0;// 初始化计数器
        LinearLayout linear = new LinearLayout(getContext());

        linear.setWeightSum(3);
        linear.setGravity(Gravity.CENTER_VERTICAL);
        // 创建布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // 循环创建子组件
        for (int i = 0; i < activeGroups.size(); i++)
        {
            ActiveGroup activeGroup = activeGroups.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(activeGroup.showGirl.getShowGirlRaw().getComineNameArray()[activeGroup.id]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
            
            // Here the getTypes size applies only outside high-definition mode, and the
            // UnionSet.isVietnamVersion sizes are 8sp or 10px.
            if (ClientConfig.isHighDefinitionMode())
            {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
                if(ClientConfig.isOver1920X1080())
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
                }
            }
            else if (Common.getTypes() == 1)
            {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
            }
            //越南版设置字体
            if (UnionSet.isVietnamVersion) 
            {
                if (ClientConfig.isHighDefinitionMode()) 
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                } 
                else 
                {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                }
            }
            
            textView.setTextColor(Color.parseColor("#fef047"));
            textView.getPaint().setUnderlineText(true);
            textView.setGravity(Gravity.LEFT);
            textView.setLayoutParams(params);
            
            // Clicking a name opens that combination's details, using the same raw data and index.
            textView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    ShowGirlUtil.showCombineInfo(textView.getText().toString(),activeGroup.showGirl.getShowGirlRaw(),activeGroup.id);
                }
            });
            
            linear.addView(textView);
            count++;
            // Rows close after every third name; the final partial row gets an invisible copy of
            // the last name, as in showAttribute.
            if (count % 3 == 0)
            {
                conferActiveGroup.addView(linear);
                linear = new LinearLayout(getContext());
            }
            else if (count == activeGroups.size())
            {
                TextView textView1 = new TextView(getContext());
                textView1.setText(activeGroup.showGirl.getShowGirlRaw().getComineNameArray()[activeGroup.id]);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                if (ClientConfig.isHighDefinitionMode())
                {
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(8));
                    if(ClientConfig.isOver1920X1080())
                    {
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(10));
                    }
                }
                else if (Common.getTypes() == 1)
                {
                    textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
                }
                //越南版设置字体
                if (UnionSet.isVietnamVersion) 
                {
                    if (ClientConfig.isHighDefinitionMode()) 
                    {
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    } 
                    else 
                    {
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
                    }
                }
                textView1.setGravity(Gravity.LEFT);
                textView1.setLayoutParams(params);
                textView1.setVisibility(4);
                linear.addView(textView1);
                conferActiveGroup.addView(linear);
            }
            
        }
    }
    
    /**
     * 根据布阵列表更改美女背景和文字内容
     * @param img
     * @param rr
     */
    private void changeShowgirlBackground(ImageView img,RelativeLayout rr)
    {
        // The player's level decides which empty slots are open.
        int x = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
        int id = img.getId();// 获取imageView的Id
        // Reads the slot's full id from the model rather than from showGirlFormation; rawId is
        // that id divided by 1000 and is used to find the head image.
        int showgirlId = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation()[id];
        int rawId = showgirlId / 1000;
        if (formation[id] == 0)
        {
            // Empty slots open by level: slot 1 at 51, slot 0 at 61 and slot 2 at 81, so at level
            // 60 only slot 1 is open. For any other cell id the condition is false, so an empty
            // cell there shows its overlay if it has one.
            if ((id == 1 && x >= 51) || (id == 0 && x >= 61) || (id == 2 && x >= 81))
            {
                if(rr != null)
                {
                    // Open and empty: hide the lock overlay and show the empty grid background.
                    rr.setVisibility(View.GONE);
                }
                img.setBackgroundResource(R.drawable.formation_grid_normal);

            }
            else
            {
                if (rr != null)
                {
                    // Locked: show the overlay and draw its label filled and stroked 2 pixels wide
                    // in fake bold.
                    rr.setVisibility(View.VISIBLE);
                    TextView t = (TextView)rr.getChildAt(0);
                    TextPaint tp = t.getPaint();
                    tp.setStrokeWidth(2);//设置空心文字的宽度
                    tp.setStyle(Paint.Style.FILL_AND_STROKE);   //设置为填充
                    tp.setFakeBoldText(true);
                }
            }
        }
        else
        {
            if(rr != null)
            {
                rr.setVisibility(View.GONE);
            }
            // Occupied: the tag gets the slot's id so that later parsing of showgirl_<id> finds
            // her, and the background is the head bitmap found through the raw data's head id.
            img.setTag("showgirl_" + showgirlId);
            img.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    showGirlHeadImageMgr.getData(ShowGirlRawDataMgr.getInstance().getData(rawId).getHeadId())));
        }
    }
    
    /**
     * 获取美女列表，并显示(获取注册数据可调用)
     */
    @Override
    public void showConferList()
    {
        // An empty list returns before anything is cleared, so existing items stay and no
        // selection is made.
        if(showGirlList.size() == 0)
        {
            return;
        }
        // 添加下列页面的元素
        conferList.removeAllViews();
        // Items are placed two per row, each row a fresh horizontal layout.
        LinearLayout linear = new LinearLayout(getContext());
        linear.setGravity(Gravity.CENTER_VERTICAL);
        for(int i=0; i<showGirlList.size(); i++)
        {
            final ShowGirl showGirl = showGirlList.get(i);
            ImageView item = new ImageView(this.getContext());
            // The tag showgirl_<id> is how every handler in this class identifies the girl behind
            // a view.
            item.setTag("showgirl_"+showGirl.getId());//Tag
            
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LP.setMargins(3, 3, 3, 3);
            // High-definition mode uses 50dp squares with 2dp margins; when Common.getTypes() is
            // 1, 48-pixel squares with 2-pixel margins; otherwise wrap content with 3-pixel
            // margins.
            if (ClientConfig.isHighDefinitionMode())
            {
                LP.width = ClientConfig.dip2px(50);
                LP.height = ClientConfig.dip2px(50);
                LP.setMargins(ClientConfig.dip2px(2),
                        ClientConfig.dip2px(2),
                        ClientConfig.dip2px(2),
                        ClientConfig.dip2px(2));
            }
            else if(Common.getTypes() == 1)
            {
                LP.width = 48;
                LP.height = 48;
                LP.setMargins(2, 2, 2, 2);
            }
            item.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    showGirlHeadImageMgr.getData(showGirl.getShowGirlRaw().getHeadId())));
            
                    item.setScaleType(ImageView.ScaleType.CENTER_CROP);//调整首图显示尺度
            item.setLayoutParams(LP);
            // Whether this girl currently holds a slot, which decides her frame below.
            boolean f = isCheck(showGirl.getId());
            //默认第一个位首选项
            if(firstBeauty == null)
            {
                // With no selection yet, the first item becomes the selected one and her bind
                // state sets the button label.
                firstBeauty = item;
                currentShowGirl = showGirl;
                
                if(showGirl.isBind())
                {
                    conferBind.setText("解绑");
                }
                else
                {
                    conferBind.setText("绑定");
                }
            }
            
            // The selected item gets the active frame if she holds a slot and the plain frame if
            // not; other items get the normal frame when in a slot and no frame otherwise.
            if(firstBeauty != null && firstBeauty.getTag().equals(item.getTag()))
            {

                if (f)
                {
                    // 已在布阵中
                    item.setImageResource(R.drawable.showgirl_new_frame_active);
                }
                else
                {
                    // 未在布阵中
                    item.setImageResource(R.drawable.showgirl_frame);
                }
                
            }
            else
            {
                if (f)
                {
                    item.setImageResource(R.drawable.showgirl_new_frame_normal);
                
                }
                else
                {
                    // 为空
                    item.setImageResource(R.drawable.none);
                }
            }
            
            item.setOnTouchListener(new OnTouchListener()//美女列表响应函数
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // A press makes this girl current, marks the drag as list-origin and, for a
                    // positive id, primes the drag image unless a drag is already shown.
                    if(event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        ImageView image = (ImageView)v;
                        
                        currentShowGirl = showGirl;//当前美女
                        isTouchConferList = true;//open touch conferList Image
                        
                        if(Integer.valueOf(image.getTag().toString().split("_")[1]) > 0)
                        {
                            if(dragImage.getVisibility() == View.INVISIBLE)//更新拖动图片
                            {
                                dragImage.setBackgroundDrawable(image.getBackground());
                                dragImage.setTag(image.getTag());
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(image.getWidth(),image.getHeight());
                                dragImage.setLayoutParams(lp);
                            }
                        }
                        
                        // Removes the highlight that a grid press put on a list item, leaving only
                        // its membership frame.
                        if(conferSelectedImageView != null)
                        {
                            //判断是否在布阵中
                            int girlId = Integer.valueOf(conferSelectedImageView.getTag().toString().split("_")[1]);
                            if(isCheck(girlId))
                            {
                                conferSelectedImageView.setImageResource(R.drawable.showgirl_new_frame_normal);
                            }
                            else
                            {
                                conferSelectedImageView.setImageDrawable(null);
                            }
                            conferSelectedImageView = null;
                        }
                        // Restores the previously selected item to its membership frame before the
                        // new one takes over.
                        if(firstBeauty != null && !(firstBeauty.getTag().equals(image.getTag())))
                        {
                            showGirlId = Integer.valueOf(firstBeauty.getTag().toString().split("_")[1]);
                            //判断是否在布阵中
                            if(isCheck(showGirlId))
                            {
                                firstBeauty.setImageResource(R.drawable.showgirl_new_frame_normal);
                            }
                            else
                            {
                                firstBeauty.setImageResource(R.drawable.none);
                            }
                        }
                        
                        firstBeauty = image;
                        
                        // showGirlId now holds the pressed girl's id, which drives the frame, the
                        // detail panel and the grid highlight.
                        showGirlId = Integer.valueOf(image.getTag().toString().split("_")[1]);
                        if(isCheck(showGirlId))
                        {
                            firstBeauty.setImageResource(R.drawable.showgirl_new_frame_active);
                        }
                        else
                        {
                            firstBeauty.setImageResource(R.drawable.showgirl_frame);
                        }
                        
                        // Bind state is read from the model's current object for this id, not from
                        // the list entry captured when the list was built.
                        ShowGirl showGirl_s = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(showGirl.getId());
                        
                        if(showGirl_s.isBind())
                        {
                            conferBind.setText("解绑");
                        }
                        else
                        {
                            conferBind.setText("绑定");
                        }
                        
                        showGirlInfo(showGirlId);
                        // Frames the grid cell holding this girl, if there is one, and clears the
                        // other cells' frames.
                        showBeautyInfo(showGirlId);
                    }
                    else if(event.getAction() == MotionEvent.ACTION_UP)
                    {
                        endDrag(event);
                    }
                    return false;
                }
            });
            
            linear.addView(item);
            // Odd indexes close a row, and a last even index closes a one-item row; five girls
            // give rows {0,1}, {2,3} and {4}.
            if(i % 2 != 0)//2列为1行
            {
                conferList.addView(linear);
                linear = new LinearLayout(getContext());
            }
            else if (i == showGirlList.size() - 1)
            {
                conferList.addView(linear);
            }
            
            // showGirlId falls back to the first girl only while it is still -1.
            if(showGirlId == -1 && showGirlList.size() > 0)
            {
                showGirlId = showGirlList.get(0).getId();
            }
            
            // Runs once per item with the same id, so the detail view ends up on that girl.
            showGirlInfo(showGirlId);//显示初始化美女编号
            
        }
    }

    /**
     * 显示美女基础信息
     * @param id
     */
    private void showGirlInfo(int id)
    {
        // Linear scan of the model's full list; each entry with a matching id is passed to the
        // detail view, and an id with no match leaves the view unchanged.
        List<ShowGirl> showGirlList_s = GameModel.getInstance().getModelDataRoot()
                .getShowGirlModelData().getShowGirlList();
        for(int i=0; i<showGirlList_s.size(); i++)
        {
            final ShowGirl showGirl_s = showGirlList_s.get(i);
            if(showGirl_s.getId() == id)
            {
                showGirlView.setShowGirlInfo(showGirl_s);
            }
        }
    }
    
    /**
     *  设阵美女判断
     * @param id
     * @return
     */
    private boolean isCheck(int id)
    {
        // Linear scan of the five slots; an id of 0 matches whenever any slot is empty.
        boolean f = false;
        for(int i=0; i<showGirlFormation.length; i++)
        {
            if(id == showGirlFormation[i])
            {
                f = true;
                break;
            }
        }
        return f;
    }
    
    /**
     * 根据美女Id显示美女展示的相关信息
     * @return 无
     */
    private void showBeautyInfo(int id)
    {
        // The id becomes a string so it can be compared with the text after the underscore in cell
        // tags.
        setSelected(id+"");
    }
    
    /**
     * 将选择对象设为前台阵型界面
     * @param gridId 为选择对象的美女Id
     * @return 无
     */
    private void setSelected(String gridId)
    {
        // Cells whose tag id equals gridId get the plain frame and become lastImage, and every
        // other cell loses its frame; with no match, lastImage keeps its old value.
        for(int i=0; i<conferArea.getChildCount(); i++)
        {
            TableRow row = (TableRow)conferArea.getChildAt(i);
            for(int j=0; j<row.getChildCount(); j++)
            {
                View view = row.getChildAt(j);
                if(view instanceof RelativeLayout)
                {
                    RelativeLayout r = (RelativeLayout)view;
                    ImageView img = (ImageView)r.getChildAt(0);
                    if(img.getTag().toString().split("_")[1].equals(gridId))
                    {
                        img.setImageResource(R.drawable.showgirl_frame);
                        lastImage = img;
                    }
                    else
                    {
                        img.setImageResource(R.drawable.none);
                    }
                }
            }
        }
    }
    
    /**
     * 手势抬起控制
     */
    private void endDrag(MotionEvent event)
    {
        // Runs on every release but acts only while a drag image is shown.
        if(dragImage.getVisibility() == View.VISIBLE)//如果处于拖动状态
        {
            // fs turns false on a duplicate and isGo on a slot-rule or lock failure, isSuccess
            // stops the scan once the target passes its rule, and isChange requests a formation
            // rebuild.
            boolean fs = true;
            boolean isChange = false;
            boolean isGo = true;
            boolean isSuccess = false;
            //获取松手坐标的X、Y
            int rx = (int)event.getRawX();
            int ry = (int)event.getRawY();
            //判断拖动是否可以释放
            int []location=new int[2];
            // A drop is considered only when the release point falls within the grid's bounds.
            conferArea.getLocationInWindow(location);
            int x=location[0];
            int y=location[1];
            int maxX=x+conferArea.getWidth();
            int maxY=y+conferArea.getHeight();
            if(rx>=x&&rx<=maxX&&ry>=y&&ry<=maxY)
            {
                // selfImage is the cell last hovered in onScroll or pressed; it is null after the
                // previous successful drop, and then nothing changes.
                if(selfImage != null)//可以释放的情况
                {
                    //碰撞检测
                    conferArea:
                    for(int k=0; k<conferArea.getChildCount(); k++)
                    {
                        // Scans every cell, but a slot rule applies only when the scan reaches the
                        // target cell itself, that is, when the scanned cell and selfImage share
                        // id 0, 1 or 2.
                        TableRow row = (TableRow)conferArea.getChildAt(k);
                        for(int j=0; j<row.getChildCount(); j++)
                        {
                            View view = row.getChildAt(j);
                            if(view instanceof RelativeLayout)
                            {
                                RelativeLayout r = (RelativeLayout)view;
                                ImageView subImg = (ImageView)r.getChildAt(0);
                                //检测属于排兵列表
                                Log.i("ConferView", "selfImageId:"+selfImage.getId());
                
                                // Quality of the dragged girl, looked up by the raw id in the drag
                                // image's tag.
                                int rawIdByTag = ShowGirlUtil.getRawIdByTag(dragImage);
                                int quality = ShowGirlRawDataMgr.getInstance().getData(rawIdByTag).getQuanlity();
                                // Slot 0 must be open and needs quality 3 or more, slot 1 only has
                                // to be open, and slot 2 must be open and needs quality 4 or more.
                                // A quality-3 girl dropped on slot 2 gets the toast and sets isGo
                                // false; isOpen shows its own toast when a slot is locked.
                                if(selfImage.getId() == 0 && subImg.getId() == 0)
                                {
                                    if(isOpen(r) == true)
                                    {
                                        if(quality < 3)
                                        {
                                            isGo = false;
                                            ToastMgr.getInstance().showToast("只有3星及以上秀女才能成为贵妃");
                                        }
                                        else
                                        {
                                            isSuccess = true;
                                        }
                                    }
                                    else
                                    {
                                        isGo = false;
                                    }
                                }
                                else if(selfImage.getId() == 1 && subImg.getId() == 1)
                                {
                                    if(isOpen(r) == false)
                                    {
                                        isGo = false;
                                    }
                                    else
                                    {
                                        isSuccess = true;
                                    }
                                    
                                }
                                else if(selfImage.getId() == 2 && subImg.getId() == 2)
                                {
                                    if(isOpen(r) == true)
                                    {
                                        if(quality < 4)
                                        {
                                            isGo = false;
                                            ToastMgr.getInstance().showToast("只有4星及以上秀女才能成为王后");
                                        }
                                        else
                                        {
                                            isSuccess = true;
                                        }
                                    }
                                    else
                                    {
                                        isGo = false;
                                    }
                                }
                                
                                // A failed rule ends the whole labelled scan, not just the current
                                // row.
                                if(!isGo)
                                {
                                    break conferArea;
                                }
                                
                                // Duplicates are judged by raw id: a girl whose raw id already
                                // sits in some slot is refused unless the target already shows the
                                // dragged tag. A drag that begins on an occupied cell carries a
                                // girl already in the formation, so dropping her on another cell
                                // ends up here.
                                int[] alreadyFormation = getRawIdFormation(showGirlFormation);
                                Arrays.sort(alreadyFormation);
                                //解析后台数据，查看是否已拖动布阵中选择美女图片
                                Log.i("ConferView", "endDrag:" + Arrays.toString(showGirlFormation));
                                if(Arrays.binarySearch(alreadyFormation,ShowGirlUtil.getRawIdByTag(dragImage)) >= 0
                                        && !selfImage.getTag().equals(dragImage.getTag()))
                                {
                                    ToastMgr.getInstance().showToast("不可同时册封相同的后宫秀女");
                                    fs = false;
                                    break conferArea;
                                }
                                
                                // Once the target cell passes its rule no further cells are
                                // checked; for targets other than 0, 1 and 2 the scan simply runs
                                // to the end.
                                if(isSuccess)
                                {
                                    break conferArea;
                                }
                            }
                        }
                    }
                    
                    // A refused drop only removes the hover frame from the target.
                    if(!fs || !isGo)
                    {
                        selfImage.setImageDrawable(null);
                    }
                    else
                    {
                        // An accepted drop of a different girl copies the dragged head and tag
                        // into the target cell and frames it, and updateFormation then reads the
                        // new tag; dropping a girl on her own cell changes nothing.
                        if (!selfImage.getTag().equals(dragImage.getTag()))
                        {
                            Log.i("MainActivity", "a:" + selfImage.getTag().toString());
                            selfImage.setBackgroundDrawable(dragImage.getBackground());
                            selfImage.setTag(dragImage.getTag());
                            selfImage.setImageResource(R.drawable.showgirl_frame);
                            lastImage = selfImage;
                            selfImage = null;
                            isChange = true;
                        }
                    }
                }
            }
            else
            {
                // A release outside the grid removes a girl only when the drag started on a grid
                // cell: lastImage, the pressed occupied cell, is reset to the empty background and
                // the tag showgirl_0. Setting isGo false makes updateConferList give the dragged
                // girl's list item the plain frame.
                if(!isTouchConferList)
                {
                    Log.i("MainActivity", "b");
                    if(lastImage != null)
                    {
                        int id = Integer.valueOf(lastImage.getTag().toString().split("_")[1]);
                        if(id > 0)
                        {
                            lastImage.setBackgroundResource(R.drawable.formation_grid_normal);
                            lastImage.setImageDrawable(null);
                            lastImage.setTag("showgirl_" + 0);
                            lastImage = null;
                            isGo = false;
                            isChange = true;
                        }
                    }
                }
            }
            
            //更新布阵
            if(isChange)
            {
                // Rebuilds the slot array from the cell tags, then reframes the list using the
                // drag image's tag, so this must run before that tag is cleared.
                updateFormation();
                //更新美女列表外观显示状态
                updateConferList(dragImage , isGo);
            }
            
            // Hiding the image and clearing its tag keep onScroll from showing it again until a
            // new press primes it.
            dragImage.setVisibility(View.INVISIBLE);//不可见
            dragImage.setTag(null);//tag为空
        }
    }
    
    /**
     * 格子是否已经打开
     * @return 打开可以设阵返回true,关闭戴帽子返回false
     */
    private boolean isOpen(RelativeLayout r)
    {
        // A cell counts as locked when its optional second child is visible; a locked cell also
        // triggers a toast, so each call on one shows a message.
        RelativeLayout rr = null;
        if(r.getChildCount()>1)
        {
            rr = (RelativeLayout)r.getChildAt(1);
        }
        if(rr != null && rr.getVisibility() == View.VISIBLE)
        {
            ToastMgr.getInstance().showToast("该位置未被开启，无法册封");
            return false;
        }
        return true;
    }
    
  /*****************************监听处理****************************************/
    /**
     * 手势响应
     */
    @Override
    public boolean onDown(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent oldEvent, MotionEvent event,
            float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
    }

    /**
     * 滑动响应函数(可拖动美女头像)
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // The first scroll after a press that primed the drag image makes it visible; a null tag
        // means nothing was primed.
        if(dragImage.getVisibility() == View.INVISIBLE && dragImage.getTag() != null)//接受拖动图片
        {
            Log.i("ConferView","e");
            dragImage.setVisibility(View.VISIBLE);
        }
        
        if(dragImage.getVisibility() == View.VISIBLE)//如果处于拖动状态
        {
            Log.i("ConferView","f");
            //获取拖动位置X、Y
            int rx = (int)e2.getRawX();
            int ry = (int)e2.getRawY();
            //判断拖动是否进入阵型列表
            int []location=new int[2];
            conferArea.getLocationInWindow(location);
            int x=location[0];
            int maxX=x+conferArea.getWidth();
            // Hover checks run only while the finger is within the grid's horizontal span and not
            // above the window's top.
            if(rx>=x&&rx<=maxX&&ry>=0)
            {
                for(int k=0; k<conferArea.getChildCount(); k++)
                {
                    TableRow row = (TableRow)conferArea.getChildAt(k);
                    for(int j=0; j<row.getChildCount(); j++)
                    {
                        View view = row.getChildAt(j);
                        if(view instanceof RelativeLayout)
                        {
                            RelativeLayout r = (RelativeLayout)view;
                            ImageView subImg = (ImageView)r.getChildAt(0);
                            //碰撞检测
                            subImg.getLocationInWindow(location);
                            // The hit box starts 5 pixels left of and above the cell and ends at
                            // its right and bottom edges: a 60-pixel cell at (100, 200) accepts x
                            // from 95 to 160 and y from 195 to 260. The location array is reused
                            // here after x has already been read from it.
                            int xx = location[0]-5;
                            int yy = location[1]-5;
                            int maxXX = xx+subImg.getWidth()+5;
                            int maxYY = yy+subImg.getHeight()+5;
                            if(rx>=xx&&rx<=maxXX&&ry>=yy&&ry<=maxYY)
                            {
                                // Moving to a new cell removes the highlight from the previous
                                // target, and the hovered cell becomes the drop target.
                                if(selfImage != null)
                                {
                                    if(!selfImage.equals(subImg))
                                    {
                                        Log.i("MainActivity", "none");
                                        selfImage.setImageResource(R.drawable.none);
                                    }
                                }
                                selfImage = subImg;
                                Log.i("MainActivity", "kuan_inside");
                                subImg.setImageResource(R.drawable.kuan_inside);
                                // Stops scanning this row only; later rows are still tested.
                                break;
                            }
                        }
                    }
                }
            }
            
            //拖动自适应
            int setmgX = rx-dragImage.getWidth()*2/3-differX;
            // Puts the finger two thirds of the way into the image, then shifts by the screen
            // offset: rx 300, width 60 and differX 80 give 300 - 40 - 80 = 180. The result is
            // clamped to the drag box, so with dragmaxR 800 and width 60 the left margin cannot
            // exceed 740.
            int setmgY = ry-dragImage.getHeight()*2/3-differY;
            if (setmgX <= dragmaxL)
            {
                setmgX = dragmaxL;
            }
            if (setmgY <= dragmaxT)
            {
                setmgY = dragmaxT;
            }
            if (setmgX >= dragmaxR - dragImage.getWidth())
            {
                setmgX = dragmaxR - dragImage.getWidth();
            }
            if (setmgY >= dragmaxB - dragImage.getHeight())
            {
               setmgY = dragmaxB - dragImage.getHeight();
            }
            //调整位置
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dragImage.getWidth(),dragImage.getHeight());
            //屏幕之间的差值，以及指根据适配后移位
            params.setMargins(setmgX, setmgY, 0, 0);
            // Fresh layout params with a top-left margin move the image within its parent.
            dragImage.setLayoutParams(params);//为父容器，可以把它拖动到指定的地方
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches that reach this view directly end a drag on release and feed the same gesture
        // detector.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            endDrag(event);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onShowPress(MotionEvent event)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0)
    {
        return false;
    }

/*****************************接口处理****************************************/
    /**
     * 为展示按钮添加响应
     */
    @Override
    public void setOnShowClickListener(OnClickListener listener)
    {
        // The controller installs the show button's handling through this method.
        conferShow.setOnClickListener(listener);
    }

    /**
     * 为绑定按钮添加响应
     */
    @Override
    public void setOnBindClickListener(OnClickListener listener)
    {
        // The controller installs the bind button's handling through this method.
        conferBind.setOnClickListener(listener);
    }

    /**
     * 获取秀女类型
     */
    @Override
    public String getConferShowgirlType()
    {
        return this.conferShowgirlType;
    }

    /**
     * 获取秀女名字
     */
    @Override
    public String getConferShowgirlName()
    {
        return this.conferShowgirlName;
    }

    /**
     * 获取当前美女对象
     */
    @Override
    public ShowGirl getCurrentShowGirl()
    {
        return currentShowGirl;
    }

    /**
     * 绑定按钮
     */
    @Override
    public boolean isBindClick()
    {
        // The button label holds the bind state: 绑定 is shown when the current girl is not bound
        // and 解绑 when she is.
        return conferBind.getText().toString().equals("绑定");
    }
    
    /**
     * 刷新绑定按钮状态
     */
    @Override
    public void refreshBindState()
    {
        // Refreshes the detail view from the model's object for the current girl, then flips the
        // label from its own text rather than from isBind, so each call toggles it.
        showGirlView.refreshBindState(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(currentShowGirl.getId()));
        if(this.isBindClick())
        {
            conferBind.setText("解绑");
        }
        else
        {
            conferBind.setText("绑定");
        }
    }

    /**
     * 布阵有变时请求更新布阵，并发送服务器(OnDetach时调用)
     */
    @Override
    public void requestUpdateFormation()
    {
        // Sends only after a drag has changed the grid, with the five slot ids in slot order.
        if(isUpdateFormation)
        {
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4603,
                    showGirlFormation[0],showGirlFormation[1],showGirlFormation[2],showGirlFormation[3],showGirlFormation[4]),
                    14603);
        }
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
        // Detaching from the window is when a changed formation gets sent.
        requestUpdateFormation();
    }
}
