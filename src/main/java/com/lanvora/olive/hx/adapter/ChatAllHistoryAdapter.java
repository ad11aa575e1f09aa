/*
 * List adapter for the chat conversations screen. refresh pulls every conversation from the chat
 * client and the contact map from the local UserDao, then redraws. getView looks each
 * conversation's peer up in that map to pick a display name, and fills in the last message text
 * and the unread badge.
 */
package com.lanvora.olive.hx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.applib.db.UserDao;
import com.easemob.applib.domain.User;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import stubs.chat.ChatClient;
import stubs.chat.Conversation;

/**
 * The conversations, newest first: the contact's nick (the chat user name when there is no
 * contact or nick), the last message and the unread count.
 */
public class ChatAllHistoryAdapter extends BaseAdapter {

    /**
     * Injected in the constructor; refresh and getView both depend on it.
     */
    @Inject
    Context context;

    /**
     * Empty until refresh is called, so the list shows no rows before the first refresh.
     */
    private List<Conversation> conversations = new ArrayList<>();
    /**
     * Keyed by chat user name and matched against conversation.getPeer() in getView; empty until
     * the first refresh.
     */
    private Map<String, User> contacts = new HashMap<>();

    public ChatAllHistoryAdapter() {
        OliveApplication.getInstance().inject(this);
    }

    /** Reloads the conversations and the contacts. */
    public void refresh() {
        conversations = ChatClient.getInstance().getAllConversations();
        contacts = new UserDao(context).getContactList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a conversation across
        // refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every field is set below, so no stale text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_chat_history, parent, false);
        }
        Conversation conversation = getItem(position);
        // A missing contact or a blank nick falls back to the peer name; for example, a nick of
        // only spaces shows the peer.
        User contact = contacts.get(conversation.getPeer());
        ((TextView) convertView.findViewById(R.id.contact_name)).setText(
                contact != null && StringUtils.hasText(contact.getNick()) ? contact.getNick() : conversation.getPeer());
        ((TextView) convertView.findViewById(R.id.last_message)).setText(conversation.getLastMessage().getText());
        TextView unread = (TextView) convertView.findViewById(R.id.unread_count);
        int count = conversation.getUnreadCount();
        unread.setText(String.valueOf(count));
        // INVISIBLE keeps the badge's space, so the row layout does not shift when the count moves
        // between 0 and 1.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
