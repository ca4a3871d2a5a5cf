/*
 * Shows one waiting army: its image, its name in white, its boost count below in a second colour,
 * and an optional boost animation over it. It starts hidden; the owning WaitFieldSprite shows it,
 * fills it through setInfoData or setData, and calls playBoostAnim when the boost count rises.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;

public class WaitArmySprite extends SpriteGroup {

    final static int NAME_NUM_TEXT_CLOLR = 0xFFFFFFFF;

    final static int GUWU_TEXT_CLOLR = 0xFFBFFF13;

    /**
     * Static, so one text size is shared by every instance.
     */
    static int NAME_NUM_TEXT_SIZE = 12;

    ImageSprite _imageWaitArmy;

    MultiFightArmyInfo _infoData;

    FrameAnimation _boostAnim = null;

    int _boostNum = 0;

    String _guwuNum = "";

    String _nameText = "";

    public WaitArmySprite(Bitmap armyImage, Bitmap boostAnimImage) {
        _imageWaitArmy = new ImageSprite(armyImage, null, 0);
        addChild(_imageWaitArmy);
        if (boostAnimImage != null) {
            // The strip holds four frames stacked vertically, each a quarter of the height; the
            // eight-step sequence shows each frame twice.
            int baH = boostAnimImage.getHeight() / 4;
            _boostAnim = new FrameAnimation(boostAnimImage, baH, new byte[] { 0, 0, 1, 1, 2, 2, 3, 3 }, 0);
            _boostAnim.setVisible(false);
            _boostAnim.setPlayEndVisible(false);
            // Raised by half a frame height above the sprite's origin.
            _boostAnim.setPos(0, -baH / 2);
            addChild(_boostAnim);
        }
        if (!ClientConfig.isOver800x480())
            NAME_NUM_TEXT_SIZE = 12;
        setVisible(false);
    }

    public MultiFightArmyInfo getMultiFightArmyInfo() {
        return _infoData;
    }

    public void setInfoData(MultiFightArmyInfo infoData) {
        this._infoData = infoData;
        // setInfoData keeps the info so removeWaitArmy can match by name later.
        this.setData(_infoData.name, _infoData.boostNum);
    }

    /**
     * A null name keeps the previous text; a boost of 0 or less shows no number, while e.g. 3
     * shows "3".
     */
    public void setData(String name, int boostNum) {
        _boostNum = boostNum;
        if (name != null)
            _nameText = name;
        if (boostNum > 0) {
            _guwuNum = boostNum + "";
        } else
            _guwuNum = "";
    }

    public void playBoostAnim() {
        // Plays only while this sprite is visible and a boost strip was given.
        if (_visible && _boostAnim != null) {
            _boostAnim.setVisible(true);
            _boostAnim.start();
        }
    }

    @Override
    protected void OnDraw(Canvas canvas) {
        // The text is drawn after the group's own drawing: the name at (0, 20) and the boost count
        // at (15, 34).
        super.OnDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        _paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        _paint.setAntiAlias(true);
        _paint.setShadowLayer(2, 1, 1, Color.BLACK);
        _paint.setFakeBoldText(true);

        _paint.setTextSize(NAME_NUM_TEXT_SIZE);
        _paint.setColor(NAME_NUM_TEXT_CLOLR);
        canvas.drawText(_nameText, 0, 20, _paint);
        _paint.setColor(GUWU_TEXT_CLOLR);
        canvas.drawText(_guwuNum, 15, 34, _paint);
    }
}
