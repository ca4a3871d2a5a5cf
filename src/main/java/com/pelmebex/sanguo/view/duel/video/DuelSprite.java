/*
 * Builds and drives the sprite tree for a two-army duel replay, loading every bitmap and
 * sub-sprite in init and then exposing playback operations that the duel logic calls with an army
 * index (0 or 1) and a formation grid index (0–8). init must run first: it fills the 2×9 troop,
 * skill-name and fade-animation arrays and adds the children in a fixed order, and every later
 * method indexes those arrays directly. Positions come from grid arithmetic, with army 0 laid out
 * leftward from x=300 and army 1 rightward from x=420. Most play methods forward a ReflectMethod
 * callback to a child sprite, so the caller learns when each animation step ends.
 */
package com.pelmebex.sanguo.view.duel.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.animation.BlankWaitAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.TroopStatusAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.TroopStatusAnimRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;
import com.pelmebex.sanguo.view.duel.DuelTips;
import com.pelmebex.sanguo.view.duel.video.sprites.ActionEffects;
import com.pelmebex.sanguo.view.duel.video.sprites.ActionResultSprite;
import com.pelmebex.sanguo.view.duel.video.sprites.SkillSprite;
import com.pelmebex.sanguo.view.duel.video.sprites.TextImgSprites;
import com.pelmebex.sanguo.view.duel.video.sprites.TroopSprite;

/**
 * 控制所有和动画有关的Sprite
 */
public class DuelSprite extends SpriteGroup implements IDuelSprite {
    /**
     * Duel being replayed, kept from init; the army data, troop data and background id are read
     * from it.
     */
    DuelData _duelData;
    /**
     * Receives load progress from init in steps of ten, from 10 to 100.
     */
    public interface ILoadingListener{
        void onLoading(int percent);
    }

    /**
     * Loads all duel resources and builds the children in one pass. Each troop with soldierCurNum
     * > 0 gets a TroopSprite, a hidden skill-name sprite and a fade animation at
     * [army][formationGridId]; troops with no soldiers leave those slots null, and the other
     * methods must never be called for such slots. gridId must be 0–8, the action effect id must
     * be below 7 and the skill name image id must be below 200, or the array writes throw.
     */
    public void init(DuelData duelData, ILoadingListener loadingListener) {
        this._duelData = duelData;
        // Smaller screens shrink the whole group through the parent scale, by 0.6 horizontally and
        // 0.667 vertically.
        if(!ClientConfig.isOver800x480()) {
            this.setParentScaleX(0.6f);
            this.setParentScaleY(0.667f);
        }
        if(null != loadingListener) {
            loadingListener.onLoading(10);
        }

        //加载背景
        Bitmap bmpBack = DuelResourceMrg.loadDuelBackGround(_duelData.getBackGroundId());
        this._spriteBackGround = new ImageSprite(bmpBack, null, 0);
        this.addChild(_spriteBackGround);


        if(null != loadingListener) {
            loadingListener.onLoading(20);
        }
        //加载军队状态图
        int statusNum = 7;
        Bitmap[] statusImage = new Bitmap[statusNum];
        TroopStatusAnimRaw[] statusAnimData = new TroopStatusAnimRaw[statusNum];
        for(int i = 0; i < statusNum; ++i) {
            statusImage[i] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_STATUS_ANIM_FILE_PATH + String.valueOf(i) + ".png");
            statusAnimData[i] = TroopStatusAnimRawDataMgr.getInstance().getData(i);
        }

        // Indexed directly by skill name image id, with 200 slots; only the ids used by troops in
        // this duel are filled and handed to SkillSprite, and the other slots stay null.
        Bitmap[] skillNameImages = new Bitmap[200];

        if(null != loadingListener) {
            loadingListener.onLoading(30);
        }
        //加载军旗图
        Bitmap bmpRedFlag = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_RED_FLAG_IMAGE_PATH);
        Bitmap bmpBlueFlag = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_BLUE_FLAG_IMAGE_PATH);
        Bitmap bmpRedSuitFlag = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_RED_SUIT_FLAG_IMAGE_PATH);
        Bitmap bmpBlueSuitFlag = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_BLUE_SUIT_FLAG_IMAGE_PATH);
        Bitmap bmpMormalBarBg = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_BAR_BG_IMAGE_PATH);
        Bitmap bmpMormalBar = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_MORAL_BAR_IMAGE_PATH);
        Bitmap bmpSoldierBar = AssetsFileLoader.getInstance().loadImageFile(PathDefine.TROOP_SOLDIER_BAR_IMAGE_PATH);

        //建立武将精灵
        this._troopSprites = new TroopSprite[2][9];
        _suitSprites = new ImageSprite[2][9];
        _alphaAnimations = new AlphaAnimation[2][9];

        //加载需要的全局动画
        int EFFECT_NUM = 7;
        boolean[] isNeedLoadEffectArray = new boolean[EFFECT_NUM];
        //默认加载第0和第4个动画
        isNeedLoadEffectArray[0] = true;
        isNeedLoadEffectArray[4] = true;

        // Attacker troops go into army slot 0 and get blue flags, or the blue suit flag when the
        // troop has a suit id above 0.
        if(null != _duelData.getAttackerArmyData().getTroopDatas()) {
            for(int i = 0; i < _duelData.getAttackerArmyData().getTroopDatas().length; ++i) {
                TroopData troopData = _duelData.getAttackerArmyData().getTroopDatas()[i];
                if(troopData.getSoldierCurNum() > 0) {
                    //兵种的动画特效
                    int actionEffectId = troopData.getGeneralRaw().getSoldierRaw().getActionEffectAnimId();
                    if(actionEffectId >= 0) {
                        isNeedLoadEffectArray[actionEffectId] = true;
                    }

                    int gridId = troopData.getFormationGridId();
                    Bitmap bitmapFlag = troopData.getSultId() > 0 ? bmpBlueSuitFlag : bmpBlueFlag;
                    _troopSprites[0][gridId] = new TroopSprite(troopData.getGeneralRaw().getSoldierRaw().getSoldierAnimId(),
                            troopData.getGeneralRaw().getSoldierRaw().getSoldierFormatType(),
                            true, troopData.getSoldierCurNum(), troopData.getSoldierMaxNum(),
                            statusImage, statusAnimData, bitmapFlag, bmpMormalBarBg, bmpMormalBar, bmpSoldierBar, troopData.getGeneralRaw().getName().substring(0, 1));
                    // gridId % 3 picks the row and gridId / 3 the column, so columns step 90 left
                    // and each lower row shifts 40 more left; for grid 4 this gives x = 300 − 40 −
                    // 90 = 170 and y = 170 + 100 = 270.
                    _troopSprites[0][gridId].setPos(300 - (gridId % 3) * 40 - (gridId / 3) * 90, 170 + (gridId % 3) * 100);

                    DuelTips.addTips(troopData, _troopSprites[0][gridId].getPosX(), _troopSprites[0][gridId].getPosY());

                    // Image sn_62 is loaded again for every troop and only supplies the initial
                    // bitmap and source rectangle size; playBegin later swaps in the real image.
                    Bitmap skillNameImage = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn_" + 62 + ".png");
                    //建立普通技能名称图
                    _suitSprites[0][gridId] = new ImageSprite(skillNameImage, new RectF(0, 0, skillNameImage.getWidth(), skillNameImage.getHeight()), 0);
                    _suitSprites[0][gridId].setImage(skillNameImage);
                    // The skill-name sprite sits 70 left of its troop, since 230 replaces 300 in
                    // the same formula.
                    _suitSprites[0][gridId].setPos(230 - (gridId % 3) * 40 - (gridId / 3) * 90, 170 + (gridId % 3) * 100);
                    // Grids 3–5 are in the middle column, and their skill-name sprite is raised by
                    // 40 (y base 130 instead of 170).
                    if(3 == gridId || 4 == gridId || 5 == gridId) {
                        _suitSprites[0][gridId].setPos(230 - (gridId % 3) * 40 - (gridId / 3) * 90, 130 + (gridId % 3) * 100);
                    }
                    _suitSprites[0][gridId].setVisible(false);

                    //建立淡入淡出动画
                    _alphaAnimations[0][gridId] = new AlphaAnimation(_suitSprites[0][gridId], false, 255, 100, -6);
                    // The end callback is looked up by method name, so renaming alphaAnimPlayEnd
                    // breaks every fade without a compile error.
                    _alphaAnimations[0][gridId].setPlayEndCallBack(new ReflectMethod(this, "alphaAnimPlayEnd"));


                    //确定所有必须加载的技能名称图
                    int skillNameimgId = troopData.getGeneralRaw().getSkillRaw().getSkillNameimgId();
                    // The general's own skill name image is loaded only once per id, however many
                    // troops share it.
                    if(skillNameimgId >= 0 && skillNameImages[skillNameimgId] == null) {
                        skillNameImages[skillNameimgId] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn_" + skillNameimgId + ".png");
                    }
                    //套装技能的技能名称图
                    int suitId = troopData.getSultId();
                    if(suitId > 0) {
                        int newSkillId = troopData.getSuitRaw().getSuitEffectRaw().getSkillId();
                        if(newSkillId >= 0) {
                            skillNameimgId = SkillRawDataMgr.getInstance().getData(newSkillId).getSkillNameimgId();
                            if(skillNameimgId >= 0) {
                                // The suit skill's name image is loaded without the null check, so
                                // a shared id is reloaded and the array slot overwritten.
                                skillNameImages[skillNameimgId] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn_" + skillNameimgId + ".png");
                            }
                        }
                    }


                }
            }
        }

        if(null != loadingListener) {
            loadingListener.onLoading(40);
        }

        // Defender troops mirror the attacker block in army slot 1, with red flags and x growing
        // rightward from 420; grid 4 lands at x = 420 + 40 + 90 = 550, y = 270.
        if(null != _duelData.getDefenderArmyData().getTroopDatas()) {
            for(int i = 0; i < _duelData.getDefenderArmyData().getTroopDatas().length; ++i) {
                TroopData troopData = _duelData.getDefenderArmyData().getTroopDatas()[i];
                if(troopData.getSoldierCurNum() > 0) {
                    //兵种的动画特效
                    int actionEffectId = troopData.getGeneralRaw().getSoldierRaw().getActionEffectAnimId();
                    if(actionEffectId >= 0) {
                        isNeedLoadEffectArray[actionEffectId] = true;
                    }

                    int gridId = troopData.getFormationGridId();
                    Bitmap bitmapFlag = troopData.getSultId() > 0 ? bmpRedSuitFlag : bmpRedFlag;
                    _troopSprites[1][gridId] = new TroopSprite(troopData.getGeneralRaw().getSoldierRaw().getSoldierAnimId(),
                            troopData.getGeneralRaw().getSoldierRaw().getSoldierFormatType(),
                            false, troopData.getSoldierCurNum(), troopData.getSoldierMaxNum(),
                            statusImage, statusAnimData, bitmapFlag, bmpMormalBarBg, bmpMormalBar, bmpSoldierBar, troopData.getGeneralRaw().getName().substring(0, 1));
                    _troopSprites[1][gridId].setPos(420 + (gridId % 3) * 40 + (gridId / 3) * 90, 170 + (gridId % 3) * 100);

                    DuelTips.addTips(troopData, _troopSprites[1][gridId].getPosX(), _troopSprites[1][gridId].getPosY());

                    Bitmap skillNameImage = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn_" + 62 + ".png");
                    //建立普通技能名称图
                    _suitSprites[1][gridId] = new ImageSprite(skillNameImage, new RectF(0, 0, skillNameImage.getWidth(), skillNameImage.getHeight()), 0);
                    _suitSprites[1][gridId].setImage(skillNameImage);
                    // Defender skill-name sprites also sit 70 left of their troop (350 versus
                    // 420).
                    _suitSprites[1][gridId].setPos(350 + (gridId % 3) * 40 + (gridId / 3) * 90, 170 + (gridId % 3) * 100);
                    if(3 == gridId || 4 == gridId || 5 == gridId) {
                        _suitSprites[1][gridId].setPos(350 + (gridId % 3) * 40 + (gridId / 3) * 90, 130 + (gridId % 3) * 100);
                    }
                    _suitSprites[1][gridId].setVisible(false);

                    //建立淡入淡出动画
                    _alphaAnimations[1][gridId] = new AlphaAnimation(_suitSprites[1][gridId], false, 255, 100, -6);
                    _alphaAnimations[1][gridId].setPlayEndCallBack(new ReflectMethod(this, "alphaAnimPlayEnd"));

                    //确定所有必须加载的技能名称图
                    int skillNameimgId = troopData.getGeneralRaw().getSkillRaw().getSkillNameimgId();
                    if(skillNameimgId >= 0 && skillNameImages[skillNameimgId] == null) {
                        skillNameImages[skillNameimgId] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn_" + skillNameimgId + ".png");
                    }

                    int suitId = troopData.getSultId();
                    if(suitId > 0) {
                        int newSkillId = troopData.getSuitRaw().getSuitEffectRaw().getSkillId();
                        if(newSkillId >= 0) {
                            skillNameimgId = SkillRawDataMgr.getInstance().getData(newSkillId).getSkillNameimgId();
                            if(skillNameimgId >= 0) {
                                skillNameImages[skillNameimgId] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn_" + skillNameimgId + ".png");
                            }
                        }
                    }
                }
            }
        }

        if(null != loadingListener) {
            loadingListener.onLoading(50);
        }

        // This order visits grids 0, 3, 6 (gridId % 3 == 0, the top row), then 1, 4, 7, then 2, 5,
        // 8, so troops lower on the screen come later in the child list, with the two armies
        // interleaved per grid.
        int[] addOrder = {0, 3, 6, 1, 4, 7, 2, 5, 8};
        //add troopsprites
        for (int i = 0; i < addOrder.length; ++i) {
            if(null != this._troopSprites[0][addOrder[i]]) {
                this.addChild(this._troopSprites[0][addOrder[i]]);
            }
            if(null != this._troopSprites[1][addOrder[i]]) {
                this.addChild(this._troopSprites[1][addOrder[i]]);
            }
        }
        //add suitSpites
        for (int i = 0; i < addOrder.length; ++i) {
            if(null != this._troopSprites[0][addOrder[i]]) {
                this.addChild(this._suitSprites[0][addOrder[i]]);
                this.addChild(this._alphaAnimations[0][addOrder[i]]);
            }
            if(null != this._troopSprites[1][addOrder[i]]) {
                this.addChild(this._suitSprites[1][addOrder[i]]);
                this.addChild(this._alphaAnimations[1][addOrder[i]]);
            }
        }

        if(null != loadingListener) {
            loadingListener.onLoading(60);
        }

        //建立全局动画
        this._actEffects = new ActionEffects(EFFECT_NUM, isNeedLoadEffectArray);
        this.addChild(_actEffects);


        if(null != loadingListener) {
            loadingListener.onLoading(70);
        }
        //建立技能动画
        Bitmap skillAnimImage = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "skillAnim" + ".png");
        // SkillSprite receives the sparse id-indexed name array plus the shared "skillAnim.png"
        // sheet.
        this._skillSprite = new SkillSprite(skillNameImages, skillAnimImage);
        this.addChild(_skillSprite);

        if(null != loadingListener) {
            loadingListener.onLoading(80);
        }
        //建立动作结果精灵
        this._actResultSprite = new ActionResultSprite();
        this.addChild(_actResultSprite);

        if(null != loadingListener) {
            loadingListener.onLoading(90);
        }
        //建立数字图片刷屏精灵
        this._textSprites = new TextImgSprites();
        this.addChild(_textSprites);

        if(null != loadingListener) {
            loadingListener.onLoading(100);
        }
        //等待动画
        this._waitAnim = new BlankWaitAnimation();
        this._waitAnim.setPlayEndVisible(false);
        this.addChild(_waitAnim);
    }


    /**获取精灵网格中心位置
     */
    private PointF getGridMiddlePos(int armyId, int gridId) {
        PointF p = new PointF();
        if(armyId == 0)
            p.x = this._troopSprites[armyId][gridId].getPosX() + 30.0F;
        else
            p.x = this._troopSprites[armyId][gridId].getPosX() + 40.0F;//固定有一个宽度补差
        p.y = this._troopSprites[armyId][gridId].getPosY() + 30.0F;
        return p;
    }

    @Override
    public void playTroopActionResult(int resultType, int armyId, int gridId, ReflectMethod playEndCallBack) {
        PointF p = getGridMiddlePos(armyId, gridId);
        if(resultType == 5) {
            this._actResultSprite.play(resultType, p.x, p.y - 40.0F, playEndCallBack);
        } else {
            this._actResultSprite.play(resultType, p.x, p.y, playEndCallBack);
        }
        IDuelSound.Duel.attackSP(resultType);
    }

    @Override
    public void playSkill(int skillNameimgId, int fromArmyId, int fromGridId, int toGridId, ReflectMethod arriveCallBack) {
        PointF startP = getGridMiddlePos(fromArmyId, fromGridId);
        PointF toP = getGridMiddlePos((fromArmyId + 1) % 2, toGridId);
        this._skillSprite.playSkillAnim(skillNameimgId, startP.x, startP.y, toP.x, toP.y, fromArmyId == 0, arriveCallBack);
    }

    @Override
    public void playSkillName(int skillNameId, int fromArmyId, int fromGridId, ReflectMethod arriveCallBack) {
        PointF startP = getGridMiddlePos(fromArmyId, fromGridId);
        this._skillSprite.playSkillNameAnim(skillNameId, startP.x, startP.y, arriveCallBack);
    }

    @Override
    public void playBegin(int fromArmyId, int fromGridId, int suitAnimId, ReflectMethod arriveCallBack) {
        _suitSprites[fromArmyId][fromGridId].setVisible(true);
        Bitmap skillNameImage = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn_" + suitAnimId + ".png");
        _suitSprites[fromArmyId][fromGridId].setImage(skillNameImage);
        _suitSprites[fromArmyId][fromGridId].setAlpha(255);
        this._alphaAnimPlayEndCallBack = arriveCallBack;
        _alphaAnimations[fromArmyId][fromGridId].start();
    }

    /**
     * Single callback slot shared by all 18 fade animations, set by playBegin and consumed once by
     * alphaAnimPlayEnd.
     */
    ReflectMethod _alphaAnimPlayEndCallBack = null;
    /**
     * Called by reflection when any fade ends; it hides every visible skill-name sprite in both
     * armies, not only the one whose fade finished, and then fires the stored callback at most
     * once.
     */
    public void alphaAnimPlayEnd() {
        for(int i = 0; i < _suitSprites.length; ++i) {
            for(int j = 0; j < _suitSprites[i].length; ++j) {
                if(null != _suitSprites[i][j]) {
                    if(_suitSprites[i][j].isVisible()) {
                        _suitSprites[i][j].setVisible(false);
                    }
                }
            }
        }

        if(null != _alphaAnimPlayEndCallBack) {
            Log.e("DuelDev", "_alphaAnimPlayEndCallBack.invoke()");
            ReflectMethod callBack = _alphaAnimPlayEndCallBack;
            // The field is cleared before the callback is invoked, so a playBegin started from
            // inside the callback keeps its new callback.
            _alphaAnimPlayEndCallBack = null;
            callBack.invoke();
        }

    }

    @Override
    public void updateTroopStatus(int armyId, int gridId, int statusId, boolean isVisible) {
        _troopSprites[armyId][gridId].updateStatus(statusId, isVisible);
    }

    @Override
    public void updateTroopSoldierNum(int armyId, int gridId, int toSoldierNum) {
        _troopSprites[armyId][gridId].updateSoldierNum(toSoldierNum);
    }
    @Override
    public void updateShieldValue(int armyId, int gridId, int shieldValue) {
        _troopSprites[armyId][gridId].updateShieldValue(shieldValue);
    }

    @Override
    public void playActionEffect(int effectId, int armyId, int gridId, ReflectMethod frameCallBack) {
        // The boolean passed on tells the effect whether the target is army 0; frameCallBack is
        // handed to ActionEffects unchanged.
        PointF p = getGridMiddlePos(armyId, gridId);
        this._actEffects.playActionEffect(effectId, p.x, p.y, armyId == 0, frameCallBack);
    }

    @Override
    public void playWait(int waitFrameNum, ReflectMethod playEndCallBack) {
        this._waitAnim.setWaitFrameNum(waitFrameNum);
        this._waitAnim.setPlayEndCallBack(playEndCallBack);
        this._waitAnim.setVisible(true);
        this._waitAnim.start();
    }

    @Override
    public void playTroopAction(int armyId, int gridId, ReflectMethod playEndCallBack) {
        this._troopSprites[armyId][gridId].playAction(playEndCallBack);
    }

    @Override
    public void playTroopBehitted(int armyId, int gridId, ReflectMethod playEndCallBack) {
        this._troopSprites[armyId][gridId].playBeHitted(playEndCallBack);
    }

    @Override
    public void playTroopDie(int armyId, int gridId, int aliveSoldierNum, ReflectMethod playEndCallBack) {
        this._troopSprites[armyId][gridId].playDie(aliveSoldierNum, playEndCallBack);
    }

    @Override
    public void playTextGoUp(boolean isCriticalHit, String value, int armyId, int gridId, boolean redOrGreen) {
        // The x offset is 45 for army 0 and 30 for army 1 (45 − 15 × armyId), and y is 20 below
        // the troop position.
        float px = this._troopSprites[armyId][gridId].getPosX() + 45.0F - 15 * armyId;
        float py = this._troopSprites[armyId][gridId].getPosY() + 20.0F;
        // redOrGreen true prefixes "-" and picks image 7 for a critical hit or 0 otherwise; false
        // prefixes "+" and always picks image 2, whatever isCriticalHit is.
        if(redOrGreen) {
            value = "-" + value;
        } else {
            value = "+" + value;
        }
        int imgId = redOrGreen ? (isCriticalHit ? 7 : 0) : 2;
        Boolean isLeft = true;
        if(armyId > 0)
            isLeft = false;
        // Middle-column grids 3–5 raise the text by 25, in line with their raised skill-name
        // sprites.
        if(3 == gridId || 4 == gridId || 5 == gridId) {
            py -= 25;
        }
        _textSprites.playTextImgGoUpAnimation(value, px, py, imgId, isLeft);
    }

    @Override
    public void updateTroopMormal(int armyId, int gridId, int curMormal) {
        _troopSprites[armyId][gridId].updateMormal(curMormal);
    }



    @Override
    public void playBigBoutEnd(ReflectMethod playEndCallBack) {
        if(null != playEndCallBack)
            playEndCallBack.invoke();
    }

    /**
     * Draws only the background sprite on the given canvas, and does nothing if init has not
     * created it yet.
     */
    public void drawBackGround(Canvas canvas) {
        if(null != _spriteBackGround) {
            _spriteBackGround.draw(canvas);
        }
    }

    /**
     * Slots stay null for empty grids and for troops with no soldiers at init, and _suitSprites
     * and _alphaAnimations are non-null in the same slots.
     */
    private TroopSprite[][] _troopSprites;//二维数组(0：主公，1：敌人；0-8：各个排列位置)
    private ImageSprite _spriteBackGround;//战场背景
    private ImageSprite[][] _suitSprites;//技能名图
    private AlphaAnimation[][] _alphaAnimations;//技能名图动画
    private ActionEffects _actEffects;//动作动画
    private ActionResultSprite _actResultSprite;//动作结果动画
    private SkillSprite _skillSprite;//技能动画
    private TextImgSprites _textSprites;//数字图片刷屏
    private BlankWaitAnimation _waitAnim;//空白等待动画


}
