/*
 * Shows the blocked-player list from TriggerType.black_plays as buttons, two per row and eight per
 * page, with one selected name that the unblock button acts on. BlackListData stores the list,
 * sets maxPage and redraws the page held in pagenub. changePage and upData both end in that redraw
 * after clearing the container. Tapping a name moves the highlight and black_name. The unblock
 * button confirms through MsgDialog and sends 8303 with that name. The add button posts message
 * -6300 with value 1 to the main thread.
 */
package com.pelmebex.sanguo.view.friends.blackFriendPanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.friends.FriendCommon;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;

public class BlackFriendView extends GameViewBase<IBlackFriend> implements IBlackFriend {
    public BlackFriendView(Context context) {
        super(context);
    }

    public BlackFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BlackFriendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private LinearLayout blackListContainer;
    private Button preBtn;
    private Button nextBtn;
    private Button applyBtn;
    private Button addBtn;
    private int currentPage;
    private TextView currPageTv;
    private int zcNumber=0;
    private int ysNumber=0;
    private String[] black_list;
    /**
     * Button height before scaling. When the screen is over 800x480 and in high-definition,
     * non-pad mode, it is replaced by 50 times the screen width scale each time a button is built.
     */
    private int b_x = 50;
    private int b_y = 128;
    /**
     * The highlighted name button. Its background is reset before another button is highlighted,
     * so at most one drawn button shows the selected background.
     */
    private Button animBt = null;
    /**
     * Name used by the unblock dialog. It is set to the first name of each drawn page and to any
     * name tapped, and is left unchanged when the list is empty.
     */
    private String black_name ="";
    private int selectPositon = 0;
    /**
     * Page to draw, starting at 1. BlackListData reads it, so a reload stays on the same page
     * unless upData or changePage moves it.
     */
    private int pagenub = 1;
    /**
     * Upper bound passed to changePage for the next arrow. It is 1 until BlackListData sets it.
     */
    private int maxPage = 1;
    {
        currentPage = 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.setController(new BlackFriendViewController(this));

        blackListContainer=(LinearLayout)findViewById(R.id.good_friend_black_detail);
        preBtn = (Button) findViewById(R.id.forward_btn_black);
        nextBtn = (Button) findViewById(R.id.next_btn_black);
        applyBtn = (Button)findViewById(R.id.apply_good_friend_black);
        addBtn = (Button)findViewById(R.id.add_good_friend_black);
        currPageTv = (TextView) findViewById(R.id.curr_page_black);
        // This label starts from the shared FL_LAST_PAGE, but BlackListData just below overwrites
        // it with pagenub.
        currPageTv.setText(String.valueOf(FriendCommon.FL_LAST_PAGE));

         // Draws straight from the shared TriggerType.black_plays, so that array must be non-null
         // by the time the view inflates.
         BlackListData(TriggerType.black_plays);
        Log.e("BlackFriendView", TriggerType.black_plays.toString());

        applyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness test reads the shared array rather than black_list, so it reflects
                // the latest list the controller stored, even if that list has not been redrawn
                // yet.
                if(TriggerType.black_plays.length<=0)
                {
                    ToastMgr.getInstance().showToast("你没有屏蔽任何玩家");
                } else {
                    final MsgDialog msg = MsgDialog.getInstance();
                    msg.setMessage(String.format("您确定要解除对<font color=\"#fdc581\">%1$s</font>聊天屏蔽吗？", black_name));
                    msg.setConfirm("").setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msg.close();
                            // 18303 is the same id the controller binds to its unblock handler,
                            // which reloads this view through upData(2).
                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(8303, black_name), 18303);
                        }
                    });
                    msg.showAuto();
                }
            }
        });

        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变当前子面板
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6300, Integer.valueOf(1)));
            }
        });
        preBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // changePage does not clear the container itself, so each arrow handler removes the
               // old rows before the redraw appends new ones.
               blackListContainer.removeAllViews();
               changePage(currPageTv.getText().toString(), 1, maxPage, "minus");
            }
        });
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                blackListContainer.removeAllViews();
                changePage(currPageTv.getText().toString(), 1, maxPage, "add");
            }
        });
    }
    /**
     * 改变当前页面
     * @param currPage    当前页数
     * @param minpage     最小页数
     * @param maxpage     最大页数
     * @param operator    操作类别
     */
    private void changePage(String currPage, int minpage, int maxpage, String operator) {
        int currpage= Integer.valueOf(currPage);
        if (operator.equals("minus")) {
            if (currpage - 1 < minpage) {
                return;//减少页码时检测是否是最小页码
            } else {
                currpage--;
            }
        }else if(operator.equals("add")) {
            if (currpage + 1 > maxpage) {
                return;//增加页码时检测是否是最大页码
            } else {
                currpage++;
            }
        }
        // Kept in pagenub so that later reloads through BlackListData stay on this page.
        pagenub = currpage;
        currPageTv.setText(String.valueOf(pagenub));
        setVisible(pagenub);
        SetBlackListShow(pagenub);
    }
    /**
     * 设置黑名单列表并刷新当前页的显示，每页8个
     * @param black_list 提供的玩家列表
     */
    public void BlackListData(String[] black_list){
        // Worked example: 20 names give 20/8+1 = 3, 16 names also give 3, and 0 names give 1.
        maxPage= black_list.length/8+1;
        this.black_list=black_list;
        // This method does not clear the container. upData and the arrow handlers remove the old
        // rows before calling it.
        currPageTv.setText(String.valueOf(pagenub));
        setVisible(pagenub);
        SetBlackListShow(pagenub);
    }

    /**
     * 分配每一页给的显示内容
     * startPosition   起始位置
     * j               截止位置
     */
    public void SetBlackListShow(int currentPage) {
        int startPosition = 0;
        // An empty list draws nothing and leaves both black_name and the highlighted button as
        // they were.
        if(black_list.length!=0){

            int PageNums = black_list.length / 8;  //页数
            int reusltNum = black_list.length % 8; //余数位

            int j = 0;  //截止位置

            // Worked example: 20 names give PageNums 2 and reusltNum 4, so pages 1 and 2 cover
            // indexes 0..7 and 8..15 in full. A page beyond PageNums+1 leaves j at 0 and draws
            // nothing.
            if(currentPage<PageNums+1)
            {
                startPosition = (currentPage - 1) * 8;
                j = startPosition + 8;
            }
            if(currentPage==PageNums+1)
            {
                startPosition = (currentPage - 1) * 8;
                // Last partial page: 20 names give page 3 as indexes 16..19. On an exact multiple
                // of 8 the page past the last holds nothing.
                j = startPosition + reusltNum;
            }

            // The first name of the drawn page becomes the selection, so each redraw highlights it
            // and makes it the unblock target.
            selectPositon = startPosition;
            LinearLayout ResouceTypeLayout=null;
            for (int i = startPosition; i < j; i++) {

                // An even index opens a new row, so each row holds names i and i+1. Every page
                // starts at a multiple of 8, so its first index is even and the row exists before
                // any button is added to it.
                if (i % 2==0) {
                    ResouceTypeLayout = new LinearLayout(getContext());
                    ResouceTypeLayout.setGravity(Gravity.CENTER_VERTICAL);
                }
                final Button button = new Button(getContext());
                button.setTag(i);
                int buttonHeight = b_x;  //按钮高度
                // The height is b_x when the screen is over 800x480 and 128 otherwise. It becomes
                // 100 whenever isOver480x320 is true, overriding both cases.
                if(ClientConfig.isOver800x480())
                {
                    if(ClientConfig.isHighDefinitionMode() && !ClientConfig.isHighDpiPad())
                    {
                        b_x = (int) (50*ClientConfig.getScreenScaleW());
                        b_y  =  (int) (128*ClientConfig.getScreenScaleH());
                        Log.i("suzhen", "sHighDefinitionMod");
                    }
                    buttonHeight = b_x;
                    Log.i("suzhen", "veer800x480");
                }
                else {
                    buttonHeight = 128;
                }
                if(ClientConfig.isOver480x320())
                {
                    Log.i("suzhen", "ver480x320");
                    buttonHeight = 100;
                }
                // Each button fills the width with weight 1, so the two buttons in a row split its
                // width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight, 1);
                params.setMargins(3, 3, 3, 3);
                button.setLayoutParams(params);
                button.setBackgroundResource(R.drawable.union_edittext);  //设置可点击按钮的背景
                if(i==selectPositon)
                {
                    if(animBt!=null)
                    {
                        animBt.setBackgroundResource(R.drawable.union_edittext);
                    }
                    animBt = button;
                    black_name = black_list[selectPositon];
                    animBt.setBackgroundResource(R.drawable.achievement_info_selected_bg);
                }
                button.setText(black_list[i]);
                ResouceTypeLayout.addView(button);
                /**
                 * 如果该按钮是最后一个 且 集合个数不能被2整除 则添加一个不可见的 补位
                 */
                if (i == black_list.length - 1 && black_list.length % 2 != 0) {
                    // The spacer reuses the same params, so an odd last name still takes only half
                    // the row.
                    Button button2 = new Button(getContext());
                    button2.setLayoutParams(params);
                    button2.setBackgroundResource(R.drawable.none);
                    ResouceTypeLayout.addView(button2);
                }

                // A row is attached to the container as soon as it opens at an even index, and the
                // second button joins it after it is already attached.
                if (i % 2==0 || i==j) {
                    blackListContainer.addView(ResouceTypeLayout);
                }
                // Final copy of i for the click handler. The handler looks up the name in
                // black_list when the click happens.
                final int nameIndex = i;
                button.setOnClickListener( new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        black_name = black_list[nameIndex];
                        if(animBt!=null) {
                            animBt.setBackgroundResource(R.drawable.union_edittext);
                        }
                        animBt = (Button) v;
                        animBt.setBackgroundResource(R.drawable.achievement_info_selected_bg);
                    }
                });
            }
        }
    }
    //优化箭头是否显示
    private void setVisible(int currpage) {
        // Counts pages with ceiling division: 20 names give 3 pages, 16 give 2, and 0 give 0.
        int reunums = black_list.length % 8;

        int currentPage = 0;

        if (reunums == 0) {
            currentPage = black_list.length / 8;
        } else {
            currentPage = black_list.length / 8 + 1;
        }

        if(currentPage == 1 || currentPage == 0){
            preBtn.setVisibility(View.GONE);
            nextBtn.setVisibility(View.GONE);
        }else {
            if (currpage == 1) {
                preBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.VISIBLE);
            } else if (currpage == currentPage) {
                preBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.GONE);
            } else {
                preBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新玩家列表
     * @param num          1 ：屏蔽请求刷新
     *                     其他 :  解除屏蔽刷新
     */
    @Override
    public void upData(int num) {
           // Cleared here because BlackListData only appends rows.
           blackListContainer.removeAllViews();
           if(num==1) {
               // After a block, jumps to the last page; on an exact multiple of 8 the new name
               // ends the last full page, so length/8+1 steps back one page.
               pagenub = TriggerType.black_plays.length / 8+1;
               if(TriggerType.black_plays.length % 8==0)
               {
                   pagenub = pagenub-1;
               }
               Log.e("suzhen", "1黑名单：" + pagenub) ;
               if(pagenub==4)
               {
                   pagenub = 3;
               }
               BlackListData(TriggerType.black_plays);
           } else
           {
               // After an unblock, if the list now fills whole pages and the user was on the page
               // just past them, the view steps back one page. For example, 16 names viewed on
               // page 3 move to page 2.
               if(pagenub==TriggerType.black_plays.length / 8+1 && TriggerType.black_plays.length % 8==0)
               {
                   pagenub = pagenub-1;
               }
               Log.e("suzhen","2黑名单："+pagenub);
               BlackListData(TriggerType.black_plays);
           }
    }
}
