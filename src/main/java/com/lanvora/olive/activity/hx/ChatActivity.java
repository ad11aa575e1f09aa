/*
 * Chat screen for one peer. It opens that peer's conversation, marks it read, and stores the peer
 * as a contact to get the title. Messages are shown through MessageAdapter. Sending posts a text
 * message through the chat client and then reloads the list.
 */
package com.lanvora.olive.activity.hx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.applib.db.UserDao;
import com.easemob.applib.domain.User;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.BaseFragmentActivity;
import com.lanvora.olive.commons.base.utils.StringUtils;
import com.lanvora.olive.hx.adapter.MessageAdapter;

import stubs.chat.ChatClient;
import stubs.chat.ChatMessage;
import stubs.chat.Conversation;

/**
 * Chat with the user named by the extra "userId" (chat user name: "user_&lt;id&gt;", or the bare id of
 * a service account); keeps that user as a contact.
 */
public class ChatActivity extends BaseFragmentActivity {

    private String peer;
    private Conversation conversation;
    private MessageAdapter adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        peer = getIntent().getStringExtra("userId");
        conversation = ChatClient.getInstance().getConversation(peer);
        conversation.markAllRead();
        // Runs before the title is set, and the title shows the contact's nick or else the raw
        // peer name.
        User contact = saveContact();
        ((TextView) findViewById(R.id.chat_title)).setText(
                StringUtils.hasText(contact.getNick()) ? contact.getNick() : peer);

        adapter = new MessageAdapter(conversation);
        ((ListView) findViewById(R.id.message_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.message_input);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /** Stores the peer as a contact, with nick and avatar from the cached user row if there is one. */
    private User saveContact() {
        UserDao userDao = new UserDao(this);
        User contact = userDao.getContactList().get(peer);
        // The numeric id comes from stripping "user_": "user_42" and "42" both give 42. A peer
        // that is not numeric after stripping throws NumberFormatException.
        com.lanvora.olive.commons.base.entity.User row = com.lanvora.olive.commons.base.entity.User
                .loadByUserId(Integer.parseInt(peer.replace("user_", "")));
        // An existing contact is kept only when there is no cached row. Otherwise it is rebuilt
        // from the row. With neither, it is saved with the user name alone, so the title falls
        // back to peer.
        if (contact == null || row != null) {
            contact = new User();
            contact.setUsername(peer);
            if (row != null) {
                contact.setNick(row.getName());
                contact.setAvatar(row.getImageUrl());
            }
            userDao.saveContact(contact);
        }
        return contact;
    }

    private void send() {
        String text = input.getText().toString();
        if (!StringUtils.hasText(text)) {
            return;
        }
        ChatClient client = ChatClient.getInstance();
        // When not logged in, the text stays in the box so it can be sent later.
        if (!client.isLoggedIn()) {
            Toast.makeText(this, "正在连接聊天服务，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        client.sendMessage(ChatMessage.text(client.getCurrentUser(), peer, text));
        // Keeps the conversation read after the own message, then clears the box and reloads the
        // list.
        conversation.markAllRead();
        input.setText("");
        adapter.refresh();
    }

    public void back(View view) {
        // Runs the default back handling, which finishes this screen.
        super.onBackPressed();
    }
}
