/*
 * Binds the finish-task layout by hand. The constructor looks up the title and both buttons once,
 * setClickHandler wires the buttons, and setFinishTaskType picks the title text. Each setter
 * changes its views at once, because the base class never rebinds.
 */
package com.garrilix.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garrilix.common.R;
import com.garrilix.common.dialog.FinishTaskDialog;

/** The binding of {@link R.layout#dialog_finish_task}: its title follows the task type. */
public class DialogFinishTaskBinding extends PlainDataBinding {
    @NonNull private final TextView title;
    @NonNull private final View cancel;
    @NonNull private final View confirm;
    private FinishTaskDialog.ClickHandler clickHandler;
    private int finishTaskType;

    public DialogFinishTaskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // These ids must exist in the layout; otherwise findViewById returns null and the first
        // setter call fails.
        title = root.findViewById(R.id.finish_task_title);
        cancel = root.findViewById(R.id.finish_task_cancel);
        confirm = root.findViewById(R.id.finish_task_confirm);
    }

    @NonNull
    public FinishTaskDialog.ClickHandler getClickHandler() {
        return clickHandler;
    }

    public void setClickHandler(@NonNull FinishTaskDialog.ClickHandler handler) {
        clickHandler = handler;
        // The lambdas capture the handler passed in, so the buttons keep calling it until the next
        // setClickHandler replaces both listeners.
        cancel.setOnClickListener(v -> handler.onCancelClick());
        confirm.setOnClickListener(v -> handler.onConfirmClick());
    }

    /** Type 1: the task is done and its reward waits; otherwise it is still under way. */
    public int getFinishTaskType() {
        return finishTaskType;
    }

    public void setFinishTaskType(int type) {
        finishTaskType = type;
        // Only 1 gives the finished text; any other value, such as 0, 2 or a negative, shows the
        // not-finished text.
        title.setText(type == 1 ? "任务已完成，快领取奖励吧" : "任务还未完成，继续加油吧");
    }
}
