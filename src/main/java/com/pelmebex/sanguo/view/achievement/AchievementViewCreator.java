/*
 * Opens the achievement screen as a six-tab PageCard and requests data when a tab is picked. On
 * local message -7100 it clears the cached achievement data, posts -7101, requests the current
 * type with category -1 and shows the cards. A tab click stores the new type, clears the cache and
 * sends the same request, except for tab 6, which uses another layout and sends no request.
 */
package com.pelmebex.sanguo.view.achievement;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.common.PageCard;

public class AchievementViewCreator
  implements IBindable
{
  /**
   * Card ids 1 to 6 match these constants and also serve as AchievementUtil.type values.
   */
  public static final int XIANSHI_CHENGJIU_VIEW = 1;
  public static final int CHENGZHANG_CHENGJIU_VIEW = 2;
  public static final int ZHENGBA_CHENGJIU_VIEW = 3;
  public static final int ZHENGTAO_CHENGJIU_VIEW = 4;
  public static final int HUIHUANG_CHENGJIU_VIEW = 5;
  public static final int MY_CHENGJIU_VIEW = 6;
  private static final String TAG = "AchievementViewCreator";
  
  @BindToMessage(value=-7100)
  public void onCreatRoleSuccess(Message msg)
  {
    AchievementUtil.clearAchievementDatas();
    
    GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7101));
    
    GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7100, new Object[] { AchievementUtil.type, Integer.valueOf(-1) }), 17100);
    
    showPageCard(AchievementUtil.type);
  }
  
  public static void showPageCard(int selectLayoutId)
  {
    final PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
    pageCard.addCard("活跃成就", R.layout.achievement, 1);
    pageCard.addCard("成长成就", R.layout.achievement, 2);
    pageCard.addCard("争霸成就", R.layout.achievement, 3);
    pageCard.addCard("征讨成就", R.layout.achievement, 4);
    pageCard.addCard("辉煌成就", R.layout.achievement, 5);
    pageCard.addCard("我的成就", R.layout.my_achievement, 6);
    
    pageCard.selectCard(selectLayoutId);
    
    pageCard.setCardOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        int cardId = v.getId();
        int tabType = 0;
        // An id outside 1 to 6 leaves tabType at 0.
        switch (cardId)
        {
        case 1: 
          tabType = 1;
          break;
        case 2: 
          tabType = 2;
          break;
        case 3: 
          tabType = 3;
          break;
        case 4: 
          tabType = 4;
          break;
        case 5: 
          tabType = 5;
          break;
        case 6: 
          tabType = 6;
          break;
        }
        AchievementUtil.type = tabType;
        // The cache is cleared so the new tab never shows lists from the previous tab.
        AchievementUtil.clearAchievementDatas();
        pageCard.continueSelectCard();
        pageCard.selectCard(cardId);
        if (tabType != 6) {
          GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(7100, new Object[] { Integer.valueOf(tabType), Integer.valueOf(-1) }), 17100);
        }
      }
    });
    GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
  }
  
  public boolean isBindValid()
  {
    return true;
  }
}
