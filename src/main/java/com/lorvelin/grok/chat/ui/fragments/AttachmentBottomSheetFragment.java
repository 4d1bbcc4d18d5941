/*
 * Bottom sheet whose three buttons each pass a tap to one method of the onItemClick listener. The
 * fragment neither acts on the choice nor dismisses itself.
 */
package com.lorvelin.grok.chat.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorvelin.grok.chat.databinding.AttachmentLayoutBinding;

/**
 * Bottom sheet offering the camera, the photo gallery or a PDF document as a source of text.
 */
public class AttachmentBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Must be set with setOnItemClickListener before any button is tapped, since each click calls
     * it directly.
     */
    onItemClick listener;

    public static AttachmentBottomSheetFragment newInstance() {
        return new AttachmentBottomSheetFragment();
    }

    public void setOnItemClickListener(onItemClick listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the dialog hosts the returned root.
        AttachmentLayoutBinding binding = AttachmentLayoutBinding.inflate(inflater);
        binding.camera.setOnClickListener(v -> listener.onCamera());
        binding.photos.setOnClickListener(v -> listener.onGallery());
        binding.document.setOnClickListener(v -> listener.onDocument());
        return binding.getRoot();
    }

    public interface onItemClick {
        void onCamera();

        void onDocument();

        void onGallery();
    }
}
