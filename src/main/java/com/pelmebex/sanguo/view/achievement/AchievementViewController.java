/*
 * Passes server and local messages to the achievement view while it is attached to the window.
 * BindProcessor's annotated methods are bound for both data and messages on attach, and every
 * binding is dropped on detach. Each server handler reads a JSON array whose element 0 is a result
 * code and reacts only to the codes its switch lists, so any other code is ignored apart from
 * logging.
 */
package com.pelmebex.sanguo.view.achievement;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.achievement.AchievementModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class AchievementViewController
  extends GameViewControllerBase<IAchievementView>
{
  private static final String TAG = AchievementViewController.class.getSimpleName();
  private BindProcessor _bindProcessor = new BindProcessor();
  private BindManager _bindManager = new BindManager(this._bindProcessor);
  
  public AchievementViewController(IAchievementView v)
  {
    super(v);
  }
  
  public void onViewAttachedToWindow()
  {
    super.onViewAttachedToWindow();
    this._bindManager.bindIBindableToData(this._bindProcessor);
    this._bindManager.bindIBindableToMessage(this._bindProcessor);
  }
  
  public void onViewDetachedFromWindow()
  {
    super.onViewDetachedFromWindow();
    this._bindManager.unbindAll();
  }
  
  class BindProcessor
    implements IBindable
  {
    public boolean isBindValid()
    {
      return true;
    }
    
    /**
     * Local message -7101 is posted by AchievementViewCreator when the screen opens; it rebuilds
     * the category buttons.
     */
    @BindToMessage(value=-7101)
    public void RECEIVE_ACHIEVEMENT_SHOW_ITEM_LIST(Message msg)
    {
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "RECEIVE_ACHIEVEMENT_SHOW_ITEM_LIST");
      }
      AchievementViewController.this.getViewInterface().showAchievementDatas();
    }
    
    /**
     * Reply to request 7100, which is sent with category -1 when a tab opens; on code 0, element 1
     * is the next allowed show time used by the view's cooldown check.
     */
    @BindToMessage(value=17100)
    public void receive_achievement_update_player_info_resp(Message msg)
    {
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "achievement_update_player_info_resp");
      }
      JSONArray ja = (JSONArray)msg.obj;
      int resultCode = ja.optInt(0);
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "resultCode[" + resultCode + "]");
      }
      switch (resultCode)
      {
      case 0: 
        long nextShowTimestamp = ja.optLong(1);
        AchievementViewController.this.getViewInterface().setNextShowTimestamp(nextShowTimestamp);
        break;
      }
    }
    
    @BindToMessage(value=17102)
    public void receive_achievement_show_resp(Message msg)
    {
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "receive_achievement_show_resp");
      }
      JSONArray ja = (JSONArray)msg.obj;
      int resultCode = ja.optInt(0);
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "resultCode[" + resultCode + "]");
      }
      // Only codes 0 and 4 give feedback; other codes show nothing.
      switch (resultCode)
      {
      case 0: 
        ToastMgr.getInstance().showToast("展示成功");
        break;
      case 4: 
        ToastMgr.getInstance().showToast("需领取奖励后才能展示该成就。");
      }
    }
    
    @BindToMessage(value=17101)
    public void receive_achievement_get_reward_resp(Message msg)
    {
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "receive_achievement_get_reward_resp");
      }
      JSONArray ja = (JSONArray)msg.obj;
      int resultCode = ja.optInt(0);
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "resultCode[" + resultCode + "]");
      }
      switch (resultCode)
      {
      // The view updates first; element 1 tells whether all rewards are collected, and when it is
      // false a local -212 message with argument 22 is posted.
      case 0: 
        AchievementViewController.this.getViewInterface().onRewardClaimed();
        boolean isGetAllRewards = ja.optBoolean(1);
        if (!isGetAllRewards) {
          GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212, 22));
        }
        break;
      case 4: 
        ToastMgr.getInstance().showToast("需要完成该成就才能取得奖励。");
        break;
      case 5: 
        ToastMgr.getInstance().showToast("该成就奖励已经领取过。");
      }
    }
    
    @BindToMessage(17104)
    public void receive_achievement_update_achievements_resp(Message msg)
    {
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "receive_achievement_update_achievements_resp");
      }
      JSONArray ja = (JSONArray)msg.obj;
      int resultCode = ja.optInt(0);
      if (Log.enable) {
        Log.e(AchievementViewController.TAG, "resultCode[" + resultCode + "]");
      }
      switch (resultCode)
      {
      case 0: 
        // Element 1 is an array of category entries and only the first is read: entry[0] is the
        // category index and entry[1] its achievement list or null. For [0, [[3, [...]]]]
        // rewardIndex becomes 3, the buttons are rebuilt with button 3 highlighted, and the sorted
        // list is cached under 3 and shown.
        JSONArray categoryEntry = ja.optJSONArray(1).optJSONArray(0);
        int index = categoryEntry.optInt(0);
        AchievementUtil.rewardIndex = index;
        // Buttons are rebuilt before the list is shown so that the highlighted button, whose tag
        // row taps and claims use, is the one for this index.
        AchievementViewController.this.getViewInterface().showAchievementDatas();
        if (categoryEntry.optJSONArray(1) == null)
        {
          AchievementViewController.this.getViewInterface().clearViews();
        }
        else
        {
          AchievementModelData[] achievementModelDatas = GameModel.getGson().fromJson(categoryEntry.optJSONArray(1).toString(), AchievementModelData[].class);
          AchievementUtil.addAchievementDatas(index, AchievementUtil.sort(achievementModelDatas));
          AchievementViewController.this.getViewInterface().showAchievementInfo(AchievementUtil.achievementModelDatas.get(index));
        }
        break;
      }
    }
  }
}
