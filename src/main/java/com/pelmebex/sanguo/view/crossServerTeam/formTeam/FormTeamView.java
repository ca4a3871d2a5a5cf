/*
 * Shows a page of team rows in a grid sorted by arena rank id, and lets the player switch between
 * a building-team list and a formal-team list, page through it, and act on the selected row. Data
 * arrives through setMemberDatas and then init, which sorts the array, fills the adapter and calls
 * showButton. showButton reads the shared model to set the `state` code, and every click on the
 * three action buttons branches on that code. Paging uses request 7810 with a rank id, a 0 or 1
 * flag and the mode boolean, sent from the two arrow buttons, from long vertical swipes at the
 * list edges and from refreshTeamDatas.
 */
package com.pelmebex.sanguo.view.crossServerTeam.formTeam;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamMemberModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamPlayerSystemInfoModelData;
import com.pelmebex.sanguo.model.crossServerTeam.FormTeamSelfInfoModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Implements IFormTeamView so the controller made in onFinishInflate, and the dialogs given this
 * view as parent, can push data and reopen or close dialogs through the interface methods.
 */
public class FormTeamView extends GameViewBase<IFormTeamView> implements IFormTeamView{
    
    public FormTeamView(Context context) {
        super(context);
    }
    public FormTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormTeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private Button formalTeamBtn = null;
    private Button buildingTeamBtn = null;
    private Button lastBtn = null;
    private Button nextBtn = null;
    private GridView teamPlayerList = null;
    private Button formTeamBtn1 = null;
    private Button formTeamBtn2 = null;
    private Button formTeamBtn3 = null;
    private TextView formTeamTips = null;
    /**
     * Current page of rows, sorted in place by init; index selectedPosition points into it, and
     * clearDatas sets it back to null.
     */
    private FormTeamMemberModelData[] formTeamMemberModelDatas = null;
    private FormTeamAdapter adapter = null;
    private BuildTeamDialog buildTeamDialog = null;
    private OrganizeTeamDialog organizeTeamDialog = null;
    private SearchTeamDialog searchTeamDialog = null;
    /**
     * The three dialog flags block a second copy of the same dialog; each is set by its show
     * method and cleared only by the matching close method.
     */
    private boolean isShowSearchDialog = false;
    private boolean isShowOrganizeDialog = false;
    private boolean isShowBuildDialog = false;
    /**
     * Set by searchTeamSuccess and cleared by the first button in state 1; showButton reads it to
     * choose between state 0 and state 1.
     */
    private boolean isShowSearchResult = false;
    private boolean isBuildingTeam = true;//是否建立队伍，true为建立队伍,false为正式队伍
    private int state = 0;//0、未加入队伍 1、显示搜索结果 2、队员(未报名) 3、队长(未报名) 4、正式队伍
    /**
     * -1 means no row chosen; it is reset by setMemberDatas because an old index may not fit a new
     * array.
     */
    private int selectedPosition = -1;
    /**
     * Rank id of the first row after sorting, sent with flag 0 to page backward; it stays 0 until
     * init sees data and is not reset by clearDatas.
     */
    private int firstPostionRankId = 0;
    /**
     * Written by the scroll listener and read by the touch listener, so a swipe only pages when
     * the grid already sits at that edge.
     */
    private boolean isReachTop = false;
    private boolean isReachBottom = false;
    /**
     * Only used to fill the vote-confirmation text; updateVoteNum sets it.
     */
    private int currentVote = 0;
    
    @Override
    protected void onFinishInflate() {
        // Children are looked up after inflation has finished, which is why the setup runs here
        // and not in the constructors.
        super.onFinishInflate();
        initViews();
        // Created after initViews; the listeners set there read `adapter` only when an event
        // fires, so the order does not leave them with null.
        adapter = new FormTeamAdapter();
        setController(new FormTeamViewController(this));
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The static flag in CrossServerTeamUtil is true only while this view is attached, and
        // onDetachedFromWindow clears it.
        CrossServerTeamUtil.isInFormTeamView = true;
        GameMain.getInstance().getGameStage().showChatViewForPageCard();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CrossServerTeamUtil.isInFormTeamView = false;
    }

    private void initViews() {
        formalTeamBtn = (Button) this.findViewById(R.id.formal_team_btn);
        buildingTeamBtn = (Button) this.findViewById(R.id.building_team_btn);
        lastBtn = (Button) this.findViewById(R.id.formal_team_last);
        nextBtn = (Button) this.findViewById(R.id.formal_team_next);
        teamPlayerList = (GridView) this.findViewById(R.id.team_player_list);
        formTeamBtn1 = (Button) this.findViewById(R.id.team_btn1);
        formTeamBtn2 = (Button) this.findViewById(R.id.team_btn2);
        formTeamBtn3 = (Button) this.findViewById(R.id.team_btn3);
        formTeamTips = (TextView) this.findViewById(R.id.team_tips);
        
        // The same tip text is set again when the building-team tab is clicked, so both entries
        // into building mode show it.
        formTeamTips.setText(Html.fromHtml("可以按队长群英排名、玩家名搜索队伍<br>队伍确定报名后无法随意解散、退出"));   
        ClickListener listener = new ClickListener();
        formalTeamBtn.setOnClickListener(listener);
        buildingTeamBtn.setOnClickListener(listener);
        formTeamBtn1.setOnClickListener(listener);
        formTeamBtn2.setOnClickListener(listener);
        formTeamBtn3.setOnClickListener(listener);
        lastBtn.setOnClickListener(listener);
        nextBtn.setOnClickListener(listener);
        // Matches the default isBuildingTeam = true; a selected tab gets the formteam_btn_normal
        // background and an unselected one gets the pressed one.
        setButtonState(buildingTeamBtn, true);
        teamPlayerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is kept both here, for the join checks, and in the adapter, for
                // drawing; invalidating redraws the selection mark.
                selectedPosition = position;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
            }
        });
        teamPlayerList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For an empty grid all three counts are 0, so both edge flags come out true.
                if(firstVisibleItem == 0){
                    isReachTop = true;
                }else{
                    isReachTop = false;
                }
                if((firstVisibleItem + visibleItemCount) == totalItemCount){
                    isReachBottom = true;
                }else{
                    isReachBottom = false;
                }
            }
        });
        teamPlayerList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Measures one gesture by its raw screen Y. Example: if 100dp is 200px, a press at
                // 300 and a release at 600 gives a distance of 300 > 200 with a downward move, so
                // a request is sent only if the grid is at its top. Returning false leaves
                // scrolling and item clicks to the GridView.
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mYDown = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    mYUp = (int) event.getRawY();
                    mYDistance = Math.abs(mYUp - mYDown);
                    if (mYDistance > ClientConfig.dip2px(100.0F)) {
                        if (mYUp > mYDown && isReachTop) {
                            // Sends the first row's rank with flag 0. The guard skips negative
                            // rank ids, while the default 0 still passes.
                            if (firstPostionRankId >= 0) {
                                GameMain.getInstance().sendMsgToServer(
                                        ProtocolDefine.makeProtocolMsg(7810,
                                                firstPostionRankId, 0, !isBuildingTeam),
                                        17810);
                            }
                        } else if (mYUp < mYDown && isReachBottom) {
                            // Only a page holding 20 or more rows asks for more. It sends the last
                            // row's rank plus one with flag 1, whereas the next button sends the
                            // last rank itself.
                            if(formTeamMemberModelDatas != null && formTeamMemberModelDatas.length >= 20){
                                GameMain.getInstance().sendMsgToServer(
                                        ProtocolDefine.makeProtocolMsg(7810,
                                                formTeamMemberModelDatas[formTeamMemberModelDatas.length - 1].getArenaRankId()+1,
                                                1, !isBuildingTeam), 
                                        17810);
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
                return false;
            }
        });
    }

    /**
     * Touch-tracking values in raw pixels; only the touch listener above uses them.
     */
    private int mYDown;
    private int mYUp;
    private int mYDistance;
    
    
    @Override
    public void init() {
        // Sorts ascending by arena rank id with FormTeamMemberComparable, so index 0 gives
        // firstPostionRankId. The adapter is attached again and scrolled to the top on every call.
        // An empty or null array clears the grid instead, and both paths end by recomputing the
        // buttons.
        if ( formTeamMemberModelDatas != null && formTeamMemberModelDatas.length > 0 ){
            if ( formTeamMemberModelDatas.length > 1 )
                Arrays.sort(formTeamMemberModelDatas, new FormTeamMemberComparable());
            firstPostionRankId = formTeamMemberModelDatas[0].getArenaRankId();
            adapter.setFormTeamList(formTeamMemberModelDatas);
            teamPlayerList.setAdapter(adapter);
            teamPlayerList.setSelection(0);
        } else {
            adapter.setFormTeamList(null);
            adapter.notifyDataSetInvalidated();
        }
        showButton();
    }

    @Override
    public void setMemberDatas( FormTeamMemberModelData[] datas){
        // Only stores the array; nothing is shown until init runs, so callers set the data first
        // and then call init.
        selectedPosition = -1;
        this.formTeamMemberModelDatas = datas;
    }
    
    @Override
    public void updateVoteNum(int currentVote){
        this.currentVote = currentVote;
    }
    
    @Override
    public void updateName(){
        // buildTeamDialog is assigned only in showBuildTeamDialog, so this call relies on that
        // dialog having been created.
        buildTeamDialog.updateName();
    }
    
    @Override
    public void searchTeamSuccess(){
        // In building mode with no team, this makes showButton pick state 1, and the first button
        // then leads back out of the results.
        isShowSearchResult = true;
        showButton();
    }

    
    private class ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // One shared listener serves all seven buttons and branches on the view id.
            int buttonId = v.getId();
            if(buttonId == R.id.formal_team_btn){
                // Entering formal mode clears the old page, swaps the tab backgrounds and sends
                // 7830. It then asks for rows from the player's own arena rank with flag 1 and
                // true, which is the value !isBuildingTeam gives in this mode. showButton is not
                // called here.
                clearDatas();
                setButtonState(formalTeamBtn, true);
                setButtonState(buildingTeamBtn, false);
                isBuildingTeam = false;
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7830), 
                    17830 );
                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7810,
                        GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData().getArenaRankId(),
                        1, true), 
                        17810 );
                formTeamTips.setText(Html.fromHtml("正式队伍自动参加比赛<br>解散正式队伍需要至少2名玩家投票"));
            }else if(buttonId == R.id.building_team_btn){
                clearDatas();
                setButtonState(buildingTeamBtn, true);
                setButtonState(formalTeamBtn, false);
                isBuildingTeam = true;
                // Building mode starts from the player's own rank, or from 0 when the player's
                // team is already confirmed; its mode boolean is false.
                int initRankId = GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData().getArenaRankId();
                if(GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData().isConfirmed()){
                    initRankId = 0;
                }
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(7810,
                                initRankId, 1, false), 
                                17810);
                formTeamTips.setText(Html.fromHtml("可以按队长群英排名、玩家名搜索队伍<br>队伍确定报名后无法随意解散、退出"));
            }else if(buttonId == R.id.formal_team_last){
                // Steps back from the first row's rank with flag 0, with no check on that value.
                GameMain.getInstance().sendMsgToServer(
                        ProtocolDefine.makeProtocolMsg(7810,
                                firstPostionRankId, 0, !isBuildingTeam), 
                                17810);
            }else if(buttonId == R.id.formal_team_next){
                // Steps forward from the last row's rank with flag 1, but only if a page is
                // loaded.
                if (formTeamMemberModelDatas != null && formTeamMemberModelDatas.length > 0) {
                    GameMain.getInstance().sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(7810,
                                    formTeamMemberModelDatas[formTeamMemberModelDatas.length - 1].getArenaRankId(),
                                    1, !isBuildingTeam), 
                                    17810);
                }
            }else if(buttonId == R.id.team_btn1){
                // The first button's action depends on the state set by showButton: search dialog,
                // leave results, invite, or request 7818.
                if (state == 0 ) {
                    if( !isShowSearchDialog )
                        showSearchTeamDialog();
                } else if( state == 1 ){
                    // Leaving the search results clears the flag first and then reloads around the
                    // first row. refreshTeamDatas(false) sets the selection to row 0 when the
                    // list has rows, and otherwise starts from the player's own rank.
                    isShowSearchResult = false;
                    refreshTeamDatas(false);
                } else if( state == 2 || state == 3 ) {
                    // MsgDialog is a shared instance; its confirm callback sends 7817 and then
                    // closes it. Cancelling sends nothing.
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setMessage("系统将在您当前所在的聊天频道发出组队邀请，确定要发送吗？");
                    msgDialog.setConfirm("").setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7817), 
                                            17817);
                                    msgDialog.close();
                                }
                            }
                    );
                    msgDialog.showAuto();
                } else if( state == 4 ){
                    // State 4 sends 7818 at once, without a confirmation dialog.
                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7818), 
                            17818 );
                }
            } else if ( buttonId == R.id.team_btn2 ){
                // The second button opens the build dialog when the player has no team (states 0
                // and 1), and the organize dialog otherwise.
                if ( state == 0 || state == 1 ){
                    if ( !isShowBuildDialog )
                        showBuildTeamDialog();
                } else if ( state == 2 || state == 3 || state == 4 ){
                    if ( !isShowOrganizeDialog )
                        showOrganizeTeamDialog();
                } 
            } else if ( buttonId == R.id.team_btn3 ){
                // Joining is checked in this order: a page exists, a row is selected, the join
                // cooldown has passed, the arena condition is met, then the password type decides
                // how to send 7803.
                if ( state == 0 || state == 1 ){
                    if( formTeamMemberModelDatas == null ){
                        ToastMgr.getInstance().showToast("没有队伍可加入");
                        return;
                    } else if ( selectedPosition == -1 ){
                        ToastMgr.getInstance().showToast("请先选择要加入的队伍");
                        return;
                    }   
                    if (isKicked()) {
                        ToastMgr.getInstance().showToast("您已被移出该队伍，请10分钟后再尝试加入");
                        return;
                    }
                    // Safe to index here because the checks above returned when selectedPosition
                    // was -1.
                    FormTeamMemberModelData formTeamMemberModelData = getFormTeamMemberModelData();   
                    // A condition of 0 or less means no limit. Otherwise a player whose rank
                    // number is larger is refused. Example: with a condition of 50, rank 80 is
                    // refused and rank 30 may join.
                    if(formTeamMemberModelData.getArenaCondition() > 0 ){
                        if( GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getRank() > formTeamMemberModelData.getArenaCondition()){
                            ToastMgr.getInstance().showToast("未满足加入条件");
                            return;
                        }
                    }
                    
                    final int teamId = formTeamMemberModelData.getTeamId();
                    int passwordType = formTeamMemberModelData.getPassword();
                    // Password type 0 joins with an empty phrase; type 1 asks for one; any other
                    // value sends nothing.
                    if ( passwordType == 0 ){
                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7803, teamId, "", ServerInfo.connectedServerInfo.getName()), 
                                17803);
                    } else if ( passwordType == 1){
                        final MsgDialog msgDialog = MsgDialog.getInstance();
                        msgDialog.setMessage("该队伍加入需要验证口令");
                        msgDialog.setEditText("");
                        msgDialog.setConfirm("").setOnClickListener(
                                new View.OnClickListener() {
                                    public void onClick(View v) {
                                        String enterStr = msgDialog.getEditString();
                                        // A phrase that is blank after trimming only shows a
                                        // toast. Otherwise the untrimmed text is sent, and the
                                        // dialog closes in both cases.
                                        if(enterStr.trim().equals("")){
                                            ToastMgr.getInstance().showToast("口令不正确");
                                        }else{
                                            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7803, teamId, enterStr, ServerInfo.connectedServerInfo.getName()), 
                                                    17803);
                                        }
                                        msgDialog.close();
                                    }
                                }
                        );
                        msgDialog.showAuto();
                    }
                } else if ( state == 2 ) {
                    // State 2, a member of an unconfirmed team, asks for confirmation before
                    // sending 7804.
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setMessage("确定要退出队伍吗？");
                    msgDialog.setConfirm("").setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7804), 
                                            17804);
                                    msgDialog.close();
                                }
                            }
                    );
                    msgDialog.showAuto();
                } else if( state == 3 ) {
                    // State 3, the first listed member of an unconfirmed team, asks for
                    // confirmation before sending 7806.
                    final MsgDialog msgDialog = MsgDialog.getInstance();
                    msgDialog.setMessage("确定报名后队伍将成为正式队伍，并一直维持到下周一凌晨五点。队长无法解散队伍，无法移除队员。要解散队伍只能通过投票，确定报名吗？");
                    msgDialog.setConfirm("").setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7806), 
                                            17806);
                                    msgDialog.close();
                                }
                            }
                    );
                    msgDialog.showAuto();
                } else if( state == 4 ){
                    // A vote is blocked if the player's own slot in the vote list is already 1.
                    // The message shows the last count passed to updateVoteNum, and the callback
                    // closes the dialog before sending 7805 with 1.
                    if( isVoted() ){
                        ToastMgr.getInstance().showToast("您已投票");
                    }else{
                        final MsgDialog msgDialog = MsgDialog.getInstance();
                        msgDialog.setMessage(String.format("投票解散的票数达到2票，队伍就会解散\n解散队伍后，原队伍将被除名，不会参与排名\n确定要投票吗？当前票数：%s", currentVote));
                        msgDialog.setConfirm("").setOnClickListener(
                                new View.OnClickListener() {
                                    public void onClick(View v) {
                                        msgDialog.close();
                                        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7805, 1), 
                                                17805);
                                    }
                                }
                        );
                        msgDialog.showAuto();
                    }
                }
            }
        }
    }
    public void showBuildTeamDialog(){
        // Each call inflates a new dialog, gives it this view as parent so it can call back, sets
        // the default team name and puts it in the stage's main window. closeBuildTeamDialog
        // clears the window again.
        buildTeamDialog = (BuildTeamDialog) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.build_team_dialog, null);
        buildTeamDialog.setParent(this);
        FormTeamPlayerSystemInfoModelData playerSystemInfoModelData = GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData();
        buildTeamDialog.setName(playerSystemInfoModelData.getDefaultTeamName());
        isShowBuildDialog = true;
        GameMain.getInstance().getGameStage().setMainWindow(buildTeamDialog, true);
    }
    
    public void showOrganizeTeamDialog(){
        // Loads the current self-team model into the new dialog before it is shown, so the dialog
        // reflects the latest model at the moment it opens.
        organizeTeamDialog = (OrganizeTeamDialog) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.organize_team_dialog, null);
        organizeTeamDialog.setParent(this);
        FormTeamSelfInfoModelData selfInfoModelData = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData();
        organizeTeamDialog.loadFormTeamSelfInfo(selfInfoModelData);
        isShowOrganizeDialog = true;
        GameMain.getInstance().getGameStage().setMainWindow(organizeTeamDialog, true);
    }
    
    public void showSearchTeamDialog(){
        // Unlike the other two dialogs, this one needs no model data before it is shown.
        searchTeamDialog = (SearchTeamDialog) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.search_team_dialog, null);
        searchTeamDialog.setParent(this);
        isShowSearchDialog = true;
        GameMain.getInstance().getGameStage().setMainWindow(searchTeamDialog, true);
    }
    
    @Override
    public void closeBuildTeamDialog(){
        // All three close methods empty the same main window, but each clears only its own flag.
        GameMain.getInstance().getGameStage().setMainWindow(null, true);
        isShowBuildDialog = false;
    }
    
    @Override
    public void closeOrganizeTeamDialog(){
        GameMain.getInstance().getGameStage().setMainWindow(null, true);
        isShowOrganizeDialog = false;
    }
    
    @Override
    public void closeSearchTeamDialog(){
        GameMain.getInstance().getGameStage().setMainWindow(null, true);
        isShowSearchDialog = false;
    }
    
    /**
     * Selected tabs get the formteam_btn_normal background and unselected tabs get
     * formteam_btn_pressed.
     */
    public void setButtonState( Button button, boolean isSelected ){
        if (isSelected){
            button.setBackgroundResource(R.drawable.formteam_btn_normal);
        }else{
            button.setBackgroundResource(R.drawable.formteam_btn_pressed);
        }
    }
    @Override
    public void showButton(){
        // All buttons are made visible first, so every branch below only has to hide them or set
        // their text.
        formTeamBtn1.setVisibility(View.VISIBLE);
        formTeamBtn2.setVisibility(View.VISIBLE);
        formTeamBtn3.setVisibility(View.VISIBLE);
        FormTeamSelfInfoModelData formTeamSelfInfoModelData = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData();
        // The player counts as having no team when there is no self-team model, or when the player
        // system model's team id is negative.
        if( formTeamSelfInfoModelData == null 
                || (formTeamSelfInfoModelData != null && 
                GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData().getTeamId() < 0) ){
            
            if(isBuildingTeam){
                if(!isShowSearchResult){
                    formTeamBtn1.setText("搜索队伍");
                    formTeamBtn2.setText("建立队伍");
                    formTeamBtn3.setText("加入队伍");
                    state = 0;
                }else{
                    formTeamBtn1.setText("返回");
                    formTeamBtn2.setText("建立队伍");
                    formTeamBtn3.setText("加入队伍");
                    state = 1;
                }
            }else{
                // In formal mode without a team, and in the other hidden cases below, `state`
                // keeps whatever value it had before.
                formTeamBtn1.setVisibility(View.GONE);
                formTeamBtn2.setVisibility(View.GONE);
                formTeamBtn3.setVisibility(View.GONE);
            }
        }else{
            if(!formTeamSelfInfoModelData.isConfirmed()){
                if(isBuildingTeam){
                    // The first id in the member list is compared with the player's id; a match
                    // gives state 3, and any other member gives state 2.
                    if(formTeamSelfInfoModelData.getMemberList()[0] == GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId()){
                        formTeamBtn1.setText("组队邀请");
                        formTeamBtn2.setText("我的队伍");
                        formTeamBtn3.setText("确定报名");
                        state = 3;
                    }else{
                        formTeamBtn1.setText("组队邀请");
                        formTeamBtn2.setText("我的队伍");
                        formTeamBtn3.setText("退出队伍");
                        state = 2;
                    }
                }else{
                    formTeamBtn1.setVisibility(View.GONE);
                    formTeamBtn2.setVisibility(View.GONE);
                    formTeamBtn3.setVisibility(View.GONE);
                }
            }else{
                // A confirmed team shows no actions in building mode, and shows state 4 actions in
                // formal mode.
                if(isBuildingTeam){
                    formTeamBtn1.setVisibility(View.GONE);
                    formTeamBtn2.setVisibility(View.GONE);
                    formTeamBtn3.setVisibility(View.GONE);
                }else{
                    formTeamBtn1.setText("展示队伍");
                    formTeamBtn2.setText("我的队伍");
                    formTeamBtn3.setText("投票解散");
                    state = 4;
                }
            }
        }
    }
    
    
    private boolean isKicked(){
        // The kicked-team ids and their cooldown ends are parallel arrays read by the same index.
        // A match counts while its end is at or after the server time. Example: an end of 1000
        // blocks at time 900 but not at 1001.
        int teamId = getFormTeamMemberModelData().getTeamId();
        FormTeamPlayerSystemInfoModelData data = GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData();
        for(int i =0; i< data.getBeKickedTeamList().length;i++){
            if(teamId == data.getBeKickedTeamList()[i]){
                long beKickedCd = data.getBeKickedCdList()[i];
                if( beKickedCd >= GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()){
                    return true;
                }
            }
        }
        return false;
    }
    
    private boolean isVoted(){
        // Finds the player's index in the member list and reads the vote list at that same index,
        // where 1 counts as voted.
        boolean isMine = false;
        FormTeamSelfInfoModelData data = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData();
        for(int i = 0; i< data.getMemberList().length;i++){
            if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() == data.getMemberList()[i]){
                if(data.getVoteList()[i] == 1){//已投票
                    isMine = true;
                    break;
                }
            }
        }
        return isMine;
    }
    
    private FormTeamMemberModelData getFormTeamMemberModelData(){
        // Callers must make sure the array is set and selectedPosition is a valid index.
        return formTeamMemberModelDatas[selectedPosition];
    }
    
    @Override
    public void refreshTeamDatas( boolean isSelf){
        int arenaRankId;
        // The player's own rank is used when asked for, or when there are no rows. Otherwise the
        // first row is selected and its rank is used. The request always carries flag 1 and false,
        // whatever mode is shown.
        if(isSelf || formTeamMemberModelDatas == null || formTeamMemberModelDatas.length == 0){
            arenaRankId = GameModel.getInstance().getModelDataRoot().getFormTeamPlayerSystemInfoModelData().getArenaRankId();
        }else{
            selectedPosition = 0;
            arenaRankId = getFormTeamMemberModelData().getArenaRankId();
        }
        GameMain.getInstance().sendMsgToServer(
                ProtocolDefine.makeProtocolMsg(7810,
                arenaRankId, 1, false), 
                17810);
    }
    
    @Override
    public void refreshSelfTeamData(){
        // Sends 7801 with no arguments; its reply code is 17801.
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7801), 
                17801);
    }

    @Override
    public void clearDatas(){
        // Empties the page and the grid, but leaves selectedPosition and firstPostionRankId as
        // they were.
        this.formTeamMemberModelDatas = null;
        adapter.setFormTeamList(null);
        adapter.notifyDataSetInvalidated();
    }
    
    static class FormTeamMemberComparable implements Comparator<FormTeamMemberModelData> {
        public int compare(FormTeamMemberModelData object1,
                FormTeamMemberModelData object2) {
            // Orders ascending by arena rank id using comparisons rather than subtraction, so
            // extreme values cannot overflow. Example: 5 against 12 gives -1, so rank 5 comes
            // first.
            return object1.getArenaRankId() > object2.getArenaRankId() ? 1 : 
                (object1.getArenaRankId() < object2.getArenaRankId()? -1 : 0) ;
        }
    }
}
