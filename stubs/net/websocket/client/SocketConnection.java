// Stand-in for the "net.websocket.client" websocket library (no artifact is known): one websocket
// connection, carried by OkHttp's WebSocket. Callbacks arrive on the main thread. OkHttp answers
// protocol pings itself, so onPong and onRawMessage are never called.
package net.websocket.client;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class SocketConnection {
    /** Close code reported when this side closes the connection. */
    public static final int CLOSE_NORMAL = 1;
    /** Close code reported when the connection fails or can't be made. */
    public static final int CLOSE_CONNECTION_LOST = 3;

    private static OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private SocketHandler handler;
    private volatile boolean connected;

    public synchronized void connect(String url, SocketHandler handler) {
        if (webSocket != null) return;
        if (client == null) client = new OkHttpClient();
        this.handler = handler;
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                mainHandler.post(handler::onOpen);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                mainHandler.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                byte[] data = bytes.toByteArray();
                mainHandler.post(() -> handler.onBinaryMessage(data));
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(socket, handler, code, reason);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(socket, handler, CLOSE_CONNECTION_LOST, String.valueOf(t.getMessage()));
            }
        });
    }

    private void closed(WebSocket socket, SocketHandler handler, int code, String reason) {
        synchronized (this) {
            if (webSocket != socket) return;
            webSocket = null;
            connected = false;
        }
        mainHandler.post(() -> handler.onClose(code, reason));
    }

    public void disconnect() {
        WebSocket socket;
        synchronized (this) {
            socket = webSocket;
        }
        if (socket == null) return;
        socket.close(1000, null);
        closed(socket, handler, CLOSE_NORMAL, "closed");
    }

    public boolean isConnected() {
        return connected;
    }

    public void send(byte[] data) {
        WebSocket socket = webSocket;
        if (socket == null || !socket.send(ByteString.of(data))) {
            throw new IllegalStateException("websocket not connected");
        }
    }
}
