// Stand-in for a game server's main thread and console (no server can be had here), shared by the Bukkit and Sponge stand-ins.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public abstract class Host {
	/** An online player: permissions and 36 storage slots holding item names. */
	public static class Person {
		public final String name;
		public final Set<String> permissions;
		public final String[] slots = new String[36];

		Person(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}
	}

	/** A task run on the main thread every period ticks, from tick next on. */
	public class Timer {
		final Runnable task;
		long next, period;
		boolean cancelled;

		Timer(Runnable task, long delay, long period) {
			this.task = task;
			this.next = tick + Math.max(delay, 1);
			this.period = Math.max(period, 1);
		}

		public boolean cancel() {
			boolean wasRunning = !cancelled;
			cancelled = true;
			return wasRunning;
		}
	}

	public final List<String> output = Collections.synchronizedList(new ArrayList<>());
	protected final Map<String, Person> online = new LinkedHashMap<>();
	private final List<Timer> timers = new ArrayList<>();
	private final ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
	private long tick;

	protected Host() {
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) root.removeHandler(handler);
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print("[" + record.getLoggerName() + "] " + record.getLevel() + ": " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** Runs a plug-in command for sender (null: the console); false when no plug-in has it. */
	protected abstract boolean pluginCommand(Person sender, String command);

	protected abstract void joined(Person person);

	/** Hands event to each method of the listeners that carries the handler annotation and takes the event. */
	protected void post(List<?> listeners, Class<? extends Annotation> handler, Object event) {
		for (Object listener : new ArrayList<>(listeners))
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(handler) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
	}

	public void print(String line) {
		output.add(line);
		System.out.println(line);
	}

	public void tell(Person person, String text) {
		// Colour codes are left out, as a console shows them.
		for (String line : text.replaceAll("\u00a7[0-9a-fk-or]", "").split("\n")) print(person == null ? line : "[" + person.name + "] " + line);
	}

	public Timer schedule(Runnable task, long delay, long period) {
		Timer timer = new Timer(task, delay, period);
		timers.add(timer);
		return timer;
	}

	/** Advances the main thread by count ticks: console lines first, then the tasks due. */
	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			tick++;
			for (String line; (line = lines.poll()) != null;) line(line);
			for (Timer timer : new ArrayList<>(timers)) {
				if (timer.cancelled || timer.next > tick) continue;
				timer.next += timer.period;
				timer.task.run();
			}
		}
	}

	/** One console line: join NAME [PERMISSION...], quit NAME, NAME: /command, or a console command. */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join") && words.length > 1) {
			Person person = new Person(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)));
			online.put(person.name, person);
			print(person.name + " joined the game");
			joined(person);
		} else if (words[0].equals("quit") && words.length > 1) {
			online.remove(words[1]);
			print(words[1] + " left the game");
		} else if (line.contains(": /")) {
			Person person = online.get(line.substring(0, line.indexOf(": /")).trim());
			if (person == null) print("No such player online");
			else command(person, line.substring(line.indexOf(": /") + 3));
		} else if (!line.trim().isEmpty()) {
			command(null, line.trim());
		}
	}

	/** Runs a command as sender (null: the console): a plug-in's, else the built-in give and say. */
	public void command(Person sender, String command) {
		if (sender == null) print("> " + command);
		if (pluginCommand(sender, command)) return;
		String[] words = command.trim().split(" +");
		if (words[0].equals("say")) {
			print("[Server] " + command.trim().substring(3).trim());
		} else if (words[0].equals("give") && words.length > 2 && online.containsKey(words[1])) {
			String[] slots = online.get(words[1]).slots;
			int slot = Arrays.asList(slots).indexOf(null);
			if (slot < 0) {
				tell(sender, words[1] + " has no free slot");
				return;
			}
			slots[slot] = words[2];
			tell(sender, "Gave " + (words.length > 3 ? words[3] : "1") + " " + words[2] + " to " + words[1]);
		} else {
			tell(sender, "Unknown command");
		}
	}

	/** Ticks 20 times a second, running the lines read from standard input until it ends. */
	public void run() throws Exception {
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) lines.add(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		reader.start();
		while (reader.isAlive() || !lines.isEmpty()) {
			tick(1);
			Thread.sleep(50);
		}
		print("Stopping the server");
	}
}
