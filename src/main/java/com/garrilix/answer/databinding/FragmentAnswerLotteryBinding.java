/*
 * Finds the wheel page's views once from the inflated root. When a view model is set, it makes
 * three text views follow that view model's LiveData texts for the binding's lifecycle owner.
 * Those text views are looked up by id at that moment rather than held in fields.
 */
package com.garrilix.answer.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.viewmodel.AnswerLotteryViewModel;
import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.common.widget.wheelsurfview.WheelSurfView;
import com.google.android.material.card.MaterialCardView;

/** The binding of {@link R.layout#fragment_answer_lottery}: the wheel page; its texts follow the view model's. */
public class FragmentAnswerLotteryBinding extends PlainDataBinding {
    @NonNull public final ViewGroup adContainer;
    @NonNull public final WheelSurfView wheelView;
    @NonNull public final View btnLottery;
    @NonNull public final ImageView ivVideoIcon;
    @NonNull public final MaterialCardView cardLottery;
    @NonNull public final View flTranslucent;

    public FragmentAnswerLotteryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        adContainer = root.findViewById(R.id.adContainer);
        wheelView = root.findViewById(R.id.wheelView);
        btnLottery = root.findViewById(R.id.btnLottery);
        ivVideoIcon = root.findViewById(R.id.ivVideoIcon);
        cardLottery = root.findViewById(R.id.cardLottery);
        flTranslucent = root.findViewById(R.id.flTranslucent);
    }

    @Nullable private AnswerLotteryViewModel viewModel;

    @Nullable
    public AnswerLotteryViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable AnswerLotteryViewModel viewModel) {
        this.viewModel = viewModel;
        // Observing needs an owner, so if no lifecycle owner is set yet, this returns after
        // storing the view model and the texts are not bound.
        if (viewModel == null || getLifecycleOwner() == null) return;
        show(viewModel.getSurplusCountText(), R.id.tvSurplusCount);
        show(viewModel.getSurplusTipText(), R.id.tvSurplusTip);
        show(viewModel.getBtnText(), R.id.tvBtnText);
    }

    /**
     * Each call adds an observer and removes none. Setting a second view model therefore leaves
     * the first one's texts observed as well, with both writing the same views until the owner is
     * destroyed.
     */
    private void show(LiveData<String> text, int id) {
        TextView view = getRoot().findViewById(id);
        text.observe(getLifecycleOwner(), view::setText);
    }
}
