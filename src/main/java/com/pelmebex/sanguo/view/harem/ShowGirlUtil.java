/*
 * Computes and formats show-girl attribute bonuses for the harem screens. Formation arrays hold
 * show-girl ids, and each id divided by 1000 gives a raw data id. getAllAttrContent and
 * getActiveGroup walk these arrays and add per-kind values into the shared hashMap: values from
 * the attribute table, flat combination values and level-tier combination bonuses. getAttrValue
 * and getActiveAttrValue then read those totals back. Attribute kinds index attrNames: 0 to 6 are
 * flat stats, 7 to 10 are rates in ten-thousandths, and 11 and 12 are fractions shown as
 * percentages. showCombineInfo builds a popup for one combination against the formations kept by
 * updateRawFormation and updateFormation.
 */
package com.pelmebex.sanguo.view.harem;

import android.view.View;
import android.widget.ImageView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.harem.confer.ActiveGroup;
import com.pelmebex.sanguo.view.harem.confer.ActiveGroupView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowGirlUtil {
    /**
     * Level bounds of one combination block in a raw's combine level limits: a block starts at the
     * entry equal to minLevel and ends at the entry equal to maxLevel.
     */
    public static final int minLevel = 110;
    public static final int maxLevel = 230;
    /**
     * Cumulative experience per level, loaded on first use by getCurrentLevelTotalExp and indexed
     * directly by level.
     */
    private static int[] exp = null;
    /**
     * Attribute table indexed as [quality - 1][attribute kind][level index], loaded on first use
     * by getShowgirlAttributes.
     */
    private static int[][][] showgirlAttributes = null;
    /**
     * getActiveGroup returns this very list, so each call clears and refills a list that an
     * earlier caller may still hold.
     */
    private static List<ActiveGroup> activeGroups = new ArrayList<ActiveGroup>();  //保存激活的组合
    private static List<ShowGirl> conferShowgirlList = new ArrayList<ShowGirl>();
    private static List<ShowGirl> upgradeIncorportateList = new ArrayList<ShowGirl>();
    /**
     * Read from the model once when the class loads and replaced only through updateRawFormation;
     * showCombineInfo searches it for raw ids.
     */
    private static int[] latestRawFormation = GameModel.getInstance()
            .getModelDataRoot().getShowGirlModelData().getRawFormation();
    /**
     * Show-girl ids read from the model when the class loads and replaced by updateFormation;
     * getShowgirlId maps a raw id back to a show-girl id through it.
     */
    private static int[] latestFormation = GameModel.getInstance()
            .getModelDataRoot().getShowGirlModelData().getFormation();
    /**
     * Running total per attribute kind. Only getAllAttrContent clears it, while calculateAttrValue
     * and calculateCombineAttrValue add to it, so totals from getActiveGroup stack on whatever was
     * last built.
     */
    private static HashMap<Integer, Float> hashMap = new HashMap<Integer, Float>();
    /**
     * getAllAttrContent and getActiveGroup set this to false, and nothing here sets it back to
     * true.
     */
    public static  boolean isFirst = true;

    /**
     * Sorts the model's show-girl list in place with ShowGirlComparable: higher quality first,
     * then higher level, then higher id. The same list object is kept in conferShowgirlList.
     */
    public static List<ShowGirl> conferSort() {
        conferShowgirlList = GameModel.getInstance()
                .getModelDataRoot().getShowGirlModelData().getShowGirlList();
        Collections.sort(conferShowgirlList, new ShowGirlComparable());
        return conferShowgirlList;
    }

    /**
     * Same order as conferSort; the list object is also stored in upgradeIncorportateList.
     */
    public static List<ShowGirl> upgradeAndIncorporateSort() {
        upgradeIncorportateList = conferSort();
        return upgradeIncorportateList;
    }

    /**
     * Reverses the sorted list in place, so the lowest quality comes first, then the lowest level,
     * then the lowest id. conferShowgirlList refers to this same object, so it stays reversed
     * until the next sort.
     */
    public static List<ShowGirl> optationSort() {
        List<ShowGirl> optationShowgirlList = conferSort();
        Collections.reverse(optationShowgirlList);
        return optationShowgirlList;
    }

    public static final String[] attrNames = new String[]{"普攻", "普防", "战攻",
            "战防", "策攻", "策防", "兵力", "暴击率", "闪避率", "抵挡率", "反击率",
            "提升造成伤害", "降低受到伤害"};

    /**
     * t must be 0 to 12, the indexes of attrNames; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getAttrName(int t) {
        return attrNames[t];
    }

    /**
     * Reads the accumulated total for kind t, or 0 when it is absent. Kinds 0 to 10 get 0.5 added,
     * so a stored 120 returns 120.5, while kind 11 stored as 0.05 returns 0.05.
     */
    public static float getAttrValue(int t) {
        float value = 0;
        if (hashMap.get(t) != null) {
            value = hashMap.get(t);
            if (t <= 10) {
                value = value + 0.5f;
            }
        }
        return value;
    }

    /**
     * Scales a value per kind: kinds 7 to 10 go from ten-thousandths to percent (250 gives 2.5),
     * and kinds 11 and 12 from a fraction to percent (0.05 gives 5). Kinds 0 to 6 are read from
     * the attribute table, with q as the quality counted from 1 and l as the level index.
     */
    public static float getAttrValue(int t, float q, int l) {
        float value = q;
        if (t != 7 && t != 8 && t != 9 && t != 10) {
            if (t == 11 || t == 12) {
                value = q * 100;
            } else {
                value = getShowgirlAttributes()[(int) q - 1][t][l];
            }
        } else {
            value = q / 10000 * 100;
        }
        return value;
    }

    /**
     * Applies the scaling of getAttrValue(t, q, l) to the accumulated total after its 0.5 offset,
     * so a stored rate of 250 becomes 250.5 and then 2.505.
     */
    public static float getActiveAttrValue(int t) {
        float v = getAttrValue(t);
        if (t == 7 || t == 8 || t == 9 || t == 10) {
            v = v / 10000 * 100;
        } else if (t == 11 || t == 12) {
            v = v * 100;
        }
        return v;
    }

    /**
     * Here l must be within the level range of the table. getCombineAttrContent passes 0 only for
     * flat combine values of kinds 7 to 12, which do not read the table.
     */
    public static String getAttrContent(int t, float q, int l) {
        String a = attrNames[t] + "+";
        // Kinds 7 to 10 are divided by 10000 before getPercent, so 250 shows as 2.5%; kinds 11 and
        // 12 go straight to getPercent, so 0.05 shows as 5%.
        if (t != 7 && t != 8 && t != 9 && t != 10) {
            if (t == 11 || t == 12) {
                a = a + getPercent(q);
            } else {
                a = a + getShowgirlAttributes()[(int) q - 1][t][l];
            }
        } else {
            a = a + getPercent(q / 10000);
        }
        return a;
    }

    public static String getAttrContent(int t, float v) {
        // Rounds half up to an integer by adding 0.5 and truncating: 119.6 shows as 120 and 119.4
        // as 119.
        return attrNames[t] + "+" + (int) (v + 0.5);
    }

    /** A combine value is flat: kinds 0 to 6 are shown as they are, kinds 7 to 12 as getAttrContent(t, v, 0) shows them. */
    public static String getCombineAttrContent(int t, float v) {
        return t <= 6 ? getAttrContent(t, v) : getAttrContent(t, v, 0);
    }

    /**
     * Formats like getAttrContent(t, q, l), but reads the table at level index 1 rather than at a
     * level the caller gives.
     */
    public static String getOriginalAttrContent(int t, float q) {
        String a = attrNames[t] + "+";
        if (t != 7 && t != 8 && t != 9 && t != 10) {
            if (t == 11 || t == 12) {
                a = a + getPercent(q);
            } else {
                a = a + getShowgirlAttributes()[(int) q - 1][t][1];
            }
        } else {
            a = a + getPercent(q / 10000);
        }
        return a;
    }

    public static String getPercent(float q) {
        // The percent pattern multiplies by 100 and keeps at most two decimals.
        DecimalFormat df = new DecimalFormat("##.##%");
        String s = String.valueOf(q);
        // A decimal string of six or more characters is cut to its first six before formatting, so
        // extra digits are truncated, not rounded: 0.123456 becomes 0.1234 and shows as 12.34%. A
        // shorter value such as 0.05 is formatted directly as 5%.
        if (s.length() >= 6) {
            s = s.substring(0, 6);
            return df.format(new BigDecimal(s));
        } else {
            return df.format(q);
        }
    }

    /**
     * Rebuilds the per-kind totals from scratch for the given formation and returns one text line
     * per kind, each rounded to an integer by getAttrContent(t, v).
     */
    public static List<String> getAllAttrContent(int[] formation) {
        isFirst = false;
        List<String> list = new ArrayList<String>();
        hashMap.clear();
        for (int j = 0; j < formation.length; j++) {
            int showgirlId = formation[j];
            // Dividing a show-girl id by 1000 gives its raw data id, so 23005 gives 23; empty
            // slots hold 0 and are skipped.
            int rawId = showgirlId / 1000;
            if (showgirlId > 0) {
                ShowGirlRaw raw = ShowGirlRawDataMgr.getInstance().getData(
                        rawId);
                ShowGirl girl = GameModel
                        .getInstance()
                        .getModelDataRoot()
                        .getShowGirlModelData()
                        .getShowGirl(showgirlId);
                calculateAttrValue(raw, girl.getLevel());
            }
        }
        // The lines follow HashMap iteration order, not the order of attribute indexes.
        Iterator<Map.Entry<Integer, Float>> iterator = hashMap.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Float> entry = iterator
                    .next();
            list.add(getAttrContent(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    public static int[][][] getShowgirlAttributes() {
        // Loaded once from the assets file and cached for the life of the process; Gson maps the
        // nested JSON arrays straight onto int[][][].
        if (showgirlAttributes == null) {
            String json = AssetsFileLoader.getInstance().loadFileToString(
                    "c_common/harem/attribute.json");
            showgirlAttributes = GameModel.getGson().fromJson(json,
                    new int[][][]{}.getClass());
        }
        return showgirlAttributes;
    }

    public static void calculateAttrValue(ShowGirlRaw raw, int level) {
        // Adds the value from getAttrValue(t, quality, level) to the running total for each
        // attribute kind the raw lists. The int cast drops any fraction before summing, so a
        // scaled 2.5 counts as 2, and a kind listed twice is added twice.
        int[] type = raw.getAttrArray();
        int quality = raw.getQuanlity();
        for (int i = 0; i < type.length; i++) {
            int t = type[i];
            float v = (int) getAttrValue(t, quality, level);
            if (hashMap.containsKey(t)) {
                hashMap.put(t, v + hashMap.get(t));
            } else {
                hashMap.put(t, v);
            }
        }
    }

    /**
     * Adds one active combination to the totals in two steps. First come the flat values for the
     * combination's kinds; then, when getCombineAttrValue finds a reached level tier, its sums are
     * added to kinds 0 to 6.
     */
    private static void calculateCombineAttrValue(ActiveGroup activeGroup) {
        ShowGirl showgirl = activeGroup.showGirl;
        // activeGroup.id picks the row of kinds and the matching row of values, and both are read
        // with the same index, so the value row must be at least as long as the kind row.
        int[] type = showgirl.getShowGirlRaw().getComineValueTypeArray()[activeGroup.id];
        float[] vs = showgirl.getShowGirlRaw().getCombineArray()[activeGroup.id];
        for (int i = 0; i < type.length; i++) {
            int t = type[i];
            float v = vs[i];
            if (hashMap.containsKey(t)) {
                hashMap.put(t, v + hashMap.get(t));
            } else {
                hashMap.put(t, v);
            }
        }
        float[] floatV = getCombineAttrValue(showgirl.getShowGirlRaw(), activeGroup.id);
        // null means no tier was reached, for example because the lowest level in the group is
        // below 110, so only the flat values count.
        if (floatV == null) {
            return;
        }
        for (int i = 0; i <= 6; i++) {
            if (hashMap.containsKey(i)) {
                hashMap.put(i, floatV[i] + hashMap.get(i));
            } else {
                hashMap.put(i, floatV[i]);
            }
        }

    }

    /**
     * level indexes the cached array directly, so it must lie within the loaded table.
     */
    public static int getCurrentLevelTotalExp(int level) {
        if (exp == null) {
            String path = "common/harem/showgirlexp.json";
            JSONObject job = AssetsFileLoader.getInstance().loadJSONFile(path);
            JSONArray ja = job.optJSONArray("exp");
            exp = GameModel.getGson().fromJson(ja.toString(),
                    new int[]{}.getClass());
        }
        return exp[level];
    }

    /**
     * Finds each combination the formation completes, adds its bonuses to hashMap and returns the
     * shared activeGroups list, which is cleared first on each call.
     */
    public static List<ActiveGroup> getActiveGroup(int[] formation) {
        isFirst = false;
        //保存图鉴id
        int[] rawIdFormation = new int[5];
        for (int i = 0; i < formation.length; i++) {
            rawIdFormation[i] = formation[i] / 1000;
        }
        activeGroups.clear();
        for (int i = 0; i < formation.length; i++) {
            if (formation[i] == 0)
                continue;
            ShowGirl showgirl = GameModel.getInstance()
                    .getModelDataRoot().getShowGirlModelData().getShowGirl(formation[i]);
            ShowGirlRaw raw = showgirl.getShowGirlRaw();
            Log.i("ShowgirlUtil", "name:" + raw.getName());
            // Each index j is one combination of this show-girl: it indexes the combine girl ids
            // and, through ActiveGroup.id, the combine value rows.
            for (int j = 0; j < raw.getComineNameArray().length; j++) {
                if (isActive(rawIdFormation, raw.getCombineGirlId()[j], raw.getId())) {
                    Log.i("ShowgirlUtil", "c");
                    ActiveGroup activeGroup = new ActiveGroup(j, showgirl);
                    ShowGirlUtil.calculateCombineAttrValue(activeGroup);
                    activeGroups.add(activeGroup);
                }
            }
        }
        return activeGroups;
    }

    /**
     * True only when the show-girl's own raw id and every partner raw id are in formation. With
     * formation {0, 0, 12, 23, 45} and own id 12, partners {23, 45} give true, while partners {23,
     * 50} give false at 50. An empty partner list needs only the own id.
     */
    private static boolean isActive(int[] formation, int[] showgirlIds, int showgirlId) {
        // Sorts the array passed in, not a copy, so getActiveGroup's rawIdFormation is left sorted
        // after the first call. binarySearch needs this ascending order to be reliable.
        Arrays.sort(formation);
        Log.i("ShowgirlUtil", "showgirlids:" + Arrays.toString(showgirlIds));
        Log.i("ShowgirlUtil", "showgirlId:" + showgirlId);
        Log.i("ShowgirlUtil", Arrays.toString(formation));
        if (Arrays.binarySearch(formation, showgirlId) >= 0) {
            for (int i = 0; i < showgirlIds.length; i++) {
                final int id = showgirlIds[i];
                if (Arrays.binarySearch(formation, id) < 0) {
                    Log.i("ShowgirlUtil", "b");
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns the level-tier bonus for combination gId as seven sums for kinds 0 to 6, or null
     * when no tier is reached. The tier depends on the lowest level among this show-girl and every
     * partner, each found through latestFormation by getShowgirlId.
     */
    public static float[] getCombineAttrValue(ShowGirlRaw raw, int gId) {
        float[] highCurrentAttrValues = null;
        int[] gIds = raw.getCombineGirlId()[gId]; //组合id
        int commonReachLevel = Integer.MAX_VALUE;
        int showGirlLevel = GameModel.getInstance().getModelDataRoot().
                getShowGirlModelData().getShowGirl(getShowgirlId(raw.getId())).getLevel();
        if (showGirlLevel < commonReachLevel) {
            commonReachLevel = showGirlLevel;
        }
        for (int i = 0; i < gIds.length; i++) {
            int showgirlRawId = gIds[i];
            int showgirlId = getShowgirlId(showgirlRawId);
            ShowGirl showGirl = GameModel.getInstance().getModelDataRoot().
                    getShowGirlModelData().getShowGirl(showgirlId);
            if (showGirl.getLevel() < commonReachLevel) {
                commonReachLevel = showGirl.getLevel();
            }
        }
        // combineLevelLimit holds one block per combination, each running from 110 up to 230. The
        // scan counts 230 entries until it reaches the gId-th one, and firstIndex is the last 110
        // entry seen before it. With limits {110, 150, 190, 230, 110, 170, 230} and gId 1, the
        // block is indexes 4 to 6. With fewer blocks than that, the scan ends at the last 230
        // entry.
        int[] combineLevelLimit = raw.getCombineLevelLimit();
        int gIdIndex = -1;
        int firstIndex = -1;
        int lastIndex = -1;
        for (int i = 0; i < combineLevelLimit.length; i++) {
            if (combineLevelLimit[i] == minLevel) {
                firstIndex = i;
            }
            if (combineLevelLimit[i] == maxLevel) {
                lastIndex = i;
                gIdIndex ++ ;
                if(gIdIndex == gId){
                    break;
                }
            }
        }
        // The tier is the block end once the level reaches 230, or otherwise the last index i with
        // limit[i] <= level <= limit[i + 1]. In the block above, level 200 picks index 5, and so
        // does level 170, since the later match overwrites 4. A level below 110 picks nothing.
        if(lastIndex != -1){
            int lIndex = -1;
            if(commonReachLevel >= combineLevelLimit[lastIndex]){
                lIndex = lastIndex;
            } else {
                for (int i = firstIndex; i < lastIndex; i++) {
                    if(commonReachLevel >= combineLevelLimit[i] && commonReachLevel <= combineLevelLimit[i+1]){
                        lIndex = i;
                    }
                }
            }
            if(lIndex != -1){
                float a0 = 0;
                float a1 = 0;
                float a2 = 0;
                float a3 = 0;
                float a4 = 0;
                float a5 = 0;
                float a6 = 0;
                // Tiers are cumulative: rows firstIndex through lIndex are summed per kind, so at
                // level 200 rows 4 and 5 are added, and 10 and 15 give 25 for kind 0.
                for (int i = firstIndex; i <= lIndex; i++) {
                    a0 = a0 + raw.getCombineArray()[i][0];
                    a1 = a1 + raw.getCombineArray()[i][1];
                    a2 = a2 + raw.getCombineArray()[i][2];
                    a3 = a3 + raw.getCombineArray()[i][3];
                    a4 = a4 + raw.getCombineArray()[i][4];
                    a5 = a5 + raw.getCombineArray()[i][5];
                    a6 = a6 + raw.getCombineArray()[i][6];
                }
                highCurrentAttrValues = new float[7];
                highCurrentAttrValues[0] = a0;
                highCurrentAttrValues[1] = a1;
                highCurrentAttrValues[2] = a2;
                highCurrentAttrValues[3] = a3;
                highCurrentAttrValues[4] = a4;
                highCurrentAttrValues[5] = a5;
                highCurrentAttrValues[6] = a6;
            }
        }
        return  highCurrentAttrValues;
    }

    /**
     * Builds and shows a popup for combination gId of raw: member names, gold when present in
     * latestRawFormation and grey otherwise, the flat bonuses, and for quality 4 or above the
     * current and next tier or a tip. Presence comes from latestRawFormation while levels come
     * through latestFormation, so updating only one of the two mixes two line-ups.
     */
    public static void showCombineInfo(String str, final ShowGirlRaw raw, final int gId) {
        final ActiveGroupView lowerLevel = (ActiveGroupView) GameMain
                .getInstance().getActivity().getLayoutInflater()
                .inflate(R.layout.harem_confer_hign_attr, null);
        boolean isActive = true;
        String showgirlCombineInfo = "";
        String showgirlAttrInfo = "";
        String showgirlHignAttrCurrentInfo = "";
        String showgirlHignAttrNextInfo = "";
        String showgirlTips = "";
        int[] gId2 = raw.getCombineGirlId()[gId]; //组合id
        raw.getName();
        // Sorts the stored array in place so binarySearch works; updateRawFormation keeps the
        // caller's array reference, so the caller's array gets sorted too.
        Arrays.sort(latestRawFormation);
        // Any member missing from the formation marks the combination inactive, which greys the
        // bonus text and skips the tier section.
        if (Arrays.binarySearch(latestRawFormation, raw.getId()) >= 0) {
            showgirlCombineInfo = "<font color='#ffbe0e'>" + raw.getName() + "</font>"
                    + "\t" + "<font color='#ffffff'>" + "+" + "</font>" + "\t";
        } else {
            showgirlCombineInfo = "<font color='#908e8e'>" + raw.getName() + "</font>"
                    + "\t" + "<font color='#ffffff'>" + "+" + "</font>" + "\t";
            isActive = false;
        }
        for (int i = 0; i < gId2.length; i++) {
            if (Arrays.binarySearch(latestRawFormation, gId2[i]) >= 0) {
                showgirlCombineInfo = showgirlCombineInfo + "<font color='#ffbe0e'>"
                        + ShowGirlRawDataMgr.getInstance().getData(gId2[i]).getName() + "</font>";
            } else {
                showgirlCombineInfo = showgirlCombineInfo + "<font color='#908e8e'>"
                        + ShowGirlRawDataMgr.getInstance().getData(gId2[i]).getName() + "</font>";
                isActive = false;
            }
            if (i != gId2.length - 1) {
                showgirlCombineInfo = showgirlCombineInfo + "</font>"
                        + "\t" + "<font color='#ffffff'>" + "+" + "</font>" + "\t";
            }
        }
        int[] tp = raw.getComineValueTypeArray()[gId];
        float[] vs = raw.getCombineArray()[gId];
        for (int i = 0; i < tp.length; i++) {
            int t = tp[i];
            float v = vs[i];
            showgirlAttrInfo = showgirlAttrInfo + getCombineAttrContent(t, v) + "<br>";
        }
        if (isActive == false) {
            showgirlAttrInfo = "<font color='#908e8e'>" + showgirlAttrInfo + "</font>";
        }
        // Tier bonuses are shown only for quality 4 and above. The lookup below repeats the steps
        // of getCombineAttrValue so that it can also show the tier's level limit and the next
        // tier.
        if (raw.getQuanlity() >= 4) {
            if (isActive) {
                int commonReachLevel = Integer.MAX_VALUE;
                int showGirlLevel = GameModel.getInstance().getModelDataRoot().
                        getShowGirlModelData().getShowGirl(getShowgirlId(raw.getId())).getLevel();
                if (showGirlLevel < commonReachLevel) {
                    commonReachLevel = showGirlLevel;
                }
                for (int i = 0; i < gId2.length; i++) {
                    int showgirlRawId = gId2[i];
                    int showgirlId = getShowgirlId(showgirlRawId);
                    ShowGirl showGirl = GameModel.getInstance().getModelDataRoot().
                            getShowGirlModelData().getShowGirl(showgirlId);
                    if (showGirl.getLevel() < commonReachLevel) {
                        commonReachLevel = showGirl.getLevel();
                    }
                }
                int[] combineLevelLimit = raw.getCombineLevelLimit();
                int gIdIndex = -1;
                int firstIndex = -1;
                int lastIndex = -1;
                for (int i = 0; i < combineLevelLimit.length; i++) {
                    if (combineLevelLimit[i] == minLevel) {
                        firstIndex = i;
                    }
                    if (combineLevelLimit[i] == maxLevel) {
                        lastIndex = i;
                        gIdIndex ++ ;
                        if(gIdIndex == gId){
                            break;
                        }
                    }
                }
                if(lastIndex != -1){
                    int lIndex = -1;
                    if(commonReachLevel >= combineLevelLimit[lastIndex]){
                        lIndex = lastIndex;
                    } else {
                        for (int i = firstIndex; i < lastIndex; i++) {
                            if(commonReachLevel >= combineLevelLimit[i] && commonReachLevel <= combineLevelLimit[i+1]){
                                lIndex = i;
                            }
                        }
                    }
                    if(lIndex != -1){
                        float a0 = 0;
                        float a1 = 0;
                        float a2 = 0;
                        float a3 = 0;
                        float a4 = 0;
                        float a5 = 0;
                        float a6 = 0;
                        for (int i = firstIndex; i <= lIndex; i++) {
                            a0 = a0 + raw.getCombineArray()[i][0];
                            a1 = a1 + raw.getCombineArray()[i][1];
                            a2 = a2 + raw.getCombineArray()[i][2];
                            a3 = a3 + raw.getCombineArray()[i][3];
                            a4 = a4 + raw.getCombineArray()[i][4];
                            a5 = a5 + raw.getCombineArray()[i][5];
                            a6 = a6 + raw.getCombineArray()[i][6];
                        }
                        showgirlHignAttrCurrentInfo = String.format("%1$d级", combineLevelLimit[lIndex]) + ":<br>" +
                                ShowGirlUtil.getAttrContent(0, a0) + "<br>" +
                                ShowGirlUtil.getAttrContent(1, a1) + "<br>" +
                                ShowGirlUtil.getAttrContent(2, a2) + "<br>" +
                                ShowGirlUtil.getAttrContent(3, a3) + "<br>" +
                                ShowGirlUtil.getAttrContent(4, a4) + "<br>" +
                                ShowGirlUtil.getAttrContent(5, a5) + "<br>" +
                                ShowGirlUtil.getAttrContent(6, a6);
                        // The preview adds the next row to the running sums, in keeping with the
                        // cumulative rule. At the block end, a full-level text with seven dash
                        // lines, one per kind, is shown instead.
                        if (lIndex < lastIndex) {
                            a0 = a0 + raw.getCombineArray()[lIndex + 1][0];
                            a1 = a1 + raw.getCombineArray()[lIndex + 1][1];
                            a2 = a2 + raw.getCombineArray()[lIndex + 1][2];
                            a3 = a3 + raw.getCombineArray()[lIndex + 1][3];
                            a4 = a4 + raw.getCombineArray()[lIndex + 1][4];
                            a5 = a5 + raw.getCombineArray()[lIndex + 1][5];
                            a6 = a6 + raw.getCombineArray()[lIndex + 1][6];
                            showgirlHignAttrNextInfo = String.format("%1$d级(预览):", combineLevelLimit[lIndex + 1]) + "<br>" +
                                    ShowGirlUtil.getAttrContent(0, a0) + "<br>" +
                                    ShowGirlUtil.getAttrContent(1, a1) + "<br>" +
                                    ShowGirlUtil.getAttrContent(2, a2) + "<br>" +
                                    ShowGirlUtil.getAttrContent(3, a3) + "<br>" +
                                    ShowGirlUtil.getAttrContent(4, a4) + "<br>" +
                                    ShowGirlUtil.getAttrContent(5, a5) + "<br>" +
                                    ShowGirlUtil.getAttrContent(6, a6);
                        } else {
                            showgirlHignAttrNextInfo = "已满级<br>--<br>--<br>--<br>--<br>--<br>--<br>--";
                        }
                    } else {
                        // The same level tip covers three cases: a level below every tier, no 230
                        // entry in the limits, and an inactive combination.
                        showgirlTips = "组合所有秀女达到110级时，将开启高等级附加属性加成";
                    }
                } else {
                    showgirlTips = "组合所有秀女达到110级时，将开启高等级附加属性加成";
                }
            } else {
                showgirlTips = "组合所有秀女达到110级时，将开启高等级附加属性加成";
            }
        } else {
            // Quality below 4 gets a separate tip instead of the tier section.
            showgirlTips = "需4、5星秀女组合才能开启高等级附加属性功能";
        }
        lowerLevel.setTitle(str);
        lowerLevel.setShowgirlCombineInfo(showgirlCombineInfo);
        lowerLevel.setShowgirlAttrInfo(showgirlAttrInfo);
        // The tier text stays empty unless a tier was reached, so the view shows either the tip or
        // the current and next tier, never both.
        if (showgirlHignAttrCurrentInfo.equals("")) {
            lowerLevel.setShowgirlTips(showgirlTips);
        } else {
            lowerLevel.setShowgirlHignAttrCurrentInfo(showgirlHignAttrCurrentInfo);
            lowerLevel.setShowgirlHignAttrNextInfo(showgirlHignAttrNextInfo);
        }
        lowerLevel.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button clears the view before removing it from the stage.
                lowerLevel.clear();
                GameMain.getInstance().getGameStage().removePopupWindow(lowerLevel);
            }
        });
        GameMain.getInstance().getGameStage().setPopupWindow(lowerLevel, true);
    }

    public static int getRawIdByTag(ImageView image) {
        // Expects a tag with a numeric show-girl id after the first underscore, so x_23005 gives
        // raw id 23; a tag without that part throws.
        return Integer.valueOf(image.getTag().toString().split("_")[1]) / 1000;
    }
    public static void updateRawFormation(int[] rawFormation){
        latestRawFormation = rawFormation;
    }
    public static void updateFormation(int[] formation){
        latestFormation = formation;
    }
    /**
     * Returns the first show-girl id in latestFormation whose raw id matches, or 0 when that raw
     * is not in the formation.
     */
    public static int getShowgirlId(int rawId){
        for (int i = 0; i < latestFormation.length; i++) {
            if(rawId == latestFormation[i]/1000){
                return latestFormation[i];
            }
        }
        return 0;
    }

    public static int getFullLev(int sublimate) {
        // sublimate is used as a raw data id, and the method returns that raw's maximum level.
        ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(sublimate);
        return showGirlRaw.getMaxLevel();
    }

    /**
     * Orders by quality descending, then level descending, then id descending, so only equal ids
     * compare as 0.
     */
    static class ShowGirlComparable implements Comparator<ShowGirl> {
        @Override
        public int compare(ShowGirl object1, ShowGirl object2) {
            int a = 0;
            if (object1.getShowGirlRaw().getQuanlity() < object2.getShowGirlRaw().getQuanlity()) {
                a = 1;
            } else if (object1.getShowGirlRaw().getQuanlity() > object2.getShowGirlRaw().getQuanlity()) {
                a = -1;
            } else if (object1.getLevel() < object2.getLevel()) {
                a = 1;
            } else if (object1.getLevel() > object2.getLevel()) {
                a = -1;
            } else {
                Integer showgirlId1 = object1.getId();
                Integer showgirlId2 = object2.getId();
                a = showgirlId2.compareTo(showgirlId1);
            }
            return a;
        }
    }

}
