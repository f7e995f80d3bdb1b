/*
 * Holds the quote page's text view and its change and copy views, each found by id once in the
 * constructor. inflate goes through DataBindingUtil, which asks the registered mapper;
 * DataBinderMapperImpl maps fragment_quote to this constructor. This static inflate is also the
 * method BaseDbFragment calls by reflection when layoutId returns 0.
 */
package com.garrilix.sdkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.sdkc.R;

/** The binding of {@link R.layout#fragment_quote}. */
public class FragmentQuoteBinding extends PlainDataBinding {
    @NonNull public final TextView tvContent;
    @NonNull public final View tvChange;
    @NonNull public final View tvCopy;

    public FragmentQuoteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tvContent = root.findViewById(R.id.tvContent);
        tvChange = root.findViewById(R.id.tvChange);
        tvCopy = root.findViewById(R.id.tvCopy);
    }

    @NonNull
    public static FragmentQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_quote, root, attachToRoot);
    }
}
