/*
 * Runs a badge decomposition panel with a grid of decomposable badges taken from BadgeUtil and six
 * fixed slots for the badges chosen to be decomposed. decomposeBadge mirrors the six slot
 * ImageViews index by index, and null marks an empty slot. Tapping a grid badge fills the first
 * empty slot, and tapping a slot empties it. Each change rebuilds the grid without the slotted
 * badges, redraws the slots and recomputes the piece reward. The decompose button sends the
 * slotted badges' ids to the server as message 7209, and successDecompose, called by the
 * controller on a successful 17209 reply, empties every slot.
 */
package com.pelmebex.sanguo.view.badge.decompose;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgePiecesConfigRawDataMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.badge.BadgeUtil;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;

import org.json.JSONArray;

public class BadgeDecomposeView extends GameViewBase<IBadgeDecomposeView> implements IBadgeDecomposeView,View.OnLongClickListener,View.OnClickListener {
	/**
	 * Holds one entry per slot in decompose. The capacity of 6 does not set the size:
	 * onFinishInflate adds six nulls, and after that only set() is used, so the size stays 6.
	 */
	ArrayList<Badge> decomposeBadge = new ArrayList<Badge>(6);
	LinearLayout badge_decompose_list;
	TextView badgePieceCount,badge_decompose_reward;
	/**
	 * Sum of pieces for the current slots, computed by updatePeiceInfo and reused by the success
	 * toast in successDecompose.
	 */
	private int reward;
	ImageView[] decompose;
	/**
	 * Decomposable badges not currently in a slot, rebuilt by each updateBadgeList call.
	 */
	ArrayList<Badge>badgeList;
	Button badge_decompose_btn,badge_decompose_addAll;
	
	public BadgeDecomposeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		decompose = new ImageView[6];
		badge_decompose_list = (LinearLayout)findViewById(R.id.badge_decompose_list);
		badgePieceCount = (TextView)findViewById(R.id.badge_piece_count);
		badge_decompose_reward = (TextView)findViewById(R.id.badge_decompose_reward);
		badge_decompose_btn = (Button)findViewById(R.id.badge_decompose_btn);
		badge_decompose_addAll = (Button)findViewById(R.id.badge_decompose_addAll);
		decompose[0] = (ImageView)findViewById(R.id.badge_decompose_img_1);
		decompose[1] = (ImageView)findViewById(R.id.badge_decompose_img_2);
		decompose[2] = (ImageView)findViewById(R.id.badge_decompose_img_3);
		decompose[3] = (ImageView)findViewById(R.id.badge_decompose_img_4);
		decompose[4] = (ImageView)findViewById(R.id.badge_decompose_img_5);
		decompose[5] = (ImageView)findViewById(R.id.badge_decompose_img_6);
		for(int i = 0;i < decompose.length;i++){
			// A slot tap clears that slot's image and tag, then removes its badge from
			// decomposeBadge, which rebuilds the grid and slots. Taps on empty slots do nothing.
			decompose[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Badge badge = (Badge)v.getTag();
					if(null != badge){
						Log.i("decompose", v.getTag() + "");
						((ImageView)v).setImageBitmap(null);
						v.setTag(null);
						Log.i("decompose", v.getTag() + "");
						removeDecomposeBadge(badge);
					}
					
				}
			});
			decompose[i].setOnLongClickListener(this);
			// Grows decomposeBadge to six nulls so that get(i) and set(i) work by slot index.
			// isFull, addDecomposeBadge and updateDecomposeBadge all depend on this.
			decomposeBadge.add(i, null);
		}
		badge_decompose_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 decomposeReq();
			}
		});
		
		badge_decompose_addAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addAllToBadgeList();
			}
		});
		Log.i("decompose", "size=" + decomposeBadge.size() + "   decomposeBadeg > " + decomposeBadge.toString());
		setController(new BadgeDecomposeViewController(this));
		updateBadgeList();
		
		badgePieceCount.setText(Html.fromHtml(String.format("拥有徽章碎片: %1$d", GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber())));
		// No slot is filled yet, so the reward starts at 0.
		badge_decompose_reward.setText(Html.fromHtml(String.format("分解获得碎片<font color='#FF9422'>  %1$s</font>", 0)));
	}
	
	/**
	 * Returns early with a toast when the grid is empty or every slot is full. Otherwise it offers
	 * each badge of quality 2 or lower in grid order, and addDecomposeBadge ignores any offer once
	 * no slot is free. For example, eight quality-1 badges fill all six slots and leave two in the
	 * grid.
	 */
	private void addAllToBadgeList(){
		if(0 == badgeList.size()){
			ToastMgr.getInstance().showToast("高品质徽章需手动选择分解");
		}else if(isFull()){
			ToastMgr.getInstance().showToast("分解栏已满");
		}else{
			for(int i = 0;i < badgeList.size();i++){
				BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(badgeList.get(i).getRawId());
				Log.i("ex", "raw="+raw.toString());
				if(raw.getQuality() <= 2){
					addDecomposeBadge(badgeList.get(i));
				}
			}
			updateBadgeList();
			updateDecomposeBadge();
			// badgeList has just been rebuilt without the slotted badges. Any badge still in it
			// while a slot is free must be above quality 2, so the user is told to pick those by
			// hand.
			if(!isFull() && badgeList.size() > 0){
				ToastMgr.getInstance().showToast("高品质徽章需手动选择分解");
			}
		}
	}
	
	/**
	 * Returns true only when all six slots hold a badge.
	 */
	private boolean isFull(){
		for(int i = 0;i < decompose.length;i++){
			if(null == decomposeBadge.get(i)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Number of filled slots, from 0 to 6.
	 */
	private int getDecomposeCount(){
		int count = 0;
		for(int i = 0;i < decompose.length;i++){
			if(null != decomposeBadge.get(i)){
				count++;
			}
		}
		return count;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	//更新背包中的徽章列表，可分解徽章列表
	@Override
	public void updateBadgeList(){
		Log.i("upgrade", "updateBadgeList()");
		badge_decompose_list.removeAllViews();
		LinearLayout content = new LinearLayout(getContext());
		content.setGravity(Gravity.CENTER_VERTICAL);
		// Builds a fresh list on each call. removeAll then drops badges already in a slot by
		// equals(), so a slotted badge never appears twice.
		badgeList = BadgeUtil.getDecomposeBagde();
		Log.i("007", badgeList.toString());
		badgeList.removeAll(decomposeBadge);
		Log.i("007", badgeList.toString());
		Log.i("007", GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList().toString());
		// Lays out two badges per row. With three badges, i=1 closes the first row and i=2, being
		// even and last, adds a half row. With two badges no empty row is added, and with none
		// nothing is added.
		for(int i = 0;i < badgeList.size();i++){
			Badge badge = badgeList.get(i);
			ImageView img = new ImageView(getContext());
			img.setClickable(true);
			img.setLongClickable(true);
			img.setTag(badge);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(3, 3, 3, 3);
			// In high definition mode images are 50dp square with 2dp margins. Otherwise, when
			// Common.getTypes() is 1, they are 48 pixels with 2 pixel margins, and in every other
			// case they wrap their content with 3 pixel margins.
			if (ClientConfig.isHighDefinitionMode()) {
				params.width = ClientConfig.dip2px(50);
				params.height = ClientConfig.dip2px(50);
				params.setMargins(ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2));
			}
			else if(Common.getTypes() == 1){
				params.width = 48;
				params.height = 48;
				params.setMargins(2, 2, 2, 2);
			}
			img.setBackgroundDrawable(new BitmapDrawable(getResources(),BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(badge.getRawId()).getPictureId())));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setLayoutParams(params);
			// Grid images use this view's listeners: a tap slots the badge and a long press posts
			// its details message.
			img.setOnLongClickListener(this);
			img.setOnClickListener(this);
			content.addView(img);
			// two badges per row
			if(i%2 != 0){
				badge_decompose_list.addView(content);
				content = new LinearLayout(getContext());
			}else{
				if(i == (badgeList.size()-1)){
					badge_decompose_list.addView(content);
				}
			}
		}
		
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Posts message -7301 with the tapped badge to the main thread. Returning true consumes
		// the long press so the normal click does not also fire.
		if(null != v.getTag()){
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7301, v.getTag()));
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if(isFull()){
			ToastMgr.getInstance().showToast("分解栏已满");
		}else{
			// Called only while at least one slot is free.
			addDecomposeBadge((Badge)v.getTag());
			updateBadgeList();
			updateDecomposeBadge();
		}
	}
	
	//添加分解栏中的徽章
	private void addDecomposeBadge(Badge badge){
		// Puts the badge into the lowest empty slot unless an equal badge is already slotted.
		// Nothing changes when the badge is a duplicate or no slot is free.
		for(int i = 0;i < decompose.length;i++){
			boolean flag = decomposeBadge.contains(badge);
			if(!flag && null == decomposeBadge.get(i)){
				decomposeBadge.set(i, badge);
				return;
			}
		}
	}
	
	//移除分解栏徽章
	private void removeDecomposeBadge(Badge badge){
		Log.i("decompose", "size=" + decomposeBadge.size() + "   decomposeBadeg > " + decomposeBadge.toString());
		// Clears the first slot whose badge equals this one. When none matches, the list is
		// unchanged but both views are still redrawn.
		int index = decomposeBadge.indexOf(badge);
		if(-1 != index){
			decomposeBadge.set(index, null);
		}
		Log.i("decompose", "size=" + decomposeBadge.size() + "   decomposeBadeg > " + decomposeBadge.toString());
		updateBadgeList();
		updateDecomposeBadge();
	}
	
	@Override
	public void updateDecomposeBadge() {
		Log.i("decompose", "updateDecomposeBadge()");
		// Redraws each slot from decomposeBadge and stores the badge as its tag, which the slot
		// tap listener reads back. The reward is then recomputed.
		for(int i = 0;i < decompose.length;i++){
			if(null == decomposeBadge.get(i)){
				decompose[i].setImageDrawable(null);
				decompose[i].setTag(null);
			}else{
				decompose[i].setImageDrawable(new BitmapDrawable(getResources(),BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(decomposeBadge.get(i).getRawId()).getPictureId())));
				decompose[i].setTag(decomposeBadge.get(i));
			}
		}
		updatePeiceInfo();
	}
	
	@Override
	public void decomposeReq() {
		// Quality 4 or higher sets both flags, so the red check has to come before the yellow one.
		// For example, slots of quality 1 and 3 get a plain confirm, a quality-4 slot requires
		// typing OK, and slots all of quality 2 or lower send the request at once.
		boolean isContainRedBadge = false;
		boolean isContainYellowBadge = false;
		JSONArray ja = new JSONArray();
		for(int i = 0;i < decompose.length;i++){
			if(null != decomposeBadge.get(i)){
				BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(decomposeBadge.get(i).getRawId());
				Log.i("decompose", "decomposeReq() "+decomposeBadge.get(i).toString()+"  raw="+raw.toString());
				if(raw.getQuality() >= 4){
					isContainRedBadge = true;
				}
				if(raw.getQuality() >= 3){
					isContainYellowBadge = true;
				}
				// Ensure ids are collected in slot order, and empty slots are skipped.
				ja.put(decomposeBadge.get(i).getEnsureId());
			}
		}
		if(0 ==  ja.length()){
			ToastMgr.getInstance().showToast("请选择分解徽章");
		}else{
			final MsgDialog msgDialog = MsgDialog.getInstance();
			if(isContainRedBadge){
				msgDialog.setMessage("分解碎片中有红色以上品质徽章，输入 OK 继续分解？");
				msgDialog.setEditText("");
				msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String s = msgDialog.getEditString();
						s = s.trim();
						// Accepts "ok" in any letter case once surrounding whitespace is trimmed.
						// Any other text keeps the dialog open and shows a toast.
						if("ok".equalsIgnoreCase(s)){
							GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7209, ja),
									17209);
							msgDialog.close();
						}else{
							ToastMgr.getInstance().showToast("输入错误，请重新输入");
						}
					}
				});
				msgDialog.show();
			}else if(isContainYellowBadge){
				msgDialog.setMessage("分解徽章中有金色品质徽章，是否继续分解？");
				msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7209, ja),
								17209);
						msgDialog.close();
					}
				});
				msgDialog.show();
			}else{
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7209, ja),
						17209);
			}
		}
	}
	
	@Override
	public void decomposeResp(){
		
	}
	//更新徽章碎片信息
	private void updatePeiceInfo(){
		badgePieceCount.setText(Html.fromHtml(String.format("拥有徽章碎片: %1$d", GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgePieceNumber())));
		// Each slotted badge adds the configured return for its quality, at index quality minus 1.
		// Two quality-1 badges and one quality-3 badge give 2 × pieces[0] + pieces[2].
		reward = 0;
		for(int i = 0;i < decompose.length;i++){
			if(null != decomposeBadge.get(i)){
				BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(decomposeBadge.get(i).getRawId());
				reward +=  BadgePiecesConfigRawDataMgr.getInstance().getData().getTear_return_pieces()[raw.getQuality()-1];
			}
		}
		badge_decompose_reward.setText(Html.fromHtml(String.format("分解获得碎片<font color='#FF9422'>  %1$s</font>", reward)));
	}
	
	@Override
	public void successDecompose(){
		// The toast uses the reward from before the slots are cleared. updateDecomposeBadge then
		// recomputes the reward as 0.
		ToastMgr.getInstance().showToast(String.format("分解成功，获得徽章碎片*%s", reward));
		for(int i = 0;i < decompose.length;i++){
			decomposeBadge.set(i, null);
		}
		updateDecomposeBadge();
		updateBadgeList();
	}

}
