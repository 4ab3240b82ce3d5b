package com.dalvefen.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Drives Swing from the tests: runs code on the event thread, waits for windows, finds components.
 */
public final class Gui {

	private Gui() {
	}

	public interface Task {
		void run() throws Exception;
	}

	public static <T> T call(Callable<T> callable) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			return callable.call();
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	public static void run(Task task) throws Exception {
		call(() -> {
			task.run();
			return null;
		});
	}

	/**
	 * Polls on the event thread until the supplier gives a value, for at most ten seconds.
	 */
	public static <T> T waitFor(Supplier<T> supplier) throws Exception {
		for (int i = 0; i < 200; i++) {
			T value = call(supplier::get);
			if (value != null)
				return value;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	public static <T extends Window> T showing(Class<T> type) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			return null;
		});
	}

	/**
	 * Waits for a component of the type that passes the test in any showing window.
	 */
	public static <T extends Component> T waitForComponent(Class<T> type, Predicate<T> test) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type, test) : null;
				if (found != null)
					return found;
			}
			return null;
		});
	}

	/**
	 * Clicks later on the event thread, for a button that opens a modal dialog.
	 */
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test((T) c))
				return (T) c;
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static void disposeAll() throws Exception {
		run(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
