/*
 * STAND-IN HEAD-END SERVER (not part of the product).
 *
 * The real head-end is a host program we don't rebuild. This plain TCP server lets the
 * simulated terminals run: it prints every frame it receives as hex, with the connection
 * it came from, and sends the hex frames typed on its standard input. It never answers
 * by itself.
 *
 *   java stubs/HeadEnd.java 18888
 *
 * Input lines:  68 40 01 00 00 91 54 68 ...   send to every connection
 *               #2 68 40 01 ...               send to connection #2 only
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HeadEnd {

	private static final Map<Integer, Socket> connections = new ConcurrentHashMap<>();
	private static final AtomicInteger nextId = new AtomicInteger(1);

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		ServerSocket server = new ServerSocket(port);
		System.out.println("stand-in head-end listening on port " + port);
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					int id = nextId.getAndIncrement();
					connections.put(id, socket);
					System.out.println("#" + id + " connected from " + socket.getRemoteSocketAddress());
					new Thread(() -> read(id, socket)).start();
				} catch (Exception e) {
					System.out.println("accept failed: " + e);
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			Integer target = null;
			if (line.startsWith("#")) {
				int space = line.indexOf(' ');
				target = Integer.valueOf(line.substring(1, space));
				line = line.substring(space + 1);
			}
			String hex = line.replaceAll("\\s", "");
			if (hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
				System.out.println("not a hex frame: " + line);
				continue;
			}
			byte[] frame = new byte[hex.length() / 2];
			for (int i = 0; i < frame.length; i++) {
				frame[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			for (Map.Entry<Integer, Socket> entry : connections.entrySet()) {
				if (target == null || target.equals(entry.getKey())) {
					entry.getValue().getOutputStream().write(frame);
					entry.getValue().getOutputStream().flush();
					System.out.println("#" + entry.getKey() + " >> " + toHex(frame, frame.length));
				}
			}
		}
		System.exit(0);
	}

	private static void read(int id, Socket socket) {
		byte[] buffer = new byte[4096];
		try {
			InputStream input = socket.getInputStream();
			int n;
			while ((n = input.read(buffer)) > 0) {
				System.out.println("#" + id + " " + socket.getRemoteSocketAddress() + " << " + toHex(buffer, n));
			}
		} catch (Exception e) {
			System.out.println("#" + id + " read failed: " + e);
		}
		connections.remove(id);
		System.out.println("#" + id + " closed");
	}

	private static String toHex(byte[] bytes, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(String.format("%02X ", bytes[i] & 0xFF));
		}
		return sb.toString().trim();
	}
}
