/*
 * Shows a list of comments, each with the author's initial and name, the comment text and a short
 * relative age. onBindViewHolder fills the row from the Comment and hides the author views when
 * there is no usable name. timeAgo turns a stored date into a count followed by a minute, hour or
 * day suffix, or into the "now" text.
 */
package com.pelnotra.dog.ui.adapter.pack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Comment;

import java.util.Calendar;
import java.util.List;

public class CommentsListAdapter extends RecyclerView.Adapter<CommentsListAdapter.ViewHolder> {

    private Context context;
    private List<Comment> comments;

    public CommentsListAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Treats time as seconds since the epoch, because the current milliseconds are divided by 1000
     * before subtracting. Under 60 seconds gives only the "now" text. For example, since = 7200
     * gives 7200/60 = 120, which is not under 60; then 7200/3600 = 2, which is under 24, so the
     * result is "2" plus the hour suffix. since = 90000 gives 25 hours, and 25/24 = 1 day. A time
     * in the future makes since negative, so it falls in the "now" band.
     */
    private String timeAgo(long time) {
        long since = (Calendar.getInstance().getTimeInMillis() / 1000) - time;

        String s;
        String suffix;
        if(since < 60) {
            s = "";
            suffix = context.getResources().getString(R.string.timestamp_now);
        } else if(since / 60 < 60) {
            s = String.valueOf(since / 60);
            suffix = context.getResources().getString(R.string.timestamp_m);
        } else if(since / 3600 < 24) {
            s = String.valueOf(since / 3600);
            suffix = context.getResources().getString(R.string.timestamp_h);
        } else {
            s = String.valueOf((since / 3600) / 24);
            suffix = context.getResources().getString(R.string.timestamp_day);
        }
        return s.concat(suffix);
    }

    @Override
    public void onBindViewHolder(CommentsListAdapter.ViewHolder holder, int pos) {
        Comment comment = comments.get(pos);

        // A name needs at least two characters to count. A null or one-character name hides both
        // the initial and the name.
        if (comment.getUserName() != null && comment.getUserName().length() > 1) {
            holder.txtLitera.setText(String.valueOf(comment.getUserName().toUpperCase().charAt(0)));
            holder.txtAutherName.setText(comment.getUserName());
            holder.txtLitera.setVisibility(View.VISIBLE);
            holder.txtAutherName.setVisibility(View.VISIBLE);

        } else {
            holder.txtLitera.setVisibility(View.GONE);
            holder.txtAutherName.setVisibility(View.GONE);

        }
        // A null text is shown as empty so that a recycled row does not keep an earlier comment's
        // text.
        if (comment.getText() != null) {
            holder.txtEventComment.setText(comment.getText());
        } else {
            holder.txtEventComment.setText("");
        }
        // A date of 0 or -1 counts as absent, so the time text is cleared.
        if (comment.getDate() != 0 && comment.getDate() != -1) {
            holder.txtTime.setText(timeAgo(comment.getDate()));
        } else {
            holder.txtTime.setText("");
        }
    }

    @Override
    public CommentsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_litera)
        TextView txtLitera;

        @Bind(R.id.txt_event_auther_name)
        TextView txtAutherName;

        @Bind(R.id.time)
        TextView txtTime;

        @Bind(R.id.txt_event_comment)
        TextView txtEventComment;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
