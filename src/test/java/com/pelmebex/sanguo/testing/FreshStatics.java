package com.pelmebex.sanguo.testing;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Robolectric keeps one class loader for all the tests of a run, so the program's static state
 * would outlive the activity it was made for; on a phone each start is a new process. Before a
 * later start this sets back, in every class of the program that is already in use, the static
 * fields whose first value the source shows: a field with no value or a plain literal gets that
 * value again, and a field that its class makes on first use ("if (field == null)") gets null.
 * Fields set in a static block are left alone.
 */
final class FreshStatics {
	private static final Pattern FIELD = Pattern.compile(
			"^\\s*(?:(?:private|public|protected)\\s+)?static\\s+(?!final)([\\w<>\\[\\], .]+?)\\s+(\\w+)\\s*(?:=\\s*([^;]*?))?\\s*;",
			Pattern.MULTILINE);
	private static final Pattern LITERAL = Pattern.compile("null|true|false|-?\\d+(\\.\\d*)?[fFlLdD]?|\"[^\"\\\\]*\"|'.'");

	private static List<Object[]> fields;

	static void reset() throws IOException {
		if (fields == null) fields = scan();
		for (Object[] f : fields) {
			try {
				// a class not yet in use still has its first values; setting a field would run its
				// static initialiser now, between two programs, where it may fail for good
				if (notInitialized(((Field) f[0]).getDeclaringClass())) continue;
				((Field) f[0]).set(null, f[1]);
			} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
				// left as it is
			}
		}
	}

	private static boolean notInitialized(Class<?> c) {
		try {
			Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			Object unsafe = theUnsafe.get(null);
			return (Boolean) unsafe.getClass().getMethod("shouldBeInitialized", Class.class).invoke(unsafe, c);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return false;
		}
	}

	private static List<Object[]> scan() throws IOException {
		List<Object[]> out = new ArrayList<Object[]>();
		Path root = new File(System.getProperty("sanguo.basedir", "."), "src/main/java").toPath();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path p : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".java"))::iterator) {
				String src = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
				String cls = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.java$", "");
				String staticBlocks = staticBlocks(src);
				Matcher m = FIELD.matcher(src);
				while (m.find()) {
					String name = m.group(2), init = m.group(3);
					if (Pattern.compile("\\b" + name + "\\s*=[^=]").matcher(staticBlocks).find()) continue;
					boolean lazy = Pattern.compile("(\\(\\s*" + name + "\\s*==\\s*null)|(null\\s*==\\s*" + name + ")").matcher(src).find();
					if (init != null && !LITERAL.matcher(init.trim()).matches() && !lazy) continue;
					try {
						Class<?> c = Class.forName(cls, false, FreshStatics.class.getClassLoader());
						// the Application is made anew for each test before the test starts the program
						if (android.app.Application.class.isAssignableFrom(c)) continue;
						Field f = c.getDeclaredField(name);
						if (!Modifier.isStatic(f.getModifiers())) continue;
						Object value = init == null || lazy ? defaultOf(f.getType()) : literal(init.trim(), f.getType());
						f.setAccessible(true);
						out.add(new Object[] { f, value });
					} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
						// not a field of the file's top class, or a value of another shape
					}
				}
			}
		}
		return out;
	}

	private static String staticBlocks(String src) {
		StringBuilder b = new StringBuilder();
		Matcher m = Pattern.compile("\\bstatic\\s*\\{").matcher(src);
		while (m.find()) {
			int depth = 1, i = m.end();
			while (i < src.length() && depth > 0) {
				char c = src.charAt(i++);
				if (c == '{') depth++;
				else if (c == '}') depth--;
			}
			b.append(src, m.end(), i).append('\n');
		}
		return b.toString();
	}

	private static Object defaultOf(Class<?> t) {
		if (!t.isPrimitive()) return null;
		if (t == boolean.class) return false;
		if (t == char.class) return '\0';
		return literal("0", t);
	}

	private static Object literal(String s, Class<?> t) {
		if (s.equals("null")) return null;
		if (t == boolean.class || t == Boolean.class) return Boolean.valueOf(s);
		if (t == String.class) return s.substring(1, s.length() - 1);
		if (t == char.class || t == Character.class) return s.charAt(1);
		String n = s.replaceAll("[fFlLdD]$", "");
		if (t == int.class || t == Integer.class) return Integer.valueOf(n);
		if (t == long.class || t == Long.class) return Long.valueOf(n);
		if (t == short.class || t == Short.class) return Short.valueOf(n);
		if (t == byte.class || t == Byte.class) return Byte.valueOf(n);
		if (t == float.class || t == Float.class) return Float.valueOf(n);
		if (t == double.class || t == Double.class) return Double.valueOf(n);
		throw new IllegalArgumentException(s);
	}
}
