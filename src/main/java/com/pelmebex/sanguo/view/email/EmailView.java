/*
 * Shows the player's mailbox panel: a list of mails, the detail of the selected mail and a compose
 * area, with read state kept in a per-player SQLite database. showEmailList drops mails from
 * senders named in TriggerType.black_plays, shows the first remaining mail, rebuilds isReadList in
 * step with mailList and installs a new adapter. show_email fills the detail pane, rebinds the
 * sender, link, reply and report actions to that mail, marks it read in the database and posts the
 * unread and total counts to the main thread. A controller created in onFinishInflate can attach
 * button listeners and read the compose fields through the IEmailView methods. mailList and
 * isReadList must stay aligned by index, because the adapter and both click handlers use one
 * position to read from both.
 */
package com.pelmebex.sanguo.view.email;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mail.Mail;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.newbieGuide.TriggerType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shares the shown list (mailList), its read flags (isReadList), and the id and sender of the last
 * shown mail between the list, the detail pane and the getters the controller calls.
 */
public class EmailView extends GameViewBase<IEmailView> implements IEmailView {
    
    private LinearLayout rightLL1                 = null;
    private LinearLayout rightLL2                 = null;
    private LinearLayout emailInfo                = null;                         // 战报位置
    private ListView     emailList                = null;
    private Button       saveBT                   = null;
    private Button       replyBT                  = null;
    private Button       writerBT                 = null;
    private Button       allDelBT                 = null;
    private Button       delBT                    = null;
    private Button       sendBT                   = null;
    private Button       cacleBT                  = null;
    private EditText     addresseeET              = null;
    private EditText     emailWET                 = null;
    private TextView     emailInfoTV              = null;
    private TextView     emailTimeTV              = null;
    private TextView     fromTV                   = null;
    private TextView     zhanBaoTV                = null;
    private PageCard     pageCard                 = null;
    private int          no_read_emailNum         = 0;
    SharedPreferences sp = PreferenceManager.getInstance();
    /**
     * Opened again in each call to setIs_Read and the two count queries; db holds the handle last
     * opened, and each of those calls closes it before returning.
     */
    EmailDataBase     emailDb;
    SQLiteDatabase    db                        = null;
    Email_listAdapt   emailAdapt                = null;
    /**
     * Replaced by the filtered list in showEmailList; the adapter, the click handlers and
     * getEmailNum all read it.
     */
    List<Mail>        mailList                  = new ArrayList<Mail>();
    /**
     * Holds one entry per mailList entry, in the same order; the adapter picks each row's icon
     * from it by position, so it must be rebuilt whenever mailList is replaced.
     */
    List<IsRead>      isReadList                = new ArrayList<IsRead>();
    /**
     * Formats the clock part of every shown send time; the game-year name from Common is put in
     * front of it.
     */
    SimpleDateFormat  sdf                       = Common.getSimpleDateFormat("HH:mm:ss");
    /**
     * Id of the mail last passed to show_email; stays 0 until a mail has been shown.
     */
    int               emailId                   = 0;
    int               arg                       = -1;
    
    public EmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity act = GameMain.getInstance().getActivity();
        // Each player gets a separate database file, named by the player id followed by email.db,
        // so mails of different accounts on one device are stored apart.
        String dbName = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getPlayerId()
                + "email.db";
        emailDb = new EmailDataBase(act, dbName, null, 1);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rightLL1 = (LinearLayout) findViewById(R.id.email_lle_right);
        rightLL2 = (LinearLayout) findViewById(R.id.email_llee_right);
        emailInfo = (LinearLayout) findViewById(R.id.email_llInfo);
        emailList = (ListView) findViewById(R.id.email_lllist);
        cacleBT = (Button) findViewById(R.id.email_btcacle);
        writerBT = (Button) findViewById(R.id.email_btwrite_let);
        saveBT = (Button) findViewById(R.id.email_btsave);
        replyBT = (Button) findViewById(R.id.email_btreply);
        allDelBT = (Button) findViewById(R.id.email_btalldel);
        delBT = (Button) findViewById(R.id.email_btdel);
        sendBT = (Button) findViewById(R.id.email_btsend);
        addresseeET = (EditText) findViewById(R.id.email_etaddressee);
        emailWET = (EditText) findViewById(R.id.email_etlet_info);
        emailWET.setHint("内容不可超过140汉字");
        fromTV = (TextView) findViewById(R.id.email_tvfrom);
        emailTimeTV = (TextView) findViewById(R.id.email_tve_time);
        emailInfoTV = (TextView) findViewById(R.id.email_tvemail_info);
        zhanBaoTV = (TextView) findViewById(R.id.email_tvzhanbao);
        
        setWriterBTOnClickListener();
        
        setCacleBTOnClickListener();
        
        // The controller is created last, after every field above is set, so anything it reaches
        // through this view finds the widgets already looked up.
        setController(new EmailViewController(this));
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    public int getPageCardId() {
        if(pageCard == null)
            pageCard = (PageCard)getTag();
        if(pageCard==null){
            return 0;
        }else{
            if (Log.enable)
                Log.v("EmailView", "pageCard-->>=" + pageCard.getCurrentId());
            return pageCard.getCurrentId();
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the adapter so the list stops holding the old adapter and its mail list once
        // the panel leaves the window.
        emailList.setAdapter(null);
    }
    
    @Override
    public void showEmailList(List<Mail> mail_list, int maxPage,
            boolean isSetRead) {
        mail_list_ss = mail_list;
        String blacklist[] = TriggerType.black_plays;
        List<Mail> lt_m = new ArrayList<Mail>();
        for (int i = 0; i < mail_list_ss.size(); i++) {
            if (blacklist == null) continue;
            // A mail is kept only if its sender matches none of the blacklist names; equals
            // compares exactly, so a difference in case or spacing keeps the mail.
            boolean notBlacklisted = true;
            for (int j = 0; j < blacklist.length; j++) {
                if (mail_list_ss.get(i).getSenderName().equals(blacklist[j])) {
                    notBlacklisted = false;
                }
            }
            if (notBlacklisted) {
                lt_m.add(mail_list_ss.get(i));
            }
        }
        if(lt_m.size()<0)return;
        // With an empty filtered list nothing is shown, and the detail pane keeps whatever it held
        // before.
        if (lt_m.size() > 0) {
            show_email(lt_m.get(0), isSetRead);
            setIsRead(lt_m, isSetRead);
        }
        mailList.clear();
        mailList = lt_m;
        
        emailAdapt = new Email_listAdapt(getContext(), mailList);
        emailList.setAdapter(emailAdapt);
        // Clicks use the position to index both mailList and isReadList; the selection is stored
        // as the mail id, not the position, and the adapter highlights the row whose id matches.
        emailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parentView, View view,
                    int position, long rowId) {
                /* 选中项背景 */
                show_email(mailList.get(position), true);
                isReadList.get(position).setIs_read(true);
                emailAdapt.setSelectedPosition(mailList.get(position).getId());
                emailAdapt.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Rebuilds isReadList in the order of lt_m. Only the first entry can be forced to read: when
     * isSetRead is true it is flagged read and its database row is updated, while every other
     * entry copies the mail's own read flag.
     */
    public void setIsRead(List<Mail> lt_m, boolean isSetRead) {
        isReadList.clear();
        for (int i = 0; i < lt_m.size(); i++) {
            IsRead read = new IsRead();
            if (i == 0) {
                if (isSetRead) {
                    read.setEmail_id(lt_m.get(0).getId());
                    read.setIs_read(true);
                    setIs_Read(lt_m.get(0).getId());
                } else {
                    read.setEmail_id(lt_m.get(i).getId());
                    read.setIs_read(lt_m.get(i).getIsReaded());
                }
            } else {
                read.setEmail_id(lt_m.get(i).getId());
                read.setIs_read(lt_m.get(i).getIsReaded());
            }
            isReadList.add(read);
        }
        // Logs each flag at error level; it changes no state.
        for (int i = 0; i < isReadList.size(); i++) {
            Log.e("email","read---:"+isReadList.get(i).isIs_read());
        }
        
    }
    
    @Override
    public int getSelectEmailId() {
        emailInfo.setVisibility(View.GONE);
        return emailId;
    }
    int position = 0;
    String sendName = null;
    private List<Mail> mail_list_ss = null;
    
    /**
     * Does nothing when m is null. When isSetRead is true and the mail is unread, its row is
     * updated before the counts are taken, so the unread count posted at the end already leaves
     * this mail out.
     */
    public void show_email(final Mail m, boolean isSetRead) {
        if (m == null) return;
        sendName = m.getSenderName();
        Date date = Common.getDate(m.getSendTime());
        fromTV.setText(m.getSenderName());
        // Only type 2 mails get an underlined sender name, and the name is HTML-escaped first so
        // markup in it shows as text instead of being parsed. This overwrites the plain text set
        // just above.
        fromTV.setText(m.getType() == 2 ? Html.fromHtml("<u>" + TextUtils.htmlEncode(m.getSenderName()) + "</u>") : m
                .getSenderName());
        // Bare web addresses in the content are wrapped in anchor tags before parsing, so they
        // become links that the movement method set below lets the user open.
        emailInfoTV.setText(Html.fromHtml(getWebURLStr(m.getContent())));
        Log.i("007","===== "+m.getType());
        Log.i("007","===== "+m.getTeam());
        if (m.getType()==2) {
            // For type 2 the sender name sends protocol 407 with that name, waiting on 10403;
            // other types clear the listener so a listener left from an earlier mail does not
            // fire.
            fromTV.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(407,
                                    new Object[] { m.getSenderName() }),
                            10403);
                }
            });
        } else {
            fromTV.setOnClickListener(null);
        }
        
        emailInfoTV.setLinkTextColor(Color.parseColor("#FFC125"));
        emailInfoTV.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 1 mails of team 0, 1 or 101 whose content has text between a > and a following </
        // get a clickable span that sends protocol 407 with that text, the same request as the
        // sender click. Both slots of the listener array share one listener.
        if (m.getType() == 1
                && (m.getTeam() == 0 || m.getTeam() == 1 || m.getTeam() == 101)) {
            if (!findNickName(m.getContent()).equals("")) {
                PathTextOnClick deng = new PathTextOnClick();
                IComfirmClickListener icc = new IComfirmClickListener() {
                    
                    @Override
                    public void onClick(String str) {
                        GameMain.getInstance().sendMsgToServerCheckWaiting(
                                ProtocolDefine.makeProtocolMsg(407,
                                        new Object[] { findNickName(m
                                                .getContent()) }), 10403);
                        
                    }
                };
                deng.setClickableSpan(getContext(), emailInfoTV,
                        new IComfirmClickListener[] { icc, icc });
            }
        }
        
        emailTimeTV.setText(Common.getGameYearName(m.getSendTime()) + " "
                + sdf.format(date));
        // Reply is hidden for type 4 mails and for type 1 mails of team 0, and shown for every
        // other mail.
        if ((m.getType() == 1 && m.getTeam() == 0) || m.getType() == 4) {
            replyBT.setVisibility(View.INVISIBLE);
        } else {
            replyBT.setVisibility(View.VISIBLE);
        }
        
        // Rebinds reply to this mail's sender, which replaces any listener set earlier through
        // setReplyBTOnClickListener.
        setReply(m.getSenderName());
        if (!m.getIsReaded() && isSetRead) {
            setIs_Read(m.getId());
        }
        //战报信息模块
        if (m.getBattle_adress().equals("")) {
            emailInfo.setVisibility(View.GONE);
        } else {
            // Any non-empty battle address shows the report panel; clicking the report opens
            // waiting panel -506 and posts message -500 carrying the address to the main thread.
            emailInfo.setVisibility(View.VISIBLE);
            zhanBaoTV.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    GameMain.getInstance()
                            .showWaitingPanel(-506);
                    GameMain.getInstance().sendMsgToMainThread(MessageFactory
                        .creatMessage(-500, m.getBattle_adress()));
                }
            });
        }
        // Stored so getSelectEmailId can return the mail now shown.
        emailId = m.getId();
        // getIsReaded is the flag loaded with the mail, and setIs_Read does not change it, so the
        // counts are posted whenever the mail was unread when loaded. Message -203 carries the
        // unread count from getEmailReadNum and the team 0 or 101 total from getEmailAllNum.
        if(!m.getIsReaded()){
            Message msg = MessageFactory.creatMessage(-203, getEmailReadNum(),getEmailAllNum());
            GameMain.getInstance().sendMsgToMainThread(msg);
        }
    }
    
    private String getWebURLStr(String text) {
        Pattern pattern = null;
        pattern = Pattern
                .compile("((http|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
        Matcher ma = null;
        StringBuilder sb = new StringBuilder(text);
        int end = 0;
        int start = 0;
        text = sb.toString();
        do {
            // A new matcher over the same unchanged text each pass; find(end) resumes right after
            // the previous match.
            ma = pattern.matcher(text);
            boolean lj = ma.find(end);
            if (lj) {
                String lj_str = ma.group(0).toString();
                String tag = "<a style=\"color:#FFC125\" href=\"" + lj_str
                        + "\">";
                sb.insert(start + ma.end(), "</a>");
                sb.insert(start + ma.start(), tag);
                start += tag.length() + "</a>".length();
                end = ma.end();
                
            } else {
                // No further match, so setting end to the length stops the loop.
                end = text.length();
            }
        } while (end < text.length());
        return sb.toString();
    }
    
    @Override
    public int getEmailNum() {
        return mailList.size();
    }
    
    /**
     * Players below level 10 get a toast and nothing else changes. Otherwise the two right-hand
     * panels swap visibility, and both compose fields are cleared whichever way they swap.
     */
    public void setWriterBTOnClickListener() {
        writerBT.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Short level = GameModel.getInstance().getModelDataRoot()
                        .getPlayerInfoData().getLevel();
                if (level < 10) {
                    ToastMgr.getInstance().showToast("需要10级以上才可以发送邮件");
                } else {
                    if (rightLL1.getVisibility() == View.GONE) {
                        rightLL1.setVisibility(View.VISIBLE);
                        rightLL2.setVisibility(View.GONE);
                    } else {
                        addresseeET.setText("");
                        rightLL2.setVisibility(View.VISIBLE);
                        rightLL1.setVisibility(View.GONE);
                    }
                    emailWET.setText("");
                    addresseeET.setText("");
                }
            }
        });
        
    }
    
    /**
     * Cancel switches from the compose panel back to the other right-hand panel, at once for short
     * input and after a confirm dialog otherwise. The fields are not cleared here; the write
     * button and setRep clear them when composing starts again.
     */
    public void setCacleBTOnClickListener() {
        cacleBT.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Length is counted in bytes of the default charset, UTF-8 on Android, where a
                // Chinese character takes 3 bytes. Two Chinese characters (6 bytes) close at once,
                // while three (9 bytes) or eight ASCII letters ask for confirmation first.
                if (getEmailWET().getBytes().length < 8) {
                    rightLL2.setVisibility(View.VISIBLE);
                    rightLL1.setVisibility(View.GONE);
                } else {
                    // The dialog is a shared instance; its confirm listener closes it before
                    // switching panels.
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog
                            .setMessage("您当前邮件还没有发送，取消会导致之前的输入文字全部清空，确认要取消输入么？");
                    msgDialog.setConfirm("").setOnClickListener(
                            new OnClickListener() {
                                
                                @Override
                                public void onClick(View v) {
                                    msgDialog.close();
                                    rightLL2.setVisibility(View.VISIBLE);
                                    rightLL1.setVisibility(View.GONE);
                                }
                            });
                    msgDialog.showAuto();
                }
            }
        });
    }
    
    @Override
    public void setReply(final String name) {
        replyBT.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (getEmailNum() != 0) setRep(name);
            }
        });
    }
    
    @Override
    public void setRep(String name) {
        if (rightLL1.getVisibility() == View.GONE) {
            rightLL1.setVisibility(View.VISIBLE);
            rightLL2.setVisibility(View.GONE);
        } else {
            rightLL2.setVisibility(View.VISIBLE);
            rightLL1.setVisibility(View.GONE);
        }
        emailWET.setText("");
        addresseeET.setText(name);
    }
    
    @Override
    public void clean_EmailInfo() {
        fromTV.setText("无");
        emailInfoTV.setText("");
        emailTimeTV.setText("");
        emailInfo.setVisibility(View.GONE);
    }
    
    /**
     * Marks one row of the email table as read. A database error shows a toast instead of being
     * thrown, and the handle is closed in finally.
     */
    public void setIs_Read(int id) {
        String read_action = "update email set is_readed = 1 where _id = "
                + id;
        try {
            db = emailDb.getWritableDatabase();
            db.execSQL(read_action);
        } catch (Exception e) {
            ToastMgr.getInstance().showToast("数据库异常");
            e.printStackTrace();
            return;
        } finally {
            db.close();
        }
    }
    
    /**
     * Counts mails of team 0 or 101, read or unread, as the row count of the query; the cursor and
     * database are closed in finally even though the count is returned from inside try.
     */
    public int getEmailAllNum(){
        String read_action = "select is_readed from email where team in(0,101)";
        Cursor cursor = null;
        try {
            db = emailDb.getReadableDatabase();
            cursor = db.rawQuery(read_action, null);
            return cursor.getCount();
        } finally{
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
            db.close();
        }
    }

    /** 获取未读邮件数量 */
    public int getEmailReadNum() {
        String read_action = "select _id from email where is_readed = 0";
        
        Cursor cursor = null;
        try {
            db = emailDb.getReadableDatabase();
            cursor = db.rawQuery(read_action, null);
            return cursor.getCount();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
            db.close();
        }
        
    }
    
    /**
     * Renders the rows of mailList. Icons come from the outer isReadList at the same position, and
     * the row whose mail id equals selectedPosition is highlighted.
     */
    public class Email_listAdapt extends BaseAdapter {
        Context          context        = null;
        public List<Mail>   listMail       = null;
        /**
         * Holds a mail id, not a list index; it starts at the first mail's id, so the mail shown
         * by showEmailList is highlighted.
         */
        int              selectedPosition = 0;                               // 选中的位置
        boolean          isOnClick        = false;
        
        public Email_listAdapt(Context context, List<Mail> listMail) {
            super();
            this.context = context;
            this.listMail = listMail;
            if (listMail.size() > 0) {
                selectedPosition = listMail.get(0).getId();
            }
        }
        
        @Override
        public int getCount() {
            return listMail.size();
        }
        
        @Override
        public Object getItem(int index) {
            return null;
        }
        
        @Override
        public long getItemId(int index) {
            return 0;
        }
        
        public void setIsOnClick(boolean istouch) {
            this.isOnClick = istouch;
        }
        
        /* 修改选择位置 */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
        
        public class ViewHolder {
            ImageView    imageView = null;
            TextView     nameTV    = null;
            TextView     timeTV    = null;
            TextView     infoTV    = null;
            LinearLayout emailLL   = null;
        }
        
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }
        
        private LayoutInflater myInflater = null;
        
        @Override
        public View getView(final int position, View convertView,
                final ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Row views are recycled: a new row is inflated and its children cached in a
            // ViewHolder tag, and a recycled row reuses those children, so every field below must
            // be set on every call.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                myInflater = LayoutInflater.from(context);
                convertView = myInflater.inflate(
                        R.layout.player_email_item, null);
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.email_ivico);
                viewHolder.nameTV = (TextView) convertView
                        .findViewById(R.id.email_tvname);
                viewHolder.timeTV = (TextView) convertView
                        .findViewById(R.id.email_tvtime);
                viewHolder.infoTV = (TextView) convertView
                        .findViewById(R.id.email_tvinfo);
                viewHolder.emailLL = (LinearLayout) convertView
                        .findViewById(R.id.email_llback);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            // Read state comes from isReadList rather than the Mail, so a click that marks a row
            // read changes its icon without reloading the mails.
            if (isReadList.get(position).isIs_read()) {
                viewHolder.imageView.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.email_read));
            } else {
                viewHolder.imageView.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.email_no_read));
            }
            
            // The selected row always shows the read icon and the highlight; other rows clear the
            // background, which a recycled row may still carry.
            if (listMail.get(position).getId() == selectedPosition) {
                viewHolder.imageView.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.email_read));
                viewHolder.emailLL.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.select_email));
            } else {
                viewHolder.emailLL.setBackgroundDrawable(null);
            }
            Date date = Common
                    .getDate(listMail.get(position).getSendTime());
            viewHolder.nameTV.setText(listMail.get(position)
                    .getSenderName());
            viewHolder.timeTV.setText(Common.getGameYearName(listMail
                    .get(position).getSendTime())
                    + " " + sdf.format(date));
            // The summary parses the raw content as HTML without wrapping links, and link color is
            // set to the normal text color so any anchors look like plain text.
            viewHolder.infoTV.setText(Html.fromHtml(listMail
                    .get(position).getContent()));
            viewHolder.infoTV.setLinkTextColor(viewHolder.infoTV
                    .getTextColors());
            // Tapping the icon does the same as tapping the row: shows the mail and marks it read,
            // flags its isReadList entry and moves the highlight by mail id.
            viewHolder.imageView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    show_email(listMail.get(position), true);
                    isReadList.get(position).setIs_read(true);
                    emailAdapt.setSelectedPosition(mailList.get(position)
                            .getId());
                    emailAdapt.notifyDataSetChanged();
                }
            });
            
            return convertView;
        }
    }
    
    /**
     * Disables the save and delete-all buttons.
     */
    public void setIsOnclick() {
        saveBT.setEnabled(false);
        allDelBT.setEnabled(false);
    }
    
    @Override
    public void setReplyBTOnClickListener(OnClickListener listener) {
        replyBT.setOnClickListener(listener);
    }
    
    @Override
    public void setSaveBTOnClickListener(OnClickListener listener) {
        saveBT.setOnClickListener(listener);
    }
    
    @Override
    public void setAllDelBTOnClickListener(OnClickListener listener) {
        allDelBT.setOnClickListener(listener);
    }
    
    @Override
    public void setDelBTOnClickListener(OnClickListener listener) {
        delBT.setOnClickListener(listener);
    }
    
    @Override
    public void setSendBTOnClickListener(OnClickListener listener) {
        sendBT.setOnClickListener(listener);
    }
    
    @Override
    public String getAddresseeTV() {
        return addresseeET.getText().toString();
    }
    
    @Override
    public String getEmailWET() {
        return emailWET.getText().toString();
    }
    
    @Override
    public void setZhanBaoTVOnClickListener(OnClickListener listener) {
        zhanBaoTV.setOnClickListener(listener);
    }

    @Override
    public String getName() {
        return sendName;
    }
    
    /**
     * Returns the first run of text between a > and a following </ that holds no angle bracket, or
     * an empty string. Example: "from <b>Nick</b> today" gives "Nick", and text with no tags gives
     * "".
     */
    public String findNickName(String name) {
        Pattern pattern = Pattern.compile(">([^><]+)</");
        Matcher m = pattern.matcher(name);
        String nick_name = "";
        if (m.find()) {
            nick_name = m.group(1);
        }
        return nick_name;
    }

}
