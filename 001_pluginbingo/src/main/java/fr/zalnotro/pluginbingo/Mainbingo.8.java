package fr.zalnotro.pluginbingo;
import org.bukkit.plugin.java.JavaPlugin;

public class Mainbingo extends JavaPlugin {
}
