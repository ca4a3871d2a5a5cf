/*
 * Mutable record for a gem exchange: an id, a maximum exchange count and an array of level and
 * count pairs held in the inner class Type.
 */
package com.pelmebex.sanguo.rawdata.common;

public class GemExchangeRaw {
    int id;
    int maxExchange;
    Type[] type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMaxExchange() {
        return maxExchange;
    }

    public void setMaxExchange(int maxExchange) {
        this.maxExchange = maxExchange;
    }

    public Type[] getType() {
        return type;
    }

    public void setType(Type[] type) {
        this.type = type;
    }

    /**
     * Type is a non-static inner class, so each instance is tied to an enclosing GemExchangeRaw
     * and must be created through one, as outer.new Type().
     */
    public class Type {
        int gemLevel;
        int gemNumber;

        public int getGemLevel() {
            return gemLevel;
        }

        public void setGemLevel(int gemLevel) {
            this.gemLevel = gemLevel;
        }

        public int getGemNumber() {
            return gemNumber;
        }

        public void setGemNumber(int gemNumber) {
            this.gemNumber = gemNumber;
        }
    }

}
