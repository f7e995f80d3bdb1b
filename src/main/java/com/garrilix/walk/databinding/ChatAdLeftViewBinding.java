/*
 * Holds the views of one ad row in a message list. The constructor finds each view by id once, so
 * an adapter can reach them without searching again. The owner inflates the row through the static
 * factory and puts the ad's own view into adContainer. bind sets only the sender's nickname from
 * the message bean, so the avatar and remove button are left to the caller.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garrilix.common.bean.walk.HongBaoMessage4Bean;
import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/** The binding of {@link R.layout#chat_ad_left_view}: an ad's place among the messages. */
public class ChatAdLeftViewBinding extends PlainDataBinding {
    @NonNull public final ImageView avatar;
    @NonNull public final FrameLayout adContainer;
    @NonNull public final View removeButton;
    /**
     * Private, so the nickname can only change through bind.
     */
    @NonNull private final TextView nickname;

    public ChatAdLeftViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        avatar = root.findViewById(R.id.avatar);
        adContainer = root.findViewById(R.id.adContainer);
        removeButton = root.findViewById(R.id.removeButton);
        nickname = root.findViewById(R.id.nickname);
    }

    @NonNull
    public static ChatAdLeftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.chat_ad_left_view, parent, attach);
    }

    /** Shows [item]'s sender. */
    public void bind(@NonNull HongBaoMessage4Bean item) {
        nickname.setText(item.getNickname());
    }
}
