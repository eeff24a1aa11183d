package com.welvovio.utils;

import com.welvovio.Models.Date_List;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the month grid: its day text ("" for blank cells), whether it is today, and the
 * appointments on that day.
 */
public class SeekerCalenderItemModel {
    public boolean isToday;
    public String date = "";
    public List<Date_List.Datum> calendlyEntities = new ArrayList<>();
}
