/*
 * Parses chart values, given as a delimited string or as lists, into a jagged String array with
 * one row per series, and turns it into MPAndroidChart data sets on demand. A with... method must
 * run first to fill chartData. Each one replaces chartData outright, while titles and markerData
 * persist from earlier calls unless replaced. The buld... methods parse every cell with
 * Float.parseFloat, so any non-numeric cell throws NumberFormatException, and they use the cell
 * index as the x position where the entry type takes one.
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DataBulder
 * <p>
 * "10,25,6,50,8,80"(一维数组) ";"(二维数组)
 * 字符串 或者 单个 list
 */
public class ChartDataBulder {
    /**
     * Per-point payload attached by buldLineData; the same list serves every row and is indexed by
     * column.
     */
    private List<Map<String, String>> markerData;   // marker 数据
    private String[][] chartData;
    /**
     * One title per row; buldLineData reads titles.get(i), so it needs at least as many titles as
     * there are rows.
     */
    private List<String> titles;

    public ChartDataBulder() {
    }


    /**
     * A ';' splits rows only when it is not the first character; otherwise the whole string is
     * split on commas alone. For example, "10,25;6" gives the rows [10,25] and [6]. Inside a row,
     * a comma at index 0 likewise stops that row from being split. String.split drops trailing
     * empty pieces, so "1,2," yields two cells.
     */
    public ChartDataBulder withStrData(String strData) {
        int pos = strData.indexOf(";");
        if (pos > 0) {
            String[] strArrs = strData.split(";");
            chartData = new String[strArrs.length][];
            for (int i = 0; i < strArrs.length; i++) {
                if (strArrs[i].indexOf(",") > 0) {
                    chartData[i] = strArrs[i].split(",");
                } else {
                    chartData[i] = new String[]{strArrs[i]};
                }
            }
        } else {
            chartData = new String[1][];
            chartData[0] = strData.split(",");
        }

        return this;
    }

    /**
     * Replaces chartData with a single row; any markerData from an earlier call is kept.
     */
    public ChartDataBulder withListData(List<String> list) {
        chartData = new String[1][];
        chartData[0] = list.toArray(new String[0]);
        return this;
    }

    public ChartDataBulder withListData(List<String> list, List<Map<String, String>> markerData) {
        chartData = new String[1][];
        chartData[0] = list.toArray(new String[0]);
        this.markerData = markerData;
        return this;
    }

    /**
     * Each inner list becomes one row. An empty outer list gives zero rows, so buldLineData
     * returns an empty list and buldPieData fails on chartData[0].
     */
    public ChartDataBulder withMultiList(List<List<String>> list) {
        chartData = new String[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            chartData[i] = list.get(i).toArray(new String[0]);
        }
        return this;
    }

    public ChartDataBulder withMultiList(List<List<String>> list, List<String> titles) {
        chartData = new String[list.size()][];
        for (int i = 0; i < list.size(); i++) {
            chartData[i] = list.get(i).toArray(new String[0]);
        }
        this.titles = titles;
        return this;
    }

    /**
     * 创建LineData
     */
    public List<ILineDataSet> buldLineData() {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // 构造y轴数据
        for (int i = 0; i < chartData.length; i++) {
            List<Entry> yVals = new ArrayList<Entry>();
            for (int j = 0; j < chartData[i].length; j++) {
                Entry entry = new Entry(j, Float.parseFloat(chartData[i][j]));
                // Markers are looked up by column j for every row, so the marker list must be at
                // least as long as the longest row, or get throws IndexOutOfBoundsException.
                if (markerData != null && markerData.size() > 0) {
                    entry.setData(markerData.get(j));
                }
                yVals.add(entry);
            }
            // Without titles, each data set gets an empty label.
            if (titles != null) {
                LineDataSet lineDataSet = new LineDataSet(yVals, titles.get(i));
                dataSets.add(lineDataSet);
            } else {
                LineDataSet lineDataSet = new LineDataSet(yVals, "");
                dataSets.add(lineDataSet);
            }
        }
        return dataSets;
    }

    /**
     * Has the same row-to-data-set shape as buldLineData, but it uses neither markers nor titles,
     * so every bar data set has an empty label.
     */
    public List<IBarDataSet> buldBarData() {
        List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        for (int i = 0; i < chartData.length; i++) {
            List<BarEntry> yVals = new ArrayList<BarEntry>();
            for (int j = 0; j < chartData[i].length; j++) {
                yVals.add(new BarEntry(j, Float.parseFloat(chartData[i][j])));
            }
            BarDataSet barDataSet = new BarDataSet(yVals, "");
            dataSets.add(barDataSet);
        }
        return dataSets;
    }

    /**
     * Only the first row is read and any further rows are ignored; every slice gets an empty
     * label.
     */
    public PieDataSet buldPieData() {
        List<PieEntry> yVals = new ArrayList<PieEntry>();
        for (int i = 0; i < chartData[0].length; i++) {
            yVals.add(new PieEntry(Float.parseFloat(chartData[0][i]), ""));
        }
        PieDataSet pieDataSet = new PieDataSet(yVals, "");
        return pieDataSet;
    }

    /**
     * The entries take no x value here, so position follows list order within each row, and every
     * row becomes its own data set.
     */
    public List<IRadarDataSet> buldRadarData() {
        List<IRadarDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < chartData.length; i++) {
            List<RadarEntry> yVals = new ArrayList<RadarEntry>();
            for (int j = 0; j < chartData[i].length; j++) {
                yVals.add(new RadarEntry(Float.parseFloat(chartData[i][j]), ""));
            }
            RadarDataSet dataSet = new RadarDataSet(yVals, "");
            dataSets.add(dataSet);
        }
        return dataSets;
    }

}
