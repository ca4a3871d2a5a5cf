/*
 * Plain mutable record for one activity entry: a condition text, a required level, three integer
 * counters, a description and a link name. Each field has a matching getter and setter that store
 * and return the value unchanged. No validation or derived values live here.
 */
package com.pelmebex.sanguo.rawdata.common;

public class ActiveRaw {

    private String condition;
    private int requireLevel;
    /**
     * No relation between maxComplete, perActive and totalActive is computed or enforced in this
     * class, so any total must be worked out by callers.
     */
    private int maxComplete;
    private int perActive;
    private int totalActive;
    private String description;
    private String linkName;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getRequireLevel() {
        return requireLevel;
    }

    public void setRequireLevel(int requireLevel) {
        this.requireLevel = requireLevel;
    }

    public int getMaxComplete() {
        return maxComplete;
    }

    public void setMaxComplete(int maxComplete) {
        this.maxComplete = maxComplete;
    }

    public int getPerActive() {
        return perActive;
    }

    public void setPerActive(int perActive) {
        this.perActive = perActive;
    }

    public int getTotalActive() {
        return totalActive;
    }

    public void setTotalActive(int totalActive) {
        this.totalActive = totalActive;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

}
