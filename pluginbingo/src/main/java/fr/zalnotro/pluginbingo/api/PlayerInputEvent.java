/*
 * Player event built from the four lines of a sign. Its constructor joins the lines into one
 * string, detaches the player through SignInputHandler.ejectNetty, and stores the string in
 * Mainbingo.signInput, where the polling sign timers read it.
 */
package fr.zalnotro.pluginbingo.api;

import fr.zalnotro.pluginbingo.Mainbingo;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerInputEvent extends PlayerEvent{
	
	public static HandlerList handlerList = new HandlerList();
	
	public PlayerInputEvent(Player p, IChatBaseComponent[] lines) {
		super(p);	
		String research = "";
		for(int i = 0; i <= 3 ; i++) {
			// ChatSerializer.a gives each line as JSON, and dropping its first and last characters
			// removes the quotes around plain text. A space follows line i only when that line and
			// the next one are both non-empty, so lines "ab","cd","","" give "ab cd".
			if(i<3 
					&& !(IChatBaseComponent.ChatSerializer.a(lines[i]).substring(1, IChatBaseComponent.ChatSerializer.a(lines[i]).length() - 1).equalsIgnoreCase(""))
					&& !(IChatBaseComponent.ChatSerializer.a(lines[i+1]).substring(1, IChatBaseComponent.ChatSerializer.a(lines[i+1]).length() - 1).equalsIgnoreCase(""))) {
				research+= IChatBaseComponent.ChatSerializer.a(lines[i]).substring(1, IChatBaseComponent.ChatSerializer.a(lines[i]).length() - 1) +" ";
			}
			else {
				research+= IChatBaseComponent.ChatSerializer.a(lines[i]).substring(1, IChatBaseComponent.ChatSerializer.a(lines[i]).length() - 1);
			}
		}
		SignInputHandler.ejectNetty(player);
		// An empty result is stored as one space, so the entry is never an empty string.
		if(research == null || (research.equalsIgnoreCase(""))) {
			research = " ";
		}
		Mainbingo.signInput.put(p.getUniqueId(), research);
	}

	@Override
	public HandlerList getHandlers() {
		return handlerList;
	}
	
	public static HandlerList getHandlerList() {
		return handlerList;
	}
}
