/*
 * Shows notices as rows with a title and a formatted time, read directly from the list given to
 * the constructor; it adds no click handling.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.member.Notice;
import com.rennoza.eurgoapp.utils.DateTimeFormatUtil;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    private List<Notice> notices;
    private Context context;

    public NoticeAdapter(Context context, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNoticeHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        bindNoticeHolder(holder, position);
    }

    public void bindNoticeHolder(NoticeViewHolder holder, int position) {
        holder.titleText.setText(notices.get(position).getTitle());
        // The add time is multiplied into milliseconds for the formatter, and the long literal
        // keeps the product in 64-bit arithmetic. For example, 1,500,000,000 becomes
        // 1,500,000,000,000, well beyond the int range.
        long time = notices.get(position).getAddTime() * 1000L;
        holder.timeText.setText(DateTimeFormatUtil.formatDateTime(time));
    }

    public NoticeViewHolder createNoticeHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.textview_title);
            timeText = (TextView) itemView.findViewById(R.id.textview_time);
        }
    }
}
