package com.caldebex.fotor.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.caldebex.fotor.App;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.message.MsgRedPointNotifier;
import com.caldebex.fotor.message.db.MsgRedDao;
import com.caldebex.fotor.message.db.PersonalMsgDao;
import com.caldebex.fotor.message.entities.MsgRedEntity;
import com.caldebex.fotor.socket.message.PersonalMessage;
import com.caldebex.fotor.timer.TimerReceiver;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.SessionOfflineReceiver;
import com.caldebex.fotorsdk.connectivity.NetworkManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.websocket.client.SocketConnection;

/**
 *
 * 消息推送的 websocket管理
 *
 */
public class SocketManager implements NetworkManager.NetworkAvailabilityListener, TimerReceiver.TimerListener, SocketUrlFetcher.SocketUrlListener{
	private static final LoggerFactory.Logger LOG = LoggerFactory.create(SocketManager.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

	private static SocketManager instance;
	//是否在连接,重连中
	private boolean connecting, reconnecting;
	private boolean active;
	private Session session;
	private Context ctx;
	private int retryCount;
	private WebSocketClient socketClient;
	private SocketListener listener = new SocketListener();
	private PingTimeoutHandler pingHandler = new PingTimeoutHandler();
	private Handler reconnectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					reconnecting = true;
					autoReconnect();
					break;
			}
		}
	};

	private String socketUrl;
	private SocketManager() {
		this.active = true;
		LOG.debug("FOSocketManager pid:" + Process.myPid());
		urlFetcher = SocketUrlFetcher.getInstance();
		urlFetcher.setListener(this);
		socketClient = new WebSocketClient(socketUrl, listener);
		NetworkManager.getInstance().addNetworkAvailabilityListener(this);
		ctx = App.instance;
		sessionListener.registerSessionReceiver(ctx);
	}

	public static SocketManager getInstance() {
		if (instance == null) {
			instance = new SocketManager();
		}

		return instance;
	}

	private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
		@Override
		public void onSessionChanged(Session currentSession, int action) {
			LOG.debug("session:" + currentSession);
			session = currentSession;
			if (action == 1 || action == 5 || !Session.isSessionOpend(session)) {
				LOG.debug("session has expire or logout.");
				disconnect();
			} else if (action == 2 ||
					action == 0) {
				connectSocket(true);
			}
		}
	};


	private TimerReceiver timerReceiver = new TimerReceiver(this);

	private SocketUrlFetcher urlFetcher;
	public class SocketListener extends WebSocketClient.NoOpListener {
		@Override
		public void onClose(int code, String reason) {
			connecting = false;
			LOG.debug("onClose code:" + code + ",reason:" + reason);
			if (code != SocketConnection.CLOSE_NORMAL) {
				reconnectHandler.removeMessages(2);
				// dispatch reconnect delay
				if (code == 402 || code == 4000) {
					logoutAccount();
				} else {
					if (active) {
						long timeout = (retryCount + 1) * 10000;
						reconnectHandler.sendEmptyMessageDelayed(2, timeout);
					}
				}
			}
			timerReceiver.unregister(ctx);
			pingHandler.removeMessages(1);
		}

		@Override
		public void onPong(byte[] data) {
			if (data == null || data.length <= 0 ||
					data[0] != 15) {
				LOG.debug("invalid pong data will close");
			} else {
				LOG.debug("onPong message:" + data[0]);
				pingHandler.removeMessages(1);
			}
		}

		@Override
		public void onTextMessage(String playload) {
			LOG.debug("onTextMessage received:" + playload);
			handleTextMessage(playload);
		}

		@Override
		public void onOpen() {
			super.onOpen();
			connecting = false;
			LOG.debug("onOpen:" + socketClient.getUrl());
			retryCount = 0;
			// start ping alive timer
			timerReceiver.register(ctx);
		}
	}

	private void handleTextMessage(String json) {
		try {
			Gson gson = new GsonBuilder().create();
			ArrayList<String> messages = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
			}.getType());
			if (messages != null && messages.size() > 0) {
				List<PersonalMessage> dispatcedMessages = new ArrayList<PersonalMessage>();
				for (int i = 0; i < messages.size(); i++) {
					String textMsg = messages.get(i);
					try {
						PersonalMessage pm = gson.fromJson(textMsg, PersonalMessage.class);
						if (pm != null) {
							dispatcedMessages.add(pm);
						}
					} catch (Exception e) {
						LOG.error("decode message json error:" + e.getMessage());
					}
				}
				dispatchMessages(dispatcedMessages);
			}
		} catch (Exception e) {
			return;
		}
	}

	private void dispatchMessages(List<PersonalMessage> plist) {
		if (session != null && !TextUtils.isEmpty(session.getUID()) && plist.size() > 0) {
			PersonalMsgDao dao = new PersonalMsgDao();
			MsgRedDao redDao = new MsgRedDao();
			Map<Integer, List<PersonalMessage>> msgTypes = groupByMsgType(plist);
			for (int type : msgTypes.keySet()) {
				List<PersonalMessage> msgList = msgTypes.get(type);
				// get user used message ids
				List<Integer> usedIds = dao.findIdsByMsgIds(ctx, msgList, type);
				// remove it by used, use iterator remove safely
				Iterator<PersonalMessage> msgIter = msgList.iterator();
				while (msgIter.hasNext()) {
					PersonalMessage m = msgIter.next();
					for (int i : usedIds) {
						if (i == m.getMsgId()) {
							msgIter.remove();
							break;
						}
					}
				}
				List<MsgRedEntity> redEntities = toRedEntities(msgList, session.getUID());
				redDao.insertAll(ctx, redEntities);
			}
			MsgRedPointNotifier.notifyRedPoint(ctx);
		}
	}

	private Map<Integer, List<PersonalMessage>> groupByMsgType(List<PersonalMessage> plist) {
		Map<Integer, List<PersonalMessage>> msgTypes = new HashMap<Integer, List<PersonalMessage>>();
		for (int i = 0; i < plist.size(); i++) {
			PersonalMessage p = plist.get(i);
			int msgType = p.getMsgGroupType();
			List<PersonalMessage> msgList = msgTypes.get(msgType);
			if (msgList == null) {
				msgList = new ArrayList<PersonalMessage>();
			}
			msgList.add(p);
			msgTypes.put(msgType, msgList);
		}

		return msgTypes;
	}

    private List<MsgRedEntity> toRedEntities(List<PersonalMessage> list, String uid) {
        List<MsgRedEntity> redEntities = new ArrayList<MsgRedEntity>();
        for (PersonalMessage msg : list) {
            MsgRedEntity entity = new MsgRedEntity(msg.getMsgId(), msg.getPersonalMsgType(), uid);
            redEntities.add(entity);
        }

        return redEntities;
    }

	private void logoutAccount() {
		LOG.error("your account has exit...");
		SessionOfflineReceiver.sendSessionOffline(ctx);
	}

	private void sendPing() {
		try {
			LOG.debug("send ping message");
			byte[] ping = new byte[]{15};
			socketClient.send(ping);
			pingHandler.removeMessages(1);
			pingHandler.sendEmptyMessageDelayed(1, 30000L);
		} catch (Exception e) {
			LOG.debug("send pint error disconnect..");
			disconnect();
		}
	}

	private void setSocketUrl(String host) {
		this.socketUrl = host;
		socketClient.setHost(host);
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void tryConnect() {
		boolean can = canConnect();
		LOG.debug("canConnect:" + can);
		if (can && !connecting) {
			connecting = true;
			socketClient.connect();
		}
	}

	private boolean canConnect() {
		return isNetworkReady() && !socketClient.isOpen();
	}

	private boolean isConnected() {
		return isNetworkReady() && socketClient.isOpen();
	}

	private boolean isNetworkReady() {
		boolean network = NetworkManager.getInstance().isNetworkAvailable();
		return Session.isSessionOpend(session)
				&& network;
	}

	@Override
	public void onUrlReady(SocketUrlFetcher data, String url) {
		setSocketUrl(url);
		connectSocket(true);
	}

	@Override
	public void onUrlError(SocketUrlFetcher data) {
		LOG.error("obtain socket url error.");
	}

	@Override
	public void onTimerFired(TimerReceiver timerReceiver) {
		if (isConnected()) {
			sendPing();
		}
	}

	@Override
	public void onNetworkAvailabilityChanged(NetworkManager accessor, boolean connected) {
		if (connected) {
			connectSocket(false);
		} else {
			LOG.debug("network has disconnect...");
			disconnect();
		}
	}

	public void autoReconnect() {
		if (canConnect()) {
			LOG.debug("autoTriggerConnect current retry count:" + retryCount);
			if (reconnecting) {
				if (retryCount <= 3) {
					tryConnect();
					retryCount++;
				} else {
					LOG.error("Server has shutdown or other reason");
					urlFetcher.clearUrl();
					socketUrl = null;
					reconnecting = false;
				}
			}
		}
	}

	public void reconnect() {
		connectSocket(false);
	}

	/**
	 * Connects once the address is known: without one it is asked for first, and onUrlReady
	 * connects. force drops a connection that is open already.
	 */
	public synchronized void connectSocket(boolean force) {
		if (TextUtils.isEmpty(socketUrl)) {
			urlFetcher.fetchSocketUrl();
			return;
		}
		if (force) {
			disconnect();
		}
		tryConnect();
	}

	public void disconnect() {
		LOG.debug("disconnect...");
		if (socketClient.isOpen()) {
			socketClient.close();
		}
		pingHandler.removeMessages(1);
		reconnectHandler.removeMessages(2);
	}

	private class PingTimeoutHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					LOG.debug("ping cann't response will auto close.");
					disconnect();
					break;
			}
		}
	}

	public void dispose() {
		active = false;
		LOG.debug("FOSocketManager dispose");
		disconnect();
		NetworkManager.getInstance().removeNetworkAvailabilityListener(this);
		sessionListener.unregisterSessionReceiver(ctx);
		urlFetcher.setListener(null);
		instance = null;
	}
}
