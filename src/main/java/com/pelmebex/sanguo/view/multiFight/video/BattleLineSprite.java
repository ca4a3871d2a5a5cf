/*
 * Draws a battle line as two compact army sprites on one diagonal inside the _field group, and
 * answers the IBattleLineSprite calls made by a bout controller. Calls for troop actions, hits,
 * deaths, skills and effects draw nothing and invoke their callback at once, while playBegin and
 * the status, text and morale updates do nothing. At a round end, playBigBoutEnd plays every
 * visible troop's action and a random sound, and shifts the whole line toward the army that lost
 * more. allActionPlayEnd then shows count changes, re-seats the armies and waits before the
 * round-end callback. init must run first, since it builds every sprite and animation.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.BlankWaitAnimation;
import com.pelmebex.lib.graphics2d.animation.MoveAnimation;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.view.duel.video.sprites.TextImgSprites;

import java.util.Random;
import java.util.UUID;

public class BattleLineSprite extends SpriteGroup implements IBattleLineSprite
{
  /**
   * 出入场动画的配置坐标
   */
  private int[] _initPosY = new int[] { 15, -15 };

  /**
   * 出入场动画的配置坐标
   */
  private int[] _enterPosY = new int[] { 100, -100 };

  /**
   * 小部队精灵
   */
  private MiniArmySprite[] _miniArmySprite;

  /**
   * 文字精灵
   */
  private TextImgSprites _textSprites;

  /**
   * 全体单位移动(根据击杀数目)动画
   */
  private MoveAnimation _lineMoveAnim;

  /**
   * 移位数据
   */
  private MoveAnimation[] _armyMoveAnim;

  /**
   * 缓冲动画
   */
  private BlankWaitAnimation _waitAnim;

  /**
   * 回合结束时各个部队的小兵数目
   */
  private int[][] _bigBoutEndTroopSoldierNum;

  /**
   * 每个单位所在的精灵组
   */
  private SpriteGroup _field;

  /**
   * 回合结束播放完成
   */
  private ReflectMethod _bigBoutPlayEndCallBack = null;

  @Override
  public void clear()
  {
    removeAllChild();
  }

  /**
   * 全部动作播放完后播放跳字,等待结束后回调回合结束
   */
  private ReflectMethod _rmAllActionPlayEnd = new ReflectMethod(this,
      "allActionPlayEnd");

  DuelData _duelData;

  /**
   * 为true时跳过退场与战线整体移动动画
   */
  private boolean _isMineFight = false;

  /**
   * Maps a y to the x on the line's diagonal, x = -1.5y with integer truncation: y 15 gives -22
   * and y -100 gives 150, so every army sprite placed through it stays on one slanted line.
   */
  private int getArmyStritePosXbyY(int posY)
  {
    return -posY * 3 / 2;
  }

  public void setIsMineFight(boolean isMineFight)
  {
    _isMineFight = isMineFight;
  }

  @Override
  public void playEnter(int armyId, ReflectMethod playEndCallBack)
  {
    // Target is the resting y plus the army's move-up offset; duration is 4 frames per 10 pixels
    // plus one. With zero offset the attacker moving from 100 to 15 covers 85 pixels: 4*85/10 =
    // 34, so 35 frames.
    int desY = _initPosY[armyId] + _miniArmySprite[armyId].getMoveUpOffsetY();
    int frameNum = (int) (4.f * Math.abs((desY - _miniArmySprite[armyId]
        .getPosY())) / 10.f);
    frameNum += 1;
    _armyMoveAnim[armyId].setPlayEndCallBack(playEndCallBack);
    _armyMoveAnim[armyId].setAnimate(getArmyStritePosXbyY(desY), desY,
        frameNum);
    _armyMoveAnim[armyId].start();
  }

  @Override
  public void init(DuelData duelData, boolean[] isNewEnter, int atkBoostNum,
      int defBoostNum)
  {
    // Everything is rebuilt on each call. _field, with its current line offset, is kept only when
    // at most one side is new, and then emptied so both armies are added again.
    clear();
    _bigBoutPlayEndCallBack = null;
    _duelData = duelData;

    if (_field == null)
      _field = new SpriteGroup();
    else if (isNewEnter[0] && isNewEnter[1])
      _field = new SpriteGroup();
    else
      _field.removeAllChild();

    _miniArmySprite = new MiniArmySprite[2];
    _miniArmySprite[0] = new MiniArmySprite(_duelData.getAttackerArmyData(),
        true, atkBoostNum);
    _miniArmySprite[1] = new MiniArmySprite(_duelData.getDefenderArmyData(),
        false, defBoostNum);

    // 算出初始坐标
    int initY = _initPosY[0] + _miniArmySprite[0].getMoveUpOffsetY();
    // 初始位置
    if (isNewEnter[0])
    {// 如果是新怪 初始位置是入场前的位置
      // A new entrant starts at its entry y minus the field's y, so it appears at the same height
      // on screen whatever the line offset.
      _miniArmySprite[0].setPos(
          getArmyStritePosXbyY(_enterPosY[0] - (int) _field.getPosY()),
          _enterPosY[0] - _field.getPosY());
    }
    else
      // 否则是入场后的初始位置
      _miniArmySprite[0].setPos(getArmyStritePosXbyY(initY), initY);

    // 算出初始坐标
    initY = _initPosY[1] + _miniArmySprite[1].getMoveUpOffsetY();
    // 初始位置
    if (isNewEnter[1])
    { // 如果是新怪 初始位置是入场前的位置
      _miniArmySprite[1].setPos(
          getArmyStritePosXbyY(_enterPosY[1] - (int) _field.getPosY()),
          _enterPosY[1] - _field.getPosY());
    }
    else
      _miniArmySprite[1].setPos(getArmyStritePosXbyY(initY), initY);

    _field.addChild(_miniArmySprite[1]);
    _field.addChild(_miniArmySprite[0]);

    // Each army has one move animation, reused for entry, exit and re-seating, so starting it
    // again replaces that side's callback.
    _armyMoveAnim = new MoveAnimation[2];
    _armyMoveAnim[0] = new MoveAnimation(_miniArmySprite[0], false);
    _armyMoveAnim[1] = new MoveAnimation(_miniArmySprite[1], false);

    _field.addChild(_armyMoveAnim[1]);
    _field.addChild(_armyMoveAnim[0]);

    // 文字
    _textSprites = new TextImgSprites();
    _field.addChild(_textSprites);

    addChild(_field);

    // 整体移动
    _lineMoveAnim = new MoveAnimation(_field, false);
    addChild(_lineMoveAnim);

    // 缓冲
    _waitAnim = new BlankWaitAnimation();
    // One wait animation serves both playWait and playWaitDie, so each start replaces the other's
    // pending callback.
    _waitAnim.setPlayEndVisible(false);
    addChild(_waitAnim);

    // Counts are indexed by army and formation grid id 0 to 8, and grids without a troop stay 0.
    // updateTroopSoldierNum overwrites them during the round, and allActionPlayEnd compares them
    // with each troop sprite's shown count.
    _bigBoutEndTroopSoldierNum = new int[2][9];
    if (duelData.getAttackerArmyData().getTroopDatas() != null)
    {
      for (int i = 0; i < duelData.getAttackerArmyData().getTroopDatas().length; i++)
      {
        TroopData troopData = duelData.getAttackerArmyData().getTroopDatas()[i];
        _bigBoutEndTroopSoldierNum[0][troopData.getFormationGridId()] = troopData
            .getSoldierCurNum();
      }
    }

    if (duelData.getDefenderArmyData().getTroopDatas() != null)
    {
      for (int i = 0; i < duelData.getDefenderArmyData().getTroopDatas().length; i++)
      {
        TroopData troopData = duelData.getDefenderArmyData().getTroopDatas()[i];
        _bigBoutEndTroopSoldierNum[1][troopData.getFormationGridId()] = troopData
            .getSoldierCurNum();
      }
    }
  }

  @Override
  public void playTroopActionResult(int armyId, int gridId, int actionId,
      ReflectMethod playEndCallBack)
  {
    // Draws nothing and lets the caller go on at once.
    if (playEndCallBack != null)
      playEndCallBack.invoke();
  }

  @Override
  public void playSkill(int fromArmyId, int fromGridId, int skillId,
      int toGridId, ReflectMethod arriveCallBack)
  {
    if (arriveCallBack != null)
      arriveCallBack.invoke();
  }

  @Override
  public void playSkillName(int skillNameId, int fromArmyId, int fromGridId,
      ReflectMethod arriveCallBack)
  {// no name is shown on a battle line; the strategist's action goes on at once
    if (arriveCallBack != null)
      arriveCallBack.invoke();
  }

  /**
   * Unlike the other stubs, arriveCallBack is not invoked here.
   */
  @Override
  public void playBegin(int fromArmyId, int fromGridId, int suitAnimId,
      ReflectMethod arriveCallBack)
  {// do nothing
  }

  @Override
  public void updateTroopStatus(int armyId, int gridId, int statusId,
      boolean isVisible)
  {// do nothing
  }

  @Override
  public void updateTroopSoldierNum(int armyId, int gridId, int toSoldierNum)
  {
    // Stores only the target; the shown count changes in allActionPlayEnd, where the difference
    // becomes the floating number.
    _bigBoutEndTroopSoldierNum[armyId][gridId] = toSoldierNum;
  }

  @Override
  public void playActionEffect(int armyId, int gridId, int effectId,
      ReflectMethod frameCallBack)
  {
    if (frameCallBack != null)
      frameCallBack.invoke();
  }

  @Override
  public void playWait(int waitFrameNum, ReflectMethod playEndCallBack)
  {
    _waitAnim.setPlayEndCallBack(null);
    _waitAnim.setWaitFrameNum(0);
    _waitAnim.setPlayEndCallBack(playEndCallBack);
    _waitAnim.setVisible(true);
    _waitAnim.start();
  }

  @Override
  public void playTroopAction(int armyId, int gridId,
      ReflectMethod playEndCallBack)
  {
    if (playEndCallBack != null)
      playEndCallBack.invoke();
  }

  @Override
  public void playTroopBehitted(int armyId, int gridId,
      ReflectMethod playEndCallBack)
  {
    if (playEndCallBack != null)
      playEndCallBack.invoke();
  }

  @Override
  public void playTroopDie(int armyId, int gridId, int actionId,
      ReflectMethod playEndCallBack)
  {
    if (playEndCallBack != null)
      playEndCallBack.invoke();
  }

  @Override
  public void playTextGoUp(boolean isCriticalHit, String text, int armyId,
      int gridId, boolean redOrGreen)
  {// do nothing
  }

  @Override
  public void updateTroopMormal(int armyId, int gridId, int curMormal)
  {// do nothing
  }

  @Override
  public void playExit(int armyId, ReflectMethod playEndCallBack)
  {
    // Mine fights skip the movement and call back at once, which the controller's pending exit
    // count allows for; playEndCallBack must not be null on this path.
    if (_isMineFight)
    {
      playEndCallBack.invoke();
    }
    else
    {
      for (int j = 0; j < 9; j++)
      {
        if (_miniArmySprite[armyId].troopSprites[j] != null
            && _miniArmySprite[armyId].troopSprites[j].isVisible())
        {
          _miniArmySprite[armyId].troopSprites[j].playBack();
        }
      }
      // Army 0 moves 85 down and army 1 moves 85 up (85 - 170), corrected by the field's offset.
      // E.g. army 1 at -15 with the field at 0 gives desY -100, 85 pixels and 4*85/10+1 = 35
      // frames.
      float desY = _miniArmySprite[armyId].getPosY() + 85.f - armyId * 170
          - _field.getPosY();
      int frameNum = (int) (4.f * Math.abs((desY - _miniArmySprite[armyId]
          .getPosY())) / 10.f);
      frameNum += 1;
      _armyMoveAnim[armyId].setPlayEndCallBack(playEndCallBack);
      _armyMoveAnim[armyId].setAnimate(getArmyStritePosXbyY((int) desY), desY,
          frameNum);
      _armyMoveAnim[armyId].start();
    }
  }

  @Override
  public void playBigBoutEnd(ReflectMethod playEndCallBack)
  { // 播放回合结束

    // Kept for allActionPlayEnd, which hands it to the final wait.
    _bigBoutPlayEndCallBack = playEndCallBack;

    MiniTroopSprite lastMiniTroopSprite = null;
    for (int i = 0; i < 2; i++)
    {
      for (int j = 0; j < 9; j++)
      { // 全播放动作
        if (_miniArmySprite[i].troopSprites[j] != null
            && _miniArmySprite[i].troopSprites[j].isVisible())
        {
          // Every visible troop plays its action without a callback, and the last one of both
          // armies plays again with the callback, so the round end fires once.
          _miniArmySprite[i].troopSprites[j].playAction(null);
          lastMiniTroopSprite = _miniArmySprite[i].troopSprites[j];
        }
      }
    }
    // If neither army has a visible troop, _bigBoutPlayEndCallBack is never reached.
    if (lastMiniTroopSprite != null)
      lastMiniTroopSprite.playAction(_rmAllActionPlayEnd);

    // 播放音效
    Random rand = new Random(UUID.randomUUID().getMostSignificantBits());
    int r = rand.nextInt(100);
    if (r >= 60)
    {
      GameMain.getInstance().getAudioManager()
          .playSoundEffect(SoundEffects.Fight_attack);
    }
    else if (r >= 40)
    {
      GameMain.getInstance().getAudioManager()
          .playSoundEffect(SoundEffects.Fight_attack_blood2);
    }
    else if (r >= 20)
    {
      GameMain.getInstance().getAudioManager()
          .playSoundEffect(SoundEffects.Fight_attack_blood);
    }
    else if (r >= 10)
    {
      GameMain.getInstance().getAudioManager()
          .playSoundEffect(SoundEffects.Fight_attack_hit);
    }
    else
    {
      GameMain.getInstance().getAudioManager()
          .playSoundEffect(SoundEffects.Fight_attack_hit2);
    }

    // Mine fights keep the line still.
    if (!_isMineFight)
    {
      // remain[i] sums, over visible troops, shown count minus target count, so it holds the
      // soldiers lost this round and is negative when more were regained.
      int remain[] = new int[2];
      for (int i = 0; i < 2; i++)
      {
        for (int j = 0; j < 9; j++)
        {
          if (_miniArmySprite[i].troopSprites[j] != null
              && _miniArmySprite[i].troopSprites[j].isVisible())
          {
            int num = (_bigBoutEndTroopSoldierNum[i][j] - _miniArmySprite[i].troopSprites[j]
                .getCurSoldierNum());
            remain[i] -= num;// 累计本回合减员数
          }
        }
      }

      // The line shift has no callback, so the round end never waits for it.
      _lineMoveAnim.setPlayEndCallBack(null);
      // Equal losses leave the line where it is.
      if (remain[1] != remain[0])
      {
        if (remain[1] > remain[0])
        {// 向上
          int moveY = 0;

          // The gap in losses, as a percent of the defender's full strength, sets the step: over
          // 30 gives 30, over 20 gives 20, over 10 gives 10, over 5 gives 5, else 0. E.g. max 1000
          // and losses of 250 against 30 give 220*100/1000 = 22, so 20.
          if ((remain[1] - remain[0]) * 100
              / _duelData.getDefenderArmyData().getAllSoldierNumMax() > 30)
            moveY = 30;
          else if ((remain[1] - remain[0])
              * 100
              / _duelData.getDefenderArmyData().getAllSoldierNumMax() > 20)
            moveY = 20;
          else if ((remain[1] - remain[0])
              * 100
              / _duelData.getDefenderArmyData().getAllSoldierNumMax() > 10)
            moveY = 10;
          else if ((remain[1] - remain[0]) * 100
              / _duelData.getDefenderArmyData().getAllSoldierNumMax() > 5)
            moveY = 5;

          // Clamps the field at y -85: from -70 a step of 20 becomes 15, landing on -85 with x
          // moved by 15*3/2 = 22.
          if ((_field.getPosY() - moveY) < -85.f)
            moveY = (int) (85 + _field.getPosY());

          _lineMoveAnim.setAnimate(_field.getPosX() + moveY * 3 / 2,
              _field.getPosY() - moveY, 4);
          _lineMoveAnim.start();
        }

        if (remain[1] < remain[0])
        {// 向下
          int moveY = 0;

          // Mirrors the upward case, measured against the attacker's full strength, moving down
          // and left and clamped at y 85.
          if ((remain[0] - remain[1]) * 100
              / _duelData.getAttackerArmyData().getAllSoldierNumMax() > 30)
            moveY = 30;
          else if ((remain[0] - remain[1])
              * 100
              / _duelData.getAttackerArmyData().getAllSoldierNumMax() > 20)
            moveY = 20;
          else if ((remain[0] - remain[1])
              * 100
              / _duelData.getAttackerArmyData().getAllSoldierNumMax() > 10)
            moveY = 10;
          else if ((remain[0] - remain[1]) * 100
              / _duelData.getAttackerArmyData().getAllSoldierNumMax() > 5)
            moveY = 5;

          if ((_field.getPosY() + moveY) > 85.f)
            moveY = (int) (85 - _field.getPosY());

          _lineMoveAnim.setAnimate(_field.getPosX() - moveY * 3 / 2,
              _field.getPosY() + moveY, 4);
          _lineMoveAnim.start();
        }
      }
    }
  }

  /**
   * Called through _rmAllActionPlayEnd when the last troop's action from playBigBoutEnd ends.
   */
  public void allActionPlayEnd()
  {
    // 播放跳字 某个兵死了 位置前移
    for (int i = 0; i < 2; i++)
    {
      for (int j = 0; j < 9; j++)
      {
        if (_miniArmySprite[i].troopSprites[j] != null
            && _miniArmySprite[i].troopSprites[j].isVisible())
        {
          // num is target minus shown: target 80 and shown 100 give -20, drawn as "-20" with image
          // 4, and the sprite is set to 80 so the next round starts from it.
          int num = _bigBoutEndTroopSoldierNum[i][j]
              - _miniArmySprite[i].troopSprites[j].getCurSoldierNum();
          if (num != 0)
          {// 兵数有变化 播放跳字
            playNumGoUp(num, i, j);
            _miniArmySprite[i].troopSprites[j]
                .updateSoldierNum(_bigBoutEndTroopSoldierNum[i][j]);
          }
        }
      }
      // An army away from its resting y slides back in 4 frames with no callback; only the wait
      // below controls when the round ends.
      int desY = _initPosY[i] + _miniArmySprite[i].getMoveUpOffsetY();
      if (_miniArmySprite[i].getPosY() != desY)
      {// 底部怪物死亡后 需要前移
        _armyMoveAnim[i].setPlayEndCallBack(null);
        _armyMoveAnim[i].setAnimate(getArmyStritePosXbyY(desY), desY, 4);
        _armyMoveAnim[i].start();
      }
    }
    // The 4-frame wait ends by invoking the callback given to playBigBoutEnd.
    playWaitDie(4, _bigBoutPlayEndCallBack);
  }

  private void playWaitDie(int waitFrameNum, ReflectMethod playEndCallBack)
  {
    _waitAnim.setPlayEndCallBack(null);
    _waitAnim.setWaitFrameNum(waitFrameNum);
    _waitAnim.setPlayEndCallBack(playEndCallBack);
    _waitAnim.setVisible(true);
    _waitAnim.start();
  }

  private void playNumGoUp(int num, int armyId, int gridId)
  {
    // Position is the troop's place inside its army plus the army's place, moved 2 left and 10
    // down, in the _field coordinates where _textSprites sits.
    float px = _miniArmySprite[armyId].troopSprites[gridId].getPosX()
        + _miniArmySprite[armyId].getPosX() - 2.f;
    float py = _miniArmySprite[armyId].troopSprites[gridId].getPosY()
        + _miniArmySprite[armyId].getPosY() + 10.f;

    String txt;
    int imgId;
    if (num < 0)
    {// 负数 失兵
      txt = "" + num;
      imgId = 4;
    }
    else
    {// 正数 回兵
      txt = "+" + num;
      imgId = 5;
    }
    if (ClientConfig.isOver800x480())
    {
      _textSprites.playTextImgGoUpAnimation(txt, px, py, imgId, true);
    }
    else
    {
      _textSprites.playTextImgGoUpAnimation(txt, px, py, imgId, true);
    }
  }

  @Override
  public void hideDieArmy(int armyId)
  {
    // Hides the whole army sprite, not single troops.
    _miniArmySprite[armyId].setVisible(false);
  }

  @Override
  public void playWin(int armyId, ReflectMethod playEndCallBack)
  {
    // Same pattern as playBigBoutEnd: every visible troop plays, and the last plays again with the
    // callback. With no visible troop the callback is never invoked, so the controller's
    // winPlayEnd is not reached.
    MiniTroopSprite lastMiniTroopSprite = null;
    for (int j = 0; j < 9; j++)
    { // 全播放动作
      if (_miniArmySprite[armyId].troopSprites[j] != null
          && _miniArmySprite[armyId].troopSprites[j].isVisible())
      {
        _miniArmySprite[armyId].troopSprites[j].playWin(null);
        lastMiniTroopSprite = _miniArmySprite[armyId].troopSprites[j];
      }
    }
    if (lastMiniTroopSprite != null)
      lastMiniTroopSprite.playWin(playEndCallBack);
  }

  @Override
  public void updateWinNum(int armyId, int winNum)
  {
    _miniArmySprite[armyId].setWinNum(winNum);
  }

  @Override
  public void updateShieldValue(int armyId, int gridId, int shieldValue)
  {
  }

}
