/*
 * Runs a turn-based duel between two armies of up to nine troops each on 3x3 grids, and tells an
 * IDuelSprite and an IDuelSound what to show and play. init builds the troop grid from DuelData.
 * startFight plays suit opening animations, then nextBout gives the turn to each side's next
 * living troop in alternation, and that troop makes a normal, stratagem or skill action. Each step
 * asks the sprite to play an animation and passes a ReflectMethod naming the step to run when it
 * ends. So play moves forward through animation callbacks that share the current actor, target,
 * counter-attack flag and affected-troop list. Every random roll comes from getRandom, which walks
 * DuelData's random sequence with a counter.
 */
package com.pelmebex.sanguo.view.duel.video;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.DuelBuffData;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.DuelTroop;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.battle.define.SoldierClass;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SuitRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.SkillEffectRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SuitRaw;
import com.pelmebex.sanguo.view.duel.DuelTips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 战斗逻辑控制器
 */
public class DuelSpriteCtr
{
	/**
	 * Callbacks for the owner of this controller. onTroopActionEnd fires each time nextTroopAction
	 * starts looking for the next actor, and once more when the fight ends. onBigBoutEnd fires
	 * after each finished big bout and at the end of the fight. onVideoEnd comes from videoEnd
	 * after the last bout-end animation.
	 */
	public interface IDuelCtrListener
	{
		/**
		 * Can fire twice in a row when nextBout has to try both sides before it finds an actor,
		 * because each nextTroopAction call fires it.
		 */
		public void onTroopActionEnd();

		public void onBigBoutEnd();

		/**
		 * 动画结束
		 */
		public void onVideoEnd();
	}

	/**
	 * Notified once per buff effect after a stratagem records a bout buff (skill effects 36 to 39)
	 * on the acting army.
	 */
	public interface IDuelBuffLisenter
	{
		/**
		 * 更新buff状态
		 */
		public void updateBuffState();
	}

	/**
	 * Receives every animation and display update. Most play calls take a ReflectMethod that the
	 * sprite invokes when the animation ends, and that is how control returns here for the next
	 * step.
	 */
	protected IDuelSprite _duelSprite;
	/**
	 * Starts as IDuelSound.None and is replaced by the constructor argument.
	 */
	protected IDuelSound _duelSound = IDuelSound.None;

	/** 战斗数据 */
	protected DuelData _duelData;
	/** 本场战斗有关兵种数据 */
	protected DuelTroop[][] _troops;

	/** 按行动部队所在行排列的目标查找顺序 */
	private final int[][] _findTargetOrder = new int[][] { { 0, 3, 6, 1, 4, 7, 2, 5, 8 }, { 1, 4, 7, 0, 3, 6, 2, 5, 8 }, { 2, 5, 8, 1, 4, 7, 0, 3, 6 } };

	/**
	 * Per army (index 0 attacker, 1 defender), the grid id of the troop whose turn it is. It is
	 * set to -1 at the start of each big bout so the pre-increment in nextTroopAction reaches grid
	 * 0 first.
	 */
	private int _actionTroopGridId[]; // 当前行动部队信息
	/**
	 * Grid id of the target chosen when the turn started. Outside a counter attack it matches
	 * _curTargetTroopGridId. During a counter attack, getCurActionTroopGridId returns it as the
	 * grid of the troop striking back.
	 */
	private int _targetTroopGridId;
	/**
	 * Grid id on the target side that attacks, effects and re-targeting work from. When a counter
	 * attack starts, it is switched to the original attacker's grid.
	 */
	private int _curTargetTroopGridId; // 反击使用

	/**
	 * Cleared by the constructor, by init and by videoEnd, and reported by isLogicRunning; it is
	 * protected, so subclasses can read it directly.
	 */
	protected boolean _isLogicRunning; // 战斗逻辑是否在执行

	/**
	 * Number of completed big bouts. Reaching 30 ends the fight in isFightEnd, and get_par_other
	 * raises every damage formula by 3% per bout.
	 */
	private int _bigBoutCount; // 回合计数

	/**
	 * Side whose turn it is. nextTroopAction flips it before searching, and during a counter
	 * attack the get*ArmyId helpers swap it so the target side acts.
	 */
	private int _actionArmyId; // 当前行动阵营ID
	/**
	 * Attacks made in the current action, counted by normalAction, stratagemAction and
	 * skillAction. canTriggerAction refuses a further attack once this reaches 2, so one actor's
	 * action has at most two attacks; a counter attack restarts the count at 0.
	 */
	private int _skillActionCount = 0; // 本次行动的攻击次数
	/**
	 * Position in the random sequence, reset by startFight. Each getRandom call advances it, so
	 * adding, removing or reordering any roll changes every later outcome of the fight.
	 */
	private int _getRandomCount = 0; // 计取随机数的计数器
	/**
	 * Roll results for the current attack. They are cleared at the start of each action and before
	 * each repeated attack, and the animation callbacks that resolve damage read them afterwards.
	 */
	private boolean _isBlock = false;
	private boolean _isDodge = false;
	private boolean _isCriticalHit = false;

	/**
	 * Set by setMultiFight. When true, playSuitBeginAnim skips the suit opening animations and the
	 * fight starts at once.
	 */
	boolean _isMultiFight;

	// 是否位于反击阶段，位于的话，攻击方和被攻击方要互换
	private boolean _isInCounterAttackPhase = false;

	/**
	 * Shared scratch list of the troops hit or helped by the current step. getEffectedTroops and
	 * the getEffectedTroops* helpers fill it before the effect animations, and the damage
	 * callbacks read it after those animations end, so it must not be refilled in between.
	 */
	List<DuelTroop> _effectedTroopList = new ArrayList<DuelTroop>();

	/**
	 * Set when a troop whose skill has effect 31 drops to zero soldiers. troopDiePlayEnd then
	 * clears the morale of clearAllMoraleArmyId's troops and resets this flag.
	 */
	boolean _needClearAllMorale = false;

	/**
	 * Details of the troop most recently damaged by dealSkillDamage. They are kept so its die
	 * animation can be played after canTriggerAction has decided whether another attack follows.
	 */
	int skillBeEffectedGridId;
	int skillCurSoldierNum;
	int skillCurTargetArmyId;
	/**
	 * Result of canTriggerAction at the end of dealSkillDamage. While it is true, troopDiePlayEnd
	 * postpones the morale clearing; reSkillAction resets it after starting the repeat.
	 */
	boolean skillActionCanTrigger = false;
	/**
	 * Die-animation callback for the last target of dealSkillDamage. It is reset to null at the
	 * start of each resolution and set only for the final list entry.
	 */
	ReflectMethod skillCallBack = null;

	/**
	 * Handles created once in the constructor, each bound to a public method of this class by a
	 * method-name string. Renaming one of those methods means changing its string too.
	 */
	private ReflectMethod _rmNormalActCriticalPlayEnd;
	private ReflectMethod _rmSkillActCriticalPlayEnd;
	private ReflectMethod _rmTroopNormalActPlayEnd;
	private ReflectMethod _rmTroopStratagemActPlayEnd;
	private ReflectMethod _rmSkillFlyPlayEndCallBack;
	private ReflectMethod _rmDealNormalDamage;
	private ReflectMethod _rmDealStratagemDamage;
	private ReflectMethod _rmDealSkillDamage;
	private ReflectMethod _rmDealBlockDamage;
	private ReflectMethod _rmTroopDiePlayEnd;
	private ReflectMethod _rmTroopBeBlockDiePlayEnd;
	private ReflectMethod _rmNextBout;
	private ReflectMethod _rmVideoEnd;
	private ReflectMethod _rmReskillAction;
	private ReflectMethod _rmReStratagemAction;
	private ReflectMethod _rmReNormalAction;
	private ReflectMethod _rmCurTroopAction;
	private ReflectMethod _rmPlaySuitBeginAnimEndCallBack;
	private ReflectMethod _rmClearAllTroopMorale;

	public DuelData getDuelData()
	{
		return this._duelData;
	}

	/**
	 * May stay null; every notification checks it first.
	 */
	IDuelCtrListener _ctrListener = null;

	public void setListener(IDuelCtrListener listener)
	{
		this._ctrListener = listener;
	}

	IDuelBuffLisenter _buffLisenter = null;

	public void setBuffListener(IDuelBuffLisenter lisenter)
	{
		this._buffLisenter = lisenter;
	}

	/**
	 * Stores the view and sound sinks, allocates the per-army turn cursor and binds every callback
	 * handle. No troops exist until init is called, so init must run before startFight.
	 */
	public DuelSpriteCtr(IDuelSprite sprite, IDuelSound sound)
	{
		this._duelSprite = sprite;
		this._duelSound = sound;

		this._isLogicRunning = false;
		this._actionTroopGridId = new int[2];
		this._rmNormalActCriticalPlayEnd = new ReflectMethod(this, "normalActCriticalPlayEnd");
		this._rmSkillActCriticalPlayEnd = new ReflectMethod(this, "skillActCriticalPlayEnd");
		this._rmTroopNormalActPlayEnd = new ReflectMethod(this, "troopNormalActPlayEnd");
		this._rmTroopStratagemActPlayEnd = new ReflectMethod(this, "troopStratagemActPlayEnd");
		this._rmSkillFlyPlayEndCallBack = new ReflectMethod(this, "skillFlyPlayEndCallBack");
		this._rmDealNormalDamage = new ReflectMethod(this, "dealNormalDamage");
		this._rmDealStratagemDamage = new ReflectMethod(this, "dealStratagemDamage");
		this._rmDealSkillDamage = new ReflectMethod(this, "dealSkillDamage");
		this._rmDealBlockDamage = new ReflectMethod(this, "dealBlockDamage");
		this._rmTroopDiePlayEnd = new ReflectMethod(this, "troopDiePlayEnd");
		this._rmTroopBeBlockDiePlayEnd = new ReflectMethod(this, "troopBeBlockDiePlayEnd");
		this._rmNextBout = new ReflectMethod(this, "nextBout");
		this._rmVideoEnd = new ReflectMethod(this, "videoEnd");
		this._rmReskillAction = new ReflectMethod(this, "reSkillAction");
		this._rmReStratagemAction = new ReflectMethod(this, "reStratagemAction");
		this._rmReNormalAction = new ReflectMethod(this, "reNormalAction");
		this._rmCurTroopAction = new ReflectMethod(this, "curTroopAction");
		this._rmPlaySuitBeginAnimEndCallBack = new ReflectMethod(this, "playSuitBeginAnimEndCallBack");
		this._rmClearAllTroopMorale = new ReflectMethod(this, "clearAllTroopMorale");
	}

	/**
	 * One-way switch; nothing in this class turns it off again.
	 */
	public void setMultiFight()
	{
		this._isMultiFight = true;
	}

	private void troopActionEnd()
	{
		if (this._ctrListener != null)
		{
			this._ctrListener.onTroopActionEnd();
		}
	}

	/**
	 * Reached through _rmVideoEnd once the final bout-end animation started by nextBout has
	 * finished.
	 */
	public void videoEnd()
	{
		this._isLogicRunning = false;
		if (this._ctrListener != null)
		{
			this._ctrListener.onVideoEnd();
		}
	}

	public boolean isLogicRunning()
	{
		return this._isLogicRunning;
	}

	/**
	 * Builds the 2x9 troop grid from the attacker's and the defender's TroopData. Only troops with
	 * soldiers are kept, each placed at its formation grid id, which must be 0 to 8. Each troop's
	 * starting count is recorded in _soldierNum. Must run before startFight.
	 */
	public void init(DuelData data)
	{
		this._duelData = data;
		// 开启兵力对比时，记录双方初始兵力
		if (Common._duelCompareIsOpen)
		{
			this._duelData.setClientCalAtkLostNum(0);
			this._duelData.setClientCalDefLostNum(0);

			caculateInitSoldierNums();
		}

		this._isLogicRunning = false;
		// Index 0 is the attacker and 1 the defender; a null slot is an empty grid or a dead
		// troop.
		this._troops = new DuelTroop[2][9];

		if (this._duelData.getAttackerArmyData() != null && this._duelData.getAttackerArmyData().getTroopDatas() != null)
		{
			for (int i = 0; i < this._duelData.getAttackerArmyData().getTroopDatas().length; i++)
			{
				TroopData troopData = this._duelData.getAttackerArmyData().getTroopDatas()[i];
				if (troopData.getSoldierCurNum() > 0)
				{
					this._troops[0][troopData.getFormationGridId()] = new DuelTroop(troopData);
					this._soldierNum[0][troopData.getFormationGridId()] = troopData.getSoldierCurNum();
					Log.e("Orvel", "[0][" + troopData.getFormationGridId() + "]" + "\t_soldierNum=" + this._soldierNum[0][troopData.getFormationGridId()]);
					DuelTips.setTips(this._troops[0][troopData.getFormationGridId()]);
				}
			}
		}
		if (this._duelData.getDefenderArmyData() != null && this._duelData.getDefenderArmyData().getTroopDatas() != null)
		{
			for (int i = 0; i < this._duelData.getDefenderArmyData().getTroopDatas().length; i++)
			{
				TroopData troopData = this._duelData.getDefenderArmyData().getTroopDatas()[i];
				if (troopData.getSoldierCurNum() > 0)
				{
					this._troops[1][troopData.getFormationGridId()] = new DuelTroop(troopData);
					this._soldierNum[1][troopData.getFormationGridId()] = troopData.getSoldierCurNum();
					Log.e("Orvel", "[1][" + troopData.getFormationGridId() + "]" + "\t_soldierNum=" + this._soldierNum[1][troopData.getFormationGridId()]);
					DuelTips.setTips(this._troops[1][troopData.getFormationGridId()]);
				}
			}
		}
	}

	// 开始战斗
	public void startFight()
	{
		// Resets the turn cursors, the big bout count and the random position before the opening
		// animations start.
		log("startFight", "startFight enter");
		// Because the first flip gives 0, the attacker side moves first in every big bout.
		this._actionArmyId = 1; // 从1开始，因为后面把1改成0
		this._actionTroopGridId[0] = -1; // 从-1开始，因为后面Id+1
		this._actionTroopGridId[1] = -1; // 从-1开始，因为后面Id+1

		this._bigBoutCount = 0;
		this._getRandomCount = 0;
		// playSuitBeginAnim ends in playSuitBeginAnimEndCallBack, which applies the suit setup and
		// calls nextBout. So the first turn starts only after the opening animations finish.
		playSuitBeginAnim();
		log("startFight", "exit");
	}

	// 判断战斗是否结束
	private boolean isFightEnd()
	{
		// A side counts as alive while any of its grids is non-null. Troops at zero soldiers are
		// nulled only in the die-animation callbacks, so a side is not over until those callbacks
		// have run. When the end is detected and comparison is on, losses are computed here.
		boolean isLeftArmyDieAll = true;
		boolean isRightArmyDieAll = true;
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[0][i] != null)
			{
				isLeftArmyDieAll = false;
				break;
			}
		}
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[1][i] != null)
			{
				isRightArmyDieAll = false;
				break;
			}
		}
		if (isLeftArmyDieAll || isRightArmyDieAll)
		{
			if (Common._duelCompareIsOpen)
			{
				finalCalculateSoldierNum();
			}
			return true;
		}
		// Cap of 30 big bouts; a fight still running at that point ends with both sides standing.
		if (this._bigBoutCount >= 30)
		{
			if (Log.enable)
				log("isFightEnd", "_bigBoutCount >= 30");
			if (Common._duelCompareIsOpen)
			{
				finalCalculateSoldierNum();
			}
			return true;
		}
		return false;
	}

	// 开战时兵力，结算后为损失兵力
	private int attackerStartSoldier = 0;
	/**
	 * Start soldier totals from caculateInitSoldierNums; finalCalculateSoldierNum overwrites both
	 * with the losses.
	 */
	private int defenserStartSoldier = 0;

	// 开战前兵力快照
	int[][] _soldierNum = new int[2][9];
	/**
	 * Army whose troops clearAllTroopMorale resets; it is set to the side opposite the dying
	 * effect-31 troop.
	 */
	int clearAllMoraleArmyId = 0;

	/**
	 * Sums one side's remaining soldiers. Each surviving grid counts at the smaller of its live
	 * count and the count in the TroopData with the same grid id, so soldiers added by suits or
	 * heals above that count are not counted. Example: TroopData 1000, a suit raises it to 1200,
	 * 1100 remain, and 1000 is added.
	 */
	private int calculateFinalSoldier(DuelTroop[] troops, TroopData[] datas)
	{
		int total = 0;
		DuelTroop[] duelTroops = troops;
		TroopData[] troopDatas = datas;
		// 双方实际的兵
		for (int i = 0; i < duelTroops.length; i++)
		{
			if (duelTroops[i] != null)
			{
				for (int j = 0; j < troopDatas.length; j++)
				{
					if (i == troopDatas[j].getFormationGridId())
					{
						if (duelTroops[i].curSoldierNum > troopDatas[j].getSoldierCurNum())
						{
							total += troopDatas[j].getSoldierCurNum();
						}
						else
						{
							total += duelTroops[i].curSoldierNum;
						}

					}
				}
			}
		}
		return total;
	}

	/**
	 * Loss per side is the start total minus the capped remaining total, and it is written into
	 * DuelData. Example: a start of 3000 with 1800 remaining gives a loss of 1200.
	 */
	private void finalCalculateSoldierNum()
	{
		this.attackerStartSoldier = this.attackerStartSoldier - calculateFinalSoldier(this._troops[0], this._duelData.getAttackerArmyData().getTroopDatas());
		this.defenserStartSoldier = this.defenserStartSoldier - calculateFinalSoldier(this._troops[1], this._duelData.getDefenderArmyData().getTroopDatas());
		this._duelData.setClientCalAtkLostNum(this.attackerStartSoldier);
		this._duelData.setClientCalDefLostNum(this.defenserStartSoldier);
	}

	private void caculateInitSoldierNums()
	{
		this.attackerStartSoldier = calculateInitSoldier(this._duelData.getAttackerArmyData().getTroopDatas());
		this.defenserStartSoldier = calculateInitSoldier(this._duelData.getDefenderArmyData().getTroopDatas());
	}

	/**
	 * Counts only troops with soldiers, matching the troops init placed on the grid.
	 */
	private int calculateInitSoldier(TroopData[] datas)
	{
		int total = 0;
		TroopData[] troopDatas = datas;
		// 双方初始兵力
		for (int i = 0; i < troopDatas.length; i++)
		{
			TroopData troopData = troopDatas[i];
			if (troopData.getSoldierCurNum() > 0)
			{
				total += troopData.getSoldierCurNum();
			}
		}
		return total;
	}

	// 开始下一大回合
	public void nextBout()
	{
		// Entry point after every finished action and every bout-end animation. If the fight is
		// over, it plays the bout end with videoEnd as the callback. Otherwise it gives the turn
		// to the next troop, or starts the next big bout when neither side has a troop left to
		// move in this one.
		log("nextBout", "============nextBout enter==================");
		if (isFightEnd())
		{
			if (Log.enable)
				log("nextBout", "isFightEnd : true");
			troopActionEnd();
			this._duelSprite.playBigBoutEnd(this._rmVideoEnd);

			if (this._ctrListener != null)
			{
				this._ctrListener.onBigBoutEnd();
			}
		}
		else
		{
			// Each call flips the side before searching. The first call tries the other side; the
			// second runs only if the first found nobody, flips back and tries this side again.
			// Example: attacker at grids 0 and 4, defender at 1. After attacker 4 acts, the
			// defender has nobody left and the attacker has nobody after 4, so both calls return
			// false and a new bout begins.
			if (nextTroopAction() == false && nextTroopAction() == false)
			{
				this._bigBoutCount++;
				// Resets the cursors exactly as startFight does, so the attacker leads again from
				// grid 0.
				this._actionArmyId = 1;
				this._actionTroopGridId[0] = -1;
				this._actionTroopGridId[1] = -1;
				if (Log.enable)
					log("nextBout", "#######################NextBigBout : " + this._bigBoutCount + "#######################");
				// Shields last until the end of the big bout in which they were raised.
				clearAllShield();

				// The next bout starts only from this animation's callback.
				this._duelSprite.playBigBoutEnd(this._rmNextBout);

				if (this._ctrListener != null)
				{
					this._ctrListener.onBigBoutEnd();
				}

			}
		}

	}

	// 开始下一小回合
	private boolean nextTroopAction()
	{
		// Gives the turn to the next living troop on the other side after the last one that acted
		// there, and returns false when that side has nobody left this bout. It clears the
		// counter-attack flag and the attack count. It then ends the troop's own status slots 2
		// and 3, so those last until their owner's next turn.
		log("nextTroopAction", "-------nextTroopAction enter -------");
		troopActionEnd();
		this._isInCounterAttackPhase = false;
		this._skillActionCount = 0;
		this._actionArmyId = getOppositeArmyId(this._actionArmyId);
		int i = this._actionTroopGridId[this._actionArmyId];
		// The pre-increment lets the -1 start reach grid 0, and the loop stops after grid 8.
		while (i < 8) // i++,循环，直到可以行动的本兵种
		{
			i++;
			if (this._troops[this._actionArmyId][i] == null)
			{
				continue;
			}
			this._actionTroopGridId[this._actionArmyId] = i;
			if (Log.enable)
				log("nextTroopAction", "_actionArmyId : " + this._actionArmyId + "| getCurActionTroopFormationGridId:" + getCurActionTroop().initData.getFormationGridId() + "-------");

			if (getCurActionTroop().status[2])
			{
				log("nextTroopAction", "getCurActionTroop().status[TroopStatusType.STATUS_DENSE]");
				getCurActionTroop().status[2] = false;
				this._duelSprite.updateTroopStatus(this._actionArmyId, i, 2, false);
			}

			if (getCurActionTroop().status[3])
			{
				log("nextTroopAction", "getCurActionTroop().status[TroopStatusType.STATUS_GUARD]");
				getCurActionTroop().status[3] = false;
				this._duelSprite.updateTroopStatus(this._actionArmyId, i, 3, false);
			}
			// A troop in status slot 0 (logged as CHAOS) loses that status and its whole turn, and
			// waits before nextBout.
			if (getCurActionTroop().status[0])
			{
				log("nextTroopAction", "getCurActionTroop().status[TroopStatusType.STATUS_CHAOS]");
				getCurActionTroop().status[0] = false;
				this._duelSprite.updateTroopStatus(this._actionArmyId, i, 0, false);
				this._duelSprite.playWait(6, this._rmNextBout);

				return true;
			}

			// isFightEnd has just confirmed the other side still has a grid, so the search finds a
			// target here. The target is picked from this troop's row.
			this._targetTroopGridId = findActionTargetGridId(this._actionArmyId, this._actionTroopGridId[this._actionArmyId]);
			this._curTargetTroopGridId = this._targetTroopGridId; // 该值为目标的ID，反击的时候要使用
			curTroopAction();

			return true;
		}
		log("nextTroopAction", "--------nextTroopAction return false---------");
		return false;
	}

	/**
	 * Starts an actor's action. It is also bound to _rmCurTroopAction, so a counter attack runs
	 * through the same path with roles swapped. It applies a burn tick first. Then it takes the
	 * skill path when status slot 1 is set, the stratagem path for soldier type 2, and a normal
	 * attack otherwise.
	 */
	public void curTroopAction()
	{
		this._isDodge = false;
		this._isBlock = false;
		this._isCriticalHit = false;
		// Burn tick for status slot 5. The round count drops before the damage, and reaching 0
		// clears the status while this tick still lands. Example: 2 rounds of 60. The first turn
		// leaves 1 round and costs 60; the second clears the status and costs 60. A burning troop
		// that strikes back also takes a tick here.
		if (getCurActionTroop().status[5])
		{
			if (getCurActionTroop().get_setFireDamage() > 0)
			{
				if (getCurActionTroop().getSetFireRoundNum() > 0)
				{
					getCurActionTroop().delSetFireRoundNum();
					if (getCurActionTroop().getSetFireRoundNum() <= 0)
					{
						getCurActionTroop().status[5] = false;
						this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 5, getCurActionTroop().status[5]);
					}
					int mutilateNum = getCurActionTroop().get_setFireDamage();
					this._duelSprite.playTextGoUp(false, mutilateNum + "", getCurActionArmyId(), getCurActionTroopGridId(), true);
					getCurActionTroop().curSoldierNum -= mutilateNum;
					if (getCurActionTroop().curSoldierNum < 0)
						getCurActionTroop().curSoldierNum = 0;

					this._duelSprite.updateTroopSoldierNum(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().curSoldierNum);
					ReflectMethod mtd = null;

					boolean isDie = (getCurActionTroop().curSoldierNum <= 0);
					if (isDie)
					{
						mtd = this._rmTroopDiePlayEnd;
					}

					// Played with no callback while the troop lives. A burn that kills hands the
					// cleanup to troopDiePlayEnd, and the troop loses its action.
					this._duelSprite.playTroopDie(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().curSoldierNum, mtd);
					if (isDie)
					{
						this._duelSprite.playWait(6, this._rmNextBout);
						return;
					}

				}
				else
				{
					// The status is still set but no rounds are left, so it is cleared without
					// damage.
					getCurActionTroop().status[5] = false;
					this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 5, getCurActionTroop().status[5]);
				}
			}
		}
		// Full-morale status takes priority over the soldier-type check.
		if (getCurActionTroop().status[1]) // 满士气主动技
		{
			skillAction();
			return;
		}
		if (getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getSoldierType() == 2) // 谋士
		{
			stratagemAction();
			return;
		}
		normalAction();
	}

	// 普通攻击
	private void normalAction()
	{
		// Rolls dodge first, then block only when not dodged, then critical only when neither
		// happened, so the number of rolls used depends on earlier results. Float rates are scaled
		// to units of 1/10000 and added to the integer refine bonuses. Target suit bonuses apply
		// only when the suit matches both the soldier type and a skill effect.
		if (Log.enable)
			log("normalAction", "normalAction enter");
		this._skillActionCount++;

		int dodR = (int) ((getCurTargetArmyData().getDodgeRate() + getCurTargetActionTroop().getSoldierRaw().getDodgeRate()) * 10000) + getCurTargetActionTroop().initData.getRefineAddDodgeRate();
		int blR = (int) ((getCurTargetArmyData().getBlockRate() + getCurTargetActionTroop().getSoldierRaw().getBlockRate()) * 10000) + getCurTargetActionTroop().initData.getRefineAddBlockRate();

		int targetSultId = getCurTargetActionTroop().initData.getSultId();
		if (targetSultId > 0)
		{
			if (hasSoldierType(getCurTargetActionTroop()) && hasEffectType(getCurTargetActionTroop()))
			{
				SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(targetSultId);
				float targetDodgeRateAdd = suitRaw.getSuitEffectRaw().getDodgeRateAdd();
				if (targetDodgeRateAdd != 0)
				{
					dodR = (int) ((targetDodgeRateAdd + getCurTargetArmyData().getDodgeRate() + getCurTargetActionTroop().getSoldierRaw().getDodgeRate()) * 10000) + getCurTargetActionTroop().initData.getRefineAddDodgeRate();
				}
			}
		}

		if (targetSultId > 0)
		{
			if (hasSoldierType(getCurTargetActionTroop()) && hasEffectType(getCurTargetActionTroop()))
			{
				SuitRaw targetSultRaw = SuitRawDataMgr.getInstance().getData(targetSultId);
				float targetBlockRateAdd = targetSultRaw.getSuitEffectRaw().getBlockRateAdd();
				if (targetBlockRateAdd != 0)
				{
					blR = (int) ((targetBlockRateAdd + getCurTargetArmyData().getBlockRate() + getCurTargetActionTroop().getSoldierRaw().getBlockRate()) * 10000) + getCurTargetActionTroop().initData.getRefineAddBlockRate();
				}
			}
		}
		// The attacker's against-block rate is taken off block before capping; its hit rate is
		// taken off dodge only after capping.
		blR = (int)(blR-getCurActionArmyData().getAgainstBlockRate()*10000);

		if (Log.enable)
			log("normalAction", "blR org: " + blR + "dodR org: " + dodR);
		// Each rate is capped at 7000. If the two still add up to more than 10000, the smaller one
		// is cut to the remainder, and dodge is the one cut when they are equal. Example: dodge
		// 6000 and block 5000 make block 4000.
		if (dodR > blR)
		{
			if (dodR > 7000)
				dodR = 7000;
			if (blR > 7000)
				blR = 7000;
			if (dodR + blR > 10000)
				blR = 10000 - dodR;
		}
		else
		{
			if (dodR > 7000)
				dodR = 7000;
			if (blR > 7000)
				blR = 7000;
			if (dodR + blR > 10000)
				dodR = 10000 - blR;
		}
		dodR = (int)(dodR-getCurActionArmyData().getHitRate() * 10000);

		// This roll is used up even when the attacker's suit then forbids dodging.
		this._isDodge = getRandom(10000) < dodR;
		log("normalAction", "getCurActionArmyData().getDodgeRate() = " + getCurActionArmyData().getDodgeRate() + ", getCurActionTroop().getSoldierRaw().getDodgeRate() = "
				+ getCurActionTroop().getSoldierRaw().getDodgeRate());
		if (Log.enable)
			log("normalAction", "_isDodge : " + this._isDodge + ", dodR = " + dodR);

		int sultId = getCurActionTroop().initData.getSultId();
		if (sultId > 0)
		{
			if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
			{
				SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(sultId);
				if (suitRaw.getSuitEffectRaw().getTargetCantDodge())
				{
					this._isDodge = false;
				}
			}
		}

		if (this._isDodge == false)
		{
			this._isBlock = getRandom(10000) < blR;
			log("normalAction", "getCurActionArmyData().getBlockRate() = " + getCurActionArmyData().getBlockRate() + ", getCurActionTroop().getSoldierRaw().getBlockRate() = "
					+ getCurActionTroop().getSoldierRaw().getBlockRate());
			if (Log.enable)
				log("normalAction", "blR : " + blR);
		}
		if (Log.enable)
			log("normalAction", "_isBlock : " + this._isBlock);
		if (this._isDodge == false && this._isBlock == false)
		{
			float ctR = getCurActionArmyData().getCriticalRate() + getCurActionTroop().getSoldierRaw().getCriticalRate();

			if (sultId > 0)
			{
				if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
				{
					SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(sultId);
					ctR += suitRaw.getSuitEffectRaw().getCriticalRateAdd();
				}
			}

			// A critical happens when the scaled rate minus a roll from 0 to 9999 is above 0.99,
			// which means the roll is below the rate. Example: ctR 0.15 with no refine bonus gives
			// 1500, so rolls 0 to 1499 crit, a 15% chance.
			this._isCriticalHit = (ctR * 10000 + getCurActionTroop().initData.getRefineAddCriticalRate() - getRandom(10000) > 0.99);
			log("normalAction", "getCurActionArmyData().getCriticalRate() = " + getCurActionArmyData().getCriticalRate() + ", getCurActionTroop().getSoldierRaw().getCriticalRate() = "
					+ getCurActionTroop().getSoldierRaw().getCriticalRate());
			if (Log.enable)
				log("normalAction", "ctR : " + ctR);
		}
		// The target's suit cancels a critical here without the soldier-type and effect-type
		// checks that the other suit bonuses need.
		if (targetSultId > 0)
		{
			SuitRaw targetSuitRaw = SuitRawDataMgr.getInstance().getData(targetSultId);
			if (targetSuitRaw.getSuitEffectRaw().getTargetCanCritical())
			{
				this._isCriticalHit = false;
			}
		}

		if (Log.enable)
			log("normalAction", "_isCriticalHit : " + this._isCriticalHit);
		// A critical first shows result 2 on the attacker and continues in
		// normalActCriticalPlayEnd; otherwise that step runs at once.
		if (this._isCriticalHit)
		{
			this._duelSprite.playTroopActionResult(2, getCurActionArmyId(), getCurActionTroopGridId(), this._rmNormalActCriticalPlayEnd);
		}
		else
		{
			this._duelSound.normalAttack(0);
			normalActCriticalPlayEnd();
		}
	}

	// 普通攻击再次行动
	public void reNormalAction()
	{
		// Repeat attack within the same action, reached through _rmReNormalAction. If the target
		// has died, it re-targets from the attacker's row. During a counter attack only
		// _curTargetTroopGridId moves, because _targetTroopGridId holds the counter-attacker's own
		// grid.
		if (getCurTargetActionTroop() == null || getCurTargetActionTroop().curSoldierNum <= 0)
		{
			if (this._isInCounterAttackPhase)
			{
				this._curTargetTroopGridId = findActionTargetGridId(getCurActionArmyId(), getCurActionTroopGridId());
			}
			else
			{
				this._targetTroopGridId = findActionTargetGridId(getCurActionArmyId(), getCurActionTroopGridId());
				this._curTargetTroopGridId = this._targetTroopGridId;
			}
		}

		// nextBout then finds the fight over and plays the ending.
		if (this._curTargetTroopGridId == -1) // 找不到目标，说明对方已经全灭了
		{
			nextBout();
		}
		else
		{
			this._isDodge = false;
			this._isBlock = false;
			this._isCriticalHit = false;
			normalAction();
		}
	}

	/**
	 * Roles swap during a counter attack, so the original target's side acts.
	 */
	private int getCurActionArmyId()
	{
		return this._isInCounterAttackPhase ? getOppositeArmyId(this._actionArmyId) : this._actionArmyId;
	}

	private int getCurTargetArmyId()
	{
		return this._isInCounterAttackPhase ? this._actionArmyId : getOppositeArmyId(this._actionArmyId);
	}

	/**
	 * During a counter attack the acting troop is at _targetTroopGridId, the grid that was
	 * originally attacked.
	 */
	private int getCurActionTroopGridId()
	{
		return this._isInCounterAttackPhase ? this._targetTroopGridId : this._actionTroopGridId[this._actionArmyId];
	}

	// 普攻的攻击阶段播放完成
	public void normalActCriticalPlayEnd()
	{
		// Plays the attack animation, whose end runs troopNormalActPlayEnd; the extra critical
		// sound plays only on the critical path.
		this._duelSprite.playTroopAction(getCurActionArmyId(), getCurActionTroopGridId(), this._rmTroopNormalActPlayEnd);

		if (this._isCriticalHit)
		{
			this._duelSound.normalAttackPassive(3);
		}
	}

	// 普攻行动结束后的结果阶段播放完成
	public void troopNormalActPlayEnd()
	{
		// Resolves the attack animation. A dodge shows result 0 and repeats the attack if
		// canTriggerAction allows it, with no damage, morale change or counter check. A block
		// shows result 1 and plays the effect on the attacker's own grid before dealBlockDamage.
		// Otherwise the soldier's range picks the targets, each target gets the effect animation,
		// and only the last one carries dealNormalDamage, so damage resolves once after all of
		// them.
		if (this._isDodge)
		{
			boolean canTriggerAction = canTriggerAction();
			if (canTriggerAction == false)
			{
				this._duelSprite.playTroopActionResult(0, getCurTargetArmyId(), this._curTargetTroopGridId, this._rmNextBout);
			}
			else
			{
				this._duelSprite.playTroopActionResult(0, getCurTargetArmyId(), this._curTargetTroopGridId, null);
				this._duelSprite.playWait(6, this._rmReNormalAction);
			}
		}
		else
		{
			int effectId = getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectAnimId();
			if (this._isBlock)
			{
				this._duelSprite.playTroopActionResult(1, getCurTargetArmyId(), this._curTargetTroopGridId, null);
				// 播放有盾动画，播放完后，直接渲染伤害数字
				this._duelSprite.playActionEffect(effectId, getCurActionArmyId(), getCurActionTroopGridId(), this._rmDealBlockDamage);
				return;
			}

			getEffectedTroops(getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectRangeType());
			// An empty target list ends the turn without damage.
			if (this._effectedTroopList.size() == 0)
			{
				this._duelSprite.playWait(6, this._rmNextBout);
			}
			else
			{
				this._duelSound.normalAttackPassive(0);

				for (int i = 0; i < this._effectedTroopList.size(); i++)
				{
					if (i == this._effectedTroopList.size() - 1)
					{
						this._duelSprite.playActionEffect(effectId, getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), this._rmDealNormalDamage);
					}
					else
					{
						// 先播播放动画，动画完成后什么动作都不需要
						this._duelSprite.playActionEffect(effectId, getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), null);
					}
				}
			}
		}
	}

	/**
	 * Sets morale to 0 and clears status slot 1 for every living troop of clearAllMoraleArmyId
	 * that can gain morale.
	 */
	public void clearAllTroopMorale()
	{
		int j = clearAllMoraleArmyId;
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[j][i] != null && this._troops[j][i].curSoldierNum > 0 && this._troops[j][i].canAddMorale())
			{
				this._troops[j][i].setMorale(0);
				this._troops[j][i].status[1] = false;
				this._duelSprite.updateTroopMormal(j, this._troops[j][i].initData.getFormationGridId(), 0);
				this._duelSprite.updateTroopStatus(j, this._troops[j][i].initData.getFormationGridId(), 1, false);
			}
		}
	}

	// 普攻打出伤害
	public void dealNormalDamage()
	{
		// For each listed troop, in this order: effect 27 on the attacker first strips status
		// slots 2 and 3, so they no longer protect. Slot 4 or slot 2 cuts the hit to exactly 1,
		// and slot 4 is used up. Otherwise the formula result is multiplied by 1.5 on a critical
		// and by 0.6 under slot 3, each step truncated to int. It then passes the side's shield
		// and is capped at the troop's soldiers. Example: 200, critical 300, slot 3 gives 180, a
		// shield of 100 leaves 80.
		log("dealNormalDamage", "dealNormalDamage enter");
		boolean isFirstTargetBeHitted = false;
		int beEffectedArmyId = getCurTargetArmyId();
		DuelTroop duelTroop;
		int damage = 0;
		int targetMoraleDel;

		boolean isClearAllMoraled = false;

		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			duelTroop = this._effectedTroopList.get(i);
			if (hasSkillEffect(getCurActionTroop(), 27))
			{
				duelTroop.status[2] = false;
				duelTroop.status[3] = false;
				this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 3, duelTroop.status[3]);
				this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 2, duelTroop.status[2]);
			}
			int beEffectedGridId = duelTroop.initData.getFormationGridId();
			if (this._curTargetTroopGridId == beEffectedGridId)
			{
				isFirstTargetBeHitted = true;
			}
			this._duelSprite.playTroopBehitted(beEffectedArmyId, beEffectedGridId, null);

			if (duelTroop.status[4] || duelTroop.status[2])
			{
				log("dealNormalDamage", "targetTroop.status[TroopStatusType.STATUS_DENSE]");
				damage = 1;
				if (duelTroop.status[4])
				{
					duelTroop.status[4] = false;
					this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 4, duelTroop.status[4]);
				}
			}
			else
			{
				damage = calculateNormalDamage(getCurActionTroop(), duelTroop, getCurActionArmyData(), getCurTargetArmyData(), this._bigBoutCount);

				if (this._isCriticalHit)
				{
					// 暴击伤害1.5倍
					damage *= 1.5;
				}

				if (duelTroop.status[3])
				{
					damage *= 0.6;
				}
				Log.i("damage",
						"dealNormalDamage enterbefore:" + damage + " beffectedArmyId:" + beEffectedArmyId + "  rightShiedDefendDamage:" + rightShieldDefendDamage + " leftShieldDefendDamage:"
								+ leftShieldDefendDamage + "  status:" + duelTroop.status[6]);
				// The shield value is one pool per side, left for army 0 and right for army 1,
				// shared by every shielded troop on that side. A hit at least as large as the pool
				// breaks this troop's shield, passes the excess through and zeroes the pool. A
				// smaller hit is fully absorbed and the pool stays. Example: with a pool of 120, a
				// hit of 100 does nothing and a hit of 150 deals 30 and empties the pool.
				if (duelTroop.status[6])
				{
					if (beEffectedArmyId == 1)
					{
						if (damage >= rightShieldDefendDamage)
						{
							duelTroop.status[6] = false;
							this._duelSprite.updateTroopStatus(beEffectedArmyId, duelTroop.initData.getFormationGridId(), 6, false);
							damage -= rightShieldDefendDamage;
							rightShieldDefendDamage = 0;
						}
						else
						{
							damage = 0;
						}
						this._duelSprite.updateShieldValue(beEffectedArmyId, duelTroop.initData.getFormationGridId(), rightShieldDefendDamage);
					}
					else
					{
						if (damage >= leftShieldDefendDamage)
						{
							duelTroop.status[6] = false;
							this._duelSprite.updateTroopStatus(beEffectedArmyId, duelTroop.initData.getFormationGridId(), 6, false);
							damage -= leftShieldDefendDamage;
							leftShieldDefendDamage = 0;
						}
						else
						{
							damage = 0;
						}
						this._duelSprite.updateShieldValue(beEffectedArmyId, duelTroop.initData.getFormationGridId(), leftShieldDefendDamage);

					}

				}
				Log.i("damage", "after:" + damage);
				if (damage > duelTroop.curSoldierNum) // 防止多打
				{
					damage = duelTroop.curSoldierNum;

				}
			}
			duelTroop.curSoldierNum -= damage;

			if (duelTroop.curSoldierNum < 0)
			{
				duelTroop.curSoldierNum = 0;
			}
			if (Log.enable)
				log("dealNormalDamage", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | damage : " + damage + "targetTroop.curSoldierNum :"
						+ duelTroop.curSoldierNum);

			// Highlighted text needs a critical plus either a kill of at least 30% of the troop's
			// TroopData count or a hit of at least 50% of it. Example: with a count of 1000, a
			// killing 300 or any hit of 500 qualifies.
			boolean critical = this._isCriticalHit;
			// 减员比例足够大时才显示暴击效果
			boolean bigHit = (duelTroop.curSoldierNum == 0 && damage >= duelTroop.initData.getSoldierCurNum() * 0.3);
			bigHit = (bigHit == true) ? bigHit : (damage >= duelTroop.initData.getSoldierCurNum() * 0.5);

			this._duelSprite.playTextGoUp(critical && bigHit, damage + "", beEffectedArmyId, beEffectedGridId, true);

			// Life steal uses only the first listed troop's damage.
			if (i == 0)
			{
				mutiny(damage);
			}

			// Effect 23 lowers target morale here only if the skill also has effect 0; the last
			// effect-23 entry sets the amount.
			targetMoraleDel = -1;
			int skillId = getCurActionTroop().initData.getSkillId();
			SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
			for (int j = 0; j < skillRaw.getEffect().length; j++)
			{
				if (skillRaw.getEffect()[j].getEffectId() == 23)
				{
					if (hasSkillEffect(getCurActionTroop(), 0))
					{
						targetMoraleDel = skillRaw.getEffect()[j].getMoraleDel();
					}
				}
			}
			if (targetMoraleDel > 0 && duelTroop != null && duelTroop.canAddMorale())
			{
				addMoralAndUpdataTroopStatus(beEffectedArmyId, duelTroop, -targetMoraleDel);
			}
			// Only the last troop's die animation carries troopDiePlayEnd, so dead troops are
			// cleared once, after all the animations have started.
			ReflectMethod mtd = null;
			if (i == this._effectedTroopList.size() - 1)
			{
				mtd = this._rmTroopDiePlayEnd;
			}

			// A dying effect-31 troop triggers morale clearing for the side that killed it.
			// isClearAllMoraled also stops the attacker's own morale gain below.
			if (hasSkillEffect(duelTroop, 31) && duelTroop.curSoldierNum <= 0)
			{
				this._needClearAllMorale = true;
				isClearAllMoraled = true;
				clearAllMoraleArmyId = getOppositeArmyId(beEffectedArmyId);

			}
			this._duelSprite.playTroopDie(getCurTargetArmyId(), beEffectedGridId, duelTroop.curSoldierNum, mtd);

		}

		int skillId = getCurActionTroop().initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		// Skill range types 6, 7, 9 and 10 skip the suit guard roll.
		if (skillRaw.getEffectRangeType() != 6 && skillRaw.getEffectRangeType() != 9
				&& skillRaw.getEffectRangeType() != 7 && skillRaw.getEffectRangeType() != 10)
		{
			beHitToGuard();
		}

		// Morale gain and the counter check wait for the last attack of the action. At that point
		// the attacker gains 34 unless an effect-31 death happened, and the original target gains
		// 34 unless the attacker has effect 35.
		if (canTriggerAction())
		{
			this._duelSprite.playWait(6, this._rmReNormalAction);
		}
		else
		{
			if (!isClearAllMoraled)
			{
				addMoralAndUpdataTroopStatus(getCurActionArmyId(), getCurActionTroop(), BASE_ADD_MORALE);
			}
			if (!hasSkillEffect(getCurActionTroop(), 35))
			{
				addMoralAndUpdataTroopStatus(getCurTargetArmyId(), getCurTargetActionTroop(), BASE_ADD_MORALE);
			}
			// A counter attack is possible only if the original target was among the troops hit.
			actionEndCheckCounterAttack(isFirstTargetBeHitted);
		}
	}

	/**
	 * Offers the original target one counter attack if no counter is running, and the target was
	 * hit, is alive and is not in status slot 0. The chance is the target army's counter rate plus
	 * its soldier's, scaled by 10000, plus the refine bonus, compared with a roll. Example: 0.2
	 * gives 2000, so rolls 0 to 1999 succeed. On success the target grid becomes the attacker's,
	 * the flag swaps roles, result 3 plays, and curTroopAction runs for the troop striking back.
	 */
	private void actionEndCheckCounterAttack(boolean isTargetBeHitted)
	{
		int armyIdForPlayTroopActRsl;
		int targetTroopGridIdForPlayTroopActRsl;
		DuelTroop attackedTroop = getCurTargetActionTroop();
		// Once the flag is set, the counter attack itself cannot be answered and its end goes to
		// nextBout, so each action has at most one counter attack.
		if (this._isInCounterAttackPhase == false && isTargetBeHitted && attackedTroop != null && attackedTroop.curSoldierNum > 0 && attackedTroop.status[0] == false)
		{
			if (0.99 < (getCurTargetArmyData().getCounterattackRate() + getCurTargetActionTroop().getSoldierRaw().getCounterattackRate()) * 10000
					+ getCurTargetActionTroop().initData.getRefineAddCounterAtkRate() - this.getRandom(10000))
			{
				log("actionEndCheckCounterAttack", "! CounterAttack !");
				// 保留阵营Id和目标部队
				armyIdForPlayTroopActRsl = getCurTargetArmyId();
				targetTroopGridIdForPlayTroopActRsl = this._curTargetTroopGridId;
				this._curTargetTroopGridId = getCurActionTroopGridId();
				this._isInCounterAttackPhase = true;
				this._skillActionCount = 0;
				this._duelSprite.playTroopActionResult(3, armyIdForPlayTroopActRsl, targetTroopGridIdForPlayTroopActRsl, this._rmCurTroopAction);
			}
			else
			{
				this._duelSprite.playWait(6, this._rmNextBout);
			}
		}
		else
		{
			this._duelSprite.playWait(6, this._rmNextBout);
		}
	}

	// 封挡伤害
	public void dealBlockDamage()
	{
		// A blocked attack hurts the attacker. The normal formula runs with the attacker as both
		// source and target and its own army data on both sides, then is scaled by 0.8, truncated
		// and capped at the attacker's soldiers. No morale or counter step follows, but a repeat
		// attack is still possible.
		log("dealBlockDamage", "dealBlockDamage enter");
		int beEffectedArmyId = getCurActionArmyId(); // 被反击伤害，故不应该取反
		DuelTroop duelTroop;
		int damage = 0;
		duelTroop = getCurActionTroop();

		int beEffectedGridId = duelTroop.initData.getFormationGridId();
		this._duelSprite.playTroopBehitted(beEffectedArmyId, beEffectedGridId, null);

		damage = calculateNormalDamage(getCurActionTroop(), duelTroop, getCurActionArmyData(), getCurActionArmyData(), this._bigBoutCount);
		damage *= 0.8F;
		if (damage > duelTroop.curSoldierNum) // 防止多打
		{
			damage = duelTroop.curSoldierNum;
		}

		if (Log.enable)
			log("dealBlockDamage", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | damage : " + damage);

		this._duelSprite.playTextGoUp(this._isCriticalHit, damage + "", beEffectedArmyId, beEffectedGridId, true);

		duelTroop.curSoldierNum -= damage;
		if (duelTroop.curSoldierNum < 0)
		{
			duelTroop.curSoldierNum = 0;
		}

		if (hasSkillEffect(duelTroop, 31) && duelTroop.curSoldierNum <= 0)
		{
			this._needClearAllMorale = true;
			clearAllMoraleArmyId = getOppositeArmyId(beEffectedArmyId);
		}
		// The attacker's own die callback clears only its grid, and only if it dropped to zero.
		this._duelSprite.playTroopDie(getCurActionArmyId(), beEffectedGridId, duelTroop.curSoldierNum, this._rmTroopBeBlockDiePlayEnd);
		if (getCurActionTroop() != null && canTriggerAction())
		{ // 自己打死自己的情况下，getCurActionTroop()是null
			this._duelSprite.playWait(6, this._rmReNormalAction);
		}
		else
		{
			this._duelSprite.playWait(6, this._rmNextBout);
		}
	}

	// 谋略
	private void stratagemAction()
	{
		// Casts without dodge, block or critical rolls; success is rolled per target later. One
		// sound plays per skill effect id. If the skill has a name image (id 0 or more), the name
		// animation carries the callback and the cast animation plays without one.
		log("stratagemAction", "stratagemAction enter");
		this._skillActionCount++;
		getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectType();
		int skillId = getCurActionTroop().initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		int skillNameimgId = skillRaw.getSkillNameimgId();
		// 播放谋略音效
		for (int i = 0; i < skillRaw.getEffect().length; i++)
		{
			this._duelSound.stratagem(skillRaw.getEffect()[i].getEffectId());
		}

		if (skillNameimgId >= 0)
		{
			this._duelSprite.playTroopAction(getCurActionArmyId(), getCurActionTroopGridId(), null);
			this._duelSprite.playSkillName(skillNameimgId, getCurActionArmyId(), getCurActionTroopGridId(), this._rmTroopStratagemActPlayEnd);
		}
		else
		{
			this._duelSprite.playTroopAction(getCurActionArmyId(), getCurActionTroopGridId(), this._rmTroopStratagemActPlayEnd);
		}
	}

	// 谋略再次行动
	public void reStratagemAction()
	{
		// Same re-targeting and end check as reNormalAction, then casts again.
		if (getCurTargetActionTroop() == null || getCurTargetActionTroop().curSoldierNum <= 0)
		{
			if (this._isInCounterAttackPhase)
			{
				this._curTargetTroopGridId = findActionTargetGridId(getCurActionArmyId(), getCurActionTroopGridId());
			}
			else
			{
				this._targetTroopGridId = findActionTargetGridId(getCurActionArmyId(), getCurActionTroopGridId());
				this._curTargetTroopGridId = this._targetTroopGridId;
			}
		}

		if (this._curTargetTroopGridId == -1) // 找不到目标，说明对方已经全灭了
		{
			nextBout();
		}
		else
		{
			this._isDodge = false;
			this._isBlock = false;
			this._isCriticalHit = false;
			stratagemAction();
		}
	}

	// 谋略的攻击阶段播放完成
	public void troopStratagemActPlayEnd()
	{
		// Applies the stratagem according to the caster's skill effects. Buffs 36 to 39 are
		// recorded first, each one present notifying the buff listener. Then the first matching
		// branch runs: 40 shield (which ends the action unless 19 is also present), 19 with 20, 20
		// heal, 18 boost, 19 morale, and damage otherwise. Each branch schedules reStratagemAction
		// or nextBout, itself or through the deal method it calls, so a skill with only buff
		// effects still reaches the damage branch.
		byte actionEffectType = getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectType();
		int effectId;

		if (hasSkillEffect(getCurActionTroop(), 36))
		{
			// setBout records a buff on the acting army with the caster's general id, grid, effect
			// and soldier level. The calculate*Attack and calculate*Defense helpers later read
			// buffs with these effect ids from the army's buff list.
			getCurActionArmyData().setBout(getCurActionTroop().initData.getGeneralRawId(), getCurActionTroopGridId(), 36, getCurActionTroop().initData.getSoldierLevel());
			if (this._buffLisenter != null)
			{
				this._buffLisenter.updateBuffState();
			}
		}
		if (hasSkillEffect(getCurActionTroop(), 37))
		{
			getCurActionArmyData().setBout(getCurActionTroop().initData.getGeneralRawId(), getCurActionTroopGridId(), 37, getCurActionTroop().initData.getSoldierLevel());
			if (this._buffLisenter != null)
			{
				this._buffLisenter.updateBuffState();
			}
		}
		if (hasSkillEffect(getCurActionTroop(), 38))
		{
			getCurActionArmyData().setBout(getCurActionTroop().initData.getGeneralRawId(), getCurActionTroopGridId(), 38, getCurActionTroop().initData.getSoldierLevel());
			if (this._buffLisenter != null)
			{
				this._buffLisenter.updateBuffState();
			}
		}
		if (hasSkillEffect(getCurActionTroop(), 39))
		{
			getCurActionArmyData().setBout(getCurActionTroop().initData.getGeneralRawId(), getCurActionTroopGridId(), 39, getCurActionTroop().initData.getSoldierLevel());
			if (this._buffLisenter != null)
			{
				this._buffLisenter.updateBuffState();
			}
		}
		if (hasSkillEffect(getCurActionTroop(), 40))
		{
			// 护盾
			dealStratagemShield();

			// When effect 19 is also present, the shield is followed by the 19-with-20 branch or
			// the 19 branch below.
			if (!hasSkillEffect(getCurActionTroop(), 19))
			{
				if (canTriggerAction())
				{
					this._duelSprite.playWait(6, this._rmReStratagemAction);
				}
				else
				{
					this._duelSprite.playWait(6, this._rmNextBout);
				}

				return;
			}
		}

		if (hasSkillEffect(getCurActionTroop(), 19) && hasSkillEffect(getCurActionTroop(), 20)) // 恢复
		{
			// The returned heal total is passed to the stratagem sound.
			int num = dealStratagemRecoverAndDurm();

			this._duelSound.stratagemPassive(actionEffectType, num);
			return;
		}

		if (hasSkillEffect(getCurActionTroop(), 20)) // 恢复
		{
			int num = dealStratagemRecover();
			this._duelSound.stratagemPassive(actionEffectType, num);
			return;
		}
		else if (hasSkillEffect(getCurActionTroop(), 18))
		{
			// dealStratagemBoost runs once per effect-18 entry, each time with that entry's
			// success rate.
			boolean eff = false;
			int skillId = getCurActionTroop().initData.getSkillId();
			SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
			for (int i = 0; i < skillRaw.getEffect().length; i++)
			{
				if (skillRaw.getEffect()[i].getEffectId() == 18)
				{
					eff = dealStratagemBoost(skillRaw.getEffect()[i].getSuccessRate());
				}
			}
			this._duelSound.stratagemPassive(actionEffectType, (eff ? 1 : 0));
			return;
		}
		else if (hasSkillEffect(getCurActionTroop(), 19)) // 自身+士气， 对方-5士气
		{
			// No success roll here. Every other own troop that can gain morale gets 34 plus any
			// suit bonus, then every enemy troop with morale above 0 loses 5.
			this._effectedTroopList.clear();
			getEffectedTroopsExceptSelfCanAddMorale(getCurActionArmyId(), getCurActionTroopGridId());
			for (int i = 0; i < this._effectedTroopList.size(); i++)
			{
				DuelTroop targetTroop = this._effectedTroopList.get(i);
				addMoralAndUpdataTroopStatus(getCurActionArmyId(), targetTroop, BASE_ADD_MORALE);
			}
			this._effectedTroopList.clear();
			getEffectedTroopsHasMorale(getCurTargetArmyId());
			for (int i = 0; i < this._effectedTroopList.size(); i++)
			{
				DuelTroop targetTroop = this._effectedTroopList.get(i);
				addMoralAndUpdataTroopStatus(getCurTargetArmyId(), targetTroop, -BASE_MORALE_REDUCE);
			}
			this._duelSound.stratagemPassive(actionEffectType, 1);
			if (canTriggerAction())
			{
				this._duelSprite.playWait(6, this._rmReStratagemAction);
			}
			else
			{
				this._duelSprite.playWait(6, this._rmNextBout);
			}

			return;
		}
		else
		{
			effectId = getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectAnimId();
			// 播放战法受打动画
			getEffectedTroops(getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectRangeType());

			// Without a hit animation, the damage resolves at once and its total feeds the sound.
			// With an animation, it resolves in dealStratagemDamage's callback and the total is
			// not used.
			if (effectId < 0)
			{
				int damage = dealStratagemDamage();
				this._duelSound.stratagemPassive(actionEffectType, damage);
			}
			else
			{
				if (this._effectedTroopList.size() == 0)
				{
					this._duelSprite.playWait(6, this._rmNextBout);
				}
				else
				{
					for (int i = 0; i < this._effectedTroopList.size(); i++)
					{
						if (i == this._effectedTroopList.size() - 1)
						{
							this._duelSprite.playActionEffect(effectId, getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), this._rmDealStratagemDamage);
						}
						else
						{
							// 先播播放动画，动画完成后什么动作都不需要
							this._duelSprite.playActionEffect(effectId, getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), null);
						}
					}
				}
			}
		}
	}

	/**
	 * Picks uniformly among own troops that can gain morale and are not already in status slot 1;
	 * it uses a roll only when there is at least one candidate.
	 */
	private DuelTroop getRandomTroopCanBoost(int armyId)
	{
		List<DuelTroop> troops = new ArrayList<DuelTroop>();
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null && this._troops[armyId][i].canAddMorale() && this._troops[armyId][i].status[1] == false)
			{
				troops.add(this._troops[armyId][i]);
			}
		}

		return (troops.size() == 0) ? null : troops.get(getRandom(troops.size()));
	}

	// 战法伤害
	public int dealStratagemDamage()
	{
		// Rolls success for each listed troop. The rate is the sum of the success rates of all
		// skill effects except ids 0 and 1, plus the suit bonus, or 1 under effect 44 when the
		// caster is below half its maximum. Failed targets show result 4 and take nothing,
		// including no hit flag, status change or life steal.
		log("dealStratagemDamage", "dealStratagemDamage enter");
		boolean isFirstTargetBeHitted = false;
		int allDamage = 0;
		int beEffectedArmyId = getCurTargetArmyId();
		DuelTroop duelTroop;
		int damage = 0;
		boolean isAddedCallBack = false;
		getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectType();
		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			duelTroop = this._effectedTroopList.get(i);
			if (hasSkillEffect(getCurActionTroop(), 27))
			{
				duelTroop.status[2] = false;
				duelTroop.status[3] = false;
				this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 3, duelTroop.status[3]);
				this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 2, duelTroop.status[2]);
			}
			int beEffectedGridId = duelTroop.initData.getFormationGridId();
			int soliderClass = duelTroop.initData.getGeneralRaw().getSoldierRaw().getSoldierClass();

			float successRate = 0;
			int skillId = getCurActionTroop().initData.getSkillId();
			SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
			for (int j = 0; j < skillRaw.getEffect().length; j++)
			{
				if (skillRaw.getEffect()[j].getEffectId() == 0 || skillRaw.getEffect()[j].getEffectId() == 1)
				{

				}
				else
				{
					successRate += skillRaw.getEffect()[j].getSuccessRate();
				}
			}

			int sultId = getCurActionTroop().initData.getSultId();
			if (sultId > 0)
			{
				if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
				{
					SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(sultId);
					successRate += suitRaw.getSuitEffectRaw().getSuccessRateAdd();
				}
			}

			// 固定成功率
			if (hasSkillEffect(getCurActionTroop(), 44))
			{
				if (getCurActionTroop().curSoldierNum < getCurActionTroop().initData.getSoldierMaxNum() * 0.5)
				{
					successRate = 1;
				}
			}
			// A target passes when the rate times 1000 minus a roll from 0 to 999 reaches 0.99.
			// Example: 0.6 passes on rolls 0 to 599, and a rate of 1 passes every roll because
			// 1000 minus 999 is above 0.99.
			if (0.99 > successRate * 1000 - getRandom(1000)) // 成功率判定失败
			{
				this._duelSprite.playTroopActionResult(4, beEffectedArmyId, beEffectedGridId, null);
				continue;
			}

			if (beEffectedGridId == this._curTargetTroopGridId)
			{
				isFirstTargetBeHitted = true;
			}

			// Effect 22 chaos replaces damage: class 5 targets lose status slot 0 and others gain
			// it. Clearing the hit flag for each such target means this skill never leads to a
			// counter attack.
			if (hasSkillEffect(getCurActionTroop(), 22)) // 混乱
			{
				if (soliderClass == 5)
				{
					duelTroop.status[0] = false;
				}
				else
				{
					duelTroop.status[0] = true;
				}
				this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
				isFirstTargetBeHitted = false; // 必然不可能发生反击
			}
			else
			{
				// Effect 15 adds status slot 0 to non-class-5 targets unless their matching suit
				// ignores chaos. Class 5 targets have it cleared, and result 5 shows at the
				// current target's grid.
				if (hasSkillEffect(getCurActionTroop(), 15) && soliderClass != 5)
				{
					if (Log.enable)
						log("dealStratagemDamage", "actionEffectType == ActionEffectType.LIGHTNING || actionEffectType == ActionEffectType.ADVANCED_LIGHTNING");
					duelTroop.status[0] = true;
					this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
					{
						int targetSultId = duelTroop.initData.getSultId();
						if (targetSultId > 0)
						{
							if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
							{
								SuitRaw targetSultRaw = SuitRawDataMgr.getInstance().getData(targetSultId);
								if (targetSultRaw.getSuitEffectRaw().getIgnoreChaos())
								{
									duelTroop.status[0] = false;
									this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
								}
							}
						}
					}
				}
				if (hasSkillEffect(getCurActionTroop(), 15) && soliderClass == 5)
				{
					duelTroop.status[0] = false;
					this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
					this._duelSprite.playTroopActionResult(5, getCurTargetArmyId(), this._curTargetTroopGridId, null);
				}
				// Fire damage per tick is soldier level times 2, plus 40, plus a tenth of action
				// damage, scaled by the stratagem increase. Example: level 10, action damage 300
				// and an increase of 0.2 give (20 + 40 + 30) times 1.2 = 108.
				if (hasSkillEffect(getCurActionTroop(), 32)) // 放火
				{
					duelTroop.status[5] = true;
					this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 5, duelTroop.status[5]);

					int soldierLevel = getCurActionTroop().initData.getSoldierLevel();
					int actDamage = getCurActionTroop().initData.getActionDamage();
					double cal_damage = soldierLevel * 2 + 40 + actDamage * 0.1;
					cal_damage *= 1 + this.getCurActionArmyData().getStratagemIncreaseRate();
					int fireDamage = (int) cal_damage;

					duelTroop.set_setFireDamage(fireDamage);
				}
				this._duelSprite.playTroopBehitted(beEffectedArmyId, beEffectedGridId, null);

				damage = calculateStratagemDamage(getCurActionTroop(), duelTroop, getCurActionArmyData(), getCurTargetArmyData(), this._bigBoutCount);

				// Status slot 3 halves stratagem damage, while normal and skill hits are cut to
				// 0.6 instead.
				if (duelTroop.status[3])
				{
					damage *= 0.5;
				}

				Log.i("damage", "dealStratagemDamage enter   before:" + damage + " beffectedArmyId:" + beEffectedArmyId + "  rightShiedDefendDamage:" + rightShieldDefendDamage
						+ " leftShieldDefendDamage:" + leftShieldDefendDamage + "  status:" + duelTroop.status[6]);
				if (duelTroop.status[6])
				{
					if (beEffectedArmyId == 1)
					{
						if (damage >= rightShieldDefendDamage)
						{
							duelTroop.status[6] = false;
							this._duelSprite.updateTroopStatus(beEffectedArmyId, duelTroop.initData.getFormationGridId(), 6, false);
							damage -= rightShieldDefendDamage;
							rightShieldDefendDamage = 0;
						}
						else
						{
							damage = 0;
						}
						this._duelSprite.updateShieldValue(beEffectedArmyId, duelTroop.initData.getFormationGridId(), rightShieldDefendDamage);
					}
					else
					{
						if (damage >= leftShieldDefendDamage)
						{
							duelTroop.status[6] = false;
							this._duelSprite.updateTroopStatus(beEffectedArmyId, duelTroop.initData.getFormationGridId(), 6, false);
							damage -= leftShieldDefendDamage;
							leftShieldDefendDamage = 0;
						}
						else
						{
							damage = 0;
						}
						this._duelSprite.updateShieldValue(beEffectedArmyId, duelTroop.initData.getFormationGridId(), leftShieldDefendDamage);
					}

				}

				Log.i("damage", "after:" + damage);

				if (damage > duelTroop.curSoldierNum) // 防止多打
				{
					damage = duelTroop.curSoldierNum;

				}
				allDamage += damage;
				if (Log.enable)
					log("damage", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | damage : " + damage + "targetTroop.curSoldierNum :" + duelTroop.curSoldierNum);

				// Unlike normal attacks, this highlight does not need a critical.
				boolean bigHit = (duelTroop.curSoldierNum == 0 && damage >= duelTroop.initData.getSoldierCurNum() * 0.3);
				bigHit = (bigHit == true) ? bigHit : (damage >= duelTroop.initData.getSoldierCurNum() * 0.5);

				this._duelSprite.playTextGoUp(bigHit, damage + "", beEffectedArmyId, beEffectedGridId, true);

				duelTroop.curSoldierNum -= damage;
				if (duelTroop.curSoldierNum < 0)
				{
					duelTroop.curSoldierNum = 0;
				}
				if (Log.enable)
					log("damage", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | targetTroop.curSoldierNum : " + duelTroop.curSoldierNum);

				// Life steal uses the first list entry only; if that target failed its roll, no
				// steal happens.
				if (i == 0)
				{
					mutiny(damage);
				}

				// Here effect 23 lowers morale without needing effect 0.
				int targetMoraleDel = -1;
				for (int j = 0; j < skillRaw.getEffect().length; j++)
				{
					if (skillRaw.getEffect()[j].getEffectId() == 23)
					{
						targetMoraleDel = skillRaw.getEffect()[j].getMoraleDel();
					}
				}
				if (targetMoraleDel > 0 && duelTroop != null && duelTroop.canAddMorale())
				{
					addMoralAndUpdataTroopStatus(beEffectedArmyId, duelTroop, -targetMoraleDel);
				}

				ReflectMethod mtd = null;
				if (!isAddedCallBack)
				{
					mtd = this._rmTroopDiePlayEnd;
				}

				if (hasSkillEffect(duelTroop, 31) && duelTroop.curSoldierNum <= 0)
				{
					this._needClearAllMorale = true;
					clearAllMoraleArmyId = getOppositeArmyId(beEffectedArmyId);

				}
				this._duelSprite.playTroopDie(getCurTargetArmyId(), beEffectedGridId, duelTroop.curSoldierNum, mtd);
			}
		}

		int skillId = getCurActionTroop().initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		if (skillRaw.getEffectRangeType() != 6 && skillRaw.getEffectRangeType() != 9
				&& skillRaw.getEffectRangeType() != 7 && skillRaw.getEffectRangeType() != 10)
		{
			beHitToGuard();
		}

		// A repeat cast skips the counter check, so the final cast's hit flag decides whether a
		// counter attack can happen.
		if (canTriggerAction())
		{
			this._duelSprite.playWait(6, this._rmReStratagemAction);
		}
		else
		{
			actionEndCheckCounterAttack(isFirstTargetBeHitted);
		}

		return allDamage;
	}

	/**
	 * Sets the caster side's shield pool to soldier level times 2, plus 40, plus 0.4 of action
	 * damage, scaled by the stratagem increase. This replaces any earlier pool, and every living
	 * troop on that side is marked with status slot 6. Example: level 10, action damage 300 and no
	 * increase give 20 + 40 + 120 = 180.
	 */
	public void dealStratagemShield()
	{
		int shieldDefendDamage = 0;
		double cal_damage = 0;
		cal_damage = getCurActionTroop().initData.getSoldierLevel() * 2 + 40 + getCurActionTroop().initData.getActionDamage() * 0.4;
		cal_damage *= 1 + this.getCurActionArmyData().getStratagemIncreaseRate();
		shieldDefendDamage = (int) cal_damage;
		if (getCurActionArmyId() == 0)
		{
			leftShieldDefendDamage = shieldDefendDamage;
		}
		else
		{
			rightShieldDefendDamage = shieldDefendDamage;
		}
		Log.i("gg", "leftShieldDefendDamage:" + leftShieldDefendDamage);

		int curActionArmyId = getCurActionArmyId();

		for (int i = 0; i < 9; i++)
		{
			if (this._troops[curActionArmyId][i] != null && this._troops[curActionArmyId][i].curSoldierNum > 0)
			{
				this._troops[curActionArmyId][i].status[6] = true;
				this._duelSprite.updateTroopStatus(curActionArmyId, this._troops[curActionArmyId][i].initData.getFormationGridId(), 6, true);

				this._duelSprite.updateShieldValue(curActionArmyId, this._troops[curActionArmyId][i].initData.getFormationGridId(), shieldDefendDamage);

			}
		}
	}

	// 谋略恢复
	// 返回恢复兵数
	public int dealStratagemRecoverAndDurm()
	{
		// Heals every troop of the caster's side, the caster included. Each troop rolls on its own
		// against the success rate of the caster's soldier action effect type. Afterwards it
		// spreads morale as effect 19 does and schedules the next step.
		log("dealStratagemRecover", "dealStratagemRecover enter");
		int beEffectedArmyId = getCurActionArmyId(); // 自己加血，故不应该取反

		this._effectedTroopList.clear();
		getEffectedTroopsAtAll(beEffectedArmyId);
		int actionEffectType = getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectType();

		DuelTroop duelTroop;
		int allRecoverNum = 0;
		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			duelTroop = this._effectedTroopList.get(i);
			int beEffectedGridId = duelTroop.initData.getFormationGridId();

			if (0.99 > (1000 * ActionEffectType.getSuccessRate(actionEffectType) - getRandom(1000))) // 成功率判定失败
			{
				if (Log.enable)
					log("dealStratagemRecover", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | TroopActResultType.FAILURE");

				this._duelSprite.playTroopActionResult(4, beEffectedArmyId, beEffectedGridId, null);
				continue;
			}

			// Heal is soldier level times 2, plus 40, plus 0.28 of action damage, scaled and
			// capped at the troop's maximum. Example: level 10 and action damage 300 give 20 + 40
			// + 84 = 144.
			double cal_recoverNum = getCurActionTroop().initData.getSoldierLevel() * 2 + 40 + getCurActionTroop().initData.getActionDamage() * 0.28f;
			cal_recoverNum *= 1 + this.getCurActionArmyData().getStratagemIncreaseRate();
			int recoverNum = (int) cal_recoverNum;
			if ((recoverNum + duelTroop.curSoldierNum) > duelTroop.initData.getSoldierMaxNum())
			{
				recoverNum = duelTroop.initData.getSoldierMaxNum() - duelTroop.curSoldierNum;
			}
			// A troop already at or above its maximum, which suit bonus soldiers make possible,
			// heals 0 instead of a negative amount.
			if (duelTroop.curSoldierNum >= duelTroop.initData.getSoldierMaxNum())
			{
				recoverNum = 0;
			}

			allRecoverNum += recoverNum;
			if (Log.enable)
				log("dealStratagemRecover", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | damage : " + recoverNum);

			this._duelSprite.playTextGoUp(this._isCriticalHit, recoverNum + "", beEffectedArmyId, beEffectedGridId, false);

			duelTroop.curSoldierNum += recoverNum;
			this._duelSprite.updateTroopSoldierNum(beEffectedArmyId, beEffectedGridId, duelTroop.curSoldierNum);
			if (Log.enable)
				log("dealStratagemRecover", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | targetTroop.curSoldierNum : " + duelTroop.curSoldierNum);

		}

		this._effectedTroopList.clear();
		getEffectedTroopsExceptSelfCanAddMorale(getCurActionArmyId(), getCurActionTroopGridId());
		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			DuelTroop targetTroop = this._effectedTroopList.get(i);
			addMoralAndUpdataTroopStatus(getCurActionArmyId(), targetTroop, BASE_ADD_MORALE);
		}
		this._effectedTroopList.clear();
		getEffectedTroopsHasMorale(getCurTargetArmyId());
		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			DuelTroop targetTroop = this._effectedTroopList.get(i);
			addMoralAndUpdataTroopStatus(getCurTargetArmyId(), targetTroop, -BASE_MORALE_REDUCE);
		}

		if (canTriggerAction())
		{
			this._duelSprite.playWait(6, this._rmReStratagemAction);
		}
		else
		{
			this._duelSprite.playWait(6, this._rmNextBout);
		}

		return allRecoverNum;
	}

	// 谋略恢复
	// 返回恢复兵数
	public int dealStratagemRecover()
	{
		// Heals every troop of the caster's side. The success rate is that of the last skill
		// effect other than ids 0 and 1, not a sum as in dealStratagemDamage, plus the suit bonus,
		// and it is rolled for each troop.
		log("dealStratagemRecover", "dealStratagemRecover enter");
		int beEffectedArmyId = getCurActionArmyId(); // 自己加血，故不应该取反

		this._effectedTroopList.clear();
		getEffectedTroopsAtAll(beEffectedArmyId);
		getCurActionTroop().initData.getGeneralRaw().getSoldierRaw().getActionEffectType();

		DuelTroop duelTroop;
		int allRecoverNum = 0;

		float successRate = 0;
		int skillId = getCurActionTroop().initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		for (int j = 0; j < skillRaw.getEffect().length; j++)
		{
			if (skillRaw.getEffect()[j].getEffectId() == 0 || skillRaw.getEffect()[j].getEffectId() == 1)
			{

			}
			else
			{
				successRate = skillRaw.getEffect()[j].getSuccessRate();
			}
		}

		int sultId = getCurActionTroop().initData.getSultId();
		if (sultId > 0)
		{
			if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
			{
				SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(sultId);
				successRate += suitRaw.getSuitEffectRaw().getSuccessRateAdd();
			}
		}

		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			duelTroop = this._effectedTroopList.get(i);
			int beEffectedGridId = duelTroop.initData.getFormationGridId();

			if (0.99 > (1000 * successRate - getRandom(1000))) // 成功率判定失败
			{
				if (Log.enable)
					log("dealStratagemRecover", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | TroopActResultType.FAILURE");

				this._duelSprite.playTroopActionResult(4, beEffectedArmyId, beEffectedGridId, null);
				continue;
			}

			double cal_recoverNum = 0;
			if (hasSkillEffect(getCurActionTroop(), 20))
			{
				int healType = -1;
				for (int j = 0; j < skillRaw.getEffect().length; j++)
				{
					if (skillRaw.getEffect()[j].getEffectId() == 20)
					{
						healType = skillRaw.getEffect()[j].getHealType();
					}
				}

				// Heal type 1 adds a quarter of action damage and type 2 a fifth, both by integer
				// division; any other type heals 0. Example: level 10, action damage 302 and type
				// 1 give 20 + 40 + 75 = 135.
				if (healType == 1)
				{
					cal_recoverNum = getCurActionTroop().initData.getSoldierLevel() * 2 + 40 + getCurActionTroop().initData.getActionDamage() / 4;
				}
				else if (healType == 2)
				{
					cal_recoverNum = getCurActionTroop().initData.getSoldierLevel() * 2 + 40 + getCurActionTroop().initData.getActionDamage() / 5;
				}

			}

			cal_recoverNum *= 1 + this.getCurActionArmyData().getStratagemIncreaseRate();
			int recoverNum = (int) cal_recoverNum;
			if ((recoverNum + duelTroop.curSoldierNum) > duelTroop.initData.getSoldierMaxNum())
			{
				recoverNum = duelTroop.initData.getSoldierMaxNum() - duelTroop.curSoldierNum;
			}
			// Only a count strictly above the maximum is forced to 0; at exactly the maximum, the
			// cap above already gives 0.
			if (duelTroop.curSoldierNum > duelTroop.initData.getSoldierMaxNum())
			{
				recoverNum = 0;
			}

			allRecoverNum += recoverNum;
			if (Log.enable)
				log("dealStratagemRecover", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | damage : " + recoverNum);

			this._duelSprite.playTextGoUp(this._isCriticalHit, recoverNum + "", beEffectedArmyId, beEffectedGridId, false);

			duelTroop.curSoldierNum += recoverNum;
			this._duelSprite.updateTroopSoldierNum(beEffectedArmyId, beEffectedGridId, duelTroop.curSoldierNum);
			if (Log.enable)
				log("dealStratagemRecover", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | targetTroop.curSoldierNum : " + duelTroop.curSoldierNum);

		}
		if (canTriggerAction())
		{
			this._duelSprite.playWait(6, this._rmReStratagemAction);
		}
		else
		{
			this._duelSprite.playWait(6, this._rmNextBout);
		}

		return allRecoverNum;

	}

	/**
	 * Fills the morale of one random eligible own troop to 100 on a successful roll, shows result
	 * 4 on failure, and always schedules the next step itself. With no eligible troop, it ends the
	 * turn without using a roll or checking for a repeat. The returned flag feeds the stratagem
	 * sound.
	 */
	public boolean dealStratagemBoost(float successRate)
	{
		log("dealStratagemBoost", "dealStratagemBoost enter");
		DuelTroop targetTroop = getRandomTroopCanBoost(getCurActionArmyId());
		if (targetTroop == null)
		{
			this._duelSprite.playWait(6, this._rmNextBout);
			return false;
		}

		if (0.99 > (1000 * successRate - getRandom(1000)))
		{
			if (Log.enable)
				log("dealStratagemBoost", "beEffectedArmyId : " + getCurActionArmyId() + " | beEffectedGridId :" + targetTroop.initData.getFormationGridId() + " | TroopActResultType.FAILURE");
			this._duelSprite.playTroopActionResult(4, getCurActionArmyId(), targetTroop.initData.getFormationGridId(), null);
			if (canTriggerAction())
			{
				this._duelSprite.playWait(6, this._rmReStratagemAction);
				return true;
			}
			else
			{
				this._duelSprite.playWait(6, this._rmNextBout);
				return false;
			}

		}
		else
		{
			targetTroop.addMoraleTo100();
			this._duelSprite.updateTroopMormal(getCurActionArmyId(), targetTroop.initData.getFormationGridId(), targetTroop.getMorale());
			if (Log.enable)
				log("dealStratagemBoost", "beEffectedArmyId : " + getCurActionArmyId() + " | beEffectedGridId :" + targetTroop.initData.getFormationGridId() + " | addMoraleTo100()");
			this._duelSprite.updateTroopStatus(getCurActionArmyId(), targetTroop.initData.getFormationGridId(), 1, targetTroop.status[1]);

			if (canTriggerAction())
			{
				this._duelSprite.playWait(6, this._rmReStratagemAction);
				return true;
			}
			else
			{
				this._duelSprite.playWait(6, this._rmNextBout);
				return true;
			}
		}
	}

	// 主动战法
	private void skillAction()
	{
		// Skills can be dodged but never blocked, and the dodge cap of 7000 applies before the
		// attacker's hit rate is taken off. The critical rate adds the last effect-1 entry's bonus
		// and the suit bonus. Effect 28 forces a critical at or below half the caster's maximum,
		// and a target suit flag cancels it afterwards. The critical roll is used only when the
		// skill was not dodged.
		log("skillAction", "skillAction enter");
		this._skillActionCount++;
		int dodR = (int) (10000 * (this.getCurTargetArmyData().getDodgeRate() + this.getCurTargetActionTroop().getSoldierRaw().getDodgeRate())) + getCurTargetActionTroop().initData.getRefineAddDodgeRate();

		int targetSuitId = getCurTargetActionTroop().initData.getSultId();
		if (targetSuitId > 0)
		{
			if (hasSoldierType(getCurTargetActionTroop()) && hasEffectType(getCurTargetActionTroop()))
			{
				SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(targetSuitId);
				float targetDodgeRateAdd = suitRaw.getSuitEffectRaw().getDodgeRateAdd();
				if (targetDodgeRateAdd != 0)
				{
					dodR = (int) ((targetDodgeRateAdd + getCurTargetArmyData().getDodgeRate() + getCurTargetActionTroop().getSoldierRaw().getDodgeRate()) * 10000) + getCurTargetActionTroop().initData.getRefineAddDodgeRate();
				}
			}
		}

		if (dodR > 7000)
			dodR = 7000;

		dodR = (int)(dodR-this.getCurActionArmyData().getHitRate() * 10000);

		this._isDodge = getRandom(10000) < dodR;
		if (Log.enable)
			log("skillAction", "_isDodge : " + this._isDodge);

		int sultId = getCurActionTroop().initData.getSultId();
		if (sultId > 0)
		{
			if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
			{
				SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(sultId);
				if (suitRaw.getSuitEffectRaw().getTargetCantDodge())
				{
					this._isDodge = false;
				}
			}
		}

		if (this._isDodge == false)
		{
			float criticalRateAdd = 0;
			{
				int skillId = getCurActionTroop().initData.getSkillId();
				SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
				for (int i = 0; i < skillRaw.getEffect().length; i++)
				{
					if (skillRaw.getEffect()[i].getEffectId() == 1)
					{
						criticalRateAdd = skillRaw.getEffect()[i].getCriticalRateAdd();
					}
				}
			}

			float ctR = criticalRateAdd + getCurActionArmyData().getCriticalRate() + getCurActionTroop().getSoldierRaw().getCriticalRate();

			{ // 套装加暴击率
				int curSuitId = getCurActionTroop().initData.getSultId();
				if (curSuitId > 0)
				{
					if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(curSuitId);
						ctR += suitRaw.getSuitEffectRaw().getCriticalRateAdd();
					}
				}
			}

			this._isCriticalHit = (ctR * 10000 + getCurActionTroop().initData.getRefineAddCriticalRate() - getRandom(10000) > 0.99);
			if (hasSkillEffect(getCurActionTroop(), 28))
			{
				boolean bloodLow20 = getCurActionTroop().curSoldierNum <= getCurActionTroop().initData.getSoldierMaxNum() * 0.5;

				if (bloodLow20)
					this._isCriticalHit = true;
			}

			int targetSultId = getCurTargetActionTroop().initData.getSultId();
			if (targetSultId > 0)
			{
				SuitRaw targetSuitRaw = SuitRawDataMgr.getInstance().getData(targetSultId);
				if (targetSuitRaw.getSuitEffectRaw().getTargetCanCritical())
				{
					this._isCriticalHit = false;
				}
			}
		}
		if (Log.enable)
			log("skillAction", "_isCriticalHit : " + this._isCriticalHit);

		if (this._isCriticalHit)
		{
			this._duelSprite.playTroopActionResult(2, getCurActionArmyId(), getCurActionTroopGridId(), this._rmSkillActCriticalPlayEnd);
		}
		else
		{
			skillActCriticalPlayEnd();
		}
	}

	// 主动技再次行动
	public void reSkillAction()
	{
		// After starting the repeat, it clears skillActionCanTrigger so the next troopDiePlayEnd
		// may clear morale.
		if (getCurTargetActionTroop() == null || getCurTargetActionTroop().curSoldierNum <= 0)
		{
			if (this._isInCounterAttackPhase)
			{
				this._curTargetTroopGridId = findActionTargetGridId(getCurActionArmyId(), getCurActionTroopGridId());
			}
			else
			{
				this._targetTroopGridId = findActionTargetGridId(getCurActionArmyId(), getCurActionTroopGridId());
				this._curTargetTroopGridId = this._targetTroopGridId;
			}
		}

		if (this._curTargetTroopGridId == -1) // 找不到目标，说明对方已经全灭了
		{
			nextBout();
		}
		else
		{
			this._isDodge = false;
			this._isBlock = false;
			this._isCriticalHit = false;
			skillAction();

			this.skillActionCanTrigger = false;
		}
	}

	// 主动战法的攻击阶段播放完成
	public void skillActCriticalPlayEnd()
	{
		// Plays the cast and the skill's flight toward the current target; skillFlyPlayEndCallBack
		// runs when it lands.
		this._duelSound.skill(0);

		int skillId = getCurActionTroop().initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);

		this._duelSprite.playTroopAction(getCurActionArmyId(), getCurActionTroopGridId(), null);
		this._duelSprite.playSkill(skillRaw.getSkillNameimgId(), getCurActionArmyId(), getCurActionTroopGridId(), this._curTargetTroopGridId, this._rmSkillFlyPlayEndCallBack);
	}

	// 主动战法的飞行结束回调
	public void skillFlyPlayEndCallBack()
	{
		// On a dodge, it either repeats through reSkillAction or ends the skill: morale resets to
		// 0, effect 10 may set a new value, and effect 29 refills it to 100 at or below half
		// strength. On a hit, effects 5 and 6 put the caster in status slots 2 and 3, the skill's
		// range picks the targets, and damage resolves in dealSkillDamage.
		if (this._isDodge)
		{
			if (Log.enable)
				log("skillFlyPlayEndCallBack", "_isDodge");

			if (canTriggerAction())
			{
				if (this._skillActionCount >= 2)
				{
					getCurActionTroop().setMorale(0);
					skillEndMoraleAdd();
					this._duelSprite.updateTroopMormal(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().getMorale());
					this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 1, getCurActionTroop().status[1]);
					this._duelSprite.playTroopActionResult(0, getCurTargetArmyId(), this._curTargetTroopGridId, this._rmNextBout);
				}
				else
				{
					this._duelSprite.playTroopActionResult(0, getCurTargetArmyId(), this._curTargetTroopGridId, this._rmReskillAction);
				}
			}
			else
			{
				getCurActionTroop().setMorale(0);
				skillEndMoraleAdd();
				boolean bloodLow20 = getCurActionTroop().curSoldierNum <= getCurActionTroop().initData.getSoldierMaxNum() * 0.5;
				if (hasSkillEffect(getCurActionTroop(), 29) && bloodLow20 && getCurActionTroop().canAddMorale())
				{
					getCurActionTroop().setMorale(100);
				}
				this._duelSprite.updateTroopMormal(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().getMorale());
				this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 1, getCurActionTroop().status[1]);
				this._duelSprite.playTroopActionResult(0, getCurTargetArmyId(), this._curTargetTroopGridId, this._rmNextBout);
			}
		}
		else
		{
			if (hasSkillEffect(getCurActionTroop(), 5)) // 紧凑
			{
				if (Log.enable)
					log("skillFlyPlayEndCallBack", "hasSkillEffect(getCurActionTroop(),SkillEffectType.DENSE");

				getCurActionTroop().status[2] = true;
				this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 2, getCurActionTroop().status[2]);
			}

			if (hasSkillEffect(getCurActionTroop(), 6)) // 戒备
			{
				if (Log.enable)
					log("skillFlyPlayEndCallBack", "hasSkillEffect(getCurActionTroop(),SkillEffectType.GUARD");
				if (Log.enable)
					log("skillFlyPlayEndCallBack", "hasSkillEffect(getCurActionTroop(),SkillEffectType.GUARD");

				getCurActionTroop().status[3] = true;
				this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 3, getCurActionTroop().status[3]);
			}
			int skillId = getCurActionTroop().initData.getSkillId();
			SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
			int effectRange = skillRaw.getEffectRangeType();
			getEffectedTroops(effectRange);

			// With no targets, dealSkillDamage still runs so the action finishes.
			if (this._effectedTroopList.size() == 0)
			{
				dealSkillDamage();
			}
			else
			{
				// Effects 23, 24, 14 and 33 resolve without the hit animation.
				if (hasSkillEffect(getCurActionTroop(), 23) || hasSkillEffect(getCurActionTroop(), 24)
						|| hasSkillEffect(getCurActionTroop(), 14) || hasSkillEffect(getCurActionTroop(), 33))
				{
					dealSkillDamage();
					return;
				}

				for (int i = 0; i < this._effectedTroopList.size(); i++)
				{
					if (i == this._effectedTroopList.size() - 1)
					{
						this._duelSprite.playActionEffect(4, getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), this._rmDealSkillDamage);
					}
					else
					{
						// 先播播放动画，动画完成后什么动作都不需要
						this._duelSprite.playActionEffect(4, getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), null);
					}
				}
			}
		}
	}

	// 主动战法打出伤害
	public void dealSkillDamage()
	{
		// Resolves a skill that landed. Effect 24 with a positive morale amount makes it a support
		// skill: each listed troop gains that morale, shown under the acting army, and may also
		// gain slot 3 (effect 14) or slot 4 (effect 33). Effects 33 or 14 without effect 24 do the
		// same without morale. Otherwise each troop takes skill damage plus status, morale and
		// chaos effects. The action then ends with a morale reset, a possible repeat and the
		// counter check.
		Log.i("gg", "bout:" + this._bigBoutCount + "  skillDamageEnter");
		if (Log.enable)
			log("dealSkillDamage", "dealSkillDamage enter");
		// 每次结算重新确定最后一个目标的回调
		this.skillCallBack = null;
		boolean isFirstTargetBeHitted = false;
		int beEffectedArmyId = getCurTargetArmyId();
		int chaosTroopNum = 0;
		getCurTargetActionTroop().getMorale();
		int skillId = getCurActionTroop().initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);

		boolean targetAllChaos = false;
		// Effect 26 uses one roll for the whole skill; on success, every non-class-5 target falls
		// into status slot 0 below.
		if (hasSkillEffect(getCurActionTroop(), 26))
		{
			float targetAllChaosRate = 0;
			for (int j = 0; j < skillRaw.getEffect().length; j++)
			{
				if (skillRaw.getEffect()[j].getEffectId() == 26)
				{
					targetAllChaosRate = skillRaw.getEffect()[j].getSuccessRate();
				}
			}
			if (0.99 < targetAllChaosRate * 1000 - getRandom(1000))
			{
				targetAllChaos = true;
			}
		}

		int targetMoraleAdd = -1;
		for (int j = 0; j < skillRaw.getEffect().length; j++)
		{
			if (skillRaw.getEffect()[j].getEffectId() == 24)
			{
				targetMoraleAdd = skillRaw.getEffect()[j].getMoraleAdd();
			}
		}

		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			DuelTroop duelTroop = this._effectedTroopList.get(i);
			duelTroop.getSoldierRaw().getActionEffectType();
			int soliderClass = duelTroop.getSoldierRaw().getSoldierClass();
			if (targetMoraleAdd > 0)
			{
				addMoralAndUpdataTroopStatus(getCurActionArmyId(), duelTroop, targetMoraleAdd);
				if (hasSkillEffect(getCurActionTroop(), 14))
				{
					duelTroop.status[3] = true;
					this._duelSprite.updateTroopStatus(getCurActionArmyId(), duelTroop.initData.getFormationGridId(), 3, duelTroop.status[3]);
				}
				if (hasSkillEffect(getCurActionTroop(), 33))
				{
					duelTroop.status[4] = true;
					this._duelSprite.updateTroopStatus(getCurActionArmyId(), duelTroop.initData.getFormationGridId(), 4, duelTroop.status[4]);
				}
			}
			else if (hasSkillEffect(getCurActionTroop(), 33))
			{
				duelTroop.status[4] = true;
				this._duelSprite.updateTroopStatus(getCurActionArmyId(), duelTroop.initData.getFormationGridId(), 4, duelTroop.status[4]);
			}
			else if (hasSkillEffect(getCurActionTroop(), 14))
			{
				duelTroop.status[3] = true;
				this._duelSprite.updateTroopStatus(getCurActionArmyId(), duelTroop.initData.getFormationGridId(), 3, duelTroop.status[3]);
			}
			else
			{
				int beEffectedGridId = duelTroop.initData.getFormationGridId();
				if (beEffectedGridId == this._curTargetTroopGridId)
				{
					isFirstTargetBeHitted = true;
				}
				this._duelSprite.playTroopBehitted(beEffectedArmyId, beEffectedGridId, null);
				if (hasSkillEffect(getCurActionTroop(), 27))
				{
					duelTroop.status[2] = false;
					duelTroop.status[3] = false;
					this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 3, duelTroop.status[3]);
					this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 2, duelTroop.status[2]);
				}

				int damage;
				// Status slot 4 or slot 2 cuts the hit to 1, and slot 4 is used up.
				if (!duelTroop.status[4] && !duelTroop.status[2])
				{
					damage = calculateSkillDamage(getCurActionTroop(), duelTroop, getCurActionArmyData(), getCurTargetArmyData(), this._bigBoutCount);
					// Modifiers apply in this order and each result is truncated. Effect 34
					// replaces the damage with normal damage times its rate, 7 adds a normal hit,
					// 12 scales up as the caster loses soldiers, and 25 scales a single-target
					// hit. 30 needs leadership of 230 and a rate above 1, 41 adds 30% against a
					// target in slot 0, and 42 scales by the own troop count. Then come critical
					// 1.5, slot 3 at 0.6, the shield and the cap.
					if (hasSkillEffect(getCurActionTroop(), 34))
					{
						float nomarlRate = 0;
						for (int j = 0; j < skillRaw.getEffect().length; j++)
						{
							if (skillRaw.getEffect()[j].getEffectId() == 34)
							{
								nomarlRate = skillRaw.getEffect()[j].getNormalRate();
							}
						}
						damage = (int) (calculateNormalDamage(getCurActionTroop(), duelTroop, getCurActionArmyData(), getCurTargetArmyData(), this._bigBoutCount) * nomarlRate);
					}
					if (hasSkillEffect(getCurActionTroop(), 7))
					{
						damage += calculateNormalDamage(getCurActionTroop(), duelTroop, getCurActionArmyData(), getCurTargetArmyData(), this._bigBoutCount);
					}
					// Example for effect 12: 400 of 1000 soldiers gives (1 - 0.4) times 2 plus 1 =
					// 2.2, while full strength gives 1.
					if (hasSkillEffect(getCurActionTroop(), 12))
					{
						// 兵力越少伤害越高
						float par = (1.0F - (float) getCurActionTroop().curSoldierNum / getCurActionTroop().initData.getSoldierMaxNum()) * 2.0F + 1.0F;
						if (Log.enable)
							log("dealSkillDamage", "FURIOUS par : " + par);
						damage = (int) (damage * par);
					}
					if (hasSkillEffect(getCurActionTroop(), 25) && this._effectedTroopList.size() == 1)
					{
						for (int j = 0; j < skillRaw.getEffect().length; j++)
						{
							if (skillRaw.getEffect()[j].getEffectId() == 25 && skillRaw.getEffect()[j].getDamageRate() != 0)
							{
								damage = (int) (damage * skillRaw.getEffect()[j].getDamageRate());
							}
						}
					}
					if (hasSkillEffect(getCurActionTroop(), 30) && getCurActionTroop().initData.getGeneralCurrentLeadership() >= 230)
					{
						SkillEffectRaw[] skillEffectRaws = skillRaw.getEffect();
						for (int j = 0; j < skillEffectRaws.length; j++)
						{
							if (skillEffectRaws[j].getEffectId() == 30)
							{
								float leadershipDamageRate = skillEffectRaws[j].getLeadershipDamageRate();
								if (leadershipDamageRate > 1)
								{
									damage = (int) (damage * leadershipDamageRate);
								}
							}
						}
					}
					if (hasSkillEffect(getCurActionTroop(), 41) && duelTroop.status[0])
					{
						damage = (int) (damage + damage * 0.3);
					}
					// Each non-null own grid counts, including dead troops not yet cleared. Three
					// troops give plus 20% and seven give minus 20%.
					if (hasSkillEffect(getCurActionTroop(), 42))
					{
						int currentNum = 0;
						DuelTroop[] duelTroops = this._troops[getCurActionArmyId()];
						for (int j = 0; j < duelTroops.length; j++)
						{
							if (duelTroops[j] != null)
							{
								currentNum++;
							}
						}
						damage = (int) (damage + damage * (5 - currentNum) * 0.1);
					}
					if (this._isCriticalHit)
					{
						// 暴击伤害1.5倍
						damage *= 1.5;
					}
					if (duelTroop.status[3])
					{
						damage *= 0.6;
					}
					Log.i("damage", "dealSkillDamage enter  before:" + damage + " beffectedArmyId:" + beEffectedArmyId + "  rightShiedDefendDamage:" + rightShieldDefendDamage
							+ " leftShieldDefendDamage:" + leftShieldDefendDamage + "  status:" + duelTroop.status[6]);
					if (duelTroop.status[6])
					{
						if (beEffectedArmyId == 1)
						{
							if (damage >= rightShieldDefendDamage)
							{
								duelTroop.status[6] = false;
								this._duelSprite.updateTroopStatus(beEffectedArmyId, duelTroop.initData.getFormationGridId(), 6, false);
								damage -= rightShieldDefendDamage;
								rightShieldDefendDamage = 0;
							}
							else
							{
								damage = 0;
							}
							this._duelSprite.updateShieldValue(beEffectedArmyId, duelTroop.initData.getFormationGridId(), rightShieldDefendDamage);
						}
						else
						{
							if (damage >= leftShieldDefendDamage)
							{
								duelTroop.status[6] = false;
								this._duelSprite.updateTroopStatus(beEffectedArmyId, duelTroop.initData.getFormationGridId(), 6, false);
								damage -= leftShieldDefendDamage;
								leftShieldDefendDamage = 0;
							}
							else
							{
								damage = 0;
							}
							this._duelSprite.updateShieldValue(beEffectedArmyId, duelTroop.initData.getFormationGridId(), leftShieldDefendDamage);
						}
					}
					Log.i("damage", "after:" + damage);
					if (damage > duelTroop.curSoldierNum) // 防止多打
					{
						damage = duelTroop.curSoldierNum;
					}
				}
				else
				{
					if (Log.enable)
						log("dealSkillDamage", "targetTroop.status[TroopStatusType.STATUS_DENSE]");
					if (duelTroop.status[4])
					{
						log("dealSkillDamage", "targetTroop.status[TroopStatusType.STATUS_SHIELD]");
						duelTroop.status[4] = false;
						this._duelSprite.updateTroopStatus(getCurTargetArmyId(), duelTroop.initData.getFormationGridId(), 4, duelTroop.status[4]);
					}
					damage = 1;
				}
				if (Log.enable)
					log("dealSkillDamage", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | damage : " + damage + " | targetTroop.curSoldierNum :"
							+ duelTroop.curSoldierNum);

				boolean bigHit = (duelTroop.curSoldierNum == 0 && damage >= duelTroop.initData.getSoldierCurNum() * 0.3);
				bigHit = (bigHit == true) ? bigHit : (damage >= duelTroop.initData.getSoldierCurNum() * 0.5);

				this._duelSprite.playTextGoUp(bigHit, damage + "", beEffectedArmyId, beEffectedGridId, true);

				duelTroop.curSoldierNum -= damage;
				if (duelTroop.curSoldierNum < 0)
				{
					duelTroop.curSoldierNum = 0;
				}
				if (Log.enable)
					log("dealSkillDamage", "beEffectedArmyId : " + beEffectedArmyId + " | beEffectedGridId :" + beEffectedGridId + " | targetTroop.curSoldierNum : " + duelTroop.curSoldierNum);

				// Effect 9 lowers morale by caster courage minus target courage plus 20, kept
				// between 20 and 80. Example: 95 against 80 gives 35.
				if (hasSkillEffect(getCurActionTroop(), 9))
				{
					if (Log.enable)
						log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),SkillEffectType.ROAR)");
					int effectValue = getCurActionTroop().initData.getGeneralCurrentCourage() - duelTroop.initData.getGeneralCurrentCourage() + 20;
					if (effectValue < 20)
						effectValue = 20;
					if (effectValue > 80)
						effectValue = 80;
					addMoralAndUpdataTroopStatus(beEffectedArmyId, duelTroop, -effectValue);
				}

				int targetMoraleDel = -1;
				for (int j = 0; j < skillRaw.getEffect().length; j++)
				{
					if (skillRaw.getEffect()[j].getEffectId() == 23)
					{
						targetMoraleDel = skillRaw.getEffect()[j].getMoraleDel();
					}
				}
				if (targetMoraleDel > 0 && duelTroop != null && duelTroop.canAddMorale())
				{
					addMoralAndUpdataTroopStatus(beEffectedArmyId, duelTroop, -targetMoraleDel);
				}

				// Chaos order: the effect-26 roll wins first. Otherwise effect 3 at rate 100
				// always applies to non-class-5 troops, and a lower rate rolls for each troop, for
				// at most two troops per skill.
				if (targetAllChaos && soliderClass != 5)
				{
					duelTroop.status[0] = true;
					this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
				}
				else if (hasSkillEffect(getCurActionTroop(), 3))
				{
					double chaosRate = 0;
					for (int j = 0; j < skillRaw.getEffect().length; j++)
					{
						if (skillRaw.getEffect()[j].getEffectId() == 3)
						{
							chaosRate = skillRaw.getEffect()[j].getChaosRate();
						}
					}
					if (chaosRate == 100 && soliderClass != 5)
					{
						duelTroop.status[0] = true;
						this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
					}
					else if (chaosTroopNum < 2)
					{
						// In PvP the rate becomes 12.5 plus 12.5 times the size ratio cubed, with
						// the cube capped at 1. Example: both maximums 1000 give (750 / 1001)
						// cubed, about 0.42, so a rate of about 17.8, and rolls 0 to 17 succeed.
						if (this._duelData.isPvp())
						{
							chaosRate = 12.5 + 12.5 * Math.min(1.0, Math.pow(getCurActionTroop().initData.getSoldierMaxNum() * 0.75 / (duelTroop.initData.getSoldierMaxNum() + 1), 3.0));
						}
						// The roll is taken before the class check, so a class 5 troop still uses
						// one.
						if (1e-05 < chaosRate - getRandom(100) && soliderClass != 5)
						{
							if (Log.enable)
								log("dealSkillDamage", "targetTroop.status[TroopStatusType.STATUS_CHAOS] = true");
							duelTroop.status[0] = true;
							this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
							chaosTroopNum++;
						}
					}
				}

				// A matching suit that ignores chaos removes it after any of the above.
				int targetSultId = duelTroop.initData.getSultId();
				if (targetSultId > 0)
				{
					if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
					{
						SuitRaw targetSultRaw = SuitRawDataMgr.getInstance().getData(targetSultId);
						if (targetSultRaw.getSuitEffectRaw().getIgnoreChaos())
						{
							duelTroop.status[0] = false;
							this._duelSprite.updateTroopStatus(beEffectedArmyId, beEffectedGridId, 0, duelTroop.status[0]);
						}
					}
				}

				if (i == 0)
				{
					mutiny(damage);
				}

				// Only the last entry gets the die callback; earlier entries play their die
				// animation at once below.
				if (i == this._effectedTroopList.size() - 1)
				{
					this.skillCallBack = this._rmTroopDiePlayEnd;
				}

				if (hasSkillEffect(duelTroop, 31) && duelTroop.curSoldierNum <= 0)
				{
					this._needClearAllMorale = true;
					this.isSkillActionClearAllMorale = true;
					clearAllMoraleArmyId = getOppositeArmyId(beEffectedArmyId);
				}
				this.skillCurTargetArmyId = getCurTargetArmyId();
				this.skillBeEffectedGridId = beEffectedGridId;
				this.skillCurSoldierNum = duelTroop.curSoldierNum;
				// 最后一个目标在判断能否再次行动后再播放
				if (this.skillCallBack == null)
				{
					this._duelSprite.playTroopDie(this.skillCurTargetArmyId, this.skillBeEffectedGridId, this.skillCurSoldierNum, this.skillCallBack);
				}
			}
		}

		// Effect 13 costs the caster a tenth of its current soldiers by integer division, with no
		// death check here. Example: 455 soldiers lose 45.
		if (hasSkillEffect(getCurActionTroop(), 13))
		{
			if (Log.enable)
				log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),SkillEffectType.SELF_MUTILATE)");
			int mutilateNum = getCurActionTroop().curSoldierNum / 10;
			this._duelSprite.playTextGoUp(this._isCriticalHit, mutilateNum + "", getCurActionArmyId(), getCurActionTroopGridId(), true);
			getCurActionTroop().curSoldierNum -= mutilateNum;
			this._duelSprite.updateTroopSoldierNum(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().curSoldierNum);
		}

		// canTriggerAction runs before the final die animation starts, so troopDiePlayEnd sees
		// whether a repeat follows and can postpone morale clearing.
		this.skillActionCanTrigger = canTriggerAction();
		if (this.skillCallBack != null)
		{
			this._duelSprite.playTroopDie(this.skillCurTargetArmyId, this.skillBeEffectedGridId, this.skillCurSoldierNum, this.skillCallBack);
		}

		if (this.skillActionCanTrigger)
		{
			if (this._skillActionCount < 2)
			{
				this._duelSprite.playWait(6, this._rmReskillAction);
				this.isSkillActionClearAllMorale = false;
				return;
			}
			// Ending the skill: morale resets to 0, and effect 10 may set a new value.
			getCurActionTroop().setMorale(0);
			skillEndMoraleAdd();
			this._duelSprite.updateTroopMormal(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().getMorale());
			this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 1, getCurActionTroop().status[1]);
		}
		else
		{
			getCurActionTroop().setMorale(0);
			skillEndMoraleAdd();
			this._duelSprite.updateTroopMormal(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().getMorale());
			this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 1, getCurActionTroop().status[1]);
		}

		// Effect 11 moves the current target's morale to the caster.
		if (hasSkillEffect(getCurActionTroop(), 11))
		{
			if (Log.enable)
				log("dealSkillDamage", "hasSkillEffect(getCurActionTroop(),SkillEffectType.MORALE_STEAL");
			addMoralAndUpdataTroopStatus(getCurActionArmyId(), getCurActionTroop(), getCurTargetActionTroop().getMorale());
			addMoralAndUpdataTroopStatus(beEffectedArmyId, getCurTargetActionTroop(), -getCurTargetActionTroop().getMorale());
		}

		// Effect 29 refills morale to 100 at or below half strength.
		boolean bloodLow20 = getCurActionTroop().curSoldierNum <= getCurActionTroop().initData.getSoldierMaxNum() * 0.5;
		if (hasSkillEffect(getCurActionTroop(), 29) && bloodLow20 && getCurActionTroop().canAddMorale())
		{
			getCurActionTroop().setMorale(100);
		}
		this._duelSprite.updateTroopMormal(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().getMorale());
		this._duelSprite.updateTroopStatus(getCurActionArmyId(), getCurActionTroopGridId(), 1, getCurActionTroop().status[1]);

		if (skillRaw.getEffectRangeType() != 6 && skillRaw.getEffectRangeType() != 9
				&& skillRaw.getEffectRangeType() != 7 && skillRaw.getEffectRangeType() != 10)
		{
			beHitToGuard();
		}

		if (this.isSkillActionClearAllMorale)
		{
			this.isSkillActionClearAllMorale = false;
		}
		// Skills give no base morale gain, unlike normal attacks.
		actionEndCheckCounterAttack(isFirstTargetBeHitted);
	}

	/**
	 * Does nothing for a null troop or one that cannot gain morale. Positive amounts get the
	 * suit's per-gain bonus when the suit matches; losses pass through unchanged. Example: +34
	 * with a bonus of 6 becomes +40, and -5 stays -5. Status slot 1 and the morale display are
	 * refreshed afterwards.
	 */
	private void addMoralAndUpdataTroopStatus(int armyId, DuelTroop troop, int addValue)
	{
		if (troop != null && troop.canAddMorale())
		{
			if (hasSoldierType(troop) && hasEffectType(troop) && addValue > 0)
			{
				addValue += eachGetMoraleAdd(troop);
			}
			troop.addMorale(addValue);
			if (Log.enable)
				log("damage", "armyId : " + armyId + " | FormationGridId : " + troop.initData.getFormationGridId() + " | addValue : " + addValue + " | troop.getMorale() : " + troop.getMorale());
			this._duelSprite.updateTroopStatus(armyId, troop.initData.getFormationGridId(), 1, troop.status[1]);
			this._duelSprite.updateTroopMormal(armyId, troop.initData.getFormationGridId(), troop.getMorale());
		}
	}

	/**
	 * Looks through the troop's current skill, which resetSkillRaw may have swapped for a suit
	 * skill.
	 */
	private boolean hasSkillEffect(DuelTroop troop, int skillEffectType)
	{
		boolean hasSkillEffect = false;
		int skillId = troop.initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		for (int i = 0; i < skillRaw.getEffect().length; i++)
		{
			if (skillRaw.getEffect()[i].getEffectId() == skillEffectType)
			{
				hasSkillEffect = true;
			}
		}
		return hasSkillEffect;
	}

	/**
	 * Clears the list and fills it by range type. Enemy-side types work from _curTargetTroopGridId
	 * and own-side types from the acting troop; unknown types fall back to the current target. A
	 * grid id is column times 3 plus row, so grid 5 is row 2, column 1.
	 */
	private void getEffectedTroops(int actionEffectRangeType)
	{
		this._effectedTroopList.clear();
		if (actionEffectRangeType == 0)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.SINGLE");
			this._effectedTroopList.add(getCurTargetActionTroop());
		}
		else if (actionEffectRangeType == 1)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.COLUMN");
			getEffectedTroopsAtColumn(getCurTargetArmyId(), getAtColumn(this._curTargetTroopGridId));

		}
		else if (actionEffectRangeType == 2)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.ROW");
			getEffectedTroopsAtRow(getCurTargetArmyId(), getAtRow(this._curTargetTroopGridId));
		}
		else if (actionEffectRangeType == 3)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.SURROUND");
			getEffectedTroopsAtSurround(getCurTargetArmyId(), this._curTargetTroopGridId);
		}
		else if (actionEffectRangeType == 4)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.OPPOSITE_ALL");
			getEffectedTroopsAtAll(getCurTargetArmyId());
		}
		else if (actionEffectRangeType == 5)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.BEYOND_SINGLE");
			getEffectedTroopsAtBeyondSingle(getCurTargetArmyId(), this._curTargetTroopGridId);
		}
		else if (actionEffectRangeType == 8)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.OPPOSITE_HAS_MORALE");
			getEffectedTroopsHasMorale(getCurTargetArmyId());
		}
		else if (actionEffectRangeType == 6)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.SELF_ALL");
			getEffectedTroopsAtAll(getCurActionArmyId());
		}
		else if (actionEffectRangeType == 9)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.SELF_CAN_ADD_MORALE");
			getEffectedTroopsExceptSelfCanAddMorale(getCurActionArmyId(), getCurActionTroopGridId());
		}
		else if (actionEffectRangeType == 7)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.SELF_CAN_BOOST_RANDOM");
			DuelTroop duelTroop = getRandomTroopCanBoost(getCurActionArmyId());
			if (duelTroop != null)
			{
				this._effectedTroopList.add(duelTroop);
			}

		}
		else if (actionEffectRangeType == 10)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.RANDOM");
			this._effectedTroopList.add(getEffectedTroopsRandom(getCurTargetArmyId()));
		}
		else if (actionEffectRangeType == 11)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.FRONT_NULL_SELF");
			getEffectedTroopsFrontNullSelf(getCurActionArmyId(), getCurActionTroopGridId());
		}
		else if (actionEffectRangeType == 12)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.RANDOM_ROW");
			getEffectedTroopsRandomRow(getCurTargetArmyId());
		}
		else if (actionEffectRangeType == 13)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.SELF");
			this._effectedTroopList.add(getCurActionTroop());
		}
		else if (actionEffectRangeType == 14)
		{
			if (Log.enable)
				log("getEffectedTroops", "EffectRangeType.SELF_ROW");
			getEffectedTroopsAtRow(getCurActionArmyId(), getAtRow(getCurActionTroop().initData.getFormationGridId()));
		}
		else
		{
			this._effectedTroopList.add(getCurTargetActionTroop());
			if (Log.enable)
				log("duel", "!!!actionEffectRangeType :" + actionEffectRangeType);
		}
		if (Log.enable)
			log("getEffectedTroops", "_effectedTroopList.size() : " + this._effectedTroopList.size());
	}

	/**
	 * Takes the troop behind the target in its row. From column 0 it takes column 1, else column
	 * 2, else the target itself; from column 1 it takes column 2 or the target; from column 2 it
	 * takes the target. Example: target 1 checks 4, then 7, then takes 1.
	 */
	private void getEffectedTroopsAtBeyondSingle(int armyId, int girdId)
	{
		if (girdId >= 0)
		{
			if (getAtColumn(girdId) == 0)
			{
				if (this._troops[armyId][girdId + 3] != null)
				{
					this._effectedTroopList.add(this._troops[armyId][girdId + 3]);
				}
				else
				{
					if (this._troops[armyId][girdId + 6] != null)
						this._effectedTroopList.add(this._troops[armyId][girdId + 6]);
					else
						this._effectedTroopList.add(this._troops[armyId][girdId]);
				}

			}
			if (getAtColumn(girdId) == 1)
			{
				if (this._troops[armyId][girdId + 3] != null)
				{
					this._effectedTroopList.add(this._troops[armyId][girdId + 3]);
				}
				else
				{
					this._effectedTroopList.add(this._troops[armyId][girdId]);
				}
			}
			if (getAtColumn(girdId) == 2)
			{
				this._effectedTroopList.add(this._troops[armyId][girdId]);
			}
		}

	}

	/**
	 * Takes the target plus its living neighbours at row plus and minus 1 and at column plus and
	 * minus 1. Example: grid 4 gives 4, 5, 3, 7 and 1.
	 */
	private void getEffectedTroopsAtSurround(int armyId, int girdId)
	{
		if (girdId >= 0)
		{
			if (this._troops[armyId][girdId] != null)
				this._effectedTroopList.add(this._troops[armyId][girdId]);
			if (getAtRow(girdId) == 0)
			{
				if (this._troops[armyId][girdId + 1] != null)
				{
					this._effectedTroopList.add(this._troops[armyId][girdId + 1]);
				}
			}
			if (getAtRow(girdId) == 1)
			{
				if (this._troops[armyId][girdId + 1] != null)
				{
					this._effectedTroopList.add(this._troops[armyId][girdId + 1]);
				}
				if (this._troops[armyId][girdId - 1] != null)
				{
					this._effectedTroopList.add(this._troops[armyId][girdId - 1]);
				}
			}
			if (getAtRow(girdId) == 2)
			{
				if (this._troops[armyId][girdId - 1] != null)
				{
					this._effectedTroopList.add(this._troops[armyId][girdId - 1]);
				}
			}

			if (getAtColumn(girdId) == 0)
			{
				if (this._troops[armyId][girdId + 3] != null)
					this._effectedTroopList.add(this._troops[armyId][girdId + 3]);
			}
			if (getAtColumn(girdId) == 1)
			{
				if (this._troops[armyId][girdId + 3] != null)
					this._effectedTroopList.add(this._troops[armyId][girdId + 3]);
				if (this._troops[armyId][girdId - 3] != null)
					this._effectedTroopList.add(this._troops[armyId][girdId - 3]);
			}
			if (getAtColumn(girdId) == 2)
			{
				if (this._troops[armyId][girdId - 3] != null)
					this._effectedTroopList.add(this._troops[armyId][girdId - 3]);
			}
		}
	}

	/**
	 * Adds every troop of the side that can gain morale except the given grid; it does not clear
	 * the list first.
	 */
	private void getEffectedTroopsExceptSelfCanAddMorale(int armyId, int selfGridId)
	{
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null && this._troops[armyId][i].canAddMorale())
			{
				if (i != selfGridId)
				{
					this._effectedTroopList.add(this._troops[armyId][i]);
				}
			}
		}
	}

	/**
	 * Appends without clearing; callers clear the list first when needed.
	 */
	private void getEffectedTroopsHasMorale(int armyId)
	{
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null && this._troops[armyId][i].getMorale() > 0)
			{
				this._effectedTroopList.add(this._troops[armyId][i]);
			}
		}
	}

	private void getEffectedTroopsAtAll(int armyId)
	{
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null)
			{
				this._effectedTroopList.add(this._troops[armyId][i]);
			}
		}
	}

	private void getEffectedTroopsAtColumn(int armyId, int column)
	{
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null && getAtColumn(i) == column)
			{
				this._effectedTroopList.add(this._troops[armyId][i]);
			}
		}
	}

	private void getEffectedTroopsAtRow(int armyId, int row)
	{
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null && getAtRow(i) == row)
			{
				this._effectedTroopList.add(this._troops[armyId][i]);
			}
		}
	}

	/**
	 * Returns null for an empty side; otherwise uses one roll to pick uniformly.
	 */
	private DuelTroop getEffectedTroopsRandom(int armyId)
	{
		List<DuelTroop> troops = new ArrayList<DuelTroop>();
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null)
			{
				troops.add(this._troops[armyId][i]);
			}
		}
		return (troops.size() == 0) ? null : troops.get(getRandom(troops.size()));
	}

	/**
	 * The parameter receives a grid id and is turned into its row. The first living troop in that
	 * row by ascending grid id, which is the lowest column, is added. Example: grid 7 gives row 1,
	 * and the search checks 1, 4, then 7.
	 */
	private void getEffectedTroopsFrontNullSelf(int armyId, int row)
	{
		row = getAtRow(row);
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null && getAtRow(i) == row)
			{
				this._effectedTroopList.add(this._troops[armyId][i]);
				break;
			}
		}
	}

	/**
	 * Collects each row that has a living troop, picks one with one roll and adds every troop in
	 * it. Example: troops at 0 and 4 give rows 0 and 1 to choose from.
	 */
	private void getEffectedTroopsRandomRow(int armyId)
	{
		List<Integer> tmp = new ArrayList<Integer>();
		int index;
		int row;
		for (int i = 0; i < 3; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				index = i + j * 3;
				if (this._troops[armyId][index] != null)
				{
					tmp.add(getAtRow(index));
					break;
				}
			}
		}
		if (tmp.size() > 0)
		{
			row = tmp.get(getRandom(tmp.size()));
			for (int i = 0; i < 3; i++)
			{
				index = row + i * 3;
				if (this._troops[armyId][index] != null)
					this._effectedTroopList.add(this._troops[armyId][index]);
			}
		}
	}

	private int getAtRow(int girdId)
	{
		return girdId % 3;
	}

	private int getAtColumn(int girdId)
	{
		return girdId / 3;
	}

	/**
	 * Searches the opposite side by the actor's row: its own row first, then the other rows (row 1
	 * before row 0 when acting from row 2), and within a row from column 0 back. Example: an actor
	 * in row 2 facing enemies at 3 and 7 checks 2, 5, 8, 1, 4, 7 and picks 7. Returns -1 when the
	 * side is empty.
	 */
	private int findActionTargetGridId(int actArmyId, int actTroopAtGridId)
	{
		int targetArmyId = getOppositeArmyId(actArmyId);
		int actTroopAtRow = getAtRow(actTroopAtGridId);
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[targetArmyId][this._findTargetOrder[actTroopAtRow][i]] != null)
			{
				return this._findTargetOrder[actTroopAtRow][i];
			}
		}

		return -1; // 找不到目标
	}

	/**
	 * Null once the target's grid has been cleared.
	 */
	private DuelTroop getCurTargetActionTroop()
	{
		return this._troops[getCurTargetArmyId()][this._curTargetTroopGridId];
	}

	private int getOppositeArmyId(int armyId)
	{
		return (armyId + 1) % 2;
	}

	private DuelTroop getCurActionTroop()
	{
		return this._troops[getCurActionArmyId()][getCurActionTroopGridId()];
	}

	/**
	 * Army data follows the acting side, so this helper and the next one stay correct during a
	 * counter attack.
	 */
	private ArmyData getCurActionArmyData()
	{
		return (getCurActionArmyId() == 0) ? this._duelData.getAttackerArmyData() : this._duelData.getDefenderArmyData();
	}

	private ArmyData getCurTargetArmyData()
	{
		return (getCurActionArmyId() != 0) ? this._duelData.getAttackerArmyData() : this._duelData.getDefenderArmyData();
	}

	/**
	 * The index is the count modulo the sequence length; then the count increments, and the result
	 * is the absolute value of the entry plus count times 72732, modulo n. Example: sequence [5,
	 * 9] at count 0 gives index 0, count 1, and 72737 modulo 100 = 37. n must be positive and the
	 * sequence non-empty.
	 */
	private int getRandom(int n)
	{
		int randomSequenceIndex = this._getRandomCount % this._duelData.getRandomSequence().length;

		this._getRandomCount++;

		int result = Math.abs(this._duelData.getRandomSequence()[randomSequenceIndex] + this._getRandomCount * 72732) % n;

		if (Log.enable)
			log("getRandom", "result : " + result + " | _getRandomCount : " + this._getRandomCount);

		return result;
	}

	/**
	 * Sum of live counts, including zero-count troops not yet cleared.
	 */
	public int getArmyCurrentSoldier(int armyId)
	{
		int num = 0;
		for (int i = 0; i < 9; i++)
		{
			if (this._troops[armyId][i] != null)
			{
				num += this._troops[armyId][i].curSoldierNum;
			}
		}
		return num;
	}

	public int getBigBoutCount()
	{
		return this._bigBoutCount;
	}

	private void log(String tag, String msg)
	{
		Log.w(tag, msg);
	}

	// 战前提升士气
	private void addMoraleFromSuit()
	{
		// Runs once before the first turn. Each troop whose suit matches gains the suit's morale,
		// without the canAddMorale check or the per-gain bonus used during play.
		int moraleAdd;
		DuelTroop duelTroop;
		for (int i = 0; i < this._duelData.getAttackerArmyData().getTroopDatas().length; i++)
		{
			TroopData troopData = this._duelData.getAttackerArmyData().getTroopDatas()[i];
			if (troopData.getSoldierCurNum() > 0)
			{
				duelTroop = this._troops[0][troopData.getFormationGridId()];
				int suitId = duelTroop.initData.getSultId();
				if (suitId > 0)
				{
					if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
						moraleAdd = suitRaw.getSuitEffectRaw().getMoraleAdd();
						duelTroop.addMorale(moraleAdd);
						this._duelSprite.updateTroopStatus(0, duelTroop.initData.getFormationGridId(), 1, duelTroop.status[1]);
						this._duelSprite.updateTroopMormal(0, duelTroop.initData.getFormationGridId(), duelTroop.getMorale());
					}
				}
			}
		}
		for (int i = 0; i < this._duelData.getDefenderArmyData().getTroopDatas().length; i++)
		{
			TroopData troopData = this._duelData.getDefenderArmyData().getTroopDatas()[i];
			if (troopData.getSoldierCurNum() > 0)
			{
				duelTroop = this._troops[1][troopData.getFormationGridId()];
				int suitId = duelTroop.initData.getSultId();
				if (suitId > 0)
				{
					if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
						moraleAdd = suitRaw.getSuitEffectRaw().getMoraleAdd();
						duelTroop.addMorale(moraleAdd);
						this._duelSprite.updateTroopStatus(1, duelTroop.initData.getFormationGridId(), 1, duelTroop.status[1]);
						this._duelSprite.updateTroopMormal(1, duelTroop.initData.getFormationGridId(), duelTroop.getMorale());
					}
				}
			}
		}

	}

	/**
	 * Raises each matching troop by its maximum times the suit's rate and updates _soldierNum; the
	 * count may end above the maximum. Example: max 1000, count 800 and rate 0.1 give 900.
	 */
	private void addTroopSoldierMaxNum()
	{
		DuelTroop duelTroop;
		for (int i = 0; i < this._duelData.getAttackerArmyData().getTroopDatas().length; i++)
		{
			TroopData troopData = this._duelData.getAttackerArmyData().getTroopDatas()[i];
			if (troopData.getSoldierCurNum() > 0)
			{
				duelTroop = this._troops[0][troopData.getFormationGridId()];
				int suitId = duelTroop.initData.getSultId();
				if (suitId > 0)
				{
					if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
						float troopsNumRateAdd = suitRaw.getSuitEffectRaw().getTroopsNumRateAdd();
						if (troopsNumRateAdd != 0)
						{
							duelTroop.curSoldierNum = (int) (duelTroop.curSoldierNum + duelTroop.initData.getSoldierMaxNum() * troopsNumRateAdd);
							this._soldierNum[0][duelTroop.initData.getFormationGridId()] = duelTroop.curSoldierNum;
						}
					}
				}
			}
		}
		for (int i = 0; i < this._duelData.getDefenderArmyData().getTroopDatas().length; i++)
		{
			TroopData troopData = this._duelData.getDefenderArmyData().getTroopDatas()[i];
			if (troopData.getSoldierCurNum() > 0)
			{
				duelTroop = this._troops[1][troopData.getFormationGridId()];
				int suitId = duelTroop.initData.getSultId();
				if (suitId > 0)
				{
					if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
						float troopsNumRateAdd = suitRaw.getSuitEffectRaw().getTroopsNumRateAdd();
						if (troopsNumRateAdd != 0)
						{
							duelTroop.curSoldierNum = (int) (duelTroop.curSoldierNum + duelTroop.initData.getSoldierMaxNum() * troopsNumRateAdd);
							this._soldierNum[1][duelTroop.initData.getFormationGridId()] = duelTroop.curSoldierNum;
						}
					}
				}
			}
		}
	}

	/**
	 * For each troop with soldiers, first restores its TroopData skill to the general's base
	 * skill. It then switches to the suit skill when the suit matches and names that base skill as
	 * the one it replaces. The change is written to the TroopData held by DuelData.
	 */
	private void resetSkillRaw()
	{
		DuelTroop duelTroop;
		for (int i = 0; i < this._duelData.getAttackerArmyData().getTroopDatas().length; i++)
		{
			TroopData troopData = this._duelData.getAttackerArmyData().getTroopDatas()[i];
			if (troopData.getSoldierCurNum() > 0)
			{
				troopData.setSkillId(troopData.getGeneralRaw().getSkillId());
				duelTroop = this._troops[0][troopData.getFormationGridId()];
				int suitId = duelTroop.initData.getSultId();
				int oldSkillId = duelTroop.initData.getGeneralRaw().getSkillId();
				if (suitId > 0)
				{
					if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
						if (suitRaw.getOldSkillId() == oldSkillId)
						{
							SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(suitRaw.getSuitEffectRaw().getSkillId());
							troopData.setSkillId(skillRaw.getId());
						}
					}
				}
			}
		}
		for (int i = 0; i < this._duelData.getDefenderArmyData().getTroopDatas().length; i++)
		{
			TroopData troopData = this._duelData.getDefenderArmyData().getTroopDatas()[i];
			if (troopData.getSoldierCurNum() > 0)
			{
				troopData.setSkillId(troopData.getGeneralRaw().getSkillId());
				duelTroop = this._troops[1][troopData.getFormationGridId()];
				int suitId = duelTroop.initData.getSultId();
				int oldSkillId = duelTroop.initData.getGeneralRaw().getSkillId();
				if (suitId > 0)
				{
					if (hasSoldierType(duelTroop) && hasEffectType(duelTroop))
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
						if (suitRaw.getOldSkillId() == oldSkillId)
						{
							SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(suitRaw.getSuitEffectRaw().getSkillId());
							troopData.setSkillId(skillRaw.getId());
						}
					}
				}
			}
		}
	}

	/**
	 * Heals the acting troop from the damage it dealt. With effect 8 the heal is the damage plus
	 * its suit share. With effect 8 and effect 1 while not in status slot 1, only the suit share
	 * heals, and the same holds without effect 8. The heal is capped at the maximum and floored at
	 * 0. Example: 200 damage with a suit rate of 0.1 heals 220 with effect 8 and 20 without.
	 */
	private void mutiny(int damage)
	{
		// 套装附加的伤害吸收比例
		int sultId = getCurActionTroop().initData.getSultId();
		float damageStealRate = 0;
		if (sultId > 0)
		{
			if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
			{
				SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(sultId);
				damageStealRate = suitRaw.getSuitEffectRaw().getDamageStealRate();
			}
		}

		if (hasSkillEffect(getCurActionTroop(), 8))
		{
			int recoverNum = damage;

			if (damageStealRate > 0)
			{
				recoverNum = recoverNum + (int) (damage * damageStealRate);
			}

			if (hasSkillEffect(getCurActionTroop(), 1) && !(getCurActionTroop().status[1]))
			{
				if (damageStealRate > 0)
				{
					recoverNum = (int) (damage * damageStealRate);

					if (recoverNum + getCurActionTroop().curSoldierNum > getCurActionTroop().initData.getSoldierMaxNum())
					{
						recoverNum = getCurActionTroop().initData.getSoldierMaxNum() - getCurActionTroop().curSoldierNum;
					}
					if (recoverNum < 0)
					{
						recoverNum = 0;
					}
					this._duelSprite.playTextGoUp(this._isCriticalHit, recoverNum + "", getCurActionArmyId(), getCurActionTroopGridId(), false);

					getCurActionTroop().curSoldierNum += recoverNum;
					this._duelSprite.updateTroopSoldierNum(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().curSoldierNum);

				}
			}
			else
			{

				if (recoverNum + getCurActionTroop().curSoldierNum > getCurActionTroop().initData.getSoldierMaxNum())
				{
					recoverNum = getCurActionTroop().initData.getSoldierMaxNum() - getCurActionTroop().curSoldierNum;
				}
				if (recoverNum < 0)
				{
					recoverNum = 0;
				}
				this._duelSprite.playTextGoUp(this._isCriticalHit, recoverNum + "", getCurActionArmyId(), getCurActionTroopGridId(), false);

				getCurActionTroop().curSoldierNum += recoverNum;
				this._duelSprite.updateTroopSoldierNum(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().curSoldierNum);
			}
		}
		else
		{
			if (damageStealRate > 0)
			{
				int recoverNum = (int) (damage * damageStealRate);
				if (recoverNum + getCurActionTroop().curSoldierNum > getCurActionTroop().initData.getSoldierMaxNum())
				{
					recoverNum = getCurActionTroop().initData.getSoldierMaxNum() - getCurActionTroop().curSoldierNum;
				}
				if (recoverNum < 0)
				{
					recoverNum = 0;
				}

				this._duelSprite.playTextGoUp(this._isCriticalHit, recoverNum + "", getCurActionArmyId(), getCurActionTroopGridId(), false);

				getCurActionTroop().curSoldierNum += recoverNum;
				this._duelSprite.updateTroopSoldierNum(getCurActionArmyId(), getCurActionTroopGridId(), getCurActionTroop().curSoldierNum);
			}
		}
	}

	/**
	 * Morale gained by attacker and target after a normal attack, and by allies from morale
	 * stratagems.
	 */
	private static final int BASE_ADD_MORALE = 34;

	/**
	 * Effect 10 sets the caster's morale after a skill; it replaces the value rather than adding
	 * to it. This is skipped when an effect-31 death cleared morale during the skill, or when the
	 * caster cannot gain morale.
	 */
	private void skillEndMoraleAdd()
	{
		if (this.isSkillActionClearAllMorale == false && getCurActionTroop().canAddMorale())
		{
			int skillId = getCurActionTroop().initData.getSkillId();
			SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
			for (int i = 0; i < skillRaw.getEffect().length; i++)
			{
				if (skillRaw.getEffect()[i].getEffectId() == 10)
					getCurActionTroop().setMorale(skillRaw.getEffect()[i].getMoraleAdd());
			}
		}
	}

	/**
	 * Decides whether the current action attacks again. After two attacks the answer is no, with
	 * no roll. Otherwise the chance is the suit's bonus plus every effect-4 rate. An effect-4
	 * total of exactly 1 skips the roll, a zero chance without effect 4 skips it too, and every
	 * other case rolls. Skills with effect 1 also need status slot 1. Example: 0.3 succeeds on
	 * rolls 0 to 299.
	 */
	private boolean canTriggerAction()
	{
		int skillId;
		SkillEffectRaw[] skillEffectRaws;
		boolean canTrigger = false;

		if (this._skillActionCount >= 2)
		{

			canTrigger = false;
		}
		else
		{
			float twiceRate = 0;

			int suitId = getCurActionTroop().initData.getSultId();
			if (suitId > 0)
			{
				if (hasSoldierType(getCurActionTroop()) && hasEffectType(getCurActionTroop()))
				{
					SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
					twiceRate += suitRaw.getSuitEffectRaw().getTwiceRateAdd();
				}
			}

			if (hasSkillEffect(getCurActionTroop(), 4))
			{
				skillId = getCurActionTroop().initData.getSkillId();
				SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
				skillEffectRaws = skillRaw.getEffect();
				for (int i = 0; i < skillEffectRaws.length; i++)
				{
					if (skillEffectRaws[i].getEffectId() == 4)
					{
						twiceRate += skillEffectRaws[i].getTwiceRate();
					}
				}

				if (twiceRate == 1)
				{
					canTrigger = hasSkillEffect(getCurActionTroop(), 1) ? getCurActionTroop().status[1] : true;
				}
				else
				{
					if (0.99 > (twiceRate * 1000 - getRandom(1000)))
					{
						canTrigger = false;
					}
					else
					{
						canTrigger = hasSkillEffect(getCurActionTroop(), 1) ? getCurActionTroop().status[1] : true;
					}
				}
			}
			else
			{
				if (twiceRate > 0)
				{
					if (!(0.99 > (twiceRate * 1000 - getRandom(1000))))
					{
						canTrigger = hasSkillEffect(getCurActionTroop(), 1) ? getCurActionTroop().status[1] : true;
					}
					else
					{
						canTrigger = false;
					}
				}
				else
				{
					canTrigger = false;
				}
			}
		}

		return canTrigger;
	}

	// 动画结束
	public void troopDiePlayEnd()
	{

		// Runs after die animations. It clears morale if that is pending and no skill repeat
		// follows, refreshes the counts on both sides and nulls every troop at zero soldiers. This
		// nulling is what removes dead troops from targeting, turn order and isFightEnd.
		if (Log.enable)
			log("troopDiePlayEnd", "troopDiePlayEnd enter");
		if (this._needClearAllMorale && !(this.skillActionCanTrigger))
		{
			clearAllTroopMorale();
			this._needClearAllMorale = false;
		}

		for (int j = 0; j < 2; j++)
		{
			for (int i = 0; i < 9; i++)
			{
				if (this._troops[j][i] == null)
				{
					continue;
				}
				this._duelSprite.updateTroopSoldierNum(j, i, this._troops[j][i].curSoldierNum);
				if (Log.enable)
					log("troopDiePlayEnd", "ArmyId:" + j + ",gridId:" + i + ",curSoldierNum:" + this._troops[j][i].curSoldierNum);
				if (this._troops[j][i].curSoldierNum <= 0)
				{
					this._troops[j][i] = null;
				}
			}
		}
	}

	/**
	 * Morale each enemy troop loses to morale stratagems.
	 */
	private static final int BASE_MORALE_REDUCE = 5; // 谋略降士气

	/**
	 * Set when an effect-31 troop dies to a skill. It stops skillEndMoraleAdd and is cleared
	 * before a repeat and at the end of the skill.
	 */
	private boolean isSkillActionClearAllMorale = false;

	/**
	 * Removes status slot 6 and the shield display from every troop and empties both pools;
	 * nextBout runs it at the end of each big bout.
	 */
	public void clearAllShield()
	{
		for (int j = 0; j < 2; j++)
		{
			for (int i = 0; i < 9; i++)
			{
				if (this._troops[j][i] == null)
				{
					continue;
				}
				this._troops[j][i].status[6] = false;
				this._duelSprite.updateTroopStatus(j, this._troops[j][i].initData.getFormationGridId(), 6, false);
				this._duelSprite.updateShieldValue(j, this._troops[j][i].initData.getFormationGridId(), 0);
			}
		}
		leftShieldDefendDamage = 0;
		rightShieldDefendDamage = 0;

	}

	/**
	 * Shield pools of army 0 and army 1, each shared by all shielded troops on that side.
	 */
	private int leftShieldDefendDamage = 0;
	private int rightShieldDefendDamage = 0;

	// 被封挡伤害致死
	public void troopBeBlockDiePlayEnd()
	{
		// Die callback after a block; it refreshes and clears only the acting troop.
		if (Log.enable)
			log("troopBeBlockDiePlayEnd", "troopBeBlockDiePlayEnd enter");
		int beEffectedArmyId = getCurActionArmyId(); // 被反击伤害，故不应该取反
		DuelTroop duelTroop;
		duelTroop = getCurActionTroop();

		int beEffectedGridId = duelTroop.initData.getFormationGridId();

		this._duelSprite.updateTroopSoldierNum(beEffectedArmyId, beEffectedGridId, duelTroop.curSoldierNum);
		if (Log.enable)
			log("troopBeBlockDiePlayEnd", "ArmyId:" + beEffectedArmyId + ",gridId:" + beEffectedGridId + ",curSoldierNum:" + duelTroop.curSoldierNum);
		if (duelTroop.curSoldierNum <= 0)
		{
			this._troops[beEffectedArmyId][beEffectedGridId] = null;
		}
	}

	/**
	 * Adds 3 per level of each effect-36 buff and 4 per level of each effect-38 buff on the army.
	 * Example: 36 at level 2 and 38 at level 1 give 10.
	 */
	private static float calculateNormalAttack(DuelTroop actionTroop, ArmyData actionArmyData)
	{
		float attackValue = 0;
		for (DuelBuffData buffData : actionArmyData.getBuffDatas())
		{
			if (buffData.isEqualEffect(36))
			{
				attackValue += buffData.getLevel() * 3.0F;
			}
			if (buffData.isEqualEffect(38))
			{
				attackValue += buffData.getLevel() * 4.0F;
			}
		}
		return attackValue;
	}

	/**
	 * Defense counterpart, using effects 37 and 39.
	 */
	private static float calculateNormalDefense(DuelTroop targetTroop, ArmyData targetArmyData)
	{
		float defenseValue = 0;
		for (DuelBuffData buffData : targetArmyData.getBuffDatas())
		{
			if (buffData.isEqualEffect(37))
			{
				defenseValue += buffData.getLevel() * 3.0F;
			}
			if (buffData.isEqualEffect(39))
			{
				defenseValue += buffData.getLevel() * 4.0F;
			}
		}
		Log.v("damage", "calculateNormalDefense:" + defenseValue);
		return defenseValue;
	}

	// 普攻伤害
	private static int calculateNormalDamage(DuelTroop actionTroop, DuelTroop targetTroop, ArmyData actionArmyData, ArmyData targetArmyData, int bigBoutCount)
	{
		// With attack A and defense D including buffs, the base is (A - D) / 2 + 50 when A is at
		// least D, and (A / 2 + 50) times 50 / (D / 2 + 50) below that; both give 50 at A = D.
		// Example: 300 against 200 gives 100, and 200 against 300 gives 37.5. Base times tempPar
		// is raised to the indicial gap, then scaled by strength, damage rates, bout, physics
		// increase and the effect 0 or 1 rates.
		int skillId = actionTroop.initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		float dv_Atk = calculateNormalAttack(actionTroop, actionArmyData);
		float dv_Dfs = calculateNormalDefense(targetTroop, targetArmyData);
		float dv_AtkDef;
		if (actionTroop.initData.getActionDamage() + dv_Atk >= targetTroop.initData.getPhysicalDefenses() + dv_Dfs)
		{
			dv_AtkDef = (actionTroop.initData.getActionDamage() + dv_Atk) * 0.5F - (targetTroop.initData.getPhysicalDefenses() + dv_Dfs) * 0.5F + 50.0F;
		}
		else
		{
			dv_AtkDef = ((actionTroop.initData.getActionDamage() + dv_Atk) * 0.5F + 50.0F) * 50.0F / ((targetTroop.initData.getPhysicalDefenses() + dv_Dfs) * 0.5F + 50.0F);
		}
		Log.i("damage", "\u653b\u9632\u5dee  = " + dv_AtkDef);
		int dv_curAtt = actionTroop.initData.getGeneralCurrentLeadership() - targetTroop.initData.getGeneralCurrentLeadership();
		Log.i("damage", "\u53cc\u65b9\u5c5e\u6027\u5dee  = " + dv_curAtt);
		int dv_baseAtt = actionTroop.initData.getGeneralRaw().getLeadership() - targetTroop.initData.getGeneralRaw().getLeadership();
		Log.i("damage", "\u53cc\u65b9\u57fa\u7840\u5c5e\u6027\u5dee  = " + dv_baseAtt);
		int dv_soldierLv = get_dv_soldierLv(actionTroop, targetTroop);
		Log.i("damage", "\u5c06\u661f\u5dee  = " + dv_soldierLv);
		float dv_ind = actionTroop.initData.getActDamageIndicial() - targetTroop.initData.getPhysicalDamageIndicial();
		Log.i("damage", "\u5175\u79cd\u529f\u9632\u7cfb\u6570\u5dee  = " + dv_ind);
		float dv_damIncDec = get_dv_damIncDec(actionArmyData, targetArmyData);
		Log.i("damage", "\u4f24\u5bb3\u52a0\u6210\u51cf\u514d\u5dee  = " + dv_damIncDec);
		float dv_soldierMutual = SoldierClass.getMutualRestriction(actionTroop.initData.getGeneralRaw().getSoldierRaw(), targetTroop.initData.getGeneralRaw().getSoldierRaw());
		Log.i("damage", "\u5175\u79cd\u76f8\u514b\u4f24\u5bb3\u52a0\u6210\u51cf\u514d\u5dee  = " + dv_soldierMutual);
		float par_other = get_par_other(bigBoutCount);
		Log.i("damage", "\u5176\u4ed6\u53c2\u6570   = " + par_other);

		// Adds 0.45% per point of current leadership gap, 0.25% per point of base gap and 1% per
		// level gap, floored at 0.1. Example: gaps of 20, 10 and 1 give 1.125.
		double tempPar = 1.0 + dv_curAtt * 0.0045 + dv_baseAtt * 0.0025 + dv_soldierLv * 0.01;
		if (tempPar < 0.1)
		{
			tempPar = 0.1;
		}
		// The strength factor below runs from 0.5 with no soldiers to 1 at full strength; the cap
		// stops bonus soldiers above the maximum from adding more. Example: 500 of 1000 gives
		// 0.75.
		float dv_soldierNum = Float.parseFloat(actionTroop.curSoldierNum + "") / actionTroop.initData.getSoldierMaxNum();
		if (dv_soldierNum > 1.0)
		{
			dv_soldierNum = 1.0F;
		}
		// Damage increase minus reduction plus the class matchup, floored at 0.25.
		float dv_result = 1.0F + dv_damIncDec + dv_soldierMutual;
		if (dv_result <= 0.25F)
		{
			dv_result = 0.25F;
		}
		double damage = Math.pow(tempPar * dv_AtkDef, dv_ind) * (0.5 + 0.5 * dv_soldierNum) * dv_result * par_other * (1.0F + actionArmyData.getPhysicsIncreaseRate());
		// Nonzero damage rates of effects 0 and 1 multiply the result before it is truncated.
		for (int i = 0; i < skillRaw.getEffect().length; i++)
		{
			if ((skillRaw.getEffect()[i].getEffectId() == 0 || skillRaw.getEffect()[i].getEffectId() == 1) && skillRaw.getEffect()[i].getDamageRate() != 0)
			{
				damage *= skillRaw.getEffect()[i].getDamageRate();
			}
		}
		Log.i("damage", "\u6700\u7ec8\u7ed3\u679c   = " + damage);
		return (int) damage;
	}

	/**
	 * Skill buffs count double the normal rates: 6 and 8 per level.
	 */
	private static float calculateSkillAttack(DuelTroop actionTroop, ArmyData actionArmyData)
	{
		float attackValue = 0;
		for (DuelBuffData buffData : actionArmyData.getBuffDatas())
		{
			if (buffData.isEqualEffect(36))
			{
				attackValue += buffData.getLevel() * 6;
			}
			if (buffData.isEqualEffect(38))
			{
				attackValue += buffData.getLevel() * 8;
			}
		}
		return attackValue;
	}

	private static float calculateSkillDefense(DuelTroop targetTroop, ArmyData targetArmyData)
	{
		float defenseValue = 0;
		for (DuelBuffData buffData : targetArmyData.getBuffDatas())
		{
			if (buffData.isEqualEffect(37))
			{
				defenseValue += buffData.getLevel() * 6.0F;
			}
			if (buffData.isEqualEffect(39))
			{
				defenseValue += buffData.getLevel() * 8.0F;
			}
		}
		return defenseValue;
	}

	// 主动战法伤害
	private static int calculateSkillDamage(DuelTroop actionTroop, DuelTroop targetTroop, ArmyData actionArmyData, ArmyData targetArmyData, int bigBoutCount)
	{
		// Same shape as calculateNormalDamage, but with skill damage, skill defenses and courage,
		// keeping the physical indicial gap. It also multiplies by 1 + (morale - 100) times 0.004,
		// the skill's coefficient and the skill increase rate, and uses only effect-1 rates.
		// Example: morale 50 gives a factor of 0.8.
		int skillId = actionTroop.initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		float dv_Atk = calculateSkillAttack(actionTroop, actionArmyData);
		float dv_Dfs = calculateSkillDefense(targetTroop, targetArmyData);
		float dv_AtkDef;
		if (actionTroop.initData.getSkillDamage() + dv_Atk >= targetTroop.initData.getSkillDefenses() + dv_Dfs)
		{
			dv_AtkDef = (actionTroop.initData.getSkillDamage() + dv_Atk) * 0.5F - (targetTroop.initData.getSkillDefenses() + dv_Dfs) * 0.5F + 50.0F;
		}
		else
		{
			dv_AtkDef = ((actionTroop.initData.getSkillDamage() + dv_Atk) * 0.5F + 50.0F) * 50.0F / ((targetTroop.initData.getSkillDefenses() + dv_Dfs) * 0.5F + 50.0F);
		}
		Log.i("damage", "\u653b\u9632\u5dee  = " + dv_AtkDef);
		int dv_curAtt = actionTroop.initData.getGeneralCurrentCourage() - targetTroop.initData.getGeneralCurrentCourage();
		Log.i("damage", "\u53cc\u65b9\u5c5e\u6027\u5dee  = " + dv_curAtt);
		int dv_baseAtt = actionTroop.initData.getGeneralRaw().getCourage() - targetTroop.initData.getGeneralRaw().getCourage();
		Log.i("damage", "\u53cc\u65b9\u57fa\u7840\u5c5e\u6027\u5dee  = " + dv_baseAtt);
		int dv_soldierLv = get_dv_soldierLv(actionTroop, targetTroop);
		Log.i("damage", "\u5c06\u661f\u5dee  = " + dv_soldierLv);
		float dv_ind = actionTroop.initData.getActDamageIndicial() - targetTroop.initData.getPhysicalDamageIndicial();
		Log.i("damage", "\u5175\u79cd\u529f\u9632\u7cfb\u6570\u5dee  = " + dv_ind);
		float dv_damIncDec = get_dv_damIncDec(actionArmyData, targetArmyData);
		Log.i("damage", "\u4f24\u5bb3\u52a0\u6210\u51cf\u514d\u5dee  = " + dv_damIncDec);
		float dv_soldierMutual = SoldierClass.getMutualRestriction(actionTroop.initData.getGeneralRaw().getSoldierRaw(), targetTroop.initData.getGeneralRaw().getSoldierRaw());
		Log.i("damage", "\u5175\u79cd\u76f8\u514b\u4f24\u5bb3\u52a0\u6210\u51cf\u514d\u5dee  = " + dv_soldierMutual);
		float par_other = get_par_other(bigBoutCount);
		Log.i("damage", "\u5176\u4ed6\u53c2\u6570   = " + par_other);
		Log.i("damage", "\u5269\u4f59\u5175\u6570   = " + actionTroop.curSoldierNum + "/" + actionTroop.initData.getSoldierMaxNum());

		double tempPar = 1.0 + dv_curAtt * 0.0045 + dv_baseAtt * 0.0025 + dv_soldierLv * 0.01;
		if (tempPar < 0.1)
		{
			tempPar = 0.1;
		}
		float dv_soldierNum = Float.parseFloat(actionTroop.curSoldierNum + "") / actionTroop.initData.getSoldierMaxNum();
		if (dv_soldierNum > 1.0)
		{
			dv_soldierNum = 1.0F;
		}
		float dv_result = 1.0F + dv_damIncDec + dv_soldierMutual;
		if (dv_result <= 0.25F)
		{
			dv_result = 0.25F;
		}
		double damage = Math.pow(tempPar * dv_AtkDef, dv_ind) * (0.5 + 0.5 * dv_soldierNum) * dv_result * par_other * (1.0 + (actionTroop.getMorale() - 100) * 0.004)
				* skillRaw.getDamageCoefficient() * (1.0F + actionArmyData.getSkillIncreaseRate());
		Log.i("damage", "\u6700\u7ec8\u7ed3\u679c   = " + damage);
		for (int i = 0; i < skillRaw.getEffect().length; i++)
		{
			if (skillRaw.getEffect()[i].getEffectId() == 1 && skillRaw.getEffect()[i].getDamageRate() != 0)
			{
				damage *= skillRaw.getEffect()[i].getDamageRate();
			}
		}
		return (int) damage;
	}

	/**
	 * Stratagem buffs count half the normal rates: 1.5 and 2 per level.
	 */
	private static float calculateStrategyAttack(DuelTroop actionTroop, ArmyData actionArmyData)
	{
		float attackValue = 0;
		for (DuelBuffData buffData : actionArmyData.getBuffDatas())
		{
			if (buffData.isEqualEffect(36))
			{
				attackValue += buffData.getLevel() * 1.5F;
			}
			if (buffData.isEqualEffect(38))
			{
				attackValue += buffData.getLevel() * 2.0F;
			}
		}
		return attackValue;
	}

	private static float calculateStrategyDefense(DuelTroop targetTroop, ArmyData targetArmyData)
	{
		float defenseValue = 0;
		for (DuelBuffData buffData : targetArmyData.getBuffDatas())
		{
			if (buffData.isEqualEffect(37))
			{
				defenseValue += buffData.getLevel() * 1.5F;
			}
			if (buffData.isEqualEffect(39))
			{
				defenseValue += buffData.getLevel() * 2.0F;
			}
		}
		return defenseValue;
	}

	// 谋略伤害
	private static int calculateStratagemDamage(DuelTroop actionTroop, DuelTroop targetTroop, ArmyData actionArmyData, ArmyData targetArmyData, int bigBoutCount)
	{
		// Same shape, with action damage against stratagem defenses, intelligence and the
		// stratagem indicial gap, plus the stratagem increase rate and the damage rates of effects
		// 2, 15, 16, 17 and 21.
		int skillId = actionTroop.initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		float dv_Atk = calculateStrategyAttack(actionTroop, actionArmyData);
		float dv_Dfs = calculateStrategyDefense(targetTroop, targetArmyData);
		float dv_AtkDef;
		if (actionTroop.initData.getActionDamage() + dv_Atk >= targetTroop.initData.getStratagemDefenses() + dv_Dfs)
		{
			dv_AtkDef = (actionTroop.initData.getActionDamage() + dv_Atk) * 0.5F - (targetTroop.initData.getStratagemDefenses() + dv_Dfs) * 0.5F + 50.0F;
		}
		else
		{
			dv_AtkDef = ((actionTroop.initData.getActionDamage() + dv_Atk) * 0.5F + 50.0F) * 50.0F / ((targetTroop.initData.getStratagemDefenses() + dv_Dfs) * 0.5F + 50.0F);
		}
		int dv_curAtt = actionTroop.initData.getGeneralCurrentIntelligence() - targetTroop.initData.getGeneralCurrentIntelligence();
		int dv_baseAtt = actionTroop.initData.getGeneralRaw().getIntelligence() - targetTroop.initData.getGeneralRaw().getIntelligence();
		int dv_soldierLv = get_dv_soldierLv(actionTroop, targetTroop);
		float dv_ind = actionTroop.initData.getActDamageIndicial() - targetTroop.initData.getStratagemDamageIndicial();
		float dv_damIncDec = get_dv_damIncDec(actionArmyData, targetArmyData);
		float dv_soldierMutual = SoldierClass.getMutualRestriction(actionTroop.initData.getGeneralRaw().getSoldierRaw(), targetTroop.initData.getGeneralRaw().getSoldierRaw());
		float par_other = get_par_other(bigBoutCount);

		double tempPar = 1.0 + dv_curAtt * 0.0045 + dv_baseAtt * 0.0025 + dv_soldierLv * 0.01;
		if (tempPar < 0.1)
		{
			tempPar = 0.1;
		}
		float dv_soldierNum = Float.parseFloat(actionTroop.curSoldierNum + "") / actionTroop.initData.getSoldierMaxNum();
		if (dv_soldierNum > 1.0)
		{
			dv_soldierNum = 1.0F;
		}
		float dv_result = 1.0F + dv_damIncDec + dv_soldierMutual;
		if (dv_result <= 0.25F)
		{
			dv_result = 0.25F;
		}
		double damage = Math.pow(tempPar * dv_AtkDef, dv_ind) * (0.5 + 0.5 * dv_soldierNum) * dv_result * par_other * (1.0F + actionArmyData.getStratagemIncreaseRate());
		for (int i = 0; i < skillRaw.getEffect().length; i++)
		{
			int effectId = skillRaw.getEffect()[i].getEffectId();
			if ((effectId == 2 || effectId == 15 || effectId == 16 || effectId == 17 || effectId == 21) && skillRaw.getEffect()[i].getDamageRate() != 0)
			{
				damage *= skillRaw.getEffect()[i].getDamageRate();
			}
		}
		return (int) damage;
	}

	private static int get_dv_soldierLv(DuelTroop actionTroop, DuelTroop targetTroop)
	{
		return actionTroop.initData.getSoldierLevel() - targetTroop.initData.getSoldierLevel();
	}

	private static float get_dv_damIncDec(ArmyData actionArmyData, ArmyData targetArmyData)
	{
		return actionArmyData.getDamageIncreaseRate() - targetArmyData.getDamageReduceRate();
	}

	/**
	 * Example: bout 10 gives 1.3.
	 */
	private static float get_par_other(int bigBoutCount)
	{
		return bigBoutCount * 0.03F + 1.0F;
	}

	/**
	 * Reads the suit bonus without checking whether the suit matches; the caller does that check.
	 */
	private int eachGetMoraleAdd(DuelTroop duelTroop)
	{
		int suitId = duelTroop.initData.getSultId();
		int eachGetMoraleAdd = 0;
		if (suitId > 0)
		{
			SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
			eachGetMoraleAdd = suitRaw.getSuitEffectRaw().getEachGetMoraleAdd();
		}
		return eachGetMoraleAdd;
	}

	// 套装是否对该兵种生效
	private boolean hasSoldierType(DuelTroop duelTroop)
	{
		// False without a suit. A suit listing no soldier types matches every troop; otherwise the
		// troop's soldier type must be listed.
		boolean hasSoldierType = false;
		int suitId = duelTroop.initData.getSultId();
		if (suitId > 0)
		{
			SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
			if (suitRaw.getSoldierType() != null && suitRaw.getSoldierType().length != 0)
			{
				for (int j = 0; j < suitRaw.getSoldierType().length; j++)
				{
					if (suitRaw.getSoldierType()[j] == duelTroop.getSoldierRaw().getSoldierType())
					{
						hasSoldierType = true;
					}
				}
			}
			else
			{
				hasSoldierType = true;
			}
		}
		return hasSoldierType;
	}

	// 套装是否对该战法效果生效
	private boolean hasEffectType(DuelTroop duelTroop)
	{
		// False without a suit. True when the suit lists no effect types, or when any listed type
		// is among the troop's skill effects.
		boolean hasEffectType = false;
		int skillId = duelTroop.initData.getSkillId();
		SkillRaw skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
		SkillEffectRaw[] skillEffectRaws = skillRaw.getEffect();
		int sultId = duelTroop.initData.getSultId();
		if (sultId > 0)
		{
			SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(sultId);
			if (suitRaw.getEffectType() != null && suitRaw.getEffectType().length != 0)
			{
				for (int i = 0; i < suitRaw.getEffectType().length; i++)
				{
					for (int j = 0; j < skillEffectRaws.length; j++)
					{
						if (suitRaw.getEffectType()[i] == skillEffectRaws[j].getEffectId())
						{
							hasEffectType = true;
						}
					}
				}
			}
			else
			{
				hasEffectType = true;
			}
		}
		return hasEffectType;
	}

	// 受击后按套装几率进入戒备
	private void beHitToGuard()
	{
		// Each listed troop whose suit has a positive guard chance gets one roll; success sets
		// status slot 3 and plays the suit hit animation. The suit is not filtered by soldier or
		// effect type here.
		for (int i = 0; i < this._effectedTroopList.size(); i++)
		{
			int suitId = this._effectedTroopList.get(i).initData.getSultId();
			if (suitId > 0)
			{
				SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
				if (suitRaw.getSuitEffectRaw().getBeHitToGuard() > 0 && !(0.99 > suitRaw.getSuitEffectRaw().getBeHitToGuard() * 1000 - getRandom(1000)))
				{
					this._effectedTroopList.get(i).status[3] = true;
					this._duelSprite.updateTroopStatus(getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), 3, this._effectedTroopList.get(i).status[3]);
					int suitBeHitAnimId = suitRaw.getSuitBeHitAnimId();
					if (suitBeHitAnimId >= 0)
					{
						this._duelSprite.playBegin(getCurTargetArmyId(), this._effectedTroopList.get(i).initData.getFormationGridId(), suitBeHitAnimId, null);
					}
				}
			}
		}
	}

	// 播放套装开场动画，全部播完后开始战斗
	private void playSuitBeginAnim()
	{
		// Collects the opening animations of every suited troop with soldiers, without the match
		// checks, and plays them together with only the last one carrying the callback. With none,
		// or in a multi-fight, it continues at once.
		List<HashMap<String, Integer>> ids = new ArrayList<HashMap<String, Integer>>();
		for (int i = 0; i < 2; i++)
		{
			TroopData[] troopDatas = (i == 0) ? this._duelData.getAttackerArmyData().getTroopDatas() : this._duelData.getDefenderArmyData().getTroopDatas();
			for (int j = 0; j < troopDatas.length; j++)
			{
				TroopData troopData = troopDatas[j];
				if (troopData.getSoldierCurNum() > 0)
				{
					DuelTroop duelTroop = this._troops[i][troopData.getFormationGridId()];
					int suitId = duelTroop.initData.getSultId();
					if (suitId > 0)
					{
						SuitRaw suitRaw = SuitRawDataMgr.getInstance().getData(suitId);
						int suitAnimId = suitRaw.getSuitBeginAnimId();
						if (suitAnimId >= 0)
						{
							int gridId = duelTroop.initData.getFormationGridId();
							HashMap<String, Integer> item = new HashMap<String, Integer>();
							item.put("armyId", i);
							item.put("suitAnimId", suitAnimId);
							item.put("gridId", gridId);
							ids.add(item);
						}
					}
				}
			}
		}
		if (ids.size() != 0 && !this._isMultiFight)
		{
			for (int i = 0; i < ids.size(); i++)
			{
				HashMap<String, Integer> item = ids.get(i);
				int armyId = Integer.parseInt(item.get("armyId").toString());
				int gridId = Integer.parseInt(item.get("gridId").toString());
				int suitAnimId = Integer.parseInt(item.get("suitAnimId").toString());
				if (i == ids.size() - 1)
				{
					this._duelSprite.playBegin(armyId, gridId, suitAnimId, this._rmPlaySuitBeginAnimEndCallBack);
				}
				else
				{
					this._duelSprite.playBegin(armyId, gridId, suitAnimId, null);
				}
			}
		}
		else
		{
			playSuitBeginAnimEndCallBack();
		}
	}

	/**
	 * resetSkillRaw goes first because the match checks in the next two steps read the possibly
	 * swapped skill; suit morale, suit soldiers and the first nextBout follow.
	 */
	public void playSuitBeginAnimEndCallBack()
	{
		log("Orvel", "playSuitBeginAnimEndCallBack:" + this._duelData.getAttackerArmyData().getName() + " ***** " + this._duelData.getDefenderArmyData().getName());
		resetSkillRaw();
		addMoraleFromSuit();
		addTroopSoldierMaxNum();
		nextBout();
	}
}
