/*
 * Shows the player's recharge history as a paged list that can grow in both directions.
 * onFinishInflate builds the header and footer loading rows, wires the copy and contact buttons
 * and requests the first page. downRecrodData sends an HTTP request, and its reply comes back
 * through the controller as upRechargeRecord, which merges the records into recordData, trims the
 * list to MAX_SHOW_COUNT and sets the flags for more rows before and after. onScroll reads those
 * flags to request the previous or next page at either end, and recordDowning allows only one
 * request at a time.
 */
package com.pelmebex.sanguo.view.VIP.Recharge.Record;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewFrameLayoutBase;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class RecordView extends GameViewFrameLayoutBase<IRecordView> implements
        IRecordView, AbsListView.OnScrollListener {
    /**
     * Number of rows asked for per request, and the most rows kept in recordData before rows on
     * the far side are dropped.
     */
    private final int MAX_DOWN_COUNT = 20;
    private final int MAX_SHOW_COUNT = 100;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setController(new RecordViewController(this));

        recordListView = (ListView) findViewById(R.id.viprecharge_lv_recordlist);

        // Spinner size in pixels, made smaller on screens not over 800x480.
        int psize = 40;
        if (!ClientConfig.isOver800x480())
            psize = 25;
        progressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                psize, psize);
        params.setMargins(0, 0, 15, 0);
        progressBar.setLayoutParams(params);

        loadRecordText = new TextView(getContext());
        loadRecordText.setText("数据读取中...");
        loadRecordText.setGravity(Gravity.CENTER_VERTICAL);

        loadingRecordLayout = new LinearLayout(getContext());
        loadingRecordLayout.setBackgroundColor(0xff000000);
        loadingRecordLayout.setPadding(0, 0, 0, 5);
        loadingRecordLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingRecordLayout.addView(progressBar);
        loadingRecordLayout.addView(loadRecordText);
        loadingRecordLayout.setGravity(Gravity.CENTER);

        ProgressBar footerProgressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
                psize, psize);
        footerParams.setMargins(0, 0, 15, 0);
        footerProgressBar.setLayoutParams(footerParams);
        TextView footerText = new TextView(getContext());
        footerText.setText("数据读取中...");
        footerText.setGravity(Gravity.CENTER_VERTICAL);
        loadingFooterLayout = new LinearLayout(getContext());
        loadingFooterLayout.setBackgroundColor(0xff000000);
        loadingFooterLayout.setPadding(0, 0, 0, 5);
        loadingFooterLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingFooterLayout.addView(footerProgressBar);
        loadingFooterLayout.addView(footerText);
        loadingFooterLayout.setGravity(Gravity.CENTER);

        final Button btn_copy = (Button) findViewById(R.id.viprecharge_btn_copy);
        final Button btn_contact = (Button) findViewById(R.id.viprecharge_btn_contact);
        // Saves the original text color so the selection listener can restore it when the buttons
        // leave their disabled look.
        int oldColor = btn_copy.getTextColors().getDefaultColor();
        btn_copy.setBackgroundResource(R.drawable.btn_3_disable);
        btn_contact.setBackgroundResource(R.drawable.btn_3_disable);
        btn_copy.setTextColor(getResources().getColor(R.drawable.color_over));
        btn_contact.setTextColor(getResources()
                .getColor(R.drawable.color_over));
        btn_copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (recordSelect == null) {
                    ToastMgr.getInstance().showToast("请先选择要操作的记录！");
                    return;
                }
                Common.setClipboard(String.format("订单号%s",
                        recordSelect.getOrderId()));
                ToastMgr.getInstance().showToast("订单号已经复制");
            }
        });
        btn_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (recordSelect == null) {
                    ToastMgr.getInstance().showToast("请先选择要操作的记录！");
                    return;
                }
                String text = String.format(
                        "%1$s\n订单号%2$s\n请客服帮我查询下该订单的详细情况",
                        recordSelect.getStatus(false), recordSelect.getOrderId());
                // Sends the status text without color markup, plus the order id, to the main
                // thread as message -2300.
                Message msg = MessageFactory.creatMessage(-2300,
                        text);
                GameMain.getInstance().sendMsgToMainThread(msg);
            }

        });

        final int btnOldColor = oldColor;
        IComfirmClickListener listener = new IComfirmClickListener() {
            @Override
            public void onClick(String ediText) {
                btn_copy.setBackgroundResource(R.drawable.btn_3);
                btn_contact.setBackgroundResource(R.drawable.btn_3);
                btn_copy.setTextColor(btnOldColor);
                btn_contact.setTextColor(btnOldColor);
                // ediText carries the adapter position as a decimal string; it indexes recordData
                // directly because the adapter holds this same list.
                recordSelect = recordData.get(Integer.parseInt(ediText));
                for (int i = 0; i < recordListView.getChildCount(); i++) {
                    recordListView.getChildAt(i).setBackgroundColor(0x00000000);
                }
            }
        };
        recordAdapter = new RecordAdapter(getContext(), recordData, listener);

        recordListView.setCacheColorHint(0);
        // Matching loading rows serve as header and footer, and are shown or hidden together at
        // both ends.
        recordListView.addHeaderView(loadingRecordLayout);
        recordListView.addFooterView(loadingFooterLayout);
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        recordListView.setAdapter(recordAdapter);
        recordListView.setOnScrollListener(this);
        if(Log.enable)Log.i("TIGER", "setSelection_E=" + 0);
        setSelection(0);

        downRecrodData(true);
    }

    private void downRecrodData(boolean fromto) {
        // Ignores the call while a request is in flight; upRechargeRecord clears the flag on each
        // of its exits.
        if (recordDowning)
            return;
        loadingRecordLayout.setVisibility(View.VISIBLE);
        loadingFooterLayout.setVisibility(View.VISIBLE);
        String url = ServerInfo.getPayReocrdUrl();
        url += ServerInfo.connectedServerInfo.getId() + "/";
        url += ServerInfo.loginInfo.getUserId();
        // With no data the first page is 0 to 20. An append after a last index of 40 asks for 40
        // to 60. A prepend before a first index of 41 asks for 20 to 40, with start clamped at 0.
        // A first index of 1 gives end 0, so the method stops with a toast.
        int start = 0;
        int end = MAX_DOWN_COUNT;
        int size = recordData.size();
        if (size > 0) {
            if (fromto) {
                start = recordData.get(size - 1).getIndex();
                end = start + MAX_DOWN_COUNT;
            } else {
                end = recordData.get(0).getIndex() - 1;
                if (end < 1) {
                    ToastMgr.getInstance().showToast("前面已经没有数据了");
                    return;
                }
                start = end - MAX_DOWN_COUNT;
                if (start < 0)
                    start = 0;
            }
        } else {
            // An empty list has nothing to prepend to, so the request is treated as an append.
            fromto = true;
        }
        if(Log.enable)Log.i("RechargeView", "url=" + url);
        recordFromTo = fromto;
        recordDowning = true;
        GetHttp get = new GetHttp(url, 30000);
        get.addParams("start", "" + start);
        get.addParams("end", "" + end);
        // The reply is posted as message -3006, which RecordViewController binds and forwards to
        // upRechargeRecord.
        get.GetWeb(-3006, false);
    }

    @Override
    public void upRechargeRecord(final int type, String json) {
        // type is the HTTP status taken from msg.arg1; any value other than 200 aborts and
        // releases recordDowning.
        if (type != 200) {
            ToastMgr.getInstance().showToast("数据加载失败");
            recordDowning = false;
            return;
        }
        Gson gson = null;
        RechargeRecordGather recordRoot;
        try {
            gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.TRANSIENT)
                    .setPrettyPrinting().serializeNulls().create();

            recordRoot = gson.fromJson(json,
                    RechargeRecordGather.class);
        } catch (Exception e) {
            e.printStackTrace();
            ToastMgr.getInstance().showToast("数据格式异常");
            recordDowning = false;
            return;
        }

        // An empty page turns the header into a no-records line and hides the spinner and the
        // footer.
        RechargeRecord[] records = recordRoot.getRecord();
        if (records.length < 1) {
            loadingRecordLayout.setBackgroundColor(Color.TRANSPARENT);
            progressBar.setVisibility(View.GONE);
            loadRecordText.setText("没有充值记录");
            loadingFooterLayout.setVisibility(View.GONE);
            recordDowning = false;
            return;
        }

        int scroll_pos_e = -1;
        int dataTotal = recordRoot.getCount();
        int start = recordRoot.getStartIndex();
        // On the first forward page, position 1 is selected to scroll past the header row at
        // position 0.
        if (start == 0 && recordFromTo) {
            scroll_pos_e = 1;
        }
        int count = 0;
        // Indices are 1-based and continue from the server's start index: start 40 with three
        // records gives 41, 42 and 43, leaving start at 43. Prepended rows are inserted at 0, 1
        // and 2, so they keep their server order ahead of the existing rows.
        for (RechargeRecord record : records) {
            record.setIndex(++start);
            if (recordFromTo) {
                recordData.add(record);
            } else
                recordData.add(count, record);
            count++;
        }

        // An append trims the oldest rows from the front; a prepend trims repeatedly at index
        // MAX_SHOW_COUNT, which is the tail. After a front trim the target moves up by the rows
        // removed, plus one for the header: a first visible position of 90 with 20 rows removed
        // selects 71.
        if (recordData.size() > MAX_SHOW_COUNT) {
            int clearCount = recordData.size() - MAX_SHOW_COUNT;
            for (int i = 0; i < clearCount; i++) {
                if (recordFromTo) {
                    recordData.remove(0);
                } else
                    recordData.remove(MAX_SHOW_COUNT);
            }
            if (recordFromTo) {
                scroll_pos_e = recordFirstVisible - clearCount + 1;
            } else
                scroll_pos_e = records.length;
        }
        // Once every record the server counts is held, the loading rows are removed and both
        // paging flags go false, so onScroll requests nothing more.
        if (recordData.size() >= dataTotal) {

            recordListView.removeHeaderView(loadingRecordLayout);
            recordListView.removeFooterView(loadingFooterLayout);
            recordIsBefore = false;
            recordIsAfter = false;
            scroll_pos_e = -1;
        } else {
            // start now holds the last index assigned, so rows remain after it while it is below
            // dataTotal, and rows remain before when the first held index is above 1.
            recordIsAfter = (start < dataTotal);
            recordIsBefore = (recordData.get(0).getIndex() > 1);
        }

        if(Log.enable)Log.i("RechargeView", "dataTotal=" + dataTotal + "/sizee=" + recordData.size()
                + "/start=" + recordRoot.getStartIndex()
                + "/recordIsAfter=" + recordIsAfter
                + "/recordIsBefore=" + recordIsBefore);

        // setCount must come before notifyDataSetChanged because the adapter reports this count.
        recordAdapter.setCount(recordData.size());
        recordAdapter.notifyDataSetChanged();
        if (scroll_pos_e >= 0) {
            setSelection(scroll_pos_e);
        }
        recordDowning = false;
    }

    private void setSelection(int position) {
        recordListView.setSelection(position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        if (Log.enable) Log.i("onScroll", "firstVisibleItem=" + firstVisibleItem
                +"/visibleItemCount="+visibleItemCount
                +"/totalItemCount="+totalItemCount);

        // Frozen during a load, so the trim offset in upRechargeRecord uses the position from
        // before the request.
        if (!recordDowning) recordFirstVisible = firstVisibleItem;
        if (recordIsBefore || recordIsAfter) {
            // Position 0 is the header row: it starts a backward load if earlier rows exist,
            // otherwise the list jumps to position 1 to hide it. Reaching the last row either
            // loads the next page or hides both loading rows.
            if (firstVisibleItem <= 0) {
                if (recordIsBefore) {
                    downRecrodData(false);
                } else {
                    recordListView.setSelection(1);
                }
            } else if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                // 滑动到下一页
                if (recordIsAfter) {
                    downRecrodData(true);
                } else {
                    // 最后一个
                    loadingRecordLayout.setVisibility(View.GONE);
                    loadingFooterLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private LinearLayout loadingRecordLayout = null;
    private LinearLayout loadingFooterLayout = null;
    private ProgressBar progressBar = null;
    private ListView recordListView = null;
    private RecordAdapter recordAdapter = null;
    private TextView loadRecordText = null;
    /**
     * Shared with RecordAdapter, which reads it by position; rows are added and trimmed only in
     * upRechargeRecord.
     */
    private List<RechargeRecord> recordData = new ArrayList<RechargeRecord>();
    private boolean recordIsBefore = false;
    private boolean recordIsAfter = false;
    private boolean recordFromTo = true;
    private boolean recordDowning = false;
    private int recordFirstVisible = 0;
    /**
     * Set by the row click listener; the copy and contact buttons only show a toast while it is
     * null.
     */
    private RechargeRecord recordSelect = null;

}
