/*
 * Binds the wallpaper detail screen's layout: three views found by id once in the constructor,
 * plus two variables that the fragment sets and can read back. The static inflate goes through
 * DataBindingUtil, so the instance it returns is the binding registered for that layout id. The
 * setters only store their values and touch no view, so the fragment itself must wire titleBar,
 * flRecyclerView and flTranslucent.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperDetailFragment;
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel;
import com.hjq.bar.TitleBar;

/** The binding of {@link R.layout#fragment_wallpaper_detail}; its variables bind no expressions. */
public class FragmentWallpaperDetailBinding extends PlainDataBinding {
    @NonNull public final View flTranslucent;
    @NonNull public final TitleBar titleBar;
    @NonNull public final ViewGroup flRecyclerView;
    /**
     * Both variables start as null, and getVm and getClick return null until their setters are
     * called.
     */
    @Nullable private WallpaperDetailViewModel vm;
    @Nullable private WallpaperDetailFragment.ClickProxy click;

    public FragmentWallpaperDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        flTranslucent = root.findViewById(R.id.flTranslucent);
        titleBar = root.findViewById(R.id.titleBar);
        flRecyclerView = root.findViewById(R.id.flRecyclerView);
    }

    @NonNull
    public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallpaper_detail, root, attachToRoot);
    }

    @Nullable
    public WallpaperDetailViewModel getVm() {
        return vm;
    }

    /**
     * Overwrites any earlier value; null is accepted and read back as null.
     */
    public void setVm(@Nullable WallpaperDetailViewModel vm) {
        this.vm = vm;
    }

    @Nullable
    public WallpaperDetailFragment.ClickProxy getClick() {
        return click;
    }

    public void setClick(@Nullable WallpaperDetailFragment.ClickProxy click) {
        this.click = click;
    }
}
