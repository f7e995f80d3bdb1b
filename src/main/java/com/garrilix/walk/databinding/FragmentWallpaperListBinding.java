/*
 * Binds the wallpaper list screen: a title bar, a pull-to-refresh layout, the list's RecyclerView
 * and a translucent view, each looked up once by id. The fragment inflates it with the static
 * factory, which delegates to DataBindingUtil. The fragment then stores its view model and click
 * proxy through the setters. Those setters only keep the references for later reads and change no
 * view, so refresh handling and list setup stay with the fragment.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;
import com.garrilix.walk.home.fragment.WallpaperListFragment;
import com.garrilix.walk.home.viewmodel.WallpaperListViewModel;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The binding of {@link R.layout#fragment_wallpaper_list}; its variables bind no expressions. */
public class FragmentWallpaperListBinding extends PlainDataBinding {
    @NonNull public final View flTranslucent;
    @NonNull public final TitleBar titleBar;
    @NonNull public final SmartRefreshLayout refreshLayout;
    @NonNull public final RecyclerView rvWallpaper;
    /**
     * Null until set; each getter returns the last value stored, or null.
     */
    @Nullable private WallpaperListViewModel vm;
    @Nullable private WallpaperListFragment.ClickProxy click;

    public FragmentWallpaperListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        flTranslucent = root.findViewById(R.id.flTranslucent);
        titleBar = root.findViewById(R.id.titleBar);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        rvWallpaper = root.findViewById(R.id.rvWallpaper);
    }

    @NonNull
    public static FragmentWallpaperListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallpaper_list, root, attachToRoot);
    }

    @Nullable
    public WallpaperListViewModel getVm() {
        return vm;
    }

    /**
     * Passing null is allowed and just clears the stored reference.
     */
    public void setVm(@Nullable WallpaperListViewModel vm) {
        this.vm = vm;
    }

    @Nullable
    public WallpaperListFragment.ClickProxy getClick() {
        return click;
    }

    public void setClick(@Nullable WallpaperListFragment.ClickProxy click) {
        this.click = click;
    }
}
