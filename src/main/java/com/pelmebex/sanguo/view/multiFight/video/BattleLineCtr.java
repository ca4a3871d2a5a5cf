/*
 * Drives one battle-line bout between armies 0 and 1 through an IBattleLineSprite. init loads the
 * sprite and the win counters. startBattleLineFight plays entry animations for the new sides and
 * calls startFight once both have finished. At the end, videoEnd picks the winner, plays its win
 * animation and adds its win. winPlayEnd then starts any exits, and exitPlayEnd, after the last
 * one, hides the exited armies and waits before calling the superclass's videoEnd. The sprite
 * calls back through the ReflectMethod fields, which name these public methods as strings.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.view.duel.video.DuelSpriteCtr;
import com.pelmebex.sanguo.view.duel.video.IDuelSound;

public class BattleLineCtr extends DuelSpriteCtr
{
  /**
   * 战线精灵
   */
  IBattleLineSprite _battleLineSprite;

  /**
   * Indexed by army id, so each side's entry ends in its own method, which clears that side's
   * _isNewEnter flag.
   */
  private ReflectMethod[] _rmEnterPlayEnd = new ReflectMethod[] {
      new ReflectMethod(this, "atkerEnterPlayEnd"),
      new ReflectMethod(this, "defenderEnterPlayEnd") };

  private ReflectMethod _rmExitPlayEnd = new ReflectMethod(this,
      "exitPlayEnd");

  private ReflectMethod _rmVideoEndWaitPlayEnd = new ReflectMethod(this,
      "videoEndWaitPlayEnd");

  private ReflectMethod _rmWinPlayEnd = new ReflectMethod(this, "winPlayEnd");

  public BattleLineCtr(IBattleLineSprite maps)
  {
    super(maps, IDuelSound.None);
    _battleLineSprite = maps;
  }

  /**
   * 双方是否为新入场的部队
   */
  boolean[] _isNewEnter;

  /**
   * 用于控制战报播放
   */
  MultiFightArmyInfo[] _armyInfos;

  public void clear()
  {
    _duelData = null;
    _battleLineSprite.clear();
  }
  
  /**
   * The caller's isNewEnter array is kept rather than copied, so the entry callbacks clear the
   * caller's flags too; armyInfos needs entries 0 and 1.
   */
  public void init(DuelData duelData, MultiFightArmyInfo[] armyInfos,boolean[] isNewEnter)
  {
    super.init(duelData);

    setMultiFight();

    _isNewEnter = isNewEnter;
    _armyInfos = armyInfos;

    _battleLineSprite.init(duelData, isNewEnter, _armyInfos[0].boostNum,
        _armyInfos[1].boostNum);

    _battleLineSprite.updateWinNum(0, _armyInfos[0].currentWinCount);
    _battleLineSprite.updateWinNum(1, _armyInfos[1].currentWinCount);
  }

  public void startBattleLineFight()
  {
     _isLogicRunning = true;

    if (!_isNewEnter[0] && !_isNewEnter[1])
    {// 非新怪直接开始战斗
      startFight();
    }
    else
    { 
      for (int i = 0; i < 2; i++)
      {
        if (_isNewEnter[i])
        {
          _battleLineSprite.playEnter(i, _rmEnterPlayEnd[i]);
        }
      }
    }
  }

  public void atkerEnterPlayEnd()
  {
    _isNewEnter[0] = false;
    checkEnterPlayEnd();
  }

  public void defenderEnterPlayEnd()
  {
    _isNewEnter[1] = false;
    checkEnterPlayEnd();
  }

  private void checkEnterPlayEnd()
  {
    if (!_isNewEnter[0] && !_isNewEnter[1])
    {
      startFight();
    }
  }

  /**
   * 左侧全死
   */
  boolean _isLeftArmyDieAll;

  /**
   * 胜利的是那个
   */
  int _winArmyId;

          
  /**
   * A side counts as all dead when all 9 of its _troops slots are null. The winner is army 0 only
   * when the right side is all dead, so if both are empty both are hidden and army 0 still wins.
   */
  @Override
  public void videoEnd()
  {
    _isLeftArmyDieAll = true;
    boolean isRightArmyDieAll = true;
    for (int i = 0; i < 9; i++)
    {
      if (_troops[0][i] != null)
      {
        _isLeftArmyDieAll = false;
        break;
      }
    }
    for (int i = 0; i < 9; i++)
    {
      if (_troops[1][i] != null)
      {
        isRightArmyDieAll = false;
        break;
      }
    }
    if (_isLeftArmyDieAll)
    {
      _battleLineSprite.hideDieArmy(0);
    }
    if (isRightArmyDieAll)
    {
      _battleLineSprite.hideDieArmy(1);
    }
    _winArmyId = 1;
    if (isRightArmyDieAll)
    {
      _battleLineSprite.playWin(0, _rmWinPlayEnd);
      _winArmyId = 0;
    }
    else
    {
      _battleLineSprite.playWin(1, _rmWinPlayEnd);
    }

    // Counted before winPlayEnd runs, so its maxWinNum check includes this win: with maxWinNum 3,
    // the third win sends the winner off.
    _armyInfos[_winArmyId].currentWinCount += 1;
    _battleLineSprite.updateWinNum(_winArmyId,
        _armyInfos[_winArmyId].currentWinCount);
  }
  
  boolean[] _isArmyExit = new boolean[2];

  /**
   * 尚未结束的退场动画数量
   */
  private int _exitPendingCount;

  public void exitPlayEnd()
  {
    // With exit animations running, only the last one to finish continues the sequence.
    if (_exitPendingCount > 0 && --_exitPendingCount > 0)
    {
      return;
    }
    if (_isArmyExit[0])
    { 
      _battleLineSprite.hideDieArmy(0);
    }
    if (_isArmyExit[1])
    { 
      _battleLineSprite.hideDieArmy(1);
    }
    _battleLineSprite.playWait(5, _rmVideoEndWaitPlayEnd);
  }
  
  public void videoEndWaitPlayEnd()
  { 
    super.videoEnd();
  }

  public void winPlayEnd()
  { 
    _isArmyExit[0] = false;
    _isArmyExit[1] = false;
    // One count is held until both exits have started, since a mine fight's exit calls back at
    // once.
    _exitPendingCount = 1;
    // E.g. winner 1 at its limit with army 0 still alive gives a count of 3; the call below drops
    // it to 2 and the two exit callbacks to 1 and then 0, so only the last exit continues the
    // sequence.
    if (_armyInfos[_winArmyId].currentWinCount >= _armyInfos[_winArmyId].maxWinNum)
    { 
      _exitPendingCount++;
      _battleLineSprite.playExit(_winArmyId, _rmExitPlayEnd);
      _isArmyExit[_winArmyId] = true;
    }
    // A losing left army that still has troops exits too; a losing right army is never sent off
    // here.
    if (!_isLeftArmyDieAll && _winArmyId != 0)
    {
      _exitPendingCount++;
      _battleLineSprite.playExit(0, _rmExitPlayEnd);
      _isArmyExit[0] = true;
    }
    // Each exiting side's animation invokes exitPlayEnd when done; this call releases the held
    // count, so with no exit still running the sequence goes on at once and never stalls.
    exitPlayEnd();
  }

}
