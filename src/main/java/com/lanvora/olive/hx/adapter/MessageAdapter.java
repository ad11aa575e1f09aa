/*
 * Adapter for one conversation's messages. The constructor injects the context and loads the
 * messages, refresh rereads them from the conversation, and getView aligns and colours each row by
 * whether the message was incoming.
 */
package com.lanvora.olive.hx.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import stubs.chat.ChatMessage;
import stubs.chat.Conversation;

/**
 * The messages of one conversation, oldest first: own ones on the right in green, the other
 * side's on the left in white.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * Opaque ARGB colours: a light green background for own messages and white for the peer's.
     */
    private static final int OWN_COLOR = 0xFFC5E1A5;
    private static final int PEER_COLOR = 0xFFFFFFFF;

    @Inject
    Context context;

    private final Conversation conversation;
    private List<ChatMessage> messages = new ArrayList<>();

    public MessageAdapter(Conversation conversation) {
        // Injection comes before refresh, since getView needs the context as soon as rows are
        // drawn.
        OliveApplication.getInstance().inject(this);
        this.conversation = conversation;
        refresh();
    }

    /** Reloads the messages from the conversation. */
    public void refresh() {
        // Takes the list the conversation returns as the new backing list.
        messages = conversation.getMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_message, parent, false);
        }
        ChatMessage message = getItem(position);
        // Any message not marked incoming counts as the user's own.
        boolean own = !message.isIncoming();
        ((LinearLayout) convertView).setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
        TextView text = (TextView) convertView.findViewById(R.id.message_text);
        text.setText(message.getText());
        text.setBackgroundColor(own ? OWN_COLOR : PEER_COLOR);
        return convertView;
    }
}
