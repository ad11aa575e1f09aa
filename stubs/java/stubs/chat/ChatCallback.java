// Part of the chat SDK stand-in (stubs.chat): result of an asynchronous-style call.
package stubs.chat;

public interface ChatCallback {
    void onSuccess();

    void onError(int code, String message);
}
