/*
 * Builds the explore tab from the shared Constants.categories list. loadCategories copies that
 * list into this fragment's own categories field and refreshes both adapters, which read the same
 * field. It runs once the view exists and again whenever the fragment is shown after being hidden,
 * so a list filled later appears on the next show. A row of titles scrolls the category list, and
 * each category row holds its own tool list whose items open a chat screen for that tool.
 */
package com.lorvelin.grok.chat.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.databinding.CategoryItemBinding;
import com.lorvelin.grok.chat.databinding.CategoryTitleItemBinding;
import com.lorvelin.grok.chat.databinding.FragmentExploreBinding;
import com.lorvelin.grok.chat.databinding.ToolItemBinding;
import com.lorvelin.grok.chat.models.Category;
import com.lorvelin.grok.chat.models.Tool;
import com.lorvelin.grok.chat.ui.activities.ExploreChatActivity;
import com.lorvelin.grok.chat.utils.Constants;
import com.lorvelin.grok.chat.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The explore tab: a row of category names above the list of categories and their tools.
 */
public class ExploreFragment extends BannerTabFragment {
    /**
     * Kept as a field so the title click listener can reach the category list's layout manager.
     */
    FragmentExploreBinding binding;
    /**
     * The fragment's own copy. Both TitleAdapter and CategoryAdapter index into it, so title i and
     * category i are the same entry.
     */
    List<Category> categories = new ArrayList<>();
    TitleAdapter titleAdapter;
    CategoryAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_explore, container, false);
        // The ad views are handed to fields inherited from BannerTabFragment.
        adLayout = binding.adLayout;
        adView = binding.adView;
        titleAdapter = new TitleAdapter();
        categoryAdapter = new CategoryAdapter();
        binding.titleRecycler.setAdapter(titleAdapter);
        binding.categoryRecycler.setAdapter(categoryAdapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Safe to refresh here because onCreateView has already created both adapters that
        // loadCategories notifies.
        loadCategories();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not run onViewCreated again, so the copy is refreshed
        // here each time the fragment becomes visible.
        if (!hidden) {
            loadCategories();
        }
    }

    /**
     * Copies Constants.categories, which MainActivity fills after adding this fragment.
     */
    public void loadCategories() {
        // Clearing first keeps repeated calls from appending duplicates. Every entry may have
        // changed, so both adapters get a full refresh.
        categories.clear();
        categories.addAll(Constants.categories);
        titleAdapter.notifyDataSetChanged();
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Category names; a tap scrolls the category list to that category.
     */
    class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(CategoryTitleItemBinding.inflate(LayoutInflater.from(activity), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Titles are resolved as string resource names, so a missing resource shows the raw
            // name instead of failing.
            holder.binding.name.setText(Utils.getStringByName(activity, categories.get(position).getTitle()));
            // The position is read at click time, so the scroll targets the row's current place
            // even after the list was refreshed. Offset 0 puts that category's top at the top of
            // the list; with three categories, tapping the second title scrolls to index 1.
            holder.binding.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayoutManager) binding.categoryRecycler.getLayoutManager())
                            .scrollToPositionWithOffset(holder.getBindingAdapterPosition(), 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CategoryTitleItemBinding binding;

            ViewHolder(CategoryTitleItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * One entry per category: its title and a nested list of its tools.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(activity), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Category category = categories.get(position);
            holder.binding.title.setText(Utils.getStringByName(activity, category.getTitle()));
            // A new ToolAdapter is set on every bind, so a recycled category row never keeps the
            // tools of the category it showed before.
            holder.binding.recycler.setAdapter(new ToolAdapter(category.getTools()));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CategoryItemBinding binding;

            ViewHolder(CategoryItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Tools of one category; a tap opens ExploreChatActivity with the tool.
     */
    class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ViewHolder> {
        List<Tool> tools;

        ToolAdapter(List<Tool> tools) {
            this.tools = tools;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ToolItemBinding.inflate(LayoutInflater.from(activity), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Tool tool = tools.get(position);
            holder.binding.name.setText(Utils.getStringByName(activity, tool.getName()));
            // Both the name and the short description go through the same lookup of resource names
            // with a fallback to the raw text.
            holder.binding.shortDescription.setText(Utils.getStringByName(activity, tool.getShort_description()));
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ExploreChatActivity.class);
                    // The Tool goes in the extra under the key "tool", so the receiving screen
                    // must read that same key.
                    intent.putExtra("tool", tool);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tools.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ToolItemBinding binding;

            ViewHolder(ToolItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
