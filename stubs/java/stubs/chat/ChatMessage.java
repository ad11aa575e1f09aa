// Part of the chat SDK stand-in (stubs.chat): a text message between two user names.
package stubs.chat;

public class ChatMessage {
    private final String from;
    private final String to;
    private final String text;
    private final long time = System.currentTimeMillis();
    /** Order in which the client stored the message; breaks ties between equal times. */
    long seq;

    private ChatMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    public static ChatMessage text(String from, String to, String text) {
        return new ChatMessage(from, to, text);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    /** True unless the message was sent by the user currently logged in. */
    public boolean isIncoming() {
        return !from.equals(ChatClient.getInstance().getCurrentUser());
    }
}
