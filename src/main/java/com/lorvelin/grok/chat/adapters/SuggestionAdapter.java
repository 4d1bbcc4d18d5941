/*
 * Lists prompt suggestions as single-text rows. Each row's text comes from Utils.getStringByName
 * applied to the suggestion's description, and a tap passes that Suggestion object to the listener
 * set with setOnItemClickListener.
 */
package com.lorvelin.grok.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvelin.grok.chat.databinding.SuggestionItemBinding;
import com.lorvelin.grok.chat.models.Suggestion;
import com.lorvelin.grok.chat.utils.Utils;

import java.util.List;

/**
 * The prompt suggestions shown on an empty chat; a tap hands the suggestion to the listener.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {

    Context context;
    List<Suggestion> suggestions;
    OnItemClickListener listener;

    public SuggestionAdapter(Context context, List<Suggestion> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(SuggestionItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Suggestion suggestion = suggestions.get(position);
        // The list is held by reference and read at bind time, so changes to it show only after
        // the adapter is notified.
        holder.binding.suggestion.setText(Utils.getStringByName(context, suggestion.getDescription()));
        // The lambda captures this bind's suggestion, and each rebind of a recycled holder
        // replaces it. The listener must be set before the first tap.
        holder.binding.suggestion.setOnClickListener(v -> listener.onItemClick(suggestion));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SuggestionItemBinding binding;

        public ViewHolder(SuggestionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Suggestion suggestion);
    }
}
