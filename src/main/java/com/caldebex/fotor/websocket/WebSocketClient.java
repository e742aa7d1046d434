package com.caldebex.fotor.websocket;

import net.websocket.client.SocketConnection;
import net.websocket.client.SocketHandler;

public class WebSocketClient {
	protected String host;
	private NoOpListener listener;
	private String cachedUrl;
	protected SocketConnection client = new SocketConnection();

	public WebSocketClient(String host, NoOpListener listener) {
		this.listener = listener;
		this.host = host;
	}
	
	public void close() {
		client.disconnect();
	}
	
	public String getUrl() {
		if (cachedUrl == null) {
			cachedUrl = "ws://" + host + "?version=5";
		}
		return cachedUrl;
	}
	
	public boolean isOpen() {
		return client.isConnected();
	}
	
	public void connect() {
		client.connect(getUrl(), listener);
	}
	
	public void send(byte[] data) {
		client.send(data);
	}
	
	public void setHost(String host) {
		this.host = host;
		cachedUrl = null;
	}

	public static class NoOpListener implements SocketHandler {

		@Override
		public void onOpen() {
		}

		@Override
		public void onBinaryMessage(byte[] data) {
		}

		@Override
		public void onRawMessage(byte[] data) {
		}
	}
}
