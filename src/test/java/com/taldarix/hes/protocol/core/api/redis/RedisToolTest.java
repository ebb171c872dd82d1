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
		return port == null || port.isEmpty() ? 6379 : Integer.parseInt(port);
	}

	@BeforeClass
	public static void init() {
		RedisSupport.initialize("127.0.0.1", redisPort());
	}

	/** The key and hash calls land in Redis and read back. */
	@Test
	public void keyAndHashCalls() {
		RedisTool.del("h8:hash");
		RedisTool.mset("h8:key", "549100000140");
		RedisTool.hset("h8:hash", "state", "online");
		RedisTool.hset("h8:hash", "ip", "127.0.0.1");
		Jedis jedis = RedisSupport.getPool().getResource();
		try {
			assertEquals("549100000140", jedis.get("h8:key"));
		} finally {
			RedisTool.returnResource(RedisSupport.getPool(), jedis);
		}
		assertEquals("online", RedisTool.hget("h8:hash", "state"));
		assertTrue(RedisTool.hexists("h8:hash", "ip"));
		assertFalse(RedisTool.hexists("h8:hash", "nope"));
		assertEquals(new HashSet<String>(Arrays.asList("state", "ip")), RedisTool.hkeys("h8:hash"));
		RedisTool.hdel("h8:hash", "ip");
		assertEquals(new HashSet<String>(Arrays.asList("state")), RedisTool.hkeys("h8:hash"));
		RedisTool.del("h8:hash");
		assertNull(RedisTool.hget("h8:hash", "state"));
		assertTrue(RedisTool.hkeys("h8:hash").isEmpty());
	}

	/** SubThread's subscriber receives what both publish forms send on its channel, and only that. */
	@Test
	public void subThreadReceivesBothPublishForms() throws Exception {
		final CountDownLatch subscribed = new CountDownLatch(1);
		final List<String> received = new CopyOnWriteArrayList<String>();
		JedisPubSub subscriber = new JedisPubSub() {
			public void onMessage(String channel, String message) {
				received.add(channel + ":" + message);
				if (received.size() == 2) unsubscribe();
			}
			public void onSubscribe(String channel, int count) { subscribed.countDown(); }
			public void onPMessage(String pattern, String channel, String message) {}
			public void onUnsubscribe(String channel, int count) {}
			public void onPSubscribe(String pattern, int count) {}
			public void onPUnsubscribe(String pattern, int count) {}
		};
		SubThread thread = new SubThread(subscriber, RedisSupport.getPool(), "h8.notice");
		thread.start();
		assertTrue(subscribed.await(10, TimeUnit.SECONDS));
		RedisTool.publish("h8.other", "not mine");
		RedisTool.publish("h8.notice", "hello");
		RedisTool.publish("h8.notice".getBytes("UTF-8"), "bytes".getBytes("UTF-8"));
		thread.join(10000);
		assertFalse(thread.isAlive());
		assertEquals(Arrays.asList("h8.notice:hello", "h8.notice:bytes"), received);
	}
}
