/*
 * Gives typed access to six views of one layout, found by id under the root once, in the
 * constructor; four are text views, one an image view and one a plain view.
 */
package com.ralrolio.common_business.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.databinding.PlainDataBinding;
import com.ralrolio.common_business.R;

/** The binding of {@link R.layout#dialog_red_result_diff_money}. */
public class DialogRedResultDiffMoneyBinding extends PlainDataBinding {
    @NonNull public final TextView unitTv;
    @NonNull public final TextView topMoneyTv;
    @NonNull public final TextView leftMoneyTv;
    @NonNull public final TextView diffMoneyTv;
    @NonNull public final ImageView avatarIv;
    /**
     * Looked up by the id rootView under root, so this is a child carrying that id, not the root
     * passed in, unless the root itself has that id, since findViewById checks the view it is
     * called on too.
     */
    @NonNull public final View rootView;

    public DialogRedResultDiffMoneyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        unitTv = root.findViewById(R.id.unitTv);
        topMoneyTv = root.findViewById(R.id.topMoneyTv);
        leftMoneyTv = root.findViewById(R.id.leftMoneyTv);
        diffMoneyTv = root.findViewById(R.id.diffMoneyTv);
        avatarIv = root.findViewById(R.id.avatarIv);
        rootView = root.findViewById(R.id.rootView);
    }
}
