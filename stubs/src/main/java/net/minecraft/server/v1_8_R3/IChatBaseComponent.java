// Stands in for the Spigot 1.8.8 server: a chat component and its JSON (de)serializer.
package net.minecraft.server.v1_8_R3;

import java.io.StringReader;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

public interface IChatBaseComponent {
	// Host side: the whole plain text, extras included, without styles.
	String getText();

	class ChatSerializer {
		private static final Gson GSON = new Gson();

		// Lenient JSON (single quotes, unquoted keys and values) to a component; empty input gives an empty text.
		public static IChatBaseComponent a(String json) {
			JsonReader reader = new JsonReader(new StringReader(json));
			reader.setLenient(true);
			JsonElement element = new JsonParser().parse(reader);
			// The server's serializer returns null for empty input instead.
			return element.isJsonNull() ? new ChatComponentText("") : fromJson(element);
		}

		// A component to JSON: a bare JSON string such as "diamond" (the plug-in only writes back sign lines, plain texts).
		public static String a(IChatBaseComponent component) {
			return GSON.toJson(new JsonPrimitive(component.getText()));
		}

		// A string is a text; an array is its first element with the others as extras; an object is its "text"
		// (the styles, which nothing here shows, are not kept).
		private static IChatBaseComponent fromJson(JsonElement element) {
			if (element.isJsonPrimitive()) {
				return new ChatComponentText(element.getAsString());
			}
			if (element.isJsonArray()) {
				ChatComponentText first = null;
				for (JsonElement part : element.getAsJsonArray()) {
					IChatBaseComponent component = fromJson(part);
					if (first == null) {
						first = (ChatComponentText) component;
					} else {
						first.extras.add(component);
					}
				}
				return first;
			}
			// Ignores the object's "extra", which the server keeps as siblings.
			return new ChatComponentText(element.getAsJsonObject().get("text").getAsString());
		}
	}
}
