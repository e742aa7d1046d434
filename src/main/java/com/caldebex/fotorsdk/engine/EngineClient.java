package com.caldebex.fotorsdk.engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Links the host application to the state of the SDK's screens: each connected callback hears
 * every state that EngineStateManager is given.
 */
public class EngineClient {
    private static final List<Connection> connections = new CopyOnWriteArrayList<>();
    private static int state;

    static void dispatchState(int newState) {
        state = newState;
        for (Connection connection : connections) {
            connection.callback.setLaunchState(newState);
        }
    }

    public static class Connection {
        public interface Callback {
            void setLaunchState(int launchState);
        }

        private final Callback callback;

        public Connection(Callback callback) {
            this.callback = callback;
        }

        /**
         * Starts delivering states to the callback, beginning with the current one.
         */
        public void connect(android.content.Context context) {
            if (!connections.contains(this)) {
                connections.add(this);
                callback.setLaunchState(state);
            }
        }

        /**
         * Stops delivering states to the callback, so that a host which is gone is not kept.
         */
        public void disconnect() {
            connections.remove(this);
        }
    }
}
