/*
 * Backs a contact-invite list in which row i shows numbers[i] and names[i], with a checkbox that
 * reflects whether that number is in selectedNumbers. Every number starts selected, because the
 * constructor copies the whole number list into selectedNumbers. getView reuses row views through
 * an InviteViewHolder kept as the view tag. It gives each row an InviteItemClickListener that
 * toggles the checkbox and edits selectedNumbers to match. Each distinct holder is also collected
 * in viewHolders, so callers can reach every row view the list has built.
 */
package com.pelletor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.R;

import java.util.ArrayList;

import scaling.view.ScreenScaler;

public class InviteContactAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;

    /**
     * numbers and names are parallel lists indexed by row. names may hold null, but it must be at
     * least as long as numbers, since getCount counts numbers only.
     */
    ArrayList<String> numbers;
    ArrayList<String> names;
    public ArrayList<InviteViewHolder> viewHolders = new ArrayList<>();

    /**
     * Rows are tested with contains, so two rows with an equal number show the same tick while any
     * copy of it remains here.
     */
    public ArrayList<String> selectedNumbers = new ArrayList<>();

    /**
     * Header checkbox; InviteItemClickListener unticks it on every row tap.
     */
    CheckBox selectAllCheckBox;

    public InviteContactAdapter(Context context, ArrayList<String> numbers, ArrayList<String> names, CheckBox selectAllCheckBox) {

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.names = names;
        this.numbers = numbers;
        this.selectedNumbers.addAll(numbers);
        this.selectAllCheckBox = selectAllCheckBox;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    /**
     * Rows are reached by position only; no item object or stable id is exposed.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InviteViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invite_friend, parent, false);
            holder = new InviteViewHolder(this);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutMainInvite);
            holder.name = (TextView) convertView.findViewById(R.id.textViewNameInvite);
            holder.number = (TextView) convertView.findViewById(R.id.textViewNumberInvite);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxInvite);
            holder.label = (TextView) convertView.findViewById(R.id.textViewLabel);
            ScreenScaler.scale(holder.root);
            convertView.setTag(holder);

        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        holder.number.setText(numbers.get(position));
        // A null name falls back to the number. An empty name takes its label from the number.
        if (names.get(position) != null) {
            holder.name.setText(names.get(position));
            // For example, name "abc" gives label "a", while an empty name with number "123" gives
            // label "1".
            if (!names.get(position).isEmpty())
                holder.label.setText("" + names.get(position).charAt(0));
            else
                holder.label.setText("" + numbers.get(position).charAt(0));
        } else {
            holder.name.setText(numbers.get(position));
            holder.label.setText("" + numbers.get(position).charAt(0));
        }
        // Checkbox state is rebuilt from selectedNumbers on each bind, because a recycled view may
        // still show another row's tick.
        if (!selectedNumbers.contains(numbers.get(position))) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
        // A new listener on each bind ties the recycled holder to the row's current position.
        holder.root.setOnClickListener(new InviteItemClickListener(this,holder,position));
        // contains compares holder references here, so each inflated row is recorded once, however
        // often its view is rebound.
        if (!viewHolders.contains(holder))
            viewHolders.add(holder);
        return convertView;
    }
}
