/*
 * Gives the task list dialog its RecyclerView and close button, each found once by id in the
 * constructor. The dialog that owns this binding sets the list's adapter and the close button's
 * listener itself.
 */
package com.garrilix.walk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/** The binding of {@link R.layout#dialog_home_float}: the home float task list. */
public class DialogHomeFloatBinding extends PlainDataBinding {
    @NonNull public final RecyclerView rvFloatTasks;
    @NonNull public final View btnClose;

    public DialogHomeFloatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        rvFloatTasks = root.findViewById(R.id.rvFloatTasks);
        btnClose = root.findViewById(R.id.btnClose);
    }
}
