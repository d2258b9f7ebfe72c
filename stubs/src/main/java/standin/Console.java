// Stand-in for the game server (see README): the console program that loads the plug-in jar named
// on its command line and plays the server's part, one input line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class Console {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.enable(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				handle(server, line.trim());
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		server.disable();
	}

	public static void handle(Server server, String line) {
		String[] w = line.split(" +");
		Player p = w.length > 1 ? server.getPlayer(w[1]) : null;
		switch (w[0]) {
		case "join" -> server.join(w[1], w.length > 2 ? w[2] : "");
		case "tp" -> p.teleport(new Location(server.world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
		case "bed" -> p.setBedSpawnLocation(new Location(server.getWorld("world"), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
		case "click" -> p.click(Integer.parseInt(w[2]));
		case "die" -> p.setHealth(0);
		case "drop" -> server.world(w[1]).dropItem(server.world(w[1]).getSpawnLocation(), null);
		case "unload" -> server.unload(w[1]);
		case "tick" -> server.tick(Long.parseLong(w[1]));
		case "items" -> {
			for (World world : server.getWorlds()) {
				server.print(world.getName() + ": " + world.getEntities().stream().filter(e -> e instanceof Item).count() + " items");
			}
		}
		default -> {
			if (w.length > 1 && w[1].startsWith("/") && server.getPlayer(w[0]) != null) {
				server.getPlayer(w[0]).performCommand(line.substring(line.indexOf('/') + 1));
			}
			else server.dispatch(server.console, line);
		}
		}
	}
}
