/*
 * Converts a map from bingo items to a done flag into the text form "name;flag;name;flag", with 1
 * for true and 0 for false, and parses that text back into a map by looking names up in
 * main.dvalues.
 */
package fr.zalnotro.pluginbingo.api;

import fr.zalnotro.pluginbingo.Mainbingo;
import fr.zalnotro.pluginbingo.bingo.BingoItem;

import java.util.HashMap;
import java.util.Map;

public class HashmapSerialization {

	public static String HashmapToString(Map<BingoItem, Boolean> map, Mainbingo main) {
		String s = "";
		for(BingoItem it : map.keySet())
		{
			if(map.get(it)) {
				s+= (it.getName())+";"+"1"+";";
			}
			else {
				s+= (it.getName())+";"+"0"+";";
			}
		}
		// Removes the final separator, so the text ends with the last flag.
		s = s.substring(0, s.length()-1);
		return s;
	}
	
	public static Map<BingoItem, Boolean> StringToHashmap(String s, Mainbingo main){
		Map<BingoItem, Boolean> map = new HashMap<BingoItem, Boolean>();
		String currentItem = "";
		String buffer = "";
		// Mode 0 collects an item name up to a semicolon and mode 1 collects its flag. For
		// example, "a;1;b;0" is parsed as a then true, then b then false.
		int mode = 0;
		// the serialized form has no trailing separator after the last value
		if(!s.endsWith(";")) s += ";";
		for(char c : s.toCharArray()) {
			if(mode==0) {
				if(c==';') {
					mode = 1;
					currentItem = buffer;
					buffer = "";
				}
				else {
					buffer += c;
				}
			}
			else if(mode==1) {
				if(c==';') {
					mode=0;
					BingoItem it = null;
					// Names match case-insensitively, and the last match in dvalues wins. Unknown
					// names, and flags other than 0 or 1, are dropped without an error.
					for(BingoItem all : main.dvalues) {
						if(all.getName().equalsIgnoreCase(currentItem)) {
							it = all;
						}
					}
					if(buffer.equalsIgnoreCase("0") && it != null) {
						map.put(it, false);
					}
					else if(buffer.equalsIgnoreCase("1") && it != null) {
						map.put(it, true);
					}
					currentItem = "";
					buffer = "";
				}
				else {
					buffer += c;
				}
			}
		}
		return map;
		
	}
	
}
