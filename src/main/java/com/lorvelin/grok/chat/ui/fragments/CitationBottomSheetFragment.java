/*
 * Lists the citation URLs of one Message in a bottom sheet. newInstance puts the message in the
 * fragment's arguments, and onCreateView reads it back and gives its citation list to an inner
 * adapter. Each row then takes its icon, title and site label from the parsed URL. onCreateView
 * calls requireArguments, so the fragment has to be built through newInstance.
 */
package com.lorvelin.grok.chat.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvelin.grok.chat.databinding.CitationBottomSheetFragmentBinding;
import com.lorvelin.grok.chat.databinding.CitationItemBinding;
import com.lorvelin.grok.chat.models.Message;

import java.util.List;

/**
 * Bottom sheet listing a reply's source links; a tap opens the link in the browser.
 */
public class CitationBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static CitationBottomSheetFragment newInstance(Message message) {
        CitationBottomSheetFragment fragment = new CitationBottomSheetFragment();
        Bundle args = new Bundle();
        // The Bundle carries the message as a Serializable, so the sheet can be rebuilt from its
        // arguments after the fragment is recreated.
        args.putSerializable(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CitationBottomSheetFragmentBinding binding = CitationBottomSheetFragmentBinding.inflate(inflater);
        Message message = (Message) requireArguments().getSerializable(ARG_MESSAGE);
        binding.recycler.setAdapter(new CitationAdapter(message.getCitations()));
        return binding.getRoot();
    }

    class CitationAdapter extends RecyclerView.Adapter<CitationAdapter.ViewHolder> {
        /**
         * The citation list exactly as the message returns it; its size is the row count.
         */
        List<String> urls;

        CitationAdapter(List<String> urls) {
            this.urls = urls;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(CitationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String url = urls.get(position);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Loads a 128-pixel favicon for the URL's host from Google's public favicon service.
            Glide.with(holder.binding.favicon).load("https://www.google.com/s2/favicons?sz=128&domain=" + host).into(holder.binding.favicon);
            // The last path segment is preferred, with the host as fallback. For host h and path
            // /wiki/Moon the title is Moon and the site is h. For a URL with no path, or just "/",
            // there is no last segment, so h is shown twice.
            holder.binding.title.setText(uri.getLastPathSegment() != null ? uri.getLastPathSegment() : host);
            holder.binding.website.setText(host);
            // Reuses the Uri parsed above with ACTION_VIEW, so the system picks the app that opens
            // it; startActivity belongs to the enclosing fragment.
            holder.binding.citation.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, uri)));
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CitationItemBinding binding;

            ViewHolder(CitationItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
