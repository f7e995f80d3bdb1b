/*
 * Keeps the views of one text message row, found by id once in the constructor so that rebinding a
 * recycled row costs no lookups. Callers inflate it with the static factory and call bind for
 * every message shown. bind overwrites both texts, so a reused row never keeps the previous
 * message's nickname or content. The avatar is public and is filled by the caller, not by bind.
 */
package com.garrilix.walk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.garrilix.common.bean.walk.HongBaoMessage3Bean;
import com.garrilix.common.databinding.PlainDataBinding;
import com.garrilix.walk.R;

/** The binding of {@link R.layout#chat_lucky_text_left_view}: a member's message. */
public class ChatLuckyTextLeftViewBinding extends PlainDataBinding {
    @NonNull public final ImageView avatar;
    @NonNull private final TextView nickname;
    @NonNull private final TextView content;

    public ChatLuckyTextLeftViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        avatar = root.findViewById(R.id.avatar);
        nickname = root.findViewById(R.id.nickname);
        content = root.findViewById(R.id.content);
    }

    @NonNull
    public static ChatLuckyTextLeftViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.chat_lucky_text_left_view, parent, attach);
    }

    /** Shows [item]'s sender and text. */
    public void bind(@NonNull HongBaoMessage3Bean item) {
        nickname.setText(item.getNickname());
        content.setText(item.getContent());
    }
}
