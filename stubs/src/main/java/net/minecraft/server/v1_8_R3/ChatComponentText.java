// Stands in for the Spigot 1.8.8 server: a text chat component (text and extras).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class ChatComponentText implements IChatBaseComponent {
	final String text;
	// Set by ChatSerializer from a JSON array.
	final List<IChatBaseComponent> extras = new ArrayList<IChatBaseComponent>();

	public ChatComponentText(String text) {
		this.text = text;
	}

	/**
	 * The server's getText leaves out the extras.
	 */
	@Override
	public String getText() {
		StringBuilder all = new StringBuilder(text);
		for (IChatBaseComponent extra : extras) {
			all.append(extra.getText());
		}
		return all.toString();
	}
}
