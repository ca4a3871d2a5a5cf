/*
 * Shows a list of friend applications six to a page, with previous and next arrows, a page label,
 * and one row per entry holding a name link, a pass link and a delete link. updateApplyInfo
 * receives the list, derives the page count and clamps the shared FriendCommon.ALL_LAST_PAGE into
 * range before drawing. The arrows then move that shared page through changePage, so the page
 * survives the view being rebuilt. Each row's links send server requests built from the plain text
 * of the row's name label.
 */
package com.pelmebex.sanguo.view.friends.apply;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.friends.ApplyListData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.friends.FriendCommon;

/**申请详细信息
 */
public class ApplyInfoView extends GameViewBase<IApplyInfoView> implements IApplyInfoView {
    private Button preBtn;
    private Button nextBtn;
    /**
     * Page count from the last updateApplyInfo call: 1 until then and 0 for an empty list. Serves
     * as the upper bound for the next arrow.
     */
    private int pageNumber=1;
    /**
     * Whole pages and leftover entries from the last updateApplyInfo call. Both are used only to
     * derive pageNumber.
     */
    private int zcNumber=0;
    private int ysNumber=0;
    private TextView currPageTv;
    private LinearLayout itemContainer;
    /**
     * Last list given to updateApplyInfo. changePage redraws from it, so the arrows depend on
     * updateApplyInfo having run first.
     */
    private ApplyListData applyListData;

    public ApplyInfoView(Context context) {
        super(context);
    }

    public ApplyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplyInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setController(new ApplyInfoController(this));
        preBtn=(Button)findViewById(R.id.forward_btn);//向前箭头
        nextBtn= (Button)findViewById(R.id.next_btn);//向后箭头
        currPageTv=(TextView)findViewById(R.id.curr_page);//当前页数
        itemContainer=(LinearLayout)findViewById(R.id.apply_info);

        // Starts from the shared page so a reopened panel returns to the page the user left.
        // updateApplyInfo may lower it later.
        currPageTv.setText(String.valueOf(FriendCommon.ALL_LAST_PAGE));

        preBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current page is read back from the label rather than from a field, so the
                // label must always hold a number. The range is 1 to pageNumber.
                changePage(currPageTv.getText().toString(), 1, pageNumber, "minus");
            }
        });
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePage(currPageTv.getText().toString(), 1, pageNumber, "add");
            }
        });
    }

    @Override
    public void setGDOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.to_good_friend).setOnClickListener(listener);
    }

    @Override
    public void setCloseOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.good_friends_close).setOnClickListener(listener);
    }

    /**用户做切换页面的意图时，本方法接受并处理
     */
    private void changePage(String currPage, int minpage, int maxpage, String operator) {
        // Throws NumberFormatException if the label text is not an integer.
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
        // Any operator other than minus or add leaves the page unchanged but still redraws it.
        FriendCommon.ALL_LAST_PAGE=currpage;
        currPageTv.setText(String.valueOf(FriendCommon.ALL_LAST_PAGE));
        setVisible(currpage);
        showApplyPage(applyListData, currpage);
    }

    public void updateApplyInfo(ApplyListData al){
        // Worked example: 13 entries give 2 whole pages with 1 left over, so pageNumber is 3. 12
        // entries give exactly 2, and 0 entries give 0.
        zcNumber=al.getSimpleApplyInfos().length/6;
        ysNumber=al.getSimpleApplyInfos().length%6;
        if(ysNumber!=0)pageNumber=zcNumber+1;
        else pageNumber=zcNumber;
        Log.i("007","pageNumber:"+pageNumber);
        applyListData=al;
        // Pulls the shared page back when the list has shrunk. For example, dropping from 13 to 12
        // entries while on page 3 moves the view to page 2.
        if(FriendCommon.ALL_LAST_PAGE>pageNumber){
            FriendCommon.ALL_LAST_PAGE=pageNumber;
            currPageTv.setText(String.valueOf(FriendCommon.ALL_LAST_PAGE));
        }
        // An empty list makes pageNumber 0, so the clamp above would set the page to 0. This
        // restores it to 1, and page 1 then draws no rows.
        if(pageNumber==0){
            FriendCommon.ALL_LAST_PAGE=1;
            currPageTv.setText(String.valueOf(FriendCommon.ALL_LAST_PAGE));
        }
        setVisible(FriendCommon.ALL_LAST_PAGE);
        showApplyPage(al, FriendCommon.ALL_LAST_PAGE);
    }
    //优化箭头是否显示
    private void setVisible(int currpage) {
        // Zero or one page shows no arrows. Otherwise the first page hides previous, the last page
        // hides next, and any middle page shows both.
        if(pageNumber == 1 || pageNumber == 0){
            preBtn.setVisibility(View.GONE);
            nextBtn.setVisibility(View.GONE);
        }else {
            if (currpage == 1) {
                preBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.VISIBLE);
            } else if (currpage == pageNumber) {
                preBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.GONE);
            } else {
                preBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
            }
        }
    }
    //显示指定页的申请列表，每页6条
    private void showApplyPage(ApplyListData al,int page){
        // Clearing first keeps rows from the previous page from staying alongside the new ones.
        itemContainer.removeAllViews();

        // The page covers indexes (page-1)*6 to page*6-1; page 2 is 6..11. Indexes past the list
        // end are skipped on the last page.
        int end=page*6-1;
        int start=end-5;
        for(int i=start;i<=end;i++){
            if(i<=al.getSimpleApplyInfos().length-1) {
                View mView = LayoutInflater.from(getContext()).inflate(R.layout.apply_friend_item, null);
                final TextView nameTv = (TextView) mView.findViewById(R.id.name);//名字
                final TextView passTv= (TextView) mView.findViewById(R.id.pass);//通过
                final TextView delTv = (TextView) mView.findViewById(R.id.del);//删除
                // The nick name is HTML-escaped before it is wrapped in the underline tag, so
                // markup characters in a name appear as text instead of being parsed.
                nameTv.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(al.getSimpleApplyInfos()[i].getNickName()) + "</u>"));
                passTv.setText(Html.fromHtml("<u>"+"通过"+"</u>"));
                delTv.setText(Html.fromHtml("<u>" + "删除" + "</u>"));

                nameTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, nameTv.getText().toString(), true), 10403);
                    }
                });

                passTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The accepted name is stored in the shared FriendCommon.passFriendName
                        // before the 6302 request goes out. The delete link records nothing like
                        // this.
                        FriendCommon.passFriendName = nameTv.getText().toString();
                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(6302, nameTv.getText().toString()),16302);
                    }
                });

                delTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(6303, nameTv.getText().toString()),16303);
                    }
                });
                itemContainer.addView(mView);
            }
        }
    }
}
