/*
 * Binds NavDrawerItem entries into rows that each show a title and an expiry line, and forwards
 * row taps to a FragmentDrawer.ClickListener by adapter position. The list given to the
 * constructor is used directly, so delete removes from that same list before notifying the
 * RecyclerView.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;

import java.util.Collections;
import java.util.List;

/**
 * This class is used for populating Navigation Drawer
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    /**
     * Starts as an empty list and is replaced by the caller's list in the constructor.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
	private FragmentDrawer.ClickListener clickListener;

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, FragmentDrawer.ClickListener clickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
		this.clickListener = clickListener;
    }

    //this is used to delete item of navigation drawer
	public void delete(int position) {
        // Removes from the caller's list and notifies only this position, so the remaining rows
        // shift instead of all rows rebinding; an out-of-range position makes List.remove throw.
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.subscription_nav_drawer, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
  
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NavDrawerItem current = data.get(position);

        holder.parentLayout.setVisibility(View.VISIBLE);
        holder.subscriptionName.setText(current.getTitle());

        // The tag is the title text that was just set.
        String subscriptionTag = holder.subscriptionName.getText().toString();

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The position is read at tap time rather than taken from the bind, because rows
				// can shift after delete; while a row is being removed it reports NO_POSITION and
				// the tap is ignored.
				int currentPosition = holder.getAdapterPosition();
				if (clickListener != null && currentPosition != RecyclerView.NO_POSITION) {
					clickListener.onClick(view, currentPosition);
				}
			}
		});
        holder.subscriptionName.setTag(subscriptionTag);
        // Active non-elite items show "Exp: " followed by the expiry date reformatted from
        // "MM/dd/yyyy hh:mm:ss a" to "MMM dd, yyyy hh:mm a" and the suffix " EDT"; elite items
        // show the elite_user text after "Exp: ", and inactive items show only sub_not_activated.
        if (current.isActive()) {
            holder.subscriptionExpiryDate.setText("Exp: ");
            if (!current.isElite()) {
                holder.subscriptionExpiryDate.append(CommonUtils.formatDate(current.getSubscriptionExpiryDate(), "MM/dd/yyyy hh:mm:ss a", "MMM dd, yyyy hh:mm a"));
                holder.subscriptionExpiryDate.append(" EDT");
            } else {
                holder.subscriptionExpiryDate.append(context.getString(R.string.elite_user));
            }
        } else {
            holder.subscriptionExpiryDate.setText(context.getString(R.string.sub_not_activated));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView subscriptionName;
        TextView subscriptionExpiryDate;
        CustomTextView arrowImage;
        View parentLayout;

        private MyViewHolder(View itemView) {
            super(itemView);
            arrowImage = (CustomTextView) itemView.findViewById(R.id.arrowImage);
            subscriptionName = (TextView) itemView.findViewById(R.id.subscriptionName);
            // The field stays null when the row layout has no expiry view.
            if (itemView.findViewById(R.id.subscriptionExpiryDate) != null) {
                subscriptionExpiryDate = (TextView) itemView.findViewById(R.id.subscriptionExpiryDate);
            }
            parentLayout = itemView.findViewById(R.id.parentLayout);
        }
    }
}
