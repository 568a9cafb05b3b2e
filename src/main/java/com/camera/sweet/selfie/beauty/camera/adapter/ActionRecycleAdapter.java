package com.camera.sweet.selfie.beauty.camera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.sweet.selfie.beauty.camera.R;
import com.camera.sweet.selfie.beauty.camera.model.ActionItem;

import java.util.List;

/**
 * The camera's effect list: each item's name, in the selected colour when it is the current one.
 * A colour of 0 takes the default (yellow selected, white otherwise).
 */
public class ActionRecycleAdapter extends RecyclerView.Adapter<ActionRecycleAdapter.ViewHolder> {
    private final Context context;
    private final int selectedColor;
    private final int normalColor;
    private final List<ActionItem> list;

    public ActionRecycleAdapter(Context context, int selectedColor, int normalColor, List<ActionItem> list) {
        this.context = context;
        this.selectedColor = selectedColor != 0 ? selectedColor : Color.YELLOW;
        this.normalColor = normalColor != 0 ? normalColor : Color.WHITE;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_action, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActionItem item = list.get(position);
        holder.name.setText(item.getType() == null ? context.getString(R.string.back) : item.getResName().getName());
        holder.name.setTextColor(item.isSelected() ? selectedColor : normalColor);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
        }
    }
}
