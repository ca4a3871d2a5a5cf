/*
 * Shows one tab of achievements: a column of category buttons built from the raw type table, and a
 * list of the chosen category's achievements with buttons to claim a reward or show the
 * achievement. Category arrays are kept in the static AchievementUtil.achievementModelDatas store,
 * looked up by the category button's tag. A category that is not cached sends request 7100, and
 * AchievementViewController later fills the store and calls showAchievementInfo. Selection is held
 * as the highlighted category button, the row position and the achievement id derived from them.
 */
package com.pelmebex.sanguo.view.achievement;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.achievement.AchievementModelData;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.AchievementRawMgr;
import com.pelmebex.sanguo.rawdata.AchievementTypeRawMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.AchievementRaw;
import com.pelmebex.sanguo.rawdata.common.AchievementTypeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IAchievementView so the controller attached in onFinishInflate can drive this view
 * from server replies.
 */
public class AchievementView
  extends GameViewBase<IAchievementView>
  implements IAchievementView
{
  private LinearLayout achievementList = null;
  private Button achievementShow = null;
  private Button achievementGet = null;
  private ListView achievementListInfos = null;
  
  private LinearLayout achievementNoticeParent = null;
  private CheckBox achievementNoNotice = null;
  
  private List<Equipment> generalEquipmentList = null;
  private Button achievementLastSelectBtn = null;
  /**
   * -1 means no achievement has been chosen yet; the category click handler skips the notice
   * refresh while it is -1.
   */
  private int currentSelectAchievementId = -1;
  private List<AchievementModelData> achievementInfoModelDataList = new ArrayList();
  private AchievementAdapter adapter;
  /**
   * Row position inside the selected category's array; reset to 0 on each category tap and used to
   * index that array when a reward is claimed.
   */
  private int currentAchievementIndex = 0;
  private int index = 0;
  /**
   * While true, both action buttons only show a toast instead of messaging the server.
   */
  private boolean isEmpty = false;
  
  private AchievementModelData[] achievementModelDatas;
  /**
   * Server time before which showing is refused locally; set by the controller from the 17100
   * reply and 0 until that arrives.
   */
  private long nextShowTimestamp;
  
  public AchievementView(Context context)
  {
    super(context);
  }
  
  public AchievementView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public AchievementView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * Child views are bound first, then the controller that feeds this view from server messages is
   * attached.
   */
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initViews();
    setController(new AchievementViewController(this));
  }
  
  private void initViews()
  {
    this.achievementList = ((LinearLayout)findViewById(R.id.achievement_list));
    this.achievementShow = ((Button)findViewById(R.id.achievement_show));
    this.achievementGet = ((Button)findViewById(R.id.achievement_rewards_get));
    this.achievementListInfos = ((ListView)findViewById(R.id.achievement_list_infos));
    
    this.achievementNoticeParent = ((LinearLayout)findViewById(R.id.achievement_noticeParent));
    this.achievementNoNotice = ((CheckBox)findViewById(R.id.achievement_noNotice));
    
    this.achievementShow.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (AchievementView.this.isEmpty)
        {
          ToastMgr.getInstance().showToast("未选择成就");
        }
        else
        {
          // Uses the server clock, not the device clock; with nextShowTimestamp 1000, server time
          // 999 is blocked and 1000 is sent.
          if (GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() < AchievementView.this.nextShowTimestamp)
          {
            ToastMgr.getInstance().showToast("展示成就冷却中，请稍后再试。");
            return;
          }
          // Carries the selected achievement id; the reply is handled by the controller's 17102
          // binding.
          GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7102, new Object[] { Integer.valueOf(AchievementView.this.currentSelectAchievementId) }), 17102);
        }
      }
    });
    this.achievementGet.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (AchievementView.this.isEmpty)
        {
          ToastMgr.getInstance().showToast("未选择成就");
        }
        else
        {
          // Carries the achievement id and the checkbox state; a 17101 reply with code 0 calls
          // onRewardClaimed.
          GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7101, new Object[] { Integer.valueOf(AchievementView.this.currentSelectAchievementId), Boolean.valueOf(AchievementView.this.achievementNoNotice.isChecked()) }), 17101);
        }
      }
    });
    this.achievementListInfos.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        AchievementView.this.currentAchievementIndex = position;
        // The category array is found by the tag of the highlighted category button, so a category
        // button must be highlighted before a row tap is handled.
        AchievementView.this.currentSelectAchievementId = AchievementUtil.achievementModelDatas.get(Integer.parseInt(AchievementView.this.achievementLastSelectBtn.getTag().toString()))[AchievementView.this.currentAchievementIndex].getAchieveId();
        AchievementView.this.adapter.setSelectedPosition(position);
        // Invalidating makes every row redraw with the new highlighted position.
        AchievementView.this.adapter.notifyDataSetInvalidated();
        AchievementView.this.showNotice(AchievementRawMgr.getInstance().getData(Integer.valueOf(AchievementView.this.currentSelectAchievementId)).isBroadcast());
      }
    });
    this.adapter = new AchievementAdapter();
  }
  
  /**
   * INVISIBLE keeps the notice row's space in the layout, unlike GONE, so the layout does not
   * shift between achievements.
   */
  private void showNotice(boolean isBroadCast)
  {
    if (isBroadCast) {
      this.achievementNoticeParent.setVisibility(VISIBLE);
    } else {
      this.achievementNoticeParent.setVisibility(INVISIBLE);
    }
  }
  
  public void showAchievementDatas()
  {
    // All category buttons are rebuilt from scratch; index counts only the buttons actually added.
    this.achievementList.removeAllViews();
    AchievementTypeRaw[] achievementTypeRaws = AchievementTypeRawMgr.getAllAchievementTypeRaws(AchievementUtil.type);
    
    this.index = 0;
    for (int i = 0; i < achievementTypeRaws.length; i++)
    {
      AchievementTypeRaw achievementTypeRaw = achievementTypeRaws[i];
      // A category is listed only when the player's level reaches its level limit and the game
      // step reaches its war limit; level 20 against a limit of 25 hides it. The tag keeps
      // position i in the full type array, so tags can skip values when earlier categories are
      // hidden.
      if ((GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() >= achievementTypeRaw.getLevelLimit()) && (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= achievementTypeRaw.getWarLimit()))
      {
        Button button = new Button(getContext());
        button.setGravity(Gravity.CENTER);
        button.setWidth(ClientConfig.getFixingPx(163));
        // rewardIndex, set by the controller from the server reply, decides which button starts
        // highlighted and becomes the selected category.
        if (i == AchievementUtil.rewardIndex)
        {
          button.setBackgroundResource(R.drawable.btn_1_down);
          this.achievementLastSelectBtn = button;
        }
        else
        {
          button.setBackgroundResource(R.drawable.btn_1_normal);
        }
        button.setHeight(ClientConfig.getFixingPx(60));
        // Text size is 18px by default, replaced by 12sp in high definition mode, and finally by
        // 12px when Common.getTypes() is 1, which overrides both.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18.0F);
        if (ClientConfig.isHighDefinitionMode()) {
          button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        }
        if (Common.getTypes() == 1) {
          button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.0F);
        }
        button.setTag(Integer.valueOf(i));
        button.setTextColor(Color.parseColor("#d7c79f"));
        button.setText(achievementTypeRaw.getName());
        button.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View view)
          {
            Button item = (Button)view;
            // A newly chosen category always starts at its first row.
            AchievementView.this.currentAchievementIndex = 0;
            if (AchievementView.this.achievementLastSelectBtn != null) {
              AchievementView.this.achievementLastSelectBtn.setBackgroundResource(R.drawable.btn_1_normal);
            }
            item.setBackgroundResource(R.drawable.btn_1_down);
            AchievementView.this.achievementLastSelectBtn = item;
            if (AchievementView.this.currentSelectAchievementId != -1) {
              AchievementView.this.showNotice(AchievementRawMgr.getInstance().getData(Integer.valueOf(AchievementView.this.currentSelectAchievementId)).isBroadcast());
            }
            final int id = Integer.parseInt(item.getTag().toString());
            final AchievementModelData[] achievementEntity = AchievementUtil.achievementModelDatas.get(id);
            // Cached categories render at once; otherwise request 7100 is sent with the tab type
            // and this category index, and its 17104 reply caches and shows the list.
            if (achievementEntity != null) {
              AchievementView.this.showAchievementInfo(achievementEntity);
            } else {
              GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7100, new Object[] { AchievementUtil.type, Integer.valueOf(id) }), 17104);
            }
          }
        });
        this.achievementList.addView(button);
        
        // The button only gets layout params once it has been added, so the top margin is set
        // after addView.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)button.getLayoutParams();
        ll.setMargins(0, ClientConfig.getFixingPx(3), 0, 0);
        this.index += 1;
      }
    }
  }
  
  /**
   * Selects the row at currentAchievementIndex, refreshes the broadcast notice for that
   * achievement and binds the array to the list.
   */
  public void showAchievementInfo(AchievementModelData[] achievementModelDatas)
  {
    // isEmpty is only ever cleared here; an empty array clears the views instead, and clearViews
    // is the only place that sets it.
    if ((achievementModelDatas != null) && (achievementModelDatas.length > 0)) {
      this.isEmpty = false;
    } else {
      clearViews();
      return;
    }
    // currentAchievementIndex carries over from the last tap, so a shorter array would fail here.
    this.currentSelectAchievementId = achievementModelDatas[this.currentAchievementIndex].getAchieveId();
    showNotice(AchievementRawMgr.getInstance().getData(Integer.valueOf(this.currentSelectAchievementId)).isBroadcast());
    this.adapter.setSelectedPosition(this.currentAchievementIndex);
    this.adapter.setAchievementInfoModelDataList(achievementModelDatas);
    // The adapter is attached again on every call because clearViews detaches it from the list.
    this.achievementListInfos.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
  }
  
  /**
   * Builds the toast from every reward row of the selected achievement, each entry followed by a
   * space.
   */
  public void onRewardClaimed()
  {
    AchievementRaw achievementRaw = AchievementRawMgr.getInstance().getData(Integer.valueOf(this.currentSelectAchievementId));
    String reward = "";
    for (int i = 0; i < achievementRaw.getRewardType().length; i++)
    {
      // Column 0 is the reward type; badge and show-girl rewards take their names by the ids in
      // columns 2 and 3, and any other type is formatted from columns 0 and 1.
      int rewardType = achievementRaw.getRewardType()[i][0];
      if (rewardType == RewardType.HUIZHANG)
      {
        reward = reward + BadgeRawDataMgr.getInstance().getData(Integer.valueOf(achievementRaw.getRewardType()[i][2])).getName() + "徽章" + 
          " ";
      }
      else if (rewardType == RewardType.SHOWGIRL)
      {
        reward = reward + ShowGirlRawDataMgr.getInstance().getData(Integer.valueOf(achievementRaw.getRewardType()[i][3])).getName() + "秀女" + 
          " ";
      }
      else
      {
        reward = reward + RewardType.getRewardInfoByTypeAndNum(achievementRaw.getRewardType()[i][0], achievementRaw.getRewardType()[i][1]) + 
          " ";
      }
    }
    ToastMgr.getInstance().showToast(String.format("已成功领取%1$s", new Object[] { reward }));
    // The list is refreshed from local data rather than requested again from the server.
    updateAchievementData();
  }
  
  public void setNextShowTimestamp(long nextShowTimestamp)
  {
    this.nextShowTimestamp = nextShowTimestamp;
  }
  
  /**
   * Marks the claimed row with status 2, re-sorts the category and stores it back, then selects
   * whatever achievement now sits at the same row position, which after sorting can be a different
   * achievement.
   */
  private void updateAchievementData()
  {
    int index = Integer.parseInt(this.achievementLastSelectBtn.getTag().toString());
    AchievementModelData[] achievementEntity = AchievementUtil.achievementModelDatas.get(index);
    AchievementModelData achievementModelData = achievementEntity[this.currentAchievementIndex];
    achievementModelData.setStatus(2);
    achievementEntity[this.currentAchievementIndex] = achievementModelData;
    AchievementUtil.addAchievementDatas(index, AchievementUtil.sort(achievementEntity));
    this.currentSelectAchievementId = AchievementUtil.achievementModelDatas.get(index)[this.currentAchievementIndex].getAchieveId();
    showNotice(AchievementRawMgr.getInstance().getData(Integer.valueOf(this.currentSelectAchievementId)).isBroadcast());
    showAchievementInfo(AchievementUtil.achievementModelDatas.get(index));
  }
  
  /**
   * Detaching the adapter empties the list while the category buttons stay as they are.
   */
  public void clearViews()
  {
    this.isEmpty = true;
    this.achievementListInfos.setAdapter(null);
  }
}
