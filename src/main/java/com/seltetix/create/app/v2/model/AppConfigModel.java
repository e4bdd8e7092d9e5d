/*
 * Mutable holder for app-wide settings, here the odd-row bar colour string, which stays null until
 * it is set.
 */
package com.seltetix.create.app.v2.model;

public class AppConfigModel {
    private String globalOddRowBarColor;

    public String getGlobalOddRowBarColor() {
        return globalOddRowBarColor;
    }

    public void setGlobalOddRowBarColor(String globalOddRowBarColor) {
        this.globalOddRowBarColor = globalOddRowBarColor;
    }
}
