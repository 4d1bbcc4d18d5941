/*
 * Shows a chat's messages as two row types, chosen per message by its role. User text goes in one
 * layout, and every other role becomes an assistant row with markdown, an optional collapsible
 * reasoning block, up to three source icons and action buttons. Button taps go out through
 * OnCompletionListener with the row's current position. Speech state lives in two positions: a
 * speak tap records tappedPosition, speaking() later promotes it to speakingPosition, and
 * stopSpeaking() clears it and refreshes the row on the main thread. onBindViewHolder reads
 * speakingPosition to choose the speak icon.
 */
package com.lorvelin.grok.chat.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.databinding.BotMessageItemBinding;
import com.lorvelin.grok.chat.databinding.UserMessageItemBinding;
import com.lorvelin.grok.chat.models.Message;
import com.lorvelin.grok.chat.utils.Constants;
import com.lorvelin.grok.chat.utils.Role;

import java.util.ArrayList;
import java.util.List;

import io.noties.markwon.Markwon;

/**
 * The chat's rows: user messages as plain bubbles, assistant replies as markdown with their
 * reasoning, sources and options (copy, speak, regenerate, report).
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_USER = 0;
    private static final int TYPE_BOT = 1;

    Context context;
    List<Message> messages;
    Markwon markwon;
    OnCompletionListener listener;
    /**
     * Lets stopSpeaking refresh rows from whatever thread calls it, since adapter notifications
     * must reach the RecyclerView on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Links of the latest reply; ChatFragment clears and fills it.
     */
    public List<String> citations = new ArrayList<>();
    /**
     * Row whose speak icon shows "stop" (-1: none), and the row whose speak button was tapped last.
     */
    int speakingPosition = -1;
    int tappedPosition = -1;

    public MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
        this.markwon = Markwon.create(context);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the user role's value means a null role falls to TYPE_BOT rather than
        // throwing. Any role other than user is drawn as an assistant row.
        return Role.user.getValue().equals(messages.get(position).getRole()) ? TYPE_USER : TYPE_BOT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_USER) {
            return new ChatUserViewHolder(UserMessageItemBinding.inflate(inflater, parent, false));
        }
        return new ChatBotViewHolder(BotMessageItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Message message = messages.get(position);
        if (viewHolder instanceof ChatUserViewHolder) {
            ((ChatUserViewHolder) viewHolder).binding.text.setText(message.getContent());
            return;
        }
        // Everything below is set on every bind, because a recycled holder keeps the visibility,
        // icons and listeners of the message it showed before.
        ChatBotViewHolder holder = (ChatBotViewHolder) viewHolder;
        BotMessageItemBinding binding = holder.binding;
        String reasoning = message.getReasoning_content();
        boolean hasReasoning = reasoning != null && !reasoning.isEmpty();

        markwon.setMarkdown(binding.text, message.getContent());
        // The spinner shows only while the reply has neither text nor reasoning. Content "" with
        // null reasoning shows it; content "" with any non-empty reasoning hides it.
        binding.animationView.setVisibility(message.getContent().isEmpty() && !hasReasoning ? View.VISIBLE : View.GONE);

        binding.thinkView.setVisibility(hasReasoning ? View.VISIBLE : View.GONE);
        binding.thinking.setText(reasoning);
        // The reasoning text always starts collapsed with the down chevron, even if this holder
        // was expanded for an earlier message.
        binding.thinking.setVisibility(View.GONE);
        binding.thinkingChevron.setImageResource(R.drawable.chevron_down);
        binding.thoughtFor.setText(context.getString(R.string.thought_for_seconds, String.valueOf(message.getThinkTime())));
        // Shared by the chevron and the "thought for" label, so either one flips the reasoning
        // between shown and hidden by reading its current visibility.
        View.OnClickListener toggleThinking = v -> {
            boolean show = binding.thinking.getVisibility() != View.VISIBLE;
            binding.thinking.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.thinkingChevron.setImageResource(show ? R.drawable.chevron_up : R.drawable.chevron_down);
        };
        binding.thinkingChevron.setOnClickListener(toggleThinking);
        binding.thoughtFor.setOnClickListener(toggleThinking);

        List<String> links = message.getCitations();
        if (links != null && !links.isEmpty()) {
            binding.sourcesLayout.setVisibility(View.VISIBLE);
            binding.sourcesTv.setText(links.size() + " " + context.getString(R.string.sources2));
            ImageView[] icons = {binding.image1, binding.image2, binding.image3};
            // Only three icons exist. With 5 links all three show and the label reads "5 " plus
            // the sources string; with 2 links image3 is hidden.
            for (int i = 0; i < icons.length; i++) {
                if (i < links.size()) {
                    icons[i].setVisibility(View.VISIBLE);
                    // Each icon is loaded by Glide from a public favicon service, keyed by the
                    // host part of the link.
                    Glide.with(context).load("https://www.google.com/s2/favicons?sz=128&domain=" + Uri.parse(links.get(i)).getHost()).into(icons[i]);
                } else {
                    icons[i].setVisibility(View.GONE);
                }
            }
        } else {
            binding.sourcesLayout.setVisibility(View.GONE);
        }
        // Set even when the sources row is hidden. The listener must be set before any tap, as for
        // every action below.
        binding.sourcesLayout.setOnClickListener(v -> listener.onOpenCitations(message));

        binding.speak.setImageResource(position == speakingPosition ? R.drawable.volume_stop : R.drawable.volume_high);
        binding.setShowOptions(!message.getContent().isEmpty());

        binding.copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(Constants.APP_NAME, message.getContent()));
            Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
        });
        // Positions are read at tap time rather than taken from the bind, since rows may have
        // moved. If the holder is no longer bound, the position is RecyclerView.NO_POSITION (-1).
        binding.regenerateImage.setOnClickListener(v -> listener.onRegenerate(holder.getBindingAdapterPosition()));
        binding.report.setOnClickListener(v -> listener.onReport(message.getContent(), holder.getBindingAdapterPosition()));
        binding.speak.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // Recorded before calling the listener so that speaking() can mark this row once
            // speech starts. Tapping the row already marked asks to stop instead.
            tappedPosition = pos;
            if (pos == speakingPosition) {
                listener.onStopSpeak(message.getContent(), pos);
            } else {
                listener.onSpeak(message.getContent(), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Shows the stop icon on the row whose speak button was tapped last.
     */
    public void speaking() {
        speakingPosition = tappedPosition;
        // Only the newly marked row is redrawn here; a row marked earlier keeps its stop icon
        // until stopSpeaking refreshes it.
        notifyItemChanged(speakingPosition);
    }

    /**
     * Puts the speaking row back to the speak icon. May be called from the speech engine's thread.
     */
    public void stopSpeaking() {
        // The old position is copied first so the posted refresh hits that row even if
        // speakingPosition changes before it runs. With row 3 marked, the field becomes -1 and row
        // 3 is rebound with the speak icon.
        int stopped = speakingPosition;
        speakingPosition = -1;
        if (stopped != -1) {
            mainHandler.post(() -> notifyItemChanged(stopped));
        }
    }

    public static class ChatUserViewHolder extends RecyclerView.ViewHolder {
        public UserMessageItemBinding binding;

        public ChatUserViewHolder(UserMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class ChatBotViewHolder extends RecyclerView.ViewHolder {
        public BotMessageItemBinding binding;

        public ChatBotViewHolder(BotMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnCompletionListener {
        void onRegenerate(int position);

        void onOpenCitations(Message message);

        void onReport(String text, int position);

        void onSpeak(String text, int position);

        void onStopSpeak(String text, int position);
    }
}
