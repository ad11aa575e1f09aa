// Stand-in for the Easemob chat SDK: one in-memory client per process. Messages are stored in a
// conversation per peer; there is no network and no remote side, so incoming messages are
// delivered with receive(). Logging in as another user than the previous one drops all
// conversations.
package stubs.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, Conversation> conversations = new HashMap<>();
    private String owner;
    private volatile String currentUser;
    private long seq;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Succeeds, on the calling thread, for any non-empty user and password. */
    public void login(String user, String password, ChatCallback callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(401, "user name or password is empty");
            return;
        }
        synchronized (this) {
            if (!user.equals(owner)) {
                conversations.clear();
                owner = user;
            }
            currentUser = user;
        }
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public void logout() {
        currentUser = null;
    }

    public synchronized Conversation getConversation(String peer) {
        Conversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new Conversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    /** Conversations that hold messages, the one with the newest message first. */
    public synchronized List<Conversation> getAllConversations() {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations.values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMessage().seq, a.getLastMessage().seq);
            }
        });
        return list;
    }

    /** Stores an outgoing message in the conversation with its recipient. */
    public void sendMessage(ChatMessage message) {
        store(message.getTo(), message, false);
    }

    /** Delivers an incoming message into the conversation with its sender, as unread. */
    public void receive(ChatMessage message) {
        store(message.getFrom(), message, true);
    }

    private synchronized void store(String peer, ChatMessage message, boolean unread) {
        message.seq = ++seq;
        getConversation(peer).add(message, unread);
    }
}
