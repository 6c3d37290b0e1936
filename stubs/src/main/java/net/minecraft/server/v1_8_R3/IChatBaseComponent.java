// Stands in for the Spigot 1.8.8 server: a chat component and its JSON (de)serializer.
package net.minecraft.server.v1_8_R3;

import java.io.StringReader;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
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
			return element.isJsonNull() ? new ChatComponentText("") : fromJson(element);
		}

		// A component to JSON: a plain text (no style, no extra) is a bare JSON string such as "diamond".
		public static String a(IChatBaseComponent component) {
			return GSON.toJson(toJson(component));
		}

		private static IChatBaseComponent fromJson(JsonElement element) {
			if (element.isJsonPrimitive()) {
				return new ChatComponentText(element.getAsString());
			}
			if (element.isJsonArray()) {
				// The first element is the component, the others become its extras.
				ChatComponentText first = null;
				for (JsonElement part : element.getAsJsonArray()) {
					IChatBaseComponent component = fromJson(part);
					if (first == null) {
						first = (ChatComponentText) component;
					} else {
						first.extras.add(component);
					}
				}
				if (first == null) {
					throw new JsonParseException("Empty chat component array");
				}
				return first;
			}
			if (element.isJsonObject()) {
				JsonObject object = element.getAsJsonObject();
				if (!object.has("text")) {
					throw new JsonParseException("Don't know how to turn " + element + " into a component");
				}
				ChatComponentText component = new ChatComponentText(object.get("text").getAsString());
				for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
					String key = entry.getKey();
					JsonElement value = entry.getValue();
					if (key.equals("extra")) {
						for (JsonElement part : value.getAsJsonArray()) {
							component.extras.add(fromJson(part));
						}
					} else if (!key.equals("text") && !value.isJsonNull()
							&& !(value.isJsonPrimitive() && value.getAsString().isEmpty())) {
						// Style entries (color, bold, ...); an empty color means none.
						component.style.put(key, value);
					}
				}
				return component;
			}
			throw new JsonParseException("Don't know how to turn " + element + " into a component");
		}

		private static JsonElement toJson(IChatBaseComponent component) {
			if (!(component instanceof ChatComponentText)) {
				return new JsonPrimitive(component.getText());
			}
			ChatComponentText text = (ChatComponentText) component;
			if (text.style.isEmpty() && text.extras.isEmpty()) {
				return new JsonPrimitive(text.text);
			}
			JsonObject object = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : text.style.entrySet()) {
				object.add(entry.getKey(), entry.getValue());
			}
			if (!text.extras.isEmpty()) {
				JsonArray extra = new JsonArray();
				for (IChatBaseComponent part : text.extras) {
					extra.add(toJson(part));
				}
				object.add("extra", extra);
			}
			object.addProperty("text", text.text);
			return object;
		}
	}
}
