/*
 * Tries one TCP connection within a timeout and, on success, records the address in a map shared
 * by several tasks, with the elapsed milliseconds when asked.
 */
package com.soldavex.core;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

/**
 * 在超时时间内连接一个地址，连通时把原地址(和要求时的耗时毫秒)放入结果
 */
public class AddressProbeTask implements Runnable {
	private final long timeOut;
	private final String host;
	private final int port;
	private final String address;
	/**
	 * Shared between tasks, so every write holds the map's lock.
	 */
	private final HashMap result;
	private final boolean calculateSpeedTime;

	public AddressProbeTask(long timeOut, String host, int port, String address, HashMap result, boolean calculateSpeedTime) {
		this.timeOut = timeOut;
		this.host = host;
		this.port = port;
		this.address = address;
		this.result = result;
		this.calculateSpeedTime = calculateSpeedTime;
	}

	@Override
	public void run() {
		Socket socket = new Socket();
		long start = System.currentTimeMillis();
		try {
			// host and port are what is dialed; address is only the key written. A timeOut of 0
			// means no time limit for Socket.connect.
			socket.connect(new InetSocketAddress(host, port), (int) timeOut);
			long time = System.currentTimeMillis() - start;
			synchronized (result) {
				// Without timing, the key still goes in with a null value, so callers should test
				// containsKey rather than get. With timing, a connect that took 35 ms stores 35.
				result.put(address, calculateSpeedTime ? Long.valueOf(time) : null);
			}
		} catch (Exception e) {
			// 连不通的地址不放入结果
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}
}
