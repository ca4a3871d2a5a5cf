/*
 * Backs a list of charge-ranking rows. The caller passes in an array of ranking records through
 * the setter and sets `count`. Each row shows the rank, the player's name, the kingdom, the
 * activity points and a "view reward" link. Clicking the link opens the award page and posts the
 * row index to the main thread. Clicking the name sends a server request carrying that player's
 * name.
 */
package com.pelmebex.sanguo.view.ranklist;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.chargeRankling.ChargeRanklingModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.playerInfo.rechargeExpendRanklist.RechargeExpendRanklistActivityCreator;

 public class RankListAdapter extends BaseAdapter {
	 public LayoutInflater inflater;
	 /**
	  * Row count the list reports. It starts at 0 and the data setter does not change it, so it
	  * must be set separately and must not exceed the array length.
	  */
	 public int count=0;
	 public ChargeRanklingModelData[] ranklistarray;
	 
	 public RankListAdapter(Context context){
		 inflater=LayoutInflater.from(context);
	 }
	 
	 public void setChargeRanklistModelData(ChargeRanklingModelData[] datas){
		 this.ranklistarray=datas;
	 }

	 @Override
	 public int getCount() {
		 // Returns `count` rather than `ranklistarray.length`, so rows beyond `count` are never
		 // requested.
		 return this.count;
	 }

	 @Override
	 public Object getItem(int position) {
		 return ranklistarray[position];
	 }

	 @Override
	 public long getItemId(int position) {
		 return position;
	 }

	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
		 ViewHold viewHold;
		 if(convertView==null){
			 viewHold = new ViewHold();
			 // Only fresh rows are inflated and looked up. Recycled views reuse the holder stored
			 // in their tag.
			 convertView=inflater.inflate(R.layout.recharge_ranklist_list_item, null);
			 viewHold.recharge_ranklist_item_mc=(TextView)convertView.findViewById(R.id.recharge_ranklist_item_mc);
			 viewHold.recharge_ranklist_item_xm=(TextView)convertView.findViewById(R.id.recharge_ranklist_item_xm);
			 viewHold.recharge_ranklist_item_gj=(TextView)convertView.findViewById(R.id.recharge_ranklist_item_gj);
			 viewHold.recharge_ranklist_item_jb=(TextView)convertView.findViewById(R.id.recharge_ranklist_item_jb);
			 viewHold.recharge_ranklist_item_ckjl=(TextView)convertView.findViewById(R.id.recharge_ranklist_item_ckjl);
			 convertView.setTag(viewHold);
		 }else{
			 viewHold=(ViewHold)convertView.getTag();
		 }
		 // Indexes the array directly, so the array must be set and hold at least `count` entries
		 // before the list draws.
		 final ChargeRanklingModelData dataModel=ranklistarray[position];
		 viewHold.recharge_ranklist_item_mc.setText(String.format("第%s名", dataModel.getRank()));
		 // The name is HTML-escaped before being wrapped in underline markup, so characters such
		 // as '<' in a name show as text instead of being parsed.
		 viewHold.recharge_ranklist_item_xm.setText(Html.fromHtml("<u>"+TextUtils.htmlEncode(dataModel.getName())+"</u>"));
		 String kindomName=KindomDefine.getName((byte) dataModel.getKingdom());
		 // An empty name from `KindomDefine` is shown as "--" instead of a blank cell.
		 if(kindomName.equals("")){
			 kindomName="--";
		 }
		 viewHold.recharge_ranklist_item_gj.setText(kindomName);
		 String integral = dataModel.getActivityPoint()+"";
		 // Zero points become "--". For example, `getActivityPoint()` of 0 gives "0", which then
		 // shows "--". All points are also hidden while `Help.recharge` equals that ranking title.
		 if(integral.equals("0")||Help.recharge.equals("单服充值金币排行")){
			 integral="--";
		 } 
		 viewHold.recharge_ranklist_item_jb.setText(integral);
		 viewHold.recharge_ranklist_item_ckjl.setText(Html.fromHtml("<u>查看奖励</u>"));
		 // Listeners are replaced on every bind, so a recycled row always captures its current
		 // `position` and `dataModel`, not those of the row it used to show.
		 viewHold.recharge_ranklist_item_ckjl.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 RechargeExpendRanklistActivityCreator.showQuestPagecard(RechargeExpendRanklistActivityCreator.AWARD_RANKLIST);
				 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6700,RechargeExpendRanklistActivityCreator.AWARD_RANKLIST));
				 // The controller's -6701 handler receives this index and passes it to the view as
				 // the selected list item.
				 GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-6701,position));
			 }
		 });
		 viewHold.recharge_ranklist_item_xm.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 // Sends protocol 407 with the clicked player's name and waits for reply 10403.
				 GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407,dataModel.getName()) , 10403);
			 }
		 });
		 return convertView;
	 }

	 class ViewHold{
		 public TextView recharge_ranklist_item_mc;
		 public TextView recharge_ranklist_item_xm;
		 public TextView recharge_ranklist_item_gj;
		 public TextView recharge_ranklist_item_jb;
		 public TextView recharge_ranklist_item_ckjl;
	 }

 }
