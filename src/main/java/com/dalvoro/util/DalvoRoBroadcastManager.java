/*
 * Keeps one process-wide map from each action to its receivers and delivers broadcasts by posting
 * them to the main looper. sendBroadcast only builds the Intent and queues it. The receiver list
 * is read when the post runs, so registering or unregistering between sending and delivery decides
 * who is called.
 */
package com.dalvoro.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内广播: 只在本进程内传递, 不经过系统.
 * 和 LocalBroadcastManager 一样, 广播在主线程上异步送达. 送达时注册着该 action 的接收者都会收到.
 * 发送的数据是 Bundle 时放进 Intent 的 extras, 同时作为数据参数传给接收者; 其它数据只作为数据参数.
 */
public class DalvoRoBroadcastManager {

	/**
	 * 广播接收者
	 *
	 * @param <T> 随广播发送的数据类型
	 */
	public interface Receiver<T> {
		void onReceiveDalvoRoBroadcast(Context context, Intent intent, T data);
	}

	private static DalvoRoBroadcastManager instance;

	private final Context appContext;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** action -> 接收者, 按注册顺序 */
	private final Map<String, List<Receiver<?>>> receivers = new HashMap<>();

	private DalvoRoBroadcastManager(Context context) {
		// Receivers get this application context rather than the caller's context.
		this.appContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so that concurrent first calls build only one manager; after that, the context
	 * argument is ignored.
	 */
	public static synchronized DalvoRoBroadcastManager getInstance(Context context) {
		if (instance == null) {
			instance = new DalvoRoBroadcastManager(context);
		}
		return instance;
	}

	/**
	 * 为 action 注册接收者; 同一接收者可注册多个 action, 重复注册同一 action 只算一次
	 */
	public synchronized void registerReceiver(Receiver<?> receiver, String action) {
		List<Receiver<?>> list = receivers.get(action);
		if (list == null) {
			list = new ArrayList<>();
			receivers.put(action, list);
		}
		if (!list.contains(receiver)) {
			list.add(receiver);
		}
	}

	/**
	 * 注销接收者的全部 action
	 */
	public synchronized void unregisterReceiver(Receiver<?> receiver) {
		for (List<Receiver<?>> list : receivers.values()) {
			// Removes the receiver from every action's list; emptied lists stay in the map and
			// simply deliver to nobody.
			list.remove(receiver);
		}
	}

	public void sendBroadcast(String action) {
		sendBroadcast(action, null);
	}

	public void sendBroadcast(final String action, final Object data) {
		final Intent intent = new Intent(action);
		if (data instanceof Bundle) {
			intent.putExtras((Bundle) data);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				deliver(intent, data);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void deliver(Intent intent, Object data) {
		List<Receiver<?>> targets;
		synchronized (this) {
			List<Receiver<?>> list = receivers.get(intent.getAction());
			if (list == null || list.isEmpty()) {
				return;
			}
			// Callbacks run on a copy taken under the lock, so a receiver may register or
			// unregister during delivery without changing this pass.
			targets = new ArrayList<>(list);
		}
		for (Receiver<?> receiver : targets) {
			((Receiver<Object>) receiver).onReceiveDalvoRoBroadcast(appContext, intent, data);
		}
	}
}
