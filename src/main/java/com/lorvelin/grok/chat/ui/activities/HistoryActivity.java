/*
 * Loads every saved chat from Room once in onCreate and shows them in a RecyclerView backed by the
 * shared chats list. Opening a row publishes the chat through Constants.currentChat and raises
 * Constants.chatChange before finishing. Rename and delete write to Room first and then patch the
 * same in-memory list and adapter in place, so the list, the database and the empty-state views
 * stay in step without a reload.
 */
package com.lorvelin.grok.chat.ui.activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.database.RoomDatabase;
import com.lorvelin.grok.chat.databinding.ActivityHistoryBinding;
import com.lorvelin.grok.chat.databinding.ChatActionsDialogueBinding;
import com.lorvelin.grok.chat.databinding.DeleteChatDialogueBinding;
import com.lorvelin.grok.chat.databinding.HistoryItemBinding;
import com.lorvelin.grok.chat.models.Chat;
import com.lorvelin.grok.chat.models.Message;
import com.lorvelin.grok.chat.utils.Constants;
import com.lorvelin.grok.chat.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the saved chats, newest first. Tapping one makes it the current chat and returns to the
 * chat tab; each row's actions save it as text, rename it or delete it.
 */
public class HistoryActivity extends BaseActivity {

    ActivityHistoryBinding binding;
    RoomDatabase roomDatabase;
    /**
     * The adapter reads this list directly; any removal must be reported to it at the same
     * position, or the rows and the data drift apart.
     */
    List<Chat> chats;
    HistoryAdapter adapter;
    /**
     * hh with a gives a 12-hour clock with AM/PM, so a chat started at 15:05 shows 03:05 PM; month
     * abbreviations follow the default locale at the time the activity is created.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history);
        // Pads the root by the system-bar insets, since edge-to-edge drawing otherwise puts
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        roomDatabase = RoomDatabase.getInstance(this);
        // Read once and never reloaded here, so every later database change on this screen is also
        // applied to chats by hand.
        chats = roomDatabase.chatDao().getAllChats();
        adapter = new HistoryAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
        // Needs chats loaded first, as it checks whether the list is empty.
        updateEmptyState();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void updateEmptyState() {
        binding.emptyText.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recycler.setVisibility(chats.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showChatActions(Chat chat) {
        ChatActionsDialogueBinding actionsBinding = ChatActionsDialogueBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(actionsBinding.getRoot());

        actionsBinding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before each action so only the follow-up dialog or toast
                // remains.
                dialog.dismiss();
                saveChat(chat);
            }
        });

        actionsBinding.rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showRenameDialogue(chat);
            }
        });

        actionsBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDeleteDialogue(chat);
            }
        });

        dialog.show();
    }

    /**
     * An empty (trimmed) name is refused with a toast and leaves the chat as it was.
     */
    public void showRenameDialogue(Chat chat) {
        // Pre-filled with the current title and kept to one line, so Enter cannot add a line break
        // to the name.
        EditText editText = new EditText(this);
        editText.setText(chat.getTitle());
        editText.setSingleLine(true);

        new AlertDialog.Builder(this)
                .setTitle(R.string.history_rename_title)
                .setView(editText)
                .setPositiveButton(R.string.history_rename, (dialogInterface, which) -> {
                    // Trimmed, so a name of only spaces counts as empty and "  Trip  " is saved as
                    // "Trip".
                    String name = editText.getText().toString().trim();
                    if (name.isEmpty()) {
                        Toast.makeText(this, getString(R.string.history_name_empty), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    chat.setTitle(name);
                    roomDatabase.chatDao().update(chat);
                    // chat is the same object the adapter took from chats, and Chat does not
                    // override equals, so indexOf finds it by identity and only that row is
                    // redrawn.
                    adapter.notifyItemChanged(chats.indexOf(chat));
                })
                .setNegativeButton(R.string.history_cancel, null)
                .show();
    }

    /**
     * Deleting the chat that is open in the chat tab also clears that screen.
     */
    public void showDeleteDialogue(Chat chat) {
        DeleteChatDialogueBinding deleteBinding = DeleteChatDialogueBinding.inflate(getLayoutInflater());
        deleteBinding.title.setText(getString(R.string.history_delete_title));
        deleteBinding.description.setText(getString(R.string.history_delete_description));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(deleteBinding.getRoot());
        AlertDialog dialog = builder.create();

        deleteBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        deleteBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The database row goes first; the same object is then found in chats by identity,
                // removed, and its position reported so only that row animates out.
                roomDatabase.chatDao().delete(chat);
                int position = chats.indexOf(chat);
                chats.remove(position);
                adapter.notifyItemRemoved(position);
                updateEmptyState();

                // The chat tab publishes a new chat before its insert gives it an id, so the open
                // chat is recognised by its creation time, which it shares with its row.
                Chat openChat = Constants.currentChat.getValue();
                if (openChat != null && openChat.getTime() == chat.getTime()) {
                    // postValue hands the null to observers on a later main-loop pass, not at
                    // once.
                    Constants.currentChat.postValue(null);
                }
            }
        });

        dialog.show();
    }

    /**
     * Writes one "role: content" block per message to a .txt file named after the title in the
     * app's documents folder. For example, "What is AI?" becomes What_is_AI_.txt.
     */
    public void saveChat(Chat chat) {
        // An empty message list writes an empty file.
        List<Message> messages = Utils.convertGsonToList(chat.getMessagesJson(), Message.class);
        StringBuilder text = new StringBuilder();
        for (Message message : messages) {
            // Each block ends with a blank line: "user: Hi", then a blank line, "assistant:
            // Hello", then another blank line.
            text.append(message.getRole()).append(": ").append(message.getContent()).append("\n\n");
        }

        // Each character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore, and the result is cut to 50 characters before .txt is added; two chats whose
        // titles give the same name write to one file, and the later save replaces the earlier
        // one.
        String name = chat.getTitle().replaceAll("[^a-zA-Z0-9._-]", "_");
        if (name.length() > 50) {
            name = name.substring(0, 50);
        }

        // The app-specific documents folder needs no storage permission.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name + ".txt");
        // try-with-resources closes the stream whether the write succeeds or throws.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(text.toString().getBytes(StandardCharsets.UTF_8));
            Toast.makeText(this, getString(R.string.history_saved_to, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, getString(R.string.history_save_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds no data of its own and reads the activity's chats list, so its item count follows that
     * list.
     */
    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(HistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Chat chat = chats.get(position);
            holder.binding.title.setText(chat.getTitle());
            // getTime is in milliseconds since the epoch, the unit Date expects.
            holder.binding.time.setText(dateFormat.format(new Date(chat.getTime())));

            // Listeners are replaced on every bind, so a recycled row acts on the chat now at its
            // position, not on the one it showed first.
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setValue stores the chat at once on the main thread, before finish returns
                    // to the previous screen; chatChange is raised with it.
                    Constants.currentChat.setValue(chat);
                    Constants.chatChange = true;
                    finish();
                }
            });

            holder.binding.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChatActions(chat);
                }
            });
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            HistoryItemBinding binding;

            ViewHolder(HistoryItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
