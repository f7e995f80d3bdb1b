/*
 * Holds the views of one row in the home float task list, found by id once so the adapter can fill
 * a recycled row directly. The owning dialog registers R.id.btnAction as a child click view of its
 * adapter. A tap on btnAction therefore reaches the dialog with the row's position, and the dialog
 * acts on that task's status.
 */
package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/** The binding of {@link R.layout#item_dialog_home_float}: one task of the home float list. */
public class ItemDialogHomeFloatBinding extends PlainDataBinding {
    @NonNull public final ImageView itemCoverIv;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvContent;
    @NonNull public final TextView tvFinishNum;
    @NonNull public final TextView btnAction;
    /**
     * A plain ProgressBar; its max and progress come from whoever fills the row.
     */
    @NonNull public final ProgressBar progressBar;

    public ItemDialogHomeFloatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        itemCoverIv = root.findViewById(R.id.itemCoverIv);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvContent = root.findViewById(R.id.tvContent);
        tvFinishNum = root.findViewById(R.id.tvFinishNum);
        btnAction = root.findViewById(R.id.btnAction);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
