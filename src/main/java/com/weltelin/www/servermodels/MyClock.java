/*
 * Holds three Strings, isSelected, minTime and showTime, with plain accessors; isSelected is text
 * rather than a boolean, so callers compare strings.
 */
package com.weltelin.www.servermodels;

public class MyClock {
    private String isSelected;
    private String minTime;
    private String showTime;

    public String getIsSelected() {
        return isSelected;
    }

    public String getMinTime() {
        return minTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
