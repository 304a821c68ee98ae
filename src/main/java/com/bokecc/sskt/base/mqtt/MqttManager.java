/*
 * Owns at most one Paho async client for a room. creatConnect tears down any previous client, then
 * builds a new one with a random client id and a clean session, logging in with the room id as
 * user name and the token as password. Every time a connection completes it subscribes to the room
 * id as topic, and all client events are passed on to the caller's callback. publish and release
 * share the lock with creatConnect, so they never see a half-built client.
 */
package com.bokecc.sskt.base.mqtt;

import com.bokecc.common.utils.Tools;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.UUID;

/**
 * 房间 MQTT 通道：以房间号为主题订阅与发布（用户列表、文档同步、插播）
 */
public class MqttManager {
    private static final String TAG = "MqttManager";
    private static final MqttManager INSTANCE = new MqttManager();
    /**
     * Null until a connect attempt gets past client construction, and null again after release.
     */
    private MqttAsyncClient client;

    public static MqttManager getInstance() {
        return INSTANCE;
    }

    public synchronized void creatConnect(String serverUri, String roomId, String token, final MqttCallbackExtended callback) {
        // This runs before the argument checks, so even a call with an empty URI closes the old
        // connection.
        release();
        if (serverUri == null || serverUri.isEmpty() || roomId == null) return;
        try {
            // A random id per call gives each connection a distinct client id; an MQTT broker
            // drops an existing session when another client connects with the same id.
            final MqttAsyncClient c = new MqttAsyncClient(serverUri, "android-" + UUID.randomUUID(), new MemoryPersistence());
            c.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String uri) {
                    try {
                        // Subscribing here, rather than once after connect(), repeats the
                        // subscription after every automatic reconnect, which a clean session
                        // needs because the broker forgets subscriptions; QoS 1 means
                        // at-least-once delivery.
                        c.subscribe(roomId, 1);
                    } catch (MqttException e) {
                        Tools.handleException(TAG, e);
                    }
                    // The caller is told after subscribe is issued, but subscribe is asynchronous
                    // and may not have finished yet.
                    if (callback != null) callback.connectComplete(reconnect, uri);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    if (callback != null) callback.connectionLost(cause);
                }

                @Override
                public void messageArrived(String t, MqttMessage message) throws Exception {
                    if (callback != null) callback.messageArrived(t, message);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
                    if (callback != null) callback.deliveryComplete(deliveryToken);
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            options.setUserName(roomId);
            // A null token leaves the password unset.
            if (token != null) options.setPassword(token.toCharArray());
            // connect returns at once; success and failure are only logged, and the caller learns
            // of a connection through connectComplete.
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Tools.log(TAG, "connected " + serverUri);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Tools.handleException(TAG, exception);
                }
            });
            // The client is stored before the connection is up, so publish must still check
            // isConnected.
            client = c;
        } catch (MqttException e) {
            Tools.handleException(TAG, e);
        }
    }

    public synchronized void publish(String topic, String message) {
        // Messages are dropped, not queued, while there is no client or it is disconnected.
        if (client == null || !client.isConnected()) return;
        try {
            // QoS 1, not retained; getBytes uses the platform default charset.
            client.publish(topic, message.getBytes(), 1, false);
        } catch (MqttException e) {
            Tools.handleException(TAG, e);
        }
    }

    public synchronized void release() {
        if (client == null) return;
        try {
            // Waits at most 2000 ms for a clean disconnect before closing.
            if (client.isConnected()) client.disconnect().waitForCompletion(2000);
            client.close();
        } catch (MqttException e) {
            Tools.handleException(TAG, e);
            try {
                // The callback is detached first so events from the forced shutdown do not reach
                // the caller.
                client.setCallback(null);
                // Uses a 0 ms quiesce time and a 1000 ms disconnect timeout.
                client.disconnectForcibly(0, 1000);
                client.close();
            } catch (MqttException e2) {
                Tools.handleException(TAG, e2);
            }
        }
        // Cleared even when both shutdown attempts failed, so the next creatConnect starts fresh.
        client = null;
    }
}
