/*
 * Binds one ticker line: setItem keeps the broadcast and writes its text into rollingText at once,
 * and inflate builds the item_rolling_info_dialog layout without a parent.
 */
package com.garrilix.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garrilix.answer.R;
import com.garrilix.common.bean.qcjb.AnswerRollingBean;
import com.garrilix.common.databinding.PlainDataBinding;

/** The binding of {@link R.layout#item_rolling_info_dialog}: one line of the withdrawal ticker. */
public class ItemRollingInfoDialogBinding extends PlainDataBinding {
    @NonNull private final TextView rollingText;

    public ItemRollingInfoDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        rollingText = root.findViewById(R.id.rollingText);
    }

    @NonNull
    public static ItemRollingInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached with no parent, so the caller decides where the root goes.
        return DataBindingUtil.inflate(inflater, R.layout.item_rolling_info_dialog, null, false);
    }

    @Nullable private AnswerRollingBean.Broadcast item;

    @Nullable
    public AnswerRollingBean.Broadcast getItem() {
        return item;
    }

    public void setItem(@Nullable AnswerRollingBean.Broadcast item) {
        this.item = item;
        // A null item empties the line. Otherwise the text is the nickname, the fixed phrase, the
        // money and 元, so nickname A with money 0.3 gives "A 成功提现 0.3元".
        rollingText.setText(item == null ? "" : item.getNickname() + " 成功提现 " + item.getMoney() + "元");
    }
}
