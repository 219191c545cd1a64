/*
 * Binds a list of newMovie items to image cells of a RecyclerView. A tap on a cell is passed to a
 * single registered listener with that item's drawableId and pos. The list is typed as
 * List<Object> and each entry is cast to newMovie when it is bound, so every entry has to be a
 * newMovie.
 */
package com.ZalbeBex.Menshirtphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of the background strip: shows each newMovie's image and reports a tap with the item's drawable.
 */
public class bgs_port1 extends RecyclerView.Adapter<bgs_port1.Holder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int drawableId, int pos);
    }

    private final Context context;
    private final List<Object> items;
    private OnRecyclerViewItemClickListener listener;

    public bgs_port1(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only one listener is kept, and a later call replaces it. The click handler reads the field
     * when the tap happens, so a listener set after binding still gets taps, and with none set a
     * tap does nothing.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.bgs_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final newMovie item = (newMovie) items.get(position);
        holder.image.setImageResource(item.image);
        // The handler sits on the ImageView itself. Binding a recycled holder replaces the handler
        // of the item it showed before, so a tap always reports the item now shown.
        holder.image.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, item.drawableId, item.pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}
