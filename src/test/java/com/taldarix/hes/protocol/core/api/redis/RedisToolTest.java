/*
 * Runs RedisTool's key, hash and publish calls against a live Redis reached through the pool
 * RedisSupport builds. Results are checked both through RedisTool and directly through a pooled
 * Jedis. The pub/sub test subscribes through SubThread and waits until the subscription is active.
 * It then publishes on two channels and expects only its own channel's two messages, after which
 * the thread ends.
 */
package com.taldarix.hes.protocol.core.api.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldarix.hes.protocol.core.api.redis.pubsub.SubThread;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

/** Against the redis-server whose loopback port is in REDIS_PORT (default 6379); .ci/run starts one. */
public class RedisToolTest {

	static int redisPort() {
		String port = System.getenv("REDIS_PORT");
		// An unset or empty REDIS_PORT gives 6379; any other value must parse as an int.
		return port == null || port.isEmpty() ? 6379 : Integer.parseInt(port);
	}

	@BeforeClass
	public static void init() {
		RedisSupport.initialize("127.0.0.1", redisPort());
	}

	/** The key and hash calls land in Redis and read back. */
	@Test
	public void keyAndHashCalls() {
		// Clears leftovers from an earlier run so the hkeys sets contain only the fields set here.
		RedisTool.del("test:hash");
		RedisTool.mset("test:key", "549100000140");
		RedisTool.hset("test:hash", "state", "online");
		RedisTool.hset("test:hash", "ip", "127.0.0.1");
		Jedis jedis = RedisSupport.getPool().getResource();
		try {
			assertEquals("549100000140", jedis.get("test:key"));
		} finally {
			// The borrowed connection goes back to the pool even when the assertion fails.
			RedisTool.returnResource(RedisSupport.getPool(), jedis);
		}
		assertEquals("online", RedisTool.hget("test:hash", "state"));
		assertTrue(RedisTool.hexists("test:hash", "ip"));
		assertFalse(RedisTool.hexists("test:hash", "nope"));
		assertEquals(new HashSet<String>(Arrays.asList("state", "ip")), RedisTool.hkeys("test:hash"));
		RedisTool.hdel("test:hash", "ip");
		assertEquals(new HashSet<String>(Arrays.asList("state")), RedisTool.hkeys("test:hash"));
		RedisTool.del("test:hash");
		assertNull(RedisTool.hget("test:hash", "state"));
		assertTrue(RedisTool.hkeys("test:hash").isEmpty());
	}

	/** SubThread's subscriber receives what both publish forms send on its channel, and only that. */
	@Test
	public void subThreadReceivesBothPublishForms() throws Exception {
		// Publishing before the subscription is active would lose the messages, since Redis
		// pub/sub does not keep them for later subscribers.
		final CountDownLatch subscribed = new CountDownLatch(1);
		final List<String> received = new CopyOnWriteArrayList<String>();
		JedisPubSub subscriber = new JedisPubSub() {
			public void onMessage(String channel, String message) {
				received.add(channel + ":" + message);
				// Unsubscribing after the second message lets the subscribe call end, so the
				// thread can finish before join times out.
				if (received.size() == 2) unsubscribe();
			}
			public void onSubscribe(String channel, int count) { subscribed.countDown(); }
			public void onPMessage(String pattern, String channel, String message) {}
			public void onUnsubscribe(String channel, int count) {}
			public void onPSubscribe(String pattern, int count) {}
			public void onPUnsubscribe(String pattern, int count) {}
		};
		SubThread thread = new SubThread(subscriber, RedisSupport.getPool(), "test.notice");
		thread.start();
		assertTrue(subscribed.await(10, TimeUnit.SECONDS));
		// Sent on another channel; it must not show up in received.
		RedisTool.publish("test.other", "not mine");
		RedisTool.publish("test.notice", "hello");
		RedisTool.publish("test.notice".getBytes("UTF-8"), "bytes".getBytes("UTF-8"));
		thread.join(10000);
		assertFalse(thread.isAlive());
		assertEquals(Arrays.asList("test.notice:hello", "test.notice:bytes"), received);
	}
}
