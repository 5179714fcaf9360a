package com.landebex.anyi.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs the queued events one by one until destroyed
 */
public class HeartbeatThread extends Thread {
	private final BlockingQueue<AnyiEvent> events = new LinkedBlockingQueue<AnyiEvent>();
	private volatile boolean running = true;

	public HeartbeatThread() {
		super("AnyiHeartbeat");
		// A daemon, so a waiting heartbeat never keeps the process alive.
		setDaemon(true);
	}

	public void enqueue(AnyiEvent event) {
		events.add(event);
	}

	@Override
	public void run() {
		while (running) {
			// If the interrupt lands while an event runs, the next take() throws at once and the
			// loop ends on the running check.
			try {
				events.take().run();
			} catch (InterruptedException e) {
				// destroy() interrupts the wait
			}
		}
	}

	/**
	 * Ends the thread; events still queued are dropped
	 */
	public void destroy() {
		running = false;
		interrupt();
	}
}
