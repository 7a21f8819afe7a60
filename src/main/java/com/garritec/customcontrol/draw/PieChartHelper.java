/*
 * Immutable slice value: percent and colour are final and set once by the constructor, so a chart
 * holding it never sees it change.
 */
package com.garritec.customcontrol.draw;

/**
 * One slice of a PerformancePieChart: its percentage and its color.
 */
public class PieChartHelper {

    private final float percent;
    private final int color;

    public PieChartHelper(float percent, int color) {
        this.percent = percent;
        this.color = color;
    }

    public float getPercent() {
        return percent;
    }

    public int getColor() {
        return color;
    }
}
