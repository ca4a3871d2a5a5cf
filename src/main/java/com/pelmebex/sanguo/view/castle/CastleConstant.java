/*
 * Static castle-screen helpers: fixed layout tables, token lookups, brave-number tiers, and cost
 * and cooldown arithmetic. The id-to-image helpers fetch bitmaps by fixed keys from the
 * CastleBitmapMgr singleton. Most other helpers read live values from the GameModel singleton and
 * compare stored times against the current server time. The mutable static fields at the top are
 * shared state that any caller can set and later read.
 */
package com.pelmebex.sanguo.view.castle;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.castle.Castle;
import com.pelmebex.sanguo.model.castle.Tent;

import java.util.HashMap;

public class CastleConstant {
	/**
	 * Three rows of four ids each, and every value falls within 9..22, so each one is a valid
	 * index into pos.
	 */
	public static final int[][] castleIds = new int[][] { { 15, 9, 10, 16 },
			{ 22, 14, 13, 21 }, { 19, 12, 11, 18 } };

	/**
	 * Twenty-four x,y pairs, so the valid castle position indices are 0..23.
	 */
	public static final int[][] pos = new int[][] { { 500, 0 }, { 30, 510 },
			{ 800, 620 }, { 410, 240 }, { 590, 300 }, { 540, 420 },
			{ 420, 470 }, { 290, 370 }, { 230, 240 }, { 350, 120 },
			{ 570, 150 }, { 710, 470 }, { 605, 540 }, { 270, 540 },
			{ 140, 430 }, { 260, 0 }, { 720, 160 }, { 780, 300 },
			{ 830, 450 }, { 630, 670 }, { 430, 690 }, { 210, 650 },
			{ 50, 340 }, { 120, 100 } };
	/**
	 * Holds each index 0..23 exactly once, so walking it visits every pos entry once in this fixed
	 * sequence rather than in index order.
	 */
	public static final int[] order = new int[] { 15, 0, 23, 9, 10, 16, 8, 3,
			22, 7, 4, 17, 14, 5, 6, 11, 18, 1, 13, 12, 21, 20, 19, 2 };

	public static final int playerWidth = 41;
	public static final int playerHeight = 50;
	public static boolean isShowContinousAttatck = true;

	/**
	 * Holds each index 0..15 exactly once, matching the sixteen tentPos pairs. Unlike the other
	 * tables it is not final, so the array can be swapped at runtime.
	 */
	public static int[] tentOrder = new int[] { 10, 11, 5, 3, 15, 9, 0, 1, 8, 2,
			6, 13, 4, 14, 12, 7 };
	public static final int[][] tentPos = new int[][] { { 260, 190 },
			{ 400, 190 }, { 330, 225 }, { 330, 160 }, { 260, 255 },
			{ 185, 160 }, { 470, 225 }, { 330, 290 }, { 185, 225 },
			{ 120, 190 }, { 260, 125 }, { 400, 125 }, { 185, 290 },
			{ 120, 255 }, { 400, 255 }, { 470, 160 } };

	public static final String[] KB_NAMES = new String[] { "开碑裂石", "武神临世",
			"天神守护" };

	/**
	 * Mutable fields for the currently targeted player, starting from -1 or empty values until a
	 * caller assigns them.
	 */
	public static String targetPlayerName = "";
	public static byte targetPlayerKindomId = -1;
	public static int targetPlayerGridId = -1;
	public static String targetURL = "";
	public static boolean targetIsRunning = false;

	public static boolean useAtkToken = false;
	public static int atkTokenId = -1;
	public static boolean isContinousAttatck = false;
	public static String tentName = "";
	public static int castleStoreBuyType = -1;
	public static int castleStoreBuyParamter = -1;

	public static boolean watchDuel = true;
	public static boolean isCastleBattle = false;
	public static int from = -1;

	/**
	 * Starts as an empty array and the page counter starts at 1.
	 */
	public static int[] historyList = new int[0];
	public static int historyCurrentPageId = 1;
	public static HashMap<Integer, Integer[]> castleHistroy = new HashMap<Integer, Integer[]>();

	public static boolean canUpdateCastles = true;

	/**
	 * Token ids come in families of tens (11..13, 21..23, 31..33, 41..43), and all three levels of
	 * a family share one image. Ids -1 and 0 each get their own image, and any other id returns
	 * null.
	 */
	public static final Bitmap getTokenImgById(int tokenId) {
		Bitmap img = null;
		switch (tokenId) {
		case -1:
			img = CastleBitmapMgr.getInstance().getData(61);
			break;
		case 0:
			img = CastleBitmapMgr.getInstance().getData(60);
			break;
		case 11:
		case 12:
		case 13:
			img = CastleBitmapMgr.getInstance().getData(6);
			break;
		case 21:
		case 22:
		case 23:
			img = CastleBitmapMgr.getInstance().getData(63);
			break;
		case 31:
		case 32:
		case 33:
			img = CastleBitmapMgr.getInstance().getData(64);
			break;
		case 41:
		case 42:
		case 43:
			img = CastleBitmapMgr.getInstance().getData(65);
		default:
			break;
		}
		return img;
	}

	/**
	 * For the family ids the level is the last digit, so 32 gives 2. Ids -1 and 0 give 0, and any
	 * unlisted id keeps -1.
	 */
	public static final int getTokenLevelById(int tokenId) {
		int level = -1;
		switch (tokenId) {
		case -1:
		case 0:
			level = 0;
			break;
		case 11:
			level = 1;
			break;
		case 12:
			level = 2;
			break;
		case 13:
			level = 3;
			break;
		case 21:
			level = 1;
			break;
		case 22:
			level = 2;
			break;
		case 23:
			level = 3;
			break;
		case 31:
			level = 1;
			break;
		case 32:
			level = 2;
			break;
		case 33:
			level = 3;
			break;
		case 41:
			level = 1;
			break;
		case 42:
			level = 2;
			break;
		case 43:
			level = 3;
			break;
		default:
			break;
		}
		return level;
	}

	/**
	 * Each family maps to one character regardless of level. Ids -1, 0 and unknown ids all return
	 * the initial empty string.
	 */
	public static final String getTokenNameById(int tokenId) {
		String name = "";
		switch (tokenId) {
		case -1:
		case 0:
			name = "";
			break;
		case 11:
		case 12:
		case 13:
			name = "鼓";
			break;
		case 21:
		case 22:
		case 23:
			name = "建";
			break;
		case 31:
		case 32:
		case 33:
			name = "迁";
			break;
		case 41:
		case 42:
		case 43:
			name = "破";
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * Kingdoms 0..2 choose a flag directly, and for those values pos is ignored. For -1, pos must
	 * be a valid index into the world castle list, because that castle's state chooses between two
	 * images. Other kingdom ids return null.
	 */
	public static final Bitmap getTentFlagImg(int kindomId, int pos) {
		Bitmap img = null;
		switch (kindomId) {
		case 0:
			img = CastleBitmapMgr.getInstance().getData(40);
			break;
		case 1:
			img = CastleBitmapMgr.getInstance().getData(41);
			break;
		case 2:
			img = CastleBitmapMgr.getInstance().getData(42);
			break;
		case -1:
			int state = GameModel.getInstance().getModelDataRoot()
					.getCastleCastleWorldModelData().getCastleList()[pos]
					.getCastleState();
			if (state == -2) {
				img = CastleBitmapMgr.getInstance().getData(43);
			} else {
				img = CastleBitmapMgr.getInstance().getData(44);
			}
			break;
		default:
			break;
		}

		return img;
	}

	public static final int getMaxAtkValue() {
		return GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getMaxAtkNum();
	}

	/**
	 * The cap grows by 1 per level below 100 and by 7 per level from 100 on, and it stays
	 * continuous at 100. For example, level 50 gives 110, level 99 gives 159, level 100 gives 160,
	 * and level 120 gives 60 + 100 + 140 = 300.
	 */
	public static final int getMaxDefValue() {
		short level = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		int maxDefNum = 60;
		if (level < 100) {
			maxDefNum += level;
		} else {
			maxDefNum += 100 + (level - 100) * 7;
		}
		return maxDefNum;
	}

	/**
	 * Indices 0..2 select a fixed image whatever the state is. Only other indices fall through to
	 * the state switch, where any unlisted state uses the default image.
	 */
	public static Bitmap getCastleImage(int state, int index) {

		Bitmap bitmap;
		switch (index) {
		case 0:
			bitmap = CastleBitmapMgr.getInstance().getData(1);
			break;
		case 1:
			bitmap = CastleBitmapMgr.getInstance().getData(2);
			break;
		case 2:
			bitmap = CastleBitmapMgr.getInstance().getData(3);
			break;
		default:
			switch (state) {
			case -2:
				bitmap = CastleBitmapMgr.getInstance().getData(5);
				break;
			case 0:
				bitmap = CastleBitmapMgr.getInstance().getData(7);
				break;
			case 1:
				bitmap = CastleBitmapMgr.getInstance().getData(8);
				break;
			case 2:
				bitmap = CastleBitmapMgr.getInstance().getData(9);
				break;
			default:
				bitmap = CastleBitmapMgr.getInstance().getData(4);
				break;
			}
		}
		return bitmap;
	}

	/**
	 * The six branches cover every int, so a name is always assigned. Values of 20 or less,
	 * including negatives, land in the first tier, and the breakpoints are 20, 40, 60, 80 and 90.
	 */
	public static final String getRankNameByBraveNum(int braveNum) {
		String rankName = "";
		if (braveNum <= 20) {
			rankName = "无双猛士";
		} else if (braveNum > 20 && braveNum <= 40) {
			rankName = "十战九胜";
		} else if (braveNum > 40 && braveNum <= 60) {
			rankName = "百战百胜";
		} else if (braveNum > 60 && braveNum <= 80) {
			rankName = "万夫莫敌";
		} else if (braveNum > 80 && braveNum <= 90) {
			rankName = "所向披靡";
		} else if (braveNum > 90) {
			rankName = "战无不胜";
		}
		return rankName;
	}

	/**
	 * Uses the same breakpoints as the rank name and returns six-digit hex colours with no leading
	 * '#'.
	 */
	public static final String getRankColorByBraveNum(int braveNum) {
		String rankColor = "";
		if (braveNum <= 20) {
			rankColor = "FFFFFF";
		} else if (braveNum > 20 && braveNum <= 40) {
			rankColor = "82BCDF";
		} else if (braveNum > 40 && braveNum <= 60) {
			rankColor = "00FF00";
		} else if (braveNum > 60 && braveNum <= 80) {
			rankColor = "FFFF00";
		} else if (braveNum > 80 && braveNum <= 90) {
			rankColor = "F94B2F";
		} else if (braveNum > 90) {
			rankColor = "FC23EF";
		}
		return rankColor;
	}

	/**
	 * Only ids 21..23 carry a value (10, 15, 20), and every other id gives 0.
	 */
	public final static int getBuildTokenVal(int tokenId) {
		int val = 0;
		switch (tokenId) {
		case 21:
			val = 10;
			break;
		case 22:
			val = 15;
			break;
		case 23:
			val = 20;
			break;
		default:
			break;
		}
		return val;
	}

	/**
	 * Only ids 31..33 carry a value, and the top level jumps to 30 instead of continuing the steps
	 * of 5. Every other id gives 0.
	 */
	public final static int getMoveTokenVal(int tokenId) {
		int val = 0;
		switch (tokenId) {
		case 31:
			val = 10;
			break;
		case 32:
			val = 15;
			break;
		case 33:
			val = 30;
			break;
		default:
			break;
		}
		return val;
	}

	/**
	 * Uses the same six tiers as the rank helpers, so one brave number yields a matching name,
	 * colour and tent image.
	 */
	public static final Bitmap getTentImgByBraveNum(int braveNum) {
		Bitmap img = null;
		if (braveNum <= 20) {
			img = CastleBitmapMgr.getInstance().getData(49);
		} else if (braveNum > 20 && braveNum <= 40) {
			img = CastleBitmapMgr.getInstance().getData(45);
		} else if (braveNum > 40 && braveNum <= 60) {
			img = CastleBitmapMgr.getInstance().getData(46);
		} else if (braveNum > 60 && braveNum <= 80) {
			img = CastleBitmapMgr.getInstance().getData(50);
		} else if (braveNum > 80 && braveNum <= 90) {
			img = CastleBitmapMgr.getInstance().getData(48);
		} else if (braveNum > 90) {
			img = CastleBitmapMgr.getInstance().getData(47);
		}
		return img;
	}

	/**
	 * Because the cap comes from getMaxDefValue, whether the count is full depends on the player's
	 * current level.
	 */
	public static final boolean isFullDefVal() {
		int defVal = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getDefCount();
		boolean isFull = defVal >= getMaxDefValue();
		return isFull;
	}

	/**
	 * The loop does not stop early, so the result is true as soon as any tent's defence value
	 * differs from -1. A null or empty tent array gives false.
	 */
	public static final boolean checkSpy() {
		boolean isSpy = false;
		Tent[] tents = GameModel.getInstance().getModelDataRoot()
				.getCastlePageModelData().getTents();
		if (tents == null || tents.length == 0) {
			return isSpy;
		}
		for (int i = 0; i < tents.length; i++) {
			if (tents[i].getDefValue() != -1) {
				isSpy = true;
			}
		}

		return isSpy;
	}

	/**
	 * Returns the same answer as hasMoveTime: true only while the stored move time is later than
	 * the server time.
	 */
	public static final boolean checkMoveCD() {
		return GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getMoveTime() > GameModel
				.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime();

	}

	/**
	 * Decodes the resource and redraws it onto a new ARGB_8888 bitmap of the same size through a
	 * saturation-0 colour matrix, so the output holds only grey levels. If the id cannot be
	 * decoded, decodeResource returns null and getWidth then throws.
	 */
	public static Bitmap getGrayBitmap(Resources resources, int id) {
		Bitmap mBitmap = BitmapFactory.decodeResource(resources, id);
		Bitmap mGrayBitmap = null;
		Canvas mCanvas = null;
		Paint mPaint = null;
		ColorMatrix mColorMatrix = null;
		ColorMatrixColorFilter mColorFilter = null;
		mGrayBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
				mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mGrayBitmap);
		mPaint = new Paint();
		mColorMatrix = new ColorMatrix();
		mColorMatrix.setSaturation(0);
		mColorFilter = new ColorMatrixColorFilter(mColorMatrix);
		mPaint.setColorFilter(mColorFilter);
		mCanvas.drawBitmap(mBitmap, 0, 0, mPaint);
		return mGrayBitmap;
	}

	/**
	 * Times are treated as seconds, since both are multiplied by 1000. A time that is not in the
	 * future returns the empty string.
	 */
	public static final String formatTime(long time) {
		long currentServerTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		String text = "";

		if (time > currentServerTime) {
			long tte = time * 1000 - currentServerTime * 1000;
			long day = tte / 86400000;
			// Subtracting whole days keeps h within 0..23. For a 3725-second gap this gives h=1,
			// min=2, s=5, formatted as "01:02:05".
			long h = (tte / (1000 * 60 * 60)) - day * 24;
			long min = (tte / (1000 * 60)) - day * 24 * 60 - h * 60;
			long s = (tte / 1000) - day * 24 * 60 * 60 - h * 60 * 60 - min * 60;
			// Each of the three fields is zero-padded to two digits and separated by colons.
			if (h <= 9) {
				text += "0" + h;
			} else {
				text += h;
			}
			if (min <= 9) {
				text += ":0" + min;
			} else {
				text += ":" + min;
			}
			if (s <= 9) {
				text += ":0" + s;
			} else {
				text += ":" + s;
			}

		}

		return text;
	}

	/**
	 * True only while the stored attack time is strictly after the current server time.
	 */
	public static final boolean hasAttackTime() {
		long inDuelTime = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getAtkTime();
		long t = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		long pay = inDuelTime - t;

		return pay > 0;
	}

	public static final boolean hasMoveTime() {
		long inDuelTime = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getMoveTime();
		long t = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		long pay = inDuelTime - t;

		return pay > 0;
	}

	public static final int payForFreshToken() {
		return 10;
	}

	/**
	 * Prices the next purchase, so the count already bought is incremented before the tiers are
	 * checked. For example, with 10 already bought the next is the 11th and costs 20.
	 */
	public static int payForAtkCount() {
		int buyAtkNum = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getBuyAtkNum();
		int pay = 0;
		buyAtkNum += 1;
		if (buyAtkNum <= 10) {
			pay = 10;
		} else if (buyAtkNum > 10 && buyAtkNum <= 20) {
			pay = 20;
		} else if (buyAtkNum > 20 && buyAtkNum <= 30) {
			pay = 40;
		} else if (buyAtkNum > 30 && buyAtkNum <= 50) {
			pay = 80;
		} else if (buyAtkNum > 50 && buyAtkNum <= 100) {
			pay = 100;
		} else if (buyAtkNum > 100) {
			pay = 500;
		}
		return pay;
	}

	public static final int payForClearMove() {
		long inDuelTime = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getMoveTime();
		long t = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		// For example, 301 seconds left is one full block plus a remainder, which gives 2, while
		// exactly 600 seconds gives 2.
		long pay = inDuelTime - t;

		// one unit for every started 300 seconds of remaining time
		int payNum = (int) (pay % 300 == 0 ? pay / 300 : pay / 300 + 1);
		return payNum;
	}

	public static final int payForClearAttack() {
		long inDuelTime = GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getAtkTime();
		long t = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime();
		// Rounds the remaining attack time up to 300-second blocks in the same way as
		// payForClearMove. For example, 900 seconds gives 3.
		long pay = inDuelTime - t;
		// one unit for every started 300 seconds of remaining time
		int payNum = (int) (pay % 300 == 0 ? pay / 300 : pay / 300 + 1);
		return payNum;
	}

	/**
	 * The price rises by 10 for each earlier purchase. For example, a buy count of 2 costs (2 + 1)
	 * * 10 = 30.
	 */
	public static final int payForNewToken() {
		int payNum = (GameModel.getInstance().getModelDataRoot()
				.getCastleCampModelData().getBuyCount() + 1) * 10;
		return payNum;
	}
	
	public static final int payForUnlockToken() {
		return 500;
	}
	
	/**
	 * Kingdom ids 0, 1 and 2 cost 200, 500 and 1000. Any other id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int payForKindomBuff(int kindomId) {
		return new int[]{200, 500, 1000}[kindomId];
	}
	
	/**
	 * A null or empty castle list returns the empty string before indexing. Otherwise index must
	 * be within the list, and only surround states 3 and 4 produce text.
	 */
	public static final String getAroundStr(int index) {
		String val = "";
		Castle[] castles = GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData().getCastleList();

		if(castles == null || castles.length == 0){
			return val;
		}
		int aroundState = castles[index].getAroundState();
		if (aroundState == 3) {
			val = "三面围攻";
		}
		if (aroundState == 4) {
			val = "四面楚歌";
		}
		return val;
	}

}
