/*
 * Stand-in for the uia.message library (not served by any registry), written from how this project
 * calls it. A domain is an XML file of message definitions:
 *
 *   <domain><message name="..." class="..."><prop name="field" type="int" size="2"/>...</message></domain>
 *
 * Props are read and written in order, integers little-endian. Types: int (size 1, 2 or 4; a prop
 * without name writes its value and skips it on read), bytes and string (size N: fixed, zero padded;
 * size "L": 2-byte length prefix; no size: the rest), msg (the nested definition ref) and list (a
 * 2-byte count, then each item as the type named by item: msg with ref, int or string with size).
 * Named props map to fields, superclass fields too.
 */
package uia.message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uia.message.codec.BlockCodecException;

public final class DataExFactory {

	private static final Map<String, Element> DEFS = new ConcurrentHashMap<String, Element>();

	private DataExFactory() {
	}

	public static void register(String domain, InputStream stream) throws Exception {
		NodeList messages = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
				.getElementsByTagName("message");
		for (int i = 0; i < messages.getLength(); i++) {
			Element message = (Element) messages.item(i);
			DEFS.put(domain + ":" + message.getAttribute("name"), message);
		}
	}

	public static byte[] serialize(String domain, String name, Object obj) throws BlockCodecException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(domain, definition(domain, name), obj, out);
		return out.toByteArray();
	}

	@SuppressWarnings("unchecked")
	public static <T> T deserialize(String domain, String name, byte[] data) throws BlockCodecException {
		int[] pos = new int[1];
		return (T) read(domain, definition(domain, name), data, pos);
	}

	private static Element definition(String domain, String name) throws BlockCodecException {
		Element def = DEFS.get(domain + ":" + name);
		if (def == null)
			throw new BlockCodecException("no definition " + domain + ":" + name);
		return def;
	}

	private static void write(String domain, Element def, Object obj, ByteArrayOutputStream out)
			throws BlockCodecException {
		if (obj == null)
			obj = create(def);
		NodeList props = def.getElementsByTagName("prop");
		for (int i = 0; i < props.getLength(); i++) {
			Element prop = (Element) props.item(i);
			Object value = prop.hasAttribute("name") ? get(obj, prop.getAttribute("name")) : null;
			write(domain, prop, prop.getAttribute("type"), value, out);
		}
	}

	private static void write(String domain, Element prop, String type, Object value, ByteArrayOutputStream out)
			throws BlockCodecException {
		String size = prop.getAttribute("size");
		if ("int".equals(type)) {
			long v = value == null ? Long.decode(prop.getAttribute("value"))
					: value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue();
			for (int b = 0; b < Integer.parseInt(size); b++)
				out.write((int) (v >>> (8 * b)));
		} else if ("bytes".equals(type) || "string".equals(type)) {
			byte[] v = value == null ? new byte[0]
					: value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
			if ("L".equals(size)) {
				out.write(v.length);
				out.write(v.length >>> 8);
			} else if (!size.isEmpty()) {
				v = Arrays.copyOf(v, Integer.parseInt(size));
			}
			out.write(v, 0, v.length);
		} else if ("msg".equals(type)) {
			write(domain, definition(domain, prop.getAttribute("ref")), value, out);
		} else {
			List<?> items = value == null ? new ArrayList<Object>() : (List<?>) value;
			out.write(items.size());
			out.write(items.size() >>> 8);
			for (Object item : items)
				write(domain, prop, prop.getAttribute("item"), item, out);
		}
	}

	private static Object read(String domain, Element def, byte[] data, int[] pos) throws BlockCodecException {
		Object obj = create(def);
		NodeList props = def.getElementsByTagName("prop");
		for (int i = 0; i < props.getLength(); i++) {
			Element prop = (Element) props.item(i);
			Object value = read(domain, prop, prop.getAttribute("type"), data, pos);
			if (prop.hasAttribute("name"))
				set(obj, prop.getAttribute("name"), value);
		}
		return obj;
	}

	private static Object read(String domain, Element prop, String type, byte[] data, int[] pos)
			throws BlockCodecException {
		String size = prop.getAttribute("size");
		if ("int".equals(type))
			return number(data, pos, Integer.parseInt(size));
		if ("bytes".equals(type) || "string".equals(type)) {
			int len = "L".equals(size) ? (int) number(data, pos, 2)
					: size.isEmpty() ? data.length - pos[0] : Integer.parseInt(size);
			byte[] v = take(data, pos, len);
			return "bytes".equals(type) ? v : new String(v, StandardCharsets.UTF_8).replace("\0", "");
		}
		if ("msg".equals(type))
			return read(domain, definition(domain, prop.getAttribute("ref")), data, pos);
		int count = (int) number(data, pos, 2);
		ArrayList<Object> items = new ArrayList<Object>();
		for (int n = 0; n < count; n++) {
			Object item = read(domain, prop, prop.getAttribute("item"), data, pos);
			items.add(item instanceof Long ? (Object) ((Long) item).intValue() : item);
		}
		return items;
	}

	private static long number(byte[] data, int[] pos, int size) throws BlockCodecException {
		byte[] v = take(data, pos, size);
		long result = 0;
		for (int b = size - 1; b >= 0; b--)
			result = (result << 8) | (v[b] & 0xFF);
		return size == 4 ? (int) result : result;
	}

	private static byte[] take(byte[] data, int[] pos, int len) throws BlockCodecException {
		if (len < 0 || pos[0] + len > data.length)
			throw new BlockCodecException("data too short: need " + len + " bytes at " + pos[0]);
		pos[0] += len;
		return Arrays.copyOfRange(data, pos[0] - len, pos[0]);
	}

	private static Object create(Element def) throws BlockCodecException {
		try {
			java.lang.reflect.Constructor<?> ctor = Class.forName(def.getAttribute("class")).getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (Exception ex) {
			throw new BlockCodecException("can't create " + def.getAttribute("name"), ex);
		}
	}

	private static Field field(Object obj, String name) throws BlockCodecException {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException ex) {
				// 继续查找父类
			}
		}
		throw new BlockCodecException("no field " + name + " in " + obj.getClass().getName());
	}

	private static Object get(Object obj, String name) throws BlockCodecException {
		try {
			return field(obj, name).get(obj);
		} catch (IllegalAccessException ex) {
			throw new BlockCodecException(name, ex);
		}
	}

	private static void set(Object obj, String name, Object value) throws BlockCodecException {
		Field f = field(obj, name);
		try {
			Class<?> t = f.getType();
			if (value instanceof Long) {
				long v = (Long) value;
				value = t == byte.class ? (Object) (byte) v : t == short.class ? (Object) (short) v
						: t == int.class || t == Integer.class ? (Object) (int) v : t == boolean.class ? (Object) (v != 0) : value;
			}
			f.set(obj, value);
		} catch (Exception ex) {
			throw new BlockCodecException(name, ex);
		}
	}
}
