/*
 * Supplies day cells for a calendar grid through an ArrayAdapter. Each cell shows its date, a
 * filled circle background when the day has entries, and a today marker. Cells are inflated once
 * and reused through a ViewHolder kept in the view's tag. A tap on a cell reports its position to
 * the CalendarInterface given at construction.
 */
package com.welvovio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvovio.R;
import com.welvovio.utils.SeekerCalenderItemModel;

import java.util.List;

public class SeekerCalendeViewAdapter extends ArrayAdapter<SeekerCalenderItemModel>
{
    private Context context;
    private LayoutInflater mInflater;
    private String from="";
    private CalendarInterface calendarInterface;
    /**
     * The list goes to ArrayAdapter, and getItem reads each cell's model from it.
     */
    public SeekerCalendeViewAdapter(Context context, List<SeekerCalenderItemModel> frtList, String from, CalendarInterface calendarInterface)
    {
        super(context, 0, frtList);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.from=from;
        this.calendarInterface=calendarInterface;
    }

    /**
     * Receives the index of the tapped cell in the adapter's list.
     */
    public interface CalendarInterface
    {
        void onClickDate(int position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final View view;
        ViewHolder holder;
        // A null convertView means a new cell is inflated and its holder cached in the tag;
        // otherwise the holder is read back from the reused view.
        if (convertView == null)
        {
            view = mInflater.inflate(R.layout.calendar_view_item, parent, false);
            holder = ViewHolder.create((LinearLayout) view);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        SeekerCalenderItemModel calenderItemModel = getItem(position);

        // calendlyEntities must not be null, because its size is read below for every cell.
        holder.tvDate.setText(calenderItemModel.date);

        // Any entry at all marks the day. An empty list gives a plain white background and dark text.
        if(calenderItemModel.calendlyEntities.size()>0)
        {
            holder.mainLayout.setBackgroundResource(R.drawable.circle_shape_calender);
            holder.tvDate.setTextColor(Color.parseColor("#ffffff"));
        }
        else
        {
            holder.mainLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            holder.tvDate.setTextColor(getContext().getResources().getColor(R.color.blk_color));
        }


        // The today marker needs both isToday and a non-empty date, so a blank cell never shows it
        // even if isToday is set.
        if(calenderItemModel.isToday&&!calenderItemModel.date.equals(""))
            holder.viewToday.setVisibility(View.VISIBLE);
        else
            holder.viewToday.setVisibility(View.GONE);

       // The listener captures this call's position, so the callback receives the index this cell
       // was built for.
       holder.mainLayout.setOnClickListener(new View.OnClickListener()
       {
           @Override
           public void onClick(View v)
           {
               calendarInterface.onClickDate(position);
           }
       });

        // mainLayout is the inflated or reused root, so the tag set on it stays with the returned
        // cell.
        return holder.mainLayout;
    }

    /**
     * view holder class
     */
    private static class ViewHolder
    {
        public final LinearLayout mainLayout;
        public final TextView tvDate;
        public final View viewToday;
        
        private ViewHolder(LinearLayout mainLayout, TextView tvDate, View viewToday)
        {
            this.mainLayout = mainLayout;
            this.tvDate = tvDate;
            this.viewToday = viewToday;
        }

        /**
         * Looks up the date text and the today marker once per inflated cell.
         */
        public static ViewHolder create(LinearLayout mainLayout)
        {
            TextView tvDate = (TextView) mainLayout.findViewById(R.id.tvDate);
            View viewToday = mainLayout.findViewById(R.id.viewToday);
            return new ViewHolder(mainLayout, tvDate, viewToday);
        }
    }
}
