package com.taldarix.hes.protocol.core.api.redis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.taldarix.hes.protocol.core.api.redis.pubsub.SubThread;

import java.net.ServerSocket;

import org.junit.Test;

import redis.clients.jedis.JedisPubSub;

/** Own class, so its own JVM (reuseForks false): the pool it builds replaces no other test's. */
public class RedisUnreachableTest {

	/** No Redis on the port: the readers give null/false, the writers return quietly, SubThread ends. */
	@Test
	public void unreachableRedisGivesNullOrFalse() throws Exception {
		int port;
		// Binds an ephemeral port and closes it at once, leaving a port with almost surely nothing
		// listening.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		RedisSupport.initialize("127.0.0.1", port);
		assertNull(RedisTool.hget("k", "f"));
		assertFalse(RedisTool.hexists("k", "f"));
		// Unreachable, hkeys gives null, not the empty set a reachable Redis gives.
		assertNull(RedisTool.hkeys("k"));
		RedisTool.mset("k", "v");
		RedisTool.hset("k", "f", "v");
		RedisTool.publish("c", "m");
		SubThread thread = new SubThread(new JedisPubSub() {
			public void onMessage(String channel, String message) {}
			public void onPMessage(String pattern, String channel, String message) {}
			public void onSubscribe(String channel, int count) {}
			public void onUnsubscribe(String channel, int count) {}
			public void onPSubscribe(String pattern, int count) {}
			public void onPUnsubscribe(String pattern, int count) {}
		}, RedisSupport.getPool(), "c");
		thread.start();
		// SubThread has to give up on the failed connection rather than block; the join waits at
		// most 10 s.
		thread.join(10000);
		assertFalse(thread.isAlive());
	}
}
