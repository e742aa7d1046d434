// Stand-in for the "net.websocket.client" websocket library (no artifact is known): the callbacks of
// a SocketConnection. The three that WebSocketClient.NoOpListener leaves out have empty defaults.
package net.websocket.client;

public interface SocketHandler {
    void onOpen();

    void onBinaryMessage(byte[] data);

    void onRawMessage(byte[] data);

    default void onClose(int code, String reason) {
    }

    default void onPong(byte[] data) {
    }

    default void onTextMessage(String payload) {
    }
}
