/*
 * Plain holder for one row of the office list: name, level, required prestige, salary and reward
 * text, filled by OfficialView.showList and read by its list adapter.
 */
package com.pelmebex.sanguo.view.official;

public class OfficeListModel {
    private String officeName;// 官职名称
    private int officeLevel;// 官职等级
    private int needWW;// 需要威望
    private int officeSalary;// 官职俸禄
    /**
     * Holds HTML text, which may contain an anchor around a general's coloured name; the adapter
     * renders it with Html.fromHtml.
     */
    private String officeReward;// 官职奖励

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public int getOfficeLevel() {
        return officeLevel;
    }

    public void setOfficeLevel(int officeLevel) {
        this.officeLevel = officeLevel;
    }

    public int getNeedWW() {
        return needWW;
    }

    public void setNeedWW(int needWW) {
        this.needWW = needWW;
    }

    public int getOfficeSalary() {
        return officeSalary;
    }

    public void setOfficeSalary(int officeSalary) {
        this.officeSalary = officeSalary;
    }

    public String getOfficeReward() {
        return officeReward;
    }

    public void setOfficeReward(String officeReward) {
        this.officeReward = officeReward;
    }

}
