/*
 * Turns a layout resource id and its already inflated root view into the binding object for that
 * layout. getDataBinder switches over the layout ids and builds the matching BindingImpl with the
 * given component and view. Each of those constructors then walks the view tree once to fill its
 * typed fields. Ids that are not listed fall through to null, so a new bound layout needs its own
 * case here before a binding can be produced for it.
 */
package com.lorvelin.grok.chat;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvelin.grok.chat.databinding.ActivityExploreChatBindingImpl;
import com.lorvelin.grok.chat.databinding.ActivityHistoryBindingImpl;
import com.lorvelin.grok.chat.databinding.ActivityMainBindingImpl;
import com.lorvelin.grok.chat.databinding.ActivityPremiumBindingImpl;
import com.lorvelin.grok.chat.databinding.AppUpdateDialogueBindingImpl;
import com.lorvelin.grok.chat.databinding.AttachmentLayoutBindingImpl;
import com.lorvelin.grok.chat.databinding.BotMessageItemBindingImpl;
import com.lorvelin.grok.chat.databinding.CategoryItemBindingImpl;
import com.lorvelin.grok.chat.databinding.CategoryTitleItemBindingImpl;
import com.lorvelin.grok.chat.databinding.ChatActionsDialogueBindingImpl;
import com.lorvelin.grok.chat.databinding.CitationBottomSheetFragmentBindingImpl;
import com.lorvelin.grok.chat.databinding.CitationItemBindingImpl;
import com.lorvelin.grok.chat.databinding.CloseAppDialogueBindingImpl;
import com.lorvelin.grok.chat.databinding.DeleteChatDialogueBindingImpl;
import com.lorvelin.grok.chat.databinding.FragmentChatBindingImpl;
import com.lorvelin.grok.chat.databinding.FragmentExploreBindingImpl;
import com.lorvelin.grok.chat.databinding.FragmentImagineBindingImpl;
import com.lorvelin.grok.chat.databinding.FragmentSettingBindingImpl;
import com.lorvelin.grok.chat.databinding.HistoryItemBindingImpl;
import com.lorvelin.grok.chat.databinding.LoadingDialogueBindingImpl;
import com.lorvelin.grok.chat.databinding.ModelSelectionDialogueBindingImpl;
import com.lorvelin.grok.chat.databinding.SuggestionItemBindingImpl;
import com.lorvelin.grok.chat.databinding.ToolItemBindingImpl;
import com.lorvelin.grok.chat.databinding.UserMessageItemBindingImpl;

/**
 * The binding class of each bound layout, for DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The view must be the root inflated from layoutId, because each constructor casts the views
     * it finds under it to the types that layout declares.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels have to be compile-time constants, which the R.layout fields are in this
        // module. The order of the cases does not matter, since each one returns at once.
        switch (layoutId) {
            // For activity_explore_chat the constructor maps 26 view slots, the root plus 25 ids,
            // in one pass over the tree.
            case R.layout.activity_explore_chat:
                return new ActivityExploreChatBindingImpl(bindingComponent, view);
            // activity_history maps 5 slots: the root and its four views with ids.
            case R.layout.activity_history:
                return new ActivityHistoryBindingImpl(bindingComponent, view);
            case R.layout.activity_main:
                return new ActivityMainBindingImpl(bindingComponent, view);
            case R.layout.activity_premium:
                return new ActivityPremiumBindingImpl(bindingComponent, view);
            case R.layout.app_update_dialogue:
                return new AppUpdateDialogueBindingImpl(bindingComponent, view);
            case R.layout.attachment_layout:
                return new AttachmentLayoutBindingImpl(bindingComponent, view);
            // bot_message_item here and user_message_item further down are the bindings behind
            // MessageAdapter's two row types.
            case R.layout.bot_message_item:
                return new BotMessageItemBindingImpl(bindingComponent, view);
            case R.layout.category_item:
                return new CategoryItemBindingImpl(bindingComponent, view);
            case R.layout.category_title_item:
                return new CategoryTitleItemBindingImpl(bindingComponent, view);
            case R.layout.chat_actions_dialogue:
                return new ChatActionsDialogueBindingImpl(bindingComponent, view);
            case R.layout.citation_bottom_sheet_fragment:
                return new CitationBottomSheetFragmentBindingImpl(bindingComponent, view);
            case R.layout.citation_item:
                return new CitationItemBindingImpl(bindingComponent, view);
            case R.layout.close_app_dialogue:
                return new CloseAppDialogueBindingImpl(bindingComponent, view);
            case R.layout.delete_chat_dialogue:
                return new DeleteChatDialogueBindingImpl(bindingComponent, view);
            case R.layout.fragment_chat:
                return new FragmentChatBindingImpl(bindingComponent, view);
            case R.layout.fragment_explore:
                return new FragmentExploreBindingImpl(bindingComponent, view);
            case R.layout.fragment_imagine:
                return new FragmentImagineBindingImpl(bindingComponent, view);
            case R.layout.fragment_setting:
                return new FragmentSettingBindingImpl(bindingComponent, view);
            case R.layout.history_item:
                return new HistoryItemBindingImpl(bindingComponent, view);
            case R.layout.loading_dialogue:
                return new LoadingDialogueBindingImpl(bindingComponent, view);
            case R.layout.model_selection_dialogue:
                return new ModelSelectionDialogueBindingImpl(bindingComponent, view);
            // suggestion_item backs the rows of SuggestionAdapter.
            case R.layout.suggestion_item:
                return new SuggestionItemBindingImpl(bindingComponent, view);
            case R.layout.tool_item:
                return new ToolItemBindingImpl(bindingComponent, view);
            case R.layout.user_message_item:
                return new UserMessageItemBindingImpl(bindingComponent, view);
        }
        // Any other layout id ends here and yields no binding, including 0 or a layout without
        // data binding.
        return null;
    }
}
