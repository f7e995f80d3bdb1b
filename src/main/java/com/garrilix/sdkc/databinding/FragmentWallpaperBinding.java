/*
 * Holds the wallpaper image and its change and download views, each found by id once in the
 * constructor. inflate goes through DataBindingUtil, so it depends on the fragment_wallpaper entry
 * in DataBinderMapperImpl's table. The same static method serves BaseDbFragment's reflection path
 * when layoutId returns 0.
 */
package com.garrilix.sdkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.sdkc.R;

/** The binding of {@link R.layout#fragment_wallpaper}. */
public class FragmentWallpaperBinding extends PlainDataBinding {
    @NonNull public final ImageView ivWallpaper;
    @NonNull public final View tvChange;
    @NonNull public final View tvDownload;

    public FragmentWallpaperBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        ivWallpaper = root.findViewById(R.id.ivWallpaper);
        tvChange = root.findViewById(R.id.tvChange);
        tvDownload = root.findViewById(R.id.tvDownload);
    }

    @NonNull
    public static FragmentWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallpaper, root, attachToRoot);
    }
}
