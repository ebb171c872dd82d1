package com.taldarix.hes.simulation;

import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Test head-end: a loopback TCP server that the simulated terminals connect to.
 * One frame per TCP read, as the terminals' handlers expect.
 */
public class LoopbackHeadEnd implements AutoCloseable {

	private final ServerSocket server;

	public LoopbackHeadEnd() throws IOException {
		// Port 0 picks a free port. The server binds to loopback only.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// accept() gives up after 20 s instead of hanging the test when no terminal connects.
		server.setSoTimeout(20000);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** starts a terminal as SimulationUtil does; start() blocks ~5 s after connecting, so on its own thread */
	public static <T extends ClientHolder> T startInBackground(final T holder) {
		new Thread() {
			@Override
			public void run() {
				holder.start();
			}
		}.start();
		return holder;
	}

	public Socket accept() throws IOException {
		Socket socket = server.accept();
		// read() turns a silence of more than 15 s into null.
		socket.setSoTimeout(15000);
		return socket;
	}

	/** the next frame the terminal sends, or null if it sends nothing within the socket's timeout */
	public static byte[] read(Socket socket) throws IOException {
		byte[] buffer = new byte[4096];
		InputStream in = socket.getInputStream();
		try {
			// One read() call is taken as one whole frame. Frames over 4096 bytes would be split.
			int n = in.read(buffer);
			// End of stream and timeout both give null, so callers cannot tell them apart.
			return n < 0 ? null : Arrays.copyOf(buffer, n);
		} catch (SocketTimeoutException e) {
			return null;
		}
	}

	public static void send(Socket socket, String hex) throws IOException {
		socket.getOutputStream().write(bytes(hex));
		socket.getOutputStream().flush();
	}

	/** sends a request and returns the answer (null when none comes within the timeout) */
	public static byte[] ask(Socket socket, String hex, int timeoutMillis) throws IOException {
		int old = socket.getSoTimeout();
		socket.setSoTimeout(timeoutMillis);
		try {
			send(socket, hex);
			return read(socket);
		} finally {
			// The old timeout is restored even if sending fails, so a short wait does not carry
			// over into later reads.
			socket.setSoTimeout(old);
		}
	}

	public static byte[] bytes(String hex) {
		// Whitespace is removed so spaced hex works. With an odd digit count the last digit is
		// dropped.
		hex = hex.replaceAll("\\s", "");
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The & 0xFF keeps negative bytes to two uppercase digits.
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
